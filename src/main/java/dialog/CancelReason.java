package dialog;

/**
 * One choice of CancelOrderDialog: the text shown and the code sent.
 */
public final class CancelReason {
    public final String reason;
    public final String code;

    public CancelReason(String reason, String code) {
        this.reason = reason;
        this.code = code;
    }
}
