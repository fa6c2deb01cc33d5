/*
 * Reads FichaTecnicaMaquina rows through the inherited buscarLista, using one equality condition
 * that compares idOperacao, passed as given with no null check, to a column named by a decodificar
 * call.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.cep.BuscaCepApi;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaMaquina;

import java.util.List;

public class FichaTecnicaMaquinaDAO extends AbstractDAO<FichaTecnicaMaquina> {
	public List<FichaTecnicaMaquina> buscarPorIdOperacao(Long idOperacao) {
		return buscarLista(new Condicao(BuscaCepApi.decodificar(""), Operador.IGUAL, idOperacao));
	}
}
