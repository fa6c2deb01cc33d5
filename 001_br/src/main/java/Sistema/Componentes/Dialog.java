/*
 * A modal dialog that registers itself as key and container listener on every component inside it,
 * including components added later, so a key press anywhere in it is converted by the PDV keyboard
 * and handled here. A converted Escape, when habilitaESC is on, stops the serial barcode reader
 * feeding the keyboard buffer, calls the escPressionado hook and hides the dialog. A converted Tab
 * is re-sent while habilitaTAB is on. The title-only and owner-and-title constructors also add a
 * fiscal menu bar on ECF terminals with a fiscal printer, disabled while a fiscal coupon is open.
 */
package Sistema.Componentes;

import Requisitos.View.MenuFiscal.AbstractMenuFiscal;

import Sistema.Control.PdvControl;
import Sistema.Periferico.LeitorCodigoBarrasSerial;
import Sistema.RN.Estacionamento.RegistraPagamentoEstacionamento;
import Sistema.RN.Mercafacil.TratarFluxoMensagemMercafacil;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;
import Sistema.View.Pdv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import evdemex.AparenciaEvdeMex;

/**
 * Descendente de JDialog que dispara o evento de escape quando a tecla ESC é
 * pressionada.
 *
 */
public class Dialog extends JDialog implements ContainerListener, KeyListener {

    private static final long serialVersionUID = 1L;

    /**
     * Read once when the class loads; every dialog and getPC share this controller.
     */
    protected static final PdvControl pc = PdvControl.getPdvControl();

    private boolean habilitaESC;
    /**
     * Starts true on every constructor path, while habilitaESC comes from the constructor
     * argument.
     */
    private boolean habilitaTAB;

    private AbstractMenuFiscal menuFiscal;
    private JLabel lblMenuDesabilitado;

    public Dialog(Frame owner, String title, boolean manterCorFundo) {
        // 4 & -1 is 4, so the expression is false: this constructor turns Escape closing off and
        // adds no fiscal menu.
        this(owner, title, (3 + 1 & -1) == 1, manterCorFundo);
    }

    public Dialog(String title) {
        this(pc.getFrame(), title);
    }

    public Dialog(Frame owner, String title) {
        // 4 + 1 is 5, so the expression is true. Dialogs built here, or through the title-only
        // constructor, close on Escape.
        this(owner, title, 4 + 1 % 2 != 1, false);
        
        if (pc.isPdvEcf() && pc.getImpressoraFiscal() != null) {
            habilitaMenuFiscal();
        }
    }

    private void habilitaMenuFiscal() {
        // When this returns null, no menu bar or label is created.
        this.menuFiscal = AbstractMenuFiscal.getMenuFiscal(this, pc.isParametroEvlarix());
        
        if (menuFiscal == null) {
            return;
        }
        
        this.lblMenuDesabilitado = new JLabel(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""));
        lblMenuDesabilitado.setFont(FontePdv.NEGRITO_14);
        lblMenuDesabilitado.setForeground(AparenciaEvdeMex.getTema().getCorCabecalhoFrente());
        lblMenuDesabilitado.setVisible(false);

        JPanel painel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        painel.setPreferredSize(new Dimension(150, 21));
        painel.setOpaque(false);
        painel.add(lblMenuDesabilitado);

        JMenuBar menu = new JMenuBar();
        menu.add(menuFiscal);
        menu.add(painel);
        menu.setFocusable(false);
        // 5 & 2 is 0, so the bar itself is created disabled and, being non-focusable, is skipped
        // by focus traversal.
        menu.setEnabled((int)(5 & 2) == 1);

        setJMenuBar(menu);
        
        // A coupon already open at construction disables the menu at once.
        if (pc.getImpressoraFiscal().isCupomFiscalAberto()) {
            desabilitaMenuFiscal();
        }
    }

    public void desabilitaMenuFiscal() {
        // Does nothing when no fiscal menu exists; the label is created only together with the
        // menu. 3 & 4 is 0, so the menu is disabled, and 2 % 3 is 2, so the label is shown;
        // nothing here re-enables them.
        if (menuFiscal != null) {
            menuFiscal.setEnabled((int)(3 & 4) == 1);
            lblMenuDesabilitado.setVisible((int)(2 % 3) != 0);
        }
    }
    
    public Dialog(Frame owner, String title, boolean habilitaESC, boolean manterCorFundo) {
        // The dialog is always modal. The title gets a suffix only when Escape closing is on.
        super(owner, habilitaESC
                ? title + RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")
                : title, true);
        setIconImage(new ImageIcon(Pdv.getIcone16(pc.isParametroEvlarix())).getImage());
        pc.getLog().escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), new StringBuilder(RegistraPagamentoEstacionamento.IIiiIiiIIiIi("")).append(getTitle()).toString());
        // Covers the hierarchy present now; children added later are covered by componentAdded.
        addKeyAndContainerListenerRecursively(this);
        setResizable(false);
        // The window close button does nothing, so the dialog is hidden only by Escape or by code.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        this.habilitaESC = habilitaESC;
        habilitaTAB = true;

        if (!manterCorFundo) {
            UIUtil.changeBackground(this, AparenciaEvdeMex.getTema().getCorJanelaFundo());
        }
    }

    protected void addKeyAndContainerListenerRecursively(Component c) {
        // Garante que, ao adicionar o listener uma segunda vez, ele não
        // seja executado duas vezes
        c.removeKeyListener(this);
        c.addKeyListener(this);
        if (c instanceof Container) {
            ((Container) c).removeContainerListener(this);
            ((Container) c).addContainerListener(this);
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                addKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }

    private void removeKeyAndContainerListenerRecursively(Component c) {
        c.removeKeyListener(this);
        if (c instanceof Container) {
            ((Container) c).removeContainerListener(this);
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                removeKeyAndContainerListenerRecursively(children[i]);
            }
        }
    }

    @Override
    public void componentAdded(ContainerEvent e) {
        // Keeps components added after construction, and their children, routed to keyPressed.
        addKeyAndContainerListenerRecursively(e.getChild());
    }

    @Override
    public void componentRemoved(ContainerEvent e) {
        // Detaches removed subtrees so they stop reporting keys to this dialog.
        removeKeyAndContainerListenerRecursively(e.getChild());
    }

    @Override
    public void keyPressed(KeyEvent e) {
        int action;
        // The key code is converted first, so any physical key mapped to Escape or Tab counts as
        // one.
        if ((action = pc.getTeclado().converte(e.getKeyCode())) == KeyEvent.VK_ESCAPE) {

            if (habilitaESC) {
                // Impede que o leitor envie dados ao buffer do teclado ao fechar a janela
                LeitorCodigoBarrasSerial leitorCodigoBarrasSerial = pc.getLeitorCodigoBarrasSerial();
                if (leitorCodigoBarrasSerial != null) {
                    // 4 ^ 1 is 5, so false is passed and the reader stops feeding the keyboard
                    // buffer; it is not restored here.
                    leitorCodigoBarrasSerial.setEnviaParaBufferTeclado((4 ^ 1 % 2) == 1);
                }

                // The hook runs while the dialog is still visible. setVisible then receives false,
                // since 3 & 4 is 0, which hides the dialog without disposing it and returns
                // control to whoever showed it.
                escPressionado();
                setVisible((int)(3 & 4) == 1);
                pc.getLog().escreve(TratarFluxoMensagemMercafacil.IIiiIiiIIiIi(""), RegistraPagamentoEstacionamento.IIiiIiiIIiIi(""));
            }
        } else if (action == KeyEvent.VK_TAB && habilitaTAB) {
            // The original event is not consumed; a Tab is re-sent in addition.
            UIUtil.enviaTecla(action);
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Este método define se a modal será fechada quando a tecla ESC for
     * pressionada.
     */
    public void setHabilitaESC(boolean habilitaESC) {
        // Read on every key press, so a change applies to the next Escape.
        this.habilitaESC = habilitaESC;
    }

    public static PdvControl getPC() {
        return pc;
    }

    /**
     * Empty hook that keyPressed calls on an accepted Escape before hiding the dialog; subclasses
     * override it.
     */
    public void escPressionado() {
    }

    public boolean isHabilitaESC() {
        return habilitaESC;
    }

    public void setHabilitaTAB(boolean habilitaTAB) {
        this.habilitaTAB = habilitaTAB;
    }

}
