/*
 * Adapts a Visao to the business-rule parent: it gives the parent an empty anonymous AbstractDAO
 * and reports the view's name as its table.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.AbstractPojo;

public class GridControleVisaoRN extends DummyRegraNegocio {
	private Visao visao;

	public GridControleVisaoRN(Visao visao) {
		super(new AbstractDAO<AbstractPojo>() {
		});
		this.visao = visao;
	}

	@Override
	public String getTabela() {
		return visao.getNome();
	}

}
