package br.telnerio.commons.core.selfparking.model;

/**
 * Envelope of every answer of the parking API: whether the request succeeded, the message of the API and the
 * data of the answer.
 */
public class RespostaSelfParking<T> {

    private boolean success;
    private String message;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
