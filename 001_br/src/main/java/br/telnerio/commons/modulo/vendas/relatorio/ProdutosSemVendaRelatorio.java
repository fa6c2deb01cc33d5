/*
 * Builds a report of products that had no sales in a chosen period, with separate layouts for the
 * GnioOrPlus system and for the other systems. getRelatorio packs the filters, and
 * buscaDadosParaRelatorio then runs several queries in order: products sold in the period with
 * their sold variation orders, candidate product ids, products that have variations, and finally
 * the detail select whose rows become ProdutoSemVenda lines grouped by product group. When the
 * GESTAO_CUSTO_PRECO feature is active, candidates and last-purchase dates come from
 * getIdsProdutosGestao, and cost comes from a CustoProdutoCacheRN built once per filial. The
 * resulting group list is sorted and filtered, then printed by imprimirRelatorioGnioPlus or
 * imprimirRelatorioUnico through a UViewer.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.EnumJoin;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.ListaProduto;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.AgrupamentoProdutoSemVenda;
import br.telnerio.commons.domain.pojo.enuns.OrigemRelatorioGestaoCustoPreco;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.domain.regranegocio.MarcaRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ListaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CustoProdutoCacheRN;
import br.telnerio.commons.sped.fiscal.TipoCalculoCusto;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evlarix.integracao.anotaai.json.Response;

import evdemex.helper.OperacaoHelper;

/**
 * Keeps no fields of its own, so every call is independent. State passes between steps only
 * through FiltrosRelatorio, the shared mapHierarquia and the maps returned by the query helpers.
 */
public class ProdutosSemVendaRelatorio extends AbstractRelatorio {

    /**
     * Entry point. It resolves the supplier, gathers the data once and picks the layout from
     * UnicoSistema.isGnioOrPlus(). The same flag is read again while rows are built and filtered,
     * so data and layout always agree.
     */
    public Remessa getRelatorio(List<Filial> filiais, LocalDate periodoInicial, LocalDate periodoFinal, Long idHierarquia,
            Entidade vendedor, Long idFornecedor, Long idFamiliaProduto, String nomeFamiliaProduto, int tipoCusto,
            boolean produtosEmEstoque, SaidaRelatorio saida,
            TipoCalculoCusto tipoCustoGestao, Long idFabricante, Long idMarca, LocalDate compraInicial,
            LocalDate compraFinal, Long idListaProduto, List<TipoProduto> tiposProduto,
            AgrupamentoProdutoSemVenda agrupamento) throws UnicoMensagemUsuarioException {
        Entidade fornecedor = null;

        // The supplier entity is loaded only when an id is given. A null fornecedor makes every
        // later query and the parameter header skip the supplier filter.
        if (idFornecedor != null) {
            fornecedor = EntidadeRN.getInstance().buscarPorId(idFornecedor);
        }

        FiltrosRelatorio filtros = new FiltrosRelatorio(filiais, periodoInicial, periodoFinal, idHierarquia, vendedor, fornecedor,
                idFamiliaProduto, nomeFamiliaProduto, tipoCusto, produtosEmEstoque, saida, tipoCustoGestao,
                idFabricante, idMarca, compraInicial, compraFinal, idListaProduto, tiposProduto, agrupamento);

        // Returns a list in every case, possibly empty, so both printers can iterate it directly.
        var hierarquiaSemVendaAuxRels = buscaDadosParaRelatorio(filtros);

        // Only the GnioOrPlus layout prints last purchase, stock and cost columns.
        // processarProdutos fills stock and cost only under the same flag.
        if (UnicoSistema.isGnioOrPlus())
            return imprimirRelatorioGnioPlus(hierarquiaSemVendaAuxRels, filtros);
        return imprimirRelatorioUnico(hierarquiaSemVendaAuxRels, filtros);
    }

    /**
     * Prints the detailed layout: parameters, a title row, and then either one flat product list
     * or one block per product group, each block followed by its own totals footer.
     */
    private Remessa imprimirRelatorioGnioPlus(List<HierarquiaSemVendaAuxRel> hierarquias, FiltrosRelatorio filtros) throws UnicoMensagemUsuarioException {

        // The filial column exists only when cost management is on and more than one filial was
        // chosen. Only in that mode does processarProdutos run per filial and set the filial code
        // on each row.
        boolean mostrarFIlial = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO) && filtros.filiais.size() > 1;
        int[] larguraColunas;

        // The width array has one entry per printed column: nine with the filial column and eight
        // without. It must stay in step with the columns written in imprimirProdutosGnioPlus and
        // the footer.
        if (mostrarFIlial) {
            larguraColunas = new int[]{0x6c & 0x1f,0x4f & 0x3f, 0x7a & 0x37, 0x1e & 0x6b, 0x1d & 0x6f, 0x7a & 0xd, 0x5f & 0x2f, 0x2f & 0x5f, 0x6f & 0x1f};
        } else {
            larguraColunas = new int[]{0x2f & 0x5c, 0x5f & 0x2f, 0x36 & 0x7b, 0xd, 8, 0xf, 0xf, 0xf};
        }

        UViewer viewer = new UViewer(filtros.saida, Response.decodificar(""), larguraColunas);
        // The com.lowagie Font constructor takes family, size and style, so the whole report
        // prints at size 6.
        viewer.setFonte(new Font(1, 6.0F, 0));
        viewer.inicioRelatorio();
        // Parameters print before the titles, so the header reflects the filters whatever data
        // comes back.
        this.imprimirParametros(viewer, filtros);

        // getRelatorio never passes null here. An empty list still prints titles and the parameter
        // block, but no product rows and no footer.
        if (hierarquias != null) {
            viewer.inicioTitulo();
            viewer.escreveTitulo(OperacaoHelper.decodificar(""), false);
            viewer.escreveTitulo(Response.decodificar(""), false);
            viewer.escreveTitulo(OperacaoHelper.decodificar(""), false, 20);

            // Adds an empty title in the filial position so the later titles stay above their
            // columns when the extra column is shown.
            if (mostrarFIlial) {
                viewer.escreveTitulo("", false);
            }

            viewer.escreveTitulo(Response.decodificar(""), false);
            viewer.escreveTitulo(OperacaoHelper.decodificar(""), false);
            viewer.escreveTitulo(Response.decodificar(""), true);
            viewer.escreveTitulo(OperacaoHelper.decodificar(""), true);
            viewer.escreveTitulo(Response.decodificar(""), true);
            viewer.fimTitulo();

            // Without grouping, products from every group are merged into one list that gets a
            // single footer. Otherwise each group gets a heading line and a footer of its own.
            if (this.isSemAgrupamento(filtros)) {
                imprimirProdutosGnioPlus(viewer, this.getProdutosSemAgrupamento(hierarquias), mostrarFIlial);
            } else {
                // Groups arrive already sorted by name and emptied of filtered-out products by
                // ordenarDados, so no group prints without rows.
                for (HierarquiaSemVendaAuxRel grupoHierarquia : hierarquias) {

                    viewer.saltaLinha();
                    viewer.inicioLinha();
                    // The heading joins the group id and name around two fixed text pieces. The
                    // 0x20 passed in is only the builder's starting capacity.
                    StringBuilder s = new StringBuilder(0x20);
                    s.append(OperacaoHelper.decodificar(""));
                    s.append(grupoHierarquia.getIdHierarquia());
                    s.append(Response.decodificar(""));
                    s.append(grupoHierarquia.getNomeHierarquia());
                    viewer.escreveTexto(s.toString());
                    viewer.fimLinha();

                    // Totals are computed per call, so in grouped mode each footer sums only that
                    // group's products.
                    imprimirProdutosGnioPlus(viewer, grupoHierarquia.getProdutos(), mostrarFIlial);
                }
            }
        }

        // fimRelatorio must run before getRemessa so the viewer has finished the document it
        // returns.
        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Writes one line per product, then a footer holding the quantity and cost sums. The order of
     * columns written per line must match the width array and the footer positions in
     * imprimirRelatorioGnioPlus.
     */
    private void imprimirProdutosGnioPlus(UViewer viewer, List<ProdutoSemVenda> listProdutosSemVenda, boolean filial)
            throws UnicoMensagemUsuarioException {
        BigDecimal custoTotal = BigDecimal.ZERO;
        BigDecimal quantidadeTotal = BigDecimal.ZERO;

        // An empty list writes no lines but still writes a footer with both sums at zero.
        for (ProdutoSemVenda prod : listProdutosSemVenda) {

            viewer.inicioLinha();
            viewer.escreveColuna(prod.getCodigoProduto());
            viewer.escreveColuna(prod.getEanProduto());
            viewer.escreveColuna(prod.getNomeProduto());

            // The filial code column goes between name and last purchase date, matching the blank
            // title added for it.
            if (filial) {
                viewer.escreveColuna(prod.getFilial());
            }

            viewer.escreveColuna(prod.getDataUltimaCompra());
            viewer.escreveColuna(prod.getVariacao());
            // Stock is printed with the unit's decimal places and cost with the cost decimal
            // places, both read per product from the detail query.
            viewer.escreveColuna(prod.getQuantidadeEstoque(), prod.getCasasDecimaisUnidade());
            viewer.escreveColuna(prod.getCusto(), prod.getCasasDecimaisCusto());
            viewer.escreveColuna(prod.getCustoTotal(), prod.getCasasDecimaisCusto());

            viewer.fimLinha();
            // Both sums need non-null values. getQuantidadeEstoque is set only in the GnioOrPlus
            // branch of processarProdutos, which is the only branch that leads here.
            custoTotal = custoTotal.add(prod.getCustoTotal());
            quantidadeTotal = quantidadeTotal.add(prod.getQuantidadeEstoque());
        }

        // Footer columns are counted from 1. Without the filial column the label sits at 5, the
        // quantity at 6 under the stock column, and the cost total at 8 under the last column.
        int coluna = -(-1);
        viewer.inicioRodape();
        viewer.escreveRodape(coluna, "");
        coluna = coluna + 1;
        viewer.escreveRodape(coluna, "");
        coluna = coluna + 1;

        // With the filial column every later footer cell moves right by one, so the quantity lands
        // at 7 and the cost total at 9.
        if (filial) {
            viewer.escreveRodape(coluna, "");
            coluna = coluna + 1;
        }
        viewer.escreveRodape(coluna, "");
        coluna = coluna + 1;
        viewer.escreveRodape(coluna, "");
        coluna = coluna + 1;
        viewer.escreveRodape(coluna, OperacaoHelper.decodificar(""));
        coluna = coluna + 1;
        // Footer sums always use two decimal places, even though the lines above use each
        // product's own decimals.
        viewer.escreveRodape(coluna, quantidadeTotal, 2);
        coluna = coluna + 1;
        viewer.escreveRodape(coluna, "");
        coluna = coluna + 1;
        // The cost total sits in the last column, under the per-line custoTotal values. The unit
        // cost column before it stays blank.
        viewer.escreveRodape(coluna, custoTotal, 2);
        viewer.fimRodape();
    }

    /**
     * Prints the short layout: code, name, barcode and variation only, with a footer that counts
     * products. Stock and cost are not computed for this layout.
     */
    private Remessa imprimirRelatorioUnico(List<HierarquiaSemVendaAuxRel> hierarquias, FiltrosRelatorio filtros)
            throws UnicoMensagemUsuarioException {

        SaidaRelatorio saida = filtros.saida;
        String nome = Response.decodificar("");
        int[] larguraColunas = new int[]{13, 16, 45, 50};
        UViewer viewer = new UViewer(saida, nome, larguraColunas);
        viewer.inicioRelatorio();
        this.imprimirParametros(viewer, filtros);
        viewer.inicioTitulo();
        viewer.escreveTitulo(OperacaoHelper.decodificar(""), false);
        viewer.escreveTitulo(Response.decodificar(""), false);
        viewer.escreveTitulo(OperacaoHelper.decodificar(""), false, 40);
        viewer.escreveTitulo(Response.decodificar(""), false);
        viewer.fimTitulo();

        // The grouped and ungrouped choice follows the same rule as in the GnioOrPlus layout.
        if (this.isSemAgrupamento(filtros)) {
            imprimirProdutosUnico(viewer, this.getProdutosSemAgrupamento(hierarquias));
        } else {
            // There is no null check here. getRelatorio always supplies a list, and an empty list
            // prints only the header and titles.
            for (HierarquiaSemVendaAuxRel grupoHierarquia : hierarquias) {
                viewer.saltaLinha();
                viewer.inicioLinha();
                StringBuilder s = new StringBuilder(0x20);
                s.append(OperacaoHelper.decodificar(""));
                s.append(grupoHierarquia.getIdHierarquia());
                s.append(Response.decodificar(""));
                s.append(grupoHierarquia.getNomeHierarquia());
                viewer.escreveTexto(s.toString());
                viewer.fimLinha();
                this.imprimirProdutosUnico(viewer, grupoHierarquia.getProdutos());
            }
        }

        viewer.fimRelatorio();
        return viewer.getRemessa();
    }

    /**
     * Line columns follow the title order: code, name, barcode, variation.
     */
    private void imprimirProdutosUnico(UViewer viewer, List<ProdutoSemVenda> listProdutosSemVenda)
            throws UnicoMensagemUsuarioException {

        // A product with several unsold variations shows up once per variation, so the count in
        // the footer counts lines, not distinct products.
        for (ProdutoSemVenda prod : listProdutosSemVenda) {

            viewer.inicioLinha();
            viewer.escreveColuna(prod.getCodigoProduto());
            viewer.escreveColuna(prod.getNomeProduto());
            viewer.escreveColuna(prod.getEanProduto());
            viewer.escreveColuna(prod.getVariacao());
            viewer.fimLinha();
        }

        viewer.inicioRodape();
        // Writes an empty first footer cell. The count then goes in column 2, so it sits under the
        // name column of the lines above.
        viewer.escreveRodape((0x5 & 0x3), "");
        int coluna = 0x4 / 0x2;
        // The size of the list passed in: the whole merged list without grouping, or a single
        // group's products with grouping.
        viewer.escreveRodape(coluna, OperacaoHelper.decodificar("") + listProdutosSemVenda.size());
        viewer.fimRodape();
    }

    /**
     * A null agrupamento is not SEM_AGRUPAMENTO, so it falls back to the grouped layout.
     */
    private boolean isSemAgrupamento(FiltrosRelatorio filtros) {
        return AgrupamentoProdutoSemVenda.SEM_AGRUPAMENTO.equals(filtros.agrupamento);
    }

    /**
     * Flattens every group's products into one list. It sorts by product code and then by filial
     * code, so the rows for one product from different filiais end up next to each other.
     */
    private List<ProdutoSemVenda> getProdutosSemAgrupamento(List<HierarquiaSemVendaAuxRel> hierarquias) {
        return hierarquias.stream()
                .flatMap(hierarquia -> hierarquia.getProdutos().stream())
                .sorted((produto1, produto2) -> Util.compararObjetos(
                        new Comparable<?>[]{produto1.getCodigoProduto(), produto1.getFilial()},
                        new Comparable<?>[]{produto2.getCodigoProduto(), produto2.getFilial()}))
                .collect(Collectors.toList());
    }

    /**
     * Writes the filters into the report header. The two date periods are always written, while
     * supplier, group, family, seller, manufacturer, brand, list and product types appear only
     * when set.
     */
    private void imprimirParametros(UViewer viewer, FiltrosRelatorio filtros) {
        this.imprimirParametroFilias(viewer, filtros.filiais);
        viewer.escreveParametro(Response.decodificar(""), this.getDataPeriodo(filtros.periodoInicial,
                filtros.periodoFinal));
        viewer.escreveParametro(OperacaoHelper.decodificar(""),
                this.getDataPeriodo(filtros.compraInicial, filtros.compraFinal));

        // Supplier and seller both print as code, a separator and then the name.
        if (filtros.fornecedor != null) {
            viewer.escreveParametro(Response.decodificar(""),
                    new StringBuilder().insert(0, filtros.fornecedor.getCodigo()).append(OperacaoHelper.decodificar("")).append(filtros.fornecedor.getNome())
                            .toString());
        }

        // imprimirParametroGrupoProduto receives the raw id and decides on its own how to handle
        // null.
        this.imprimirParametroGrupoProduto(viewer, filtros.idHierarquia);

        if (filtros.idFamilia != null) {
            viewer.escreveParametro(Response.decodificar(""), new StringBuilder().append(
                    filtros.idFamilia).append(OperacaoHelper.decodificar("")).append(filtros.familia).toString());
        }

        if (filtros.vendedor != null) {
            viewer.escreveParametro(Response.decodificar(""),
                    new StringBuilder().insert(0, filtros.vendedor.getCodigo()).append(OperacaoHelper.decodificar("")).append(filtros.vendedor.getNome())
                            .toString());
        }

        // Manufacturer and brand treat zero the same as null, as the query builders do, so a zero
        // id neither filters nor prints.
        if (!Util.longNullOuZero(filtros.idFabricante)) {
            viewer.escreveParametro(Response.decodificar(""),
                    new StringBuilder().insert(0, "").append(EntidadeRN.getInstance().buscarValorPorID(filtros.idFabricante, OperacaoHelper.decodificar(""))).toString());
        }

        if (!Util.longNullOuZero(filtros.idMarca)) {
            viewer.escreveParametro(Response.decodificar(""),
                    new StringBuilder().insert(0x3 ^ 0x3, "").append(MarcaRN.getInstance().buscarValorPorID(filtros.idMarca, OperacaoHelper.decodificar(""))).toString());
        }

        // If the list id does not resolve to a ListaProduto, nothing is printed, although the
        // queries still filter on that id's items.
        if (!Util.longNullOuZero(filtros.idListaProduto)) {
            ListaProduto listaProduto = ListaProdutoRN.getInstance().buscarPorId(filtros.idListaProduto);
            if (listaProduto != null) {
                viewer.escreveParametro(Response.decodificar(""), listaProduto.getDescricao());
            }
        }

        // Product types are joined by their descriptions into one header value.
        if (!Util.listNullOrEmpty(filtros.tiposProduto)) {
            viewer.escreveParametro(OperacaoHelper.decodificar(""), filtros.tiposProduto.stream()
                    .map(TipoProduto::getDescricao).collect(Collectors.joining(Response.decodificar(""))));
        }
    }

    /**
     * Runs the data pipeline in order. First the sold-products map, then the candidate ids, then
     * the per-product unsold variations. It returns early on an empty result, and otherwise runs
     * the detail select per filial or once, and sorts.
     */
    private List<HierarquiaSemVendaAuxRel> buscaDadosParaRelatorio(FiltrosRelatorio filtros) {
        // Read once here and handed down, so candidate selection, the detail select and the cost
        // source all follow the same mode.
        boolean isUtiliazaGestaoCustoPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
        List<HierarquiaGrupoProduto> hierarquias = null;
        Long[] familiasProduto = null;

        // The chosen group and family are replaced by whatever buscarHierarquiasFilhas and
        // buscaHierarquiasFilhas return for them. That result is applied as the same IN filter in
        // the sales query and in both candidate queries.
        if (filtros.idHierarquia != null) {
            hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(filtros.idHierarquia);
        }

        if (filtros.idFamilia != null) {
            familiasProduto = FamiliaProdutoRN.getInstance().buscaHierarquiasFilhas(filtros.idFamilia);
        }

        // Sold products must be known before any candidate is tested, since getProdutosSemVenda
        // compares each candidate against this map.
        Map<Long, List<Integer>> idsProdutoVendidosEvariacoes = getProdutosVendidos(filtros, familiasProduto, hierarquias);
        HashMap<Long, LocalDate> idProdutoEmDataUltimaCompra = null;
        List<Long> idsProdutos;
        // In cost-management mode the candidate set is the key set of the product-to-last-purchase
        // map. The same map is reused later as the source of the last purchase date.
        if (isUtiliazaGestaoCustoPreco) {
            idProdutoEmDataUltimaCompra = getIdsProdutosGestao(filtros, familiasProduto, hierarquias);
            idsProdutos = new ArrayList<>(idProdutoEmDataUltimaCompra.keySet());
        } else {
            idsProdutos = getIdsProdutos(filtros, familiasProduto, hierarquias);
        }

        // A candidate stays in the result only if at least one of its variations went unsold, or
        // if it has no variations and was never sold.
        Map<Long, List<Variacao>> mapProdutosSemVenda = getProdutosSemVenda(idsProdutos, this.getProdutosComVariacao(),
                idsProdutoVendidosEvariacoes);

        // Returning early means getSelect never builds a query without its product IN filter.
        if (mapProdutosSemVenda.size() == 0) {
            return new ArrayList<>();
        }

        // One select is built and reused. In cost-management mode it runs once per filial inside
        // processarProdutos.
        var select = getSelect(filtros, isUtiliazaGestaoCustoPreco, mapProdutosSemVenda);

        Map<Long, HierarquiaSemVendaAuxRel> mapHierarquia = new HashMap<>();

        // Each filial is processed on its own, so each one gets its own stock sums, cost cache and
        // filial code on its rows. Rows from all filiais collect into the same group objects in
        // mapHierarquia.
        if (isUtiliazaGestaoCustoPreco) {
            for (Filial filial : filtros.filiais) {

                processarProdutos(mapHierarquia, Collections.singletonList(filial),
                        mapProdutosSemVenda, select, 0x3 != 0,
                        filtros.tipoCustoGestao, idProdutoEmDataUltimaCompra);
            }
        } else {
            // Without cost management all filiais are processed in one pass. getMapSaldo then sums
            // stock across all of them, and idProdutoEmDataUltimaCompra stays null, which this
            // branch never reads.
            processarProdutos(mapHierarquia, filtros.filiais, mapProdutosSemVenda, select, false, filtros.tipoCustoGestao, idProdutoEmDataUltimaCompra);
        }

        // The products-in-stock flag becomes the drop-zero-stock switch of ordenarDados.
        return ordenarDados(new ArrayList<>(mapHierarquia.values()), filtros.produtosEmEstoque);
    }

    /**
     * Finds the products sold in the sales period under the same product filters. It returns each
     * product id with the variation orders sold, or null when the sale carried no variation
     * detail.
     */
    private Map<Long, List<Integer>> getProdutosVendidos(FiltrosRelatorio filtros, Long[] familiasProduto, List<HierarquiaGrupoProduto> hierarquias) {

        USelect select = new USelect(OperacaoHelper.decodificar(""));
        select.add(new ColunaSQL("", Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new ColunaSQL(Response.decodificar("")));
        select.add(new Referencia(OperacaoHelper.decodificar("")));
        select.add(new Referencia(Response.decodificar("")
                , OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));
        select.add(new Referencia(OperacaoHelper.decodificar("")
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new Referencia(Response.decodificar("")
                , OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));
        select.add(new Referencia(OperacaoHelper.decodificar("")
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new Referencia(""
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        // Only records of the PRODUTO registration type are counted as sales.
        select.add(new Condicao(Response.decodificar("")
                , Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));

        if (hierarquias != null) {
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    hierarquias.toArray(new HierarquiaGrupoProduto[0])));
        }

        if (familiasProduto != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.CONTIDO_EM,
                    familiasProduto));
        }

        if (filtros.fornecedor != null) {
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.IGUAL,
                    filtros.fornecedor.getId()));
        }

        if (filtros.vendedor != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL,
                    filtros.vendedor.getId()));
        }

        // The sales period bounds are optional on each side. With both null, any sale at all marks
        // the product as sold.
        if (filtros.periodoInicial != null) {
            select.add(new Condicao(OperacaoHelper.decodificar(""),
                    Operador.MAIOR_IGUAL_QUE, filtros.periodoInicial));
        }

        if (filtros.periodoFinal != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.MENOR_IGUAL_QUE,
                    filtros.periodoFinal));
        }

        // Each optional filter that needs another table adds the reference together with its
        // condition, so the join exists only when it is filtered on.
        if (!Util.longNullOuZero(filtros.idFabricante)) {
            select.add(new Referencia(OperacaoHelper.decodificar(""), Response.decodificar("")
                    , new String[]{OperacaoHelper.decodificar("")}));
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL, filtros.idFabricante));
        }

        if (!Util.longNullOuZero(filtros.idMarca)) {
            select.add(new Referencia(OperacaoHelper.decodificar(""), Response.decodificar("")
                    , new String[]{OperacaoHelper.decodificar("")}));
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL, filtros.idMarca));
        }

        // The product list filter becomes an IN over the item product ids fetched now. The same
        // lookup is repeated in each candidate query.
        if (!Util.longNullOuZero(filtros.idListaProduto)) {
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(filtros.idListaProduto)
                            .toArray(new Long[0])));
        }

        // Product types are matched by their string ids from getIdsTiposProduto.
        if (!Util.listNullOrEmpty(filtros.tiposProduto)) {
            select.add(new Referencia(Response.decodificar(""), OperacaoHelper.decodificar("")
                    , new String[]{Response.decodificar("")}));
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    getIdsTiposProduto(filtros)));
        }

        Sql sql = new Sql(select);

        sql.executaQuery();
        Map<Long, List<Integer>> idsProdutosVendidosEvariacoes = new HashMap<>();
        // The result set is consumed in full before close, so the map is complete on return.
        this.getProdutosVendidosSQL(sql, idsProdutosVendidosEvariacoes);
        sql.close();
        return idsProdutosVendidosEvariacoes;
    }

    /**
     * Maps each selected TipoProduto to its id, in selection order, for the CONTIDO_EM conditions.
     */
    private String[] getIdsTiposProduto(FiltrosRelatorio filtros) {
        return filtros.tiposProduto.stream().map(TipoProduto::getId).toArray(String[]::new);
    }

    /**
     * Returns the distinct product ids that have variation records. getProdutosSemVenda uses it to
     * decide whether a product's sales are tracked per variation.
     */
    private List<Long> getProdutosComVariacao() {

        USelect select = new USelect(Response.decodificar(""));
        select.add(new ColunaSQL(OperacaoHelper.decodificar("")));
        // Distinct is turned on because a product with several variations would otherwise appear
        // once per variation.
        select.setDistinct(0x4 != 0);
        Sql sql = new Sql(select);
        sql.executaQuery();

        List<Long> variacoesID = new ArrayList<>();

        while (sql.next()) {
            variacoesID.add(sql.getLong(Response.decodificar("")));
        }

        sql.close();
        return variacoesID;
    }

    /**
     * Decides which candidate products and variations count as unsold. Example: a product with
     * variation orders 1, 2 and 3 and sold orders [2] maps to the variations of order 1 and 3. A
     * product with no variations that was never sold maps to an empty list.
     */
    private Map<Long, List<Variacao>> getProdutosSemVenda(List<Long> produtos, List<Long> produtosVariacao,
            Map<Long, List<Integer>> produtosVendidosEvariacoes) {

        Map<Long, List<Variacao>> mapProdutosSemVenda = new HashMap<>();
        for (Long produto : produtos) {
            // This is a linear search in the list, done once per candidate.
            boolean possuiVariacao = produtosVariacao.contains(produto);

            // Sold products go down one path and never-sold products down the other.
            if (produtosVendidosEvariacoes.containsKey(produto)) {

                List<Integer> variacoesVendidas = produtosVendidosEvariacoes.get(produto);

                // A product sold only without variation detail has a null list here, so it is left
                // out of the map and counts as sold.
                if (possuiVariacao && !Util.listNullOrEmpty(variacoesVendidas)) {
                    List<Variacao> variacoesNaoVendidas = new ArrayList<>();
                    List<Variacao> variacoes = VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto, TipoVariacao.TIPO_VARIACAO);
                    for (Variacao variacao : variacoes) {
                        // Variations are matched by their order number, the same integer key that
                        // insereProdutoVendido stored.
                        if (!variacoesVendidas.contains(variacao.getOrdem()))
                            variacoesNaoVendidas.add(variacao);
                    }

                    // If every variation was sold, the product is left out completely.
                    if (!Util.collectionNullOrEmpty(variacoesNaoVendidas)) {
                        mapProdutosSemVenda.put(produto, variacoesNaoVendidas);
                    }
                }

            } else {
                // A product never sold is listed with all of its TIPO_VARIACAO variations, one
                // report line each.
                if (possuiVariacao) {
                    mapProdutosSemVenda.put(produto, VariacaoRN.getInstance().buscarListaPorIdProdutoTipo(produto, TipoVariacao.TIPO_VARIACAO));
                } else {
                    // The empty list tells processarProdutos to write one line with no variation
                    // text.
                    mapProdutosSemVenda.put(produto, new ArrayList<>());
                }
            }
        }

        return mapProdutosSemVenda;
    }

    /**
     * Builds the detail query over the unsold products. It adds cost and last-purchase subqueries
     * only when cost management is off, because otherwise those values come from the cache and the
     * purchase map.
     */
    private USelect getSelect(FiltrosRelatorio filtros, boolean isGestaoCusto, Map<Long, List<Variacao>> mapProdutosSemVenda) {

        USelect select = new USelect(OperacaoHelper.decodificar(""));
        select.add(new ColunaSQL("", Response.decodificar("")));

        // The subqueries are tied to the first filial in the list, whatever the number of filiais
        // chosen.
        if (!isGestaoCusto) {
            // tipoCusto 0 selects addSubQueryCusto, and any other value selects
            // addSubQueryCustoMedio.
            if (filtros.tipoCusto == 0) {
                ProdutoRN.getInstance().addSubQueryCusto(select, filtros.filiais.get(0x3 ^ 0x3).getId(), OperacaoHelper.decodificar(""), Response.decodificar("")
                        , OperacaoHelper.decodificar(""));
            } else {
                ProdutoRN.getInstance().addSubQueryCustoMedio(select, filtros.filiais.get(0x2 & 0x5).getId(), Response
                        .decodificar(""), OperacaoHelper.decodificar(""), Response
                        .decodificar(""));
            }
            ProdutoRN.getInstance().addSubQueryDataUltimaCompra(select, filtros.filiais.get(0x2 & 0x5).getId(), OperacaoHelper
                    .decodificar(""), Response.decodificar(""), OperacaoHelper.decodificar(""));
        }

        select.add(new ColunaSQL("", Response.decodificar("")));
        select.add(new ColunaSQL(OperacaoHelper.decodificar(""), Response.decodificar("")));
        select.add(new ColunaSQL(OperacaoHelper.decodificar(""), Response.decodificar("")));
        select.add(new ColunaSQL(OperacaoHelper.decodificar(""), Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new ColunaSQL(Response.decodificar(""), OperacaoHelper.decodificar("")));
        select.add(new ColunaSQL(Response.decodificar("")
                , OperacaoHelper.decodificar("")));
        select.add(new ColunaSQL(Response.decodificar(""), OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));

        // The caller returns early on an empty map, so this condition is always added on the path
        // from buscaDadosParaRelatorio.
        if (mapProdutosSemVenda.size() > 0) {
            select.add(new Condicao(OperacaoHelper.decodificar("")
                    , Operador.CONTIDO_EM, mapProdutosSemVenda.keySet().toArray(new Long[0])));
        }

        // Rows come back ordered by two keys. Sorting in ordenarDados later fixes the final order
        // anyway.
        select.add(new Ordem(Response.decodificar("")));
        select.add(new Ordem(OperacaoHelper.decodificar("")));

        return select;
    }

    /**
     * Returns candidate product ids when cost management is off, ordered by the query. Every
     * optional filter adds a condition only when set, and manufacturer, brand and type filters
     * bring their reference with them.
     */
    private List<Long> getIdsProdutos(FiltrosRelatorio filtros, Long[] familiasProduto, List<HierarquiaGrupoProduto> hierarquias) {

        USelect select = new USelect(Response.decodificar(""));
        select.add(new ColunaSQL(""));
        select.add(new Referencia(OperacaoHelper.decodificar("")));
        select.add(new Referencia(Response.decodificar("")));
        select.add(new Referencia(OperacaoHelper.decodificar("")));
        select.add(new Referencia(Response.decodificar("")));
        select.add(new Referencia(OperacaoHelper.decodificar("")));

        // Only the end of the sales period is used here, as an upper bound on this column. The
        // start of the period has no effect on candidates.
        if (filtros.periodoFinal != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.MENOR_IGUAL_QUE,
                    filtros.periodoFinal));
        }

        // A fixed condition compares a column with EnumSimNao.NAO, so it is always applied.
        select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));

        if (filtros.fornecedor != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL,
                    filtros.fornecedor.getId()));
        }

        if (hierarquias != null) {
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    hierarquias.toArray(new HierarquiaGrupoProduto[0])));
        }

        if (familiasProduto != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.CONTIDO_EM,
                    familiasProduto));
        }

        if (!Util.longNullOuZero(filtros.idFabricante)) {
            select.add(new Referencia(OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL, filtros.idFabricante));
        }

        if (!Util.longNullOuZero(filtros.idMarca)) {
            select.add(new Referencia(OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL, filtros.idMarca));
        }

        // Purchase date bounds each add their own reference. When both are set the reference is
        // added twice, and the two conditions together bound the range.
        if (filtros.compraInicial != null) {
            select.add(new Referencia(OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar("")
                    , Operador.MAIOR_IGUAL_QUE, filtros.compraInicial));
        }

        if (filtros.compraFinal != null) {
            select.add(new Referencia(OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar("")
                    , Operador.MENOR_IGUAL_QUE, filtros.compraFinal));
        }

        if (!Util.longNullOuZero(filtros.idListaProduto)) {
            select.add(new Condicao("", Operador.CONTIDO_EM,
                    ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(filtros.idListaProduto)
                            .toArray(new Long[0])));
        }

        if (!Util.listNullOrEmpty(filtros.tiposProduto)) {
            select.add(new Referencia(OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar(""), Operador.CONTIDO_EM,
                    getIdsTiposProduto(filtros)));
        }

        select.add(new Ordem(""));

        Sql sql = new Sql(select);
        sql.executaQuery();
        List<Long> idsProdutos = new ArrayList<>();

        // Collects ids in result order. The list may be empty, which later yields an empty report.
        while (sql.next()) {
            idsProdutos.add(sql.getLong(""));
        }
        sql.close();

        return idsProdutos;
    }

    /**
     * Used in cost-management mode. It returns each candidate product with a date read from the
     * grouped row, and keeps only products whose two date columns fall inside the purchase range.
     */
    public HashMap<Long, LocalDate> getIdsProdutosGestao(FiltrosRelatorio filtros, Long[] familiasProduto, List<HierarquiaGrupoProduto> hierarquias) {

        USelect select = new USelect(OperacaoHelper.decodificar(""));
        select.add(new ColunaSQL("", Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        // The MAX over a LEFT_JOIN gives one aggregated date per grouped product, matched by the
        // Agrupamento entries added below.
        select.add(new ColunaSQL(Funcao.MAX, Response.decodificar("")
                        , OperacaoHelper.decodificar("")
                , EnumJoin.LEFT_JOIN, new String[]{Response.decodificar("")}));

        select.add(new ColunaSQL(OperacaoHelper.decodificar("")
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));

        select.add(new Referencia(Response.decodificar("")
                , OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));
        select.add(new Referencia(OperacaoHelper.decodificar("")
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new Referencia(Response.decodificar("")
                , OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));
        select.add(new Referencia(OperacaoHelper.decodificar("")
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new Referencia(Response.decodificar("")
                , OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));
        select.add(new Referencia(OperacaoHelper.decodificar("")
                , Response.decodificar("")
                , new String[]{OperacaoHelper.decodificar("")}));
        select.add(new Referencia(Response.decodificar("")
                , OperacaoHelper.decodificar("")
                , new String[]{Response.decodificar("")}));

        select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.IGUAL,
                EnumSimNao.NAO.getId().intValue()));
        // Filtered by the first filial only, so the candidate set and the dates are shared by all
        // filiais processed afterwards.
        select.add(new Condicao(Response.decodificar("")
                , Operador.IGUAL, filtros.filiais.get(0).getId()));
        // Two fixed conditions are always applied: one column must equal EnumSimNao.SIM and
        // another must equal the id of TipoNotaFiscal.ENTRADA.
        select.add(new Condicao(OperacaoHelper.decodificar("")
                , Operador.IGUAL, EnumSimNao.SIM.getId().intValue()));
        select.add(new Condicao(Response.decodificar("")
                , Operador.IGUAL, TipoNotaFiscal.ENTRADA.getId()));

        // As in getIdsProdutos, only the end of the sales period limits the candidates.
        if (filtros.periodoFinal != null) {
            select.add(new Condicao(OperacaoHelper.decodificar("")
                    , Operador.MENOR_IGUAL_QUE, filtros.periodoFinal));
        }

        if (filtros.fornecedor != null) {
            select.add(new Condicao(Response.decodificar("")
                    , Operador.IGUAL, filtros.fornecedor.getId()));
        }

        if (hierarquias != null) {
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    hierarquias.toArray(new HierarquiaGrupoProduto[0])));
        }

        if (familiasProduto != null) {
            select.add(new Condicao(Response.decodificar(""), Operador.CONTIDO_EM,
                    familiasProduto));
        }

        if (!Util.longNullOuZero(filtros.idFabricante)) {
            select.add(new Referencia(OperacaoHelper.decodificar(""), Response.decodificar(""),
                    OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL, filtros.idFabricante));
        }

        if (!Util.longNullOuZero(filtros.idMarca)) {
            select.add(new Referencia(OperacaoHelper.decodificar(""), Response.decodificar(""),
                    OperacaoHelper.decodificar("")));
            select.add(new Condicao(Response.decodificar(""), Operador.IGUAL, filtros.idMarca));
        }

        if (!Util.longNullOuZero(filtros.idListaProduto)) {
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    ListaProdutoItemRN.getInstance().buscarIdProdutosPorIdListaProduto(filtros.idListaProduto)
                            .toArray(new Long[0])));
        }

        if (!Util.listNullOrEmpty(filtros.tiposProduto)) {
            select.add(new Referencia(Response.decodificar("")
                    , OperacaoHelper.decodificar("")
                    , Response.decodificar("")));
            select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                    getIdsTiposProduto(filtros)));
        }

        // The purchase range is applied in Java after the query rather than as SQL conditions.
        LocalDate dataInicialFiltro = filtros.compraInicial;
        LocalDate dataFinalFiltro = filtros.compraFinal;

        // An open end defaults to the date from DataHoraFactory.getData(), and an open start to
        // LocalDate.MIN, so with no bounds every dated row passes the check.
        if (dataFinalFiltro == null)
            dataFinalFiltro = DataHoraFactory.getData();
        if (dataInicialFiltro == null)
            dataInicialFiltro = LocalDate.MIN;

        // Both grouping columns must stay in step with the non-aggregated columns selected above.
        select.add(new Agrupamento(Response.decodificar("")));
        select.add(new Agrupamento(OperacaoHelper.decodificar("")));
        Sql sql = new Sql(select);
        sql.executaQuery();
        HashMap<Long, LocalDate> mapProduto = new HashMap<>();

        while (sql.next()) {

            // descarta as compras fora do periodo de compra informado
            if (sql.getDate(Response.decodificar("")).isBefore(dataInicialFiltro)
                    || sql.getDate(OperacaoHelper.decodificar("")).isAfter(dataFinalFiltro)) {
                continue;
            }

            // Keys are product ids, so a repeated id keeps the date of the last row read.
            mapProduto.put(sql.getLong(Response.decodificar("")), sql.getDate(OperacaoHelper.decodificar("")));
        }
        sql.close();

        return mapProduto;
    }

    /**
     * Runs the detail select and adds one ProdutoSemVenda per unsold variation, or a single one
     * when there are none, to the group that mapHierarquia holds for the row's product group.
     * Stock and cost are filled only for GnioOrPlus, and cost comes from the cache when
     * isGestaoCusto is set.
     */
    private void processarProdutos(Map<Long, HierarquiaSemVendaAuxRel> mapHierarquia, List<Filial> filiais,
            Map<Long, List<Variacao>> mapProdutosSemVenda, USelect select, boolean isGestaoCusto,
            TipoCalculoCusto tipoCusto, HashMap<Long, LocalDate> idProdutoEmDataUltimaCompra) {

        // A single timestamp is taken for the whole pass, so every cost lookup in the pass uses
        // the same moment.
        LocalDateTime dataHora = DataHoraFactory.getDataHora();
        CustoProdutoCacheRN custoProdutoCacheRN = null;

        // The cache is built only for the first filial of the list. In cost-management mode that
        // list holds one filial per call.
        if (isGestaoCusto) {
            custoProdutoCacheRN = getCustoProdutoCache(Collections.singletonList(filiais.get(0x2 & 0x5).getId()), mapProdutosSemVenda);
        }

        Sql sql = null;
        List<Variacao> listaVariacoes;
        ProdutoSemVenda produtoSemVenda;
        // Stock is loaded before the select runs, as one map for every unsold product in these
        // filiais.
        Map<String, BigDecimal> mapSaldo = this.getMapSaldo(filiais, mapProdutosSemVenda);
        sql = new Sql(select);
        sql.executaQuery();
        while (sql.next()) {
            // A null product group id becomes 0, so products without a group gather in one group,
            // keyed 0 with the name read from the row.
            Long idGrupoProduto = sql.getLong(Response.decodificar("")) != null ? sql.getLong(Response
                    .decodificar("")) : (long) 0x3 ^ 0x3;
            String nomeGrupoProduto = sql.getString(OperacaoHelper.decodificar(""));
            HierarquiaSemVendaAuxRel h = this.buscarHierarquia(idGrupoProduto, nomeGrupoProduto, mapHierarquia);

            // The id read here is a key of mapProdutosSemVenda, since getSelect limits the rows to
            // that key set, so the list is never null on that path.
            listaVariacoes = mapProdutosSemVenda.get(sql.getLong(Response.decodificar("")));

            // produto sem variacao gera uma unica linha
            int tam = listaVariacoes.size() == 0 ? 1 : listaVariacoes.size();
            // Every column is read again on each pass because one row expands into several report
            // lines.
            int i = 0;
            while (i < tam) {

                produtoSemVenda = new ProdutoSemVenda();
                produtoSemVenda.setCodigoProduto(sql.getString(OperacaoHelper.decodificar("")));
                produtoSemVenda.setEanProduto(sql.getString(Response.decodificar("")));
                produtoSemVenda.setNomeProduto(sql.getString(OperacaoHelper.decodificar("")));
                produtoSemVenda.setCasasDecimaisCusto(sql.getInt(Response.decodificar("")));
                produtoSemVenda.setCasasDecimaisUnidade(sql.getInt(OperacaoHelper.decodificar("")));

                // Without cost management the date comes from the select's subquery. With it, the
                // date comes from the getIdsProdutosGestao map, read by product id.
                if (!isGestaoCusto) {
                    produtoSemVenda.setDataUltimaCompra(sql.getDate(Response.decodificar("")));
                } else {
                    produtoSemVenda.setDataUltimaCompra(idProdutoEmDataUltimaCompra.get(sql.getLong(OperacaoHelper.decodificar(""))));
                }

                // Order 0 stands for no variation and is also the stock key suffix for products
                // without variations.
                int ordemVariacoes = 0;
                if (!listaVariacoes.isEmpty()) {
                    produtoSemVenda.setVariacao(listaVariacoes.get(i).getDescricao());
                    ordemVariacoes = listaVariacoes.get(i).getOrdem();
                }

                // Stock, cost and filial are filled only here. The short layout never reads them,
                // and ordenarDados reads stock only under the same flag.
                if (UnicoSistema.isGnioOrPlus()) {
                    if (!isGestaoCusto) {
                        produtoSemVenda.setCusto(sql.getBigDecimal(Response.decodificar("")));
                    } else {
                        // Cost is looked up by product, by the single filial, by the fixed
                        // timestamp and by the TipoCalculoCusto chosen in the filters.
                        produtoSemVenda.setCusto(custoProdutoCacheRN.getCustoPorTipo(sql.getLong(OperacaoHelper.decodificar(""))
                                , filiais.get(0x2 & 0x5).getId(), dataHora, tipoCusto.getTipoCusto()));
                        // Index 0x3 >> 0x2 is 0, the only filial passed per call in this mode, so
                        // each line shows the filial it was computed for.
                        produtoSemVenda.setFilial(filiais.get(0x3 >> 0x2).getCodigo());
                    }

                    // The stock key is the product id followed by the variation order, for example
                    // product 12 with order 3 gives "123", built the same way as in getMapSaldo. A
                    // missing key means zero stock, scaled to the unit's decimal places.
                    produtoSemVenda.setQuantidadeEstoque(mapSaldo.getOrDefault(sql.getLong(Response
                            .decodificar("")) + "" + ordemVariacoes, BigDecimal.ZERO)
                            .setScale(sql.getInt(OperacaoHelper.decodificar("")),
                                    (0x7f & 0x6)));
                }

                // Lines are appended to the shared group object, so successive per-filial calls
                // add to the same group lists.
                h.getProdutos().add(produtoSemVenda);

                i += 0x2 / 0x2;
            }
        }
        sql.close();
    }

    /**
     * Builds and runs a cost cache for the given filiais, limited to the unsold product ids, so
     * later getCustoPorTipo calls find the values already computed.
     */
    private CustoProdutoCacheRN getCustoProdutoCache(List<Long> listIdFiltros, Map<Long, List<Variacao>> mapProdutosSemVenda) {

        CustoProdutoCacheRN custoProdutoCacheRN = new CustoProdutoCacheRN(OrigemRelatorioGestaoCustoPreco.CONSULTAS_DIVERSAS_CUSTO_PERIODO
                , listIdFiltros.toArray(new Long[0x3 ^ 0x3]), null, null, 0x4 != 0);

        // The product filter has to be set before processar runs, or the cache is built without
        // that limit.
        custoProdutoCacheRN.setIdsProdutosFiltro(new ArrayList<>(mapProdutosSemVenda.keySet()));
        custoProdutoCacheRN.processar();

        return custoProdutoCacheRN;
    }

    /**
     * Sums stock per product and variation across the given filiais, keyed by product id joined to
     * the variation order, which is the key read in processarProdutos.
     */
    private Map<String, BigDecimal> getMapSaldo(List<Filial> filiais, Map<Long, List<Variacao>> mapProdutosSemVenda) {

        // Converte os ids das filiais em array para o IN da consulta
        var idsFiliais = filiais.stream().map(Filial::getId).toArray(Long[]::new);

        USelect select = new USelect(Response.decodificar(""));
        // The SUM column pairs with the two Agrupamento columns, so each result row is one product
        // and variation total.
        select.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        select.add(new ColunaSQL(OperacaoHelper.decodificar("")));
        select.add(new ColunaSQL(Response.decodificar("")));
        select.add(new Referencia(OperacaoHelper.decodificar("")));

        select.add(new Condicao(Response.decodificar(""), Operador.CONTIDO_EM, idsFiliais));
        select.add(new Agrupamento(OperacaoHelper.decodificar("")));
        select.add(new Agrupamento(Response.decodificar("")));
        // Limits the sums to the unsold products. An empty key set does not reach here, because
        // buscaDadosParaRelatorio returns early first.
        select.add(new Condicao(OperacaoHelper.decodificar(""), Operador.CONTIDO_EM,
                mapProdutosSemVenda.keySet().toArray(new Long[0x3 ^ 0x3])));

        Sql sql = new Sql(select);
        sql.executaQuery();
        Map<String, BigDecimal> mapSaldo = new HashMap<>();

        while (sql.next()) {
            String chave = sql.getLong(Response.decodificar("")) + "" + sql.getInt(OperacaoHelper.decodificar(""));
            // computeIfAbsent keeps the first value read for a key and ignores later rows with the
            // same key.
            mapSaldo.computeIfAbsent(chave, key -> sql.getBigDecimal(""));
        }
        sql.close();

        return mapSaldo;
    }

    /**
     * Reads every sales row. A row with variation text registers each key that
     * VariacaoRN.stringToMap returns as a sold order, and a row without it registers the product
     * with no order.
     */
    private void getProdutosVendidosSQL(Sql sql, Map<Long, List<Integer>> idsProdutosVendidosEVariacoes) {

        Long idProduto;

        while (sql.next()) {
            idProduto = sql.getLong(Response.decodificar(""));

            // The same column is read twice: once to test for text and once to parse it.
            if (!Util.stringNullOrEmpty(sql.getString(OperacaoHelper.decodificar("")))) {
                Map<Integer, Integer> mapVariacao = VariacaoRN.getInstance().stringToMap(sql.getString(Response.decodificar("")));

                for (Map.Entry<Integer, Integer> variacao : mapVariacao.entrySet()) {
                    insereProdutoVendido(idProduto, idsProdutosVendidosEVariacoes, variacao.getKey());
                }
            } else {
                // A null order marks the product as sold without variation detail.
                insereProdutoVendido(idProduto, idsProdutosVendidosEVariacoes, null);
            }
        }
    }

    /**
     * Records a sale in the map. Example for product 7: a null order gives {7=null}, order 2 then
     * gives {7=[2]}, order 2 again changes nothing, and order 5 gives {7=[2, 5]}.
     */
    private void insereProdutoVendido(Long idProduto, Map<Long, List<Integer>> idsProdutosVendidosEVariacoes, Integer ordem) {

        if (!idsProdutosVendidosEVariacoes.containsKey(idProduto)) {
            // A zero order counts like null. The first entry then holds a null list rather than an
            // empty one.
            if (Util.intNullOuZero(ordem)) {
                idsProdutosVendidosEVariacoes.put(idProduto, null);
            } else {
                List<Integer> variacoesProduto = new ArrayList<>();
                variacoesProduto.add(ordem);
                idsProdutosVendidosEVariacoes.put(idProduto, variacoesProduto);
            }
        } else {
            // Later null or zero orders never replace a list already recorded.
            if (!Util.intNullOuZero(ordem)) {
                List<Integer> variacoesJaSaoVendidas = idsProdutosVendidosEVariacoes.get(idProduto);
                // Replaces a null or empty entry with a new list, so a sale with detail coming
                // after one without still records the order.
                if (Util.listNullOrEmpty(variacoesJaSaoVendidas)) {
                    List<Integer> variacoesProduto = new ArrayList<>();
                    variacoesProduto.add(ordem);
                    idsProdutosVendidosEVariacoes.put(idProduto, variacoesProduto);
                } else {
                    // Duplicate orders are skipped, keeping each list free of repeats.
                    if (!variacoesJaSaoVendidas.contains(ordem)) {
                        variacoesJaSaoVendidas.add(ordem);
                    }
                }
            }
        }
    }

    /**
     * Sorts groups by name, drops zero-or-negative stock products when asked, removes groups left
     * empty, and sorts each group's products by code and then filial.
     */
    private List<HierarquiaSemVendaAuxRel> ordenarDados(List<HierarquiaSemVendaAuxRel> hierarquia, boolean naoExibirProdutoEstoqueZero) {

        // Groups are sorted by name, so a null name would make this comparator fail.
        Collections.sort(hierarquia, Comparator.comparing(HierarquiaSemVendaAuxRel::getNomeHierarquia));
        List<HierarquiaSemVendaAuxRel> listaRemove = new ArrayList<>();

        for (HierarquiaSemVendaAuxRel h : hierarquia) {
            // ignorando produtos sem estoque
            List<ProdutoSemVenda> listaRemoveProdutos = new ArrayList<>();
            for (ProdutoSemVenda p : h.getProdutos()) {
                // Stock is filled only for GnioOrPlus, so the filter runs only there. In the other
                // layout the flag keeps every product.
                if (UnicoSistema.isGnioOrPlus()) {

                    if (naoExibirProdutoEstoqueZero) {
                        if (p.getQuantidadeEstoque().compareTo(BigDecimal.ZERO) <= 0) {
                            listaRemoveProdutos.add(p);
                        }
                    }
                }
            }
            h.getProdutos().removeAll(listaRemoveProdutos);

            // Empty groups are left out so no heading prints without lines.
            if (h.getProdutos().size() == 0) {
                listaRemove.add(h);
                continue;
            }

            // The second sort fully reorders the list by code and then filial, so the final order
            // comes from it.
            Collections.sort(h.getProdutos(), Comparator.comparing(ProdutoSemVenda::getCodigoProduto));

            Collections.sort(h.getProdutos(), (prod1, prod2) -> Util.compararObjetos(new Comparable<?>[]{prod1.getCodigoProduto()
                    , prod1.getFilial()}, new Comparable<?>[]{prod2.getCodigoProduto(), prod2.getFilial()}));
        }

        // Groups are removed only after the loop, for the same iteration reason as products.
        hierarquia.removeAll(listaRemove);

        return hierarquia;
    }

    /**
     * Returns the group object for an id, creating it on first use. Every product of a group lands
     * in the same list, and the name comes from the first row seen for that id.
     */
    private HierarquiaSemVendaAuxRel buscarHierarquia(Long idGrupoProduto, String nome, Map<Long, HierarquiaSemVendaAuxRel> mapHierarquia) {
        Long idHierarquia = idGrupoProduto;

        // Null maps to 0, the same key processarProdutos uses for products without a group.
        if (idHierarquia == null) {
            idHierarquia = (long) 0x3 ^ 0x3;
        }

        HierarquiaSemVendaAuxRel h = mapHierarquia.get(idHierarquia);

        // A new group is stored at once, so later rows, and later per-filial passes over the same
        // map, reuse it.
        if (h == null) {
            h = new HierarquiaSemVendaAuxRel(nome, idHierarquia);
            mapHierarquia.put(idHierarquia, h);
        }

        return h;
    }

}
