/*
 * Builds a Swing "work with" window that lists tasks (Tarefa) in a grid, with a header filter for
 * a date range and a task status. It also adds four action buttons of its own: include,
 * reschedule, delete and close. The constructor chooses the grid source from the boolean flag,
 * then assembles the window. The combo box, the filter button and the constructor all rebuild the
 * grid's conditions through filtrarTarefas. A selection listener enables the close button
 * according to the status of the selected task, and a cell renderer paints one column with the
 * status's palette color.
 */
package br.telnerio.desktop.modulo.ferramentas.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusTarefa;
import br.telnerio.commons.domain.pojo.ferramentas.Tarefa;
import br.telnerio.commons.modulo.ferramentas.regranegocio.TarefaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoConfiguradorTableCellRenderer;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.tooltip.MensagemSistema;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Extends JanelaTrabalharCom typed on TarefaRN, so inherited calls such as incluir, alterar,
 * excluir and atualizaTabela run against the task business rules or the grid set in the
 * constructor.
 */
public class TarefaWW extends JanelaTrabalharCom<TarefaRN> {

    /**
     * Created lazily by its getter; the selection listener in atualizaBotao toggles whether it is
     * enabled.
     */
    private UnicoButton btnEncerrarTarefa;

    private UnicoButton btnExcluirTarefa;

    private UnicoButton btnIncluirTarefa;

    private UnicoButton btnReagendarTarefa;

    /**
     * Both date fields are optional bounds; an empty field adds no condition in filtrarTarefas.
     */
    private UnicoDateField dateFinal;

    private UnicoDateField dateInicial;

    /**
     * Holds a null entry, the remaining StatusTarefa values and one extra string entry at index 2,
     * so its selected item is not always a StatusTarefa.
     */
    private UnicoEnumComboBox<StatusTarefa> comboStatus;

    /**
     * With imediatas false the window uses TarefaRN as its business rule. With true it instead
     * plugs in the grid of immediate tasks for the current session.
     */
    public TarefaWW(boolean imediatas) throws UnicoMensagemUsuarioException {
        super(null, GerenciadorBackup.IIiiIiiiiIIii(""));
        // Each expression here evaluates to false (5>>3 and 3>>2 are 0), so the inherited include,
        // alter and delete buttons are hidden and the task-specific buttons below take their
        // place.
        this.getBtnIncluir().setVisible(5>>3 != 0);
        this.getBtnAlterar().setVisible(3>>2 != 0);
        this.getBtnExcluir().setVisible(5>>3 != 0);

        if (!imediatas) {
            this.setRegraNegocio(TarefaRN.getInstance());
        } else {
            this.getTablePanel().setGridControler(TarefaRN.getInstance().getGridTarefasImediatas(Contexto.getInstance().getSessao()));
        }

        this.montaJanela();

        this.atualizaBotao();

        this.addComponenteCabecalho(criaPanelFiltro());

        // The second arguments evaluate to 0, 1, 2 and 3 for the four buttons in this order. The
        // shortcut codes evaluate to 0x71, 0x72, 0x73 and 0x75, each bound to the action of the
        // button just added.
        this.addButtonAcao(this.getBtnIncluirTarefa(), 3^3);
        this.configuraTeclaAtalho(0x75 & 0x7B, this.getBtnIncluirTarefa().getActionPerformed());

        this.addButtonAcao(this.getBtnReagendarTarefa(), -(-1));
        this.configuraTeclaAtalho(0x72 & 0x7F, this.getBtnReagendarTarefa().getActionPerformed());

        this.addButtonAcao(this.getBtnExcluirTarefa(), 1^3);
        this.configuraTeclaAtalho(0x7F & 0x73, this.getBtnExcluirTarefa().getActionPerformed());

        this.addButtonAcao(this.getBtnEncerrarTarefa(), -(-3));
        this.configuraTeclaAtalho(0x7D & 0x77, this.getBtnEncerrarTarefa().getActionPerformed());

        // Only the column found by name gets a status color, and every other cell is reset to
        // white. Resetting is needed because renderer components are reused between cells.
        this.getTablePanel().setConfiguradorTableCellRenderer(new UnicoConfiguradorTableCellRenderer() {
            @Override
            public void configuraRenderer(Component componente, int linha, int coluna) {

                int linhaAtual = linha;
                if (coluna == getTable().getIndexColuna(AtualizacaoBase.IIiiIiiiiIIii(""))) {
                    // The status id is read as a Long from another column of the same row;
                    // buscaStatusPorId maps it to a StatusTarefa, or to null, which falls back to
                    // white.
                    Long idStatus = (Long) getTable().getValueAt(linhaAtual, getTable().getIndexColuna(""));

                    StatusTarefa statusTarefa = null;
                    if ((statusTarefa = TarefaRN.getInstance().buscaStatusPorId(idStatus)) != null) {
                        componente.setBackground(statusTarefa.getPaleta().getCor());
                    } else {
                        componente.setBackground(Color.WHITE);
                    }
                } else {
                    componente.setBackground(Color.WHITE);
                }
            }
        });


        if (imediatas) {
            // 1^3 is 2, the extra combo entry that groups IMEDIATA and ATRASADA. Selecting it
            // through the combo fires its action listener, which runs filtrarTarefas, so this
            // branch needs no direct call.
            this.getComboStatus().setSelectedIndex(1^3);

            if (!isUsuarioAdministrador()) {
                // (3 & 4) is 0, so for a non-administrator the include button is disabled in the
                // immediate-tasks mode.
                this.btnIncluirTarefa.setEnabled((3 & 4) != 0);
            }
        } else {
            // In the normal mode the grid is filtered once here with the initial, empty filter
            // values.
            filtrarTarefas();
        }
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return new TarefaTransacao(this.getId(), UnicoStatusBar.IIiiIiiiiIIii(""));
    }

    /**
     * Only installs a listener; nothing is enabled or disabled until the table selection first
     * changes.
     */
    private void atualizaBotao() {

        getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent listSelectionEvent) {

                // The button state is left as it was when no row is selected or the window is
                // view-only.
                if (TarefaWW.this.isLinhaSelecionada() && !isApenasVisualizar()) {
                    Tarefa tarefa;
                    if ((tarefa = TarefaWW.this.getTarefa()) != null) {
                        // (2^3) is 1, so the expression is true for any status other than FECHADA
                        // and false for FECHADA: a closed task cannot be closed again.
                        boolean btnEncerrarTarefa = ((tarefa.getStatus() != StatusTarefa.FECHADA) ?
                                (2^3) != 0 : 0 != 0);
                        getBtnEncerrarTarefa().setEnabled(btnEncerrarTarefa);
                    }
                }
            }
        });
    }

    /**
     * The filter button and the combo box both call filtrarTarefas. Editing the date fields alone
     * does not refilter until one of them fires.
     */
    private JPanel criaPanelFiltro() {
        JPanel panel = new JPanel();

        UnicoButton btnFiltrar = new UnicoButton(
                GerenciadorBackup.IIiiIiiiiIIii(""),
                UnicoStatusBar.IIiiIiiiiIIii(""),
                IconesFactory.Botoes.FILTRO);

        btnFiltrar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    filtrarTarefas();
                } catch (UnicoMensagemUsuarioException e1) {
                    UnicoTratamentoExcecao.tratarErro(e1);
                }
            }
        });

        // Components are added in visual order: a label and the initial date, a label and the
        // final date, a label and the status combo, then the filter button.
        panel.add(new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")));
        panel.add(getDataInicial());
        panel.add(new UnicoLabel(UnicoStatusBar.IIiiIiiiiIIii("")));
        panel.add(getDataFinal());
        panel.add(new UnicoLabel(GerenciadorBackup.IIiiIiiiiIIii("")));
        panel.add(getComboStatus());
        panel.add(btnFiltrar);

        return panel;
    }

    /**
     * Lazy getter: the button and its listener are created only on the first call, so repeated
     * calls never stack listeners. Its action runs the inherited incluir; user-message exceptions
     * go to the common error handler.
     */
    public UnicoButton getBtnIncluirTarefa() {
        if (btnIncluirTarefa == null) {
            btnIncluirTarefa = new UnicoButton(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    GerenciadorBackup.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.AGENDAR_TAREFA);
            btnIncluirTarefa.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));

            btnIncluirTarefa.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        incluir();
                    } catch (UnicoMensagemUsuarioException erro) {
                        UnicoTratamentoExcecao.tratarErro(erro);
                    }
                }
            });
        }

        return btnIncluirTarefa;
    }

    /**
     * Same lazy pattern; rescheduling is delegated to the inherited alterar.
     */
    public UnicoButton getBtnReagendarTarefa() {
        if (btnReagendarTarefa == null) {
            btnReagendarTarefa = new UnicoButton(
                    GerenciadorBackup.IIiiIiiiiIIii(""),
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.ALTERAR);
            btnReagendarTarefa.setNomeAcao(GerenciadorBackup.IIiiIiiiiIIii(""));

            btnReagendarTarefa.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        alterar();
                    } catch (UnicoMensagemUsuarioException erro) {
                        UnicoTratamentoExcecao.tratarErro(erro);
                    }
                }
            });
        }

        return btnReagendarTarefa;
    }

    /**
     * Same lazy pattern; deletion is delegated to the inherited excluir.
     */
    public UnicoButton getBtnExcluirTarefa() {
        if (btnExcluirTarefa == null) {
            btnExcluirTarefa = new UnicoButton(
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    GerenciadorBackup.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.EXCLUIR_TAREFA);
            btnExcluirTarefa.setNomeAcao(UnicoStatusBar.IIiiIiiiiIIii(""));

            btnExcluirTarefa.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        excluir();
                    } catch (UnicoMensagemUsuarioException erro) {
                        UnicoTratamentoExcecao.tratarErro(erro);
                    }
                }
            });
        }

        return btnExcluirTarefa;
    }

    /**
     * Unlike the other three buttons, this one talks to TarefaRN directly instead of going through
     * an inherited action.
     */
    public UnicoButton getBtnEncerrarTarefa() {
        if (btnEncerrarTarefa == null) {
            btnEncerrarTarefa = new UnicoButton(
                    GerenciadorBackup.IIiiIiiiiIIii(""),
                    UnicoStatusBar.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.FECHAR);
            btnEncerrarTarefa.setNomeAcao(GerenciadorBackup.IIiiIiiiiIIii(""));

            btnEncerrarTarefa.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {

                    // Without a selected row the click does nothing.
                    if (isLinhaSelecionada()) {
                        boolean sucesso;
                        Long id = getValorFromLinhaSelecionadaLong("");
                        try {
                            // encerrarTarefa reports success as a boolean. On true an information
                            // message is shown and the table is reloaded to show the new status.
                            // On false only an error message appears and the grid is left as is.
                            if ((sucesso = TarefaRN.getInstance().encerrarTarefa(Contexto.getInstance().getSessao(), id))) {
                                MensagemSistema.showMensagemInformacao(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
                                atualizaTabela();
                            } else {
                                MensagemSistema.showMensagemErro(ImportarAtivacaoRN.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
                            }
                        } catch (UnicoMensagemUsuarioException erro) {
                            UnicoTratamentoExcecao.tratarErro(erro);
                        }
                    }
                }
            });
        }

        return btnEncerrarTarefa;
    }

    /**
     * Lazy getter. Its listener refilters on every selection change, including the programmatic
     * selection made in the constructor.
     */
    private UnicoEnumComboBox<StatusTarefa> getComboStatus() {
        if (comboStatus == null) {
            comboStatus = new UnicoEnumComboBox<>(StatusTarefa.class, UnicoStatusBar.IIiiIiiiiIIii(""));

            // ATRASADA and IMEDIATA are removed as separate entries because the string entry
            // inserted below selects both together.
            comboStatus.removeItem(StatusTarefa.ATRASADA);
            comboStatus.removeItem(StatusTarefa.IMEDIATA);

            // 2&5 is 0, so a null entry is placed first. Choosing it makes filtrarTarefas add no
            // status condition.
            comboStatus.insertItemAt(null, 2&5);

            // Item extra na posição 2 que agrupa os status IMEDIATA e ATRASADA
            comboStatus.insertItemAt(GerenciadorBackup.IIiiIiiiiIIii(""), 1^3);

            comboStatus.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        filtrarTarefas();
                    } catch (UnicoMensagemUsuarioException e1) {
                        UnicoTratamentoExcecao.tratarErro(e1);
                    }
                }
            });
        }

        return comboStatus;
    }

    /**
     * Both date getters create their field once and return the same instance afterwards.
     */
    private UnicoDateField getDataInicial() {
        if (dateInicial == null) {
            dateInicial = new UnicoDateField(UnicoStatusBar.IIiiIiiiiIIii(""));
        }

        return dateInicial;
    }

    private UnicoDateField getDataFinal() {
        if (dateFinal == null) {
            dateFinal = new UnicoDateField(GerenciadorBackup.IIiiIiiiiIIii(""));
        }

        return dateFinal;
    }

    /**
     * Rebuilds the grid filter from scratch on each call. It clears the old conditions, adds an
     * optional status condition, validates the dates, then adds an optional condition for each
     * date before reloading the table.
     */
    final void filtrarTarefas() throws UnicoMensagemUsuarioException {

        this.getTablePanel().getGridControler().limparCondicoes();

        // The null entry at index 0 skips the status condition entirely.
        if (getComboStatus().getSelectedItem() != null) {
            // Index 2 holds a string, not a StatusTarefa, so it must be matched by index before
            // the cast in the else branch. It becomes an IN condition over the IMEDIATA and
            // ATRASADA ids.
            if (getComboStatus().getSelectedIndex() == -(-2)) {
                this.getTablePanel().getGridControler().addCondicao(new Condicao(UnicoStatusBar.IIiiIiiiiIIii(""), Operador.CONTIDO_EM, new Integer[]{StatusTarefa.IMEDIATA.getId(), StatusTarefa.ATRASADA.getId()}));
            } else {
                // Any other entry is a StatusTarefa, compared for equality by its id as an int.
                this.getTablePanel().getGridControler().addCondicao(new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""),
                        Operador.IGUAL, ((StatusTarefa) getComboStatus().getSelectedItem()).getId().intValue()));
            }
        }

        // The range check runs only when both dates are filled. If the start is after the end it
        // throws before atualizaTabela. The grid then keeps the cleared conditions plus any status
        // condition, but the table is not reloaded.
        if (getDataInicial().getLocalDate() != null && getDataFinal().getLocalDate() != null &&
                getDataInicial().getLocalDate().isAfter(getDataFinal().getLocalDate())) {
            throw new UnicoMensagemUsuarioException(UnicoStatusBar.IIiiIiiiiIIii(""),
                    GerenciadorBackup.IIiiIiiiiIIii(""));
        }

        if (getDataInicial().getLocalDate() != null) {
            // 3>>2 is 0, so the formatted date is inserted at the start and the suffix appended.
            // The result is the formatted date followed by the suffix, used as the lower bound
            // with MAIOR_IGUAL_QUE.
            String dataInicial = new StringBuilder().insert(3>>2, Util.formataDataHora(getDataInicial().getLocalDate(),
                    UnicoStatusBar.IIiiIiiiiIIii(""))).append(GerenciadorBackup.IIiiIiiiiIIii("")).toString();

            // A Referencia is registered on the grid before the condition that uses it.
            this.getTablePanel().getGridControler().addReferencia(new Referencia(UnicoStatusBar.IIiiIiiiiIIii(""), GerenciadorBackup.IIiiIiiiiIIii("")));
            this.getTablePanel().getGridControler().addCondicao(new Condicao(UnicoStatusBar.IIiiIiiiiIIii(""),
                    Operador.MAIOR_IGUAL_QUE,
                    dataInicial));
        }

        if (getDataFinal().getLocalDate() != null) {
            // 5>>3 is also 0; the same layout builds the upper bound used with MENOR_IGUAL_QUE.
            String dataFinal = new StringBuilder().insert(5>>3, Util.formataDataHora(getDataFinal().getLocalDate(),
                    GerenciadorBackup.IIiiIiiiiIIii(""))).append(UnicoStatusBar.IIiiIiiiiIIii("")).toString();
            this.getTablePanel().getGridControler().addReferencia(new Referencia(GerenciadorBackup.IIiiIiiiiIIii(""), UnicoStatusBar.IIiiIiiiiIIii("")));
            this.getTablePanel().getGridControler().addCondicao(new Condicao(GerenciadorBackup.IIiiIiiiiIIii(""),
                    Operador.MENOR_IGUAL_QUE,
                    dataFinal));
        }

        // The table is reloaded only after every condition has been added.
        atualizaTabela();

    }

    /**
     * Returns null when no usable id is read from the selected row; callers such as the selection
     * listener must check for null.
     */
    final Tarefa getTarefa() {

        Tarefa tarefa;
        Long id;

        // A lookup by buscarPorId happens only when Util.longNullOuZero rejects the id.
        if (!Util.longNullOuZero(id = getValorFromLinhaSelecionadaLong(""))) {
            tarefa = TarefaRN.getInstance().buscarPorId(id);
        } else {
            tarefa = null;
        }

        return tarefa;
    }

    /**
     * Reads the administrator flag from the user held by the global Contexto. The constructor uses
     * it to decide whether the include button stays enabled in the immediate-tasks mode.
     */
    private boolean isUsuarioAdministrador() {
        return Contexto.getInstance().getUsuario().isAdministrador();
    }

}
