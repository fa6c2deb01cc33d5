/*
 * Holds one detail line of a financial reconciliation: a payment's amount, date, payment method,
 * card brand and authorization code, plus tax-id and state strings for the establishment, the
 * beneficiary and the financial institution. All state sits in private fields behind plain getters
 * and setters, with no validation or derived values, so whatever a caller sets comes back
 * unchanged. The idConciliacaoFinanceira field is a Long rather than an object, so any code that
 * joins this line to another record must do so by that number.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.enuns.nfe.FormaPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.IndicadorPagamentoNFE;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoBandeiraNFE;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ConciliacaoFinanceiraDetalhe extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	/**
	 * No constructor assigns the id, so it stays null until setId is called.
	 */
	private Long id;

	private TipoBandeiraNFE bandeira;
	/**
	 * The three CNPJ fields are plain Strings with no format check, so a masked form and a
	 * digits-only form are both accepted and compare as different strings.
	 */
	private String cnpjBeneficiario;
	private String cnpjEstabelecimento;
	private String cnpjInstituicaoFinanceira;
	private String codigoAutorizacao;
	private LocalDate dataPagamento;
	/**
	 * Nothing ties descricaoMeioPagamento to meioPagamento; setting one leaves the other as it
	 * was.
	 */
	private String descricaoMeioPagamento;
	private Long idConciliacaoFinanceira;
	private IndicadorPagamentoNFE indicadorPagamento;
	private FormaPagamentoNFE meioPagamento;
	private String ufBeneficiario;
	private String ufEstabelecimento;
	/**
	 * BigDecimal.equals also compares scale, so 10.0 and 10.00 differ under equals; use compareTo
	 * when matching amounts.
	 */
	private BigDecimal valor;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public TipoBandeiraNFE getBandeira() {
		return bandeira;
	}

	public void setBandeira(TipoBandeiraNFE bandeira) {
		this.bandeira = bandeira;
	}

	public String getCnpjBeneficiario() {
		return cnpjBeneficiario;
	}

	public void setCnpjBeneficiario(String cnpjBeneficiario) {
		this.cnpjBeneficiario = cnpjBeneficiario;
	}

	public String getCnpjEstabelecimento() {
		return cnpjEstabelecimento;
	}

	public void setCnpjEstabelecimento(String cnpjEstabelecimento) {
		this.cnpjEstabelecimento = cnpjEstabelecimento;
	}

	public String getCnpjInstituicaoFinanceira() {
		return cnpjInstituicaoFinanceira;
	}

	public void setCnpjInstituicaoFinanceira(String cnpjInstituicaoFinanceira) {
		this.cnpjInstituicaoFinanceira = cnpjInstituicaoFinanceira;
	}

	public String getCodigoAutorizacao() {
		return codigoAutorizacao;
	}

	public void setCodigoAutorizacao(String codigoAutorizacao) {
		this.codigoAutorizacao = codigoAutorizacao;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public String getDescricaoMeioPagamento() {
		return descricaoMeioPagamento;
	}

	public void setDescricaoMeioPagamento(String descricaoMeioPagamento) {
		this.descricaoMeioPagamento = descricaoMeioPagamento;
	}

	public Long getIdConciliacaoFinanceira() {
		return idConciliacaoFinanceira;
	}

	public void setIdConciliacaoFinanceira(Long idConciliacaoFinanceira) {
		this.idConciliacaoFinanceira = idConciliacaoFinanceira;
	}

	public IndicadorPagamentoNFE getIndicadorPagamento() {
		return indicadorPagamento;
	}

	public void setIndicadorPagamento(IndicadorPagamentoNFE indicadorPagamento) {
		this.indicadorPagamento = indicadorPagamento;
	}

	public FormaPagamentoNFE getMeioPagamento() {
		return meioPagamento;
	}

	public void setMeioPagamento(FormaPagamentoNFE meioPagamento) {
		this.meioPagamento = meioPagamento;
	}

	public String getUfBeneficiario() {
		return ufBeneficiario;
	}

	public void setUfBeneficiario(String ufBeneficiario) {
		this.ufBeneficiario = ufBeneficiario;
	}

	public String getUfEstabelecimento() {
		return ufEstabelecimento;
	}

	public void setUfEstabelecimento(String ufEstabelecimento) {
		this.ufEstabelecimento = ufEstabelecimento;
	}

	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}
}
