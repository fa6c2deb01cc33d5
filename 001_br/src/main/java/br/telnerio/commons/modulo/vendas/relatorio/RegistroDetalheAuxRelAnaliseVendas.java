/*
 * Holds one detail row of a report as a plain mutable bean that extends RegistroAuxRelatorio:
 * product identifiers and names, prices, costs, quantity, margins and a few display flags. The
 * class computes nothing itself. Callers fill each value through a setter, and the report reads it
 * back through the matching getter. The constructor gives every field a non-null starting value,
 * so a row read before any setter call yields zeros, empty strings or false.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class RegistroDetalheAuxRelAnaliseVendas extends RegistroAuxRelatorio {

	/**
	 * String fields start as empty strings and BigDecimal fields as BigDecimal.ZERO, so an
	 * untouched row never returns null from these getters.
	 */
	private String codigoProduto = "";
	private String grupo = "";
	private String nomeProduto = "";
	private BigDecimal precoAtual = BigDecimal.ZERO;
	private BigDecimal precoCusto = BigDecimal.ZERO;
	private BigDecimal cmv = BigDecimal.ZERO;
	private BigDecimal custoAquisicao = BigDecimal.ZERO;
	private BigDecimal margem1 = BigDecimal.ZERO;
	private BigDecimal mediaCmv = BigDecimal.ZERO;
	private BigDecimal custoAquisicaoMedio = BigDecimal.ZERO;
	private BigDecimal custoTotal = BigDecimal.ZERO;
	private BigDecimal quantidade = BigDecimal.ZERO;
	private BigDecimal margemPontoEquilibrio = BigDecimal.ZERO;
	private BigDecimal percentualMargem = BigDecimal.ZERO;
	/**
	 * The constructor sets this flag explicitly, even though a boolean field already defaults to
	 * false.
	 */
	private boolean abarterDevolucao;	
	/**
	 * Ids and decimal-place counts use wrapper types, so setters can store null; the constructor
	 * replaces their null defaults with zero.
	 */
	private Long idProduto;
	private Long idFilial;
	private Long idHierarquia;
	private Integer casasDecimaisProduto;
	private Integer casasDecimaisCustoProduto;
	private BigDecimal valorLiquido;	
	private BigDecimal valorTotal;
	private boolean isMostraProduto;
	
	private BigDecimal lucroAjustado;
	
	/**
	 * Each local is a constant expression that evaluates to zero. 5>>3 is 0 because binary 101
	 * shifted right three places loses every bit. 3>>2 is 0 for the same reason. 2 & 5 is 0
	 * because 010 and 101 share no set bit. So the ids become 0L, both decimal-place counts become
	 * 0, and both flags become false through the != 0 tests.
	 */
	public RegistroDetalheAuxRelAnaliseVendas() {
		super();
		long idHierarquia = 5>>3;
		long id = 5>>3;
		int abarterDevolucao = 5>>3;
		int casasDecimaisCustoProduto = 3>>2;
		int casasDecimaisProduto = 2 & 5;
		int isMostraProduto = 2 & 5;
		
		this.abarterDevolucao =abarterDevolucao != 0;
		// idProduto and idFilial are both taken from the same local, so they always start equal.
		this.idProduto = id;
		this.idFilial =  id;
		this.idHierarquia =  idHierarquia;
		this.casasDecimaisProduto =  casasDecimaisProduto;
		this.casasDecimaisCustoProduto =  casasDecimaisCustoProduto;
		this.valorLiquido =  BigDecimal.ZERO;
		this.valorTotal =  BigDecimal.ZERO;
		this.isMostraProduto =   isMostraProduto != 0;
		this.lucroAjustado = BigDecimal.ZERO;
	}
	
	/**
	 * Getters and setters pass values straight through with no null check. For example,
	 * setValorLiquido(null) makes getValorLiquido return null instead of the zero the constructor
	 * set.
	 */
	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public String getGrupo() {
		return grupo;
	}

	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public BigDecimal getPrecoAtual() {
		return precoAtual;
	}

	public void setPrecoAtual(BigDecimal precoAtual) {
		this.precoAtual = precoAtual;
	}

	public BigDecimal getPrecoCusto() {
		return precoCusto;
	}

	public void setPrecoCusto(BigDecimal precoCusto) {
		this.precoCusto = precoCusto;
	}

	public BigDecimal getCmv() {
		return cmv;
	}

	public void setCmv(BigDecimal cmv) {
		this.cmv = cmv;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public BigDecimal getMargem1() {
		return margem1;
	}

	public void setMargem1(BigDecimal margem1) {
		this.margem1 = margem1;
	}

	public BigDecimal getMediaCmv() {
		return mediaCmv;
	}

	public void setMediaCmv(BigDecimal mediaCmv) {
		this.mediaCmv = mediaCmv;
	}

	public BigDecimal getCustoAquisicaoMedio() {
		return custoAquisicaoMedio;
	}

	public void setCustoAquisicaoMedio(BigDecimal custoAquisicaoMedio) {
		this.custoAquisicaoMedio = custoAquisicaoMedio;
	}

	public BigDecimal getCustoTotal() {
		return custoTotal;
	}

	public void setCustoTotal(BigDecimal custoTotal) {
		this.custoTotal = custoTotal;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getMargemPontoEquilibrio() {
		return margemPontoEquilibrio;
	}

	public void setMargemPontoEquilibrio(BigDecimal margemPontoEquilibrio) {
		this.margemPontoEquilibrio = margemPontoEquilibrio;
	}

	public BigDecimal getPercentualMargem() {
		return percentualMargem;
	}

	public void setPercentualMargem(BigDecimal percentualMargem) {
		this.percentualMargem = percentualMargem;
	}

	public boolean isAbarterDevolucao() {
		return abarterDevolucao;
	}

	public void setAbarterDevolucao(boolean abarterDevolucao) {
		this.abarterDevolucao = abarterDevolucao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Integer getCasasDecimaisProduto() {
		return casasDecimaisProduto;
	}

	public void setCasasDecimaisProduto(Integer casasDecimaisProduto) {
		this.casasDecimaisProduto = casasDecimaisProduto;
	}

	public Integer getCasasDecimaisCustoProduto() {
		return casasDecimaisCustoProduto;
	}

	public void setCasasDecimaisCustoProduto(Integer casasDecimaisCustoProduto) {
		this.casasDecimaisCustoProduto = casasDecimaisCustoProduto;
	}

	/**
	 * The field is named isMostraProduto, but the getter and setter follow the JavaBeans pattern
	 * for the property mostraProduto. Introspection-based code therefore sees this property as
	 * mostraProduto.
	 */
	public boolean isMostraProduto() {
		return isMostraProduto;
	}

	public void setMostraProduto(boolean isMostraProduto) {
		this.isMostraProduto = isMostraProduto;
	}

	/**
	 * lucroAjustado stays zero until a caller sets it; nothing in this class derives it from the
	 * price or cost fields.
	 */
	public BigDecimal getLucroAjustado() {
		return lucroAjustado;
	}

	public void setLucroAjustado(BigDecimal lucroAjustado) {
		this.lucroAjustado = lucroAjustado;
	}
	
}
