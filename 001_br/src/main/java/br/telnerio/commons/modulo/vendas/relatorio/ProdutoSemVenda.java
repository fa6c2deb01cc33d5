/*
 * Holds one product row for a report, with code, EAN, name, variation, branch, stock quantity,
 * unit cost, decimal-place counts and last purchase date, filled through setters. The getters for
 * variation, branch, quantity and cost replace a null field with an empty string or zero, store
 * that default and return it, so callers never receive null from those four. getCustoTotal builds
 * on the quantity and cost getters, so a row that is missing either one totals zero rather than
 * failing. Code, EAN, name and last purchase date have no default and can be returned as null.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ProdutoSemVenda extends RegistroAuxRelatorio<AbstractRelatorio> {
    private String codigoProduto;
    private String eanProduto;
    private String nomeProduto;
    private String variacao;
    private String filial;
    private BigDecimal quantidadeEstoque;
    private BigDecimal custo;
    /**
     * The two decimal-place counts are only stored here; getCustoTotal does no rounding with them.
     */
    private int casasDecimaisCusto;
    private int casasDecimaisUnidade;
    private LocalDate dataUltimaCompra;

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }

    public String getVariacao() {
        // The empty string is written back into the field, so later reads return the same value
        // without checking again.
        if (this.variacao == null) {
            this.variacao = "";
        }
        return this.variacao;
    }

    public void setVariacao(String variacao) {
        this.variacao = variacao;
    }

    public String getFilial() {
        if (this.filial == null) {
            this.filial = "";
        }
        return this.filial;
    }

    public void setFilial(String filial) {
        this.filial = filial;
    }

    public BigDecimal getQuantidadeEstoque() {
        if (this.quantidadeEstoque == null) {
            this.quantidadeEstoque = BigDecimal.ZERO;
        }
        return this.quantidadeEstoque;
    }

    public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
        this.quantidadeEstoque = quantidadeEstoque;
    }

    public BigDecimal getCusto() {
        if (this.custo == null) {
            this.custo = BigDecimal.ZERO;
        }
        return this.custo;
    }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }

    public int getCasasDecimaisCusto() {
        return casasDecimaisCusto;
    }

    public void setCasasDecimaisCusto(int casasDecimaisCusto) {
        this.casasDecimaisCusto = casasDecimaisCusto;
    }

    public int getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }

    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    /**
     * Multiplies cost by stock quantity through the defaulting getters; for example, 2.50 times 4
     * gives 10.00, and a null cost gives 0.
     */
    public BigDecimal getCustoTotal() {
        return getCusto().multiply(getQuantidadeEstoque());
    }

    public LocalDate getDataUltimaCompra() {
        return dataUltimaCompra;
    }

    public void setDataUltimaCompra(LocalDate dataUltimaCompra) {
        this.dataUltimaCompra = dataUltimaCompra;
    }

    public String getEanProduto() {
        return eanProduto;
    }

    public void setEanProduto(String eanProduto) {
        this.eanProduto = eanProduto;
    }
}
