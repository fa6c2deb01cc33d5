/*
 * Request body carrying only the convênio number, built empty and filled through setNumeroConvenio
 * or filled in one step by the constructor.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.baixaBoleto;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class BaixaBoletoBBRequest extends UniRestRequest {

    /**
     * Integer here, while EnvioBoletoBBRequest keeps numeroConvenio as a String, so a value passed
     * between the two needs converting.
     */
    private Integer numeroConvenio;

    public BaixaBoletoBBRequest() {
    }

    public BaixaBoletoBBRequest(Integer numeroConvenio) {
        this.numeroConvenio = numeroConvenio;
    }

    public Integer getNumeroConvenio() {
        return numeroConvenio;
    }

    public void setNumeroConvenio(Integer numeroConvenio) {
        this.numeroConvenio = numeroConvenio;
    }
}
