/*
 * Business rules for entity lists that add a two-column grid and a search prompt on top of the
 * inherited CRUD. getPrompt wraps the grid built by getGrid, so both show the same columns.
 */
package br.telnerio.commons.domain.regranegocio.entidade;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.dao.entidade.ListaEntidadeDAO;
import br.telnerio.commons.domain.pojo.entidade.ListaEntidade;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;

import java.util.ArrayList;
import java.util.List;

public class ListaEntidadeRN extends AbstractRegraNegocio<ListaEntidade, ListaEntidadeDAO> {

	public ListaEntidadeRN() {
		super(new ListaEntidadeDAO());
	}

	public ListaEntidadeRN(ListaEntidadeDAO dao) {
		super(dao);
	}

	public static ListaEntidadeRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ListaEntidadeRN.class);
	}

	/** Grid of the entity lists: code and description. */
	@Override
	public GridControler<ListaEntidadeRN> getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		// The id column is labelled Código with width 60, and descricao gets width 300; both pass
		// true as the fourth argument.
		colunas.add(new ColunaSQL(AbstractDAO.COLUNA_ID, "Código", 60, true));
		colunas.add(new ColunaSQL("descricao", "Descrição", 300, true));
		return new GridControler<>(sessao, this, colunas);
	}

	/** Prompt of the entity lists, searched by code or description. */
	public PromptControler<ListaEntidade, ListaEntidadeRN> getPrompt(Sessao sessao) {
		// The search columns named here must match the column names used in getGrid, because the
		// prompt wraps that grid.
		return new PromptControler<>(getGrid(sessao), new ColunaSQL(AbstractDAO.COLUNA_ID), new ColunaSQL("descricao"));
	}
}
