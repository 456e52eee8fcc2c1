/*
 * Abstract result callback: onResult receives a result object and a success flag.
 */
package util.callback;

abstract class Callback {
    public abstract void onResult(Object object, boolean success);
}
