/*
 * Sets up the list grid and the combo box for Prioridade records. The grid has four ColunaSQL
 * columns, whose text arguments come from static helper calls. The combo can be limited to active
 * records, but the overridden getCombo(Sessao) always asks for the full list. Instances come from
 * PoolRegraNegocio or are built with a new or a given DAO.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.PrioridadeCommonDAO;
import br.telnerio.commons.domain.pojo.Prioridade;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.PointOfInteraction;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.nota.CadastrarProdudoCfopNotaEcommerceTrayCommerce;

import java.util.ArrayList;
import java.util.List;

public class PrioridadeCommonRN extends AbstractRegraNegocio<Prioridade, PrioridadeCommonDAO> {
	
	public PrioridadeCommonRN() {
		super(new PrioridadeCommonDAO());
	}

	public PrioridadeCommonRN(PrioridadeCommonDAO dao) {
		super(dao);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		final List<ColunaSQL> colunas = new ArrayList<>();
		
		// The first column alone has 0 and false; the next three get 50, 100 and 50 with true.
		colunas.add(new ColunaSQL("", PointOfInteraction.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL("", CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 50, true));
		colunas.add(new ColunaSQL(PointOfInteraction.IiIIiiiiiiIiiI(""),CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(PointOfInteraction.IiIIiiiiiiIiiI(""),CadastrarProdudoCfopNotaEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), 50, true));

		return new GridControler<>(sessao, this, colunas);
	}
	
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The session is ignored and false is passed, so this combo lists inactive priorities as
		// well.
		return getCombo(false);
	}

	public UnicoComboboxControler getCombo(boolean apenasAtivos) {
		// With true, the DAO is asked for a select limited to active records; the choice is made
		// entirely in the DAO.
		return new UnicoComboboxControler(getDao().getSelectCombo(apenasAtivos));
	}

	public static PrioridadeCommonRN getInstance() {
		return br.telnerio.commons.domain.regranegocio.PoolRegraNegocio.getInstance().getRegraNegocio(PrioridadeCommonRN.class);
	}
}
