/*
 * Declares an empty class with no fields or methods.
 */
package dralerex;

public class ReservedStub {
}
