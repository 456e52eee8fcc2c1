/*
 * Declares an empty package-private class; it holds no state and defines no methods.
 */
package util.callback;

class bb$1 {
}
