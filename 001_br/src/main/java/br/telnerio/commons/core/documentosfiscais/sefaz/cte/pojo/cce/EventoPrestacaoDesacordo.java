/*
 * Holds the evPrestDesacordo event body, mapping its description, indicator and observation
 * strings to descEvento, indDesacordoOper and xObs.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "evPrestDesacordo")
public class EventoPrestacaoDesacordo {
    @XStreamAlias(value = "descEvento")
    private String descricaoEvento;
    
    /**
     * The Java name differs from the element name; XStream matches on the alias, so renaming the
     * field leaves the XML unchanged.
     */
    @XStreamAlias(value = "indDesacordoOper")
    private String indicador;
    
    @XStreamAlias(value = "xObs")
    private String obs;

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public String getIndicador() {
        return indicador;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    
}
