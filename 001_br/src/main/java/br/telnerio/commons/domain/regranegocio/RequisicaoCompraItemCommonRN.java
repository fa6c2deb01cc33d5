/*
 * Keeps the items of a purchase requisition and keeps linked transfer-requisition items in step.
 * Inserting an item that points to a transfer item records an exit entry against that transfer
 * item. Deleting such an item first removes its entries. Both paths collect the affected transfer
 * item ids and then ask the transfer-requisition rules to recompute status once for the whole
 * batch.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.RequisicaoCompraItemCommonDAO;
import br.telnerio.commons.domain.pojo.compras.RequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoCompraItem;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.modulo.expedicao.regranegocio.RequisicaoTransferenciaItemBaixaRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequisicaoCompraItemCommonRN extends AbstractRegraNegocio<RequisicaoCompraItem, RequisicaoCompraItemCommonDAO>{

    public RequisicaoCompraItemCommonRN(){
        this(new RequisicaoCompraItemCommonDAO());
    }

    public RequisicaoCompraItemCommonRN(RequisicaoCompraItemCommonDAO dao){
        super(dao);
    }

    /**
     * The atualizarStatus flag only decides whether the status update runs at the end. Entries are
     * always removed for linked items before the item is deleted.
     */
    public void excluirPorIdRequisicaoCompra(Sessao sessao, Long idRequisicaoCompra, boolean atualizarStatus) throws UnicoMensagemUsuarioException {

        List<RequisicaoCompraItem> itens = getDao().buscarListaPorIdRequisicaoCompra(idRequisicaoCompra);

        if (itens != null){
            List<Long> idsRequisicaoTransferencia = new ArrayList<Long>();

            for (RequisicaoCompraItem item : itens){

                // Items with a null or zero transfer item id are deleted without touching transfer
                // entries.
                if (!Util.longNullOuZero(item.getIdRequisicaoTransferenciaItem())){
                    // The list is not deduplicated, so two items sharing a transfer item add its
                    // id twice.
                    idsRequisicaoTransferencia.add(item.getIdRequisicaoTransferenciaItem());
                    RequisicaoTransferenciaItemBaixaRN.getInstance()
                            .excluirBaixasPorIdsItensRequisicaoCompra(sessao, Arrays.asList(item.getId()));
                }
                excluir(item, sessao);
            }
            // The status update runs once, after all deletions, and only when the flag is set and
            // at least one linked item was found.
            if (atualizarStatus && !Util.listNullOrEmpty(idsRequisicaoTransferencia)){
                RequisicaoTransferenciaCommonRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsRequisicaoTransferencia);
            }
        }
    }

    public void gravarItens(Sessao sessao, List<RequisicaoCompraItem> itens, Long idRequisicaoCompra) throws UnicoMensagemUsuarioException {

        if (itens != null){
            List<Long> idsTransferencia = new ArrayList<>();
            // Starts at 0, since 5 & 2 evaluates to 0, and is incremented before use, so three
            // items are numbered 1, 2 and 3 in list order.
            int nrItem = 5 & 2;

            for (RequisicaoCompraItem item : itens) {
                nrItem++;
                item.setNrItem(nrItem);
                item.setIdRequisicaoCompra(idRequisicaoCompra);
                // Every inserted item starts as ABERTO, whatever status it carried before.
                item.setStatusItem(StatusRequisicaoCompraItem.ABERTO);
                incluir(item, sessao);

                // The exit entry is recorded after incluir, so it reads the item's id as it stands
                // after insertion, together with its quantity and variations.
                if (!Util.longNullOuZero(item.getIdRequisicaoTransferenciaItem())){
                    idsTransferencia.add(item.getIdRequisicaoTransferenciaItem());
                    RequisicaoTransferenciaItemBaixaCommonRN.getInstance()
                            .incluirLancamentoEntradaSaida(sessao, item.getIdRequisicaoTransferenciaItem(), TipoMovimento.SAIDA
                                    , null, item.getId(), item.getQuantidade(), item.getVariacoes());
                }
            }
            // Unlike deletion, this status update has no flag and runs whenever any inserted item
            // was linked.
            if (!Util.listNullOrEmpty(idsTransferencia)){
                RequisicaoTransferenciaCommonRN.getInstance().atualizarStatusRequisicaoTransferencia(sessao, idsTransferencia);
            }
        }
    }

    public List<RequisicaoCompraItem> buscarPorPedidoCompraItem(Long idPedidoCompraItem) {
        return getDao().buscarPorPedidoCompraItem(idPedidoCompraItem);
    }

    public List<RequisicaoCompraItem> buscarListaPorIdRequisicaoCompra(Long idRequisicaoCompra) {
        return getDao().buscarListaPorIdRequisicaoCompra(idRequisicaoCompra);
    }

    public List<RequisicaoCompraItem> buscarPorProdutoCotacao(Long idProdutoCotacao) {
        return getDao().buscarPorProdutoCotacao(idProdutoCotacao);
    }

    /**
     * A call with a single Long resolves to the fixed-arity overload above; this one takes zero or
     * several ids.
     */
    public List<RequisicaoCompraItem> buscarPorProdutoCotacao(Long... idProdutoCotacao) {
        return getDao().buscarPorProdutoCotacao(idProdutoCotacao);
    }

    public BigDecimal buscarQuantidadePorIdProduto(Long idRequisicaoCompra, Long idProduto){
        return getDao().buscarQuantidadePorIdProduto(idRequisicaoCompra, idProduto);
    }

    public List<RequisicaoCompraItem> buscarItensRequisicaoPendentes(List<Long> idsFornecedores, LocalDate dataInicio, LocalDate dataFim) {
        return getDao().buscaItensRequisicaoPendentes(idsFornecedores, dataInicio, dataFim);
    }

    public boolean isRequisicaoPossuiItensPendentes(Long idRequisicao) {
        return getDao().isRequisicaoPossuiItensPendentes(idRequisicao);
    }

    public static RequisicaoCompraItemCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoCompraItemCommonRN.class);
    }
}
