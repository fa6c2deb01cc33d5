/*
 * Holds a code, an amount and a description for an E115 record. getLayout writes them after the
 * record name as one layout line, using the append helpers of RegistroSped. The amount can be
 * built up step by step with somaValor.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "E115", descricao = "")
public class RegistroE115 extends RegistroSped implements RegistroBlocoE {

  private String codigo;
  /**
   * Starts at zero so somaValor can add to it right after the two-argument constructor. A null
   * passed through the three-argument constructor or setValor makes the next somaValor throw
   * NullPointerException.
   */
  private BigDecimal valor = BigDecimal.ZERO;
  private String descricao;

  public RegistroE115(String codigo, BigDecimal valor, String descricao) {
    super();
    this.codigo = codigo;
    this.valor = valor;
    this.descricao = descricao;
  }

  public RegistroE115(String codigo, String descricao) {
    super();
    this.codigo = codigo;
    this.descricao = descricao;
  }

  public String getCodigo() {
    return codigo;
  }

  public void setCodigo(String codigo) {
    this.codigo = codigo;
  }

  public BigDecimal getValor() {
    return valor;
  }

  public void setValor(BigDecimal valor) {
    this.valor = valor;
  }

  public void somaValor(BigDecimal valor) {
    this.valor = this.valor.add(valor);
  }

  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  @Override
  public String getLayout() {
    StringBuilder builder = new StringBuilder();
    appendString(builder, getRegistro());
    appendString(builder, getCodigo());
    appendNumero(builder, getValor(), 2);
    appendString(builder, getDescricao());
    appendFim(builder);

    return builder.toString();
  }

}
