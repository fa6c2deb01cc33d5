/*
 * Binds procEventoCTe, pairing the sent eventoCTe with the returned retEventoCTe, and exposes them
 * through the InterfaceEventoDocumentoFiscalFornecedor accessors. Each interface method navigates
 * into one of those two parts instead of storing its own value, so both parts must be populated
 * before these methods are called.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoEventoCTE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InterfaceEventoDocumentoFiscalFornecedor;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.time.LocalDateTime;

@XStreamAlias(value = "procEventoCTe")
public class ProcessamentoEventoCTe implements InterfaceEventoDocumentoFiscalFornecedor {

    @XStreamAsAttribute
    private String versao = "3.00";

    @XStreamAlias(value = "eventoCTe")
    private EventoCTe eventoCTe;

    @XStreamAlias(value = "retEventoCTe")
    private RetornoEventoCTE retornoEventoCTe;

    public EventoCTe getEventoCTe() {
        return eventoCTe;
    }

    public void setEventoCTe(EventoCTe eventoCTe) {
        this.eventoCTe = eventoCTe;
    }

    public RetornoEventoCTE getRetornoEventoCTe() {
        return retornoEventoCTe;
    }

    public void setRetornoEventoCTe(RetornoEventoCTE retornoEventoCTe) {
        this.retornoEventoCTe = retornoEventoCTe;
    }

    @Override
    public String getChaveAcesso() {
        // Like the other getters that walk into eventoCTe, a missing eventoCTe or infEvento makes
        // this chain throw NullPointerException.
        return this.getEventoCTe().getInformacaoEvento().getChave();
    }

    @Override
    public String getTipoEvento() {
        return this.getEventoCTe().getInformacaoEvento().getTipoEvento().toString();
    }

    @Override
    public String getDescricaoEvento() {
        // Does not read the event at all, so the description is never taken from the XML.
        return "";
    }

    @Override
    public Integer getSequencia() {
        // Parses the sequence text, so "2" gives 2; a null or non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(this.getEventoCTe().getInformacaoEvento().getSequenciaEvento());
    }

    @Override
    public LocalDateTime getDataEvento() {
        return this.getEventoCTe().getInformacaoEvento().getDataRecebimento();
    }

    @Override
    public String getProtocolo() {
        // Reads from the return part rather than the sent event, so retornoEventoCTe and its inner
        // information must be set.
        return this.getRetornoEventoCTe().getInformacaoRetornoEventoCTE().getProtocolo().toString();
    }
}
