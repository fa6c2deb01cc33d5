/*
 * Error body read from JSON: a numeric code and a message. The code is an Integer, so a response
 * without it leaves null instead of 0.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErroResponseCresceVendas {

    @JsonProperty("code")
    private Integer code;

    @JsonProperty("message")
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
