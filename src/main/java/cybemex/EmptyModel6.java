package cybemex;

/**
 * Has no fields or methods beyond the implicit default constructor.
 */
public class EmptyModel6 {
}
