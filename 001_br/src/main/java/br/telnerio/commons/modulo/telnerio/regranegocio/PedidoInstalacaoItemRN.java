/*
 * Business rules for the items of an installation order. The class passes lookup and bulk deletion
 * by order id to its DAO, and it builds a grid limited to one order's items. Callers get the
 * shared instance from PoolRegraNegocio through getInstance, and the generic persistence comes
 * from AbstractRegraNegocio.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.carteiradigital.shipay.model.response.PedidoShipayResponse;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.PedidoInstalacaoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.telnerio.dao.PedidoInstalacaoItemDAO;

import java.util.ArrayList;
import java.util.List;

public class PedidoInstalacaoItemRN extends AbstractRegraNegocio<PedidoInstalacaoItem, PedidoInstalacaoItemDAO> {

	public PedidoInstalacaoItemRN() {
		// getDao() returns the DAO created here to every method below.
		super(new PedidoInstalacaoItemDAO());
	}

	/**
	 * Returns the pooled instance instead of creating one, so PedidoInstalacaoRN and other callers
	 * share the same object.
	 */
	public static PedidoInstalacaoItemRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoInstalacaoItemRN.class);
	}

	/**
	 * PedidoInstalacaoRN.buscarPorId calls this to fill the item list of an order it has just
	 * loaded.
	 */
	public List<PedidoInstalacaoItem> buscarPorIdPedido(Long idPedido) {
		return getDao().buscarPorIdPedido(idPedido);
	}

	/**
	 * Deletes every item of the order in a single DAO call within the caller's session, so no item
	 * objects need to be loaded first.
	 */
	public void excluirPorIdPedido(Sessao sessao, Long idPedido) {
		getDao().excluirPorIdPedido(sessao, idPedido);
	}

	/**
	 * Sets up two columns, one reference, an equality condition on the order id and a default
	 * ordering. idPedido goes into the condition exactly as given.
	 */
	public GridControler getGridPorIdPedido(Sessao sessao, Long idPedido) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(PedidoShipayResponse.IiIIiiiiiiIiiI(""), GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), PedidoShipayResponse.IiIIiiiiiiIiiI(""), 200, true, new String[] { GenericMercaFacilResponse.IiIIiiiiiiIiiI("") }));

		GridControler grid = new GridControler(sessao, this, colunas);
		grid.addReferenciaDefault(new Referencia(PedidoShipayResponse.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPedido));
		grid.setOrdemDefault(new Ordem(PedidoShipayResponse.IiIIiiiiiiIiiI("")));

		return grid;
	}
}
