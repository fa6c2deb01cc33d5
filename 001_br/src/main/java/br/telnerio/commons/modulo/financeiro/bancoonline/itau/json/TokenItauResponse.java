package br.telnerio.commons.modulo.financeiro.bancoonline.itau.json;

public class TokenItauResponse {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
