/*
 * Synchronises the stored item rows of a nota fiscal event with a caller's list, using the DAO
 * passed to AbstractRegraNegocio in the constructor. gravarLista loads the stored items once,
 * inserts items without an id, updates items with one, and deletes the stored items left
 * unmatched. The remaining methods delegate to the DAO by event id.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredPresItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoCredPresItemDAO;

import java.util.Iterator;
import java.util.List;

public class NotaFiscalEventoCredPresItemRN extends AbstractRegraNegocio<NotaFiscalEventoCredPresItem, NotaFiscalEventoCredPresItemDAO> {

    public NotaFiscalEventoCredPresItemRN() {
        super(new NotaFiscalEventoCredPresItemDAO());
    }

    /**
     * Looks the instance up in PoolRegraNegocio every time; nothing is cached in this class.
     */
    public static NotaFiscalEventoCredPresItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalEventoCredPresItemRN.class);
    }

    public List<NotaFiscalEventoCredPresItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {
        return this.getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);
    }

    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
        this.getDao().excluirPorIdNotaFiscalEvento(sessao, idNotaFiscalEvento);
    }

    /**
     * Items whose id is null or zero get idNotaFiscalEvento and are inserted. Other items are
     * updated and taken out of itensBancoDados by equals, so they survive the final loop, which
     * deletes what is left. With stored A and B and a list of B plus a new D, B is updated, D
     * inserted and A deleted. A null or empty list removes all stored items.
     */
    public void gravarLista(Sessao sessao, Long idNotaFiscalEvento, List<NotaFiscalEventoCredPresItem> listaItensEvento) throws UnicoMensagemUsuarioException {
        List<NotaFiscalEventoCredPresItem> itensBancoDados = this.getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);
        if (!Util.listNullOrEmpty(listaItensEvento)) {
            Iterator iteratorEvento = listaItensEvento.iterator();

            while(iteratorEvento.hasNext()) {
                NotaFiscalEventoCredPresItem item = (NotaFiscalEventoCredPresItem)iteratorEvento.next();
                if (Util.longNullOuZero(item.getId())) {
                    item.setIdNotaFiscalEvento(idNotaFiscalEvento);
                    this.incluir(item, sessao);
                } else {
                    this.alterar(item, sessao);
                    itensBancoDados.remove(item);
                }
            }
        }

        Iterator iteratorBanco = itensBancoDados.iterator();

        while(iteratorBanco.hasNext()) {
            NotaFiscalEventoCredPresItem item = (NotaFiscalEventoCredPresItem)iteratorBanco.next();
            this.excluir(item, sessao);
        }

    }
}
