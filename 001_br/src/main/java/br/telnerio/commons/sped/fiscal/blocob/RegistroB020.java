/*
 * Models one service document line of block B and renders it as a single line whose content
 * depends on the document situation. Callers fill header fields through setters, add amounts into
 * three running totals through the soma methods, and may attach child B025 records in a
 * String-keyed map. getLayout then writes either every field, for regular documents, or only the
 * identifying fields, with null passed for the rest. The map of children is held here but not
 * written by getLayout, and getSituacaoDocumento exposes the situation to code working through
 * InterfaceSituacaoDocumentoFiscal.
 */
package br.telnerio.commons.sped.fiscal.blocob;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.contribuicoes.IndicadorOperacaoNotaServico;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoB;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(
    registro = "B020",
    descricao = "NOTA FISCAL (CÓDIGO 01), NOTA FISCAL DE SERVIÇOS (CÓDIGO 03), NOTA FISCAL DE SERVIÇOS AVULSA (CÓDIGO 3B), NOTA FISCAL DE PRODUTOR (CÓDIGO 04), CONHECIMENTO DE TRANSPORTE RODOVIÁRIO DE CARGAS (CÓDIGO 08), NF-e (CÓDIGO 55) e NFC-e (CÓDIGO 65)"
)
public class RegistroB020 extends RegistroSped implements RegistroBlocoB, InterfaceSituacaoDocumentoFiscal {

  private IndicadorOperacaoNotaServico tipoServico;
  private TipoEmitente indicadorEmitente;
  private String codigoParticipante;
  private ModeloNotaFiscal codigoModelo;
  private SituacaoDocumentoFiscal codigoSituacaoDocumento;
  private String serieDocumento;
  private String numeroDocumento;
  private String chaveDocumento;
  private LocalDate dataEmissaoDocumento;
  private String codigoMunicipioServico;
  private BigDecimal valorTotalDocumento;
  private BigDecimal valorMaterialTerceiros;
  private BigDecimal valorSubempreitada;
  /**
   * One of three totals that start at ZERO so the soma methods can add to them at once; the other
   * amounts start null and are only set. This one has no setter, so it can only grow through
   * somaValorOperacaoIsentaISS.
   */
  private BigDecimal valorOperacaoIsentaISS = BigDecimal.ZERO;
  private BigDecimal valorDeducaoBase;
  /**
   * Has both a setter and an adder. Calling setValorBaseISS(null) would make a later
   * somaValorBaseISS throw NullPointerException, since add is called on the field.
   */
  private BigDecimal valorBaseISS = BigDecimal.ZERO;
  private BigDecimal valorBaseRetencaoISS;
  private BigDecimal valorISSRetido;
  private BigDecimal valorISSDestacado = BigDecimal.ZERO;
  private String codigoObservacaoLancamento;
  /**
   * Child records keyed by a String. The map starts empty so callers can put into it directly, and
   * getLayout never reads it.
   */
  private Map<String, RegistroB025> registrosB025 = new HashMap<>();

  /**
   * Returns the live map, not a copy, so changes made through it alter this record's children.
   */
  public Map<String, RegistroB025> getRegistrosB025() {
    return registrosB025;
  }

  /**
   * Replaces the whole map; a null argument leaves later callers of the getter with null instead
   * of an empty map.
   */
  public void setRegistrosB025(Map<String, RegistroB025> registrosB025) {
    this.registrosB025 = registrosB025;
  }

  public IndicadorOperacaoNotaServico getTipoServico() {
    return this.tipoServico;
  }

  public void setTipoServico(IndicadorOperacaoNotaServico tipoServico) {
    this.tipoServico = tipoServico;
  }

  public TipoEmitente getIndicadorEmitente() {
    return this.indicadorEmitente;
  }

  public void setIndicadorEmitente(TipoEmitente indicadorEmitente) {
    this.indicadorEmitente = indicadorEmitente;
  }

  public String getCodigoParticipante() {
    return this.codigoParticipante;
  }

  public void setCodigoParticipante(String codigoParticipante) {
    this.codigoParticipante = codigoParticipante;
  }

  public ModeloNotaFiscal getCodigoModelo() {
    return this.codigoModelo;
  }

  public void setCodigoModelo(ModeloNotaFiscal codigoModelo) {
    this.codigoModelo = codigoModelo;
  }

  public SituacaoDocumentoFiscal getCodigoSituacaoDocumento() {
    return this.codigoSituacaoDocumento;
  }

  public void setCodigoSituacaoDocumento(SituacaoDocumentoFiscal codigoSituacaoDocumento) {
    this.codigoSituacaoDocumento = codigoSituacaoDocumento;
  }

  public String getSerieDocumento() {
    return this.serieDocumento;
  }

  public void setSerieDocumento(String serieDocumento) {
    this.serieDocumento = serieDocumento;
  }

  public String getNumeroDocumento() {
    return this.numeroDocumento;
  }

  public void setNumeroDocumento(String numeroDocumento) {
    this.numeroDocumento = numeroDocumento;
  }

  public String getChaveDocumento() {
    return this.chaveDocumento;
  }

  public void setChaveDocumento(String chaveDocumento) {
    this.chaveDocumento = chaveDocumento;
  }

  public LocalDate getDataEmissaoDocumento() {
    return this.dataEmissaoDocumento;
  }

  public void setDataEmissaoDocumento(LocalDate dataEmissaoDocumento) {
    this.dataEmissaoDocumento = dataEmissaoDocumento;
  }

  public String getCodigoMunicipioServico() {
    return this.codigoMunicipioServico;
  }

  public void setCodigoMunicipioServico(String codigoMunicipioServico) {
    this.codigoMunicipioServico = codigoMunicipioServico;
  }

  public BigDecimal getValorTotalDocumento() {
    return this.valorTotalDocumento;
  }

  public void setValorTotalDocumento(BigDecimal valorTotalDocumento) {
    this.valorTotalDocumento = valorTotalDocumento;
  }

  public BigDecimal getValorMaterialTerceiros() {
    return this.valorMaterialTerceiros;
  }

  public void setValorMaterialTerceiros(BigDecimal valorMaterialTerceiros) {
    this.valorMaterialTerceiros = valorMaterialTerceiros;
  }

  public BigDecimal getValorSubempreitada() {
    return this.valorSubempreitada;
  }

  public void setValorSubempreitada(BigDecimal valorSubempreitada) {
    this.valorSubempreitada = valorSubempreitada;
  }

  public BigDecimal getValorOperacaoIsentaISS() {
    return this.valorOperacaoIsentaISS;
  }

  /**
   * Adds valor to the running total: for example 0, then 120.00, then 30.50 gives 150.50. A null
   * valor throws NullPointerException from BigDecimal.add.
   */
  public void somaValorOperacaoIsentaISS(BigDecimal valor) {
    this.valorOperacaoIsentaISS = this.valorOperacaoIsentaISS.add(valor);
  }

  public BigDecimal getValorDeducaoBase() {
    return this.valorDeducaoBase;
  }

  public void setValorDeducaoBase(BigDecimal valorDeducaoBase) {
    this.valorDeducaoBase = valorDeducaoBase;
  }

  public BigDecimal getValorBaseISS() {
    return this.valorBaseISS;
  }

  public void setValorBaseISS(BigDecimal valorBaseISS) {
    this.valorBaseISS = valorBaseISS;
  }

  /**
   * Accumulates on top of whatever the setter last stored rather than replacing it.
   */
  public void somaValorBaseISS(BigDecimal valor) {
    this.valorBaseISS = this.valorBaseISS.add(valor);
  }

  public BigDecimal getValorBaseRetencaoISS() {
    return this.valorBaseRetencaoISS;
  }

  public void setValorBaseRetencaoISS(BigDecimal valorBaseRetencaoISS) {
    this.valorBaseRetencaoISS = valorBaseRetencaoISS;
  }

  public BigDecimal getValorISSRetido() {
    return this.valorISSRetido;
  }

  public void setValorISSRetido(BigDecimal valorISSRetido) {
    this.valorISSRetido = valorISSRetido;
  }

  public BigDecimal getValorISSDestacado() {
    return this.valorISSDestacado;
  }

  public void setValorISSDestacado(BigDecimal valorISSDestacado) {
    this.valorISSDestacado = valorISSDestacado;
  }

  /**
   * Works the same way as somaValorBaseISS, starting from ZERO unless the setter has changed it.
   */
  public void somaValorISSDestacado(BigDecimal valor) {
    this.valorISSDestacado = this.valorISSDestacado.add(valor);
  }

  public String getCodigoObservacaoLancamento() {
    return this.codigoObservacaoLancamento;
  }

  public void setCodigoObservacaoLancamento(String codigoObservacaoLancamento) {
    this.codigoObservacaoLancamento = codigoObservacaoLancamento;
  }

  /**
   * Dispatches on the situation. A null situation throws NullPointerException at the first equals,
   * and a null model throws in every branch at getModeloSpedFiscal. All three branches write the
   * same twenty fields after the register code, in the same order, so a change to the field order
   * in one branch must also be made in the other two.
   */
  @Override
  public String getLayout() {
    StringBuilder sb = new StringBuilder();
    // Regular documents write every field, and the nine amounts go through appendNumero with
    // argument 2.
    if (this.getCodigoSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_REGULAR)) {
      this.appendString(sb, this.getRegistro());

      this.appendEnum(sb, this.getTipoServico());

      this.appendEnum(sb, this.getIndicadorEmitente());

      this.appendString(sb, this.getCodigoParticipante());

      // Writes the result of getModeloSpedFiscal() as a string rather than passing the model to
      // appendEnum.
      this.appendString(sb, this.getCodigoModelo().getModeloSpedFiscal());

      this.appendEnum(sb, this.getCodigoSituacaoDocumento());

      this.appendString(sb, this.getSerieDocumento());

      this.appendString(sb, this.getNumeroDocumento());

      this.appendString(sb, this.getChaveDocumento());

      // Only this branch formats the date through appendData; the other branches pass a null
      // String in that position.
      this.appendData(sb, this.getDataEmissaoDocumento());

      this.appendString(sb, this.getCodigoMunicipioServico());

      this.appendNumero(sb, this.getValorTotalDocumento(), 2);

      this.appendNumero(sb, this.getValorMaterialTerceiros(), 2);

      this.appendNumero(sb, this.getValorSubempreitada(), 2);

      this.appendNumero(sb, this.getValorOperacaoIsentaISS(), 2);

      this.appendNumero(sb, this.getValorDeducaoBase(), 2);

      this.appendNumero(sb, this.getValorBaseISS(), 2);

      this.appendNumero(sb, this.getValorBaseRetencaoISS(), 2);

      this.appendNumero(sb, this.getValorISSRetido(), 2);

      this.appendNumero(sb, this.getValorISSDestacado(), 2);

      this.appendString(sb, this.getCodigoObservacaoLancamento());

      this.appendFim(sb);
    } else if (this.getCodigoSituacaoDocumento().equals(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA)) {
      this.appendString(sb, this.getRegistro());

      this.appendEnum(sb, this.getTipoServico());

      this.appendEnum(sb, this.getIndicadorEmitente());

      this.appendString(sb, null);

      this.appendString(sb, this.getCodigoModelo().getModeloSpedFiscal());

      this.appendEnum(sb, this.getCodigoSituacaoDocumento());

      this.appendString(sb, this.getSerieDocumento());

      this.appendString(sb, this.getNumeroDocumento());

      this.appendString(sb, null);

      // The casts select the String or BigDecimal overload for each null argument, and the amounts
      // use the two-argument appendNumero form.
      this.appendString(sb, (String) null);

      this.appendString(sb, (String) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendString(sb, (String) null);

      this.appendFim(sb);
    } else {
      this.appendString(sb, this.getRegistro());

      this.appendEnum(sb, this.getTipoServico());

      this.appendEnum(sb, this.getIndicadorEmitente());

      this.appendString(sb, null);

      this.appendString(sb, this.getCodigoModelo().getModeloSpedFiscal());

      this.appendEnum(sb, this.getCodigoSituacaoDocumento());

      this.appendString(sb, this.getSerieDocumento());

      this.appendString(sb, this.getNumeroDocumento());

      this.appendString(sb, this.getChaveDocumento());

      // Here the date goes out as a null String, not through appendData.
      this.appendString(sb, (String) null);

      this.appendString(sb, (String) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendNumero(sb, (BigDecimal) null);

      this.appendString(sb, (String) null);

      this.appendFim(sb);
    }
    return sb.toString();
  }

  /* (non-Javadoc)
   * @see br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal#getSituacaoDocumento()
   */
  @Override
  public SituacaoDocumentoFiscal getSituacaoDocumento() {
    // Delegates to the stored situation, so interface callers see the same value that getLayout
    // branches on.
    return this.getCodigoSituacaoDocumento();
  }
}
