/*
 * Right-aligned label that can append UnicoForm's label suffix to its text and wrap it between two
 * fixed strings when marked as a link. setText adds the suffix only when both flags allow it and
 * the text is non-empty and does not already end with it, records that result in textoOriginal,
 * then wraps it for link mode before passing it on.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.sistema.AtualizacaoBase;

import com.jidesoft.swing.JideLabel;

import java.awt.Cursor;

import javax.swing.SwingConstants;

public class UnicoLabel extends JideLabel implements UnicoComponent {

	public static final long serialVersionUID = -5948073979740930916L;
	private boolean complementaTextoComSufixoForm = true;
	private boolean linkText = false;
	private String textoOriginal;
	private boolean utilizarSufixoLabel = true;
	
	public UnicoLabel() {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	public UnicoLabel(String text) {
		super(text);
		// Stored as given, without suffix or wrapping.
		textoOriginal = text;
		setHorizontalAlignment(SwingConstants.RIGHT);
	}
	
	public UnicoLabel(String text, boolean utilizarSufixoLabel) {
		this(text);
		// Set after this(text), so it affects only later setText calls.
		this.utilizarSufixoLabel = utilizarSufixoLabel;
	}
	
	@Override
	public void setText(String text) {
		if (complementaTextoComSufixoForm && !Util.stringNullOrEmpty(text) && !text.endsWith(UnicoForm.getSufixoLabel())) {
			if(isUtilizarSufixoLabel()){
				text = new StringBuilder().append(text).append(UnicoForm.getSufixoLabel()).toString();
			}
		}
		// Keeps the suffixed text before link wrapping, so getTextoOriginal never includes the
		// wrapper strings.
		textoOriginal = text;
		if (linkText) {
			text = new StringBuilder().append(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii("")).append(text).append(AtualizacaoBase.IIiiIiiiiIIii("")).toString();
		}
		super.setText(text);
	}

	/**
	 * Changes only the cursor now; the link wrapping takes effect on the next setText call.
	 */
	public void setLinkText(boolean linkText) {
		this.linkText = linkText;
		if(linkText){
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			setCursor(Cursor.getDefaultCursor());
		}
	}
	
	public boolean isLinkText() {
		return linkText;
	}

	public boolean isComplementaTextoComSufixoForm() {
		return complementaTextoComSufixoForm;
	}

	public void setComplementaTextoComSufixoForm(boolean complementaTextoComSufixoForm) {
		this.complementaTextoComSufixoForm = complementaTextoComSufixoForm;
	}

	public String getTextoOriginal() {
		return textoOriginal;
	}

	public boolean isUtilizarSufixoLabel() {
		return utilizarSufixoLabel;
	}

	public void setUtilizarSufixoLabel(boolean utilizarSufixoLabel) {
		this.utilizarSufixoLabel = utilizarSufixoLabel;
	}
	
}
