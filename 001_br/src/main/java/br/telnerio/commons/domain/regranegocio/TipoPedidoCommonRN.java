/*
 * Business rules for TipoPedido records on AbstractRegraNegocio, offering three views for a
 * session: a two-column listing grid, a combo built from the DAO's select, and a prompt. The
 * prompt builds its own two-column GridControler with a default reference and order and wraps it
 * in a PromptControler keyed on a single column.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NewDataSetSmarapd;
import br.telnerio.commons.core.prompt.PromptControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.dao.TipoPedidoCommonDAO;
import br.telnerio.commons.domain.pojo.TipoPedido;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.util.ArrayList;
import java.util.List;

public class TipoPedidoCommonRN extends AbstractRegraNegocio<TipoPedido, TipoPedidoCommonDAO> {

	public TipoPedidoCommonRN() {
		super(new TipoPedidoCommonDAO());
	}

	public TipoPedidoCommonRN(TipoPedidoCommonDAO dao) {
		super(dao);
	}

	public static TipoPedidoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TipoPedidoCommonRN.class);
	}
	
	///GRID
	@Override
	public GridControler getGrid(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		// The first column passes an empty first argument, 0 and false; the second passes 500 and
		// true.
		listaColunas.add(new ColunaSQL("", NewDataSetSmarapd.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), NewDataSetSmarapd.IiIIiiiiiiIiiI(""), 500, true));
		return new GridControler(sessao, this, listaColunas);
	}
	
	////COMBO
	@Override
	public UnicoComboboxControler getCombo(Sessao sessao) {
		// The session argument is not used.
		return new UnicoComboboxControler(getDao().getSelectCombo());
	}
	
	////PROMPT
	public PromptControler<TipoPedido, TipoPedidoCommonRN> getGridPrompt(Sessao sessao) {
		List<ColunaSQL> listaColunas = new ArrayList<ColunaSQL>();
		listaColunas.add(new ColunaSQL("", PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 0, false));
		listaColunas.add(new ColunaSQL(NewDataSetSmarapd.IiIIiiiiiiIiiI(""), PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), 30, true));
		GridControler g = new GridControler(sessao, this, listaColunas);
		// Reference and order defaults are added to this prompt grid only, not to the one from
		// getGrid.
		g.addReferenciaDefault(new Referencia(NewDataSetSmarapd.IiIIiiiiiiIiiI("")));
		g.addOrdemDefault(new Ordem(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
		// Key column handed to the PromptControler, made with the one-argument ColunaSQL
		// constructor.
		ColunaSQL key = new ColunaSQL(NewDataSetSmarapd.IiIIiiiiiiIiiI(""));
		// An empty ColunaSQL array is passed as the third argument.
		return new PromptControler<TipoPedido, TipoPedidoCommonRN>(g, key, new ColunaSQL[] {});
	}
	
	
}
