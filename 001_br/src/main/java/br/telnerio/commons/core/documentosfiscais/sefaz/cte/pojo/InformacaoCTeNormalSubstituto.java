/*
 * Maps the infCTeNorm group, which InformacaoCTe holds in its informacaoNormalSubstituto field. It
 * splits that group into cargo, transported documents, previous documents, modal, billing,
 * substitution and globalized subgroups. Each field is a nested object bound by an XStream alias,
 * and the class only stores them. A field stays null when its element is absent, so readers must
 * check each getter result before use. There is no class-level alias, so the element name comes
 * from the field alias in the parent.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

public class InformacaoCTeNormalSubstituto {

    @XStreamAlias("infCarga")
    private InformacaoCargaCTe informacaoCargaCTe;
    /**
     * infDoc holds separate lists of infNF, infNFe and infOutros entries, described by
     * InformacaoDocumentoTransportadoCTe.
     */
    @XStreamAlias("infDoc")
    private InformacaoDocumentoTransportadoCTe informacaoDocumentoTransportado;
    @XStreamAlias("docAnt")
    private DocumentoTransporteAnterior documentoAnterior;
    /**
     * infModal carries its own versaoModal attribute, and in the shown mapping it holds only the
     * rodo group.
     */
    @XStreamAlias("infModal")
    private InformacaoModal modal;
    @XStreamAlias("cobr")
    private DadosCobrancaCTe cobranca;
    /**
     * Carries the replaced CT-e key, an optional annulment reference and the tomaICMS group.
     */
    @XStreamAlias("infCteSub")
    private InformacaoCTeSubstituicao informacaoCTeSubstituicao;
    @XStreamAlias("infGlobalizado")
    private InformacaoCTeGlobalizado informacaoCTeGlobalizado;

    public InformacaoCTeNormalSubstituto() {
    }

    public InformacaoCargaCTe getInformacaoCargaCTe() {
        return informacaoCargaCTe;
    }

    public void setInformacaoCargaCTe(InformacaoCargaCTe informacaoCargaCTe) {
        this.informacaoCargaCTe = informacaoCargaCTe;
    }

    public InformacaoDocumentoTransportadoCTe getInformacaoDocumentoTransportado() {
        return informacaoDocumentoTransportado;
    }

    public void setInformacaoDocumentoTransportado(InformacaoDocumentoTransportadoCTe informacaoDocumentoTransportado) {
        this.informacaoDocumentoTransportado = informacaoDocumentoTransportado;
    }

    public DocumentoTransporteAnterior getDocumentoAnterior() {
        return documentoAnterior;
    }

    public void setDocumentoAnterior(DocumentoTransporteAnterior documentoAnterior) {
        this.documentoAnterior = documentoAnterior;
    }

    public InformacaoModal getModal() {
        return modal;
    }

    public void setModal(InformacaoModal modal) {
        this.modal = modal;
    }

    public DadosCobrancaCTe getCobranca() {
        return cobranca;
    }

    public void setCobranca(DadosCobrancaCTe cobranca) {
        this.cobranca = cobranca;
    }

    public InformacaoCTeSubstituicao getInformacaoCTeSubstituicao() {
        return informacaoCTeSubstituicao;
    }

    public void setInformacaoCTeSubstituicao(InformacaoCTeSubstituicao informacaoCTeSubstituicao) {
        this.informacaoCTeSubstituicao = informacaoCTeSubstituicao;
    }

    public InformacaoCTeGlobalizado getInformacaoCTeGlobalizado() {
        return informacaoCTeGlobalizado;
    }

    public void setInformacaoCTeGlobalizado(InformacaoCTeGlobalizado informacaoCTeGlobalizado) {
        this.informacaoCTeGlobalizado = informacaoCTeGlobalizado;
    }
}
