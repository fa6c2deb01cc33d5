/*
 * Holds one C890 daily summary line for a SAT equipment, grouping a tax situation, a CFOP and an
 * ICMS rate with their amounts, and writes it through getLayout as eight fields. The three amounts
 * start at zero and can either be replaced by the setters or grown by the soma methods, so
 * per-receipt values can be added into one record.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "C890", descricao = "RESUMO DIÁRIO DO CF-E-SAT (CÓDIGO 59) POR EQUIPAMENTO SAT-CF-E")
public class RegistroC890 extends RegistroSped implements RegistroBlocoC {

  private String situacaoTributaria;
  private String cfop;
  /**
   * Zero defaults let the soma methods run without a setter first and give getLayout a number for
   * each field.
   */
  private BigDecimal aliquotaIcms = BigDecimal.ZERO;
  private BigDecimal valorOperacao = BigDecimal.ZERO;
  private BigDecimal baseCalculoIcms = BigDecimal.ZERO;
  private BigDecimal valorIcms = BigDecimal.ZERO;
  private String codigoObservacao;

  public String getSituacaoTributaria() {
    return this.situacaoTributaria;
  }

  public void setSituacaoTributaria(final String situacaoTributaria) {
    this.situacaoTributaria = situacaoTributaria;
  }

  public String getCfop() {
    return this.cfop;
  }

  public void setCfop(final String cfop) {
    this.cfop = cfop;
  }

  public BigDecimal getAliquotaIcms() {
    return this.aliquotaIcms;
  }

  public void setAliquotaIcms(final BigDecimal aliquotaIcms) {
    this.aliquotaIcms = aliquotaIcms;
  }

  public BigDecimal getValorOperacao() {
    return this.valorOperacao;
  }

  /**
   * Replaces the total outright; calling it after somaValorTotal discards what was summed.
   */
  public void setValorOperacao(final BigDecimal valorOperacao) {
    this.valorOperacao = valorOperacao;
  }

  public BigDecimal getBaseCalculoIcms() {
    return this.baseCalculoIcms;
  }

  public void setBaseCalculoIcms(final BigDecimal baseCalculoIcms) {
    this.baseCalculoIcms = baseCalculoIcms;
  }

  public BigDecimal getValorIcms() {
    return this.valorIcms;
  }

  public void setValorIcms(final BigDecimal valorIcms) {
    this.valorIcms = valorIcms;
  }

  public String getCodigoObservacao() {
    return this.codigoObservacao;
  }

  public void setCodigoObservacao(final String codigoObservacao) {
    this.codigoObservacao = codigoObservacao;
  }

  /**
   * Adds to valorOperacao: 80.00, then 20.00, then 5.50 gives 105.50. A null argument throws
   * NullPointerException from BigDecimal.add, as in the two methods below.
   */
  public void somaValorTotal(final BigDecimal valor) {
    this.valorOperacao = this.valorOperacao.add(valor);
  }

  /**
   * The base and ICMS accumulate independently; nothing here checks them against each other or
   * against the rate.
   */
  public void somaValorBaseICMS(final BigDecimal valor) {
    this.baseCalculoIcms = this.baseCalculoIcms.add(valor);
  }

  public void somaValorICMS(final BigDecimal valor) {
    this.valorIcms = this.valorIcms.add(valor);
  }

  /**
   * Same field order as C850: register code, situation, CFOP, rate, operation value, base, ICMS
   * and observation code, with 2 passed to appendNumero for each number.
   */
  @Override
  public String getLayout() {
    final StringBuilder sb = new StringBuilder();
    this.appendString(sb, this.getRegistro());
    this.appendString(sb, this.getSituacaoTributaria());
    this.appendString(sb, this.getCfop());
    this.appendNumero(sb, this.getAliquotaIcms(), 2);
    this.appendNumero(sb, this.getValorOperacao(), 2);
    this.appendNumero(sb, this.getBaseCalculoIcms(), 2);
    this.appendNumero(sb, this.getValorIcms(), 2);
    this.appendString(sb, this.getCodigoObservacao());
    this.appendFim(sb);
    return sb.toString();
  }
}
