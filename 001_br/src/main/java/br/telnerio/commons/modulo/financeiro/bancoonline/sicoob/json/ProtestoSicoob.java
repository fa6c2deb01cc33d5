/*
 * Carries a client number and a modality code as a UniRestRequest subclass, with the same two
 * string fields as NegativacaoSicoob. The only constructor takes both values, and the setters can
 * later change or null either one without checks.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

public class ProtestoSicoob extends UniRestRequest {

    public String numeroCliente;
    public String codigoModalidade;

    public ProtestoSicoob(String numeroCliente, String codigoModalidade) {
        this.numeroCliente = numeroCliente;
        this.codigoModalidade = codigoModalidade;
    }

    public String getNumeroCliente() {
        return numeroCliente;
    }

    public void setNumeroCliente(String numeroCliente) {
        this.numeroCliente = numeroCliente;
    }

    public String getCodigoModalidade() {
        return codigoModalidade;
    }

    public void setCodigoModalidade(String codigoModalidade) {
        this.codigoModalidade = codigoModalidade;
    }

}
