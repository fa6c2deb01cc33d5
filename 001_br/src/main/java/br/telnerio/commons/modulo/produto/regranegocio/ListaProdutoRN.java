/*
 * Handles business rules for ListaProduto through ListaProdutoDAO. The grid it builds lists the
 * records. The prompt reuses that grid and searches by description, so the grid's columns shape
 * what the prompt shows.
 */
package br.telnerio.commons.modulo.produto.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.produto.dao.ListaProdutoDAO;

import java.util.ArrayList;
import java.util.List;

public class ListaProdutoRN extends AbstractRegraNegocio<ListaProduto, ListaProdutoDAO> {

	public ListaProdutoRN() {
		super(new ListaProdutoDAO());
	}

	@Override
	protected ListaProdutoDAO getDao() {
		return (ListaProdutoDAO) super.getDao();
	}

	/**
	 * Callers take the shared instance from PoolRegraNegocio rather than constructing one.
	 */
	public static ListaProdutoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ListaProdutoRN.class);
	}

	/** Grid of the product lists: id (hidden) and description. */
	@Override
	public GridControler<ListaProdutoRN> getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<>();
		// Width zero keeps the id present for selection while the 200-wide description is what is
		// seen.
		listaColunas.add(new ColunaSQL("id", "", 0, false));
		listaColunas.add(new ColunaSQL("descricao", "", 200, true));
		return new GridControler<ListaProdutoRN>(sessao, this, listaColunas);
	}

	/** Prompt of the product lists, searched by the description. */
	public PromptControler<ListaProduto, ListaProdutoRN> getPromptControler(Sessao sessao) {
		// Builds a fresh grid on each call; the empty column array adds no further columns.
		return new PromptControler<>(getGrid(sessao), new ColunaSQL("descricao"), new ColunaSQL[0]);
	}
}
