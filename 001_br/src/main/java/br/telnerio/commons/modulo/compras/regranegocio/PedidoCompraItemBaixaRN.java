/*
 * Deletes and looks up the write-offs that link purchase order items to invoice items, through the
 * PedidoCompraItemBaixaDAO given to the common superclass. Both bulk deletions first fetch the
 * matching write-offs from the DAO. They then remove each one through the inherited excluir with
 * the caller's session, so records go one at a time through the superclass's delete path. The
 * lookups delegate straight to the DAO, and getInstance returns the pooled rule.
 */
package br.telnerio.commons.modulo.compras.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItemBaixa;
import br.telnerio.commons.domain.regranegocio.PedidoCompraItemBaixaCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.compras.dao.PedidoCompraItemBaixaDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PedidoCompraItemBaixaRN extends PedidoCompraItemBaixaCommonRN {

    public PedidoCompraItemBaixaRN() {
        super(new PedidoCompraItemBaixaDAO());
    }

    /**
     * Obtém uma instância válida da regra de negócio associada a essa classe, contida no pool de regras de negócio.
     *
     * @return Uma regra de negócio para essa classe
     */
    public static PedidoCompraItemBaixaRN getInstance() {

        return PoolRegraNegocio.getInstance().getRegraNegocio(PedidoCompraItemBaixaRN.class);

    }

    /**
     * Keys are branch ids and values are purchase order item ids, so at most one item per branch
     * can be passed. A null map deletes nothing, and a null result from the DAO for an entry is
     * skipped.
     */
    public void excluirBaixasPorIdsPedidoCompraItem(Sessao sessao, Map<Long, Long> idsPedidoCompraItem) throws UnicoMensagemUsuarioException {
        if (idsPedidoCompraItem != null) {
            for (Map.Entry<Long, Long> idPedidoCompraItem : idsPedidoCompraItem.entrySet()) {
                Long idFilial = idPedidoCompraItem.getKey();
                Long idPedidoCompraItemBuscado = idPedidoCompraItem.getValue();

                List<PedidoCompraItemBaixa> listaPedidoCompraItemBaixa = this.getDao().buscarPorIdPedidoCompraItem(idPedidoCompraItemBuscado, idFilial);

                if (listaPedidoCompraItemBaixa != null) {
                    for (PedidoCompraItemBaixa pedidoCompraItemBaixa : listaPedidoCompraItemBaixa) {
                        this.excluir(pedidoCompraItemBaixa, sessao);
                    }
                }
            }
        }
    }

    /**
     * Each invoice item id is looked up in turn; a null list of ids, or a null or empty result for
     * an id, deletes nothing for it.
     */
    public void excluirBaixasPorIdsItensNotaFiscal(Sessao sessao, List<Long> idsItensNotaFiscal) throws UnicoMensagemUsuarioException {
        if (idsItensNotaFiscal != null) {
            for (Long idItemNotaFiscal : idsItensNotaFiscal) {
                List<PedidoCompraItemBaixa> listaPedidoCompraItemBaixa = this.getDao().buscaListaPorIdNotaFiscalItem(idItemNotaFiscal);
                if (!Util.listNullOrEmpty(listaPedidoCompraItemBaixa)) {
                    for (PedidoCompraItemBaixa pedidoCompraItemBaixa : listaPedidoCompraItemBaixa) {
                        this.excluir(pedidoCompraItemBaixa, sessao);
                    }
                }
            }
        }
    }

    /**
     * Returns a single write-off for the invoice item, whereas buscaListaPorIdNotaFiscalItem below
     * returns every match.
     */
    public PedidoCompraItemBaixa buscaPorIdNotaFiscalItem(Long idItemNotaFiscal){
        return this.getDao().buscaPorIdNotaFiscalItem(idItemNotaFiscal);
    }

    public List<PedidoCompraItemBaixa> buscaListaPorIdNotaFiscalItem(Long idItemNotaFiscal){
        return this.getDao().buscaListaPorIdNotaFiscalItem(idItemNotaFiscal);
    }

    public List<PedidoCompraItemBaixa> buscaPorIdsNotaFiscalItem(List<Long> idsNotaFiscalItem){
        return this.getDao().buscaPorIdsNotaFiscalItem(idsNotaFiscalItem);
    }

    /**
     * This public override narrows the return type; the cast holds because the constructor always
     * passes a PedidoCompraItemBaixaDAO.
     */
    @Override
    public PedidoCompraItemBaixaDAO getDao() {
        return (PedidoCompraItemBaixaDAO) super.getDao();
    }
}
