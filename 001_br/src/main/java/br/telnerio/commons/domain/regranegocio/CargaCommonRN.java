/*
 * Business rules for loads (Carga). It adds a lookup prompt whose grid shows id, code, name and
 * date and is limited to the session's branch when one is known.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.dao.CargaCommonDAO;
import br.telnerio.commons.domain.pojo.vendas.Carga;
import java.util.ArrayList;
import java.util.List;

public class CargaCommonRN extends AbstractRegraNegocio<Carga, CargaCommonDAO> {

	public CargaCommonRN() {
		super(new CargaCommonDAO());
	}

	public CargaCommonRN(CargaCommonDAO dao) {
		super(dao);
	}

	public static CargaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(CargaCommonRN.class);
	}

	/** Prompt of the loads of the session's branch, searched by code or name. */
	public PromptControler<Carga, CargaCommonRN> getGridPrompt(Sessao sessao) {
		// The columns are added in the order the grid shows them. The id column gets width 0,
		// unlike code, name and date.
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL(AbstractDAO.COLUNA_ID, "Id", 0, false));
		colunas.add(new ColunaSQL("codigo", "Código", 80, true));
		colunas.add(new ColunaSQL("nomecarga", "Carga", 250, true));
		colunas.add(new ColunaSQL("data", "Data", 90, true));
		GridControler<CargaCommonRN> grid = new GridControler<>(sessao, this, colunas);
		// With no session or no branch, no default condition is added, so the grid lists the loads
		// of every branch.
		if (sessao != null && sessao.getFilial() != null) {
			grid.addCodicaoDefault(new Condicao("idfilial", Operador.IGUAL, sessao.getFilial().getId()));
		}
		// The prompt searches by code and by load name.
		return new PromptControler<>(grid, new ColunaSQL("codigo"), new ColunaSQL("nomecarga"));
	}
}
