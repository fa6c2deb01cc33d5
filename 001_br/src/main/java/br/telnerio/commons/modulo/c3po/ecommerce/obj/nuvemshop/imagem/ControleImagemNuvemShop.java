/*
 * Gathers two lists for one product, the local ProdutoImagem records and the Nuvemshop image
 * objects, so images can be handled between product and store. Each getter creates an empty
 * ArrayList the first time it finds the field null. Both add methods go through those getters, so
 * adding never meets a null list.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.imagem;

import br.telnerio.commons.domain.pojo.ProdutoImagem;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsável por facilitar o tratamento das imagens entre produto e ecommerce
 * */

public class ControleImagemNuvemShop {

    private List<ProdutoImagem> listaProdutoImagem;
    private List<ImagemCommerceNuvemShopEcommerce> listaNuvemImagem;

    public List<ProdutoImagem> getListaProdutoImagem() {
        if (listaProdutoImagem == null) {
            listaProdutoImagem = new ArrayList<>();
        }
        return listaProdutoImagem;
    }

    /**
     * The given list is stored as the same object, so later adds land in the caller's list, and
     * passing null makes the next get start a fresh empty one.
     */
    public void setListaProdutoImagem(List<ProdutoImagem> listaProdutoImagem) {
        this.listaProdutoImagem = listaProdutoImagem;
    }

    public List<ImagemCommerceNuvemShopEcommerce> getListaNuvemImagem() {
        if (listaNuvemImagem == null) {
            listaNuvemImagem = new ArrayList<>();
        }
        return listaNuvemImagem;
    }

    public void setListaNuvemImagem(List<ImagemCommerceNuvemShopEcommerce> listaNuvemImagem) {
        this.listaNuvemImagem = listaNuvemImagem;
    }

    public void addProdutoImagem(ProdutoImagem imagem) {
        getListaProdutoImagem().add(imagem);
    }

    public void addNuvemImagem(ImagemCommerceNuvemShopEcommerce ecommerce) {
        getListaNuvemImagem().add(ecommerce);
    }

}
