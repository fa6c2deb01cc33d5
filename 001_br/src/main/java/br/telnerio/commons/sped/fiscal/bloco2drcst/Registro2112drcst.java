/*
 * Holds the accumulated consumer-sale totals of an item for fiscal documents issued by ECF, as
 * used by the 2110 sums. The quantity, converted quantity and value grow only through their soma
 * methods. The unit and conversion factor are set directly, and nothing here checks that the
 * converted quantity equals quantity times factor.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "2112", descricao = "TOTAIS DOS DOCUMENTOS FISCAIS DE VENDAS A CONSUMIDOR FINAL DA MERCADORIA IDENTIFICADA NO REGISTRO 2110 EMITIDO POR ECF (CÓDIGO 02, 2D E 60)")
public class Registro2112drcst extends RegistroSped implements RegistroBloco2drcst {

  /**
   * The running totals start at zero, so the first soma call adds to a value that is not null.
   */
  private BigDecimal quantidadeVendaConsumidor = BigDecimal.ZERO;
  private String unidadeMedida;
  private BigDecimal fatorConversao = BigDecimal.ZERO;
  private BigDecimal quantidadeVendaConsumidorConvertida = BigDecimal.ZERO;
  private BigDecimal valorVendaConsumidor = BigDecimal.ZERO;

  public BigDecimal getQuantidadeVendaConsumidor() {
    return quantidadeVendaConsumidor;
  }

  /**
   * Adds the given amount to the total. For example, parcels 2 and 3.5 give 5.5. A null amount
   * throws NullPointerException from BigDecimal.add and leaves the total unchanged.
   */
  public void somaQuantidadeVendaConsumidor(BigDecimal parcela) {
    this.quantidadeVendaConsumidor = this.quantidadeVendaConsumidor.add(parcela);
  }

  public String getUnidadeMedida() {
    return unidadeMedida;
  }

  public void setUnidadeMedida(String unidadeMedida) {
    this.unidadeMedida = unidadeMedida;
  }

  public BigDecimal getFatorConversao() {
    return fatorConversao;
  }

  public void setFatorConversao(BigDecimal fatorConversao) {
    this.fatorConversao = fatorConversao;
  }

  public BigDecimal getQuantidadeVendaConsumidorConvertida() {
    return quantidadeVendaConsumidorConvertida;
  }

  /**
   * 2110 reads this total, not the raw quantity, to build its consumer-sale quantity.
   */
  public void somaQuantidadeVendaConsumidorConvertida(BigDecimal parcela) {
    this.quantidadeVendaConsumidorConvertida = this.quantidadeVendaConsumidorConvertida.add(parcela);
  }

  public BigDecimal getValorVendaConsumidor() {
    return valorVendaConsumidor;
  }

  /**
   * 2110 adds this total into its consumer-sale value.
   */
  public void somaValorVendaConsumidor(BigDecimal parcela) {
    this.valorVendaConsumidor = this.valorVendaConsumidor.add(parcela);
  }

  /**
   * Layout order: identifier, raw quantity, unit, factor, converted quantity, then value. The
   * factor is passed with 6, the quantities with 5 and the value with 2.
   */
  @Override
  public String getLayout() {
    StringBuilder result = new StringBuilder();
    appendString(result, this.getRegistro());
    appendNumero(result, this.getQuantidadeVendaConsumidor(), 5);
    appendString(result, this.getUnidadeMedida());
    appendNumero(result, this.getFatorConversao(), 6);
    appendNumero(result, this.getQuantidadeVendaConsumidorConvertida(), 5);
    appendNumero(result, this.getValorVendaConsumidor(), 2);
    appendFim(result);
    return result.toString();
  }
}
