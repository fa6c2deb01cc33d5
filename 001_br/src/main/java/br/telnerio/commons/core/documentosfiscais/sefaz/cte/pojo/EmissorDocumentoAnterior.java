package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

/**
 * Issuer of previous transport documents, with the identification groups of the documents it
 * issued.
 */
public class EmissorDocumentoAnterior {

	/**
	 * CNPJ and CPF are mapped to separate fields. Nothing in this class requires that only one of
	 * them is filled.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("CPF")
	private String cpf;

	@XStreamAlias("IE")
	private String inscricaoEstadual;

	@XStreamAlias("UF")
	private String uf;

	@XStreamAlias("xNome")
	private String nome;

	/**
	 * Each repeated idDocAnt element becomes one list entry, with no wrapper element. There is no
	 * add helper, so the list is replaced whole through the setter.
	 */
	@XStreamImplicit(itemFieldName = "idDocAnt")
	private List<InformacaoIdentificacaoDocumentoTransporteAnterior> identificacoes;

	/**
	 * @return the cnpj
	 */
	public String getCnpj() {
		return cnpj;
	}

	/**
	 * @param cnpj the cnpj to set
	 */
	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	/**
	 * @return the cpf
	 */
	public String getCpf() {
		return cpf;
	}

	/**
	 * @param cpf the cpf to set
	 */
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * @return the inscricaoEstadual
	 */
	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	/**
	 * @param inscricaoEstadual the inscricaoEstadual to set
	 */
	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	/**
	 * @return the uf
	 */
	public String getUf() {
		return uf;
	}

	/**
	 * @param uf the uf to set
	 */
	public void setUf(String uf) {
		this.uf = uf;
	}

	/**
	 * @return the nome
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome the nome to set
	 */
	public void setNome(String nome) {
		this.nome = nome;
	}

	/**
	 * @return the identificacoes
	 */
	public List<InformacaoIdentificacaoDocumentoTransporteAnterior> getIdentificacoes() {
		return identificacoes;
	}

	/**
	 * @param identificacoes the identificacoes to set
	 */
	public void setIdentificacoes(List<InformacaoIdentificacaoDocumentoTransporteAnterior> identificacoes) {
		this.identificacoes = identificacoes;
	}

}
