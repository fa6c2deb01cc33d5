/*
 * Holds the additional-information block of a CF-e: one free-text complement and any number of
 * fiscal observations, bound to XML by XStream.
 */
package br.telnerio.commons.core.SAT;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoAdicionalCFE {

    @XStreamAlias("infCpl")
    private String informacoesComplementares;

    /**
     * Implicit, so each obsFisco element sits directly under the parent with no wrapper element.
     * Callers should not assume the list is non-null when no observations were present.
     */
    @XStreamImplicit(itemFieldName = "obsFisco")
    private List<ObsFiscoCFE> observacoesFisco;

    public String getInformacoesComplementares() {
        return informacoesComplementares;
    }

    public void setInformacoesComplementares(String informacoesComplementares) {
        this.informacoesComplementares = informacoesComplementares;
    }

    public List<ObsFiscoCFE> getObservacoesFisco() {
        return observacoesFisco;
    }

    public void setObservacoesFisco(List<ObsFiscoCFE> observacoesFisco) {
        this.observacoesFisco = observacoesFisco;
    }

}
