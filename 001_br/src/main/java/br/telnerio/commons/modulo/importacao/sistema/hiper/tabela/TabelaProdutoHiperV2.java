/*
 * Product row holder with the same twenty-three fields, names and types as TabelaProdutoHiperV1,
 * each with a bare getter and setter. Values are held exactly as set, nulls included. No field is
 * computed from another, so prices, margin and tax rates stay mutually unchecked. Code that
 * handles both classes must copy each field itself, since neither class extends the other.
 */
package br.telnerio.commons.modulo.importacao.sistema.hiper.tabela;

import java.math.BigDecimal;
public class TabelaProdutoHiperV2 {

	/**
	 * The code is a String, so alphanumeric codes and leading zeros survive.
	 */
	private String codigo;
	private String descricao;
	/**
	 * Integer rather than boolean, so null or any number is accepted. Turning it into a yes or no
	 * is left to the caller.
	 */
	private Integer ativo;
	/**
	 * cest, ncm and ean as text keep their leading zeros and any formatting.
	 */
	private String cest;
	private String ncm;
	private String ean;
	/**
	 * precoVenda and precoCusto are BigDecimal with no sign or ordering check.
	 */
	private BigDecimal precoVenda;
	private BigDecimal precoCusto;
	private String unidade;
	/**
	 * tributacaoIcms and cstIcms are independent texts held side by side.
	 */
	private String tributacaoIcms;
	private String cstIcms;
	/**
	 * The ICMS rate is stored without a range or scale check.
	 */
	private BigDecimal aliquotaIcms;
	/**
	 * pesavel is an Integer with the same null-and-any-value behavior as ativo.
	 */
	private Integer pesavel;
	/**
	 * grupo holds text only, with no link to any group record.
	 */
	private String grupo;
	/**
	 * lucro is never recomputed from the prices, so it can disagree with them.
	 */
	private BigDecimal lucro;
	/**
	 * origem accepts any Integer, or null.
	 */
	private Integer origem;
	/**
	 * Exit-side IPI percentage only, with no entry-side field.
	 */
	private BigDecimal percentualIpiSaida;
	/**
	 * Entry fields: one CST, named for PIS, then the PIS and COFINS rates. There is no COFINS CST
	 * field.
	 */
	private String cstPisEntrada;
	private BigDecimal aliquotaPisEntrada;
	private BigDecimal aliquotaCofinsEntrada;
	/**
	 * Exit fields repeat the entry layout: one CST, then the PIS and COFINS rates.
	 */
	private String cstPisSaida;
	private BigDecimal aliquotaPisSaida;
	private BigDecimal aliquotaCofinsSaida;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public Integer getAtivo() {
		return ativo;
	}

	public void setAtivo(Integer ativo) {
		this.ativo = ativo;
	}

	public String getCest() {
		return cest;
	}

	public void setCest(String cest) {
		this.cest = cest;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getEan() {
		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

	public BigDecimal getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(BigDecimal precoVenda) {
		this.precoVenda = precoVenda;
	}

	public BigDecimal getPrecoCusto() {
		return precoCusto;
	}

	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public String getTributacaoIcms() {
		return tributacaoIcms;
	}

	public void setTributacaoIcms(String tributacaoIcms) {
		this.tributacaoIcms = tributacaoIcms;
	}

	public String getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(String cstIcms) {
		this.cstIcms = cstIcms;
	}

	public BigDecimal getAliquotaIcms() {
		return aliquotaIcms;
	}

	public void setAliquotaIcms(BigDecimal aliquotaIcms) {
		this.aliquotaIcms = aliquotaIcms;
	}

	public Integer getPesavel() {
		return pesavel;
	}

	public void setPesavel(Integer pesavel) {
		this.pesavel = pesavel;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public BigDecimal getLucro() {
		return lucro;
	}

	public void setLucro(BigDecimal lucro) {
		this.lucro = lucro;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public BigDecimal getPercentualIpiSaida() {
		return percentualIpiSaida;
	}

	public void setPercentualIpiSaida(BigDecimal percentualIpiSaida) {
		this.percentualIpiSaida = percentualIpiSaida;
	}

	public String getCstPisEntrada() {
		return cstPisEntrada;
	}

	public void setCstPisEntrada(String cstPisEntrada) {
		this.cstPisEntrada = cstPisEntrada;
	}

	public BigDecimal getAliquotaPisEntrada() {
		return aliquotaPisEntrada;
	}

	public void setAliquotaPisEntrada(BigDecimal aliquotaPisEntrada) {
		this.aliquotaPisEntrada = aliquotaPisEntrada;
	}

	public BigDecimal getAliquotaCofinsEntrada() {
		return aliquotaCofinsEntrada;
	}

	public void setAliquotaCofinsEntrada(BigDecimal aliquotaCofinsEntrada) {
		this.aliquotaCofinsEntrada = aliquotaCofinsEntrada;
	}

	public String getCstPisSaida() {
		return cstPisSaida;
	}

	public void setCstPisSaida(String cstPisSaida) {
		this.cstPisSaida = cstPisSaida;
	}

	public BigDecimal getAliquotaPisSaida() {
		return aliquotaPisSaida;
	}

	public void setAliquotaPisSaida(BigDecimal aliquotaPisSaida) {
		this.aliquotaPisSaida = aliquotaPisSaida;
	}

	public BigDecimal getAliquotaCofinsSaida() {
		return aliquotaCofinsSaida;
	}

	public void setAliquotaCofinsSaida(BigDecimal aliquotaCofinsSaida) {
		this.aliquotaCofinsSaida = aliquotaCofinsSaida;
	}
}
