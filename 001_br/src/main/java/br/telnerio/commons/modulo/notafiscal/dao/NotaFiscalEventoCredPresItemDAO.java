/*
 * Lists and deletes presumed-credit item rows belonging to one invoice event, delegating to
 * AbstractDAO with a single equality condition on an event-id column.
 */
package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.CancelarNfseEnvioEeL;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredPresItem;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ItemDTO;

import java.util.List;

public class NotaFiscalEventoCredPresItemDAO extends AbstractDAO<NotaFiscalEventoCredPresItem> {

    /**
     * Returns every item whose event column equals idNotaFiscalEvento.
     */
    public List<NotaFiscalEventoCredPresItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {

        return buscarLista(new Condicao(CancelarNfseEnvioEeL.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }

    /**
     * Deletes through the caller's Sessao; its column name comes from a different helper than the
     * one the lookup above uses.
     */
    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {

        excluir(sessao, new Condicao(ItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscalEvento));
    }
}
