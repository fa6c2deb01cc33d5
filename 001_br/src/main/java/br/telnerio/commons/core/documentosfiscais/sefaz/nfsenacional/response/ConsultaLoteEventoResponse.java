/*
 * Holds the reply to a query about an event batch: processing time, processing status,
 * environment, application version, per-document results in loteDFe, and separate alert and error
 * lists. The fields are public and also have getters and setters. getMensagemUsuario turns one of
 * the two lists into the text shown to the user.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDateTime;
import java.util.List;

public class ConsultaLoteEventoResponse extends UniRestResponse
{
    public List<ErroAlertaResponse> alertas;
    public LocalDateTime dataHoraProcessamento;
    public List<ErroAlertaResponse> erros;
    public List<LoteDFEResponse> loteDFe;
    /**
     * The status is kept as raw text, and its value is not checked anywhere here.
     */
    public String statusProcessamento;
    public String tipoAmbiente;
    public String versaoAplicativo;

    public String getStatusProcessamento() {
        return statusProcessamento;
    }

    public void setStatusProcessamento(String statusProcessamento) {
        this.statusProcessamento = statusProcessamento;
    }

    public List<LoteDFEResponse> getLoteDFe() {
        return loteDFe;
    }

    public void setLoteDFe(List<LoteDFEResponse> loteDFe) {
        this.loteDFe = loteDFe;
    }

    public List<ErroAlertaResponse> getAlertas() {
        return alertas;
    }

    public void setAlertas(List<ErroAlertaResponse> alertas) {
        this.alertas = alertas;
    }

    public List<ErroAlertaResponse> getErros() {
        return erros;
    }

    public void setErros(List<ErroAlertaResponse> erros) {
        this.erros = erros;
    }

    public String getTipoAmbiente() {
        return tipoAmbiente;
    }

    public void setTipoAmbiente(String tipoAmbiente) {
        this.tipoAmbiente = tipoAmbiente;
    }

    public String getVersaoAplicativo() {
        return versaoAplicativo;
    }

    public void setVersaoAplicativo(String versaoAplicativo) {
        this.versaoAplicativo = versaoAplicativo;
    }

    public LocalDateTime getDataHoraProcessamento() {
        return dataHoraProcessamento;
    }

    public void setDataHoraProcessamento(LocalDateTime dataHoraProcessamento) {
        this.dataHoraProcessamento = dataHoraProcessamento;
    }

    /**
     * Only one list is reported. alertas wins whenever it is non-null and non-empty, and erros is
     * used only when there are no alerts. The method returns null when both lists are null or
     * empty, for example when a batch is processed without messages.
     */
    @Override
    public String getMensagemUsuario()
    {
        if(!Util.listNullOrEmpty(alertas))
        {
            return getMensagemListaErroAlerta(alertas);
        }
        else if(!Util.listNullOrEmpty(erros))
        {
            return getMensagemListaErroAlerta(erros);
        }

        return null;
    }
}
