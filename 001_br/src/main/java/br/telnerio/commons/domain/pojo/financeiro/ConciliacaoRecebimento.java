/*
 * Holds one payment reconciliation row. It sets the reported transaction values next to
 * system-side values (fields ending in Sistema) and adjusted values (fields ending in Ajustado or
 * Ajustada). It also holds bank and account identification, ids of related records, status enums,
 * two JSON holders and a selection flag. Every accessor stores or returns its field directly and
 * no value is computed from another, so for example valorLiquido is never checked against
 * valorBruto minus valorTaxa.
 */
package br.telnerio.commons.domain.pojo.financeiro;

import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.FormaPagamentoConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums.MeioCapturaConciflex;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusConciliacaoRecebimento;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.StatusFinanceiroConciliacao;
import br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums.TipoDocumentoConciliacao;
import java.math.BigDecimal;
import java.time.LocalDate;

public class ConciliacaoRecebimento extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * agencia, conta and codigoBanco are plain strings kept exactly as given, so leading zeros are
	 * preserved and nothing validates them.
	 */
	private String agencia;
	private String autorizacao;
	private String codigoBanco;
	private String codigoFilial;
	/**
	 * conta and contaCorrente are separate strings, and idContaCorrente is a third, separate link;
	 * nothing here keeps the three consistent.
	 */
	private String conta;
	private String contaCorrente;
	/**
	 * Free text that the class gives no format and never fills in itself.
	 */
	private String criticaSistema;
	/**
	 * These dates are independent LocalDate values that may be null, and no order between venda,
	 * previsao and pagamento is enforced.
	 */
	private LocalDate dataCancelamento;
	private LocalDate dataPagamento;
	private LocalDate dataPrevisao;
	private LocalDate dataVenda;
	private String documento;
	private LocalDate emissao;
	/**
	 * The two Conciflex enums start as null until they are set.
	 */
	private FormaPagamentoConciflex formaPagamentoConciflex;
	/**
	 * A bare Long id; no related object is loaded or checked here.
	 */
	private Long idBandeiraConciflex;
	private Long idContaCorrente;
	/**
	 * idContaCorrenteLancamento is held separately from idContaCorrente, so the two may hold
	 * different ids or the same one.
	 */
	private Long idContaCorrenteLancamento;
	private Long idFilial;
	private Long idFinanceiro;
	private Long idOperadoraConciflex;
	private Long idRecebimentoConciliadora;
	/**
	 * Named all in lower case, unlike the other fields. Its accessors follow that spelling, as in
	 * getIdconfiguracaoconciliadora, so code that builds names from fields must use it as it
	 * stands.
	 */
	private Long idconfiguracaoconciliadora;
	@BDTransient
	private JsonWrapped jsonPagamento;
	@BDTransient
	private JsonWrapped jsonRecebimento;
	/**
	 * An EnumSimNao rather than a boolean, so besides its constants the field can also be null
	 * when unset.
	 */
	private EnumSimNao lancamentoDebito;
	private MeioCapturaConciflex meioCapturaConciflex;
	/**
	 * nsu and autorizacao are strings stored as given, so any leading zeros are kept.
	 */
	private String nsu;
	private String observacoes;
	/**
	 * parcela and totalParcelas are nullable Integers, and nothing checks that parcela stays
	 * within 1 to totalParcelas.
	 */
	private Integer parcela;
	/**
	 * Two separate statuses are held here, and changing one does not change the other.
	 */
	private StatusConciliacaoRecebimento statusConciliacaoRecebimento;
	private StatusFinanceiroConciliacao statusFinanceiroConciliacao;
	/**
	 * The tariff, rate and amount fields come in groups: the reported value, an adjusted value and
	 * a system value. They are independent BigDecimals that may be null.
	 */
	private BigDecimal tarifaTransacao;
	private BigDecimal tarifaTransacaoAjustada;
	private BigDecimal tarifaTransacaoSistema;
	private BigDecimal taxaAntecipacao;
	/**
	 * Rates are stored as given; nothing here scales them, rounds them or applies them to an
	 * amount.
	 */
	private BigDecimal taxaPercentual;
	private BigDecimal taxaPercentualAjustada;
	private BigDecimal taxaPercentualSistema;
	private TipoDocumentoConciliacao tipoDocumentoConciliacao;
	private Integer totalParcelas;
	/**
	 * BigDecimal equals also compares scale, so 100.0 and 100.00 are unequal; compare amounts with
	 * compareTo.
	 */
	private BigDecimal valorBruto;
	private BigDecimal valorBrutoSistema;
	private BigDecimal valorLiquido;
	private BigDecimal valorLiquidoAjustado;
	/**
	 * valorLiquidoComTaxaAntecipacao is a stored value; it is not computed here from valorLiquido
	 * and valorTaxaAntecipacao.
	 */
	private BigDecimal valorLiquidoComTaxaAntecipacao;
	private BigDecimal valorLiquidoSistema;
	private BigDecimal valorTaxa;
	private BigDecimal valorTaxaAjustada;
	private BigDecimal valorTaxaAntecipacao;
	private BigDecimal valorTaxaAntecipacaoSistema;
	private BigDecimal valorTaxaSistema;
	/**
	 * vencimentoAjustado and vencimentoSistema parallel the adjusted and system amounts and are
	 * set independently of each other.
	 */
	private LocalDate vencimentoAjustado;
	private LocalDate vencimentoSistema;

	/** Marcado na grade da conciliacao (nao persiste). */
	@BDTransient
	private boolean selecionado;

	/**
	 * A primitive flag, so it reads false until it is set and can never be null.
	 */
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getAutorizacao() {
		return autorizacao;
	}

	public void setAutorizacao(String autorizacao) {
		this.autorizacao = autorizacao;
	}

	public String getCodigoBanco() {
		return codigoBanco;
	}

	public void setCodigoBanco(String codigoBanco) {
		this.codigoBanco = codigoBanco;
	}

	public String getCodigoFilial() {
		return codigoFilial;
	}

	public void setCodigoFilial(String codigoFilial) {
		this.codigoFilial = codigoFilial;
	}

	public String getConta() {
		return conta;
	}

	public void setConta(String conta) {
		this.conta = conta;
	}

	public String getContaCorrente() {
		return contaCorrente;
	}

	public void setContaCorrente(String contaCorrente) {
		this.contaCorrente = contaCorrente;
	}

	public String getCriticaSistema() {
		return criticaSistema;
	}

	public void setCriticaSistema(String criticaSistema) {
		this.criticaSistema = criticaSistema;
	}

	public LocalDate getDataCancelamento() {
		return dataCancelamento;
	}

	public void setDataCancelamento(LocalDate dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
	}

	public LocalDate getDataPagamento() {
		return dataPagamento;
	}

	public void setDataPagamento(LocalDate dataPagamento) {
		this.dataPagamento = dataPagamento;
	}

	public LocalDate getDataPrevisao() {
		return dataPrevisao;
	}

	public void setDataPrevisao(LocalDate dataPrevisao) {
		this.dataPrevisao = dataPrevisao;
	}

	public LocalDate getDataVenda() {
		return dataVenda;
	}

	public void setDataVenda(LocalDate dataVenda) {
		this.dataVenda = dataVenda;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public FormaPagamentoConciflex getFormaPagamentoConciflex() {
		return formaPagamentoConciflex;
	}

	public void setFormaPagamentoConciflex(FormaPagamentoConciflex formaPagamentoConciflex) {
		this.formaPagamentoConciflex = formaPagamentoConciflex;
	}

	public Long getIdBandeiraConciflex() {
		return idBandeiraConciflex;
	}

	public void setIdBandeiraConciflex(Long idBandeiraConciflex) {
		this.idBandeiraConciflex = idBandeiraConciflex;
	}

	public Long getIdContaCorrente() {
		return idContaCorrente;
	}

	public void setIdContaCorrente(Long idContaCorrente) {
		this.idContaCorrente = idContaCorrente;
	}

	public Long getIdContaCorrenteLancamento() {
		return idContaCorrenteLancamento;
	}

	public void setIdContaCorrenteLancamento(Long idContaCorrenteLancamento) {
		this.idContaCorrenteLancamento = idContaCorrenteLancamento;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdFinanceiro() {
		return idFinanceiro;
	}

	public void setIdFinanceiro(Long idFinanceiro) {
		this.idFinanceiro = idFinanceiro;
	}

	public Long getIdOperadoraConciflex() {
		return idOperadoraConciflex;
	}

	public void setIdOperadoraConciflex(Long idOperadoraConciflex) {
		this.idOperadoraConciflex = idOperadoraConciflex;
	}

	public Long getIdRecebimentoConciliadora() {
		return idRecebimentoConciliadora;
	}

	public void setIdRecebimentoConciliadora(Long idRecebimentoConciliadora) {
		this.idRecebimentoConciliadora = idRecebimentoConciliadora;
	}

	/**
	 * Follows the lower-case field spelling, so a JavaBeans property name derived from it differs
	 * from the camel case used elsewhere.
	 */
	public Long getIdconfiguracaoconciliadora() {
		return idconfiguracaoconciliadora;
	}

	public void setIdconfiguracaoconciliadora(Long idconfiguracaoconciliadora) {
		this.idconfiguracaoconciliadora = idconfiguracaoconciliadora;
	}

	/**
	 * Returns the stored wrapper object itself, or null when none was set.
	 */
	public JsonWrapped getJsonPagamento() {
		return jsonPagamento;
	}

	public void setJsonPagamento(JsonWrapped jsonPagamento) {
		this.jsonPagamento = jsonPagamento;
	}

	public JsonWrapped getJsonRecebimento() {
		return jsonRecebimento;
	}

	public void setJsonRecebimento(JsonWrapped jsonRecebimento) {
		this.jsonRecebimento = jsonRecebimento;
	}

	/**
	 * Can return null as well as an EnumSimNao constant, so callers that test it must handle both.
	 */
	public EnumSimNao getLancamentoDebito() {
		return lancamentoDebito;
	}

	public void setLancamentoDebito(EnumSimNao lancamentoDebito) {
		this.lancamentoDebito = lancamentoDebito;
	}

	public MeioCapturaConciflex getMeioCapturaConciflex() {
		return meioCapturaConciflex;
	}

	public void setMeioCapturaConciflex(MeioCapturaConciflex meioCapturaConciflex) {
		this.meioCapturaConciflex = meioCapturaConciflex;
	}

	public String getNsu() {
		return nsu;
	}

	public void setNsu(String nsu) {
		this.nsu = nsu;
	}

	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	/**
	 * Returns null when no installment number was set, and unboxing that null to int throws
	 * NullPointerException.
	 */
	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	/**
	 * Returns null until a status is set, since no default applies.
	 */
	public StatusConciliacaoRecebimento getStatusConciliacaoRecebimento() {
		return statusConciliacaoRecebimento;
	}

	public void setStatusConciliacaoRecebimento(StatusConciliacaoRecebimento statusConciliacaoRecebimento) {
		this.statusConciliacaoRecebimento = statusConciliacaoRecebimento;
	}

	public StatusFinanceiroConciliacao getStatusFinanceiroConciliacao() {
		return statusFinanceiroConciliacao;
	}

	public void setStatusFinanceiroConciliacao(StatusFinanceiroConciliacao statusFinanceiroConciliacao) {
		this.statusFinanceiroConciliacao = statusFinanceiroConciliacao;
	}

	public BigDecimal getTarifaTransacao() {
		return tarifaTransacao;
	}

	public void setTarifaTransacao(BigDecimal tarifaTransacao) {
		this.tarifaTransacao = tarifaTransacao;
	}

	public BigDecimal getTarifaTransacaoAjustada() {
		return tarifaTransacaoAjustada;
	}

	public void setTarifaTransacaoAjustada(BigDecimal tarifaTransacaoAjustada) {
		this.tarifaTransacaoAjustada = tarifaTransacaoAjustada;
	}

	public BigDecimal getTarifaTransacaoSistema() {
		return tarifaTransacaoSistema;
	}

	public void setTarifaTransacaoSistema(BigDecimal tarifaTransacaoSistema) {
		this.tarifaTransacaoSistema = tarifaTransacaoSistema;
	}

	public BigDecimal getTaxaAntecipacao() {
		return taxaAntecipacao;
	}

	public void setTaxaAntecipacao(BigDecimal taxaAntecipacao) {
		this.taxaAntecipacao = taxaAntecipacao;
	}

	/**
	 * Returns the reported rate as stored; the adjusted and system rates are kept in their own
	 * fields.
	 */
	public BigDecimal getTaxaPercentual() {
		return taxaPercentual;
	}

	public void setTaxaPercentual(BigDecimal taxaPercentual) {
		this.taxaPercentual = taxaPercentual;
	}

	public BigDecimal getTaxaPercentualAjustada() {
		return taxaPercentualAjustada;
	}

	public void setTaxaPercentualAjustada(BigDecimal taxaPercentualAjustada) {
		this.taxaPercentualAjustada = taxaPercentualAjustada;
	}

	public BigDecimal getTaxaPercentualSistema() {
		return taxaPercentualSistema;
	}

	public void setTaxaPercentualSistema(BigDecimal taxaPercentualSistema) {
		this.taxaPercentualSistema = taxaPercentualSistema;
	}

	public TipoDocumentoConciliacao getTipoDocumentoConciliacao() {
		return tipoDocumentoConciliacao;
	}

	public void setTipoDocumentoConciliacao(TipoDocumentoConciliacao tipoDocumentoConciliacao) {
		this.tipoDocumentoConciliacao = tipoDocumentoConciliacao;
	}

	public Integer getTotalParcelas() {
		// Follows the same null rule as getParcela: unboxing an unset total throws
		// NullPointerException.
		return totalParcelas;
	}

	public void setTotalParcelas(Integer totalParcelas) {
		this.totalParcelas = totalParcelas;
	}

	/**
	 * Returns the reported gross amount as stored; it is never compared with valorBrutoSistema
	 * here.
	 */
	public BigDecimal getValorBruto() {
		return valorBruto;
	}

	public void setValorBruto(BigDecimal valorBruto) {
		this.valorBruto = valorBruto;
	}

	public BigDecimal getValorBrutoSistema() {
		return valorBrutoSistema;
	}

	public void setValorBrutoSistema(BigDecimal valorBrutoSistema) {
		this.valorBrutoSistema = valorBrutoSistema;
	}

	/**
	 * Returns the stored net amount; nothing recomputes it from the gross and fee values.
	 */
	public BigDecimal getValorLiquido() {
		return valorLiquido;
	}

	public void setValorLiquido(BigDecimal valorLiquido) {
		this.valorLiquido = valorLiquido;
	}

	public BigDecimal getValorLiquidoAjustado() {
		return valorLiquidoAjustado;
	}

	public void setValorLiquidoAjustado(BigDecimal valorLiquidoAjustado) {
		this.valorLiquidoAjustado = valorLiquidoAjustado;
	}

	public BigDecimal getValorLiquidoComTaxaAntecipacao() {
		return valorLiquidoComTaxaAntecipacao;
	}

	public void setValorLiquidoComTaxaAntecipacao(BigDecimal valorLiquidoComTaxaAntecipacao) {
		this.valorLiquidoComTaxaAntecipacao = valorLiquidoComTaxaAntecipacao;
	}

	public BigDecimal getValorLiquidoSistema() {
		return valorLiquidoSistema;
	}

	/**
	 * Stores the system-side net amount without touching valorLiquido or valorLiquidoAjustado.
	 */
	public void setValorLiquidoSistema(BigDecimal valorLiquidoSistema) {
		this.valorLiquidoSistema = valorLiquidoSistema;
	}

	public BigDecimal getValorTaxa() {
		return valorTaxa;
	}

	public void setValorTaxa(BigDecimal valorTaxa) {
		this.valorTaxa = valorTaxa;
	}

	public BigDecimal getValorTaxaAjustada() {
		return valorTaxaAjustada;
	}

	public void setValorTaxaAjustada(BigDecimal valorTaxaAjustada) {
		this.valorTaxaAjustada = valorTaxaAjustada;
	}

	public BigDecimal getValorTaxaAntecipacao() {
		return valorTaxaAntecipacao;
	}

	public void setValorTaxaAntecipacao(BigDecimal valorTaxaAntecipacao) {
		this.valorTaxaAntecipacao = valorTaxaAntecipacao;
	}

	public BigDecimal getValorTaxaAntecipacaoSistema() {
		return valorTaxaAntecipacaoSistema;
	}

	public void setValorTaxaAntecipacaoSistema(BigDecimal valorTaxaAntecipacaoSistema) {
		this.valorTaxaAntecipacaoSistema = valorTaxaAntecipacaoSistema;
	}

	public BigDecimal getValorTaxaSistema() {
		return valorTaxaSistema;
	}

	public void setValorTaxaSistema(BigDecimal valorTaxaSistema) {
		this.valorTaxaSistema = valorTaxaSistema;
	}

	/**
	 * Returns the adjusted due date as stored, or null; it does not fall back to
	 * vencimentoSistema.
	 */
	public LocalDate getVencimentoAjustado() {
		return vencimentoAjustado;
	}

	public void setVencimentoAjustado(LocalDate vencimentoAjustado) {
		this.vencimentoAjustado = vencimentoAjustado;
	}

	public LocalDate getVencimentoSistema() {
		return vencimentoSistema;
	}

	/**
	 * Stores the date as given, with no check against vencimentoAjustado or the other dates.
	 */
	public void setVencimentoSistema(LocalDate vencimentoSistema) {
		this.vencimentoSistema = vencimentoSistema;
	}
}
