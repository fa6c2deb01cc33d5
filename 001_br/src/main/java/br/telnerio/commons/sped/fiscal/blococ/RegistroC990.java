/*
 * Closes block C with a C990 line holding the register code and a line count. The count comes from
 * the constructor and can be changed through setNumeroLinhas, from FechamentoBloco, before
 * getLayout writes it.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.FechamentoBloco;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

@RegistroSpedFiscalAnotacao(registro = "C990", descricao = "Encerramento do bloco C")
public class RegistroC990 extends RegistroSped implements RegistroBlocoC, FechamentoBloco {

  public static final long serialVersionUID = -7866285690886902864L;

  private int numeroLinhas;

  /**
   * This is the only constructor shown, so each instance must receive a count when it is created.
   */
  public RegistroC990(final int numeroLinhas) {
    this.numeroLinhas = numeroLinhas;
  }

  @Override
  public int getNumeroLinhas() {
    return this.numeroLinhas;
  }

  @Override
  public void setNumeroLinhas(final int numeroLinhas) {
    this.numeroLinhas = numeroLinhas;
  }

  @Override
  public String getLayout() {
    final StringBuilder sb = new StringBuilder();
    this.appendString(sb, this.getRegistro());
    // The int count is written with appendString, like the document numbers in C860.
    this.appendString(sb, this.getNumeroLinhas());
    this.appendFim(sb);
    return sb.toString();
  }
}
