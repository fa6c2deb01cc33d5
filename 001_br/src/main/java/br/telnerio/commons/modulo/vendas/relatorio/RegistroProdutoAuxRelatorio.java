/*
 * Accumulates sales totals for one product in a report: each somar method adds an amount to a
 * BigDecimal counter that starts at zero, replacing the field because BigDecimal is immutable,
 * while setters hold the product's descriptive data. Read-side getters derive figures from those
 * counters, such as average price, net amounts and values with surcharges removed. Net quantity
 * and value are computed lazily from gross minus returned, so they are best read after all sums
 * are done.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Objeto auxiliar para agrupar os dados de venda por produto.
 */
public class RegistroProdutoAuxRelatorio extends RegistroAuxRelatorio {

    private Long idProduto;
    private String codigoProduto;
    private String ean;
    private String nomeProduto;
    private String unidadeMedida;
    /**
     * Starts at one so a product with no configured factor behaves as an identity conversion; the
     * getter also restores one when the helper check rejects the stored value.
     */
    private BigDecimal fatorConversao = BigDecimal.ONE;
    private Integer casasDecimais = 0;
    private String ippt;
    private BigDecimal qtdVendaBruta = BigDecimal.ZERO;
    private BigDecimal valorVendaBruta = BigDecimal.ZERO;
    private BigDecimal qtdDevolvida = BigDecimal.ZERO;
    private BigDecimal valorDevolvido = BigDecimal.ZERO;
    private BigDecimal qtdVendaLiquida = BigDecimal.ZERO;
    private BigDecimal valorVendaLiquida = BigDecimal.ZERO;
    private BigDecimal valorAcrescimo = BigDecimal.ZERO;
    private BigDecimal valorAcrescimoDevolvido = BigDecimal.ZERO;
    private BigDecimal qtdTrocada = BigDecimal.ZERO;
    private BigDecimal valorTroca = BigDecimal.ZERO;
    private Long idLocalEstoque;
    /**
     * Filled through addIdProduto, which appends on every call, so duplicates are kept.
     */
    private List<Long> listaIdProduto = new ArrayList<>();
    

    /**
     * Gross value over gross quantity, rounded to two places with HALF_EVEN; for example 10.00
     * over 3 gives 3.33. A zero or negative quantity returns zero instead of dividing, which
     * avoids the ArithmeticException that divide throws for a zero divisor.
     */
    public BigDecimal getPrecoMedioVenda() {
        if (qtdVendaBruta.compareTo(BigDecimal.ZERO) > 0) {
            return valorVendaBruta.divide(qtdVendaBruta, 2, RoundingMode.HALF_EVEN);
        } else {
            return BigDecimal.ZERO;
        }
    }
    
    

    /**
     * Passing null makes BigDecimal.add throw NullPointerException; the same holds for every somar
     * method in this class.
     */
    public void somarQtdVendaBruta(BigDecimal valor) {
        this.qtdVendaBruta = this.qtdVendaBruta.add(valor);
    }

    public void somarValorVendaBruta(BigDecimal valor) {
        this.valorVendaBruta = this.valorVendaBruta.add(valor);
    }

    public void somarQtdDevolvida(BigDecimal valor) {
        this.qtdDevolvida = this.qtdDevolvida.add(valor);
    }

    public void somarValorDevolvido(BigDecimal valor) {
        this.valorDevolvido = this.valorDevolvido.add(valor);
    }

    public void somarQtdVendaLiquida(BigDecimal valor) {
        this.qtdVendaLiquida = this.qtdVendaLiquida.add(valor);
    }

    public void somarValorVendaLiquida(BigDecimal valor) {
        this.valorVendaLiquida = this.valorVendaLiquida.add(valor);
    }

    public BigDecimal getQtdVendaBruta() {
        return qtdVendaBruta;
    }

    public BigDecimal getValorVendaBruta() {
        return valorVendaBruta;
    }

    /**
     * Gross value minus accumulated surcharges; for example 120.00 gross with 20.00 surcharge
     * gives 100.00.
     */
    public BigDecimal getValorVendaBrutaSemAcrescimo() {
        return valorVendaBruta.subtract(valorAcrescimo);
    }

    /**
     * When the helper flags the stored net quantity, it is replaced by gross minus returned and
     * written back to the field, so later calls return that stored result; amounts added through
     * somarQtdVendaLiquida take precedence over the derivation. Example: gross 10, returned 2 and
     * nothing summed gives 8.
     */
    public BigDecimal getQtdVendaLiquida() {
        if (Util.bigDecimalNullOrZero(qtdVendaLiquida)) {
            qtdVendaLiquida = qtdVendaBruta.subtract(qtdDevolvida);
        }

        return qtdVendaLiquida;
    }

    /**
     * Same lazy rule as the net quantity, using gross value minus returned value and storing the
     * result.
     */
    public BigDecimal getValorVendaLiquida() {

        if (Util.bigDecimalNullOrZero(valorVendaLiquida)) {
            valorVendaLiquida = valorVendaBruta.subtract(valorDevolvido);
        }

        return valorVendaLiquida;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }

    /**
     * The setter accepts any value, so a stored factor rejected by the helper check is replaced by
     * one and kept, letting callers multiply by the result without their own check.
     */
    public BigDecimal getFatorConversao() {
        if (Util.bigDecimalNullOrZeroOrMenorZero(fatorConversao)) {
            fatorConversao = BigDecimal.ONE;
        }

        return fatorConversao;
    }

    public void setFatorConversao(final BigDecimal fatorConversao) {
        this.fatorConversao = fatorConversao;
    }

    public BigDecimal getQtdDevolvida() {
        return qtdDevolvida;
    }

    public BigDecimal getValorDevolvido() {
        return valorDevolvido;
    }

    /**
     * Returned value with its returned surcharge removed, mirroring the gross figure without
     * surcharge.
     */
    public BigDecimal getValorDevolvidoSemAcrescimo() {
        return valorDevolvido.subtract(valorAcrescimoDevolvido);
    }

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public String getIppt() {
        return ippt;
    }

    public void setIppt(String ippt) {
        this.ippt = ippt;
    }

    public void somarQtdTrocada(BigDecimal qtdTrocada) {
        this.qtdTrocada = this.qtdTrocada.add(qtdTrocada);
    }

    public BigDecimal getQtdTrocada() {
        return qtdTrocada;
    }
    
    public void somarValorTroca(BigDecimal valorTroca) {
        this.valorTroca = this.valorTroca.add(valorTroca);
    }

    public BigDecimal getValorTroca() {
        return valorTroca;
    }



    public void somarValorAcrescimo(BigDecimal valor) {
        this.valorAcrescimo = this.valorAcrescimo.add(valor);
    }

    public BigDecimal getValorAcrescimo() {
        return valorAcrescimo;
    }

    public void somarValorAcrescimoDevolvido(BigDecimal valor) {
        this.valorAcrescimoDevolvido = this.valorAcrescimoDevolvido.add(valor);
    }

    public BigDecimal getValorAcrescimoDevolvido() {
        return valorAcrescimoDevolvido;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public Integer getCasasDecimais() {
        return casasDecimais;
    }

    public void setCasasDecimais(Integer casasDecimais) {
        this.casasDecimais = casasDecimais;
    }

    /**
     * Returns the live list, so changes made through it affect this record.
     */
    public List<Long> getListaIdProduto() {
        return listaIdProduto;
    }

    public void addIdProduto(final Long idProduto) {
        this.listaIdProduto.add(idProduto);
    }

}
