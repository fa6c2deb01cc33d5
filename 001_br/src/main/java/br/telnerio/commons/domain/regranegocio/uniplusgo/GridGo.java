package br.telnerio.commons.domain.regranegocio.uniplusgo;

import java.util.ArrayList;
import java.util.List;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;

/**
 * Grid shared by the menu RNs (categories, items, complement groups, complements): three columns, and, when the
 * parent's id is given, only the records of that parent.
 */
final class GridGo {

	private GridGo() {
	}

	static <RN extends AbstractRegraNegocio<?, ?>> GridControler<RN> getGrid(Sessao sessao, RN regraNegocio, Long idPai) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 60, true));
		colunas.add(new ColunaSQL(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), AbstractRegraNegocio.IiIIiiiiiiIiiI(""), 15, true));
		GridControler<RN> grid = new GridControler<RN>(sessao, regraNegocio, colunas);
		if (idPai != null) {
			grid.addCodicaoDefault(new Condicao(AbstractRegraNegocio.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPai));
		}
		return grid;
	}
}
