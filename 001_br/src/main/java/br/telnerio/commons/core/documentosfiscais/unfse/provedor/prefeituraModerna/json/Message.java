/*
 * Jackson bean of a JSON message with a short text under Message, a longer one under Detail and a
 * list of strings under DetailError.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

public class Message {

    @JsonProperty("Message")
    private String message;

    @JsonProperty("Detail")
    private String detail;

    /**
     * Stays null when the key is absent, so callers must check for null before iterating it.
     */
    @JsonProperty("DetailError")
    private List<String> detailError;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public List<String> getDetailError() {
        return detailError;
    }

    public void setDetailError(List<String> detailError) {
        this.detailError = detailError;
    }
}
