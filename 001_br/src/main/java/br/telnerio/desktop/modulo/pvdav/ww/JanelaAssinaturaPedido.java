/*
 * Shows the signature stored on a DAV record as an image inside a dialog. setId loads the record
 * by id and passes its signature bytes to setImage, which decodes them with ImageIcon and hands
 * the result to the panel. getImagePanel builds that panel on first use and returns the same
 * instance afterwards, so the content layout and setImage work on one panel.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.desktop.ImagePanel;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoPanel;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JanelaAssinaturaPedido extends UnicoDialog {

	public static final long serialVersionUID = -5714410498985649537L;
	private Dav dav;	
	private ImagePanel imagePanel;
	
	public JanelaAssinaturaPedido() throws UnicoMensagemUsuarioException {
		super(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));		
		setLocationRelativeTo(null);	
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoPanel content = new UnicoPanel(new BorderLayout());
		content.add(getImagePanel(), SpoolerApp.IIiiIiiiiIIii(""));		
		return content;
	}
	
	public void setId(long id) throws UnicoMensagemUsuarioException {
		dav = DavRN.getInstance().buscarPorId(id);
		
		// An unknown id ends quietly: dav becomes null and the panel keeps its previous image.
		if (dav == null)
			return;
		
		setImage(dav.getAssinatura());
	}	
	
	public void setImage(byte[] image) throws UnicoMensagemUsuarioException {
		if (image != null) { 
			Image img = new ImageIcon(image).getImage();
			getImagePanel().setImage(img);
		}
		else {
			// Null bytes are reported to the user as an exception instead of clearing the panel.
			throw new UnicoMensagemUsuarioException(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), 
					SpoolerApp.IIiiIiiiiIIii(""));
		}			
	}
	
	public ImagePanel getImagePanel() {
		if (imagePanel == null) {
			imagePanel = new ImagePanel();		
			imagePanel.setBorder(BorderFactory.createTitledBorder(""));
			
			// 30% da altura da tela
			int altura = Toolkit.getDefaultToolkit().getScreenSize().height * 30 / 100;
			// Width is fixed at 600; height is the screen height times 30 divided by 100, e.g.
			// 1080 * 30 / 100 = 324, with the multiplication first so integer division does not
			// drop the fraction early.
			imagePanel.setPreferredSize(new Dimension(600, altura));
		}
		return imagePanel;
	}
}
