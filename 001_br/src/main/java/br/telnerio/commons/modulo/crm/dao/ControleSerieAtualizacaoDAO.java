/*
 * Looks up the update-series control record that matches an order id.
 */
package br.telnerio.commons.modulo.crm.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.ControleSerieAtualizacaoCommonDAO;
import br.telnerio.commons.domain.pojo.b2c.TokenCorreios;
import br.telnerio.commons.domain.pojo.crm.ControleSerieAtualizacao;

public class ControleSerieAtualizacaoDAO extends ControleSerieAtualizacaoCommonDAO {

	/**
	 * Sends one equality condition to the inherited buscarPor and keeps pedidoId as a Long, where
	 * the other DAOs narrow their ids to int.
	 */
	public ControleSerieAtualizacao buscaControle(Long pedidoId) {
		return buscarPor(new Condicao[]{new Condicao(TokenCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, pedidoId)});
	}
}
