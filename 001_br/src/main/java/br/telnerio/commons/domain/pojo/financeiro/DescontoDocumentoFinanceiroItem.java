/*
 * Describes one document inside a discount. It holds the discount's id, the document's id and
 * number, the entity's id and name, a rejection flag, issue and due dates, discount days, monthly
 * rate, and gross, interest and net amounts. Two unannotated Long fields hold the previous holder
 * and collection type ids. Two @BDTransient fields carry the document type's id and text. It
 * extends AbstractPojo and overrides its id accessors, and the rest are plain accessors apart from
 * compareTo.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Each item carries its own taxaDescontoMes, valorBruto, juros and valorLiquido; nothing here
 * copies them from, or adds them up into, the DescontoDocumentoFinanceiro header.
 */
public class DescontoDocumentoFinanceiroItem extends AbstractPojo implements Comparable<DescontoDocumentoFinanceiroItem> {

	private Long id;
	
	/**
	 * The only field that can point back to a discount header; the header's itens list is the link
	 * in the other direction, and nothing here keeps the two in sync.
	 */
	private Long idDescontoFinanceiro;

	private Long idDocumentoFinanceiro;

	private String numeroDocumento;
	
	private Long idEntidade;
	
	private String entidade;
	
	/**
	 * A primitive boolean, so a new item starts as not rejected.
	 */
	private boolean rejeitado;
	
	private LocalDate emissao;
	
	private LocalDate vencimento;
	
	/**
	 * An Integer, not an int, so it can be null when unset; callers that unbox it must check for
	 * that first.
	 */
	private Integer diasDesconto;
	
	private BigDecimal taxaDescontoMes;
	
	private BigDecimal valorBruto;
	
	private BigDecimal juros;
	
	private BigDecimal valorLiquido;
	
	/**
	 * Both previous ids are plain Longs with no annotation, left null until a caller sets them.
	 */
	private Long idPortadorAnterior;
	private Long idTipoCobrancaAnterior;

	@BDTransient
	private String tipoDocumentoFinanceiro;
	
	@BDTransient
	private Long idTipoDocumentoFinanceiro;


	@Override
	public Long getId() {
		return id;
	}


	@Override
	public void setId(Long id) {
		this.id = id;
	}


	public Long getIdDescontoFinanceiro() {
		return idDescontoFinanceiro;
	}


	public void setIdDescontoFinanceiro(Long idDescontoFinanceiro) {
		this.idDescontoFinanceiro = idDescontoFinanceiro;
	}


	public Long getIdEntidade() {
		return idEntidade;
	}


	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}


	public String getEntidade() {
		return entidade;
	}


	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}


	public LocalDate getEmissao() {
		return emissao;
	}


	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}


	public LocalDate getVencimento() {
		return vencimento;
	}


	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}


	public Integer getDiasDesconto() {
		return diasDesconto;
	}


	public void setDiasDesconto(Integer diasDesconto) {
		this.diasDesconto = diasDesconto;
	}


	public BigDecimal getTaxaDescontoMes() {
		return taxaDescontoMes;
	}


	public void setTaxaDescontoMes(BigDecimal taxaDescontoMes) {
		this.taxaDescontoMes = taxaDescontoMes;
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


	public Long getIdDocumentoFinanceiro() {
		return idDocumentoFinanceiro;
	}


	public void setIdDocumentoFinanceiro(Long idDocumentoFinanceiro) {
		this.idDocumentoFinanceiro = idDocumentoFinanceiro;
	}


	public String getNumeroDocumento() {
		return numeroDocumento;
	}


	public void setNumeroDocumento(String numeroDocumento) {
		this.numeroDocumento = numeroDocumento;
	}


	@Override
	public int compareTo(DescontoDocumentoFinanceiroItem outro) {
		if (outro.getIdDocumentoFinanceiro().equals(this.getIdDocumentoFinanceiro())){
			return 1;
		} else {
			return 0;
		}
	}


	public boolean isRejeitado() {
		return rejeitado;
	}


	public void setRejeitado(boolean rejeitado) {
		this.rejeitado = rejeitado;
	}


	public Long getIdTipoDocumentoFinanceiro() {
		return idTipoDocumentoFinanceiro;
	}


	public void setIdTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
		this.idTipoDocumentoFinanceiro = idTipoDocumentoFinanceiro;
	}


	public String getTipoDocumentoFinanceiro() {
		return tipoDocumentoFinanceiro;
	}


	public void setTipoDocumentoFinanceiro(String tipoDocumentoFinanceiro) {
		this.tipoDocumentoFinanceiro = tipoDocumentoFinanceiro;
	}


	public Long getIdPortadorAnterior() {
		return idPortadorAnterior;
	}


	public void setIdPortadorAnterior(Long idPortadorAnterior) {
		this.idPortadorAnterior = idPortadorAnterior;
	}


	public Long getIdTipoCobrancaAnterior() {
		return idTipoCobrancaAnterior;
	}


	public void setIdTipoCobrancaAnterior(Long idTipoCobrancaAnterior) {
		this.idTipoCobrancaAnterior = idTipoCobrancaAnterior;
	}	
	

}
