/*
 * Root infCte element of a simplified CTe, tying together the identification, complement, issuer,
 * taker, cargo, delivery details, modal, billing, substitution, tax, totals and technical contact
 * blocks. XStream fills each nested object from the element named by its field alias and writes
 * them back the same way. The getters and setters pass references straight through. The only
 * getter with logic is getDetalhes, which creates the delivery-detail list on first use.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosCobrancaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ImpostoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCargaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoModal;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("infCte")
public class InformacaoCTeSimplificado {
    /**
     * versao and Id are written as attributes of infCte, not as child elements; XStream reads them
     * from the attributes as well
     */
    @XStreamAsAttribute
    private String versao;
    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String chave;
    /**
     * the field alias decides the child element name here, matching the "ide" alias on
     * IdentificacaoCTeSimplificado
     */
    @XStreamAlias("ide")
    private IdentificacaoCTeSimplificado identificacao;
    @XStreamAlias("compl")
    private DadosComplementaresCTeSimplificado dadosComplementares;
    @XStreamAlias("emit")
    private EmitenteCTeSimplificado emitenteCTe;
    @XStreamAlias("toma")
    private TomadorCTeSimplificado tomadorCTeSimplificado;
    @XStreamAlias("infCarga")
    private InformacaoCargaCTe informacaoCargaCTe;
    /**
     * implicit collection: each item appears as its own det element directly under infCte with no
     * wrapper element, and XStream gathers every det it meets into this list
     */
    @XStreamImplicit(itemFieldName = "det")
    private List<DetalheEntregaCTeSimplificado> detalhes;
    @XStreamAlias("infModal")
    private InformacaoModal modal;
    @XStreamAlias("cobr")
    private DadosCobrancaCTe cobranca;
    @XStreamAlias("infCteSub")
    private InformacaoCTeSubstituicaoSimplificado substituicao;
    @XStreamAlias("imp")
    private ImpostoCTe imposto;
    @XStreamAlias("total")
    private ValorTotalCteSimplificado total;
    @XStreamAlias("infRespTec")
    private InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public IdentificacaoCTeSimplificado getIdentificacao() {
        return identificacao;
    }

    public void setIdentificacao(IdentificacaoCTeSimplificado identificacao) {
        this.identificacao = identificacao;
    }

    public DadosComplementaresCTeSimplificado getDadosComplementares() {
        return dadosComplementares;
    }

    public void setDadosComplementares(DadosComplementaresCTeSimplificado dadosComplementares) {
        this.dadosComplementares = dadosComplementares;
    }

    public EmitenteCTeSimplificado getEmitenteCTe() {
        return emitenteCTe;
    }

    public void setEmitenteCTe(EmitenteCTeSimplificado emitenteCTe) {
        this.emitenteCTe = emitenteCTe;
    }

    public TomadorCTeSimplificado getTomadorCTeSimplificado() {
        return tomadorCTeSimplificado;
    }

    public void setTomadorCTeSimplificado(TomadorCTeSimplificado tomadorCTeSimplificado) {
        this.tomadorCTeSimplificado = tomadorCTeSimplificado;
    }

    public InformacaoCargaCTe getInformacaoCargaCTe() {
        return informacaoCargaCTe;
    }

    public void setInformacaoCargaCTe(InformacaoCargaCTe informacaoCargaCTe) {
        this.informacaoCargaCTe = informacaoCargaCTe;
    }

    /**
     * the field is null when no det element was read or when null was passed to setDetalhes, so
     * this creates an empty ArrayList and stores it. Later calls then return that same list, and
     * items added through it show up in what gets written.
     */
    public List<DetalheEntregaCTeSimplificado> getDetalhes() {
        if (detalhes == null) {
            detalhes = new ArrayList<>();
        }
        return detalhes;
    }

    /**
     * the list passed in is kept by reference, not copied, so later changes to it show through
     * this object; passing null makes the next getDetalhes call create a new empty list
     */
    public void setDetalhes(List<DetalheEntregaCTeSimplificado> detalhes) {
        this.detalhes = detalhes;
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

    public InformacaoCTeSubstituicaoSimplificado getSubstituicao() {
        return substituicao;
    }

    public void setSubstituicao(InformacaoCTeSubstituicaoSimplificado substituicao) {
        this.substituicao = substituicao;
    }

    public ImpostoCTe getImposto() {
        return imposto;
    }

    public void setImposto(ImpostoCTe imposto) {
        this.imposto = imposto;
    }

    public ValorTotalCteSimplificado getTotal() {
        return total;
    }

    public void setTotal(ValorTotalCteSimplificado total) {
        this.total = total;
    }

    public InformacaoResponsavelTecnicoSEFAZ getInformacaoResponsavelTecnicoSEFAZ() {
        return informacaoResponsavelTecnicoSEFAZ;
    }

    public void setInformacaoResponsavelTecnicoSEFAZ(InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ) {
        this.informacaoResponsavelTecnicoSEFAZ = informacaoResponsavelTecnicoSEFAZ;
    }
}
