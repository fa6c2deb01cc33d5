/*
 * Provides the grid and combobox controllers for fiscal-operation entity types. The grid has two
 * columns named through static calls on other classes. The combobox uses the DAO's combo select.
 * The instance comes from PoolRegraNegocio via getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.TipoEntidadeOperacaoFiscalCommonDAO;
import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class TipoEntidadeOperacaoFiscalCommonRN extends AbstractRegraNegocio<TipoEntidadeOperacaoFiscal,TipoEntidadeOperacaoFiscalCommonDAO>{

	public TipoEntidadeOperacaoFiscalCommonRN(){
		super(new TipoEntidadeOperacaoFiscalCommonDAO());
	}

	public TipoEntidadeOperacaoFiscalCommonRN(TipoEntidadeOperacaoFiscalCommonDAO dao) {
		super(dao);
	}

	public static TipoEntidadeOperacaoFiscalCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoEntidadeOperacaoFiscalCommonRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
	
		// The first column has size 0 and flag false; the second has size 500 and flag true, and
		// only it has a non-empty first argument.
		List<ColunaSQL> cols = new ArrayList<ColunaSQL>();
		cols.add(new ColunaSQL("", OrderItem.IiIIiiiiiiIiiI(""), 0, false));
		cols.add(new ColunaSQL(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), OrderItem.IiIIiiiiiiIiiI(""), 500, true));
		// The grid gets the session and this rule object, so its data comes through this class's
		// DAO.
		final GridControler grid = new GridControler( sessao, this, cols );
		return grid;
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The session parameter goes unused; the DAO's combo select alone defines the combobox.
		final UnicoComboboxControler combo = new UnicoComboboxControler(this.getDao().getSelectCombo());
		return combo;
	}

}
