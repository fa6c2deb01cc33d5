/*
 * Request body carrying an EAN, a token, an optional termo and an idcenario value. Unlike the
 * other requests shown, its fields are private and reachable only through the accessors. The
 * constructor never sets termo, so it stays null until setTermo is called.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal.ESS.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ConsultaPorEanESSRequest extends UniRestRequest {

    private String ean;
    /**
     * In Java ^ is bitwise XOR, not a power, so 2^3 is 1 and not 8.
     */
    private int idcenario = 2^3;
    private String token;
    private String termo;

    public ConsultaPorEanESSRequest(String ean, String token) {
        this.ean = ean;
        this.token = token;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public int getIdcenario() {
        return idcenario;
    }

    public void setIdcenario(int idcenario) {
        this.idcenario = idcenario;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTermo() {
        return termo;
    }

    public void setTermo(String termo) {
        this.termo = termo;
    }
}
