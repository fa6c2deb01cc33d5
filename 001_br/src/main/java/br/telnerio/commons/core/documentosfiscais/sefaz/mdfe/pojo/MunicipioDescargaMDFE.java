/*
 * Describes one unloading municipality: its code and name, followed by three implicit lists of
 * linked documents, infCTe, infNFe and infNF. Each item is written as a repeated element, with the
 * groups in that order.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

@SuppressWarnings("unused")
public class MunicipioDescargaMDFE {

	@XStreamAlias("cMunDescarga")
	private Long codigo;

	@XStreamAlias("xMunDescarga")
	private String descricao;

	@XStreamImplicit(itemFieldName = "infCTe")
	private List<CteMDFE> ctes;

	@XStreamImplicit(itemFieldName = "infNFe")
	private List<NfeMDFE> nfes;

	@XStreamImplicit(itemFieldName = "infNF")
	private List<NotaFiscalMDFE> notasFiscais;

	public MunicipioDescargaMDFE() {
	}

	/**
	 * Stores the three lists as given without copying, so later changes to a caller's list appear
	 * in this object, and a null list leaves its element group out of the XML.
	 */
	public MunicipioDescargaMDFE(Long codigo, String descricao, List<CteMDFE> ctes, List<NfeMDFE> nfes,
			List<NotaFiscalMDFE> notasFiscais) {
		super();
		this.codigo = codigo;
		this.descricao = descricao;
		this.ctes = ctes;
		this.nfes = nfes;
		this.notasFiscais = notasFiscais;
	}

	public Long getCodigo() {
		return codigo;
	}

	public void setCodigo(Long codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public List<CteMDFE> getCtes() {
		return ctes;
	}

	public void setCtes(List<CteMDFE> ctes) {
		this.ctes = ctes;
	}

	public List<NfeMDFE> getNfes() {
		return nfes;
	}

	public void setNfes(List<NfeMDFE> nfes) {
		this.nfes = nfes;
	}

	public List<NotaFiscalMDFE> getNotasFiscais() {
		return notasFiscais;
	}

	public void setNotasFiscais(List<NotaFiscalMDFE> notasFiscais) {
		this.notasFiscais = notasFiscais;
	}

}
