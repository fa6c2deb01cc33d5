/*
 * Carries the data of one financial document as plain fields: amounts as BigDecimal, dates as
 * LocalDate or LocalDateTime, links to other records as Long ids, plus codes, texts and primitive
 * flags. No accessor computes anything; each getter returns the stored field and each setter
 * replaces it, so derived-looking values such as saldo, valorTotalJuros or valorBaixado hold only
 * what a caller last set. Six fields carry @BDTransient: the online payment query result, both
 * lists, origem, tipoDocumento and gravarArquivosTodosDocumentos.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.enuns.StatusCobrancaOnline;
import br.telnerio.commons.domain.pojo.enuns.TipoPagamentoPOS;
import br.telnerio.commons.domain.pojo.financeiro.CentroCustoRateio;
import br.telnerio.commons.modulo.financeiro.bancoonline.BancoOnlineRetornoPagamento;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class FinanceiroDado extends AbstractPojo {

	/**
	 * Java serialization reads a serialVersionUID with any access modifier, provided it is static,
	 * final and long, so public works the same as private here.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Returned and replaced only through the getId and setId overrides of AbstractPojo; it stays
	 * null until one is assigned.
	 */
	private Long id;

	/**
	 * A free String rather than an enum, so any value is accepted without a check; the same holds
	 * for status, tipo and formaPagamentoNFe.
	 */
	private String acaoProcessamentoRetorno;
	/**
	 * Separate amounts that no code here adds to each other or to valor; like every BigDecimal
	 * field, each is null when unset, not zero, so arithmetic on it needs a null check first.
	 */
	private BigDecimal acrescimo;
	private BigDecimal acrescimoEventoAcrescimo;
	private String agencia;
	/**
	 * Kept as a String, like idPagamentoAPI and idempotenciaPagamentoAPI, so values are held
	 * verbatim whatever their format.
	 */
	private String autenticacaoPagamentoAPI;
	/**
	 * baixa and baixa2 are independent dates with no time of day; setting one leaves the other
	 * untouched.
	 */
	private LocalDate baixa;
	private LocalDate baixa2;
	/**
	 * Primitive flags like this default to false, so an instance built without calling the setter
	 * reports the flag off rather than unknown.
	 */
	private boolean boletoImpresso;
	private boolean chequeDevolvido;
	/**
	 * A single String with no format check or normalization on set.
	 */
	private String cnpjCpfEmitente;
	/**
	 * Kept apart from codigoDigitado; nothing here checks that one matches the other.
	 */
	private String codigoBarras;
	private String codigoDigitado;
	private String codigoEcommerce;
	private String codigoEntidade;
	@BDTransient
	private BancoOnlineRetornoPagamento consultaPagamentoOnline;
	/**
	 * A LocalDate set independently of pagamento and vencimento; nothing here orders the dates, so
	 * a schedule date after the due date is stored unchanged.
	 */
	private LocalDate dataAgendamentoPagamento;
	/**
	 * One of two LocalDateTime fields, with registro; they keep a time of day, while the other
	 * dates are LocalDate values without one.
	 */
	private LocalDateTime dataLiberacaoUsuarioSupervisor;
	/**
	 * Another date-only field, independent of emissao and vencimento.
	 */
	private LocalDate dataReferencia;
	private BigDecimal desconto;
	private BigDecimal devolucao;
	/**
	 * A nullable Integer, so no value stays distinct from 0; it is set independently of
	 * instrucaoCobrancaBoleto.
	 */
	private Integer diasInstrucaoCobrancaBoleto;
	private String documento;
	private boolean documentoGeradoPeloSaldoEmHaver;
	@BDTransient
	private boolean gravarArquivosTodosDocumentos;
	private boolean duplicata;
	/**
	 * A String of its own, apart from nossoNumero; nothing here computes it or checks it against
	 * that number.
	 */
	private String dvNossoNumero;
	/**
	 * emissao and entrada are separate dates; verificaDataEntrada is only a stored flag, and no
	 * method in this class compares entrada with anything.
	 */
	private LocalDate emissao;
	private String emitente;
	private LocalDate entrada;
	/**
	 * Unlike the id-prefixed fields, evento is a Long without that prefix; like them, it is null
	 * until set.
	 */
	private Long evento;
	private String formaPagamentoNFe;
	private String historico;
	/**
	 * Each id-prefixed Long field from here on points to another record only by number; this class
	 * loads nothing through them, and null means no link was set.
	 */
	private Long idAdministradora;
	private Long idBaixaFinanceiroLancamento;
	private Long idBanco;
	private Long idBandeira;
	private Long idCarteiraGeradaUBoleto;
	private Long idCodigoContabil;
	private Long idConfiguracaoEcommerce;
	/**
	 * idContaCorrente, idContaCorrenteLancamento and idContaCorrenteOrigemDestino are three
	 * independent ids; they may hold different values and nothing here relates them.
	 */
	private Long idContaCorrente;
	private Long idContaCorrenteLancamento;
	private Long idContaCorrenteOrigemDestino;
	private Long idContaGeraBoleto;
	private Long idDependente;
	private Long idDevolucao;
	private Long idEntidade;
	private Long idFilial;
	private Long idOrigem;
	private Long idPagamento;
	/**
	 * Unlike idPagamento, a Long, this is a String, so the two cannot be compared or swapped
	 * without a conversion.
	 */
	private String idPagamentoAPI;
	private Long idPortador;
	private Long idRepresentante;
	/**
	 * The 2-suffixed fields, here and in percentualComissaoQuitacao2, saldoComissao2,
	 * valorOriginalComissao2 and baixa2, mirror their unsuffixed partners, but each is read and
	 * written on its own and nothing keeps the pairs in step.
	 */
	private Long idRepresentante2;
	private Long idTipoCobranca;
	private Long idUsuario;
	private Long idUsuarioBaixa;
	private Long idUsuarioSupervisor;
	private String idempotenciaPagamentoAPI;
	private Integer instrucaoCobrancaBoleto;
	/**
	 * juros and jurosEventoProrrogacao are independent amounts; with juros 10.00 and
	 * jurosEventoProrrogacao 2.50, valorTotalJuros still reads whatever was set, not 12.50.
	 */
	private BigDecimal juros;
	private BigDecimal jurosEventoProrrogacao;
	/**
	 * The list is stored and returned as the same reference, with no copy, so callers share it; it
	 * is null, not empty, until set.
	 */
	@BDTransient
	private List<PagamentoRecorrente> listaPagamentoRecorrente;
	private BigDecimal multa;
	private BigDecimal multaEventoProrrogacao;
	/**
	 * Held apart from idEntidade and codigoEntidade; changing the id does not refresh this name or
	 * code.
	 */
	private String nomeEntidade;
	private String nossoNumero;
	private String numeroCheque;
	private String numeroContaCorrente;
	private String observacaoBoleto;
	@BDTransient
	private Integer origem;
	private LocalDate pagamento;
	/**
	 * parcela and totalParcelas are separate Integers, each accepting any value or null regardless
	 * of the other.
	 */
	private Integer parcela;
	/**
	 * Percentages are stored exactly as given; the class fixes neither their scale nor whether a
	 * rate is written as 5 or 0.05.
	 */
	private BigDecimal percentualComissaoQuitacao;
	private BigDecimal percentualComissaoQuitacao2;
	/**
	 * Percentage and value forms of each discount sit in separate fields; setting
	 * percentualDescontoJuros to 50 with juros at 10.00 does not fill valorDescontoJuros with
	 * 5.00.
	 */
	private BigDecimal percentualDescontoJuros;
	private BigDecimal percentualDescontoMulta;
	private BigDecimal percentualTaxaTransacao;
	/**
	 * Shares the list-by-reference behavior of listaPagamentoRecorrente; tipoRateioCentroCusto is
	 * held apart and nothing here checks that the two agree.
	 */
	@BDTransient
	private List<CentroCustoRateio> rateiosCentroCusto;
	private String referenciaParceiro;
	private LocalDateTime registro;
	/**
	 * Once set true it stays true until setRemessaGerada(false) is called; nothing here resets it.
	 */
	private boolean remessaGerada;
	private Integer repeticoes;
	/**
	 * A stored value, not computed: changing valor or valorBaixado leaves saldo as it was until
	 * setSaldo is called.
	 */
	private BigDecimal saldo;
	private BigDecimal saldoComissao;
	private BigDecimal saldoComissao2;
	private boolean selecionado;
	/**
	 * A free String, while statusCobrancaOnline beside it is an enum; the two are independent.
	 */
	private String status;
	private StatusCobrancaOnline statusCobrancaOnline;
	/**
	 * taxaCartao and percentualTaxaTransacao are separate BigDecimals; a percentual of 2.5 on a
	 * valor of 100.00 is not turned into a taxaCartao of 2.50 here.
	 */
	private BigDecimal taxaCartao;
	private String tipo;
	@BDTransient
	private TipoDocumentoFinanceiro tipoDocumento;
	private Integer tipoOrigem;
	private TipoPagamentoPOS tipoPagamentoPOS;
	/**
	 * Written with its full package name in the field, getter and setter, since this type is not
	 * among the imports.
	 */
	private br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto tipoRateioCentroCusto;
	private Integer totalParcelas;
	/**
	 * Stored as a plain String; nothing here checks it as a URL.
	 */
	private String urlQrCode;
	/**
	 * The base amount; no setter here recalculates saldo, valorBaixado or any total from it.
	 */
	private BigDecimal valor;
	private BigDecimal valorBaixado;
	private BigDecimal valorDescontoJuros;
	private BigDecimal valorDescontoMulta;
	private BigDecimal valorEncargos;
	/**
	 * valorLiquidoNegociado and valorSemNegociacao are both stored, not derived, so this class
	 * keeps no link between them or to valor.
	 */
	private BigDecimal valorLiquidoNegociado;
	private BigDecimal valorOriginalComissao;
	private BigDecimal valorOriginalComissao2;
	/**
	 * valorPago and valorPagoRecebido are two separate amounts, each set on its own.
	 */
	private BigDecimal valorPago;
	private BigDecimal valorPagoRecebido;
	private BigDecimal valorSemNegociacao;
	private BigDecimal valorSubstituido;
	/**
	 * Totals held apart from juros and multa; this class never sums them, so they change only when
	 * their own setters run.
	 */
	private BigDecimal valorTotalJuros;
	private BigDecimal valorTotalMulta;
	/**
	 * Three due dates side by side; setVencimento does not touch vencimentoOriginal or
	 * vencimentoCalculoEncargos, so each keeps its value until set directly.
	 */
	private LocalDate vencimento;
	private LocalDate vencimentoCalculoEncargos;
	private LocalDate vencimentoOriginal;
	/**
	 * Three primitive flags that default to false; unlike the other booleans, their getters use
	 * the get prefix.
	 */
	private boolean verificaDataEntrada;
	private boolean verificaFinanceiroCliente;
	private boolean verificarPeriodoContabil;

	/**
	 * Overrides AbstractPojo's accessor, returning the field directly.
	 */
	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getAcaoProcessamentoRetorno() {
		return acaoProcessamentoRetorno;
	}

	public void setAcaoProcessamentoRetorno(String acaoProcessamentoRetorno) {
		this.acaoProcessamentoRetorno = acaoProcessamentoRetorno;
	}

	public BigDecimal getAcrescimo() {
		return acrescimo;
	}

	public void setAcrescimo(BigDecimal acrescimo) {
		this.acrescimo = acrescimo;
	}

	public BigDecimal getAcrescimoEventoAcrescimo() {
		return acrescimoEventoAcrescimo;
	}

	public void setAcrescimoEventoAcrescimo(BigDecimal acrescimoEventoAcrescimo) {
		this.acrescimoEventoAcrescimo = acrescimoEventoAcrescimo;
	}

	public String getAgencia() {
		return agencia;
	}

	public void setAgencia(String agencia) {
		this.agencia = agencia;
	}

	public String getAutenticacaoPagamentoAPI() {
		return autenticacaoPagamentoAPI;
	}

	public void setAutenticacaoPagamentoAPI(String autenticacaoPagamentoAPI) {
		this.autenticacaoPagamentoAPI = autenticacaoPagamentoAPI;
	}

	public LocalDate getBaixa() {
		return baixa;
	}

	public void setBaixa(LocalDate baixa) {
		this.baixa = baixa;
	}

	public LocalDate getBaixa2() {
		return baixa2;
	}

	public void setBaixa2(LocalDate baixa2) {
		this.baixa2 = baixa2;
	}

	public boolean isBoletoImpresso() {
		return boletoImpresso;
	}

	public void setBoletoImpresso(boolean boletoImpresso) {
		this.boletoImpresso = boletoImpresso;
	}

	public boolean isChequeDevolvido() {
		return chequeDevolvido;
	}

	public void setChequeDevolvido(boolean chequeDevolvido) {
		this.chequeDevolvido = chequeDevolvido;
	}

	public String getCnpjCpfEmitente() {
		return cnpjCpfEmitente;
	}

	public void setCnpjCpfEmitente(String cnpjCpfEmitente) {
		this.cnpjCpfEmitente = cnpjCpfEmitente;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	public String getCodigoDigitado() {
		return codigoDigitado;
	}

	public void setCodigoDigitado(String codigoDigitado) {
		this.codigoDigitado = codigoDigitado;
	}

	public String getCodigoEcommerce() {
		return codigoEcommerce;
	}

	public void setCodigoEcommerce(String codigoEcommerce) {
		this.codigoEcommerce = codigoEcommerce;
	}

	public String getCodigoEntidade() {
		return codigoEntidade;
	}

	public void setCodigoEntidade(String codigoEntidade) {
		this.codigoEntidade = codigoEntidade;
	}

	/**
	 * Returns the same object that was stored, not a copy.
	 */
	public BancoOnlineRetornoPagamento getConsultaPagamentoOnline() {
		return consultaPagamentoOnline;
	}

	public void setConsultaPagamentoOnline(BancoOnlineRetornoPagamento consultaPagamentoOnline) {
		this.consultaPagamentoOnline = consultaPagamentoOnline;
	}

	public LocalDate getDataAgendamentoPagamento() {
		return dataAgendamentoPagamento;
	}

	public void setDataAgendamentoPagamento(LocalDate dataAgendamentoPagamento) {
		this.dataAgendamentoPagamento = dataAgendamentoPagamento;
	}

	public LocalDateTime getDataLiberacaoUsuarioSupervisor() {
		return dataLiberacaoUsuarioSupervisor;
	}

	public void setDataLiberacaoUsuarioSupervisor(LocalDateTime dataLiberacaoUsuarioSupervisor) {
		this.dataLiberacaoUsuarioSupervisor = dataLiberacaoUsuarioSupervisor;
	}

	public LocalDate getDataReferencia() {
		return dataReferencia;
	}

	public void setDataReferencia(LocalDate dataReferencia) {
		this.dataReferencia = dataReferencia;
	}

	public BigDecimal getDesconto() {
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getDevolucao() {
		return devolucao;
	}

	public void setDevolucao(BigDecimal devolucao) {
		this.devolucao = devolucao;
	}

	public Integer getDiasInstrucaoCobrancaBoleto() {
		return diasInstrucaoCobrancaBoleto;
	}

	public void setDiasInstrucaoCobrancaBoleto(Integer diasInstrucaoCobrancaBoleto) {
		this.diasInstrucaoCobrancaBoleto = diasInstrucaoCobrancaBoleto;
	}

	public String getDocumento() {
		return documento;
	}

	public void setDocumento(String documento) {
		this.documento = documento;
	}

	public boolean isDocumentoGeradoPeloSaldoEmHaver() {
		return documentoGeradoPeloSaldoEmHaver;
	}

	public void setDocumentoGeradoPeloSaldoEmHaver(boolean documentoGeradoPeloSaldoEmHaver) {
		this.documentoGeradoPeloSaldoEmHaver = documentoGeradoPeloSaldoEmHaver;
	}

	public boolean isDuplicata() {
		return duplicata;
	}

	public void setDuplicata(boolean duplicata) {
		this.duplicata = duplicata;
	}

	public String getDvNossoNumero() {
		return dvNossoNumero;
	}

	public void setDvNossoNumero(String dvNossoNumero) {
		this.dvNossoNumero = dvNossoNumero;
	}

	public LocalDate getEmissao() {
		return emissao;
	}

	public void setEmissao(LocalDate emissao) {
		this.emissao = emissao;
	}

	public String getEmitente() {
		return emitente;
	}

	public void setEmitente(String emitente) {
		this.emitente = emitente;
	}

	public LocalDate getEntrada() {
		return entrada;
	}

	public void setEntrada(LocalDate entrada) {
		this.entrada = entrada;
	}

	public Long getEvento() {
		return evento;
	}

	public void setEvento(Long evento) {
		this.evento = evento;
	}

	public String getFormaPagamentoNFe() {
		return formaPagamentoNFe;
	}

	public void setFormaPagamentoNFe(String formaPagamentoNFe) {
		this.formaPagamentoNFe = formaPagamentoNFe;
	}

	public String getHistorico() {
		return historico;
	}

	public void setHistorico(String historico) {
		this.historico = historico;
	}

	public Long getIdAdministradora() {
		return idAdministradora;
	}

	public void setIdAdministradora(Long idAdministradora) {
		this.idAdministradora = idAdministradora;
	}

	public Long getIdBaixaFinanceiroLancamento() {
		return idBaixaFinanceiroLancamento;
	}

	public void setIdBaixaFinanceiroLancamento(Long idBaixaFinanceiroLancamento) {
		this.idBaixaFinanceiroLancamento = idBaixaFinanceiroLancamento;
	}

	public Long getIdBanco() {
		return idBanco;
	}

	public void setIdBanco(Long idBanco) {
		this.idBanco = idBanco;
	}

	public Long getIdBandeira() {
		return idBandeira;
	}

	public void setIdBandeira(Long idBandeira) {
		this.idBandeira = idBandeira;
	}

	public Long getIdCarteiraGeradaUBoleto() {
		return idCarteiraGeradaUBoleto;
	}

	public void setIdCarteiraGeradaUBoleto(Long idCarteiraGeradaUBoleto) {
		this.idCarteiraGeradaUBoleto = idCarteiraGeradaUBoleto;
	}

	public Long getIdCodigoContabil() {
		return idCodigoContabil;
	}

	public void setIdCodigoContabil(Long idCodigoContabil) {
		this.idCodigoContabil = idCodigoContabil;
	}

	public Long getIdConfiguracaoEcommerce() {
		return idConfiguracaoEcommerce;
	}

	public void setIdConfiguracaoEcommerce(Long idConfiguracaoEcommerce) {
		this.idConfiguracaoEcommerce = idConfiguracaoEcommerce;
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

	public Long getIdContaCorrenteOrigemDestino() {
		return idContaCorrenteOrigemDestino;
	}

	public void setIdContaCorrenteOrigemDestino(Long idContaCorrenteOrigemDestino) {
		this.idContaCorrenteOrigemDestino = idContaCorrenteOrigemDestino;
	}

	public Long getIdContaGeraBoleto() {
		return idContaGeraBoleto;
	}

	public void setIdContaGeraBoleto(Long idContaGeraBoleto) {
		this.idContaGeraBoleto = idContaGeraBoleto;
	}

	public Long getIdDependente() {
		return idDependente;
	}

	public void setIdDependente(Long idDependente) {
		this.idDependente = idDependente;
	}

	public Long getIdDevolucao() {
		return idDevolucao;
	}

	public void setIdDevolucao(Long idDevolucao) {
		this.idDevolucao = idDevolucao;
	}

	public Long getIdEntidade() {
		return idEntidade;
	}

	public void setIdEntidade(Long idEntidade) {
		this.idEntidade = idEntidade;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdOrigem() {
		return idOrigem;
	}

	public void setIdOrigem(Long idOrigem) {
		this.idOrigem = idOrigem;
	}

	public Long getIdPagamento() {
		return idPagamento;
	}

	public void setIdPagamento(Long idPagamento) {
		this.idPagamento = idPagamento;
	}

	public String getIdPagamentoAPI() {
		return idPagamentoAPI;
	}

	public void setIdPagamentoAPI(String idPagamentoAPI) {
		this.idPagamentoAPI = idPagamentoAPI;
	}

	public Long getIdPortador() {
		return idPortador;
	}

	public void setIdPortador(Long idPortador) {
		this.idPortador = idPortador;
	}

	public Long getIdRepresentante() {
		return idRepresentante;
	}

	public void setIdRepresentante(Long idRepresentante) {
		this.idRepresentante = idRepresentante;
	}

	public Long getIdRepresentante2() {
		return idRepresentante2;
	}

	public void setIdRepresentante2(Long idRepresentante2) {
		this.idRepresentante2 = idRepresentante2;
	}

	public Long getIdTipoCobranca() {
		return idTipoCobranca;
	}

	public void setIdTipoCobranca(Long idTipoCobranca) {
		this.idTipoCobranca = idTipoCobranca;
	}

	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	public Long getIdUsuarioBaixa() {
		return idUsuarioBaixa;
	}

	public void setIdUsuarioBaixa(Long idUsuarioBaixa) {
		this.idUsuarioBaixa = idUsuarioBaixa;
	}

	public Long getIdUsuarioSupervisor() {
		return idUsuarioSupervisor;
	}

	public void setIdUsuarioSupervisor(Long idUsuarioSupervisor) {
		this.idUsuarioSupervisor = idUsuarioSupervisor;
	}

	public String getIdempotenciaPagamentoAPI() {
		return idempotenciaPagamentoAPI;
	}

	public void setIdempotenciaPagamentoAPI(String idempotenciaPagamentoAPI) {
		this.idempotenciaPagamentoAPI = idempotenciaPagamentoAPI;
	}

	public Integer getInstrucaoCobrancaBoleto() {
		return instrucaoCobrancaBoleto;
	}

	public void setInstrucaoCobrancaBoleto(Integer instrucaoCobrancaBoleto) {
		this.instrucaoCobrancaBoleto = instrucaoCobrancaBoleto;
	}

	public BigDecimal getJuros() {
		return juros;
	}

	public void setJuros(BigDecimal juros) {
		this.juros = juros;
	}

	public BigDecimal getJurosEventoProrrogacao() {
		return jurosEventoProrrogacao;
	}

	public void setJurosEventoProrrogacao(BigDecimal jurosEventoProrrogacao) {
		this.jurosEventoProrrogacao = jurosEventoProrrogacao;
	}

	/**
	 * Returns the stored list itself, so adding to it changes the list this instance holds.
	 */
	public List<PagamentoRecorrente> getListaPagamentoRecorrente() {
		return listaPagamentoRecorrente;
	}

	/**
	 * Keeps the caller's list, so later changes made through either reference show in both.
	 */
	public void setListaPagamentoRecorrente(List<PagamentoRecorrente> listaPagamentoRecorrente) {
		this.listaPagamentoRecorrente = listaPagamentoRecorrente;
	}

	public BigDecimal getMulta() {
		return multa;
	}

	public void setMulta(BigDecimal multa) {
		this.multa = multa;
	}

	public BigDecimal getMultaEventoProrrogacao() {
		return multaEventoProrrogacao;
	}

	public void setMultaEventoProrrogacao(BigDecimal multaEventoProrrogacao) {
		this.multaEventoProrrogacao = multaEventoProrrogacao;
	}

	public String getNomeEntidade() {
		return nomeEntidade;
	}

	public void setNomeEntidade(String nomeEntidade) {
		this.nomeEntidade = nomeEntidade;
	}

	public String getNossoNumero() {
		return nossoNumero;
	}

	public void setNossoNumero(String nossoNumero) {
		this.nossoNumero = nossoNumero;
	}

	public String getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public String getNumeroContaCorrente() {
		return numeroContaCorrente;
	}

	public void setNumeroContaCorrente(String numeroContaCorrente) {
		this.numeroContaCorrente = numeroContaCorrente;
	}

	public String getObservacaoBoleto() {
		return observacaoBoleto;
	}

	public void setObservacaoBoleto(String observacaoBoleto) {
		this.observacaoBoleto = observacaoBoleto;
	}

	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	public LocalDate getPagamento() {
		return pagamento;
	}

	public void setPagamento(LocalDate pagamento) {
		this.pagamento = pagamento;
	}

	public Integer getParcela() {
		return parcela;
	}

	public void setParcela(Integer parcela) {
		this.parcela = parcela;
	}

	public BigDecimal getPercentualComissaoQuitacao() {
		return percentualComissaoQuitacao;
	}

	public void setPercentualComissaoQuitacao(BigDecimal percentualComissaoQuitacao) {
		this.percentualComissaoQuitacao = percentualComissaoQuitacao;
	}

	public BigDecimal getPercentualComissaoQuitacao2() {
		return percentualComissaoQuitacao2;
	}

	public void setPercentualComissaoQuitacao2(BigDecimal percentualComissaoQuitacao2) {
		this.percentualComissaoQuitacao2 = percentualComissaoQuitacao2;
	}

	public BigDecimal getPercentualDescontoJuros() {
		return percentualDescontoJuros;
	}

	public void setPercentualDescontoJuros(BigDecimal percentualDescontoJuros) {
		this.percentualDescontoJuros = percentualDescontoJuros;
	}

	public BigDecimal getPercentualDescontoMulta() {
		return percentualDescontoMulta;
	}

	public void setPercentualDescontoMulta(BigDecimal percentualDescontoMulta) {
		this.percentualDescontoMulta = percentualDescontoMulta;
	}

	public BigDecimal getPercentualTaxaTransacao() {
		return percentualTaxaTransacao;
	}

	public void setPercentualTaxaTransacao(BigDecimal percentualTaxaTransacao) {
		this.percentualTaxaTransacao = percentualTaxaTransacao;
	}

	/**
	 * Also returns the stored list itself, or null if none was set.
	 */
	public List<CentroCustoRateio> getRateiosCentroCusto() {
		return rateiosCentroCusto;
	}

	public void setRateiosCentroCusto(List<CentroCustoRateio> rateiosCentroCusto) {
		this.rateiosCentroCusto = rateiosCentroCusto;
	}

	public String getReferenciaParceiro() {
		return referenciaParceiro;
	}

	public void setReferenciaParceiro(String referenciaParceiro) {
		this.referenciaParceiro = referenciaParceiro;
	}

	public LocalDateTime getRegistro() {
		return registro;
	}

	public void setRegistro(LocalDateTime registro) {
		this.registro = registro;
	}

	public boolean isRemessaGerada() {
		return remessaGerada;
	}

	public void setRemessaGerada(boolean remessaGerada) {
		this.remessaGerada = remessaGerada;
	}

	public Integer getRepeticoes() {
		return repeticoes;
	}

	public void setRepeticoes(Integer repeticoes) {
		this.repeticoes = repeticoes;
	}

	/**
	 * Returns saldo as last set; nothing is recomputed on read.
	 */
	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public BigDecimal getSaldoComissao() {
		return saldoComissao;
	}

	public void setSaldoComissao(BigDecimal saldoComissao) {
		this.saldoComissao = saldoComissao;
	}

	public BigDecimal getSaldoComissao2() {
		return saldoComissao2;
	}

	public void setSaldoComissao2(BigDecimal saldoComissao2) {
		this.saldoComissao2 = saldoComissao2;
	}

	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Stores any String, including null or empty, with no trimming.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public StatusCobrancaOnline getStatusCobrancaOnline() {
		return statusCobrancaOnline;
	}

	public void setStatusCobrancaOnline(StatusCobrancaOnline statusCobrancaOnline) {
		this.statusCobrancaOnline = statusCobrancaOnline;
	}

	public BigDecimal getTaxaCartao() {
		return taxaCartao;
	}

	public void setTaxaCartao(BigDecimal taxaCartao) {
		this.taxaCartao = taxaCartao;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public TipoDocumentoFinanceiro getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(TipoDocumentoFinanceiro tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public Integer getTipoOrigem() {
		return tipoOrigem;
	}

	public void setTipoOrigem(Integer tipoOrigem) {
		this.tipoOrigem = tipoOrigem;
	}

	public TipoPagamentoPOS getTipoPagamentoPOS() {
		return tipoPagamentoPOS;
	}

	public void setTipoPagamentoPOS(TipoPagamentoPOS tipoPagamentoPOS) {
		this.tipoPagamentoPOS = tipoPagamentoPOS;
	}

	public br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto getTipoRateioCentroCusto() {
		return tipoRateioCentroCusto;
	}

	public void setTipoRateioCentroCusto(br.telnerio.commons.modulo.financeiro.centrocusto.enuns.TipoRateioCentroCusto tipoRateioCentroCusto) {
		this.tipoRateioCentroCusto = tipoRateioCentroCusto;
	}

	public Integer getTotalParcelas() {
		return totalParcelas;
	}

	public void setTotalParcelas(Integer totalParcelas) {
		this.totalParcelas = totalParcelas;
	}

	public String getUrlQrCode() {
		return urlQrCode;
	}

	public void setUrlQrCode(String urlQrCode) {
		this.urlQrCode = urlQrCode;
	}

	public BigDecimal getValor() {
		return valor;
	}

	/**
	 * Replaces the reference only; saldo, valorBaixado and the totals keep their previous values.
	 */
	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	public BigDecimal getValorBaixado() {
		return valorBaixado;
	}

	public void setValorBaixado(BigDecimal valorBaixado) {
		this.valorBaixado = valorBaixado;
	}

	public BigDecimal getValorDescontoJuros() {
		return valorDescontoJuros;
	}

	public void setValorDescontoJuros(BigDecimal valorDescontoJuros) {
		this.valorDescontoJuros = valorDescontoJuros;
	}

	public BigDecimal getValorDescontoMulta() {
		return valorDescontoMulta;
	}

	public void setValorDescontoMulta(BigDecimal valorDescontoMulta) {
		this.valorDescontoMulta = valorDescontoMulta;
	}

	public BigDecimal getValorEncargos() {
		return valorEncargos;
	}

	public void setValorEncargos(BigDecimal valorEncargos) {
		this.valorEncargos = valorEncargos;
	}

	public BigDecimal getValorLiquidoNegociado() {
		return valorLiquidoNegociado;
	}

	public void setValorLiquidoNegociado(BigDecimal valorLiquidoNegociado) {
		this.valorLiquidoNegociado = valorLiquidoNegociado;
	}

	public BigDecimal getValorOriginalComissao() {
		return valorOriginalComissao;
	}

	public void setValorOriginalComissao(BigDecimal valorOriginalComissao) {
		this.valorOriginalComissao = valorOriginalComissao;
	}

	public BigDecimal getValorOriginalComissao2() {
		return valorOriginalComissao2;
	}

	public void setValorOriginalComissao2(BigDecimal valorOriginalComissao2) {
		this.valorOriginalComissao2 = valorOriginalComissao2;
	}

	public BigDecimal getValorPago() {
		return valorPago;
	}

	/**
	 * Only valorPago changes; valorPagoRecebido, valorBaixado and saldo stay as they were.
	 */
	public void setValorPago(BigDecimal valorPago) {
		this.valorPago = valorPago;
	}

	public BigDecimal getValorPagoRecebido() {
		return valorPagoRecebido;
	}

	public void setValorPagoRecebido(BigDecimal valorPagoRecebido) {
		this.valorPagoRecebido = valorPagoRecebido;
	}

	public BigDecimal getValorSemNegociacao() {
		return valorSemNegociacao;
	}

	public void setValorSemNegociacao(BigDecimal valorSemNegociacao) {
		this.valorSemNegociacao = valorSemNegociacao;
	}

	public BigDecimal getValorSubstituido() {
		return valorSubstituido;
	}

	public void setValorSubstituido(BigDecimal valorSubstituido) {
		this.valorSubstituido = valorSubstituido;
	}

	public BigDecimal getValorTotalJuros() {
		return valorTotalJuros;
	}

	public void setValorTotalJuros(BigDecimal valorTotalJuros) {
		this.valorTotalJuros = valorTotalJuros;
	}

	public BigDecimal getValorTotalMulta() {
		return valorTotalMulta;
	}

	public void setValorTotalMulta(BigDecimal valorTotalMulta) {
		this.valorTotalMulta = valorTotalMulta;
	}

	/**
	 * Reading vencimento never falls back to vencimentoOriginal when null.
	 */
	public LocalDate getVencimento() {
		return vencimento;
	}

	public void setVencimento(LocalDate vencimento) {
		this.vencimento = vencimento;
	}

	public LocalDate getVencimentoCalculoEncargos() {
		return vencimentoCalculoEncargos;
	}

	public void setVencimentoCalculoEncargos(LocalDate vencimentoCalculoEncargos) {
		this.vencimentoCalculoEncargos = vencimentoCalculoEncargos;
	}

	public LocalDate getVencimentoOriginal() {
		return vencimentoOriginal;
	}

	/**
	 * The only way vencimentoOriginal changes; setVencimento never writes it.
	 */
	public void setVencimentoOriginal(LocalDate vencimentoOriginal) {
		this.vencimentoOriginal = vencimentoOriginal;
	}

	/**
	 * JavaBeans introspection accepts get as well as is for a primitive boolean, so this still
	 * maps to a property named verificaDataEntrada.
	 */
	public boolean getVerificaDataEntrada() {
		return verificaDataEntrada;
	}

	public void setVerificaDataEntrada(boolean verificaDataEntrada) {
		this.verificaDataEntrada = verificaDataEntrada;
	}

	public boolean getVerificaFinanceiroCliente() {
		return verificaFinanceiroCliente;
	}

	public void setVerificaFinanceiroCliente(boolean verificaFinanceiroCliente) {
		this.verificaFinanceiroCliente = verificaFinanceiroCliente;
	}

	public boolean getVerificarPeriodoContabil() {
		return verificarPeriodoContabil;
	}

	public void setVerificarPeriodoContabil(boolean verificarPeriodoContabil) {
		this.verificarPeriodoContabil = verificarPeriodoContabil;
	}

	/**
	 * Uses the is prefix, unlike the three verifica getters just above.
	 */
	public boolean isGravarArquivosTodosDocumentos() {
		return gravarArquivosTodosDocumentos;
	}

	public void setGravarArquivosTodosDocumentos(boolean gravarArquivosTodosDocumentos) {
		this.gravarArquivosTodosDocumentos = gravarArquivosTodosDocumentos;
	}
}
