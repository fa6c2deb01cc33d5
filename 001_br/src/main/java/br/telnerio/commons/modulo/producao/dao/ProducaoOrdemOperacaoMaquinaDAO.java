/*
 * Lookups for the operation-machine entity. One lists records for an operation id through
 * buscarLista, and the other narrows to a single record by operation id plus machine-type id
 * through buscarPor. Both only build equality Condicao objects and delegate to AbstractDAO.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSGrupo;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacaoMaquina;

import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

public class ProducaoOrdemOperacaoMaquinaDAO extends AbstractDAO<ProducaoOrdemOperacaoMaquina> {

	public List<ProducaoOrdemOperacaoMaquina> buscarPorIdProducaoOrdemOperacao(Long idProducaoOrdemOperacao) {

		return buscarLista(new Condicao(IBSCBSGrupo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao));

	}

	public ProducaoOrdemOperacaoMaquina buscarPorIdProducaoOrdemOperacaoTipoMaquina(Long idProducaoOrdemOperacao, Long idTipoMaquina) {

		// Two equality conditions are combined in one buscarPor call. The Long ids are passed
		// through as objects, not unboxed, so a null idTipoMaquina does not throw here.
		return buscarPor(
				new Condicao(OrderDetails.IiIIiiiiiiIiiI(""), Operador.IGUAL, idProducaoOrdemOperacao), 
				new Condicao(IBSCBSGrupo.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoMaquina));

	}
	
}
