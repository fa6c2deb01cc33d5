/*
 * Holds one product's pricing snapshot for a branch, identified both by branch id and by branch
 * code. It keeps the cost, profit margin, price, decimal places for the price, and a
 * margin/markup/markdown percentage with its minimum and maximum. The constructor fills every
 * field except precoProduto, which stays null until setPrecoProduto is called. All other members
 * are plain getters and setters with no calculation or validation.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PrecoProdutoFuturo  extends AbstractPojoSimplificado {
	private Long idFilial;
	private String codigoFilial;
    private Long idProduto;
    /**
     * Primitive int, so unlike the other fields it can never be null; nothing here applies it to
     * preco, which keeps whatever scale it arrives with.
     */
    private int casasDecimaisPreco;
    private Long idCusto;
    /**
     * Percentage and value are stored independently; nothing keeps lucroMargem consistent with
     * percentualLucroMargem and preco when either is set later.
     */
    private BigDecimal percentualLucroMargem ;
    private BigDecimal lucroMargem;
    private BigDecimal custoMercadoriaVendida;
    private BigDecimal preco;
    private PrecoProduto precoProduto;
    /**
     * Current percentage with its bounds; the constructor stores all three as given without
     * checking that the current value lies between minimum and maximum.
     */
    private BigDecimal percentualMargemMarkupMarkdown;
    private BigDecimal percentualMargemMarkupMarkdownMinimo;
    private BigDecimal percentualMargemMarkupMarkdownMaximo;

	
	/**
	 * Several parameters are renamed on the way in: filial goes to codigoFilial, ultimoCusto to
	 * custoMercadoriaVendida and ultimaMargemMarkupMarkdown to percentualMargemMarkupMarkdown, so
	 * callers must pass the code, last cost and last percentage in those positions.
	 */
	public PrecoProdutoFuturo(Long idFilial, String filial, Long idProduto, int casasDecimaisPreco, Long idCusto,
			BigDecimal percentualLucroMargem, BigDecimal lucroMargem, BigDecimal ultimoCusto, BigDecimal preco,
			BigDecimal ultimaMargemMarkupMarkdown, BigDecimal percentualMargemMarkupMarkdownMinimo,
			BigDecimal percentualMargemMarkupMarkdownMaximo) {
		super();
		this.idFilial = idFilial;
		this.codigoFilial = filial;
		this.idProduto = idProduto;
		this.casasDecimaisPreco = casasDecimaisPreco;
		this.idCusto = idCusto;
		this.percentualLucroMargem = percentualLucroMargem;
		this.lucroMargem = lucroMargem;
		this.custoMercadoriaVendida = ultimoCusto;
		this.preco = preco;
		this.percentualMargemMarkupMarkdown = ultimaMargemMarkupMarkdown;
		this.percentualMargemMarkupMarkdownMinimo = percentualMargemMarkupMarkdownMinimo;
		this.percentualMargemMarkupMarkdownMaximo = percentualMargemMarkupMarkdownMaximo;
	}


	public Long getIdFilial() {
		return idFilial;
	}


	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}


	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public Long getIdProduto() {
		return idProduto;
	}


	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}


	public int getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}


	public void setCasasDecimaisPreco(int casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}


	public Long getIdCusto() {
		return idCusto;
	}


	public void setIdCusto(Long idCusto) {
		this.idCusto = idCusto;
	}


	public BigDecimal getPercentualLucroMargem() {
		return percentualLucroMargem;
	}


	public void setPercentualLucroMargem(BigDecimal percentualLucroMargem) {
		this.percentualLucroMargem = percentualLucroMargem;
	}


	public BigDecimal getLucroMargem() {
		return lucroMargem;
	}


	public void setLucroMargem(BigDecimal lucroMargem) {
		this.lucroMargem = lucroMargem;
	}


	public BigDecimal getCustoMercadoriaVendida() {
		return custoMercadoriaVendida;
	}


	public void setCustoMercadoriaVendida(BigDecimal custoMercadoriaVendida) {
		this.custoMercadoriaVendida = custoMercadoriaVendida;
	}


	public BigDecimal getPreco() {
		return preco;
	}


	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}


	public PrecoProduto getPrecoProduto() {
		return precoProduto;
	}


	public void setPrecoProduto(PrecoProduto precoProduto) {
		this.precoProduto = precoProduto;
	}

	public BigDecimal getPercentualMargemMarkupMarkdown() {
		return percentualMargemMarkupMarkdown;
	}


	public void setPercentualMargemMarkupMarkdown(BigDecimal percentualMargemMarkupMarkdown) {
		this.percentualMargemMarkupMarkdown = percentualMargemMarkupMarkdown;
	}


	/**
	 * Returns the bound as stored, which is null if the constructor received null.
	 */
	public BigDecimal getPercentualMargemMarkupMarkdownMinimo() {
		return percentualMargemMarkupMarkdownMinimo;
	}


	public void setPercentualMargemMarkupMarkdownMinimo(BigDecimal percentualMargemMarkupMarkdownMinimo) {
		this.percentualMargemMarkupMarkdownMinimo = percentualMargemMarkupMarkdownMinimo;
	}


	public BigDecimal getPercentualMargemMarkupMarkdownMaximo() {
		return percentualMargemMarkupMarkdownMaximo;
	}


	/**
	 * Setting a bound after construction does not re-check or adjust
	 * percentualMargemMarkupMarkdown.
	 */
	public void setPercentualMargemMarkupMarkdownMaximo(BigDecimal percentualMargemMarkupMarkdownMaximo) {
		this.percentualMargemMarkupMarkdownMaximo = percentualMargemMarkupMarkdownMaximo;
	}
}
