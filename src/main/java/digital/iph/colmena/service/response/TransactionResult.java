package digital.iph.colmena.service.response;

/**
 * The envelope every backend answer comes in: {success, message, errorMessage, errorTrace, data}.
 * Gson fills the fields directly; each TransactionResult* subclass fixes the type of data.
 */
public class TransactionResult<T> {
    private Boolean success;
    private String message;
    private String errorMessage;
    private String errorTrace;
    private T data;

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorTrace() {
        return errorTrace;
    }

    public T getData() {
        return data;
    }
}
