/*
 * Detail record of block B for one combination of rate and service item: five amounts plus a
 * service code, written on a single line after the inherited register code. Four of the amounts
 * only grow through soma methods, so callers build the record by adding each contribution in turn,
 * while the rate is set directly.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;

/**
 * Registro B025: DETALHAMENTO POR COMBINAÇÃO DE ALÍQUOTA E ITEM DA LISTA DE SERVIÇOS DA LC 116/2003
 *
 */
@RegistroSpedFiscalAnotacao(
    registro = "B025",
    descricao = "DETALHAMENTO POR COMBINAÇÃO DE ALÍQUOTA E ITEM DA LISTA DE SERVIÇOS DA LC 116/2003"
)
public class RegistroB025 extends RegistroSped implements RegistroBlocoB {

  /**
   * All amounts start at ZERO, so the first soma call adds to zero. getLayout never receives a
   * null amount unless setAliquotaISS is given null.
   */
  private BigDecimal parcelaValorContabil = BigDecimal.ZERO;
  private BigDecimal parcelaValorBaseCalculoISS = BigDecimal.ZERO;
  private BigDecimal aliquotaISS = BigDecimal.ZERO;
  private BigDecimal parcelaValorISS = BigDecimal.ZERO;
  private BigDecimal parcelaValorOperacaoIsentaISS = BigDecimal.ZERO;
  /**
   * Stays null until setCodigoServico is called.
   */
  private String codigoServico;

  public BigDecimal getParcelaValorContabil() {
    return this.parcelaValorContabil;
  }

  /**
   * For example, adding 10.00 and then 5.25 leaves 15.25. A null valor throws NullPointerException
   * from BigDecimal.add.
   */
  public void somaParcelaValorContabil(BigDecimal valor) {
    this.parcelaValorContabil = this.parcelaValorContabil.add(valor);
  }

  public BigDecimal getParcelaValorBaseCalculoISS() {
    return this.parcelaValorBaseCalculoISS;
  }

  public void somaParcelaValorBaseCalculoISS(BigDecimal valor) {
    this.parcelaValorBaseCalculoISS = this.parcelaValorBaseCalculoISS.add(valor);
  }

  public BigDecimal getAliquotaISS() {
    return this.aliquotaISS;
  }

  /**
   * Replaces the value rather than adding to it, unlike the other amounts.
   */
  public void setAliquotaISS(BigDecimal aliquotaISS) {
    this.aliquotaISS = aliquotaISS;
  }

  public BigDecimal getParcelaValorISS() {
    return this.parcelaValorISS;
  }

  public void somaParcelaValorISS(BigDecimal valor) {
    this.parcelaValorISS = this.parcelaValorISS.add(valor);
  }

  public BigDecimal getParcelaValorOperacaoIsentaISS() {
    return this.parcelaValorOperacaoIsentaISS;
  }

  public void somaParcelaValorOperacaoIsentaISS(BigDecimal valor) {
    this.parcelaValorOperacaoIsentaISS = this.parcelaValorOperacaoIsentaISS.add(valor);
  }

  public String getCodigoServico() {
    return this.codigoServico;
  }

  public void setCodigoServico(String codigoServico) {
    this.codigoServico = codigoServico;
  }

  @Override
  public String getLayout() {
    StringBuilder sb = new StringBuilder();
    this.appendString(sb, this.getRegistro());
    this.appendNumero(sb, this.getParcelaValorContabil(), 2);
    this.appendNumero(sb, this.getParcelaValorBaseCalculoISS(), 2);
    // The rate is written with the same argument 2 as the money amounts.
    this.appendNumero(sb, this.getAliquotaISS(), 2);
    this.appendNumero(sb, this.getParcelaValorISS(), 2);
    this.appendNumero(sb, this.getParcelaValorOperacaoIsentaISS(), 2);
    this.appendString(sb, this.getCodigoServico());
    this.appendFim(sb);
    return sb.toString();
  }
}
