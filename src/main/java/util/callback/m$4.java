package util.callback;

class m$4
extends f {
    final m a;

    m$4(m owner) {
        this.a = owner;
    }

    /**
     * Ignores both arguments, so every call returns without effect whatever the flag.
     */
    @Override
    public void a(Object object, boolean success) {
    }
}
