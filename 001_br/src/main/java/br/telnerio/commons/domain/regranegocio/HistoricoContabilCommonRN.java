/*
 * Business rules for HistoricoContabil records, with a DAO made here or injected. It builds a
 * three-column grid, plus a prompt controller that wraps a second grid with the same columns. A
 * pooled instance is available through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.HistoricoContabilCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.HistoricoContabil;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.MensagemRetornoCampoItau;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

import java.util.ArrayList;
import java.util.List;

public class HistoricoContabilCommonRN extends AbstractRegraNegocio<HistoricoContabil, HistoricoContabilCommonDAO> {

	public HistoricoContabilCommonRN() {
		super(new HistoricoContabilCommonDAO());
	}

	public HistoricoContabilCommonRN(HistoricoContabilCommonDAO dao) {
		super(dao);
	}


	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<ColunaSQL>();
		colunas.add(new ColunaSQL("", PromocaoREST.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 100, true));

		return new GridControler(sessao, this, colunas);
	}

	public PromptControler<HistoricoContabil, HistoricoContabilCommonRN> getPrompt(Sessao sessao) {
		List<ColunaSQL> cols = new ArrayList<ColunaSQL>();
		cols.add(new ColunaSQL("", PromocaoREST.IiIIiiiiiiIiiI(""), 0, false));
		cols.add(new ColunaSQL("", MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 10, true));
		// The prompt grid repeats the main grid's columns, with the numbers 10 and 210 in place of
		// 50 and 100.
		cols.add(new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI(""), MensagemRetornoCampoItau.IiIIiiiiiiIiiI(""), 210, true));

		GridControler grid = new GridControler(sessao, this, cols);

		// The prompt wraps the grid just built, and takes a ColunaSQL with an empty name plus a
		// one-element ColunaSQL array named by the same helper call as the third column.
		return new PromptControler<HistoricoContabil, HistoricoContabilCommonRN>(grid, new ColunaSQL(""), new ColunaSQL[] { new ColunaSQL(PromocaoREST.IiIIiiiiiiIiiI("")) });
	}

	/**
	 * Returns the instance PoolRegraNegocio holds for this class.
	 */
	public static HistoricoContabilCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HistoricoContabilCommonRN.class);
	}

}
