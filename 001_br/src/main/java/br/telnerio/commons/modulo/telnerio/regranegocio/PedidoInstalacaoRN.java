/*
 * Business rules for installation orders. Loading an order by id also loads its items through the
 * pooled PedidoInstalacaoItemRN, so the order comes back with its item list already filled. The
 * class also builds a grid of one client's orders, with nine columns, an equality filter on the
 * client id and a default ordering. Instances come from PoolRegraNegocio, and the rest of the
 * persistence is inherited from AbstractRegraNegocio.
 */
package br.telnerio.commons.modulo.telnerio.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.tiquetaque.Link;
import br.telnerio.commons.domain.pojo.PedidoInstalacao;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.ResumoHistoricoAcessoIMendes;
import br.telnerio.commons.modulo.telnerio.dao.PedidoInstalacaoDAO;

import java.util.ArrayList;
import java.util.List;

public class PedidoInstalacaoRN extends AbstractRegraNegocio<PedidoInstalacao, PedidoInstalacaoDAO> {

	public PedidoInstalacaoRN() {
		// Every call below reaches this DAO through getDao(), including the inherited lookup in
		// buscarPorId.
		super(new PedidoInstalacaoDAO());
	}

	/**
	 * Returns the shared pooled instance rather than a new object.
	 */
	public static PedidoInstalacaoRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoInstalacaoRN.class);
	}

	/**
	 * Overrides the inherited lookup in two steps. The order row is read first, then its items are
	 * fetched using the id stored on the loaded order, not the id passed in.
	 */
	@Override
	public PedidoInstalacao buscarPorId(Long idPedido) {
		PedidoInstalacao pedido = super.buscarPorId(idPedido);
		// When no order is found, the method returns null and runs no item query.
		if (pedido != null) {
			pedido.setItens(PedidoInstalacaoItemRN.getInstance().buscarPorIdPedido(pedido.getId()));
		}

		return pedido;
	}

	/**
	 * Builds nine columns. Three of them pass an extra display argument and a String array, and
	 * the others take a size and a flag. The order in which they are added is the order the grid
	 * receives them.
	 */
	public GridControler getGridPorIdCliente(Sessao sessao, Long idCliente) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", Link.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 200, true));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 200, true, new String[] { Link.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), 200, true, new String[] { Link.IiIIiiiiiiIiiI("") }));
		colunas.add(new ColunaSQL(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 100, true));
		colunas.add(new ColunaSQL("", ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Link.IiIIiiiiiiIiiI(""), 100, true, new String[] { ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI("") }));

		// The grid receives the session, this business-rule object and the column list, then the
		// default reference, condition and ordering are added.
		GridControler grid = new GridControler(sessao, this, colunas);
		grid.addReferenciaDefault(new Referencia(Link.IiIIiiiiiiIiiI("")));
		grid.addCodicaoDefault(new Condicao(ResumoHistoricoAcessoIMendes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		// The true second argument sets the default ordering mode for the grid.
		grid.setOrdemDefault(new Ordem(Link.IiIIiiiiiiIiiI(""), true));

		return grid;
	}
}
