/*
 * Lists the input records of a production order operation by passing an Ordem and an equality
 * Condicao on the operation id to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import java.util.List;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

public class ProducaoOrdemOperacaoInsumoDAO extends AbstractDAO<ProducaoOrdemOperacaoInsumo> {
	
	public List<ProducaoOrdemOperacaoInsumo> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		// Here buscarLista receives an Ordem ahead of the Condicao, which none of the other list
		// lookups in these DAOs pass.
		return buscarLista(
				new Ordem(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")), 
				new Condicao(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao));
	}
	
}
