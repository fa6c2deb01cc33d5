/*
 * Bundles what is needed to work with one item of type E: the product data, its price, discount,
 * promotion, packagings, unit of measure and tax actions. Every field is a plain reference set and
 * read as is. Lists are kept without copying, so a caller that edits the list it passed in changes
 * what this holder returns.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;

import java.util.List;

/**
 * getItem returns the caller's own item type without a cast.
 */
public class ProdutoItemWeb<E> {

    private ProdutoDTOWeb produto;
    private E item;
    private ProdutoPreco produtoPreco;
    private DescontoWeb desconto;
    private Promocao promocao;
    private List<Embalagem> embalagens;
    private Unidademedida unidadeMedida;
    private List<AcaoComponenteItemTributavel> acoes;
    /**
     * Starts true, so an item permits discount unless something clears it, while every other field
     * starts null.
     */
    private boolean itemPermiteDesconto = true;

    public ProdutoDTOWeb getProduto() {
        return produto;
    }

    public void setProduto(ProdutoDTOWeb produto) {
        this.produto = produto;
    }

    public E getItem() {
        return item;
    }

    public void setItem(E item) {
        this.item = item;
    }
    
    public ProdutoPreco getProdutoPreco() {
        return produtoPreco;
    }

    public void setProdutoPreco(ProdutoPreco produtoPreco) {
        this.produtoPreco = produtoPreco;
    }

    public DescontoWeb getDesconto() {
        return desconto;
    }

    public void setDesconto(DescontoWeb desconto) {
        this.desconto = desconto;
    }

    public Promocao getPromocao() {
        return promocao;
    }

    public void setPromocao(Promocao promocao) {
        this.promocao = promocao;
    }

    public List<Embalagem> getEmbalagens() {
        return embalagens;
    }

    public void setEmbalagens(List<Embalagem> embalagens) {
        this.embalagens = embalagens;
    }   
    
    public List<AcaoComponenteItemTributavel> getAcoes() {
        return acoes;
    }

    public void setAcoes(List<AcaoComponenteItemTributavel> acoes) {
        this.acoes = acoes;
    }

    public boolean isItemPermiteDesconto() {
        return itemPermiteDesconto;
    }

    public void setItemPermiteDesconto(boolean itemPermiteDesconto) {
        this.itemPermiteDesconto = itemPermiteDesconto;
    }

    public Unidademedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(Unidademedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
    

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
