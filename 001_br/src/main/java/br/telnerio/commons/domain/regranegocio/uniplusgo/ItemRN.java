package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.domain.dao.ItemCommonDAO;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ItemRN extends AbstractRegraNegocio<Item, ItemCommonDAO> {

	public ItemRN() {
		super(new ItemCommonDAO());
	}

	public ItemRN(ItemCommonDAO dao) {
		super(dao);
	}

	public static ItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ItemRN.class);
	}
}
