/*
 * Builds the spooler's desktop window and its system tray icon, and gives the rest of the spooler
 * a small API for showing pending jobs, a history of finished jobs and the print points. The
 * constructor builds the frame with a toolbar, three tabbed tables and a status bar, then installs
 * the tray icon. Callers supply the cancel, reprint and test print behaviour through the
 * set...Action methods and read back the jobs whose check box is ticked. Pending jobs are added,
 * removed and refreshed through methods that keep the count label in step, while finished jobs go
 * into a fixed-size rotating history. The selected tab decides which toolbar buttons are enabled
 * and which table the mark and unmark buttons act on, and a check box creates or deletes a
 * scheduled task for starting with Windows.
 */
package br.telnerio.desktop.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintJob;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintJobStatus;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.SpoolerLogger;
import br.telnerio.desktop.LocalDateTimeCellRenderer;
import br.telnerio.desktop.UnicoBooleanCheckBoxCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.UnicoTableModelTwoColuna;
import br.telnerio.desktop.aparencia.TemaDefault;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.sistema.UnicoStatusBar;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

import evdemex.InicializacaoPDVWindowsUtil;

/**
 * Fields without an access modifier are package-visible, so code in the same package can reach the
 * frame, the pending table, the tray icon and the buttons directly.
 */
public class SpoolerView {
    
    // Evita reagir às alterações do checkbox feitas pelo próprio código
    private boolean ajustandoCheckIniciarComWindows;
    
    private static final String TAB_PAST_JOBS = "Últimos trabalhos";
    private static final String TAB_JOBS = "Trabalhos";
    private static final String TAB_PONTOS_IMPRESSAO = "";
    private static final String APP_NAME = "";
    
    private static String EXECUTAVEL = "";
    private final static String TASK_INICIAR_COM_WINDOWS = 
            "";

    /**
     * Size of the history ring; lastPastJobIndex wraps modulo this value.
     */
    private static final int NUMBER_OF_PAST_JOBS_TO_STORE = 100;
    
    JFrame frame;
    UnicoTable<PrintJob> printJobTable;
    private UnicoTable<PrintJob> pastPrintJobTable;
    private UnicoTable<PontoImpressao> pontosImpressaoTable;
    private JLabel jobCountLabel;
    private JLabel filialLabel;
    /**
     * Shared by the frame and the tray icon; it is created with the instance, before the
     * constructor body runs.
     */
    private Image icon = new TemaDefault().getIcone().getImage();
    TrayIcon trayIcon;
    JButton btnCancelJob;
    JButton btnReprintJob;
    JButton btnMarkAllJobs;
    JButton btnUnmarkAllJobs;
    JButton btnTestarImpressao;
    /**
     * Ring position of the most recently written history row; it starts at 0 and is advanced
     * before each write.
     */
    private int lastPastJobIndex;
    JTabbedPane tabs;
    private JCheckBox checkIniciarComWindows;
       
    /**
     * Order matters: the tray's show actions refer to frame, so the frame is built first, and it
     * is already visible when the constructor returns.
     */
    public SpoolerView() {
        createFrame();
        createAndShowSystray();
    }
    
    private void createFrame() {
        UtilDesktop.verificarLicenca();
        // The look and feel is installed before any Swing component is created, so every component
        // built below picks it up.
        UtilDesktop.instalarLookAndFeelPadraoComExtensao();
        frame = new JFrame(APP_NAME);
        frame.setIconImage(icon);
        frame.setSize(new Dimension(800,400));
        frame.setLocationRelativeTo(null);
        // Closing the window only hides it; the process keeps running and ends only through the
        // tray menu's exit item, which calls sair.
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                frame.setVisible(false);
            }
            
        });
        
        JToolBar toolBar = new JToolBar();
        btnCancelJob = new JButton("");
        btnCancelJob.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.CANCELAR));
        
        btnReprintJob = new JButton(UnicoStatusBar.IIiiIiiiiIIii(""));
        btnReprintJob.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));
        
        btnMarkAllJobs = new JButton(WrapLayout.IIiiIiiiiIIii(""));
        btnMarkAllJobs.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.ATIVAR_SISTEMA));
        btnMarkAllJobs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acts on the data behind whichever tab is showing, the pending list on the jobs
                // tab and the history list otherwise. fireTableDataChanged makes the check box
                // column repaint from each job's selected flag.
                UnicoTable<PrintJob> currentTable = getCurrentTable();
                Iterator<PrintJob> iterator = currentTable.getFonteDados().iterator();
                while(iterator.hasNext()) {
                    PrintJob printJob = iterator.next();
                    printJob.setSelected(true);
                }
                currentTable.fireTableDataChanged();
            }
            
        });
        
        btnUnmarkAllJobs = new JButton(UnicoStatusBar.IIiiIiiiiIIii(""));
        btnUnmarkAllJobs.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.LIMPAR));
        btnUnmarkAllJobs.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same as mark all, but clears every job's selected flag instead.
                UnicoTable<PrintJob> currentTable = getCurrentTable();
                Iterator<PrintJob> iterator = currentTable.getFonteDados().iterator();
                while(iterator.hasNext()) {
                    PrintJob printJob = iterator.next();
                    printJob.setSelected(false);
                }
                currentTable.fireTableDataChanged();
            }
            
        });
        
        btnTestarImpressao = new JButton(WrapLayout.IIiiIiiiiIIii(""));
        btnTestarImpressao.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.IMPRIMIR));

        checkIniciarComWindows = new JCheckBox(UnicoStatusBar.IIiiIiiiiIIii(""));
        // The flag is raised while the initial state is read from the scheduled task; the item
        // listener is attached only afterwards, so this first setSelected cannot create or delete
        // the task.
        ajustandoCheckIniciarComWindows = true;
        checkIniciarComWindows.setSelected(InicializacaoPDVWindowsUtil.isScheduledTaskCreated(TASK_INICIAR_COM_WINDOWS));
        ajustandoCheckIniciarComWindows = false;

        // Every check or uncheck, by the user or by code, reaches iniciarComWindowsAlterado, which
        // uses the guard flag to decide whether to act.
        checkIniciarComWindows.addItemListener(e -> iniciarComWindowsAlterado());
        
        toolBar.add(btnMarkAllJobs);
        toolBar.add(btnUnmarkAllJobs);
        toolBar.add(btnCancelJob);
        toolBar.add(btnReprintJob);
        toolBar.add(btnTestarImpressao);
        toolBar.add(Box.createHorizontalGlue());
        toolBar.add(checkIniciarComWindows);
        frame.getContentPane().add(toolBar, WrapLayout.IIiiIiiiiIIii(""));
    
        List<UnicoTableModelTwoColuna> colunas = new ArrayList<>();
        // The first column of each job table carries the check box renderer and editor; that flag,
        // not the table's row selection, is what the mark buttons and the getSelected...List
        // methods use.
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), 2,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), new LocalDateTimeCellRenderer()));
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunas.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        printJobTable = new UnicoTable<PrintJob>(colunas) {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                if(!isRowSelected(row)) {
                    PrintJobStatus status = (PrintJobStatus) printJobTable.getModel().getValueAt(row, 4);
                    Color background = Color.white, foregroung = Color.black;
                    switch(status) {
                        case FAILED:
                            background = Color.red;
                            foregroung = Color.white;
                            break;
                        case PRINTING:
                            background = Color.blue;
                            foregroung = Color.white;
                            break;
                    }
                    component.setBackground(background);
                    component.setForeground(foregroung);
                }
                return component;
            }
        };
        printJobTable.setSelectInsertedRows(true);
        
        
        // Keeps the check box column narrow and gives the second column most of the width.
        printJobTable.getColumnModel().getColumn(0).setMaxWidth(50);
        printJobTable.getColumnModel().getColumn(1).setPreferredWidth(450);
        
        List<UnicoTableModelTwoColuna> colunasPast = new ArrayList<>();
        colunasPast.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), 2,
                new BooleanCheckBoxCellRenderer(), new BooleanCheckBoxCellEditor()));
        colunasPast.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunasPast.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), new LocalDateTimeCellRenderer()));
        colunasPast.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunasPast.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        // The history table uses the same column layout as the pending table but has no status
        // colouring.
        pastPrintJobTable = new UnicoTable<>(colunasPast);
        
        
        
        pastPrintJobTable.getColumnModel().getColumn(0).setMaxWidth(50);
        pastPrintJobTable.getColumnModel().getColumn(1).setPreferredWidth(450);

        List<UnicoTableModelTwoColuna> colunasPontosImpressao = new ArrayList<>();
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), ""));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna("", WrapLayout.IIiiIiiiiIIii("")));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii(""), new UnicoBooleanCheckBoxCellRenderer()));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        colunasPontosImpressao.add(new UnicoTableModelTwoColuna(UnicoStatusBar.IIiiIiiiiIIii(""), WrapLayout.IIiiIiiiiIIii("")));
        pontosImpressaoTable = new UnicoTable<>(colunasPontosImpressao);
        
        // Width caps for the narrow columns of the print points table; column 5 has a check box
        // renderer but no editor.
        pontosImpressaoTable.getColumnModel().getColumn(0).setMaxWidth(45);
        pontosImpressaoTable.getColumnModel().getColumn(5).setMaxWidth(35);
        pontosImpressaoTable.getColumnModel().getColumn(6).setMaxWidth(70);
        pontosImpressaoTable.getColumnModel().getColumn(7).setMaxWidth(40);

        
        tabs = new JTabbedPane();
        tabs.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                if(tabs.getTitleAt(tabs.getSelectedIndex()).equals(TAB_JOBS)) {
                    btnMarkAllJobs.setEnabled(true);
                    btnUnmarkAllJobs.setEnabled(true);
                    btnReprintJob.setEnabled(false);
                    btnCancelJob.setEnabled(true);
                    btnTestarImpressao.setEnabled(false);
                } else if (tabs.getTitleAt(tabs.getSelectedIndex()).equals(TAB_PAST_JOBS)) {
                    btnMarkAllJobs.setEnabled(true);
                    btnUnmarkAllJobs.setEnabled(true);
                    btnReprintJob.setEnabled(true);
                    btnCancelJob.setEnabled(false);
                    btnTestarImpressao.setEnabled(false);
                } else {
                    btnMarkAllJobs.setEnabled(false);
                    btnUnmarkAllJobs.setEnabled(false);
                    btnReprintJob.setEnabled(false);
                    btnCancelJob.setEnabled(false);
                    btnTestarImpressao.setEnabled(true);
                }
            }
            
        });
        UnicoTableBotoesPanel jobsPanel = new UnicoTableBotoesPanel();
        jobsPanel.setTable(printJobTable);
        tabs.addTab(TAB_JOBS, jobsPanel);
        UnicoTableBotoesPanel pastJobsPanel = new UnicoTableBotoesPanel();
        pastJobsPanel.setTable(pastPrintJobTable);
        tabs.addTab(TAB_PAST_JOBS, pastJobsPanel);
        UnicoTableBotoesPanel pontosImpressaoPanel = new UnicoTableBotoesPanel();
        pontosImpressaoPanel.setTable(pontosImpressaoTable);
        tabs.addTab(TAB_PONTOS_IMPRESSAO, pontosImpressaoPanel);
        frame.getContentPane().add(tabs, UnicoStatusBar.IIiiIiiiiIIii(""));
        
        // Status bar holding the job count label, with right-aligned text, and the branch label,
        // with left-aligned text; updateJobCountLabel and setFilial fill them in later.
        JPanel statusBar = new JPanel();
        statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
        statusBar.setLayout(new BorderLayout());
        filialLabel = new JLabel();
        filialLabel.setHorizontalAlignment(SwingConstants.LEFT);
        filialLabel.setToolTipText(WrapLayout.IIiiIiiiiIIii(""));
        jobCountLabel = new JLabel();
        jobCountLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        jobCountLabel.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
        statusBar.add(jobCountLabel, WrapLayout.IIiiIiiiiIIii(""));
        statusBar.add(filialLabel, UnicoStatusBar.IIiiIiiiiIIii(""));
        frame.getContentPane().add(statusBar, WrapLayout.IIiiIiiiiIIii(""));
        
        // The frame is shown only after all of its parts have been added.
        frame.setVisible(true);
    }

    /**
     * Creates or deletes the start-with-Windows scheduled task to match the new check box state.
     * If either call throws UnicoMensagemUsuarioException, the error is logged and reported, and
     * the box is set back to its previous state with the guard raised, so the revert does not try
     * the opposite task operation. Example: the user ticks the box, creation fails, the box is
     * unticked again and no delete is attempted.
     */
    private void iniciarComWindowsAlterado() {
        if (ajustandoCheckIniciarComWindows) {
            return;
        }

        boolean iniciarComWindows = checkIniciarComWindows.isSelected();
        try {
            if (iniciarComWindows) { // Inclusão no iniciar com Windows
                // The task is given the path built by getCaminhoExecutavel.
                InicializacaoPDVWindowsUtil.createScheduledTask(TASK_INICIAR_COM_WINDOWS,
                            getCaminhoExecutavel(), false);
            } else { // Remoção do iniciar com Windows
                InicializacaoPDVWindowsUtil.deleteScheduledTask(TASK_INICIAR_COM_WINDOWS);
            }
            
        } catch (UnicoMensagemUsuarioException e) {
            SpoolerLogger.erro(e);
            UnicoTratamentoExcecao.tratarErro(e);
            ajustandoCheckIniciarComWindows = true;
            checkIniciarComWindows.setSelected(!iniciarComWindows);
            ajustandoCheckIniciarComWindows = false;
        }        
    }

    /**
     * Joins the application directory, a fixed string and the executable name, in that order.
     */
    private static String getCaminhoExecutavel() {
        return Util.getDiretorioAplicacao()
                +  UnicoStatusBar.IIiiIiiiiIIii("")
                + EXECUTAVEL;
    }

    /**
     * Any tab other than the jobs tab maps to the history table, including the print points tab,
     * where the mark buttons are disabled anyway.
     */
    private UnicoTable<PrintJob> getCurrentTable() {
        if (tabs.getTitleAt(tabs.getSelectedIndex()).equals(TAB_JOBS) ) {
            return printJobTable;
        } else {
            return pastPrintJobTable;
        }
    }

    public JFrame getFrame() {
        return frame;
    }
    
    /**
     * Without tray support the method logs and returns, leaving trayIcon null. If adding the icon
     * fails, it logs and returns before any listener is attached, so the icon's actions and menu
     * items do nothing.
     */
    private void createAndShowSystray() {
        if (!SystemTray.isSupported()) {
            SpoolerLogger.erro(WrapLayout.IIiiIiiiiIIii(""));
            return;
        }
        final PopupMenu popup = new PopupMenu();
        trayIcon = new TrayIcon(icon);
        trayIcon.setImageAutoSize(true);
        final SystemTray tray = SystemTray.getSystemTray();
       
        // Create a popup menu components
        trayIcon.setToolTip(APP_NAME);
        MenuItem mostrar = new MenuItem(UnicoStatusBar.IIiiIiiiiIIii(""));
        MenuItem exit = new MenuItem(WrapLayout.IIiiIiiiiIIii(""));
         
        //Add components to popup menu
        popup.add(mostrar);
        popup.add(exit);
         
        trayIcon.setPopupMenu(popup);
         
        try {
            tray.add(trayIcon);
        } catch (AWTException e) {
            SpoolerLogger.erro(UnicoStatusBar.IIiiIiiiiIIii(""), e);
            return;
        }
         
        // Activating the icon and choosing the show menu item both make the hidden window visible
        // again.
        trayIcon.addActionListener(new ActionListener() {
             
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!frame.isVisible()) {
                    frame.setVisible(true);
                }
            }
        });
         
        mostrar.addActionListener(new ActionListener() {
             
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!frame.isVisible()) {
                    frame.setVisible(true);
                }
            }
        });
         
        exit.addActionListener(new ActionListener() {
             
            @Override
            public void actionPerformed(ActionEvent e) {
                // The icon is removed from the tray first, then sair ends the JVM.
                tray.remove(trayIcon);
                sair();
            }
        });
    }

    /**
     * Ends the JVM with status 0; no window or job cleanup happens here.
     */
    static void sair() {
        System.exit(0);
    }

    /**
     * Appends to the pending table's data, then refreshes both the table and the count label.
     */
    public void addPrintJobToTable(PrintJob printJob) {
        printJobTable.getModelo().add(printJob);
        updatePrintJobTable();
    }

    /**
     * Removal uses the list's equality test on the data source. The table and count are refreshed
     * only when a job was actually removed, so a job that is not in the list is ignored.
     */
    public void removePrintJobFromTable(PrintJob printJob) {
        if (printJobTable.getModelo().getFonteDados().remove(printJob)) {
            updatePrintJobTable();
        }
    }

    /**
     * Public so callers that change jobs already in the table can repaint the rows and update the
     * count.
     */
    public void updatePrintJobTable() {
        printJobTable.fireTableDataChanged();
        updateJobCountLabel();
    }

    /**
     * With rows present, the count is formatted into the label's pattern; with none, a fixed text
     * is shown. Example: three pending jobs put the number 3 into the pattern.
     */
    private void updateJobCountLabel() {
        if(printJobTable.getRowCount() > 0) {
            jobCountLabel.setText(String.format(
                    WrapLayout.IIiiIiiiiIIii(""), printJobTable.getRowCount()));
        } else {
            jobCountLabel.setText(UnicoStatusBar.IIiiIiiiiIIii(""));
        }
    }

    public void showSystrayInfo(String info) {
        // trayIcon stays null when the system tray is not supported, and then the message is
        // dropped.
        if (trayIcon != null) {
            trayIcon.displayMessage("", info, TrayIcon.MessageType.INFO);
        }
        
    }

    // Mantém os últimos trabalhos em buffer circular, sobrescrevendo os mais antigos
    public synchronized void addPrintJobToPastTable(PrintJob printJob) {
        // The index advances before each write, wrapping modulo NUMBER_OF_PAST_JOBS_TO_STORE.
        // While the index is not below the row count the job is appended; once it is below, the
        // row at that index is replaced. Example: on an empty table the first call moves the index
        // from 0 to 1, and since 1 is not below 0 the job is appended as row 0.
        lastPastJobIndex = (lastPastJobIndex + 1) % NUMBER_OF_PAST_JOBS_TO_STORE;
        // Stores a new PrintJob built from the given one rather than the caller's instance.
        PrintJob newPrintJob = new PrintJob(printJob);
        UnicoTableModelTwo modelo = pastPrintJobTable.getModelo();
        if(lastPastJobIndex < modelo.getRowCount()) {
            List<PrintJob> printJobList = modelo.getFonteDados();
            printJobList.set(lastPastJobIndex, newPrintJob);
        } else {
            modelo.getFonteDados().add(newPrintJob);
        }
        // Repaints the whole history table after either branch.
        pastPrintJobTable.fireTableDataChanged();
    }

    /**
     * Each call adds another listener instead of replacing one, so calling it twice makes one
     * click run both.
     */
    public void setCancelJobAction(ActionListener actionListener) {
        btnCancelJob.addActionListener(actionListener);
    }

    /**
     * Adds a listener, as setCancelJobAction does; earlier listeners stay registered.
     */
    public void setReprintJobAction(ActionListener actionListener) {
        btnReprintJob.addActionListener(actionListener);
    }

    /**
     * Adds a listener to the test print button, which is enabled only on the print points tab.
     */
    public void setTestarImpressaoAction(ActionListener actionListener) {
        btnTestarImpressao.addActionListener(actionListener);
    }

    /**
     * Collects the jobs whose check box flag is set, in table data order, and returns an empty new
     * list when none is ticked. Row selection in the table is not considered.
     */
    public List<PrintJob> getSelectedPrintJobList() {
        List<PrintJob> selectedPrintJobList = new ArrayList<>();
        Iterator<PrintJob> iterator = printJobTable.getModelo().getFonteDados().iterator();
        while(iterator.hasNext()) {
            PrintJob printJob = iterator.next();
            if (printJob.isSelected()) {
                selectedPrintJobList.add(printJob);
            }
        }
        return selectedPrintJobList;
    }

    /**
     * Same as getSelectedPrintJobList, over the history table.
     */
    public List<PrintJob> getSelectedPastPrintJobList() {
        List<PrintJob> selectedPrintJobList = new ArrayList<>();
        Iterator<PrintJob> iterator = pastPrintJobTable.getModelo().getFonteDados().iterator();
        while(iterator.hasNext()) {
            PrintJob printJob = iterator.next();
            if (printJob.isSelected()) {
                selectedPrintJobList.add(printJob);
            }
        }
        return selectedPrintJobList;
    }

    /**
     * Replaces the print points table's data source with the given list and repaints it.
     */
    public void setPontosImpressao(List<PontoImpressao> pontosImpressao) {
        UnicoTableModelTwo modelo = pontosImpressaoTable.getModelo();
        modelo.setFonteDados(pontosImpressao);
        modelo.fireTableDataChanged();
    }

    /**
     * Delegates to the table for the print point of the selected row.
     */
    public PontoImpressao getPontoImpressaoSelecionado() {
        return pontosImpressaoTable.getObjetoSelecionado();
    }

    /**
     * A null branch leaves the label unchanged; otherwise the branch code and name are formatted
     * into it.
     */
    public void setFilial(Filial filial) {
        if (filial != null) {
            filialLabel.setText(String.format(
                    WrapLayout.IIiiIiiiiIIii(""), filial.getCodigo(), filial.getNome()
            ));
        }
    }

}
