/*
 * Brings the stored items of a nota fiscal event into line with the caller's list through a DAO
 * built in the constructor. gravarLista handles the inserts, updates and deletions, and the
 * remaining methods hand their calls to the DAO unchanged.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPerecimAdqItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoPerecimAdqItemDAO;

import java.util.List;

public class NotaFiscalEventoPerecimAdqItemRN extends
        AbstractRegraNegocio<NotaFiscalEventoPerecimAdqItem, NotaFiscalEventoPerecimAdqItemDAO> {

    public NotaFiscalEventoPerecimAdqItemRN() {
        super(new NotaFiscalEventoPerecimAdqItemDAO());
    }

    /**
     * Returns the pooled instance that PoolRegraNegocio holds for this class, cast to this type.
     */
    public static NotaFiscalEventoPerecimAdqItemRN getInstance() {
        return (NotaFiscalEventoPerecimAdqItemRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalEventoPerecimAdqItemRN.class);
    }

    public List<NotaFiscalEventoPerecimAdqItem> buscarListaPorIdNotaFiscalEvento(Long idNotaEvento) {
        return getDao().buscarListaPorIdNotaFiscalEvento(idNotaEvento);
    }

    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
        getDao().excluirPorIdNotaFiscalEvento(sessao, idNotaFiscalEvento);
    }


    public void gravarLista(Sessao sessao,
                            Long idNotaFiscalEvento, List<NotaFiscalEventoPerecimAdqItem> lstNotaFiscalEvento)
            throws UnicoMensagemUsuarioException {

        NotaFiscalEventoPerecimAdqItem item;
        // Taken before any insert, so it lists only pre-existing rows and the final loop cannot
        // remove items added by this call.
        List<NotaFiscalEventoPerecimAdqItem> lstItensEventoRecuperados =
                getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);


        if (!Util.listNullOrEmpty(lstNotaFiscalEvento)) {
            for (NotaFiscalEventoPerecimAdqItem eventoItem : lstNotaFiscalEvento) {
                item = eventoItem;
                // An id accepted by longNullOuZero means a new item: it gets the event id and is
                // inserted. Otherwise the item is updated and dropped from the stored list, found
                // through the item type's equals.
                if (Util.longNullOuZero(item.getId())) {
                    item.setIdNotaFiscalEvento(idNotaFiscalEvento);
                    this.incluir(item, sessao);
                } else {
                    this.alterar(item, sessao);
                    lstItensEventoRecuperados.remove(item);
                }
            }
        }

        // Stored items still listed had no counterpart in the input and are deleted. A null or
        // empty input deletes them all. Example: stored 10, 11, 12 with input 11 gives an update
        // of 11 and deletion of 10 and 12.
        for (NotaFiscalEventoPerecimAdqItem eventoItem : lstItensEventoRecuperados) {
            this.excluir(eventoItem, sessao);
        }

    }

}
