/*
 * Builds a Swing combo box styled from the current AparenciaEvdeMex theme, whose colors and fill
 * effect are read once in the constructor and kept in fields for painting. Unless paintGrafico is
 * set, it becomes non-opaque, gets a rounded border and a UI with a transparent arrow button, so
 * paintComponent draws the rounded fill and outline. A key listener moves focus on Enter and,
 * while enviaTeclaAcao is on, forwards F1–F12 and Esc to PdvControl's current action. A virtual
 * keyboard can be opened on click or focus.
 */
package Sistema.Componentes;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.Tef.Tef;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;

import evdemex.AparenciaEvdeMex;

public class ComboBox extends JComboBox {

	static final long serialVersionUID = 1L;
	private Color corFundo, corGradiente, corMoldura;	// Variavel para facilitar o uso dentro do metodo paintComponent
	Color corTexto;
	private int efeito;
    /**
     * Both arcs evaluate to 10, the same radius RoundedCornerBorder uses, so fill and border
     * corners line up.
     */
    private Dimension arcs = new Dimension(0x6A & 0x1F, 0x6A & 0x1F);	//Arredondamento das bordas
	/**
	 * Evaluates to true: (-1 == 1) ^ true is true, and true == true is true.
	 */
	boolean enviaTeclaAcao = (true == (-1 == 1 ^ true));	// define se envia as teclas de funcao e ESC para a acao atual
	
	public ComboBox(){
		this(false);
	}
	
	public ComboBox(boolean paintGrafico) {
		this(paintGrafico, false, false); 
	}
	
	public ComboBox(boolean paintGrafico, boolean useTeclado, boolean useEditor) {
		super();
		corFundo = AparenciaEvdeMex.getTema().getCorCampoFundo();
		corTexto = AparenciaEvdeMex.getTema().getCorCampoFrente();
		corGradiente = AparenciaEvdeMex.getTema().getCorGradienteFundo();
		corMoldura = AparenciaEvdeMex.getTema().getCorMolduraFrente();
		efeito = AparenciaEvdeMex.getTema().getEfeitoCampo();
		// Aplica a aparencia do tema somente quando nao for solicitado o desenho padrao
		if (!paintGrafico) {
			// Evaluates to false (false ^ false, compared with true), so the component is
			// non-opaque and only the shape drawn in paintComponent forms its background.
			setOpaque(true == (-1 == 1 ^ false));
			if(efeito == 2 || efeito ==  0b00000001 ){
				setBackground(corFundo);
				// UIManager.put changes global defaults, so the color stored under this key
				// affects any component that later reads it, not just this one.
				UIManager.put(Tef.IIiiIiiIIiIi("") ,corFundo);
			}		
			setForeground(corTexto);
			UIManager.put(TrataExceptionSwingWorker.IIiiIiiIIiIi("") ,corTexto);
			// Adiciona borda arredondada no campo
			setBorder(new RoundedCornerBorder());			
			setUI(new BasicComboBoxUI() {
				@Override
				protected JButton createArrowButton() {
					JButton button = super.createArrowButton();
					JButton button3 = button;
					button3.setContentAreaFilled(false);
					// Alpha 0 makes the arrow button fully transparent over the painted rounded
					// background.
					button3.setBackground(new Color(0, true));
					button.setForeground(corTexto);
					button3.setBorder(BorderFactory.createEmptyBorder());
					return button;
				}
			});
		}		
		
		
		setEditable(useEditor);
		// Only a JTextField editor exposes a caret color; other editor components are left as they
		// are.
		if (getEditor().getEditorComponent() instanceof JTextField) {
			
			((JTextField) getEditor().getEditorComponent()).setCaretColor(corTexto);
		}
		// Checked once at construction, so enabling the virtual keyboard later does not add these
		// listeners to existing combos.
		if (useTeclado && PdvControl.getPdvControl().isTecladoVirtualHabilitado()) {
			getEditor().getEditorComponent().addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent event ){
					TecladoVirtualUnicoManager instance = TecladoVirtualUnicoManager.getInstance();
					// getLocationOnScreen here is the combo's own, because the adapter is an
					// anonymous class inside it.
					instance.habilitarTecladoVirtualViaComponente(true, false, true, getLocationOnScreen(), 40);
				}
			});		
			addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					TecladoVirtualUnicoManager instance = TecladoVirtualUnicoManager.getInstance();
					instance.habilitarTecladoVirtualViaComponente(true, false, true, getLocationOnScreen(), 40);
				}
				
				@Override
				public void focusLost(FocusEvent e) {
					TecladoVirtualUnicoManager.getInstance().desabilitarTecladoVirtual();
				}
			});
		}
		
		// Troca foco quando pressiona enter
		addKeyListener(new KeyAdapter() {
			// Adiciona comportamento do enter
			@Override
			public void keyPressed(KeyEvent e) {
				try {
					int keCode = e.getKeyCode();
					// 0x6B & 0x1E is 10, KeyEvent.VK_ENTER; returning stops Enter from being
					// forwarded as an action key.
					if (keCode == (0x6B & 0x1E)) {
						((JComboBox) e.getSource()).transferFocus();
						return;
					}
					// Envia as teclas de funcao (F1 a F12) para a acao atual
					if (enviaTeclaAcao && ((keCode >= KeyEvent.VK_F1) && keCode <= KeyEvent.VK_F12)) {
						
						// Subtracting 111 maps F1 (112) to 1 and F12 (123) to 12.
						PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoFuncao(keCode - (0x6F >> 0x0));
					} else if (enviaTeclaAcao && keCode == (0x5B & 0x1F)) { // Envia a tecla ESC para a acao atual
						PdvControl.getPdvControl().getAcaoAtual().trataRequisicaoControle(keCode);
					}
				} catch (UnicoMensagemUsuarioException ue) {
					// Only UnicoMensagemUsuarioException is caught; it is logged and shown to the
					// user, while other exceptions leave the listener.
					PdvControl.getPdvControl().getLog().escreveErro(PreAplicaDescontoMercafacil.IIiiIiiIIiIi(""), ue);
					PdvControl.getPdvControl().exibeMensagem(ue);
				}
			}
		});
	}

	/**
	 * Metodo no qual faz o desenho do campo.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		ComboBox thisC = this;
		int widthC = thisC.getWidth();
		int heightC = thisC.getHeight();	
		Graphics2D Graphics2Dg = (Graphics2D)g;	
		// Configura para desenhar as bordas arredondadas
		Graphics2Dg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				
		// Effect 1 fills with a solid color, effect 2 (1 + 1) with a non-cyclic gradient from
		// top-left to bottom-right; any other value draws only the outline.
		if (thisC.efeito == 1) {
			Graphics2Dg.setColor(thisC.corFundo);	// define a cor de fundo
			Graphics2Dg.fillRoundRect(0, 0, widthC - 1, heightC - 1, thisC.arcs.width, thisC.arcs.height);	// desenha um retangulo
		}else if (thisC.efeito==(((3 >> 1) + (2 >> 1)))){
			Graphics2Dg.setPaint( new GradientPaint( 
					0, 
					0,
					thisC.corFundo, 
					widthC - 1, 
					heightC - 1, 
					thisC.corGradiente, (3 >> 2)!=0) ); 
			Graphics2Dg.fillRoundRect(0, 0, widthC - 1, heightC-(0x5 & 0x3), thisC.arcs.width, thisC.arcs.height);	// desenha um retangulo
		}
		Graphics2Dg.setColor(thisC.corMoldura); // define a borda
		Graphics2Dg.drawRoundRect(0, 0, widthC - 1, heightC - 1, thisC.arcs.width, thisC.arcs.height);	// desenha apenas a borda do retangulo
		// Called last so the UI delegate draws the selected item and arrow over the custom shape.
		super.paintComponent(g);
	}

	/**
	 * The flag is read on each key press, so a change takes effect at once.
	 */
	public void setEnviaTeclaAcao(boolean enviaTeclaAcao) {
		this.enviaTeclaAcao = enviaTeclaAcao;
	}
	
	/**
	 * Adicionar a borda com arredondamento nos cantos.
	 */
	class RoundedCornerBorder extends AbstractBorder {

		@Override 
		public void paintBorder(Component c, Graphics g, int x, int y, 
										 int width, int height) { 
			// Works on a copy of the Graphics so the antialiasing hint and color do not leak to
			// other painting.
			Graphics2D g2 = (Graphics2D) g.create(); 
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
										 RenderingHints.VALUE_ANTIALIAS_ON); 
			int r = 10; 
			Area round = new Area(new RoundRectangle2D.Float(x, y, width - 1, height - 1, r, r)); 
			Component cParent = c.getParent();
			Component cParent1 = cParent;
			if (cParent1 != null) { 
				g2.setColor( ((Container)cParent1).getBackground());
				// Fills the square corners outside the rounded shape with the parent's background,
				// hiding them.
				Area corner = new Area(new Rectangle2D.Float(x, y, width, height)); 
				corner.subtract(new Area(round)); 
				g2.fill(corner); 
			} 
			// corMoldura is the enclosing combo's field, so the border follows that combo's theme.
			g2.setColor(corMoldura);
			g2.draw(round); 
			g2.dispose(); 
		} 

		@Override 
		public Insets getBorderInsets(Component c) { 
			int insetSize = (0x5 >> 1);
			// Gives insets of 2 top and bottom and 8 (13 - 5) left and right, matching the other
			// overload.
			return new Insets(insetSize, (0b1101 - 0b0101), insetSize, 8); 
		} 

		@Override 
		public Insets getBorderInsets(Component c, Insets insets) { 
			// Overwrites and returns the caller's Insets instead of allocating a new one.
			Insets i = insets;
			i.left = i.right = 8;
			i.top = i.bottom = 2;
			return insets; 
		} 
	}

}
