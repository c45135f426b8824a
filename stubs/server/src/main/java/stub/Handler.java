// Part of the college server stand-in: answers one endpoint.
package stub;

public interface Handler {
    Response handle(Request r) throws Exception;
}
