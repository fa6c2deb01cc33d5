/*
 * Business rules for complement groups, adding to the inherited CRUD a lookup of the groups linked
 * to an item and the GridGo grid. The lookup goes through ItemGrupoComplementoRN's link records
 * rather than this class's DAO.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.GridControler;
import java.util.List;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.GrupoComplementoDAO;

public class GrupoComplementoRN extends AbstractRegraNegocio<GrupoComplemento, GrupoComplementoDAO> {

	public GrupoComplementoRN() {
		super(new GrupoComplementoDAO());
	}

	public GrupoComplementoRN(GrupoComplementoDAO dao) {
		super(dao);
	}

	public static GrupoComplementoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(GrupoComplementoRN.class);
	}

	/**
	 * The complement groups linked to the item.
	 */
	public List<GrupoComplemento> buscarListaPorIdItem(Long idItem, Sessao sessao) {
		// Reads the item-group links for the item, then lets ItemGrupoComplementoRN turn them into
		// groups; the session is not used.
		ItemGrupoComplementoRN itemGrupoRN = ItemGrupoComplementoRN.getInstance();
		return itemGrupoRN.toListGrupoComplemento(itemGrupoRN.buscarListPorIdItem(idItem));
	}

	/**
	 * Grid of the complement groups of the item (all groups without an item).
	 */
	public GridControler<GrupoComplementoRN> getGrid(Sessao sessao, Long idItem) {
		// With a null idItem, GridGo adds no parent condition.
		return GridGo.getGrid(sessao, this, idItem);
	}
}
