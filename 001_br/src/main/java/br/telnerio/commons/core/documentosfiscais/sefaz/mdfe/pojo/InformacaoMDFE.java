/*
 * Holds the root information block of an MDF-e for XStream XML mapping and links the document's
 * nested sections as child objects. Setting the access key also rebuilds the Id attribute, so the
 * two stay tied together. The only logic, isCargaLotacao, reads the issuer type and the carrier
 * type from the identification block. It also counts the fiscal documents listed under the
 * unloading municipalities, then leaves the decision to TipoEmitenteManifesto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.manifesto.TipoEmitenteManifesto;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.List;
import java.util.Objects;

public class InformacaoMDFE {

	/**
	 * Kept only in memory: XStreamOmitField keeps it out of the XML, where the key appears inside
	 * the Id attribute instead.
	 */
	@XStreamOmitField
	private String chave;
	
	@XStreamAsAttribute()
	@XStreamAlias("Id")
	private String id;
	
	@XStreamAsAttribute()
	@XStreamAlias("versao")
	private String versao;
	
	@XStreamAlias("ide")
	private IdentificacaoMDFE identificacaoMDFE;
	
	@XStreamAlias("emit")
	private EmitenteMDFE emitenteMDFE;
	
	@XStreamAlias("infModal")
	private InformacaoModalMDFE informacaoModalMDFE;
	
	@XStreamAlias("infDoc")
	private InformacoesDocumentosFiscaisMDFE informacoesDocumentosFiscaisMDFE;
	
	/**
	 * Implicit list: each insurance entry is written as its own seg element directly under this
	 * one, with no wrapping element.
	 */
	@XStreamImplicit(itemFieldName="seg")
	private List<InformacaoSeguro> informacaoSeguro;
	
	@XStreamAlias("prodPred")
	private ProdutoPredominanteMDFE produtoPredominanteMDFE;
	
	@XStreamAlias("tot")
	private TotalizadorMDFE totalizadorMDFE;
	
	/**
	 * Uses the same implicit-list mapping as the insurance entries, with one lacres element per
	 * seal.
	 */
	@XStreamImplicit(itemFieldName="lacres")
	private List<LacreMDFE> lacres;
	
	@XStreamAlias("infAdic")
	private InformacaoAdicionalMDFE informacaoAdicionalMDFE;
	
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

	/**
	 * Also overwrites id with the string returned by NewDataSetSmarapd.decodeString followed by
	 * the key, so any earlier setId value is lost. Call setId afterwards only to override the
	 * derived value.
	 */
	public void setChave(String chave) {
		this.chave = chave;
		this.id = NewDataSetSmarapd.decodeString("")+chave;
	}

	public IdentificacaoMDFE getIdentificacaoMDFE() {
		return identificacaoMDFE;
	}

	public void setIdentificacaoMDFE(IdentificacaoMDFE identificacaoMDFE) {
		this.identificacaoMDFE = identificacaoMDFE;
	}

	public EmitenteMDFE getEmitenteMDFE() {
		return emitenteMDFE;
	}

	public void setEmitenteMDFE(EmitenteMDFE emitenteMDFE) {
		this.emitenteMDFE = emitenteMDFE;
	}

	
	public InformacaoModalMDFE getInformacaoModalMDFE() {
		return informacaoModalMDFE;
	}

	public void setInformacaoModalMDFE(InformacaoModalMDFE informacaoModalMDFE) {
		this.informacaoModalMDFE = informacaoModalMDFE;
	}

	public InformacoesDocumentosFiscaisMDFE getInformacoesDocumentosFiscaisMDFE() {
		return informacoesDocumentosFiscaisMDFE;
	}

	public void setInformacoesDocumentosFiscaisMDFE(InformacoesDocumentosFiscaisMDFE informacoesDocumentosFiscaisMDFE) {
		this.informacoesDocumentosFiscaisMDFE = informacoesDocumentosFiscaisMDFE;
	}

	public TotalizadorMDFE getTotalizadorMDFE() {
		return totalizadorMDFE;
	}

	public void setTotalizadorMDFE(TotalizadorMDFE totalizadorMDFE) {
		this.totalizadorMDFE = totalizadorMDFE;
	}

	public List<LacreMDFE> getLacres() {
		return lacres;
	}

	public void setLacres(List<LacreMDFE> lacres) {
		this.lacres = lacres;
	}

	public InformacaoAdicionalMDFE getInformacaoAdicionalMDFE() {
		return informacaoAdicionalMDFE;
	}

	public void setInformacaoAdicionalMDFE(InformacaoAdicionalMDFE informacaoAdicionalMDFE) {
		this.informacaoAdicionalMDFE = informacaoAdicionalMDFE;
	}

	public String getId() {
		return id;
	}

	/**
	 * Replaces the Id derived by setChave without touching chave, so the two can diverge if this
	 * is called after setChave.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public List<InformacaoSeguro> getInformacaoSeguro() {
		return informacaoSeguro;
	}

	public void setInformacaoSeguro(List<InformacaoSeguro> informacaoSeguro) {
		this.informacaoSeguro = informacaoSeguro;
	}
	
	public InformacaoResponsavelTecnicoSEFAZ getInformacaoResponsavelTecnicoSEFAZ() {
		return informacaoResponsavelTecnicoSEFAZ;
	}

	public void setInformacaoResponsavelTecnicoSEFAZ(InformacaoResponsavelTecnicoSEFAZ informacaoResponsavelTecnicoSEFAZ) {
		this.informacaoResponsavelTecnicoSEFAZ = informacaoResponsavelTecnicoSEFAZ;
	}

	public ProdutoPredominanteMDFE getProdutoPredominanteMDFE() {
		return produtoPredominanteMDFE;
	}

	public void setProdutoPredominanteMDFE(ProdutoPredominanteMDFE produtoPredominanteMDFE) {
		this.produtoPredominanteMDFE = produtoPredominanteMDFE;
	}
	
	/**
	 * Returns false when the identification block or its issuer type is missing. Otherwise it
	 * passes two values to TipoEmitenteManifesto.isCargaLotacao, which makes the decision: whether
	 * a carrier type is set, and the fiscal document count.
	 */
	public boolean isCargaLotacao() {
		if(Objects.nonNull(this.identificacaoMDFE) && Objects.nonNull(this.identificacaoMDFE.getTipoEmitente())) {
			TipoEmitenteManifesto tipoEmitente = this.identificacaoMDFE.getTipoEmitente();
			boolean comTransportador = Objects.nonNull(this.identificacaoMDFE.getTipoTransportador());
			
			return tipoEmitente.isCargaLotacao(comTransportador, contarDocumentosFiscais());
		}
		return false;
	}

	
	/**
	 * Adds up the CT-e, NF-e and nota fiscal lists of each unloading municipality. For example,
	 * municipalities holding 2+1+0 and 0+0+3 documents give 6. Before stream is called, the guard
	 * returns 0 when the document block is absent or Util.listNullOrEmpty flags its municipality
	 * list.
	 */
	private int contarDocumentosFiscais() {
		if (Objects.nonNull(this.informacoesDocumentosFiscaisMDFE)
			&& !Util.listNullOrEmpty(this.informacoesDocumentosFiscaisMDFE.getMunicipiosDescarga())) {
			return this.informacoesDocumentosFiscaisMDFE.getMunicipiosDescarga()
							.stream()
							.mapToInt(municipio -> tamanho(municipio.getCtes()) + tamanho(municipio.getNfes()) + tamanho(municipio.getNotasFiscais()))
							.sum();
		}
		return 0;
	}
	
	/**
	 * Counts a list flagged by Util.listNullOrEmpty as zero, so a missing list in one municipality
	 * does not stop the sum.
	 */
	private int tamanho(List<?> list) {
		return Util.listNullOrEmpty(list) ? 0 : list.size();
	}
	
}
