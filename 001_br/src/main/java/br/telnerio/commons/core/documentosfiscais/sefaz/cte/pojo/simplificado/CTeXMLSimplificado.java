/*
 * Maps the CTeSimp element and adapts it to the shared CTeXML interface, reading nearly everything
 * through the nested infCte object (InformacaoCTeSimplificado). Most getters delegate one or two
 * levels deep, so they throw NullPointerException when infCte or an intermediate such as the
 * emitter or modal is missing. Data that the simplified layout spreads over several det items,
 * such as NF-e entries and cost components, is flattened into single lists. Parts this layout does
 * not carry (sender, receiver, recipient, dispatcher, globalized, normal/substitute info and NF
 * notes) return null. getInstanceDistribuicao supplies the matching envelope type.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeDistribuicaoInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.CTeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ComponenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosComplementaresCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DadosDuplicata;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DestinatarioCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.EnderecoEmitenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ExpedidorCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.IdentificacaoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ImpostoCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeGlobalizado;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCTeNormalSubstituto;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCargaCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoModalRodoviario;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoNFeCTeInterface;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoSuplementarCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RecebedorCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RemetenteCTe;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.ValorPrestacaoServicoCTeInterface;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;
import java.util.stream.Collectors;

@XStreamAlias(value = "CTeSimp")
public class CTeXMLSimplificado implements CTeXML {

    @XStreamAsAttribute
    @XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
    private String xmlns;

    @XStreamAlias(value = "infCte")
    private InformacaoCTeSimplificado informacaoCTeSimplificado;

    @XStreamAlias(value = "infCTeSupl")
    private InformacaoSuplementarCTe informacaoSuplementarCTe;

    @XStreamAlias(value = "Signature")
    private Signature signature;

    public String getXmlns() {
        return xmlns;
    }

    public void setXmlns(String xmlns) {
        this.xmlns = xmlns;
    }

    public InformacaoCTeSimplificado getInformacaoCTeSimplificado() {
        return informacaoCTeSimplificado;
    }

    public void setInformacaoCTeSimplificado(InformacaoCTeSimplificado informacaoCTeSimplificado) {
        this.informacaoCTeSimplificado = informacaoCTeSimplificado;
    }

    @Override
    public Signature getSignature() {
        return this.signature;
    }

    @Override
    public void setSignature(Signature signature) {
        this.signature = signature;
    }

    @Override
    public InformacaoSuplementarCTe getInformacaoSuplementarCTe() {
        return informacaoSuplementarCTe;
    }

    @Override
    public void setInformacaoSuplementarCTe(InformacaoSuplementarCTe informacaoSuplementarCTe) {
        this.informacaoSuplementarCTe = informacaoSuplementarCTe;
    }

    /**
     * For an Id of n characters the key has the last n-3 characters, and an Id shorter than 3
     * characters throws StringIndexOutOfBoundsException.
     */
    @Override
    public String getChaveAcesso() {
        // drops the "CTe" prefix of the Id attribute
        return this.getInformacaoCTeSimplificado().getChave().substring(3);
    }

    /**
     * Concatenates the nfes of every det in document order, so two items holding 2 and 1 NF-e give
     * a list of 3. getNfes never returns null, so an item without infNFe adds nothing instead of
     * failing. The result is a new list, and adding to it leaves the document unchanged.
     */
    @Override
    public List<InformacaoNFeCTeInterface> getNFesTransportadas() {
        return getInformacaoCTeSimplificado().getDetalhes().stream().flatMap(detalhes -> detalhes.getNfes().stream()).collect(Collectors.toList());
    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    @Override
    public List<InformacaoNFCTe> getNotasTransportadas() {
        return null;
    }

    @Override
    public IdentificacaoCTeInterface getIdentificacao() {
        return this.getInformacaoCTeSimplificado().getIdentificacao();
    }

    @Override
    public ValorPrestacaoServicoCTeInterface getValorPrestacao() {
        return this.getInformacaoCTeSimplificado().getTotal();
    }

    @Override
    public DadosComplementaresCTeInterface getDadosComplementares() {
        return this.getInformacaoCTeSimplificado().getDadosComplementares();
    }

    /**
     * Only the cobrança block is null-checked: when it is absent the result is null, not an empty
     * list.
     */
    @Override
    public List<DadosDuplicata> getDuplicatas() {

        if (this.getInformacaoCTeSimplificado().getCobranca() != null) {
            return this.getInformacaoCTeSimplificado().getCobranca().getDuplicatas();
        }

        return null;
    }

    @Override
    public ImpostoCTe getImpostoCte() {
        return this.getInformacaoCTeSimplificado().getImposto();
    }

    /**
     * Prefers the CNPJ and falls back to the CPF only when the CNPJ is null or empty, so an
     * emitter carrying both yields the CNPJ.
     */
    @Override
    public String getCnpjCpfEmitente() {

        if (!Util.stringNullOrEmpty(this.getInformacaoCTeSimplificado().getEmitenteCTe().getCnpj())) {
            return this.getInformacaoCTeSimplificado().getEmitenteCTe().getCnpj();
        } else {
            return this.getInformacaoCTeSimplificado().getEmitenteCTe().getCpf();
        }
    }

    @Override
    public String getIeEmitente() {
        return this.getInformacaoCTeSimplificado().getEmitenteCTe().getInscricaoEstadual();
    }

    @Override
    public String getRazaoSocialEmitente() {
        return this.getInformacaoCTeSimplificado().getEmitenteCTe().getRazaoSocial();
    }

    @Override
    public EnderecoEmitenteCTe getEnderecoEmitente() {
        return this.getInformacaoCTeSimplificado().getEmitenteCTe().getEndereco();
    }

    @Override
    public String getNomeFantasia() {
        return this.getInformacaoCTeSimplificado().getEmitenteCTe().getNome();
    }

    /**
     * Returns only the enum inside the tomador block, and throws NullPointerException if that
     * block is missing.
     */
    @Override
    public TomadorServico getTomadorServico() {
        return getInformacaoCTeSimplificado().getTomadorCTeSimplificado().getTomador();
    }

    /**
     * Same flattening as getNFesTransportadas, applied to the Comp entries of every det. Items
     * without components contribute nothing because getComponentes creates an empty list.
     */
    @Override
    public List<ComponenteCTe> getComponentes() {
        return getInformacaoCTeSimplificado().getDetalhes().stream().flatMap(detalhes -> detalhes.getComponentes().stream()).collect(Collectors.toList());
    }

    @Override
    public InformacaoCargaCTe getInformacaoCarga() {
        return this.getInformacaoCTeSimplificado().getInformacaoCargaCTe();
    }

    /**
     * Unwraps the modal wrapper to its road-modal content.
     */
    @Override
    public InformacaoModalRodoviario getInformacaoModalRodoviario() {
        return this.getInformacaoCTeSimplificado().getModal().getModal();
    }

    /**
     * The globalized group is not part of this layout, so the result is always null.
     */
    @Override
    public InformacaoCTeGlobalizado getInformacaoGlobalizado() {
        return null;
    }

    @Override
    public DestinatarioCTe getDestinatarioCTe() {
        return null;
    }

    @Override
    public RemetenteCTe getRemetenteCTe() {
        return null;
    }

    @Override
    public RecebedorCTe getRecebedorCTe() {
        return null;
    }

    @Override
    public ExpedidorCTe getExpedidorCTe() {
        return null;
    }

    @Override
    public InformacaoCTeNormalSubstituto getInformacaoNormalSubstituto() {
        return null;
    }

    /**
     * Exposes the whole simplified tomador block, whereas getTomadorServico returns only its enum.
     */
    @Override
    public TomadorCTeSimplificado getTomadorSimplificado() {
        return getInformacaoCTeSimplificado().getTomadorCTeSimplificado();
    }

    /**
     * Returns a new, empty envelope that the caller must fill, for example by passing this
     * document to setCteXML.
     */
    @Override
    public CTeDistribuicaoInterface getInstanceDistribuicao() {
        return new CTeSimplificadoDistribuicao();
    }


}
