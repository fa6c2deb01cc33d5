/*
 * Starts a desktop server for micro terminals. The setup connects the database, sets the filial
 * and user in Contexto, and builds a fallback scale and a print configuration from filial
 * properties. It then opens a window and runs a blocking accept loop on the port of the configured
 * terminal brand. Each accepted socket gets scale and print settings, taken from its IP's
 * ConfiguracaoMicroTerminal record when one exists, and is handed to a MicroTerminal built by
 * MicroTerminalFactory. One brand pairs two sockets from the same IP before it starts. All log and
 * error output goes through the single lazily created listener.
 */
package evlarix.view.microterminal;

import br.telnerio.commons.aparencia.AbstractTema;
import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoYodaNaoDisponivelException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.periferico.balanca.ModeloBalanca;
import br.telnerio.commons.core.periferico.balanca.UnicoBalanca;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.ConfiguraJspWin;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;
import br.telnerio.desktop.util.AtualizadorBuild;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.UtilDesktop;

import com.jidesoft.list.DefaultDualListModel;
import com.jidesoft.utils.Lm;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.microterminal.ConexaoTerminal;
import evlarix.microterminal.MarcaTerminal;
import evlarix.microterminal.MicroTerminal;
import evlarix.microterminal.MicroTerminalFactory;
import evlarix.microterminal.TerminalListener;
import evlarix.pojo.ConfiguracaoMicroTerminal;
import evlarix.regranegocio.ConfiguracaoMicroTerminalRN;

@SuppressFBWarnings(
    value = "DM_EXIT",
    justification = "Não existe problema em chamar o System.exit")
public class ServidorTerminalEvlaRix extends JFrame{

    private JTextArea textErros;
    private JList lista;
    /**
     * Backs lista. ServidorTerminalEvlaRix$3$1 appends to it and trims it to at most 100 entries.
     */
    private DefaultListModel model;
    private UnicoButton botaoFechar;
    private TerminalListener listener;
    /**
     * Stays null when property 187 is zero or less. It is the scale used for any IP that has no
     * ConfiguracaoMicroTerminal record.
     */
    private UnicoBalanca balancaConfigurada;
    /**
     * Created once at startup from properties 1037 and 1038. inicializa overwrites its point code
     * and layout in place when a connecting IP's record has a nonzero print point, so those values
     * stay set for later connections that bring none of their own.
     */
    private ConfiguracaoImpressaoPedido configImpressao;
    private MarcaTerminal marcaTerminal;
    /**
     * Keyed by IP. Holds a terminal that has only one of its serial/terminal sockets until the
     * matching socket from the same IP arrives.
     */
    private Map<String, MicroTerminal> conexoes = new HashMap<>();
    Log log;

    /**
     * Everything runs on the calling thread: setup, window, then inicializa, whose loop only ends
     * on an exception, so this constructor blocks while the server accepts.
     */
    public ServidorTerminalEvlaRix() {
        try {
            // Must run first because it connects the database and sets the Contexto filial that
            // property 135 is read for just below.
            this.iniciarConfiguracoesUnico();
            log = new Log(ImportarAtivacaoRN.IIiiIiiiiIIii(""), new StringBuilder(40)
                    .append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                    .append(Util.formataDataHora(DataHoraFactory.getData(), ImportarAtivacaoRN.IIiiIiiiiIIii("")))
                    .append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                    .toString());
            // Property 135 is read as the MarcaTerminal id. An id with no matching constant yields
            // null, which the next two lines replace with GERTEC.
            int id = PropriedadeRN.getInstance().getPropriedadeInt(Contexto.getInstance().getFilial(), 135);
            this.marcaTerminal = EnumUtils.getPorId(MarcaTerminal.class, id);
            this.marcaTerminal = this.marcaTerminal == null ? MarcaTerminal.GERTEC : this.marcaTerminal;
            this.setTitle(String.valueOf(new StringBuilder()
                    .append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).append(marcaTerminal.getDescricao())));
            this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
            this.setContentPane(this.getPanelCentral());
            this.setSize(new Dimension(600, 300));
            this.setLocationRelativeTo(null);
            // The window is shown before inicializa because that call does not return while
            // accepting.
            this.setVisible(true);
            this.setIconImage(AbstractTema.getInstance().getIcone().getImage());
            this.inicializa();
        } catch (UnicoMensagemUsuarioException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }
    }

    private void inicializa() {
        // Old log files are pruned once per start, before any connection is accepted.
        this.limparLogs();
        // Try-with-resources closes the server socket when an exception ends the loop.
        try (ServerSocket ss = new ServerSocket(this.marcaTerminal.getPortaPadrao())) {
            while (true) {
                // accept blocks until a terminal connects. Each socket is fully configured on this
                // thread before the next accept.
                ConexaoTerminal conexao = new ConexaoTerminal(ss.accept());
                Thread.sleep(500);
                this.getListener().log(null,new StringBuilder(62).append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                        .append(conexao.getIp()).append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).append(conexao.getPorta())
                        .toString());
                UnicoBalanca balanca = null;
                // The per-IP record overrides the filial defaults. With a record, the scale comes
                // only from it and is null if it names no scale model. Without a record,
                // balancaConfigurada is used.
                ConfiguracaoMicroTerminal config = ConfiguracaoMicroTerminalRN.getInstance().getPorIp(conexao.getIp());
                if (config != null) {
                    if (config.getModeloBalanca() != null) {
                        balanca = new UnicoBalanca();
                        balanca.setModelo(config.getModeloBalanca());
                        balanca.setDividePor(new BigDecimal(config.getDividirPor()));
                        balanca.setMultiplicaPor(new BigDecimal(config.getMultiplicarPor()));
                        balanca.setPortaSerial(config.getPortaSerial());
                    }
                    // A null or zero print point in the record keeps whatever print values
                    // configImpressao already holds.
                    if (!Util.longNullOuZero(config.getCodigoPontoImpressao())) {
                        this.configImpressao.setCodigoPontoImpressao(String.valueOf(config.getCodigoPontoImpressao()));
                        this.configImpressao.setLayout(config.getLayoutImpressao());
                    }
                } else {
                    balanca = this.balancaConfigurada;
                }

                // Only MarcaTerminal.SMAK goes through the pairing logic. Every other brand gets
                // one terminal per socket.
                if (this.marcaTerminal == MarcaTerminal.SMAK) {
                    this.inicializaTerminalSmak(conexao, balanca, configImpressao);
                } else {
                    this.inicializaOutrosTerminais(conexao, balanca, configImpressao);
                }

                // Closes the SQL connection after each accepted socket, including the one used for
                // the per-IP lookup.
                ConnectionSql.closeConnection();
            }

        } catch (IOException | InterruptedException ex) {
            // Either exception ends the accept loop for good. After it is logged, the constructor
            // returns with the window still open.
            this.getListener().erro(null, ex);
        }
    }

    // Exclui os arquivos de log com mais de 3 dias
    private void limparLogs() {
        // Lists files in a directory built from a system property plus a suffix, keeping names
        // with a fixed prefix. listFiles gives null when that path cannot be listed, hence the
        // null check below.
        File[] arquivos = new File(new StringBuilder()
                .append(System.getProperty(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")))
                .append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).toString()).listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().startsWith(CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
            }

        });
        LocalDate data = DataHoraFactory.getData();
        // Cutoff example: with today the 10th, the cutoff is the 7th. A file last modified on the
        // 6th is deleted and one from the 8th is kept.
        long millis = DataHoraFactory.localDate2Millis(data.minusDays(3));
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                if (arquivo.lastModified() < millis) {
                    Util.excluirArquivo(arquivo);
                }
            }
        }

    }

    //CHECKSTYLE.OFF: JavadocMethod
    private void inicializaOutrosTerminais(ConexaoTerminal conexao, UnicoBalanca balanca,
                                           ConfiguracaoImpressaoPedido configImpressao) {
        // If the connection does not report isInicializada afterwards, nothing more is done with
        // it beyond the log written in inicializaConexao.
        this.inicializaConexao(conexao);
        if (conexao.isInicializada()) {
            // A fresh terminal for every socket, sharing this window's listener for its log and
            // error output.
            MicroTerminal terminal = MicroTerminalFactory.get(marcaTerminal, getListener());
            // Only the terminal socket is set on this path. No serial socket is assigned.
            terminal.setSocketTerminal(conexao);
            terminal.setBalanca(balanca);
            terminal.setConfigImpressao(configImpressao);
            terminal.setName(new StringBuilder()
                    .append(marcaTerminal).append(TecladoVirtualUnicoManager.IIiiIiiiiIIii("")).append(conexao.getIp())
                    .append("").append(conexao.getPorta())
                    .toString());
            terminal.start();
            if (balanca != null) {
                // A scale without a model still logs, using empty strings for brand and model.
                String modelo = balanca.getModelo() != null ? balanca.getModelo().getDescricao() : "";
                String marca = balanca.getModelo() != null ? balanca.getModelo().getMarca().getDescricao() : "";
                this.getListener().log(null,new StringBuilder(60).append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                        .append(conexao.getIp()).append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                        .append(marca)
                        .append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                        .append(modelo)
                        .toString());
            } else {
                this.getListener().log(null,new StringBuilder(64).append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                        .append(conexao.getIp()).append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                        .toString());
            }
        }
    }

    // O terminal SMAK com balança usa duas conexões (serial e terminal) do mesmo IP;
    // só é iniciado quando as duas estiverem estabelecidas
    private void inicializaTerminalSmak(ConexaoTerminal conexao, UnicoBalanca balanca,
                                        ConfiguracaoImpressaoPedido configImpressao) {
        // Without a scale there is no second socket to wait for, so this brand is handled like the
        // others.
        if (balanca == null) {
            this.inicializaOutrosTerminais(conexao, null, configImpressao);
        } else {
            // The first socket from an IP creates and parks a terminal. The second socket finds it
            // here.
            MicroTerminal terminal = this.conexoes.get(conexao.getIp());
            if (terminal == null) {
                terminal = MicroTerminalFactory.get(marcaTerminal, getListener());
                this.conexoes.put(conexao.getIp(), terminal);
            }

            this.inicializaConexao(conexao);
            if (conexao.isInicializada()) {
                try {
                    // The terminal itself classifies the socket. A repeated socket of the same
                    // kind replaces the one stored before.
                    if (terminal.isSocketSerial(conexao)) {
                        terminal.setSocketSerial(conexao);
                    } else {
                        terminal.setSocketTerminal(conexao);
                    }
                    // Trace: serial socket arrives and is parked with the terminal socket still
                    // null. Terminal socket arrives, both are set, the entry is removed and the
                    // terminal starts.
                    if (terminal.getSocketSerial() != null && terminal.getSocketTerminal() != null) {
                        this.conexoes.remove(conexao.getIp());
                        terminal.setBalanca(balanca);
                        terminal.setConfigImpressao(configImpressao);
                        terminal.start();
                        this.getListener().log(null,new StringBuilder(64)
                                .append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                                .append(conexao.getIp())
                                .append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                                .append(balanca.getModelo().getMarca())
                                .append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                                .append(balanca.getModelo())
                                .toString());
                    }
                } catch (UnsupportedOperationException | ClassCastException | NullPointerException | IllegalThreadStateException ex) {
                    this.getListener()
                            .log(null,
                                    new StringBuilder()
                                            .append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                                            .append(conexao.getIp())
                                            .append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                                            .append(conexao.getPorta()).toString());
                    this.getListener().erro(null, ex);
                    conexao.close();
                }
            }
        }

    }

    /**
     * Logs the peer before the handshake. Callers check isInicializada afterwards.
     */
    private void inicializaConexao(ConexaoTerminal conexao) {
        this.getListener().log(null,new StringBuilder(66).append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                .append(conexao.getIp()).append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                .append(conexao.getPorta()).toString());
        conexao.inicializa();
    }

    private JPanel getPanelCentral() {
        JPanel panelCentral = new JPanel(new BorderLayout());

        JPanel panel = new JPanel(new BorderLayout());
        // The list and the error area share one inner panel, and the footer holds only the close
        // button.
        panel.add(new JScrollPane(this.getLista()), ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        panel.add(new JScrollPane(this.getTextErros()), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

        panelCentral.add(panel, ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        panelCentral.add(this.getPanelRodape(), TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));

        return panelCentral;
    }

    private JPanel getPanelRodape() {
        JPanel rodape = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        rodape.add(getBotaoFechar());

        return rodape;
    }

    /**
     * Lazily created. It shows the same model that getModel returns.
     */
    private JList getLista() {
        if (this.lista == null) {
            this.lista = new JList();

            this.lista.setModel(getModel());
        }
        return this.lista;
    }

    /**
     * Lazily created as a read-only area with red text.
     */
    final JTextArea getTextErros() {
        if (this.textErros == null) {
            this.textErros = new JTextArea();
            this.textErros.setEditable(false);
            this.textErros.setForeground(Color.RED);
        }
        return this.textErros;
    }

    private UnicoButton getBotaoFechar() {
        if (this.botaoFechar == null) {
            this.botaoFechar = new UnicoButton(ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.FECHAR);
            this.botaoFechar.setText(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
            this.botaoFechar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // System.exit ends the whole process, including the accept loop that is
                    // blocking in the constructor.
                    dispose();
                    System.exit(0);
                }

            });
        }
        return this.botaoFechar;
    }

    /**
     * DefaultDualListModel is assignable to DefaultListModel and is only used through that API
     * here.
     */
    final DefaultListModel getModel() {
        if (this.model == null) {
            this.model = new DefaultDualListModel();
        }
        return this.model;
    }

    //CHECKSTYLE.ON: JavadocMethod
    public TerminalListener getListener() {
        if (this.listener == null) {
            this.listener = new ServidorTerminalEvlaRix$3(this);
        }
        return listener;
    }

    /**
     * Initial capacity is 6 plus the name and id lengths. For example, name "T1" with id 12 gives
     * 6 + 2 + 2 = 10, and the builder grows if the appended literal parts need more.
     */
    static String getThreadInfo(Thread t) {
        return new StringBuilder(6 + t.getName()
                .length()
                + String.valueOf(t.getId())
                .length())
                .append(ImportarAtivacaoRN.IIiiIiiiiIIii(""))
                .append(t.getName())
                .append(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""))
                .append(t.getId())
                .append(ImportarAtivacaoRN.IIiiIiiiiIIii("")).toString();
    }

    private void iniciarConfiguracoesUnico()
            throws UnicoMensagemUsuarioException {
        // Pooling and auto-commit are set before the connection is configured and opened.
        ConnectionSql.setUtilizaPoolConexao(true);
        ConnectionSql.setAutoCommit(true);
        Lm.verifyLicense(
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                ImportarAtivacaoRN.IIiiIiiiiIIii(""),
                TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        UtilDesktop.instalarLookAndFeelPadraoComExtensao();

        ConnectionSql.setConfiguraConexao(new NovoParametroConexao()
                .getUniplusTask(ImportarAtivacaoRN.IIiiIiiiiIIii("")));
        // A failed connection throws, so the constructor skips the window and the accept loop.
        if (!ConnectionSql.conectaBancoDados()) {
            throw new UnicoMensagemUsuarioException(
                    TecladoVirtualUnicoManager.IIiiIiiiiIIii(""),
                    ImportarAtivacaoRN.IIiiIiiiiIIii(""));
        }
        SGBDManager.getInstance().atualizarBase();
        // A placeholder user with id -1 and an empty code is put into Contexto below.
        Usuario usuarioPadrao = new Usuario();
        usuarioPadrao.setId(-1L);
        usuarioPadrao.setCodigo("");

        Filial filialChef = null;
        UnicoProperties properties = new UnicoProperties();
        // An empty filial code, or one that finds no filial, falls back to buscarFilial.
        String codigoFilial = properties.getProperty(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""));
        if (!Util.stringNullOrEmpty(codigoFilial)) {
            filialChef = FilialRN.getInstance().buscarPorCodigo(codigoFilial);
        }
        if (filialChef == null) {
            filialChef = FilialRN.getInstance().buscarFilial();
        }
        // Filial and user must be in Contexto before licences and property values are loaded.
        Contexto.getInstance().setFilial(filialChef);
        Contexto.getInstance().setUsuario(usuarioPadrao);
        LicencaManager.getInstance().carregarLicencas();
        PropriedadeRN.getInstance().carregaValores(Contexto.getInstance().getSessao());
        try {
            // A failed build update is reported but does not stop startup.
            new AtualizadorBuild().atualizar(TipoEstacao.MTUNICHEF);
        } catch (UnicoYodaNaoDisponivelException ex) {
            UnicoTratamentoExcecao.tratarErro(ex);
        }

        // Properties 187, 188, 189 and 192 describe the fallback scale. They are read even when no
        // scale is configured.
        int idBalanca = PropriedadeRN.getInstance().getPropriedadeInt(filialChef, 187);
        int dividePor = PropriedadeRN.getInstance().getPropriedadeInt(filialChef, 188);
        int multiplicaPor = PropriedadeRN.getInstance().getPropriedadeInt(filialChef, 189);
        int portaSerial = PropriedadeRN.getInstance().getPropriedadeInt(filialChef, 192);

        // Only a positive model id produces balancaConfigurada.
        if (idBalanca > 0) {
            this.balancaConfigurada = new UnicoBalanca();
            this.balancaConfigurada.setModelo(ModeloBalanca.getPorId(idBalanca));
            this.balancaConfigurada.setDividePor(new BigDecimal(dividePor));
            this.balancaConfigurada.setMultiplicaPor(new BigDecimal(multiplicaPor));
            this.balancaConfigurada.setPortaSerial(portaSerial);
        }
        // configImpressao is always created, so inicializa can update it without a null check.
        this.configImpressao = new ConfiguracaoImpressaoPedido();
        this.configImpressao.setCodigoPontoImpressao((PropriedadeRN.getInstance().getPropriedadeString(filialChef, 1037)));
        this.configImpressao.setLayout(PropriedadeRN.getInstance().getPropriedadeInt(filialChef, 1038));

        // Releases the setup connection before the window and the accept loop start.
        ConnectionSql.closeConnection();

    }

    public static void main(String[] args) {
        UnicoSistema.determinaTipoSistema(args);
        ConfiguraJspWin.configurar();
        AbstractTema.setInstance(TemaFactory.getTema());
        // Arguments are lowercased before comparison, so flag matching ignores case.
        if ((args != null) && (args.length > 0)) {
            for (String s : args) {
                final String str = s.toLowerCase();
                if (str.equals("")) {
                    UnicoSistema.setGnio(true);
                }
                if (str.equals(ImportarAtivacaoRN.IIiiIiiiiIIii(""))) {
                    UnicoSistema.setPlus(true);
                }
            }
        }

        // The constructor does all remaining work and blocks in the accept loop.
        new ServidorTerminalEvlaRix();
    }
}
