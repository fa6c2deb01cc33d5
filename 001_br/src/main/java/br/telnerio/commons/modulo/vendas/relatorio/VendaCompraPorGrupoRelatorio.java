/*
 * Produces a per-product-group report of stock, purchases, sales, cost and margin: getRelatorio
 * fills any open date bound, gets the grouped ranking from RankingVendasRN and passes it to
 * imprimirRelatorio. Printing writes the filter parameters and fourteen column titles to a
 * UViewer. ratearParticipacao then sums all groups into a totals object and sets each group's
 * share of total value. Rows follow, sorted by description, then a footer with the totals, and the
 * begin and end calls on the UViewer keep that fixed order before the Remessa is read.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.ParcelaIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.vendas.regranegocio.RankingVendasRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;
import br.telnerio.commons.sped.fiscal.TipoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class VendaCompraPorGrupoRelatorio extends AbstractRelatorio {

    /**
     * Both dates may be null and are widened to the extreme bounds; the other arguments go
     * unchanged to the ranking query.
     */
    public Remessa getRelatorio(final Sessao sessao, LocalDate dataInicial, LocalDate dataFinal, final List<Filial> filiais,
                                final int nivelTotalizador, final SaidaRelatorio saidaRelatorio, final Long hierarquiaCodigo,
                                final Entidade entidade, final List<TipoProduto> tipoProduto, final boolean buscarSubGrupoProduto,
                                final boolean buscarGruposInativos, final List<ModeloNotaFiscal> modelosNotaFiscal,
                                final TipoCusto tipoCusto) throws UnicoMensagemUsuarioException {

        RankingVendas rankingVendas;
        RankingVendasRN rankingVendasRN = new RankingVendasRN();

        // Sem datas informadas, o período abrange todo o intervalo possível
        if (dataInicial == null) {
            dataInicial = DataHoraFactory.of(1753, 1, 1);
        }
        if (dataFinal == null) {
            dataFinal = DataHoraFactory.of(9999, 12, 31);
        }
        // Most optional filters of the ranking query are fixed to null, false or zero here, and
        // the cost calculation is always last purchase by date with the COMPRA_VENDA_SETOR origin.
        rankingVendas = rankingVendasRN.getRankingVendas(sessao, dataInicial, dataFinal, entidade,
                null, hierarquiaCodigo, null, filiais,
                null, null, null, TipoCalculoCusto.CUSTO_ULTIMA_COMPRA_DATA, false,
                null, null, null, null, null, null,
                null, nivelTotalizador, null, false, OrigemRelatorioGestaoCustoPreco.COMPRA_VENDA_SETOR,
                null, true, tipoProduto, buscarSubGrupoProduto,
                buscarGruposInativos, modelosNotaFiscal, tipoCusto, null,
                null, false, 0, null,
                null, null, null, false,
                null);

        return imprimirRelatorio(saidaRelatorio, rankingVendas);
    }

    /**
     * Public so a ranking built elsewhere can be printed; rankingVendas must be non-null because
     * its filter is read at once.
     */
    public Remessa imprimirRelatorio(final SaidaRelatorio saidaRelatorio, final RankingVendas rankingVendas)
            throws UnicoMensagemUsuarioException {
        // The width array has fourteen entries, matching the fourteen titles below, the fourteen
        // columns of escreveLinha and the fourteen footer cells of escreveTotal; adding or
        // removing a column means changing all four together.
        final UViewer uviewer = new UViewer(saidaRelatorio, ErroAlertaResponse.IiIIiiiiiiIiiI(""),
                new int[]{25, 12, 12, 12, 12, 12, 8, 12, 8, 12, 10, 10, 8, 8});
        uviewer.setFonte(new Font(Font.HELVETICA, 6.0F, Font.NORMAL));
        uviewer.inicioRelatorio();

        escreveFiltrosRelatorio(rankingVendas.getFiltro(), uviewer);
        uviewer.saltaLinha();
        uviewer.inicioTitulo();
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), false);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ParcelaIPM.IiIIiiiiiiIiiI(""), true);
        uviewer.escreveTitulo(ErroAlertaResponse.IiIIiiiiiiIiiI(""), true);
        uviewer.fimTitulo();

        // Must run before the rows are written, because it fills in the participacao value that
        // escreveLinha prints for each group.
        RankingVendasProdutoAgrupado valoresTotais = ratearParticipacao(rankingVendas);

        // Rows are ordered by description in natural order, so each description must be non-null;
        // escreveLinha also calls toUpperCase on it.
        rankingVendas.getListaAgrupadaPorGrupo()
                .stream()
                .sorted(Comparator.comparing(RankingVendasProdutoAgrupado::getDescricao))
                .forEach(produto -> escreveLinha(uviewer, produto));

        // Totals are null when the grouped list is null or empty, and then no footer is written.
        if (valoresTotais != null) {
            escreveTotal(uviewer, valoresTotais);
        }

        uviewer.fimRelatorio();
        return uviewer.getRemessa();
    }

    /**
     * Returns a totals object folded from every group, or null for an empty list, and as a side
     * effect sets each group's participacao to valorTotal divided by the grand total at scale 10,
     * scaled by Util.CEM. For three groups worth 1 each, every quotient is 0.3333333333, so the
     * shares sum slightly short of Util.CEM and the gap is corrected below.
     */
    private RankingVendasProdutoAgrupado ratearParticipacao(final RankingVendas rankingVendas) {

        RankingVendasProdutoAgrupado totais = null;

        if (!Util.listNullOrEmpty(rankingVendas.getListaAgrupadaPorGrupo())) {

            // Starts from an empty aggregate and folds each group in with accumulator; the stream
            // is sequential, so the empty combiner is never called.
            totais = rankingVendas.getListaAgrupadaPorGrupo()
                    .stream()
                    .collect(() -> new RankingVendasProdutoAgrupado(""),
                            RankingVendasProdutoAgrupado::accumulator,
                            (a1, a2) -> {
                            });

            // Lambdas can only capture effectively final locals, so the running sum of shares
            // lives in an AtomicReference.
            AtomicReference<BigDecimal> soma = new AtomicReference<>(BigDecimal.ZERO);
            // totais is reassigned above, so the lambda needs this final copy.
            RankingVendasProdutoAgrupado finalTotais = totais;

            rankingVendas.getListaAgrupadaPorGrupo().forEach(produto -> {
                // A null or zero grand total skips the division, so no group gets a share and
                // nothing is added to the sum.
                if (!Util.bigDecimalNullOrZero(finalTotais.getValorTotal())) {
                    produto.setParticipacao(produto.getValorTotal()
                            .divide(finalTotais.getValorTotal(), 10, RoundingMode.HALF_EVEN)
                            .multiply(Util.CEM).setScale(10, RoundingMode.HALF_EVEN));
                    soma.set(soma.get().add(produto.getParticipacao()));
                }
            });

            BigDecimal diferenca = Util.CEM.subtract(soma.get());

            // A sobra de arredondamento vai para o grupo de maior valor
            if (!Util.bigDecimalNullOrZero(diferenca)) {
                // The list is non-empty here, so max picks a group by valorTotal and the fallback
                // is not reached.
                RankingVendasProdutoAgrupado produtoMaior = rankingVendas.getListaAgrupadaPorGrupo().stream().max(
                        (p1, p2) -> Util.compararObjetos(p1.getValorTotal(), p2.getValorTotal())
                ).orElseGet(() -> new RankingVendasProdutoAgrupado(""));
                produtoMaior.setParticipacao(produtoMaior.getParticipacao().add(diferenca));
            }
        }

        return totais;
    }

    /**
     * Writes one group in title order: quantities with 3 decimals, money and percentages with 2,
     * cmv with 6, and the document column as the count of entries in chavesDocumentos.
     */
    private void escreveLinha(final UViewer uviewer, final RankingVendasProdutoAgrupado produto) {
        uviewer.inicioLinha();
        uviewer.escreveColuna(produto.getDescricao().toUpperCase());
        uviewer.escreveColuna(produto.getEstoqueInicial(), 3);
        uviewer.escreveColuna(produto.getQuantidadeCompras(), 3);
        uviewer.escreveColuna(produto.getCustoCompras(), 2);
        uviewer.escreveColuna(produto.getOutrasEntradas(), 3);
        uviewer.escreveColuna(produto.getQuantidadeProdutos(), 3);
        uviewer.escreveColuna(produto.getEstoqueOutrasSaidas(), 3);
        uviewer.escreveColuna(produto.getEstoqueFinal(), 3);
        uviewer.escreveColuna(produto.getChavesDocumentos().size());
        uviewer.escreveColuna(produto.getValorTotal());
        uviewer.escreveColuna(produto.getParticipacao(), 2);
        uviewer.escreveColuna(produto.getCmv(), 6);
        uviewer.escreveColuna(produto.getLucroGeral(), 2);
        uviewer.escreveColuna(produto.getPercentualMargem(), 2);
        uviewer.fimLinha();
    }

    /**
     * Footer cells are addressed by a 1-based column index advanced once per call; the description
     * and share columns get empty text, and cmv uses 2 decimals here instead of the 6 used in
     * rows.
     */
    private void escreveTotal(final UViewer uviewer, final RankingVendasProdutoAgrupado totais) {

        int i = 1;

        uviewer.inicioRodape();
        uviewer.escreveRodape(i++, "");
        uviewer.escreveRodape(i++, totais.getEstoqueInicial(), 3);
        uviewer.escreveRodape(i++, totais.getQuantidadeCompras(), 3);
        uviewer.escreveRodape(i++, totais.getCustoCompras(), 2);
        uviewer.escreveRodape(i++, totais.getOutrasEntradas(), 3);
        uviewer.escreveRodape(i++, totais.getQuantidadeProdutos(), 3);
        uviewer.escreveRodape(i++, totais.getEstoqueOutrasSaidas(), 3);
        uviewer.escreveRodape(i++, totais.getEstoqueFinal(), 3);
        uviewer.escreveRodape(i++, totais.getChavesDocumentos().size());
        uviewer.escreveRodape(i++, totais.getValorTotal());
        uviewer.escreveRodape(i++, "");
        uviewer.escreveRodape(i++, totais.getCmv(), 2);
        uviewer.escreveRodape(i++, totais.getLucroGeral(), 2);
        // No increment on the last call, leaving the index at 14, the final column.
        uviewer.escreveRodape(i, totais.getPercentualMargem(), 2);
        uviewer.fimRodape();
    }

    /**
     * The branch and invoice-model helpers are always called and the date range is always written;
     * the group hierarchy, supplier and totalizer level only when set.
     */
    private void escreveFiltrosRelatorio(final RankingVendasFiltro filtro, final UViewer uviewer) {
        imprimirParametroFilias(uviewer, filtro.getFiliais());
        imprimirParametroModelosNotaFiscal(uviewer, filtro.getModelosNotaFiscal());
        uviewer.escreveParametro(ParcelaIPM.IiIIiiiiiiIiiI(""), Util.formataDataHora(filtro.getDataInicial(), "") + ErroAlertaResponse.IiIIiiiiiiIiiI("") + Util.formataDataHora(filtro.getDataFinal(), ""));
        if (filtro.getHierarquiaGrupoProduto() != null) {
            imprimirParametroGrupoProduto(uviewer, filtro.getHierarquiaGrupoProduto().getId());
        }
        if (filtro.getFornecedor() != null) {
            uviewer.escreveParametro(ParcelaIPM.IiIIiiiiiiIiiI(""), filtro.getFornecedor().getCodigo() + ErroAlertaResponse.IiIIiiiiiiIiiI("") + filtro.getFornecedor().getNome());
        }
        // A level of zero or below counts as unset and is not printed.
        if (filtro.getNivelTotalizador() > 0) {
            uviewer.escreveParametro(ParcelaIPM.IiIIiiiiiiIiiI(""), "" + filtro.getNivelTotalizador());
        }
    }
}
