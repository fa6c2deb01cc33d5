/*
 * A Swing date-and-hour text field for the point-of-sale screens that draws its own rounded,
 * themed background and border and edits its text through a mask. Key presses go first through the
 * keyboard converter held by PdvControl: converted keys are re-sent, Enter moves focus on, and
 * Escape and F1–F12 can be forwarded to PdvControl as action keys. A DataVerifier keeps focus in
 * the field until the text either matches its blank pattern or parses as a date-time. getValor and
 * setValor convert between the text and LocalDateTime, and the virtual-keyboard listeners are
 * added only when PdvControl reports the virtual keyboard enabled.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Model.ControlePdv;
import Sistema.Model.OperacaoParaRecuperar;
import Sistema.Model.ParametroCalculoEncargoFinanceiroOffline;
import Sistema.Model.TotalizadorOperacao;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.UIUtil;
import Sistema.View.BannerImagemProduto;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

public class DateHourInput extends JFormattedTextField {

    private static final String formatoData = TotalizadorOperacao.IIiiIiiIIiIi("");
    private static final String mascaraData = TecladoFactory.IIiiIiiIIiIi("");

    /**
     * Corner arc width and height for both the fill and the border, set to 10x10 in the
     * constructor.
     */
    protected Dimension arcs;
    private Color corMoldura;
    /**
     * Kept in step by the setBackground override, because paintComponent paints from this field
     * and not from the component's own property.
     */
    private Color background;
    private Color corGradienteFinal;
    private Color foreground;
    /**
     * Fill style read by paintComponent: 1 gives a solid fill, 2 a diagonal gradient, and any
     * other value leaves the inside unfilled.
     */
    private int efeito;
    private SimpleDateFormat dateFormatter;
    /**
     * Lets the anonymous listeners reach the field itself, where plain this would mean the
     * listener object.
     */
    DateHourInput eu;

    // Descarta o keyTyped seguinte quando a tecla pressionada foi convertida e reenviada
    boolean ignoraTecla;
    /**
     * When false, Escape and F1–F12 are no longer forwarded to PdvControl; key conversion and
     * Enter still work.
     */
    boolean enviaTeclaAcao;


    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // The component is non-opaque, so the superclass paints no background and only this
        // rounded shape shows behind the text.
        if (efeito == 1) {
            g2.setColor(background);
            g2.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        } else if (efeito == 2) {
            GradientPaint gradient = new GradientPaint(0, 0, background, width - 1, height - 1, corGradienteFinal, false);
            g2.setPaint(gradient);
            g2.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        }
        // The border is drawn for every effect, including when there is no fill.
        g2.setColor(corMoldura);
        g2.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);

        // Called last so the text and caret are painted over the custom background instead of
        // under it.
        super.paintComponent(g);
    }

    public void setEfeito(int efeito) {
        this.efeito = efeito;
    }

    public void setCorMoldura(Color corMoldura) {
        this.corMoldura = corMoldura;
    }

    public void setCorGradienteFinal(Color corGradienteFinal) {
        this.corGradienteFinal = corGradienteFinal;
    }

    @Override
    public void setForeground(Color cor) {
        super.setForeground(cor);
        foreground = cor;
    }

    @Override
    public void setBackground(Color cor) {
        super.setBackground(cor);
        background = cor;
    }

    public DateHourInput() {
        super();
        arcs = new Dimension(10, 10);
        enviaTeclaAcao = true;
        eu = this;
        setOpaque(false);
        setPreferredSize(new Dimension(90, 23));
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

        efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();

        foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
        background = AparenciaEvdeMex.getTema().getCorCampoFundo();
        corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
        corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
        // Effect 0 gets a background with zero alpha, so the field stays transparent behind its
        // border.
        if (efeito == 0) {
            setBackground(new Color(0, true));
        }
        setForeground(foreground);
        setCaretColor(foreground);

        ignoraTecla = false;

        // If the mask pattern fails to parse, the error is logged and the field keeps working
        // without a mask.
        try {
            MaskFormatter maskFormatter = new MaskFormatter(TecladoFactory.IIiiIiiIIiIi(""));
            maskFormatter.install(this);
        } catch (ParseException e) {
            PdvControl.getPdvControl().getLog().escreveErro(TotalizadorOperacao.IIiiIiiIIiIi(""), e);
        }
        dateFormatter = new SimpleDateFormat(TecladoFactory.IIiiIiiIIiIi(""));
        // With lenient parsing off, out-of-range parts such as month 13 are rejected instead of
        // rolled into the next year.
        dateFormatter.setLenient(false);
        setInputVerifier(new DataVerifier());

        if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A click passes true as the first argument and focus gain passes false; both
                    // place the keyboard from the field's screen position with the value 40.
                    TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true, eu.getLocationOnScreen(), 40);
                }
            });

            addFocusListener(new FocusAdapter() {
                @Override
                public void focusGained(FocusEvent e) {
                    TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(false, false, true, eu.getLocationOnScreen(), 40);

                }

                @Override
                public void focusLost(FocusEvent e) {
                    TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
                }
            });
        }

        addFocusListener(new FocusListener() {

            @Override
            public void focusGained(FocusEvent e) {

                final JFormattedTextField formattedTextField = (JFormattedTextField) e.getSource();
                // Deferred so the selection is made after the focus change is fully processed;
                // selecting inside the handler itself may be undone by the field's own focus
                // handling.
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        formattedTextField.selectAll();
                    }
                });


            }

            @Override
            public void focusLost(FocusEvent e) {
                PdvControl.getPdvControl().getLog().escreve(FinanciamentoPretendido.IIiiIiiIIiIi(""), ControlePdv.IIiiIiiIIiIi("") + getValue());
            }
        });

        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                // With no PdvControl or no keyboard converter, the event goes through untouched,
                // so Enter, Escape and function keys get no special handling.
                if (PdvControl.getPdvControl() != null) {
                    try {
                        if (PdvControl.getPdvControl().getTeclado() == null) {
                            return;
                        }

                        int tecla = e.getKeyCode();
                        int tecladoConverte;
                        // When the converter maps the code to a different key, the original event
                        // is consumed and the mapped key is sent in its place.
                        if ((tecladoConverte = PdvControl.getPdvControl().getTeclado().converte(tecla)) != tecla) {
                            e.consume();
                            UIUtil.enviaTecla(tecladoConverte);
                            // Function keys fire no keyTyped event in AWT, so setting the flag for
                            // them would wrongly drop the next real character.
                            if (!((tecla >= KeyEvent.VK_F1) && (tecla <= KeyEvent.VK_F12)))
                                ignoraTecla = true;

                        } else if (tecla == KeyEvent.VK_ENTER) {
                            ((JFormattedTextField)e.getSource()).transferFocus();
                        } else if ((tecla == KeyEvent.VK_ESCAPE) && (enviaTeclaAcao)) {
                            PdvControl.getPdvControl().teclaPressionada(tecla);
                        } else if ((tecla >= KeyEvent.VK_F1) && (tecla <= KeyEvent.VK_F12)) {
                            if (enviaTeclaAcao) {
                                // Maps F1..F12 to 1..12; for F3, VK_F3 - VK_F1 + 1 = 3.
                                PdvControl.getPdvControl().teclaFuncaoPressionada(tecla - KeyEvent.VK_F1 + 1);
                            }
                        }
                    } catch (UnicoMensagemUsuarioException ex) {
                        PdvControl.getPdvControl().getLog().escreveErro(OperacaoParaRecuperar.IIiiIiiIIiIi(""), ex);
                    }
                }
            }

            @Override
            public void keyTyped(KeyEvent e) {
                // Drops the character event left over from a key already converted and re-sent in
                // keyPressed, then clears the flag so only that one event is lost.
                if (ignoraTecla) {
                    e.consume();
                    ignoraTecla = false;
                } else {
                    if (PdvControl.getPdvControl() != null) {

                        if (PdvControl.getPdvControl().getTeclado() == null) {
                            return;
                        }
                        char tecla = e.getKeyChar();
                        int tecladoConverte;
                        // Same conversion as keyPressed, applied to the typed character instead of
                        // the key code.
                        if ((tecladoConverte = PdvControl.getPdvControl().getTeclado().converte(tecla)) != tecla) {
                            e.consume();
                            UIUtil.enviaTecla(tecladoConverte);
                        }
                    }
                }
            }
        });
    }

    public LocalDateTime getValor() {
        // Parses the current text, mask characters included, with the pattern from
        // TotalizadorOperacao.
        return DataHoraFactory.string2LocalDateTime(this.getText(), TotalizadorOperacao.IIiiIiiIIiIi(""));
    }

    public void setValor(LocalDateTime valor) {
        // Writes the value as text in the pattern from TecladoFactory, and the mask then shows it.
        setText(Util.formataDataHora(valor, TecladoFactory.IIiiIiiIIiIi("")));
    }

    public void enviaTeclaAcao(boolean enviaTeclaAcao) {
        this.enviaTeclaAcao = enviaTeclaAcao;
    }

    private static class DataVerifier extends InputVerifier {
        @Override
        public boolean verify(JComponent input) {
            // The text is lowercased before both checks, so matching and parsing ignore case.
            JFormattedTextField ftf = (JFormattedTextField) input;
            String valData = (ftf.getText()).toLowerCase();

            String mask = ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi("").replaceAll(BannerImagemProduto.IIiiIiiIIiIi(""), ParametroCalculoEncargoFinanceiroOffline.IIiiIiiIIiIi(""));
            // Text equal to the pattern-derived string from the replaceAll above is accepted, so
            // the field can be left in that state.
            if ((valData != null) && (valData.equals(mask))) {
                return true;
            }
            LocalDateTime data = DataHoraFactory.string2LocalDateTime(valData, BannerImagemProduto.IIiiIiiIIiIi(""));
            if (data != null) {
                return true;
            }
            // Returning false makes Swing's default shouldYieldFocus refuse to let focus leave the
            // field.
            return false;
        }
    }

}
