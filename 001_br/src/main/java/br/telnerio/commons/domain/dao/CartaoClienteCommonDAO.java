/*
 * Looks up customer cards, either by card value limited to usable statuses or as the full list for
 * one entity id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.CartaoCliente;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaoCliente;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.util.List;

public class CartaoClienteCommonDAO extends AbstractDAO<CartaoCliente> {

	/**
	 * Matches the card value and accepts only the ATIVO or BLOQUEADO status ids through a
	 * CONTIDO_EM condition. A card in any other status is not returned.
	 */
	public CartaoCliente buscarPorCartao(String cartao) {
		return this.buscarPor(	new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, cartao),
								new Condicao(CfopIMendes.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusCartaoCliente.ATIVO.getId(), StatusCartaoCliente.BLOQUEADO.getId() }));
	}

	/**
	 * No status filter applies here, so cards in every status are listed.
	 */
	public List<CartaoCliente> buscarPorIdEntidade(Long idEntidade) {
		return this.buscarLista(new Condicao(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEntidade));
	}

}
