package cybemex;

/**
 * Base of DelegateBase; it declares nothing, and nothing calls either.
 */
class BaseImpl {
}
