/*
 * Holds one product's line in a stock closing: the quantity, three pairs of cost figures, the
 * variation and stock location it refers to, and a hash string, linked to its closing by
 * idFechamentoEstoque. The fields marked @BDTransient are kept apart from the rest. They carry
 * product, location and display data plus a chosen cost and total, which nothing here computes, so
 * callers must set them. Every accessor only reads or writes its own field.
 */
package br.telnerio.commons.domain.pojo.estoque;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.TipoLocalEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.sped.fiscal.PosseItem;

import java.math.BigDecimal;

@Audit(isBuscarIdBanco = false, isGravarAuditoria =  false)
public class FechamentoEstoqueProduto extends AbstractPojo {
	
	/**
	 * Backs the getId/setId overrides of AbstractPojo, so code that works through the base type
	 * reads and writes this field.
	 */
	private Long id;
	
	private Long idFechamentoEstoque;
	private Long idProduto;
	/**
	 * Like every BigDecimal field here, this starts as null until its setter runs, so callers
	 * doing arithmetic on it must check first.
	 */
	private BigDecimal quantidade;
	/**
	 * Costs come in pairs: an Atual value and a NaData value of the same measure, for plain,
	 * average and acquisition cost. That gives six fields, each set on its own with no link
	 * between them in this class.
	 */
	private BigDecimal custoAtual;
	private BigDecimal custoNaData;
	private BigDecimal custoMedioAtual;
	private BigDecimal custoMedioNaData;
	private BigDecimal custoAquisicaoAtual;
	private BigDecimal custoAquisicaoNaData;
	/**
	 * This is a primitive int, so it reads 0 when never set rather than null; the same holds for
	 * variacao and casasDecimaisUnidade.
	 */
	private int casasDecimais;
	private int variacao;
	private Long idLocalEstoque;
	private String hash;
	
	@BDTransient
	private String codigoProduto;
	
	@BDTransient
	private String descricaoProduto;
	
	@BDTransient
	private String descricaoVariacao;
	
	@BDTransient
	private String descricaoLocalEstoque;
	
	@BDTransient
	private TipoLocalEstoque tipoLocalEstoque;
	
	@BDTransient
	private PosseItem posseItem;
	
	@BDTransient
	private boolean hashValido;
		
	/**
	 * This is distinct from casasDecimais: the two are set separately, and neither is derived from
	 * the other here.
	 */
	@BDTransient
	private int casasDecimaisUnidade;
	
	@BDTransient
	private TipoProduto tipoProduto;
	
	@BDTransient
	private BigDecimal custoEscolhido;
	
	@BDTransient
	private BigDecimal totalEscolhido;
	
	@Override
	public Long getId() {
		return id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}
	
	public Long getIdFechamentoEstoque() {
		return idFechamentoEstoque;
	}
	
	public void setIdFechamentoEstoque(Long idFechamentoEstoque) {
		this.idFechamentoEstoque = idFechamentoEstoque;
	}
	
	public Long getIdProduto() {
		return idProduto;
	}
	
	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}
	
	public BigDecimal getQuantidade() {
		return quantidade;
	}
	
	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
	
	public BigDecimal getCustoAtual() {
		return custoAtual;
	}
	
	public void setCustoAtual(BigDecimal custoAtual) {
		this.custoAtual = custoAtual;
	}
	
	public BigDecimal getCustoNaData() {
		return custoNaData;
	}
	
	public void setCustoNaData(BigDecimal custoNaData) {
		this.custoNaData = custoNaData;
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
	
	public int getVariacao() {
		return variacao;
	}
	
	public void setVariacao(int variacao) {
		this.variacao = variacao;
	}
	
	public int getCasasDecimais() {
		return casasDecimais;
	}
	
	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}
	
	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}
	
	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}
		
	public String getCodigoProduto() {
		return codigoProduto;
	}
	
	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}
	
	public String getDescricaoProduto() {
		return descricaoProduto;
	}
	
	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}
	
	public String getDescricaoVariacao() {
		return descricaoVariacao;
	}
	
	public void setDescricaoVariacao(String descricaoVariacao) {
		this.descricaoVariacao = descricaoVariacao;
	}
	
	public String getDescricaoLocalEstoque() {
		return descricaoLocalEstoque;
	}
	
	public void setDescricaoLocalEstoque(String descricaoLocalEstoque) {
		this.descricaoLocalEstoque = descricaoLocalEstoque;
	}
	
	public TipoLocalEstoque getTipoLocalEstoque() {
		return tipoLocalEstoque;
	}
	
	public void setTipoLocalEstoque(TipoLocalEstoque tipoLocalEstoque) {
		this.tipoLocalEstoque = tipoLocalEstoque;
	}
	
	public PosseItem getPosseItem() {
		return posseItem;
	}
	
	public void setPosseItem(PosseItem posseItem) {
		this.posseItem = posseItem;
	}
	
	public String getHash() {
		return hash;
	}
	
	public void setHash(String hash) {
		this.hash = hash;
	}
	
	public boolean isHashValido() {
		return hashValido;
	}
	
	public void setHashValido(boolean hashValido) {
		this.hashValido = hashValido;
	}
	
	public BigDecimal getCustoEscolhido() {
		return custoEscolhido;
	}
	
	public void setCustoEscolhido(BigDecimal custoEscolhido) {
		this.custoEscolhido = custoEscolhido;
	}
	
	public BigDecimal getTotalEscolhido() {
		return totalEscolhido;
	}
	
	public void setTotalEscolhido(BigDecimal totalEscolhido) {
		this.totalEscolhido = totalEscolhido;
	}
	
	public int getCasasDecimaisUnidade() {
		return casasDecimaisUnidade;
	}
	
	public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
		this.casasDecimaisUnidade = casasDecimaisUnidade;
	}
	
	public TipoProduto getTipoProduto() {
		return tipoProduto;
	}
	
	public void setTipoProduto(TipoProduto tipoProduto) {
		this.tipoProduto = tipoProduto;
	}
}
