package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.modulo.uniplusgo.dao.ItemDAO;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Item;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.ItemTipo;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.util.List;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

public class ItemRN extends AbstractRegraNegocio<Item, ItemDAO> {

	public ItemRN() {
		super(new ItemDAO());
	}

	public ItemRN(ItemDAO dao) {
		super(dao);
	}

	public static ItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ItemRN.class);
	}

	/**
	 * Items of the given type (all items when tipo is null), with their product data loaded.
	 */
	public List<Item> buscarLista(ItemTipo tipo, Sessao sessao) {
		List<Item> retorno = getDao().buscarLista(tipo);
		for (Item item : retorno) {
			ProdutoRN.getInstance().carregarBaseProduto(item, sessao);
		}
		return retorno;
	}
}
