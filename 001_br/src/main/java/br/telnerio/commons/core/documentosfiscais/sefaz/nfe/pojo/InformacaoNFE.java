/*
 * Models the main body of an NF-e for XStream: the key as the Id attribute and the layout version
 * as the versao attribute, followed by the ide, emit, dest, pickup, delivery, items, totals,
 * transport, billing, payment, intermediary, additional, export, purchase, technical-contact and
 * agro blocks as child elements. autXML and det are implicit lists, so each entry becomes a
 * repeated sibling tag with no wrapper element. Builders create it with the key-and-version
 * constructor, fill blocks through setters and append items with addItem, which creates the list
 * on first use. getChaveSemPrefixo reads the key back without its NFE prefix.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

public class InformacaoNFE {

    @XStreamAsAttribute
    @XStreamAlias("Id")
    private String chave;

    /**
     * Has no alias, so the attribute is named versao; with no setter, only the two-argument
     * constructor or XStream parsing can fill it.
     */
    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("ide")
    private IdentificacaoNFE identificacaoNFE;

    @XStreamAlias("emit")
    private EmitenteNFE emitente;

    @XStreamAlias("dest")
    private DestinatarioNFE destinatario;

    @XStreamAlias("retirada")
    private EnderecoNFE localRetirada;

    @XStreamAlias("entrega")
    private EnderecoNFE localEntrega;

    /**
     * Implicit list: every AutorizacaoXml is written as its own autXML tag directly under this
     * element, and a null list writes none.
     */
    @XStreamImplicit(itemFieldName = "autXML")
    private List<AutorizacaoXml> autorizacoes;

    /**
     * Each DetalheNFE becomes a det tag in list order, so the order of the list is the order of
     * the items in the XML.
     */
    @XStreamImplicit(itemFieldName = "det")
    private List<DetalheNFE> itens;

    @XStreamAlias("total")
    private TotalNFE total;

    @XStreamAlias("transp")
    private InformacaoTransporteNFE informacaoTransporte;

    @XStreamAlias("cobr")
    private CobrancaNFE cobranca;

    @Deprecated
    private List<DetalheFormaPagamentoNFE> meiosPagamento;
    
    @XStreamAlias("pag")
    private PagamentoNFE4 pagamento;   

    @XStreamAlias("infIntermed")
    private InformacaoIntermediadorTransacaoNFE intermediadorTransacaoNFE;

    @XStreamAlias("infAdic")
    private InformacaoAdicionalNFE informacoesAdicionais;

    @XStreamAlias("exporta")
    private InformacaoComercioExteriorNFE informacoesComercioExterior;

    @XStreamAlias("compra")
    private InformacaoCompraNFE informacoesCompra;

    @XStreamAlias("infRespTec")
    private InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ;

    @XStreamAlias("agropecuario")
    private InformacaoAgropecuariaNFE agropecuario;

    /**
     * Leaves chave and versao null, and versao then has no setter to fill it later.
     */
    public InformacaoNFE() {
    }

    /**
     * The key is stored exactly as given, including any NFe prefix; getChaveSemPrefixo strips that
     * prefix only when reading.
     */
    public InformacaoNFE(final String chaveNFe, final String versaoLayout) {
        this.chave = chaveNFe;
        this.versao = versaoLayout;
    }
    
    public String getChave() {
        return chave;
    }

    public void setChave(final String chave) {
        this.chave = chave;
    }

    public String getVersao() {
        return this.versao;
    }

    public IdentificacaoNFE getIdentificacaoNFE() {
        return identificacaoNFE;
    }

    public void setIdentificacaoNFE(final IdentificacaoNFE identificacaoNFE) {
        this.identificacaoNFE = identificacaoNFE;
    }

    public EmitenteNFE getEmitente() {
        return emitente;
    }

    public void setEmitente(final EmitenteNFE emitente) {
        this.emitente = emitente;
    }

    public DestinatarioNFE getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(final DestinatarioNFE destinatario) {
        this.destinatario = destinatario;
    }

    public EnderecoNFE getLocalEntrega() {
        return localEntrega;
    }

    public void setLocalEntrega(final EnderecoNFE localEntrega) {
        this.localEntrega = localEntrega;
    }

    public EnderecoNFE getLocalRetirada() {
        return localRetirada;
    }

    public void setLocalRetirada(final EnderecoNFE localRetirada) {
        this.localRetirada = localRetirada;
    }

    public TotalNFE getTotal() {
        return total;
    }

    public void setTotal(final TotalNFE total) {
        this.total = total;
    }

    public InformacaoTransporteNFE getInformacaoTransporte() {
        return informacaoTransporte;
    }

    public void setInformacaoTransporte(final InformacaoTransporteNFE informacaoTransporte) {
        this.informacaoTransporte = informacaoTransporte;
    }

    public InformacaoAdicionalNFE getInformacoesAdicionais() {
        return informacoesAdicionais;
    }

    public void setInformacoesAdicionais(final InformacaoAdicionalNFE informacoesAdicionais) {
        this.informacoesAdicionais = informacoesAdicionais;
    }

    public InformacaoComercioExteriorNFE getInformacoesComercioExterior() {
        return informacoesComercioExterior;
    }

    public void setInformacoesComercioExterior(
            final InformacaoComercioExteriorNFE informacoesComercioExterior) {
        this.informacoesComercioExterior = informacoesComercioExterior;
    }

    public InformacaoCompraNFE getInformacoesCompra() {
        return informacoesCompra;
    }

    public void setInformacoesCompra(final InformacaoCompraNFE informacoesCompra) {
        this.informacoesCompra = informacoesCompra;
    }

    public List<AutorizacaoXml> getAutorizacoes() {
        return autorizacoes;
    }

    public void setAutorizacoes(final List<AutorizacaoXml> autorizacoes) {
        this.autorizacoes = autorizacoes;
    }

    public List<DetalheNFE> getItens() {
        return itens;
    }

    public void setItens(final List<DetalheNFE> itens) {
        this.itens = itens;
    }

    public CobrancaNFE getCobranca() {
        return cobranca;
    }

    public void setCobranca(final CobrancaNFE cobranca) {
        this.cobranca = cobranca;
    }

    /**
     * Creates an ArrayList on the first call, so getItens stays null until an item is added or
     * setItens is called; a list passed to setItens must accept add for this method to work.
     */
    public void addItem(final DetalheNFE item) {
        if (this.getItens() == null) {
            this.setItens(new ArrayList<>());
        }

        this.getItens().add(item);
    }

    @Deprecated
    public List<DetalheFormaPagamentoNFE> getMeiosPagamento() {
        return meiosPagamento;
    }

    @Deprecated
    public void setMeiosPagamento(final List<DetalheFormaPagamentoNFE> meiosPagamento) {
        this.meiosPagamento = meiosPagamento;
    }

    public PagamentoNFE4 getPagamento() {
        return pagamento;
    }

    public void setPagamento(final PagamentoNFE4 pagamento) {
        this.pagamento = pagamento;
    }

    public InformacaoIntermediadorTransacaoNFE getIntermediadorTransacaoNFE() {
        return intermediadorTransacaoNFE;
    }

    public void setIntermediadorTransacaoNFE(final InformacaoIntermediadorTransacaoNFE intermediadorTransacaoNFE) {
        this.intermediadorTransacaoNFE = intermediadorTransacaoNFE;
    }

    public InformacaoResponsavelTecnicoSEFAZ getInformacaoResponsavelTecnicoSEFAZ() {
        return informacaoResponsavelTecnicoSEFAZ;
    }

    public void setInformacaoResponsavelTecnicoSEFAZ(InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ) {
        this.informacaoResponsavelTecnicoSEFAZ = informacaoResponsavelTecnicoSEFAZ;
    }

    public InformacaoAgropecuariaNFE getAgropecuario() {
        return agropecuario;
    }

    public void setAgropecuario(final InformacaoAgropecuariaNFE agropecuario) {
        this.agropecuario = agropecuario;
    }

    /**
     * Returns null when no key is set; otherwise it returns the key in upper case, without its
     * prefix.
     */
    public String getChaveSemPrefixo() {
        if (this.chave == null) {
	        return null;
        }

        // Upper-casing first makes the prefix check ignore case: "nfe123" becomes "NFE123" and
        // then "123".
        final String chaveResult = this.chave.toUpperCase();

        // substring(3) drops exactly the three prefix letters; a key without the prefix comes back
        // upper-cased but otherwise unchanged.
        if (chaveResult.startsWith("NFE")) {
	        return chaveResult.substring(3);
        }

        return chaveResult;
    }

}
