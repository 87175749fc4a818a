/*
 * A package-private subclass of BaseImpl that adds no members.
 */
package cybemex;

class DelegateBase extends BaseImpl {
}
