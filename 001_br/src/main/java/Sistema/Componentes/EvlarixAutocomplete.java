/*
 * Combo box with an editable text field that filters its items as the user types and completes the
 * text inline, styled with the colours of the current AparenciaEvdeMex theme. Key presses on the
 * editor set two flags. Each document change then schedules a rebuild of the items on the event
 * thread, from the list given to setDados, and the flags decide whether to filter and whether to
 * complete. setDados must be called before the user types, since filtering reads that list.
 * Function keys and Escape are passed to the current action of PdvControl, and the component
 * paints its own rounded background and border.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.JTextComponent;

import evdemex.AparenciaEvdeMex;

public class EvlarixAutocomplete extends JComboBox {

    /**
     * Full list of choices, stored as passed to setDados. Filtering always searches this list, not
     * the items currently shown.
     */
    private List<String> dados;
    /**
     * Set on each key press in the editor: true for any key except the up and down arrows, so
     * moving through the popup with the arrows does not refilter. It is cleared just before the
     * code replaces the text with a completion, so that change is not filtered again.
     */
    boolean isUsuarioAlterandoTexto;
    /**
     * True when the last key was Backspace or Delete. The list is still filtered but no completion
     * is inserted, otherwise the deleted characters would come straight back.
     */
    boolean isUsuarioRemovendoTexto;
    private Color corFundo;
    Color corTexto;
    private Color corGradiente;
    private Color corMoldura;
    /**
     * Theme fill mode read in aplicarTemaPdv: 1 paints a solid rounded background, 2 a gradient,
     * and any other value only the outline.
     */
    private int efeito;
    private Dimension arcs = new Dimension(10, 10);

    public EvlarixAutocomplete() {
        this.setEditable(true);
        // The theme installs a new BasicComboBoxUI, so it is applied before the editor and popup
        // are looked up below, and the listeners attach to the ones that UI created.
        aplicarTemaPdv();
        final JTextComponent tc = (JTextComponent) getEditor().getEditorComponent();
        tc.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent evt) {
                update();
            }

            @Override
            public void removeUpdate(DocumentEvent evt) {
                update();
            }

            @Override
            public void changedUpdate(DocumentEvent evt) {
            }

            // Only reacts while the editor has focus and the user is typing, which skips changes
            // made by setDados and by the completion itself. Example: with data Banana, Cabana and
            // Bala, typing ba keeps all three (case-insensitive substring) and sorts them to Bala,
            // Banana, Cabana. It puts ba first because it is not an exact item, then sets the text
            // to Bala with the caret at 2 and la selected, so the next key replaces the suggested
            // tail.
            public void update() {
                //acesso concorrente ao documento não é suportado seguramente, portanto tem que ser a partir da thread despachada
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (tc.isFocusOwner()) {
                            if (isUsuarioAlterandoTexto) {
                                String txt = tc.getText();
                                String txtLow = txt.toLowerCase();
                                List<String> novosDados = filtrarDados(txtLow);
                                // Natural String order is case-sensitive, so capitalised items
                                // come before lowercase ones.
                                Collections.sort(novosDados);
                                EvlarixAutocomplete.this.setEditable(false);
                                EvlarixAutocomplete.this.removeAllItems();
                                // The typed text is kept as the first item when it is not an
                                // exact, case-sensitive match of a filtered item, so it stays
                                // selectable as entered.
                                if (!novosDados.contains(txt)) {
                                    EvlarixAutocomplete.this.addItem(txt);
                                }
                                for (String itemAdicionado : novosDados) {
                                    EvlarixAutocomplete.this.addItem(itemAdicionado);
                                }
                                EvlarixAutocomplete.this.setEditable(true);
                                EvlarixAutocomplete.this.setPopupVisible(true);
                                tc.requestFocus();
                                if (!isUsuarioRemovendoTexto) {
                                    for (String filtrado : novosDados) {
                                        String filtradoLow = filtrado.toLowerCase();
                                        // The first sorted item that starts with the typed text,
                                        // ignoring case, becomes the completion. Items that only
                                        // contain it further in are listed but never completed.
                                        if (filtradoLow.startsWith(txtLow)) {
                                            // Cleared before setText so that the document events
                                            // this causes are ignored when their scheduled run
                                            // checks the flag.
                                            isUsuarioAlterandoTexto = false;
                                            tc.setText(filtrado);
                                            tc.setCaretPosition(txtLow.length());
                                            tc.setSelectionStart(txtLow.length());
                                            tc.setSelectionEnd(filtrado.length());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        tc.addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                // Reopens the suggestions when focus returns to a field that already has text.
                if (tc.getText().length() > 0 && !isPopupVisible()) {
                    setPopupVisible(true);
                }
            }

        });
        tc.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                isUsuarioAlterandoTexto = e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_UP;
                isUsuarioRemovendoTexto = e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE;
                // Enter with the popup open accepts the suggested text by collapsing the selection
                // to its end. With the popup closed, it moves focus to the next component.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (isPopupVisible()) {
                        limparSelecaoTexto(tc);
                    } else {
                        tc.transferFocus();
                    }
                }
            }
        });
        // With a BasicComboBoxUI the first accessible child is the popup. Releasing the mouse on
        // its list collapses the selection the same way Enter does.
        BasicComboPopup popup = (BasicComboPopup) this.getUI().getAccessibleChild(this, 0);
        popup.getList().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                limparSelecaoTexto(tc);
            }
        });
        // F1 to F12 and Escape pressed on the combo go to the current action. An
        // UnicoMensagemUsuarioException it throws is only logged.
        this.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                int nKeycode;
                try {
                    nKeycode = evt.getKeyCode();
                    if (nKeycode >= KeyEvent.VK_F1 && nKeycode <= KeyEvent.VK_F12) {
                        // VK_F1 to VK_F12 are consecutive codes, so subtracting VK_F1 minus 1
                        // turns F1 into 1 and F12 into 12.
                        PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoFuncao(nKeycode - (KeyEvent.VK_F1 - 1));
                        return;
                    }
                    switch (nKeycode) {
                        case KeyEvent.VK_ESCAPE:
                            PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(nKeycode);
                            return;
                        default:
                            break;
                    }
                } catch (UnicoMensagemUsuarioException err) {
                    PdvControl.getPdvControl().getLog().escreveErro("", err);
                }
            }
        });
        // The editor gets its own Escape handler, because keys typed while the text field has
        // focus are delivered to the editor component.
        getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                int nKeycode;
                nKeycode = evt.getKeyCode();
                if (nKeycode == KeyEvent.VK_ESCAPE) {
                    try {
                        PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(nKeycode);
                    } catch (UnicoMensagemUsuarioException err) {
                        PdvControl.getPdvControl().getLog().escreveErro("", err);
                    }
                    return;
                }
            }
        });

    }

    /**
     * Moves both selection ends to the end of the text. The full text, including any completed
     * tail, is kept and nothing is left selected.
     */
    static void limparSelecaoTexto(JTextComponent textComp) {
        textComp.setSelectionStart(textComp.getText().length());
        textComp.setSelectionEnd(textComp.getText().length());
    }

    /**
     * Returns, in list order, the items whose lowercase form contains filtro. The caller passes
     * filtro already lowercased, so matching ignores case, and an empty filtro matches every item.
     */
    final List<String> filtrarDados(String filtro) {
        List<String> filtrados = new ArrayList<String>();
        for (String item : dados) {
            String i = item.toLowerCase();
            if (i.contains(filtro)) {
                filtrados.add(item);
            }
        }
        return filtrados;
    }

    /**
     * Replaces the shown items with an empty first entry followed by every item, unfiltered.
     */
    public void setDados(List<String> dados) {
        this.dados = dados;
        this.setEditable(true);
        this.removeAllItems();
        this.addItem("");
        for (String item : this.dados) {
            this.addItem(item);
        }
    }

    private void aplicarTemaPdv() {
        corFundo = AparenciaEvdeMex.getTema().getCorCampoFundo();
        corTexto = AparenciaEvdeMex.getTema().getCorCampoFrente();
        corGradiente = AparenciaEvdeMex.getTema().getCorGradienteFundo();
        corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
        efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
        // Not opaque, so paintComponent draws the rounded background itself instead of a square
        // fill.
        this.setOpaque(false);
        if (this.efeito == 2) {
            this.setBackground(corFundo);
        }
        this.setForeground(corTexto);
        this.setBorder(new RoundedCornerBorder());
        // The arrow button has no fill or border of its own and is drawn in the text colour, so it
        // sits on the painted background.
        this.setUI(new BasicComboBoxUI() {
            @Override
            protected JButton createArrowButton() {
                JButton btnRetorno = super.createArrowButton();
                btnRetorno.setContentAreaFilled(false);
                btnRetorno.setBackground(new Color(0, 0, 0, 0));
                btnRetorno.setForeground(corTexto);
                btnRetorno.setBorder(BorderFactory.createEmptyBorder());
                return btnRetorno;
            }
        });
        // The text field of the editor that the new UI installed also gets the theme text colour.
        getEditor().getEditorComponent().setForeground(AparenciaEvdeMex.getTema().getCorCampoFrente());
    }

    @Override
    protected void paintComponent(Graphics g) {
        int width = this.getWidth();
        int height = this.getHeight();
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        if (efeito == 1) {
            g2d.setColor(corFundo);
            g2d.fillRoundRect(2 - 2, 0, width - 1, height - 1, (int) arcs.getWidth(), (int) arcs.getHeight());
        }else if(efeito ==2){
            // Diagonal gradient from corFundo at the top-left to corGradiente at the bottom-right,
            // not repeated.
            g2d.setPaint(new GradientPaint(0, 0, corFundo, width - 1, height - 1, corGradiente, false));
            g2d.fillRoundRect(2 - 2, 2 - 2, width - 1, height - 1, (int) arcs.getWidth(), (int) arcs.getHeight());
        }
        // The outline is drawn in every mode, and then the standard painting runs on top of it.
        g2d.setColor(corMoldura);
        g2d.drawRoundRect(2 - 2, 2 - 2, width - 1, height - 1, (int) arcs.getWidth(), (int) arcs.getHeight());
        super.paintComponent(g);
    }

    /**
     * Border that hides the square corners outside a 10-pixel rounded rectangle by filling them
     * with the parent's background, then outlines that rectangle in corMoldura.
     */
    private class RoundedCornerBorder extends AbstractBorder {

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {

            // Drawn on a copy of the Graphics, disposed at the end, so the antialiasing hint and
            // colour do not carry into later painting.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            int radius = 10;
            RoundRectangle2D.Float r2d = new RoundRectangle2D.Float(x, y, width - 1, height - 1, radius, radius);

            Area area = new Area(r2d);
            Container parent = c.getParent();
            // Without a parent the corners are left unfilled and only the outline is drawn.
            if (parent != null) {
                g2.setColor(parent.getBackground());
                Area corner = new Area(new Rectangle2D.Float(x, y, width, height));
                corner.subtract(area);
                g2.fill(corner);
            }

            g2.setColor(corMoldura);
            g2.draw(area);
            g2.dispose();
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // 2 pixels top and bottom and 8 left and right, the same values the other overload
            // writes into the Insets it is given.
            return new Insets(2, 8, 2, 8);
        }

        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            insets.left = insets.right = 8;
            insets.top = insets.bottom = 2;
            return insets;
        }
    }
}
