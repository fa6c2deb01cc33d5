package br.telnerio.commons.core.httpclient;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the authentication endpoint of an API: the token and its type (e.g. Bearer), accepted with the OAuth
 * names as well.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthResponse {

    @JsonAlias({"token_type", "tokenType"})
    private String tipo;

    @JsonAlias({"access_token", "accessToken"})
    private String token;

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
