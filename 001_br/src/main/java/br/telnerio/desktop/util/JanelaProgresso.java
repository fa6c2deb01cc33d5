/*
 * Shows a progress dialog that is its own ListenerProgresso, so a running task pushes title,
 * action text, maximum and current value straight into its Swing components. The constructors all
 * end in the four-argument one, which builds a progress bar and, optionally, an action label below
 * it, packs the window and centres it on screen. Each time the dialog is shown,
 * atribuirFontesPersonalizadas runs and the window is grown to fit its content's preferred size.
 * The fit runs again once the window has opened, and it only ever grows the window, never shrinks
 * it.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.util.ListenerProgresso;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.modulo.vendas.regranegocio.CondicaoPagamentoComparacao;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class JanelaProgresso extends UnicoDialog
        implements ListenerProgresso {

    public static final long serialVersionUID =
            5078766553636136546L;

    private Dimension dimensao;

    private JProgressBar progressBar;
    private JLabel labelAcao;

    public JanelaProgresso() {
        this(false);
    }

    public JanelaProgresso(boolean comLabelAcao) {
        this(comLabelAcao, true);
    }

    public JanelaProgresso(boolean comLabelAcao, boolean modal) {
        // Passes no initial dimension and allows closing, leaving the full constructor to pick the
        // default size.
        this(comLabelAcao, null, true, modal);
    }

    public JanelaProgresso(boolean comLabelAcao,
            Dimension dimensaoInicial, boolean permiteFechar) {
        this(comLabelAcao, dimensaoInicial,
            permiteFechar, true);
    }

    public JanelaProgresso(boolean comLabelAcao,
            Dimension dimensaoInicial, boolean permiteFechar, boolean modal) {

        super("", modal);
        this.dimensao = dimensaoInicial;
        // With closing disallowed the close button does nothing, so the dialog goes away only
        // through fechar or setVisible(false).
        if (!permiteFechar) {
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        }
        initComponent(comLabelAcao);
        // Repeats the fit after the window opens, since the content pane's real size is known only
        // once it is on screen.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                ajustarTamanhoAoConteudo();
            }
        });
    }

    @Override
    public void setVisible(boolean visivel) {
        if (visivel) {
            // Fonts are set before the fit because they change the preferred sizes the fit
            // measures.
            atribuirFontesPersonalizadas(JanelaProgresso.this);
            ajustarTamanhoAoConteudo();
        }
        super.setVisible(visivel);
    }

    // Grows the window when the content needs more room than it currently has
    private void ajustarTamanhoAoConteudo() {

        // Validating first makes the preferred and current sizes reflect the present layout.
        validate();

        Dimension preferenciaPainel =
                getContentPane().getPreferredSize();

        Dimension tamanhoPainel = getContentPane().getSize();

        // Each axis grows by the shortfall only: preferred 410x60 against current 400x40 gives 10
        // and 20, and the window grows by that much; a surplus clamps to 0.
        int diferencaX =
            Math.max(0, preferenciaPainel.width - tamanhoPainel.width);

        int diferencaY =
            Math.max(0, preferenciaPainel.height
                - tamanhoPainel.height);

        if (diferencaX > 0 || diferencaY > 0) {
            setSize(getWidth() + diferencaX, getHeight() + diferencaY);
            validate();
        }
    }

    private void initComponent(boolean comLabelAcao) {
        JPanel painelProgressBar = new JPanel(new FlowLayout(
            FlowLayout.CENTER, 5, 5));
        painelProgressBar.add(getProgressBar());

        JPanel painelPrincipal = new JPanel(new BorderLayout());
        if (comLabelAcao) {
            painelPrincipal.setBorder(BorderFactory.createEmptyBorder(
                5, 5,
                5, 5));
        }

        painelPrincipal.add(painelProgressBar,
            Fontes.IIiiIiiiiIIii(""));
        if (comLabelAcao) {
            painelPrincipal.add(getLabelAcao(),
                CondicaoPagamentoComparacao.IIiiIiiiiIIii(""));
        }

        setContentPane(painelPrincipal);
        // pack sets the window to its preferred size, which getTamanhoComConteudo then compares
        // against the base size.
        this.pack();
        if (comLabelAcao) {
            this.setSize(getTamanhoComConteudo(dimensao != null ? dimensao :
                new Dimension(430, 94)));
        }
        setLocationRelativeTo(null);
    }

    @Override
    protected JPanel criarContentPanel() {
        return null;
    }

    /** This window receives the progress of the task it shows. */
    public ListenerProgresso getProgressoPainel() {
        return this;
    }

    public JProgressBar getProgressBar() {

        // Built lazily and starting indeterminate at a preferred 400x30, so a bar shows motion
        // before any maximum or value is set.
        if (progressBar == null) {
            progressBar = new JProgressBar();
            progressBar.setIndeterminate(
                true);
            progressBar.setPreferredSize(new Dimension(
                400, 30));
        }
        return progressBar;
    }

    private Dimension getTamanhoComConteudo(Dimension tamanhoBase) {
        // Takes the larger value on each axis: packed 420x70 with base 430x94 gives 430x94, and
        // packed 450x70 gives 450x94.
        Dimension tamanhoPainel = getSize();
        return new Dimension(
            Math.max(tamanhoBase.width, tamanhoPainel.width),
            Math.max(tamanhoBase.height, tamanhoPainel.height));
    }

    private JLabel getLabelAcao() {
        if (labelAcao == null) {
            labelAcao = new JLabel(Fontes.IIiiIiiiiIIii(""));
            labelAcao.setHorizontalAlignment(
                JLabel.CENTER);
        }
        return labelAcao;
    }

    @Override
    public void atualizaLabelAcao(String texto) {
        getLabelAcao().setText(texto);
    }

    @Override
    public void setProgressoIndeterminado(boolean indeterminado) {
        getProgressBar().setIndeterminate(indeterminado);
    }

    @Override
    public void setProgressoMaximo(int maximo) {
        getProgressBar().setMaximum(maximo);
    }

    @Override
    public void setProgresso(int progresso) {
        // Swing does not draw the value while the bar is indeterminate, so callers switch that off
        // for the value to show.
        getProgressBar().setValue(progresso);
    }

    @Override
    public void atualizaTitulo(String titulo) {
        setTitle(titulo);
    }

    public void esperarFicarVisivel() {
        // Loops, calling Util.espera(100) between checks, and returns only once isVisible is true;
        // if the dialog is never shown it does not return.
        while (!isVisible()) {
            Util.espera(100);
        }
    }

    @Override
    public String getTitulo() {
        return getTitle();
    }

    @Override
    public void fechar() {
        // Goes through the overridden setVisible, which skips the font and size step when hiding;
        // the dialog is hidden, not disposed.
        this.setVisible(false);
    }
}
