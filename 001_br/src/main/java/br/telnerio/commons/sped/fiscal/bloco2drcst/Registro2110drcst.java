/*
 * Models one goods item in the ICMS substitution refund-or-complement statement and derives every
 * numeric field from its child records each time it is read. The consumer-sale quantity and value
 * are built from the 2112 totals held in a map and from the 2113 entries, where sales add and sale
 * returns subtract. From these the class derives an average unit price, compares the sales total
 * with a proportional tax base taken from the optional 2120 record, and applies the effective rate
 * to whichever difference is positive. getLayout writes the fields in a fixed order, so results
 * always reflect the children present when it is called.
 */
package br.telnerio.commons.sped.fiscal.bloco2drcst;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.IndicadorOperacaoSaidaDrcst;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.TipoOperacaoSaidaDrcst;
import br.telnerio.commons.sped.fiscal.bloco0.Registro0200;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco2drcst;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "2110", descricao = "DEMONSTRATIVO DA APURAÇÃO DE ICMS A RECUPERAR OU COMPLEMENTAR DOS ITENS DE MERCADORIAS SUJEITAS A SUBSTITUIÇÃO TRIBUTÁRIA")
public class Registro2110drcst extends RegistroSped implements RegistroBloco2drcst {

  /**
   * Item code written unchanged as the second layout field.
   */
  private String codigoItem;
  /**
   * Starts at zero, so the refund and complement amounts get a defined rate even when no setter is
   * called.
   */
  private BigDecimal aliquotaEfetivaIcms = BigDecimal.ZERO;
  private List<Registro2111drcst> listaRegistro2111;
  /**
   * Keyed by String, so two 2112 totals stored under the same key leave only the last one counted.
   */
  private HashMap<String, Registro2112drcst> mapRegistro2112;
  private List<Registro2113drcst> listaRegistro2113;
  /**
   * Optional; while it is null, the proportional base and both interstate ICMS amounts come out as
   * zero.
   */
  private Registro2120drcst registro2120;
  private Registro0200 registro0200;

  public String getCodigoItem() {
    return codigoItem;
  }

  public void setCodigoItem(String codigoItem) {
    this.codigoItem = codigoItem;
  }

  public Registro0200 getRegistro0200() {
    return registro0200;
  }

  public void setRegistro0200(Registro0200 registro0200) {
    this.registro0200 = registro0200;
  }

  /**
   * Net consumer-sale quantity: the converted 2112 quantities, plus 2113 final-consumer sales,
   * minus 2113 final-consumer returns. For example, 10 from 2112, 4 sold and 1 returned gives 13.
   * 2113 entries of other operation types are ignored here.
   */
  public BigDecimal getQuantidade() {
    return getQuantidadeConsumidorFinalCupom()
        .add(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.SAIDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_CONSUMIDOR_FINAL.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getQuantidadeConvertida())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        )
        .subtract(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.DEVOLUCAO_VENDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_CONSUMIDOR_FINAL.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getQuantidadeConvertida())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        );
  }

  public BigDecimal getQuantidadeConsumidorFinalCupom() {
    return getListaRegistro2112()
        .stream()
        .map(item -> item.getQuantidadeVendaConsumidorConvertida())
        .reduce(BigDecimal.ZERO, BigDecimal::add);
  }

  /**
   * Mirrors getQuantidade but sums sale values instead of quantities, so both are built from the
   * same set of records.
   */
  public BigDecimal getValorTotalVendasConsumidor() {

    return getListaRegistro2112()
        .stream()
        .map(item -> item.getValorVendaConsumidor())
        .reduce(BigDecimal.ZERO, BigDecimal::add)
        .add(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.SAIDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_CONSUMIDOR_FINAL.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getValorVenda())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        )
        .subtract(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.DEVOLUCAO_VENDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_CONSUMIDOR_FINAL.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getValorVenda())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        );
  }

  /**
   * Returns zero when the net quantity is null or zero, which also avoids dividing by zero. The
   * division keeps 10 places and is then rounded to 3, both half-even. For example, 130.50 / 13 =
   * 10.0384615385, which becomes 10.038.
   */
  public BigDecimal getValorMedioUnitarioVendaConsumidor() {
    if (Util.bigDecimalNullOrZero(getQuantidade())) {
      return BigDecimal.ZERO;
    }
    return getValorTotalVendasConsumidor().divide(getQuantidade(), 10, RoundingMode.HALF_EVEN).setScale(3, RoundingMode.HALF_EVEN);
  }

  /**
   * Net quantity times the average unit ST base taken from 2120, rounded to 2 places half-even.
   * For example, 13 × 9.5 = 123.50.
   */
  public BigDecimal getBaseIcmsSTProporcionalVendas() {
    if (this.getRegistro2120() != null) {
      return this.getQuantidade().multiply(this.getRegistro2120().getValorMedioUnitarioBaseIcmsST()).setScale(2, RoundingMode.HALF_EVEN);
    }
    return BigDecimal.ZERO;
  }

  /**
   * Non-zero only when the proportional base exceeds the sales total. With the figures above
   * (123.50 against 130.50) it is zero. This value and getValorDiferencaMenorBaseIcmsST are never
   * both positive, and both are zero when the two amounts are equal.
   */
  public BigDecimal getValorDiferencaMaiorBaseIcmsST() {
    if (this.getBaseIcmsSTProporcionalVendas().compareTo(this.getValorTotalVendasConsumidor()) > 0) {
      return this.getBaseIcmsSTProporcionalVendas().subtract(getValorTotalVendasConsumidor());
    }
    return BigDecimal.ZERO;
  }

  /**
   * Non-zero only when the sales total exceeds the proportional base. With the figures above it is
   * 130.50 − 123.50 = 7.00.
   */
  public BigDecimal getValorDiferencaMenorBaseIcmsST() {
    if (this.getValorTotalVendasConsumidor().compareTo(this.getBaseIcmsSTProporcionalVendas()) > 0) {
      return this.getValorTotalVendasConsumidor().subtract(getBaseIcmsSTProporcionalVendas());
    }
    return BigDecimal.ZERO;
  }

  public BigDecimal getAliquotaEfetivaIcms() {
    return aliquotaEfetivaIcms;
  }

  public void setAliquotaEfetivaIcms(BigDecimal aliquotaEfetivaIcms) {
    this.aliquotaEfetivaIcms = aliquotaEfetivaIcms;
  }

  /**
   * Passes the larger-base difference, the effective rate and 2 to Util.valorDesconto. When that
   * difference is zero, this is the amount for a zero base.
   */
  public BigDecimal getValorIcmsSTARestituir() {
    return Util.valorDesconto(this.getValorDiferencaMaiorBaseIcmsST(), this.getAliquotaEfetivaIcms(), 2);
  }

  /**
   * Built like the refund amount, but from the smaller-base difference.
   */
  public BigDecimal getValorIcmsSTComplementar() {
    return Util.valorDesconto(this.getValorDiferencaMenorBaseIcmsST(), this.getAliquotaEfetivaIcms(), 2);
  }

  /**
   * Net quantity for sales to another state: 2113 sales of that type minus returns of the same
   * type.
   */
  public BigDecimal getQuantidadeSaidaOutrosEstadosRessarcimento() {
    return getListaRegistro2113()
        .stream()
        .filter(item -> IndicadorOperacaoSaidaDrcst.SAIDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_OUTRA_UF.equals(item.getTipoOperacaoSaida()))
        .map(item -> item.getQuantidadeConvertida())
        .reduce(BigDecimal.ZERO, BigDecimal::add)
        .subtract(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.DEVOLUCAO_VENDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_OUTRA_UF.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getQuantidadeConvertida())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        );
  }

  /**
   * Net interstate quantity times the 2120 average unit ICMS. Unlike the proportional base, no
   * scale is set here, so the product keeps the scale that the multiplication produces.
   */
  public BigDecimal getValorIcmsOperacoesPropriasSaidaOutrosEstados() {
    if (this.getRegistro2120() != null) {
      return this.getQuantidadeSaidaOutrosEstadosRessarcimento().multiply(this.getRegistro2120().getValorMedioUnitarioValorIcms());
    }
    return BigDecimal.ZERO;
  }

  public BigDecimal getValorIcmsSTOperacoesSaidaOutrosEstados() {
    if (this.getRegistro2120() != null) {
      return this.getQuantidadeSaidaOutrosEstadosRessarcimento().multiply(this.getRegistro2120().getValorMedioUnitarioIcmsST());
    }
    return BigDecimal.ZERO;
  }

  /**
   * Net quantity for sales to Simples Nacional buyers, counted the same way as the interstate
   * quantity.
   */
  public BigDecimal getQuantidadeSaidasDestinadasSimplesNacional() {
    return getListaRegistro2113()
        .stream()
        .filter(item -> IndicadorOperacaoSaidaDrcst.SAIDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_SIMPLES_NACIONAL.equals(item.getTipoOperacaoSaida()))
        .map(item -> item.getQuantidadeConvertida())
        .reduce(BigDecimal.ZERO, BigDecimal::add)
        .subtract(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.DEVOLUCAO_VENDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_SIMPLES_NACIONAL.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getQuantidadeConvertida())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        );
  }

  /**
   * Nets the MVA credit values of Simples Nacional sales against the MVA credit values of returns
   * of the same type.
   */
  public BigDecimal getTotalCreditosSaidasDesinadasSimplesNacional() {
    return getListaRegistro2113()
        .stream()
        .filter(item -> IndicadorOperacaoSaidaDrcst.SAIDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_SIMPLES_NACIONAL.equals(item.getTipoOperacaoSaida()))
        .map(item -> item.getValorCreditoMva())
        .reduce(BigDecimal.ZERO, BigDecimal::add)
        .subtract(getListaRegistro2113()
            .stream()
            .filter(item -> IndicadorOperacaoSaidaDrcst.DEVOLUCAO_VENDA.equals(item.getIndicadorOperacaoDrcst()) && TipoOperacaoSaidaDrcst.VENDA_SIMPLES_NACIONAL.equals(item.getTipoOperacaoSaida()))
            .map(item -> item.getValorCreditoMva())
            .reduce(BigDecimal.ZERO, BigDecimal::add)
        );
  }

  public List<Registro2111drcst> getListaRegistro2111() {
    // Lazy creation means the list is never null when read, even after setListaRegistro2111(null).
    // The returned list is the stored one, so callers can add to it directly.
    if (this.listaRegistro2111 == null) {
      this.listaRegistro2111 = new ArrayList<>();
    }
    return listaRegistro2111;
  }

  public void setListaRegistro2111(List<Registro2111drcst> listaRegistro2111) {
    this.listaRegistro2111 = listaRegistro2111;
  }

  public HashMap<String, Registro2112drcst> getMapRegistro2112() {
    if (this.mapRegistro2112 == null) {
      this.mapRegistro2112 = new HashMap<>();
    }
    return mapRegistro2112;
  }

  /**
   * Copies the map values into a new list on every call, so changes to that list do not reach the
   * map. The iteration order follows HashMap and is not fixed.
   */
  private List<Registro2112drcst> getListaRegistro2112() {
    return new ArrayList<>(getMapRegistro2112().values());
  }

  public void setMapRegistro2112(HashMap<String, Registro2112drcst> mapRegistro2112) {
    this.mapRegistro2112 = mapRegistro2112;
  }

  public List<Registro2113drcst> getListaRegistro2113() {
    // Same lazy creation as 2111, so the stream-based sums see an empty list rather than null.
    if (this.listaRegistro2113 == null) {
      this.listaRegistro2113 = new ArrayList<>();
    }
    return listaRegistro2113;
  }

  public void setListaRegistro2113(List<Registro2113drcst> listaRegistro2113) {
    this.listaRegistro2113 = listaRegistro2113;
  }

  public Registro2120drcst getRegistro2120() {
    return registro2120;
  }

  public void setRegistro2120(Registro2120drcst registro2120) {
    this.registro2120 = registro2120;
  }

  @Override
  public String getLayout() {
    // Each derived getter recomputes its streams when called; getQuantidade alone runs several
    // times while the layout is built.
    StringBuilder result = new StringBuilder();
    appendString(result, this.getRegistro());
    appendString(result, this.getCodigoItem());
    // Each numeric field is passed with a count: 5 for quantities, 2 for money and rates, 3 for
    // the average unit value.
    appendNumero(result, getQuantidade(), 5);
    appendNumero(result, getValorTotalVendasConsumidor(), 2);
    appendNumero(result, getValorMedioUnitarioVendaConsumidor(), 3);
    appendNumero(result, this.getBaseIcmsSTProporcionalVendas(), 2);
    appendNumero(result, this.getValorDiferencaMaiorBaseIcmsST(), 2);
    appendNumero(result, this.getValorDiferencaMenorBaseIcmsST(), 2);
    appendNumero(result, this.getAliquotaEfetivaIcms(), 2);
    appendNumero(result, this.getValorIcmsSTARestituir(), 2);
    appendNumero(result, this.getValorIcmsSTComplementar(), 2);
    appendNumero(result, this.getQuantidadeSaidaOutrosEstadosRessarcimento(), 5);
    appendNumero(result, this.getValorIcmsOperacoesPropriasSaidaOutrosEstados(), 2);
    appendNumero(result, this.getValorIcmsSTOperacoesSaidaOutrosEstados(), 2);
    appendNumero(result, this.getQuantidadeSaidasDestinadasSimplesNacional(), 5);
    appendNumero(result, this.getTotalCreditosSaidasDesinadasSimplesNacional(), 2);
    appendFim(result);
    return result.toString();
  }
}
