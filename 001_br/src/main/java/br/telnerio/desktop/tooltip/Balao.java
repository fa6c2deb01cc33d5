/*
 * Shows a rounded balloon tip beside a component, with a message, an optional icon chosen by a
 * type code, and a close button that never takes focus. The constructor sets up every way the
 * balloon can close: a single 5-second timer, Enter pressed in the component (or in a combo box's
 * editor), a mouse click on the balloon, and the enclosing Janela's document being closed, closing
 * or deactivated. Each path ends in closeBalloon. closeBalloon runs the optional close listener,
 * removes the key listener and clears the stored references, so later calls find nothing left to
 * detach.
 */
package br.telnerio.desktop.tooltip;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.logcampos.LogCampoTab;
import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import com.jidesoft.combobox.AbstractComboBox;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.positioners.BasicBalloonTipPositioner;
import net.java.balloontip.styles.RoundedBalloonStyle;

/**
 *
 * Define um balão no component indicado
 * 
 */

public class Balao extends BalloonTip { 

	public static final long serialVersionUID = -7918005988567261087L;

	/**
	 * Kept as a field so closeBalloon can remove the same listener instance it added, then set to
	 * null.
	 */
	private transient KeyListener fechaBalao = null;
	/**
	 * The component the key listener was attached to; null after the first close.
	 */
	private Component componentPai;
	/**
	 * Set through setCloseActionListener and run once from closeBalloon before the references are
	 * cleared.
	 */
	private ActionListener closeAction;

	
	/**
	 * Construtor.<br>
	 * Cria e exibe um balão
	 */
	public Balao(JComponent  componente, int tipo, String msg, String mensagemComplemento) {
		// The contents are an empty JLabel that setText and setIcon fill in afterwards, and the
		// final true comes before any of the focus settings below.
		super(componente, new javax.swing.JLabel(""), new RoundedBalloonStyle(8, 8, 
				new Color(191, 209, 228), Color.black),
				BalloonTip.Orientation.RIGHT_BELOW, BalloonTip.AttachLocation.SOUTHEAST, 20, 8, true);
		
		componentPai = componente;
		
        this.setRequestFocusEnabled(false);
        // Must run after super so it reaches the buttons the superclass already placed in the
        // balloon.
        setRequestFocusEnableBotaoFechar(this);
        setFocusable(false);
        
        // The message and its complement are joined with fixed pieces returned by helper calls, so
        // the label gets one string.
        setText(LogCampoTab.IIiiIiiiiIIii("") + msg
                        + ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") + mensagemComplemento + LogCampoTab.IIiiIiiiiIIii("")); 
        
        this.enableClickToClose(true);
        
        // tipo -1: balão sem ícone
        if (tipo != -1) {
            ImageIcon imagem;
            // Codes 0, 1, 2 and 3 give error, information, warning and question icons. Any other
            // code except -1, for example 7, falls back to information.
            switch (tipo) {
            case 0:
                    imagem = IconesFactory.getImageIcon(IconesFactory.Mensagem.ERRO);
                    break;
            case 1:
                    imagem = IconesFactory.getImageIcon(IconesFactory.Mensagem.INFORMACAO);
                    break;
            case 2:
                    imagem = IconesFactory.getImageIcon(IconesFactory.Mensagem.AVISO);
                    break;
            case 3:
                    imagem = IconesFactory.getImageIcon(IconesFactory.Mensagem.PERGUNTA);
                    break;
            default:
                    imagem = IconesFactory.getImageIcon(IconesFactory.Mensagem.INFORMACAO);
            break;
            }
         setIcon(imagem);
      }
        
      // Checks isVisible so a balloon already closed by Enter, a click or a document event is not
      // closed again when the timer fires.
      final Timer timer = new Timer(5000, new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (isVisible()) {
                	closeBalloon();
                }
	        }
      });

      // Keys other than Enter are ignored. Enter stops the timer first, so it cannot fire on a
      // balloon that has already closed.
      fechaBalao = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
                int keyCode = evt.getKeyCode();
                if (keyCode != KeyEvent.VK_ENTER) {
                	return;
                }
                timer.stop();
                closeBalloon(); 
			}
			
		};
		
		// For combo boxes, key events reach the editor component and not the combo itself, so the
		// listener goes on the editor. closeBalloon repeats the same three-way choice to remove
		// it.
		if (componente instanceof JComboBox) {
			((JComboBox)componente).getEditor().getEditorComponent().addKeyListener(fechaBalao);
		} else if (componente instanceof AbstractComboBox) {
			((AbstractComboBox)componente).getEditor().getEditorComponent().addKeyListener(fechaBalao);
		} else {
			componente.addKeyListener(fechaBalao);	
		}
        
        ((BasicBalloonTipPositioner)getPositioner()).enableOffsetCorrection(true);
        ((BasicBalloonTipPositioner)getPositioner()).enableOrientationCorrection(true);
        
        refreshLocation();
        
        // Single-shot: the timer fires once, 5000 ms after start.
        timer.setRepeats(false);
		timer.start();
		
		// Walks up from the attached component to the first Janela ancestor. Only that one is
		// checked, and the loop stops there even when it has no document.
		Container pai = attachedComponent.getParent();
		
		while (pai != null) {
			if (pai instanceof Janela) {
				DocumentComponent component = TrabalharComFrame.getDocument(((Janela) pai).getId());
				if (component != null) {
					component.addDocumentComponentListener(new DocumentComponentAdapter(){
						@Override
						public void documentComponentClosed(DocumentComponentEvent arg0) {
							closeBalloon();
						}
						
						@Override
						public void documentComponentDeactivated(DocumentComponentEvent event) {
							closeBalloon();
						}
						
						@Override
						public void documentComponentClosing(DocumentComponentEvent arg0) {
							closeBalloon();
						}
					});
				}
				break;
			}	
			pai = pai.getParent();
		}
		
	}
	
	
	/**
	 * Ao fechar o balão
	 */
	@Override
	public void closeBalloon() {
		// After the first close, fechaBalao and componentPai are null, so a second call from the
		// timer, a click or a document event skips the detach block.
		super.closeBalloon(); 
		
		if (closeAction != null) {
			closeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		}
		
		if (componentPai != null) {
			if (componentPai instanceof JComboBox) {
				((JComboBox)componentPai).getEditor().getEditorComponent().removeKeyListener(fechaBalao);
			} else if (componentPai instanceof AbstractComboBox) {
				((AbstractComboBox)componentPai).getEditor().getEditorComponent().removeKeyListener(fechaBalao);
			} else {
				componentPai.removeKeyListener(fechaBalao);
			} 
		}
		fechaBalao = null; 
		componentPai = null;
		closeAction = null;

	}


	/**
	 * Recurses through nested JPanels and makes every JButton in them non-focusable, so clicking
	 * the balloon's close button leaves focus in the field.
	 */
	private void setRequestFocusEnableBotaoFechar(JPanel pai) {
		for (int i = 0; i<pai.getComponentCount(); i++) {
			Component comp = pai.getComponent(i);
			if (comp instanceof JButton) {
				((JButton)comp).setRequestFocusEnabled(false);
				((JButton)comp).setFocusable(false);
			} else if (comp instanceof JPanel) {
				setRequestFocusEnableBotaoFechar((JPanel)comp);
			}
		}
	}
	
	/**
	 * Get do component pai do balão
	 * 
	 * @return componentPai
	 */
	public Component getComponentPai() {
		return componentPai;
	}


	/**
	 * Listener chamado ao fechar o balão
	 * 
	 * @param closeAction
	 */
	public void setCloseActionListener(ActionListener closeAction) {
		this.closeAction = closeAction;
	}
	

	/**
	 * Texto exibido no balão.
	 */
	private void setText(String texto) {
		((javax.swing.JLabel) getContents()).setText(texto);
	}

	/**
	 * Ícone exibido ao lado do texto.
	 */
	private void setIcon(ImageIcon icone) {
		((javax.swing.JLabel) getContents()).setIcon(icone);
	}

	/**
	 * Fecha o balão com um clique sobre ele.
	 */
	private void enableClickToClose(boolean habilitar) {
		if (habilitar) {
			addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent e) {
					closeBalloon();
				}
			});
		}
	}
}
