/*
 * Groups the RNTRC registration, the CIOT entries, the valePed block, the contracting parties and
 * the freight payments for XStream. A null field writes no element, and the accessors only get and
 * set.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class InformacaoANTT {

    @XStreamAlias("RNTRC")
    private String registroNacional;

    /**
     * The three lists are implicit, so their items appear as repeated infCIOT, infContratante and
     * infPag elements straight inside this element, without a wrapper. Each item class decides its
     * own children.
     */
    @XStreamImplicit(itemFieldName = "infCIOT")
    private List<InformacaoCIOT> informacaoCIOT;

    @XStreamAlias("valePed")
    private ValePedagioMDFE valePedagio;

    @XStreamImplicit(itemFieldName = "infContratante")
    private List<InformacaoContratante> informacaoContratante;

    /**
     * infPag reuses InformacaoPagamentoFreteMDFE, the same class listed under evPagtoOperMDFe, so
     * payments are written with one layout in both places.
     */
    @XStreamImplicit(itemFieldName = "infPag")
    private List<InformacaoPagamentoFreteMDFE> pagamentos;

    public String getRegistroNacional() {
        return registroNacional;
    }

    public void setRegistroNacional(String registroNacional) {
        this.registroNacional = registroNacional;
    }

    public List<InformacaoCIOT> getInformacaoCIOT() {
        return informacaoCIOT;
    }

    public void setInformacaoCIOT(List<InformacaoCIOT> informacaoCIOT) {
        this.informacaoCIOT = informacaoCIOT;
    }

    public ValePedagioMDFE getValePedagio() {
        return valePedagio;
    }

    public void setValePedagio(ValePedagioMDFE valePedagio) {
        this.valePedagio = valePedagio;
    }

    public List<InformacaoContratante> getInformacaoContratante() {
        return informacaoContratante;
    }

    public void setInformacaoContratante(List<InformacaoContratante> informacaoContratante) {
        this.informacaoContratante = informacaoContratante;
    }

    public List<InformacaoPagamentoFreteMDFE> getPagamentos() {
        return pagamentos;
    }

    public void setPagamentos(List<InformacaoPagamentoFreteMDFE> pagamentos) {
        this.pagamentos = pagamentos;
    }
}
