/*
 * Maps the rodo group: the RNTRC text and the occ entries. The occ list is implicit, so each occ
 * element sits directly under rodo and XStream adds it to coletas. When no occ is present, the
 * list can be null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoModalRodoviario {

    /**
     * Kept as a String, so the RNTRC value is stored exactly as written, including any leading
     * zeros.
     */
    @XStreamAlias("RNTRC")
    private String registroNacionalTransportador;
    @XStreamImplicit(itemFieldName = "occ")
    private List<OrdemColetaAssociada> coletas;

    public InformacaoModalRodoviario() {
    }

    public String getRegistroNacionalTransportador() {
        return registroNacionalTransportador;
    }

    public void setRegistroNacionalTransportador(String registroNacionalTransportador) {
        this.registroNacionalTransportador = registroNacionalTransportador;
    }

    public List<OrdemColetaAssociada> getColetas() {
        return coletas;
    }

    public void setColetas(List<OrdemColetaAssociada> coletas) {
        this.coletas = coletas;
    }
}
