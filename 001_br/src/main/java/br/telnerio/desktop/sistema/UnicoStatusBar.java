/*
 * Builds one application-wide JIDE status bar and keeps it and its items in static fields, with
 * static methods that update those items later. createStatusBar must run first: it creates the bar
 * and adds the hint, size, host, user and memory items, plus workplace and stock-location items
 * only when the licence or feature checks allow. The hint, error, size, host, workplace and
 * stock-location setters skip labels that are still null, so calling them early, or for an item
 * left out, does nothing. Licence-message text is kept in fields, so a message set before the bar
 * exists is shown once createStatusBar ends.
 */
package br.telnerio.desktop.sistema;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.ferramentas.ww.TarefaWW;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.status.LabelStatusBarItem;
import com.jidesoft.status.MemoryStatusBarItem;
import com.jidesoft.status.StatusBar;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Acrescenta labels a StatusBar
 * 
 */
public class UnicoStatusBar {

    /**
     * Each call replaces statusBar and the labels it builds here, so an earlier bar stops
     * receiving updates. The user label comes from the lazy getter, so the same instance is added
     * to every bar built.
     */
    public static StatusBar createStatusBar() {

        statusBar = new StatusBar();

        labelDica = new LabelStatusBarItem(decodeString(""));
        labelDica.setPreferredWidth(300);
        labelDica.setAlignment(JLabel.LEFT);
        statusBar.add(labelDica, decodeString(""));

        // Only enterprise or demonstration licences get this item; otherwise labelLocalTrabalho
        // stays null and setLocalTrabalho is a no-op.
        if (LicencaManager.getInstance().isEnterprise() || LicencaManager.getInstance().isDemonstracao()) {
            labelLocalTrabalho = new LabelStatusBarItem(decodeString(""));
            labelLocalTrabalho.setToolTipText(decodeString(""));
            labelLocalTrabalho.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.LOCAL_TRABALHO));
            labelLocalTrabalho.setPreferredWidth(250);
            labelLocalTrabalho.setAlignment(JLabel.LEFT);
            statusBar.add(labelLocalTrabalho, decodeString(""));
        }

        // Same pattern: without the LOCAL_ESTOQUE feature, labelLocalEstoque stays null and
        // setLocalEstoque does nothing.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE)) {
            labelLocalEstoque = new LabelStatusBarItem(decodeString(""));
            labelLocalEstoque.setToolTipText(decodeString(""));
            labelLocalEstoque.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.LOCAL_ESTOQUE));
            labelLocalEstoque.setPreferredWidth(100);
            labelLocalEstoque.setAlignment(SwingConstants.LEFT);
            statusBar.add(labelLocalEstoque, decodeString(""));
        }

        labelTamanho = new LabelStatusBarItem(decodeString(""));
        labelTamanho.setToolTipText(decodeString(""));
        labelTamanho.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.TAMANHO_CAMPO));
        labelTamanho.setPreferredWidth(90);
        labelTamanho.setAlignment(SwingConstants.CENTER);
        statusBar.add(labelTamanho, decodeString(""));

        labelHost = new LabelStatusBarItem(decodeString(""));
        labelHost.setToolTipText(decodeString(""));
        labelHost.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.HOST));
        labelHost.setPreferredWidth(90);
        labelHost.setAlignment(SwingConstants.CENTER);
        statusBar.add(labelHost, decodeString(""));

        statusBar.add(getLabelUsuario(), decodeString(""));

        // setLicencaExpirada swaps this item for the licence label, and back again, so its field
        // must be set before that call below.
        memoryStatusBar = new MemoryStatusBarItem();
        memoryStatusBar.setPreferredWidth(60);
        statusBar.add(memoryStatusBar, decodeString(""));

        // Applies a licence message stored before the bar existed. With a null message and no
        // licence label yet created, nothing changes.
        setLicencaExpirada(mensagemLicencaExpirada, mensagemLicencaExpiradaAoClicar);

        return statusBar;
    }

    /**
     * Goes through the lazy getter, so unlike the other setters it works even before
     * createStatusBar.
     */
    public static void setUsuario(String usuario) {
        getLabelUsuario().setText(usuario);
    }

    /**
     * Creates the label on first use and returns that same instance afterwards.
     */
    public static LabelStatusBarItem getLabelUsuario() {
        if (labelUsuario == null) {
            labelUsuario = new LabelStatusBarItem(decodeString(""));
            labelUsuario.setToolTipText(decodeString(""));
            labelUsuario.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.USUARIO));
            labelUsuario.setPreferredWidth(100);
            labelUsuario.setAlignment(JLabel.CENTER);
        }
        return labelUsuario;
    }

    /**
     * Red is set only on creation and yellow only in setMensagemDegustacao, so whichever colour
     * was set last stays for later messages.
     */
    public static LabelStatusBarItem getLabelLicencaExpirada() {
        if (labelLicencaExpirada == null) {
            labelLicencaExpirada = new LabelStatusBarItem(decodeString(""));
            labelLicencaExpirada.setBackground(Color.RED);
            labelLicencaExpirada.setAlignment(SwingConstants.CENTER);
        }
        return labelLicencaExpirada;
    }

    /**
     * Shares labelDica with setErro; the two differ only in icon, and the last call wins.
     */
    public static void setDica(String dica) {
        if (labelDica != null) {
            labelDica.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.DICA_CAMPO));
            labelDica.setText(dica);
            labelDica.setToolTipText(dica);
        }
    }

    public static void setErro(String erro) {
        if (labelDica != null) {
            labelDica.setIcon(IconesFactory.getImageIcon(IconesFactory.StatusBar.ERRO));
            labelDica.setText(erro);
            labelDica.setToolTipText(erro);
        }
    }

    public static void setTamanho(String valor) {
        if (labelTamanho != null) {
            labelTamanho.setText(valor);
        }
    }

    /**
     * The stored field gets two substrings removed, but the label shows the unmodified mensagem.
     * The swap only happens once memoryStatusBar exists, meaning createStatusBar has run.
     */
    public static void setLicencaExpirada(String mensagem, final String mensagemAoClicar) {

        mensagemLicencaExpirada = mensagem;
        if (mensagemLicencaExpirada != null) {
            mensagemLicencaExpirada = mensagemLicencaExpirada.replace(decodeString(""), "");
            mensagemLicencaExpirada = mensagemLicencaExpirada.replace(decodeString(""), "");
        }
        mensagemLicencaExpiradaAoClicar = mensagemAoClicar;

        if (memoryStatusBar != null) {
            // A non-null message removes the memory item and appends the licence label at the end
            // of the bar.
            if (mensagem != null) {
                getLabelLicencaExpirada().setPreferredWidth(200);
                statusBar.remove(memoryStatusBar);
                statusBar.add(getLabelLicencaExpirada());
                getLabelLicencaExpirada().setText(mensagem);
                getLabelLicencaExpirada().setToolTipText(mensagem);
                if (!Util.stringNullOrEmpty(mensagemAoClicar)) {
                    getLabelLicencaExpirada().addMouseListener(new MouseAdapter() {

                        @Override
                        public void mouseClicked(MouseEvent e) {
                            MensagemSistema.showMensagemInformacao( decodeString(""), mensagemAoClicar);
                        }

                    });
                }
            } else {
                // Clearing the message restores the memory item only if the licence label was ever
                // created.
                if (labelLicencaExpirada != null) {
                    statusBar.remove(getLabelLicencaExpirada());
                    statusBar.add(memoryStatusBar);
                }
            }
        }
    }

    /**
     * Sets a yellow background, then shows the message through the same path as an expired
     * licence.
     */
    public static void setMensagemDegustacao(String mensagem, final String mensagemAoClicar) {
        mensagemLicencaExpirada = mensagem;
        mensagemLicencaExpiradaAoClicar = mensagemAoClicar;
        getLabelLicencaExpirada().setBackground(Color.YELLOW);
        setLicencaExpirada(mensagem, mensagemAoClicar);
    }

    public static void setHost(String hostname) {
        if (labelHost != null) {
            labelHost.setText(hostname);
        }
    }

    public static void setLocalTrabalho(String Local) {
        if (labelLocalTrabalho != null) {
            labelLocalTrabalho.setText(Local);
        }
    }

    public static void setLocalEstoque(String localEstoque) {
        if (labelLocalEstoque != null) {
            labelLocalEstoque.setText(localEstoque);
        }
    }

    /**
     * The null guard makes repeated calls no-ops. statusBar is used without a check, so
     * createStatusBar must have run first.
     */
    public static void exibeTarefasAgendadas() {
        if (labelTarefasAgendadas == null) {
            labelTarefasAgendadas = new LabelStatusBarItem();
            labelTarefasAgendadas.setPreferredWidth(10);
            labelTarefasAgendadas.setAlignment(JLabel.CENTER);
            labelTarefasAgendadas.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.AGENDAR_TAREFA));
            labelTarefasAgendadas.setToolTipText(decodeString(""));
            labelTarefasAgendadas.addMouseListener(new MouseAdapter() {

                // User-message exceptions go to the shared handler instead of escaping the
                // event-dispatch thread.
                public void mouseClicked(MouseEvent e) {
                    try {
                        mostraTarefasAgendadas();
                    } catch (UnicoMensagemUsuarioException err) {
                        UnicoTratamentoExcecao.tratarErro(err);
                    }
                }

            });
            statusBar.add(labelTarefasAgendadas, decodeString(""));
            // Refreshes the bar so an item added after it was built gets laid out.
            statusBar.updateUI();
        }
    }

    /**
     * Each click opens a new TarefaWW document through TrabalharComFrame.
     */
    private static void mostraTarefasAgendadas() throws UnicoMensagemUsuarioException {
        TrabalharComFrame.addDocument(new TarefaWW(false));
    }

    /**
     * Creates a new label on every call with no duplicate check. icone is the key passed to
     * IconesFactory, and statusBar must already exist.
     */
    public static void addLabel(int largura, String icone, String tooltip, MouseListener listener) {
        LabelStatusBarItem label=  new LabelStatusBarItem();
        label.setPreferredWidth(largura);
        label.setAlignment(JLabel.CENTER);
        label.setIcon(IconesFactory.getImageIcon(icone));
        label.setToolTipText(tooltip);
        label.addMouseListener(listener);
        statusBar.add(label, decodeString(""));
        statusBar.updateUI();
    }

    /**
     * Decodifica o texto percorrendo-o do fim ao inicio, alternando duas chaves XOR.
     */
    public static String decodeString(Object str) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException at
        // length().
        String encoded = (String) str;

        char[] chars = new char[encoded.length()];
        int k1 = 28;
        int k2 = 84;
        int i1 = chars.length - 1;
        // Walks from the last index down, XOR-ing pairs. For length 5, indexes 4, 2 and 0 use k1
        // and indexes 3 and 1 use k2. For length 4, indexes 3 and 1 use k1 and 2 and 0 use k2. An
        // empty input returns an empty string.
        for (; i1 >= 0; i1--) {
            chars[i1] = (char) (encoded.charAt(i1) ^ k1);
            // When an odd count leaves only index 0, this stops the pre-decrement from reaching
            // index -1.
            if (i1 - 1 < 0) {
                break;
            }
            chars[--i1] = (char) (encoded.charAt(i1) ^ k2);
        }
        return new String(chars);
    }

    /**
     * Shared by all static methods. Each field stays null until createStatusBar or a lazy getter
     * assigns it, and the setters' null checks rely on that.
     */
    private static StatusBar statusBar;
    private static LabelStatusBarItem labelUsuario;
    private static LabelStatusBarItem labelDica;
    private static LabelStatusBarItem labelLocalTrabalho;
    private static LabelStatusBarItem labelTamanho;
    private static LabelStatusBarItem labelHost;
    private static LabelStatusBarItem labelExisteAtualizacao;
    private static LabelStatusBarItem labelLocalEstoque;
    private static LabelStatusBarItem labelLicencaExpirada;
    private static LabelStatusBarItem labelTarefasAgendadas;
    private static MemoryStatusBarItem memoryStatusBar;
    /**
     * Holds the last licence message after removals, plus its click text below, so that
     * createStatusBar can re-apply them.
     */
    private static String mensagemLicencaExpirada;
    private static String mensagemLicencaExpiradaAoClicar;


    /**
     * Only casts its argument to String; a non-String throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Same cast-only behaviour as the method above, with no decoding.
     */
    public static String getTextoStatus(Object texto) {
        return (String) texto;
    }
}
