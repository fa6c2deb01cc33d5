/*
 * Business rules for transfer-request items. Deleting by request removes each stored item's baixa
 * records before the item itself, and saving numbers the given items and ties them to their
 * request before inserting them.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RequisicaoTransferenciaItemCommonDAO;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;

import java.util.List;

public class RequisicaoTransferenciaItemCommonRN extends AbstractRegraNegocio<RequisicaoTransferenciaItem, RequisicaoTransferenciaItemCommonDAO> {

  public RequisicaoTransferenciaItemCommonRN() {
    super(new RequisicaoTransferenciaItemCommonDAO());
  }

  public RequisicaoTransferenciaItemCommonRN(RequisicaoTransferenciaItemCommonDAO translator) {
    super(translator);
  }

  /**
   * Baixas are removed first for each item so none is left pointing at an item that no longer
   * exists; nothing happens when the request has no stored items.
   */
  public void excluirPorIdRequisicaoTransferencia(Sessao sessao, Long idRequisicaoTransferencia) throws UnicoMensagemUsuarioException {
    List<RequisicaoTransferenciaItem> itensPersistidos = getDao().buscarListaPorIdRequisicaoTransferencia(idRequisicaoTransferencia);
    if(Util.listNullOrEmpty(itensPersistidos)){
      return;
    }

    for (RequisicaoTransferenciaItem requisicaoTransferenciaItem : itensPersistidos) {
      RequisicaoTransferenciaItemBaixaCommonRN.getInstance().excluiBaixaPorIdRequisicaoTransferenciaItem(sessao, requisicaoTransferenciaItem.getId());
      excluir(requisicaoTransferenciaItem, sessao);
    }
  }

  /**
   * Numbers items from 1 in list order, so three items get 1, 2 and 3, and writes the number and
   * request id onto the caller's objects; a null list does nothing, and the numbering does not
   * look at items already stored.
   */
  public void gravarItens(Sessao sessao, List<RequisicaoTransferenciaItem> itens, Long idRequisicaoTransferencia) throws UnicoMensagemUsuarioException {
    if (itens != null) {
      int nr = 0;
      for (RequisicaoTransferenciaItem requisicaoTransferenciaItem : itens) {
        nr++;
        requisicaoTransferenciaItem.setNrItem(nr);
        requisicaoTransferenciaItem.setIdRequisicaoTransferencia(idRequisicaoTransferencia);
        incluir(requisicaoTransferenciaItem, sessao);
      }

    }
  }

  public static RequisicaoTransferenciaItemCommonRN getInstance() {
    return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoTransferenciaItemCommonRN.class);
  }

}
