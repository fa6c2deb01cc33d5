/*
 * Runs a desktop server for price-check terminals. main sets up the system type, the database
 * connection and the theme, then builds a window whose list shows a rolling log. executa picks the
 * branch, reads the configured terminal models and starts one background thread per server
 * implementation class. The servers report back through the CPLogListener methods, which write to
 * the PdvLog and append to the on-screen list on the Swing event thread. Minimizing moves the
 * window to the system tray when the platform supports it, and fechar stops every started server,
 * closes the connection pool and exits the JVM.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.periferico.ModeloBuscaPreco;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.desktop.MouseClickedListener;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.dll.CPGertecTC506;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.dll.CPServidorDLL;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.dll.CPSmakSklMtc;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPServidorProtocolo;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.AtualizadorArquivos;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import evdemex.servidor.PdvLog;

@SuppressFBWarnings(value = {"DM_DEFAULT_ENCODING", "BAD_PRACTICE"}, justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class ServidorTerminalConsultaGertec extends JFrame implements CPLogListener {
    // One logger shared by every instance. info and erro(String) also echo their text into the
    // window list, while erro(Throwable) only logs.
    private static final PdvLog log = new PdvLog(AtualizadorArquivos.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));

    private DefaultListModel model;
    private JList lista;
    private JScrollPane scrolPanel;
    private TrayIcon trayIcon;
    // Set to false by criarTrayIcon when no system tray exists, so that iconifying the window
    // leaves it minimized instead of calling adicionarATray.
    boolean criaSysTray = true;
    // Holds at most one running server per implementation class. Both GERTEC_PROTOCOLO and
    // TANCA_VP240W map to CPServidorProtocolo, so they share a single thread. fechar walks these
    // values to stop them.
    private Map<Class<? extends CPServidor>, CPServidor> servidores = new HashMap<Class<? extends CPServidor>, CPServidor>();

    // Order matters: the connection settings and the theme must be in place before the constructor
    // runs, because the constructor reads AbstractTema.getInstance() for the window icon.
    public static void main(final String[] args) {
        UnicoSistema.determinaTipoSistema(args);
        ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(ConsultaPreco.IIiiIiiiiIIii("")));
        AbstractTema.setInstance(TemaFactory.getTema());
        new ServidorTerminalConsultaGertec().executa();
    }

    public ServidorTerminalConsultaGertec() {
        this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
        this.setTitle(AtualizadorArquivos.IIiiIiiiiIIii(""));

        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.getContentPane().setLayout(new BorderLayout());

        this.getContentPane().add(getScrolPanel(), ConsultaPreco.IIiiIiiiiIIii(""));

        // windowClosing runs before the default EXIT_ON_CLOSE action, so fechar stops the servers
        // and closes the pool, then exits the JVM itself.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                ServidorTerminalConsultaGertec.this.fechar();
            }
        });

        this.setSize(new Dimension(600, 400));
        this.setLocationRelativeTo(null);
        this.setVisible(true);
    }

    // Called once after construction. It checks the database, updates the build, chooses a branch,
    // loads licences and the context, and reads the configured models. It then starts the servers
    // and finally sets up the tray and minimizes the window.
    private void executa() {
        this.info(AtualizadorArquivos.IIiiIiiiiIIii(""));
        final String codigoFilial = new UnicoProperties().getProperty(ConsultaPreco.IIiiIiiiiIIii(""));
        // conectaBaseDados ends the JVM if no connection can be obtained, so everything below
        // assumes a working database.
        this.conectaBaseDados();
        try {
            new AtualizadorBuild().atualizar(TipoEstacao.TSGERTEC);
        } catch (UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }

        Filial filial = null;
        if (!Util.stringNullOrEmpty(codigoFilial)) {
            this.info(AtualizadorArquivos.IIiiIiiiiIIii("") + codigoFilial);
            filial = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        } else {
            this.info(ConsultaPreco.IIiiIiiiiIIii(""));
        }

        // The branch is chosen in order: the code from the properties file first, then the matrix
        // branch, then the first entry of buscarLista. An unknown code logs a message and falls
        // through to the matrix branch.
        if (filial == null) {
            if (!Util.stringNullOrEmpty(codigoFilial)) {
                this.info(AtualizadorArquivos.IIiiIiiiiIIii("") + codigoFilial + ConsultaPreco.IIiiIiiiiIIii(""));
            }
            filial = FilialRN.getInstance().buscaMatriz();
        }
        if (filial == null) {
            filial = FilialRN.getInstance().buscarLista().get(0);
        }

        this.info(AtualizadorArquivos.IIiiIiiiiIIii("") + filial.getCodigo() + ConsultaPreco.IIiiIiiiiIIii("") + filial.getRazaoSocialCompleta() + AtualizadorArquivos.IIiiIiiiiIIii("") + filial.getCnpj());
        LicencaManager.getInstance().carregarLicencas();

        Contexto.getInstance().setFilial(filial);
        Contexto.getInstance().setUsuario(UsuarioRN.getInstance().buscaUsuarioAleatoriamente());
        // Propriedade com os modelos de servidor da busca de preço configurados
        String descricaoModeloServidores = (String) PropriedadeRN.getInstance().getPropriedade(filial, 855);

        // The context and the configuration are loaded at this point, so the connection used for
        // them is released before the long-running servers start.
        ConnectionSql.closeConnection();

        // When no models are configured there is nothing to serve. The error is logged, shown to
        // the user, and fechar exits the application.
        if (Util.stringNullOrEmpty(descricaoModeloServidores)) {
            String msgErro = ConsultaPreco.IIiiIiiiiIIii("") + filial.getCodigo() + AtualizadorArquivos.IIiiIiiiiIIii("");
            this.erro(msgErro);
            MensagemSistema.showMensagemErro(ConsultaPreco.IIiiIiiiiIIii(""), msgErro);
            this.fechar();
            return;
        }

        List<ModeloBuscaPreco> modelosConfigurados = this.getModelosConfigurados(descricaoModeloServidores);

        this.info(AtualizadorArquivos.IIiiIiiiiIIii(""));
        for (ModeloBuscaPreco modeloBuscaPreco : modelosConfigurados) {
            this.info(modeloBuscaPreco.getDescricao());
            // getServidor builds a new instance on each pass. When a server of the same class is
            // already in servidores, computeIfAbsent keeps the existing one and this instance is
            // never started.
            CPServidor servidor = this.getServidor(modeloBuscaPreco);
            // On Linux the list is sorted so that GERTEC_TC506 comes last. By then any
            // CPServidorProtocolo thread has already been started and can be waited on.
            if (Util.isLinux() && modeloBuscaPreco == ModeloBuscaPreco.GERTEC_TC506) {
                this.aguardarServidorProtocolo();
            }
            this.servidores.computeIfAbsent(servidor.getClass(), c -> {
                new Thread(servidor, c.getSimpleName()).start();
                return servidor;
            });
        }

        this.criarTrayIcon();
        this.adicionarListeners();
        this.setState(Frame.ICONIFIED);
    }

    // Polls the protocol server at most 50 times, calling Util.espera(100) between checks. It
    // stops early once the server reports isExecutando or isFinalizado. It returns at once if no
    // protocol server was started.
    private void aguardarServidorProtocolo() {
        final CPServidor servidorProtocolo = this.servidores.get(CPServidorProtocolo.class);
        int tentativa = 0;
        while (servidorProtocolo != null && tentativa < 50 && !servidorProtocolo.isExecutando() &&
               !servidorProtocolo.isFinalizado()
                ) {
            tentativa++;
            Util.espera(100);
        }
    }

    // Maps a configured model to the server class that handles it. Any model not listed in the
    // switch falls back to CPServidorDLL.
    private CPServidor getServidor(final ModeloBuscaPreco modeloServidor) {
        CPServidor servidor;

        switch (modeloServidor) {
            case GERTEC_DLL:
                servidor = new CPServidorDLL(this);
                break;
            case GERTEC_PROTOCOLO:
            case TANCA_VP240W:
                servidor = new CPServidorProtocolo(this);
                break;
            case GERTEC_TC506:
                servidor = new CPGertecTC506(this);
                break;
            case SMAK_SKL_MTC:
                servidor = new CPSmakSklMtc(this);
                break;
            default:
                servidor = new CPServidorDLL(this);
        }
        return servidor;
    }

    // Splits the property value on a separator and converts each piece to a ModeloBuscaPreco
    // through its numeric id. It then resolves clashes with GERTEC_DLL. Repeated ids stay in the
    // list, and executa later reduces them to one server per class.
    private List<ModeloBuscaPreco> getModelosConfigurados(final String descricaoModeloServidores) {
        List<ModeloBuscaPreco> modelos = new ArrayList<ModeloBuscaPreco>();
        for (String idModelo : descricaoModeloServidores.split(ConsultaPreco.IIiiIiiiiIIii(""))) {
            modelos.add(EnumUtils.getPorId(ModeloBuscaPreco.class, Util.string2Integer(idModelo)));
        }

        // possuiTanca240 is true when GERTEC_PROTOCOLO is present, not TANCA_VP240W. The VP240W
        // case is tested separately through possuiVP240W.
        boolean possuiTanca240 = modelos.stream().anyMatch(m -> m == ModeloBuscaPreco.GERTEC_PROTOCOLO);
        boolean possuiDll = modelos.stream().anyMatch(m -> m == ModeloBuscaPreco.GERTEC_DLL);
        boolean possuiVP240W = modelos.stream().anyMatch(m -> m == ModeloBuscaPreco.TANCA_VP240W);
        // If GERTEC_PROTOCOLO is already present, GERTEC_DLL is only dropped. In the other two
        // branches GERTEC_PROTOCOLO is added in its place. For example, [GERTEC_DLL] on Linux
        // becomes [GERTEC_PROTOCOLO].
        if (possuiTanca240 && possuiDll) {
            this.info(AtualizadorArquivos.IIiiIiiiiIIii("") + ModeloBuscaPreco.GERTEC_DLL.getDescricao() +
                      ConsultaPreco.IIiiIiiiiIIii("") + ModeloBuscaPreco.GERTEC_PROTOCOLO.getDescricao());
            modelos.removeIf(m -> m == ModeloBuscaPreco.GERTEC_DLL);
        } else if (possuiVP240W && possuiDll) {
            this.info(AtualizadorArquivos.IIiiIiiiiIIii("") + ModeloBuscaPreco.GERTEC_DLL.getDescricao() +
                      ConsultaPreco.IIiiIiiiiIIii("") + ModeloBuscaPreco.GERTEC_PROTOCOLO.getDescricao());
            modelos.removeIf(m -> m == ModeloBuscaPreco.GERTEC_DLL);
            modelos.add(ModeloBuscaPreco.GERTEC_PROTOCOLO);
        } else if (possuiDll && Util.isLinux()) {
            this.info(AtualizadorArquivos.IIiiIiiiiIIii("") + ModeloBuscaPreco.GERTEC_DLL.getDescricao() +
                      ConsultaPreco.IIiiIiiiiIIii("") + ModeloBuscaPreco.GERTEC_PROTOCOLO.getDescricao());
            modelos.removeIf(m -> m == ModeloBuscaPreco.GERTEC_DLL);
            modelos.add(ModeloBuscaPreco.GERTEC_PROTOCOLO);
        }

        if (Util.isLinux()) {
            // Sorting on a boolean key places false before true, and List.sort is stable. For
            // example, [GERTEC_TC506, GERTEC_PROTOCOLO] becomes [GERTEC_PROTOCOLO, GERTEC_TC506],
            // with the other models keeping their relative order.
            modelos.sort(Comparator.comparing(m -> m == ModeloBuscaPreco.GERTEC_TC506));
        }
        return modelos;
    }

    @SuppressWarnings("squid:S1141")
    private void conectaBaseDados() {
        this.info(AtualizadorArquivos.IIiiIiiiiIIii(""));
        ConnectionSql.setUtilizaPoolConexao(true);
        try {
            Connection conexao = ConnectionSql.getConnexaoDoC3po();
            if (conexao != null) {
                conexao.close();
            }
        } catch (final SQLException | UnicoMensagemUsuarioException e) {
            this.erro(ConsultaPreco.IIiiIiiiiIIii(""));
            this.erro(e);
            System.exit(0);
        } finally {
            // Runs on both success and failure, so no connection stays open from this check.
            ConnectionSql.closeConnection();
        }
        this.info(AtualizadorArquivos.IIiiIiiiiIIii(""));
    }

    // The model and list are created lazily so that the getters can be called in any order from
    // the constructor.
    private DefaultListModel getModel() {
        if (this.model == null) {
            this.model = new DefaultListModel();
        }
        return this.model;
    }

    private JList getLista() {
        if (this.lista == null) {
            this.lista = new JList(this.getModel());
        }
        return this.lista;
    }

    // Posts the update to the Swing event thread, because server threads call info and erro. The
    // list is capped at 300 entries: adding the 301st removes index 0, the oldest line.
    private void addMensagem(final String msg) {
        SwingUtilities.invokeLater(() -> {
            this.getModel().addElement(msg);
            if (this.getModel().size() > 300) {
                this.getModel().remove(0);
            }
        });
    }

    // Only builds the tray icon and its menu. The icon is added to the tray later, in
    // adicionarATray, when the window is iconified.
    private void criarTrayIcon() {
        if (!SystemTray.isSupported()) {
            this.criaSysTray = false;
            return;
        }
        final PopupMenu pop = new PopupMenu();

        // This item restores the window: it takes the icon out of the tray, shows the frame again
        // and clears its iconified state. A double click on the icon does the same.
        final MenuItem close = new MenuItem(ConsultaPreco.IIiiIiiiiIIii(""));
        close.addActionListener(e -> {
            SystemTray.getSystemTray().remove(this.trayIcon);
            this.setVisible(true);
            this.setState(Frame.NORMAL);
        });

        final MenuItem exit = new MenuItem(AtualizadorArquivos.IIiiIiiiiIIii(""));
        exit.addActionListener(e -> {
            if (MensagemSistema.showMensagemPerguntaYESNO(AtualizadorArquivos.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii("")) == JOptionPane.YES_OPTION) {
                this.fechar();
            }
        });

        pop.add(close);
        pop.addSeparator();
        pop.add(exit);

        this.trayIcon = new TrayIcon(AbstractTema.getInstance().getIcone().getImage(), ConsultaPreco.IIiiIiiiiIIii(""), pop);
        this.trayIcon.setImageAutoSize(true);
        this.trayIcon.addMouseListener((MouseClickedListener) event -> {
            if (event.getClickCount() == 2) {
                SystemTray.getSystemTray().remove(this.trayIcon);
                this.setVisible(true);
                this.setState(Frame.NORMAL);
            }
        });
    }

    // Disposes of the frame rather than only hiding it. A disposed frame can be shown again with
    // setVisible(true), which the tray menu and the double-click handler do. An AWTException from
    // adding the icon is logged, and the frame stays disposed.
    final void adicionarATray() {
        try {
            this.dispose();
            SystemTray.getSystemTray().add(this.trayIcon);
            this.trayIcon.displayMessage(AtualizadorArquivos.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), TrayIcon.MessageType.INFO);
        } catch (final AWTException e) {
            this.erro(e);
        }
    }

    // Registered at the end of executa, after criarTrayIcon, so trayIcon is already set or
    // criaSysTray is already false when the first iconify event arrives.
    private void adicionarListeners() {
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowIconified(final WindowEvent e) {
                if (ServidorTerminalConsultaGertec.this.criaSysTray) {
                    ServidorTerminalConsultaGertec.this.adicionarATray();
                }
            }
        });
    }

    // Asks each started server to stop through setExecutando(false), then calls Util.espera(100).
    // Only after that does it close the pool, dispose of the window and exit the JVM.
    private void fechar() {
        for (CPServidor servidor : this.servidores.values()) {
            servidor.setExecutando(false);
        }
        Util.espera(100);
        ConnectionSql.fecharConexaoC3po();
        this.dispose();
        System.exit(0);
    }

    private JScrollPane getScrolPanel() {
        if (this.scrolPanel == null) {
            this.scrolPanel = new JScrollPane(this.getLista());
            // Every scroll-bar adjustment forces the value back to its maximum, so the view stays
            // pinned to the newest message and cannot be scrolled up by the user.
            this.scrolPanel.getVerticalScrollBar().addAdjustmentListener(e -> e.getAdjustable().setValue(e.getAdjustable().getMaximum()));
        }
        return this.scrolPanel;
    }

    @Override
    public void erro(final Throwable t) {
        log.erro(t);
    }

    @Override
    public void info(final String msg) {
        log.info(msg);
        addMensagem(msg);
    }

    @Override
    public void erro(final String msg) {
        log.erro(msg);
        addMensagem(msg);
    }
}
