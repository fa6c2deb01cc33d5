/*
 * Provides the business rules for Material records over a MaterialDAO and defines their list grid.
 * getGrid builds three columns: a leading one with an empty first argument, a zero integer and a
 * false flag, then two with 200 and true. It binds them to this rule object and adds an ordering
 * through addOrdem.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.pojo.Material;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.telnerio.dao.MaterialDAO;

import java.util.ArrayList;
import java.util.List;

public class MaterialRN extends AbstractRegraNegocio<Material, MaterialDAO> {

	public MaterialRN() {
		super(new MaterialDAO());
	}

	public static MaterialRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(MaterialRN.class);
	}

	@Override
	public GridControler getGrid(final Sessao sessao) {
		final MaterialRN rn = this;
		// A new column list and GridControler are created on every call, so changes made to a
		// returned grid do not carry over to the next call of getGrid.
		final List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", PropriedadeEndpointWeb.decodificar(""), 0, false));
		colunas.add(new ColunaSQL(Query.decodificar(""), PropriedadeEndpointWeb.decodificar(""), 200, true));
		colunas.add(new ColunaSQL(Query.decodificar(""), PropriedadeEndpointWeb.decodificar(""), 200, true));
		final GridControler grid = new GridControler(sessao, rn, colunas);
		grid.addOrdem(new Ordem(Query.decodificar("")));
		return grid;
	}
}
