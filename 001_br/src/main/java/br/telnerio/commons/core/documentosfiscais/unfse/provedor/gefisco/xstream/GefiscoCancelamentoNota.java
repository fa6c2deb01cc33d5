/*
 * Maps one CancelamentoNota XML element to and from Java through XStream, holding plain fields
 * with matching getters and setters and no logic. No field has its own alias, so each child
 * element is named exactly after its field, and renaming a field changes the XML. Instances are
 * collected by GefiscoTCancelamentoNota.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.gefisco.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

@XStreamAlias("CancelamentoNota")
public class GefiscoCancelamentoNota {
    private String sRetornoCanc;
    private String sContribuinteCanc;
    /**
     * Primitive, so it is 0 when never set and is always written, while the String fields are left
     * out of the XML by XStream when null.
     */
    private int iNotaCanc;
    private String sSerieCanc;

    /**
     * XStreamLocalDateConverter reads and writes this date in place of XStream's default LocalDate
     * handling, so its text format is set there.
     */
    @XStreamConverter(value = XStreamLocalDateConverter.class)
    private LocalDate dDataCancelamento;

    private String sMotivoCanc;

    public String getsRetornoCanc() {
        return sRetornoCanc;
    }

    public void setsRetornoCanc(String sRetornoCanc) {
        this.sRetornoCanc = sRetornoCanc;
    }

    public String getsContribuinteCanc() {
        return sContribuinteCanc;
    }

    public void setsContribuinteCanc(String sContribuinteCanc) {
        this.sContribuinteCanc = sContribuinteCanc;
    }

    public int getiNotaCanc() {
        return iNotaCanc;
    }

    public void setiNotaCanc(int iNotaCanc) {
        this.iNotaCanc = iNotaCanc;
    }

    public String getsSerieCanc() {
        return sSerieCanc;
    }

    public void setsSerieCanc(String sSerieCanc) {
        this.sSerieCanc = sSerieCanc;
    }

    public LocalDate getdDataCancelamento() {
        return dDataCancelamento;
    }

    public void setdDataCancelamento(LocalDate dDataCancelamento) {
        this.dDataCancelamento = dDataCancelamento;
    }

    public String getsMotivoCanc() {
        return sMotivoCanc;
    }

    public void setsMotivoCanc(String sMotivoCanc) {
        this.sMotivoCanc = sMotivoCanc;
    }
}
