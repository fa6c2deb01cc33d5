/*
 * Looks up and removes the NotaFiscalEventoPercimFornItem rows tied to one nota fiscal event
 * through AbstractDAO's buscarLista and excluir. Both methods filter with a single Operador.IGUAL
 * condition on the event id. The lookup needs no session, while removal goes through the caller's
 * Sessao.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcPedidoCancelamento2;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPercimFornItem;
import br.telnerio.commons.modulo.importacao.ImportacaoBase;

import java.util.List;

public class NotaFiscalEventoPercimFornItemDAO extends AbstractDAO<NotaFiscalEventoPercimFornItem> {

	public List<NotaFiscalEventoPercimFornItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {
		return this.buscarLista(new Condicao(TcPedidoCancelamento2.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
	}

	public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
		this.excluir(sessao, new Condicao(ImportacaoBase.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
	}

}
