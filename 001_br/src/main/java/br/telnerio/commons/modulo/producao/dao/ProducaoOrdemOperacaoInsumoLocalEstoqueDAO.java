/*
 * Lookups for the input stock-location entity. getTabela is overridden to return a fixed name in
 * place of the inherited one, and the single search passes an equality Condicao on the input id to
 * buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.infisc.xstream.DetServicosInfisc;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoInsumoLocalEstoque;

import java.util.List;

import evdemex.CriarSessao;

public class ProducaoOrdemOperacaoInsumoLocalEstoqueDAO extends AbstractDAO<ProducaoOrdemOperacaoInsumoLocalEstoque> {
		
	/**
	 * Any inherited code that calls getTabela on this DAO gets this value instead of its own.
	 */
	@Override
	public String getTabela() {
		return DetServicosInfisc.IiIIiiiiiiIiiI("");
	}
	
	public List<ProducaoOrdemOperacaoInsumoLocalEstoque> buscarListaPorIdInsumoProducaoOrdemOperacao(Long idInsumoProducaoOrdemOperacao) {
		return buscarLista(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idInsumoProducaoOrdemOperacao));
	}
	
}
