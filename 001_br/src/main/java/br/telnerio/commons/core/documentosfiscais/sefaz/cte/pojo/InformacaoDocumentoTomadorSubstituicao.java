/*
 * Holds the refNF data as eight String fields bound by @XStreamAlias, so every value, amounts and
 * dates included, is written exactly as the caller formats it.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * refNF of the service taker of a substitute CT-e: the paper document it issued.
 */
public class InformacaoDocumentoTomadorSubstituicao {

	/**
	 * CNPJ and CPF are both present; the class does not enforce that only one is filled.
	 */
	@XStreamAlias("CNPJ")
	private String cnpj;

	@XStreamAlias("CPF")
	private String cpf;

	@XStreamAlias("mod")
	private String modelo;

	@XStreamAlias("serie")
	private String serie;

	@XStreamAlias("subserie")
	private String subserie;

	@XStreamAlias("nro")
	private String numero;

	/**
	 * The amount is a String rather than a BigDecimal, so its decimal separator and scale come
	 * from the caller.
	 */
	@XStreamAlias("valor")
	private String valor;

	/**
	 * The issue date is plain text with no date converter, unlike the LocalDateTime fields of
	 * IdentificacaoCTe.
	 */
	@XStreamAlias("dEmi")
	private String dataEmissao;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public String getModelo() {
		return modelo;
	}

	public void setModelo(String modelo) {
		this.modelo = modelo;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	public String getSubserie() {
		return subserie;
	}

	public void setSubserie(String subserie) {
		this.subserie = subserie;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}

	public String getDataEmissao() {
		return dataEmissao;
	}

	public void setDataEmissao(String dataEmissao) {
		this.dataEmissao = dataEmissao;
	}
}
