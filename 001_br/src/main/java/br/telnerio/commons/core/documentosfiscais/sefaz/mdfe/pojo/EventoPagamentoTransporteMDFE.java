/*
 * Maps the evPagtoOperMDFe element for XStream. descEvento and nProt become text children,
 * infViagens becomes a nested element, and the payment list is written inline. The accessors only
 * get and set the fields.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@XStreamAlias("evPagtoOperMDFe")
public class EventoPagamentoTransporteMDFE {

    @XStreamAlias("descEvento")
    private String descricaoEvento;

    @XStreamAlias("nProt")
    private String protocolo;

    @XStreamAlias("infViagens")
    private InformacaoViagemMDFE informacaoViagemMDFE;

    /**
     * This is an implicit collection: each list entry is written as its own infPag element
     * directly under evPagtoOperMDFe, with no wrapper. On reading, every infPag is gathered back
     * into this list, and a null list writes no infPag at all.
     */
    @XStreamImplicit(itemFieldName = "infPag")
    private List<InformacaoPagamentoFreteMDFE> informacoesPagamentoFreteMDFE;

    public String getDescricaoEvento() {
        return descricaoEvento;
    }

    public void setDescricaoEvento(String descricaoEvento) {
        this.descricaoEvento = descricaoEvento;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public InformacaoViagemMDFE getInformacaoViagemMDFE() {
        return informacaoViagemMDFE;
    }

    public void setInformacaoViagemMDFE(InformacaoViagemMDFE informacaoViagemMDFE) {
        this.informacaoViagemMDFE = informacaoViagemMDFE;
    }

    public List<InformacaoPagamentoFreteMDFE> getInformacoesPagamentoFreteMDFE() {
        return informacoesPagamentoFreteMDFE;
    }

    public void setInformacoesPagamentoFreteMDFE(List<InformacaoPagamentoFreteMDFE> informacoesPagamentoFreteMDFE) {
        this.informacoesPagamentoFreteMDFE = informacoesPagamentoFreteMDFE;
    }
}
