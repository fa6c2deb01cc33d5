/*
 * Links one lot entry, whose lot data comes from AbstractItemLote, to a production item through
 * idRegistroProducaoItem.
 */
package br.telnerio.commons.domain.pojo.producao;

import br.telnerio.commons.domain.pojo.AbstractItemLote;

public class RegistroProducaoItemLote extends AbstractItemLote {

    /**
     * Primitive long, so a lot that was never linked reads 0.
     */
    private long idRegistroProducaoItem;

    public long getIdRegistroProducaoItem() {
        return idRegistroProducaoItem;
    }

    public void setIdRegistroProducaoItem(final long idRegistroProducaoItem) {
        this.idRegistroProducaoItem = idRegistroProducaoItem;
    }

}
