/*
 * Holds one analytical C850 line for a SAT receipt, grouping a tax situation, a CFOP and an ICMS
 * rate with their amounts, and writes it through getLayout as eight fields. The three amounts
 * start at zero. Setters can replace them, or the soma methods can grow them, so a caller can add
 * each item's values into the same record.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "C850", descricao = "REGISTRO ANALÍTICO DO CF-E-SAT (CÓDIGO 59)")
public class RegistroC850 extends RegistroSped implements RegistroBlocoC {

  private String situacaoTributaria;
  private String cfop;
  /**
   * The rate and amounts default to zero, so the soma methods can be called first and getLayout
   * has a number even when nothing was set.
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
   * Adds to valorOperacao: 100.00 and then 50.00 gives 150.00. Calling setValorOperacao afterwards
   * discards the accumulated sum, and a null argument throws NullPointerException from
   * BigDecimal.add.
   */
  public void somaValorTotal(final BigDecimal valor) {
    this.valorOperacao = this.valorOperacao.add(valor);
  }

  public void setValorOperacao(final BigDecimal valorOperacao) {
    this.valorOperacao = valorOperacao;
  }

  public BigDecimal getBaseCalculoIcms() {
    return this.baseCalculoIcms;
  }

  /**
   * Accumulates the ICMS base like somaValorTotal. somaValorICMS below does the same for the ICMS
   * value, and each has a setter that overwrites its running total.
   */
  public void somaValorBaseICMS(final BigDecimal valor) {
    this.baseCalculoIcms = this.baseCalculoIcms.add(valor);
  }

  public void setBaseCalculoIcms(final BigDecimal baseCalculoIcms) {
    this.baseCalculoIcms = baseCalculoIcms;
  }

  public BigDecimal getValorIcms() {
    return this.valorIcms;
  }

  public void somaValorICMS(final BigDecimal valor) {
    this.valorIcms = this.valorIcms.add(valor);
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
   * Writes the register code, situation, CFOP, rate, operation value, base, ICMS and observation
   * code in that order, passing 2 to appendNumero for each of the four numbers.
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
