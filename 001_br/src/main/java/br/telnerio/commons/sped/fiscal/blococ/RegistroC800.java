/*
 * Holds one SAT electronic receipt and writes it as a single C800 line through getLayout, using
 * the append helpers inherited from RegistroSped. Setters fill the header fields. somaValorPIS and
 * somaValorCofins grow the PIS and COFINS totals from zero, so the totals include every call made
 * before getLayout. When the situation is DOCUMENTO_CANCELADO, only the receipt number, SAT number
 * and key are written, and blanks stand in for the other fields. The cfops map is handed out as
 * the same instance, so callers can attach C850 records to this receipt.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.interfaces.InterfaceSituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

@RegistroSpedFiscalAnotacao(registro = "C800", descricao = "CUPOM FISCAL ELETRÔNICO – SAT (CF-E-SAT) (CÓDIGO 59)")
public class RegistroC800 extends RegistroSped implements RegistroBlocoC, InterfaceSituacaoDocumentoFiscal {

  /**
   * C850 records keyed by String. getCfops returns this instance itself, so whatever callers put
   * into it is held here, and as a HashMap it has no fixed iteration order.
   */
  private final Map<String, RegistroC850> cfops = new HashMap<String, RegistroC850>();
  private ModeloNotaFiscal modeloDocumento;
  private SituacaoDocumentoFiscal codigoSituacao;
  private Integer numeroCupom;
  private LocalDate dataEmissao;
  /**
   * Unlike the other amounts, this one has no starting value and stays null until setValorCupom is
   * called.
   */
  private BigDecimal valorCupom;
  /**
   * Starts at zero so that somaValorPIS can add to it without a prior setter call; totalCofins
   * below starts the same way for somaValorCofins.
   */
  private BigDecimal totalPis = BigDecimal.ZERO;
  private BigDecimal totalCofins = BigDecimal.ZERO;
  private String cnpjCpf;
  private String numeroSat;
  private String chaveCupom;
  /**
   * These amounts also default to zero, so getLayout always has a value to pass to appendNumero
   * even when no setter was called.
   */
  private BigDecimal valorDesconto = BigDecimal.ZERO;
  private BigDecimal valorMercadoriasServicos = BigDecimal.ZERO;
  private BigDecimal valorOutrasDespesas = BigDecimal.ZERO;
  private BigDecimal valorIcms = BigDecimal.ZERO;
  private BigDecimal valorPisRetido = BigDecimal.ZERO;
  private BigDecimal valorCofinsRetido = BigDecimal.ZERO;


  public ModeloNotaFiscal getModeloDocumento() {
    return this.modeloDocumento;
  }

  public void setModeloDocumento(final ModeloNotaFiscal modeloDocumento) {
    this.modeloDocumento = modeloDocumento;
  }

  public SituacaoDocumentoFiscal getCodigoSituacao() {
    return this.codigoSituacao;
  }

  public void setCodigoSituacao(final SituacaoDocumentoFiscal codigoSituacao) {
    this.codigoSituacao = codigoSituacao;
  }

  public Integer getNumeroCupom() {
    return this.numeroCupom;
  }

  public void setNumeroCupom(final Integer numeroCupom) {
    this.numeroCupom = numeroCupom;
  }

  public LocalDate getDataEmissao() {
    return this.dataEmissao;
  }

  public void setDataEmissao(final LocalDate dataEmissao) {
    this.dataEmissao = dataEmissao;
  }

  public BigDecimal getValorCupom() {
    return this.valorCupom;
  }

  public void setValorCupom(final BigDecimal valorCupom) {
    this.valorCupom = valorCupom;
  }

  public BigDecimal getTotalPis() {
    return this.totalPis;
  }

  public void setTotalPis(final BigDecimal totalPis) {
    this.totalPis = totalPis;
  }

  public BigDecimal getTotalCofins() {
    return this.totalCofins;
  }

  public void setTotalCofins(final BigDecimal totalCofins) {
    this.totalCofins = totalCofins;
  }

  public String getCnpjCpf() {
    return this.cnpjCpf;
  }

  public void setCnpjCpf(final String cnpjCpf) {
    this.cnpjCpf = cnpjCpf;
  }

  public String getNumeroSat() {
    return this.numeroSat;
  }

  public void setNumeroSat(final String numeroSat) {
    this.numeroSat = numeroSat;
  }

  public String getChaveCupom() {
    return this.chaveCupom;
  }

  public void setChaveCupom(final String chaveCupom) {
    this.chaveCupom = chaveCupom;
  }

  public BigDecimal getValorDesconto() {
    return this.valorDesconto;
  }

  /**
   * Replaces totalPis with its sum with the argument: starting from zero, adding 1.50 and then
   * 2.25 leaves 3.75. A null argument makes BigDecimal.add throw NullPointerException, and so does
   * any later call after setTotalPis(null). setTotalPis replaces the running total instead of
   * adding to it.
   */
  public void somaValorPIS(final BigDecimal valorPis) {
    this.totalPis = this.totalPis.add(valorPis);
  }

  /**
   * Accumulates totalCofins the same way, with the same null behaviour; setTotalCofins overwrites
   * whatever has been summed so far.
   */
  public void somaValorCofins(final BigDecimal valorCofins) {
    this.totalCofins = this.totalCofins.add(valorCofins);
  }


  public void setValorDesconto(final BigDecimal valorDesconto) {
    this.valorDesconto = valorDesconto;
  }

  public BigDecimal getValorMercadoriasServicos() {
    return this.valorMercadoriasServicos;
  }

  public void setValorMercadoriasServicos(final BigDecimal valorMercadoriasServicos) {
    this.valorMercadoriasServicos = valorMercadoriasServicos;
  }

  public BigDecimal getValorOutrasDespesas() {
    return this.valorOutrasDespesas;
  }

  public void setValorOutrasDespesas(final BigDecimal valorOutrasDespesas) {
    this.valorOutrasDespesas = valorOutrasDespesas;
  }

  public BigDecimal getValorIcms() {
    return this.valorIcms;
  }

  public void setValorIcms(final BigDecimal valorIcms) {
    this.valorIcms = valorIcms;
  }

  public BigDecimal getValorPisRetido() {
    return this.valorPisRetido;
  }

  public void setValorPisRetido(final BigDecimal valorPisRetido) {
    this.valorPisRetido = valorPisRetido;
  }

  public BigDecimal getValorCofinsRetido() {
    return this.valorCofinsRetido;
  }

  public void setValorCofinsRetido(final BigDecimal valorCofinsRetido) {
    this.valorCofinsRetido = valorCofinsRetido;
  }

  public Map<String, RegistroC850> getCfops() {
    return this.cfops;
  }

  /**
   * Meets InterfaceSituacaoDocumentoFiscal by returning the same value as getCodigoSituacao, so
   * both names always agree.
   */
  @Override
  public SituacaoDocumentoFiscal getSituacaoDocumento() {
    return this.getCodigoSituacao();
  }


  /**
   * Builds the line as the register code, the fixed CUPOM_FISCAL_SAT model id and the situation
   * id, followed by fourteen more fields. The modeloDocumento field is not read here, so setting
   * it does not change the output.
   */
  @Override
  public String getLayout() {
    final StringBuilder sb = new StringBuilder();
    this.appendString(sb, this.getRegistro());
    this.appendString(sb, ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId());
    // codigoSituacao must be set before this call, because getId and equals are invoked on it
    // directly.
    this.appendString(sb, this.getCodigoSituacao().getId());

    // Both branches write fourteen fields after the situation, so the column count does not
    // change. In the cancelled case, five blanks replace date, value, PIS, COFINS and CNPJ/CPF,
    // and six blanks replace discount through retained COFINS.
    if(this.getCodigoSituacao().equals(SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO)) {
      this.appendString(sb, this.getNumeroCupom());
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, this.getNumeroSat());
      this.appendString(sb, this.getChaveCupom());
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendString(sb, "");
      this.appendFim(sb);
    }else {
      this.appendString(sb, this.getNumeroCupom());
      this.appendData(sb, this.getDataEmissao());
      this.appendNumero(sb, this.getValorCupom(), 2);
      // When the inherited flag is off, two empty fields take the place of the PIS and COFINS
      // totals so the later columns keep their positions.
      if(this.isEnviarDadosPisCofinsSpedFiscal()){
        this.appendNumero(sb, this.getTotalPis(), 2);
        this.appendNumero(sb, this.getTotalCofins(), 2);
      }else{
          this.appendString(sb, "");
          this.appendString(sb, "");
      }
      this.appendString(sb, this.getCnpjCpf());
      this.appendString(sb, this.getNumeroSat());
      this.appendString(sb, this.getChaveCupom());
      this.appendNumero(sb, this.getValorDesconto(), 2);
      this.appendNumero(sb, this.getValorMercadoriasServicos(), 2);
      this.appendNumero(sb, this.getValorOutrasDespesas(), 2);
      this.appendNumero(sb, this.getValorIcms(), 2);
      // The retained PIS and COFINS amounts follow the same flag and the same blank-filling as the
      // totals above.
      if(this.isEnviarDadosPisCofinsSpedFiscal()){
        this.appendNumero(sb, this.getValorPisRetido(), 2);
        this.appendNumero(sb, this.getValorCofinsRetido(), 2);
      }else{
        this.appendString(sb, "");
        this.appendString(sb, "");
      }
      this.appendFim(sb);
    }
    return sb.toString();
  }

}
