package util.callback;

abstract class f {
    public abstract void a(Object object, boolean success);
}
