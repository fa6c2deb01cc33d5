/*
 * Builds the startup window of the point-of-sale configuration tool: a column of buttons beside a
 * general panel, with F-key and Alt shortcuts wired to the same button listeners. The constructor
 * first runs inicializar(), which sets up the control object, configuration singleton, look and
 * feel, local database, licences and session context, and only then builds the widgets that read
 * that state. Most actions run through runForrest, which validates branch and terminal number,
 * fetches a remote configuration with flags chosen per screen, refreshes the session and then
 * opens the matching view. Closing the frame finalizes the fiscal printer, disconnects the
 * database and exits the JVM.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;
import Sistema.Model.Configuracao;
import Sistema.RN.BuscaConfiguracaoPdv;
import Sistema.Remoto.ClientPdv;
import Sistema.Sql.ConexaoEvdeMex;
import Sistema.Util.PdvConf.Aparencia.PdvConfAparenciaView;
import Sistema.View.ForcarCargaBase;
import Sistema.View.JanelaAutorizarEcfWS;
import Sistema.View.Pdv;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoConsumerInterface;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.plaf.LookAndFeelFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;

/**
 * Also acts as a Consumer<Boolean> so callers holding this frame, such as the general panel it is
 * passed to, can switch the action buttons on and off as a group.
 */
public class PdvConfJanela extends JFrame implements Consumer<Boolean> {

    /**
     * Control object created in inicializar(); it supplies confirmation dialogs, messages,
     * logging, fatal-error handling and the fiscal printer.
     */
    private PdvControl pc;
    private Configuracao configuracao;
    private UnicoButton btnGlobal;
    private UnicoButton btnLocal;
    private UnicoButton btnNumeracaoNfce;
    private UnicoButton btnAparenciaGlobal;
    private UnicoButton btnAparenciaLocal;
    private UnicoButton btnAutorizaECF;
    private UnicoButton btnConfiguraECF;
    private UnicoButton btnCargaBase;
    private UnicoButton btnSair;
    /**
     * Created at the end of inicializar(); criarContentePanel dereferences it, so the panel must
     * be built after initialization.
     */
    private PdvConfPanelGeral panelGeral;

    public PdvConfJanela() {
        super("");
        // Must run before the content pane is built, because getBtnCargaBase reads configuracao
        // and criarContentePanel uses panelGeral, both set here.
        inicializar();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setContentPane(criarContentePanel());
        setIconImage(new ImageIcon(Pdv.getIcone16(false)).getImage());
        pack();
        setLocationRelativeTo(null);
        // The Exit button only disposes the frame; this closed listener turns that dispose into
        // sair(), so every exit path runs cleanup and then stops the JVM.
        addWindowListener(new WindowListenerBuilder().closed(event -> sair()).getListener());
    }

    private JPanel criarContentePanel() {
        int hgap = 5;
        // The single hgap value sets both the horizontal and vertical gap of the border layout.
        JPanel panel = new JPanel(new BorderLayout(hgap, hgap));
        panel.add(getPanelBotoes(), "");
        panel.add(panelGeral, "");

        int semModificador = 0;
        // Each shortcut reuses the listener returned by the button's getActionPerformed, so a key
        // press does the same thing as clicking the matching button.
        teclaAtalho(panel, KeyEvent.VK_F2, semModificador, getBtnGlobal().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F3, semModificador, getBtnLocal().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F4, semModificador, getBtnNumeracaoNfce().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F5, semModificador, getBtnAparenciaGlobal().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F6, semModificador, getBtnAparenciaLocal().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F7, semModificador, getBtnAutorizaECF().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F8, semModificador, getBtnConfiguraECF().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_F9, semModificador, getBtnCargaBase().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_ESCAPE, semModificador, getBtnSair().getActionPerformed());

        // The Alt shortcuts target buttons inside the general panel, letting the user test, save,
        // edit or cancel from anywhere in the window.
        int altDown = KeyEvent.ALT_DOWN_MASK;
        teclaAtalho(panel, KeyEvent.VK_T, altDown, panelGeral.getBtnTestar().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_G, altDown, panelGeral.getBtnGravar().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_A, altDown, panelGeral.getBtnAlterar().getActionPerformed());
        teclaAtalho(panel, KeyEvent.VK_C, altDown, panelGeral.getBtnCancelar().getActionPerformed());

        return panel;
    }

    /**
     * WHEN_IN_FOCUSED_WINDOW fires the binding whichever child has focus; this matters because the
     * side buttons are made non-focusable in criarBotao.
     */
    private void teclaAtalho(JPanel panel, int vkValor, int commandOuCtrlDown, final ActionListener actionPerformed) {
        panel.registerKeyboardAction(actionPerformed,
                KeyStroke.getKeyStroke(vkValor, commandOuCtrlDown),
                JComponent.WHEN_IN_FOCUSED_WINDOW
        );
    }

    /**
     * Stacks the buttons top to bottom with 5-pixel struts between them; the order here is the
     * on-screen order and matches F2 to F9 followed by Escape.
     */
    private JPanel getPanelBotoes() {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createTitledBorder(""));
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(getBtnGlobal());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnLocal());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnNumeracaoNfce());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnAparenciaGlobal());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnAparenciaLocal());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnAutorizaECF());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnConfiguraECF());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnCargaBase());
        panel.add(Box.createVerticalStrut(5));
        panel.add(getBtnSair());
        return panel;
    }

    /**
     * Lazy getter: the button and its listener are created once on first call, so the panel, the
     * shortcuts and accept() all share the same instance.
     */
    private UnicoButton getBtnGlobal() {
        if (btnGlobal == null) {
            btnGlobal = criarBotao("");
            btnGlobal.addActionListener(event -> viewGlobal());
        }
        return btnGlobal;
    }

    private UnicoButton getBtnLocal() {
        if (btnLocal == null) {
            btnLocal = criarBotao("");
            btnLocal.addActionListener(event -> viewLocal());
        }
        return btnLocal;
    }

    private UnicoButton getBtnNumeracaoNfce() {
        if (btnNumeracaoNfce == null) {
            btnNumeracaoNfce = criarBotao("");
            btnNumeracaoNfce.addActionListener(event -> viewNumeracaoNfce());
        }
        return btnNumeracaoNfce;
    }

    private UnicoButton getBtnAparenciaGlobal() {
        if (btnAparenciaGlobal == null) {
            btnAparenciaGlobal = criarBotao("");
            btnAparenciaGlobal.addActionListener(event -> viewAparenciaGlobal());
        }
        return btnAparenciaGlobal;
    }

    private UnicoButton getBtnAparenciaLocal() {
        if (btnAparenciaLocal == null) {
            btnAparenciaLocal = criarBotao("");
            btnAparenciaLocal.addActionListener(event -> viewAparenciaLocal());
        }
        return btnAparenciaLocal;
    }

    private UnicoButton getBtnAutorizaECF() {
        if (btnAutorizaECF == null) {
            btnAutorizaECF = criarBotao("");
            btnAutorizaECF.addActionListener(event -> autorizarECF());
        }
        return btnAutorizaECF;
    }

    private UnicoButton getBtnConfiguraECF() {
        if (btnConfiguraECF == null) {
            btnConfiguraECF = criarBotao("");
            btnConfiguraECF.addActionListener(event -> viewECF());
        }
        return btnConfiguraECF;
    }

    private UnicoButton getBtnCargaBase() {
        if (btnCargaBase == null) {
            btnCargaBase = criarBotao("");
            btnCargaBase.addActionListener(event -> perguntaCargaBase());
            // Needs configuracao already loaded; the base-load button starts enabled only when the
            // terminal is in network mode.
            btnCargaBase.setEnabled(configuracao.getControlePdv().isModoRede());
        }
        return btnCargaBase;
    }

    private UnicoButton getBtnSair() {
        if (btnSair == null) {
            btnSair = criarBotao("");
            btnSair.addActionListener(event -> dispose());
        }
        return btnSair;
    }

    private UnicoButton criarBotao(String rotulo) {
        // Setting both preferred and maximum size to 150x35 stops BoxLayout from stretching
        // buttons to the column width, so every button keeps the same size.
        Dimension tamanho = new Dimension(150, 35);
        UnicoButton botao = new UnicoButton(rotulo, rotulo, "");
        botao.setPreferredSize(tamanho);
        botao.setMaximumSize(tamanho);
        // Non-focusable buttons keep keyboard focus in the general panel, which the window-wide
        // shortcuts rely on.
        botao.setFocusable(false);
        botao.setAlignmentX(0.5f);
        botao.setAlignmentY(0.5f);
        botao.setButtonStyle(1);
        botao.setHorizontalTextPosition(SwingConstants.LEFT);
        botao.setHorizontalAlignment(SwingConstants.LEFT);
        return botao;
    }

    /**
     * Replaces the session with the default user and the branch id returned by the server; if that
     * branch is not yet in the local database, a full base load is forced so the opened view can
     * find it.
     */
    private void atualizarContextoForcarCargaBase(BuscaConfiguracaoPdvResponse pdvResponse) {
        Sessao sessao = Sessao.createSessao(UsuarioRN.getInstance().getIdUsuarioDefault(), pdvResponse.getFilial().getId());
        Contexto.getInstance().setSessao(sessao);
        if (FilialRN.getInstance().buscarPorId(pdvResponse.getFilial().getId()) == null) {
            cargaBase();
        }
    }

    //ACTIONS
    private void viewGlobal() {
        // The three flags passed to carregarConfiguracoes pick which parts of the configuration
        // the request asks for: global, local and look-and-feel; this screen clears all three.
        runForrest(() -> {
            ClientPdv clientPdv = panelGeral.getClientPdv();
            BuscaConfiguracaoPdvResponse pdv = carregarConfiguracoes(clientPdv, false, false, false);
            if (pdv != null) {
                atualizarContextoForcarCargaBase(pdv);
                new PdvConfGlobalView(pdv, clientPdv).setVisible(true);
            }
        });
    }

    private void viewLocal() {
        runForrest(() -> {
            ClientPdv clientPdv = panelGeral.getClientPdv();
            // Asks for both global and local parts; a null response skips the session update and
            // the view.
            BuscaConfiguracaoPdvResponse pdv = carregarConfiguracoes(clientPdv, true, true, false);
            if (pdv != null) {
                atualizarContextoForcarCargaBase(pdv);
                new PdvConfLocalView(pdv, clientPdv).setVisible(true);
            }
        });
    }

    private void viewNumeracaoNfce() {
        runForrest(() -> {
            // Uses the client overload that takes false, and needs no remote configuration, only a
            // non-empty branch and a non-zero terminal number.
            ClientPdv clientPdv = panelGeral.getClientPdv(false);
            String filial = configuracao.getControlePdv().getFilial();
            int numeroPdv = configuracao.getControlePdv().getNumero();
            lancarExcecaoSeFilialEmBranco(filial);
            lancarExcecaoSePdvIgualZero(numeroPdv);
            new NumeracaoNfceView(clientPdv, filial, numeroPdv).setVisible(true);
        });
    }

    private void viewAparenciaGlobal() {
        runForrest(() -> {
            ClientPdv clientPdv = panelGeral.getClientPdv();
            // Only the look-and-feel flag is set, so the request asks for neither the global nor
            // the local part.
            BuscaConfiguracaoPdvResponse pdv = carregarConfiguracoes(clientPdv, false, false, true);
            if (pdv != null) {
                atualizarContextoForcarCargaBase(pdv);
                new PdvConfAparenciaView(pdv, clientPdv).setVisible(true);
            }
        });
    }

    private void viewAparenciaLocal() {
        // Opens the local appearance view directly, without runForrest, so there is no wait
        // cursor, no branch or terminal check and no remote call.
        new PdvConfAparenciaView().setVisible(true);
    }

    private void viewECF() {
        runForrest(() -> {
            ClientPdv clientPdv = panelGeral.getClientPdv();
            BuscaConfiguracaoPdvResponse pdv = carregarConfiguracoes(clientPdv, true, true, false);
            if (pdv != null) {
                atualizarContextoForcarCargaBase(pdv);
                // Connects to the fiscal printer with the local model from the response before its
                // configuration view opens.
                new PdvConfConectaECF(pdv.getModelLocal()).conectar();
                new PdvConfECFView(pdv, clientPdv).setVisible(true);
            }
        });
    }

    private void autorizarECF() {
        runForrest(() -> {
            ClientPdv clientPdv = panelGeral.getClientPdv();
            // Asks only for the local part; its model is what both the emulator and the
            // web-service authorization receive.
            BuscaConfiguracaoPdvResponse pdvResponse = carregarConfiguracoes(clientPdv, false, true, false);
            if (pdvResponse != null) {
                // If the user accepts the emulator, it authorizes that instead and returns without
                // opening the web-service authorization window.
                if (isHabilitarEmuladorEcf()) {
                    new AutorizaEmuladorECF(pdvResponse.getModelLocal(), clientPdv).autorizar();
                    return;
                }

                new JanelaAutorizarEcfWS(pc, pdvResponse.getModelLocal(), clientPdv).setVisible(true);
            }
        });
        // Runs after runForrest whatever the result, so the two ECF buttons always reflect whether
        // authorization now exists on disk.
        habilitarBotoesECF(true);
    }

    private void perguntaCargaBase() {
        // Base load starts only after the user confirms the dialog.
        if (pc.confirma("", "", "")) {
            cargaBase();
        }
    }

    public void cargaBase() {
        new ForcarCargaBase();
    }

    private boolean isHabilitarEmuladorEcf() {
        // Short-circuit order matters: the confirmation dialog appears only when the ECF is not
        // yet authorized and the licence allows the emulator.
        return !isEcfAutorizada() && LicencaManager.getInstance().isEmuladorEcf()
                && pc.confirma("", "", "");
    }

    private void habilitarBotoesECF(boolean b) {
        // The buttons are mutually exclusive: with b true, Authorize is enabled only while
        // unauthorized and Configure only once authorized; with b false both are disabled.
        boolean ecfAutorizada = isEcfAutorizada();
        getBtnAutorizaECF().setEnabled(!ecfAutorizada && b);
        getBtnConfiguraECF().setEnabled(ecfAutorizada && b);
    }

    /**
     * Validates branch and terminal before any network call, so an empty branch or terminal zero
     * raises a user message that runForrest shows, and no request is sent.
     */
    private BuscaConfiguracaoPdvResponse carregarConfiguracoes(
            ClientPdv clientPdv, boolean global, boolean local, boolean laf
    ) throws UnicoMensagemUsuarioException {
        String filial = configuracao.getControlePdv().getFilial();
        int numeroPdv = configuracao.getControlePdv().getNumero();
        lancarExcecaoSeFilialEmBranco(filial);
        lancarExcecaoSePdvIgualZero(numeroPdv);
        BuscaConfiguracaoPdvRequest request = new BuscaConfiguracaoPdvRequest();
        request.setGlobal(global);
        request.setLocal(local);
        request.setLaf(laf);
        request.setPdv(numeroPdv);
        request.setFilial(filial);

        return new BuscaConfiguracaoPdv(clientPdv).buscar(request);
    }

    private void lancarExcecaoSeFilialEmBranco(String filial) throws UnicoMensagemUsuarioException {
        // Requires a non-null branch code; an empty one is rejected with a user-facing exception.
        if (filial.isEmpty()) {
            throw new UnicoMensagemUsuarioException("", "");
        }
    }

    private void lancarExcecaoSePdvIgualZero(int numeroPdv) throws UnicoMensagemUsuarioException {
        if (numeroPdv == 0) {
            throw new UnicoMensagemUsuarioException("", "");
        }
    }

    private void inicializar() {
        // Order matters in this method: the theme must be installed before any component is
        // created, and the database must be connected and updated before licences, configuration
        // and the session context are loaded from it.
        pc = new PdvControl(null);
        configuracao = Configuracao.getInstance();
        pc.setConfiguracao(configuracao);

        inicializarTema();

        conectarBaseDados();
        atualizarBaseDados();

        // Lazily creates the two ECF buttons here, before the content pane exists; their getters
        // do not depend on configuracao.
        habilitarBotoesECF(true);

        LicencaManager.getInstance().carregarLicencas();

        // Reloads configuration from storage; the branch and terminal read later come from this
        // state.
        configuracao.carregar(false);

        panelGeral = new PdvConfPanelGeral(pc, this);

        inicializarContexto();
    }

    private void inicializarContexto() {
        String codigoFilial = configuracao.getControlePdv().getFilial();
        Filial filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        // A branch code with no local record only shows a message; start-up continues with a null
        // branch.
        if (filial == null) {
            pc.exibeMensagem("", "" + codigoFilial + "");
        }

        Usuario usuario = new Usuario();
        usuario.setId(UsuarioRN.getInstance().getIdUsuarioDefault());
        // The default user is given profile id -1 for the session.
        usuario.setIdPerfil((long) -1);

        Contexto.getInstance().setSessao(
                Sessao.createSessao(usuario.getId(), filial != null ? filial.getId() : -999L)
        );

        Contexto.getInstance().setUsuario(usuario);
        Contexto.getInstance().setFilial(filial);
    }

    private void conectarBaseDados() {
        try {
            // A connection failure is logged and handed to pc.erroFatal, and the schema update
            // only runs afterwards.
            ConexaoEvdeMex.conectarBaseLocal();
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro("", e);
            pc.erroFatal("", "");
        }
    }

    private void atualizarBaseDados() {
        try {
            ConexaoEvdeMex.atualizarBaseDados();
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro("", e);
            pc.erroFatal("",
                    "", e
            );
        }
    }

    private void inicializarTema() {
        UtilDesktop.verificarLicenca();
        try {
            // Linux and macOS install a named look and feel plus the JIDE extension with style 4
            // and override default fonts; any other system uses the shared default installer.
            if (Util.isLinux()) {
                UIManager.setLookAndFeel("");

                // Install all JIDE Components' extension, including Common, Dock, Docking, PivotGrid, PivotTable, GanttChart, Calendar, Shortcuts, etc. You can also only install those extensions you need.
                LookAndFeelFactory.installJideExtension(4);
                UIManager.put("", new Font("", Font.PLAIN, 10));
                UIManager.put("", new Font("", Font.PLAIN, 10));
                UIManager.put("", new Font("", Font.PLAIN, 11));
                UIManager.put("", new Font("", Font.PLAIN, 11));
                UIManager.put("", new Font("", Font.PLAIN, 11));
                UIManager.put("", new Font("", Font.PLAIN, 11));
                UIManager.put("", new Font("", Font.PLAIN, 11));
            } else if (Util.isMac()) {
                UIManager.setLookAndFeel("");

                // Install all JIDE Components' extension, including Common, Dock, Docking, PivotGrid, PivotTable, GanttChart, Calendar, Shortcuts, etc. You can also only install those extensions you need.
                LookAndFeelFactory.installJideExtension(4);
                UIManager.put("", new Font("", Font.PLAIN, 10));
                UIManager.put("", new Font("", Font.PLAIN, 10));


                System.setProperty("", "");
            } else {
                UtilDesktop.instalarLookAndFeelPadraoComExtensao();
            }
        } catch (final UnsupportedLookAndFeelException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // The checked look-and-feel exceptions are wrapped in the unchecked UnicoException, so
            // a theme failure aborts construction of the window.
            throw new UnicoException("", e);
        }
    }

    private void sair() {
        try {
            // The fiscal printer is finalized only if one was created; a disconnect failure is
            // logged, and the finally block still exits with status 0.
            if (pc.getImpressoraFiscal() != null) {
                pc.getImpressoraFiscal().finaliza();
            }
            ConexaoEvdeMex.desconectar();
        } catch (UnicoMensagemUsuarioException e) {
            pc.getLog().escreveErro("", e);
        } finally {
            System.exit(0);
        }
    }

    private boolean isEcfAutorizada() {
        // Authorization state is the existence of a file on disk, checked again on every call and
        // never cached.
        return new File("").exists();
    }

    @Override
    public void accept(Boolean b) {
        getBtnGlobal().setEnabled(b);
        getBtnLocal().setEnabled(b);
        getBtnAparenciaGlobal().setEnabled(b);
        getBtnNumeracaoNfce().setEnabled(b);
        getBtnCargaBase().setEnabled(b && configuracao.getControlePdv().isModoRede());
        habilitarBotoesECF(b);
    }

    /**
     * Runs the action synchronously under a wait cursor; a user-message exception is shown as a
     * dialog instead of propagating, and the finally block always restores the default cursor.
     */
    private void runForrest(UnicoConsumerInterface acao) {
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            acao.consumir();
        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }
    }
}
