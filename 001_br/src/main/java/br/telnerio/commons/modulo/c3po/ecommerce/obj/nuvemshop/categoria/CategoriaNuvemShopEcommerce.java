package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Extendido da categoria do commerce Nuvemshop para guardar a referência de filhos
 * e navegar na árvore de categorias.
 * */
public class CategoriaNuvemShopEcommerce extends CategoriaCommerceNovemShopEcommerce {
    /**
     * The tree links are built locally and ignored by Jackson, so they are never sent to or read
     * from the commerce.
     */
    @JsonIgnore
    private List<CategoriaNuvemShopEcommerce> filhos = new ArrayList<>();

    public List<CategoriaNuvemShopEcommerce> getFilhos() {
        return filhos;
    }

    public void setFilhos(List<CategoriaNuvemShopEcommerce> filhos) {
        this.filhos = filhos;
    }
}
