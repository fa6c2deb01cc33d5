/*
 * Business rules for the links between a fixed asset and invoice items, mostly delegating lookups,
 * deletion and checks to AtivoNotaFiscalItemCommonDAO. The two save methods stamp each item with
 * the asset id before inserting it. On an alteration, the entry save also brings the stored set in
 * line with the submitted list.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AtivoNotaFiscalItemCommonDAO;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AtivoNotaFiscalItem;

import java.util.List;

public class AtivoNotaFiscalItemCommonRN extends AbstractRegraNegocio<AtivoNotaFiscalItem, AtivoNotaFiscalItemCommonDAO> {

    public AtivoNotaFiscalItemCommonRN() {
        super(new AtivoNotaFiscalItemCommonDAO());
    }

    public AtivoNotaFiscalItemCommonRN(AtivoNotaFiscalItemCommonDAO dao) {
        super(dao);
    }

    /**
     * Returns the instance handed out by PoolRegraNegocio rather than building a new one with its
     * own DAO.
     */
    public static AtivoNotaFiscalItemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(AtivoNotaFiscalItemCommonRN.class);
    }

    public void excluirPorAtivo(Sessao sessao, Long idAtivo) {
        getDao().excluirPorAtivo(sessao, idAtivo);
    }

    public List<AtivoNotaFiscalItem> buscarListaPorAtivo(Long idAtivo) {
        return getDao().buscarListaPorAtivo(idAtivo);
    }

    public void gravarListaAtivoNotaFiscalItemEntrada(Sessao sessao, int transacao, List<AtivoNotaFiscalItem> listaNotaFiscalItem, Long idAtivo)
        throws UnicoMensagemUsuarioException {
        // 0 = inclusão, 1 = alteração
        if (transacao == 0) {
            // On inclusion every item is stamped and inserted, even one that already carries an
            // id; a transacao value other than 0 or 1 saves nothing.
            for (AtivoNotaFiscalItem item : listaNotaFiscalItem) {
                item.setIdAtivoImobilizado(idAtivo);
                this.incluir(item, sessao);
            }
        } else if (transacao == 1) {
            for (AtivoNotaFiscalItem item : listaNotaFiscalItem) {
                // A null or zero id marks an item not yet stored; only those get the asset id set,
                // while stored items are updated with whatever asset id they already hold.
                if (Util.longNullOuZero(item.getId())) {
                    item.setIdAtivoImobilizado(idAtivo);
                    this.incluir(item, sessao);
                } else {
                    this.alterar(item, sessao);
                }
            }
            // The stored list is re-read after the inserts and updates, so newly inserted items
            // come back too. removeAll matches them with the element type's equals. For example,
            // stored A, B and C with submitted A, C and new D leaves B, which the loop deletes.
            List<AtivoNotaFiscalItem> listaAtivoNotaFiscalItem = this.buscarListaPorAtivo(idAtivo);
            listaAtivoNotaFiscalItem.removeAll(listaNotaFiscalItem);
            for (AtivoNotaFiscalItem item : listaAtivoNotaFiscalItem) {
                this.excluir(item, sessao);
            }
        }
    }
    
    public void gravarListaAtivoNotaFiscalItemSaida(Sessao sessao, List<AtivoNotaFiscalItem> listaNotaFiscalItem, Long idAtivo)
            throws UnicoMensagemUsuarioException {
        
        // The exit save only inserts: nothing is updated, and stored items missing from the list
        // are kept.
        for (AtivoNotaFiscalItem item : listaNotaFiscalItem) {
            item.setIdAtivoImobilizado(idAtivo);
            this.incluir(item, sessao);
        }
        
    }

    public boolean verificaSeNotaFiscalPossuiAtivo(Long idNotaFiscal) {
        return getDao().verificaSeNotaFiscalPossuiAtivo(idNotaFiscal);
    }
    
    public boolean verificaAtivoPossuiSaida(Long idAtivoImobilizado){
        return getDao().verificaAtivoPossuiSaida(idAtivoImobilizado);
    }

}
