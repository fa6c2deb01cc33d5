/*
 * Finds TrocaPdv records by an operation id. buscarPorOperacao returns one record via buscarPor on
 * the column from PendenciaSistemaRN.IiIIiiiiiiIiiI, while buscarPorOperacaoTroca returns a list
 * via buscarLista on the column from CacheTemporario.IiIIiiiiiiIiiI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.TrocaPdv;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.regranegocio.PendenciaSistemaRN;

import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class TrocaPdvCommonDAO extends AbstractDAO<TrocaPdv> {

	public TrocaPdv buscarPorOperacao(Long idOperacao) {
		return buscarPor(new Condicao(PendenciaSistemaRN.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
	}
	
	public List<TrocaPdv> buscarPorOperacaoTroca(Long idOperacao) {
		return buscarLista(new Condicao(CacheTemporario.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOperacao));
	}
}
