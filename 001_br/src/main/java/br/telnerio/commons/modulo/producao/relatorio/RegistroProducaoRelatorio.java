/*
 * Builds a production report. A first query collects the ids of production records that match the
 * optional product, date, product-group and branch filters. A second query reads the item rows of
 * those records, with quantities and costs computed by subqueries. The rows are laid out through
 * UViewer, either grouped by record (escreveRelatorio) or, when an input product is given, merged
 * per key (escreveRelatorioPorInsumo). Both paths print through imprimeProduto and feed
 * calculaTotais, which sums per product code into totalProducao; getRelatorio reads that map last
 * to write one footer row per product.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * getRelatorio is the only public entry. The private writers run after the column titles are
 * closed and before the footer, because they emit body rows into the same viewer.
 */
public class RegistroProducaoRelatorio extends AbstractRelatorio {

    /**
     * Running totals keyed by product code, filled by calculaTotais and read by the footer loop.
     * Nothing in this class clears the map, so entries stay across calls on the same instance.
     * HashMap iteration order decides the order of the footer rows.
     */
    HashMap<String, RPProdutoTotalRelatorio> totalProducao = new HashMap<>();

    /**
     * Any filter argument may be null, and the lists null or empty, to skip that filter. insumo is
     * not used as a query filter: it adds one quantity column and switches the body to
     * escreveRelatorioPorInsumo. Throws UnicoMensagemUsuarioException when no record matches.
     */
    public Remessa getRelatorio(SaidaRelatorio tipoSaida, List<Filial> filiais, Produto produto, boolean agrupaConcessionario,
                                boolean exibeCusto, LocalDateTime dataInicioProducao, LocalDateTime dataFimProducao,
                                LocalDateTime dataInicioFechamento, LocalDateTime dataFinalFechamento, Long idHierarquiaProduto,
                                Produto insumo) throws UnicoMensagemUsuarioException {

        /** BUSCA OS REGISTROS QUE ATENDEM AOS FILTROS **/
        USelect getPlano = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        // The single selected column is the one the loop below reads with getLong into
        // idsRegistros.
        getPlano.add(new ColunaSQL(""));

        // These joins bring in the tables whose columns the conditions below compare.
        getPlano.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));

        getPlano.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""),
                EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        getPlano.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")));

        getPlano.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        getPlano.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")));

        getPlano.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

        // Each filter is added only when its argument is present, so a null argument widens the
        // search instead of matching nothing.
        if (produto != null) {
            getPlano.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getId()));
        }

        // Both date bounds are inclusive, so a record produced exactly at dataInicioProducao or
        // dataFimProducao is kept.
        if (dataInicioProducao != null) {
            getPlano.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicioProducao));
        }

        if (dataFimProducao != null) {
            getPlano.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFimProducao));
        }

        // The closing-date range works the same way and combines with the production range when
        // all four dates are given.
        if (dataInicioFechamento != null) {
            getPlano.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicioFechamento));
        }

        if (dataFinalFechamento != null) {
            getPlano.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinalFechamento));
        }

        // A null or zero id means no group filter. Otherwise the condition uses the child
        // hierarchies from buscarHierarquiasFilhas. If that list is null or empty, no condition is
        // added, so the report covers every group rather than none.
        if (!Util.longNullOuZero(idHierarquiaProduto)) {

            List<HierarquiaGrupoProduto> hierarquias = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquiaProduto);
            if (!Util.listNullOrEmpty(hierarquias)) {
                getPlano.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaGrupoProduto[]{})));
            }

        }

        // Branches are matched against the codes Util.formataArrayCodigo builds from the list. A
        // null or empty list leaves branches unfiltered.
        if (!Util.listNullOrEmpty(filiais)) {
            getPlano.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        }

        // The ids gathered here become the IN list of the detail query, so the filters above reach
        // the report only through this list.
        List<Long> idsRegistros = new ArrayList<>();
        Sql sql = new Sql(getPlano);
        sql.executaQuery();
        while (sql.next()) {
            idsRegistros.add(sql.getLong(""));
        }
        // This cursor is closed before the detail query opens its own.
        sql.close();

        // An empty result stops the report with a user-facing message, and no document is built.
        if (idsRegistros.isEmpty()) {
            throw new UnicoMensagemUsuarioException(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
        }


        /** RELATORIO **/

        USelect getQuantidadeInsumo = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
        // This is a correlated subquery: its condition compares against a column of the outer
        // select, so it yields one value per outer row and is attached as a computed column.
        getQuantidadeInsumo.add(new Referencia(""));
        getQuantidadeInsumo.add(new ColunaSQL(""));
        getQuantidadeInsumo.add(new Condicao("", Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));

        // Two correlated conditions tie this cost subquery to the current outer row on two
        // columns.
        USelect custoTotalITensItem = new USelect(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
        custoTotalITensItem.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        custoTotalITensItem.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        custoTotalITensItem.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        custoTotalITensItem.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PdfParaLeitura.IiIIiiiiiiIiiI("")));
        custoTotalITensItem.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, PdfParaLeitura.IiIIiiiiiiIiiI("")));

        USelect custoTotalInsumoItem = new USelect(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""));
        custoTotalInsumoItem.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        custoTotalInsumoItem.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        custoTotalInsumoItem.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        custoTotalInsumoItem.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        custoTotalInsumoItem.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.IGUAL_REFERENCIA_EXTERNA, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        // Limit 1 keeps this subquery to a single row, so it can serve as a scalar column of the
        // outer select.
        custoTotalInsumoItem.setLimit(1);


        // This detail query covers the item rows of the collected records, and the three
        // subqueries above become computed columns of it.
        USelect select = new USelect(PdfParaLeitura.IiIIiiiiiiIiiI(""));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(getQuantidadeInsumo));
        select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", "", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL("", PdfParaLeitura.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(custoTotalITensItem));
        select.add(new ColunaSQL(custoTotalInsumoItem));
        select.add(new ColunaSQL(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        // Only rows whose value in this column is 13, 14, 15 or 16 are read.
        select.add(new Condicao(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[]{13, 14, 15, 16}));
        // toArray with an array of the right size fills and returns that same array. This
        // restricts the detail rows to the records found by getPlano.
        select.add(new Condicao(PdfParaLeitura.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsRegistros.toArray(new Long[idsRegistros.size()])));
        // Query order decides which row of a key is seen first. That row supplies the date used to
        // sort groups in escreveRelatorio and the fields copied into each new item in
        // escreveRelatorioPorInsumo.
        select.add(new Ordem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true));
        select.add(new Ordem(PdfParaLeitura.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true));
        Sql relatorioSql = new Sql(select);
        // relatorioSql stays open while one of the private writers iterates it, and it is closed
        // only after that writer returns.
        relatorioSql.executaQuery();


        // There are seven base widths, plus an eighth when insumo is given, for the
        // requested-quantity cell. Cost adds a width of 15. For example, insumo with exibeCusto
        // true gives {10,10,10,40,10,10,10,10,15}: nine columns, matching the nine cells
        // imprimeProduto writes when solicitada and exibeCusto are both true.
        int[] colunas;
        boolean custoHabilitado = exibeCusto;
        if (insumo != null) {
            colunas = new int[]{10, 10, 10, 40, 10, 10, 10, 10};
        } else {
            colunas = new int[]{10, 10, 10, 40, 10, 10, 10};
        }

        // COLUNA CUSTO
        if (custoHabilitado) {
            // Arrays.copyOf pads the new slot with zero, so the last slot is then set to 15.
            colunas = Arrays.copyOf(colunas, colunas.length + 1);
            colunas[colunas.length - 1] = 15;
        }

        UViewer viewer = new UViewer(tipoSaida, PdfParaLeitura.IiIIiiiiiiIiiI(""), colunas);
        viewer.setFonte(new Font(Font.HELVETICA, 6, Font.NORMAL));
        viewer.inicioRelatorio();

        if (!Util.listNullOrEmpty(filiais)) {
            // Branch codes are sorted before joining, so the header does not depend on the order
            // of the caller's list.
            viewer.escreveTextoSemFundo( EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + filiais.stream().map(Filial::getCodigo).sorted().collect(Collectors.joining(PdfParaLeitura.IiIIiiiiiiIiiI(""))));
        }

        if (produto != null) {
            viewer.escreveParametro("", produto.toString());
        }

        if (insumo != null) {
            viewer.escreveParametro("", insumo.toString());
        }

        imprimirParametroGrupoProduto(viewer, idHierarquiaProduto);

        // Titles mirror the body columns one for one: six fixed titles, then one or two quantity
        // titles depending on insumo, then the cost title. This gives the same count as colunas.
        viewer.inicioTitulo();
        viewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo("", false);
        viewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false, 30);
        viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), false);
        viewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), false);
        if (insumo != null) {
            viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), true);
            viewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
        } else {
            viewer.escreveTitulo(PdfParaLeitura.IiIIiiiiiiIiiI(""), true);
        }

        if (custoHabilitado) {
            viewer.escreveTitulo(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), true);
        }
        viewer.fimTitulo();

        // The insumo layout merges rows per key and prints one line each. The other layout prints
        // each record's lead product line followed by its remaining lines.
        if (insumo != null) {
            escreveRelatorioPorInsumo(viewer, relatorioSql, exibeCusto, insumo);
        } else {
            escreveRelatorio(viewer, relatorioSql, agrupaConcessionario, exibeCusto);
        }
        relatorioSql.close();
        // A blank line separates the body from the footer totals.
        viewer.saltaLinha();

        // The label is written only in the first footer row; later rows get an empty first cell.
        boolean flagPrimeiraLinha = true;
        for (Iterator<RPProdutoTotalRelatorio> iterator = totalProducao.values().iterator(); iterator.hasNext(); ) {
            RPProdutoTotalRelatorio total = iterator.next();
            viewer.inicioRodape();

            if (flagPrimeiraLinha) {
                viewer.escreveRodape(1, PdfParaLeitura.IiIIiiiiiiIiiI(""));
                flagPrimeiraLinha = false;
            } else {
                viewer.escreveRodape(1, "");
            }

            viewer.escreveRodape(4, total.nome + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            // Quantities start at column 7. With insumo, the post-increment writes valorTotal at 7
            // and valorTotalInsumo at 8 and leaves colunaNegrito at 8, so cost lands at 9. Without
            // insumo, cost lands at 8. With insumo, the decimal places match how imprimeProduto
            // scales quantity and requested quantity.
            int colunaNegrito = 7;
            if (insumo != null) {
                viewer.escreveRodape(colunaNegrito++, total.valorTotal, total.casasDecimaisInsumos);
                viewer.escreveRodape(colunaNegrito, total.valorTotalInsumo, total.casasDecimais);
            } else {
                viewer.escreveRodape(colunaNegrito, total.valorTotal, total.casasDecimais);
            }
            if (custoHabilitado) {
                viewer.escreveRodape(colunaNegrito + 1, total.custoTotal, total.casasDecimaisCusto);
            }
            viewer.fimRodape();
        }
        viewer.fimRelatorio();
        // getRemessa is read after fimRelatorio, so it returns the finished output.
        return viewer.getRemessa();
    }

    /**
     * Merges rows into one item per two-column key and keeps only items where the chosen input
     * product was consumed. It prints them by record code with both requested and consumed
     * quantities.
     */
    private void escreveRelatorioPorInsumo(UViewer viewer, Sql relatorioSql, boolean exibeCusto, Produto insumo) {
        Map<String, RPRegistroProducaoItem> mapaItem = new HashMap<>();
        while (relatorioSql.next()) {
            // The key is two column values joined by a separator; rows sharing it accumulate into
            // one item.
            String codigoItem = relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).concat(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));

            RPRegistroProducaoItem item = mapaItem.get(codigoItem);

            // A row with positive consumption whose two compared columns differ is dropped before
            // any item is created, so it adds neither cost nor quantity. Rows with null or
            // non-positive consumption always pass this check.
            BigDecimal quantidadeConsumidoInsumo = relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            if (quantidadeConsumidoInsumo != null
                    && quantidadeConsumidoInsumo.compareTo(BigDecimal.ZERO) > 0
                    && !relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).equals(relatorioSql.getString(""))) {
                continue;
            }

            // The first row of a key fixes the descriptive fields and the requested quantity;
            // later rows only add to quantity and cost.
            if (item == null) {
                item = new RPRegistroProducaoItem();
                item.setQuantidadeSolicitada(BigDecimal.ZERO);
                item.setCodigoRegistroProducao(relatorioSql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                item.setCodigoProduto(relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
                item.setDescricaoProduto(relatorioSql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                // The requested quantity comes from one column and is replaced by another column
                // whenever a third column is non-null and non-zero.
                BigDecimal quantidadeConsumida = relatorioSql.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""));
                if (!Util.bigDecimalNullOrZero(relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")))) {
                    quantidadeConsumida = relatorioSql.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""));
                }
                item.casasDecimais = relatorioSql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                item.setQuantidadeSolicitada(quantidadeConsumida);
                item.setUnidadeMedida(relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
                item.setDataProducao(relatorioSql.getDateTime(""));
                // Quantity and cost start at zero so the additions below never hit null.
                item.setQuantidade(BigDecimal.ZERO);
                item.custoTotal = BigDecimal.ZERO;
                item.tipo = "";

                mapaItem.put(codigoItem, item);
            }

            // This repeats the positive-consumption test. Rows reaching here with it true already
            // passed the equality check, so their cost is added, and the unit cost and cost scale
            // are overwritten by the latest such row.
            if (quantidadeConsumidoInsumo != null && BigDecimal.ZERO.compareTo(quantidadeConsumidoInsumo) < 0) {
                item.custoUnitarioProduto = relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                item.custoTotal = item.custoTotal.add(relatorioSql.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI("")));
                item.casasDecimaisCusto = relatorioSql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            }
            // Quantity grows only from rows whose compared column equals the code of insumo.
            // equals is called on getCodigo, so that code must not be null.
            if (insumo.getCodigo().equals(relatorioSql.getString(""))) {
                item.setQuantidade(item.getQuantidade().add(relatorioSql.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI(""))));
                item.casasDecimaisinsumo = relatorioSql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            }
        }

        if (!Util.mapNullOrEmpty(mapaItem)) {
            List<RPRegistroProducaoItem> listaItensOrdenada = new ArrayList<>(mapaItem.values());
            // Items never matched by insumo keep quantity zero and are dropped. compareTo treats 0
            // and 0.000 alike, where equals would not.
            List<RPRegistroProducaoItem> itensNaoComZero = listaItensOrdenada.stream().filter(item -> BigDecimal.ZERO.compareTo(item.getQuantidade()) != 0).collect(Collectors.toList());
            // The sort is descending by record code as a string comparison, so "9" precedes "10".
            itensNaoComZero.sort(Comparator.comparing(RegistroProducaoItem::getCodigoRegistroProducao).reversed());
            for (RPRegistroProducaoItem item : itensNaoComZero) {
                // agrupaDatas true prints the date, materiaPrima false keeps the default shading,
                // and solicitada true adds the requested-quantity cell.
                imprimeProduto(viewer, item, exibeCusto, true, false, true);
                calculaTotais(item);
            }
        }

    }

    /**
     * Groups item rows by a two-column key. Each group prints as a lead line for the product whose
     * code ends the key, followed by the rest of the group ordered by sequence.
     */
    private void escreveRelatorio(UViewer viewer, Sql relatorioSql, boolean agrupaConcessionario, boolean exibeCusto) {
        Map<String, List<RPRegistroProducaoItem>> listaBufferDados = new HashMap<>();

        while (relatorioSql.next()) {
            String codigoRegistroProducao = relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).concat(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).concat(relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
            // A fresh item is made per row, so every kept row becomes its own line.
            RPRegistroProducaoItem item = new RPRegistroProducaoItem();
            item.custoTotal = BigDecimal.ZERO;
            item.setQuantidadeSolicitada(BigDecimal.ZERO);
            BigDecimal consumoInsumo = relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            // With positive consumption, the cost fields are read, then the row is dropped unless
            // the two compared columns are equal. A kept row uses the requested-quantity column
            // and falls back to consumption when that is null or zero; for example, requested null
            // and consumption 2.5 gives quantity 2.5.
            if (consumoInsumo != null && consumoInsumo.compareTo(BigDecimal.ZERO) > 0) {
                item.tipo = "";
                item.custoTotal = item.custoTotal.add(relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
                item.casasDecimaisCusto = relatorioSql.getInt(PdfParaLeitura.IiIIiiiiiiIiiI(""));
                item.custoUnitarioProduto = relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                if (!relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")).equals(relatorioSql.getString(""))) {
                    continue;
                }
                BigDecimal quantidadeSolicitada = relatorioSql.getBigDecimal(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
                if (!Util.bigDecimalNullOrZero(quantidadeSolicitada)) {
                    item.setQuantidade(quantidadeSolicitada);
                } else {
                    item.setQuantidade(consumoInsumo);
                }
            } else {
                // Rows without positive consumption appear only when agrupaConcessionario is true,
                // and take their quantity from their own column.
                if (!agrupaConcessionario) {
                    continue;
                }
                item.tipo = "";
                item.setQuantidade(relatorioSql.getBigDecimal(PdfParaLeitura.IiIIiiiiiiIiiI("")));
            }
            //DADOS PRINCIPAIS DO RELATORIO
            item.setDescricaoProduto(relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));
            item.setCodigoProduto(relatorioSql.getString(""));
            item.setUnidadeMedida(relatorioSql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")));
            item.casasDecimaisinsumo = relatorioSql.getInt(PdfParaLeitura.IiIIiiiiiiIiiI(""));
            item.casasDecimais = relatorioSql.getInt(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            item.setCodigoRegistroProducao(relatorioSql.getString(PdfParaLeitura.IiIIiiiiiiIiiI("")));

            // A missing sequence becomes 9999, so such lines sort after numbered ones. A
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            String sequenciaItem = relatorioSql.getString(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
            if (Util.stringNullOrEmpty(sequenciaItem)) {
                item.sequencia = 9999;
            } else {
                item.sequencia = Integer.parseInt(sequenciaItem);
            }

            //DADOS COMPLEMENTARES
            item.setDataProducao(relatorioSql.getDateTime(""));

            // Rows are appended to their group in query order.
            if (listaBufferDados.containsKey(codigoRegistroProducao)) {
                listaBufferDados.get(codigoRegistroProducao).add(item);
            } else {
                List<RPRegistroProducaoItem> lista = new ArrayList<>();
                lista.add(item);
                listaBufferDados.put(codigoRegistroProducao, lista);
            }
        }

        if (!Util.mapNullOrEmpty(listaBufferDados)) {
            // Groups sort by the date of their first item, then by key, and the whole order is
            // reversed: newest date first, and among equal dates the larger key first.
            List<Map.Entry<String, List<RPRegistroProducaoItem>>> listaDadosOrdenada = listaBufferDados.entrySet().stream()
                    .sorted(
                            Comparator.comparing((Map.Entry<String, List<RPRegistroProducaoItem>> m) -> m.getValue().get(0).getDataProducao())
                                    .thenComparing(Map.Entry::getKey)
                                    .reversed()
                    )
                    .collect(Collectors.toList());

            for (Map.Entry<String, List<RPRegistroProducaoItem>> entrada : listaDadosOrdenada) {
                List<RPRegistroProducaoItem> listaItem = entrada.getValue();
                String codigoProducao = entrada.getKey();
                // Takes the key from one position past the first separator match, which is the
                // part concatenated second when the key was built.
                String codigoProduto = codigoProducao.substring(codigoProducao.indexOf(PdfParaLeitura.IiIIiiiiiiIiiI("")) + 1);
                // get() throws NoSuchElementException when no kept row in the group has that
                // product code, so each group must contain its lead row.
                RPRegistroProducaoItem item = listaItem.stream().filter(itensConsumo -> itensConsumo.getCodigoProduto().equals(codigoProduto)).findFirst().get();
                // The lead item is removed so that the sequence sort and the loop below see only
                // the other lines.
                listaItem.remove(item);
                // List.sort is stable, so lines with equal sequence keep their query order.
                listaItem.sort(Comparator.comparing(RPRegistroProducaoItem::getSequencia));
                imprimeProduto(viewer, item, exibeCusto, true, agrupaConcessionario, false);
                // Only the lead line feeds the totals; the lines below are printed but not summed.
                calculaTotais(item);
                for (RPRegistroProducaoItem itensConsumo : listaItem) {
                    // agrupaDatas false leaves the date cell blank and never shades the row.
                    // solicitada false omits the requested cell, matching the layout used without
                    // insumo.
                    imprimeProduto(viewer, itensConsumo, exibeCusto, false, agrupaConcessionario, false);
                }
            }
        }
    }

    /**
     * Writes one body row whose cell count must equal the colunas array: seven cells, one more
     * when solicitada, and one more when exibeCusto.
     */
    private void imprimeProduto(UViewer viewer, RPRegistroProducaoItem item, boolean exibeCusto, boolean agrupaDatas, boolean materiaPrima, boolean solicitada) {
        // The current grey level is saved and restored at the end, so shading set for this row
        // does not carry into the next.
        float cinza = viewer.getGrauCinza();
        if (agrupaDatas && materiaPrima) {
            viewer.setGrauCinza(0.90f);
        }
        viewer.inicioLinha();
        if (agrupaDatas) {
            // toLocalDate drops the time, so only the day is shown; getDataProducao must not be
            // null here.
            viewer.escreveColuna(item.getDataProducao().toLocalDate());
        } else {
            viewer.escreveColuna("");
        }
        viewer.escreveColuna(item.getCodigoRegistroProducao());
        viewer.escreveColuna(item.getCodigoProduto());
        viewer.escreveColuna(item.getDescricaoProduto());
        viewer.escreveColuna(item.getUnidadeMedida());
        viewer.escreveColuna(item.tipo);
        // setScale with HALF_EVEN rounds to the item's decimal places. For example, at two places
        // 2.345 gives 2.34 and 2.355 gives 2.36.
        viewer.escreveColuna(item.getQuantidade().setScale(item.casasDecimaisinsumo, RoundingMode.HALF_EVEN));
        if (solicitada) {
            viewer.escreveColuna(item.getQuantidadeSolicitada().setScale(item.casasDecimais, RoundingMode.HALF_EVEN));
        }
        if (exibeCusto) {
            // Unit cost is written only when tipo matches the compared literal. Otherwise an empty
            // cell keeps the row aligned with the cost title.
            if ("".equals(item.tipo)) {
                viewer.escreveColuna(item.custoUnitarioProduto.setScale(item.casasDecimaisCusto, RoundingMode.HALF_EVEN));
            } else {
                viewer.escreveColuna("");
            }
        }
        viewer.fimLinha();
        viewer.setGrauCinza(cinza);
    }

    /**
     * Adds an item into the per-product total. The first item for a code copies its values and
     * scales; later items add quantity, requested quantity and cost.
     */
    private void calculaTotais(RPRegistroProducaoItem item) {
        RPProdutoTotalRelatorio atual = totalProducao.get(item.getCodigoProduto());
        if (atual == null) {
            RPProdutoTotalRelatorio novo = new RPProdutoTotalRelatorio();
            novo.nome = item.getDescricaoProduto();
            novo.valorTotal = item.getQuantidade();
            novo.casasDecimais = item.casasDecimais;
            novo.casasDecimaisInsumos = item.casasDecimaisinsumo;
            novo.valorTotalInsumo = item.getQuantidadeSolicitada();
            novo.custoTotal = item.custoTotal;
            novo.casasDecimaisCusto = item.casasDecimaisCusto;
            totalProducao.put(item.getCodigoProduto(), novo);
        } else {
            atual.valorTotal = atual.valorTotal.add(item.getQuantidade());
            atual.valorTotalInsumo = atual.valorTotalInsumo.add(item.getQuantidadeSolicitada());
            atual.custoTotal = atual.custoTotal.add(item.custoTotal);
            // On later items only the cost scale is updated; the quantity scales stay as the first
            // item set them. For example, quantities 5 and 3 of one product give valorTotal 8.
            atual.casasDecimaisCusto = item.casasDecimaisCusto;
        }
    }

}
