/*
 * Plain data holder for one component line of a CBS payment, linked to the payment by idPagamento
 * and placed by sequencial. It holds the period, due date, taxpayer id, document key and amount
 * breakdown, plus optional links to an invoice and an operation. Every field starts null and is
 * stored as given.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import java.time.LocalDateTime;
import java.math.BigDecimal;

public class ApuracaoCbsPagamentoComp extends AbstractPojo {

	private Long id;

	private Long idPagamento;
	/**
	 * Integer position set by the caller; nothing here keeps it unique within a payment.
	 */
	private Integer sequencial;
	private Integer periodo;
	private LocalDateTime vencimento;
	private String niContribuinte;
	private String chaveDfe;
	/**
	 * principal, multa, juros and total are independent: setting 100.00, 2.00 and 1.00 leaves
	 * total null rather than 103.00 until a caller sets it, and no check compares them.
	 */
	private BigDecimal principal;
	private BigDecimal multa;
	private BigDecimal juros;
	private BigDecimal total;
	/**
	 * Both links are nullable Longs with no rule tying them together.
	 */
	private Long idNotaFiscal;
	private Long idOperacao;

	public Long getIdPagamento() {
		return idPagamento;
	}

	public void setIdPagamento(Long idPagamento) {
		this.idPagamento = idPagamento;
	}

	public Integer getSequencial() {
		return sequencial;
	}

	public void setSequencial(Integer sequencial) {
		this.sequencial = sequencial;
	}

	public Integer getPeriodo() {
		return periodo;
	}

	public void setPeriodo(Integer periodo) {
		this.periodo = periodo;
	}

	public LocalDateTime getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDateTime vencimento) {
		this.vencimento = vencimento;
	}

	public String getNiContribuinte() {
		return niContribuinte;
	}

	public void setNiContribuinte(String niContribuinte) {
		this.niContribuinte = niContribuinte;
	}

	public String getChaveDfe() {
		return chaveDfe;
	}

	public void setChaveDfe(String chaveDfe) {
		this.chaveDfe = chaveDfe;
	}

	public BigDecimal getPrincipal() {
		return principal;
	}

	public void setPrincipal(BigDecimal principal) {
		this.principal = principal;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Long idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
