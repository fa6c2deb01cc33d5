/*
 * Lists executed tasks in a work-with window, filtered by job type, task status and a date-time
 * period chosen in a header panel. The constructor hides the default buttons, registers column
 * renderers and the row listener, and runs a first query. It then builds the window and replaces
 * the action buttons with view, copy and print. Each query reads the current combo and period
 * values and installs a fresh grid from TaskRN.getGridTarefasExecutadas; while rows load,
 * carregaLinha turns timestamp columns into formatted durations. Copy fetches the selected task by
 * id and puts its metadata, parameters, return and stack trace on the clipboard.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.domain.pojo.batch.Task;
import br.telnerio.commons.domain.pojo.enuns.TipoJob;
import br.telnerio.commons.domain.pojo.enuns.batch.TaskStatus;
import br.telnerio.commons.domain.regranegocio.batch.TaskRN;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoPeriodoComponente;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UtilDesktop;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

import javax.swing.JPanel;

public class TarefaExecutadaYodaWW extends JanelaTrabalharCom<TaskRN> implements UnicoTableListener {

    /**
     * Field initializers run after the super constructor returns and before the constructor body.
     * So sessao is already set when configurarTable triggers the first consultar.
     */
    private Sessao sessao = Contexto.getInstance().getSessao();

    private UnicoComboBox comboTipo;
    private UnicoComboBox comboStatus;
    private UnicoPeriodoComponente textPeriodo;
    private UnicoButton botaoConsultar;
    private UnicoButton botaoLimparFiltro;
    private UnicoButton botaoCopiar;

    /**
     * configurarTable runs consultar before montaJanela. That call creates the filter components
     * lazily with their defaults, so the first grid uses the five-minute period. The button bar is
     * cleared before the three action buttons are added.
     */
    public TarefaExecutadaYodaWW() {
        super(null, FilialItem.IIiiIiiiiIIii(""));

        desabilitarBotoes();
        configurarTable();
        montaJanela();
        getTablePanel().atualizaTabela();
        addComponenteCabecalho(getPanelCabecalho());

        getPanelBotoes().removeTodosBotoes();
        addButtonAcao(getBtnVisualizar());
        addButtonAcao(getBotaoCopiar());
        addButtonAcao(getBtnImprimir());
    }

    /**
     * ocultar is 0 and 3 >> 2 is 0, so every call here passes false. This hides the include,
     * alter, delete, audit and close buttons.
     */
    private void desabilitarBotoes() {
        int ocultar = 0;
        setBtnIncluirVisible(ocultar!=0);
        setBtnAlterarVisible(ocultar!=0);
        setBtnExcluirVisible(ocultar!=0);
        setBtnAuditoriaVisible(3 >> 2 != 0);
        getBtnFechar().setVisible(3 >> 2 != 0);
    }

    private void configurarTable() {
        setColunaDescricao(PainelMensagemHTML.IIiiIiiiiIIii(""));

        // One renderer instance is shared by all three column keys registered below.
        LocalDateTimeCellRenderer renderer = new LocalDateTimeCellRenderer(FilialItem.IIiiIiiiiIIii(""));
        getTablePanel().getMapRenderer().put(PainelMensagemHTML.IIiiIiiiiIIii(""), renderer);
        getTablePanel().getMapRenderer().put(FilialItem.IIiiIiiiiIIii(""), renderer);
        getTablePanel().getMapRenderer().put(PainelMensagemHTML.IIiiIiiiiIIii(""), renderer);

        // Registers this window with the table panel so the three load hooks implemented below can
        // be called for it.
        getTablePanel().addUnicoTableListener(this);

        consultar();
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TarefaExecutadaTransacao(getId(), FilialItem.IIiiIiiiiIIii(""));
    }

    /**
     * Nothing needs preparing before rows load; all per-row work is in carregaLinha.
     */
    @Override
    public void inicioCarga() {

    }

    /**
     * Rewrites the row map in place. It runs only when the first key's value is null and the
     * second's is not, and it also needs all three timestamps to be non-null.
     * ChronoUnit.MILLIS.between(a, b) gives b minus a: a start of 10:00:00.000 and a final of
     * 10:00:02.500 give tempoTotal 2500, which StringUtil.embelezarTempo turns into text.
     */
    @Override
    public void carregaLinha(int linha, Map<String, Object> coluna) {
        if (coluna.get(PainelMensagemHTML.IIiiIiiiiIIii("")) == null && coluna.get(FilialItem.IIiiIiiiiIIii("")) != null) {
            // Each value is cast to Timestamp, so a column holding any other type throws
            // ClassCastException here.
            LocalDateTime vInicio = toLocalDateTime((Timestamp) coluna.get(PainelMensagemHTML.IIiiIiiiiIIii("")));
            LocalDateTime vFinal = toLocalDateTime((Timestamp) coluna.get(FilialItem.IIiiIiiiiIIii("")));
            LocalDateTime vEnfileirado = toLocalDateTime((Timestamp) coluna.get(PainelMensagemHTML.IIiiIiiiiIIii("")));

            if (vInicio != null && vFinal != null && vEnfileirado != null) {
                long tempoTotal = ChronoUnit.MILLIS.between(vInicio, vFinal);
                long tempoEspera = ChronoUnit.MILLIS.between(vFinal, vEnfileirado);

                coluna.put(FilialItem.IIiiIiiiiIIii(""), StringUtil.embelezarTempo(tempoEspera));
                coluna.put(PainelMensagemHTML.IIiiIiiiiIIii(""), StringUtil.embelezarTempo(tempoTotal));

            }

        }
    }

    @Override
    public void finalCarga() {

    }

    /**
     * Returns null for a null timestamp. Otherwise it converts through epoch milliseconds and lets
     * DataHoraFactory.ofInstant produce the local date-time.
     */
    private LocalDateTime toLocalDateTime(Timestamp timestamp) {
        if (timestamp == null) return null;
        return DataHoraFactory.ofInstant(Instant.ofEpochMilli(timestamp.getTime()));
    }


    private UnicoComboBox getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoComboBox("");
            // The leading null item is the no-filter choice. consultar passes it on as a null
            // status, and limparFiltro reselects it.
            comboStatus.addItem(null);
            // Sorting by getDescricao means the displayed order does not depend on the array order
            // built in getStatusCombo.
            Arrays.stream(getStatusCombo()).sorted(Comparator.comparing(TaskStatus::getDescricao)).forEach(comboStatus::addItem);
        }
        return comboStatus;
    }

    private TaskStatus[] getStatusCombo() {
        // All seven slots get filled, because the index expressions evaluate to 0 (5 >> 3), 1, 2
        // (5 >> 1), 3, 4, 5 and 6. So no null element reaches the comparator in getComboStatus.
        TaskStatus[] lista = new TaskStatus[7];
        lista[5 >> 3] = TaskStatus.INACTIVE;
        lista[-(-1)] = TaskStatus.DELETED;
        lista[5 >> 1] = TaskStatus.FAILED;
        lista[-(-3)] = TaskStatus.ENQUEUED;
        lista[-(-4)] = TaskStatus.PROCESSING;
        lista[-(-5)] = TaskStatus.PAUSED;
        lista[6] = TaskStatus.SUCCEDED;
        return lista;
    }

    private UnicoComboBox getComboTipo() {
        if (comboTipo == null) {
            comboTipo = new UnicoComboBox("");
            comboTipo.addItem(null);
            // Only job types whose isWeb is false are offered, sorted by description, after the
            // null no-filter entry.
            Arrays.stream(TipoJob.values())
                    .filter(t -> !t.isWeb()).sorted(Comparator.comparing(TipoJob::getDescricao)).forEach(comboTipo::addItem);
        }
        return comboTipo;
    }

    private UnicoPeriodoComponente getTextPeriodo() {
        if (textPeriodo == null) {
            // -(-1) != 0 is true. The start defaults to five minutes before the current
            // DataHoraFactory time: opened at 14:00 it shows 13:55, so the first query covers only
            // recent runs.
            textPeriodo = new UnicoPeriodoComponente(-(-1) != 0);
            textPeriodo.setDataHoraInicial(DataHoraFactory.getDataHora().minusMinutes(-(-5)));
        }
        return textPeriodo;
    }

    private UnicoButton getBotaoConsultar() {
        if (botaoConsultar == null) {
            botaoConsultar = new UnicoButton(FilialItem.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.PESQUISAR);
            botaoConsultar.addActionListener(ev -> consultar());
        }
        return botaoConsultar;
    }

    private UnicoButton getBotaoLimparFiltro() {
        if (botaoLimparFiltro == null) {
            botaoLimparFiltro = new UnicoButton(PainelMensagemHTML.IIiiIiiiiIIii(""), "", IconesFactory.Botoes.LIMPAR);
            botaoLimparFiltro.addActionListener(ev -> limparFiltro());
        }
        return botaoLimparFiltro;
    }

    private UnicoButton getBotaoCopiar() {
        if (botaoCopiar == null) {
            botaoCopiar = new UnicoButton(FilialItem.IIiiIiiiiIIii(""),
                    PainelMensagemHTML.IIiiIiiiiIIii(""), IconesFactory.Botoes.DUPLICAR);
            botaoCopiar.addActionListener(ev -> copiar());

            // Key code 113 is bound to the copy button's own action, so the shortcut and the
            // button both run copiar.
            configuraTeclaAtalho(113, botaoCopiar.getActionPerformed());
        }
        return botaoCopiar;
    }


    /**
     * Builds a new panel on each call but reuses the cached filter components, so the values
     * consultar reads are the ones shown here. The constructor calls it once.
     */
    private JPanel getPanelCabecalho() {
        UnicoForm painel = new UnicoForm();

        painel.setMargem(2, 2, 2, 2);

        painel.addFormComponente(
                FilialItem.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""),
                getTextPeriodo(),
                15, false,
                false
        );

        painel.addFormComponente(
                FilialItem.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""),
                getComboTipo(),
                40, false,
                false
        );

        painel.addFormComponente(
                FilialItem.IIiiIiiiiIIii(""),
                PainelMensagemHTML.IIiiIiiiiIIii(""),
                getComboStatus(),
                20, 3 >> 2 != 0,
                3 >> 2 != 0
        );

        painel.addFormComponente(
                FilialItem.IIiiIiiiiIIii(""),
                null,
                getBotaoConsultar(),
                13, false,
                false
        );

        painel.addFormComponente(
                PainelMensagemHTML.IIiiIiiiiIIii(""),
                null,
                getBotaoLimparFiltro(),
                17, false,
                false
        );

        painel.pack();
        return painel;
    }

    private void copiar() {
        Long id;
        // When no row is selected the id is null and nothing is copied.
        if ((id = getTablePanel().getValorFromLinhaSelecionadaLong("")) == null) {
            return;
        }

        Task tarefa = TaskRN.getInstance().buscarPorId(id);

        // 512 is only the starting capacity; the builder grows as needed for long stack traces or
        // parameters. Sections go in the order metadata, parameters, return, stack trace, each
        // after a label piece, and all but the last are followed by another text piece.
        StringBuilder texto = new StringBuilder(512);
        texto.append(FilialItem.IIiiIiiiiIIii("")).append(tarefa.getMetadata())
                .append(PainelMensagemHTML.IIiiIiiiiIIii(""));
        texto.append(FilialItem.IIiiIiiiiIIii("")).append(tarefa.getParameters())
                .append(PainelMensagemHTML.IIiiIiiiiIIii(""));
        texto.append(FilialItem.IIiiIiiiiIIii("")).append(tarefa.getRetorno())
                .append(PainelMensagemHTML.IIiiIiiiiIIii(""));
        texto.append(FilialItem.IIiiIiiiiIIii("")).append(tarefa.getPrintStack());

        UtilDesktop.setClipboard(texto.toString());
    }

    private void consultar() {
        // A null selection in either combo is passed as null to TaskRN. The casts hold because the
        // combos contain only null, TipoJob items and TaskStatus items.
        TipoJob tipoFiltro = (TipoJob) getComboTipo().getSelectedItem();
        TaskStatus statusFiltro = (TaskStatus) getComboStatus().getSelectedItem();
        // Every query installs a fresh grid controller in place of the previous one, then
        // atualizaTabela reloads the table.
        getTablePanel().setGridControler(
                TaskRN.getInstance().getGridTarefasExecutadas(sessao,
                        tipoFiltro,
                        statusFiltro,
                        getTextPeriodo().getPeriodoDataHora()));
        getTablePanel().atualizaTabela();
    }

    /**
     * Unlike the initial five-minute window, this clears both ends of the period before running
     * the query again.
     */
    private void limparFiltro() {
        getTextPeriodo().setDataHoraInicial(null);
        getTextPeriodo().setDataHoraFinal(null);
        getComboStatus().setSelectedItem(null);
        getComboTipo().setSelectedItem(null);
        consultar();
    }
}
