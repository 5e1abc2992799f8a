package norrania;

/**
 * Main class, just calls launcher.main()
 */
public class Main {
    /**
     * Entry point only; argument handling and startup all live in launcher.main.
     */
    public static void main(String[] args) {
        launcher.main(args);
    }
}
