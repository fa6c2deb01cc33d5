/*
 * Business rules for menu complements: list and single lookups, a GridGo grid, and ProdutoRN
 * filling in the product data that complements do not store. buscarLista and carregarTransients
 * enrich complements in place. buscarListPorIdGrupo and buscarPorId return them as the DAO or the
 * inherited lookup gives them.
 */
package br.telnerio.commons.domain.regranegocio.uniplusgo;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import java.util.List;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.uniplusgo.dao.ComplementoDAO;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

public class ComplementoRN extends AbstractRegraNegocio<Complemento, ComplementoDAO> {

	public ComplementoRN() {
		super(new ComplementoDAO());
	}

	public ComplementoRN(ComplementoDAO dao) {
		super(dao);
	}

	public static ComplementoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ComplementoRN.class);
	}

	/**
	 * The session is not used, and no product data is loaded; ItemRN.buscarItemPizza calls
	 * carregarTransients on each complement afterwards.
	 */
	public List<Complemento> buscarListPorIdGrupo(Long idGrupo, Sessao sessao) {
		return getDao().buscarListaPorIdGrupo(idGrupo);
	}

	/**
	 * Fills product data on each complement in place, with one ProdutoRN call per complement.
	 */
	public List<Complemento> buscarLista(Sessao sessao) {
		List<Complemento> retorno = getDao().buscarLista();
		for (Complemento complemento : retorno) {
			ProdutoRN.getInstance().carregarBaseProduto(complemento, sessao);
		}
		return retorno;
	}

	/**
	 * The session is ignored; this gives the same result as the inherited buscarPorId.
	 */
	public Complemento buscarPorId(Long id, Sessao sessao) {
		return buscarPorId(id);
	}

	/**
	 * Loads what the complement does not keep in its table: the linked item and the product data.
	 */
	public void carregarTransients(Complemento complemento, Sessao sessao) {
		if (complemento == null) {
			return;
		}
		// A null idItem sets the item to null, so the transient item always matches the stored id.
		complemento.setItem(complemento.getIdItem() != null ? ItemRN.getInstance().buscarPorId(complemento.getIdItem()) : null);
		ProdutoRN.getInstance().carregarBaseProduto(complemento, sessao);
	}

	/**
	 * Grid of the complements of the group (all complements without a group).
	 */
	public GridControler<ComplementoRN> getGrid(Sessao sessao, Long idGrupo) {
		// GridGo adds the parent condition only when idGrupo is non-null.
		return GridGo.getGrid(sessao, this, idGrupo);
	}
}
