/*
 * Binds a JSON response whose "data" member is a list of simple product derivations.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ConsultaProdutoDerivacaoEcommerceMagazord {

    /**
     * Package-private with no initializer, so the list stays null when the response has no "data"
     * key.
     */
    @JsonProperty("data")
    List<ProdutoDerivacaoSimplesEcommerceMagazord> listaProdutoDerivacao;

    public List<ProdutoDerivacaoSimplesEcommerceMagazord> getListaProdutoDerivacao() {
        return listaProdutoDerivacao;
    }

    public void setListaProdutoDerivacao(List<ProdutoDerivacaoSimplesEcommerceMagazord> listaProdutoDerivacao) {
        this.listaProdutoDerivacao = listaProdutoDerivacao;
    }
}
