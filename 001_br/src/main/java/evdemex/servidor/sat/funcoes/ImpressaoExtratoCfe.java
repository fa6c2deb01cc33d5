/*
 * Renders a sale CF-e receipt for a text printer by appending into the buffer of
 * AbstractImpressaoExtratoCfe. The overridden hooks write an item header and one or more condensed
 * lines per item, with rows marked by COND and enclosed in item tags. The footer is written in
 * three sections: totals and payments, contributor notes, then transmission data with the access
 * key and QR code. All widths come from getTamanhoNormal, getTamanhoCondensado and
 * getTamanhoExpandido. The padding helpers size each value so that a label plus its value fill one
 * line.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;

import java.math.BigDecimal;

import evdemex.pojo.sat.ExtratoCfe;
import evdemex.pojo.sat.ExtratoCfeDetalhe;
import evdemex.pojo.sat.ExtratoCfePagamento;

public class ImpressaoExtratoCfe extends AbstractImpressaoExtratoCfe {

  /**
   * Field initializers run before the constructor body, so the separator is ready when
   * gerarComprovante runs.
   */
  private String traco = Util.replicate('-', getTamanhoNormal()) + "\n";

  public ImpressaoExtratoCfe(ExtratoCfe extrato, Integer[] fonte) {
    super(extrato, fonte);
    // Generation starts only after super has stored the extract and fonts.
    gerarComprovante();
  }

  @Override
  protected String getTraco() {
    return traco;
  }

  @Override
  protected void imprimirItens() {
    // The description column receives whatever condensed width the fixed headers leave.
    int length = getTamanhoDescricao();
    append(getTraco());
    // The fixed headers take 6+10+11+8 = 35 columns, so a condensed width of 64 pads "DESC  " to
    // 29.
    append("<COND>").append("ITEM  ").append("").append(Util.padl("DESC  ", length)).append("").append("").append("VL. UNIT  ").append("VL. TRIB*  ").append("VL. ITEM").append("\n");
    append("<item>");
    append(getTraco());

    // Each item is written in list order by imprimirItem.
    for (ExtratoCfeDetalhe detalhe : getExtrato().getDetalhes()) {
      imprimirItem(detalhe);
    }
    append("</item>");

  }

  private int getTamanhoDescricao() {
    int length = 0;
    length = ("ITEM  ".length() + "".length() + "".length()
        + "".length() + "VL. UNIT  ".length()
        + "VL. TRIB*  ".length() + "VL. ITEM".length());
    return getTamanhoCondensado() - length;
  }

  /**
   * Builds two strings for an item: the number, code and description, then the quantity, unit,
   * unit price, approximate taxes and total.
   */
  public void imprimirItem(ExtratoCfeDetalhe detalhe) {
    StringBuilder sb = new StringBuilder(512);
    sb.append(detalhe.getNumeroItem()).append(" ")
        .append(detalhe.getCodigo()).append(" ")
        .append(detalhe.getDescricao());
    String descricao = sb.toString();

    sb = new StringBuilder(256);
    sb.append(detalhe.getQuantidade()).append(" ")
        .append(detalhe.getUnidadeMedida()).append(" ")
        .append(detalhe.getPrecoUnitario()).append(" ")
        .append(detalhe.getValorAproximadoImpostos()).append(" ")
        .append(detalhe.getValorTotal());
    String valores = sb.toString();

    // Position where the description's last wrapped condensed line ends. With width 48 and a
    // 60-character description, this is 12.
    int tamanhoUltimaLinha = descricao.length() % getTamanhoCondensado();
    // If the values do not fit after that position, they go on their own full-width line.
    // Otherwise they follow a space, padded to the remaining width. For example, 12 + 30 ≤ 48
    // keeps them on the same line, padded to 48 - 12 - 1 = 35.
    if (tamanhoUltimaLinha + valores.length() > getTamanhoCondensado()) {
      append("<COND>").append(descricao).append("\n").append("<COND>").append(Util.padr(valores, getTamanhoCondensado()));
      append("\n");
    } else {
      append("<COND>").append(descricao).append(" ").append(Util.padr(valores, getTamanhoCondensado() - tamanhoUltimaLinha - 1));
      append("\n");
    }

    // The discount and surcharge arrive as preformatted strings and get a line only when non-null.
    if (detalhe.getDesconto() != null) {
      String desconto = "DESCONTO no item " + detalhe.getNumeroItem() + " ";
      append("<COND>").append(desconto).append(padrCond(detalhe.getDesconto(), desconto)).append("\n");
    }

    if (detalhe.getAcrescimo() != null) {
      String acrescimo = "ACRÉSCIMO no item " + detalhe.getNumeroItem() + " ";
      append("<COND>").append(acrescimo).append(padrCond(detalhe.getAcrescimo(), acrescimo)).append("\n");
    }
  }

  @Override
  protected void imprimirRodape() {
    imprimirTotaisMeiosPagamento();
    imprimirObservacoesContribuintes();
    imprimirInformacoesTransmissaoCodigoBarras();
  }

  protected void imprimirTotaisMeiosPagamento() {
    append(getTraco());

    // The subtotal line is printed alongside a discount only when the discount is neither null nor
    // zero. The surcharge block below does the same on its own.
    BigDecimal descontoSubTotal = getExtrato().getDescontoSubTotal();
    if (!Util.bigDecimalNullOrZero(descontoSubTotal)) {
      append("Subtotal").append(padrNormal(getExtrato().getValorSubTotal(), "Subtotal")).append("\n");
      append("Desconto").append(padrNormal(descontoSubTotal, "Desconto")).append("\n");
    }

    BigDecimal acrescimoSubTotal = getExtrato().getAcrescimoSubTotal();
    if (!Util.bigDecimalNullOrZero(acrescimoSubTotal)) {
      append("Subtotal").append(padrNormal(getExtrato().getValorSubTotal(), "Subtotal")).append("\n");
      append("Acréscimo").append(padrNormal(acrescimoSubTotal, "Acréscimo")).append("\n");
    }

    // The total is padded to the expanded width, unlike the other lines, which use the normal
    // width.
    append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append("TOTAL R$").append(padrExpandido(getExtrato().getValorTotal(), "TOTAL R$")).append("\n");

    for (ExtratoCfePagamento pagamento : getExtrato().getPagamentos()) {
      append(pagamento.getDescricao()).append(padrNormal(pagamento.getValor(), pagamento.getDescricao())).append("\n");
    }

    // Change is printed only when present and non-zero.
    if (!Util.bigDecimalNullOrZero(getExtrato().getTroco())) {
      append("").append("TROCO R$").append(padrNormal(getExtrato().getTroco(), "TROCO R$")).append("\n");
    }

    // Tax-authority text follows a blank line and only when non-empty.
    if (!Util.stringNullOrEmpty(getExtrato().getInformacoesFisco())) {
      append("\n").append(getExtrato().getInformacoesFisco());
    }
  }

  protected void imprimirObservacoesContribuintes() {
    append(getTraco());
    append(NCMTIPI.IiIIiiiiiiIiiI(""));
    if (!Util.stringNullOrEmpty(getExtrato().getInformacoesComplementares())) {
      append(getExtrato().getInformacoesComplementares()).append("\n");
    }
    // Prints the approximate tax total, padded like the other normal-width values.
    append("").append("Valor aprox. dos tributos R$").append(padrNormal(getExtrato().getValorAroximadoImpostos(), "Valor aprox. dos tributos R$")).append("\n");
    append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
    append(NCMTIPI.IiIIiiiiiiIiiI(""));
  }

  protected void imprimirInformacoesTransmissaoCodigoBarras() {
    append(getTraco());

    append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(getExtrato().getNumeroSerieSat()).append("\n");
    // The emission date uses dd/MM/yyyy. The time format and separators are fixed texts.
    append("").append(Util.formataDataHora(getExtrato().getDataEmissao(), "dd/MM/yyyy")).append(NCMTIPI.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(getExtrato().getHoraEmissao(), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""))).append(NCMTIPI.IiIIiiiiiiIiiI(""));
    // The access key is split at 24 characters over two formatted lines, as in the cancellation
    // text layout. The unsplit key and the QR code text follow.
    append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(Util.formatarString(getExtrato().getChaveAcesso().substring(0, 24), NCMTIPI.IiIIiiiiiiIiiI(""))).append("\n");
    append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")).append(Util.formatarString(getExtrato().getChaveAcesso().substring(24), NCMTIPI.IiIIiiiiiiIiiI(""))).append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));

    append(NCMTIPI.IiIIiiiiiiIiiI("")).append(getExtrato().getChaveAcesso()).append(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
    append(NCMTIPI.IiIIiiiiiiIiiI("")).append(getExtrato().getQrCode());
  }

  /**
   * The value is formatted with "#,##0.00" and padded to the normal width minus the label length.
   * With width 48, "Subtotal" (8) leaves 40.
   */
  protected String padrNormal(BigDecimal valor, String texto) {
    return Util.padr(Util.bigDecimal2String(valor, "#,##0.00"), getTamanhoNormal() - texto.length());
  }

  private String padrExpandido(BigDecimal valor, String texto) {
    return Util.padr(Util.bigDecimal2String(valor, "#,##0.00"), getTamanhoExpandido() - texto.length());
  }

  /**
   * Takes a value that is already a string and pads it to the condensed width minus the label
   * length.
   */
  private String padrCond(String valor, String texto) {
    return Util.padr(valor, getTamanhoCondensado() - texto.length());
  }

}
