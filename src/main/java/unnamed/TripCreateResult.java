/*
 * Outcome of a create request: whether it worked, and the server's message.
 */
package unnamed;

public class TripCreateResult {
    public boolean success;
    public String message;
}
