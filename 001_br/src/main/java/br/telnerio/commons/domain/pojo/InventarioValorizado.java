/*
 * Carries one stock line for an inventory valuation: a quantity, a unit cost and the valued
 * product, plus stock location, owner, possession, variation and several cost figures, each held
 * both as current and as at a date. Quantity and unit cost never read as null, because their
 * getters replace null with zero, so getCustoTotal can multiply them without checks. The ICMS and
 * PIS/COFINS keys are read from the valued product, so that product must be set before they are
 * asked for. The other cost fields are plain holders and read null until set.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.sped.fiscal.PosseItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class InventarioValorizado extends AbstractPojoSimplificado {

	private BigDecimal quantidade;
	private BigDecimal custoUnitario;

	private ProdutoValorizado produtoValorizado;
	
	private Long idLocalEstoque;
	private Entidade entidade;

	private PosseItem posse;
	private int variacao;

	private BigDecimal custoAtual;
	private BigDecimal custoMedioAtual;
	private BigDecimal custoNaData;
	private BigDecimal custoMedioNaData;
	
	private BigDecimal custoAquisicaoAtual;
	private BigDecimal custoAquisicaoNaData;

	/**
	 * A null quantity is replaced by BigDecimal.ZERO and kept, so reads after setQuantidade(null)
	 * also yield zero rather than null.
	 */
	public BigDecimal getQuantidade() {
		if(quantidade == null) {
			quantidade = BigDecimal.ZERO;
		}
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getCustoUnitario() {
		if(custoUnitario == null) {
			custoUnitario = BigDecimal.ZERO;
		}
		return custoUnitario;
	}

	public void setCustoUnitario(BigDecimal custoUnitario) {
		this.custoUnitario = custoUnitario ;
	}

	public ProdutoValorizado getProdutoValorizado() {
		return produtoValorizado;
	}

	public void setProdutoValorizado(ProdutoValorizado produtoValorizado) {
		this.produtoValorizado = produtoValorizado;
	}

	/**
	 * Multiplies unit cost by quantity and rounds to two places with HALF_EVEN: a product of 3.335
	 * becomes 3.34 and 0.125 becomes 0.12. Unset quantity or cost counts as zero, giving 0.00.
	 */
	public BigDecimal getCustoTotal() {
		return this.getCustoUnitario()
				.multiply(getQuantidade())
				.setScale(2, RoundingMode.HALF_EVEN);
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public Entidade getEntidade() {
		return entidade;
	}

	public void setEntidade(Entidade entidade) {
		this.entidade = entidade;
	}
	
	/**
	 * Delegates to the valued product, so it throws NullPointerException if setProdutoValorizado
	 * was never called; getChavePisCofins below has the same precondition.
	 */
	public String getChaveIcms(){
		return this.getProdutoValorizado().getChaveIcms();
	}
	
	public String getChavePisCofins(){
		return this.getProdutoValorizado().getChavePisCofins();
	}
	
	public PosseItem getPosse() {
		return posse;
	}
	
	public void setPosse(PosseItem posse) {
		this.posse = posse;
	}

	public int getVariacao() {
		return variacao;
	}

	public void setVariacao(int variacao) {
		this.variacao = variacao;
	}

	public BigDecimal getCustoAtual() {
		return custoAtual;
	}

	public void setCustoAtual(BigDecimal custoAtual) {
		this.custoAtual = custoAtual;
	}

	public BigDecimal getCustoMedioAtual() {
		return custoMedioAtual;
	}

	public void setCustoMedioAtual(BigDecimal custoMedioAtual) {
		this.custoMedioAtual = custoMedioAtual;
	}

	public BigDecimal getCustoMedioNaData() {
		return custoMedioNaData;
	}

	public void setCustoMedioNaData(BigDecimal custoMedioNaData) {
		this.custoMedioNaData = custoMedioNaData;
	}

	public BigDecimal getCustoNaData() {
		return custoNaData;
	}

	public void setCustoNaData(BigDecimal custoNaData) {
		this.custoNaData = custoNaData;
	}
	
	public BigDecimal getCustoAquisicaoAtual() {
		return custoAquisicaoAtual;
	}
	
	public void setCustoAquisicaoAtual(BigDecimal custoAquisicaoAtual) {
		this.custoAquisicaoAtual = custoAquisicaoAtual;
	}
	
	public BigDecimal getCustoAquisicaoNaData() {
		return custoAquisicaoNaData;
	}
	
	public void setCustoAquisicaoNaData(BigDecimal custoAquisicaoNaData) {
		this.custoAquisicaoNaData = custoAquisicaoNaData;
	}
}
