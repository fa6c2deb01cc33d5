package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoPrecoCombo;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import java.util.ArrayList;
import br.telnerio.commons.core.GridControler;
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

	/**
	 * The pizza item of the category (each pizza category has one), with its product data and its complement groups loaded.
	 */
	public Item buscarItemPizza(Long idCategoria, Sessao sessao) {
		Item item = getDao().buscarItemPizza(idCategoria);
		if (item != null) {
			ProdutoRN.getInstance().carregarBaseProduto(item, sessao);
			List<GrupoComplemento> grupos = GrupoComplementoRN.getInstance().buscarListaPorIdItem(item.getId(), sessao);
			for (GrupoComplemento grupo : grupos) {
				if (grupo != null) {
					List<Complemento> complementos = ComplementoRN.getInstance().buscarListPorIdGrupo(grupo.getId(), sessao);
					for (Complemento complemento : complementos) {
						ComplementoRN.getInstance().carregarTransients(complemento, sessao);
					}
					grupo.setComplementos(complementos);
				}
			}
			item.setGruposComplementos(grupos);
		}
		return item;
	}

	/**
	 * Items of the category.
	 */
	public List<Item> buscarListaPorCategoria(Long idCategoria) {
		return getDao().buscarListaPorCategoria(idCategoria);
	}

	/**
	 * Grid of the items of the category (all items without a category).
	 */
	public GridControler<ItemRN> getGrid(Sessao sessao, Long idCategoria) {
		return GridGo.getGrid(sessao, this, idCategoria);
	}

	/**
	 * Combo of the items of the given type.
	 */
	public UnicoComboboxControler getCombo(ItemTipo tipo, Sessao sessao) {
		return new UnicoComboboxControler(new ArrayList<AbstractPojo>(buscarLista(tipo, sessao)));
	}

	/**
	 * Suggested price of the combo: the sum of the final prices of the complements of its groups.
	 * The price type tells whether that sum is the price itself (prices in the products) or only a reference
	 * for the price typed in the combo; the sum is the same.
	 */
	public BigDecimal calcularPrecoCombo(TipoPrecoCombo tipoPreco, List<GrupoComplemento> grupos) {
		BigDecimal total = BigDecimal.ZERO;
		if (grupos == null) {
			return total;
		}
		for (GrupoComplemento grupo : grupos) {
			if (grupo == null || grupo.getComplementos() == null) {
				continue;
			}
			for (Complemento complemento : grupo.getComplementos()) {
				BigDecimal preco = complemento.getPrecoFinal();
				if (preco != null) {
					total = total.add(preco);
				}
			}
		}
		return total;
	}
}
