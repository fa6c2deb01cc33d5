/*
 * Watches key presses for one frame and answers two shortcuts. Alt+F1 swaps the frame's glass pane
 * between its original pane and a screen-capture component, flipping the visibility of each.
 * Alt+F2 takes the component under the mouse and reads its text or form title. It then climbs the
 * container tree, putting the title of every enclosing tab in front, and copies the result to the
 * clipboard. The original glass pane is stored once in the constructor so it can be put back. A
 * static helper changes a string with an XOR key built from its caller's method and class names.
 */
package evdemex.view.pdvconf;

import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.Point;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

public class PdvConfKeyEventDispacher implements KeyEventDispatcher {
    private JFrame frame;
    private UnicoPanel panel;
    private PdvConfCapturaTela capturaTela;
    /**
     * Read in the constructor, before any swap, because Alt+F1 installs it again whenever the
     * capture component is being hidden.
     */
    private Component glassPane;
    
    public PdvConfKeyEventDispacher(final JFrame frame, final UnicoPanel panel) {
		super();
		this.frame = frame;
		this.panel = panel;
		this.capturaTela = new PdvConfCapturaTela(frame);
		this.glassPane = frame.getGlassPane();
    }
    
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
    	if (event.getID() == KeyEvent.KEY_PRESSED) {
    		
    		if (event.getKeyCode() == KeyEvent.VK_F1 && event.isAltDown()) {
    			// The pane is chosen from the capture's visibility before it is flipped: when
    			// capture is showing, the original pane goes back; otherwise capture is installed.
    			this.frame.setGlassPane(this.capturaTela.isVisible() ? this.glassPane : this.capturaTela);
    			this.capturaTela.setVisible(!this.capturaTela.isVisible());    			    			
    			this.capturaTela.repaint();
    			this.glassPane.setVisible(!this.glassPane.isVisible());
    			this.glassPane.repaint();
    		}
    		
    		if (event.getKeyCode() == KeyEvent.VK_F2 && event.isAltDown()) {
    			this.caminhoDasAbas();
    		}
        	
    	}
    	// Returning false never consumes the event, so the focused component still receives both
    	// shortcuts.
    	return false;
    }
    
    private void caminhoDasAbas() {
    	// Swing gives null when the pointer is outside the panel, and then nothing is copied.
    	Point pointMouse = this.panel.getMousePosition();
    	
    	if (pointMouse == null) {
    		return;
    	}
    	
    	// findComponentAt returns the deepest visible component at the point, so a label inside
    	// nested panels is found directly.
    	Component component = this.panel.findComponentAt(pointMouse);
    	
    	if (component == null) {
    		return;
    	}
    	       
    	// The direct parent serves twice: as the possible UnicoForm that holds the field's title,
    	// and as the start of the climb through tabs.
    	Container containerMaior = component.getParent();
    	
    	String valorComponente = this.getValorComponente(component, containerMaior);
    	String caminhoAbas = this.getCaminhoAbas(containerMaior, valorComponente);
		
		// With no text and no tab title found the path is empty and the clipboard keeps its old
		// content.
		if (!caminhoAbas.isEmpty()) {
			UtilDesktop.setClipboard(caminhoAbas);
    	}
    }
    
    /*
     * Método para montar o caminho da(s) aba(s) do container até chegar no container maior
     */
    private String getCaminhoAbas(Container containerMaior, String caminhoAbas) {
    	Container container = containerMaior;
        Container lastContainer = null;

        // Each tab title found is put in front, so the outermost tab comes first. Example: label
        // "Nome" in tab "Cliente" inside tab "Cadastro" gives Cadastro, Cliente, Nome, joined by
        // the separator.
        while (container != null) {
        	if (container instanceof JTabbedPane) {
        		if (lastContainer != null) {
                    JTabbedPane tabbedPane = (JTabbedPane) container;
                    int i = tabbedPane.indexOfComponent(lastContainer);

                    // indexOfComponent gives -1 when the child is not a tab's content, and that
                    // level is skipped.
                    if (i > -1) {
                        String tabName = tabbedPane.getTitleAt(i);

                        if (caminhoAbas == null || caminhoAbas.isEmpty()) {
                        	caminhoAbas = tabName;
                        } else {
                        	caminhoAbas = tabName + WrapLayout.IIiiIiiiiIIii("") + caminhoAbas;
                        }
                    }
                }
            }
        	
        	// Updated at every level, not only at tab panes, so on reaching a JTabbedPane it holds
        	// that pane's direct child.
        	lastContainer = container;
            container = container.getParent();
        }
        
    	return caminhoAbas;
    }
    
    /*
     * Metodo para pegar o valor de um componente
     */
    private String getValorComponente(Component component, Container container) {
    	String titulo = "";
    	
    	if (component instanceof JLabel) {
    		
    		titulo = ((JLabel) component).getText();   		
    		
    	} else if (component instanceof AbstractButton) {	
    		
			titulo = ((AbstractButton) component).getText();    		
    		
		} else if (container instanceof UnicoForm) {
			
			UnicoForm form = (UnicoForm) container;    		   			

			for (UnicoFormItem item : form.getListaItens().values()) {
				// Matches by identity, and the first item with a non-empty title wins.
				if (item.getComponent() == component && item.getTitulo() != null && !item.getTitulo().isEmpty()) {
					titulo = item.getTitulo();
					
					// Para comboBox vai buscar o item selecionado
					if ( component instanceof JComboBox<?>) {
		    			JComboBox<?> combo = (JComboBox<?>) component;
		    			Object obj = combo.getSelectedItem();
		    			// A null selection is concatenated as the text "null".
		    			titulo = titulo + ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("") + obj;
					}
					
					break;
				}
			}			
		}
    	
    	return titulo;
    }
    
    public static String decodeString(Object u) {
		// Index 1 is the calling frame, so the key, and therefore the result, depends on which
		// method and class call this.
		StackTraceElement[] b = (new java.lang.LinkageError()).getStackTrace();// Informações do chamador usadas como
																				// chave
		StringBuffer b1 = new StringBuffer(b[1].getMethodName());// Nome do método que chamou este
		StringBuffer b2 = new StringBuffer(b[1].getClassName());// Nome da classe desse método
		b1.append(b2);
		String key = b1.toString();

		int kl = key.length();// Tamanho total da chave
		int kbi = kl - 1;// Posição inicial da chave
		// u must be a String, otherwise the cast throws ClassCastException.
		String source = (String) u;
		char[] v = new char[source.length()];
		char kb1 = (char) (0b1111010);// Valor usado no xor das posições ímpares a partir do fim
		char kb2 = (char) (0b111111);// Valor usado no xor das posições pares a partir do fim
		int j = kbi;// Posição a ser usada a partir da chave original
		// Walks from the end, and each key character serves a pair of source characters: kb1 for
		// the first, kb2 for the second. Example: source length 5, key length 3: i=4,3 use j=2;
		// i=2,1 use j=1; i=0 uses j=0. Because XOR undoes itself, running it twice from the same
		// caller returns the input.
		for (int i = v.length - 1; i >= 0; i--) {
			v[i] = (char) (kb1 ^ source.charAt(i) ^ key.charAt(j));
			i--;
			if (i < 0)
				break;
			v[i] = (char) (kb2 ^ source.charAt(i) ^ key.charAt(j));
			j--;
			// The key wraps back to its last character when the source is longer than twice the
			// key.
			if (j < 0)
				j = kbi;
		}

		return new String(v);
	}

}
