/*
 * Edit window for a PrioridadeCaso whose colour is held only as the background of the view's
 * colour panel. setIdBinding copies the stored RGB text onto that panel after the superclass
 * binding, and getObjeto writes the panel's colour back into the object as text before returning
 * it.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.crm.PrioridadeCaso;
import br.telnerio.commons.modulo.crm.regranegocio.PrioridadeCasoRN;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.devolucao.patches.ActionGeraFinanceiroDevolucao;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.Color;

public class PrioridadeCasoTransacao extends JanelaTransacao<PrioridadeCasoView> {

	public static final long serialVersionUID = -409109239940568544L;

	public PrioridadeCasoTransacao(String idTela, String tituloTela) {
		super(idTela, tituloTela);
		setFormPanel(new PrioridadeCasoView());
		setRegraNegocio(new PrioridadeCasoRN());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		// Falls back to white when there is no original object, when its CorRGB text is null or
		// empty, or when Util.getCor returns null, so the panel always gets a non-null background.
		Color cor = null;
		if (getFormPanel().getObjetoOriginal() != null && !Util.stringNullOrEmpty(getFormPanel().getObjetoOriginal().getCorRGB())) {
			cor = Util.getCor(getFormPanel().getObjetoOriginal().getCorRGB());
		}
		if (cor == null) {
			cor = Color.WHITE;
		}
		getFormPanel().getPanelCor().setBackground(cor);
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		PrioridadeCaso objeto = (PrioridadeCaso) super.getObjeto();

		// Grava a cor escolhida como texto com os componentes vermelho, verde e azul
		Color cor = getFormPanel().getPanelCor().getBackground();
		// The text is red, separator, green, separator, blue. For red 255, green 128 and blue 0 it
		// is 255, the first separator, 128, the second separator, then 0. The 20 is only the
		// builder's starting capacity.
		StringBuilder rgb = new StringBuilder(20);
		rgb.append(cor.getRed()).append(TemaFactory.IIiiIiiiiIIii("")).append(cor.getGreen()).append(ActionGeraFinanceiroDevolucao.IIiiIiiiiIIii("")).append(cor.getBlue());
		objeto.setCorRGB(rgb.toString());
		return objeto;
	}
}
