/*
 * Reconciles the saved items of a nota fiscal event with a caller-supplied list through the DAO
 * this class builds for itself. gravarLista adds new items, updates known ones and removes saved
 * ones the list no longer holds; the search and bulk delete just delegate.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImpAlcZfItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoImpAlcZfItemDAO;

import java.util.List;

public class NotaFiscalEventoImpAlcZfItemRN extends AbstractRegraNegocio<NotaFiscalEventoImpAlcZfItem, NotaFiscalEventoImpAlcZfItemDAO> {

    public NotaFiscalEventoImpAlcZfItemRN() {
        super(new NotaFiscalEventoImpAlcZfItemDAO());
    }

    /**
     * Fetches the shared instance that PoolRegraNegocio keeps for this class and casts it back to
     * this type.
     */
    public static NotaFiscalEventoImpAlcZfItemRN getInstance() {
        return (NotaFiscalEventoImpAlcZfItemRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalEventoImpAlcZfItemRN.class);
    }

    public List<NotaFiscalEventoImpAlcZfItem> buscarListaPorIdNotaFiscalEvento(Long idNotaEvento) {
        return getDao().buscarListaPorIdNotaFiscalEvento(idNotaEvento);
    }

    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
        getDao().excluirPorIdNotaFiscalEvento(sessao, idNotaFiscalEvento);
    }


    public void gravarLista(Sessao sessao,
                            Long idNotaFiscalEvento, List<NotaFiscalEventoImpAlcZfItem> lstNotaFiscalEvento)
            throws UnicoMensagemUsuarioException {

        NotaFiscalEventoImpAlcZfItem item;

        // Loaded first, so it holds only rows that existed before this call and never the items
        // inserted below.
        List<NotaFiscalEventoImpAlcZfItem> lstItensEventoRecuperados =
                getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);

        if (!Util.listNullOrEmpty(lstNotaFiscalEvento)) {
            for (NotaFiscalEventoImpAlcZfItem eventoItem : lstNotaFiscalEvento) {
                item = eventoItem;
                // Items whose id longNullOuZero accepts get the event id and are inserted. The
                // rest are updated and taken off the deletion list, which matches them through the
                // item type's equals.
                if (Util.longNullOuZero(item.getId())) {
                    item.setIdNotaFiscalEvento(idNotaFiscalEvento);
                    this.incluir(item, sessao);
                } else {
                    this.alterar(item, sessao);
                    lstItensEventoRecuperados.remove(item);
                }
            }
        }

        // Every saved item the input did not match is deleted; a null or empty input therefore
        // empties the event. Example: saved 4 and 5 with input holding only 5 gives an update of 5
        // and deletion of 4.
        for (NotaFiscalEventoImpAlcZfItem eventoItem : lstItensEventoRecuperados) {
            this.excluir(eventoItem, sessao);
        }
    }

}
