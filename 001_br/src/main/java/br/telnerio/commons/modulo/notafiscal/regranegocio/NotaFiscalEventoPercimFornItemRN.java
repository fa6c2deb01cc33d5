/*
 * Matches the stored items of one nota fiscal event to a list given by the caller, using a DAO
 * created in the constructor. gravarLista inserts, updates or deletes as needed, while the lookup
 * and bulk delete forward to the DAO.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPercimFornItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoPercimFornItemDAO;

import java.util.List;

public class NotaFiscalEventoPercimFornItemRN extends AbstractRegraNegocio<NotaFiscalEventoPercimFornItem, NotaFiscalEventoPercimFornItemDAO> {

    public NotaFiscalEventoPercimFornItemRN() {
        super(new NotaFiscalEventoPercimFornItemDAO());
    }

    public static NotaFiscalEventoPercimFornItemRN getInstance() {
        return (NotaFiscalEventoPercimFornItemRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalEventoPercimFornItemRN.class);
    }

    public List<NotaFiscalEventoPercimFornItem> buscarListaPorIdNotaFiscalEvento(Long idNotaEvento) {
        return getDao().buscarListaPorIdNotaFiscalEvento(idNotaEvento);
    }

    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
        getDao().excluirPorIdNotaFiscalEvento(sessao, idNotaFiscalEvento);
    }


    public void gravarLista(Sessao sessao,
                            Long idNotaFiscalEvento, List<NotaFiscalEventoPercimFornItem> lstNotaFiscalEvento)
            throws UnicoMensagemUsuarioException {

        NotaFiscalEventoPercimFornItem item;

        // Fetched ahead of the loop so that it reflects the state before this call; fresh inserts
        // are never candidates for deletion.
        List<NotaFiscalEventoPercimFornItem> lstItensEventoRecuperados =
                getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);

        if (!Util.listNullOrEmpty(lstNotaFiscalEvento)) {
            for (NotaFiscalEventoPercimFornItem eventoItem : lstNotaFiscalEvento) {
                item = eventoItem;
                // A new item, one whose id longNullOuZero accepts, gets the event id and is
                // inserted. An existing one is updated and then removed from the stored list,
                // matched through the item type's equals.
                if (Util.longNullOuZero(item.getId())) {
                    item.setIdNotaFiscalEvento(idNotaFiscalEvento);
                    this.incluir(item, sessao);
                } else {
                    this.alterar(item, sessao);
                    lstItensEventoRecuperados.remove(item);
                }
            }
        }

        // Whatever stored item was not matched is deleted, so a null or empty input deletes every
        // stored item. Example: stored 7 and 8 with input 8 plus a new item gives one insert, an
        // update of 8 and deletion of 7.
        for (NotaFiscalEventoPercimFornItem eventoItem : lstItensEventoRecuperados) {
            this.excluir(eventoItem, sessao);
        }
    }

}
