/*
 * Maps the CTe XML element through XStream annotations. Its children are infCte, infCTeSupl and
 * Signature, and it carries an xmlns attribute. It exposes this data through the CTeXML interface.
 * Nearly every interface getter reads from the InformacaoCTe held in informacaoCTe, so that object
 * must be set, by parsing or by setInformacaoCTe, before those getters are called, or they throw
 * NullPointerException. Getters that read from the normal-or-substitute block check that block
 * first and return null when it is absent, instead of failing. The simplified taker is always null
 * here, and each distribution request gets a new CTeNormalDistribuicao.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.simplificado.TomadorCTeSimplificado;
import br.telnerio.commons.core.documentosfiscais.util.annotations.XMLNS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TomadorServico;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("CTe")
public class CTeXMLNormal implements CTeXML {

	/**
	 * Written as an attribute of the CTe element rather than as a child element, and the XMLNS
	 * annotation pairs it with the portal namespace URI.
	 */
	@XStreamAsAttribute
	@XMLNS(xmlns = "http://www.portalfiscal.inf.br/cte")
	private String xmlns;

	@XStreamAlias("infCte")
	private InformacaoCTe informacaoCTe;

	@XStreamAlias("infCTeSupl")
	private InformacaoSuplementarCTe informacaoSuplementarCTe;

	@XStreamAlias("Signature")
	private Signature signature;

	/**
	 * @return the xmlns
	 */
	public String getXmlns() {
		return xmlns;
	}

	/**
	 * @param xmlns the xmlns to set
	 */
	public void setXmlns(String xmlns) {
		this.xmlns = xmlns;
	}

	/**
	 * @return the informacaoCTe
	 */
	public InformacaoCTe getInformacaoCTe() {
		return informacaoCTe;
	}

	/**
	 * @param informacaoCTe the informacaoCTe to set
	 */
	public void setInformacaoCTe(InformacaoCTe informacaoCTe) {
		this.informacaoCTe = informacaoCTe;
	}

	@Override
	public Signature getSignature() {
		return signature;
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
	 * Returns whatever getChaveSemPrefixo of the info block gives. There is no null guard, so an
	 * unset info block throws NullPointerException.
	 */
	@Override
	public String getChaveAcesso() {

		return getInformacaoCTe().getChaveSemPrefixo();
	}

	/**
	 * Returns null, not an empty list, in any of these cases: the normal-or-substitute block is
	 * missing, its transported-documents block is missing, or Util.listNullOrEmpty flags the NFe
	 * list. Otherwise the NFes are copied into a new ArrayList typed to the interface, so adding
	 * to or removing from the result leaves the document's own list unchanged.
	 */
	@Override
	public List<InformacaoNFeCTeInterface> getNFesTransportadas() {

		List<InformacaoNFeCTeInterface> nFesDistribuicao = null;

		InformacaoDocumentoTransportadoCTe documentoTransportado = null;

		if (this.getInformacaoCTe().getInformacaoNormalSubstituto() != null)
			documentoTransportado = this.getInformacaoCTe().getInformacaoNormalSubstituto().getInformacaoDocumentoTransportado();

		if (documentoTransportado != null && !Util.listNullOrEmpty(documentoTransportado.getNfes()))
			nFesDistribuicao = new ArrayList<InformacaoNFeCTeInterface>(documentoTransportado.getNfes());

		return nFesDistribuicao;
	}

	/**
	 * Unlike getNFesTransportadas, this returns the document's own list with no copy and no
	 * emptiness check. The result may therefore be null or empty, and it is shared with the
	 * document.
	 */
	@Override
	public List<InformacaoNFCTe> getNotasTransportadas() {

		List<InformacaoNFCTe> notas = null;

		InformacaoDocumentoTransportadoCTe documentoTransportado = null;

		if (this.getInformacaoCTe().getInformacaoNormalSubstituto() != null)
			documentoTransportado = this.getInformacaoCTe().getInformacaoNormalSubstituto().getInformacaoDocumentoTransportado();

		if (documentoTransportado != null)
			notas = documentoTransportado.getNotas();

		return notas;
	}

	@Override
	public IdentificacaoCTeInterface getIdentificacao() {

		return this.getInformacaoCTe().getIdentificacao();
	}

	@Override
	public ValorPrestacaoServicoCTeInterface getValorPrestacao() {

		return this.getInformacaoCTe().getValorPrestacaoServicoCte();
	}

	@Override
	public DadosComplementaresCTeInterface getDadosComplementares() {

		return this.getInformacaoCTe().getDadosComplementares();
	}

	/**
	 * Both the normal-or-substitute block and its billing block must be present, or the result is
	 * null. When they are, the billing block's own list is returned uncopied.
	 */
	@Override
	public List<DadosDuplicata> getDuplicatas() {

		List<DadosDuplicata> duplicatas = null;

		if (this.getInformacaoCTe().getInformacaoNormalSubstituto() != null
				&& this.getInformacaoCTe().getInformacaoNormalSubstituto().getCobranca() != null)
			duplicatas = this.getInformacaoCTe().getInformacaoNormalSubstituto().getCobranca().getDuplicatas();

		return duplicatas;
	}

	@Override
	public ImpostoCTe getImpostoCte() {
		return this.getInformacaoCTe().getImposto();
	}

	/**
	 * This emitter getter and the four after it call getEmitenteCTe with no guard, so a missing
	 * emitter throws NullPointerException.
	 */
	@Override
	public String getCnpjCpfEmitente() {
		return getInformacaoCTe().getEmitenteCTe().getCnpj();
	}

	@Override
	public String getIeEmitente() {
		return getInformacaoCTe().getEmitenteCTe().getInscricaoEstadual();
	}

	@Override
	public String getRazaoSocialEmitente() {
		return getInformacaoCTe().getEmitenteCTe().getRazaoSocial();
	}

	@Override
	public EnderecoEmitenteCTe getEnderecoEmitente() {
		return getInformacaoCTe().getEmitenteCTe().getEndereco();
	}

	@Override
	public String getNomeFantasia() {
		return getInformacaoCTe().getEmitenteCTe().getNome();
	}

	/**
	 * Prefers tomador3: if getTomador3 is non-null, its taker is returned even when tomador4 is
	 * also set. Tomador4 is consulted only when tomador3 is null, and null comes back when both
	 * are null.
	 */
	@Override
	public TomadorServico getTomadorServico() {
		return getInformacaoCTe().getIdentificacao().getTomador3() != null ? getInformacaoCTe().getIdentificacao().getTomador3().getTomador()
				: getInformacaoCTe().getIdentificacao().getTomador4() != null ? getInformacaoCTe().getIdentificacao().getTomador4().getTomador() : null;
	}

	@Override
	public List<ComponenteCTe> getComponentes() {
		return getInformacaoCTe().getValorPrestacaoServicoCte().getComponentes();
	}

	@Override
	public InformacaoCargaCTe getInformacaoCarga() {

		InformacaoCargaCTe informacaoCarga = null;

		if (this.getInformacaoCTe().getInformacaoNormalSubstituto() != null)
			informacaoCarga = this.getInformacaoCTe().getInformacaoNormalSubstituto().getInformacaoCargaCTe();

		return informacaoCarga;
	}

	/**
	 * Only the normal-or-substitute block is null-checked here. When that block exists, its
	 * getModal result must be non-null, because getModal().getModal() is called directly.
	 */
	@Override
	public InformacaoModalRodoviario getInformacaoModalRodoviario() {

		InformacaoModalRodoviario rodoviario = null;

		if (this.getInformacaoCTe().getInformacaoNormalSubstituto() != null)
			rodoviario = this.getInformacaoCTe().getInformacaoNormalSubstituto().getModal().getModal();

		return rodoviario;
	}

	@Override
	public InformacaoCTeGlobalizado getInformacaoGlobalizado() {

		InformacaoCTeGlobalizado globalizado = null;

		if (this.getInformacaoCTe().getInformacaoNormalSubstituto() != null)
			globalizado = this.getInformacaoCTe().getInformacaoNormalSubstituto().getInformacaoCTeGlobalizado();

		return globalizado;
	}

	@Override
	public DestinatarioCTe getDestinatarioCTe() {

		return this.getInformacaoCTe().getDestinatarioCTe();
	}

	@Override
	public RemetenteCTe getRemetenteCTe() {

		return this.getInformacaoCTe().getRemetenteCTe();
	}

	@Override
	public RecebedorCTe getRecebedorCTe() {

		return this.getInformacaoCTe().getRecebedorCTe();
	}

	@Override
	public ExpedidorCTe getExpedidorCTe() {

		return this.getInformacaoCTe().getExpedidorCTe();
	}

	@Override
	public InformacaoCTeNormalSubstituto getInformacaoNormalSubstituto() {

		return this.getInformacaoCTe().getInformacaoNormalSubstituto();
	}

	/**
	 * Always null for this normal CTe type.
	 */
	@Override
	public TomadorCTeSimplificado getTomadorSimplificado() {

		return null;
	}

	/**
	 * Builds a new CTeNormalDistribuicao on every call, so nothing is cached or shared between
	 * callers.
	 */
	@Override
	public CTeDistribuicaoInterface getInstanceDistribuicao() {
		return new CTeNormalDistribuicao();
	}

}
