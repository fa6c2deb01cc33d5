/*
 * Holds one product line of a quotation report, with its code, description, quoted quantity, unit
 * and the decimal places used to print quantity and price. Each supplier's offer for the product
 * goes into a map keyed by supplier id through addProdutoFornecedorCotacao. The offers are read
 * back by supplier id or all together as a list.
 */
package br.telnerio.commons.modulo.compras.relatorio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProdutoCotacaoRelatorioAux {

    private String codigoProduto;
    private String descricaoProduto;
    private BigDecimal quantidadeCotacao;
    private String unidadeMedida;
    /**
     * Both decimal-place counts are ints that default to 0 until set.
     */
    private int casasDecimaisUnidade;
    private int casasDecimaisPreco;
    
    /**
     * Keyed by supplier id, so adding again for the same supplier replaces the earlier offer.
     */
    private final Map<Long, ProdutoFornecedorCotacaoRelatorioAux> produtoFornecedorCotacao = new HashMap<>();
    
    public String getCodigoProduto() {
        return codigoProduto;
    }

    public void setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public void setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
    }

    public void addProdutoFornecedorCotacao(Long idFornecedor, ProdutoFornecedorCotacaoRelatorioAux produtoFornecedorCotacaoRelatorioAux) {
        this.produtoFornecedorCotacao.put(idFornecedor, produtoFornecedorCotacaoRelatorioAux);
    }

    public ProdutoFornecedorCotacaoRelatorioAux getProdutoFornecedorCotacao(Long idFornecedor) {
        // Returns null for a supplier that made no offer on this product.
        return this.produtoFornecedorCotacao.get(idFornecedor);
    }

    public BigDecimal getQuantidadeCotacao() {
        return quantidadeCotacao;
    }

    public void setQuantidadeCotacao(BigDecimal quantidadeCotacao) {
        this.quantidadeCotacao = quantidadeCotacao;
    }

    public int getCasasDecimaisUnidade() {
        return casasDecimaisUnidade;
    }

    public void setCasasDecimaisUnidade(int casasDecimaisUnidade) {
        this.casasDecimaisUnidade = casasDecimaisUnidade;
    }

    public int getCasasDecimaisPreco() {
        return casasDecimaisPreco;
    }

    public void setCasasDecimaisPreco(int casasDecimaisPreco) {
        this.casasDecimaisPreco = casasDecimaisPreco;
    }
    

    public List<ProdutoFornecedorCotacaoRelatorioAux> getListaProdutoFornecedorCotacao() {
        // Returns a fresh copy in HashMap iteration order, which does not follow insertion order.
        return new ArrayList<>(this.produtoFornecedorCotacao.values());
    }

    public String getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
}
