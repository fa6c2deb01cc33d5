/*
 * Reads and deletes EDI items by the id of their parent EDI.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.prompt.FiltroListener;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.PautaPrecoUtil;
import br.telnerio.commons.domain.pojo.edi.EDIItem;

import java.util.List;

public class EDIItemCommonDAO extends AbstractDAO<EDIItem> {

	/**
	 * Returns the items of one EDI, ordered by the Ordem column.
	 */
	public List<EDIItem> buscaListaPorEDI(Long idEDI) {
		return this.buscarLista(new Ordem(FiltroListener.IiIIiiiiiiIiiI("")),
				new Condicao[] { new Condicao(PautaPrecoUtil.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEDI) });
	}

	/**
	 * Deletes every item of the EDI in the caller's session with one condition, without loading
	 * the items first.
	 */
	public void excluirListaPorEDI(Sessao sessao, Long idEDI) {
		this.excluir(sessao,
				new Condicao[] { new Condicao(FiltroListener.IiIIiiiiiiIiiI(""), Operador.IGUAL, idEDI) });
	}
}
