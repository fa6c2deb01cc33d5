/*
 * Business rules for Finalizador records, on AbstractRegraNegocio with a FinalizadorCommonDAO.
 * Besides the lookup by code, it builds the look-up prompt, whose grid is made per session from
 * this same rule object.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.FinalizadorCommonDAO;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;

import java.util.ArrayList;
import java.util.List;

public class FinalizadorCommonRN extends AbstractRegraNegocio<Finalizador, FinalizadorCommonDAO> {

	public FinalizadorCommonRN() {
		super(new FinalizadorCommonDAO());
	}

	public FinalizadorCommonRN(FinalizadorCommonDAO dao) {
		super(dao);
	}

	public static FinalizadorCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(FinalizadorCommonRN.class);
	}

	private GridControler<FinalizadorCommonRN> getGridPrompt(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		// The id column is declared with width 0 and flag false, unlike code and name, so it stays
		// in the grid's data without taking space.
		colunas.add(new ColunaSQL("id", "Id", 0, false));
		colunas.add(new ColunaSQL("codigo", "C\u00f3digo", 50, true));
		colunas.add(new ColunaSQL("nome", "Nome", 200, true));
		return new GridControler<FinalizadorCommonRN>(sessao, this, colunas);
	}

	/** Look-up of the payment methods (finalizadores) by code or name. */
	public PromptControler<Finalizador, FinalizadorCommonRN> getPrompt(Sessao sessao) {
		// The grid and the prompt are built anew on each call for the given session. The search
		// columns are codigo and nome.
		return new PromptControler<Finalizador, FinalizadorCommonRN>(getGridPrompt(sessao), new ColunaSQL("codigo"), new ColunaSQL("nome"));
	}

	public Finalizador buscarPorCodigo(Integer codigo) {
		// A null code returns null at once, without a DAO query.
		return codigo == null ? null : getDao().buscarPorCodigo(codigo);
	}
}
