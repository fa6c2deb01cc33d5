/*
 * Business rule for areas that builds the grid columns and a combobox, the latter from the DAO's
 * combo select.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.AreaCommonDAO;
import br.telnerio.commons.domain.pojo.Area;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.cliente.ClienteMercosEcommerce;

import java.util.ArrayList;
import java.util.List;

public class AreaCommonRN extends AbstractRegraNegocio<Area, AreaCommonDAO> {

	public AreaCommonRN() {
		super(new AreaCommonDAO());
	}

	public AreaCommonRN(AreaCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		// The first column has an empty field name, 0 and false, and the second binds "codigo"
		// with 50 and true; both titles come from static calls given an empty string.
		List<ColunaSQL> columns = new ArrayList<>();
		columns.add(new ColunaSQL("", ClienteMercosEcommerce.IiIIiiiiiiIiiI(""), 0, false));
		columns.add(new ColunaSQL("codigo", TotTribTinus.IiIIiiiiiiIiiI(""), 50, true));
		return new GridControler<>(sessao, this, columns);
	}

	/**
	 * The session is not used; this always builds the combo with inUso set to false.
	 */
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		return this.getCombo(false);
	}

	/**
	 * The flag is passed straight to the DAO's combo select.
	 */
	public UnicoComboboxControler getCombo(boolean inUso) {
		return new UnicoComboboxControler(this.getDao().getSelectCombo(inUso));
	}

	public static AreaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(AreaCommonRN.class);
	}

}
