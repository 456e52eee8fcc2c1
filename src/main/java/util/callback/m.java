package util.callback;

class m {
}
