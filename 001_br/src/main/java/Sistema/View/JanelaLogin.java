/*
 * Shows a modal login dialog that asks for an operator and password and loads a UsuarioPdv with
 * the permission level given at construction. Input comes in one of four ways, picked by
 * configuration: a magnetic card read in a SwingWorker, a barcode or keyboard buffer filled
 * through the dialog's key listener, a single typed "user separator password" string, or the two
 * visible text fields. Every path ends by filling txtOperador and txtSenha and clicking btnOk,
 * whose listener calls executa to load and check the user. Callers show the dialog and then read
 * getUsuario, which stays null unless a check passed or setVisible skipped the dialog.
 */
package Sistema.View;

import Sistema.Componentes.Button;
import Sistema.Componentes.Dialog;
import Sistema.Componentes.PasswordInput;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.TextInput;
import Sistema.Componentes.TextPane;
import Sistema.Control.PdvControl;
import Sistema.Model.UsuarioPdv;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.ComponenteKitUtil;
import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.RelatorioProdutosNaoRecuperados;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Janela para solicitar usuario e senha para verificação de permissão.
 */
public class JanelaLogin extends Dialog {

    //<editor-fold defaultstate="collapsed" desc="Atributos">
    // <editor-fold defaultstate="collapsed" desc="Variaveis de entrada">
    private final int tipoVerificacao;
    /**
     * Result of the dialog; stays null until executa succeeds or setVisible takes the current
     * user, and is reset to null after each failed attempt.
     */
    private UsuarioPdv usuario;
    /**
     * When true, executa rejects the user already logged in and setVisible cannot skip the dialog
     * for a supervisor.
     */
    final private boolean informarOutroSupervisor;
    // </editor-fold>
    private final boolean tipoLeituraSenha;
    /**
     * Kept so the inner worker can dispose the dialog from done().
     */
    private final JanelaLogin eumesmo = this;
    /**
     * Acumula caracteres no buffer do teclado
     */
    private StringBuffer bufferTeclado = new StringBuffer();
    /**
     * Prefix that barcode input must start with before teclaEnterPressionada accepts it; read
     * once, when the instance is built, and an empty value accepts any input.
     */
    private final String stringIdentificacaoSupervisor = getPC().getConfiguracao().getString(ComponenteKitUtil.IIiiIiiIIiIi(""));
    private static final String pathGif = ComponenteKitUtil.IIiiIiiIIiIi("");
    //</editor-fold>

    /**
     * Cria uma nova instância de JanelaLogin.
     *
     * @param tipo
     * @param titulo
     * @param mensagem
     * @param informarOutro caso true vai solicitar o operador mesmo que haja um
     * com permissão correta
     */
    public JanelaLogin(int tipo, String titulo, String mensagem, boolean informarOutro) {
        // A non-empty title gets a fixed suffix appended; a null or empty title is replaced by a
        // default text.
        super(!Util.stringNullOrEmpty(titulo) ? titulo + ComponenteKitUtil.IIiiIiiIIiIi("") : ComprovanteContraVale.IIiiIiiIIiIi(""));

        // Assigned before initComponents and the reading of configuration, so later checks see the
        // final flag.
        informarOutroSupervisor = informarOutro;

        //Configura o leitor de codigo de barras para enviar os caracteres para o buffer do teclado
        if (getPC().getLeitorCodigoBarrasSerial() != null) {
            // Makes scanned codes reach the key listener; this is switched off again when executa
            // succeeds or the card read fails.
            getPC().getLeitorCodigoBarrasSerial().setEnviaParaBufferTeclado(true);
        }

        // Permission level later passed to UsuarioPdv.getUsuario and tested in setVisible.
        tipoVerificacao = tipo;
        usuario = null;

        //get tipo de informação que virá do leitor de cartao magnetico
        boolean tipoLeituraCodigoBarras = getPC().getConfiguracao().getInt(ComprovanteContraVale.IIiiIiiIIiIi("")) == (4 ^ 5);

        //get para usar o campo de operador para colocar o codigo de barras
        boolean tipoLeituraOperador = getPC().getConfiguracao().getInt(ComponenteKitUtil.IIiiIiiIIiIi("")) == (1 << 1);

        //get para ler usuario e senha pelo buffer do teclado
        tipoLeituraSenha = getPC().getConfiguracao().getInt(ComprovanteContraVale.IIiiIiiIIiIi(""), 0) == ((3 ^ 3) ^ (3 ^ 3));

        // Must run before the lines below, which use the components it creates.
        initComponents();

        desabilitaMenuFiscal();

        // Fills the scrolling message pane, whose content type is set in initComponents, and also
        // writes the same text to the log.
        txtMensagem.setText(mensagem);
        getPC().getLog().escreve(Log.INFO, mensagem);

        ((TextInput) txtOperador).enviaTeclaAcao(false);
        ((PasswordInput) txtSenha).enviaTeclaAcao(false);

        // Recolors labels only after they exist, so this must follow initComponents.
        UIUtil.setCorRotulos(this);
        this.setLocationRelativeTo(null);

        // The branches are tested in order and only the first true one applies, so a card
        // configuration (value 1) wins over operator mode (2) and buffer mode (0).
        if (tipoLeituraCodigoBarras) {
            txtOperador.setVisible(false);
            lblOperador.setText(ComponenteKitUtil.IIiiIiiIIiIi(""));
            lblSenha.setVisible(false);
            txtSenha.setVisible(false);
            btnOk.setVisible(false);

            // Requisita o foco
            SwingUtilities.invokeLater(this::requestFocus);

            // The card reader runs off the event thread; its done() either fills the operator or
            // closes the dialog.
            new TarefaLeCartaoMagnetico().execute();
        } else if (tipoLeituraOperador) {
            // Operator field hidden, so the code arrives through the key buffer and is placed in
            // txtOperador when Enter is pressed.
            txtOperador.setVisible(false);
            lblOperador.setText(ComprovanteContraVale.IIiiIiiIIiIi(""));
            lblSenha.setVisible(false);
            txtSenha.setVisible(false);
            btnOk.setVisible(false);

            // Requisita o foco
            SwingUtilities.invokeLater(this::requestFocus);
        } else if (tipoLeituraSenha) {
            // Both fields hidden; the whole "user separator password" string is typed into the
            // buffer and lblSenha shows one mask character per key.
            txtOperador.setVisible(false);
            lblOperador.setText(ComponenteKitUtil.IIiiIiiIIiIi(""));
            txtSenha.setVisible(false);
            lblSenha.setText("");
            //Letras maiores que o normal
            lblSenha.setFont(FontePdv.NEGRITO_22);
            btnOk.setVisible(false);
            //Coloca o foco na janela para apanhar os eventos do teclado
            SwingUtilities.invokeLater(this::requestFocus);
        } else {
            // Plain mode: the visible text fields take input directly and the buffer is not used.
            SwingUtilities.invokeLater(txtOperador::requestFocus);
        }

        // Verifica se o teclado virtual está habilitado e ativa
        if (PdvControl.getPdvControl().isTecladoVirtualHabilitado() && tipoLeituraSenha) {
            // Only in buffer mode is the on-screen keyboard tied to the dialog's lifetime: opened
            // at the dialog's screen position when shown and closed when hidden.
            this.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentShown(ComponentEvent e) {
                    TecladoVirtualUnicoManager.getInstance()
                            .habilitarTecladoVirtualViaComponente(
                                    true,
                                    false,
                                    true,
                                    JanelaLogin.this.getLocationOnScreen(),
                                    150
                            );
                }

                @Override
                public void componentHidden(ComponentEvent e) {
                    TecladoVirtualUnicoManager.getInstance()
                            .desabilitarTecladoVirtual();
                }
            });
        }

    }

    /**
     * Overrides showing so the dialog can be skipped when no login is needed.
     */
    @Override
    public void setVisible(boolean b) {
        // Grouped as (level == 1 and current user is supervisor and no other supervisor asked) OR
        // self-checkout; either way the current user is returned without showing anything.
        if (this.tipoVerificacao == (3 & 5) && getPC().getUsuario().isSupervisor() && !this.informarOutroSupervisor || getPC().isSelfCheckout()) {
            this.usuario = getPC().getUsuario();
        } else {
            // Any other case shows the dialog normally; since it is a Dialog, callers resume after
            // it is hidden.
            super.setVisible(b);
        }
    }

    public UsuarioPdv getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioPdv usuario) {
        this.usuario = usuario;
    }

    /**
     * Pega código, verifica permissao do usuario e sai da janela se estiver ok
     */
    private void executa() throws UnicoMensagemUsuarioException {
        // Joins the operator code, a fixed separator and the password into one string, which
        // UsuarioPdv resolves for the requested permission level.
        usuario = UsuarioPdv.getUsuario(txtOperador.getText() + ComprovanteContraVale.IIiiIiiIIiIi("") + new String(txtSenha.getPassword()), tipoVerificacao, getPC());
        // verifica se houve algum problema ao carregar o usuario..
        if (usuario.isCriticado()) {
            // A user flagged as criticized is refused with its criticism text; btnOk's handler
            // shows that message and clears the input state.
            throw new UnicoMensagemUsuarioException(
                    ComponenteKitUtil.IIiiIiiIIiIi(""),
                    usuario.getCritica());
        } else if (informarOutroSupervisor
                && usuario.getCodigo().equals(getPC().getUsuario().getCodigo())) {
            // Rejects the logged-in operator approving their own action when another supervisor
            // was required.
            throw new UnicoMensagemUsuarioException(
                    ComprovanteContraVale.IIiiIiiIIiIi(""),
                    ComponenteKitUtil.IIiiIiiIIiIi(""));
        } else {
            // Success path: stops routing scanner input to the buffer before the dialog hides.
            if (getPC().getLeitorCodigoBarrasSerial() != null) {
                getPC().getLeitorCodigoBarrasSerial().setEnviaParaBufferTeclado(false);
            }
            setVisible(false);
        }
    }

    /**
     * Acumula os dígitos recebidos via teclado – leitura codigo de barras /
     * usuário e senha.
     *
     * @param chr
     */
    private void teclaPressionada(char chr) {
        // Every accepted character is appended; the buffer is only cleared on a failed check or a
        // missing separator.
        bufferTeclado = bufferTeclado.append(chr);

        if (tipoLeituraSenha) {
            // Shows a mask as long as the buffer, so three typed keys show three mask characters.
            lblSenha.setText(Util.replicate(ComprovanteContraVale.IIiiIiiIIiIi(""), bufferTeclado.length()));
        }
    }

    /**
     * Remove caracteres do buffer do teclado
     */
    private void teclaBackSpacePressionada() {
        // Guard keeps an empty buffer from giving a negative delete index.
        if (bufferTeclado.length() > 0) {
            // 4 ^ 5 is 1, so only the last character is removed: "abc" becomes "ab".
            bufferTeclado.delete(bufferTeclado.length() - (4 ^ 5), bufferTeclado.length());

            if (tipoLeituraSenha) {
                lblSenha.setText(Util.replicate(ComponenteKitUtil.IIiiIiiIIiIi(""), bufferTeclado.length()));
            }
        }
    }

    /**
     * Interpreta o conteudo do buffer de teclado e preenche os campos.
     */
    private void teclaEnterPressionada() {
        // Holds the separator position, assigned inside the condition below.
        int i;

        //Separa a entrada em usuario e senha e aciona a rotina que continua a operação
        if (tipoLeituraSenha) {
            // -(4 >> 2) is -1, so the branch runs whenever the separator is present; the first
            // match splits the input.
            if ((i = bufferTeclado.indexOf(ComprovanteContraVale.IIiiIiiIIiIi(""))) > -(4 >> 2)) {
                // Text before the separator becomes the operator code.
                txtOperador.setText(bufferTeclado.substring(0, i));
                // i + 1 skips one character at the separator, so everything after it, including
                // any further separators, becomes the password.
                txtSenha.setText(bufferTeclado.substring(i + 1));
                labelMensagem.setText("");
                // Sends the fields through the same button handler as manual entry, so errors are
                // shown the same way.
                btnOk.doClick();
            } else {
                // No separator: the message is shown and the buffer is cleared, so the user must
                // type the whole string again.
                labelMensagem.setText(ComponenteKitUtil.IIiiIiiIIiIi(""));
                lblSenha.setText("");
                bufferTeclado = new StringBuffer();
            }
        } else if (bufferTeclado.length() > 0) {
            // Input that does not begin with the identification is ignored and stays in the
            // buffer.
            if (stringIdentificacaoSupervisor.isEmpty()
                    || bufferTeclado.toString().startsWith(stringIdentificacaoSupervisor)) {//String supervisor em branco OU o código lido começa com a identificação do supervisor
                // Drops the prefix: with a three-character identification, a nine-character scan
                // leaves its last six characters as the operator code.
                txtOperador.setText(bufferTeclado.substring(stringIdentificacaoSupervisor.length()));

                // Switches the layout to ask for the password in the visible field.
                lblOperador.setVisible(false);
                lblSenha.setVisible(true);
                txtSenha.setVisible(true);
                btnOk.setVisible(true);

                txtSenha.requestFocus();
            }
        }
    }

    /**
     * Responsavel por montar a tela
     */
    private void initComponents() {
        // Creates every component the constructor later configures; the fields are declared at the
        // end of the class.
        btnOk = new Button();
        lblOperador = new JLabel();
        lblSenha = new JLabel();
        txtOperador = new TextInput(60);
        txtSenha = new PasswordInput(40);
        labelMensagem = new JLabel();
        scrollMensagem = new Scroll(false);
        txtMensagem = new TextPane();
        // Loading indicator, hidden until setExibirProgresso(true).
        lblLoading = new JLabel(ComprovanteContraVale.IIiiIiiIIiIi(""));

        scrollMensagem.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

        // Closing the window disposes it and leaves usuario as it is, null unless set earlier.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Key events on the dialog itself feed the buffer; this is why the input modes request
        // focus for the dialog.
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        btnOk.setFont(FontePdv.NEGRITO_14);
        btnOk.setText(ComponenteKitUtil.IIiiIiiIIiIi(""));
        // Check failures are handled here: the error shows in red and the buffer, mask and usuario
        // are reset for another try.
        btnOk.addActionListener(event -> {
            try {
                executa();
            } catch (UnicoMensagemUsuarioException e) {
                labelMensagem.setText(e.getMensagemSemCodigoDeErro());
                bufferTeclado = new StringBuffer();
                if (tipoLeituraSenha) {
                    lblSenha.setText("");
                }
                txtOperador.requestFocus();
                usuario = null;
            }
        });

        lblOperador.setFont(FontePdv.NEGRITO_14);
        lblOperador.setText(ComprovanteContraVale.IIiiIiiIIiIi(""));

        lblSenha.setFont(FontePdv.NEGRITO_14);
        lblSenha.setText(ComponenteKitUtil.IIiiIiiIIiIi(""));

        txtOperador.setFont(FontePdv.NEGRITO_14);
        txtOperador.setPreferredSize(new Dimension(120, 23));

        txtSenha.setFont(FontePdv.NEGRITO_14);
        txtSenha.setPreferredSize(new Dimension(120, 23));

        labelMensagem.setFont(FontePdv.NEGRITO_14);
        labelMensagem.setForeground(new Color(255, 0, 0));

        txtMensagem.setEditable(false);
        txtMensagem.setFocusable(false);
        txtMensagem.setFont(FontePdv.NEGRITO_16);
        txtMensagem.setMargin(new java.awt.Insets(4, 4, 4, 4));
        txtMensagem.setContentType(ComprovanteContraVale.IIiiIiiIIiIi(""));
        scrollMensagem.setViewportView(txtMensagem);

        lblLoading.setFont(FontePdv.NEGRITO_10);
        // Objects.requireNonNull makes a missing image resource fail with an exception while the
        // dialog is being built.
        lblLoading.setIcon(new ImageIcon(Objects.requireNonNull(this.getClass().getResource(ComponenteKitUtil.IIiiIiiIIiIi("")))));
        lblLoading.setHorizontalTextPosition(SwingConstants.CENTER);
        lblLoading.setVerticalTextPosition(SwingConstants.BOTTOM);
        // (3 & 4) ^ (3 & 4) is 0, so the text sits directly under the icon.
        lblLoading.setIconTextGap((3 & 4) ^ (3 & 4));
        lblLoading.setVisible(false);

        JPanel loginPainelMensagem = new JPanel();
        loginPainelMensagem.setLayout(new FlowLayout(FlowLayout.LEFT));
        loginPainelMensagem.add(criarLoginForm());

        JPanel telaLoginPainelSuperior = new javax.swing.JPanel();
        telaLoginPainelSuperior.setLayout(new java.awt.BorderLayout());

        telaLoginPainelSuperior.add(scrollMensagem, ComprovanteContraVale.IIiiIiiIIiIi(""));
        telaLoginPainelSuperior.add(loginPainelMensagem, ComponenteKitUtil.IIiiIiiIIiIi(""));

        JPanel telaLoginPainelMeio = new JPanel();
        telaLoginPainelMeio.setLayout(new FlowLayout(FlowLayout.LEFT));
        telaLoginPainelMeio.add(btnOk);
        telaLoginPainelMeio.add(labelMensagem);

        JPanel loadingPainel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        loadingPainel.setPreferredSize(new Dimension(180, 63));
        loadingPainel.add(lblLoading, ComprovanteContraVale.IIiiIiiIIiIi(""));

        JPanel telaLoginPainelInferior = new JPanel();
        telaLoginPainelInferior.setLayout(new BorderLayout());
        telaLoginPainelInferior.setBorder(BorderFactory.createEmptyBorder(0, (1 << 2) + 1, 0, (1 << 2) + 1));
        telaLoginPainelInferior.add(telaLoginPainelMeio, ComponenteKitUtil.IIiiIiiIIiIi(""));
        telaLoginPainelInferior.add(loadingPainel, ComprovanteContraVale.IIiiIiiIIiIi(""));

        JPanel telaLoginPainelTodo = new JPanel();
        telaLoginPainelTodo.setLayout(new BorderLayout());
        telaLoginPainelTodo.setBorder(BorderFactory.createEmptyBorder((1 << 2) + 1, (1 << 2) + 1, (1 << 2) + 1, (1 << 2) + 1));
        telaLoginPainelTodo.add(telaLoginPainelSuperior, ComponenteKitUtil.IIiiIiiIIiIi(""));
        telaLoginPainelTodo.add(telaLoginPainelInferior, ComprovanteContraVale.IIiiIiiIIiIi(""));

        this.getContentPane().add(telaLoginPainelTodo);
        // Fixed size, set last after all panels are added.
        this.setSize(800, 380);
    }

    /**
     * Lays out the label/field pairs in a GridBagLayout, operator first, then password.
     */
    private JPanel criarLoginForm() {
        JPanel loginForm = new JPanel();
        loginForm.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        // INICIO DO USUARIO
        gbc.insets = new Insets((5 >> 3), (-(-4)), (-(-4)), (5 >> 3));
        // 3 ^ 3 is 0, the value of GridBagConstraints.NONE, so components keep their preferred
        // size; the insets above give 4 pixels top and left, 0 at the other sides.
        gbc.fill = (3 ^ 3);
        gbc.anchor = GridBagConstraints.LINE_START;

        // 3 >> 2 is 0, the first column; gridy is never set, so it stays RELATIVE.
        gbc.gridx = (3 >> 2);
        loginForm.add(lblOperador, gbc);

        // Next column, same row as the label.
        gbc.gridx += 1;
        loginForm.add(txtOperador, gbc);
        // FIM DO USUARIO

        // INICIO DA SENHA
        gbc.gridx = 0;
        // Going back to column 0 with gridy still RELATIVE places the password label under the
        // operator label.
        loginForm.add(lblSenha, gbc);

        gbc.gridx += 1;
        loginForm.add(txtSenha, gbc);
        // FIM DA SENHA

        return loginForm;
    }

    /**
     * Trata a digitação do operador e senha, possibilita o uso do buffer de
     * teclado para alimentar os campos
     *
     * @param evt
     */
    private void formKeyPressed(KeyEvent evt) {
        // Routes key events: Enter and Backspace act on the buffer; other keys are appended only
        // if alphanumeric.
        char chr;

        //Trata tecla Enter
        if (evt.getKeyCode() == (0xe & 0x7b)) {
            // 0xe & 0x7b is 10, KeyEvent.VK_ENTER.
            teclaEnterPressionada();
            return;
        }

        //Trata tecla Backspace
        if (evt.getKeyCode() == (0x69 & 0x1e)) {
            // 0x69 & 0x1e is 8, KeyEvent.VK_BACK_SPACE.
            teclaBackSpacePressionada();
            return;
        }

        //A partir daqui somente teclas alfa-numericas
        if (PainelEntradaSaida.isTeclaAlfanumericaValida((chr = evt.getKeyChar()), true)) {
            // Keys that PainelEntradaSaida rejects are dropped without changing the buffer.
            teclaPressionada(chr);
        }
    }

    /**
     * Fica responsavel por exibir a imagem de loading na janela
     */
    public void setExibirProgresso(boolean exibir) {
        // revalidate and repaint make the layout and display show the change at once.
        lblLoading.setVisible(exibir);
        lblLoading.revalidate();
        lblLoading.repaint();
    }

    //<editor-fold defaultstate="collapsed" desc="Variaveis generated">
    private JButton btnOk;
    /**
     * Red status line for errors and prompts.
     */
    private JLabel labelMensagem;
    private JLabel lblOperador;
    private JLabel lblSenha;
    private JScrollPane scrollMensagem;
    private JTextPane txtMensagem;
    private JTextField txtOperador;
    private JPasswordField txtSenha;
    private JLabel lblLoading;
    //</editor-fold>

    /**
     * SwingWorker para leitura do cartão magnetico que pode ser um codigo de
     * operador
     */
    private class TarefaLeCartaoMagnetico extends SwingWorker {

        /**
         * Written in doInBackground and read in done(); it stays null if the card read fails.
         */
        String trilha2 = null;

        @Override
        protected Object doInBackground() {
            // Blocking read through the TEF object, run on the worker thread so the dialog still
            // draws while waiting.
            if (Dialog.getPC().getTef().leCartaoMagnetico(RelatorioProdutosNaoRecuperados.IIiiIiiIIiIi(""))) {
                trilha2 = Dialog.getPC().getTef().getTrilha2();
            }

            // No result value is used; done() reads trilha2 directly.
            return null;
        }

        @Override
        protected void done() {
            // done() runs on the event thread; no card data closes the dialog with usuario still
            // null and stops scanner routing.
            if (trilha2 == null) {
                if (Dialog.getPC().getLeitorCodigoBarrasSerial() != null) {
                    Dialog.getPC().getLeitorCodigoBarrasSerial().setEnviaParaBufferTeclado(false);
                }
                eumesmo.dispose();
            } else {
                // A fixed prefix is placed before the card data to form the operator code, then
                // the password fields are shown as in scanner mode.
                txtOperador.setText(VasilhameTotalizacao.IIiiIiiIIiIi("") + trilha2);

                lblOperador.setVisible(false);
                lblSenha.setVisible(true);
                txtSenha.setVisible(true);
                btnOk.setVisible(true);

                txtSenha.requestFocus();
            }
        }
    }
}
