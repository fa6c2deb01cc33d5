/*
 * Builds a cash and checking-account statement report for a date range, rendered through UViewer
 * to the chosen SaidaRelatorio. getRelatorio stores the parameters in fields, fills in default
 * dates and derives the opening-balance date and the isContaCaixa flag, then calls getDados.
 * getDados runs one query per account and collects rows per account. imprimirRelatorio then prints
 * each account's block, with running balances and a credit/debit/balance footer, and adds a
 * grand-total section when more than one account is present. Column widths, titles and footer
 * positions all depend on the same fields (modelo, mostrarPlanoContas, mostrarNomeFornecedor,
 * isContaCaixa), so those four routines must stay in step.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.commons.modulo.integracao.integracaofiscal.iMendes.json.PerfilIMendes;

import com.lowagie.text.Font;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.ArrayUtils;

import evdemex.CriarSessao;

public class ExtratoCaixaContaCorrenteRelatorio extends AbstractRelatorio {

    /**
     * Query bounds; the public entry point replaces null values with fixed extreme dates before
     * they are used here or in getSelect.
     */
    private LocalDate periodoInicial;
    private LocalDate periodoFinal;
    /**
     * The day before periodoInicial; the opening balance is read for this date when
     * consideraSaldoAnterior is set.
     */
    private LocalDate dataSaldoAnterior;

    private SaidaRelatorio saidaRelatorio;
    /**
     * Only values above zero are passed on to the viewer as a starting page number; zero or
     * negative keeps the viewer's default numbering.
     */
    private int numeroPaginaInicial;

    private List<ContaCorrente> contasCorrente;

    private boolean mostrarNomeFornecedor;
    private boolean mostrarPlanoContas;

    /**
     * When false, every account's running balance starts at zero instead of the stored balance.
     */
    private boolean consideraSaldoAnterior;

    /**
     * Fixed once per call; when false, the detail layout of model 0 gains a document column in the
     * widths, titles and rows.
     */
    private boolean isContaCaixa;

    private String descricaoModelo;

    /**
     * Layout selector: 0 prints one row per entry; any other value groups entries by planoContas,
     * where 1 also prints the entries under each group and 2 prints only group totals, optionally
     * with per-supplier lines.
     */
    private int modelo;

    /**
     * Entry point: all state for the print routines is set here, so this must run before any
     * private method; each call overwrites the previous call's fields.
     */
    public Remessa getRelatorio(SaidaRelatorio saidaRelatorio,
                                List<ContaCorrente> contasCorrente,
                                LocalDate periodoInicial,
                                LocalDate periodoFinal,
                                boolean consideraSaldoAnterior,
                                boolean mostrarPlanoContas,
                                boolean mostrarNomeFornecedor,
                                int numeroPaginaInicial,
                                int modelo,
                                String descricaoModelo) throws UnicoMensagemUsuarioException {
        this.periodoInicial = periodoInicial;
        this.periodoFinal = periodoFinal;
        this.contasCorrente = contasCorrente;
        this.saidaRelatorio = saidaRelatorio;
        this.mostrarPlanoContas = mostrarPlanoContas;

        this.numeroPaginaInicial = numeroPaginaInicial;
        this.consideraSaldoAnterior = consideraSaldoAnterior;
        this.mostrarNomeFornecedor = mostrarNomeFornecedor;
        this.modelo = modelo;
        this.descricaoModelo = descricaoModelo;

        // A null start is replaced so that minusDays below and the lower bound in getSelect always
        // have a date.
        if (periodoInicial == null) {
            periodoInicial = DataHoraFactory.of(1, 1, 2);
        }

        this.periodoInicial = periodoInicial;
        // A null end becomes a far-future date, so the range is effectively open-ended.
        this.periodoFinal = (periodoFinal == null ? DataHoraFactory.of(9999, 12, 31) : periodoFinal);

        // Computed before getRelatorio and getSizeHeader run, because both read isContaCaixa when
        // choosing the title and the columns.
        this.isContaCaixa = isContasCaixa();

        // minusDays(2 - 1) subtracts one day and is applied to the already defaulted start, so it
        // never sees null.
        dataSaldoAnterior = this.periodoInicial.minusDays(2 - 1);

        // All rows are loaded first, then printed in one pass.
        return imprimirRelatorio(getDados());
    }

    /**
     * Prints one block per account from the map built by getDados. Because listaDados is a
     * HashMap, account order follows its iteration order rather than the input list. The variable
     * sucessivo carries the running balance through an account's block, and its final value is
     * that account's closing balance.
     */
    private Remessa imprimirRelatorio(HashMap<ContaCorrente, List<RDadosLancamentosExtratoCaixaRelatorio>> listaDados) throws UnicoMensagemUsuarioException {

        // Closing balance per account, used for the grand-total section at the end.
        HashMap<ContaCorrente, BigDecimal> mapSaldosGerais = new HashMap();

        UViewer relatorio = getRelatorio();

        // imprime o periodo
        relatorio.escreveTextoSemFundo(PerfilIMendes.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoInicial, "") + CriarSessao.IiIIiiiiiiIiiI("") + Util.formataDataHora(periodoFinal, ""));

        relatorio.escreveTextoSemFundo(PerfilIMendes.IiIIiiiiiiIiiI("") + descricaoModelo);

        relatorio.separaBloco();

        // Counts accounts already printed, so the spacing lines are skipped before the first block
        // only.
        int nroConta = 0;

        // The number of columns from getSizeHeader; all footer positions below are derived by
        // subtracting from this count.
        int colunaInicio = getSizeHeader().length;
        Iterator<Entry<ContaCorrente, List<RDadosLancamentosExtratoCaixaRelatorio>>> iterator = listaDados.entrySet().iterator();
        while (iterator.hasNext()) {

            Entry<ContaCorrente, List<RDadosLancamentosExtratoCaixaRelatorio>> entry = iterator.next();

            BigDecimal entrada = BigDecimal.ZERO;
            BigDecimal saida = BigDecimal.ZERO;

            ContaCorrente corrente = entry.getKey();

            // Opening balance for the running total. Example: opening 100, then entries +50 and
            // -30 give balances 150 and 120, entrada 50 and saida 30.
            BigDecimal sucessivo = BigDecimal.ZERO;
            if (consideraSaldoAnterior) {
                sucessivo = ContaCorrenteRN.getInstance().getSaldoNaData(corrente.getId(), dataSaldoAnterior);
            }

            // Two blank lines separate account blocks; the first account gets none.
            if (nroConta != 0) {
                relatorio.saltaLinha();
                relatorio.saltaLinha();
            }

            relatorio.escreveTextoSemFundo("");

            relatorio.escreveTexto(CriarSessao.IiIIiiiiiiIiiI("") + corrente.getDescricao());

            if (consideraSaldoAnterior) {
                relatorio.escreveTexto(PerfilIMendes.IiIIiiiiiiIiiI("") + Util.formataDataHora(dataSaldoAnterior, "") + CriarSessao.IiIIiiiiiiIiiI("") + Util.formataNumero(sucessivo, "", 10));
            }

            // Column titles are repeated for every account, in the same order as getSizeHeader.
            escreveTitulo(relatorio);

            // Detail layout: one row per entry, in the order given by the query's Ordem clauses.
            if (modelo == 0) {
                Iterator<RDadosLancamentosExtratoCaixaRelatorio> i = entry.getValue().iterator();
                while (i.hasNext()) {
                    RDadosLancamentosExtratoCaixaRelatorio dados = (RDadosLancamentosExtratoCaixaRelatorio) i.next();

                    BigDecimal valor = dados.valor;
                    // The running balance is updated before the row is written, so the last column
                    // shows the balance after this entry.
                    sucessivo = sucessivo.add(valor);

                    relatorio.inicioLinha();

                    relatorio.escreveColuna(dados.dataHora);

                    if (mostrarPlanoContas) {
                        relatorio.escreveColuna(dados.planoContas);
                    }

                    if (mostrarNomeFornecedor) {
                        relatorio.escreveColuna(dados.codigoFornecedor + PerfilIMendes.IiIIiiiiiiIiiI("") + dados.nomeFornecedor);
                    }

                    if (!isContaCaixa) {
                        relatorio.escreveColuna(dados.documento);
                    }

                    relatorio.escreveColuna(dados.historico);

                    // Only values strictly above zero count as credit; zero falls into the else
                    // branch and prints zero in both columns while adding nothing to saida.
                    if (valor.compareTo(BigDecimal.ZERO) > 0) {
                        relatorio.escreveColuna(valor, true);

                        relatorio.escreveColuna(BigDecimal.ZERO, 2, true);
                        entrada = entrada.add(valor);

                    } else {
                        // Debits are stored as negative values; the absolute value is printed in
                        // the debit column and added to saida, while sucessivo already took the
                        // signed value.
                        valor = valor.abs();
                        relatorio.escreveColuna(BigDecimal.ZERO, 2, true);
                        relatorio.escreveColuna(valor, true);
                        saida = saida.add(valor);
                    }

                    // imprime o saldo apos a transacao
                    relatorio.escreveColuna(sucessivo);

                    relatorio.fimLinha();
                }
            } else {
                // Groups the account's entries by planoContas while keeping their query order
                // inside each group; group order is whatever the HashMap iteration yields.
                Map<String, List<RDadosLancamentosExtratoCaixaRelatorio>> mapPlanoContasOrdenado = new HashMap<>();
                List<RDadosLancamentosExtratoCaixaRelatorio> listaOrdenado = listaDados.get(corrente);
                listaOrdenado.forEach(RDadosLancamentosExtratoCaixaRelatorio -> {

                    List<RDadosLancamentosExtratoCaixaRelatorio> lista = mapPlanoContasOrdenado.get(RDadosLancamentosExtratoCaixaRelatorio.planoContas);

                    if (Util.listNullOrEmpty(lista)) {
                        lista = new ArrayList<>();
                        mapPlanoContasOrdenado.put(RDadosLancamentosExtratoCaixaRelatorio.planoContas, lista);
                    }

                    lista.add(RDadosLancamentosExtratoCaixaRelatorio);

                });
                // For each group, totals are summed first and the group line is printed
                // afterwards; in model 1 the group's entries are then printed again in detail.
                Iterator<Entry<String, List<RDadosLancamentosExtratoCaixaRelatorio>>> iteratorPlanoConta = mapPlanoContasOrdenado.entrySet().iterator();
                while (iteratorPlanoConta.hasNext()) {

                    // Per-group totals. sucessivoTotal (below) captures the balance before the
                    // group so that the detail rows of model 1 can replay the running balance from
                    // that point.
                    BigDecimal entradaTotal = BigDecimal.ZERO;
                    BigDecimal saidaTotal = BigDecimal.ZERO;

                    // saldo anterior ao plano de contas, usado no detalhamento
                    BigDecimal sucessivoTotal = sucessivo;

                    // Per-supplier totals for the current group, keyed by supplier code; entries
                    // with the same code accumulate into one object.
                    Map<String, RDadosLancamentosFornecedorExtratoCaixaRelatorio> mapFornecedores = new HashMap<>();

                    Entry<String, List<RDadosLancamentosExtratoCaixaRelatorio>> entryPlano = iteratorPlanoConta.next();
                    Iterator<RDadosLancamentosExtratoCaixaRelatorio> iteratorPlano = entryPlano.getValue().iterator();
                    while (iteratorPlano.hasNext()) {

                        RDadosLancamentosExtratoCaixaRelatorio lancamentoFornecedor = iteratorPlano.next();

                        // A new holder is created on the first entry of a supplier; later entries
                        // for that supplier find it in the map.
                        RDadosLancamentosFornecedorExtratoCaixaRelatorio forn = mapFornecedores.get(lancamentoFornecedor.codigoFornecedor);

                        if (forn == null) {
                            forn = new RDadosLancamentosFornecedorExtratoCaixaRelatorio(lancamentoFornecedor.codigoFornecedor,
                                                                                        lancamentoFornecedor.nomeFornecedor,
                                                                                        BigDecimal.ZERO,
                                                                                        BigDecimal.ZERO);
                        }

                        // The shared running balance advances across groups, so each group line
                        // shows the balance after all groups printed so far.
                        sucessivo = sucessivo.add(lancamentoFornecedor.valor);

                        if (lancamentoFornecedor.valor.compareTo(BigDecimal.ZERO) > 0) {
                            entradaTotal = entradaTotal.add(lancamentoFornecedor.valor);
                            entrada = entrada.add(lancamentoFornecedor.valor);
                            forn.totalEntrada = forn.totalEntrada.add(lancamentoFornecedor.valor);

                        } else {
                            saidaTotal = saidaTotal.add(lancamentoFornecedor.valor.abs());
                            saida = saida.add(lancamentoFornecedor.valor.abs());
                            forn.totalSaida = forn.totalSaida.add(lancamentoFornecedor.valor.abs());
                        }

                        // Re-putting the same object is harmless; for a new supplier this is the
                        // first insertion.
                        mapFornecedores.put(forn.codigoFornecedor, forn);

                    }

                    //exibe total do plano de conta
                    if (mostrarNomeFornecedor && modelo == 2) {

                        // Model 2 with supplier names: a shaded group total line followed by one
                        // line per supplier with its credit and debit totals and an empty balance
                        // cell.
                        relatorio.setGrauCinza(1F);

                        relatorio.inicioLinha();

                        // imprime o nome do plano contas
                        relatorio.escreveColunaComFundo(entryPlano.getKey());

                        relatorio.escreveColunaComFundo("");

                        // imprime o total da entrada
                        relatorio.escreveColunaComFundo(entradaTotal, 2, true);

                        // imprime o total da saida
                        relatorio.escreveColunaComFundo(saidaTotal, 2, true);

                        // imprime o total do sucessivo
                        relatorio.escreveColunaComFundo(sucessivo, 2, true);

                        relatorio.fimLinha();

                        // Supplier lines follow HashMap iteration order, not entry order.
                        Iterator<RDadosLancamentosFornecedorExtratoCaixaRelatorio> fornecedores = mapFornecedores.values().iterator();
                        while (fornecedores.hasNext()) {
                            RDadosLancamentosFornecedorExtratoCaixaRelatorio fornecedor = fornecedores.next();

                            relatorio.inicioLinha();

                            relatorio.escreveColuna(fornecedor.codigoNomeFornecedor);

                            relatorio.escreveColuna("");

                            //credito
                            relatorio.escreveColuna(fornecedor.totalEntrada, 2, true);

                            //debito
                            relatorio.escreveColuna(fornecedor.totalSaida, 2, true);

                            //saldo
                            relatorio.escreveColuna("");

                            relatorio.fimLinha();
                            
                        }

                    } else if (modelo == 2) {

                        // Model 2 without supplier names prints only the unshaded group total
                        // line.
                        relatorio.inicioLinha();

                        // imprime o nome do plano contas
                        relatorio.escreveColuna(entryPlano.getKey());

                        relatorio.escreveColuna("");

                        // imprime o total da entrada
                        relatorio.escreveColuna(entradaTotal, 2, true);

                        // imprime o total da saida
                        relatorio.escreveColuna(saidaTotal, 2, true);

                        // imprime o total do sucessivo
                        relatorio.escreveColuna(sucessivo, 2, true);

                        relatorio.fimLinha();

                    } else {
                        // Any model other than 2 (model 1 included) gets a group total line
                        // written with the escreveColunaComFundo variant.
                        relatorio.inicioLinha();

                        // imprime o nome do plano contas
                        relatorio.escreveColunaComFundo(entryPlano.getKey());

                        relatorio.escreveColunaComFundo("");

                        // imprime o total da entrada
                        relatorio.escreveColunaComFundo(entradaTotal, 2, true);

                        // imprime o total da saida
                        relatorio.escreveColunaComFundo(saidaTotal, 2, true);

                        // imprime o total do sucessivo
                        relatorio.escreveColunaComFundo(sucessivo, 2, true);

                        relatorio.fimLinha();
                    }

                    // Model 1 adds a nested block under the group line with its own column widths,
                    // titles and one row per entry.
                    if (modelo == 1) {

                        int[] tamanhoNivel;

                        // For HTML output five widths are set; for other outputs an empty width
                        // array is passed. Supplier names override both with six widths, matching
                        // the extra supplier column in the rows below.
                        if (saidaRelatorio.getSaida() == SaidaRelatorio.HTML.getSaida()) {
                            tamanhoNivel = new int[5];
                            tamanhoNivel[0] = 30;
                            tamanhoNivel[1] = 30;
                            tamanhoNivel[2] = 30;
                            tamanhoNivel[3] = 15;
                            tamanhoNivel[3+1] = 15;
                        } else {
                            tamanhoNivel = new int[0];
                        }

                        // Six widths match the row layout date, supplier, history, credit, debit
                        // and balance.
                        if (mostrarNomeFornecedor) {
                            tamanhoNivel = new int[6];
                            tamanhoNivel[0] = 10;
                            tamanhoNivel[1] = 30;
                            tamanhoNivel[2] = 25;
                            tamanhoNivel[3] = 15;
                            tamanhoNivel[3+1] = 15;
                            tamanhoNivel[3+2] = 15;
                        }

                        // Every inicioNivel is closed by the fimNivel after the rows.
                        relatorio.inicioNivel(tamanhoNivel);

                        relatorio.inicioLinha();

                        relatorio.setGrauCinza(0.9f);

                        relatorio.escreveColuna(CriarSessao.IiIIiiiiiiIiiI(""), false);

                        if (mostrarNomeFornecedor) {
                            relatorio.escreveColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), false);
                        }

                        relatorio.escreveColuna(CriarSessao.IiIIiiiiiiIiiI(""), false);

                        // imprime a branco
                        relatorio.escreveColuna("", true);

                        relatorio.escreveColuna(PerfilIMendes.IiIIiiiiiiIiiI(""), true);

                        relatorio.escreveColuna(CriarSessao.IiIIiiiiiiIiiI(""), true);

                        relatorio.setGrauCinza(1F);

                        relatorio.fimLinha();
                        // Reads the same group list that was summed above, so the detail rows and
                        // the group totals cover the same entries.
                        Iterator<RDadosLancamentosExtratoCaixaRelatorio> iteratorDados = mapPlanoContasOrdenado.get(entryPlano.getKey()).iterator();
                        while (iteratorDados.hasNext()) {
                            RDadosLancamentosExtratoCaixaRelatorio dados = iteratorDados.next();

                            relatorio.inicioLinha();

                            relatorio.escreveColuna(dados.dataHora);

                            if (mostrarNomeFornecedor) {
                                relatorio.escreveColuna(dados.codigoFornecedor + PerfilIMendes.IiIIiiiiiiIiiI("") + dados.nomeFornecedor);
                            }

                            relatorio.escreveColuna(dados.historico);

                            if (dados.valor.compareTo(BigDecimal.ZERO) > 0) {
                                relatorio.escreveColuna(dados.valor, 2);
                                relatorio.escreveColuna(BigDecimal.ZERO, 2, true);
                            } else {
                                relatorio.escreveColuna(BigDecimal.ZERO, 2, true);
                                relatorio.escreveColuna(dados.valor.abs(), 2);
                            }

                            // The replayed balance starts from the value before the group; after
                            // the last row it equals the sucessivo printed on the group line.
                            sucessivoTotal = sucessivoTotal.add(dados.valor);

                            // imprime o saldo
                            relatorio.escreveColuna(sucessivoTotal, 2, true);

                            relatorio.fimLinha();
                        }
                        relatorio.fimNivel();
                    }

                }

            }

            // acumula os saldos das contas
            mapSaldosGerais.put(corrente, sucessivo);

            // imprime os totais do relatorio
            relatorio.saltaLinha();
            relatorio.inicioRodape();

            // Footer positions are derived from the column count. Example, model 0 with a cash
            // account, no optional columns and non-Excel output: five columns, so colunaFim starts
            // at 4, the two label calls use 1 and 1 (colunaFim then 3), and credit, debit and
            // balance use 2, 3 and 4.
            int colunaFim = colunaInicio - 1;
            if (modelo == 0) {
                relatorio.escreveRodape(colunaInicio - colunaFim, "");
                // The post-decrement uses the current value first and then lowers colunaFim for
                // the next calls.
                relatorio.escreveRodape(colunaInicio - (colunaFim--), CriarSessao.IiIIiiiiiiIiiI("") + corrente.getDescricao());

            } else {
                relatorio.escreveRodape(colunaInicio - colunaFim, PerfilIMendes.IiIIiiiiiiIiiI("") + corrente.getDescricao());
            }

            // Each optional column shown before the values pushes the value positions one step to
            // the right.
            if (mostrarPlanoContas || (modelo != 0 && mostrarNomeFornecedor)) {
                colunaFim--;
            }

            if (mostrarNomeFornecedor) {
                colunaFim--;
            } else if (modelo != 0) {
                colunaFim = colunaFim - 2;
            }

            // Excel output in model 0 moves the value positions one further step.
            if (modelo == 0 && saidaRelatorio.getSaida() == SaidaRelatorio.EXCEL.getSaida()) {
                colunaFim--;
            }

            // For non-cash accounts in model 0 the position is reset outright. Example: six
            // columns, non-Excel, so colunaFim 3 gives credit, debit and balance at 3, 4 and 5.
            if (modelo == 0 && !isContaCaixa) {
                colunaFim = saidaRelatorio.getSaida() == SaidaRelatorio.EXCEL.getSaida() ? 2 : 3;
            }

            // imprime o total do credito
            relatorio.escreveRodape(colunaInicio - colunaFim, entrada);

            // imprime o total do debito
            relatorio.escreveRodape(colunaInicio - (--colunaFim), saida);

            // imprime o saldo
            relatorio.escreveRodape(colunaInicio - (--colunaFim), sucessivo);
            relatorio.fimRodape();

            // Counted after the footer, so the spacing check above applies to the next account.
            ++nroConta;
        }

        // imprime o saldo geral
        if (mapSaldosGerais.size() > 1) {
            // The grand-total section appears only when more than one account has a closing
            // balance; a single account shows just its own footer.
            relatorio.saltaLinha();
            BigDecimal tSucessivo = BigDecimal.ZERO;
            // Each account's closing balance is printed on its own footer line and added to
            // tSucessivo.
            for (Iterator<Entry<ContaCorrente, BigDecimal>> i = mapSaldosGerais.entrySet().iterator(); i.hasNext(); ) {
                Entry<ContaCorrente, BigDecimal> entry = i.next();
                tSucessivo = tSucessivo.add(entry.getValue());
                escreveRodapeFim(colunaInicio,
                                 relatorio,
                                 entry.getKey().getDescricao(),
                                 entry.getValue());
            }

            // The final line carries the sum of all closing balances.
            escreveRodapeFim(colunaInicio,
                             relatorio,
                             CriarSessao.IiIIiiiiiiIiiI(""),
                             tSucessivo);
            relatorio.fimRodape();
        }

        relatorio.fimRelatorio();
        return relatorio.getRemessa();
    }

    /**
     * Prints one footer line with a label and a single value in the balance column, repeating the
     * per-account footer's position logic. Example, model 0, cash account, no optional columns,
     * non-Excel: colunaInicio 5, colunaFim goes 4, then 3 after the label, then 1 after the else
     * branch, so the value lands at position 4, the same as the per-account balance.
     */
    private void escreveRodapeFim(int colunaInicio, UViewer relatorio, String descricao, BigDecimal valor) {
        int colunaFim = colunaInicio - 1;

        relatorio.inicioRodape();

        if (modelo == 0) {
            relatorio.escreveRodape(colunaInicio - colunaFim, "");
            relatorio.escreveRodape(colunaInicio - (colunaFim--), descricao + PerfilIMendes.IiIIiiiiiiIiiI(""));
        } else {
            relatorio.escreveRodape(colunaInicio - colunaFim, descricao + CriarSessao.IiIIiiiiiiIiiI(""));
        }

        if (mostrarPlanoContas || (modelo != 0 && mostrarNomeFornecedor)) {
            colunaFim--;
        }

        if (mostrarNomeFornecedor) {
            colunaFim--;
        } else if (modelo != 0) {
            colunaFim = colunaFim - 2;
        }

        // Subtracting three (Excel, model 0) or two covers the credit and debit positions skipped
        // here, since only the balance is printed.
        if (modelo == 0 && saidaRelatorio.getSaida() == SaidaRelatorio.EXCEL.getSaida()) {
            colunaFim = colunaFim - 3;
        } else {
            colunaFim = colunaFim - 2;
        }

        relatorio.escreveRodape(colunaInicio - colunaFim, valor);

        relatorio.fimRodape();
    }

    /**
     * Creates and opens the viewer; inicioRelatorio must run before any text is written, which
     * imprimirRelatorio relies on.
     */
    private UViewer getRelatorio() throws UnicoMensagemUsuarioException {

        String titulo = PerfilIMendes.IiIIiiiiiiIiiI("");

        if (isContaCaixa) {
            titulo = CriarSessao.IiIIiiiiiiIiiI("");
        }

        // Column widths come from getSizeHeader, so the viewer's column count equals colunaInicio
        // in imprimirRelatorio.
        UViewer relatorio = new UViewer(saidaRelatorio, titulo, ArrayUtils.toPrimitive(getSizeHeader()));
        // A positive start page switches the viewer to page-number-only mode starting from that
        // number.
        if (numeroPaginaInicial > 0) {
            relatorio.setApenasNumeroPagina(true);
            relatorio.setNumeroPaginaInicial(numeroPaginaInicial);
        }

        // A 7-point Helvetica font is set before the report starts, so it applies to all text.
        relatorio.setFonte(new Font(Font.HELVETICA, 7f, Font.NORMAL));

        relatorio.inicioRelatorio();

        return relatorio;

    }

    /**
     * Relative widths of the main columns, in print order. Example, model 0 non-cash with no
     * optional columns: 12, 15, 35, 15, 15, 15, which is six columns. Model 2 gives 60, 35, 15,
     * 15, 15.
     */
    private Integer[] getSizeHeader() {
        List<Integer> list = new ArrayList();

        if (modelo == 0) {
            list.add(!isContaCaixa ? 12 : 9);
        }

        // Any non-zero model always has the planoContas column, 60 wide in model 2 and 30
        // otherwise.
        if (mostrarPlanoContas || modelo != 0) {
            if (modelo == 2) {
                list.add(60);
            } else {
                list.add(30);
            }
        }

        if (mostrarNomeFornecedor || modelo != 0) {
            list.add(35);
        }

        if (modelo == 0) {
            if (!isContaCaixa) {
                list.add(15);
            }

            list.add(35);
        }

        // The last three columns always hold credit, debit and balance.
        list.add(15);
        list.add(15);
        list.add(15);

        return list.toArray(new Integer[0]);
    }

    /**
     * Writes one title per column of getSizeHeader under the same conditions; adding a column in
     * one of the two methods without the other would shift every title.
     */
    private void escreveTitulo(UViewer relatorio) {
        relatorio.inicioTitulo(true);

        if (modelo == 0) {
            relatorio.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), false);
        }

        if (mostrarPlanoContas || modelo != 0) {
            relatorio.escreveTitulo(CriarSessao.IiIIiiiiiiIiiI(""), false, 26);
        }

        if (mostrarNomeFornecedor && modelo == 0) {
            relatorio.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), false);
        } else if (modelo != 0) {
            relatorio.escreveTitulo("", false);
        }

        if (modelo == 0) {
            if (!isContaCaixa) {
                relatorio.escreveTitulo(CriarSessao.IiIIiiiiiiIiiI(""), false);
            }

            relatorio.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), false, 26);
        }

        // The three value titles are written with true, like the value columns, while the text
        // titles use false.
        relatorio.escreveTitulo("", true);
        relatorio.escreveTitulo(CriarSessao.IiIIiiiiiiIiiI(""), true);
        relatorio.escreveTitulo(PerfilIMendes.IiIIiiiiiiIiiI(""), true);

        relatorio.fimTitulo();
        relatorio.saltaLinha();
    }

    /**
     * Loads each account's entries with its own query over the period, keyed by account; an
     * account with no entries maps to an empty list, which still prints a block with an opening
     * balance and zero totals.
     */
    private HashMap<ContaCorrente, List<RDadosLancamentosExtratoCaixaRelatorio>> getDados() {

        HashMap<ContaCorrente, List<RDadosLancamentosExtratoCaixaRelatorio>> map = new HashMap<>();

        Iterator<ContaCorrente> iteratorContas = contasCorrente.iterator();
        while (iteratorContas.hasNext()) {
            ContaCorrente conta = iteratorContas.next();
            List<RDadosLancamentosExtratoCaixaRelatorio> rs = new ArrayList(0);

            USelect select = getSelect();
            // filtra pela conta corrente
            select.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.IGUAL, conta.getId()));

            // Rows are read through SqlPaginado with 50000 passed as the second argument; close
            // runs only after the loop ends normally.
            SqlPaginado resultado = new SqlPaginado(select, 50000);
            resultado.executaQuery();
            while (resultado.next()) {

                rs.add(new RDadosLancamentosExtratoCaixaRelatorio(resultado.getString(PerfilIMendes.IiIIiiiiiiIiiI("")),
                                                                  resultado.getDate(CriarSessao.IiIIiiiiiiIiiI("")),
                                                                  resultado.getBigDecimal(""),
                                                                  resultado.getString(PerfilIMendes.IiIIiiiiiiIiiI("")),
                                                                  resultado.getString(CriarSessao.IiIIiiiiiiIiiI("")),
                                                                  resultado.getString(PerfilIMendes.IiIIiiiiiiIiiI("")),
                                                                  resultado.getString(CriarSessao.IiIIiiiiiiIiiI(""))));
            }
            resultado.close();

            // If equal ContaCorrente objects appear twice in the input, the later query's list
            // replaces the earlier one.
            map.put(conta, rs);

        }

        return map;

    }

    /**
     * Builds the shared query: the selected columns, the references, the period bounds and the
     * ordering. The account filter is added by getDados, so a fresh select is needed for each
     * account.
     */
    private USelect getSelect() {
        USelect select = new USelect(PerfilIMendes.IiIIiiiiiiIiiI(""));
        select.add(new ColunaSQL(CriarSessao.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(PerfilIMendes.IiIIiiiiiiIiiI("")));
        select.add(new ColunaSQL(""));
        select.add(new ColunaSQL(CriarSessao.IiIIiiiiiiIiiI("")));

        select.add(new ColunaSQL(PerfilIMendes.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI(""), new String[]{PerfilIMendes.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL(CriarSessao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI(""), new String[]{CriarSessao.IiIIiiiiiiIiiI(""), PerfilIMendes.IiIIiiiiiiIiiI("")}));
        select.add(new ColunaSQL("", CriarSessao.IiIIiiiiiiIiiI(""), new String[]{PerfilIMendes.IiIIiiiiiiIiiI(""), CriarSessao.IiIIiiiiiiIiiI("")}));

        select.add(new Referencia(PerfilIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Referencia(""));

        // Both bounds are inclusive, using the defaulted period dates.
        select.add(new Condicao(CriarSessao.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, periodoInicial));
        select.add(new Condicao(PerfilIMendes.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, periodoFinal));

        // Three Ordem clauses fix the row order, which model 0 prints directly and the grouped
        // models keep within each group.
        select.add(new Ordem(CriarSessao.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(PerfilIMendes.IiIIiiiiiiIiiI("")));
        select.add(new Ordem(""));

        return select;
    }

    /**
     * Returns false as soon as an account with a non-negative id reports isCaixa; an empty list
     * returns true.
     */
    private boolean isContasCaixa() {
        for (final ContaCorrente conta : contasCorrente) {
            if (conta.getId().compareTo(0L) >= 0 && conta.isCaixa()) {
                return false;
            }
        }

        return true;
    }

}
