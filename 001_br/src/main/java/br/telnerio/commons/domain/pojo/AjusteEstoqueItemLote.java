/*
 * Lot entry of AbstractItemLote tied to one AjusteEstoqueItem through idAjusteEstoqueItem.
 */
package br.telnerio.commons.domain.pojo;

public class AjusteEstoqueItemLote extends AbstractItemLote {
    private Long idAjusteEstoqueItem;

    public Long getIdAjusteEstoqueItem() {
        return idAjusteEstoqueItem;
    }

    public void setIdAjusteEstoqueItem(Long idAjusteEstoqueItem) {
        this.idAjusteEstoqueItem = idAjusteEstoqueItem;
    }
}
