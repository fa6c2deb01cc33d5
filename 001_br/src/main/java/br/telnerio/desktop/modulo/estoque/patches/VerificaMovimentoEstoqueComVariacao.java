/*
 * Repairs stock movements and invoice variation rows for invoice items whose quantities came out
 * short. It runs one grouped query with a correlated subquery and walks its rows. For each row
 * where the first quantity is below the second, it loads the invoice item and its invoice. It then
 * rebuilds per-variation totals from the linked purchase-order items or DAV items that share
 * product and price. Those totals are used to update or insert stock movements and to re-sum the
 * variation-zero movement. Last, the same totals update or insert the item's variation rows, all
 * under the caller's session.
 */
package br.telnerio.desktop.modulo.estoque.patches;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.patch.AbstractPatch;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.MovimentoEstoque;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalVariacao;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.modulo.compras.regranegocio.PedidoCompraItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalVariacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Patch whose work is done entirely in aplicar; callers reach it through the shared instance from
 * getInstance.
 */
public class VerificaMovimentoEstoqueComVariacao extends AbstractPatch {
    private static VerificaMovimentoEstoqueComVariacao instance;

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static VerificaMovimentoEstoqueComVariacao getInstance() {
        if (null == instance) {
            instance = new VerificaMovimentoEstoqueComVariacao();
        }

        return instance;
    }

    @Override
    public void aplicar(Sessao sessao) throws UnicoMensagemUsuarioException {
        // The subquery is correlated through IGUAL_REFERENCIA_EXTERNA, so it yields one value per
        // row of the outer query instead of one overall value.
        USelect subSelect = new USelect(Desconto.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        subSelect.add(new ColunaSQL(""));
        subSelect.add(new Referencia(""));
        subSelect.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, Desconto.IIiiIiiiiIIii("")));

        USelect uSelect = new USelect(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
        // Sums a column per group; the extra argument array has length zero, since 2 & 5 evaluates
        // to 0.
        uSelect.add(new ColunaSQL(Funcao.SUM, "", Desconto.IIiiIiiiiIIii(""), new Object[2 & 5]));
        uSelect.add(new Referencia(""));
        uSelect.add(new ColunaSQL(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
        uSelect.add(new ColunaSQL(subSelect));
        uSelect.add(new Agrupamento(Desconto.IIiiIiiiiIIii("")));

        // The query runs once before the loop and its cursor stays open while the loop reads,
        // updates and inserts rows; it is closed only after the last row.
        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        // All four counters start at zero (3 & 4, 3 ^ 3, 3 >> 2 and 5 >> 3 each evaluate to 0).
        // They count updated and inserted movements and updated and inserted variation rows.
        Long countI = (long) (3 & 4);
        Long countA = (long) (3 ^ 3);
        Long countIv = (long) (3 >> 2);
        Long countAv = (long) (5 >> 3);

        while (sql.next()) {
            BigDecimal quantidade = sql.getBigDecimal(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
            BigDecimal quantidadeOriginal = sql.getBigDecimal(Desconto.IIiiIiiiiIIii(""));

            // Only rows whose first quantity is strictly smaller than the second are repaired;
            // equal or larger rows are skipped without any lookup.
            if (quantidade.compareTo(quantidadeOriginal) < 0) {
                NotaFiscalItem item = NotaFiscalItemRN.getInstance().buscarPorId(sql.getLong(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii("")));
                if (null != item) {
                    NotaFiscal nf = NotaFiscalRN.getInstance().buscarPorId(item.getIdnotafiscal());
                    if (null != nf) {
                        // Maps each variation id to the total quantity summed over every matching
                        // source item; it is rebuilt for each invoice item and feeds all three
                        // repair steps below.
                        Map<Integer, Integer> variacoes = new HashMap<>();

                        // The invoice's document type chooses the source of variation quantities:
                        // purchase-order items for one type, DAV items for any other.
                        if (nf.getTipoDocumento().getId().equals(Desconto.IIiiIiiiiIIii(""))) {
                            // An absent or zero link means no source, so the map stays empty and
                            // the later loops over it do nothing.
                            if (!Util.longNullOuZero(item.getIdPedidoCompraItem())) {
                                PedidoCompraItem pedidoCompraItem = PedidoCompraItemRN.getInstance().buscarPorId(item.getIdPedidoCompraItem());
                                if (null != pedidoCompraItem) {
                                    // Loads every item of the same order and product, because one
                                    // product can be split over several order lines.
                                    List<PedidoCompraItem> pedidoItens = PedidoCompraItemRN.getInstance().buscarListaPorIdPedidoCompraProduto(pedidoCompraItem.getIdPedidoCompra(), pedidoCompraItem.getIdProduto());
                                    if (null != pedidoItens) {
                                        for (PedidoCompraItem pedidoItem : pedidoItens) {
                                            // Only lines with the same product and an equal price
                                            // count, so lines of the same product at another price
                                            // add nothing.
                                            if (pedidoCompraItem.getIdProduto().equals(pedidoItem.getIdProduto()) && pedidoCompraItem.getPreco().equals(pedidoItem.getPreco())) {
                                                Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(pedidoItem.getVariacoes());

                                                // Merges per-variation quantities across lines, for
                                                // example {5=3} and {5=2, 7=1} give {5=5, 7=1}.
                                                for (Map.Entry<Integer, Integer> entry : mapVariacoes.entrySet()) {
                                                    Integer variacao = entry.getKey();
                                                    Integer quant = variacoes.get(variacao);

                                                    if (null == quant) {
                                                        // A variation seen for the first time starts from
                                                        // zero (2 & 5 evaluates to 0) before its quantity is
                                                        // added.
                                                        quant = 2 & 5;
                                                    }

                                                    quant = quant + entry.getValue();
                                                    variacoes.put(variacao, quant);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (!Util.longNullOuZero(item.getIdDavItem())) {
                                DavItem davItem = DavItemRN.getInstance().buscarPorId(item.getIdDavItem());
                                if (null != davItem) {
                                    // Same gathering as the purchase-order branch, over the DAV
                                    // items of the same DAV and product.
                                    List<DavItem> davItens = DavItemRN.getInstance().buscarListaPorIdDavProduto(davItem.getIddav(), davItem.getIdproduto());
                                    if (null != davItens) {
                                        for (DavItem davItemVariacao : davItens) {
                                            // As with order lines, only DAV items with equal
                                            // product and price contribute.
                                            if (davItem.getIdproduto().equals(davItemVariacao.getIdproduto()) && davItem.getPreco().equals(davItemVariacao.getPreco())) {
                                                Map<Integer, Integer> mapVariacoes = VariacaoRN.getInstance().stringToMap(davItemVariacao.getVariacoes());

                                                for (Map.Entry<Integer, Integer> entry : mapVariacoes.entrySet()) {
                                                    Integer variacao = entry.getKey();
                                                    Integer quant = variacoes.get(variacao);

                                                    if (null == quant) {
                                                        // 5 >> 3 evaluates to 0, so a new variation starts
                                                        // from zero here too.
                                                        quant = 5 >> 3;
                                                    }

                                                    quant = quant + entry.getValue();
                                                    variacoes.put(variacao, quant);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        List<MovimentoEstoque> movimentoEstoques = MovimentoEstoqueRN.getInstance().buscarListaPorProdutoTipoDocumentoIdOriginal(item.getIdProduto(), 1 ^ 3, nf.getId());

                        for (Map.Entry<Integer, Integer> entry : variacoes.entrySet()) {
                            Integer variacao = entry.getKey();

                            // Becomes true once a movement for this variation is found; when it
                            // stays false, a new movement is inserted below.
                            boolean pendente = false;

                            for (MovimentoEstoque movimentoEstoque : movimentoEstoques) {
                                if (movimentoEstoque.getVariacao().intValue() == variacao.intValue()) {
                                    pendente = true;

                                    // 5 >> 2 evaluates to 1, so a movement with a positive entry
                                    // quantity has its entry replaced by the total; otherwise the
                                    // exit quantity is replaced.
                                    if (movimentoEstoque.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) == 5 >> 2) {
                                        movimentoEstoque.setQuantidadeEntrada(new BigDecimal(entry.getValue()));
                                    } else {
                                        movimentoEstoque.setQuantidadeSaida(new BigDecimal(variacoes.get(variacao)));
                                    }

                                    // The total value is the variation total times the movement's
                                    // own cost price, kept at two decimals with half-even
                                    // rounding, for example 5 × 3.10 = 15.50.
                                    movimentoEstoque.setValorTotal(new BigDecimal(variacoes.get(variacao)).multiply(movimentoEstoque.getPrecoCusto()).setScale(-(-2), RoundingMode.HALF_EVEN));

                                    MovimentoEstoqueRN.getInstance().alterar(movimentoEstoque, sessao);

                                    // 3 & 5 evaluates to 1.
                                    countA += 3 & 5;

                                    // apenas o primeiro movimento da variação é ajustado
                                    break;
                                }
                            }

                            // With no movement found for this variation, one is built from the
                            // invoice and item data.
                            if (!pendente) {
                                BigDecimal quant = new BigDecimal(variacoes.get(variacao));
                                // Uses the item's unit price, not a movement cost, with two
                                // decimals (1 ^ 3) and half-even rounding.
                                BigDecimal valorTotal = quant.multiply(item.getPrecoUnitario()).setScale(1 ^ 3, RoundingMode.HALF_EVEN);
                                // This flag decides which of the two quantity columns receives the
                                // quantity; the other column is set to zero.
                                boolean entrada = nf.getTipoDocumento().getId().equals(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));

                                MovimentoEstoque movimentoEstoque = new MovimentoEstoque();
                                movimentoEstoque.setIdFilial(nf.getIdFilial());
                                movimentoEstoque.setData(nf.getEntradaSaida());
                                // The timestamp is built from the invoice's entry or exit date,
                                // with the two trailing arguments zero.
                                movimentoEstoque.setDataHora(DataHoraFactory.of(nf.getEntradaSaida().getYear(), nf.getEntradaSaida().getMonthValue(), nf.getEntradaSaida().getDayOfMonth(), 3 & 4, 3 & 4));
                                movimentoEstoque.setIdProduto(item.getIdProduto());
                                movimentoEstoque.setVariacao(Long.parseLong(String.valueOf(variacao)));
                                movimentoEstoque.setTipoDocumento(1 ^ 3);
                                movimentoEstoque.setQuantidadeEntrada(entrada ? BigDecimal.ZERO : quant);
                                movimentoEstoque.setQuantidadeSaida(entrada ? quant : BigDecimal.ZERO);
                                movimentoEstoque.setValorTotal(valorTotal);
                                // 3 & 4 evaluates to 0.
                                movimentoEstoque.setCancelado(3 & 4);
                                movimentoEstoque.setIdOriginal(nf.getId());
                                movimentoEstoque.setIdItemOriginal(item.getId());
                                movimentoEstoque.setObservacao(null);
                                movimentoEstoque.setPrecoCusto(item.getPrecoUnitario());
                                movimentoEstoque.setCustoAquisicao(item.getCustoAquisicao());
                                movimentoEstoque.setPontoEquilibrio(item.getPontoEquilibrio());
                                movimentoEstoque.setCustoMedio(item.getPrecoCusto());

                                MovimentoEstoqueRN.getInstance().incluir(movimentoEstoque, sessao);

                                countI += -(-1);
                            }
                        }

                        // The movements are fetched again after the inserts (5 >> 1 is 2, the same
                        // type), so the new rows are part of the sum.
                        List<MovimentoEstoque> movimentoEstoquesSemVariacao = MovimentoEstoqueRN.getInstance().buscarListaPorProdutoTipoDocumentoIdOriginal(item.getIdProduto(), 5 >> 1, nf.getId());
                        if (null != movimentoEstoquesSemVariacao) {
                            // The movement with variation zero holds the item's total without
                            // variation; if several have variation zero, the last one in the list
                            // is kept.
                            MovimentoEstoque meSemVariacao = null;
                            BigDecimal quantidadeSV = BigDecimal.ZERO;

                            for (MovimentoEstoque movimentoEstoque : movimentoEstoquesSemVariacao) {
                                if (movimentoEstoque.getVariacao().equals((long) (3 ^ 3))) {
                                    meSemVariacao = movimentoEstoque;
                                } else {
                                    // Adds entry plus exit of each movement that has a variation,
                                    // since each of those movements has a quantity in one of the
                                    // two columns.
                                    quantidadeSV = quantidadeSV.add(movimentoEstoque.getQuantidadeEntrada().add(movimentoEstoque.getQuantidadeSaida()));
                                }
                            }

                            if (null != meSemVariacao) {
                                // -(-1) is 1, so the total goes into the entry column when the
                                // entry quantity is positive and into the exit column otherwise.
                                if (meSemVariacao.getQuantidadeEntrada().compareTo(BigDecimal.ZERO) == -(-1)) {
                                    meSemVariacao.setQuantidadeEntrada(quantidadeSV);
                                } else {
                                    meSemVariacao.setQuantidadeSaida(quantidadeSV);
                                }

                                // The value is recomputed from the summed quantity and the
                                // movement's cost price, for example 6 × 2.00 = 12.00, at two
                                // decimals.
                                meSemVariacao.setValorTotal(quantidadeSV.multiply(meSemVariacao.getPrecoCusto()).setScale(1 ^ 3, RoundingMode.HALF_EVEN));

                                MovimentoEstoqueRN.getInstance().alterar(meSemVariacao, sessao);
                            }
                        }

                        // Loads the invoice item's variation rows so that they carry the same
                        // totals as the stock movements.
                        List<NotaFiscalVariacao> notaFiscalVariacoes = NotaFiscalVariacaoRN.getInstance().buscarListaPorIdNotaFiscalItem(new Long[]{item.getId()});

                        for (Map.Entry<Integer, Integer> entry : variacoes.entrySet()) {
                            Integer variacao = entry.getKey();

                            boolean pendente = false;

                            // Only the first row with a matching variation takes the new total;
                            // further rows for the same variation are left as they are.
                            for (NotaFiscalVariacao nfv : notaFiscalVariacoes) {
                                if (nfv.getVariacao().intValue() == variacao.intValue()) {
                                    nfv.setQuantidade(new BigDecimal(entry.getValue()));
                                    pendente = true;

                                    NotaFiscalVariacaoRN.getInstance().alterar(nfv, sessao);

                                    countAv += 1;

                                    // apenas a primeira variação da nota é ajustada
                                    break;
                                }
                            }

                            // A variation with no row gets a new one linked to this invoice item.
                            if (!pendente) {
                                BigDecimal quant = new BigDecimal(variacoes.get(variacao));

                                NotaFiscalVariacao nfv = new NotaFiscalVariacao();
                                nfv.setIdNotaFiscalItem(item.getId());
                                nfv.setQuantidade(quant);
                                nfv.setVariacao(variacao);

                                NotaFiscalVariacaoRN.getInstance().incluir(nfv, sessao);

                                countIv += 1;
                            }
                        }
                    }
                }
            }
        }

        sql.close();
    }
}
