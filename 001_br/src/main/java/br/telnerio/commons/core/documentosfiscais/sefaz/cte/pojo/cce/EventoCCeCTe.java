/*
 * Holds the evCCeCTe event body that XStream reads and writes: a description text, the list of
 * infCorrecao entries and the condicaoUso text, each reachable only through plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.cce;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias(value = "evCCeCTe")
public class EventoCCeCTe {

    @XStreamAlias(value = "descEvento")
    private String descricaoEvento;

    /**
     * Implicit collection: each entry is written as its own repeated infCorrecao element directly
     * under evCCeCTe, with no wrapping list element around them.
     */
    @XStreamImplicit(itemFieldName = "infCorrecao")
    private List<InformacaoCorrecaoCTe> informacoesCorrecao;

    @XStreamAlias(value = "xCondUso")
    private String condicaoUso;

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public List<InformacaoCorrecaoCTe> getInformacoesCorrecao() {
        return informacoesCorrecao;
    }

    public void setInformacoesCorrecao(List<InformacaoCorrecaoCTe> informacoesCorrecao) {
        this.informacoesCorrecao = informacoesCorrecao;
    }

    public String getCondicaoUso() {
        return condicaoUso;
    }

    public void setCondicaoUso(String condicaoUso) {
        this.condicaoUso = condicaoUso;
    }

}
