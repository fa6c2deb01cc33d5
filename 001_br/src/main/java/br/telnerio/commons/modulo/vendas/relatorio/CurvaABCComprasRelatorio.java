/*
 * Builds an ABC-curve report from invoice items filtered to TipoNotaFiscal.ENTRADA.
 * getDadosSQLNotasFiscais builds a USelect with the user's filters, and getDadosSQL merges its
 * rows into one CurvaABCProdutosAuxRel per product code. getRelatorio then works out each
 * product's net, sorts the rows and hands them to one of the escreveRelatorio methods. Each writer
 * opens a UViewer and prints parameters, headings, one ranked row per product, group or subgroup
 * (with running share and class) and footers. getRelatorio stores modelo, imprimirProdutos,
 * tipoOrdenacao and isOrdenaPorValor in fields first, because the query, the grouping comparators,
 * the aggregators and escreveParametros all read them.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoModeloCurvaABCCompras;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoOrdenacaoCurvaABCCompras;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the choices of the current call in fields instead of passing them down, so one instance
 * produces one report at a time. Every private method is reached from getRelatorio and assumes the
 * fields already hold that call's values. A second getRelatorio on the same instance overwrites
 * them.
 */
public class CurvaABCComprasRelatorio extends AbstractRelatorio {

    /**
     * Boxed, so it is null until getRelatorio assigns it. The comparators in the grouping helpers,
     * the three aggregators and getDadosSQL unbox it, and unboxing null throws a
     * NullPointerException. These methods therefore only work after getRelatorio has set the
     * field, which it does before running the query.
     */
    Boolean isOrdenaPorValor;
    /**
     * Read only by escreveParametros, which calls getDescricao on it. A null modelo gets through
     * the dispatch, because equals is called on the enum constants and just returns false. It then
     * fails when the chosen writer prints its parameters.
     */
    private TipoModeloCurvaABCCompras modelo;
    /**
     * True gives per-product rows under group or subgroup headings. False gives one summed row per
     * group or subgroup. It is ignored by the flat product listings.
     */
    private boolean imprimirProdutos;
    /**
     * Only VALOR_COMPRA selects value mode. Any other value, including null, runs the quantity
     * branches in getRelatorio. escreveParametros still calls getDescricao on it, so it must not
     * be null.
     */
    private TipoOrdenacaoCurvaABCCompras tipoOrdenacao;

	/**
	 * Loads and merges the invoice rows, works out each product's net for the active measure,
	 * sorts the rows and returns the Remessa built by whichever writer the dispatch selects.
	 * lFiliais must not be null, since both the query and the parameter block use it directly.
	 * Null dates, a null group, a null entity or a null representative just drop that filter.
	 */
	public Remessa getRelatorio(SaidaRelatorio lSaida, LocalDate lDataInicial,
                                LocalDate lDataFinal, Long lIdGru, Entidade lEntidade,
                                List<Filial> lFiliais, Long lRepresentanteGerencial,
                                TipoModeloCurvaABCCompras modelo, boolean imprimirProdutos,
                                TipoOrdenacaoCurvaABCCompras tipoOrdenacao
    ) throws UnicoMensagemUsuarioException {
        // These assignments must come before getDadosSQLNotasFiscais. That method reads
        // isOrdenaPorValor to decide which extra columns to select and which running total each
        // row feeds.
        this.modelo = modelo;
        this.imprimirProdutos = imprimirProdutos;
        this.tipoOrdenacao = tipoOrdenacao;
        this.isOrdenaPorValor = tipoOrdenacao == TipoOrdenacaoCurvaABCCompras.VALOR_COMPRA;

        // A null entity leaves idEnt null, and the query then adds no entity condition, so every
        // entity passes.
        Long idEnt = lEntidade != null ? lEntidade.getId() : null;
        // Keyed by product code. getDadosSQL creates one entry on the first row of each code and
        // adds later rows of the same code into it.
        Map<String, CurvaABCProdutosAuxRel> mapDados = new HashMap<>();
        getDadosSQLNotasFiscais(mapDados, lFiliais, lDataInicial, lDataFinal, lIdGru, idEnt, lRepresentanteGerencial);

        // Only the totals of the active measure are accumulated below; the totals of the other
        // measure stay zero. valorTotalC is the base for percentages in both modes: a money sum in
        // value mode, a quantity sum in quantity mode.
        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
        BigDecimal valorTotalVendido = BigDecimal.ZERO;
        BigDecimal valorTotalC = BigDecimal.ZERO;

        BigDecimal quantidadeTotalBruta = BigDecimal.ZERO;
        BigDecimal quantidadeTotalDevolucao = BigDecimal.ZERO;
        BigDecimal quantidadeTotalVendida = BigDecimal.ZERO;

        List<CurvaABCProdutosAuxRel> listProdutos = new ArrayList<>(mapDados.size());

        // The rows come from HashMap values, so their order is arbitrary until the sort after this
        // loop.
        for (CurvaABCProdutosAuxRel cbcrel : mapDados.values()) {

            if (tipoOrdenacao == TipoOrdenacaoCurvaABCCompras.VALOR_COMPRA) {

                // Net value is gross minus returns, for example 1200 bought and 200 returned gives
                // 1000. It is stored on the row because the flat value listing prints
                // getValorVendido and does not recompute it.
                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                // Only positive nets enter the percentage base, so a product with more returns
                // than purchases does not shrink it. For example, nets of 600, 300, 100 and -50
                // give a valorTotalC of 1000, not 950.
                if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                    valorTotalC = valorTotalC.add(vendido);
                }

                valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

                valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

                // Unlike valorTotalC, this total includes negative nets. It goes to the footer of
                // the flat value listing as the net total.
                valorTotalVendido = valorTotalVendido.add(vendido);

                cbcrel.setValorVendido(vendido);

            } else {

                // Quantity mode mirrors the value branch using quantidadeTotal and
                // quantidadeDevolucao. For example, 40 units bought and 5 returned give 35, which
                // is stored with setQuantidadeVendida for the flat quantity listing.
                BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                // Same positivity rule as in value mode. Here valorTotalC collects net quantities,
                // and escreveRelatorioOrdenadoQuantidade divides by it.
                if (quantidadeVendida.compareTo(BigDecimal.ZERO) > 0) {
                    valorTotalC = valorTotalC.add(quantidadeVendida);
                }

                quantidadeTotalBruta = quantidadeTotalBruta.add(cbcrel.getQuantidadeTotal());

                quantidadeTotalDevolucao = quantidadeTotalDevolucao.add(cbcrel.getQuantidadeDevolucao());

                quantidadeTotalVendida = quantidadeTotalVendida.add(quantidadeVendida);

                cbcrel.setQuantidadeVendida(quantidadeVendida);

            }
            listProdutos.add(cbcrel);
        }

        // The comparator hands the second element to Util.compararObjetos first, which reverses
        // the order that method defines. The writers treat the first rows as rank 1 and upward.
        // The key is the gross total or gross quantity, not the net computed above, so a product
        // with heavy returns keeps its gross rank and the net column need not follow the rank.
        listProdutos.sort((given0, given1) -> {
            CurvaABCProdutosAuxRel outro = given0;
            CurvaABCProdutosAuxRel atual = given1;
            if (tipoOrdenacao == TipoOrdenacaoCurvaABCCompras.VALOR_COMPRA) {
                return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
            }
            return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
        });

        // When this check is false, the output ignores modelo, imprimirProdutos and the ordering
        // and always goes to the flat value listing.
        if (UnicoSistema.isGnioOrPlus()) {

            // Each model branch then splits on imprimirProdutos and on the ordering, which gives
            // four writers per grouped model. For example, LISTAGEM_GRUPO_PRODUTOS with
            // imprimirProdutos false and ordering by quantity reaches
            // escreveRelatorioPorGrupoDeProdutoSemProdutoOrdenadoQuantidade.
            if (TipoModeloCurvaABCCompras.LISTAGEM_PRODUTOS.equals(modelo)) {

                if (isOrdenaPorValor) {

                    // The flat listings receive the totals and base computed above and do not
                    // recompute them. The grouped writers recompute everything per group from
                    // listProdutos.
                    return escreveRelatorioOrdenadoValor(lSaida, listProdutos, valorTotalBruto, valorTotalVendido, valorTotalC, lFiliais, lDataInicial, lDataFinal);

                } else {

                    return escreveRelatorioOrdenadoQuantidade(lSaida, listProdutos, quantidadeTotalBruta, quantidadeTotalVendida, valorTotalC, lFiliais, lDataInicial, lDataFinal);

                }

            } else if (TipoModeloCurvaABCCompras.LISTAGEM_GRUPO_PRODUTOS.equals(modelo)) {

                // With products, each product gets its own row under a heading for its group.
                // Without, each group is collapsed into one summed row.
                if (imprimirProdutos) {

                    if (isOrdenaPorValor) {

                        return escreveRelatorioPorGrupoDeProduto(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    } else {

                        return escreveRelatorioPorGrupoDeProdutoOrdenadoQuantidade(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    }

                } else {

                    if (isOrdenaPorValor) {

                        return escreveRelatorioPorGrupoDeProdutoSemProduto(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    } else {

                        return escreveRelatorioPorGrupoDeProdutoSemProdutoOrdenadoQuantidade(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    }

                }

            } else if (TipoModeloCurvaABCCompras.LISTAGEM_GRUPO_SUBGRUPO_PRODUTOS.equals(modelo)) {

                if (imprimirProdutos) {

                    if (isOrdenaPorValor) {

                        return escreveRelatorioPorSubGrupoMaisGrupoDeProduto(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    } else {

                        return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoOrdenadoQuantidade(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    }

                } else {

                    if (isOrdenaPorValor) {

                        return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProduto(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    } else {

                        return escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProdutoOrdenadoQuantidade(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    }

                }

            } else {

                // Any modelo not matched above, including null, lands on the subgroup layouts. A
                // null modelo still fails later in escreveParametros.
                if (imprimirProdutos) {

                    if (isOrdenaPorValor) {

                        return escreveRelatorioPorSubGrupoDeProduto(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    } else {

                        return escreveRelatorioPorSubGrupoDeProdutoOrdenadoQuantidade(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    }

                } else {

                    if (isOrdenaPorValor) {

                        return escreveRelatorioPorSubGrupoDeProdutoSemProduto(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    } else {

                        return escreveRelatorioPorSubGrupoDeProdutoSemProdutoOrdenadoQuantidade(lSaida, listProdutos, lFiliais, lDataInicial, lDataFinal);

                    }

                }

            }

        } else {

            return escreveRelatorioOrdenadoValor(lSaida, listProdutos, valorTotalBruto, valorTotalVendido, valorTotalC, lFiliais, lDataInicial, lDataFinal);

        }
    }

    /**
     * Prints one ranked row per product group, where each row is the sum of that group's products,
     * and closes with a single footer for the whole report. The widths array has eight entries to
     * match the eight headings and the eight columns each row writes. Changing a column means
     * changing all three together.
     */
    private Remessa escreveRelatorioPorGrupoDeProdutoSemProduto(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 40, 10, 10, 10, 10, 10, 7});

        // Every writer follows the same call order: inicioRelatorio, font, parameters, a title
        // block between inicioTitulo and fimTitulo, the rows, and fimRelatorio before getRemessa.
        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        // The second argument is true for the headings over numeric columns (rank, totals,
        // cumulative, shares) and false over the name and class columns. This follows the order in
        // which escreveColuna is called per row.
        uv.inicioTitulo();
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
        BigDecimal valorTotalVendido = BigDecimal.ZERO;
        BigDecimal valorTotalC = BigDecimal.ZERO;
        BigDecimal valorAcumulado = BigDecimal.ZERO;
        BigDecimal percentualSobreTotal = BigDecimal.ZERO;

        // The aggregator rewrites the first product of each group in place and adds the others
        // into it. After this call, entries of listProdutos no longer describe single products.
        List<CurvaABCProdutosAuxRel> list = agrupaPorGrupoDeProdutoSemProduto(listProdutos);

        // The first pass only builds the percentage base from positive nets. The second pass needs
        // the complete base before it can print any row's share, so the two loops cannot be
        // merged.
        for (CurvaABCProdutosAuxRel cbcrel : list) {

            BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

            if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                valorTotalC = valorTotalC.add(vendido);
            }
        }

        int numero = 0;
        // These are rank cutoffs for the class column. With 10 rows, n20 is 2.0 and n50 is 5.0, so
        // ranks 1–2 take the first branch, 3–5 the second and 6–10 the third. The int
        // multiplication comes before the division by 100.0, so 7 rows give 140 / 100.0 = 1.4.
        double n20 = list.size() * 20 / 100.0;
        double n50 = list.size() * 50 / 100.0;

        for (CurvaABCProdutosAuxRel cbcrel : list) {

            // The net is recomputed from the row's own valorTotal and valorDevolucao and then
            // replaces its valorVendido. The columns printed below use this recomputed value.
            BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

            valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

            valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

            valorTotalVendido = valorTotalVendido.add(vendido);

            numero++;

            cbcrel.setValorVendido(vendido);

            // The share is in percent with six decimals. A net of 250 against a base of 1000 gives
            // 25000 / 1000 = 25.000000.
            BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);

            // If no row has a positive net, the base is zero and the division is skipped. In that
            // case every row has a net of zero or less and takes the zero branch below, so the
            // undivided figure is never printed.
            if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
            }

            // The accumulators also take in rows whose net is zero or negative, even though those
            // rows print zeros. A negative row therefore lowers the running figures seen by the
            // rows after it.
            valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
            percentualSobreTotal = percentualSobreTotal.add(lVendido);
            String classeAbc = "";
            // n20 below 1 means fewer than 5 rows, and then every rank takes the first branch. For
            // example, 4 rows give an n20 of 0.8.
            if (n20 < 1 || numero <= n20) {
                classeAbc = "";
            } else if (numero <= n50) {
                classeAbc = "";
            } else {
                classeAbc = "";
            }

            uv.inicioLinha();
            uv.escreveColuna(numero);
            uv.escreveColuna(cbcrel.getNomeProduto());
            uv.escreveColuna(cbcrel.getValorTotal());
            uv.escreveColuna(cbcrel.getValorVendido());

            // Rows with a net of zero or less print zero for cumulative value, share and running
            // share, and an empty class. The number of columns stays the same, so the row still
            // fills all eight widths.
            if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                uv.escreveColuna(valorAcumulado);
                // Shares are printed rounded to two places with HALF_DOWN, while the running share
                // keeps six decimals. The printed shares of earlier rows may therefore not add up
                // exactly to the printed running share.
                uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(classeAbc);

            } else {

                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna("");
            }
            uv.fimLinha();
        }

        // A single footer for the whole report, written even when the list is empty. Counting from
        // 1, positions 3 and 4 are the columns where rows write getValorTotal and getValorVendido.
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(2, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(3, valorTotalBruto);
        uv.escreveRodape(4, valorTotalVendido);
        uv.fimRodape();
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Same layout, two-pass arithmetic and single footer as the group summary, but each row is a
     * subgroup sum built by agrupaPorSubGrupoDeProdutoSemProduto. The heading and footer labels
     * come from the opposite string helper.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProdutoSemProduto(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        uv.inicioTitulo();
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
        BigDecimal valorTotalVendido = BigDecimal.ZERO;
        BigDecimal valorTotalC = BigDecimal.ZERO;
        BigDecimal valorAcumulado = BigDecimal.ZERO;
        BigDecimal percentualSobreTotal = BigDecimal.ZERO;

        // Subgroup rows reuse the first product of each subgroup, so the original product entries
        // are altered by this call.
        List<CurvaABCProdutosAuxRel> list = agrupaPorSubGrupoDeProdutoSemProduto(listProdutos);

        for (CurvaABCProdutosAuxRel cbcrel : list) {

            BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

            if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                valorTotalC = valorTotalC.add(vendido);
            }
        }

        int numero = 0;
        // Cutoffs count subgroup rows. For example, 20 subgroups give n20 of 4.0 and n50 of 10.0.
        double n20 = list.size() * 20 / 100.0;
        double n50 = list.size() * 50 / 100.0;

        for (CurvaABCProdutosAuxRel cbcrel : list) {

            BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

            valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

            valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

            valorTotalVendido = valorTotalVendido.add(vendido);

            numero++;

            cbcrel.setValorVendido(vendido);

            BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);

            // The zero-base guard works as in the group summary: without a positive net, every row
            // takes the zero branch.
            if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
            }
            valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
            percentualSobreTotal = percentualSobreTotal.add(lVendido);
            String classeAbc = "";

            if (n20 < 1 || numero <= n20) {
                classeAbc = "";
            } else if (numero <= n50) {
                classeAbc = "";
            } else {
                classeAbc = "";
            }

            uv.inicioLinha();
            uv.escreveColuna(numero);
            uv.escreveColuna(cbcrel.getNomeProduto());
            uv.escreveColuna(cbcrel.getValorTotal());
            uv.escreveColuna(cbcrel.getValorVendido());

            // Non-positive nets print zeros and an empty class, but their value has already been
            // added to the running totals.
            if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                uv.escreveColuna(valorAcumulado);
                uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(classeAbc);

            } else {

                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna("");
            }
            uv.fimLinha();
        }

        // One footer with the gross and net sums over all subgroups, even when there are none.
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(2, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(3, valorTotalBruto);
        uv.escreveRodape(4, valorTotalVendido);
        uv.fimRodape();
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * For each group in alphabetical order, prints a heading followed by its summed subgroups,
     * ranked within that group, and closes the group with its own footer. With no data only the
     * report frame and parameters are written; there is no zero footer.
     */
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProduto(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        uv.inicioTitulo();
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        // Each list holds merged subgroup rows, and returns are merged too. The net recomputed
        // below therefore covers all products of the subgroup.
        Map<String, List<CurvaABCProdutosAuxRel>> listDados = agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        // Keys are sorted so that group headings come out alphabetically; HashMap key order alone
        // is arbitrary.
        Collections.sort(chave);

        for (String c : chave) {

            uv.saltaLinha();
            uv.escreveTexto(TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + c);

            // Totals, base and accumulators restart for each group, so shares, running shares and
            // class cutoffs are relative to that group only. The running share reaches 100 within
            // each group, not across the report.
            BigDecimal valorTotalBruto = BigDecimal.ZERO;
            BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
            BigDecimal valorTotalVendido = BigDecimal.ZERO;
            BigDecimal valorTotalC = BigDecimal.ZERO;
            BigDecimal valorAcumulado = BigDecimal.ZERO;
            BigDecimal percentualSobreTotal = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : listDados.get(c)) {

                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                    valorTotalC = valorTotalC.add(vendido);
                }
            }

            int numero = 0;
            // Cutoffs use the group's own row count. A group with 3 subgroups gives an n20 of 0.6,
            // so all three take the first branch.
            double n20 = listDados.get(c).size() * 20 / 100.0;
            double n50 = listDados.get(c).size() * 50 / 100.0;

            for (CurvaABCProdutosAuxRel cbcrel : listDados.get(c)) {

                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

                valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

                valorTotalVendido = valorTotalVendido.add(vendido);

                numero++;

                cbcrel.setValorVendido(vendido);

                BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);

                if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                    // The base is the group's positive nets. A subgroup with net 80 in a group
                    // whose base is 400 shows 20.000000 before rounding.
                    lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
                }
                valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
                percentualSobreTotal = percentualSobreTotal.add(lVendido);
                String classeAbc = "";

                if (n20 < 1 || numero <= n20) {
                    classeAbc = "";
                } else if (numero <= n50) {
                    classeAbc = "";
                } else {
                    classeAbc = "";
                }

                uv.inicioLinha();
                uv.escreveColuna(numero);
                uv.escreveColuna(cbcrel.getNomeProduto());
                uv.escreveColuna(cbcrel.getValorTotal());
                uv.escreveColuna(cbcrel.getValorVendido());

                if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(valorAcumulado);
                    uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(classeAbc);

                } else {

                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna("");
                }
                uv.fimLinha();
            }

            // The footer block opens and closes inside the loop, so each group has its own totals
            // line.
            uv.inicioRodape();
            uv.escreveRodape(1, "");
            uv.escreveRodape(2, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
            uv.escreveRodape(3, valorTotalBruto);
            uv.escreveRodape(4, valorTotalVendido);
            uv.fimRodape();
        }

        // fimRelatorio comes after all groups, once per report.
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Quantity counterpart of the group summary. Rows are group sums of quantities and shares are
     * of positive net quantity. The layout has seven columns because rows print only the gross
     * quantity, with no net column before the ranking columns.
     */
    private Remessa escreveRelatorioPorGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 40, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        uv.inicioTitulo();
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        // Despite the names, these accumulate quantities. valorTotalBruto sums quantidadeTotal and
        // valorTotalVendido sums net quantity, and both go to the footer.
        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
        BigDecimal valorTotalVendido = BigDecimal.ZERO;
        BigDecimal quantidadeTotalC = BigDecimal.ZERO;
        BigDecimal quantidadeAcumulado = BigDecimal.ZERO;
        BigDecimal percentualSobreTotal = BigDecimal.ZERO;

        // In quantity mode the aggregator sums quantidadeTotal and quantidadeVendida into the
        // first product of each group.
        List<CurvaABCProdutosAuxRel> list = agrupaPorGrupoDeProdutoSemProduto(listProdutos);

        int numero = 0;

        for (CurvaABCProdutosAuxRel cbcrel : list) {
            BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

            if (quantidadeVendida.compareTo(BigDecimal.ZERO) > 0) {
                quantidadeTotalC = quantidadeTotalC.add(quantidadeVendida);
            }
        }

        double n20 = list.size() * 20 / 100.0;
        double n50 = list.size() * 50 / 100.0;

        for (CurvaABCProdutosAuxRel cbcrel : list) {

            // The net quantity is recomputed from the summed row, for example 40 bought minus 5
            // returned gives 35. It replaces the row's quantidadeVendida before the share is
            // taken.
            BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

            valorTotalBruto = valorTotalBruto.add(cbcrel.getQuantidadeTotal());

            valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getQuantidadeDevolucao());

            valorTotalVendido = valorTotalVendido.add(quantidadeVendida);

            numero++;

            cbcrel.setQuantidadeVendida(quantidadeVendida);

            BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);

            if (quantidadeTotalC.compareTo(BigDecimal.ZERO) > 0) {
                // A share example: a net of 35 against a base of 140 gives 3500 / 140 = 25.000000.
                lVendido = lVendido.divide(quantidadeTotalC, 6, RoundingMode.HALF_DOWN);
            }
            quantidadeAcumulado = quantidadeAcumulado.add(cbcrel.getQuantidadeVendida());
            percentualSobreTotal = percentualSobreTotal.add(lVendido);
            String classeAbc = "";

            if (n20 < 1 || numero <= n20) {
                classeAbc = "";
            } else if (numero <= n50) {
                classeAbc = "";
            } else {
                classeAbc = "";
            }

            uv.inicioLinha();
            uv.escreveColuna(numero);
            uv.escreveColuna(cbcrel.getNomeProduto());
            // Only the gross quantity is written before the ranking columns. That is why this
            // layout has seven widths and seven headings.
            uv.escreveColuna(cbcrel.getQuantidadeTotal());

            if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                uv.escreveColuna(quantidadeAcumulado);
                uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(classeAbc);

            } else {

                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna("");
            }
            uv.fimLinha();
        }

        // Counting from 1, position 3 is the gross quantity column. Position 4, where the net
        // quantity goes, is the cumulative column in this layout.
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(2, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(3, valorTotalBruto);
        uv.escreveRodape(4, valorTotalVendido);
        uv.fimRodape();
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Subgroup version of the quantity summary: one summed row per subgroup, seven columns, shares
     * of positive net quantity and a single footer.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 40, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        uv.inicioTitulo();
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        BigDecimal valorTotalBruto = BigDecimal.ZERO;
        BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
        BigDecimal valorTotalVendido = BigDecimal.ZERO;
        BigDecimal quantidadeTotalC = BigDecimal.ZERO;
        BigDecimal quantidadeAcumulado = BigDecimal.ZERO;
        BigDecimal percentualSobreTotal = BigDecimal.ZERO;

        // Summed subgroup rows replace the individual products, and their first product is
        // rewritten in place.
        List<CurvaABCProdutosAuxRel> list = agrupaPorSubGrupoDeProdutoSemProduto(listProdutos);

        int numero = 0;

        for (CurvaABCProdutosAuxRel cbcrel : list) {
            BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

            if (quantidadeVendida.compareTo(BigDecimal.ZERO) > 0) {
                quantidadeTotalC = quantidadeTotalC.add(quantidadeVendida);
            }
        }

        // Cutoffs are taken over all subgroup rows of the report, since this layout has no
        // per-group reset.
        double n20 = list.size() * 20 / 100.0;
        double n50 = list.size() * 50 / 100.0;

        for (CurvaABCProdutosAuxRel cbcrel : list) {

            BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

            valorTotalBruto = valorTotalBruto.add(cbcrel.getQuantidadeTotal());

            valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getQuantidadeDevolucao());

            valorTotalVendido = valorTotalVendido.add(quantidadeVendida);

            numero++;

            cbcrel.setQuantidadeVendida(quantidadeVendida);

            BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);

            if (quantidadeTotalC.compareTo(BigDecimal.ZERO) > 0) {
                lVendido = lVendido.divide(quantidadeTotalC, 6, RoundingMode.HALF_DOWN);
            }
            quantidadeAcumulado = quantidadeAcumulado.add(cbcrel.getQuantidadeVendida());
            percentualSobreTotal = percentualSobreTotal.add(lVendido);
            String classeAbc = "";

            if (n20 < 1 || numero <= n20) {
                classeAbc = "";
            } else if (numero <= n50) {
                classeAbc = "";
            } else {
                classeAbc = "";
            }

            uv.inicioLinha();
            uv.escreveColuna(numero);
            uv.escreveColuna(cbcrel.getNomeProduto());
            uv.escreveColuna(cbcrel.getQuantidadeTotal());

            // Rows with a net quantity of zero or less print zeros and an empty class.
            if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                uv.escreveColuna(quantidadeAcumulado);
                uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(classeAbc);

            } else {

                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna("");
            }
            uv.fimLinha();
        }

        // One footer, written even with no subgroups, carrying gross and net quantities.
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(2, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(3, valorTotalBruto);
        uv.escreveRodape(4, valorTotalVendido);
        uv.fimRodape();
        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * For each group, in alphabetical order, prints a heading and its merged subgroup rows ranked
     * by quantity within that group, followed by a per-group footer. With no data, no footer is
     * written.
     */
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoSemProdutoOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();
        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 40, 10, 10, 10, 10, 7});
        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        uv.inicioTitulo();
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        // Merged rows carry summed quantidadeDevolucao, quantidadeTotal and quantidadeVendida, so
        // the net recomputed below spans the whole subgroup.
        Map<String, List<CurvaABCProdutosAuxRel>> listDados = agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {
            uv.saltaLinha();
            uv.escreveTexto(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + c);

            BigDecimal valorTotalBruto = BigDecimal.ZERO;
            BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
            BigDecimal valorTotalVendido = BigDecimal.ZERO;
            // Everything restarts per group, so each group's base is only its own positive net
            // quantities.
            BigDecimal quantidadeTotalC = BigDecimal.ZERO;
            BigDecimal quantidadeAcumulado = BigDecimal.ZERO;
            BigDecimal percentualSobreTotal = BigDecimal.ZERO;

            int numero = 0;

            for (CurvaABCProdutosAuxRel cbcrel : listDados.get(c)) {
                BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                if (quantidadeVendida.compareTo(BigDecimal.ZERO) > 0) {
                    quantidadeTotalC = quantidadeTotalC.add(quantidadeVendida);
                }
            }

            // Per-group cutoffs. A group of 10 subgroups gives n20 of 2.0 and n50 of 5.0.
            double n20 = listDados.get(c).size() * 20 / 100.0;
            double n50 = listDados.get(c).size() * 50 / 100.0;

            for (CurvaABCProdutosAuxRel cbcrel : listDados.get(c)) {

                BigDecimal quantidadeVendida = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                valorTotalBruto = valorTotalBruto.add(cbcrel.getQuantidadeTotal());

                valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getQuantidadeDevolucao());

                valorTotalVendido = valorTotalVendido.add(quantidadeVendida);

                numero++;

                cbcrel.setQuantidadeVendida(quantidadeVendida);

                BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);

                if (quantidadeTotalC.compareTo(BigDecimal.ZERO) > 0) {
                    lVendido = lVendido.divide(quantidadeTotalC, 6, RoundingMode.HALF_DOWN);
                }

                quantidadeAcumulado = quantidadeAcumulado.add(cbcrel.getQuantidadeVendida());
                percentualSobreTotal = percentualSobreTotal.add(lVendido);
                String classeAbc = "";

                if (n20 < 1 || numero <= n20) {
                    classeAbc = "";
                } else if (numero <= n50) {
                    classeAbc = "";
                } else {
                    classeAbc = "";
                }

                uv.inicioLinha();
                uv.escreveColuna(numero);
                uv.escreveColuna(cbcrel.getNomeProduto());
                uv.escreveColuna(cbcrel.getQuantidadeTotal());

                if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(quantidadeAcumulado);
                    uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(classeAbc);

                } else {

                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna("");
                }
                uv.fimLinha();
            }

            // A footer block per group, written inside the loop.
            uv.inicioRodape();
            uv.escreveRodape(1, "");
            uv.escreveRodape(2, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
            uv.escreveRodape(3, valorTotalBruto);
            uv.escreveRodape(4, valorTotalVendido);
            uv.fimRodape();
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Lists each product under a heading for its group, with groups in alphabetical order. Within
     * a group, products follow the ranking order set inside agrupaPorGrupoDeProduto. Each group
     * restarts its base, running totals and class cutoffs and ends with its own footer.
     */
    private Remessa escreveRelatorioPorGrupoDeProduto(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 10, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        // Shared nine-column heading block, kept in the same order as the columns written per row
        // below.
        escreveTituloColunas(uv);

        // agrupaPorGrupoDeProduto re-sorts listProdutos in place before bucketing. Each group's
        // list is therefore already in rank order when this loop numbers it.
        Map<String, List<CurvaABCProdutosAuxRel>> listDados = agrupaPorGrupoDeProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {

            uv.saltaLinha();
            uv.escreveTexto(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + c);

            List<CurvaABCProdutosAuxRel> b = listDados.get(c);

            BigDecimal valorTotalBruto = BigDecimal.ZERO;
            BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
            BigDecimal valorTotalVendido = BigDecimal.ZERO;
            // Base of positive nets for this group only. For example, nets of 300, 100 and -20
            // give a base of 400.
            BigDecimal valorTotalC = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                    valorTotalC = valorTotalC.add(vendido);
                }
            }

            int numero = 0;
            double n20 = b.size() * 20 / 100.0;
            double n50 = b.size() * 50 / 100.0;
            BigDecimal valorAcumulado = BigDecimal.ZERO;
            BigDecimal percentualSobreTotal = BigDecimal.ZERO;

            // Second pass over the same group. The base is complete here, so every share below is
            // against the group's whole positive net.
            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

                valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

                valorTotalVendido = valorTotalVendido.add(vendido);

                numero++;

                cbcrel.setValorVendido(vendido);

                // A product net of 100 in a group with base 400 gives 10000 / 400 = 25.000000.
                BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);

                if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                    lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
                }
                valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
                percentualSobreTotal = percentualSobreTotal.add(lVendido);
                String classeAbc = "";
                if (n20 < 1 || numero <= n20) {
                    classeAbc = "";
                } else if (numero <= n50) {
                    classeAbc = "";
                } else {
                    classeAbc = "";
                }

                uv.inicioLinha();
                uv.escreveColuna(numero);
                // The code column is what makes this a nine-column layout rather than the eight of
                // the summaries.
                uv.escreveColuna(cbcrel.getCodigoProduto());
                uv.escreveColuna(cbcrel.getNomeProduto());
                uv.escreveColuna(cbcrel.getValorTotal());
                uv.escreveColuna(cbcrel.getValorVendido());

                if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(valorAcumulado);
                    uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(classeAbc);

                } else {

                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna("");
                }
                uv.fimLinha();
            }

            // One footer per group. Counting from 1, positions 4 and 5 are where rows write
            // getValorTotal and getValorVendido.
            escreveTotalRodape(uv, valorTotalBruto, valorTotalVendido);

        }

        // With no data no group footer was written, so a single zero footer is added and the
        // report still ends with a totals line.
        if (chave.isEmpty()) {
            escreveTotalRodape(uv, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Same as the per-group product listing, but products are bucketed by subgroup name, and the
     * heading uses the other label helper.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProduto(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 10, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        escreveTituloColunas(uv);

        // Bucketing by subgroup name only: products from different groups whose subgroups share a
        // name land under one heading.
        Map<String, List<CurvaABCProdutosAuxRel>> listDados = agrupaPorSubGrupoDeProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {

            uv.saltaLinha();
            uv.escreveTexto(TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + c);

            List<CurvaABCProdutosAuxRel> b = listDados.get(c);

            BigDecimal valorTotalBruto = BigDecimal.ZERO;
            BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
            BigDecimal valorTotalVendido = BigDecimal.ZERO;
            BigDecimal valorTotalC = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                    valorTotalC = valorTotalC.add(vendido);
                }
            }

            int numero = 0;
            // Cutoffs per subgroup. A subgroup with 5 products gives n20 1.0 and n50 2.5, so rank
            // 1 takes the first branch, ranks 2 and 3 the second, and ranks 4 and 5 the third.
            double n20 = b.size() * 20 / 100.0;
            double n50 = b.size() * 50 / 100.0;
            BigDecimal valorAcumulado = BigDecimal.ZERO;
            BigDecimal percentualSobreTotal = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

                valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

                valorTotalVendido = valorTotalVendido.add(vendido);

                numero++;

                cbcrel.setValorVendido(vendido);

                BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);

                if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                    lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
                }
                valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
                percentualSobreTotal = percentualSobreTotal.add(lVendido);
                String classeAbc = "";
                if (n20 < 1 || numero <= n20) {
                    classeAbc = "";
                } else if (numero <= n50) {
                    classeAbc = "";
                } else {
                    classeAbc = "";
                }

                uv.inicioLinha();
                uv.escreveColuna(numero);
                uv.escreveColuna(cbcrel.getCodigoProduto());
                uv.escreveColuna(cbcrel.getNomeProduto());
                uv.escreveColuna(cbcrel.getValorTotal());
                uv.escreveColuna(cbcrel.getValorVendido());

                if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(valorAcumulado);
                    uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(classeAbc);

                } else {

                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna("");
                }
                uv.fimLinha();
            }

            // Each subgroup ends with its own gross and net totals.
            escreveTotalRodape(uv, valorTotalBruto, valorTotalVendido);

        }

        // Ensures a totals line exists even when the query returned nothing.
        if (chave.isEmpty()) {
            escreveTotalRodape(uv, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Two-level listing: a heading per group, a heading per subgroup inside it, then that
     * subgroup's products with their own ranking, shares, cutoffs and footer. Both levels are
     * printed in alphabetical order.
     */
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProduto(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 10, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        escreveTituloColunas(uv);

        // Outer keys are groups and inner keys are subgroups. The products in each inner list keep
        // the order from the sort inside agrupaPorSubGrupoMaisGrupoDeProduto.
        Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> listDados = agrupaPorSubGrupoMaisGrupoDeProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {
            uv.saltaLinha();
            uv.escreveTexto(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + c);

            // Inner keys are sorted separately, so subgroups come out alphabetically within each
            // group.
            Map<String, List<CurvaABCProdutosAuxRel>> mapB = listDados.get(c);
            List<String> chaveB = new ArrayList<>(mapB.keySet());
            Collections.sort(chaveB);

            for (String cB : chaveB) {

                uv.saltaLinha();
                uv.escreveTexto(TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + cB);

                List<CurvaABCProdutosAuxRel> b = mapB.get(cB);

                BigDecimal valorTotalBruto = BigDecimal.ZERO;
                BigDecimal valorTotalDevolucao = BigDecimal.ZERO;
                BigDecimal valorTotalVendido = BigDecimal.ZERO;
                // The base belongs to one subgroup, so shares here are relative to that subgroup,
                // not to the group or the report.
                BigDecimal valorTotalC = BigDecimal.ZERO;

                for (CurvaABCProdutosAuxRel cbcrel : b) {

                    BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                    if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                        valorTotalC = valorTotalC.add(vendido);
                    }
                }

                int numero = 0;
                double n20 = b.size() * 20 / 100.0;
                double n50 = b.size() * 50 / 100.0;
                BigDecimal valorAcumulado = BigDecimal.ZERO;
                BigDecimal percentualSobreTotal = BigDecimal.ZERO;

                for (CurvaABCProdutosAuxRel cbcrel : b) {

                    BigDecimal vendido = cbcrel.getValorTotal().subtract(cbcrel.getValorDevolucao());

                    valorTotalBruto = valorTotalBruto.add(cbcrel.getValorTotal());

                    valorTotalDevolucao = valorTotalDevolucao.add(cbcrel.getValorDevolucao());

                    valorTotalVendido = valorTotalVendido.add(vendido);

                    numero++;

                    cbcrel.setValorVendido(vendido);

                    BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);

                    if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                        lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
                    }
                    valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
                    percentualSobreTotal = percentualSobreTotal.add(lVendido);
                    String classeAbc = "";
                    if (n20 < 1 || numero <= n20) {
                        classeAbc = "";
                    } else if (numero <= n50) {
                        classeAbc = "";
                    } else {
                        classeAbc = "";
                    }

                    uv.inicioLinha();
                    uv.escreveColuna(numero);
                    uv.escreveColuna(cbcrel.getCodigoProduto());
                    uv.escreveColuna(cbcrel.getNomeProduto());
                    uv.escreveColuna(cbcrel.getValorTotal());
                    uv.escreveColuna(cbcrel.getValorVendido());

                    if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {

                        uv.escreveColuna(valorAcumulado);
                        uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(classeAbc);

                    } else {

                        uv.escreveColuna(BigDecimal.ZERO, false);
                        uv.escreveColuna(BigDecimal.ZERO, false);
                        uv.escreveColuna(BigDecimal.ZERO, false);
                        uv.escreveColuna("");
                    }
                    uv.fimLinha();
                }

                // A footer per subgroup, so a group with three subgroups prints three totals lines
                // and none for the group itself.
                escreveTotalRodape(uv, valorTotalBruto, valorTotalVendido);

            }
        }

        // Only the outer map is checked. If any group exists, it holds at least one subgroup with
        // at least one product, so a footer has already been written.
        if (chave.isEmpty()) {
            escreveTotalRodape(uv, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Nine headings for the per-product value layouts. Their order must match the nine
     * escreveColuna calls in escreveRelatorioPorGrupoDeProduto and its subgroup variants. true
     * marks the numeric columns.
     */
    private void escreveTituloColunas(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false, 20);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();
    }

    /**
     * Footer for the per-product value layouts. It opens and closes its own footer block, so it
     * can be called once per group or subgroup. The gross and net go under the getValorTotal and
     * getValorVendido columns.
     */
    private void escreveTotalRodape(UViewer uv, BigDecimal valorTotalBruto, BigDecimal valorTotalVendido) {
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(3, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(4, valorTotalBruto);
        uv.escreveRodape(5, valorTotalVendido);
        uv.fimRodape();
    }

    /**
     * Quantity version of the per-group product listing. Rows show unit of measure and gross
     * quantity instead of value and net value, and shares are of positive net quantity within each
     * group.
     */
    private Remessa escreveRelatorioPorGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 10, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        // Its nine headings match the nine columns below; the unit column takes the place of the
        // net value column.
        escreveTituloColunasQuantidade(uv);

        Map<String, List<CurvaABCProdutosAuxRel>> listDados = agrupaPorGrupoDeProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {

            uv.saltaLinha();
            uv.escreveTexto(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + c);

            List<CurvaABCProdutosAuxRel> b = listDados.get(c);

            BigDecimal quantidadeTotalBruta = BigDecimal.ZERO;
            BigDecimal quantidadeTotalDevolucao = BigDecimal.ZERO;
            BigDecimal quantidadeTotalVendida = BigDecimal.ZERO;
            BigDecimal quantidadeTotalC = BigDecimal.ZERO;

            // Net quantity per product only feeds the base here; the row's own quantidadeVendida
            // is set in the next loop.
            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                    quantidadeTotalC = quantidadeTotalC.add(vendido);
                }
            }

            int numero = 0;
            double n20 = b.size() * 20 / 100.0;
            double n50 = b.size() * 50 / 100.0;
            // Running net quantity for the cumulative column. It restarts at zero for each group.
            BigDecimal vendidoAcumulado = BigDecimal.ZERO;
            BigDecimal percentualSobreTotal = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                quantidadeTotalBruta = quantidadeTotalBruta.add(cbcrel.getQuantidadeTotal());

                quantidadeTotalDevolucao = quantidadeTotalDevolucao.add(cbcrel.getQuantidadeDevolucao());

                quantidadeTotalVendida = quantidadeTotalVendida.add(vendido);

                numero++;

                cbcrel.setQuantidadeVendida(vendido);

                BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);

                if (quantidadeTotalC.compareTo(BigDecimal.ZERO) > 0) {
                    lVendido = lVendido.divide(quantidadeTotalC, 6, RoundingMode.HALF_DOWN);
                }
                vendidoAcumulado = vendidoAcumulado.add(cbcrel.getQuantidadeVendida());
                percentualSobreTotal = percentualSobreTotal.add(lVendido);
                String classeAbc = "";
                if (n20 < 1 || numero <= n20) {
                    classeAbc = "";
                } else if (numero <= n50) {
                    classeAbc = "";
                } else {
                    classeAbc = "";
                }

                uv.inicioLinha();
                uv.escreveColuna(numero);
                uv.escreveColuna(cbcrel.getCodigoProduto());
                uv.escreveColuna(cbcrel.getNomeProduto());
                // getUnidadeMedida is filled only in quantity mode, where getDadosSQL overwrites
                // it on every row of the product; the last row read is kept.
                uv.escreveColuna(cbcrel.getUnidadeMedida());
                uv.escreveColuna(cbcrel.getQuantidadeTotal());

                if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(vendidoAcumulado);
                    uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(classeAbc);

                } else {

                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna("");
                }
                uv.fimLinha();
            }

            // Counting from 1, position 5 is the gross quantity column. The net total goes to
            // position 6, the cumulative column.
            escreveRodapeQuantidade(uv, quantidadeTotalBruta, quantidadeTotalVendida);

        }

        // Adds a zero quantity footer when there were no groups, so the report still ends with
        // totals.
        if (chave.isEmpty()) {
            escreveRodapeQuantidade(uv, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Per-subgroup product listing in quantity mode, with a heading, ranking, shares and footer
     * for each subgroup name in alphabetical order.
     */
    private Remessa escreveRelatorioPorSubGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 10, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        escreveTituloColunasQuantidade(uv);

        Map<String, List<CurvaABCProdutosAuxRel>> listDados = agrupaPorSubGrupoDeProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {

            uv.saltaLinha();
            uv.escreveTexto(TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + c);

            List<CurvaABCProdutosAuxRel> b = listDados.get(c);

            BigDecimal quantidadeTotalBruta = BigDecimal.ZERO;
            BigDecimal quantidadeTotalDevolucao = BigDecimal.ZERO;
            BigDecimal quantidadeTotalVendida = BigDecimal.ZERO;
            // Base of positive net quantities for this subgroup only.
            BigDecimal quantidadeTotalC = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                    quantidadeTotalC = quantidadeTotalC.add(vendido);
                }
            }

            int numero = 0;
            double n20 = b.size() * 20 / 100.0;
            double n50 = b.size() * 50 / 100.0;
            BigDecimal vendidoAcumulado = BigDecimal.ZERO;
            BigDecimal percentualSobreTotal = BigDecimal.ZERO;

            for (CurvaABCProdutosAuxRel cbcrel : b) {

                BigDecimal vendido = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                quantidadeTotalBruta = quantidadeTotalBruta.add(cbcrel.getQuantidadeTotal());

                quantidadeTotalDevolucao = quantidadeTotalDevolucao.add(cbcrel.getQuantidadeDevolucao());

                quantidadeTotalVendida = quantidadeTotalVendida.add(vendido);

                numero++;

                cbcrel.setQuantidadeVendida(vendido);

                BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);

                if (quantidadeTotalC.compareTo(BigDecimal.ZERO) > 0) {
                    lVendido = lVendido.divide(quantidadeTotalC, 6, RoundingMode.HALF_DOWN);
                }
                vendidoAcumulado = vendidoAcumulado.add(cbcrel.getQuantidadeVendida());
                percentualSobreTotal = percentualSobreTotal.add(lVendido);
                String classeAbc = "";
                if (n20 < 1 || numero <= n20) {
                    classeAbc = "";
                } else if (numero <= n50) {
                    classeAbc = "";
                } else {
                    classeAbc = "";
                }

                uv.inicioLinha();
                uv.escreveColuna(numero);
                uv.escreveColuna(cbcrel.getCodigoProduto());
                uv.escreveColuna(cbcrel.getNomeProduto());
                uv.escreveColuna(cbcrel.getUnidadeMedida());
                uv.escreveColuna(cbcrel.getQuantidadeTotal());

                if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                    uv.escreveColuna(vendidoAcumulado);
                    uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                    uv.escreveColuna(classeAbc);

                } else {

                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna(BigDecimal.ZERO, false);
                    uv.escreveColuna("");
                }
                uv.fimLinha();
            }

            // A footer per subgroup, with gross and net quantities.
            escreveRodapeQuantidade(uv, quantidadeTotalBruta, quantidadeTotalVendida);

        }

        if (chave.isEmpty()) {
            escreveRodapeQuantidade(uv, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Quantity version of the two-level group and subgroup listing. Each subgroup restarts its
     * base, running quantity and cutoffs and gets its own footer.
     */
    private Remessa escreveRelatorioPorSubGrupoMaisGrupoDeProdutoOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {

        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo,
                new int[]{7, 10, 40, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        escreveTituloColunasQuantidade(uv);

        Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> listDados = agrupaPorSubGrupoMaisGrupoDeProduto(listProdutos);
        List<String> chave = new ArrayList<>(listDados.keySet());
        Collections.sort(chave);

        for (String c : chave) {

            uv.saltaLinha();
            uv.escreveTexto(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("") + c);

            Map<String, List<CurvaABCProdutosAuxRel>> mapB = listDados.get(c);
            List<String> chaveB = new ArrayList<>(mapB.keySet());
            Collections.sort(chaveB);

            for (String cB : chaveB) {

                uv.saltaLinha();
                uv.escreveTexto(TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + cB);

                List<CurvaABCProdutosAuxRel> b = mapB.get(cB);

                // This variant does not total returns; only gross and net quantities are kept,
                // because the footer prints just those two.
                BigDecimal quantidadeTotalBruta = BigDecimal.ZERO;
                BigDecimal quantidadeTotalVendida = BigDecimal.ZERO;
                BigDecimal quantidadeTotalC = BigDecimal.ZERO;

                for (CurvaABCProdutosAuxRel cbcrel : b) {

                    BigDecimal vendido = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                    if (vendido.compareTo(BigDecimal.ZERO) > 0) {
                        quantidadeTotalC = quantidadeTotalC.add(vendido);
                    }
                }

                int numero = 0;
                // Cutoffs per subgroup. For example, 2 products give n20 0.4, so both take the
                // first branch.
                double n20 = b.size() * 20 / 100.0;
                double n50 = b.size() * 50 / 100.0;
                BigDecimal vendidoAcumulado = BigDecimal.ZERO;
                BigDecimal percentualSobreTotal = BigDecimal.ZERO;

                for (CurvaABCProdutosAuxRel cbcrel : b) {

                    BigDecimal vendido = cbcrel.getQuantidadeTotal().subtract(cbcrel.getQuantidadeDevolucao());

                    quantidadeTotalBruta = quantidadeTotalBruta.add(cbcrel.getQuantidadeTotal());

                    quantidadeTotalVendida = quantidadeTotalVendida.add(vendido);

                    numero++;

                    cbcrel.setQuantidadeVendida(vendido);

                    BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);

                    if (quantidadeTotalC.compareTo(BigDecimal.ZERO) > 0) {
                        lVendido = lVendido.divide(quantidadeTotalC, 6, RoundingMode.HALF_DOWN);
                    }
                    vendidoAcumulado = vendidoAcumulado.add(cbcrel.getQuantidadeVendida());
                    percentualSobreTotal = percentualSobreTotal.add(lVendido);
                    String classeAbc = "";
                    if (n20 < 1 || numero <= n20) {
                        classeAbc = "";
                    } else if (numero <= n50) {
                        classeAbc = "";
                    } else {
                        classeAbc = "";
                    }

                    uv.inicioLinha();
                    uv.escreveColuna(numero);
                    uv.escreveColuna(cbcrel.getCodigoProduto());
                    uv.escreveColuna(cbcrel.getNomeProduto());
                    uv.escreveColuna(cbcrel.getUnidadeMedida());
                    uv.escreveColuna(cbcrel.getQuantidadeTotal());

                    if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {

                        uv.escreveColuna(vendidoAcumulado);
                        uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                        uv.escreveColuna(classeAbc);

                    } else {

                        uv.escreveColuna(BigDecimal.ZERO, false);
                        uv.escreveColuna(BigDecimal.ZERO, false);
                        uv.escreveColuna(BigDecimal.ZERO, false);
                        uv.escreveColuna("");
                    }
                    uv.fimLinha();
                }

                escreveRodapeQuantidade(uv, quantidadeTotalBruta, quantidadeTotalVendida);

            }
        }

        // Only when there are no groups does the zero footer appear; otherwise every subgroup has
        // already written one.
        if (chave.isEmpty()) {
            escreveRodapeQuantidade(uv, BigDecimal.ZERO, BigDecimal.ZERO);
        }

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Nine headings for the per-product quantity layouts. The fourth heading sits over the unit
     * column and is marked false like the other text columns.
     */
    private void escreveTituloColunasQuantidade(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false, 20);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();
    }

    /**
     * Footer for the per-product quantity layouts. The gross quantity goes under the
     * quantidadeTotal column and the net quantity one position to its right.
     */
    private void escreveRodapeQuantidade(UViewer uv, BigDecimal quantidadeTotalBruta, BigDecimal quantidadeTotalVendida) {
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(3, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(5, quantidadeTotalBruta);
        uv.escreveRodape(6, quantidadeTotalVendida);
        uv.fimRodape();
    }

    /**
     * Flat product listing in quantity mode. It relies on the quantidadeVendida, totals and base
     * that getRelatorio computed in quantity mode, and writes one footer for the whole report.
     */
    private Remessa escreveRelatorioOrdenadoQuantidade(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, BigDecimal quantidadeTotalBruta, BigDecimal quantidadeTotalVendida, BigDecimal valorTotalC, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo, new int[]{9, 10, 40, 10, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);
        escreveTituloColunasQuantidadeNcm(uv);

        // Cutoffs over every product. For example, 50 products give n20 10.0 and n50 25.0.
        double n20 = listProdutos.size() * 20 / 100.0;
        double n50 = listProdutos.size() * 50 / 100.0;

        BigDecimal percentualSobreTotal = BigDecimal.ZERO;
        BigDecimal valorAcumulado = BigDecimal.ZERO;

        int numero = 0;
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            numero++;
            // In quantity mode valorTotalC holds the sum of positive net quantities, so this is
            // each product's share of that quantity.
            BigDecimal lVendido = cbcrel.getQuantidadeVendida().multiply(Util.CEM);
            if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
            }

            valorAcumulado = valorAcumulado.add(cbcrel.getQuantidadeVendida());
            percentualSobreTotal = percentualSobreTotal.add(lVendido);
            String classeAbc = "";
            if (n20 < 1 || numero <= n20) {
                classeAbc = "";
            } else if (numero <= n50) {
                classeAbc = "";
            } else {
                classeAbc = "";
            }
            uv.inicioLinha();
            uv.escreveColuna(numero);
            uv.escreveColuna(cbcrel.getCodigoProduto());
            uv.escreveColuna(cbcrel.getNomeProduto());
            // The getNcm and unit columns make this a ten-column layout, matching the ten widths
            // and ten headings.
            uv.escreveColuna(cbcrel.getNcm());
            uv.escreveColuna(cbcrel.getUnidadeMedida());
            uv.escreveColuna(cbcrel.getQuantidadeTotal());

            if (cbcrel.getQuantidadeVendida().compareTo(BigDecimal.ZERO) > 0) {
                uv.escreveColuna(valorAcumulado);
                uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(classeAbc);
            } else {
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna("");
            }

            uv.fimLinha();
        }

        // saltaLinha leaves a blank line between the last row and the totals.
        uv.saltaLinha();
        escreveTotalQuantidade(quantidadeTotalBruta, quantidadeTotalVendida, uv);

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Counting from 1, position 6 is the quantidadeTotal column of the flat quantity listing. The
     * net quantity goes at 7, the cumulative column.
     */
    private void escreveTotalQuantidade(BigDecimal quantidadeTotalBruta, BigDecimal quantidadeTotalVendida, UViewer uv) {
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        uv.escreveRodape(3, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(6, quantidadeTotalBruta);
        uv.escreveRodape(7, quantidadeTotalVendida);
        uv.fimRodape();
    }

    /**
     * Ten headings for the flat quantity listing. The code, name, getNcm and unit columns are
     * marked false, the numeric ones true, and the class column false.
     */
    private void escreveTituloColunasQuantidadeNcm(UViewer uv) {
        uv.inicioTitulo();
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false, 20);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();
    }

    /**
     * Sorts listProdutos in place by the active measure, then buckets it by group and, inside each
     * group, by subgroup. The buckets are filled in sorted order, so each inner list stays ranked.
     */
    private Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> agrupaPorSubGrupoMaisGrupoDeProduto(List<CurvaABCProdutosAuxRel> listProdutos) {
        listProdutos.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            @Override
            public int compare(CurvaABCProdutosAuxRel outro, CurvaABCProdutosAuxRel atual) {
                if (isOrdenaPorValor) {
                    return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
                }
                return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
            }
        });
        Map<String, Map<String, List<CurvaABCProdutosAuxRel>>> mapGrupos = new HashMap<>();
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            // Group names come from the hierarchy lookup in getDadosSQL, and a missing group is
            // set to a blank name. Products without a group therefore share one bucket.
            Map<String, List<CurvaABCProdutosAuxRel>> mapSubGrupos = mapGrupos.get(cbcrel.getGrupo());
            if (mapSubGrupos == null) {
                mapSubGrupos = new HashMap<>();
                mapGrupos.put(cbcrel.getGrupo(), mapSubGrupos);
            }
            List<CurvaABCProdutosAuxRel> list = mapSubGrupos.get(cbcrel.getSubGrupo());
            if (list == null) {
                list = new ArrayList<>();
                mapSubGrupos.put(cbcrel.getSubGrupo(), list);
            }
            list.add(cbcrel);
        }
        return mapGrupos;
    }

    /**
     * Sorts listProdutos in place by the active measure and buckets it by group name. Because the
     * buckets fill in sorted order, each group's list is already ranked when the writer numbers
     * it.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorGrupoDeProduto(List<CurvaABCProdutosAuxRel> listProdutos) {
        listProdutos.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            @Override
            public int compare(CurvaABCProdutosAuxRel outro, CurvaABCProdutosAuxRel atual) {
                if (isOrdenaPorValor) {
                    return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
                }
                return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
            }
        });
        Map<String, List<CurvaABCProdutosAuxRel>> mapGrupos = new HashMap<>();
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            List<CurvaABCProdutosAuxRel> list = mapGrupos.get(cbcrel.getGrupo());
            if (list == null) {
                list = new ArrayList<>();
                mapGrupos.put(cbcrel.getGrupo(), list);
            }
            list.add(cbcrel);
        }
        return mapGrupos;
    }

    /**
     * Same as the group bucketing but keyed by subgroup name. Subgroups with equal names under
     * different groups share one list.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorSubGrupoDeProduto(List<CurvaABCProdutosAuxRel> listProdutos) {
        listProdutos.sort(new Comparator<CurvaABCProdutosAuxRel>() {
            @Override
            public int compare(CurvaABCProdutosAuxRel outro, CurvaABCProdutosAuxRel atual) {
                if (isOrdenaPorValor) {
                    return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
                }
                return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
            }
        });
        Map<String, List<CurvaABCProdutosAuxRel>> mapSubGrupos = new HashMap<>();
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            List<CurvaABCProdutosAuxRel> list = mapSubGrupos.get(cbcrel.getSubGrupo());
            if (list == null) {
                list = new ArrayList<>();
                mapSubGrupos.put(cbcrel.getSubGrupo(), list);
            }
            list.add(cbcrel);
        }
        return mapSubGrupos;
    }

    /**
     * Soma os produtos por grupo; o primeiro produto de cada grupo passa a representar o grupo.
     */
    private List<CurvaABCProdutosAuxRel> agrupaPorGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> listProdutos) {
        // Keyed by group name. There is no sort here, so the representative of each group is its
        // first product in the order getRelatorio gave the list, which is the top one by gross
        // total.
        Map<String, CurvaABCProdutosAuxRel> mapGrupos = new HashMap<>();
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            CurvaABCProdutosAuxRel agrupado = mapGrupos.get(cbcrel.getGrupo());
            if (agrupado == null) {
                // The representative is rewritten in place: its code is cleared and its name
                // replaced by the group's name, so it prints as the group's row.
                cbcrel.setCodigoProduto("");
                cbcrel.setNomeProduto(cbcrel.getGrupo());
                mapGrupos.put(cbcrel.getGrupo(), cbcrel);
                continue;
            }
            // In value mode only valorTotal and valorVendido are summed; in quantity mode only
            // quantidadeTotal and quantidadeVendida. For example, two products with totals 500 and
            // 200 in one group leave the representative at 700.
            if (isOrdenaPorValor) {
                agrupado.setValorTotal(agrupado.getValorTotal().add(cbcrel.getValorTotal()));
                agrupado.setValorVendido(agrupado.getValorVendido().add(cbcrel.getValorVendido()));
                continue;
            }
            agrupado.setQuantidadeTotal(agrupado.getQuantidadeTotal().add(cbcrel.getQuantidadeTotal()));
            agrupado.setQuantidadeVendida(agrupado.getQuantidadeVendida().add(cbcrel.getQuantidadeVendida()));
        }
        // A re-sort is needed because summing changes the order. A group of many small products
        // can overtake a group whose single product was the largest.
        List<CurvaABCProdutosAuxRel> list = new ArrayList<>(mapGrupos.values());
        Collections.sort(list, (outro, atual) -> {
            if (isOrdenaPorValor) {
                return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
            }
            return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
        });
        return list;
    }

    /**
     * Soma os produtos por subgrupo; o primeiro produto de cada subgrupo passa a representar o subgrupo.
     */
    private List<CurvaABCProdutosAuxRel> agrupaPorSubGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> listProdutos) {
        // Keyed by subgroup name and fed in getRelatorio's order, so the first, highest-grossing
        // product of each subgroup becomes the representative.
        Map<String, CurvaABCProdutosAuxRel> mapSubGrupos = new HashMap<>();
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            CurvaABCProdutosAuxRel agrupado = mapSubGrupos.get(cbcrel.getSubGrupo());
            if (agrupado == null) {
                // The code is cleared and the subgroup name is used as the row name, so the
                // summary prints subgroup rows.
                cbcrel.setCodigoProduto("");
                cbcrel.setNomeProduto(cbcrel.getSubGrupo());
                mapSubGrupos.put(cbcrel.getSubGrupo(), cbcrel);
                continue;
            }
            // Additions follow the active measure. For example, quantities of 30 and 12 in one
            // subgroup leave the representative with 42.
            if (isOrdenaPorValor) {
                agrupado.setValorTotal(agrupado.getValorTotal().add(cbcrel.getValorTotal()));
                agrupado.setValorVendido(agrupado.getValorVendido().add(cbcrel.getValorVendido()));
                continue;
            }
            agrupado.setQuantidadeTotal(agrupado.getQuantidadeTotal().add(cbcrel.getQuantidadeTotal()));
            agrupado.setQuantidadeVendida(agrupado.getQuantidadeVendida().add(cbcrel.getQuantidadeVendida()));
        }
        // Re-sorted by the summed totals before the writer numbers the rows.
        List<CurvaABCProdutosAuxRel> list = new ArrayList<>(mapSubGrupos.values());
        Collections.sort(list, (outro, atual) -> {
            if (isOrdenaPorValor) {
                return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
            }
            return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
        });
        return list;
    }

    /**
     * Soma os produtos por subgrupo e distribui os subgrupos somados pelo grupo.
     */
    private Map<String, List<CurvaABCProdutosAuxRel>> agrupaPorSubGrupoMaisGrupoDeProdutoSemProduto(List<CurvaABCProdutosAuxRel> listProdutos) {
        // Sorted first, so the representative of each subgroup is its top product by the active
        // measure.
        Collections.sort(listProdutos, new Comparator<CurvaABCProdutosAuxRel>() {
            @Override
            public int compare(CurvaABCProdutosAuxRel outro, CurvaABCProdutosAuxRel atual) {
                if (isOrdenaPorValor) {
                    return Util.compararObjetos(atual.getValorTotal(), outro.getValorTotal());
                }
                return Util.compararObjetos(atual.getQuantidadeTotal(), outro.getQuantidadeTotal());
            }
        });
        // Keyed by subgroup name alone. Equal subgroup names under different groups merge into one
        // entry, which is filed under the group of the first product seen.
        Map<String, CurvaABCProdutosAuxRel> mapSubGrupos = new HashMap<>();
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            CurvaABCProdutosAuxRel agrupado = mapSubGrupos.get(cbcrel.getSubGrupo());
            if (agrupado == null) {
                cbcrel.setCodigoProduto("");
                cbcrel.setNomeProduto(cbcrel.getSubGrupo());
                cbcrel.setGrupo(cbcrel.getGrupo());
                cbcrel.setSubGrupo(cbcrel.getSubGrupo());
                mapSubGrupos.put(cbcrel.getSubGrupo(), cbcrel);
                continue;
            }
            if (isOrdenaPorValor) {
                // Returns are summed along with totals and nets. The writers recompute net as
                // total minus returns, so they get the figure for the whole subgroup.
                agrupado.setValorDevolucao(agrupado.getValorDevolucao().add(cbcrel.getValorDevolucao()));
                agrupado.setValorTotal(agrupado.getValorTotal().add(cbcrel.getValorTotal()));
                agrupado.setValorVendido(agrupado.getValorVendido().add(cbcrel.getValorVendido()));
                continue;
            }
            agrupado.setQuantidadeDevolucao(agrupado.getQuantidadeDevolucao().add(cbcrel.getQuantidadeDevolucao()));
            agrupado.setQuantidadeTotal(agrupado.getQuantidadeTotal().add(cbcrel.getQuantidadeTotal()));
            agrupado.setQuantidadeVendida(agrupado.getQuantidadeVendida().add(cbcrel.getQuantidadeVendida()));
        }
        // Sorts the merged subgroup rows into a list per group. The writer sorts the group keys
        // but not the lists themselves.
        Map<String, List<CurvaABCProdutosAuxRel>> mapGrupos = new HashMap<>();
        for (Map.Entry<String, CurvaABCProdutosAuxRel> entry : mapSubGrupos.entrySet()) {
            CurvaABCProdutosAuxRel value = entry.getValue();
            List<CurvaABCProdutosAuxRel> list = mapGrupos.get(value.getGrupo());
            if (list == null) {
                list = new ArrayList<>();
                mapGrupos.put(value.getGrupo(), list);
            }
            list.add(value);
        }
        return mapGrupos;
    }

    /**
     * Flat product listing by value, ten columns including getNcm. It relies on the valorVendido,
     * totals and base prepared in getRelatorio and writes a single footer for the whole report.
     */
    private Remessa escreveRelatorioOrdenadoValor(SaidaRelatorio lSaida, List<CurvaABCProdutosAuxRel> listProdutos, BigDecimal valorTotalBruto, BigDecimal valorTotalVendido, BigDecimal valorTotalC, List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal) throws UnicoMensagemUsuarioException {
        String titulo = getTituloRelatorio();

        UViewer uv = new UViewer(lSaida, titulo, new int[]{7, 10, 40, 10, 10, 10, 10, 10, 10, 7});

        uv.inicioRelatorio();
        uv.setFonte(new Font(Font.HELVETICA, 6f, Font.NORMAL));

        escreveParametros(lFiliais, lDataInicial, lDataFinal, uv);

        uv.inicioTitulo();
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), false, 20);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), true);
        uv.escreveTitulo(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), false);
        uv.fimTitulo();

        // Cutoffs over every product. For example, 10 products give n20 2.0 and n50 5.0.
        double n20 = listProdutos.size() * 20 / 100.0;
        double n50 = listProdutos.size() * 50 / 100.0;

        BigDecimal valorAcumulado = BigDecimal.ZERO;
        BigDecimal percentualSobreTotal = BigDecimal.ZERO;

        int numero = 0;
        for (CurvaABCProdutosAuxRel cbcrel : listProdutos) {
            numero++;
            // getValorVendido was set by getRelatorio's value branch. A net of 250 against a base
            // of 1000 gives a share of 25.000000.
            BigDecimal lVendido = cbcrel.getValorVendido().multiply(Util.CEM);
            if (valorTotalC.compareTo(BigDecimal.ZERO) > 0) {
                lVendido = lVendido.divide(valorTotalC, 6, RoundingMode.HALF_DOWN);
            }

            valorAcumulado = valorAcumulado.add(cbcrel.getValorVendido());
            percentualSobreTotal = percentualSobreTotal.add(lVendido);
            String classeAbc = "";
            if (n20 < 1 || numero <= n20) {
                classeAbc = "";
            } else if (numero <= n50) {
                classeAbc = "";
            } else {
                classeAbc = "";
            }
            uv.inicioLinha();
            uv.escreveColuna(numero);
            uv.escreveColuna(cbcrel.getCodigoProduto());
            uv.escreveColuna(cbcrel.getNomeProduto());
            uv.escreveColuna(cbcrel.getNcm());
            uv.escreveColuna(cbcrel.getValorTotal());
            uv.escreveColuna(cbcrel.getValorVendido());

            // Rows with a net of zero or less print zeros and an empty class in the last four
            // columns.
            if (cbcrel.getValorVendido().compareTo(BigDecimal.ZERO) > 0) {
                uv.escreveColuna(valorAcumulado);
                uv.escreveColuna(lVendido.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(percentualSobreTotal.setScale(2, RoundingMode.HALF_DOWN));
                uv.escreveColuna(classeAbc);
            } else {
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna(BigDecimal.ZERO, false);
                uv.escreveColuna("");
            }

            uv.fimLinha();
        }

        uv.saltaLinha();
        uv.inicioRodape();
        uv.escreveRodape(1, "");
        // Counting from 1, positions 5 and 6 are where rows write getValorTotal and
        // getValorVendido, so the totals sit under their columns.
        uv.escreveRodape(4, CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
        uv.escreveRodape(5, valorTotalBruto);
        uv.escreveRodape(6, valorTotalVendido);
        uv.fimRodape();

        uv.fimRelatorio();

        return uv.getRemessa();
    }

    /**
     * Writes the filial list, the period and the three user choices. It reads the fields set by
     * getRelatorio, so modelo and tipoOrdenacao must not be null when any writer runs.
     */
    private void escreveParametros(List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal, UViewer uv) {
        imprimirParametroFilias(uv, lFiliais);
        uv.escreveParametro(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), getDataPeriodo(lDataInicial, lDataFinal));
        uv.escreveParametro(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), this.modelo.getDescricao());
        uv.escreveParametro(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), this.tipoOrdenacao.getDescricao());
        // imprimirProdutos is shown as one of two fixed labels, chosen by the flag.
        uv.escreveParametro(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), imprimirProdutos ? TokenContratoApiCorreios.IiIIiiiiiiIiiI("") : CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
    }

    /**
     * Builds the select: product columns, joins, fixed filters on invoice status, product type, a
     * pair of flags, invoice type and filiais, then optional date, entity, group and
     * representative filters. It then hands the select to getDadosSQL to fill mapDados.
     */
    private void getDadosSQLNotasFiscais(Map<String, CurvaABCProdutosAuxRel> mapDados,
                                         List<Filial> lFiliais, LocalDate lDataInicial, LocalDate lDataFinal, Long lIdGru, Long lIdEnt, Long lRepresentanteGerencial) throws UnicoMensagemUsuarioException {
        USelect uSelect = new USelect(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));

        uSelect.add(new ColunaSQL("", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                new String[]{CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                new String[]{CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL("", TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                new String[]{CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new ColunaSQL(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), ""));

        // These two columns are added only in quantity mode. getDadosSQL reads the unit of measure
        // only in that mode as well.
        if (!this.isOrdenaPorValor) {
            uSelect.add(new ColunaSQL("", ""));
            uSelect.add(new ColunaSQL(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        }

        uSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                new String[]{CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia("", "",
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                new String[]{CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), TokenContratoApiCorreios.IiIIiiiiiiIiiI(""),
                CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
        uSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                new String[]{TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")}));
        uSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

        // Only invoices whose status is in StatusNotaFiscal.getListaFaturadas are counted.
        uSelect.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNotaFiscal.getListaFaturadas()));
        uSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        // E joins the parenthesised pair to the conditions before it, and OU inside the pair lets
        // a row pass when either flag equals EnumSimNao.SIM.
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));
        // lFiliais is turned into an array with no null check, so callers must pass a list.
        uSelect.add(new Condicao("", Operador.CONTIDO_EM, lFiliais.toArray(new Filial[0])));

        // Each date bound is optional; a null date leaves that side of the period open.
        if (lDataInicial != null) {
            uSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, lDataInicial));
        }
        if (lDataFinal != null) {
            uSelect.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, lDataFinal));
        }
        if (lIdEnt != null) {
            uSelect.add(new Condicao(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), Operador.IGUAL, lIdEnt));
        }

        // The group filter covers the hierarchies returned by buscarHierarquiasFilhas. When that
        // list is null or empty, no group condition is added and every group passes.
        if (lIdGru != null) {
            List<HierarquiaGrupoProduto> lhierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(lIdGru);

            if (!Util.listNullOrEmpty(lhierarquias)) {
                uSelect.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
                        lhierarquias.toArray(new HierarquiaGrupoProduto[0])));
            }
        }

        // The representative filter needs one more join, which is added only together with its
        // condition.
        if (lRepresentanteGerencial != null) {
            uSelect.add(new Referencia(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
                    TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));
            uSelect.add(new Condicao(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""), Operador.IGUAL, lRepresentanteGerencial));
        }

        // getDadosSQL runs the select and merges its rows into mapDados.
        getDadosSQL(uSelect, mapDados);
    }

    /**
     * Le o resultado da consulta e soma os itens por codigo de produto.
     *
     * @param uSelect  instrucao SQL de notas fiscais ja configurada.
     * @param mapDados Map que sera montado.
     * @throws UnicoMensagemUsuarioException Problema na consulta.
     */
    private void getDadosSQL(USelect uSelect, Map<String, CurvaABCProdutosAuxRel> mapDados) throws UnicoMensagemUsuarioException {

        // Reads rows until next returns false, then closes the Sql.
        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        while (sql.next()) {

            String codProduto = sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""));
            // The same numeric column, read with the same arguments, feeds somaValorTotal in value
            // mode and somaQuantidadeTotal in quantity mode.
            BigDecimal quantidadeDevolucao = sql.getBigDecimal("", 2);

            // Several rows can share a product code. Only the first creates the entry and sets
            // name, subgroup, group and getNcm; later rows only add to its totals.
            CurvaABCProdutosAuxRel cbcrel = mapDados.get(codProduto);

            if (cbcrel == null) {

                cbcrel = new CurvaABCProdutosAuxRel();
                cbcrel.setCodigoProduto(codProduto);
                cbcrel.setNomeProduto(sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));

                cbcrel.setSubGrupo(sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

                String idSubgrupo = sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""));
                // One hierarchy lookup per product, not per row. A null result leaves the group
                // name blank, and that blank name then acts as a grouping key for the group
                // layouts.
                HierarquiaGrupoProduto hierarquiaGrupoProduto = HierarquiaGrupoProdutoRN.getInstance().buscarGrupoPorSubGrupo(idSubgrupo);

                cbcrel.setGrupo(hierarquiaGrupoProduto == null ? "" : hierarquiaGrupoProduto.getNome());
                cbcrel.setNcm(sql.getString(TokenContratoApiCorreios.IiIIiiiiiiIiiI("")));

                // Rows with an empty product code get a blank name too.
                if (codProduto.isEmpty()) {
                    cbcrel.setNomeProduto("");
                }

                mapDados.put(codProduto, cbcrel);
            }

            // Totals accumulate across rows through somaValorTotal or somaQuantidadeTotal. The
            // unit of measure is overwritten on each row, so the last row read wins.
            if (this.isOrdenaPorValor) {
                cbcrel.somaValorTotal(quantidadeDevolucao);
            } else {
                cbcrel.somaQuantidadeTotal(sql.getBigDecimal("", 2));
                cbcrel.setUnidadeMedida(sql.getString(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")));
            }
        }
        sql.close();
    }

    /**
     * Every layout calls this, so all of them share one title.
     */
    private String getTituloRelatorio() {
        return TokenContratoApiCorreios.IiIIiiiiiiIiiI("");
    }

}
