package shopserver;

/** Stand-in shop server: one interface (a request type such as BY_User_login). */
public interface Api {
    Object handle(Request request) throws ApiException;
}
