package util.callback;

class m$13
extends f {
    final m a;

    m$13(m owner) {
        this.a = owner;
    }

    @Override
    public void a(Object object, boolean success) {
        // A null object throws NullPointerException here, since equals is called on it.
        if (object.equals("success")) {
        }
    }
}
