/*
 * Lists and deletes fuel-credit item rows belonging to one invoice event, using AbstractDAO with a
 * single equality condition on an event-id column.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.siat.xstream.Cabecalho;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredCombItem;
import br.telnerio.commons.modulo.financeiro.relatorio.OperacaoFitaCaixa;

import java.util.List;

public class NotaFiscalEventoCredCombItemDAO extends AbstractDAO<NotaFiscalEventoCredCombItem> {

    /**
     * Returns every item whose event column equals idNotaFiscalEvento.
     */
    public List<NotaFiscalEventoCredCombItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {

        return buscarLista(new Condicao(Cabecalho.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }

    /**
     * Removes the event's items within the caller's Sessao; the condition column comes from a
     * different helper than the one used by the lookup.
     */
    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {

        excluir(sessao, new Condicao(OperacaoFitaCaixa.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }
}
