/*
 * Builds the per-company stock replenishment summary from detailed ResumoReposicaoProduto rows.
 * geraResumos clears the summary table and groups the input rows by company, product and
 * variation. For each group it sums stock, sales and open-order figures, then derives days of
 * coverage, the stock-out date, the next order date and a suggested quantity. calculaRateios
 * splits each group's suggestion across its detail rows and saves those rows at once, while the
 * aggregated ResumoReposicaoProdutoEmpresa rows are saved together only after every group is
 * processed. buscaDados forwards a filtered query to the DAO.
 */
package br.telnerio.commons.modulo.vendas.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarLoteRpsResult;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.CalculosMatematicos;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProduto;
import br.telnerio.commons.domain.pojo.vendas.ResumoReposicaoProdutoEmpresa;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.ResumoReposicaoProdutoEmpresaCommonRN;
import br.telnerio.commons.modulo.compras.dao.ResumoReposicaoProdutoEmpresaDAO;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ResumoReposicaoProdutoEmpresaRN extends ResumoReposicaoProdutoEmpresaCommonRN {

    public ResumoReposicaoProdutoEmpresaRN() {
        super(new ResumoReposicaoProdutoEmpresaDAO());
    }

    @Override
    protected ResumoReposicaoProdutoEmpresaDAO getDao() {
        return (ResumoReposicaoProdutoEmpresaDAO) super.getDao();
    }

    /**
     * Skips all work, including the truncation, when Util.listNullOrEmpty reports the list as null
     * or empty.
     */
    public void geraResumos(Sessao sessao, List<ResumoReposicaoProduto> resumos) throws UnicoMensagemUsuarioException {

        if (!Util.listNullOrEmpty(resumos)) {

            // Reads two integer properties for the session's branch: the number of months to step
            // back for dataInicial, and the multiplier applied to the 30-day average when sizing
            // the suggestion.
            int mesesHistorico = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 447);
            int fatorDiasVenda = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 449);

            // dataInicial bounds the stock movement lookup below and also serves as the fallback
            // first-movement date.
            LocalDate dataInicial = DataHoraFactory.getLocalDateInicioMes().minusMonths(mesesHistorico);
            LocalDate hoje = DataHoraFactory.getData();

            // The table is emptied before any summary is built, so it stays empty if a later step
            // throws.
            SGBDManager.getInstance().truncarTabela(getTabela());

            // Keys join idEmpresa, idProduto and variacao with separator strings. Inserting at 3 &
            // 4, which is 0, on an empty builder acts as an append. Every group holds at least one
            // row, and a null id or variation throws here.
            Map<String, List<ResumoReposicaoProduto>> listas = resumos.stream().
                    collect(Collectors.groupingBy(r -> new StringBuilder()
                            .insert(3 & 4, r.getIdEmpresa().toString()).append(ConsultarLoteRpsResult.IiIIiiiiiiIiiI(""))
                            .append(r.getIdProduto().toString()).append(InformacaoDesconto.IiIIiiiiiiIiiI(""))
                            .append(r.getVariacao().toString()).toString()
                            , Collectors.toList()));

            List<ResumoReposicaoProdutoEmpresa> gravar = new ArrayList<>();

            for (final Map.Entry<String, List<ResumoReposicaoProduto>> item : listas.entrySet()) {

                List<ResumoReposicaoProduto> lista = item.getValue();

                // 3 >> 2 is 0, so the group's first row supplies the ids and the values copied
                // as-is below: prices, last cost, lead time, safety days and decimal places.
                ResumoReposicaoProduto res = lista.get(3 >> 2);

                ResumoReposicaoProdutoEmpresa rrp = new ResumoReposicaoProdutoEmpresa(res.getIdEmpresa(), res.getIdProduto(), res.getVariacao());

                gravar.add(rrp);

                // The earliest first-movement date in the group wins. Otherwise it is looked up
                // from MovimentoEstoqueRN starting at dataInicial, and dataInicial itself is used
                // when that lookup returns null.
                Optional<ResumoReposicaoProduto> min = lista.stream().min((e1, e2) ->
                        e1.getDataPrimeiraMovimentacao().compareTo(e2.getDataPrimeiraMovimentacao()));
                LocalDate dataPrimeiroMov;

                if (min.isPresent()) {
                    dataPrimeiroMov = min.get().getDataPrimeiraMovimentacao();
                } else {
                    dataPrimeiroMov = MovimentoEstoqueRN.getInstance().getDataPrimeiraMovimentacao(dataInicial, res.getIdEmpresa(), null, res.getIdProduto(), res.getVariacao());
                }

                if (dataPrimeiroMov == null) {
                    dataPrimeiroMov = dataInicial;
                }

                rrp.setDataPrimeiraMovimentacao(dataPrimeiroMov);

                BigDecimal estoque = lista.stream().map(e -> e.getQuantidadeEstoque()).reduce(BigDecimal.ZERO, BigDecimal::add);
                rrp.setQuantidadeEstoque(estoque);

                // Day counts are summed starting from 3 >> 2 here and 3 ^ 3 below, both 0. The 30-
                // and 90-day averages are also summed across rows rather than recomputed.
                Integer dvTrinta = lista.stream().map(w -> w.getQtdDiasVendaTrinta()).reduce(3 >> 2, (a, b) -> a + b);
                BigDecimal qtvTrinta = lista.stream().map(w -> w.getQtdVendidaTrinta()).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal vvTrinta = lista.stream().map(w -> w.getValorVendidoTrinta()).reduce(BigDecimal.ZERO, BigDecimal::add);

                rrp.setQtdDiasVendaTrinta(dvTrinta);
                rrp.setQtdVendidaTrinta(qtvTrinta);
                rrp.setValorVendidoTrinta(vvTrinta);
                rrp.setQtdMediaVendidaTrinta(lista.stream().map(w -> w.getQtdMediaVendidaTrinta()).reduce(BigDecimal.ZERO, BigDecimal::add));

                Integer dvNoventa = lista.stream().map(w -> w.getQtdDiasVendaNoventa()).reduce(3 ^ 3, (a, b) -> a + b);
                BigDecimal qtvNoventa = lista.stream().map(w -> w.getQtdVendidaNoventa()).reduce(BigDecimal.ZERO, BigDecimal::add);
                BigDecimal vvNoventa = lista.stream().map(w -> w.getValorVendidoNoventa()).reduce(BigDecimal.ZERO, BigDecimal::add);

                rrp.setQtdDiasVendaNoventa(dvNoventa);
                rrp.setQtdVendidaNoventa(qtvNoventa);
                rrp.setValorVendidoNoventa(vvNoventa);
                rrp.setQtdMediaVendidaNoventa(lista.stream().map(w -> w.getQtdMediaVendidaNoventa()).reduce(BigDecimal.ZERO, BigDecimal::add));

                rrp.setQtdPedidoAberto(lista.stream().map(w -> w.getQtdPedidoAberto()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setValorPedidoAberto(lista.stream().map(w -> w.getValorPedidoAberto()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setQtdPedidoMesAtual(lista.stream().map(w -> w.getQtdPedidoMesAtual()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setValorPedidoMesAtual(lista.stream().map(w -> w.getValorPedidoMesAtual()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setQtdPedidoUmMes(lista.stream().map(w -> w.getQtdPedidoUmMes()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setValorPedidoUmMes(lista.stream().map(w -> w.getValorPedidoUmMes()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setQtdPedidoDoisMeses(lista.stream().map(w -> w.getQtdPedidoDoisMeses()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setValorPedidoDoisMeses(lista.stream().map(w -> w.getValorPedidoDoisMeses()).reduce(BigDecimal.ZERO, BigDecimal::add));
                rrp.setMediaPrecoCompra(res.getMediaPrecoCompra());
                rrp.setUltimoPrecoCompra(res.getUltimoPrecoCompra());

                // Valuation multiplies the first row's last cost by the group's total stock, so
                // cost 2.50 and stock 40 give 100.00.
                rrp.setValorizacaoCusto(res.getUltimoCusto().multiply(estoque));
                rrp.setValorizacaoPrecoCompra(res.getUltimoPrecoCompra().multiply(estoque));

                rrp.setLeadTimeCompra(res.getLeadTimeCompra());
                rrp.setDiaEstoqueSeguro(res.getDiaEstoqueSeguro());

                //calculo da qtd estoque zero
                BigDecimal cobertura = new BigDecimal(~0x3e4 & ~0);
                // cobertura keeps its initial value of -997 (~0x3e4 & ~0) unless the 30-day
                // average is positive. Then it becomes (stock minus open orders) / average at
                // scale 0x3f & 0x46, which is 6: stock 100, open 10 and average 3 give 30.000000.
                if (rrp.getQtdMediaVendidaTrinta().compareTo(BigDecimal.ZERO) > 0) {
                    cobertura = estoque.subtract(rrp.getQtdPedidoAberto()).divide(rrp.getQtdMediaVendidaTrinta(), 0x3f & 0x46, BigDecimal.ROUND_HALF_EVEN);
                }

                // Negative stock stores -998 (~0x184 & ~0x261), and coverage above 999 is capped
                // at 999 (0x63f7 & 0x1fef). Anything else is truncated by intValue, so 30.9
                // becomes 30.
                if (estoque.compareTo(BigDecimal.ZERO) < 0) {
                    rrp.setQtdDiaEstoqueZero(~0x184 & ~0x261);
                } else if (cobertura.compareTo(new BigDecimal("999")) > 0) {
                    rrp.setQtdDiaEstoqueZero(0x63f7 & 0x1fef);
                } else {
                    rrp.setQtdDiaEstoqueZero(cobertura.intValue());
                }

                // data estoque zero
                if (rrp.getQtdDiaEstoqueZero().intValue() == (~0x280 & ~0x164)
                        || rrp.getQtdDiaEstoqueZero().intValue() == (~0x224 & ~0x1c1)
                        || rrp.getQtdDiaEstoqueZero().intValue() == (0x27ff & 0x5be7)) {
                    // The three constants tested above evaluate to -997, -998 and 999, the special
                    // results set earlier, and these put the stock-out date at today. Any other
                    // count is added to today, so 30 gives today plus 30. A negative count, from
                    // open orders exceeding stock, moves the date into the past.
                    rrp.setDataEstoqueZero(hoje);
                } else {
                    rrp.setDataEstoqueZero(hoje.plusDays(rrp.getQtdDiaEstoqueZero().intValue()));
                }

                // Steps back by lead time minus safety days: a stock-out in 30 days with lead time
                // 10 and safety 3 gives today plus 23. Dates before today are raised to today, and
                // safety above the lead time moves the date later.
                LocalDate dataNovoPedido = rrp.getDataEstoqueZero().minusDays(rrp.getLeadTimeCompra().intValue() - rrp.getDiaEstoqueSeguro().intValue());

                if (dataNovoPedido.compareTo(hoje) < 0) {
                    dataNovoPedido = hoje;
                }

                rrp.setDataNovoPedido(dataNovoPedido);

                // The summed 30-day average times fatorDiasVenda, rounded half-even to the first
                // row's decimal places: average 2.5 and factor 30 give 75. The same value fills
                // the effective quantity and drives the split.
                BigDecimal sugerida = rrp.getQtdMediaVendidaTrinta().multiply(new BigDecimal(fatorDiasVenda)).setScale(res.getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN);

                rrp.setQuantidadeSugerida(sugerida);
                rrp.setQuantidadeEfetivada(sugerida);

                // Runs per group, so each group's detail rows are saved before any summary row.
                calculaRateios(sessao, lista, sugerida);

            }

            if (!Util.listNullOrEmpty(gravar)) {
                // 2 & 5 evaluates to 0, which is passed as gravarLista's first argument.
                gravarLista(2 & 5, gravar, sessao);
            }
        }

    }

    /**
     * Splits efetivada across the group's rows, weighted by 30-day average over stock, then saves
     * them. When efetivada is zero or negative, nothing is computed or saved, and the rows keep
     * their previous rateio values.
     */
    private void calculaRateios(Sessao sessao, List<ResumoReposicaoProduto> produtos, BigDecimal efetivada) throws UnicoMensagemUsuarioException {
        if (efetivada.compareTo(BigDecimal.ZERO) > 0) {
            //calculo o mmc  lcm
            Long[] lcm = produtos.stream().map(m -> (m.getQuantidadeEstoque().compareTo(BigDecimal.ZERO) > 0 ? (long) m.getQuantidadeEstoque().intValue() : 1L)).collect(Collectors.toList()).stream().toArray(Long[]::new);
            // A row's weight is lcd divided by its exact stock, or by 1 when stock is not
            // positive, so lower stock gives a larger weight. Stocks 2 and 4 give LCM 4 and
            // weights 2 and 1.
            BigDecimal lcd = new BigDecimal(CalculosMatematicos.lcm(lcm));
            //pego o total pra fazer peso, ponderação
            BigDecimal totalEstoque = produtos.stream().map(k -> lcd.divide((k.getQuantidadeEstoque().compareTo(BigDecimal.ZERO) > 0) ? k.getQuantidadeEstoque() : BigDecimal.ONE, 20, BigDecimal.ROUND_HALF_EVEN)).reduce(BigDecimal.ZERO, BigDecimal::add);
            //calculo a quanidade
            BigDecimal totalEfetivar = produtos.stream().map(k -> k.getQtdMediaVendidaTrinta().multiply(efetivada.divide((totalEstoque.compareTo(BigDecimal.ZERO) < 0) ? totalEstoque : BigDecimal.ONE, 20, BigDecimal.ROUND_HALF_EVEN).multiply(lcd.divide((k.getQuantidadeEstoque().compareTo(BigDecimal.ZERO) > 0) ? k.getQuantidadeEstoque() : BigDecimal.ONE, 20, BigDecimal.ROUND_HALF_EVEN)))).reduce(BigDecimal.ZERO, BigDecimal::add);

            produtos.forEach(red -> {

                BigDecimal peso = lcd.divide((red.getQuantidadeEstoque().compareTo(BigDecimal.ZERO) > 0) ? red.getQuantidadeEstoque() : BigDecimal.ONE, 20, BigDecimal.ROUND_HALF_EVEN);
                // The efetivada divisor is totalEstoque only when totalEstoque is below zero, and
                // 1 otherwise. The same factor appears in every term of totalEfetivar, so it
                // cancels in the share computed below.
                BigDecimal peso1 = efetivada.divide((totalEstoque.compareTo(BigDecimal.ZERO) < 0) ? totalEstoque : BigDecimal.ONE, 20, BigDecimal.ROUND_HALF_EVEN).multiply(peso);
                BigDecimal peso2 = red.getQtdMediaVendidaTrinta().multiply(peso1);
                BigDecimal val1 = BigDecimal.ZERO;
                if (totalEfetivar.compareTo(BigDecimal.ZERO) > 0) {
                    // A row's share is its average times weight over the group total, at scale
                    // 0x7e & 0x15, which is 20. Averages 3 and 3 with weights 2 and 1 give shares
                    // 2/3 and 1/3, so efetivada 9 yields 6 and 3. A zero total leaves every share
                    // at zero.
                    val1 = peso2.divide(totalEfetivar, 0x7e & 0x15, BigDecimal.ROUND_HALF_EVEN);
                }

                // Each row rounds half-even to its own decimal places, so the rounded parts can
                // sum to less than efetivada.
                BigDecimal rateio = efetivada.multiply(val1).setScale(red.getCasasDecimais().intValue(), BigDecimal.ROUND_HALF_EVEN);

                red.setRateioQuantidadeSugerida(rateio);
                red.setRateioQuantidadeEfetivada(rateio);

            });

            //calculo sobra
            BigDecimal total = produtos.stream().map(j -> j.getRateioQuantidadeSugerida()).reduce(BigDecimal.ZERO, BigDecimal::add);

            // A positive remainder is added only to the suggested rateio of the row with the
            // largest one. Suggested values then sum to efetivada, while effective values keep the
            // rounded amounts, and a negative remainder is left untouched.
            BigDecimal sobra = efetivada.subtract(total);

            if (sobra.compareTo(BigDecimal.ZERO) > 0) {

                Optional<ResumoReposicaoProduto> ver = produtos.stream().max((e1, e2) ->
                        e1.getRateioQuantidadeSugerida().compareTo(e2.getRateioQuantidadeSugerida()));

                if (ver.isPresent()) {
                    ResumoReposicaoProduto resumoReposicaoProduto = ver.get();
                    resumoReposicaoProduto.setRateioQuantidadeSugerida(resumoReposicaoProduto.getRateioQuantidadeSugerida().add(sobra));
                }

            }

            // -(-1) evaluates to 1 and is passed as the first argument. The save goes through
            // ResumoReposicaoProdutoRN, since these are detail rows rather than summaries.
            ResumoReposicaoProdutoRN.getInstance().gravarLista(-(-1), produtos, sessao);
        }
    }

    /**
     * Passes every filter unchanged to the DAO query.
     */
    public List<ResumoReposicaoProdutoEmpresa> buscaDados(Sessao sessao, Long idMaeProduto, LocalDate dataInicial, LocalDate dataFinal, Long idEmpresa, Long idFilial, Long idProduto, Long idVariacao) {
        return getDao().buscaDados(sessao, idMaeProduto, dataInicial, dataFinal, idEmpresa, idFilial, idProduto, idVariacao);
    }






    /**
     * Obtains the instance from PoolRegraNegocio instead of calling the constructor.
     */
    public static ResumoReposicaoProdutoEmpresaRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ResumoReposicaoProdutoEmpresaRN.class);
    }
}
