/*
 * Keeps the stored items of one nota fiscal event in step with a list from the caller. gravarLista
 * inserts, updates and deletes; the other methods pass straight to the DAO built in the
 * constructor.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImobilizItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoImobilizItemDAO;

import java.util.List;

public class NotaFiscalEventoImobilizItemRN extends AbstractRegraNegocio<NotaFiscalEventoImobilizItem, NotaFiscalEventoImobilizItemDAO> {

    public NotaFiscalEventoImobilizItemRN() {
        super(new NotaFiscalEventoImobilizItemDAO());
    }

    public static NotaFiscalEventoImobilizItemRN getInstance() {
        return (NotaFiscalEventoImobilizItemRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalEventoImobilizItemRN.class);
    }

    public List<NotaFiscalEventoImobilizItem> buscarListaPorIdNotaFiscalEvento(Long idNotaEvento) {
        return getDao().buscarListaPorIdNotaFiscalEvento(idNotaEvento);
    }

    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
        getDao().excluirPorIdNotaFiscalEvento(sessao, idNotaFiscalEvento);
    }


    public void gravarLista(Sessao sessao,
                            Long idNotaFiscalEvento, List<NotaFiscalEventoImobilizItem> lstNotaFiscalEventoImobilizItem)
            throws UnicoMensagemUsuarioException {

        NotaFiscalEventoImobilizItem item;

        // Read before any insert, so items inserted in the loop below are never in this list and
        // the final loop cannot delete them.
        List<NotaFiscalEventoImobilizItem> lstItensEventoRecuperados =
                getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);

        if (!Util.listNullOrEmpty(lstNotaFiscalEventoImobilizItem)) {
            for (NotaFiscalEventoImobilizItem eventoItem : lstNotaFiscalEventoImobilizItem) {
                item = eventoItem;
                // An id that longNullOuZero accepts marks a new item, which is stamped with the
                // event id and inserted. Any other item is updated and dropped from the deletion
                // list, with the match made through the item type's equals.
                if (Util.longNullOuZero(item.getId())) {
                    item.setIdNotaFiscalEvento(idNotaFiscalEvento);
                    this.incluir(item, sessao);
                } else {
                    this.alterar(item, sessao);
                    lstItensEventoRecuperados.remove(item);
                }
            }
        }

        // Stored items left unmatched are deleted, so a null or empty input deletes all of them.
        // Example: stored 1, 2, 3 and an input of 2 plus one new item give one insert, an update
        // of 2 (if equals matches it) and deletion of 1 and 3.
        for (NotaFiscalEventoImobilizItem itemAExcluir : lstItensEventoRecuperados) {
            this.excluir(itemAExcluir, sessao);
        }
    }

}
