/*
 * Lists and deletes GnreValorCampoAdicional rows keyed on the idgnre column. The list is sorted by
 * id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;

import br.telnerio.commons.domain.pojo.gnre.GnreValorCampoAdicional;

import java.util.List;

public class GnreValorCampoAdicionalCommonDAO extends AbstractDAO<GnreValorCampoAdicional> {

	public List<GnreValorCampoAdicional> buscarListaPorIdGnre(Long idGnre) {
		return buscarLista(new Ordem("id"), new Condicao("idgnre", Operador.IGUAL, idGnre));
	}

	public void excluirPorIdGnre(Sessao sessao, Long idGnre) {
		// This needs the caller's Sessao; the list read above does not.
		excluirLista(sessao, new Condicao("idgnre", Operador.IGUAL, idGnre));
	}
}
