/*
 * Carries the header of a discount: the ids of the current account and holder, description, date
 * and registration timestamp, monthly discount and effective interest rates, average term, and the
 * gross, interest, discount and net amounts. It also holds a SituacaoDescontoFinanceiro value, a
 * document type id, processing flags, and the ids and timestamp of who registered it and who made
 * it effective. Only modoEfetivo and itens, the list of DescontoDocumentoFinanceiroItem, are
 * marked @BDTransient; the other fields have no annotation. No method computes or checks anything,
 * so whoever fills the object must keep valorBruto, juros, valorDesconto and valorLiquido
 * consistent with one another.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Extends AbstractPojo and overrides only its id accessors; all other members are plain getters
 * and setters.
 */
public class DescontoDocumentoFinanceiro extends AbstractPojo {
	public static final long serialVersionUID = 1L;

	private Long id;

	private Long idContaCorrente;
	
	private Long idPortador;
	
	private String descricao;
	
	/**
	 * data holds only a calendar date, while dataRegistro and dataEfetivacao are LocalDateTime
	 * values that also carry a time of day.
	 */
	private LocalDate data;
	
	private LocalDateTime dataRegistro;
	
	/**
	 * Rates, term and amounts are BigDecimal, and no scale or rounding is applied here, so each
	 * keeps whatever precision its setter received.
	 */
	private BigDecimal taxaDescontoMes;
	
	private BigDecimal taxaJurosEfetivoMes;
	
	private BigDecimal prazoMedio;
	
	private BigDecimal valorBruto;
	
	private BigDecimal juros;	
	
	private BigDecimal valorDesconto;
	
	private BigDecimal valorLiquido;
	
	private SituacaoDescontoFinanceiro situacao;
	
	private Long idTipoDocumentoFinanceiro;
	
	/**
	 * Primitive booleans start as false and cannot be null, unlike the Long, BigDecimal and date
	 * fields, which start as null until set.
	 */
	private boolean cartaoDebitoCredito;
	
	private boolean baixarDocumentosEfetivacao;
	
	/**
	 * A primitive int, so an unset value reads as 0, not null; it is a separate field from
	 * prazoMedio and nothing here adds the two together.
	 */
	private int diasAdicionaisPrazoMedio;
	
	private Long idEventoFinanceiro;
	
	/**
	 * idUsuarioRegistro pairs with dataRegistro, and idUsuarioEfetivo with dataEfetivacao; no
	 * setter keeps either pair in step.
	 */
	private Long idUsuarioRegistro;
	
	private Long idUsuarioEfetivo;
	
	private LocalDateTime dataEfetivacao;
	
	/**
	 * The explicit false matches the primitive default, so a new instance is never in modoEfetivo
	 * until setModoEfetivo(true) is called.
	 */
	@BDTransient
	private boolean modoEfetivo = false;	
	
	
	/**
	 * Stays null until setItens is called. getItens returns this same list object, so any change
	 * made through it changes this instance.
	 */
	@BDTransient
	private List<DescontoDocumentoFinanceiroItem> itens;


	@Override
	public Long getId() {
		return id;
	}


	/**
	 * Replaces AbstractPojo's id setter with one that writes this class's own field.
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}


	public Long getIdContaCorrente() {
		return idContaCorrente;
	}


	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}


	public Long getIdPortador() {
		return idPortador;
	}


	public void setIdPortador(Long idPortador) {
		this.idPortador = idPortador;
	}


	public String getDescricao() {
		return descricao;
	}


	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}


	public LocalDate getData() {
		return data;
	}


	public void setData(LocalDate data) {
		this.data = data;
	}


	public LocalDateTime getDataRegistro() {
		return dataRegistro;
	}


	public void setDataRegistro(LocalDateTime dataRegistro) {
		this.dataRegistro = dataRegistro;
	}


	public BigDecimal getTaxaDescontoMes() {
		return taxaDescontoMes;
	}


	public void setTaxaDescontoMes(BigDecimal taxaDescontoMes) {
		this.taxaDescontoMes = taxaDescontoMes;
	}


	public BigDecimal getPrazoMedio() {
		return prazoMedio;
	}


	public void setPrazoMedio(BigDecimal prazoMedio) {
		this.prazoMedio = prazoMedio;
	}


	public BigDecimal getValorBruto() {
		return valorBruto;
	}


	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}


	public BigDecimal getJuros() {
		return juros;
	}


	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}


	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}


	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}


	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}


	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}


	public SituacaoDescontoFinanceiro getSituacao() {
		return situacao;
	}


	public void setSituacao(SituacaoDescontoFinanceiro situacao) {
		this.situacao = situacao;
	}


	public List<DescontoDocumentoFinanceiroItem> getItens() {
		return itens;
	}


	/**
	 * Keeps the caller's list reference without copying it, so later changes the caller makes to
	 * that list show up here too.
	 */
	public void setItens(List<DescontoDocumentoFinanceiroItem> itens) {
		this.itens = itens;
	}


	public BigDecimal getTaxaJurosEfetivoMes() {
		return taxaJurosEfetivoMes;
	}


	public void setTaxaJurosEfetivoMes(BigDecimal taxaJurosEfetivoMes) {
		this.taxaJurosEfetivoMes = taxaJurosEfetivoMes;
	}


	public Long getIdEventoFinanceiro() {
		return idEventoFinanceiro;
	}


	public void setIdEventoFinanceiro(Long idEventoFinanceiro) {
		this.idEventoFinanceiro = idEventoFinanceiro;
	}

	public Long getIdUsuarioEfetivo() {
		return idUsuarioEfetivo;
	}


	public void setIdUsuarioEfetivo(Long idUsuarioEfetivo) {
		this.idUsuarioEfetivo = idUsuarioEfetivo;
	}


	public LocalDateTime getDataEfetivacao() {
		return dataEfetivacao;
	}


	public void setDataEfetivacao(LocalDateTime dataEfetivacao) {
		this.dataEfetivacao = dataEfetivacao;
	}


	public boolean isModoEfetivo() {
		return modoEfetivo;
	}


	public void setModoEfetivo(boolean modoEfetivo) {
		this.modoEfetivo = modoEfetivo;
	}


	public Long getIdTipoDocumentoFinanceiro() {
		return idTipoDocumentoFinanceiro;
	}


	public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
		this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
	}


	public boolean isCartaoDebitoCredito() {
		return cartaoDebitoCredito;
	}


	public void setCartaoDebitoCredito(boolean cartaoDebitoCredito) {
		this.cartaoDebitoCredito = cartaoDebitoCredito;
	}


	public Long getIdUsuarioRegistro() {
		return idUsuarioRegistro;
	}


	public void setIdUsuarioRegistro(Long idUsuarioRegistro) {
		this.idUsuarioRegistro = idUsuarioRegistro;
	}


	public int getDiasAdicionaisPrazoMedio() {
		return diasAdicionaisPrazoMedio;
	}


	public void setDiasAdicionaisPrazoMedio(int diasAdicionaisPrazoMedio) {
		this.diasAdicionaisPrazoMedio = diasAdicionaisPrazoMedio;
	}


	public boolean isBaixarDocumentosEfetivacao() {
		return baixarDocumentosEfetivacao;
	}


	public void setBaixarDocumentosEfetivacao(boolean baixarDocumentosEfetivacao) {
		this.baixarDocumentosEfetivacao = baixarDocumentosEfetivacao;
	}
	
	
	
	
	
}
