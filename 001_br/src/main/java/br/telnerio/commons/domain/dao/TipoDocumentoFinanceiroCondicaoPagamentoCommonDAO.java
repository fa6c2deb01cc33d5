/*
 * Reads and deletes links between financial document types and payment conditions. The table name
 * is overridden by a helper call, and lookups and deletes filter by document-type id.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.pojo.financeiro.TipoDocumentoFinanceiroCondicaoPagamento;
import br.telnerio.commons.modulo.r2d2rest.pojo.ContatoClienteREST;

import java.util.List;

public class TipoDocumentoFinanceiroCondicaoPagamentoCommonDAO extends AbstractDAO<TipoDocumentoFinanceiroCondicaoPagamento> {

	/**
	 * The table name comes from a helper call instead of the base class's default resolution.
	 * Every inherited query on this DAO uses it.
	 */
	@Override
	public String getTabela() {
		return ContatoClienteREST.IiIIiiiiiiIiiI("");
	}

	/**
	 * Returns every link row for the given document type by equality on a helper-named column.
	 */
	public List<TipoDocumentoFinanceiroCondicaoPagamento> buscarListaPorTipoDocumento(Long idTipoDocumento) {
		return buscarLista(new Condicao(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoDocumento));
	}

	/**
	 * Uses excluirLista rather than excluir, within the caller's session, to remove every link for
	 * the document type.
	 */
	public void excluirPorIdTipoDocumento(Sessao sessao, Long idTipoDocumento) {
		excluirLista(sessao, new Condicao(ContatoClienteREST.IiIIiiiiiiIiiI(""), Operador.IGUAL, idTipoDocumento));
	}

}
