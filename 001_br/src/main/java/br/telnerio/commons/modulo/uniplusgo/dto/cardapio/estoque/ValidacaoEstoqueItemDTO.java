/*
 * Item id plus an ItemCardapioTipo that says whether the id refers to an item or a complement.
 * Only getters are declared.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.cardapio.estoque;

import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemCardapioTipo;

public class ValidacaoEstoqueItemDTO {
    private Long idItem;
    private ItemCardapioTipo tipoItem;

    public Long getIdItem() {
        return idItem;
    }

    public ItemCardapioTipo getTipoItem() {
        return tipoItem;
    }
}
