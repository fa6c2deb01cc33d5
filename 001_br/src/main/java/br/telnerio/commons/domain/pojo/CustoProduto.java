/*
 * Holds one product cost entry for a product and branch at a date-time. It carries the purchase
 * price, the tax and production components of acquisition cost, the resulting custo and
 * custoMedio, and ids linking it to the nota fiscal, production record, disassembly or other cost
 * it came from. Most BigDecimal getters replace a null field with BigDecimal.ZERO on read and
 * store it, so after one read that field is no longer null. The getters for custoMedio, the
 * custoMedio* breakdown, percentualIcmsFcp and percentualPisCofins do not do this and may return
 * null. A few methods read across fields: getCasasDecimais forces two places when there is no
 * product, and getData cuts the date from dataHora. The possui* and is*Alterado checks compare the
 * SPED and conhecimento amounts with zero or with an AcumuladorCustoProduto, and
 * podeAlterarExcluirCusto weighs idCustoOrigem against the transient release flag.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.annotations.BDTransient;
import br.telnerio.commons.domain.pojo.annotations.Audit;
import br.telnerio.commons.domain.pojo.enuns.CalcularCustoPor;
import br.telnerio.commons.domain.pojo.enuns.CustoOrigem;
import br.telnerio.commons.domain.pojo.enuns.CustoProdutoStatus;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

@Audit(isGravarAuditoria = false)
public class CustoProduto extends AbstractPojo implements CustoInterface {

	private Long id;
	private CustoOrigem origem;
	private Long idNotaFiscal;
	private Long idRegistroProducao;
	/**
	 * When Util.longNullOuZero does not hold for this id, podeAlterarExcluirCusto returns false
	 * unless liberarAlteracaoCusto is set.
	 */
	private Long idCustoOrigem;
	private Long idDesmontagem;
	private Long idProducaoApontamento;
	private Long idProduto;
	/**
	 * Only kept while a product is set: whenever Util.longNullOuZero holds for idProduto,
	 * getCasasDecimais overwrites this field with 2.
	 */
	private int casasDecimais;
	private Long idFilial;
	private LocalDateTime dataHora;
	private CustoProdutoStatus status;
	private BigDecimal precoCompra;
	private BigDecimal rebaixa;
	private BigDecimal desconto;
	private BigDecimal icmsDesonerado;
	private BigDecimal freteSeguroOutrasDesp;
	private BigDecimal freteConhecimento;
	private BigDecimal vendor;
	private BigDecimal icmsSt;
	private BigDecimal fcpSt;
	private BigDecimal ipi;
	private BigDecimal percentualAdicional;
	private BigDecimal adicional;
	private BigDecimal percentualDiferencialIcms;
	private BigDecimal diferencialIcms;
	private BigDecimal percentualOutrosValoresDebito;
	private BigDecimal outrosValoresDebito;
	private BigDecimal custoAquisicao;
	private CalcularCustoPor tipoCalculoIcms;
	private BigDecimal percentualIcmsFcp;
	private BigDecimal icmsFcp;
	private BigDecimal icmsPisCofinsConhecimento;
	private CalcularCustoPor tipoCalculoPisCofins;
	private BigDecimal percentualPisCofins;
	private BigDecimal pisCofins;
	private BigDecimal lancamentoSpedCredito;
	private BigDecimal lancamentoSpedDebito;
	private BigDecimal percentualOutrosValoresCredito;
	private BigDecimal outrosValoresCredito;
	private BigDecimal insumosProducao;
	private BigDecimal maquinasProducao;
	private BigDecimal maoObraProducao;
	private BigDecimal perdasProducao;
	private BigDecimal creditoPresumidoPE;
	private BigDecimal creditoPresumidoEstimativaPE;
	/**
	 * Text stored beside creditoPresumidoPE; nothing in this class builds or reads it beyond the
	 * getter and setter.
	 */
	private String creditoPresumidoPEFormula;
	private BigDecimal custo;
	/**
	 * Unlike custo, this field has no zero default, so getCustoMedio returns null until a value is
	 * set.
	 */
	private BigDecimal custoMedio;
	private boolean importadoPatch;
	private Long idUltimoUsuario;
	private Long idMotivoRebaixa;
	private String observacaoRebaixa;
	/**
	 * The three custoMedio* amounts and custoMedioFormula are stored as given, with no zero
	 * default; no method here derives custoMedio from them.
	 */
	private BigDecimal custoMedioUltimoCustoMedio;
	private BigDecimal custoMedioSaldoEstoque;
	private BigDecimal custoMedioQuantidadeEntrada;
	private String custoMedioFormula;

	@BDTransient
	private boolean liberarAlteracaoCusto;

	/**
	 * The setter stores the caller's list reference, so later changes the caller makes to that
	 * list are visible through getIdsFiliaisInclusao.
	 */
	@BDTransient
	private List<Long> idsFiliaisInclusao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public CustoOrigem getOrigem() {
		return origem;
	}

	public void setOrigem(CustoOrigem origem) {
		this.origem = origem;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}

	public Long getIdRegistroProducao() {
		return idRegistroProducao;
	}

	public void setIdRegistroProducao(Long idRegistroProducao) {
		this.idRegistroProducao = idRegistroProducao;
	}

	public Long getIdCustoOrigem() {
		return idCustoOrigem;
	}

	public void setIdCustoOrigem(Long idCustoOrigem) {
		this.idCustoOrigem = idCustoOrigem;
	}

	public Long getIdDesmontagem() {
		return idDesmontagem;
	}

	public void setIdDesmontagem(Long idDesmontagem) {
		this.idDesmontagem = idDesmontagem;
	}

	public Long getIdProducaoApontamento() {
		return idProducaoApontamento;
	}

	public void setIdProducaoApontamento(Long idProducaoApontamento) {
		this.idProducaoApontamento = idProducaoApontamento;
	}

	public Long getIdProduto() {
		return this.idProduto;
	}

	/**
	 * The overwrite to 2 is kept in the field. After setCasasDecimais(4), a read with no product
	 * returns 2, and the field stays 2 even if idProduto is set later, until setCasasDecimais is
	 * called again.
	 */
	@Override
	public int getCasasDecimais() {
		// Sem produto informado, usa duas casas decimais
		if (Util.longNullOuZero(idProduto)) {
			casasDecimais = 2;
		}
		return casasDecimais;
	}

	public void setCasasDecimais(int casasDecimais) {
		this.casasDecimais = casasDecimais;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return this.idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public LocalDateTime getDataHora() {
		return this.dataHora;
	}

	public void setDataHora(LocalDateTime dataHora) {
		this.dataHora = dataHora;
	}

	public CustoProdutoStatus getStatus() {
		return status;
	}

	public void setStatus(CustoProdutoStatus status) {
		this.status = status;
	}

	@Override
	public BigDecimal getPrecoCompra() {
		// Lazy default shared by most amount getters: a null field becomes BigDecimal.ZERO on
		// first read and stays that way. Setting null again only lasts until the next read.
		if (precoCompra == null) {
			precoCompra = BigDecimal.ZERO;
		}
		return precoCompra;
	}

	public void setPrecoCompra(BigDecimal precoCompra) {
		this.precoCompra = precoCompra;
	}

	public BigDecimal getRebaixa() {
		if (rebaixa == null) {
			rebaixa = BigDecimal.ZERO;
		}
		return rebaixa;
	}

	public void setRebaixa(BigDecimal rebaixa) {
		this.rebaixa = rebaixa;
	}

	public BigDecimal getDesconto() {
		if (desconto == null) {
			desconto = BigDecimal.ZERO;
		}
		return desconto;
	}

	public void setDesconto(BigDecimal desconto) {
		this.desconto = desconto;
	}

	public BigDecimal getIcmsDesonerado() {
		if (icmsDesonerado == null) {
			icmsDesonerado = BigDecimal.ZERO;
		}
		return icmsDesonerado;
	}

	public void setIcmsDesonerado(BigDecimal icmsDesonerado) {
		this.icmsDesonerado = icmsDesonerado;
	}

	public BigDecimal getFreteSeguroOutrasDesp() {
		if (freteSeguroOutrasDesp == null) {
			freteSeguroOutrasDesp = BigDecimal.ZERO;
		}
		return freteSeguroOutrasDesp;
	}

	public void setFreteSeguroOutrasDesp(BigDecimal freteSeguroOutrasDesp) {
		this.freteSeguroOutrasDesp = freteSeguroOutrasDesp;
	}

	public BigDecimal getFreteConhecimento() {
		if (freteConhecimento == null) {
			freteConhecimento = BigDecimal.ZERO;
		}
		return freteConhecimento;
	}

	public void setFreteConhecimento(BigDecimal freteConhecimento) {
		this.freteConhecimento = freteConhecimento;
	}

	public BigDecimal getVendor() {
		if (vendor == null) {
			vendor = BigDecimal.ZERO;
		}
		return vendor;
	}

	public void setVendor(BigDecimal vendor) {
		this.vendor = vendor;
	}

	public BigDecimal getIcmsSt() {
		if (icmsSt == null) {
			icmsSt = BigDecimal.ZERO;
		}
		return icmsSt;
	}

	public void setIcmsSt(BigDecimal icmsSt) {
		this.icmsSt = icmsSt;
	}

	public BigDecimal getFcpSt() {
		if (fcpSt == null) {
			fcpSt = BigDecimal.ZERO;
		}
		return fcpSt;
	}

	public void setFcpSt(BigDecimal fcpSt) {
		this.fcpSt = fcpSt;
	}

	public BigDecimal getIpi() {
		if (ipi == null) {
			ipi = BigDecimal.ZERO;
		}
		return ipi;
	}

	public void setIpi(BigDecimal ipi) {
		this.ipi = ipi;
	}

	public BigDecimal getPercentualAdicional() {
		if (percentualAdicional == null) {
			percentualAdicional = BigDecimal.ZERO;
		}
		return percentualAdicional;
	}

	public void setPercentualAdicional(BigDecimal percentualAdicional) {
		this.percentualAdicional = percentualAdicional;
	}

	public BigDecimal getAdicional() {
		if (adicional == null) {
			adicional = BigDecimal.ZERO;
		}
		return adicional;
	}

	public void setAdicional(BigDecimal adicional) {
		this.adicional = adicional;
	}

	public BigDecimal getPercentualDiferencialIcms() {
		if (percentualDiferencialIcms == null) {
			percentualDiferencialIcms = BigDecimal.ZERO;
		}
		return percentualDiferencialIcms;
	}

	public void setPercentualDiferencialIcms(BigDecimal percentualDiferencialIcms) {
		this.percentualDiferencialIcms = percentualDiferencialIcms;
	}

	public BigDecimal getDiferencialIcms() {
		if (diferencialIcms == null) {
			diferencialIcms = BigDecimal.ZERO;
		}
		return diferencialIcms;
	}

	public void setDiferencialIcms(BigDecimal diferencialIcms) {
		this.diferencialIcms = diferencialIcms;
	}

	public BigDecimal getPercentualOutrosValoresDebito() {
		if (percentualOutrosValoresDebito == null) {
			percentualOutrosValoresDebito = BigDecimal.ZERO;
		}
		return percentualOutrosValoresDebito;
	}

	public void setPercentualOutrosValoresDebito(BigDecimal percentualOutrosValoresDebito) {
		this.percentualOutrosValoresDebito = percentualOutrosValoresDebito;
	}

	public BigDecimal getOutrosValoresDebito() {
		if (this.outrosValoresDebito == null) {
			this.outrosValoresDebito = BigDecimal.ZERO;
		}
		return outrosValoresDebito;
	}

	public void setOutrosValoresDebito(BigDecimal outrosValoresDebito) {
		this.outrosValoresDebito = outrosValoresDebito;
	}

	@Override
	public BigDecimal getCustoAquisicao() {
		if (custoAquisicao == null) {
			custoAquisicao = BigDecimal.ZERO;
		}
		return custoAquisicao;

	}

	public void setCustoAquisicao(BigDecimal custoAquisicao) {
		this.custoAquisicao = custoAquisicao;
	}

	public CalcularCustoPor getTipoCalculoIcms() {
	    return tipoCalculoIcms;
    }

	public void setTipoCalculoIcms(CalcularCustoPor tipoCalculoIcms) {
		this.tipoCalculoIcms = tipoCalculoIcms;
	}

	/**
	 * No zero default here, unlike getIcmsFcp, so this returns null when never set; arithmetic on
	 * the result must check for null first.
	 */
	public BigDecimal getPercentualIcmsFcp() {
    	return percentualIcmsFcp;
    }

	public void setPercentualIcmsFcp(BigDecimal percentualIcmsFcp) {
		this.percentualIcmsFcp = percentualIcmsFcp;
	}

	public BigDecimal getIcmsFcp() {
		if (icmsFcp == null) {
			icmsFcp = BigDecimal.ZERO;
		}
		return icmsFcp;
	}

	public void setIcmsFcp(BigDecimal icmsFcp) {
		this.icmsFcp = icmsFcp;
	}

	public BigDecimal getIcmsPisCofinsConhecimento() {
		if (icmsPisCofinsConhecimento == null) {
			icmsPisCofinsConhecimento = BigDecimal.ZERO;
		}
		return icmsPisCofinsConhecimento;
	}

	public void setIcmsPisCofinsConhecimento(BigDecimal icmsPisCofinsConhecimento) {
		this.icmsPisCofinsConhecimento = icmsPisCofinsConhecimento;
	}

	public CalcularCustoPor getTipoCalculoPisCofins() {
		return tipoCalculoPisCofins;
	}

	public void setTipoCalculoPisCofins(CalcularCustoPor tipoCalculoPisCofins) {
		this.tipoCalculoPisCofins = tipoCalculoPisCofins;
	}

	/**
	 * Returns null when never set, unlike getPisCofins, which defaults to zero.
	 */
	public BigDecimal getPercentualPisCofins() {
		return percentualPisCofins;
	}

	public void setPercentualPisCofins(BigDecimal percentualPisCofins) {
		this.percentualPisCofins = percentualPisCofins;
	}

	public BigDecimal getPisCofins() {
		if (pisCofins == null) {
			pisCofins = BigDecimal.ZERO;
		}
		return pisCofins;
	}

	public void setPisCofins(BigDecimal pisCofins) {
		this.pisCofins = pisCofins;
	}

	public BigDecimal getLancamentoSpedCredito() {
		if (lancamentoSpedCredito == null) {
			lancamentoSpedCredito = BigDecimal.ZERO;
		}
		return lancamentoSpedCredito;
	}

	public void setLancamentoSpedCredito(BigDecimal lancamentoSpedCredito) {
		this.lancamentoSpedCredito = lancamentoSpedCredito;
	}

	public BigDecimal getLancamentoSpedDebito() {
		if (lancamentoSpedDebito == null) {
			lancamentoSpedDebito = BigDecimal.ZERO;
		}
		return lancamentoSpedDebito;
	}

	public void setLancamentoSpedDebito(BigDecimal lancamentoSpedDebito) {
		this.lancamentoSpedDebito = lancamentoSpedDebito;
	}

	public BigDecimal getPercentualOutrosValoresCredito() {
		if (percentualOutrosValoresCredito == null) {
			percentualOutrosValoresCredito = BigDecimal.ZERO;
		}
		return percentualOutrosValoresCredito;
	}

	public void setPercentualOutrosValoresCredito(BigDecimal percentualOutrosValoresCredito) {
		this.percentualOutrosValoresCredito = percentualOutrosValoresCredito;
	}

	public BigDecimal getOutrosValoresCredito() {
		if (this.outrosValoresCredito == null) {
			this.outrosValoresCredito = BigDecimal.ZERO;
		}
		return outrosValoresCredito;
	}

	public void setOutrosValoresCredito(BigDecimal outrosValoresCredito) {
		this.outrosValoresCredito = outrosValoresCredito;
	}


	public BigDecimal getCreditoPresumidoPE() {
		if(creditoPresumidoPE == null) {
			creditoPresumidoPE = BigDecimal.ZERO;
		}
    	return creditoPresumidoPE;
    }

	public BigDecimal getInsumosProducao() {
		if (insumosProducao == null) {
			insumosProducao = BigDecimal.ZERO;
		}

		return insumosProducao;

	}

	public void setInsumosProducao(BigDecimal insumosProducao) {
		this.insumosProducao = insumosProducao;
	}

	public BigDecimal getMaquinasProducao() {
		if (maquinasProducao == null) {
			maquinasProducao = BigDecimal.ZERO;
		}

		return maquinasProducao;
	}

	public void setMaquinasProducao(BigDecimal maquinasProducao) {
		this.maquinasProducao = maquinasProducao;
	}

	public BigDecimal getMaoObraProducao() {
		if (maoObraProducao == null) {
			maoObraProducao = BigDecimal.ZERO;
        }
		return maoObraProducao;
	}

	public void setMaoObraProducao(BigDecimal maoObraProducao) {
        this.maoObraProducao = maoObraProducao;
    }

	public BigDecimal getPerdasProducao() {
		if (perdasProducao == null) {
			perdasProducao = BigDecimal.ZERO;
		}
		return perdasProducao;
	}

	public void setPerdasProducao(BigDecimal perdasProducao) {
        this.perdasProducao = perdasProducao;
    }

	public void setCreditoPresumidoPE(BigDecimal creditoPresumidoPE) {
		this.creditoPresumidoPE = creditoPresumidoPE;
	}

	public BigDecimal getCreditoPresumidoEstimativaPE() {
		if(creditoPresumidoEstimativaPE == null) {
			creditoPresumidoEstimativaPE = BigDecimal.ZERO;
		}
		return creditoPresumidoEstimativaPE;
	}

	public void setCreditoPresumidoEstimativaPE(BigDecimal creditoPresumidoEstimativaPE) {
		this.creditoPresumidoEstimativaPE = creditoPresumidoEstimativaPE;
	}

	public String getCreditoPresumidoPEFormula() {
		return creditoPresumidoPEFormula;
	}

	public void setCreditoPresumidoPEFormula(String creditoPresumidoPEFormula) {
		this.creditoPresumidoPEFormula = creditoPresumidoPEFormula;
	}

	@Override
	public BigDecimal getCusto() {
		if (custo == null) {
			custo = BigDecimal.ZERO;
		}
		return custo;

	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	/**
	 * Part of CustoInterface but, unlike getCusto and getCustoAquisicao, it can hand null to
	 * callers of the interface.
	 */
	@Override
	public BigDecimal getCustoMedio() {
		return custoMedio;
	}

	public void setCustoMedio(BigDecimal custoMedio) {
		this.custoMedio = custoMedio;
	}

	@Override
	public LocalDate getData() {
		// Derived on every call from dataHora and never stored; a null dataHora gives a null date
		// instead of an exception.
		return this.getDataHora() != null ? this.getDataHora().toLocalDate() : null;
	}

	public boolean isImportadoPatch() {
		return importadoPatch;
	}

	public void setImportadoPatch(boolean importadoPatch) {
		this.importadoPatch = importadoPatch;
	}

	public Long getIdUltimoUsuario() {
		return idUltimoUsuario;
	}

	public void setIdUltimoUsuario(Long idUltimoUsuario) {
		this.idUltimoUsuario = idUltimoUsuario;
	}

	public Long getIdMotivoRebaixa() {
		return idMotivoRebaixa;
	}

	public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
		this.idMotivoRebaixa = idMotivoRebaixa;
	}

	public String getObservacaoRebaixa() {
		return observacaoRebaixa;
	}

	public void setObservacaoRebaixa(String observacaoRebaixa) {
		this.observacaoRebaixa = observacaoRebaixa;
	}

    /**
     * Returns false only when both SPED amounts test as null or zero through
     * Util.bigDecimalNullOrZero. Debit 0 with credit 5 gives true, and both unset gives false.
     */
    public boolean possuiLancamentoSped() {
    	boolean possuiLancamento = true;
    	// The getters have already replaced null with zero, so Util receives non-null values here
    	// and the fields are left non-null afterwards.
    	if (Util.bigDecimalNullOrZero(this.getLancamentoSpedDebito())
    			&& Util.bigDecimalNullOrZero(this.getLancamentoSpedCredito())) {
    		possuiLancamento = false;
    	}
	    return possuiLancamento;
    }

    /**
     * Reports a change unless both SPED credit and debit match the acumulador's totals by
     * compareTo. Because compareTo ignores scale, 10.0 against 10.00 counts as unchanged. The
     * acumulador's values must be non-null, since BigDecimal.compareTo(null) throws
     * NullPointerException.
     */
    public boolean isLancamentoSpedAlterado(AcumuladorCustoProduto acumulador) {
    	CustoProduto custoProduto = this;
    	boolean isAlterado = true;
    	if (custoProduto.getLancamentoSpedCredito().compareTo(acumulador.getSpedCredito()) == 0
    			&& custoProduto.getLancamentoSpedDebito().compareTo(acumulador.getSpedDebito()) == 0) {
    		isAlterado = false;
    	}
	    return isAlterado;
    }

    /**
     * Same test as possuiLancamentoSped, applied to freteConhecimento and
     * icmsPisCofinsConhecimento: true when either one is non-zero.
     */
    public boolean possuiConhecimento() {
    	boolean possuiConhecimento = true;
    	if (Util.bigDecimalNullOrZero(this.getFreteConhecimento())
    			&& Util.bigDecimalNullOrZero(this.getIcmsPisCofinsConhecimento())) {
    		possuiConhecimento = false;
    	}
	    return possuiConhecimento;
    }

    /**
     * Returns false only when both conhecimento amounts equal the acumulador's by compareTo, so
     * scale differences such as 3.5 and 3.50 do not count as changes. The acumulador getters must
     * not return null here.
     */
    public boolean isLancamentoConhecimentoAlterado(AcumuladorCustoProduto acumulador) {
    	CustoProduto custoProduto = this;
    	boolean isAlterado = true;
    	if (custoProduto.getFreteConhecimento().compareTo(acumulador.getFreteConhecimento()) == 0
    			&& custoProduto.getIcmsPisCofinsConhecimento().compareTo(acumulador.getIcmsPisCofinsConhecimento()) == 0) {
    		isAlterado = false;
    	}
	    return isAlterado;
    }

	public boolean isLiberarAlteracaoCusto() {
		return liberarAlteracaoCusto;
	}

	public void setLiberarAlteracaoCusto(boolean liberarAlteracaoCusto) {
		this.liberarAlteracaoCusto = liberarAlteracaoCusto;
	}

	public List<Long> getIdsFiliaisInclusao() {
		return idsFiliaisInclusao;
	}

	public void setIdsFiliaisInclusao(List<Long> idsFiliaisInclusao) {
		this.idsFiliaisInclusao = idsFiliaisInclusao;
	}

	/**
	 * Allowed when idCustoOrigem is null or zero per Util.longNullOuZero, or when
	 * liberarAlteracaoCusto has been set. For example, idCustoOrigem 15 with the flag false gives
	 * false, and the same id with the flag true gives true.
	 */
	public boolean podeAlterarExcluirCusto() {
		return Util.longNullOuZero(idCustoOrigem) || isLiberarAlteracaoCusto();
	}

	/**
	 * The custoMedio* getters return their fields as stored, null included, with no zero default.
	 */
	public BigDecimal getCustoMedioUltimoCustoMedio() {
		return custoMedioUltimoCustoMedio;
	}

	public void setCustoMedioUltimoCustoMedio(BigDecimal custoMedioUltimoCustoMedio) {
		this.custoMedioUltimoCustoMedio = custoMedioUltimoCustoMedio;
	}

	public BigDecimal getCustoMedioSaldoEstoque() {
		return custoMedioSaldoEstoque;
	}

	public void setCustoMedioSaldoEstoque(BigDecimal custoMedioSaldoEstoque) {
		this.custoMedioSaldoEstoque = custoMedioSaldoEstoque;
	}

	public BigDecimal getCustoMedioQuantidadeEntrada() {
		return custoMedioQuantidadeEntrada;
	}

	public void setCustoMedioQuantidadeEntrada(BigDecimal custoMedioQuantidadeEntrada) {
		this.custoMedioQuantidadeEntrada = custoMedioQuantidadeEntrada;
	}

	/**
	 * Stored text only; this class never builds or parses it.
	 */
	public String getCustoMedioFormula() {
		return custoMedioFormula;
	}

	public void setCustoMedioFormula(String custoMedioFormula) {
		this.custoMedioFormula = custoMedioFormula;
	}
}
