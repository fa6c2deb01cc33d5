/*
 * Stores the indirect-sender records of a nota fiscal item through a DAO built in the constructor.
 * gravarLista only inserts, and the find and delete methods, by item or by whole nota, pass
 * straight to the DAO.
 */
package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemRemetenteIndireto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.notafiscal.dao.NotaFiscalItemRemetenteIndiretoDAO;

import java.util.List;

public class NotaFiscalItemRemetenteIndiretoRN extends AbstractRegraNegocio<NotaFiscalItemRemetenteIndireto,
        NotaFiscalItemRemetenteIndiretoDAO> {


    public NotaFiscalItemRemetenteIndiretoRN() {
        super(new NotaFiscalItemRemetenteIndiretoDAO());
    }

    public List<NotaFiscalItemRemetenteIndireto> buscarListaPorIdNotaFiscalItem(Long idNotaFiscalItem) {
        return getDao().buscarListaPorIdNotaFiscalItem(idNotaFiscalItem);
    }

    public static NotaFiscalItemRemetenteIndiretoRN getInstance() {
        return (NotaFiscalItemRemetenteIndiretoRN) PoolRegraNegocio.getInstance().getRegraNegocio
                (NotaFiscalItemRemetenteIndiretoRN.class);
    }

    public void excluirPorIdNotaFiscalItem(Sessao sessao, Long idNotaFiscalItem) {
        getDao().excluirPorIdNotaFiscalItem(sessao, idNotaFiscalItem);
    }

    /**
     * Takes the list before the item id, unlike the event classes' gravarLista. Each record is
     * stamped with idNotaFiscalItem and inserted. Nothing stored is updated or removed here, and a
     * null or empty list leaves the store untouched.
     */
    public void gravarLista(Sessao sessao, List<NotaFiscalItemRemetenteIndireto> listaItensRemetenteIndireto,
                            Long idNotaFiscalItem)
            throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(listaItensRemetenteIndireto)) {
            for (NotaFiscalItemRemetenteIndireto item : listaItensRemetenteIndireto) {
                item.setIdNotaFiscalItem(idNotaFiscalItem);
                incluir(item, sessao);
            }
        }
    }

    /**
     * Clears records by the parent nota id instead of the item id, through a separate DAO call.
     */
    public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
        getDao().excluirPorIdNotaFiscal(sessao, idNotaFiscal);
    }
}
