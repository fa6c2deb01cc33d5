/*
 * Text field for the PDV screens that limits input length, paints its own rounded, themed
 * background and frame, and routes keys to the PDV control. The constructor installs a document
 * that enforces the length limit and can pass focus on when the field is full. It also adds
 * optional virtual keyboard listeners, a select-all on focus and a key listener. In keyPressed,
 * any key the control's teclado converts is swallowed and resent. Otherwise Enter moves focus, and
 * Escape and F1–F12 go to the control while enviaTeclaAcao is true. keyTyped uses the ignoraTecla
 * flag left by keyPressed to drop the character of a key that was already resent.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.Model.ControlePdv;
import Sistema.RN.Operacao.VerificaOperacaoInterrompida;
import Sistema.EvdeMexSistema;
import Sistema.View.BannerImagemProduto;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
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

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import evdemex.AparenciaEvdeMex;

/**
 * Campo de texto do PDV com tamanho maximo, tema de cores e envio das teclas de funcao ao controle.
 */
public class TextInput extends JTextField {

	static final long serialVersionUID = 1L;
	/**
	 * Points at the component itself; the listeners and the inner document use it for focus
	 * transfer and the screen position.
	 */
	TextInput eu;
	private boolean obrigatorio;
	private boolean transfereFocoAoCompletar = true;
	/**
	 * Set by keyPressed after it resends a converted key other than a function key, so that
	 * keyTyped drops the character that press would still type; the next keyTyped resets it.
	 */
	boolean ignoraTecla;

	protected Dimension arcs = new Dimension(10,10);
	private Color corMoldura, foreground, background, corGradienteFinal;
	private int efeito;

	/**
	 * When false, Escape and function keys are not forwarded to PdvControl; Enter still moves
	 * focus.
	 */
	boolean enviaTeclaAcao = true;

	@Override
	protected void paintComponent(Graphics g) {
		int width = getWidth();
	    int height = getHeight();

	    Graphics2D graphics = (Graphics2D) g;
	    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

	    // Effect 1 fills a flat rounded rectangle in the stored background colour, and effect 2
	    // fills a diagonal gradient from background to corGradienteFinal. Any other value leaves
	    // the field unfilled, so what lies behind shows through when the field is non-opaque.
	    if(efeito == 1){
	    	graphics.setColor(background);
	    	graphics.fillRoundRect(0, 0, width-1, height-1, arcs.width, arcs.height);
	    }
	    else if(efeito == 2){
	    	graphics.setPaint(new GradientPaint(0,0,background,width-1,height-1,corGradienteFinal,false));
	    	graphics.fillRoundRect(2&5, 3&4, width-(3&5), height-1, arcs.width, arcs.height);
	    }

	    // The frame is drawn after the fill and before super.paintComponent, so the text and caret
	    // paint on top of both.
	    graphics.setColor(corMoldura);
	    graphics.drawRoundRect(5&2, 5&2, width-(5^4), height-1, arcs.width, arcs.height);

	    super.paintComponent(g);
	}
	public void setEfeito(int efeito){
		this.efeito = efeito;
	}
	public void setCorMoldura(Color corMoldura){
		this.corMoldura = corMoldura;
	}
	public void setCorGradienteFinal(Color color){
		this.corGradienteFinal = color;
	}
	@Override
	public void setForeground(Color fg){
		super.setForeground(fg);
		this.foreground = fg;
	}
	@Override
	public void setBackground(Color bg){
		super.setBackground(bg);
		// paintComponent fills with this stored copy, not with Swing's own background.
		this.background = bg;
	}

	public TextInput(int tamanhoMaximo) {
		this(tamanhoMaximo, false);
	}

	public TextInput(final int tamanhoMaximo, boolean comTema){
		super();
		this.eu = this;
		// Without a theme, the field takes its effect and colours from AparenciaEvdeMex's current
		// theme and turns non-opaque, so only the rounded shape is painted. With comTema true none
		// of this runs, and the paint colours come only from the setters.
		if (!comTema){
			setOpaque(false);
			setPreferredSize(new Dimension(90, 23));
			setBorder(BorderFactory.createEmptyBorder(5 >> 1, 5, 2, 5));
			this.efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
	        this.foreground = AparenciaEvdeMex.getTema().getCorCampoFrente();
	        this.background = AparenciaEvdeMex.getTema().getCorCampoFundo();
	        this.corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
	        this.corGradienteFinal = AparenciaEvdeMex.getTema().getCorGradienteFundo();
	        // With no fill effect, the background becomes new Color(0, true), a fully transparent
	        // colour, which also replaces the stored background through the overridden setter.
	        if(this.efeito == 0)
	        	this.setBackground(new Color(4&3,(3&5)!=0));
			this.setForeground(foreground);
			setCaretColor(foreground);
		}

		ignoraTecla = false;
		// Replaces the default document, so all later text, setText included, passes through the
		// length limit.
		setDocument(new JTextFieldLimit(tamanhoMaximo));


		// Only when the PDV has the virtual keyboard enabled: clicking or gaining focus shows it
		// at the field's screen position, and losing focus hides it.
		if (PdvControl.getPdvControl().isTecladoVirtualHabilitado()){
			addMouseListener(new MouseAdapter(){
				@Override
				public void mouseClicked(MouseEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true,
							eu.getLocationOnScreen(), 40);
				}});

			addFocusListener(new FocusAdapter(){
				@Override
				public void focusGained(FocusEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().habilitarTecladoVirtualViaComponente(true, false, true,
							eu.getLocationOnScreen(), 40);
				}

				@Override
				public void focusLost(FocusEvent arg0) {
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		}

		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				final JTextField jTextField = (JTextField) e.getSource();
				// The selection is queued with invokeLater so it runs after the focus event has
				// been handled; the whole text ends up selected, and the next typing replaces it.
				SwingUtilities.invokeLater( new Runnable() {
				       public void run() {
				    	   jTextField.selectAll();
				       }
				  });
			}

			public void focusLost(FocusEvent e) {
				PdvControl.getPdvControl().getLog().escreve(VerificaOperacaoInterrompida.IIiiIiiIIiIi(""),
						EvdeMexSistema.IIiiIiiIIiIi(""));
			}
		});

    	addKeyListener(new KeyAdapter() {
    		@Override public void keyPressed(KeyEvent evento) {
    			try {
    				if (PdvControl.getPdvControl() == null)
    		    		return;

    				if (PdvControl.getPdvControl().getTeclado() != null){
    					int keyCode = evento.getKeyCode();
    					int converte;
    					// When the converted code differs from the original, the event is
    					// consumed, the converted code is sent in its place, and nothing below
    					// runs for this key.
    					if ((converte = PdvControl.getPdvControl().getTeclado().converte(keyCode)) != keyCode){
    						evento.consume();
    						UIUtil.enviaTecla(converte);

    						// F1–F12 produce no keyTyped event, so only other keys set ignoraTecla
    						// to drop the character their press would still type.
    						if (keyCode < KeyEvent.VK_F1 || keyCode > KeyEvent.VK_F12)
    							ignoraTecla = true;

    						return;
    					}
    				}

    				int keyCode;
    				// Enter only moves focus; the event is not consumed, so the field's own Enter
    				// action still fires afterwards.
    				if ((keyCode = evento.getKeyCode()) == KeyEvent.VK_ENTER){
    					((JTextField) evento.getSource()).transferFocus();
    					return;
    				}
    				else if (keyCode == KeyEvent.VK_ESCAPE) {
    					if(enviaTeclaAcao)
    						PdvControl.getPdvControl().teclaPressionada(keyCode);
    					return;
    				}
    				else if (keyCode < KeyEvent.VK_F1 || keyCode > KeyEvent.VK_F12
    						|| !enviaTeclaAcao) {
    					return;
    				}

    				// F1 corresponde à função 1; com Alt pressionado, soma 12
    				int i = keyCode-KeyEvent.VK_F1+1;
    				// Example: Alt+F3 gives 3 + 12 = 15, while a plain F12 gives 12.
    				if (evento.isAltDown())
    					i += 12;

    				PdvControl.getPdvControl().teclaFuncaoPressionada(i);
    			}
    			catch (UnicoMensagemUsuarioException e) {
    				// A user-message exception raised by the control is only logged, so the key
    				// press ends without further effect.
    				PdvControl.getPdvControl()
    						.getLog()
    						.escreveErro(FinanciamentoPretendido.IIiiIiiIIiIi(""), e);
    				return;
    			}
    		}

    		@Override public void keyTyped(KeyEvent evento) {
    			// Drops the character of a key that keyPressed already resent, then clears the
    			// flag so only that one character is lost.
    			if (ignoraTecla){
    				evento.consume();
    				ignoraTecla = false;
    				return;
    			}

    			if (PdvControl.getPdvControl() == null
    					|| PdvControl.getPdvControl().getTeclado() == null)
    				return;

        		char keyChar = evento.getKeyChar();
        		int converte;
				// The same conversion applies to typed characters: a changed character is consumed
				// and resent as the converted value.
				if ((converte = PdvControl.getPdvControl().getTeclado().converte(keyChar)) != keyChar){
        			evento.consume();
        			UIUtil.enviaTecla(converte);
        		}
    		}
    	});
    }

	public void enviaTeclaAcao(boolean val){
		this.enviaTeclaAcao = val;
	}

	/**
	 * Only stored and returned here; this class never checks it.
	 */
	public boolean isObrigatorio() {
		return obrigatorio;
	}

	public void setObrigatorio(boolean obrigatorio) {
		this.obrigatorio = obrigatorio;
	}

	public void setTransfereFocoAoCompletar(boolean transfereFocoAoCompletar) {
		this.transfereFocoAoCompletar = transfereFocoAoCompletar;
	}

    /**
     * Document that accepts an insertion only when the whole string fits within the limit. After
     * each insertion attempt, it passes focus on when the field is full and
     * transfereFocoAoCompletar is set.
     */
    class JTextFieldLimit extends PlainDocument {

		static final long serialVersionUID = 1L;
		private int limit;

		JTextFieldLimit(int limit) {
			super();
			this.limit = limit;
		}

		@Override
		public void insertString(int offset, String str, AttributeSet attr) {
			try {
				if (str == null) {
					return;
				}
				// An insertion that would overflow is dropped whole, not truncated. With limit 4
				// and "12" present, inserting "345" (2 + 3 = 5) leaves "12". The focus check below
				// runs even after a rejected insertion into a field that is already full.
				if ((getLength() + str.length()) <= limit) {
					super.insertString(offset, str, attr);
				}
				// campo cheio: passa o foco adiante
				if (getLength() == limit && transfereFocoAoCompletar)
					eu.transferFocus();
			}
			catch (BadLocationException e) {
				// BadLocationException is rethrown wrapped in UnicoException, which needs no
				// throws clause on this override.
				throw new UnicoException(BannerImagemProduto.IIiiIiiIIiIi(""), e);
			}
		}

		@Override
		public void remove(int posicao, int len) {
			try {
				super.remove(posicao, len);
			}
			catch (BadLocationException e) {
				throw new UnicoException(ControlePdv.IIiiIiiIIiIi(""), e);
			}
		}
	}
}
