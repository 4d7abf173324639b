package shopserver;

/** Stand-in shop server: a refused request; its message goes back as msg with a non-zero code. */
public class ApiException extends RuntimeException {
    public ApiException(String message) {
        super(message);
    }
}
