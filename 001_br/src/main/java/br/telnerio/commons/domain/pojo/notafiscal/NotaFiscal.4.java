package br.telnerio.commons.domain.pojo.notafiscal;

import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoConsignacao;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.domain.pojo.enuns.contabil.ModuloSistemaPeriodoContabil;
import br.telnerio.commons.domain.pojo.expedicao.DocumentoConferidoInterface;
import br.telnerio.commons.domain.pojo.financeiro.PeriodoContabilInterface;
import br.telnerio.commons.domain.pojo.integracao.ControllerBIInterface;
import br.telnerio.commons.sped.fiscal.FaturamentoNFCom;
import br.telnerio.commons.sped.fiscal.FinalidadeNFCom;
import br.telnerio.commons.sped.sef.ClasseConsumoAgua;
import br.telnerio.commons.sped.sef.ClasseConsumoComunicacao;
import br.telnerio.commons.sped.sef.ClasseConsumoEnergia;
import br.telnerio.commons.sped.sef.ClasseConsumoGas;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class NotaFiscal extends AbstractPojo implements PeriodoContabilInterface, ControllerBIInterface, DocumentoPesavelInterface,
		DocumentoConferidoInterface, DocumentoTributavelnterface, DocumentoTributavelIbsCbsIs, Supplier<NotaFiscal> {

	/**
	 * A primitive, so an unset note reads 0, not null. getOrigemPrincipalRegraFiscal may override
	 * it for outgoing transfers.
	 */
	private int origemPrincipal;

	/**
	 * Imposto de importacao
	 */
	private BigDecimal impostoImportacao = BigDecimal.ZERO;

	/**
	 * Same as impostoImportacao: the zero default is lost if null is set, since getTaxaSiscomex
	 * returns the field as is.
	 */
	private BigDecimal taxaSiscomex = BigDecimal.ZERO;

	private String infoFisco;

	private String infoFiscoGerada;

	private BigDecimal posAVista = BigDecimal.ZERO;

	/**
	 * Informa se a nota é de desagregacao de insumos.
	 */
	private boolean notaDesagregacaoInsumos;

	// informações de ibsCbs
	private BigDecimal baseCalculoIbsCbs;
	/**
	 * All four values start null. Read them through the getters, which never return null, not
	 * through the fields directly.
	 */
	private BigDecimal valorIbsUf;
	private BigDecimal valorIbsMun;
	private BigDecimal valorIbs;
	private BigDecimal valorCbs;

	/**
	 * Data de previsão para entrega / retirada pelo cliente.
	 */
	private LocalDate previsaoEntrega;

	@BDTransient
	private String codigoCfop;

	@BDTransient
	private String avisoFinanceiroOrigem;

	/**
	 * Campo transient de transacao
	 */
	@BDTransient
	private int transacao;

	/**
	 * Defaults to zero only when read through getTotalFinanceiroItens.
	 */
	@BDTransient
	private BigDecimal totalFinanceiroItens;

	@BDTransient
	private Consignacao consignacao;

	/**
	 * Created on first read by getListaDocumentoFinanceiro.
	 */
	@BDTransient
	private List<NotaFiscalDocumentoFinanceiro> listaDocumentoFinanceiro;

	@BDTransient
	private List<FinanceiroDado> documentosEmRemessaBancaria;

	/**
	 * Mapa das origens
	 */
	@BDTransient
	private Map<Integer, List<Long>> mapOrigens;

	/**
	 * Define se deve gerar um novo pedido com o saldo remanescente.
	 */
	@BDTransient
	private boolean geraNovoPedidoSaldo;

	/**
	 * Mes e ano de referencia do Contrato.
	 */
	@BDTransient
	private LocalDate mesAnoReferenciaContrato;

	/**
	 * Cheque payment data. All fields are nullable and are not checked against each other here.
	 */
	private String numeroCheque;
	private LocalDate vencimentoCheque;
	private Long idBancoCheque;
	private String agenciaBancoCheque;
	private String numeroContaCorrenteBancoCheque;
	private String cpfCnpjEmitenteCheque;
	private String nomeEmitenteCheque;
	
	/**
	 * A separate NotaFiscal linked to this one. isConhecimentoTransporte() checks this note's own
	 * type, not whether this reference is set.
	 */
	@BDTransient
	private NotaFiscal conhecimentoTransporte;

	@BDTransient
	private LocalDate vencimentoConhecimento;
	
	/**
	 * Delivery recipient data, all nullable strings with no format checks here.
	 */
	private String cnpjCpfEntrega;
	private String razaoSocialNomeEntrega;
	private String emailEntrega;
		
	/**
	 * ICMS and route data used when the note is a transport document. Both a regular CST and a
	 * Simples Nacional CST can be held, and nothing here keeps them exclusive.
	 */
	private CstICMS cstIcmsConhecimento;
	private CstSNICMS cstIcmsSnConhecimento;
	private BigDecimal percentualRedBaseIcmsConhec;
	private TipoCte tipoCte;
	/**
	 * Origin and destination are stored as ids, not as objects, and may be null.
	 */
	private Long idEstadoOrigemConhec;
	private Long idCidadeOrigemConhec;
	private Long idEstadoDestinoConhec;
	private Long idCidadeDestinoConhec;
	
	private boolean canceladoPorEvento;
	
	/**
	 * No default, so this may be null, unlike impostoImportacao.
	 */
	private BigDecimal valorICMSSTAnterior;
	
	/**
	 * Only read by getOrigemPrincipalRegraFiscal in this class, where it matters together with an
	 * outgoing tipoDocumento.
	 */
	private boolean transferencia;
	
	private LocalDate dataExtemporanea;
	
	/**
	 * The NFCom and consumption-class values are independent nullable enums. Nothing here requires
	 * one to be set with another.
	 */
	private FinalidadeNFCom finalidadeNFCom;
	private FaturamentoNFCom faturamentoNFCom;
	private ClasseConsumoEnergia classeConsumoEnergia;
	private ClasseConsumoGas classeConsumoGas;
	private ClasseConsumoAgua classeConsumoAgua;
	private ClasseConsumoComunicacao classeConsumoComunicacao;
	
	/**
	 * Producer note data, stored as given. Series and number are strings, so leading zeros are
	 * kept.
	 */
	private LocalDate dataEmissaoNotaProdutor;
	private String numeroSerieNotaProdutor;
	private String numeroNotaProdutor;
	
	/**
	 * Together with tipoDocumentoConsignacao, this identifies the consignment source. Both are
	 * nullable and set independently.
	 */
	private Long idDocumentoConsignacao;
	private TipoDocumentoConsignacao tipoDocumentoConsignacao;
	private Long idNotaEntradaConsignacao;
	
	private boolean consignacaoGerada;
	/**
	 * Nullable with no default; callers adding it to totals must handle null.
	 */
	private BigDecimal impostoAproximado;
	private String observacao;

	public BigDecimal getValorICMSSTAnterior() {
		return valorICMSSTAnterior;
	}

	public void setValorICMSSTAnterior(BigDecimal valorICMSSTAnterior) {
		this.valorICMSSTAnterior = valorICMSSTAnterior;
	}

	public BigDecimal getImpostoImportacao() {
		return impostoImportacao;
	}

	public void setImpostoImportacao(BigDecimal impostoImportacao) {
		this.impostoImportacao = impostoImportacao;
	}

	public LocalDate getDataEmissaoNotaProdutor() {
		return dataEmissaoNotaProdutor;
	}

	public void setDataEmissaoNotaProdutor(LocalDate dataEmissaoNotaProdutor) {
		this.dataEmissaoNotaProdutor = dataEmissaoNotaProdutor;
	}

	public String getNumeroSerieNotaProdutor() {
		return numeroSerieNotaProdutor;
	}

	public void setNumeroSerieNotaProdutor(String numeroSerieNotaProdutor) {
		this.numeroSerieNotaProdutor = numeroSerieNotaProdutor;
	}

	public String getNumeroNotaProdutor() {
		return numeroNotaProdutor;
	}

	public void setNumeroNotaProdutor(String numeroNotaProdutor) {
		this.numeroNotaProdutor = numeroNotaProdutor;
	}
	
	public boolean isCanceladoPorEvento() {
		return canceladoPorEvento;
	}

	public void setCanceladoPorEvento(boolean canceladoPorEvento) {
		this.canceladoPorEvento = canceladoPorEvento;
	}
	
	/**
	 * The getter writes "" into the field on first call, so reading changes state. After a read
	 * the field is no longer null unless the setter puts null back.
	 */
	public String getInfoFisco() {
		if (infoFisco == null) {
			this.infoFisco = "";
		}
		return infoFisco;
	}

	public void setInfoFisco(String infoFisco) {
		this.infoFisco = infoFisco;
	}

	/**
	 * Same lazy default as getInfoFisco: null becomes "" and is kept.
	 */
	public String getInfoFiscoGerada() {
		if (infoFiscoGerada == null) {
			this.infoFiscoGerada = "";
		}
		return infoFiscoGerada;
	}

	public void setInfoFiscoGerada(String infoFiscoGerada) {
		this.infoFiscoGerada = infoFiscoGerada;
	}

	public boolean isNotaDesagregacaoInsumos() {
		return notaDesagregacaoInsumos;
	}

	public void setNotaDesagregacaoInsumos(boolean notaDesagregacaoInsumos) {
		this.notaDesagregacaoInsumos = notaDesagregacaoInsumos;
	}

	public Long getIdDocumentoConsignacao() {
		return idDocumentoConsignacao;
	}

	public void setIdDocumentoConsignacao(Long idDocumentoConsignacao) {
		this.idDocumentoConsignacao = idDocumentoConsignacao;
	}

	public TipoDocumentoConsignacao getTipoDocumentoConsignacao() {
		return tipoDocumentoConsignacao;
	}

	public void setTipoDocumentoConsignacao(TipoDocumentoConsignacao tipoDocumentoConsignacao) {
		this.tipoDocumentoConsignacao = tipoDocumentoConsignacao;
	}

	public Long getIdNotaEntradaConsignacao() {
		return idNotaEntradaConsignacao;
	}

	public void setIdNotaEntradaConsignacao(Long idNotaEntradaConsignacao) {
		this.idNotaEntradaConsignacao = idNotaEntradaConsignacao;
	}
	
	public LocalDate getDataExtemporanea() {
		return dataExtemporanea;
	}

	public void setDataExtemporanea(LocalDate dataExtemporanea) {
		this.dataExtemporanea = dataExtemporanea;
	}

	public FinalidadeNFCom getFinalidadeNFCom() {
		return finalidadeNFCom;
	}

	public void setFinalidadeNFCom(FinalidadeNFCom finalidadeNFCom) {
		this.finalidadeNFCom = finalidadeNFCom;
	}

	public FaturamentoNFCom getFaturamentoNFCom() {
		return faturamentoNFCom;
	}

	public void setFaturamentoNFCom(FaturamentoNFCom faturamentoNFCom) {
		this.faturamentoNFCom = faturamentoNFCom;
	}

	public ClasseConsumoEnergia getClasseConsumoEnergia() {
		return classeConsumoEnergia;
	}

	public void setClasseConsumoEnergia(ClasseConsumoEnergia classeConsumoEnergia) {
		this.classeConsumoEnergia = classeConsumoEnergia;
	}

	public ClasseConsumoGas getClasseConsumoGas() {
		return classeConsumoGas;
	}

	public void setClasseConsumoGas(ClasseConsumoGas classeConsumoGas) {
		this.classeConsumoGas = classeConsumoGas;
	}
	
	public ClasseConsumoAgua getClasseConsumoAgua() {
		return classeConsumoAgua;
	}

	public void setClasseConsumoAgua(ClasseConsumoAgua classeConsumoAgua) {
		this.classeConsumoAgua = classeConsumoAgua;
	}

	public ClasseConsumoComunicacao getClasseConsumoComunicacao() {
		return classeConsumoComunicacao;
	}

	public void setClasseConsumoComunicacao(ClasseConsumoComunicacao classeConsumoComunicacao) {
		this.classeConsumoComunicacao = classeConsumoComunicacao;
	}

	/**
	 * These type checks call equals on the constant, so a null tipoDocumento or tipoEmissao gives
	 * false instead of throwing.
	 */
	public boolean isNotaEntrada() {
		return TipoNotaFiscal.ENTRADA.equals(getTipoDocumento());
	}

	public boolean isNotaSaida() {
		return TipoNotaFiscal.SAIDA.equals(getTipoDocumento());
	}

	public boolean isConhecimentoTransporte() {
		return TipoNotaFiscal.CONHECIMENTO_TRANSPORTE.equals(getTipoDocumento());
	}

	@Override
	public boolean isEmissaoPropria() {
		return TipoEmissaoNotaFiscal.PROPRIA.equals(getTipoEmissao());
	}

	public boolean isEmissaoTerceiros() {
		return TipoEmissaoNotaFiscal.TERCEIROS.equals(getTipoEmissao());
	}

	/**
	 * Null is replaced by zero and stored, so callers can add to the result without a null check.
	 */
	public BigDecimal getTotalFinanceiroItens() {
		if (this.totalFinanceiroItens == null) {
			this.totalFinanceiroItens = BigDecimal.ZERO;
		}
		return totalFinanceiroItens;
	}

	public void setTotalFinanceiroItens(BigDecimal totalFinanceiroItens) {
		this.totalFinanceiroItens = totalFinanceiroItens;
	}

	public Consignacao getConsignacao() {
		return consignacao;
	}

	public void setConsignacao(Consignacao consignacao) {
		this.consignacao = consignacao;
	}

	public int getOrigemPrincipal() {
		return origemPrincipal;
	}

	public void setOrigemPrincipal(int origemPrincipal) {
		this.origemPrincipal = origemPrincipal;
	}
	
	/**
	 * Returns 12 only for an outgoing note (SAIDA) flagged as a transfer. An incoming transfer, or
	 * a note with no tipoDocumento, falls through to the stored origemPrincipal. The fixed value
	 * is never written back, so getOrigemPrincipal still returns the stored number for the same
	 * note.
	 */
	public int getOrigemPrincipalRegraFiscal() {
		// Transferência de saída usa uma origem fixa
		if (TipoNotaFiscal.SAIDA.equals(getTipoDocumento()) && this.transferencia) {
			return 12;
		}
		return this.origemPrincipal;
	}

	/**
	 * The new list is stored in the field, so items added through the returned list stay on this
	 * note. Passing null to the setter brings back the lazy creation on the next read.
	 */
	public List<NotaFiscalDocumentoFinanceiro> getListaDocumentoFinanceiro() {
		if (listaDocumentoFinanceiro == null) {
			listaDocumentoFinanceiro = new ArrayList<>();
		}
		return listaDocumentoFinanceiro;
	}

	public void setListaDocumentoFinanceiro(List<NotaFiscalDocumentoFinanceiro> listaDocumentoFinanceiro) {
		this.listaDocumentoFinanceiro = listaDocumentoFinanceiro;
	}

	/**
	 * Unlike getListaDocumentoFinanceiro, this returns null until a list is set. Callers must
	 * check for it.
	 */
	public List<FinanceiroDado> getDocumentosEmRemessaBancaria() {
		return documentosEmRemessaBancaria;
	}

	public void setDocumentosEmRemessaBancaria(List<FinanceiroDado> documentosEmRemessaBancaria) {
		this.documentosEmRemessaBancaria = documentosEmRemessaBancaria;
	}

	public String getNumeroCheque() {
		return numeroCheque;
	}

	public void setNumeroCheque(String numeroCheque) {
		this.numeroCheque = numeroCheque;
	}

	public LocalDate getVencimentoCheque() {
		return vencimentoCheque;
	}

	public void setVencimentoCheque(LocalDate vencimentoCheque) {
		this.vencimentoCheque = vencimentoCheque;
	}

	public Long getIdBancoCheque() {
		return idBancoCheque;
	}

	public void setIdBancoCheque(Long idBancoCheque) {
		this.idBancoCheque = idBancoCheque;
	}

	public String getAgenciaBancoCheque() {
		return agenciaBancoCheque;
	}

	public void setAgenciaBancoCheque(String agenciaBancoCheque) {
		this.agenciaBancoCheque = agenciaBancoCheque;
	}

	public String getNumeroContaCorrenteBancoCheque() {
		return numeroContaCorrenteBancoCheque;
	}

	public void setNumeroContaCorrenteBancoCheque(String numeroContaCorrenteBancoCheque) {
		this.numeroContaCorrenteBancoCheque = numeroContaCorrenteBancoCheque;
	}

	public String getCpfCnpjEmitenteCheque() {
		return cpfCnpjEmitenteCheque;
	}

	public void setCpfCnpjEmitenteCheque(String cpfCnpjEmitenteCheque) {
		this.cpfCnpjEmitenteCheque = cpfCnpjEmitenteCheque;
	}

	public String getNomeEmitenteCheque() {
		return nomeEmitenteCheque;
	}

	public void setNomeEmitenteCheque(String nomeEmitenteCheque) {
		this.nomeEmitenteCheque = nomeEmitenteCheque;
	}

	public LocalDate getVencimentoConhecimento() {
		return vencimentoConhecimento;
	}

	public CstICMS getCstIcmsConhecimento() {
		return cstIcmsConhecimento;
	}

	public void setCstIcmsConhecimento(CstICMS cstIcmsConhecimento) {
		this.cstIcmsConhecimento = cstIcmsConhecimento;
	}

	public CstSNICMS getCstIcmsSnConhecimento() {
		return cstIcmsSnConhecimento;
	}

	public void setCstIcmsSnConhecimento(CstSNICMS cstIcmsSnConhecimento) {
		this.cstIcmsSnConhecimento = cstIcmsSnConhecimento;
	}

	public BigDecimal getPercentualRedBaseIcmsConhec() {
		return percentualRedBaseIcmsConhec;
	}

	public void setPercentualRedBaseIcmsConhec(BigDecimal percentualRedBaseIcmsConhec) {
		this.percentualRedBaseIcmsConhec = percentualRedBaseIcmsConhec;
	}

	public TipoCte getTipoCte() {
		return tipoCte;
	}

	public void setTipoCte(TipoCte tipoCte) {
		this.tipoCte = tipoCte;
	}

	public Long getIdEstadoOrigemConhec() {
		return idEstadoOrigemConhec;
	}

	public void setIdEstadoOrigemConhec(Long idEstadoOrigemConhec) {
		this.idEstadoOrigemConhec = idEstadoOrigemConhec;
	}

	public Long getIdCidadeOrigemConhec() {
		return idCidadeOrigemConhec;
	}

	public void setIdCidadeOrigemConhec(Long idCidadeOrigemConhec) {
		this.idCidadeOrigemConhec = idCidadeOrigemConhec;
	}

	public Long getIdEstadoDestinoConhec() {
		return idEstadoDestinoConhec;
	}

	public void setIdEstadoDestinoConhec(Long idEstadoDestinoConhec) {
		this.idEstadoDestinoConhec = idEstadoDestinoConhec;
	}

	public Long getIdCidadeDestinoConhec() {
		return idCidadeDestinoConhec;
	}

	public void setIdCidadeDestinoConhec(Long idCidadeDestinoConhec) {
		this.idCidadeDestinoConhec = idCidadeDestinoConhec;
	}

	public void setVencimentoConhecimento(LocalDate vencimentoConhecimento) {
		this.vencimentoConhecimento = vencimentoConhecimento;
	}

	/**
	 * Returns the linked note, which may be null. It is unrelated to the boolean
	 * isConhecimentoTransporte().
	 */
	public NotaFiscal getConhecimentoTransporte() {
		return conhecimentoTransporte;
	}

	public void setConhecimentoTransporte(NotaFiscal conhecimentoTransporte) {
		this.conhecimentoTransporte = conhecimentoTransporte;
	}

	/**
	 * Returns null unless a map was set. Each key maps to a list of ids.
	 */
	public Map<Integer, List<Long>> getMapOrigens() {
		return mapOrigens;
	}

	public void setMapOrigens(Map<Integer, List<Long>> mapOrigens) {
		this.mapOrigens = mapOrigens;
	}

	public boolean isGeraNovoPedidoSaldo() {
		return geraNovoPedidoSaldo;
	}

	public void setGeraNovoPedidoSaldo(boolean geraNovoPedidoSaldo) {
		this.geraNovoPedidoSaldo = geraNovoPedidoSaldo;
	}

	public LocalDate getMesAnoReferenciaContrato() {
		return mesAnoReferenciaContrato;
	}

	public void setMesAnoReferenciaContrato(LocalDate mesAnoReferenciaContrato) {
		this.mesAnoReferenciaContrato = mesAnoReferenciaContrato;
	}

	public boolean isConsignacaoGerada() {
		return consignacaoGerada;
	}

	public void setConsignacaoGerada(boolean consignacaoGerada) {
		this.consignacaoGerada = consignacaoGerada;
	}

	public BigDecimal getImpostoAproximado() {
		return impostoAproximado;
	}

	public void setImpostoAproximado(BigDecimal impostoAproximado) {
		this.impostoAproximado = impostoAproximado;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

	public int getTransacao() {
		return transacao;
	}

	public void setTransacao(int transacao) {
		this.transacao = transacao;
	}

	/**
	 * The IBS/CBS fields have no initializer, so each getter turns null into zero and stores it.
	 * The setters still accept null, and the next get turns it back to zero.
	 */
	@Override
	public BigDecimal getBaseCalculoIbsCbs() {
		if (this.baseCalculoIbsCbs == null) {
			this.baseCalculoIbsCbs = BigDecimal.ZERO;
		}
		return this.baseCalculoIbsCbs;
	}

	@Override
	public void setBaseCalculoIbsCbs(BigDecimal baseCalculoIbsCbs) {
		this.baseCalculoIbsCbs = baseCalculoIbsCbs;
	}

	@Override
	public BigDecimal getValorIbsUf() {
		if (this.valorIbsUf == null) {
			this.valorIbsUf = BigDecimal.ZERO;
		}
		return this.valorIbsUf;
	}

	@Override
	public void setValorIbsUf(BigDecimal valorIbsUf) {
		this.valorIbsUf = valorIbsUf;
	}

	@Override
	public BigDecimal getValorIbsMun() {
		if (this.valorIbsMun == null) {
			this.valorIbsMun = BigDecimal.ZERO;
		}
		return this.valorIbsMun;
	}

	@Override
	public void setValorIbsMun(BigDecimal valorIbsMun) {
		this.valorIbsMun = valorIbsMun;
	}

	@Override
	public BigDecimal getValorIbs() {
		if (this.valorIbs == null) {
			this.valorIbs = BigDecimal.ZERO;
		}
		return this.valorIbs;
	}

	@Override
	public void setValorIbs(BigDecimal valorIbs) {
		this.valorIbs = valorIbs;
	}

	@Override
	public BigDecimal getValorCbs() {
		if (this.valorCbs == null) {
			this.valorCbs = BigDecimal.ZERO;
		}
		return this.valorCbs;
	}

	@Override
	public void setValorCbs(BigDecimal valorCbs) {
		this.valorCbs = valorCbs;
	}

	public LocalDate getPrevisaoEntrega() {
		return previsaoEntrega;
	}

	public void setPrevisaoEntrega(LocalDate previsaoEntrega) {
		this.previsaoEntrega = previsaoEntrega;
	}

	public String getCodigoCfop() {
		return codigoCfop;
	}

	public void setCodigoCfop(String codigoCfop) {
		this.codigoCfop = codigoCfop;
	}

	public String getAvisoFinanceiroOrigem() {
		return avisoFinanceiroOrigem;
	}

	public void setAvisoFinanceiroOrigem(String avisoFinanceiroOrigem) {
		this.avisoFinanceiroOrigem = avisoFinanceiroOrigem;
	}

	public BigDecimal getTaxaSiscomex() {
		return taxaSiscomex;
	}

	public void setTaxaSiscomex(BigDecimal taxaSiscomex) {
		this.taxaSiscomex = taxaSiscomex;
	}
	
	public String getCnpjCpfEntrega() {
		return cnpjCpfEntrega;
	}

	public String getRazaoSocialNomeEntrega() {
		return razaoSocialNomeEntrega;
	}

	public void setRazaoSocialNomeEntrega(String razaoSocialNomeEntrega) {
		this.razaoSocialNomeEntrega = razaoSocialNomeEntrega;
	}

	public String getEmailEntrega() {
		return emailEntrega;
	}

	public void setEmailEntrega(String emailEntrega) {
		this.emailEntrega = emailEntrega;
	}

	public void setCnpjCpfEntrega(String cnpjCpfEntrega) {
		this.cnpjCpfEntrega = cnpjCpfEntrega;
	}
	
	/**
	 * An incoming note of own emission is booked by its entrada/saida date. Every other case uses
	 * the emission date: incoming third-party notes, all outgoing notes, and notes whose
	 * tipoEmissao is null.
	 */
	@Override
	public LocalDate getDataPeriodoContabil() {
		// Uses == here and equals() elsewhere. Both behave the same for enum constants, and a null
		// tipoEmissao just fails the test.
		if(isNotaEntrada() && getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA) {
			return getEntradaSaida();
		}
		return getEmissao();
	}

	/**
	 * Only ENTRADA maps to the incoming module. A transport document (CONHECIMENTO_TRANSPORTE) or
	 * a null tipoDocumento is reported as NOTA_FISCAL_SAIDA.
	 */
	@Override
	public ModuloSistemaPeriodoContabil getSistema() {
		if(isNotaEntrada()) {
			return ModuloSistemaPeriodoContabil.NOTA_FISCAL_ENTRADA;
		}
		return ModuloSistemaPeriodoContabil.NOTA_FISCAL_SAIDA;
	}
	
	/**
	 * There is no setter in this class. The field starts at zero, and the getter also turns a null
	 * into zero and stores it.
	 */
	public BigDecimal getPosAVista() {
		if (this.posAVista == null) {
			this.posAVista = BigDecimal.ZERO;
		}
		return this.posAVista;
	}
}
