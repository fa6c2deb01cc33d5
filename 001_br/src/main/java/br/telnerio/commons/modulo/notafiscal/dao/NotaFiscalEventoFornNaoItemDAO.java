/*
 * Lists and deletes item rows of one invoice event of this kind, delegating to AbstractDAO with a
 * single equality condition on an event-id column.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoFornNaoItem;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;

import java.util.List;

public class NotaFiscalEventoFornNaoItemDAO extends AbstractDAO<NotaFiscalEventoFornNaoItem> {

    /**
     * Returns every item whose event column equals idNotaFiscalEvento.
     */
    public List<NotaFiscalEventoFornNaoItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {

        return buscarLista(new Condicao(LogManager.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }

    /**
     * Deletes through the caller's Sessao, with its column name taken from a different helper than
     * the lookup's.
     */
    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {

        excluir(sessao, new Condicao(Query.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }
}
