/*
 * Request body with a token, a cursor string and a tamanho count, all set by the constructor and
 * changeable through the setters.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ConsultaProdutosESSRequest extends UniRestRequest {

    private String token;
    private String cursor;
    /**
     * tamanho is stored as given: nothing here rejects zero or negative values, and as a primitive
     * int it cannot be null.
     */
    private int tamanho;

    public ConsultaProdutosESSRequest(String token, String cursor, int tamanho) {
        this.token = token;
        this.cursor = cursor;
        this.tamanho = tamanho;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getTamanho() {
        return tamanho;
    }

    public void setTamanho(int tamanho) {
        this.tamanho = tamanho;
    }
}
