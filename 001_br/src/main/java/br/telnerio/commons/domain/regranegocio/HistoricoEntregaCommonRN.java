/*
 * Business rules for delivery history records, backed by a HistoricoEntregaCommonDAO and normally
 * fetched from the shared rule pool. The grid method builds three SQL column descriptors and hands
 * them to a grid controller bound to this rule. The combo methods all start from the DAO's combo
 * select, built from a document load status that may be null. They either wrap that select in a
 * combobox controller or run it and map each row to a HistoricoEntrega.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.bridge.Bridge;
import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.dao.HistoricoEntregaCommonDAO;
import br.telnerio.commons.domain.pojo.enuns.StatusCargaDocumento;
import br.telnerio.commons.domain.pojo.vendas.HistoricoEntrega;

import java.util.ArrayList;
import java.util.List;

import evdemex.pojo.ComprovanteEntrega;

@SuppressWarnings("unchecked")
public class HistoricoEntregaCommonRN extends AbstractRegraNegocio<HistoricoEntrega, HistoricoEntregaCommonDAO> {

	public HistoricoEntregaCommonRN() {
		super(new HistoricoEntregaCommonDAO());
	}
	
	public HistoricoEntregaCommonRN(HistoricoEntregaCommonDAO dao) {
		super(dao);
	}

	@SuppressWarnings("rawtypes")
	public static HistoricoEntregaCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(HistoricoEntregaCommonRN.class);
	}

	@Override
	public GridControler getGrid(Sessao sessao) {
		List colunasSQL = new ArrayList();
		final String titulo = ComprovanteEntrega.IiIIiiiiiiIiiI("");
		
		// 5 >> 3 is 0, so the first column receives 0 for this argument and false for the flag
		// derived from it.
		int i = 5 >> 3;
		colunasSQL.add(new ColunaSQL("", titulo, i, i != 0));

		// 0x64 & 0x7F is 100 and 3 & 5 is 1, so this column passes 100 and true; the next column's
		// 0x7D & 0x66 also gives 100 with the same true flag.
		colunasSQL.add(new ColunaSQL("", Bridge.IiIIiiiiiiIiiI(""), 0x64 & 0x7F, (3 & 5) != 0));
		colunasSQL.add(new ColunaSQL(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Bridge.IiIIiiiiiiIiiI(""), 0x7D & 0x66, (3 & 5) != 0));

		GridControler grid = new GridControler(sessao, this, colunasSQL);
		return grid;
	}

	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The cast on null selects the StatusCargaDocumento overload, so the session is ignored
		// and the select is built with no status.
		return new UnicoComboboxControler(getDao().getSelectCombo((StatusCargaDocumento) null));
	}

	public UnicoComboboxControler getCombo(StatusCargaDocumento statusCargaDocumento) {
		return new UnicoComboboxControler(getDao().getSelectCombo(statusCargaDocumento));
	}
	
	public List<HistoricoEntrega> getComboWeb(StatusCargaDocumento statusCargaDocumento) {
		USelect sql = getDao().getSelectCombo(statusCargaDocumento);
		// Runs the DAO select directly instead of going through a controller, and builds one
		// HistoricoEntrega per returned row through the constructor reference.
		List<HistoricoEntrega> listHistoricoEntrega = new Sql(sql).executaQueryToObject(HistoricoEntrega::new);
		
		return listHistoricoEntrega;
	}
}
