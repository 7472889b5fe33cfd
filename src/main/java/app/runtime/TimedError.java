/*
 * Holds an error code and message through the base class, plus a status, a timestamp and a detail
 * string.
 */
package app.runtime;

public final class TimedError extends BaseError {
    public final int status;
    public final long timestamp;
    public final String detail;

    public TimedError(long timestamp, String message, int code, int status, String detail) {
        super(code, message);
        this.status = status;
        this.timestamp = timestamp;
        this.detail = detail;
    }
}
