/*
 * Lets the user pick fiscal notes in a date range, optionally for one client, and pass the ticked
 * ones to JanelaEnviarNotificacaoListaNfe for e-mail sending. The filter button loads MapResultSet
 * rows from NotaFiscalRN into a table whose first column is a check box. The mark and unmark
 * buttons set that flag on every row. Sending starts in one of two ways: the extra button opens
 * the notification dialog for review, or OK runs enviarDanfeBoleto on a SwingWorker with the typed
 * address and sends directly. In both cases getNotasSelecionadas first checks that the ticked
 * notes have an allowed status and all share one status. Each widget is built lazily by its
 * getter, so code must go through the getters rather than the fields.
 */
package br.telnerio.desktop.modulo.notafiscal.nfe;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.TipoNotificacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoComponenteRegistroInativo;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.desktop.DateCellRenderer;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoDateField;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEntidadeComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.vendas.ww.ControleLiberacaoPorUsuarioSupervisor;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.utils.SwingWorker;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Modal dialog whose OK action is overridden by gravarObjeto; the send button added in the
 * constructor takes a second path that skips the background worker.
 */
public class JanelaEnviarEmailSelecaoNfe extends UnicoDialog {

    public static final long serialVersionUID = -4947906841090902002L;    

    private UnicoDateField editDataInicial;
    private UnicoDateField editDataFinal;
    private UnicoTextField editEmail;
    /**
     * Package-visible, unlike the other widgets, but still created only on the first
     * getComboEntidade call, so read it through that getter.
     */
    UnicoEntidadeComponente comboEntidade;
    private UnicoTable<MapResultSet> table;

    private UnicoButton botaoFiltrar;
    private UnicoButton botaoMarcar;
    private UnicoButton botaoDesmarcar;
    private UnicoButton botaoEnviarDanfeBoleto;

    public JanelaEnviarEmailSelecaoNfe() {
        super(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        // The send button sits next to the inherited OK and cancel buttons; it passes a null
        // address, so enviarDanfeBoleto shows the notification dialog instead of sending at once.
        addBotao(getBotaoEnviarDanfeBoleto());
    }

    @Override
    protected JPanel criarContentPanel() {
        
        // OK is relabelled because here it means direct sending through gravarObjeto, not saving.
        getBotaoOk().setText(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

        UnicoForm form = new UnicoForm(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getEditDataInicial(), 15, false);
        // The last flag evaluates to false, since 5 >> 3 is 0.
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), getEditDataFinal(), 15, 5 >> 3 != 0);
        form.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", getComboEntidade(), 45, false);
        form.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), "", getBotaoFiltrar(), 10, false, 5 >> 3 != 0);

        UnicoForm form1 = new UnicoForm(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        // The e-mail row is the only one whose trailing flag is true; the field is also mandatory
        // (see getEditEmail).
        form1.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), getEditEmail(), 70, true);

        UnicoFormPanel panel = new UnicoFormPanel();
        panel.setTitulo(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        UnicoTableBotoesPanel unicoTableBotoesPanel = new UnicoTableBotoesPanel();
        unicoTableBotoesPanel.setTable(getTable());
        // Fixed preferred size, so the table area stays 700 by 270 however many rows the filter
        // returns.
        unicoTableBotoesPanel.setPreferredSize(new Dimension(700, 270));

        UnicoForm form2 = new UnicoForm();
        form2.addFormComponente(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), null, getBotaoMarcar(), 5, false);
        form2.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), null, getBotaoDesmarcar(), 5, false);

        panel.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), unicoTableBotoesPanel, true);
        // 3 >> 1 is 1, so this flag is true.
        panel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form2, 3 >> 1 != 0);

        UnicoFormPanel panel2 = new UnicoFormPanel();

        // Filter form, e-mail form and the table panel are stacked in this order; -5 >> 2 is -2,
        // so the first flag is true as well.
        panel2.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), form, -5 >> 2 != 0);
        panel2.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form1, true);
        panel2.add(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), panel, true);

        return panel2;

    }

    private UnicoButton getBotaoEnviarDanfeBoleto() {
        if (botaoEnviarDanfeBoleto == null) {
            // Created lazily on first access from the constructor; the listener is attached only
            // once because later calls return the cached instance.
            botaoEnviarDanfeBoleto = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
            botaoEnviarDanfeBoleto.setText(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            botaoEnviarDanfeBoleto.addActionListener(event -> {
                enviarDanfeBoleto(null);
            });
        }
        return botaoEnviarDanfeBoleto;
    }

    public UnicoDateField getEditDataInicial() {
        if (editDataInicial == null) {
            editDataInicial = new UnicoDateField(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            // Both date fields default to today, so a first filter without edits covers a single
            // day.
            editDataInicial.setValor(DataHoraFactory.getData());
            // Shift binds looser than subtraction, so this is 1 << 1, which is 2, making the date
            // mandatory.
            editDataInicial.setObrigatorio(1 << 2 - 1 != 0);
        }
        return editDataInicial;
    }

    public UnicoDateField getEditDataFinal() {
        if (editDataFinal == null) {
            editDataFinal = new UnicoDateField(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
            editDataFinal.setValor(DataHoraFactory.getData());
            editDataFinal.setObrigatorio(1 << 2 - 1 != 0);
        }
        return editDataFinal;
    }

    public UnicoButton getBotaoFiltrar() {
        if (botaoFiltrar == null) {
            botaoFiltrar = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.FILTRO);
            botaoFiltrar.addActionListener(event -> {
                // Filtering replaces the whole table content, so any ticks set before are lost.
                populaTable();
            });
        }
        return botaoFiltrar;
    }

    public UnicoButton getBotaoMarcar() {
        if (botaoMarcar == null) {
            botaoMarcar = new UnicoButton(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), IconesFactory.Botoes.ATIVAR_SISTEMA);
            botaoMarcar.addActionListener(event -> {
                marcaNotas(Boolean.TRUE);
            });
        }
        return botaoMarcar;
    }

    public UnicoButton getBotaoDesmarcar() {
        if (botaoDesmarcar == null) {
            botaoDesmarcar = new UnicoButton(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), IconesFactory.Botoes.LIMPAR);
            botaoDesmarcar.addActionListener(event -> {
                marcaNotas(Boolean.FALSE);
            });
        }
        return botaoDesmarcar;
    }

    /**
     * Writes the same flag under the check-box column key on every loaded row, then fires a full
     * data change so the check boxes repaint; with no rows loaded it only fires the event.
     */
    public void marcaNotas(Boolean marcado) {
        for (MapResultSet map : getTable().getFonteDados()) {
            map.put(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), marcado);
        }
        getTable().fireTableDataChanged();
    }

    public UnicoTextField getEditEmail() {
        if (editEmail == null) {
            editEmail = new UnicoTextField(150, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
            // Empty or null input passes here, so an empty address is rejected only by the
            // mandatory flag set below.
            editEmail.addValidador((componente, valor) -> {
                if (valor != null && !valor.equalsIgnoreCase("")) {
                    // The value must first contain the separator returned by the helper, or a user
                    // message is raised before any splitting.
                    if (!valor.contains(UnicoTratamentoExcecao.IIiiIiiiiIIii(""))) {
                        throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                    }

                    // String.split takes a regular expression, so the helper's separator is read
                    // as a pattern.
                    String[] partes = valor.split(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));

                    // 5 >> 1 is 2 and 3 & 4 is 0, so this needs at least two parts and a non-empty
                    // first part.
                    if (partes.length < 5 >> 1 || partes[3 & 4].equalsIgnoreCase("")) {
                        throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                    }

                    // partes[-(-1)] is partes[1], the text after the first separator; it must
                    // split into at least two pieces by the second pattern.
                    String[] subpartes = partes[-(-1)].split(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));

                    if (subpartes.length < 5 >> 1) {
                        throw new UnicoMensagemUsuarioException(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
                    }
                }
            });
            // 5 >> 2 is 1, so the address is mandatory.
            editEmail.setObrigatorio(5 >> 2 != 0);
        }
        return editEmail;
    }

    public UnicoEntidadeComponente getComboEntidade() {
        if (comboEntidade == null) {
            comboEntidade = new UnicoEntidadeComponente(TipoEntidade.CLIENTE);
            // Inactive client records are rejected by the combo.
            comboEntidade.setComportamentoComponenteInativo(ComportamentoComponenteRegistroInativo.NAO_PERMITIR);
            // Fills the e-mail field from the selected client, preferring the billing e-mail
            comboEntidade.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (comboEntidade.getValor() != null) {
                        Entidade entidade = EntidadeRN.getInstance().buscarPorId(comboEntidade.getValor());
                        if (entidade != null) {
                            String emailFaturamento = entidade.getEmailFaturamento();
                            if (Util.stringNullOrEmpty(emailFaturamento)) {
                                emailFaturamento = entidade.getEmail();
                            }

                            // Falls back to the general e-mail only when the billing one is null
                            // or empty; the user can still overwrite the result.
                            getEditEmail().setValor(emailFaturamento);
                        } else {
                            // A client id that no longer resolves clears the field instead of
                            // keeping an address from an earlier choice.
                            getEditEmail().setValor("");
                        }

                    } else {
                        // Clearing the client also clears the address, so a value from a previous
                        // client is not kept.
                        getEditEmail().setValor("");
                    }
                }
            });

        }
        return comboEntidade;
    }

    public UnicoTable<MapResultSet> getTable() {
        if (table == null) {
            // The widths below are indexed by the column order fixed in getColunasTableModel.
            table = new UnicoTable<>(getColunasTableModel());
            // Column 0 (5 >> 3), the check box, gets width 1; the masks resolve to 80 for column
            // 1, 10 for column 2, 30 for column 3, 40 for column 4, 250 for column 5 and 50 for
            // column 6.
            table.getColumnModel().getColumn(5 >> 3).setPreferredWidth(1);
            table.getColumnModel().getColumn(-(-1)).setPreferredWidth(0x59 & 0x76);
            table.getColumnModel().getColumn(1 ^ 3).setPreferredWidth(0x7b & 0xe);
            table.getColumnModel().getColumn(-(-3)).setPreferredWidth(0x1e & 0x7f);
            table.getColumnModel().getColumn(-(-4)).setPreferredWidth(0x7c & 0x2b);
            table.getColumnModel().getColumn(-(-5)).setPreferredWidth( 0x66ff & 0x19fa);
            table.getColumnModel().getColumn(0x36 & 0x4f).setPreferredWidth(0x73 & 0x3e);
        }
        return table;
    }

    /**
     * Builds a new list of seven column specs on each call; index 0 is the editable check box,
     * index 4 uses a date renderer and index 6 the status colour renderer.
     */
    public List<UnicoTableModelTwoColuna> getColunasTableModel() {
        List<UnicoTableModelTwoColuna> colunasTableModel = new ArrayList<>();

        colunasTableModel.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), "", new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunasTableModel.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
        colunasTableModel.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
        colunasTableModel.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")));
        colunasTableModel.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), new DateCellRenderer()));
        colunasTableModel.add(new UnicoTableModelTwoColuna(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ""));
        colunasTableModel.add(new UnicoTableModelTwoColuna(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""), UnicoTratamentoExcecao.IIiiIiiiiIIii(""), corColunaStatusCellRender()));

        return colunasTableModel;
    }

    /**
     * Turns an Integer status code into its StatusNotaFiscal description, drawn on that status'
     * palette colour.
     */
    private DefaultTableCellRenderer corColunaStatusCellRender() {
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column) {
                DefaultTableCellRenderer component = this;
                StatusNotaFiscal status;
                // A value that is not an Integer, or does not map to a constant, skips the status
                // styling, and the cell is returned unchanged.
                if (value instanceof Integer && (status = Util.getEnumConstant(StatusNotaFiscal.class, value, null)) != null) {
                    component.setBackground(status.getPaleta().getCor());
                    setValue(status.getDescricao());
                }
                return component;
            }
        };

        return renderer;

    }

    public void populaTable() {
        // The query is scoped to the current branch from Contexto plus both dates and the chosen
        // client id, whose value is passed through as the combo holds it.
        getTable().setFonteDados(NotaFiscalRN.getInstance().buscaNotasFiscais(Contexto.getInstance().getFilial().getId(), getEditDataInicial().getLocalDate(), getEditDataFinal().getLocalDate(), getComboEntidade().getValor()));
        getTable().fireTableDataChanged();
    }

    /**
     * Toggles the inputs and the OK and cancel buttons while a background send runs; the table and
     * the filter, mark and unmark buttons are not touched.
     */
    public void enableCampos(boolean habilitar) {
        getEditDataInicial().setEnabled(habilitar);
        getEditDataFinal().setEnabled(habilitar);
        getEditEmail().setEnabled(habilitar);
        getComboEntidade().setEnabled(habilitar);
        getBotaoCancelar().setEnabled(habilitar);
        getBotaoOk().setEnabled(habilitar);
    }

    @Override
    public void gravarObjeto() throws UnicoMensagemUsuarioException {
        // OK is reset before the worker starts, so the dialog does not report success before
        // sending finishes.
        setOk(false);
        // Predefined cursor 3 is Cursor.WAIT_CURSOR; done() restores the default.
        setCursor(Cursor.getPredefinedCursor(-(-3)));
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground() {
                enableCampos(false);
                // The typed address is passed, so enviarDanfeBoleto calls the notification
                // dialog's gravarObjeto directly instead of showing it.
                return enviarDanfeBoleto(getEditEmail().getValorString());
            }

            @Override
            public void done() {
                try {
                    // get() rethrows worker failures wrapped in ExecutionException, handled below.
                    Boolean sucesso = get();
                    setTitle(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                    setCursor(Cursor.getDefaultCursor());
                    if (sucesso) {
                        MensagemSistema.showMensagemInformacao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
                        dispose();
                    } else {
                        // On failure the fields are re-enabled so the user can fix the input and
                        // retry.
                        enableCampos(1 == 1);
                    }
                } catch (ExecutionException | InterruptedException e) {
                    // User-facing business errors are shown through the usual handler; anything
                    // else, including interruption, is wrapped in UnicoException and rethrown.
                    if (e.getCause() instanceof UnicoMensagemUsuarioException) {
                        UnicoTratamentoExcecao.tratarErro((UnicoMensagemUsuarioException) e.getCause());
                    } else {
                        throw new UnicoException(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), e);
                    }

                }
            }
        }.execute();
    }

    /**
     * Returns true only when a notification dialog was created and reports OK; no ticked notes, a
     * validation failure or any Throwable gives false.
     */
    final boolean enviarDanfeBoleto(String email) {
        List<Long> ids = new ArrayList<>();
        for (MapResultSet map : getTable().getFonteDados()) {
            if ((Boolean) map.get(ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""))) {
                // Each ticked row contributes its id entry, cast to Long, in table order.
                ids.add((Long) map.get(""));
            }
        }

        JanelaEnviarNotificacaoListaNfe dialog = null;
        try {
            List<NotaFiscal> notas = getNotasSelecionadas(ids);

            if (!Util.listNullOrEmpty(notas)) {
                dialog = new JanelaEnviarNotificacaoListaNfe(notas, TipoNotificacao.EMAIL, email);
                // This dialog is closed before the notification dialog is shown or run, so it is
                // not left open behind the next one.
                dispose();
                // A null or empty address, as from the send button, shows the dialog for the user;
                // otherwise it sends at once without showing.
                if (Util.stringNullOrEmpty(email)) {
                    dialog.setVisible(-(-1) != 0);
                } else {
                    dialog.gravarObjeto();
                }
            }

        } catch (Throwable e) {
            // Every Throwable, including the user messages from getNotasSelecionadas, ends up as
            // an information message built from a fixed prefix (inserted at index 0) plus the
            // exception text.
            MensagemSistema.showMensagemInformacao(UnicoTratamentoExcecao.IIiiIiiiiIIii(""),
                    new StringBuilder().insert(3 & 4, ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii("")).append(e.getMessage()).toString());
            return 2 == 1;
        }

        if (dialog != null && dialog.isOk()) {
            return 5 >> 2 != 0;
        }

        return false;
    }

    /**
     * Loads the notes for the ticked ids and rejects the whole batch if any note has a disallowed
     * status or the statuses differ; an empty id list skips the query and reaches the empty-result
     * error.
     */
    public List<NotaFiscal> getNotasSelecionadas(List<Long> ids) throws UnicoMensagemUsuarioException {
        List<NotaFiscal> notas = new ArrayList<>();
        if (!Util.listNullOrEmpty(ids)) {
            // new Long[3 & 4] is a zero-length array, so toArray allocates one of the right size.
            List<NotaFiscal> notasBanco = NotaFiscalRN.getInstance().buscarListaPorIds(ids.toArray(new Long[3 & 4]));
            for (NotaFiscal notaFiscal : notasBanco) {
                StatusNotaFiscal status = notaFiscal.getStatus();
                // Only NFE_AUTORIZADA, NFSE_AUTORIZADA and CANCELADA are accepted, and the first
                // note in any other status aborts the batch.
                if (!status.in(StatusNotaFiscal.NFE_AUTORIZADA,
                        StatusNotaFiscal.NFSE_AUTORIZADA,
                        StatusNotaFiscal.CANCELADA)) {
                    throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                }

                // Every accepted note already shares the first note's status, so this means all
                // must match the first: an authorized note followed by a cancelled one throws on
                // the second.
                if (notas.size() > 0 && notas.stream().noneMatch(nota -> nota.getStatus().equals(notaFiscal.getStatus()))) {
                    throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
                }
                notas.add(notaFiscal);
            }
        }

        // Also reached when the query returns nothing for non-empty ids, so callers never get an
        // empty list back.
        if (Util.listNullOrEmpty(notas)) {
            throw new UnicoMensagemUsuarioException(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ControleLiberacaoPorUsuarioSupervisor.IIiiIiiiiIIii(""));
        }

        return notas;
    }
}
