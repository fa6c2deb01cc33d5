/*
 * Models the E116 record, one ICMS obligation to be paid from own operations: obligation type,
 * accumulated amount, due date, revenue code, description and reference month. The amount grows
 * through somaValorARecolher. getLayout writes the fields in a fixed order, and validarRegistro
 * reports a missing revenue code through the exception list inherited from RegistroSped.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.CabecalhoGinfes;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;
import br.telnerio.commons.sped.fiscal.ObrigacaoIcmsRecolher;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E116", descricao = "Obrigações do ICMS a recolher - Operações próprias")
public class RegistroE116 extends RegistroSped implements RegistroBlocoE {

  public static final long serialVersionUID = -7550201010557013912L;

  private ObrigacaoIcmsRecolher obrigacaoIcms;
  /**
   * Starts at zero so repeated somaValorARecolher calls can sum several amounts. The class has no
   * setter for it, so adding is the only way to change it.
   */
  private BigDecimal valorARecolher = BigDecimal.ZERO;
  private LocalDate dataVencimento;
  private String codigoReceita;
  private String descricao;
  private LocalDate mesReferencia;

  public BigDecimal getValorARecolher() {
    return valorARecolher;
  }

  public LocalDate getDataVencimento() {
    return dataVencimento;
  }

  public void setDataVencimento(LocalDate dataVencimento) {
    this.dataVencimento = dataVencimento;
  }

  public String getCodigoReceita() {
    return codigoReceita;
  }

  public void somaValorARecolher(BigDecimal valor) {
    this.valorARecolher = this.valorARecolher.add(valor);
  }

  public void setCodigoReceita(String codigoReceita) {
    this.codigoReceita = codigoReceita;
  }

  public LocalDate getMesReferencia() {
    return mesReferencia;
  }

  public void setMesReferencia(LocalDate mesReferencia) {
    this.mesReferencia = mesReferencia;
  }

  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public ObrigacaoIcmsRecolher getObrigacaoIcms() {
    return obrigacaoIcms;
  }

  public void setObrigacaoIcms(ObrigacaoIcmsRecolher obrigacaoIcms) {
    this.obrigacaoIcms = obrigacaoIcms;
  }

  @Override
  public String getLayout() {
    StringBuilder sb = new StringBuilder();
    appendString(sb, getRegistro());
    appendEnum(sb, getObrigacaoIcms());
    appendNumero(sb, getValorARecolher(), 2);
    appendData(sb, getDataVencimento());
    appendString(sb, getCodigoReceita());
    // Three empty values are written between the revenue code and the description so the later
    // fields keep their fixed positions.
    appendString(sb, "");
    appendString(sb, "");
    appendString(sb, "");
    appendString(sb, getDescricao());
    // The reference month is written only when it is set and its year is 2011 or later. For a null
    // month, or one in 2010, nothing is appended for this position before appendFim.
    if (getMesReferencia() != null && getMesReferencia().getYear() >= 2011) {
      appendString(sb, Util.formataDataHora(getMesReferencia(), CabecalhoGinfes.IiIIiiiiiiIiiI("")));
    }
    appendFim(sb);
    return sb.toString();
  }

  @Override
  public List<SpedException> validarRegistro() throws SpedException {
    // A null or empty revenue code adds one SpedException. The middle of its message depends on
    // whether the obligation is ICMS_ALIQUOTA_POBREZA; any other obligation, including null, takes
    // the CabecalhoGinfes text.
    if (Util.stringNullOrEmpty(getCodigoReceita())) {
      String texto = ObrigacaoIcmsRecolher.ICMS_ALIQUOTA_POBREZA.equals(getObrigacaoIcms())
          ? Amounts.IiIIiiiiiiIiiI("") : CabecalhoGinfes.IiIIiiiiiiIiiI("");
      getExcecoes().add(new SpedException(Amounts.IiIIiiiiiiIiiI(""), getClass(), CabecalhoGinfes.IiIIiiiiiiIiiI("")
          + texto + Amounts.IiIIiiiiiiIiiI("")));
    }
    return excecoes;
  }
}
