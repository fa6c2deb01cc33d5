/*
 * MaskField is a rounded, themed text field that can format input through a MaskFormatter, show a
 * placeholder hint while empty, and route keys to the point-of-sale controller. The constructor
 * reads colours and the background effect from the current theme, installs the mask and registers
 * the focus, key and, optionally, virtual keyboard listeners. keyPressed and keyTyped share the
 * ignoraTecla flag so that a key the keyboard mapper has already converted does not also produce a
 * typed character. Function keys and Escape go to the current action unless enviaTeclaAcao is
 * false, and getTextSemMascara strips the mask literals back out of the text.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

import evdemex.AparenciaEvdeMex;

/**
 * Representa um campo formatado com mascara
 * 
 */
@SuppressWarnings({ "serial", "all" })
public class MaskField extends JFormattedTextField {
	// Reference to this field, used by the anonymous virtual keyboard listeners to read the
	// field's screen location.
	MaskField campo;
	/** Define se a tecla deve ser ignorada ou nao */
	boolean ignoraTecla;
	/** Arcos para desenho arredondado */
	protected Dimension arcs = new Dimension(10, 10);
	/**
	 * Efeito: 0 sem fundo, 1 fundo chapado, 2 fundo em gradiente diagonal
	 */
    private int efeito;
    /** Define se a tecla pressionada sera enviada para a acao atual, de modo a ser tratada de acordo com o negocio da tela, ou nao */ 
    boolean enviaTeclaAcao = true;
    /** Define a cor da moldura */
    private Color corMoldura;
    /** Define a cor de frente */
    private Color foreground;
    /** Define a cor de fundo */
    private Color background;
    /** Define a cor do gradiente final. Isso e usado com o efeito de gradiente diagonal (2) */
    private Color corGradienteFinal;
    // Hint text that paintComponent draws only while getText() is empty; a null or empty value
    // turns the hint off.
    private String placeholder;
	// Pattern given to MaskFormatter; getTextSemMascara also walks it in step with the text, so
	// the text and the pattern must line up character by character.
	private String mascara;
    
    
    // Paints the rounded background and frame itself, then lets the UI draw the text on top; this
    // works because the constructor makes the field non-opaque, so super.paintComponent does not
    // fill over the custom background.
    @Override
    protected void paintComponent(Graphics g) {
        int width = getWidth();
        int height = getHeight();

        Graphics2D graphics = (Graphics2D) g;
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // 1: fundo chapado; 2: fundo em gradiente diagonal
        if(efeito == 1) {
            // Effect 1 fills the rounded rectangle with the shadowed background colour; effect 0
            // skips both fills and leaves only the frame.
            graphics.setColor(background);
            graphics.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        } else if(efeito == 2) {
            // Effect 2 runs the gradient from the top-left corner in the background colour to the
            // bottom-right corner in corGradienteFinal, without cycling.
            GradientPaint gradientPaint = new GradientPaint(0, 0, background, width - 1, height - 1, corGradienteFinal, false);
            graphics.setPaint(gradientPaint);
            graphics.fillRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        }
        
        // The frame is drawn for every effect, including effect 0.
        graphics.setColor(corMoldura);
        graphics.drawRoundRect(0, 0, width - 1, height - 1, arcs.width, arcs.height);
        

        if (!Util.stringNullOrEmpty(placeholder)) {
	        if(getText().isEmpty()){
	            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	            graphics.setColor(getDisabledTextColor());
	            // Draws the hint in the disabled-text colour at the left inset, with its baseline
	            // at the font's maximum ascent plus the top inset plus one pixel.
	            graphics.drawString(placeholder, getInsets().left, graphics.getFontMetrics().getMaxAscent() + getInsets().top + 1);
	        }
        }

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
    

    // Keeps a copy of the colour in the shadow field as well as on the component.
    @Override
    public void setForeground(Color foreground) {
        super.setForeground(foreground);
        this.foreground = foreground;
    }

    // Keeps a copy for paintComponent, which paints the background itself because the field is not
    // opaque.
    @Override
    public void setBackground(Color background) {
        super.setBackground(background);
        this.background = background;
    }    
    
	/**
	 * Instancia um campo contendo uma mascara
	 * 
	 * @param mascara Mascara.
	 */
	public MaskField(String mascara) {
	    // The mask is stored before instalarMascara runs, because that method reads it.
	    this.mascara = mascara;
	    
        campo = this;
        
        setOpaque(false);
        // 5 >> 1 is 2, so the padding is 2 on top and bottom and 5 on the left and right.
        setBorder(BorderFactory.createEmptyBorder(5 >> 1, 5, 2, 5));
        setPreferredSize(new Dimension(90, 23));

        // The theme is read once here, so later theme changes do not reach an existing field
        // unless the setters are called.
        efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
        foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
        background = AparenciaEvdeMex.getTema().getCorCampoFundo();
        corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
        corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
        
        setBackground(background);
        
        if(efeito == 0) {
            // With effect 0 nothing is filled, and the background is set to a fully transparent
            // colour.
            setBackground(new Color(0, true));
        }
        
        setForeground(foreground);
        setCaretColor(foreground);
        
        instalarMascara();

        // Losing focus writes the current text to the controller's log; gaining focus selects all
        // text.
        addFocusListener(new FocusListener() {
            public void focusLost(FocusEvent e) {
                PdvControl.getPdvControl().getLog().escreve("", "" + getText());
            }

            public void focusGained(FocusEvent e) {
                JTextField thiz = (JTextField) e.getSource();
                // Selection is deferred with invokeLater until the current event has been handled,
                // so later caret updates from the same event do not clear it.
                SwingUtilities.invokeLater(() -> thiz.selectAll());
            }
        });
                
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent keyEvent) {
                try {
                    // Without a controller the key gets no special handling and goes to the field
                    // unchanged.
                    if (PdvControl.getPdvControl() == null) {
                        return;
                    }
                    if (PdvControl.getPdvControl().getTeclado() != null) {
                        int keyCode = keyEvent.getKeyCode();
                        int convertida;
                        // When the mapper turns the key code into a different one, the original
                        // press is hidden and the converted key is sent in its place.
                        if((convertida = PdvControl.getPdvControl().getTeclado().converte(keyCode)) != keyCode) {
                        	// Esconde a tecla
                            keyEvent.consume();
                            // Envia a tecla convertida
                            UIUtil.enviaTecla(convertida);
                            // Teclas de funcao (F1 a F12) nao ignoram o proximo keyTyped
                            if(keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) {
                            	return;
                            }
                            // Tells keyTyped to swallow the character event that follows this
                            // converted press.
                            ignoraTecla = true;
                            return;
                        }
                    }
                    
                    int keyCode = keyEvent.getKeyCode();
                    // Enter and Down move focus to the next component and Up moves it back, so
                    // these keys never reach the field's own handling.
                    if(keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_DOWN) {
                        ((JTextField) keyEvent.getSource()).transferFocus();
                        return;
                    } else if(keyCode == KeyEvent.VK_UP) {
                        ((JTextField) keyEvent.getSource()).transferFocusBackward();
                        return;
                    }
                    
                    if(keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) {
                        if (enviaTeclaAcao) {
                            // VK_F1 is 112, so F1 gives 1 and F12 gives 12; with Alt held the
                            // number gets 12 added, so Alt+F1 gives 13 and Alt+F12 gives 24.
                            int numeroF = (keyCode - 111);
                            if (keyEvent.isAltDown()) {
                                numeroF += 12;
                            }
                            // With enviaTeclaAcao false, the function key is still consumed by the
                            // early return and does nothing.
                            PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoFuncao(numeroF);
                        }
                        return;
                    } else if(keyCode == KeyEvent.VK_ESCAPE) {
                        if (enviaTeclaAcao) {
                            PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(keyCode);
                        }
                        return;
                    }

                } catch (UnicoMensagemUsuarioException e1) {
                    // An exception from the key handling is logged and does not propagate out of
                    // the listener.
                    PdvControl.getPdvControl().getLog().escreveErro("", e1);
                }
            }

            @Override
            public void keyTyped(KeyEvent keyEvent) {
                // Trata a conversao caso a tecla ja tenha tratado
                if(ignoraTecla) {
                    // This only consumes the single character event that follows a converted
                    // press, then clears the flag.
                    keyEvent.consume();
                    ignoraTecla = false;
                    return;
                }
                if(PdvControl.getPdvControl() != null) {
                	if (PdvControl.getPdvControl().getTeclado() != null) {
                        char keyChar = keyEvent.getKeyChar();
                        int keyCode;
                        // Typed characters that the mapper converts to another key are hidden and
                        // replaced by the converted key; unconverted characters reach the field
                        // unchanged.
                        if((keyCode = PdvControl.getPdvControl().getTeclado().converte(keyChar)) != keyChar) {
                        	// Esconde a tecla
                            keyEvent.consume();
                            // Envia a tecla convertida
                            UIUtil.enviaTecla(keyCode);
                        }
                	}
                	
                }
            }
        });
        
        // Unlike the key handlers, this call has no null check, so a controller must already exist
        // when the field is built.
        if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A click shows the virtual keyboard placed from the field's screen location,
					// even if the field already had focus.
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true,
							campo.getLocationOnScreen(), 40);
				}
			});
			
			addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent fe) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true,
							campo.getLocationOnScreen(), 40);
				}
				
				@Override
				public void focusLost(FocusEvent fe) {
					// Hides the keyboard when focus leaves; this listener is separate from the
					// logging and selection listener above, and both run.
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		}
	}
	
    
    /**
     * Define a acao para esse campo
     * 
     * @param enviaTeclaAcao Define se a tecla pressionada sera enviada para a acao atual.
     */
    public void enviaTeclaAcao(boolean enviaTeclaAcao) {
		// With false, F1–F12 and Escape are still consumed by this field but not passed to the
		// current action.
		this.enviaTeclaAcao = enviaTeclaAcao;
	}
    
    /**
     * Define o texto de dica que deve ser mostrado caso o campo esteja vazio.
     * 
     * @param placeholder Texto a ser mostrado.
     */
    public void setPlaceholder(String placeholder) {
    	// Changing the hint does not trigger a repaint here, so it shows on the next paint.
    	this.placeholder = placeholder;
    }
    
    /**
     * Retorna o texto desformatado (sem a mascara)
     * 
     * @return Texto digitado sem mascara.
     */
    public String getTextSemMascara() {
    	// With no mask the raw text is returned unchanged.
    	if(Util.stringNullOrEmpty(mascara)) {
    		return getText();
    	}
    	String mascaraPreenchida = getText();
    	StringBuilder semMascara = new StringBuilder(mascaraPreenchida.length());
    	// 2 & 5 and 2 & 4 both evaluate to 0, so both indexes start at the first character.
    	int pIndice = 2 & 5;
    	int indiceMascara;
    	for (indiceMascara = 2 & 4; indiceMascara < mascaraPreenchida.length() && pIndice < mascara.length(); indiceMascara++, pIndice++) {
    		char charAtual = mascaraPreenchida.charAt(indiceMascara);
    		// Example: with mask "##/##" and text "12/34", positions 0, 1, 3 and 4 fall under '#',
    		// which gives "1234"; unfilled places shown as spaces are skipped.
    		if (mascara.charAt(pIndice) == '#' && !Character.isWhitespace(charAtual)) {
    			semMascara.append(charAtual);
    		}
    	}
    	return semMascara.toString();
    }
    
    /**
     * Instala a mascara para este campo
     */
    private void instalarMascara() {
    	// With a null or empty mask no formatter is installed, and the field acts as a plain
    	// formatted text field.
    	if (mascara != null && !mascara.isEmpty()) {
			try {
				MaskFormatter maskFormatter = new MaskFormatter(mascara);
				// With this setting the formatter's value leaves out literal characters such as
				// '/', although getText() still shows them.
				maskFormatter.setValueContainsLiteralCharacters(false);
				this.setFormatterFactory(new DefaultFormatterFactory(maskFormatter));
				
			} catch (ParseException e) {
				// If the pattern is invalid, the error is logged and the field stays without a
				// mask.
				PdvControl.getPdvControl().getLog().escreveErro("", e);
			}
		}
	}
}
