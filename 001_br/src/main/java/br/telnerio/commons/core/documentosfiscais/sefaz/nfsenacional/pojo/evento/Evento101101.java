/*
 * Holds the cancellation event block that Evento reads for getTipoEvento and getDescricaoEvento.
 * xDesc starts with a fixed description, and cMotivo is written through XStreamEnumConverter, so
 * the JustificativaCancelamento value is converted by that converter and not by XStream's default
 * enum handling.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class Evento101101 {

    /**
     * Instances created with new start with this text until setxDesc replaces it.
     */
    private String xDesc = "Cancelamento de NFS-e";

    @XStreamConverter(XStreamEnumConverter.class)
    private JustificativaCancelamento cMotivo;
    private String xMotivo;

    public String getxDesc() {
        return xDesc;
    }

    public void setxDesc(String xDesc) {
        this.xDesc = xDesc;
    }

    public JustificativaCancelamento getcMotivo() {
        return cMotivo;
    }

    public void setcMotivo(JustificativaCancelamento cMotivo) {
        this.cMotivo = cMotivo;
    }

    public String getxMotivo() {
        return xMotivo;
    }

    public void setxMotivo(String xMotivo) {
        this.xMotivo = xMotivo;
    }
}
