/*
 * Lookups for the operation stock-location entity. getTabela is overridden with a fixed name, and
 * one list search passes an equality Condicao on the operation id to the inherited buscarLista.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.IbsUfIPM;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoLocalEstoque;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;

import java.util.List;

public class ProducaoOrdemOperacaoLocalEstoqueDAO extends AbstractDAO<ProducaoOrdemOperacaoLocalEstoque> {
		
	/**
	 * Because this is an override, getTabela calls made from AbstractDAO's own methods also
	 * resolve here.
	 */
	@Override
	public String getTabela() {
		return IbsUfIPM.IiIIiiiiiiIiiI("");
	}
	
	public List<ProducaoOrdemOperacaoLocalEstoque> buscarListaPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {
		return buscarLista(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao));
	}
	
}
