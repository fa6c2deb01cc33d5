/*
 * Result of one stock check: the item's type, its id and whether stock is available. It is built
 * in one step through the constructor, and each field can be changed afterwards with its setter.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio.estoque;

import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemCardapioTipo;

public class ValidacaoEstoqueResultDTO {

    private ItemCardapioTipo tipoItem;
    private Long idItem;
    private boolean estoqueDisponivel;

    /**
     * The only declared constructor. Its arguments fill tipoItem, idItem and estoqueDisponivel in
     * that order, and no no-argument constructor is declared.
     */
    public ValidacaoEstoqueResultDTO(ItemCardapioTipo tipo, Long idItem, boolean estoque) {
        this.tipoItem = tipo;
        this.idItem = idItem;
        this.estoqueDisponivel = estoque;
    }

    public ItemCardapioTipo getTipoItem() {
        return tipoItem;
    }

    public void setTipoItem(ItemCardapioTipo tipoItem) {
        this.tipoItem = tipoItem;
    }

    public Long getIdItem() {
        return idItem;
    }

    public void setIdItem(Long idItem) {
        this.idItem = idItem;
    }

    public boolean isEstoqueDisponivel() {
        return estoqueDisponivel;
    }

    public void setEstoqueDisponivel(boolean estoqueDisponivel) {
        this.estoqueDisponivel = estoqueDisponivel;
    }
}
