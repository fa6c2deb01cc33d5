/*
 * Deletes the TipoComissaoFamilia rows of one commission type through an equality condition on
 * COLUNA_TIPO_COMISSAO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;

import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoFamilia;

public class TipoComissaoFamiliaCommonDAO extends AbstractDAO<TipoComissaoFamilia> {

	/** Column of the commission type the rows belong to. */
	private static final String COLUNA_TIPO_COMISSAO = "idtipocomissao";

	public void excluirFamiliasPorTipoComissao(Sessao sessao, Long idTipoComissao) {
		// Runs excluir with the caller's Sessao; this class has no read method.
		excluir(sessao, new Condicao(COLUNA_TIPO_COMISSAO, Operador.IGUAL, idTipoComissao));
	}
}
