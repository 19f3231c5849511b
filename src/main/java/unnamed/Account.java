/*
 * Holds the driver's user id, set when the account is built.
 */
package unnamed;

/**
 * The signed-in driver.
 */
public class Account {
    public long userId;

    public Account(long userId) {
        this.userId = userId;
    }
}
