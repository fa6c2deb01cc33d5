/*
 * Reads FichaTecnicaFuncao rows with the inherited buscarLista, filtered by one equality condition
 * that compares idOperacao, passed as given, to a column named by a decodificar call.
 */
package br.telnerio.commons.modulo.producao.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.FichaTecnicaFuncao;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.CfopIMendes;

import java.util.List;

public class FichaTecnicaFuncaoDAO extends AbstractDAO<FichaTecnicaFuncao> {
	public List<FichaTecnicaFuncao> buscarPorIdOperacao (Long idOperacao) {
		return buscarLista(new Condicao(CfopIMendes.decodificar(""), Operador.IGUAL, idOperacao));
	}
}
