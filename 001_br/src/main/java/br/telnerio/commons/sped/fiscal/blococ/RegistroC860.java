/*
 * Identifies one SAT equipment in a C860 line that carries model, serial number, date, and the
 * first and last document numbers, written through getLayout. The c890 map, keyed by String, is
 * returned as the same instance, so callers can attach to this equipment the C890 daily summaries
 * that belong to it.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "C860", descricao = "IDENTIFICAÇÃO DO EQUIPAMENTO SAT-CF-E")
public class RegistroC860 extends RegistroSped implements RegistroBlocoC {

  /**
   * Filled by callers through getC890, since no method here adds to it; HashMap iteration gives no
   * fixed order for the children.
   */
  private final Map<String, RegistroC890> c890 = new HashMap<String, RegistroC890>();
  private ModeloNotaFiscal codigoModelo;
  private String numeroSerie;
  private LocalDate dataEmissao;
  /**
   * documentoInicial and documentoFinal have no defaults and stay null until their setters are
   * called.
   */
  private Integer documentoInicial;
  private Integer documentoFinal;


  public ModeloNotaFiscal getCodigoModelo() {
    return this.codigoModelo;
  }

  public void setCodigoModelo(final ModeloNotaFiscal codigoModelo) {
    this.codigoModelo = codigoModelo;
  }

  public String getNumeroSerie() {
    return this.numeroSerie;
  }

  public void setNumeroSerie(final String numeroSerie) {
    this.numeroSerie = numeroSerie;
  }

  public LocalDate getDataEmissao() {
    return this.dataEmissao;
  }

  public void setDataEmissao(final LocalDate dataEmissao) {
    this.dataEmissao = dataEmissao;
  }

  public Integer getDocumentoInicial() {
    return this.documentoInicial;
  }

  public void setDocumentoInicial(final Integer documentoInicial) {
    this.documentoInicial = documentoInicial;
  }

  public Map<String, RegistroC890> getC890() {
    return this.c890;
  }

  public Integer getDocumentoFinal() {
    return this.documentoFinal;
  }

  public void setDocumentoFinal(final Integer documentoFinal) {
    this.documentoFinal = documentoFinal;
  }

  /**
   * Unlike C800, the model comes from codigoModelo, which must be set before this call because
   * getId is invoked on it. The two document numbers go through appendString as Integer values,
   * not through appendNumero.
   */
  @Override
  public String getLayout() {
    final StringBuilder sb = new StringBuilder();
    this.appendString(sb, this.getRegistro());
    this.appendString(sb, this.getCodigoModelo().getId());
    this.appendString(sb, this.getNumeroSerie());
    this.appendData(sb, this.getDataEmissao());
    this.appendString(sb, this.getDocumentoInicial());
    this.appendString(sb, this.getDocumentoFinal());
    this.appendFim(sb);
    return sb.toString();
  }
}
