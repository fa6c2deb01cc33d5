/*
 * Brings the stored item rows of a nota fiscal event into line with a list from the caller,
 * through the DAO given to AbstractRegraNegocio in the constructor. gravarLista fetches the stored
 * items once, inserts new items, updates existing ones and deletes stored items missing from the
 * list. The other methods forward to the DAO by event id.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCreditoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalEventoCreditoItemDAO;

import java.util.Iterator;
import java.util.List;

public class NotaFiscalEventoCreditoItemRN extends AbstractRegraNegocio<NotaFiscalEventoCreditoItem, NotaFiscalEventoCreditoItemDAO> {

    public NotaFiscalEventoCreditoItemRN() {
        super(new NotaFiscalEventoCreditoItemDAO());
    }

    /**
     * Returned from the shared PoolRegraNegocio on every call; this class keeps no instance.
     */
    public static NotaFiscalEventoCreditoItemRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(NotaFiscalEventoCreditoItemRN.class);
    }

    public List<NotaFiscalEventoCreditoItem> buscarListaPorIdNotaFiscalEvento(Long idNotaFiscalEvento) {
        return this.getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);
    }

    public void excluirPorIdNotaFiscalEvento(Sessao sessao, Long idNotaFiscalEvento) {
        this.getDao().excluirPorIdNotaFiscalEvento(sessao, idNotaFiscalEvento);
    }

    /**
     * An item with a null or zero id is linked to idNotaFiscalEvento and inserted. Any other item
     * is updated and dropped from itensBancoDados, which is matched by equals, so only unmatched
     * stored items reach the delete loop. With stored X and Y and a list of X plus a new Z, X is
     * updated, Z inserted and Y deleted. A null or empty list deletes all stored items.
     */
    public void gravarLista(Sessao sessao, Long idNotaFiscalEvento, List<NotaFiscalEventoCreditoItem> listaItensEvento) throws UnicoMensagemUsuarioException {
        List<NotaFiscalEventoCreditoItem> itensBancoDados = this.getDao().buscarListaPorIdNotaFiscalEvento(idNotaFiscalEvento);
        if (!Util.listNullOrEmpty(listaItensEvento)) {
            Iterator iteratorEvento = listaItensEvento.iterator();

            while(iteratorEvento.hasNext()) {
                NotaFiscalEventoCreditoItem item = (NotaFiscalEventoCreditoItem)iteratorEvento.next();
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
            NotaFiscalEventoCreditoItem item = (NotaFiscalEventoCreditoItem)iteratorBanco.next();
            this.excluir(item, sessao);
        }

    }
}
