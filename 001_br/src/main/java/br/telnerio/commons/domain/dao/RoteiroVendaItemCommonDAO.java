/*
 * Reads and deletes the items of a sales itinerary and adds each item's client code after loading.
 * getObjeto is overridden so every row mapped by the base class gets a lookup in EntidadeRN.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.ginfes.xstream.TcDadosPrestadorGinfes;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcRetornoConsultaRPS;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.RoteiroVendaItem;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;

import java.util.List;
import java.util.Map;

public class RoteiroVendaItemCommonDAO extends AbstractDAO<RoteiroVendaItem> {

	public List<RoteiroVendaItem> buscarPorIdRoteiroVenda(Long idRoteiroVenda) {
		return this.buscarLista(new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRoteiroVenda));
	}
	
	/**
	 * The parameters come client first and itinerary second, the reverse of the order in the
	 * method name.
	 */
	public RoteiroVendaItem buscarPorIdRoteiroVendaIdCliente(Long idCliente, Long idRoteiroVenda) {
		return this.buscarPor(new Condicao("", Operador.IGUAL, idCliente),
		        new Condicao(TcRetornoConsultaRPS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRoteiroVenda));
	}

	/**
	 * Deletes the items matching idRoteiroVenda inside the caller's Sessao.
	 */
	public void excluirItensRoteiro(Sessao sessao, Long idRoteiroVenda) {
		excluir(sessao, new Condicao(TcDadosPrestadorGinfes.IiIIiiiiiiIiiI(""), Operador.IGUAL, idRoteiroVenda));
	}

	@Override
	protected RoteiroVendaItem getObjeto(Sql sql) {
		RoteiroVendaItem item = super.getObjeto(sql);
		
		// The null check skips the lookup when the base mapping yields no object.
		if (item != null) {
			Map<String, Object> mapa = EntidadeRN.getInstance().buscarValoresPorID(item.getIdCliente(), "codigo");
			
			// If the client lookup returns null the code stays unset; only the "codigo" field is
			// read.
			if (mapa != null)
				item.setCodigoCliente((String) mapa.get("codigo"));
		}
		
		return item;
	}
}
