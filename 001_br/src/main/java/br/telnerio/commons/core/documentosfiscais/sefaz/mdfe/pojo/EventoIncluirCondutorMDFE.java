/*
 * Maps the evIncCondutorMDFe event body for XStream: a description under descEvento and one
 * CondutorVeiculoMDFE nested as a condutor element. A null driver is left out when written.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("evIncCondutorMDFe")
public class EventoIncluirCondutorMDFE {

    @XStreamAlias("descEvento")
    private String descricaoEvento;

    @XStreamAlias("condutor")
    private CondutorVeiculoMDFE condutor;

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public CondutorVeiculoMDFE getCondutor() {
        return condutor;
    }

    public void setCondutor(CondutorVeiculoMDFE condutor) {
        this.condutor = condutor;
    }
}
