/*
 * Builds a report of amounts per grouping code, split by year key and by month, for the chosen
 * branches and a span of calendar years. A first query fills one ObjRelatorio per grouping code,
 * each holding one array of monthly totals per year key. A second query with the same filters is
 * summed by code, year and month and subtracted from those arrays. The result is printed through
 * UViewer as one heading per code and one line per year, with month columns, an optional ratio
 * column after each month, and a row total.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Consignacao;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoAgrupamentoEvolucaoVendas;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Report builder with no fields of its own; all state lives in locals of getRelatorio, so each
 * call starts from scratch.
 */
public class RelatorioEvolucaoVendasRelatorio extends AbstractRelatorio {

    /**
     * Runs both queries, merges their results in memory and writes the whole report in one pass;
     * the UViewer call order below (start, parameters, titles, lines, footer, end) is the sequence
     * this method relies on to produce the Remessa.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio,
                                List<Filial> filiais,
                                Long idHierarquiaGrupo,
                                Produto produto,
                                TipoAgrupamentoEvolucaoVendas tipoAgrupamentoEvolucaoVendas,
                                int anos,
                                Entidade cliente,
                                boolean porcentagem,
                                Entidade entidadeSecundaria) throws UnicoMensagemUsuarioException {

        // campoAgrupamento is the result column read as the grouping code, alias the column read
        // as its description, and agrupamento the text put before each code heading.
        String campoAgrupamento = tipoAgrupamentoEvolucaoVendas.getAgruparPor(),
               alias = tipoAgrupamentoEvolucaoVendas.getCampoAgrupamento(),
               agrupamento = tipoAgrupamentoEvolucaoVendas.getDescricaoAgrupamento();

        // Each entry of meses must be numeric text, because the titles parse it with
        // Integer.parseInt; its length fixes the number of month columns and the size of every
        // monthly-total array.
        String[] meses = Consignacao.IiIIiiiiiiIiiI("").split(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));

        // Range runs from 1 January of the current year minus anos to 31 December of the current
        // year, so anos = 2 covers three calendar years and anos = 0 only the current one.
        LocalDate dataInicio = Util.getDataValida(DataHoraFactory.getData().getYear() - anos, 1, 1),
                  dataFim = Util.getDataValida(DataHoraFactory.getData().getYear(), 12, 31);

        // The reading loop takes campoAgrupamento, alias, a date column and an amount column from
        // each row, so those must remain among the columns declared here.
        USelect select = new USelect(Consignacao.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[]{Consignacao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[]{Consignacao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[]{Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), ""));
        select.add(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), new String[] { SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") }));
        select.add(new ColunaSQL("", ""));
        select.add(new Referencia(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[] { Consignacao.IiIIiiiiiiIiiI("") }));

        // FILTROS
        select.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        // Branches are passed as formatted codes here, while the second query filters by Filial
        // ids.
        select.add(new Condicao("", Operador.CONTIDO_EM, Util.formataArrayCodigo(filiais)));
        select.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        select.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

        // Product, client and secondary entity filters are each added only when that argument is
        // non-null; a null argument leaves that dimension unfiltered.
        if (produto != null) {
            select.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        }
        if (cliente != null) {
            select.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }
        if (entidadeSecundaria != null) {
            select.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeSecundaria.getCodigo()));
        }

        List<HierarquiaGrupoProduto> list;
        // Group filter is added only when idHierarquiaGrupo is neither null nor zero and the
        // lookup returns at least one child hierarchy; with an empty child list no group
        // restriction is applied at all.
        if (Util.longNullOuZero(idHierarquiaGrupo) == false
                && Util.listNullOrEmpty(list = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquiaGrupo)) == false) {
            select.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, list.toArray(new HierarquiaGrupoProduto[0])));
        }

        Sql sql = new Sql(select);
        // Rows are consumed by the while loop below and the Sql is closed only after it, so
        // reading must stay before the close.
        sql.executaQuery();

        int coluna = 0;
        // One label column, one per month, one more per month when porcentagem is set, and a total
        // column; with 12 month entries and porcentagem that is 1 + 12 + 12 + 1 = 26 widths.
        int tamanhoColunas[] = new int[1 + meses.length + (porcentagem ? meses.length : 0) + 1];
        tamanhoColunas[coluna++] = 8;
        for (String mes : meses) {
            tamanhoColunas[coluna++] = 9;
            if (porcentagem) {
                tamanhoColunas[coluna++] = 6;
            }
        }
        tamanhoColunas[coluna++] = 10;

        // DEFINE VIEWER
        final UViewer v = new UViewer(
                saidaRelatorio,
                Consignacao.IiIIiiiiiiIiiI(""),
                tamanhoColunas);
        // Report start must precede the parameter lines written next.
        v.inicioRelatorio();

        // CABEÇALHO
        imprimirParametroFilias(v, filiais);

        if (produto != null) {
            v.escreveParametro(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), produto.toString());
        }
        if (cliente != null) {
            v.escreveParametro(Consignacao.IiIIiiiiiiIiiI(""), cliente.toString());
        }
        if (entidadeSecundaria != null) {
            v.escreveParametro(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), entidadeSecundaria.toString());
        }
        imprimirParametroGrupoProduto(v, idHierarquiaGrupo);

        if (porcentagem) {
            v.escreveParametro(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""));
        }

        // IMPRIME AS COLUNAS
        v.inicioTitulo();
        // Title order must match tamanhoColunas: label, then each month (plus a blank ratio title
        // when porcentagem), then the total.
        v.escreveTitulo(Consignacao.IiIIiiiiiiIiiI(""), false);

        for (String mes : meses) {
            v.escreveTitulo(Util.getMesExtensoAbrev(Integer.parseInt(mes)), true);
            if (porcentagem) {
                v.escreveTitulo("", true);
            }
        }
        v.escreveTitulo(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), true);
        v.fimTitulo();

        // LÊ OS DADOS
        Map<String, HierarquiaGrupoProduto> mapGrupo = new HashMap<>();
        Map<String, ObjRelatorio> mapRelatorio = new HashMap<>();

        while (sql.next()) {

            // With GRUPO grouping the code read here is replaced below by its parent group's code,
            // so several subgroups collapse into one report entry.
            String codigo = sql.getString(campoAgrupamento);
            String desc = sql.getString(alias);

            if (TipoAgrupamentoEvolucaoVendas.GRUPO.equals(tipoAgrupamentoEvolucaoVendas)) {
                HierarquiaGrupoProduto hierarquia;
                // mapGrupo caches the parent lookup per subgroup code, so buscarGrupoPorSubGrupo
                // runs once per distinct code rather than once per row.
                if ((hierarquia = mapGrupo.get(codigo)) == null) {
                    hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarGrupoPorSubGrupo(sql.getString(campoAgrupamento));
                    mapGrupo.put(codigo, hierarquia);
                }
                codigo = hierarquia.getCodigo();
                desc = hierarquia.getNome();
            }

            // Rows sharing a code merge into one ObjRelatorio; the first row seen supplies its
            // nome.
            ObjRelatorio objRelatorio = mapRelatorio.get(codigo);
            if (objRelatorio == null) {
                objRelatorio = new ObjRelatorio();
                objRelatorio.codigo = codigo;
                objRelatorio.nome = desc;
                objRelatorio.listaTotal = new HashMap<>();
                mapRelatorio.put(objRelatorio.codigo, objRelatorio);
            }

            // listaTotal is keyed by text formatted from the row's date; the subtraction and ratio
            // steps later look these keys up as a year number in text form.
            BigDecimal totalMes[] = objRelatorio.listaTotal.get(Util.formataDataHora(sql.getDate(Consignacao.IiIIiiiiiiIiiI("")), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));

            // A new array starts with every slot at zero so the add below never meets null.
            if (totalMes == null) {
                totalMes = new BigDecimal[meses.length];
                for (int k = 0; k < meses.length; k++) {
                    totalMes[k] = BigDecimal.ZERO;
                }
                objRelatorio.listaTotal.put(Util.formataDataHora(sql.getDate(Consignacao.IiIIiiiiiiIiiI("")), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")), totalMes);
            }

            // The amount goes to the slot whose meses entry equals the formatted date text; if no
            // entry matches, the row's amount is not added anywhere.
            for (int k = 0; k < meses.length; k++) {
                if (meses[k].equals(Util.formataDataHora(sql.getDate(Consignacao.IiIIiiiiiiIiiI("")), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")))) {
                    totalMes[k] = totalMes[k].add(sql.getBigDecimal(""));
                    break;
                }
            }
        }
        // Closing here ends the first result set before the second query is built.
        sql.close();

        USelect select2 = new USelect(Consignacao.IiIIiiiiiiIiiI(""));
        select2.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")));
        select2.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select2.add(new ColunaSQL("", Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[]{Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL("", Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), new String[]{SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL("", SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[]{Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), new String[]{Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")}));
        select2.add(new ColunaSQL("", Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select2.add(new ColunaSQL(Consignacao.IiIIiiiiiiIiiI(""), ""));
        select2.add(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI("")));
        select2.add(new Referencia(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Consignacao.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")));

        // FILTROS
        select2.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoRegistroProduto.PRODUTO.getId()));
        select2.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, filiais.stream().map(Filial::getId).toArray(Long[]::new)));
        select2.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicio));
        select2.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFim));

        if (produto != null) {
            select2.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto.getCodigo()));
        }
        if (cliente != null) {
            select2.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.IGUAL, cliente.getCodigo()));
        }
        if (entidadeSecundaria != null) {
            select2.add(new Condicao(Consignacao.IiIIiiiiiiIiiI(""), Operador.IGUAL, entidadeSecundaria.getCodigo()));
        }

        List<HierarquiaGrupoProduto> list2;
        if (Util.longNullOuZero(idHierarquiaGrupo) == false
                && Util.listNullOrEmpty(list2 = HierarquiaGrupoProdutoRN.getInstance().buscarHierarquiasFilhas(idHierarquiaGrupo)) == false) {
            select2.add(new Condicao(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, list2.toArray(new HierarquiaGrupoProduto[0])));
        }

        Sql sql2 = new Sql(select2);
        // Each row of the second query becomes an ObjDevolucao holding its grouping code, a date
        // and an amount.
        List<ObjDevolucao> resultado = sql2.executaQuery(linha -> new ObjDevolucao(linha.getString(campoAgrupamento),
                                                                                  linha.getDate(SequenciaNarracaoVenda.IiIIiiiiiiIiiI("")),
                                                                                  linha.getBigDecimal("")));

        // Nested grouping gives code, then year, then month number (1 to 12), then the summed
        // amount; reducing starts from zero, so each present month has a non-null sum.
        Map<String, Map<Integer, Map<Integer, BigDecimal>>> lista = resultado.stream()
                .collect(Collectors.groupingBy(d -> d.codigo,
                                    Collectors.groupingBy(d -> d.data.getYear(),
                                               Collectors.groupingBy(d -> d.data.getMonth().getValue(),
                                                          Collectors.reducing(BigDecimal.ZERO, d -> d.valor, BigDecimal::add)))));

        // DESCONTA AS DEVOLUÇÕES DOS TOTAIS POR ANO E MÊS
        if (lista.isEmpty() == false) {
            for (Map.Entry entry : lista.entrySet()) {
                // Only codes and years already produced by the first query are reduced;
                // second-query amounts with no matching entry or year create no new lines and are
                // dropped.
                if (mapRelatorio.containsKey(entry.getKey())) {
                    ObjRelatorio aRelatorio = mapRelatorio.get(entry.getKey());
                    for (Map.Entry entry2 : ((Map<Integer, Map<Integer, BigDecimal>>) entry.getValue()).entrySet()) {
                        if (aRelatorio.listaTotal.containsKey(((Integer) entry2.getKey()).toString())) {
                            BigDecimal lMeses[] = aRelatorio.listaTotal.get(((Integer) entry2.getKey()).toString());
                            for (Map.Entry<Integer, BigDecimal> dado : ((Map<Integer, BigDecimal>) entry2.getValue()).entrySet()) {
                                // Month number minus one is used as the array index, so March (3)
                                // reduces slot 2; this assumes meses lists months in calendar
                                // order from January.
                                lMeses[dado.getKey() - 1] = lMeses[dado.getKey() - 1].subtract(dado.getValue());
                            }
                        }
                    }
                }
            }
        }

        // IMPRIME OS DADOS
        for (Map.Entry entry : mapRelatorio.entrySet()) {
            ObjRelatorio relatorio = (ObjRelatorio) entry.getValue();

            // For GRUPO and SUBGRUPO the heading shows only the name; for other groupings it shows
            // code and name; an empty code prints a fixed text instead.
            if (tipoAgrupamentoEvolucaoVendas.in(TipoAgrupamentoEvolucaoVendas.GRUPO, TipoAgrupamentoEvolucaoVendas.SUBGRUPO)) { // grupo/Subgrupo
                v.escreveTexto(agrupamento +
                                       (Util.stringNullOrEmpty(relatorio.codigo) ? Consignacao.IiIIiiiiiiIiiI("") : relatorio.nome));
            } else {
                v.escreveTexto(agrupamento +
                                       (Util.stringNullOrEmpty(relatorio.codigo) ? SequenciaNarracaoVenda.IiIIiiiiiiIiiI("") : relatorio.codigo + Consignacao.IiIIiiiiiiIiiI("") + relatorio.nome));
            }

            // Year keys also come from a HashMap, so the year lines of one code need not appear in
            // order.
            for (String mes : relatorio.listaTotal.keySet()) {
                v.inicioLinha();
                v.escreveColuna(mes);
                BigDecimal[] lMeses = relatorio.listaTotal.get(mes);
                BigDecimal total = BigDecimal.ZERO;
                for (int i = 0; i < meses.length; i++) {
                    // divide(BigDecimal, int) treats the int as a rounding mode (2 is ceiling) and
                    // keeps the dividend's scale; with porcentagem, 1234.50 / 1000 = 1.2345 rounds
                    // up to 1.24, otherwise the value is unchanged.
                    v.escreveColuna(lMeses[i].divide(new BigDecimal((porcentagem ? 1000 : 1)), 2), 2); // Valor
                    if (porcentagem) {
                        BigDecimal[] mesesAnterior;
                        // The ratio compares the same month of the year key minus one; the
                        // earliest year has no earlier key in the map, and a zero earlier month
                        // would divide by zero, so both cases print zero.
                        if ((mesesAnterior = relatorio.listaTotal.get(String.valueOf(Integer.parseInt(mes) - 1))) != null && mesesAnterior[i].compareTo(BigDecimal.ZERO) != 0) {
                            // Unscaled values are divided, so the thousand factor cancels; 150
                            // over 120 gives 1.25 at scale 2, printed as 125.00, the current month
                            // as a percentage of the prior year's.
                            v.escreveColuna(lMeses[i].divide(mesesAnterior[i], 2, RoundingMode.HALF_EVEN).multiply(new BigDecimal(100)), 1);
                        } else {
                            v.escreveColuna(BigDecimal.ZERO, 1);
                        }
                    }

                    // The total adds the same scaled values shown in the month columns, so with
                    // porcentagem it is also in thousands and rounded the same way.
                    total = total.add(lMeses[i].divide(new BigDecimal(porcentagem ? 1000 : 1), 2));
                }
                v.escreveColuna(total, 2);
                v.fimLinha();
            }
        }

        // Footer is written with empty text before the report is closed.
        v.inicioRodape();
        v.escreveRodape(1, "");
        v.fimRodape();

        v.fimRelatorio();
        // Remessa is taken only after fimRelatorio, once every part has been written.
        return v.getRemessa();
    }

    /**
     * One report heading: the grouping code, its display name and the monthly totals per year key.
     */
    static class ObjRelatorio {

        public String codigo;

        public String nome;

        /**
         * Keys are the formatted date text from the first query; each array has one slot per meses
         * entry, in the same order.
         */
        public Map<String, BigDecimal[]> listaTotal;
    }

    /**
     * One row of the second query, kept only long enough to be grouped and summed by code, year
     * and month.
     */
    static class ObjDevolucao {

        private String codigo;

        private LocalDate data;

        private BigDecimal valor;

        public ObjDevolucao(String codigo, LocalDate data, BigDecimal valor) {
            this.codigo = codigo;
            this.data = data;
            this.valor = valor;
        }
    }

}
