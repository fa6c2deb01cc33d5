/*
 * Models the E220 record, one adjustment, benefit or incentive in the ICMS ST assessment, holding
 * its code, complementary description and amount. getLayout writes the code, description and
 * amount after the record name. validarRegistro checks the code length. The tipoAjuste field is
 * carried for callers but is not written to the line.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega.ShippingItem;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.List;

import evdemex.nfce.GeraDanfeNfce;

@RegistroSpedFiscalAnotacao(registro = "E220", descricao = "Ajuste/benefício/incentivo da apuração do icms st")
public class RegistroE220 extends RegistroSped implements RegistroBlocoE {

  public static final long serialVersionUID = -1468800276362658961L;

  private String codigoAjuste;

  private String descricaoComplementar;
  /**
   * Unlike the amounts in RegistroE210, this has no default value, so it stays null until
   * setValorAjuste is called.
   */
  private BigDecimal valorAjuste;

  private TipoAjusteApuracao tipoAjuste;

  public String getCodigoAjuste() {
    return codigoAjuste;
  }

  public void setCodigoAjuste(String codigoAjuste) {
    this.codigoAjuste = codigoAjuste;
  }

  public String getDescricaoComplementar() {
    return descricaoComplementar;
  }

  public void setDescricaoComplementar(String descricaoComplementar) {
    this.descricaoComplementar = descricaoComplementar;
  }

  public BigDecimal getValorAjuste() {
    return valorAjuste;
  }

  public void setValorAjuste(BigDecimal valorAjuste) {
    this.valorAjuste = valorAjuste;
  }

  public TipoAjusteApuracao getTipoAjuste() {
    return tipoAjuste;
  }

  public void setTipoAjuste(TipoAjusteApuracao tipoAjuste) {
    this.tipoAjuste = tipoAjuste;
  }

  @Override
  public String getLayout() {
    StringBuilder sb = new StringBuilder();
    appendString(sb, getRegistro());
    appendString(sb, getCodigoAjuste());
    appendString(sb, getDescricaoComplementar());
    appendNumero(sb, getValorAjuste(), 2);

    appendFim(sb);
    return sb.toString();
  }

  @Override
  public List<SpedException> validarRegistro() throws SpedException {
    // codigoAjuste must be set before validation, because a null code throws NullPointerException
    // here. A code of any length other than 8, such as ABC123 with 6 characters, adds one
    // SpedException whose message includes the code and the complementary description.
    if (codigoAjuste.length() != 8) {
      getExcecoes().add(new SpedException(ShippingItem.IiIIiiiiiiIiiI(""), getClass(), GeraDanfeNfce.IiIIiiiiiiIiiI("")
          + getCodigoAjuste() + ShippingItem.IiIIiiiiiiIiiI("") + getDescricaoComplementar()
          + GeraDanfeNfce.IiIIiiiiiiIiiI("")));
    }
    return excecoes;
  }
}
