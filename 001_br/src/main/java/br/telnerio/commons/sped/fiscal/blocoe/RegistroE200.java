/*
 * Models the E200 record for one state: its UF and its initial and final dates, which getLayout
 * writes in that order after the record name. The linked RegistroE210 is kept only as a reference
 * for callers, and getLayout writes none of its fields.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.time.LocalDate;

@RegistroSpedFiscalAnotacao(registro = "E200", descricao = "")
public class RegistroE200 extends RegistroSped implements RegistroBlocoE {

  public static final long serialVersionUID = -6833951755068852026L;

  private String uf;
  private LocalDate dataInicial;
  private LocalDate dataFinal;

  // Registro vinculado.
  private RegistroE210 registroE210;

  public String getUf() {
    return uf;
  }

  public void setUf(String uf) {
    this.uf = uf;
  }

  public LocalDate getDataInicial() {
    return dataInicial;
  }

  public void setDataInicial(LocalDate dataInicial) {
    this.dataInicial = dataInicial;
  }

  public LocalDate getDataFinal() {
    return dataFinal;
  }

  public void setDataFinal(LocalDate dataFinal) {
    this.dataFinal = dataFinal;
  }

  public RegistroE210 getRegistroE210() {
    return registroE210;
  }

  public void setRegistroE210(RegistroE210 registroE210) {
    this.registroE210 = registroE210;
  }

  @Override
  public String getLayout() {
    StringBuilder sb = new StringBuilder();
    appendString(sb, getRegistro());
    appendString(sb, getUf());
    // The dates are passed to appendData as stored. Nothing here checks that dataInicial comes
    // before dataFinal.
    appendData(sb, getDataInicial());
    appendData(sb, getDataFinal());

    appendFim(sb);
    return sb.toString();
  }
}
