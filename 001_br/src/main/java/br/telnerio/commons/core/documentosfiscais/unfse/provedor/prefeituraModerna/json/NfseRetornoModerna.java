/*
 * Response type for the service that binds the DadosNfse and Message JSON blocks. It also carries
 * xmlAutorizado, which @JsonIgnore keeps out of JSON mapping, so only code can set it.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class NfseRetornoModerna extends UniRestResponse {
    @JsonProperty("DadosNfse")
    private DadosNota dadosNfse;

    @JsonProperty("Message")
    private Message message;

    @JsonIgnore
    private String xmlAutorizado;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public DadosNota getDadosNfse() {
        return dadosNfse;
    }

    public void setDadosNfse(DadosNota dadosNfse) {
        this.dadosNfse = dadosNfse;
    }

    /**
     * Always returns null, so callers of the UniRestResponse contract get no user message from
     * this type.
     */
    @Override
    public String getMensagemUsuario() {
        return null;
    }

    public String getXmlAutorizado() {
        return xmlAutorizado;
    }

    public void setXmlAutorizado(String xmlAutorizado) {
        this.xmlAutorizado = xmlAutorizado;
    }
}
