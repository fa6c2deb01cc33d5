/*
 * Swing panel where SQL is typed, run over one JDBC connection, and its rows, messages and run
 * history are shown in tabs. Each component is built lazily by its getter, so the constructor,
 * toolbar and tabs all share one instance of each. The execute button, also bound to a keyboard
 * shortcut, calls executar. executar splits the selected or whole text into pieces, runs each
 * piece, commits or rolls back the run, and sends a query's ResultSet to TableModel and update
 * counts or errors to the message tab. The new, open and save buttons clear the editor or move its
 * text to and from a file picked in a JFileChooser, and two flags set from outside can reject
 * input before anything runs.
 */
package br.telnerio.desktop.tools;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTabbedPane;
import br.telnerio.desktop.grid.ItemFiltro;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.Launcher;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.AbstractTableModel;

import org.postgresql.util.PSQLException;
import org.postgresql.util.ServerErrorMessage;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

/**
 * The suppressed FindBugs warning concerns FileReader and FileWriter in abrir and salvar, which
 * read and write with the platform default charset.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class EditorSQLView extends UnicoFormPanel {

    /**
     * Formats the timestamp that addHistorico writes before each executed command.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat(ItemFiltro.IIiiIiiiiIIii(""));
    private final Font FONTE_TEXT_AREA = new Font(ChamadaMenu.IIiiIiiiiIIii(""), 2 & 5, 0x6f & 0x1e);
    /**
     * Used by every statement executar runs; this class never closes it, so its lifetime belongs
     * to whoever supplied it.
     */
    private final Connection conexao;

    private JToolBar toolBar;
    private JSplitPane split;
    private JTextArea textCommandos;
    private JEditorPane textMensagens;
    private JTextArea textHistorico;
    private JTable table;
    private UnicoTabbedPane tabbedPane;

    private UnicoButton botaoExecutar;
    private UnicoButton botaoNovo;
    private UnicoButton botaoAbrir;
    private UnicoButton botaoSalvar;

    /**
     * Both flags start as true, so no input is rejected until a caller turns them off through the
     * setters; executar reads them through aceitaMultiplosComandos() and aceitaUpdateQuerys().
     */
    private boolean aceitaMultiplosComandos = true;
    private boolean aceitaUpdateQuerys = true;

    /**
     * Uses whatever connection ConnectionSql.getConnection() returns at construction time.
     */
    public EditorSQLView() {
        this(ConnectionSql.getConnection());
    }

    public EditorSQLView(final Connection connection) {
        this.conexao = connection;
        setLayout(new BorderLayout());
        // Binds the shortcut to the execute button's own action; getBotaoExecutar creates that
        // button here, and getToolBar later adds the same lazily built instance.
        Janela.configuraTeclaAtalho(this, 0x7f & 0x74, 3 >> 2, getBotaoExecutar().getActionPerformed());
        add(getToolBar(), ItemFiltro.IIiiIiiiiIIii(""));
        add(getSplit(), ChamadaMenu.IIiiIiiiiIIii(""));
        // Defers the focus request for the command area through grabFocus.
        grabFocus();
    }

    /**
     * Built once; the order of adds fixes the toolbar layout, with the execute button after the
     * separator, and setEnabled walks these same components.
     */
    private JToolBar getToolBar() {
        if (toolBar == null) {
            toolBar = new JToolBar();
            toolBar.setFloatable(3 >> 2 != 0);
            toolBar.add(getBotaoNovo());
            toolBar.add(getBotaoAbrir());
            toolBar.add(getBotaoSalvar());
            toolBar.addSeparator();
            toolBar.add(getBotaoExecutar());
        }
        return toolBar;
    }

    /**
     * Command editor on top, result tabs below; the editor gets its scroll pane here, while the
     * tabbed pane wraps each tab in its own.
     */
    private JSplitPane getSplit() {
        if (split == null) {
            split = new JSplitPane();
            split.setOrientation(3 ^ 3);
            split.setTopComponent(new JScrollPane(getTextCommandos()));
            split.setBottomComponent(getTabbedPane());
            split.setDividerLocation(0xbbc & 0x756f);
        }
        return split;
    }

    public JTextArea getTextCommandos() {
        if (textCommandos == null) {
            textCommandos = new JTextArea();
            textCommandos.setFont(FONTE_TEXT_AREA);
        }
        return textCommandos;
    }

    public JEditorPane getTextMensagens() {
        if (textMensagens == null) {
            textMensagens = new JEditorPane();
            textMensagens.setContentType(ItemFiltro.IIiiIiiiiIIii(""));
            textMensagens.setFont(FONTE_TEXT_AREA);
        }
        return textMensagens;
    }

    private JTextArea getTextHistorico() {
        if (textHistorico == null) {
            textHistorico = new JTextArea();
            textHistorico.setFont(FONTE_TEXT_AREA);
        }
        return textHistorico;
    }

    /**
     * Tab order matters: mostrarDados selects index 0 and addMensagem index 1, which are the table
     * and the message pane added here; history is index 2.
     */
    @Override
    public UnicoTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new UnicoTabbedPane();
            tabbedPane.addTab(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTable()));
            tabbedPane.addTab(ItemFiltro.IIiiIiiiiIIii(""), new JScrollPane(getTextMensagens()));
            tabbedPane.addTab(ChamadaMenu.IIiiIiiiiIIii(""), new JScrollPane(getTextHistorico()));
        }
        return tabbedPane;
    }

    /**
     * Starts with an EmptyTableModel, so the table shows nothing until a query result replaces the
     * model.
     */
    private JTable getTable() {
        if (table == null) {
            table = new JTable(new EmptyTableModel());
            table.setAutoResizeMode(5 >> 3);
            table.setSelectionMode(3 >> 2);
        }
        return table;
    }

    /**
     * Each button getter creates its button once and wires it to one action; repeated calls return
     * the same instance, so the listener is attached only once.
     */
    private UnicoButton getBotaoExecutar() {
        if (botaoExecutar == null) {
            botaoExecutar = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.INICIAR_ORDEM);
            botaoExecutar.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoExecutar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    executar();
                }
            });
        }
        return botaoExecutar;
    }

    private UnicoButton getBotaoNovo() {
        if (botaoNovo == null) {
            botaoNovo = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.VISUALIZAR);
            botaoNovo.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoNovo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    novo();
                }
            });
        }
        return botaoNovo;
    }

    /**
     * IO failures in abrir arrive as UnicoMensagemUsuarioException and are shown through
     * UnicoTratamentoExcecao rather than escaping the listener.
     */
    private UnicoButton getBotaoAbrir() {
        if (botaoAbrir == null) {
            botaoAbrir = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.ABRIRPASTA);
            botaoAbrir.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoAbrir.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    try {
                        abrir();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoAbrir;
    }

    /**
     * Toggles every toolbar component together with the command area and the tabbed pane.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        final EditorSQLView dialog = this;
        for (final Component c : getToolBar().getComponents()) {
            c.setEnabled(enabled);
        }
        dialog.getTextCommandos().setEnabled(enabled);
        dialog.getTabbedPane().setEnabled(enabled);
    }

    /**
     * invokeLater queues the focus request behind pending events, so a call from the constructor
     * runs after the current event work finishes.
     */
    @Override
    public void grabFocus() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getTextCommandos().requestFocus();
            }
        });
    }

    private UnicoButton getBotaoSalvar() {
        if (botaoSalvar == null) {
            botaoSalvar = new UnicoButton(ItemFiltro.IIiiIiiiiIIii(""), IconesFactory.Botoes.SALVAR);
            botaoSalvar.setNomeAcao(ChamadaMenu.IIiiIiiiiIIii(""));
            botaoSalvar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent arg0) {
                    try {
                        salvar();
                    } catch (UnicoMensagemUsuarioException e) {
                        UnicoTratamentoExcecao.tratarErro(e);
                    }
                }
            });
        }
        return botaoSalvar;
    }

    /**
     * A new chooser on each call, so the filters abrir adds never carry over to salvar.
     */
    private JFileChooser getFileChooser(final int dialogType) {
        final JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(2 & 5);
        chooser.setDialogType(dialogType);
        return chooser;
    }

    /**
     * Writes the whole editor text, not the selection, to the chosen file, replacing what it held.
     */
    final void salvar() throws UnicoMensagemUsuarioException {
        final EditorSQLView dialog = this;
        final JFileChooser fileChooser = dialog.getFileChooser(-(-1));
        final int returnVal = fileChooser.showSaveDialog(Launcher.getLauncher().getJanelaPrincipal());
        if (returnVal == 0) {
            final File diskDir = fileChooser.getSelectedFile();
            // An existing file needs confirmation; any answer other than 0 returns without
            // touching the file.
            if (diskDir.exists()) {
                final int confirmacao = MensagemSistema.showMensagemPerguntaOKCANCEL(ItemFiltro.IIiiIiiiiIIii(""), new StringBuilder().insert(5 >> 3, ChamadaMenu.IIiiIiiiiIIii("")).append(diskDir.getPath()).append(ItemFiltro.IIiiIiiiiIIii("")).toString());
                if (confirmacao != 0) {
                    return;
                }
            }
            BufferedWriter wr = null;
            try {
                wr = new BufferedWriter(new FileWriter(diskDir.getPath()));
                wr.write(dialog.getTextCommandos().getText());
                wr.flush();
            } catch (IOException e) {
                // Write and close failures are both turned into UnicoMensagemUsuarioException,
                // which the button listener shows.
                throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
            } finally {
                try {
                    if (wr != null) {
                        wr.close();
                    }
                } catch (IOException e) {
                    throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
                }
            }
        }
    }

    /**
     * Replaces the editor text with the chosen file's contents; nothing changes unless the dialog
     * returns 0.
     */
    final void abrir() throws UnicoMensagemUsuarioException {
        final EditorSQLView dialog = this;
        final JFileChooser fileChooser = dialog.getFileChooser(5 >> 3);
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(ChamadaMenu.IIiiIiiiiIIii(""), new String[]{ ItemFiltro.IIiiIiiiiIIii("") }));
        fileChooser.addChoosableFileFilter(new FileNameExtensionFilter(ChamadaMenu.IIiiIiiiiIIii(""), new String[]{ ItemFiltro.IIiiIiiiiIIii("") }));
        final int returnVal = fileChooser.showOpenDialog(Launcher.getLauncher().getJanelaPrincipal());
        if (returnVal == 0) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(fileChooser.getSelectedFile()));
                final StringBuilder builder = new StringBuilder();
                // Reads while the reader reports ready, adding a separator after each line because
                // readLine drops line endings.
                while (br.ready()) {
                    builder.append(br.readLine()).append(ChamadaMenu.IIiiIiiiiIIii(""));
                }
                dialog.getTextCommandos().setText(builder.toString());
                // Moves the caret to the start so the view begins at the top of the file.
                dialog.getTextCommandos().setCaretPosition(2 & 5);
            } catch (IOException e) {
                throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    throw new UnicoMensagemUsuarioException(ItemFiltro.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                }
            }
        }
    }

    /**
     * Runs the current selection, or the whole text when the selection is null or blank; when both
     * are blank nothing happens.
     */
    public void executar() {
        final EditorSQLView dialog = this;
        String commandos = dialog.getTextCommandos().getSelectedText();
        if (commandos == null || commandos.trim().isEmpty()) {
            commandos = dialog.getTextCommandos().getText();
        }
        if (commandos != null && !commandos.trim().isEmpty()) {
            String comando = null;
            // Clears table, messages and history before each run, so the history tab only lists
            // commands of the latest run.
            dialog.limpar();
            PreparedStatement pstmt = null;
            ResultSet rs = null;
            final String[] comandos2 = commandos.split(ItemFiltro.IIiiIiiiiIIii(""));
            // With multiple commands turned off, input that splits into more than one piece is
            // rejected before any statement runs; two pieces give length 2, which is greater than
            // 1.
            if (!dialog.aceitaMultiplosComandos() && comandos2.length > 5 >> 2) {
                MensagemSistema.showMensagemAtencao(ChamadaMenu.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
                return;
            }
            // With update queries turned off, the lowercased input must contain a required marker
            // text, otherwise a warning is shown and nothing runs.
            if (!dialog.aceitaUpdateQuerys() && !commandos.toLowerCase().contains(ChamadaMenu.IIiiIiiiiIIii(""))) {
                MensagemSistema.showMensagemAtencao(ItemFiltro.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                return;
            }
            try {
                for (final String cmd : comandos2) {
                    // The trimmed text c is what gets logged and put in history, while the
                    // replaced text is what is prepared and executed; pieces that are empty after
                    // the replacement are skipped.
                    final String c = cmd.trim();
                    final String table = c.replace(ItemFiltro.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
                    if (!table.isEmpty()) {
                        LogSistema.escreve(Log.SQL, c);
                        // Remembers the statement being run so the error message can show the one
                        // that failed.
                        comando = c;
                        // TableModel later calls last(), previous() and beforeFirst() on the
                        // result, so the result-set type and concurrency given here must allow
                        // scrolling.
                        pstmt = dialog.conexao.prepareStatement(table, 0xffe & 0x73ed, 0x1bef & 0x67ff);
                        // Statements whose lowercased text contains the marker run as queries; the
                        // rest run as updates whose affected-row count goes to the message tab,
                        // and since addMensagem replaces the text only the last count stays
                        // visible.
                        if (table.toLowerCase().contains(ItemFiltro.IIiiIiiiiIIii(""))) {
                            // rs is reassigned on each query, so only the ResultSet of the last
                            // query in the run reaches mostrarDados.
                            rs = pstmt.executeQuery();
                        } else {
                            final int valor = pstmt.executeUpdate();
                            dialog.addMensagem(new StringBuilder().insert(3 ^ 3, ChamadaMenu.IIiiIiiiiIIii("")).append(valor).append(ItemFiltro.IIiiIiiiiIIii("")).toString());
                        }
                        dialog.addHistorico(c);
                    }
                }
                // When auto-commit is off, all statements of one run are committed together here;
                // with auto-commit on, each one already took effect.
                if (!dialog.conexao.getAutoCommit()) {
                    dialog.conexao.commit();
                }
                if (rs != null) {
                    dialog.mostrarDados(rs);
                }
            } catch (SQLException e) {
                // On any failure with auto-commit off, the whole run is rolled back, undoing
                // statements that succeeded before it; if the rollback fails, a UnicoException is
                // thrown and the error message is not shown.
                try {
                    if (!dialog.conexao.getAutoCommit()) {
                        dialog.conexao.rollback();
                    }
                } catch (SQLException se) {
                    throw new UnicoException(ItemFiltro.IIiiIiiiiIIii(""), se);
                }
                dialog.mostrarMensagemErro(comando, e);
            } finally {
                // Closes the last prepared statement and result set; a failure while closing
                // becomes a UnicoException.
                try {
                    if (pstmt != null) {
                        pstmt.close();
                    }
                    if (rs != null) {
                        rs.close();
                    }
                } catch (SQLException e) {
                    throw new UnicoException(ItemFiltro.IIiiIiiiiIIii(""), e);
                }
            }
        }
    }

    /**
     * PSQLException takes the PostgreSQL path so the error position can be marked; any other
     * SQLException shows its message followed by the command.
     */
    public void mostrarMensagemErro(final String sql, final SQLException e) {
        final EditorSQLView dialog = this;
        if (e instanceof PSQLException) {
            dialog.mostrarMensagemPostgreSQL(sql, (PSQLException) e);
        } else {
            dialog.mostrarMensagemGenerica(sql, e);
        }
    }

    private void mostrarMensagemGenerica(final String comando, final SQLException e) {
        addMensagem(new StringBuilder().append(e.getMessage()).append(ChamadaMenu.IIiiIiiiiIIii("")).append(comando).toString());
    }

    /**
     * Uses the server-reported position, or 0 when there is no server message, to mark the
     * offending character in the command.
     */
    private void mostrarMensagemPostgreSQL(final String sql, final PSQLException e) {
        final EditorSQLView dialog = this;
        int pos = 3 ^ 3;
        final ServerErrorMessage serverMessage = e.getServerErrorMessage();
        if (serverMessage != null) {
            pos = serverMessage.getPosition();
        }
        final String mensagem = new StringBuilder().insert(5 >> 3, e.getMessage()).append(ItemFiltro.IIiiIiiiiIIii("")).toString().replace(ChamadaMenu.IIiiIiiiiIIii(""), ItemFiltro.IIiiIiiiiIIii(""));
        String text = null;
        // Divide o comando na posição do erro informada pelo servidor
        if (pos > 0 && pos <= sql.length()) {
            // Example: sql "SELEC 1" with pos 3 gives the message, "SE", a marker, "L" (the third
            // character, counting from 1), closing text, then "EC 1"; positions outside 1 to the
            // command's length fall back to the whole command.
            text = new StringBuilder().insert(3 ^ 3, mensagem).append(sql.substring(5 >> 3, pos - -(-1))).append(ChamadaMenu.IIiiIiiiiIIii("")).append(sql.substring(pos - (5 >> 2), pos)).append(ItemFiltro.IIiiIiiiiIIii("")).append(sql.substring(pos)).toString();
        } else {
            text = new StringBuilder().insert(5 >> 3, mensagem).append(sql).toString();
        }
        dialog.addMensagem(text);
    }

    /**
     * Resets the table to EmptyTableModel and blanks messages and history; the command text is
     * left alone, and novo clears it separately.
     */
    private void limpar() {
        getTable().setModel(new EmptyTableModel());
        getTextMensagens().setText(""); //$NON-NLS-1$
        getTextHistorico().setText(""); //$NON-NLS-1$
    }

    /**
     * Leaves the editor fully empty: result areas first, then the command text.
     */
    public void novo() {
        limpar();
        getTextCommandos().setText(""); //$NON-NLS-1$
    }

    /**
     * Switches to the table tab and wraps the result in a new TableModel, which copies every row
     * when built.
     */
    private void mostrarDados(final ResultSet rs) {
        final EditorSQLView dialog = this;
        dialog.getTabbedPane().setSelectedIndex(3 ^ 3);
        final TableModel model = new TableModel(rs);
        dialog.getTable().setModel(model);
    }

    /**
     * Replaces rather than appends the message text, then switches to the message tab.
     */
    public void addMensagem(final String mensagem) {
        final EditorSQLView dialog = this;
        dialog.getTabbedPane().setSelectedIndex(-(-1));
        dialog.getTextMensagens().setText(mensagem);
    }

    /**
     * The first entry has no leading separator; later ones are appended after the existing text,
     * each as timestamp, separator and command.
     */
    private void addHistorico(final String comando) {
        final EditorSQLView dialog = this;
        final String data = dialog.SDF.format(new Date());
        if (dialog.getTextHistorico().getText().isEmpty()) {
            dialog.getTextHistorico().setText(new StringBuilder().insert(3 & 4, data).append(ChamadaMenu.IIiiIiiiiIIii("")).append(comando).toString());
        } else {
            dialog.getTextHistorico().setText(new StringBuilder().insert(2 & 5, dialog.getTextHistorico().getText()).append(ItemFiltro.IIiiIiiiiIIii("")).append(data).append(ChamadaMenu.IIiiIiiiiIIii("")).append(comando).toString());
        }
    }

    /**
     * These setters take effect from the next executar call.
     */
    public void setAceitaMultiplosComandos(final boolean aceitaMultiplosComandos) {
        this.aceitaMultiplosComandos = aceitaMultiplosComandos;
    }

    public void setAceitaUpdateQuerys(final boolean aceitaUpdateQuerys) {
        this.aceitaUpdateQuerys = aceitaUpdateQuerys;
    }

    public boolean aceitaMultiplosComandos() {
        return aceitaMultiplosComandos;
    }

    public boolean aceitaUpdateQuerys() {
        return aceitaUpdateQuerys;
    }

    /**
     * Copies a scrollable ResultSet into memory when built: row count from last() and getRow(),
     * column names and classes from the metadata, then each row into a map keyed by column name
     * and stored under its index counted from 0.
     */
    private static class TableModel extends AbstractTableModel {

        public static final long serialVersionUID = 7516680910047902334L;

        private String colunas[];
        private Class<?> tipos[];
        private int registros;
        private HashMap<Integer, HashMap<String, Object>> mapResultSet = new HashMap<Integer, HashMap<String, Object>>();

        public TableModel(final ResultSet rs) {
            try {
                rs.last();
                // After last(), getRow() equals the number of rows, which is 0 for an empty
                // result, and that value becomes getRowCount.
                registros = rs.getRow();
                rs.previous();
                final ResultSetMetaData metaData = rs.getMetaData();
                colunas = new String[metaData.getColumnCount()];
                tipos = new Class[metaData.getColumnCount()];
                for (int i = 3 & 5; i <= metaData.getColumnCount(); i++) {
                    // Uses the column label, falling back to the column name when the label is
                    // null or empty; array index is JDBC column i minus 1.
                    colunas[i - (5 >> 2)] = metaData.getColumnLabel(i) == null || metaData.getColumnLabel(i).equalsIgnoreCase("") ? metaData.getColumnName(i) : metaData.getColumnLabel(i); //$NON-NLS-1$
                    tipos[i - (3 & 5)] = Class.forName(metaData.getColumnClassName(i));
                    // java.util.Date and its subclasses are reported as String, and below their
                    // values are fetched with getString, so the table shows the driver's text
                    // form.
                    if (Date.class.isAssignableFrom(tipos[i - -(-1)])) {
                        tipos[i - (3 >> 1)] = String.class;
                    }
                }
                int count = 0;
                // beforeFirst rewinds the cursor moved by last() and previous(), so next() visits
                // every row from the first.
                rs.beforeFirst();
                while (rs.next()) {
                    final HashMap<String, Object> map = new HashMap<String, Object>();
                    for (int i2 = 2 & 5; i2 < colunas.length; i2++) {
                        // Array column i2 is JDBC column i2 + 1, since JDBC counts columns from 1.
                        map.put(colunas[i2], String.class.equals(tipos[i2]) ? rs.getString(i2 + (3 >> 1)) : rs.getObject(i2 + (4 ^ 5)));
                    }
                    mapResultSet.put(count, map);
                    count++;
                }
            } catch (SQLException | ClassNotFoundException e) {
                // A metadata or class-loading failure aborts construction with a UnicoException.
                throw new UnicoException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), e); //$NON-NLS-1$
            }
        }

        @Override
        public int getRowCount() {
            return registros;
        }

        @Override
        public String getColumnName(final int column) {
            return colunas[column];
        }

        @Override
        public int getColumnCount() {
            return colunas.length;
        }

        @Override
        public Class<?> getColumnClass(final int columnIndex) {
            return tipos[columnIndex];
        }

        @Override
        public Object getValueAt(final int row, final int column) {
            // A row missing from the map yields null instead of an exception.
            final HashMap<String, Object> map = mapResultSet.get(row);
            return map != null ? map.get(colunas[column]) : null;
        }

    }

    /**
     * Zero rows and zero columns; used as the initial and reset model so the table appears empty.
     */
    private static class EmptyTableModel extends AbstractTableModel {

        public static final long serialVersionUID = -3071789653736236878L;

        @Override
        public int getRowCount() {
            return 3 & 4;
        }

        @Override
        public int getColumnCount() {
            return 2 & 5;
        }

        @Override
        public Object getValueAt(final int rowIndex, final int columnIndex) {
            return null;
        }

    }

}
