/*
 * Holds the reply to an event query: processing time, environment, application version, the
 * returned events, and separate alert and error lists. The fields are public and are also exposed
 * through getters and setters. getMensagemUsuario picks which of the two lists becomes the text
 * shown to the user.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.util.Util;

import java.time.LocalDateTime;
import java.util.List;

public class ConsultaEventoResponse extends UniRestResponse
{
    public LocalDateTime dataHoraProcessamento;
    public String tipoAmbiente;
    public String versaoAplicativo;

    /**
     * Each returned event is an ItemConsultaLoteResponse, the same item type used for batch query
     * results.
     */
    public List<ItemConsultaLoteResponse> eventos;

    public List<ErroAlertaResponse> alertas;

    public List<ErroAlertaResponse> erros;

    public LocalDateTime getDataHoraProcessamento() {
        return dataHoraProcessamento;
    }

    public void setDataHoraProcessamento(LocalDateTime dataHoraProcessamento) {
        this.dataHoraProcessamento = dataHoraProcessamento;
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

    public List<ItemConsultaLoteResponse> getEventos() {
        return eventos;
    }

    public void setEventos(List<ItemConsultaLoteResponse> eventos) {
        this.eventos = eventos;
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

    /**
     * Alerts take precedence over errors. When alertas has at least one item, erros is not
     * reported even if it is filled. The method returns null only when both lists are null or
     * empty, so callers must handle a null message.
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
