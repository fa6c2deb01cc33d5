/*
 * Business rules for ItemDesconto records, reachable through PoolRegraNegocio, exposing a single
 * DAO lookup by an array of ids.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.domain.pojo.pafecf.ItemDesconto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.pdv.dao.ItemDescontoDAO;

import java.util.List;

public class ItemDescontoRN extends AbstractRegraNegocio<ItemDesconto, ItemDescontoDAO> {

	public static ItemDescontoRN getIntance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ItemDescontoRN.class);
	}
	
    public ItemDescontoRN() {
        super(new ItemDescontoDAO());
    }

    /**
     * The ids array goes to the DAO unchanged, so how null or empty arrays are handled is decided
     * there.
     */
    public List<ItemDesconto> buscarListaDescontos(Long[] ids) {
        return getDao().buscarListaDescontos(ids);
    }
}
