/*
 * Accumulates the ICMS ST assessment amounts of an E210 record and derives its balances from them.
 * Callers add credits and debits through the soma and set methods, and each amount is a BigDecimal
 * that starts at zero. The balance getters recompute from those fields on every call, so they
 * reflect the latest sums. getLayout writes the flag, the eight input amounts, then the derived
 * balances, the deductions and the extra amount. The adjustment (E220) and obligation (E250) lists
 * are held for callers and are not part of this record's line.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E210", descricao = "")
public class RegistroE210 extends RegistroSped implements RegistroBlocoE {

  public static final long serialVersionUID = -9218154937463545208L;

  /**
   * Written as "1" when true and "0" when false. It is set only by the constructor or
   * setDadosInformados.
   */
  private boolean dadosInformados;
  /**
   * Each amount starts at zero so soma calls can add to it directly. Passing null to a soma method
   * or a setter makes later arithmetic throw NullPointerException.
   */
  private BigDecimal valorSaldoCredorAnteriorST = BigDecimal.ZERO;
  private BigDecimal valorDevolucaoST = BigDecimal.ZERO;
  private BigDecimal valorRessarcimentoST = BigDecimal.ZERO;
  private BigDecimal valorOutrosCreditosST = BigDecimal.ZERO;
  private BigDecimal valorAjustesCreditosST = BigDecimal.ZERO;
  private BigDecimal valorRetencaoST = BigDecimal.ZERO;
  private BigDecimal valorOutrosDebitosST = BigDecimal.ZERO;
  private BigDecimal valorAjustesDebitosST = BigDecimal.ZERO;
  private BigDecimal valorDeducoesST = BigDecimal.ZERO;
  private BigDecimal valorExtraApuracaoST = BigDecimal.ZERO;

  // Registros vinculados.
  private List<RegistroE220> ajustes;
  private List<RegistroE250> obrigacoes;

  public RegistroE210(boolean dadosInformados) {
    super();
    this.dadosInformados = dadosInformados;
  }

  public boolean isDadosInformados() {
    return dadosInformados;
  }

  public void setDadosInformados(boolean dadosInformados) {
    this.dadosInformados = dadosInformados;
  }

  public BigDecimal getValorSaldoCredorAnteriorST() {
    return valorSaldoCredorAnteriorST;
  }

  public void somaValorSaldoCredorAnteriorST(BigDecimal valor) {
    this.valorSaldoCredorAnteriorST = this.valorSaldoCredorAnteriorST.add(valor);
  }

  public BigDecimal getValorDevolucaoST() {
    return valorDevolucaoST;
  }

  public void setValorDevolucaoST(BigDecimal valorDevolucaoST) {
    this.valorDevolucaoST = valorDevolucaoST;
  }

  public BigDecimal getValorRessarcimentoST() {
    return valorRessarcimentoST;
  }

  public void setValorRessarcimentoST(BigDecimal valorRessarcimentoST) {
    this.valorRessarcimentoST = valorRessarcimentoST;
  }

  public BigDecimal getValorOutrosCreditosST() {
    return valorOutrosCreditosST;
  }

  public void setValorOutrosCreditosST(BigDecimal valorOutrosCreditosST) {
    this.valorOutrosCreditosST = valorOutrosCreditosST;
  }

  public BigDecimal getValorAjustesCreditosST() {
    return valorAjustesCreditosST;
  }

  public void somaValorAjustesCreditosST(BigDecimal valor) {
    this.valorAjustesCreditosST = this.valorAjustesCreditosST.add(valor);
  }

  public BigDecimal getValorRetencaoST() {
    return valorRetencaoST;
  }

  public void setValorRetencaoST(BigDecimal valorRetencaoST) {
    this.valorRetencaoST = valorRetencaoST;
  }

  public BigDecimal getValorOutrosDebitosST() {
    return valorOutrosDebitosST;
  }

  public void somaValorOutrosDebitosST(BigDecimal valor) {
    this.valorOutrosDebitosST = this.valorOutrosDebitosST.add(valor);
  }

  public BigDecimal getValorAjustesDebitosST() {
    return valorAjustesDebitosST;
  }

  public void somaValorAjustesDebitosST(BigDecimal valor) {
    this.valorAjustesDebitosST = this.valorAjustesDebitosST.add(valor);
  }

  /**
   * Debits are retencao + outros debitos + ajustes debitos. Credits are saldo credor anterior +
   * devolucao + ressarcimento + outros creditos + ajustes creditos. A non-negative difference is
   * returned and a negative one becomes zero. Example: debits 1000 + 50 + 0 = 1050 and credits 300
   * + 200 + 0 + 100 + 0 = 600 give 450.
   */
  public BigDecimal getValorSaldoDevedorAnteriorST() {
    BigDecimal valor = getValorRetencaoST().add(getValorOutrosDebitosST()).add(getValorAjustesDebitosST())
        .subtract(getValorSaldoCredorAnteriorST()).subtract(getValorDevolucaoST()).subtract(getValorRessarcimentoST())
        .subtract(getValorOutrosCreditosST()).subtract(getValorAjustesCreditosST());

    if (valor.compareTo(BigDecimal.ZERO) >= 0) {
      return valor;
    }
    return BigDecimal.ZERO;
  }

  public BigDecimal getValorDeducoesST() {
    return valorDeducoesST;
  }

  public void somaValorDeducoesST(BigDecimal valor) {
    this.valorDeducoesST = this.valorDeducoesST.add(valor);
  }

  /**
   * Subtracts the deductions from the debtor balance and floors the result at zero. With a debtor
   * balance of 450 and deductions of 500 the result is 0, and the excess 50 is not carried into
   * getValorSaldoCredorTransportarST.
   */
  public BigDecimal getValorIcmsRecolherST() {
    BigDecimal valor = getValorSaldoDevedorAnteriorST().subtract(getValorDeducoesST());
    if (valor.compareTo(BigDecimal.ZERO) >= 0) {
      return valor;
    }
    return BigDecimal.ZERO;
  }

  /**
   * Uses the same difference as getValorSaldoDevedorAnteriorST but returns its absolute value only
   * when it is negative, so at most one of the two getters is non-zero. Example: debits 1050 and
   * credits 1200 give -150, so this returns 150 and the debtor balance is 0.
   */
  public BigDecimal getValorSaldoCredorTransportarST() {
    BigDecimal valor = getValorRetencaoST().add(getValorOutrosDebitosST()).add(getValorAjustesDebitosST())
        .subtract(getValorSaldoCredorAnteriorST()).subtract(getValorDevolucaoST()).subtract(getValorRessarcimentoST())
        .subtract(getValorOutrosCreditosST()).subtract(getValorAjustesCreditosST());

    if (valor.compareTo(BigDecimal.ZERO) < 0) {
      return valor.abs();
    }
    return BigDecimal.ZERO;
  }

  public BigDecimal getValorExtraApuracaoST() {
    return valorExtraApuracaoST;
  }

  public void somaValorExtraApuracaoST(BigDecimal valor) {
    this.valorExtraApuracaoST = this.valorExtraApuracaoST.add(valor);
  }

  public void somaValorRetencaoST(BigDecimal valor) {
    this.valorRetencaoST = this.valorRetencaoST.add(valor);
  }

  public void somaValorDevolucaoST(BigDecimal valor) {
    this.valorDevolucaoST = this.valorDevolucaoST.add(valor);
  }

  public void somaValorRessarcimentoST(BigDecimal valor) {
    this.valorRessarcimentoST = this.valorRessarcimentoST.add(valor);
  }

  public void somaValorOutrosCreditosST(BigDecimal valor) {
    this.valorOutrosCreditosST = this.valorOutrosCreditosST.add(valor);
  }

  /**
   * Each list is created empty on first access, so callers add records to the returned list.
   * setAjustes replaces the list with the given one, even null, and the next getAjustes turns a
   * null back into a new empty list.
   */
  public List<RegistroE220> getAjustes() {
    if (ajustes == null) {
      ajustes = new ArrayList<RegistroE220>();
    }
    return ajustes;
  }

  public List<RegistroE250> getObrigacoes() {
    if (obrigacoes == null) {
      obrigacoes = new ArrayList<RegistroE250>();
    }
    return obrigacoes;
  }

  public void setAjustes(List<RegistroE220> ajustes) {
    this.ajustes = ajustes;
  }

  @Override
  public String getLayout() {
    StringBuilder sb = new StringBuilder();
    appendString(sb, getRegistro());
    appendString(sb, isDadosInformados() ? "1" : "0");
    appendNumero(sb, getValorSaldoCredorAnteriorST(), 2);
    appendNumero(sb, getValorDevolucaoST(), 2);
    appendNumero(sb, getValorRessarcimentoST(), 2);
    appendNumero(sb, getValorOutrosCreditosST(), 2);
    appendNumero(sb, getValorAjustesCreditosST(), 2);
    appendNumero(sb, getValorRetencaoST(), 2);
    appendNumero(sb, getValorOutrosDebitosST(), 2);
    appendNumero(sb, getValorAjustesDebitosST(), 2);

    // The derived balances come after the eight inputs and are computed at this moment. Any soma
    // call made after getLayout is not reflected in the returned line.
    appendNumero(sb, getValorSaldoDevedorAnteriorST(), 2);
    appendNumero(sb, getValorDeducoesST(), 2);
    appendNumero(sb, getValorIcmsRecolherST(), 2);
    appendNumero(sb, getValorSaldoCredorTransportarST(), 2);
    appendNumero(sb, getValorExtraApuracaoST(), 2);

    appendFim(sb);
    return sb.toString();
  }
}
