/*
 * Lookups for the operation-function entity that pass equality Condicao filters to the inherited
 * buscarLista and buscarPor. One is keyed by the operation id alone, the other by the pair of
 * operation id and function id.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoFuncao;

import java.util.List;

public class ProducaoOrdemOperacaoFuncaoDAO extends AbstractDAO<ProducaoOrdemOperacaoFuncao> {
	
	public List<ProducaoOrdemOperacaoFuncao> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {

		return buscarLista(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao));

	}

	public ProducaoOrdemOperacaoFuncao buscarPorIdProducaoOrdemOperacaoFuncao(Long idProducaoOrdemOperacao, Long idProducaoFuncao) {

		// Both Condicao objects go into a single buscarPor call, which returns one entity rather
		// than a list.
		return buscarPor(
				new Condicao(InformacaoCFECanc.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao), 
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoFuncao));

	}
	
}
