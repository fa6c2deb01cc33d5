/*
 * Provides the history grid for one EcfAutorizada record. getGrid builds five column definitions
 * and puts them in an untyped GridControler tied to this rule object. It then adds a default
 * condition matching idEcfAutorizada and a default reference, and sets no sort order.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.domain.pojo.EcfAutorizadaHistorico;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.telnerio.dao.EcfAutorizadaHistoricoDAO;

import java.util.ArrayList;
import java.util.List;

public class EcfAutorizadaHistoricoRN extends AbstractRegraNegocio<EcfAutorizadaHistorico, EcfAutorizadaHistoricoDAO>{


	public EcfAutorizadaHistoricoRN() {
		// Each instance creates its own DAO for the base class.
		super(new EcfAutorizadaHistoricoDAO());
	}

	public static EcfAutorizadaHistoricoRN getInstance() {
		// Returns the instance that PoolRegraNegocio holds for this class.
		return PoolRegraNegocio.getInstance().getRegraNegocio(EcfAutorizadaHistoricoRN.class);
	}

	/**
	 * Returns a raw GridControler, so callers get no generic type check on it.
	 */
	public GridControler getGrid(Sessao sessao, Long idEcfAutorizada) {

		List<ColunaSQL> lista = new ArrayList();

		// The leading column has an empty first argument, width 0 and a false flag; the other four
		// use widths 30, 50, 10 and 300.
		lista.add(new ColunaSQL("", PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 0, false));
		lista.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 30, true));
		lista.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 50, true));
		lista.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 10, true));
		lista.add(new ColunaSQL(TransmissorRemoto.IiIIiiiiiiIiiI(""), PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 300, true));

		GridControler controle = new GridControler(sessao, this, lista);

		// Rows are limited to those whose column equals idEcfAutorizada, which ties the grid to
		// one EcfAutorizada.
		controle.addCodicaoDefault(new Condicao(TransmissorRemoto.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEcfAutorizada));
		controle.addReferenciaDefault(new Referencia(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI("")));

		return controle;

		}

}
