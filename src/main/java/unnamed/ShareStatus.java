/*
 * Outcome of a share step; TwitterLoginCallback reports a failed login as FAILED.
 */
package unnamed;

public enum ShareStatus {
    SUCCESS, DUPLICATE, FAILED, CANCELLED;
}
