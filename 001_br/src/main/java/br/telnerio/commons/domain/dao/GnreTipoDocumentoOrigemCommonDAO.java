/*
 * Reads, finds and deletes GnreTipoDocumentoOrigem rows that belong to one receita, using the
 * idreceita column. The list is ordered by codigo, and the single lookup also matches on codigo.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.gnre.GnreTipoDocumentoOrigem;

import java.util.List;

public class GnreTipoDocumentoOrigemCommonDAO extends AbstractDAO<GnreTipoDocumentoOrigem> {

	public void excluirPorIdReceita(Sessao sessao, Long idReceita) {
		// Removal goes through the caller's Sessao, while the two reads below need none.
		excluirLista(sessao, new Condicao("idreceita", Operador.IGUAL, idReceita));
	}

	public List<GnreTipoDocumentoOrigem> buscarListaPorIdReceita(Long idReceita) {
		return buscarLista(new Ordem("codigo"), new Condicao("idreceita", Operador.IGUAL, idReceita));
	}

	public GnreTipoDocumentoOrigem buscarPorCodigoIdReceita(String codigo, Long idReceita) {
		// Matches codigo and idreceita together, so the same codigo under another receita is not
		// returned.
		return buscarPor(new Condicao("codigo", Operador.IGUAL, codigo), new Condicao("idreceita", Operador.IGUAL, idReceita));
	}
}
