/*
 * Holds one product line of a promotion. The persisted fields cover price and discount terms
 * (value, percentage, minimum value, quantity, quota, buy-N and pay-N quantities, gift flag) and
 * costing figures (promotion price, cost, margin, CMV, markdown, markup, break-even, acquisition
 * cost). BDTransient fields carry working data: decimal places, display names, current value,
 * variation and packaging lists, a reference to an original copy, the family, and a cresce vendas
 * grade. Through PromocaoDetalhe and ItemWeb it exposes getCodigoDetalhe as the product code and
 * getNome as the product name.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PromocaoProduto extends AbstractPojo
		implements PromocaoDetalhe, ItemWeb {
	
	public static final long serialVersionUID = -8763549238904235493L;
	
	private Long id;
	private Long idPromocao;
	private Long idProduto;
	private String codigo;
	private String produto;
	private BigDecimal valor;
	private BigDecimal percentual;
	private BigDecimal valorMinimo;
	private BigDecimal quantidade;
	private BigDecimal quota;
	private BigDecimal quantidadeCompreN;
	private BigDecimal quantidadePagueN;
	/**
	 * Primitive int, so it defaults to 0 and is never null.
	 */
	private int brinde;
	
	private BigDecimal valorPromocao;
	private BigDecimal custo;
	private BigDecimal percentualMargem;
	private BigDecimal cmv;
	private BigDecimal percentualMarkdown;
	private BigDecimal percentualMarkup;
	
	private BigDecimal pontoEquilibrio;
	private BigDecimal custoAquisicao;
	
	/**
	 * Boxed and null until set. Callers that use it as a scale must check for null first.
	 */
	@BDTransient
	private Integer casasDecimaisPreco;
	@BDTransient
	private Integer casasDecimaisCusto;
	@BDTransient
	private String nomeproduto;
	@BDTransient
	private String codigoproduto;
	@BDTransient
	private BigDecimal valorAtual;	
	/**
	 * Null by default, unlike embalagens. addVariacao therefore throws NullPointerException until
	 * setVariacoes supplies a list.
	 */
	@BDTransient
	private List<PromocaoVariacao> variacoes;
	/**
	 * Starts as an empty ArrayList, so callers can add to it without a null check.
	 * setEmbalagens(null) takes that guarantee away.
	 */
	@BDTransient
	private List<PromocaoEmbalagem> embalagens = new ArrayList<>();
	/**
	 * Stored as given. It points to another instance, so changes made through either reference
	 * affect the same object.
	 */
	@BDTransient
	private PromocaoProduto promocaoProdutoOriginal;
	@BDTransient
	private Long idFamilia;
	@BDTransient
	private String nomeFamilia;

	// grade preço cresce vendas - inicio
	@BDTransient
	private BigDecimal precoCresceVendas = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal percentualCresceVendas = BigDecimal.ZERO;
	@BDTransient
	private BigDecimal quotaCresceVendas = BigDecimal.ZERO;
	@BDTransient
	private boolean copiarCresceVendas;
	// grade preço cresce vendas - fim

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getCodigo() {
		return codigo;
	}

	/**
	 * Marked Deprecated, so callers get a compiler warning. The field still backs getCodigo.
	 */
	@Deprecated
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getProduto() {
		return produto;
	}

	public void setProduto(String produto) {
		this.produto = produto;
	}

	@Override
	public Long getIdPromocao() {
		return idPromocao;
	}

	public void setIdPromocao(Long idPromocao) {
		this.idPromocao = idPromocao;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	@Override
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	@Override
	public BigDecimal getPercentual() {
		return percentual;
	}

	public void setPercentual(BigDecimal percentual) {
		this.percentual = percentual;
	}

	public List<PromocaoVariacao> getVariacoes() {
		return variacoes;
	}

	public void setVariacoes(List<PromocaoVariacao> variacoes) {
		this.variacoes = variacoes;
	}
	
	/**
	 * Appends to the current variacoes list without creating it. Call setVariacoes first.
	 */
	public void addVariacao(PromocaoVariacao variacao) {
		this.getVariacoes().add(variacao);
	}

	public BigDecimal getValorMinimo() {
		return valorMinimo;
	}

	public void setValorMinimo(BigDecimal valorMinimo) {
		this.valorMinimo = valorMinimo;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public int getBrinde() {
		return brinde;
	}

	public void setBrinde(int brinde) {
		this.brinde = brinde;
	}

	@Override
	public BigDecimal getQuota() {
		return quota;
	}

	public void setQuota(BigDecimal quota) {
		this.quota = quota;
	}

	/**
	 * Returns produto, not codigo, so PromocaoDetalhe callers see the product code string.
	 */
	@Override
	public String getCodigoDetalhe() {
		return getProduto();
	}
	
	public String getNomeproduto() {
		return nomeproduto;
	}

	public void setNomeproduto(String nomeproduto) {
		this.nomeproduto = nomeproduto;
	}

	public BigDecimal getValorAtual() {
		return valorAtual;
	}
	
	public void setValorAtual(BigDecimal valorAtual) {
		this.valorAtual = valorAtual;
	}

	/**
	 * Turns a stored null into ZERO. Example: after setQuantidadeCompreN(null) the field is null
	 * but this returns 0, so arithmetic and compareTo calls on the result are safe.
	 */
	public BigDecimal getQuantidadeCompreN() {
		return quantidadeCompreN != null ? quantidadeCompreN : BigDecimal.ZERO;		
	}

	public void setQuantidadeCompreN(BigDecimal quantidadeCompreN) {
		this.quantidadeCompreN = quantidadeCompreN;
	}

	/**
	 * Same defaulting as getQuantidadeCompreN: a null field reads as ZERO.
	 */
	public BigDecimal getQuantidadePagueN() {
		return quantidadePagueN !=null ? quantidadePagueN : BigDecimal.ZERO;
	}

	public void setQuantidadePagueN(BigDecimal quantidadePagueN) {
		this.quantidadePagueN = quantidadePagueN;
	}

	public String getCodigoproduto() {
		return codigoproduto;
	}

	public void setCodigoproduto(String codigoproduto) {
		this.codigoproduto = codigoproduto;
	}

	public List<PromocaoEmbalagem> getEmbalagens() {
		return embalagens;
	}

	public void setEmbalagens(List<PromocaoEmbalagem> embalagens) {
		this.embalagens = embalagens;
	}

	/**
	 * Delegates to the BDTransient nomeproduto, so it is null until setNomeproduto is called.
	 */
	@Override
	public String getNome() {
		return getNomeproduto();
	}

	public PromocaoProduto getPromocaoProdutoOriginal() {
		return promocaoProdutoOriginal;
	}

	public void setPromocaoProdutoOriginal(PromocaoProduto promocaoProdutoOriginal) {
		this.promocaoProdutoOriginal = promocaoProdutoOriginal;
	}

	public Integer getCasasDecimaisPreco() {
		return casasDecimaisPreco;
	}

	public void setCasasDecimaisPreco(Integer casasDecimaisPreco) {
		this.casasDecimaisPreco = casasDecimaisPreco;
	}

	public Integer getCasasDecimaisCusto() {
		return casasDecimaisCusto;
	}

	public void setCasasDecimaisCusto(Integer casasDecimaisCusto) {
		this.casasDecimaisCusto = casasDecimaisCusto;
	}

	public BigDecimal getValorPromocao() {
		return valorPromocao;
	}

	public void setValorPromocao(BigDecimal valorPromocao) {
		this.valorPromocao = valorPromocao;
	}

	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public BigDecimal getPercentualMargem() {
		return percentualMargem;
	}

	public void setPercentualMargem(BigDecimal percentualMargem) {
		this.percentualMargem = percentualMargem;
	}

	public BigDecimal getCmv() {
		return cmv;
	}

	public void setCmv(BigDecimal cmv) {
		this.cmv = cmv;
	}

	public BigDecimal getPercentualMarkdown() {
		return percentualMarkdown;
	}

	public void setPercentualMarkdown(BigDecimal percentualMarkdown) {
		this.percentualMarkdown = percentualMarkdown;
	}

	public BigDecimal getPercentualMarkup() {
		return percentualMarkup;
	}

	public void setPercentualMarkup(BigDecimal percentualMarkup) {
		this.percentualMarkup = percentualMarkup;
	}

	public Long getIdFamilia() {
		return idFamilia;
	}

	public void setIdFamilia(Long idFamilia) {
		this.idFamilia = idFamilia;
	}

	public String getNomeFamilia() {
		return nomeFamilia;
	}
	
	public void setNomeFamilia(String nomeFamilia) {
		this.nomeFamilia = nomeFamilia;
	}
	
	public BigDecimal getPontoEquilibrio() {
		return pontoEquilibrio;
	}

	public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
		this.pontoEquilibrio = pontoEquilibrio;
	}

	public BigDecimal getCustoAquisicao() {
		return custoAquisicao;
	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}
	
	/**
	 * No null defaulting here. The field starts at ZERO, but if the setter is given null, this
	 * getter returns null.
	 */
	public BigDecimal getPrecoCresceVendas() {
		return precoCresceVendas;
	}

	public void setPrecoCresceVendas(BigDecimal precoCresceVendas) {
		this.precoCresceVendas = precoCresceVendas;
	}

	public BigDecimal getPercentualCresceVendas() {
		return percentualCresceVendas;
	}

	public void setPercentualCresceVendas(BigDecimal percentualCresceVendas) {
		this.percentualCresceVendas = percentualCresceVendas;
	}

	public BigDecimal getQuotaCresceVendas() {
		return quotaCresceVendas;
	}

	public void setQuotaCresceVendas(BigDecimal quotaCresceVendas) {
		this.quotaCresceVendas = quotaCresceVendas;
	}

	public boolean isCopiarCresceVendas() {
		return copiarCresceVendas;
	}

	public void setCopiarCresceVendas(boolean copiarCresceVendas) {
		this.copiarCresceVendas = copiarCresceVendas;
	}

}
