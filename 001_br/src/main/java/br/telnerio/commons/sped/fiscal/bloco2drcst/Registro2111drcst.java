/*
 * Holds a special-situation code and its complement text for an item, and writes them after the
 * record identifier as one layout line.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

@RegistroSpedFiscalAnotacao(registro = "2111", descricao = "COMPLEMENTO DE IDENTIFICAÇÃO DO ITEM EM SITUAÇÕES ESPECIAIS")
public class Registro2111drcst extends RegistroSped implements RegistroBloco2drcst {

  private String codigoSituacaoEspecial;
  private String complemento;

  public String getCodigoSituacaoEspecial() {
    return codigoSituacaoEspecial;
  }

  public void setCodigoSituacaoEspecial(String codigoSituacaoEspecial) {
    this.codigoSituacaoEspecial = codigoSituacaoEspecial;
  }

  public String getComplemento() {
    return complemento;
  }

  public void setComplemento(String complemento) {
    this.complemento = complemento;
  }

  /**
   * Fields are written in a fixed order: identifier, situation code, then complement.
   */
  @Override
  public String getLayout() {
    StringBuilder result = new StringBuilder();
    appendString(result, this.getRegistro());
    appendString(result, this.getCodigoSituacaoEspecial());
    appendString(result, this.getComplemento());
    appendFim(result);
    return result.toString();
  }
}
