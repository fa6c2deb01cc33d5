/*
 * Deletes TipoComissaoHierarquia rows through excluirLista, using an idtipocomissao condition
 * written inline rather than held in a constant.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoHierarquia;

public class TipoComissaoHierarquiaCommonDAO extends AbstractDAO<TipoComissaoHierarquia> {

	/** Drops the hierarchy rates of the commission type. */
	public void excluirHierarquiasPorTipoComissao(Sessao sessao, Long idTipoComissao) {
		// Needs the caller's Sessao.
		excluirLista(sessao, new Condicao("idtipocomissao", Operador.IGUAL, idTipoComissao));
	}
}
