/*
 * Serializable holder for one breakdown entry under a D200 PIS/Cofins line, pairing codes and ids
 * with three amounts. The constructor sets starting amounts, and the soma methods then add to
 * them. The codes and ids can be changed through setters, while the amounts can only grow or
 * shrink through addition.
 */
package br.telnerio.commons.sped.contribuicoes.blocod;

import java.io.Serializable;
import java.math.BigDecimal;

public class RegistroD200Apuracao implements Serializable {

	private String codigoContribuicaoSocialApurada;
	private Long idContribuicaoSocialApurada;
	private String codigoReceitaSemContribuicao;
	private Long idReceitaSemContribuicao;
	/**
	 * These ZERO initializers are always overwritten by the constructor, which is the only
	 * constructor.
	 */
	private BigDecimal baseCalculo = BigDecimal.ZERO;
	private BigDecimal valorItem = BigDecimal.ZERO;
	private BigDecimal valorImposto = BigDecimal.ZERO;

	/**
	 * The amounts given here become the starting values of the running sums. A null amount is
	 * stored as is, and the matching soma method then throws NullPointerException from
	 * BigDecimal.add.
	 */
	public RegistroD200Apuracao(String codigoContribuicaoSocialApurada, Long idContribuicaoSocialApurada,
			String codigoReceitaSemContribuicao, Long idReceitaSemContribuicao, BigDecimal baseCalculo,
			BigDecimal valorItem, BigDecimal valorImposto) {
		super();
		this.codigoContribuicaoSocialApurada = codigoContribuicaoSocialApurada;
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
		this.baseCalculo = baseCalculo;
		this.valorItem = valorItem;
		this.valorImposto = valorImposto;
	}

	public String getCodigoContribuicaoSocialApurada() {
		return codigoContribuicaoSocialApurada;
	}

	public void setCodigoContribuicaoSocialApurada(String codigoContribuicaoSocialApurada) {
		this.codigoContribuicaoSocialApurada = codigoContribuicaoSocialApurada;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public String getCodigoReceitaSemContribuicao() {
		return codigoReceitaSemContribuicao;
	}

	public void setCodigoReceitaSemContribuicao(String codigoReceitaSemContribuicao) {
		this.codigoReceitaSemContribuicao = codigoReceitaSemContribuicao;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public BigDecimal getBaseCalculo() {
		return baseCalculo;
	}

	/**
	 * Adds to the current base: starting at 10.00, somaBaseCalculo(5.25) leaves 15.25. A negative
	 * argument lowers the sum.
	 */
	public void somaBaseCalculo(BigDecimal baseCalculo) {
		this.baseCalculo = this.baseCalculo.add(baseCalculo);
	}

	public BigDecimal getValorItem() {
		return valorItem;
	}

	/**
	 * Adds to the current item value in the same way as somaBaseCalculo.
	 */
	public void somaValorItem(BigDecimal valorItem) {
		this.valorItem = this.valorItem.add(valorItem);
	}

	public BigDecimal getValorImposto() {
		return valorImposto;
	}

	/**
	 * Adds to the current tax value; there is no setter, so the constructor value can be changed
	 * only through additions.
	 */
	public void somaValorImposto(BigDecimal valorImposto) {
		this.valorImposto = this.valorImposto.add(valorImposto);
	}

}
