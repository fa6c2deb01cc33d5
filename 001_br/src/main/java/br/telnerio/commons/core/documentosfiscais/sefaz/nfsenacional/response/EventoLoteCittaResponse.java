/*
 * Holds one event's result within a batch response: access key, processing status and error
 * entries. Jackson maps the key and status from capitalised JSON names.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class EventoLoteCittaResponse {

    /**
     * Marks successful processing; compare it against statusProcessamento, which is kept as a
     * plain string.
     */
    public static final String PROCESSADO_COM_SUCESSO = "PROCESSADO_COM_SUCESSO";

    @JsonProperty("ChaveAcesso")
    public String chaveAcesso;

    @JsonProperty("StatusProcessamento")
    public String statusProcessamento;

    /**
     * Has no JsonProperty, so it binds by its own name, and getErros returns null when it was
     * never set.
     */
    public List<ErroLoteCittaResponse> erros;

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getStatusProcessamento() {
        return statusProcessamento;
    }

    public void setStatusProcessamento(String statusProcessamento) {
        this.statusProcessamento = statusProcessamento;
    }

    public List<ErroLoteCittaResponse> getErros() {
        return erros;
    }

    public void setErros(List<ErroLoteCittaResponse> erros) {
        this.erros = erros;
    }
}
