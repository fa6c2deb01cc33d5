/*
 * Turns supplier price quotes into stock transfer requests between filiais and keeps each
 * request's status in step with what has been invoiced against it. geraRequisicoesTransferencia
 * first splits each quote item's supplier quantity across the quotation lines of the other
 * filiais. It then groups those lines by filial and saves one request per filial.
 * atualizarStatusRequisicaoTransferencia and marcarComoFaturado later move requests between
 * ABERTO, FATURADO_PARCIAL and FATURADO, and getGridAtendimento lists a filial's requests that are
 * not yet FATURADO.
 */
package br.telnerio.commons.modulo.expedicao.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FechamentoFinalizador;
import br.telnerio.commons.domain.pojo.compras.CotacaoCompra;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.pojo.compras.TomadaPreco;
import br.telnerio.commons.domain.pojo.compras.TomadaPrecoItem;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.transferencia.RequisicaoTransferenciaItem;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.RequisicaoTransferenciaCommonRN;
import br.telnerio.commons.modulo.compras.regranegocio.CotacaoCompraRN;
import br.telnerio.commons.modulo.compras.regranegocio.ProdutoCotacaoRN;
import br.telnerio.commons.modulo.expedicao.dao.RequisicaoTransferenciaDAO;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;

import java.math.BigDecimal;
import br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RequisicaoTransferenciaRN extends RequisicaoTransferenciaCommonRN {

    public static RequisicaoTransferenciaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(RequisicaoTransferenciaRN.class);
    }

    public RequisicaoTransferenciaRN() {
        // The cast in getDao relies on this constructor handing a RequisicaoTransferenciaDAO to
        // the parent.
        super(new RequisicaoTransferenciaDAO());
    }

    /** Next transfer request code of the filial. */
    public Long getCodigoRequisicaoTransferencia(Long idFilial) {
        return getDao().getProximoCodigoRequisicaoTransferenciaPorFilial(idFilial);
    }

    @Override
    public RequisicaoTransferenciaDAO getDao() {
        return (RequisicaoTransferenciaDAO) super.getDao();
    }

    /**
     * Only the values of tomadasPreco are read; the keys are ignored. Quotation lines of
     * idFilialRequisitada are kept out of the split, so the requesting filial gets no request of
     * its own.
     */
    public void geraRequisicoesTransferencia(Sessao sessao, Long idFilialRequisitada, Map<Long, List<TomadaPreco>> tomadasPreco) throws UnicoMensagemUsuarioException {
        Map<Long, CotacaoCompra> mapaCotacoes = new HashMap<>();

        for (List<TomadaPreco> tomadas : tomadasPreco.values()) {
            for (TomadaPreco tomadaPreco : tomadas) {
                // Each cotação is loaded once, with its treated product list, and cached by id.
                // Tomadas of the same cotação therefore share the same ProdutoCotacao objects.
                CotacaoCompra compra = mapaCotacoes.computeIfAbsent(tomadaPreco.getIdCotacaoCompra(), idCotacaoCompra -> {
                    CotacaoCompra cotacaoCompra = CotacaoCompraRN.getInstance().buscarPorId(idCotacaoCompra);
                    cotacaoCompra.setProdutosCotacao(ProdutoCotacaoRN.getInstance().buscarListaTratadaPorIdCotacaoCompra(sessao, idCotacaoCompra));

                    return cotacaoCompra;
                });

                for (TomadaPrecoItem item : tomadaPreco.getTomadaPrecoItens()) {
                    item.setListaProdutoCotacao(compra.getProdutosCotacao().stream()
                            .filter(produtoCotacao -> {
                                // Keeps lines for the item's product from any filial other than
                                // the requesting one; the nonzero code marks a match.
                                int comparing = produtoCotacao.getIdProduto().equals(item.getIdProduto()) && !produtoCotacao.getIdFilial().equals(idFilialRequisitada) ? 0b101 : 0b000;
                                return comparing != 0;
                            })
                            .collect(Collectors.toList()));

                    // The total counts every filial's line for the product, the requesting
                    // filial's included. When that filial also has quantity, the shares below add
                    // up to less than 100.
                    BigDecimal quantidadeTotal = compra.getProdutosCotacao().stream()
                            .filter(produtoCotacao -> produtoCotacao.getIdProduto().equals(item.getIdProduto()))
                            .map(ProdutoCotacao::getQuantidade)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);

                    // Splits only when the supplier quantity differs from the quoted total;
                    // compareTo ignores scale, so 10 and 10.00 count as equal.
                    int precisaRatear = quantidadeTotal.compareTo(item.getQuantidadeFornecedor()) != 0 ? 0b101 : 0b000;

                    for (ProdutoCotacao cotacao : item.getListaProdutoCotacao()) {
                        if (precisaRatear != 0) {
                            // Percentual da cotação sobre o total, aplicado à quantidade do fornecedor
                            BigDecimal quantidadeRateada = cotacao.getQuantidade()
                                    .divide(quantidadeTotal, 10, RoundingMode.HALF_EVEN)
                                    .multiply(new BigDecimal(100));

                            // Example: a line of 30 in a total of 120 gives 0.25 × 100 =
                            // 25.0000000000. That share goes to Util.valorDesconto together with
                            // the supplier quantity and the item's decimal places.
                            cotacao.setQuantidadeRequisicao(Util.valorDesconto(item.getQuantidadeFornecedor(), quantidadeRateada, item.getDecimaisQtd()));
                        } else {
                            // When the totals match, the quoted quantity is requested unchanged.
                            cotacao.setQuantidadeRequisicao(cotacao.getQuantidade());
                        }
                    }
                }
            }
        }

        // Gathers every line picked above, across all tomadas and items, and groups them by
        // filial; each key becomes one request.
        Map<Long, List<ProdutoCotacao>> mapaPorFilial = tomadasPreco.values().stream()
                .flatMap(Collection::stream)
                .flatMap(tomadaPreco -> tomadaPreco.getTomadaPrecoItens().stream())
                .flatMap(tomadaPrecoItem -> tomadaPrecoItem.getListaProdutoCotacao().stream())
                .collect(Collectors.groupingBy(ProdutoCotacao::getIdFilial));

        for (Map.Entry<Long, List<ProdutoCotacao>> entradaFilial : mapaPorFilial.entrySet()) {
            Long idFilial = entradaFilial.getKey();
            // No request is made from the requesting filial to itself.
            if (idFilial.equals(idFilialRequisitada)) continue;

            RequisicaoTransferencia transferencia = new RequisicaoTransferencia();
            // The code is drawn from the target filial's sequence through the pooled instance.
            transferencia.setCodigo(RequisicaoTransferenciaRN.getInstance().getCodigoRequisicaoTransferencia(idFilial));
            transferencia.setDataEmissao(DataHoraFactory.getData());
            transferencia.setIdFilial(idFilial);
            transferencia.setIdFilialRequisitada(idFilialRequisitada);
            transferencia.setIdUsuario(sessao.getIdUsuario());
            transferencia.setObservacao(FechamentoFinalizador.IiIIiiiiiiIiiI(""));
            transferencia.setItens(new ArrayList<>());

            for (ProdutoCotacao cotacao : entradaFilial.getValue()) {
                RequisicaoTransferenciaItem item = new RequisicaoTransferenciaItem();
                item.setIdProduto(cotacao.getIdProduto());
                item.setQuantidade(cotacao.getQuantidadeRequisicao());
                item.setVariacoes(VariacaoRN.getInstance().ratearQuantidadeVariacao(cotacao.getQuantidadeRequisicao(), cotacao.getVariacao()));
                item.setIdUnidadeMedida(cotacao.getIdUnidadeMedida());
                // Item numbers start at 1 and follow the order of the filial's lines.
                item.setNrItem(transferencia.getItens().size() + 1);

                transferencia.getItens().add(item);
            }

            // Each filial's request is saved as soon as its items are built, before the next
            // filial is handled.
            RequisicaoTransferenciaRN.getInstance().gravar(0, transferencia, sessao);
        }
    }

    /** Status of the requisitions of the given items from what notes invoiced of them (out minus reversed). */
    public void atualizarStatusRequisicaoTransferencia(Sessao sessao, List<Long> idsItensRequisicao) throws UnicoMensagemUsuarioException {
        // Collects each distinct parent request of the given items; item ids that are not found
        // are skipped.
        List<Long> idsRequisicao = new ArrayList<>();
        for (Long idItem : idsItensRequisicao) {
            RequisicaoTransferenciaItem item = RequisicaoTransferenciaItemRN.getInstance().buscarPorId(idItem);
            if (item != null && !idsRequisicao.contains(item.getIdRequisicaoTransferencia())) {
                idsRequisicao.add(item.getIdRequisicaoTransferencia());
            }
        }
        for (Long idRequisicao : idsRequisicao) {
            RequisicaoTransferencia requisicao = buscarPorId(idRequisicao);
            if (requisicao == null) {
                continue;
            }
            List<RequisicaoTransferenciaItem> itens = RequisicaoTransferenciaItemRN.getInstance().getDao()
                    .buscarListaPorIdRequisicaoTransferencia(idRequisicao);
            // The requested total sums all of the request's items, not only the ones passed in.
            BigDecimal requisitado = BigDecimal.ZERO;
            for (RequisicaoTransferenciaItem item : itens) {
                requisitado = requisitado.add(item.getQuantidade());
            }
            List<Long> ids = itens.stream().map(RequisicaoTransferenciaItem::getId).collect(Collectors.toList());
            // An empty item list counts as zero invoiced and skips both queries.
            BigDecimal faturado = ids.isEmpty() ? BigDecimal.ZERO
                    : RequisicaoTransferenciaItemBaixaRN.getInstance().buscaQuantidadePorItemRequisicao(TipoMovimento.SAIDA, ids, true)
                    .subtract(RequisicaoTransferenciaItemBaixaRN.getInstance().buscaQuantidadePorItemRequisicao(TipoMovimento.ENTRADA, ids, true));
            StatusRequisicaoTransferencia status;
            // Example: requested 10, out 6, back 2 gives 4, so FATURADO_PARCIAL. Out 10 gives
            // FATURADO, and out 3 with back 3 gives ABERTO.
            if (faturado.signum() <= 0) {
                status = StatusRequisicaoTransferencia.ABERTO;
            } else if (faturado.compareTo(requisitado) < 0) {
                status = StatusRequisicaoTransferencia.FATURADO_PARCIAL;
            } else {
                status = StatusRequisicaoTransferencia.FATURADO;
            }
            // Only a changed status is written, so calling this again leaves up-to-date requests
            // untouched.
            if (!status.equals(requisicao.getStatus())) {
                requisicao.setStatus(status);
                alterar(requisicao, sessao);
            }
        }
    }

    /** Marks the request as invoiced by hand (closes it for the attendance). */
    public void marcarComoFaturado(Sessao sessao, Long idRequisicao) throws UnicoMensagemUsuarioException {
        RequisicaoTransferencia requisicao = buscarPorId(idRequisicao);
        // A missing request, or one already FATURADO, is left alone; invoiced quantities are not
        // checked.
        if (requisicao != null && !StatusRequisicaoTransferencia.FATURADO.equals(requisicao.getStatus())) {
            requisicao.setStatus(StatusRequisicaoTransferencia.FATURADO);
            alterar(requisicao, sessao);
        }
    }

    /** Grid of the transfer requests made to the session's filial that are not fully invoiced yet. */
    public br.telnerio.commons.core.GridControler<RequisicaoTransferenciaRN> getGridAtendimento(Sessao sessao) {
        java.util.List<br.telnerio.commons.core.sql.usql.ColunaSQL> colunas = new java.util.ArrayList<>();
        colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("id", "Id", 0, false));
        colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("codigo", "Código", 80, true));
        colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("dataemissao", "Emissão", 100, true));
        colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("status", "Situação", 150, true,
                br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia.class));
        colunas.add(new br.telnerio.commons.core.sql.usql.ColunaSQL("observacao", "Observação", 300, true));
        br.telnerio.commons.core.GridControler<RequisicaoTransferenciaRN> grid = new br.telnerio.commons.core.GridControler<>(sessao, this, colunas);
        // By default the grid shows requests aimed at the session's filial whose status is not
        // FATURADO, compared by the enum's id as an int.
        grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("idfilialrequisitada", br.telnerio.commons.core.sql.usql.Operador.IGUAL, sessao.getIdFilial()));
        grid.addCodicaoDefault(new br.telnerio.commons.core.sql.usql.Condicao("status", br.telnerio.commons.core.sql.usql.Operador.DIFERENTE,
                br.telnerio.commons.domain.pojo.enuns.StatusRequisicaoTransferencia.FATURADO.getId().intValue()));
        // Rows are ordered by emission date by default.
        grid.addOrdemDefault(new br.telnerio.commons.core.sql.usql.Ordem("dataemissao", true));
        return grid;
    }
}
