/*
 * A masked, themed date text field. The constructor installs a MaskFormatter built from
 * mascaraData and attaches an InputVerifier that lets focus leave only when the text parses with
 * formatoData or equals the transformed mask. paintComponent draws a rounded frame whose fill
 * depends on the theme's efeito. Every keystroke first goes through the PDV keyboard converter: a
 * converted key is re-sent, and the original's keyTyped is swallowed through ignoraTecla. Enter
 * moves focus, and Escape or F1–F12 are forwarded to PdvControl unless enviaTeclaAcao is false.
 * getValor and setValor convert between the text and LocalDate using the same formatoData.
 */
package Sistema.Componentes;

import Sistema.BaseLocal.CargaBaseLocal;
import Sistema.Control.PdvControl;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.RN.ValidaConfiguracoes;
import Sistema.RN.VerificaPendenciaOperacao;
import Sistema.Remoto.Util.PingUtil;
import Sistema.Tef.Elgin.ElginTefResult;
import Sistema.Util.UIUtil;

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
import java.time.LocalDate;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

/**
 * Componente padrão para inserir data.
 *
 */
public class DateInput extends JFormattedTextField {

    private static final long serialVersionUID = 1L;

    /**
     * Pattern used for parsing in getValor and DataVerifier and for formatting in setValor; it
     * must match the layout produced by mascaraData or no filled-in text will parse.
     */
    private final String formatoData;
    private final String mascaraData;
    private SimpleDateFormat dateFormatter;
    /**
     * Set by keyPressed after a converted key is re-sent and cleared by the next keyTyped, which
     * it discards; only one pending keyTyped is ever swallowed.
     */
    boolean ignoraTecla;

    /**
     * Corner arc width and height shared by the fill and the frame in paintComponent.
     */
    protected Dimension arcs = new Dimension(10, 10);
    /**
     * Value 1 draws a solid fill and 2 a diagonal gradient from background to corGradienteFinal.
     * Any other value, including 0, draws no fill, and the constructor makes the background fully
     * transparent for 0.
     */
    private int efeito;
    private Color foreground;
    private Color background;
    private Color corMoldura;
    private Color corGradienteFinal;
    /**
     * Self reference, so the anonymous listeners can ask this field for its screen position.
     */
    DateInput eu;
    /**
     * When false, Escape and F1–F12 are not forwarded to PdvControl; key conversion and Enter
     * still work.
     */
    boolean enviaTeclaAcao = true;

    public void setEfeito(int efeito) {
        this.efeito = efeito;
    }

    public void setCorMoldura(Color corMoldura) {
        this.corMoldura = corMoldura;
    }

    public void setCorGradienteFinal(Color corGradienteFinal) {
        this.corGradienteFinal = corGradienteFinal;
    }

    public void setForeground(Color foreground) {
        super.setForeground(foreground);
        this.foreground = foreground;
    }

    /**
     * The stored copy is what paintComponent fills with, so a background set after construction
     * also changes the rounded fill.
     */
    public void setBackground(Color background) {
        super.setBackground(background);
        this.background = background;
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The field is non-opaque, so the superclass paints no background. The rounded shape is
        // drawn first, and super.paintComponent then draws the text and caret over it; width and
        // height are reduced by one so the frame stroke stays inside the bounds.
        int w = getWidth();
        int h = getHeight();
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // 1: fundo sólido, 2: fundo em gradiente
        if (efeito == 1) {
            g2.setColor(background);
            g2.fillRoundRect(0, 0, w - 1, h - 1, arcs.width, arcs.height);
        } else if (efeito == 2) {
            GradientPaint gp = new GradientPaint(0, 0, background, w - 1, h - 1, corGradienteFinal, false);
            g2.setPaint(gp);
            g2.fillRoundRect(0, 0, w - 1, h - 1, arcs.width, arcs.height);
        }
        // The frame is drawn for every efeito, including the unfilled ones.
        g2.setColor(corMoldura);
        g2.drawRoundRect(0, 0, w - 1, h - 1, arcs.width, arcs.height);
        super.paintComponent(g);
    }

    public DateInput() {
        this(CargaBaseLocal.IIiiIiiIIiIi(""), ElginTefResult.IIiiIiiIIiIi(""));
    }

    public DateInput(final String formatoData, String mascaraData) {
        super();
        this.formatoData = formatoData;
        this.mascaraData = mascaraData;
        eu = this;

        // Non-opaque so that only the rounded shape from paintComponent shows, not a rectangular
        // background.
        setOpaque(false);
        setPreferredSize(new Dimension(90, 23));
        setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));

        this.efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
        this.foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
        this.background = AparenciaEvdeMex.getTema().getCorCampoFundo();
        this.corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
        this.corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();

        // An alpha-0 colour, so nothing is filled behind the text when the theme asks for no
        // effect.
        if (efeito == 0) {
            setBackground(new Color(0, true));
        }

        setForeground(foreground);
        setCaretColor(foreground);

        ignoraTecla = false;
        // If the mask cannot be parsed, the error is logged and the field stays without a mask;
        // the verifier still checks dates.
        try {
            MaskFormatter mf = new MaskFormatter(mascaraData);
            mf.install(this);
        } catch (ParseException ex) {
            PdvControl.getPdvControl().getLog().escreveErro(CargaBaseLocal.IIiiIiiIIiIi(""), ex);
        }
        dateFormatter = new SimpleDateFormat(formatoData);
        dateFormatter.setLenient(false);
        // Swing calls verify before focus leaves this field, and a false result keeps focus here.
        setInputVerifier(new DataVerifier());
        // Checked only once, at construction. A click and a focus gain both open the virtual
        // keyboard at the field's screen position with offset 40, differing only in the first
        // flag; losing focus closes it.
        if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseClicked(MouseEvent me) {
                    TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true, eu.getLocationOnScreen(), 40);
                }
            });

            addFocusListener(new FocusAdapter() {

                @Override
                public void focusGained(FocusEvent fe) {
                    TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(false, false, true, eu.getLocationOnScreen(), 40);
                }

                @Override
                public void focusLost(FocusEvent fe) {
                    TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
                }
            });
        }
        addFocusListener(new FocusListener() {

            @Override
            public void focusGained(final FocusEvent e) {
                // Deferred with invokeLater so it runs after the current focus event has been
                // handled, leaving the whole text selected so that typing replaces it.
                SwingUtilities.invokeLater(((JFormattedTextField) e.getSource())::selectAll);
            }

            @Override
            public void focusLost(FocusEvent fle) {
                PdvControl.getPdvControl().getLog().escreve(BuscaFechamento.IIiiIiiIIiIi(""), new StringBuilder(PingUtil.IIiiIiiIIiIi("")).append(getValue()).toString());
            }

        });
        this.addKeyListener(new KeyAdapter() {

            @Override
            public void keyTyped(KeyEvent arg0) {

                // Descarta o caractere da tecla que já foi convertida e reenviada em keyPressed
                if (ignoraTecla) {
                    arg0.consume();
                    ignoraTecla = false;
                    return;
                }

                // Without a controller or keyboard, the typed character passes through unchanged.
                if (PdvControl.getPdvControl() == null || PdvControl.getPdvControl().getTeclado() == null) {
                    return;
                }
                int conv;
                int tecla = arg0.getKeyChar();
                // A character that the converter maps to a different one is consumed, and the
                // converted code is sent in its place.
                if (tecla != (conv = PdvControl.getPdvControl().getTeclado().converte(tecla))) {
                    arg0.consume();
                    UIUtil.enviaTecla(conv);
                    return;
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                if (PdvControl.getPdvControl() == null) {
                    return;
                }
                try {
                    if (PdvControl.getPdvControl().getTeclado() == null) {
                        return;
                    }
                    int t = e.getKeyCode();
                    int conv;
                    // When conversion changes the key code, ignoraTecla is set so the keyTyped
                    // that follows the original key is dropped. F1–F12 produce no keyTyped event,
                    // so setting the flag for them would swallow the next real character.
                    if (t != (conv = PdvControl.getPdvControl().getTeclado().converte(t))) {
                        e.consume();
                        UIUtil.enviaTecla(conv);
                        if (t >= KeyEvent.VK_F1 && t <= KeyEvent.VK_F12) {
                            return;
                        }
                        ignoraTecla = true;
                        return;
                    }

                    // Enter moves focus to the next component, which first passes through
                    // DataVerifier.
                    if (t == KeyEvent.VK_ENTER) {
                        ((JFormattedTextField) e.getSource()).transferFocus();
                    } else if (t == KeyEvent.VK_ESCAPE) {
                        if (enviaTeclaAcao) {
                            PdvControl.getPdvControl().teclaPressionada(t);
                        }
                    } else if (t >= KeyEvent.VK_F1 && t <= KeyEvent.VK_F12) {

                        if (enviaTeclaAcao) {
                            // VK_F1 is 112, so the subtraction yields 1 for F1 through 12 for F12.
                            PdvControl.getPdvControl().teclaFuncaoPressionada(t - 111);
                        }
                    }
                } catch (UnicoMensagemUsuarioException ex) {
                    PdvControl.getPdvControl().getLog().escreveErro(BuscaFechamento.IIiiIiiIIiIi(""), ex);
                }

            }
        });
    }

    public void setEnviaTeclaAcao(boolean enviaTeclaAcao) {
        this.enviaTeclaAcao = enviaTeclaAcao;
    }

    /**
     * Retorna o valor do seletor de data no formato especificado.
     *
     * @return {@link LocalDate}
     */
    public LocalDate getValor() {
        // Parses the current text with formatoData; for unparseable text it returns whatever
        // DataHoraFactory.string2LocalDate returns.
        return DataHoraFactory.string2LocalDate(getText(), formatoData);
    }

    /**
     * Insere o valor da data no componente de acordo com o formato
     * especificado.
     */
    public void setValor(LocalDate d) {
        setText(Util.formataDataHora(d, formatoData));
    }

    /**
     * Focus gate for the field, working on the lower-cased text.
     */
    class DataVerifier extends InputVerifier {

        public boolean verify(JComponent input) {
            String data = ((JFormattedTextField) input).getText().toLowerCase();
            // The mask, after a regex replacement, is compared with the text. An exact match is
            // accepted; otherwise the text must parse under formatoData.
            String maskDataTiled = mascaraData.replaceAll(ValidaConfiguracoes.IIiiIiiIIiIi(""), VerificaPendenciaOperacao.IIiiIiiIIiIi(""));
            if (data != null && data.equals(maskDataTiled)) {
                // 2 % 2 is 0 and 1 + 0 is not 0, so the negation yields true and text equal to the
                // transformed mask lets focus leave.
                return !(1 + 2 % 2 == 0);
            }
            return DataHoraFactory.string2LocalDate(data, formatoData) != null;
        }
    }

}
