/*
 * Finds and deletes the ConhecimentoOutrosDocumentos rows of one transport document, both keyed on
 * the idconhecimentotransporte column.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.conhecimento.ConhecimentoOutrosDocumentos;

import java.util.List;

public class ConhecimentoOutrosDocumentosCommonDAO extends AbstractDAO<ConhecimentoOutrosDocumentos> {

	public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
		// Unlike the finder, this takes the caller's Sessao. It passes excluirLista a single
		// equality condition on the document id.
		excluirLista(sessao, new Condicao("idconhecimentotransporte", Operador.IGUAL, idConhecimento));
	}

	public List<ConhecimentoOutrosDocumentos> buscaListaPorConhecimento(Long idConhecimento) {
		// Sorts on the id column through Ordem, so the list follows id order.
		return buscarLista(new Ordem("id"), new Condicao("idconhecimentotransporte", Operador.IGUAL, idConhecimento));
	}
}
