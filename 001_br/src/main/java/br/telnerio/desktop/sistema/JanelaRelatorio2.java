/*
 * An abstract report window. Subclasses supply a parameter form and an executar step that returns
 * a Remessa. The base class adds a footer holding an output-choice panel, the parameter work area
 * and a print button that also answers F10. Pressing the button runs gerar, which shows a wait
 * cursor, may switch ConnectionSql into fetch-size mode, calls executar, passes any non-null
 * result to visualizar and then saves the output preferences. The static visualizar methods choose
 * from the Remessa's Malote between a JasperReports print, dot-matrix text and a file opened with
 * the desktop's default application.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.ImpressoraMatricial;
import br.telnerio.commons.core.util.Malote;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.core.uviewer.UViewerLimiteLinhasExcelException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewer;

import evdemex.view.pdvconf.estacionamento.EstacionamentoPdvConfForm;

public abstract class JanelaRelatorio2 extends Janela {
    public static final long serialVersionUID = -891858405941422481L;

    private UnicoButton btnImprimir;

    private UnicoFormPanel unicoFormPanel;

    private SaidaImpressaoPanel saidaImpressaoPanel;

    /**
     * When false, the footer is built but never added, so the output panel still exists and
     * getSaidaRelatorio returns its default state.
     */
    private final boolean mostrarSaida;

    public JanelaRelatorio2(String idJanela, String titulo) {
        this(idJanela, titulo, true);
    }

    public JanelaRelatorio2(String idJanela, String titulo, boolean mostrarSaida) {
        super(idJanela, titulo);

        this.mostrarSaida = mostrarSaida;

        // Form-building errors go to UnicoTratamentoExcecao instead of being thrown, so the
        // constructor never fails with this checked exception.
        try {
            initComponentes();
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
    }

    private void initComponentes() throws UnicoMensagemUsuarioException {
        // The gaps are only set when the inherited layout is a BorderLayout; any other layout is
        // left as it is.
        if (getLayout() instanceof BorderLayout) {
            BorderLayout layout = (BorderLayout) getLayout();
            layout.setHgap(10);
            layout.setVgap(10);
        }

        UnicoPanel rodape = new UnicoPanel(new FlowLayout(FlowLayout.LEFT));
        // The output panel comes from an overridable factory and is created before the form, so
        // getSaidaRelatorio and habilitaSaidas have a panel to use even when it is hidden.
        saidaImpressaoPanel = criarSaidaImpressaoPanel();

        rodape.add(saidaImpressaoPanel);

        if (mostrarSaida) {
            add(rodape, EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }

        // This abstract hook runs inside the superclass constructor chain, before subclass field
        // initializers run, so an implementation cannot rely on its own fields here.
        unicoFormPanel = getFormPanelParametros();
        unicoFormPanel.packAllForms();

        addPainelTrabalho(unicoFormPanel);

        btnImprimir = new UnicoButton(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), IconesFactory.Botoes.GRAVAR);
        btnImprimir.setNomeAcao(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        btnImprimir.addActionListener(event -> gerar());
        // The F10 shortcut uses the button's own action, so the key and a click both end up in
        // gerar.
        configuraTeclaAtalho(KeyEvent.VK_F10, btnImprimir.getActionPerformed());
        addButtonAcao(btnImprimir);
    }

    protected SaidaImpressaoPanel criarSaidaImpressaoPanel() {
        // The default panel is built with 0 and false; subclasses override this to build it
        // differently, as JanelaSaidaImpressao does with 1 and its own flag.
        return new SaidaImpressaoPanel(0, false);
    }

    protected boolean isUtilizaFetchSizeComoPadrao() {
        // Returning false makes gerar skip fetch-size handling altogether.
        return true;
    }

    protected void gerar() {
        // Records whether this call started fetch-size mode, so the finally block only ends what
        // this call began; when iniciarFetchSize returns false, finalizarFetchSize is not called
        // here.
        boolean connectionIniciado = false;

        try {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            if (isUtilizaFetchSizeComoPadrao()) {
                connectionIniciado = ConnectionSql.iniciarFetchSize();
            }

            // A null Remessa means there is nothing to show, but preferences are still saved; any
            // exception skips the save.
            Remessa remessa = executar();

            if (remessa != null) {
                visualizar(remessa);
            }

            gravarPreferencias();
        } catch (UViewerLimiteLinhasExcelException e) {
            // The Excel row-limit error is rewrapped with its code and its message without the
            // code, so the user sees it as a normal message.
            UnicoTratamentoExcecao.tratarErro(new UnicoMensagemUsuarioException(e.getCodigoErro(), e.getMensagemSemCodigoDeErro(), e));
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        } catch (OutOfMemoryError e) {
            // The error is turned into a user message by throwing and catching it at once, so
            // tratarErro gets an UnicoMensagemUsuarioException with the original error as its
            // cause; other runtime exceptions reach the caller.
            try {
                throw new UnicoMensagemUsuarioException(
                        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        e);
            } catch (UnicoMensagemUsuarioException e1) {
                UnicoTratamentoExcecao.tratarErro(e1);
            }
        } catch (NullPointerException e) {
            try {
                throw new UnicoMensagemUsuarioException(
                        EstacionamentoPdvConfForm.IIiiIiiiiIIii(""),
                        ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""),
                        e);
            } catch (UnicoMensagemUsuarioException e1) {
                UnicoTratamentoExcecao.tratarErro(e1);
            }
        } finally {
            // Runs on every path, so the cursor is restored and any fetch-size mode begun above is
            // ended, even after an error.
            this.setCursor(Cursor.getDefaultCursor());
            if (connectionIniciado) {
                ConnectionSql.finalizarFetchSize();
            }
        }
    }

    public abstract Remessa executar() throws UnicoMensagemUsuarioException;

    public abstract UnicoFormPanel getFormPanelParametros() throws UnicoMensagemUsuarioException;

    protected void atualizarTrabalharComPai() {
        // Finds the parent list window by getIdJanelaPai and refreshes its table; if none is
        // found, nothing happens.
        JanelaTrabalharCom janela = (JanelaTrabalharCom) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());

        if (janela != null) {
            janela.atualizaTabela();
        }
    }

    @Override
    public Component getComponenteDefault() {
        // Initial focus goes to the form's default component; Janela's default is used when the
        // form is missing or has none.
        if (unicoFormPanel != null && unicoFormPanel.getComponentDefault() != null) {
            return unicoFormPanel.getComponentDefault();
        } else {
            return super.getComponenteDefault();
        }
    }

    public SaidaRelatorio getSaidaRelatorio() {
        // Builds a new SaidaRelatorio from the panel's current choices on each call.
        return new SaidaRelatorio(saidaImpressaoPanel.getSaida(), saidaImpressaoPanel.getDelimitador(), saidaImpressaoPanel.isImprimirPaisagem(), saidaImpressaoPanel.getExtensao());
    }

    public void habilitaSaidas(boolean saidaTela, boolean saidaArquivo, boolean imprimir, boolean exportarExcel, boolean padrao) {
        saidaImpressaoPanel.habilitaSaidas(saidaTela, saidaArquivo, imprimir, exportarExcel, padrao);
    }

    /**
     * Grava as preferências do usuário de acordo com a saida escolhida.
     *
     * @throws UnicoMensagemUsuarioException
     */

    private void gravarPreferencias() throws UnicoMensagemUsuarioException {
        saidaImpressaoPanel.gravarPreferencias();
    }

    protected void imprimirParametroFilias(UViewer uViewer, Filial filial) {
        // The single branch goes into a mutable one-element list because the list overload sorts
        // it in place.
        final List<Filial> filiais = new ArrayList<>(1);
        filiais.add(filial);
        imprimirParametroFilias(uViewer, filiais);

    }

    protected void imprimirParametroFilias(UViewer uViewer, List<Filial> filiaisSelecionadas) {
        if (filiaisSelecionadas != null && filiaisSelecionadas.size() > 0) {
            // This sorts the caller's list in place by code. Each code is followed by the
            // separator, and the last character is then removed; for codes 3 and 1 the order
            // becomes 1, 3. A null or empty list writes no parameter.
            filiaisSelecionadas.sort((o1, o2) -> Util.compararObjetos(o1.getCodigo(), o2.getCodigo()));
            StringBuilder filiais = new StringBuilder();
            for (Filial filial : filiaisSelecionadas) {
                filiais.append(filial.getCodigo()).append(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            }

            filiais.deleteCharAt(filiais.length() - 1);

            uViewer.escreveParametro(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), filiais.toString());
        }
    }

    protected String getDataPeriodo(LocalDate dataInicio, LocalDate dataFim) {
        StringBuilder dtPeriodo = null;
        // With both dates the result is start, separator, end; with only one date it is a prefix
        // and that date; with neither, dtPeriodo stays null and so does the result.
        if (dataInicio != null && dataFim != null) {
            dtPeriodo = new StringBuilder();
            dtPeriodo.append(Util.formataDataHora(dataInicio, ""));
            dtPeriodo.append(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            dtPeriodo.append(Util.formataDataHora(dataFim, ""));
        } else if (dataInicio != null) {
            dtPeriodo = new StringBuilder();
            dtPeriodo.append(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
            dtPeriodo.append(Util.formataDataHora(dataInicio, ""));
        } else if (dataFim != null) {
            dtPeriodo = new StringBuilder();
            dtPeriodo.append(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
            dtPeriodo.append(Util.formataDataHora(dataFim, ""));
        }

        if (dtPeriodo != null) {
            return dtPeriodo.toString();
        }
        return null;
    }

    public UnicoButton getBtnImprimir() {
        return btnImprimir;
    }

    public static void visualizar(Remessa remessa) throws UnicoMensagemUsuarioException {
        // Shortcut for display on screen, with no printer name.
        visualizar(false, remessa, null);
    }

    public static void visualizar(boolean imprimir, Remessa remessa, String impressora) throws UnicoMensagemUsuarioException {
        Malote malote = remessa.getMalote();

        // Both entries are extracted first; a Jasper print wins over dot-matrix text, and the
        // remaining branches fall back to other Malote entries.
        byte[] relatorio = malote.extrai(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        byte[] relatorioMatricial = malote.extrai(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

        if (relatorio.length > 0) {
            try {
                // The bytes are read back into a JasperPrint. When printing, printReport shows the
                // print dialog. Otherwise a JasperViewer is built without exit-on-close, and its
                // content pane is moved into a new maximized frame that uses the main window's
                // icon.
                JasperPrint jrp = (JasperPrint) JRLoader.loadObject(new ByteArrayInputStream(relatorio));

                if (imprimir) {
                    JasperPrintManager.printReport(jrp, true);
                } else {
                    final JasperViewer jasperViewer = new JasperViewer(jrp, false);
                    final JFrame frame = new JFrame(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
                    frame.setIconImage(Launcher.getLauncher().getJanelaPrincipal().getFrame().getIconImage());
                    frame.pack();
                    frame.setExtendedState(Frame.MAXIMIZED_BOTH);

                    // The content swap and the showing of the frame run on the Swing event thread,
                    // and any earlier content is cleared before the viewer is added.
                    SwingUtilities.invokeLater(() -> {
                        frame.getContentPane().removeAll();
                        frame.getContentPane().validate();
                        frame.getContentPane().invalidate();
                        frame.getContentPane().repaint();

                        frame.getContentPane().add(jasperViewer.getContentPane(), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));

                        if (!frame.isVisible()) {
                            frame.setVisible(true);
                        }

                        frame.toFront();
                    });
                }
            } catch (JRException | HeadlessException e) {
                // Load, print or display failures are wrapped with the original exception as the
                // cause.
                throw new UnicoException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), e);
            }
        } else if (relatorioMatricial.length > 0) {
            // The dot-matrix bytes become a string and are sent to the printer named by
            // impressora, which the one-argument overload passes as null.
            ImpressoraMatricial impressoraMatricial = new ImpressoraMatricial(Util.byteArrayToString(relatorioMatricial));
            impressoraMatricial.imprimir(impressora);
        } else if (malote.contem(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))) {
            visualizar(malote.get(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        } else if (malote.contem(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""))) {
            visualizar(malote.get(EstacionamentoPdvConfForm.IIiiIiiiiIIii("")), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        } else if (malote.contem(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""))) {
            visualizar(malote.get(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        } else {
            visualizar(malote.get(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")), EstacionamentoPdvConfForm.IIiiIiiiiIIii(""));
        }
    }

    public static void visualizar(Object object, String extensao) throws UnicoMensagemUsuarioException {
        try {
            File file = null;

            // A File is opened as is. Otherwise the object is taken as a byte array and written to
            // a new temp file whose suffix is extensao, so the desktop picks an application by
            // extension.
            if (object instanceof File) {
                file = (File) object;
            } else {
                file = File.createTempFile(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), extensao);
                Util.byteArray2File((byte[]) object, file);
            }

            Desktop.getDesktop().open(file);
        } catch (IOException e) {
            // Any IOException from creating, writing or opening the file reaches the user as a
            // message with the cause attached.
            throw new UnicoMensagemUsuarioException(EstacionamentoPdvConfForm.IIiiIiiiiIIii(""), ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), e);
        }
    }

    public UnicoFormPanel getUnicoFormPanel() {
        return unicoFormPanel;
    }

    public SaidaImpressaoPanel getSaidaImpressaoPanel() {
        return saidaImpressaoPanel;
    }
}
