/*
 * Shows a self-checkout Yes/No confirmation in the display area. executa logs the action, resets
 * the menu, hides the right panel, disables the serial barcode reader and installs a panel holding
 * a text pane above two buttons. Yes interrupts the narrator and calls the subclass's acaoSim. No
 * interrupts the narrator and runs the acaoRetorno given at construction. The text pane and
 * buttons are created lazily once per instance. interromperAcao does nothing here.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.TextPane;
import Sistema.Componentes.TipoBotaoPdv;
import Sistema.Control.AbstractAcao;
import Sistema.Control.Acao;
import Sistema.RN.EscreveConsumidor;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.RN.SelfCheckout.NarradorSelfCheckout;
import Sistema.Util.FontePdv;
import Sistema.View.BotaoMenu;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public abstract class SelfCheckoutConfirmaAcao extends AbstractAcao implements TimeoutAcao {
    
    /**
     * The action run when the operator answers No.
     */
    private Acao acaoRetorno;

    private TextPane txtPane;
    private BotaoMenu btnSim;
    private BotaoMenu btnNao;

    protected SelfCheckoutConfirmaAcao(final Acao acaoRetorno) {
        super();
        this.acaoRetorno = acaoRetorno;
    }
    
    protected abstract void acaoSim();

    @Override
    public void executa() throws UnicoMensagemUsuarioException {
        getPC().getLog().escreve(ProcessaCfe.IIiiIiiIIiIi(""), getClass().getSimpleName());
        getPC().getPainelMenu().iniciaMenu();
        getPC().getPdv().esconderPainelDireita();
        // The barcode reader is disabled while the confirmation is on screen, so scans cannot act
        // behind it.
        getPC().getLeitorCodigoBarrasSerial().setHabilitado(false);
        getPC().setaAreaDisplay(getPanel());
    }

    /**
     * Each call builds new container panels but reuses the cached text pane and buttons. Because
     * of that, button listeners are attached only once.
     */
    private RoundedPanel getPanel() {
        final JPanel painel = new JPanel();
        painel.setLayout(new BoxLayout(painel, BoxLayout.Y_AXIS));
        painel.setOpaque(false);
        painel.add(Box.createVerticalGlue());
        painel.add(getTxtPane());
        painel.add(Box.createVerticalStrut(10));
        painel.add(getPanelBotoes());
        final RoundedPanel panelPrincipal = new RoundedPanel();
        panelPrincipal.setLayout(new BorderLayout());
        panelPrincipal.add(painel, EscreveConsumidor.IIiiIiiIIiIi(""));
        return panelPrincipal;
    }
    
    private JPanel getPanelBotoes() {
        final int separacao = 0;
        final JPanel painel = new JPanel(new FlowLayout(FlowLayout.CENTER, separacao, separacao));
        painel.setOpaque(false);
        painel.add(getBtnSim());
        painel.add(Box.createHorizontalStrut(100));
        painel.add(getBtnNao());
        return painel;
    }
    
    /**
     * Public so the message can be filled in. The pane has a fixed 700×300 size and is neither
     * editable nor focusable.
     */
    public TextPane getTxtPane() {
        if (txtPane == null) {
            txtPane = new TextPane();
            txtPane.setEditable(false);
            txtPane.setFocusable(false);
            txtPane.setFont(FontePdv.NEGRITO_24);
            txtPane.setMargin(new Insets(4, 4, 4, 4));
            txtPane.setContentType(ProcessaCfe.IIiiIiiIIiIi(""));
            txtPane.setOpaque(false);
            final Dimension dimensao = new Dimension(700, 300);
            txtPane.setMaximumSize(dimensao);
            txtPane.setMinimumSize(dimensao);
            txtPane.setPreferredSize(dimensao);
        }
        return txtPane;
    }
    
    private BotaoMenu getBtnSim() {
        if (btnSim == null) {
            btnSim = new BotaoMenu(EscreveConsumidor.IIiiIiiIIiIi(""));
            // The Yes button uses the NEGATIVO style and the No button the NEUTRO style.
            btnSim.setTipo(TipoBotaoPdv.NEGATIVO);
            btnSim.setPreferredSize(new Dimension(120, 110));
            btnSim.setFont(FontePdv.NEGRITO_18);
            // Narration is interrupted before the subclass action runs.
            btnSim.addActionListener((final ActionEvent evt) -> {
                NarradorSelfCheckout.getInstance().interromper();
                acaoSim();
            });
        }
        return btnSim;
    }
    
    private BotaoMenu getBtnNao() {
        if (btnNao == null) {
            btnNao = new BotaoMenu(ProcessaCfe.IIiiIiiIIiIi(""));
            btnNao.setTipo(TipoBotaoPdv.NEUTRO);
            btnNao.setPreferredSize(new Dimension(120, 110));
            btnNao.setFont(FontePdv.NEGRITO_18);
            // Narration is interrupted, then the stored return action is executed.
            btnNao.addActionListener((final ActionEvent evt) -> {
                NarradorSelfCheckout.getInstance().interromper();
                getPC().executaAcao(acaoRetorno);
            });
        }
        return btnNao;
    }

    @Override
    public void interromperAcao() { }

}
