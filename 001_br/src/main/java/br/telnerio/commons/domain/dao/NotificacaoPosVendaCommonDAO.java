package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NotificacaoPosVenda;
import br.telnerio.commons.domain.pojo.RetornoGrid;

public class NotificacaoPosVendaCommonDAO extends AbstractDAO<NotificacaoPosVenda> {

	/**
	 * One page of the notifications (limit rows from row fetch on) whose address holds the searched text,
	 * with the number of all that match.
	 */
	public RetornoGrid buscarNotificacoes(int fetch, int limit, int codigoEmpresa, String strBusca, Ordem ordem) {
		Condicao[] condicoes = Util.stringNullOrEmpty(strBusca) ? new Condicao[0]
				: new Condicao[] { new Condicao("endereco", Operador.CONTEM, "%" + strBusca + "%") };
		RetornoGrid retorno = new RetornoGrid();
		retorno.setTotal(buscarLista(condicoes).size());
		retorno.setRegistros(buscarLista(ordem, limit, fetch, condicoes));
		return retorno;
	}
}
