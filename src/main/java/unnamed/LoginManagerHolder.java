package unnamed;

/** Holds the one third-party login manager, once created. */
public final class LoginManagerHolder {
    static Object instance;

    public static Object getInstance() {
        return instance;
    }
}
