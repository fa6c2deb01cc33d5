/*
 * Deletes the cargo rows of one transport document through a single equality condition on
 * COLUNA_CONHECIMENTO.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoTransporteCarga;

public class ConhecimentoTransporteCargaCommonDAO extends AbstractDAO<ConhecimentoTransporteCarga> {

	/** Column of the transport document the cargo rows belong to. */
	private static final String COLUNA_CONHECIMENTO = "idconhecimentotransporte";

	public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
		// Uses excluir rather than excluirLista, and runs it with the caller's Sessao.
		excluir(sessao, new Condicao(COLUNA_CONHECIMENTO, Operador.IGUAL, idConhecimento));
	}
}
