/*
 * Business rule for units of measure. It asks the DAO for a unit's decimal places and finds a unit
 * by code through the inherited buscarPorCodigo. It also builds two UI helpers: a combo listing id
 * and code in code order, and a prompt whose grid shows code and name.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.UnidademedidaCommonDAO;
import br.telnerio.commons.domain.pojo.Unidademedida;

public class UnidademedidaCommonRN extends AbstractRegraNegocio<Unidademedida, UnidademedidaCommonDAO> {

	public UnidademedidaCommonRN() {
		super(new UnidademedidaCommonDAO());
	}

	public UnidademedidaCommonRN(UnidademedidaCommonDAO dao) {
		super(dao);
	}

	public static UnidademedidaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(UnidademedidaCommonRN.class);
	}

	/** Combo of the units of measure shown by their code, in code order. */
	public br.telnerio.commons.core.sistema.UnicoComboboxControler getComboPorCodigo(br.telnerio.commons.core.sistema.Sessao sessao) {
		// The select reads straight from the DAO's table. The combo receives the select itself,
		// with id as the value and codigo as the text shown.
		br.telnerio.commons.core.sql.usql.USelect select = new br.telnerio.commons.core.sql.usql.USelect(getDao().getTabela());
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id"));
		select.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"));
		select.add(new br.telnerio.commons.core.sql.usql.Ordem("codigo"));
		return new br.telnerio.commons.core.sistema.UnicoComboboxControler(select);
	}

	/** The unit of measure with the given code (its abbreviation), or null. */
	public Unidademedida buscarUnidademedidaPorCodigo(String codigo) {
		return buscarPorCodigo(codigo);
	}

	/**
	 * The number of decimal places comes from the DAO for the unit with this id; the int return
	 * means the DAO must supply a value, never null.
	 */
	public int getCasasDecimais(Long id) {
		return getDao().getCasasDecimais(id);
	}

	/** Prompt of the units of measure by code and name. */
	public br.telnerio.commons.core.prompt.PromptControler<Unidademedida, UnidademedidaCommonRN> getPrompt(br.telnerio.commons.core.sistema.Sessao sessao) {
		java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
		// Unlike codigo and nome, the id column gets width 0 and false as its last argument.
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 50, true));
		colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("nome", "Nome", 200, true));
		br.telnerio.commons.core.GridControler<UnidademedidaCommonRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
		// The prompt matches what is typed against codigo, not id, and shows nome beside it. This
		// method adds no filter condition.
		return new br.telnerio.commons.core.prompt.PromptControler<>(grid, new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo"),
				new br.telnerio.commons.core.sql.usql.ColunaSQL("nome"));
	}
}
