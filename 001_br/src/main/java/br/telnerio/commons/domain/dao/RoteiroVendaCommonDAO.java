/*
 * Reads sales itineraries for a seller, either all of them or only those whose dates cover today.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.TcIdentificacaoTomadorGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.ResultadoPedidoNfseInfisc;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.RoteiroVenda;

import java.util.List;

public class RoteiroVendaCommonDAO extends AbstractDAO<RoteiroVenda> {

	/**
	 * Keeps rows where one date column is on or before today and another is on or after today, so
	 * the current date falls inside the range; DataHoraFactory.getData() is called once for each
	 * bound. vendedor must not be null.
	 */
	public List<RoteiroVenda> buscarPorVendedor(Entidade vendedor) {
		return this.buscarLista(new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()),
				new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, DataHoraFactory.getData()),
				new Condicao(TcIdentificacaoTomadorGiss.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, DataHoraFactory.getData()));
	}
	
	/**
	 * Same seller filter with no date bounds.
	 */
	public List<RoteiroVenda> buscarTodosPorVendedor(Entidade vendedor) {
		return this.buscarLista(new Condicao(ResultadoPedidoNfseInfisc.IiIIiiiiiiIiiI(""), Operador.IGUAL, vendedor.getId()));
	}
}
