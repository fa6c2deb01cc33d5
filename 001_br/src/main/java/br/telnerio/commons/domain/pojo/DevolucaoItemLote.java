/*
 * Ties a lot record built on AbstractItemLote to one DevolucaoItem through idDevolucaoItem;
 * DevolucaoItem.getIdLotes reads the lot ids from these records.
 */
package br.telnerio.commons.domain.pojo;

public class DevolucaoItemLote extends AbstractItemLote {

    private Long idDevolucaoItem;

    public Long getIdDevolucaoItem() {
        return idDevolucaoItem;
    }

    public void setIdDevolucaoItem(Long idDevolucaoItem) {
        this.idDevolucaoItem = idDevolucaoItem;
    }
}
