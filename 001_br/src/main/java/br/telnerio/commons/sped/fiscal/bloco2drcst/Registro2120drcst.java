/*
 * Derives one 2120 record entirely from its child 2130 records and keeps no values of its own
 * besides that list. Four sums add up the children's converted quantity, ICMS ST base,
 * own-operation ICMS and ICMS ST values. Three averages divide each money sum by the quantity sum.
 * Every getter re-streams the list on each call, so results follow its current contents. getLayout
 * writes the quantity sum, then each money sum followed by its average.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(
    registro = "2120",
    descricao = "VALOR MÉDIO MENSAL UNITÁRIO DA BASE DE CÁLCULO DA SUBSTITUIÇÃO TRIBUTÁRIA, ICMS SOBRE OPERAÇÕES PRÓPRIAS E ICMS ST APURADO RELATIVO À ENTRADA DA MERCADORIA IDENTIFICADA NO REGISTRO 2110."
)
public class Registro2120drcst extends RegistroSped implements RegistroBloco2drcst {
  private List<Registro2130drcst> listaRegistro2130drcst;

  public BigDecimal getSomaQuantidades() {
    // reduce starts from ZERO, so an empty list gives 0. Every child must return a non-null value
    // here, since BigDecimal.add throws NullPointerException on null; the same holds for the other
    // three sums.
    return getListaRegistro2130drcst()
      .stream()
      .map(Registro2130drcst::getQuantidadeConvertida)
      .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  public BigDecimal getSomaBaseCalculoIcmsST() {
    return getListaRegistro2130drcst()
      .stream()
      .map(Registro2130drcst::getValorIntegralBaseIcmsST)
      .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  public BigDecimal getValorMedioUnitarioBaseIcmsST() {
    BigDecimal quantidade = getSomaQuantidades();
    BigDecimal valor = getSomaBaseCalculoIcmsST();
    // When Util.bigDecimalNullOrZero returns true for the quantity total, this returns ZERO
    // instead of dividing, since a zero divisor would make divide throw ArithmeticException.
    // Otherwise it keeps 10 decimals before rounding to 3: base 100.00 over quantity 3 gives
    // 33.3333333333 and then 33.333.
    if (!Util.bigDecimalNullOrZero(quantidade)) {
      return valor.divide(quantidade, 10, RoundingMode.HALF_EVEN).setScale(3, RoundingMode.HALF_EVEN);
    }
    return BigDecimal.ZERO;
  }

  public BigDecimal getSomaValorIcmsOperacaoPropria() {
    return getListaRegistro2130drcst()
      .stream()
      .map(Registro2130drcst::getValorIcms)
      .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  public BigDecimal getValorMedioUnitarioValorIcms() {
    BigDecimal quantidade = getSomaQuantidades();
    BigDecimal valor = getSomaValorIcmsOperacaoPropria();
    // Uses the same zero guard and two-step rounding as the base average. For example, ICMS 10.00
    // over quantity 4 gives 2.5000000000, returned as 2.500.
    if (!Util.bigDecimalNullOrZero(quantidade)) {
      return valor
        .divide(quantidade, 10, RoundingMode.HALF_EVEN)
        .setScale(3, RoundingMode.HALF_EVEN);
    }
    return BigDecimal.ZERO;
  }

  public BigDecimal getValorIcmsST() {
    return getListaRegistro2130drcst()
      .stream()
      .map(Registro2130drcst::getValorIcmsSTNfe)
      .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  public BigDecimal getValorMedioUnitarioIcmsST() {
    BigDecimal quantidade = getSomaQuantidades();
    BigDecimal valor = getValorIcmsST();
    // With an empty child list the quantity sum is 0, so this returns ZERO.
    if (!Util.bigDecimalNullOrZero(quantidade)) {
      return valor
        .divide(quantidade, 10, RoundingMode.HALF_EVEN)
        .setScale(3, RoundingMode.HALF_EVEN);
    }
    return BigDecimal.ZERO;
  }

  public List<Registro2130drcst> getListaRegistro2130drcst() {
    // Created on first read, so the sums on a fresh record see an empty list and all come out as
    // zero.
    if (listaRegistro2130drcst == null) {
      listaRegistro2130drcst = new ArrayList<>();
    }
    return listaRegistro2130drcst;
  }

  public void setListaRegistro2130drcst(List<Registro2130drcst> listaRegistro2130drcst) {
    this.listaRegistro2130drcst = listaRegistro2130drcst;
  }

  @Override
  public String getLayout() {
    // getSomaQuantidades runs four times per line, once here and once inside each average, and
    // each run streams the whole list. The three averages are passed with 3, the scale they were
    // already set to.
    StringBuilder linha = new StringBuilder();
    appendString(linha, getRegistro());
    appendNumero(linha, getSomaQuantidades(), 5);
    appendNumero(linha, getSomaBaseCalculoIcmsST(), 2);
    appendNumero(linha, getValorMedioUnitarioBaseIcmsST(), 3);
    appendNumero(linha, getSomaValorIcmsOperacaoPropria(), 2);
    appendNumero(linha, getValorMedioUnitarioValorIcms(), 3);
    appendNumero(linha, getValorIcmsST(), 2);
    appendNumero(linha, getValorMedioUnitarioIcmsST(), 3);
    appendFim(linha);
    return linha.toString();
  }
}
