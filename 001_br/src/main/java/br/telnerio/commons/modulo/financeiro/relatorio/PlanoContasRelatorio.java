package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.HierarquiaPlanoContas;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.HierarquiaPlanoContasRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Report builder on top of AbstractRelatorio, from which imprimirParametroFilias and
 * getDataPeriodo are inherited; its only instance state is the fixed indentation table below, so
 * one instance can produce several reports.
 */
public class PlanoContasRelatorio
    extends AbstractRelatorio
{

    /**
     * Indentation prefixes read by getDescricaoComEspaco at index nivel minus 2, so level 2 gets 5
     * spaces and level 6 gets 25; a tree deeper than six levels would index past this five-element
     * array.
     */
    private final String[] espacos = new String[5];

    {
        espacos[0] = Util.replicate(" ", 5);
        espacos[1] = Util.replicate(" ", 10);
        espacos[2] = Util.replicate(" ", 15);
        espacos[3] = Util.replicate(" ", 20);
        espacos[4] = Util.replicate(" ", 25);
    }

    /**
     * Public entry point that forwards every argument unchanged. A null date bound, a null
     * entidade and a null or zero idConta or idOutro each mean that filter is left off; filiais
     * must not be null on the analytic path, which calls size() and toArray() on it directly.
     */
    public Remessa getRelatorio(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataEmissaoIni, LocalDate dataEmissaoFim,
                                LocalDate dataVencimentoIni, LocalDate dataVencimentoFim, LocalDate dataBaixaIni, LocalDate dataBaixaFim,
                                List<HierarquiaPlanoContas> hierarquias, boolean analitico, boolean exibirSubstituidos, boolean observacao,
                                Entidade entidade, Long idConta, Long idOutro, LocalDate dataCompetenciaIni, LocalDate dataCompetenciaFim)
        throws UnicoMensagemUsuarioException
    {
        return imprimir(saida, filiais, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim, dataBaixaIni, dataBaixaFim,
                        hierarquias, analitico, exibirSubstituidos, observacao, entidade, idConta, idOutro, dataCompetenciaIni,
                        dataCompetenciaFim);
    }

    /**
     * Dispatches on analitico; the two layouts share no rendering code, only the query helpers and
     * the filter rules.
     */
    private Remessa imprimir(SaidaRelatorio saida, List<Filial> filiais, LocalDate dataEmissaoIni, LocalDate dataEmissaoFim,
                             LocalDate dataVencimentoIni, LocalDate dataVencimentoFim, LocalDate dataBaixaIni, LocalDate dataBaixaFim,
                             List<HierarquiaPlanoContas> hierarquias, boolean analitico, boolean exibirSubstituidos, boolean observacao,
                             Entidade entidade, Long idConta, Long idOutro, LocalDate dataCompetenciaIni, LocalDate dataCompetenciaFim)
        throws UnicoMensagemUsuarioException
    {
        if (analitico)
        {
            // The analytic path also receives the observacao flag, which only decides whether an
            // observation column is printed.
            return escreveRelatorioAnalitico(saida, hierarquias, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim,
                                             dataBaixaIni, dataBaixaFim, filiais, exibirSubstituidos, observacao, entidade, idConta, idOutro,
                                             dataCompetenciaIni, dataCompetenciaFim);
        }
        else
        {
            // The synthetic path gets saida.getSaida() as its nivelInicial argument; a value of 0
            // together with UnicoSistema.isWeb() switches on the web-specific spacing and
            // description format further down.
            return escreveRelatorioSintetico(saida, hierarquias, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim,
                                             dataBaixaIni, dataBaixaFim, filiais, exibirSubstituidos, entidade, saida.getSaida(), idConta, idOutro,
                                             dataCompetenciaIni, dataCompetenciaFim);
        }
    }

    /*
     * Plano de contas -> itens -> valor
     */
    private Remessa escreveRelatorioAnalitico(SaidaRelatorio saida, List<HierarquiaPlanoContas> hierarquias, LocalDate dataEmissaoIni,
                                              LocalDate dataEmissaoFim, LocalDate dataVencimentoIni, LocalDate dataVencimentoFim,
                                              LocalDate dataBaixaIni, LocalDate dataBaixaFim, List<Filial> filiais, boolean exibirSubstituidos,
                                              boolean observacao, Entidade entidade, Long idConta, Long idOutro,
                                              LocalDate dataCompetenciaIni, LocalDate dataCompetenciaFim)
        throws UnicoMensagemUsuarioException
    {
        // Collects the row buckets before any output is started. exibirSubstituidos goes into the
        // parameter named observacao, and that parameter is what decides whether documents with
        // the substituted status are filtered out and deducted.
        Map<String, ContaContabilRelatorioDetalhado> planoContaDetalhado = getDadosSQLDocumento(dataEmissaoIni, dataEmissaoFim,
                                                                                                dataVencimentoIni, dataVencimentoFim,
                                                                                                dataBaixaIni, dataBaixaFim, filiais,
                                                                                                hierarquias, exibirSubstituidos, entidade, idConta,
                                                                                                idOutro, dataCompetenciaIni,
                                                                                                dataCompetenciaFim);

        // The branch column is added only when more than one filial is selected; with a single
        // branch every row would show the same name.
        boolean colunaFilialTmp = false;

        if (filiais.size() > 1)
        {
            colunaFilialTmp = true;
        }

        // The widths array must have exactly as many entries as the titles and row cells written
        // below; for example, observacao true with two filiais gives six widths, six titles and
        // six cells per row.
        UViewer report = new UViewer(saida, "", getColunasAnalitico(observacao, colunaFilialTmp));

        report.inicioRelatorio();
        imprimirParametroFilias(report, filiais);
        // Each date range is printed as a parameter line only when at least one of its two bounds
        // is set, so unused filters leave no trace in the header.
        report.escreveParametro("", "");

        if ((dataEmissaoIni != null) || (dataEmissaoFim != null))
        {
            report.escreveParametro("", getDataPeriodo(dataEmissaoIni, dataEmissaoFim));
        }

        if ((dataVencimentoIni != null) || (dataVencimentoFim != null))
        {
            report.escreveParametro("", getDataPeriodo(dataVencimentoIni, dataVencimentoFim));
        }

        if ((dataBaixaIni != null) || (dataBaixaFim != null))
        {
            report.escreveParametro("", getDataPeriodo(dataBaixaIni, dataBaixaFim));
        }

        // Titles are written in the same order as the row cells at the loop below: number, date,
        // value (the only title flagged true), optional observation, entity, optional branch.
        report.inicioTitulo();
        report.escreveTitulo("", false);
        report.escreveTitulo("", false);
        report.escreveTitulo("", true);

        if (observacao)
        {
            report.escreveTitulo("", false);
        }

        report.escreveTitulo("", false);

        if (colunaFilialTmp)
        {
            report.escreveTitulo("", false);
        }

        report.fimTitulo();
        report.saltaLinha();

        ContaContabilRelatorioDetalhado detalhado;
        ContaContabilRelatorioDetalhadoItem item;
        BigDecimal totalEntidade;

        // Iterates the LinkedHashMap in insertion order, which follows the order in which the
        // query first returned each account code; the catch-all bucket is put into the map last,
        // so its block is printed at the end and appears even when it holds no rows, with a zero
        // total.
        for (Iterator<ContaContabilRelatorioDetalhado> iterator = planoContaDetalhado.values()
                                                                                     .iterator(); iterator.hasNext();)
        {
            detalhado = iterator.next();
            report.saltaLinha();

            // Each block starts with a text line for the account description; the literal check
            // picks a different text when the description matches it.
            report.escreveTexto("".equals(detalhado.descricao) ? "" : "" + detalhado.descricao);

            // The running total is reset per block, so each footer covers only the items of its
            // own account code.
            totalEntidade = BigDecimal.ZERO;

            for (Iterator<ContaContabilRelatorioDetalhadoItem> iterator2 = detalhado.itens.iterator(); iterator2.hasNext();)
            {
                item = iterator2.next();
                report.inicioLinha();
                report.escreveColuna(item.numero);
                report.escreveColuna(item.data);
                report.escreveColuna(item.valor);

                if (observacao)
                {
                    report.escreveColuna(item.observacao);
                }

                report.escreveColuna(item.nomeEntidade);

                if (colunaFilialTmp)
                {
                    report.escreveColuna(item.nomeFilial);
                }
                report.fimLinha();

                // Item values arrive already negated for the reversing row type and already
                // reduced by the substituted totals, so this sum is the net amount of the block.
                totalEntidade = totalEntidade.add(item.valor);
            }

            // The total goes into the third footer position, under the value column, which is also
            // third in every row.
            report.inicioRodape();
            report.escreveRodape(1, "");
            report.escreveRodape(2, "");
            report.escreveRodape(3, totalEntidade);
            report.fimRodape();

            report.saltaLinha();
        }

        report.fimRelatorio();
        return report.getRemessa();
    }

    /*
     * Árvore do plano de contas -> valor
     */
    private Remessa escreveRelatorioSintetico(SaidaRelatorio saida, List<HierarquiaPlanoContas> hierarquias, LocalDate dataEmissaoIni,
                                              LocalDate dataEmissaoFim, LocalDate dataVencimentoIni, LocalDate dataVencimentoFim,
                                              LocalDate dataBaixaIni, LocalDate dataBaixaFim, List<Filial> filiais, boolean exibirSubstituidos,
                                              Entidade entidade, int nivelInicial, Long idConta, Long idOutro, LocalDate dataCompetenciaIni,
                                              LocalDate dataCompetenciaFim)
        throws UnicoMensagemUsuarioException
    {
        // Roots are kept in a TreeMap keyed by their 6-character segment, so the top level of the
        // tree is printed in the text order of those segments.
        Map<String, PlanoContasRelatorioItem> planoContas = new TreeMap<String, PlanoContasRelatorioItem>();
        // Loads every hierarchy entry; a child is attached only if its parent is already in the
        // tree, so this relies on parents preceding their children in the returned list.
        List<HierarquiaPlanoContas> all = HierarquiaPlanoContasRN.getInstance()
                                                                 .buscarTodos();

        for (HierarquiaPlanoContas item : all)
        {
            // Inactive entries never enter the tree, so children whose parent is inactive can fail
            // to find it and be left out as well.
            if (!item.isInativo())
            {
                adicionarPlanoConta(planoContas, item.getCodigo(), item.getNome(), item.getId());
            }
        }
        // Fills the tree using a fixed property name as campo; exibirSubstituidos again lands in
        // the parameter that controls the substituted-status filter and deduction.
        getDadosSQL(planoContas, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim, dataBaixaIni, dataBaixaFim, filiais,
                    "", exibirSubstituidos, entidade, idConta, idOutro, dataCompetenciaIni, dataCompetenciaFim);

        // Two columns, 40 and 10 wide, match the two titles below and the two cells that
        // escreverPlanoContaGnio writes per row.
        UViewer report = new UViewer(saida, "", new int[] { 40, 10 });
        // The starting gray level is captured once here and passed down, so every leaf row returns
        // to it after parent rows have been shaded.
        float grayColor = report.getGrauCinza();

        report.inicioRelatorio();
        imprimirParametroFilias(report, filiais);
        report.escreveParametro("", "");

        if ((dataEmissaoIni != null) || (dataEmissaoFim != null))
        {
            report.escreveParametro("", getDataPeriodo(dataEmissaoIni, dataEmissaoFim));
        }

        if ((dataVencimentoIni != null) || (dataVencimentoFim != null))
        {
            report.escreveParametro("", getDataPeriodo(dataVencimentoIni, dataVencimentoFim));
        }

        if ((dataBaixaIni != null) || (dataBaixaFim != null))
        {
            report.escreveParametro("", getDataPeriodo(dataBaixaIni, dataBaixaFim));
        }

        report.inicioTitulo();
        report.escreveTitulo("", false);
        report.escreveTitulo("", true);
        report.fimTitulo();

        // When hierarquias are chosen, the whole tree is still walked from every root at level 1,
        // but only the nodes whose id is in the collected list are printed.
        if ((hierarquias != null) && (!hierarquias.isEmpty()))
        {
            List<Long> hierarquiasIds = new ArrayList<Long>();

            for (Iterator<HierarquiaPlanoContas> iterator2 = hierarquias.iterator(); iterator2.hasNext();)
            {
                HierarquiaPlanoContas h = iterator2.next();
                hierarquiasIds.add(h.getId());
            }

            for (Iterator<Map.Entry<String, PlanoContasRelatorioItem>> iterator1 = planoContas.entrySet()
                                                                                              .iterator(); iterator1.hasNext();)
            {
                escreverPlanoContaGnio(report, iterator1.next()
                                                        .getValue(),
                                       1, hierarquiasIds);
            }
        }
        else
        {
            for (Iterator<Map.Entry<String, PlanoContasRelatorioItem>> iterator1 = planoContas.entrySet()
                                                                                              .iterator(); iterator1.hasNext();)
            {
                Map.Entry<String, PlanoContasRelatorioItem> item = iterator1.next();

                // The extra line break before each root happens only when nivelInicial is 0 and
                // the system runs on the web.
                if (nivelInicial == 0)
                {
                    if (UnicoSistema.isWeb())
                    {
                        report.saltaLinha();
                    }
                }

                escreverPlanoContaGnio(report, item.getValue(), 1, nivelInicial, grayColor);
            }
        }
        report.fimRelatorio();
        return report.getRemessa();
    }

    /**
     * Writes a node and then its children one level deeper, shading parent rows by depth and
     * rolling leaf values into the parent first. This variant writes the description plus three
     * values per row, and the gray level a leaf restores is whatever was set when this call began.
     */
    private void escreverPlanoConta(UViewer report, PlanoContasRelatorioItem planoContasItem, int nivel)
    {
        float grayColor = report.getGrauCinza();

        if (planoContasItem.temFilhos())
        {
            // Parent shading gets lighter with depth: 0.55 at level 1, 0.7 at level 2 and 0.89 at
            // every deeper level.
            switch (nivel)
            {
                case 1:
                    report.setGrauCinza(0.55f);
                    break;
                case 2:
                    report.setGrauCinza(0.7f);
                    break;
                default:
                    report.setGrauCinza(0.89f);
                    break;
            }
            // The roll-up runs before the row is written, so the parent's printed values already
            // include its descendants.
            somarValoresPlanosContaFilhas(planoContasItem, planoContasItem.getFilhos());
        }
        else
        {
            report.setGrauCinza(grayColor);
        }
        report.inicioLinha();
        report.escreveColuna(getDescricaoComEspaco(nivel, planoContasItem.descricao));
        report.escreveColuna(planoContasItem.valorMes, 2);
        report.escreveColuna(planoContasItem.valorAno, 2);
        report.escreveColuna(planoContasItem.saldo, 2);
        report.fimLinha();

        if (planoContasItem.temFilhos())
        {
            for (Iterator<String> iterator = planoContasItem.filhos.keySet()
                                                                   .iterator(); iterator.hasNext();)
            {
                String descricao = iterator.next();
                escreverPlanoConta(report, planoContasItem.filhos.get(descricao), nivel + 1);
            }
        }
    }

    /**
     * Recursive writer used by the synthetic report without hierarchy selection: it shades parent
     * rows by depth, rolls leaf values into each parent before writing it, writes the description
     * and valorMes, and then descends into the children at nivel plus 1. Leaves restore the
     * grayColor that the caller captured before the walk started.
     */
    private void escreverPlanoContaGnio(UViewer report, PlanoContasRelatorioItem planoContasItem, int nivel, int nivelInicial,
                                        float grayColor)
    {
        if (planoContasItem.temFilhos())
        {
            switch (nivel)
            {
                case 1:
                    report.setGrauCinza(0.55f);
                    break;
                case 2:
                    report.setGrauCinza(0.7f);
                    break;
                default:
                    report.setGrauCinza(0.89f);
                    break;
            }
            // Each parent runs its own roll-up when it is reached, so a level-1 parent and a
            // level-2 parent below it both collect values from the same leaves.
            somarValoresPlanosContaFilhas(planoContasItem, planoContasItem.getFilhos());
        }
        else
        {
            report.setGrauCinza(grayColor);
        }
        report.inicioLinha();

        // The web format applies only when nivelInicial is 0 on the web; it builds the description
        // around nivel times 20, for example 60 at level 3, joined with the indented text by fixed
        // literals.
        if ((nivelInicial == 0) && UnicoSistema.isWeb())
        {
            String descricaoFormatada = "";

            descricaoFormatada = "" + nivel * 20 + "" + getDescricaoComEspaco(nivel, planoContasItem.descricao) + "";
            report.escreveColuna(descricaoFormatada);
        }
        else
        {
            // On any other output the cell holds only the indented description.
            report.escreveColuna(getDescricaoComEspaco(nivel, planoContasItem.descricao));
        }
        report.escreveColuna(planoContasItem.valorMes, 2);
        report.fimLinha();

        if (planoContasItem.temFilhos())
        {
            for (Iterator<String> iterator = planoContasItem.filhos.keySet()
                                                                   .iterator(); iterator.hasNext();)
            {
                String descricao = iterator.next();
                escreverPlanoContaGnio(report, planoContasItem.filhos.get(descricao), nivel + 1, nivelInicial, grayColor);
            }
        }
    }

    /**
     * Variant used when hierarchies are selected: every node with children is rolled up and every
     * branch is walked, but only nodes whose id is in itens are written. Indentation follows the
     * true depth, so a selected nested node is indented even when its ancestors are not printed,
     * and no gray shading is applied.
     */
    private void escreverPlanoContaGnio(UViewer report, PlanoContasRelatorioItem planoContasItem, int nivel, List<Long> itens)
    {
        if (planoContasItem.temFilhos())
        {
            somarValoresPlanosContaFilhas(planoContasItem, planoContasItem.getFilhos());
        }

        // List.contains compares by equals, so the Long ids match by value; a node with a null id
        // matches only if the list contains null.
        if (itens.contains(planoContasItem.id))
        {
            report.inicioLinha();
            report.escreveColuna(getDescricaoComEspaco(nivel, planoContasItem.descricao));
            report.escreveColuna(planoContasItem.valorMes, 2);
            report.fimLinha();
        }

        if (planoContasItem.temFilhos())
        {
            for (Iterator<String> iterator = planoContasItem.filhos.keySet()
                                                                   .iterator(); iterator.hasNext();)
            {
                String descricao = iterator.next();
                escreverPlanoContaGnio(report, planoContasItem.filhos.get(descricao), nivel + 1, itens);
            }
        }
    }

    /**
     * Walks all descendants of the given child map and hands the valorMes, valorAno and saldo of
     * each leaf to the parent's setters. Intermediate nodes are skipped, so the parent's figures
     * come only from leaves, however deep; how repeated set calls combine is decided by the
     * setters of PlanoContasRelatorioItem.
     */
    private void somarValoresPlanosContaFilhas(PlanoContasRelatorioItem planoContasPai, Map<String, PlanoContasRelatorioItem> filhos)
    {
        for (Iterator<PlanoContasRelatorioItem> iterator = filhos.values()
                                                                 .iterator(); iterator.hasNext();)
        {
            PlanoContasRelatorioItem item = iterator.next();
            if (item.temFilhos())
            {
                somarValoresPlanosContaFilhas(planoContasPai, item.getFilhos());
            }
            else
            {
                planoContasPai.setValorMes(item.getValorMes());
                planoContasPai.setValorAno(item.getValorAno());
                planoContasPai.setSaldo(item.getSaldo());
            }
        }
    }

    /**
     * Level 1 and lower return the text unchanged; level 2 prefixes 5 spaces and each further
     * level 5 more, up to 25 at level 6, for example level 3 gives 10 spaces before the name.
     */
    private String getDescricaoComEspaco(int nivel, String conta)
    {
        String str = conta;
        if (nivel > 1)
        {
            str = espacos[(nivel - 2)] + str;
        }
        return str;
    }

    /**
     * Finds a node by its full code, taking one 6-character segment per tree level. The code
     * length must be a multiple of 6, otherwise substring throws StringIndexOutOfBoundsException;
     * an empty code returns null. For a 12-character code, the first segment is looked up among
     * the roots; if that node has children the second segment is looked up among them and its node
     * is returned, and if it has none the walk stops and returns it.
     */
    private PlanoContasRelatorioItem getPlanoContas(Map<String, PlanoContasRelatorioItem> planoContas, String codigoPlanoContas)
    {
        PlanoContasRelatorioItem planoContasItem = null;

        // Percorre o código em segmentos de 6 caracteres, descendo um nível da árvore a cada segmento
        while (codigoPlanoContas.length() > 0)
        {
            String item = codigoPlanoContas.substring(0, 6);
            codigoPlanoContas = codigoPlanoContas.substring(6);

            // A segment that is not found yields null for this step, and the next segment is then
            // looked up in the same map, because the map only moves down when a node with children
            // is found.
            planoContasItem = planoContas.get(item);
            if (planoContasItem != null)
            {
                if (planoContasItem.temFilhos())
                {
                    planoContas = planoContasItem.getFilhos();
                }
                else
                {
                    // Stops at a node without children even when segments remain, returning that
                    // node rather than null.
                    break;
                }
            }
        }
        return planoContasItem;
    }

    /**
     * Adds one entry: a 6-character code becomes a root, and a longer code is stored under its
     * last 6 characters in the children of the node found for the rest of the code. Because
     * getPlanoContas stops at the first childless node on the path, the new entry attaches to that
     * node; when nothing is found the entry is silently dropped.
     */
    private void adicionarPlanoConta(Map<String, PlanoContasRelatorioItem> planoContas, String codigoPlanoContas, String descricao, Long idPlano)
    {
        String str_aux;
        PlanoContasRelatorioItem planoContasPai;

        if (codigoPlanoContas.length() == 6)
        {
            // A root with a repeated code replaces the earlier root under the same key.
            planoContas.put(codigoPlanoContas, new PlanoContasRelatorioItem(descricao, idPlano));
        }
        else
        {
            str_aux = codigoPlanoContas.substring(codigoPlanoContas.length() - 6);
            planoContasPai = getPlanoContas(planoContas, codigoPlanoContas.substring(0, codigoPlanoContas.length() - 6));

            if (planoContasPai != null)
            {
                planoContasPai.getFilhos()
                              .put(str_aux, new PlanoContasRelatorioItem(descricao, idPlano));
            }
        }
    }

    /**
     * Shorthand that leaves the vencimento, baixa and competência bounds null, so only emission
     * dates and the other filters apply.
     */
    private void getDadosSQL(Map<String, PlanoContasRelatorioItem> planoContas, LocalDate dataEmissaoIni, LocalDate dataEmissaoFim,
                             List<Filial> filiais, String campo, boolean observacao, Entidade entidade, Long idConta, Long idOutro)
    {
        getDadosSQL(planoContas, dataEmissaoIni, dataEmissaoFim, null, null, null, null, filiais, campo, observacao, entidade, idConta, idOutro,
                    null, null);
    }

    /**
     * Fills tree nodes from a summary query: each row's code is resolved with getPlanoContas and
     * its value is written into the property named by campo, after which four more passes add
     * other value types to the same nodes. Rows whose code is not in the tree change nothing.
     */
    private void getDadosSQL(Map<String, PlanoContasRelatorioItem> planoContas, LocalDate dataEmissaoIni, LocalDate dataEmissaoFim,
                             LocalDate dataVencimentoIni, LocalDate dataVencimentoFim, LocalDate dataBaixaIni, LocalDate dataBaixaFim,
                             List<Filial> filiais, String campo, boolean observacao, Entidade entidade, Long idConta, Long idOutro,
                             LocalDate dataCompetenciaIni, LocalDate dataCompetenciaFim)
    {
        USelect uselect = null;

        // Without baixa bounds the query groups and sums per account; with any baixa bound it
        // selects per-row columns, including a value formula made of one column minus two others,
        // so the baixa filter can apply to each payment.
        if ((dataBaixaIni == null) && (dataBaixaFim == null))
        {
            uselect = new USelect("");
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(Funcao.SUM, "", ""));

            uselect.add(new ColunaSQL("", "", ""));

            uselect.add(new ColunaSQL(""));
            uselect.add(new Referencia(""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia("", ""));
            uselect.add(new Referencia("", ""));
            uselect.add(new Agrupamento(""));
            uselect.add(new Agrupamento(""));
            uselect.add(new Agrupamento(""));
            uselect.add(new Agrupamento(""));
        }
        else
        {
            uselect = new USelect("");
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL(new Formula("").menos("")
                                                     .menos(""), ""));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "" }));

            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));

            uselect.add(new ColunaSQL("", "", new String[] { "" }));

            uselect.add(new Referencia("", "", new String[] { "" }));
            uselect.add(new Referencia("", "", new String[] { "" }));
            uselect.add(new Referencia("", "", new String[] { "" }));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia("", "", new String[] { "" }));
            uselect.add(new Referencia("", "", new String[] { "" }));

            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia("", "", ""));
        }
        // A false flag excludes documents whose status is the substituted one; the same flag also
        // turns on the deduction in the row loop.
        if (observacao == false)
        {
            uselect.add(new Condicao("", Operador.DIFERENTE, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        }
        // The branch filter is added only for a non-empty list, so null or empty filiais means all
        // branches here.
        if (!(Util.listNullOrEmpty(filiais)))
        {
            uselect.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }

        if (dataEmissaoIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataEmissaoIni));
        }

        if (dataEmissaoFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataEmissaoFim));
        }

        if (dataCompetenciaIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataCompetenciaIni));
        }

        if (dataCompetenciaFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataCompetenciaFim));
        }

        if (dataVencimentoIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataVencimentoIni));
        }

        if (dataVencimentoFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataVencimentoFim));
        }

        // Each baixa bound becomes its own parenthesized condition group through
        // incluirFiltroPagamentoBaixa, so either bound can be given alone.
        if (dataBaixaIni != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaIni, uselect, true);
        }

        if (dataBaixaFim != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaFim, uselect, false);
        }

        if (entidade != null)
        {
            uselect.add(new Condicao("", Operador.IGUAL, entidade.getId()));
        }

        // Util.longNullOuZero treats both null and 0 as no filter, so an id of 0 can never be
        // searched for.
        if (!(Util.longNullOuZero(idConta)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idConta));
        }

        if (!(Util.longNullOuZero(idOutro)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idOutro));
        }
        Sql sql = new Sql(uselect);
        sql.executaQuery();
        String codigoPlanoContas;
        String campoAtualizado;
        BigDecimal valorPlanoConta;
        PlanoContasRelatorioItem item;
        BigDecimal totalSubstituido;

        while (sql.next())
        {
            codigoPlanoContas = sql.getString("");
            // Rows without a plan code are skipped before the tree walk.
            if (codigoPlanoContas.isEmpty())
            {
                continue;
            }
            campoAtualizado = sql.getString("");
            Long id = sql.getLong("");
            valorPlanoConta = sql.getBigDecimal("");

            // Rows of the marked type are negated so that they reduce the node's value instead of
            // adding to it.
            if (campoAtualizado.equalsIgnoreCase(""))
            {
                valorPlanoConta = valorPlanoConta.negate();
            }

            // The substituted total is deducted only when no baixa bound is set and substituted
            // documents are hidden; it is looked up by the row's id for the whole account, with no
            // document and no date range.
            if ((dataBaixaIni == null) && (dataBaixaFim == null) && (observacao == false))
            {
                totalSubstituido = getTotalSubstituidoPorDocumentoPlanoConta(null, id, filiais, campoAtualizado, null, null, entidade, idConta,
                                                                             idOutro);

                // A null or zero total is ignored, which also covers a SUM over no rows.
                if (!Util.bigDecimalNullOrZero(totalSubstituido))
                {
                    valorPlanoConta = valorPlanoConta.subtract(totalSubstituido);
                }
            }
            item = getPlanoContas(planoContas, codigoPlanoContas);
            if (item != null)
            {
                // BeanUtil.set writes the value into the property whose name is campo, so the
                // caller chooses which field of the node receives the figures.
                BeanUtil.set(item, campo, valorPlanoConta);
            }
        }
        sql.close();

        // Four more passes, each with its own fixed type argument, query further value kinds with
        // the same filters and write them into the same nodes through the same campo property.
        getDadosSQLOutrosValoresSintetico(planoContas, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim, dataBaixaIni,
                                          dataBaixaFim, filiais, campo, "", observacao, entidade, idConta, idOutro);
        getDadosSQLOutrosValoresSintetico(planoContas, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim, dataBaixaIni,
                                          dataBaixaFim, filiais, campo, "", observacao, entidade, idConta, idOutro);
        getDadosSQLOutrosValoresSintetico(planoContas, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim, dataBaixaIni,
                                          dataBaixaFim, filiais, campo, "", observacao, entidade, idConta, idOutro);
        getDadosSQLOutrosValoresSintetico(planoContas, dataEmissaoIni, dataEmissaoFim, dataVencimentoIni, dataVencimentoFim, dataBaixaIni,
                                          dataBaixaFim, filiais, campo, "", observacao, entidade, idConta, idOutro);
    }

    /**
     * Appends AND ((campoData IS NOT NULL AND campoData compared with data) OR (campoData IS NULL
     * AND a fixed timestamp column compared with the same day)). The explicit leading AND and the
     * outer parentheses keep the OR from splitting the surrounding conditions; ini true gives a
     * lower bound with greater-or-equal, false an upper bound with less-or-equal.
     */
    private void incluirFiltroPagamentoBaixa(String campoData, LocalDate data, USelect uSelect, boolean ini)
    {
        uSelect.add(new Condicao(OperadorLogico.E));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(campoData, Operador.IS_NOT_NULL));
        uSelect.add(new Condicao(OperadorLogico.E));

        if (ini)
        {
            uSelect.add(new Condicao(campoData, Operador.MAIOR_IGUAL_QUE, data));
        }
        else
        {
            uSelect.add(new Condicao(campoData, Operador.MENOR_IGUAL_QUE, data));
        }
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(OperadorLogico.OU));
        uSelect.add(new Condicao(Separador.ABRE_PARENTESIS));
        uSelect.add(new Condicao(campoData, Operador.IS_NULL));
        uSelect.add(new Condicao(OperadorLogico.E));

        if (ini)
        {
            // The lower bound on the timestamp column is midnight of the given day, so every time
            // within that day passes.
            LocalDateTime mm = DataHoraFactory.of(data.getYear(), data.getMonthValue(), data.getDayOfMonth(), 0, 0);
            uSelect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, mm));
        }
        else
        {
            // The upper bound on the timestamp column is 23:59 of the same day, built from the
            // date's year, month and day.
            LocalDateTime mm = DataHoraFactory.of(data.getYear(), data.getMonthValue(), data.getDayOfMonth(), 23, 59);
            uSelect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, mm));
        }
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
        uSelect.add(new Condicao(Separador.FECHA_PARENTESIS));
    }

    /**
     * Runs the detail query for the analytic report and returns buckets keyed by account code, in
     * the order the codes first appear, plus one catch-all bucket added last. For each new
     * document a second query adds its extra amounts as separate entries; both loops filter by the
     * selected hierarchies in Java, by group id.
     */
    private Map<String, ContaContabilRelatorioDetalhado> getDadosSQLDocumento(LocalDate dataEmissaoIni, LocalDate dataEmissaoFim,
                                                                              LocalDate dataVencimentoIni, LocalDate dataVencimentoFim,
                                                                              LocalDate dataBaixaIni, LocalDate dataBaixaFim,
                                                                              List<Filial> filiais, List<HierarquiaPlanoContas> hierarquias,
                                                                              boolean observacao, Entidade entidade, Long idConta,
                                                                              Long idOutro, LocalDate dataCompetenciaIni,
                                                                              LocalDate dataCompetenciaFim)
    {
        USelect uselect = null;

        // Stays empty when no hierarchies are chosen; the checks in the loop then accept every row
        // through Util.listNullOrEmpty(hierarquias) instead.
        List<Long> idsPlanosPai = new ArrayList<Long>();

        // As in getDadosSQL, the query without baixa bounds selects plain document columns, while
        // the one with baixa bounds selects joined payment columns and a value formula of one
        // column minus two others.
        if ((dataBaixaIni == null) && (dataBaixaFim == null))
        {
            uselect = new USelect("");
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL("", ""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new ColunaSQL("", ""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new ColunaSQL("", "", ""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia("", ""));
            uselect.add(new Referencia("", ""));
            uselect.add(new Referencia("", ""));
        }
        else
        {
            uselect = new USelect("");
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(""));
            uselect.add(new ColunaSQL(new Formula("").menos("").menos(""), ""));
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "" }));
            uselect.add(new ColunaSQL(""));

            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
            uselect.add(new ColunaSQL("", "", new String[] { "", "" }));

            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia(""));
            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia("", "", ""));
            uselect.add(new Referencia("", "", ""));
        }
        if (observacao == false)
        {
            uselect.add(new Condicao("", Operador.DIFERENTE, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        }
        // Unlike the synthetic queries, this branch filter is added unconditionally, so filiais
        // must not be null here.
        uselect.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        uselect.add(new Ordem(""));

        if (!(Util.listNullOrEmpty(hierarquias)))
        {
            idsPlanosPai = Arrays.asList(hierarquias.stream()
                                                    .map(Hierarquia::getId)
                                                    .toArray(Long[]::new));

            // With baixa bounds, the hierarchy restriction is a single parenthesized OR over five
            // reference columns, so a row passes if any of them points to a chosen hierarchy;
            // without baixa bounds only an ordering is added and filtering is left to the loop.
            if ((dataBaixaIni != null) || (dataBaixaFim != null))
            {
                uselect.add(new Condicao(OperadorLogico.E));
                uselect.add(new Condicao(Separador.ABRE_PARENTESIS));
                uselect.add(new Condicao("", Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaPlanoContas[] {})));
                uselect.add(new Condicao(OperadorLogico.OU));
                uselect.add(new Condicao("", Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaPlanoContas[] {})));
                uselect.add(new Condicao(OperadorLogico.OU));
                uselect.add(new Condicao("", Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaPlanoContas[] {})));
                uselect.add(new Condicao(OperadorLogico.OU));
                uselect.add(new Condicao("", Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaPlanoContas[] {})));
                uselect.add(new Condicao(OperadorLogico.OU));
                uselect.add(new Condicao("", Operador.CONTIDO_EM, hierarquias.toArray(new HierarquiaPlanoContas[] {})));
                uselect.add(new Condicao(Separador.FECHA_PARENTESIS));
                uselect.add(new Ordem(""));
            }
            else
            {
                uselect.add(new Ordem(""));
            }
        }
        if (dataEmissaoIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataEmissaoIni));
        }

        if (dataEmissaoFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataEmissaoFim));
        }

        if (dataCompetenciaIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataCompetenciaIni));
        }

        if (dataCompetenciaFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataCompetenciaFim));
        }

        if (dataVencimentoIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataVencimentoIni));
        }

        if (dataVencimentoFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataVencimentoFim));
        }

        if (dataBaixaIni != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaIni, uselect, true);
        }

        if (dataBaixaFim != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaFim, uselect, false);
        }

        if (entidade != null)
        {
            uselect.add(new Condicao("", Operador.IGUAL, entidade.getId()));
        }

        if (!(Util.longNullOuZero(idConta)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idConta));
        }

        if (!(Util.longNullOuZero(idOutro)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idOutro));
        }

        Sql sql = new Sql(uselect);
        sql.executaQuery();
        Long idGrupo;
        String codigoPlanoContas;
        String campoAtualizado;
        BigDecimal valorPlanoConta;
        ContaContabilRelatorioDetalhado item;

        // A LinkedHashMap keeps buckets in first-seen order, which follows the query's ordering
        // and sets the block order of the printed report.
        Map<String, ContaContabilRelatorioDetalhado> itens = new LinkedHashMap<String, ContaContabilRelatorioDetalhado>();
        // Catch-all bucket for entries whose code is null or matches the excluded literal; it
        // lives outside the map until after the loop.
        item = new ContaContabilRelatorioDetalhado();
        item.descricao = "";

        LocalDate dataMovimentacao;
        String nomeEntidade;
        BigDecimal totalSubstituido;
        String nomeFilial;
        // Document ids whose extra amounts were already read, so a document that returns several
        // rows is queried only once.
        List<Long> idDocumentos = new ArrayList<Long>();

        while (sql.next())
        {
            idGrupo = sql.getLong("");
            codigoPlanoContas = sql.getString("");
            campoAtualizado = sql.getString("");
            valorPlanoConta = sql.getBigDecimal("");
            nomeFilial = getNomeFilial(sql);
            nomeEntidade = getNomeClienteFornecedor(sql);
            if (campoAtualizado.equalsIgnoreCase(""))
            {
                valorPlanoConta = valorPlanoConta.negate();
            }
            Long idDocumento = sql.getLong("");
            // The per-document deduction uses both the document id and the row's group id,
            // narrowing the substituted total to this document and account.
            if ((dataBaixaIni == null) && (dataBaixaFim == null) && (observacao == false))
            {

                totalSubstituido = getTotalSubstituidoPorDocumentoPlanoConta(idDocumento, idGrupo, filiais, campoAtualizado, null, null,
                                                                             entidade, idConta, idOutro);

                if (!Util.bigDecimalNullOrZero(totalSubstituido))
                {
                    valorPlanoConta = valorPlanoConta.subtract(totalSubstituido);
                }
            }
            // Without baixa bounds the movement date is one column; with them a first column is
            // tried and a second one is used when it is null.
            if ((dataBaixaIni == null) && (dataBaixaFim == null))
            {
                dataMovimentacao = sql.getDate("");
            }
            else
            {
                dataMovimentacao = sql.getDate("");
                if (dataMovimentacao == null)
                {
                    dataMovimentacao = sql.getDate("");
                }
            }
            // Salva o documento em si
            if (Util.listNullOrEmpty(hierarquias) || idsPlanosPai.contains(idGrupo))
            {
                // Rows outside the selected hierarchies are not added, but they still reach the
                // per-document lookup below.
                addItem(dataMovimentacao, sql.getString(""), sql.getString(""), valorPlanoConta, nomeEntidade, nomeFilial, codigoPlanoContas,
                        sql.getString(""), itens, item);
            }

            // Salva os outros valores
            if (!idDocumentos.contains(idDocumento))
            {
                idDocumentos.add(idDocumento);
                // The inner query is built and run while the outer cursor is still open, so two
                // result sets are held at once until sql2.close().
                USelect uSelectDocumentoOutroValor = getUSelectTotalOutrosValoresPorDocumento(idDocumento, dataBaixaIni, dataBaixaFim,
                                                                                              entidade, idConta, idOutro);
                Sql sql2 = new Sql(uSelectDocumentoOutroValor);
                sql2.executaQuery();
                LocalDate dataOutra;
                BigDecimal valor;
                BigDecimal juros;
                BigDecimal multa;
                BigDecimal desconto;

                while (sql2.next())
                {
                    dataOutra = sql2.getDate("");
                    valor = sql2.getBigDecimal("");
                    juros = sql2.getBigDecimal("");
                    multa = sql2.getBigDecimal("");
                    desconto = sql2.getBigDecimal("");
                    // Branch and entity names are read from the outer document row, and so are the
                    // numero and observação passed to addItem below; only date, amounts, code and
                    // description come from the inner row.
                    nomeFilial = getNomeFilial(sql);
                    nomeEntidade = getNomeClienteFornecedor(sql);
                    // The type of the outer row decides the sign of all four inner amounts, so
                    // they keep the same direction as the document value.
                    if (campoAtualizado.equalsIgnoreCase(""))
                    {
                        valor = valor.negate();
                        juros = juros.negate();
                        multa = multa.negate();
                        desconto = desconto.negate();
                    }
                    // Each of the four amounts becomes its own entry only when it is non-zero and
                    // its group passes the hierarchy check; for example juros 5 and multa 0 yield
                    // a juros entry and no multa entry.
                    if (!(Util.bigDecimalNullOrZero(valor)) && (Util.listNullOrEmpty(hierarquias) || idsPlanosPai.contains(sql2.getLong(""))))
                    {
                        addItem(dataOutra, sql.getString(""), sql.getString(""), valor, nomeEntidade, nomeFilial, sql2.getString(""),
                                sql2.getString(""), itens, item);
                    }
                    if (!(Util.bigDecimalNullOrZero(juros)) && (Util.listNullOrEmpty(hierarquias) || idsPlanosPai.contains(sql2.getLong(""))))
                    {
                        addItem(dataOutra, sql.getString(""), sql.getString(""), juros, nomeEntidade, nomeFilial, sql2.getString(""),
                                sql2.getString(""), itens, item);
                    }
                    if (!(Util.bigDecimalNullOrZero(multa)) && (Util.listNullOrEmpty(hierarquias) || idsPlanosPai.contains(sql2.getLong(""))))
                    {
                        addItem(dataOutra, sql.getString(""), sql.getString(""), multa, nomeEntidade, nomeFilial, sql2.getString(""),
                                sql2.getString(""), itens, item);
                    }
                    if (!(Util.bigDecimalNullOrZero(desconto)) && (Util.listNullOrEmpty(hierarquias) || idsPlanosPai.contains(sql2.getLong(""))))
                    {
                        addItem(dataOutra, sql.getString(""), sql.getString(""), desconto, nomeEntidade, nomeFilial, sql2.getString(""),
                                sql2.getString(""), itens, item);
                    }
                }
                sql2.close();
            }
        }
        sql.close();

        // The catch-all bucket is always added, even when empty, which is why the analytic report
        // always ends with its block.
        itens.put("", item);

        return itens;
    }

    /**
     * Creates one line item and files it under its account code, creating the bucket with the
     * given description the first time a code appears; later items with the same code keep the
     * first description. Reassigning the item parameter only affects this method, so the caller's
     * catch-all object is changed only through the else branch.
     */
    private void addItem(LocalDate data, String numero, String observacao, BigDecimal valor, String nomeEntidade, String nomeFilial,
                         String codigoPlanoContas, String descricao, Map<String, ContaContabilRelatorioDetalhado> itens,
                         ContaContabilRelatorioDetalhado item)
    {

        ContaContabilRelatorioDetalhadoItem subItem = new ContaContabilRelatorioDetalhadoItem();
        subItem.data = data;
        subItem.numero = numero;
        subItem.valor = valor;
        subItem.observacao = observacao;
        subItem.nomeEntidade = nomeEntidade;
        subItem.nomeFilial = nomeFilial;

        if ((codigoPlanoContas != null) && !"".equals(codigoPlanoContas))
        {
            item = itens.get(codigoPlanoContas);
            if (item == null)
            {
                item = new ContaContabilRelatorioDetalhado();
                item.descricao = descricao;
                itens.put(codigoPlanoContas, item);
            }
            item.itens.add(subItem);
        }
        else
        {
            item.itens.add(subItem);
        }
    }

    /**
     * Sums one kind of extra value, chosen by condicaoTipo, per account and writes it into the
     * tree through campo. condicaoTipo is placed both into column expressions and into the SUM
     * column, and results are grouped by four columns. No competência bounds are passed in, so
     * those filters do not apply to these values.
     */
    private void getDadosSQLOutrosValoresSintetico(Map<String, PlanoContasRelatorioItem> planoContas, LocalDate dataEmissaoIni,
                                                   LocalDate dataEmissaoFim, LocalDate dataVencimentoIni, LocalDate dataVencimentoFim,
                                                   LocalDate dataBaixaIni, LocalDate dataBaixaFim, List<Filial> filiais, String campo,
                                                   String condicaoTipo, boolean observacao, Entidade entidade, Long idConta, Long idOutro)
    {
        USelect uselect = null;

        uselect = new USelect("");
        uselect.add(new ColunaSQL("", "", new String[] { "" }));

        uselect.add(new ColunaSQL("", "", new String[] { "" }));

        uselect.add(new ColunaSQL("", "", new String[] { "" + condicaoTipo }));

        uselect.add(new ColunaSQL("" + condicaoTipo, ""));
        uselect.add(new Referencia("", "", new String[] { "" }));
        uselect.add(new Referencia("", "", new String[] { "" }));

        uselect.add(new ColunaSQL(Funcao.SUM, condicaoTipo, "", new Object[0]));

        uselect.add(new Referencia("", "", new String[] { "" }));
        uselect.add(new Referencia("", "", new String[] { "" }));
        uselect.add(new Referencia("", "", new String[] { "" }));
        uselect.add(new Referencia("", "", new String[] { "" }));

        uselect.add(new Referencia(""));
        uselect.add(new Referencia(""));

        // The same status, branch, date, entity and id filters as the main synthetic query are
        // repeated so the extra values cover the same set of documents.
        if (observacao == false)
        {
            uselect.add(new Condicao("", Operador.DIFERENTE, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));
        }

        if (!(Util.listNullOrEmpty(filiais)))
        {
            uselect.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }
        if (dataEmissaoIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataEmissaoIni));
        }

        if (dataEmissaoFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataEmissaoFim));
        }

        if (dataVencimentoIni != null)
        {
            uselect.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, dataVencimentoIni));
        }

        if (dataVencimentoFim != null)
        {
            uselect.add(new Condicao("", Operador.MENOR_IGUAL_QUE, dataVencimentoFim));
        }

        if (dataBaixaIni != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaIni, uselect, true);
        }

        if (dataBaixaFim != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaFim, uselect, false);
        }

        if (entidade != null)
        {
            uselect.add(new Condicao("", Operador.IGUAL, entidade.getId()));
        }

        if (!(Util.longNullOuZero(idConta)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idConta));
        }

        if (!(Util.longNullOuZero(idOutro)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idOutro));
        }
        uselect.add(new Agrupamento(""));
        uselect.add(new Agrupamento(""));

        uselect.add(new Agrupamento(""));
        uselect.add(new Agrupamento(""));

        Sql sql = new Sql(uselect);
        sql.executaQuery();
        String codigoPlanoContas;
        String campoAtualizado;
        BigDecimal valorPlanoConta;
        PlanoContasRelatorioItem item;

        while (sql.next())
        {
            codigoPlanoContas = sql.getString("");
            if (codigoPlanoContas.isEmpty())
            {
                continue;
            }

            campoAtualizado = sql.getString("");
            valorPlanoConta = sql.getBigDecimal("");

            // Rows of the marked type are negated here too, consistent with the main query.
            if (campoAtualizado.equalsIgnoreCase(""))
            {
                valorPlanoConta = valorPlanoConta.negate();
            }
            // Codes missing from the tree are ignored, like in the main pass.
            item = getPlanoContas(planoContas, codigoPlanoContas);

            if (item != null)
            {
                BeanUtil.set(item, campo, valorPlanoConta);
            }
        }
        sql.close();
    }

    /**
     * Returns the summed value of matching rows, excluding the substituted status, for one plan
     * account and optionally one document. It returns zero when the query yields no row, but the
     * value read can be null when SUM has nothing to add, which is why callers test with
     * Util.bigDecimalNullOrZero.
     */
    private BigDecimal getTotalSubstituidoPorDocumentoPlanoConta(Long idDocumento, Long idPlanoContas, List<Filial> filiais, String tipoBaixa,
                                                                 LocalDate dataIni, LocalDate dataFim, Entidade entidade, Long idConta,
                                                                 Long idOutro)
    {
        BigDecimal valor = BigDecimal.ZERO;
        USelect uSelect = new USelect("");
        uSelect.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
        uSelect.add(new Referencia("", "", new String[] { "" }));
        uSelect.add(new Referencia("", "", new String[] { "" }));
        uSelect.add(new Referencia("", "", new String[] { "" }));
        uSelect.add(new Referencia("", ""));
        uSelect.add(new Referencia(""));
        uSelect.add(new Referencia("", "", new String[] { "" }));
        uSelect.add(new Referencia("", "", new String[] { "" }));
        uSelect.add(new Referencia("", "", new String[] { "" }));
        uSelect.add(new Referencia("", "", new String[] { "" }));

        uSelect.add(new Condicao("", Operador.DIFERENTE, StatusDocumentoFinanceiro.SUBSTITUIDO.getId()));

        // A document filter needs one more reference joined in before its equality condition can
        // be applied.
        if (!(Util.longNullOuZero(idDocumento)))
        {
            uSelect.add(new Referencia(""));
            uSelect.add(new Condicao("", Operador.IGUAL, idDocumento));
        }

        // A null or zero plan id does not mean "any account": it restricts the sum to rows whose
        // plan column is null.
        if (!(Util.longNullOuZero(idPlanoContas)))
        {
            uSelect.add(new Condicao("", Operador.IGUAL, idPlanoContas));
        }
        else
        {
            uSelect.add(new Condicao("", Operador.IS_NULL));
        }

        // The type filter is applied only for a non-empty string, so both existing callers narrow
        // the sum to the same type as the row being reduced.
        if (!(Util.stringNullOrEmpty(tipoBaixa)))
        {
            uSelect.add(new Condicao("", Operador.IGUAL, tipoBaixa));
        }

        if (!(Util.listNullOrEmpty(filiais)))
        {
            uSelect.add(new Condicao("", Operador.CONTIDO_EM, filiais.toArray(new Filial[0])));
        }

        if (dataIni != null)
        {
            incluirFiltroPagamentoBaixa("", dataIni, uSelect, true);
        }

        if (dataFim != null)
        {
            incluirFiltroPagamentoBaixa("", dataFim, uSelect, false);
        }

        if (entidade != null)
        {
            uSelect.add(new Condicao("", Operador.IGUAL, entidade.getId()));
        }

        if (!(Util.longNullOuZero(idConta)))
        {
            uSelect.add(new Condicao("", Operador.IGUAL, idConta));
        }

        if (!(Util.longNullOuZero(idOutro)))
        {
            uSelect.add(new Condicao("", Operador.IGUAL, idOutro));
        }
        Sql sql = new Sql(uSelect);
        sql.executaQuery();

        if (sql.next())
        {
            valor = sql.getBigDecimal("");
        }
        sql.close();

        return valor;
    }

    /**
     * Builds, but does not run, the query for one document's extra amounts (value, juros, multa,
     * desconto, date, code and description); the caller executes it and closes the result. It
     * applies the baixa bounds, entity, conta and outro filters, and no status or branch filter.
     */
    private USelect getUSelectTotalOutrosValoresPorDocumento(Long idDocumento, LocalDate dataBaixaIni, LocalDate dataBaixaFim,
                                                             Entidade entidade, Long idConta, Long idOutro)
    {

        USelect uselect = new USelect("");
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "" }));
        uselect.add(new ColunaSQL("", ""));
        uselect.add(new ColunaSQL(""));
        uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
        uselect.add(new ColunaSQL("", "", new String[] { "", "" }));
        uselect.add(new Referencia("", "", ""));
        uselect.add(new Referencia("", "", ""));

        // With a null or zero document id no document condition is added, so the query would cover
        // every document.
        if (!(Util.longNullOuZero(idDocumento)))
        {
            uselect.add(new Referencia(""));
            uselect.add(new Condicao("", Operador.IGUAL, idDocumento));
        }

        if (dataBaixaIni != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaIni, uselect, true);
        }

        if (dataBaixaFim != null)
        {
            incluirFiltroPagamentoBaixa("", dataBaixaFim, uselect, false);
        }

        if (entidade != null)
        {
            uselect.add(new Condicao("", Operador.IGUAL, entidade.getId()));
        }

        if (!(Util.longNullOuZero(idConta)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idConta));
        }

        if (!(Util.longNullOuZero(idOutro)))
        {
            uselect.add(new Condicao("", Operador.IGUAL, idOutro));
        }
        return uselect;
    }

    /**
     * Builds the client or supplier label from the current row: when the first name column is
     * empty the result is an empty string; otherwise it joins that column, a fixed separator and
     * the second column, or the third column when the second is empty. A null cursor also gives an
     * empty string.
     */
    private String getNomeClienteFornecedor(Sql sql)
    {
        String nomeClienteFornecedor = "";

        if (sql != null)
        {
            if (!Util.stringNullOrEmpty(sql.getString("")))
            {
                nomeClienteFornecedor = sql.getString("") + ""
                                        + (!Util.stringNullOrEmpty(sql.getString("")) ? sql.getString("")
                                                                                      : sql.getString(""));
            }
        }
        return nomeClienteFornecedor;
    }

    /**
     * Builds the branch label from the current row by joining two columns with a fixed separator,
     * or returns an empty string when the first column is empty or the cursor is null.
     */
    private String getNomeFilial(Sql sql)
    {
        String nomeFilial = "";

        if (sql != null)
        {
            if (!Util.stringNullOrEmpty(sql.getString("")))
            {
                nomeFilial = sql.getString("") + "" + sql.getString("");
            }
        }
        return nomeFilial;
    }

    /**
     * Returns the analytic column widths, one per printed column: four base columns of 15, 10 and
     * 10 plus the entity width, with an extra entry when observacao is on and another when the
     * branch column is on, for example observacao with branches gives 15, 10, 10, 30, 20, 20.
     */
    private int[] getColunasAnalitico(boolean observacao, boolean colunaFilial)
    {
        if (observacao)
        {
            if (colunaFilial == true)
            {
                return new int[] { 15, 10, 10, 30, 20, 20 };
            }
            else
            {
                return new int[] { 15, 10, 10, 40, 20 };
            }
        }
        else
        {
            if (colunaFilial == true)
            {
                return new int[] { 15, 10, 10, 20, 20 };
            }
            else
            {
                return new int[] { 15, 10, 10, 20 };
            }
        }
    }
}
