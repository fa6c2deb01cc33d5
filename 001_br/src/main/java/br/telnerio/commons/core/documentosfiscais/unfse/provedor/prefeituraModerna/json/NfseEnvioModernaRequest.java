/*
 * Submission request body: it inherits whatever UniRestRequest carries and adds one object written
 * by Jackson under the key DadosNota, which stays null until set.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NfseEnvioModernaRequest extends UniRestRequest {

    @JsonProperty("DadosNota")
    private DadosNota dadosNota;

    public DadosNota getDadosNota() {
        return dadosNota;
    }

    public void setDadosNota(DadosNota dadosNota) {
        this.dadosNota = dadosNota;
    }
}
