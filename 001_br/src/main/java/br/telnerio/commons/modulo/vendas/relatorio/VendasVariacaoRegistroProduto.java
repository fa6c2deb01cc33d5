/*
 * Keeps running quantity and value totals for one product, both starting at zero, plus a lazily
 * created map of VendasRegistroVariacao entries keyed by string.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

class VendasVariacaoRegistroProduto {

    protected String codigoProduto;

    protected String nomeProduto;

    protected BigDecimal quantidade = BigDecimal.ZERO;

    protected BigDecimal valorTotal = BigDecimal.ZERO;

    protected Map<String, VendasRegistroVariacao> variacoes;

    public void somaQuantidade(BigDecimal quantidade) {
        this.quantidade = this.quantidade.add(quantidade);
    }

    public void somaValorTotal(BigDecimal valorTotal) {
        this.valorTotal = this.valorTotal.add(valorTotal);
    }

    public Map<String, VendasRegistroVariacao> getVariacoes() {
        // Built on the first call, so every later caller shares and changes this same map.
        if (variacoes == null)
            variacoes = new HashMap<String, VendasRegistroVariacao>();

        return variacoes;
    }

}
