/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package paxel.lib;

public class ResultException extends RuntimeException {
    public ResultException(String message) {
        super(message);
    }
}
