/*
 * Lists the TipoComissaoPauta rows of one commission type by COLUNA_TIPO_COMISSAO, with no sort
 * given.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import java.util.List;
import br.telnerio.commons.domain.pojo.financeiro.TipoComissaoPauta;

public class TipoComissaoPautaCommonDAO extends AbstractDAO<TipoComissaoPauta> {

	/** Column of the commission type the rows belong to. */
	private static final String COLUNA_TIPO_COMISSAO = "idtipocomissao";

	public List<TipoComissaoPauta> buscarPautasPorTipoComissao(Long idTipoComissao) {
		// No Ordem is passed, so the row order is whatever buscarLista yields.
		return buscarLista(new Condicao(COLUNA_TIPO_COMISSAO, Operador.IGUAL, idTipoComissao));
	}
}
