/*
 * Two Callback implementations, each constructed with an m instance that it keeps as owner.
 * NoOpCallback does nothing with a result, and SuccessCallback compares the result object with the
 * text success.
 */
package util.callback;

class m {

    static class NoOpCallback
    extends Callback {
        final m owner;

        NoOpCallback(m owner) {
            this.owner = owner;
        }

        /**
         * Ignores both arguments, so every call returns without effect whatever the flag.
         */
        @Override
        public void onResult(Object object, boolean success) {
        }
    }

    static class SuccessCallback
    extends Callback {
        final m owner;

        SuccessCallback(m owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(Object object, boolean success) {
            // A null object throws NullPointerException here, since equals is called on it.
            if (object.equals("success")) {
            }
        }
    }
}
