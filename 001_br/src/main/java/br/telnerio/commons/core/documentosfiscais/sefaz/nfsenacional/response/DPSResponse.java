/*
 * Holds the result of submitting a DPS in one of two shapes. The first uses top-level fields such
 * as chaveAcesso, alertas and erros. The second uses a provider batch under the JSON key Lote and
 * a single error under erro. getChaveAcesso falls back to the first batch entry, and isAutorizada
 * is built on that getter, so both shapes report authorization the same way. getMensagemUsuario
 * takes its text from one source, chosen in a fixed priority order, and returns null when no
 * source is set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

public class DPSResponse extends UniRestResponse
{
    public String tipoAmbiente;
    public String versaoAplicativo;
    public LocalDateTime dataHoraProcessamento;
    public String idDps;
    public String chaveAcesso;
    public String nfseXmlGZipB64;
    public List<ErroAlertaResponse> alertas;
    public List<ErroAlertaResponse> erros;
    public String chaveDps;
    public String xmlDps;
    public String xmlNfse;
    public String code;
    public String message;
    public ErroAlertaCittaResponse causes;
    /**
     * loteProvedores has a getter but no setter. It is filled through the public field, which is
     * mapped from the JSON key Lote.
     */
    @JsonProperty("Lote")
    public List<LoteProvedoresResponse> loteProvedores;

    @JsonProperty("erro")
    public ErroAlertaResponse erroProvedores;
    public String protocolo;
    /**
     * loteProcessado is a primitive boolean, so it reads false whenever the value is never set.
     */
    public boolean loteProcessado;
    public String xmlEventoCancelamento;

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

    public String getIdDps() {
        return idDps;
    }

    public void setIdDps(String idDps) {
        this.idDps = idDps;
    }

    public String getChaveAcesso() {
        // When no key was set directly, the key is taken from the first loteProvedores entry and
        // cached in the field, so later calls skip the lookup. If the batch list is null or empty,
        // the field stays null and the lookup runs again on every call. A key set through
        // setChaveAcesso always takes priority over the batch.
        if(chaveAcesso == null) {
            this.chaveAcesso = !Util.listNullOrEmpty(loteProvedores) ? loteProvedores.get(0).getChaveAcesso() : null;
        }
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getNfseXmlGZipB64() {
        return nfseXmlGZipB64;
    }

    public void setNfseXmlGZipB64(String nfseXmlGZipB64) {
        this.nfseXmlGZipB64 = nfseXmlGZipB64;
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

    public List<LoteProvedoresResponse> getLoteProvedores() {
        return loteProvedores;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Text comes from the first source present, in this order: alertas, erros, code,
     * loteProvedores, erroProvedores. Later sources are ignored even when filled. The two lists
     * count only when non-empty, but loteProvedores only needs to be non-null. An empty batch list
     * therefore yields an empty joined message, and erroProvedores is never reached.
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
        else if(code != null)
        {
            // The message starts with code, then adds message and causes, each only when non-null.
            // message is preceded by the string returned by DescontosItau.IiIIiiiiiiIiiI, and
            // causes by the string from Evento204207.IiIIiiiiiiIiiI.
            String mensagemUsuario = code +
                    (message != null ? DescontosItau.IiIIiiiiiiIiiI("") + message : "")  +
                    (causes != null ? Evento204207.IiIIiiiiiiIiiI("") + causes : "");

            // message1 and message2 of causes are appended separately after the causes value
            // itself, each only when non-null.
            if(causes != null)
            {
                if (causes.getMessage1() != null)
                {
                    mensagemUsuario += DescontosItau.IiIIiiiiiiIiiI("") + causes.getMessage1();
                }

                if (causes.getMessage2() != null)
                {
                    mensagemUsuario += Evento204207.IiIIiiiiiiIiiI("") + causes.getMessage2();
                }
            }
            return mensagemUsuario;
        }
        else if(loteProvedores != null)
        {
            // Flattens the error lists of every batch entry and joins their user descriptions with
            // newlines. For example, two entries with one error each give a two-line message.
            return loteProvedores.stream().
                    flatMap(lote -> lote.getErros().stream()).
                    map(ErroLoteProvedoresResponse::getDescricaoUsuario).
                    collect(Collectors.joining("\n"));
        }
        else if(erroProvedores != null)
        {
            return erroProvedores.getDescricaoUsuario();
        }
        return null;
    }

    public String getChaveDps() {
        return chaveDps;
    }

    public void setChaveDps(String chaveDps) {
        this.chaveDps = chaveDps;
    }

    public String getXmlDps() {
        return xmlDps;
    }

    public void setXmlDps(String xmlDps) {
        this.xmlDps = xmlDps;
    }

    public String getXmlNfse() {
        return xmlNfse;
    }

    public void setXmlNfse(String xmlNfse) {
        this.xmlNfse = xmlNfse;
    }

    public ErroAlertaResponse getErroProvedores() {
        return erroProvedores;
    }

    public void setErroProvedores(ErroAlertaResponse erroProvedores) {
        this.erroProvedores = erroProvedores;
    }

    /**
     * Returns true once getChaveAcesso yields a non-empty key. Calling it can therefore also cache
     * a key taken from loteProvedores.
     */
    public boolean isAutorizada() {
        return !Util.stringNullOrEmpty(getChaveAcesso());
    }


    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public boolean isLoteProcessado() {
        return loteProcessado;
    }

    public void setLoteProcessado(boolean loteProcessado) {
        this.loteProcessado = loteProcessado;
    }

    public String getXmlEventoCancelamento() {
        return xmlEventoCancelamento;
    }

    public void setXmlEventoCancelamento(String xmlEventoCancelamento) {
        this.xmlEventoCancelamento = xmlEventoCancelamento;
    }
}
