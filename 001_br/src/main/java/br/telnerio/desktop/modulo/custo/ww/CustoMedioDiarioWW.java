/*
 * Window over CustoMedioDiario records of the current company. After construction it makes sure
 * every Filial of the company has its records initialized, then lets the user calculate pending,
 * all, or the next pending month, reopen a CONCLUIDO record, or print the
 * ProdutosIncorretosCustoMedioRelatorio of the selected row. Every calculation path first runs
 * verificaIndice, then calcular. calcular groups the records by year and month and processes each
 * month in a SwingWorker through CalcularCustoMedioDiario. A CustoProdutoListener drives the
 * progress bar through the shared field cont.
 */
package br.telnerio.desktop.modulo.custo.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.sql.model.Indice;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;
import br.telnerio.commons.domain.pojo.enuns.estoque.SituacaoCustoMedio;
import br.telnerio.commons.domain.pojo.estoque.CustoMedioDiario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.CustoProdutoListener;
import br.telnerio.commons.modulo.custo.patches.CalcularCustoMedioDiario;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.custo.relatorio.ProdutosIncorretosCustoMedioRelatorio;
import br.telnerio.commons.modulo.estoque.regranegocio.MovimentoEstoqueRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.sistema.JanelaRelatorio2;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.SwingExceptionHandler;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class CustoMedioDiarioWW extends JanelaTrabalharCom<CustoMedioDiarioRN> {

    /**
     * Progress counter shared by the listener built in calcular: it starts at 0 (2 & 5), is reset
     * in setTotalLinhas and is incremented in atualizador.
     */
    private int cont = 2 & 5;

    private UnicoButton btnCalcular;
    private UnicoButton btnReabrirCalculo;
    private UnicoButton btnCalcularTodosRegistros;
    private UnicoButton btnImprimirCriticas;
    private UnicoButton btnCalcularProximoPendente;

    /**
     * Replaced on every calcular call and passed to CalcularCustoMedioDiario for each month
     * processed.
     */
    CustoProdutoListener listener;

    public CustoMedioDiarioWW() {
        super(null, CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        // These evaluate to 116, 115, 114, 113 and 112, and are bound below as shortcuts for the
        // five action buttons, from last to first.
        int i = 0x7c & 0x77;
        int i1 = 0x7f & 0x73;
        int i2 = 0x72 & 0x7f;
        int i3 = 0x71 & 0x7f;
        int i4 = 0x72 & 0x7d;
        // Every flag here evaluates to 0, so include, alter, delete, view and audit are all
        // hidden; the window offers only the action buttons added below.
        setBtnIncluirVisible((2 & 5) != 0);
        setBtnAlterarVisible((2 & 5) != 0);
        setBtnExcluirVisible((3 & 4) != 0);
        setBtnVisualizarVisible((3 & 4) != 0);
        setBtnAuditoriaVisible(3 >> 2 != 0);
        setRegraNegocio(CustoMedioDiarioRN.getInstance());
        setColunaDescricao(SwingExceptionHandler.IIiiIiiiiIIii(""));
        montaJanela();
        // Calling each getter here creates the button and its listener, so the lazy null checks in
        // the getters always find a built instance afterwards. The positions passed are 0, 1, 3, 4
        // and 5.
        addButtonAcao(getBtnCalcular(), 3 >> 2);
        configuraTeclaAtalho(i4, getBtnCalcular().getActionPerformed());
        addButtonAcao(getBtnReabrirCalculo(), -(-1));
        configuraTeclaAtalho(i3, getBtnReabrirCalculo().getActionPerformed());
        addButtonAcao(getBtnCalcularTodosRegistros(), -(-3));
        configuraTeclaAtalho(i2, getBtnCalcularTodosRegistros().getActionPerformed());
        addButtonAcao(getBtnImprimirCriticas(), -(-4));
        configuraTeclaAtalho(i1, getBtnImprimirCriticas().getActionPerformed());
        addButtonAcao(getBtnCalcularProximoPendente(), -(-5));
        configuraTeclaAtalho(i, getBtnCalcularProximoPendente().getActionPerformed());

        // Deferred to the event thread so initialization runs after the window is built. All
        // branch initializations and populaEmpresaRegistro share one transaction, and commit is
        // reached only when none of them throws.
        SwingUtilities.invokeLater(() -> {

            ConnectionSql.inicioTransacao();

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            try {

                List<Filial> listaFiliais = FilialRN.getInstance().getFiliaisPorEmpresa(Contexto.getInstance().getFilial().getIdEmpresa());
                for (Filial filial : listaFiliais) {

                    // Only branches whose records are not yet initialized are touched, so
                    // reopening the window repeats no work for the others.
                    if (!CustoMedioDiarioRN.getInstance().isCustoMedioInicializado(filial)) {
                        CustoMedioDiarioRN.getInstance().verificaInicializacaoRegistroCustoMedio(Contexto.getInstance().getSessao(), filial);
                    }
                }

                CustoMedioDiarioRN.getInstance().populaEmpresaRegistro(Contexto.getInstance().getSessao());
                ConnectionSql.commit();
                atualizaTabela();

                setCursor(Cursor.getDefaultCursor());

            } catch (UnicoMensagemUsuarioException ex) {
                // The cursor is restored here as well, because the success path resets it only
                // after commit and atualizaTabela.
                setCursor(Cursor.getDefaultCursor());
                UnicoTratamentoExcecao.tratarErro(ex);
            }
        });
    }

    private UnicoButton getBtnCalcular() {

        if (btnCalcular == null) {
            btnCalcular = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnCalcular.setNomeAcao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnCalcular.addActionListener(e -> {

                List<CustoMedioDiario> lista = CustoMedioDiarioRN.getInstance().buscarRegistrosPendentesEmpresaOrdenadaAnoMes(Contexto.getInstance().getFilial().getIdEmpresa());
                // An empty or null pending list ends the action silently, with no message.
                if (Util.listNullOrEmpty(lista)) { return; }
                if (!verificaIndice()) { return; }
                calcular(lista);
            });
        }
        return btnCalcular;
    }

    private UnicoButton getBtnCalcularTodosRegistros() {

        if (btnCalcularTodosRegistros == null) {
            btnCalcularTodosRegistros = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnCalcularTodosRegistros.setNomeAcao(SwingExceptionHandler.IIiiIiiiiIIii(""));
            btnCalcularTodosRegistros.addActionListener(e -> {

                // The calculation of every record runs only when the answer is 0, the same value
                // treated as confirmation in the other prompts of this class.
                if (MensagemSistema.showMensagemPerguntaYESNO(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii("")) == 0) {

                    List<CustoMedioDiario> lista = CustoMedioDiarioRN.getInstance().buscarListaPorEmpresaOrdenadaAnoMes(Contexto.getInstance().getFilial().getIdEmpresa());
                    if (Util.listNullOrEmpty(lista)) { return; }
                    if (!verificaIndice()) { return; }
                    calcular(lista);
                }

            });
        }
        return btnCalcularTodosRegistros;
    }

    private UnicoButton getBtnCalcularProximoPendente() {

        if (btnCalcularProximoPendente == null) {
            btnCalcularProximoPendente = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.CALCULA_PRECO_VENDA);
            btnCalcularProximoPendente.setNomeAcao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnCalcularProximoPendente.addActionListener(e -> {


                CustoMedioDiario custoMedio =  CustoMedioDiarioRN.getInstance().buscarProximoMesPendente(Contexto.getInstance().getFilial().getIdEmpresa());

                // With no pending month an error message is shown and nothing is calculated.
                if (custoMedio == null) {
                    MensagemSistema.showMensagemErro(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""));
                    return;
                }

                // The question embeds the month description and the year of the record found, so
                // the user confirms exactly which month will be recalculated.
                if (MensagemSistema.showMensagemPerguntaYESNO(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), new StringBuilder(5 >> 3).append(SwingExceptionHandler.IIiiIiiiiIIii("")).append(custoMedio.getMes().getDescricao()).append(CondicaoPagamentoComparacao.IIiiIiiiiIIii("")).append(custoMedio.getAno()).append(SwingExceptionHandler.IIiiIiiiiIIii("")).toString()) == 0) {
                    if (!verificaIndice()) { return; }
                    // A single record becomes a one-element list, so it goes through the same
                    // grouping and worker as the other calculation buttons.
                    calcular(Arrays.asList(custoMedio));
                }
            });
        }
        return btnCalcularProximoPendente;
    }

    private UnicoButton getBtnReabrirCalculo() {

        if (btnReabrirCalculo == null) {
            btnReabrirCalculo = new UnicoButton(SwingExceptionHandler.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            btnReabrirCalculo.setNomeAcao(SwingExceptionHandler.IIiiIiiiiIIii(""));
            btnReabrirCalculo.addActionListener(e -> {

                try {
                    reabrirCalculo();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

            });
        }
        return btnReabrirCalculo;
    }

    private UnicoButton getBtnImprimirCriticas() {

        if (btnImprimirCriticas == null) {
            btnImprimirCriticas = new UnicoButton(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPRIMIR);
            btnImprimirCriticas.setNomeAcao(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            btnImprimirCriticas.addActionListener(e -> {

                try {
                    imprimirProdutosIncorretos();
                } catch (UnicoMensagemUsuarioException ex) {
                    UnicoTratamentoExcecao.tratarErro(ex);
                }

            });
        }
        return btnImprimirCriticas;
    }

    /**
     * A LinkedHashMap keeps the groups in the order their first record appears, so months are
     * calculated in the order of the incoming list.
     */
    private Map<String, List<CustoMedioDiario>> getLinkedHashAgrupadoPorAnoMes(List<CustoMedioDiario> lista) {

        // The key is the year string, a separator, then the month id, for example year 2024 and
        // month id 3 join around the separator. calcular splits on a separator to get the two
        // parts back.
        return lista.stream().collect(Collectors.groupingBy(r -> r.getAno().concat(SwingExceptionHandler.IIiiIiiiiIIii("")).concat(r.getMes().getId().toString()), LinkedHashMap::new, Collectors.toList()));
    }

    private void reabrirCalculo() throws UnicoMensagemUsuarioException {

        Long idRegistro = getValorFromLinhaSelecionadaLong("");
        // A null or zero id means no row is selected. Throwing sends the message to the button
        // listener, which reports it through UnicoTratamentoExcecao.
        if (Util.longNullOuZero(idRegistro)) {
            throw new UnicoMensagemUsuarioException(SwingExceptionHandler.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }

        CustoMedioDiario item = CustoMedioDiarioRN.getInstance().buscarPorId(idRegistro);

        // Only a CONCLUIDO record is reopened. Any other situation returns without changing
        // anything and without a message.
        if (item.getSituacao() == SituacaoCustoMedio.CONCLUIDO) {

            CustoMedioDiarioRN.getInstance().reabrirCalculo(Contexto.getInstance().getSessao(), item);
            atualizaTabela();

            MensagemSistema.showMensagemInformacao(SwingExceptionHandler.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }
    }

    private void calcular(List<CustoMedioDiario> lista) {

        // Reset to 0 before a new run, so a previous run's count does not carry into this progress
        // bar.
        cont = 2 & 5;
        Map<String, List<CustoMedioDiario>> mapCalculo = getLinkedHashAgrupadoPorAnoMes(lista);

        // Dialog of 460 by 83. The bar shows its text and starts determinate, because 3 != 3 is
        // false.
        final JanelaProgresso progresso = new JanelaProgresso(5 >> 2 != 0, new Dimension(0x7bdc & 0x5ef, 0x57 & 0x7b), (3 & 4) != 0);
        progresso.setFocusable((3 & 4) != 0);
        progresso.getProgressBar().setStringPainted(-(-1) != 0);
        progresso.getProgressBar().setIndeterminate(3 != 3);

        listener = new CustoProdutoListener() {

            @Override
            public void setTotalLinhas(int totalLinhas) {
                progresso.getProgressBar().setMaximum(totalLinhas);
                // A new total resets the count to 0, so each reported total restarts the bar from
                // empty.
                cont = 3 & 4;
            }

            @Override
            public void setMensagem(String mensagem) {
                progresso.atualizaLabelAcao(mensagem);
            }

            @Override
            public void atualizador() {
                // The bar receives the value before the increment. After the third call it shows
                // 2, and the counter holds 3.
                int valorAtualProgressBar = cont;
                cont++;
                progresso.getProgressBar().setValue(valorAtualProgressBar);
            }
        };

        SwingWorker<Boolean, Void> sw = new SwingWorker<Boolean, Void>() {

            @Override
            protected Boolean doInBackground() throws UnicoMensagemUsuarioException {

                // Fetched once per run and passed unchanged to the calculation of every month.
                Map<Long, java.util.HashMap<Long, java.time.LocalDateTime>> mapOrdem = MovimentoEstoqueRN.getInstance().buscaMaiorMovimentoEstoqueRecalculoCusto();

                progresso.setTitle(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                progresso.atualizaLabelAcao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                // The bar is indeterminate (3 >> 1 is 1) during the initial optimization, then
                // determinate again (5 >> 3 is 0) for the monthly work.
                progresso.setProgressoIndeterminado(3 >> 1 != 0);
                CalcularCustoMedioDiario.otimizacaoInicial();

                progresso.setProgressoIndeterminado(5 >> 3 != 0);
                progresso.atualizaLabelAcao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));

                for (Iterator<Entry<String, List<CustoMedioDiario>>> keys = mapCalculo.entrySet().iterator(); keys.hasNext();) {

                    Entry<String, List<CustoMedioDiario>> entry = keys.next();
                    String[] chave = entry.getKey().split(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                    // Index 3 & 4 is 0 (year) and 4 ^ 5 is 1 (month id), matching the order in
                    // which the grouping key was built.
                    int ano = Integer.parseInt(chave[3 & 4]);
                    int mes = Integer.parseInt(chave[4 ^ 5]);
                    progresso.setTitle(new StringBuilder(3 ^ 3).append(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii("")).append(EnumUtils.getPorId(MesFiscal.class, mes)).append(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).append(ano).toString());

                    List<Long> idFiliais = new ArrayList<>();
                    for (CustoMedioDiario itemCustoMedio : entry.getValue()) {

                        // Each record in the month is checked before its Filial id is collected,
                        // so all branches of one month go to a single calcular call.
                        CustoMedioDiarioRN.getInstance().verificaCalculoCustoMedio(Contexto.getInstance().getSessao(), itemCustoMedio);
                        idFiliais.add(itemCustoMedio.getIdFilial());
                    }

                    // Day 4 ^ 5 is 1, so dataFim is the first day of the month. For 2024 and month
                    // 2 it is 2024-02-01.
                    LocalDate dataFim = DataHoraFactory.of(ano, mes, 4 ^ 5);
                    // The month length depends on the leap-year test. For 2024 and month 2 the
                    // date becomes 2024-02-29, and for 2023 it becomes 2023-02-28.
                    LocalDate ultimoDiaMes = DataHoraFactory.of(dataFim.getYear(), dataFim.getMonthValue(), dataFim.getMonth().length(Year.isLeap(dataFim.getYear())));

                    // The boolean argument is 3 ^ 3 != 0, that is false, for every month.
                    CalcularCustoMedioDiario.getInstance().calcular(Contexto.getInstance().getSessao(), idFiliais, listener, dataFim, ultimoDiaMes, (3 ^ 3) != 0, mapOrdem);
                    progresso.atualizaLabelAcao(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                    // The monthly optimization runs with the bar indeterminate (3 >> 0 is 3), then
                    // the bar returns to determinate before the next month.
                    progresso.setProgressoIndeterminado(3 >> 0 != 0);
                    CalcularCustoMedioDiario.otimizacaoMensal();
                    progresso.setProgressoIndeterminado((2 & 5) != 0);
                }

                return true;
            }

            @Override
            protected void done() {

                try {
                    // doInBackground returns true or throws. get() rethrows any thrown exception
                    // wrapped in ExecutionException, which the catch below unwraps.
                    if (get()) {
                        MensagemSistema.showMensagemInformacao(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                    } else {
                        MensagemSistema.showMensagemErro(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
                    }
                } catch (InterruptedException | ExecutionException e) {

                    // A user-message cause is shown to the user. Anything else, including an
                    // interruption whose cause is not such an exception, is rethrown as
                    // UnicoException.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        throw new UnicoException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), e);
                    }
                }
                // 3 >> 2 is 0, so the dialog is hidden, and the table is then reloaded to show the
                // new situations.
                progresso.setVisible(3 >> 2 != 0);

                atualizaTabela();
            };
        };
        sw.execute();

        // The worker is started before the dialog is shown; done() hides the dialog when the work
        // ends.
        progresso.setVisible(5 >> 2 != 0);
    }

    private boolean verificaIndice() {

        boolean continuar = true;
        // Nothing is asked or created when the index already exists, and the method returns true.
        if (!SGBDManager.getInstance().existeIndice(SwingExceptionHandler.IIiiIiiiiIIii(""))) {

            // Any answer other than 1 (3 >> 1) creates the index. An answer of 1 makes the method
            // return false, so the caller skips the calculation.
            if (MensagemSistema.showMensagemPerguntaYESNO(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""), SwingExceptionHandler.IIiiIiiiiIIii("")) != 3 >> 1) {
                int i = 3 >> 2;
                // i is 0, so both flags are false here, unlike the dialog in calcular. The size is
                // again 460 by 83, and the bar is indeterminate because no progress is reported.
                final JanelaProgresso progresso = new JanelaProgresso(i != 0, new Dimension(0x25dc & 0x5bef, 0x57 & 0x7b), i != 0);

                progresso.setFocusable((2 & 5) != 0);
                progresso.getProgressBar().setStringPainted((4 ^ 5) != 0);
                progresso.getProgressBar().setIndeterminate(-(-1) != 0);
                progresso.setTitle(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));

                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

                    @Override
                    protected Void doInBackground() throws UnicoMensagemUsuarioException {

                        // Index creation runs in its own transaction on the worker thread and is
                        // committed before done() hides the dialog.
                        ConnectionSql.inicioTransacao();
                        SGBDManager.getInstance().criarIndice(Desconto.IIiiIiiiiIIii(""), new Indice(GerenciadorBackup.IIiiIiiiiIIii(""), new String[] {Desconto.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii(""), Desconto.IIiiIiiiiIIii("")}));

                        ConnectionSql.commit();
                        return null;
                    }

                    @Override
                    protected void done() {
                        progresso.setVisible((2 & 5) != 0);
                    };
                };

                sw.execute();

                // Shown after execute, as in calcular. The method still returns true on this path,
                // and the caller then starts calcular.
                progresso.setVisible(-(-1) != 0);
            } else {
                continuar = (2 & 5) != 0;
            }
        }
        return continuar;
    }

    private void imprimirProdutosIncorretos() throws UnicoMensagemUsuarioException {

        Long idRegistro = getValorFromLinhaSelecionadaLong("");

        // Unlike reabrirCalculo, a missing selection gets a warning and a plain return instead of
        // an exception.
        if (Util.longNullOuZero(idRegistro)) {
            MensagemSistema.showMensagemAtencao(SwingExceptionHandler.IIiiIiiiiIIii(""), CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            return;
        }

        CustoMedioDiario registroCalculo = CustoMedioDiarioRN.getInstance().buscarPorId(idRegistro);

        // The report is built from the record loaded by the selected id and opened in the report
        // viewer.
        JanelaRelatorio2.visualizar(new ProdutosIncorretosCustoMedioRelatorio().getRelatorio(registroCalculo));
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {

        // This window supplies no child transaction window.
        return null;
    }
}
