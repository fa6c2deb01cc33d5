/*
 * Simulates a four-lamp signal pole (red, yellow, green, siren) as four stacked panels in an
 * always-on-top window. The constructor pairs each panel with two command files, a coloured "on"
 * and a white "off". A background thread repeatedly lists a directory for matching files, paints
 * each one's panel and deletes the file. The continuar flag is shared between that thread and
 * dispose, which ends the loop.
 */
package Sistema.Periferico.PosteSinalizador;

import Sistema.ImpressorasFiscais.ImpressoraFiscalProxy;
import Sistema.Tef.ComprovanteTef;

import br.telnerio.commons.core.util.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

/**
 * Classe principal do Simulador do Poste Sinalizador com GUI.
 */
@SuppressWarnings("serial")
public class PosteSinalizadorSimuladorGUI extends JFrame {

    private JPanel pVermelho;
    private JPanel pAmarelo;
    private JPanel pVerde;
    private JPanel pSirene;
    private boolean continuar = true;
    private final AcaoPoste[] acoesPoste;

    /**
     * Construtor da classe.
     */
    public PosteSinalizadorSimuladorGUI() {

        // Eight actions, two per panel, with the coloured action followed by the white one. The
        // getters build the panels here, before initComponents adds those same instances to the
        // window.
        acoesPoste = new AcaoPoste[8];
        acoesPoste[0] = new AcaoPoste(new File(ImpressoraFiscalProxy.IIiiIiiIIiIi("")), Color.RED, getpVermelho());
        acoesPoste[1] = new AcaoPoste(new File(ComprovanteTef.IIiiIiiIIiIi("")), Color.WHITE, getpVermelho());
        acoesPoste[2] = new AcaoPoste(new File(ImpressoraFiscalProxy.IIiiIiiIIiIi("")), Color.YELLOW, getpAmarelo());
        acoesPoste[3] = new AcaoPoste(new File(ComprovanteTef.IIiiIiiIIiIi("")), Color.WHITE, getpAmarelo());
        acoesPoste[4] = new AcaoPoste(new File(ImpressoraFiscalProxy.IIiiIiiIIiIi("")), Color.GREEN, getpVerde());
        acoesPoste[5] = new AcaoPoste(new File(ComprovanteTef.IIiiIiiIIiIi("")), Color.WHITE, getpVerde());
        acoesPoste[6] = new AcaoPoste(new File(ImpressoraFiscalProxy.IIiiIiiIIiIi("")), Color.CYAN, getpSirene());
        acoesPoste[7] = new AcaoPoste(new File(ComprovanteTef.IIiiIiiIIiIi("")), Color.WHITE, getpSirene());

        initComponents();
    }

    /**
     * Inicializa alguns objetos GUI.
     */
    private void initComponents() {

        setTitle(ImpressoraFiscalProxy.IIiiIiiIIiIi(""));
        // Closing the window calls the overridden dispose, which stops the polling thread.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
        getContentPane().add(getpVermelho());
        getContentPane().add(getpAmarelo());
        getContentPane().add(getpVerde());
        getContentPane().add(getpSirene());

        setAlwaysOnTop(true);
        // Each panel prefers 170x70, so the vertical BoxLayout asks for about 170 wide by 4*70 =
        // 280 high.
        pack();

        // Centring needs the size from pack, so it runs after pack.
        setLocationRelativeTo(null);
        threadPoste();
    }

    /**
     * Getter do Panel da Luz Vermelha do Poste.
     */
    public JPanel getpVermelho() {

        // Lazy creation means every caller, from the constructor or the layout, gets the same
        // panel.
        if (pVermelho == null) {
            pVermelho = criarPanel();
        }
        return pVermelho;
    }

    /**
     * Getter do Panel da Luz Amarela do Poste.
     */
    public JPanel getpAmarelo() {

        if (pAmarelo == null) {
            pAmarelo = criarPanel();
        }
        return pAmarelo;
    }

    /**
     * Getter do Panel da Luz Verde do Poste.
     */
    public JPanel getpVerde() {

        if (pVerde == null) {
            pVerde = criarPanel();
        }
        return pVerde;
    }

    /**
     * Getter do Panel da Luz da Sirene do Poste.
     */
    public JPanel getpSirene() {

        if (pSirene == null) {
            pSirene = criarPanel();
        }
        return pSirene;
    }

    /**
     * Cria uma instancia do JPanel.
     */
    private JPanel criarPanel() {

        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(170, 70));
        p.setBorder(new LineBorder(Color.BLACK));
        p.setBackground(Color.WHITE);
        return p;
    }

    /**
     * Gerencia a pintura das luzes dos postes.
     */
    private void threadPoste() {

        new Thread(() -> {
            while (continuar) {
                // Rescanned on every pass, so files that appear between passes are picked up on
                // the next scan.
                File[] arquivos = new File(ComprovanteTef.IIiiIiiIIiIi("")).listFiles(f -> f.getName().endsWith(ImpressoraFiscalProxy.IIiiIiiIIiIi("")));

                if (arquivos != null) {
                    // Sorting by name fixes the order when several files arrive together. If a
                    // panel's coloured and white files are both present, the later name is painted
                    // last and its colour stays.
                    Arrays.sort(arquivos, Comparator.comparing(File::getName));

                    for (File a : arquivos) {
                        AcaoPoste ap = getAcao(a);
                        ap.p.setBackground(ap.cor);
                        // Deleting the file consumes the command, so each file changes a panel
                        // only once.
                        ap.arquivo.delete();
                    }
                }

                // Pauses between scans so the loop does not poll continuously.
                Util.espera(150);
            }
        }).start();
    }

    /**
     * Devolve uma instancia da AcaoPoste de acordo com o arquivo informado.
     */
    private AcaoPoste getAcao(File arquivo) {

        for (AcaoPoste ap : acoesPoste) {
            // Only the names are compared, so a listed file matches an action whose File holds the
            // same name.
            if (ap.arquivo.getName().equals(arquivo.getName())) {
                return ap;
            }
        }
        return null;
    }

    /**
     * Finaliza a Thread Simulador.
     */
    @Override
    public void dispose() {

        // The thread checks this flag only at the top of its loop, so it ends after the pass it is
        // in.
        continuar = false;

        super.dispose();
    }

    /**
     * Ponto de entrada da aplicacao Simulador do Poste Sinalizador.
     */
    public static void main(String[] args) {

        // The frame is built on the Swing event thread.
        SwingUtilities.invokeLater(() -> new PosteSinalizadorSimuladorGUI().setVisible(true));
    }

    /**
     * Representa uma acao do poste.
     */
    class AcaoPoste {

        /**
         * The file whose appearance triggers this action.
         */
        File arquivo;
        /**
         * The colour painted onto panel p.
         */
        Color cor;
        JPanel p;

        public AcaoPoste(File arquivo, Color cor, JPanel p) {

            this.arquivo = arquivo;
            this.cor = cor;
            this.p = p;
        }
    }
}
