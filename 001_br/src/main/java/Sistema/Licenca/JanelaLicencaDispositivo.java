/*
 * Shows the licence state of the device in a modal dialog and reports, through exibir, whether the
 * application may continue. Registration and verification requests go to AcoesLicencaDispositivo.
 * It receives this dialog, the result label's setText and atualizar, so it can report results and
 * trigger refreshes from any thread. Each refresh rereads the licence message and enables the
 * inputs only while no action is busy. Continuar additionally needs the AVISO mode or a released
 * licence.
 */
package Sistema.Licenca;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Aviso ou bloqueio da licenca do dispositivo. No aviso o operador so toma ciencia; no bloqueio o aplicativo
 * so continua depois que a licenca for liberada (registro do codigo ou nova verificacao); senao, sai.
 */
final class JanelaLicencaDispositivo extends JDialog {

    private static final long serialVersionUID = 1L;

    enum Modo {
        AVISO,
        BLOQUEIO
    }

    enum Resultado {
        CONTINUAR,
        SAIR
    }

    private final LicencaDispositivoApp licenca;
    private final Modo modo;
    private final AcoesLicencaDispositivo acoes;
    private final JTextArea mensagem = new JTextArea(4, 40);
    private final JTextField codigo = new JTextField(28);
    private final JLabel resultadoAcao = new JLabel("");
    private final JButton botaoRegistrar = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoVerificar = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoContinuar = new JButton(IIiiIiiIIiIi(""));
    private final JButton botaoSair = new JButton(IIiiIiiIIiIi(""));
    /**
     * Stays SAIR unless continuar runs. Closing the window from its frame only disposes it, so
     * exibir then returns SAIR.
     */
    private Resultado resultado = Resultado.SAIR;

    JanelaLicencaDispositivo(LicencaDispositivoApp licenca, Modo modo) {
        // Null owner and modal: exibir blocks its caller until the dialog is disposed.
        super((Frame) null, IIiiIiiIIiIi("") + licenca.getNomeApp(), true);
        this.licenca = licenca;
        this.modo = modo;
        // Field initializers have already run, so resultadoAcao exists when its setText is bound
        // here.
        this.acoes = new AcoesLicencaDispositivo(licenca, this, resultadoAcao::setText, this::atualizar);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        mensagem.setEditable(false);
        mensagem.setLineWrap(true);
        mensagem.setWrapStyleWord(true);
        mensagem.setOpaque(false);

        botaoRegistrar.addActionListener(e -> acoes.registrar(codigo.getText()));
        botaoVerificar.addActionListener(e -> acoes.verificar());
        botaoContinuar.addActionListener(e -> continuar());
        botaoSair.addActionListener(e -> sair());

        JPanel registro = new JPanel(new FlowLayout(FlowLayout.LEFT));
        registro.add(codigo);
        registro.add(botaoRegistrar);
        registro.add(botaoVerificar);
        // The code field and both action buttons exist only in BLOQUEIO; in AVISO the operator can
        // only continue or close.
        registro.setVisible(modo == Modo.BLOQUEIO);

        JPanel botoes = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        botoes.add(botaoContinuar);
        botoes.add(botaoSair);
        botaoSair.setVisible(modo == Modo.BLOQUEIO);

        JPanel centro = new JPanel(new BorderLayout(4, 4));
        centro.add(registro, BorderLayout.NORTH);
        centro.add(resultadoAcao, BorderLayout.SOUTH);

        JPanel conteudo = new JPanel(new BorderLayout(8, 8));
        conteudo.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        conteudo.add(mensagem, BorderLayout.NORTH);
        conteudo.add(centro, BorderLayout.CENTER);
        conteudo.add(botoes, BorderLayout.SOUTH);
        setContentPane(conteudo);
        // The message is filled in before pack, so the dialog is sized with its text.
        atualizarTela();
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Exibe a janela (modal) e devolve a escolha do operador.
     */
    Resultado exibir() {
        setVisible(true);
        return resultado;
    }

    /**
     * A situacao da licenca mudou: atualiza a mensagem e a liberacao do botao de continuar.
     */
    void atualizar() {
        // Actions may call this from a worker thread. Off the event dispatch thread, the refresh
        // is queued with invokeLater so that Swing components are touched only on that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            atualizarTela();
        } else {
            SwingUtilities.invokeLater(this::atualizarTela);
        }
    }

    private void atualizarTela() {
        boolean livre = !acoes.isOcupado();
        mensagem.setText(licenca.getMensagem());
        botaoRegistrar.setEnabled(livre);
        botaoVerificar.setEnabled(livre);
        codigo.setEnabled(livre);
        // Example: in BLOQUEIO, with the licence not yet released and no action running, livre is
        // true but podeContinuar is false. Continuar therefore stays disabled until a refresh
        // after release.
        botaoContinuar.setEnabled(livre && podeContinuar());
    }

    private boolean podeContinuar() {
        return modo == Modo.AVISO || licenca.isLiberada();
    }

    private void continuar() {
        // Checked again at click time, because the button state reflects only the last refresh.
        if (!podeContinuar()) {
            return;
        }
        resultado = Resultado.CONTINUAR;
        dispose();
    }

    private void sair() {
        resultado = Resultado.SAIR;
        dispose();
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
