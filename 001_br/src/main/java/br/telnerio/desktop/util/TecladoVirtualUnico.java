/*
 * Shows a floating on-screen keyboard dialog that turns button clicks into key codes for whatever
 * has keyboard focus, using either an alphanumeric or a numeric panel. A caller picks the panel,
 * the delivery route and the position through habilita. Each call builds a fresh TeclasContainer,
 * adds it as a card of container and shows it. Every button handler passes a KeyEvent code to
 * tecla, which sends it to the listener or to UtilDesktop.enviarTecla, together with the current
 * shift state. Closing the dialog by any path returns focus to the listener, or else to the stored
 * component.
 */
package br.telnerio.desktop.util;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.modulo.notafiscal.ww.NfeManagerView;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import evdemex.AparenciaEvdeMex;

/**
 * Teclado virtual unico, que exibe o painel alfanumerico ou o numerico
 */
public class TecladoVirtualUnico extends javax.swing.JDialog {

    /**
     * Card keys under which habilita registers each freshly built panel in container and then
     * shows it through cardTeclados.
     */
    private static final String CARD_ALFA = "";
    private static final String CARD_NUM = "NUM";
    /**
     * Set on every habilita call that is not cut short; when true and a listener is present, tecla
     * sends keys to the listener instead of UtilDesktop.
     */
    private boolean enviaTeclaPdvControl;
    /**
     * May be null. Besides receiving keys, it is the first choice for getting focus back when the
     * dialog closes.
     */
    TecladoVirtualListener listener;
    /**
     * Fallback focus target, used only when listener is null, on both the hide button path and the
     * windowClosed handler; it must be set through setComponent before the dialog closes without a
     * listener.
     */
    Component component;

    /**
     * Records which panel the last habilita showed; the point key reads it to send a comma on the
     * numeric pad and a period on the alphanumeric one.
     */
    private boolean alfa;

    /**
     * Toggled by the shift button, reset to false at the start of each habilita, and sent with
     * every key; it stays on after a key press until toggled again.
     */
    boolean shiftHabilitado;

    /**
     * Layout of container; only the card most recently shown is visible.
     */
    private CardLayout cardTeclados;
    /**
     * The buttons are created and wired in initComponents but get their size and place only when a
     * construirPainel method adds them to a TeclasContainer.
     */
    private JButton teclaESC;
    private JButton teclaNumESC;
    private JButton teclaNumMais;
    private JButton tecla1;
    private JButton tecla0;
    private JButton teclaW;
    private JButton teclaQ;
    private JButton teclaO;
    private JButton teclaY;
    private JButton teclaT;
    private JButton teclaR;
    private JButton teclaE;
    private JButton teclaI;
    private JButton teclaU;
    private JButton tecla2;
    private JButton teclaP;
    private JButton teclaS;
    private JButton teclaA;
    private JButton teclaL;
    private JButton teclaH;
    private JButton teclaG;
    private JButton teclaF;
    private JButton teclaD;
    private JButton teclaK;
    private JButton teclaJ;
    private JButton tecla3;
    private JButton teclaSetaBaixo;
    private JButton teclaX;
    private JButton teclaZ;
    private JButton teclaPonto;
    private JButton teclaN;
    private JButton teclaB;
    private JButton teclaV;
    private JButton teclaC;
    private JButton teclaVirgula;
    private JButton teclaM;
    private JButton tecla4;
    private JButton teclaBackspace;
    private JButton teclaEspaco;
    private JButton teclaEnter;
    private JButton teclaShift;
    /**
     * teclaNum0 to teclaNum9 and teclaNumPonto appear in both panels; teclaNumESC,
     * teclaNumBackspace, teclaNumEnter and teclaNumEsconder appear only in the numeric one, and
     * teclaNumMais only in the alphanumeric one.
     */
    private JButton teclaNum1;
    private JButton teclaSetaCima;
    private JButton teclaNum2;
    private JButton teclaNum3;
    private JButton teclaNum4;
    private JButton tecla5;
    private JButton teclaNum5;
    private JButton teclaNum6;
    private JButton teclaNum7;
    private JButton teclaNum8;
    private JButton teclaNum9;
    private JButton teclaNum0;
    private JButton teclaNumBackspace;
    private JButton teclaNumEnter;
    private JButton teclaNumPonto;
    private JButton tecla6;
    private JButton tecla7;
    private JButton tecla8;
    private JButton tecla9;
    private JButton teclaEsconder;
    private JButton teclaNumEsconder;
    private JPanel container;

    /**
     * The dialog has no owner frame. The false passed to super does not last, because
     * initComponents calls setModal(true).
     */
    public TecladoVirtualUnico(TecladoVirtualListener listener) {
        super((Frame) null, NfeManagerView.IIiiIiiiiIIii(""), false);
        this.listener = listener;
        initComponents();
        // Keeps the dialog from ever becoming the focused window, so synthetic keys reach the
        // component that had focus before the keyboard appeared.
        this.setFocusableWindowState(false);
    }

    /**
     * Convenience overload that uses a vertical gap of 40 pixels between the anchor point iY and
     * the keyboard.
     */
    public void habilita(boolean alfa, boolean enviaTeclaPdvControl, boolean EC_habilitado, int iX, int iY) {

        habilita(alfa, enviaTeclaPdvControl, EC_habilitado, iX, iY, 40);
    }

    public void setListener(TecladoVirtualListener listener) {

        this.listener = listener;
    }

    /**
     * Chooses the panel, sizes the dialog for it, places it and shows it. Because the dialog is
     * modal, setVisible does not return until the dialog is disposed.
     */
    public void habilita(boolean alfa, boolean enviaTeclaPdvControl, boolean EC_habilitado, int iX, int iY, int distanciaY) {

        // Shift is cleared before the visibility check, so a repeated call on an open keyboard
        // still turns shift off.
        habilitarShift(false);

        // An open keyboard keeps its panel, position, route and ESC state; only the shift reset
        // above applies.
        if (isVisible()) {

            return;
        }

        // Both flags are stored before the panel is built, because the point key handler and tecla
        // read them on later clicks.
        this.alfa = alfa;
        this.enviaTeclaPdvControl = enviaTeclaPdvControl;

        if (alfa) {

            // 835 x 370 holds the alphanumeric grid: its widest row is 15 units of 54 pixels,
            // minus the last 4 pixels of spacing, giving 806, plus the 5-pixel border on each
            // side, giving 816. Its six rows are 6 x 54 - 4 + 10 = 330 pixels high.
            setSize(new Dimension(835, 370));
            // A new panel is added on every call. The shared keypad buttons move into it, because
            // a Swing component has only one parent at a time.
            container.add(CARD_ALFA, construirPainelAlfanumerico());
            cardTeclados.show(container, CARD_ALFA);

        } else {

            // 292 x 262 holds the numeric grid: 5 units wide gives 5 x 54 - 4 + 10 = 276 pixels,
            // and 4 rows high gives 4 x 54 - 4 + 10 = 222 pixels.
            setSize(new Dimension(292, 262));
            container.add(CARD_NUM, construirPainelNumerico());
            cardTeclados.show(container, CARD_NUM);
        }

        Dimension dimensao = Toolkit.getDefaultToolkit().getScreenSize();

        // The keyboard goes below the anchor when it fits and above it otherwise. Example: screen
        // height 768, iY 500, height 370 and gap 40 give 910, which is more than 768, so iY
        // becomes 500 - 410 = 90.
        if (iY + getSize().height + distanciaY > dimensao.height) {

            iY -= getSize().height + distanciaY;

        } else {

            // Example of the fitting case: iY 100 with gap 40 puts the top edge at 140.
            iY += distanciaY;
        }

        // The dialog is always centred horizontally, whatever iX was passed. Example: screen width
        // 1366 and dialog width 835 give (1366 - 835) / 2 = 265, with integer division.
        iX = (dimensao.width - getSize().width) / 2;

        setLocation(iX, iY);
        // Both ESC buttons are set together, so the choice holds whichever panel is showing.
        teclaESC.setEnabled(EC_habilitado);
        teclaNumESC.setEnabled(EC_habilitado);

        setVisible(true);
    }

    /**
     * Disposing fires windowClosed, whose handler sends focus back to the listener or the
     * component.
     */
    public void desabilita() {

        dispose();
    }

    private void enter() {

        tecla(KeyEvent.VK_ENTER);
    }

    public void setComponent(Component component) {

        this.component = component;
    }

    /**
     * Closes the keyboard from the hide buttons and returns focus to the listener if there is one,
     * otherwise to component. Dispose also fires windowClosed, which asks for focus the same way.
     */
    private void esconder() {

        dispose();

        if (listener != null) {

            listener.requestFocusInWindow();
            return;
        }

        component.requestFocusInWindow();
    }

    /**
     * Single exit point for every key: the listener gets the key only when it is set and
     * enviaTeclaPdvControl is true. In all other cases the key code and shift state go to
     * UtilDesktop.enviarTecla.
     */
    private void tecla(int tecla) {

        if (listener != null && enviaTeclaPdvControl) {

            listener.enviaPdvControl(tecla, shiftHabilitado);
            return;
        }

        UtilDesktop.enviarTecla(tecla, shiftHabilitado);
    }

    /**
     *
     * @return Painel com botoes numericos
     */
    public TeclasContainer construirPainelNumerico() {

        // Layout on a grid of 54-pixel steps: 7 8 9 with a 2-wide ESC; 4 5 6 with a 2-wide
        // backspace; 1 2 3 with Enter 2 wide and 2 tall, covering the fourth row as well; then 0,
        // point and hide.
        TeclasContainer teclas = new TeclasContainer();

        teclas.addTecla(teclaNum7);
        teclas.addTecla(teclaNum8);
        teclas.addTecla(teclaNum9);
        teclas.addTecla(teclaNumESC, 2);
        teclas.novaLinha();
        teclas.addTecla(teclaNum4);
        teclas.addTecla(teclaNum5);
        teclas.addTecla(teclaNum6);
        teclas.addTecla(teclaNumBackspace, 2);
        teclas.novaLinha();
        teclas.addTecla(teclaNum1);
        teclas.addTecla(teclaNum2);
        teclas.addTecla(teclaNum3);
        // Enter measures 104 x 104 and starts at x 162 on the third row. The fourth row places
        // only three keys (x 0, 54, 108), so nothing overlaps it.
        teclas.addTecla(teclaNumEnter, 2, 2);
        teclas.novaLinha();
        teclas.addTecla(teclaNum0);
        teclas.addTecla(teclaNumPonto);
        teclas.addTecla(teclaNumEsconder);

        return teclas;
    }

    /**
     *
     * @return Painel com botoes numericos e alfabeticos
     */
    private TeclasContainer construirPainelAlfanumerico() {

        // Six rows. Spacers are chosen so that the keypad columns start at unit 12 (x 648) on the
        // rows with letters Q to P, A to L, Z to M, and on the space bar row.
        TeclasContainer teclas = new TeclasContainer();

        //1
        teclas.addTecla(teclaESC, 2);
        // These spacers advance x after ESC but nothing else is placed on this row.
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();

        //2
        teclas.novaLinha();
        teclas.addTecla(tecla1);
        teclas.addTecla(tecla2);
        teclas.addTecla(tecla3);
        teclas.addTecla(tecla4);
        teclas.addTecla(tecla5);
        teclas.addTecla(tecla6);
        teclas.addTecla(tecla7);
        teclas.addTecla(tecla8);
        teclas.addTecla(tecla9);
        teclas.addTecla(tecla0);
        teclas.addTecla(teclaBackspace, 2);
        // Ten digits, a 2-wide backspace and one gap take 13 units, so the down and up arrows sit
        // at units 13 and 14, over the keypad's 8 and 9 columns.
        teclas.addEspacamentoUmaTecla();
        teclas.addTecla(teclaSetaBaixo);
        teclas.addTecla(teclaSetaCima);

        //3
        teclas.novaLinha();
        // One unit, ten letters and one unit make 12 units, so keypad 7 starts at x 648.
        teclas.addEspacamentoUmaTecla();
        teclas.addTecla(teclaQ);
        teclas.addTecla(teclaW);
        teclas.addTecla(teclaE);
        teclas.addTecla(teclaR);
        teclas.addTecla(teclaT);
        teclas.addTecla(teclaY);
        teclas.addTecla(teclaU);
        teclas.addTecla(teclaI);
        teclas.addTecla(teclaO);
        teclas.addTecla(teclaP);
        teclas.addEspacamentoUmaTecla();
        teclas.addTecla(teclaNum7);
        teclas.addTecla(teclaNum8);
        teclas.addTecla(teclaNum9);

        //4
        teclas.novaLinha();
        // 1.5 + 9 + 1.5 = 12 units, which keeps keypad 4 in the same column as keypad 7 above it.
        teclas.addEspacamentoUmaTeclaMeia();
        teclas.addTecla(teclaA);
        teclas.addTecla(teclaS);
        teclas.addTecla(teclaD);
        teclas.addTecla(teclaF);
        teclas.addTecla(teclaG);
        teclas.addTecla(teclaH);
        teclas.addTecla(teclaJ);
        teclas.addTecla(teclaK);
        teclas.addTecla(teclaL);
        teclas.addEspacamentoUmaTeclaMeia();
        teclas.addTecla(teclaNum4);
        teclas.addTecla(teclaNum5);
        teclas.addTecla(teclaNum6);

        //5
        teclas.novaLinha();
        // Shift (2 units), seven letters and the comma make 10 units, plus Enter (2) makes 12, so
        // keypad 1 lines up with the rows above.
        teclas.addTecla(teclaShift, 2);
        teclas.addTecla(teclaZ);
        teclas.addTecla(teclaX);
        teclas.addTecla(teclaC);
        teclas.addTecla(teclaV);
        teclas.addTecla(teclaB);
        teclas.addTecla(teclaN);
        teclas.addTecla(teclaM);
        teclas.addTecla(teclaVirgula);
        teclas.addTecla(teclaEnter, 2);
        teclas.addTecla(teclaNum1);
        teclas.addTecla(teclaNum2);
        teclas.addTecla(teclaNum3);

        //6
        teclas.novaLinha();
        // Hide (1 unit), two gaps, a 6-unit space bar and three gaps make 12 units, so keypad 0
        // lines up with the rows above; the plus key ends the row at unit 14.
        teclas.addTecla(teclaEsconder);
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addTecla(teclaEspaco, 6);
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addEspacamentoUmaTecla();
        teclas.addTecla(teclaNum0);
        teclas.addTecla(teclaNumPonto);
        teclas.addTecla(teclaNumMais);

        return teclas;
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Creation order does not matter for placement; TeclasContainer sets absolute bounds
        // later, when a panel is built.
        teclaI = new javax.swing.JButton();
        teclaB = new javax.swing.JButton();
        teclaR = new javax.swing.JButton();
        teclaV = new javax.swing.JButton();
        teclaE = new javax.swing.JButton();
        teclaPonto = new javax.swing.JButton();
        teclaY = new javax.swing.JButton();
        teclaN = new javax.swing.JButton();
        teclaT = new javax.swing.JButton();
        teclaM = new javax.swing.JButton();
        teclaQ = new javax.swing.JButton();
        teclaO = new javax.swing.JButton();
        teclaC = new javax.swing.JButton();
        tecla0 = new javax.swing.JButton();
        teclaVirgula = new javax.swing.JButton();
        teclaW = new javax.swing.JButton();
        teclaP = new javax.swing.JButton();
        teclaU = new javax.swing.JButton();
        teclaEnter = new javax.swing.JButton();
        teclaShift = new javax.swing.JButton();
        teclaEspaco = new javax.swing.JButton();
        teclaBackspace = new javax.swing.JButton();
        teclaSetaCima = new javax.swing.JButton();
        teclaSetaBaixo = new javax.swing.JButton();
        teclaS = new javax.swing.JButton();
        teclaA = new javax.swing.JButton();
        teclaL = new javax.swing.JButton();
        teclaH = new javax.swing.JButton();
        teclaG = new javax.swing.JButton();
        teclaF = new javax.swing.JButton();
        teclaD = new javax.swing.JButton();
        teclaK = new javax.swing.JButton();
        tecla2 = new javax.swing.JButton();
        tecla1 = new javax.swing.JButton();
        tecla9 = new javax.swing.JButton();
        teclaJ = new javax.swing.JButton();
        tecla6 = new javax.swing.JButton();
        tecla5 = new javax.swing.JButton();
        teclaZ = new javax.swing.JButton();
        tecla4 = new javax.swing.JButton();
        teclaX = new javax.swing.JButton();
        tecla3 = new javax.swing.JButton();
        tecla8 = new javax.swing.JButton();
        tecla7 = new javax.swing.JButton();
        teclaESC = new javax.swing.JButton();
        teclaEsconder = new javax.swing.JButton();
        teclaNumMais = new javax.swing.JButton();
        teclaNum6 = new javax.swing.JButton();
        teclaNum5 = new javax.swing.JButton();
        teclaNum4 = new javax.swing.JButton();
        teclaNum2 = new javax.swing.JButton();
        teclaNum3 = new javax.swing.JButton();
        teclaNum1 = new javax.swing.JButton();
        teclaNum0 = new javax.swing.JButton();
        teclaNum8 = new javax.swing.JButton();
        teclaNum7 = new javax.swing.JButton();
        teclaNumBackspace = new javax.swing.JButton();
        teclaNum9 = new javax.swing.JButton();
        teclaNumESC = new javax.swing.JButton();
        teclaNumEnter = new javax.swing.JButton();
        teclaNumPonto = new javax.swing.JButton();
        teclaNumEsconder = new javax.swing.JButton();

        // Closing from the window decoration disposes the dialog and so runs the windowClosed
        // handler. Always on top plus a non-focusable window state keeps the keyboard visible
        // without taking focus from the target field.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setFocusCycleRoot(false);
        setFocusable(false);
        setFocusableWindowState(false);
        // This replaces the false given to super, so the setVisible in habilita blocks until the
        // dialog goes away.
        setModal(true);
        setResizable(false);

        // Runs after any dispose (the ESC buttons, hide, desabilita or the close box) and gives
        // focus back, preferring the listener and falling back to component.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                if (listener != null) {
                    listener.requestFocusInWindow();
                    return;
                }
                component.requestFocusInWindow();
            }
        });

        // One bold 14-point font is shared by every text key; the arrow and hide buttons use icons
        // instead.
        java.awt.Font font1 = new java.awt.Font(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""), Font.BOLD, 14);

        // Each text key follows the same pattern: the shared font, a label from a helper call, and
        // a listener that calls a handler, which hands a single key code to tecla.
        teclaI.setFont(font1);
        teclaI.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaI.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton18ActionPerformed(evt);
            }
        });

        teclaB.setFont(font1);
        teclaB.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton35ActionPerformed(evt);
            }
        });

        teclaR.setFont(font1);
        teclaR.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaR.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton16ActionPerformed(evt);
            }
        });

        teclaV.setFont(font1);
        teclaV.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaV.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton36ActionPerformed(evt);
            }
        });

        teclaE.setFont(font1);
        teclaE.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaE.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton17ActionPerformed(evt);
            }
        });

        teclaPonto.setFont(font1);
        teclaPonto.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaPonto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton33ActionPerformed(evt);
            }
        });

        teclaY.setFont(font1);
        teclaY.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaY.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });

        teclaN.setFont(font1);
        teclaN.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaN.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton34ActionPerformed(evt);
            }
        });

        teclaT.setFont(font1);
        teclaT.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaT.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton15ActionPerformed(evt);
            }
        });

        teclaM.setFont(font1);
        teclaM.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaM.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton39ActionPerformed(evt);
            }
        });

        teclaQ.setFont(font1);
        teclaQ.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaQ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });

        teclaO.setFont(font1);
        teclaO.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaO.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });

        teclaC.setFont(font1);
        teclaC.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton37ActionPerformed(evt);
            }
        });

        tecla0.setFont(font1);
        tecla0.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tecla0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton10ActionPerformed(evt);
            }
        });

        teclaVirgula.setFont(font1);
        teclaVirgula.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaVirgula.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton38ActionPerformed(evt);
            }
        });

        teclaW.setFont(font1);
        teclaW.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaW.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton11ActionPerformed(evt);
            }
        });

        teclaP.setFont(font1);
        teclaP.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton20ActionPerformed(evt);
            }
        });

        teclaU.setFont(font1);
        teclaU.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaU.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton19ActionPerformed(evt);
            }
        });

        teclaEnter.setFont(font1);
        teclaEnter.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaEnter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton42ActionPerformed(evt);
            }
        });

        // Shift sends no key; it flips shiftHabilitado and recolours itself through
        // habilitarShift.
        teclaShift.setFont(font1);
        teclaShift.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaShift.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                habilitarShift(!shiftHabilitado);
            }
        });

        teclaEspaco.setFont(font1);
        teclaEspaco.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaEspaco.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton41ActionPerformed(evt);
            }
        });

        teclaBackspace.setFont(font1);
        teclaBackspace.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaBackspace.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton40ActionPerformed(evt);
            }
        });

        // The arrow buttons show an icon instead of text, so they do not get the shared font.
        teclaSetaCima.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SETA_CIMA));
        teclaSetaCima.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton46ActionPerformed(evt);
            }
        });

        teclaSetaBaixo.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.SETA_BAIXO));
        teclaSetaBaixo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton30ActionPerformed(evt);
            }
        });

        teclaS.setFont(font1);
        teclaS.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaS.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton21ActionPerformed(evt);
            }
        });

        teclaA.setFont(font1);
        teclaA.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaA.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton22ActionPerformed(evt);
            }
        });

        teclaL.setFont(font1);
        teclaL.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaL.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton23ActionPerformed(evt);
            }
        });

        teclaH.setFont(font1);
        teclaH.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaH.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton24ActionPerformed(evt);
            }
        });

        teclaG.setFont(font1);
        teclaG.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaG.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton25ActionPerformed(evt);
            }
        });

        teclaF.setFont(font1);
        teclaF.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaF.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton26ActionPerformed(evt);
            }
        });

        teclaD.setFont(font1);
        teclaD.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton27ActionPerformed(evt);
            }
        });

        teclaK.setFont(font1);
        teclaK.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton28ActionPerformed(evt);
            }
        });

        tecla2.setFont(font1);
        tecla2.setText(NfeManagerView.IIiiIiiiiIIii(""));
        tecla2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        tecla1.setFont(font1);
        tecla1.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tecla1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        tecla9.setFont(font1);
        tecla9.setText(NfeManagerView.IIiiIiiiiIIii(""));
        tecla9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton9ActionPerformed(evt);
            }
        });

        teclaJ.setFont(font1);
        teclaJ.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaJ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton29ActionPerformed(evt);
            }
        });

        tecla6.setFont(font1);
        tecla6.setText(NfeManagerView.IIiiIiiiiIIii(""));
        tecla6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        tecla5.setFont(font1);
        tecla5.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tecla5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        teclaZ.setFont(font1);
        teclaZ.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaZ.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton32ActionPerformed(evt);
            }
        });

        tecla4.setFont(font1);
        tecla4.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tecla4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        teclaX.setFont(font1);
        teclaX.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaX.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton31ActionPerformed(evt);
            }
        });

        tecla3.setFont(font1);
        tecla3.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tecla3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        tecla8.setFont(font1);
        tecla8.setText(NfeManagerView.IIiiIiiiiIIii(""));
        tecla8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        tecla7.setFont(font1);
        tecla7.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        tecla7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        // ESC, when enabled by habilita, sends the key and then closes the keyboard.
        teclaESC.setFont(font1);
        teclaESC.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaESC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bESCActionPerformed(evt);
            }
        });

        // The hide buttons close the keyboard without sending any key, unlike ESC.
        teclaEsconder.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.TECLADO_ESCONDER));
        teclaEsconder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                teclaEsconder1ActionPerformed(evt);
            }
        });

        teclaNumMais.setFont(font1);
        teclaNumMais.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNumMais.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnMaisActionPerformed(evt);
            }
        });

        teclaNum6.setFont(font1);
        teclaNum6.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaNum6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton51ActionPerformed(evt);
            }
        });

        teclaNum5.setFont(font1);
        teclaNum5.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNum5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton50ActionPerformed(evt);
            }
        });

        teclaNum4.setFont(font1);
        teclaNum4.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaNum4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton49ActionPerformed(evt);
            }
        });

        teclaNum2.setFont(font1);
        teclaNum2.setText("");
        teclaNum2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton47ActionPerformed(evt);
            }
        });

        teclaNum3.setFont(font1);
        teclaNum3.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNum3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton48ActionPerformed(evt);
            }
        });

        teclaNum1.setFont(font1);
        teclaNum1.setText("");
        teclaNum1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton45ActionPerformed(evt);
            }
        });

        teclaNum0.setFont(font1);
        teclaNum0.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaNum0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton55ActionPerformed(evt);
            }
        });

        teclaNum8.setFont(font1);
        teclaNum8.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNum8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton53ActionPerformed(evt);
            }
        });

        teclaNum7.setFont(font1);
        teclaNum7.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaNum7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton52ActionPerformed(evt);
            }
        });

        teclaNumBackspace.setFont(font1);
        teclaNumBackspace.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNumBackspace.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton56ActionPerformed(evt);
            }
        });

        teclaNum9.setFont(font1);
        teclaNum9.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaNum9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton54ActionPerformed(evt);
            }
        });

        teclaNumESC.setFont(font1);
        teclaNumESC.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNumESC.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bESCNumericoActionPerformed(evt);
            }
        });

        teclaNumEnter.setFont(font1);
        teclaNumEnter.setText(NfeManagerView.IIiiIiiiiIIii(""));
        teclaNumEnter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton58ActionPerformed(evt);
            }
        });

        teclaNumPonto.setFont(font1);
        teclaNumPonto.setText(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii(""));
        teclaNumPonto.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton59ActionPerformed(evt);
            }
        });

        teclaNumEsconder.setIcon(IconesFactory.getImageIcon(IconesFactory.Botoes.TECLADO_ESCONDER));
        teclaNumEsconder.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                teclaEsconder2ActionPerformed(evt);
            }
        });

        // container owns the CardLayout, and each habilita adds a panel to it as a card; the
        // 5-pixel empty border is included in the size sums worked out in habilita.
        cardTeclados = new CardLayout();
        container = new JPanel(cardTeclados);

        container.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        this.getContentPane().add(container);
    }

    /**
     * Plus key, placed only in the alphanumeric panel's bottom keypad row.
     */
    private void btnMaisActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_PLUS);
    }

    /**
     * Digit row handlers of the alphanumeric panel; the shift state travels with the key through
     * tecla, rather than being applied here.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_1);
    }

    /**
     * The only key that changes its code with shift: with shift on it sends VK_AT instead of VK_2.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {

        if (shiftHabilitado) {

            tecla(KeyEvent.VK_AT);
            return;
        }
        tecla(KeyEvent.VK_2);
    }

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_3);
    }

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_4);
    }

    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_5);
    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_6);
    }

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_7);
    }

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_8);
    }

    private void jButton9ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_9);
    }

    private void jButton10ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_0);
    }

    /**
     * Alphanumeric Enter; shares enter() with the numeric Enter handler.
     */
    private void jButton42ActionPerformed(java.awt.event.ActionEvent evt) {
        enter();
    }

    /**
     * Sends ESC before disposing, so the key goes out while the dialog is still on screen;
     * disposing then returns focus through windowClosed.
     */
    private void bESCActionPerformed(java.awt.event.ActionEvent evt) {

        tecla(KeyEvent.VK_ESCAPE);
        this.dispose();
    }

    /**
     * Backspace of the alphanumeric panel; the numeric panel has its own button sending the same
     * code.
     */
    private void jButton40ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_BACK_SPACE);
    }

    private void jButton41ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_SPACE);
    }

    /**
     * Letter handlers; each sends the plain virtual key code, and any shift effect depends on the
     * receiver of tecla.
     */
    private void jButton12ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_Q);
    }

    private void jButton11ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_W);
    }

    private void jButton17ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_E);
    }

    private void jButton16ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_R);
    }

    private void jButton15ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_T);
    }

    private void jButton14ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_Y);
    }

    private void jButton19ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_U);
    }

    private void jButton18ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_I);
    }

    private void jButton13ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_O);
    }

    private void jButton20ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_P);
    }

    private void jButton22ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_A);
    }

    private void jButton21ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_S);
    }

    private void jButton27ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_D);
    }

    private void jButton26ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_F);
    }

    private void jButton25ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_G);
    }

    private void jButton24ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_H);
    }

    private void jButton29ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_J);
    }

    private void jButton28ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_K);
    }

    private void jButton23ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_L);
    }

    /**
     * Arrow handlers, placed at the right end of the digit row.
     */
    private void jButton30ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_DOWN);
    }

    private void jButton32ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_Z);
    }

    private void jButton31ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_X);
    }

    private void jButton37ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_C);
    }

    private void jButton36ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_V);
    }

    private void jButton35ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_B);
    }

    private void jButton34ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_N);
    }

    private void jButton39ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_M);
    }

    /**
     * Comma of the alphanumeric panel sends the same code that the numeric panel's point key
     * sends.
     */
    private void jButton38ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_COMMA);
    }

    private void jButton33ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_PERIOD);
    }

    private void jButton46ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_UP);
    }

    /**
     * Keypad handlers send the same codes as the top-row digits, so a receiver cannot tell which
     * button was used.
     */
    private void jButton45ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_1);
    }

    private void jButton47ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_2);
    }

    private void jButton48ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_3);
    }

    private void jButton49ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_4);
    }

    private void jButton50ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_5);
    }

    private void jButton51ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_6);
    }

    private void jButton52ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_7);
    }

    private void jButton53ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_8);
    }

    private void jButton54ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_9);
    }

    private void jButton55ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_0);
    }

    private void jButton56ActionPerformed(java.awt.event.ActionEvent evt) {
        tecla(KeyEvent.VK_BACK_SPACE);
    }

    /**
     * Numeric panel ESC, with the same send-then-dispose order as the alphanumeric one.
     */
    private void bESCNumericoActionPerformed(java.awt.event.ActionEvent evt) {

        tecla(KeyEvent.VK_ESCAPE);
        this.dispose();
    }

    private void jButton58ActionPerformed(java.awt.event.ActionEvent evt) {
        enter();
    }

    /**
     * The point key is shared by both panels: on the numeric panel (alfa false) it sends VK_COMMA,
     * and on the alphanumeric panel it sends VK_PERIOD.
     */
    private void jButton59ActionPerformed(java.awt.event.ActionEvent evt) {

        if (!alfa) {

            tecla(KeyEvent.VK_COMMA);
            return;
        }

        tecla(KeyEvent.VK_PERIOD);
    }

    /**
     * Both hide buttons end up in esconder, which closes and refocuses.
     */
    private void teclaEsconder1ActionPerformed(java.awt.event.ActionEvent evt) {
        esconder();
    }

    private void teclaEsconder2ActionPerformed(java.awt.event.ActionEvent evt) {
        esconder();
    }

    /**
     * Panel that lays keys out on a grid with absolute positions. A cursor (x, y) moves right as
     * keys and spacers are added and goes back to the left edge on a new row; a unit step is 54
     * pixels, a 50-pixel key plus 4 pixels of spacing.
     */
    private static class TeclasContainer extends JPanel {

        //Teclas normais sao 1x1 com o tamanho de TAMANHO_TECLA
        private final int TAMANHO_TECLA = 50;
        /**
         * Gap between neighbouring keys, both horizontal and vertical.
         */
        private final int ESPACAMENTO = 4;

        /**
         * Cursor for the next key's top-left corner; both start at 0 and grow as keys, spacers and
         * rows are added.
         */
        private int x;
        private int y;

        public TeclasContainer() {

            // Null layout is needed so the setBounds calls in addTecla decide where each key goes.
            this.setLayout(null);
            setOpaque(false);
        }

        /**
         * Example: after the first row y goes from 0 to 54 and x returns to 0.
         */
        public void novaLinha() {

            x = 0;
            y += 54; // TAMANHO_TECLA + ESPACAMENTO
        }

        public void addTecla(JButton tecla) {

            addTecla(tecla, 1);
        }

        /**
         * 81 pixels is one and a half grid steps of 54, used to stagger the A to L row.
         */
        public void addEspacamentoUmaTeclaMeia() {

            x += 81;
        }

        /**
         * Leaves one empty unit, so the next key starts 54 pixels further right.
         */
        public void addEspacamentoUmaTecla() {

            x += 54;
        }

        public void addTecla(JButton tecla, int unidades) {

            addTecla(tecla, unidades, 1);
        }

        /**
         * Sizes the key so that a span of n units covers exactly the n keys and n - 1 gaps it
         * replaces. Zero or negative spans are raised to 1.
         */
        public void addTecla(JButton tecla, int unidadesLargura, int unidadesAltura) {

            unidadesLargura = Math.max(unidadesLargura, 1);
            unidadesAltura = Math.max(unidadesAltura, 1);

            // Example: 2 units give 2 x 50 + 1 x 4 = 104 pixels, and 6 units (the space bar) give
            // 300 + 20 = 320 pixels.
            int largura = unidadesLargura * TAMANHO_TECLA + (unidadesLargura - 1) * ESPACAMENTO;
            int altura = unidadesAltura * TAMANHO_TECLA + (unidadesAltura - 1) * ESPACAMENTO;

            tecla.setBounds(x, y, largura, altura);

            this.add(tecla);

            // Advancing by width plus gap keeps the grid aligned: a 2-unit key moves x by 108, the
            // same as two single keys.
            x += largura + ESPACAMENTO;
        }
    }

    /**
     * Stores the shift state and shows it by swapping the theme's button background and foreground
     * colours: normal colours when off, inverted when on.
     */
    final void habilitarShift(boolean habilita) {

        shiftHabilitado = habilita;

        if (!habilita) {

            teclaShift.setBackground(AparenciaEvdeMex.getTema().getCorBotaoFundo());
            teclaShift.setForeground(AparenciaEvdeMex.getTema().getCorBotaoFrente());

        } else {

            teclaShift.setBackground(AparenciaEvdeMex.getTema().getCorBotaoFrente());
            teclaShift.setForeground(AparenciaEvdeMex.getTema().getCorBotaoFundo());
        }
    }
}
