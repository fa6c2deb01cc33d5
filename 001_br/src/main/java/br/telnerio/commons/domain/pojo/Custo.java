/*
 * Holds one item's cost figures and the tax and freight values around them (named after ICMS,
 * ICMS-ST, FCP, IPI, PIS/COFINS and SPED postings) as a mutable bean, and exposes a few of them
 * through CustoInterface. The interface methods are thin delegates: purchase price, cost and date
 * come from the precoUltimaCompra, precoCusto and dataPrecoCusto properties. A caller holding only
 * a CustoInterface therefore sees the same values as one using the named getters. Six getters turn
 * a null field into zero and store that zero back. The rest, getCustoMedio included, return
 * whatever was last set, null included. No setter validates, scales or rounds its input.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * Every field starts null except casasDecimais, so until a setter runs most getters return null;
 * only the six zero-defaulting getters hide that.
 */
public class Custo extends AbstractPojoSimplificado implements CustoInterface {

  /**
   * Backs both getPrecoCusto and getCusto, so getValorPorTipo(CUSTO) returns this value, or zero
   * when it was never set.
   */
  private BigDecimal precoCusto;

  /**
   * Backs getPrecoCompra as well as its own getter; a null here reaches both of them as zero.
   */
  private BigDecimal precoUltimaCompra;

  /**
   * Unlike the other values read through CustoInterface, this one has no zero default, so
   * getValorPorTipo(CUSTO_MEDIO) can return null.
   */
  private BigDecimal custoMedio;

  /**
   * Read through getValorPorTipo(CUSTO_AQUISICAO); its getter replaces null with zero.
   */
  private BigDecimal custoAquisicao;

  private BigDecimal pontoEquilibrio;

  private BigDecimal ultimoDescontoNotaEntrada;

  /**
   * Also returned by getData; it has no default, so getData is null until setDataPrecoCusto runs
   * with a value.
   */
  private LocalDate dataPrecoCusto;

  private BigDecimal freteOutrasDespesas;

  private BigDecimal percentualFreteOutrasDespesas;

  private BigDecimal percentualIcms;
  
  private BigDecimal percentualReducaoIcmsEntrada;
  
  private BigDecimal percentualDiferidoIcmsEntrada;

  private BigDecimal baseIcmsConhecimento;
  
  private BigDecimal icmsConhecimento;
  
  private BigDecimal percentualIpi;
  
  private BigDecimal ipi;
  
  private BigDecimal baseIpi;
  
  private BigDecimal aliquotaPisCofinsUnitaria;

  private BigDecimal basePisCofinsUnitaria;
  
  private LocalDate dataUltimaCompra;
  
  private BigDecimal baseICMSST;
  
  private BigDecimal valorICMSST;

  private BigDecimal percentualIcmsSt;
  
  private BigDecimal baseFcpST;
  
  private BigDecimal valorFcpST;
  
  private BigDecimal percentualFcpSt;
  
  private BigDecimal percentualFcp;
  
  private BigDecimal percentualFcpStNotaFiscal;

  private BigDecimal percentualStNotaFiscal;
  
  private BigDecimal freteConhecimento;
  
  private BigDecimal custoTotal;
  
  private BigDecimal basePisCofinsConhecimento;
  
  private BigDecimal pisConhecimento;
  
  private BigDecimal cofinsConhecimento;
  
  private BigDecimal valorIcmsDiferencialEntradaUnitario;

  private BigDecimal aliquotaIcmsDiferencialEntrada;

  private BigDecimal valorVendor;
  
  /**
   * Only the debit entry below gets a zero default in its getter; this credit-side value stays
   * null when unset.
   */
  private BigDecimal valorLancamentoSpedCusto;
  
  private BigDecimal valorLancamentoSpedCustoDebito;

  private BigDecimal custoAdicional;

  /**
   * The rebaixa value, its observacaoRebaixa text and idMotivoRebaixa are separate fields; no code
   * here requires one to be set when another is.
   */
  private BigDecimal rebaixa;
  
  private String observacaoRebaixa;
  
  private Long idMotivoRebaixa;
  
  /**
   * Decimal places reported through getCasasDecimais. It starts at 2 and is never checked, so a
   * zero or negative value set here reaches callers unchanged.
   */
  private int casasDecimais = 2;

  public BigDecimal getPrecoCusto() {
    // Lazy default: the first read of a null field writes BigDecimal.ZERO into it. Later reads,
    // and anything else that inspects the field, see zero rather than null until
    // setPrecoCusto(null) is called again.
    if (precoCusto == null) {
      precoCusto = BigDecimal.ZERO;
    }
    return precoCusto;
  }

  public void setPrecoCusto(BigDecimal precoCusto) {
    this.precoCusto = precoCusto;
  }

  public BigDecimal getUltimoDescontoNotaEntrada() {
    return ultimoDescontoNotaEntrada;
  }

  public void setUltimoDescontoNotaEntrada(BigDecimal ultimoDescontoNotaEntrada) {
    this.ultimoDescontoNotaEntrada = ultimoDescontoNotaEntrada;
  }

  public BigDecimal getPrecoUltimaCompra() {
    // Same write-back default as getPrecoCusto; getPrecoCompra goes through this method, so it
    // never returns null either.
    if (precoUltimaCompra == null) {
      precoUltimaCompra = BigDecimal.ZERO;
    }
    return precoUltimaCompra;
  }

  public void setPrecoUltimaCompra(BigDecimal precoUltimaCompra) {
    this.precoUltimaCompra = precoUltimaCompra;
  }

  public BigDecimal getFreteOutrasDespesas() {
    return freteOutrasDespesas;
  }

  public void setFreteOutrasDespesas(BigDecimal freteOutrasDespesas) {
    this.freteOutrasDespesas = freteOutrasDespesas;
  }

  public BigDecimal getPercentualIcms() {
    return percentualIcms;
  }

  public void setPercentualIcms(BigDecimal percentualIcms) {
    this.percentualIcms = percentualIcms;
  }

  public BigDecimal getPercentualReducaoIcmsEntrada() {
    return percentualReducaoIcmsEntrada;
  }

  public void setPercentualReducaoIcmsEntrada(BigDecimal percentualReducaoIcmsEntrada) {
    this.percentualReducaoIcmsEntrada = percentualReducaoIcmsEntrada;
  }

  public BigDecimal getBaseIcmsConhecimento() {
    return baseIcmsConhecimento;
  }

  public void setBaseIcmsConhecimento(BigDecimal baseIcmsConhecimento) {
    this.baseIcmsConhecimento = baseIcmsConhecimento;
  }

  public BigDecimal getIcmsConhecimento() {
    return icmsConhecimento;
  }

  public void setIcmsConhecimento(BigDecimal icmsConhecimento) {
    this.icmsConhecimento = icmsConhecimento;
  }
  
  public BigDecimal getBaseICMSST() {
    return baseICMSST;
  }

  public void setBaseICMSST(BigDecimal baseICMSST) {
    this.baseICMSST = baseICMSST;
  }

  public BigDecimal getValorICMSST() {
    return valorICMSST;
  }

  public void setValorICMSST(BigDecimal valorICMSST) {
    this.valorICMSST = valorICMSST;
  }

  public BigDecimal getFreteConhecimento() {
    return freteConhecimento;
  }

  public void setFreteConhecimento(BigDecimal freteConhecimento) {
    this.freteConhecimento = freteConhecimento;
  }

  public BigDecimal getCustoTotal() {
    // Zero default with write-back: a fresh Custo returns ZERO here, and afterwards the field
    // itself is no longer null.
    if (custoTotal == null) {
      custoTotal = BigDecimal.ZERO;
    }
    return custoTotal;
  }

  public void setCustoTotal(BigDecimal custoTotal) {
    this.custoTotal = custoTotal;
  }

  public LocalDate getDataPrecoCusto() {
    return dataPrecoCusto;
  }

  public void setDataPrecoCusto(LocalDate dataPrecoCusto) {
    this.dataPrecoCusto = dataPrecoCusto;
  }

  public void setDataUltimaCompra(LocalDate dataUltimaCompra) {
    this.dataUltimaCompra = dataUltimaCompra;
  }

  public BigDecimal getPercentualFreteOutrasDespesas() {
    return percentualFreteOutrasDespesas;
  }

  public void setPercentualFreteOutrasDespesas(BigDecimal percentualFreteOutrasDespesas) {
    this.percentualFreteOutrasDespesas = percentualFreteOutrasDespesas;
  }

  public LocalDate getDataUltimaCompra() {
    return dataUltimaCompra;
  }

  public BigDecimal getPercentualIpi() {
    return percentualIpi;
  }

  public void setPercentualIpi(BigDecimal percentualIpi) {
    this.percentualIpi = percentualIpi;
  }

  public BigDecimal getBaseIpi() {
    return baseIpi;
  }

  public void setBaseIpi(BigDecimal baseIpi) {
    this.baseIpi = baseIpi;
  }

  public BigDecimal getIpi() {
    return ipi;
  }

  public void setIpi(BigDecimal ipi) {
    this.ipi = ipi;
  }

  public BigDecimal getAliquotaPisCofinsUnitaria() {
    return aliquotaPisCofinsUnitaria;
  }

  public void setAliquotaPisCofinsUnitaria(BigDecimal aliquotaPisCofinsUnitaria) {
    this.aliquotaPisCofinsUnitaria = aliquotaPisCofinsUnitaria;
  }

  public BigDecimal getPercentualIcmsSt() {
    return percentualIcmsSt;
  }

  public void setPercentualIcmsSt(BigDecimal percentualIcmsSt) {
    this.percentualIcmsSt = percentualIcmsSt;
  }

  public BigDecimal getBasePisCofinsConhecimento() {
    return basePisCofinsConhecimento;
  }

  public void setBasePisCofinsConhecimento(BigDecimal basePisCofinsConhecimento) {
    this.basePisCofinsConhecimento = basePisCofinsConhecimento;
  }

  public BigDecimal getPisConhecimento() {
    return pisConhecimento;
  }

  public void setPisConhecimento(BigDecimal pisConhecimento) {
    this.pisConhecimento = pisConhecimento;
  }

  public BigDecimal getCofinsConhecimento() {
    return cofinsConhecimento;
  }

  public void setCofinsConhecimento(BigDecimal cofinsConhecimento) {
    this.cofinsConhecimento = cofinsConhecimento;
  }

  @Override
  public BigDecimal getCustoMedio() {
    return custoMedio;
  }

  public void setCustoMedio(BigDecimal custoMedio) {
    this.custoMedio = custoMedio;
  }

  public BigDecimal getValorIcmsDiferencialEntradaUnitario() {
    return valorIcmsDiferencialEntradaUnitario;
  }

  public void setValorIcmsDiferencialEntradaUnitario(BigDecimal valorIcmsDiferencialEntradaUnitario) {
    this.valorIcmsDiferencialEntradaUnitario = valorIcmsDiferencialEntradaUnitario;
  }

  public BigDecimal getAliquotaIcmsDiferencialEntrada() {
    return aliquotaIcmsDiferencialEntrada;
  }

  public void setAliquotaIcmsDiferencialEntrada(BigDecimal aliquotaIcmsDiferencialEntrada) {
    this.aliquotaIcmsDiferencialEntrada = aliquotaIcmsDiferencialEntrada;
  }

  public BigDecimal getValorVendor() {
    return valorVendor;
  }

  public void setValorVendor(BigDecimal valorVendor) {
    this.valorVendor = valorVendor;
  }

  public BigDecimal getValorLancamentoSpedCusto() {
    return valorLancamentoSpedCusto;
  }

  public void setValorLancamentoSpedCusto(BigDecimal valorLancamentoSpedCusto) {
    this.valorLancamentoSpedCusto = valorLancamentoSpedCusto;
  }

  public BigDecimal getValorLancamentoSpedCustoDebito() {
    // Zero default with write-back, unlike valorLancamentoSpedCusto, whose getter returns null
    // when it is unset.
    if (valorLancamentoSpedCustoDebito == null) {
      valorLancamentoSpedCustoDebito = BigDecimal.ZERO;
    }
    return valorLancamentoSpedCustoDebito;
  }

  public void setValorLancamentoSpedCustoDebito(BigDecimal valorLancamentoSpedCustoDebito) {
    this.valorLancamentoSpedCustoDebito = valorLancamentoSpedCustoDebito;
  }

  public BigDecimal getPercentualDiferidoIcmsEntrada() {
    return percentualDiferidoIcmsEntrada;
  }

  public void setPercentualDiferidoIcmsEntrada(BigDecimal percentualDiferidoIcmsEntrada) {
    this.percentualDiferidoIcmsEntrada = percentualDiferidoIcmsEntrada;
  }

  public BigDecimal getBasePisCofinsUnitaria() {
    return basePisCofinsUnitaria;
  }

  public void setBasePisCofinsUnitaria(BigDecimal basePisCofinsUnitaria) {
    this.basePisCofinsUnitaria = basePisCofinsUnitaria;
  }

  public BigDecimal getBaseFcpST() {
    return baseFcpST;
  }

  public void setBaseFcpST(BigDecimal baseFcpST) {
    this.baseFcpST = baseFcpST;
  }

  public BigDecimal getValorFcpST() {
    return valorFcpST;
  }

  public void setValorFcpST(BigDecimal valorFcpST) {
    this.valorFcpST = valorFcpST;
  }

  public BigDecimal getPercentualFcpSt() {
    return percentualFcpSt;
  }

  public void setPercentualFcpSt(BigDecimal percentualFcpSt) {
    this.percentualFcpSt = percentualFcpSt;
  }

  public BigDecimal getPercentualFcp() {
    return percentualFcp;
  }

  public BigDecimal getPercentualFcpStNotaFiscal() {
    return percentualFcpStNotaFiscal;
  }

  public void setPercentualFcpStNotaFiscal(BigDecimal percentualFcpStNotaFiscal) {
    this.percentualFcpStNotaFiscal = percentualFcpStNotaFiscal;
  }

  public BigDecimal getPercentualStNotaFiscal() {
    return percentualStNotaFiscal;
  }

  public void setPercentualStNotaFiscal(BigDecimal percentualStNotaFiscal) {
    this.percentualStNotaFiscal = percentualStNotaFiscal;
  }

  public void setPercentualFcp(BigDecimal percentualFcp) {
    this.percentualFcp = percentualFcp;
  }

  public BigDecimal getCustoAdicional() {
    return custoAdicional;
  }

  public void setCustoAdicional(BigDecimal custoAdicional) {
    this.custoAdicional = custoAdicional;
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

  public BigDecimal getPontoEquilibrio() {
    // Zero default with write-back; a fresh Custo returns ZERO and keeps it in the field.
    if (pontoEquilibrio == null) {
      pontoEquilibrio = BigDecimal.ZERO;
    }
    return pontoEquilibrio;
  }

  public void setPontoEquilibrio(BigDecimal pontoEquilibrio) {
    this.pontoEquilibrio = pontoEquilibrio;
  }

  public BigDecimal getRebaixa() {
    return rebaixa;
  }

  public void setRebaixa(BigDecimal rebaixa) {
    this.rebaixa = rebaixa;
  }

  public String getObservacaoRebaixa() {
    return observacaoRebaixa;
  }

  public void setObservacaoRebaixa(String observacaoRebaixa) {
    this.observacaoRebaixa = observacaoRebaixa;
  }

  public Long getIdMotivoRebaixa() {
    return idMotivoRebaixa;
  }

  public void setIdMotivoRebaixa(Long idMotivoRebaixa) {
    this.idMotivoRebaixa = idMotivoRebaixa;
  }

  @Override
  public BigDecimal getPrecoCompra() {
    return getPrecoUltimaCompra();
  }

  @Override
  public BigDecimal getCusto() {
    return getPrecoCusto();
  }

  @Override
  public int getCasasDecimais() {
    return casasDecimais;
  }

  public void setCasasDecimais(int casasDecimais) {
    this.casasDecimais = casasDecimais;
  }

  @Override
  public LocalDate getData() {
    return getDataPrecoCusto();
  }
}
