/*
 * Edit window for an ApuracaoImpostoSef header and its item table. setIdBinding fills the table
 * from ApuracaoImpostoSefItemRN by the header id, and getObjeto attaches the table's rows as the
 * header's items.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.fiscal.ApuracaoImpostoSef;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoSefItemRN;
import br.telnerio.commons.sped.regranegocio.ApuracaoImpostoSefRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ApuracaoImpostoSefTransacao extends JanelaTransacao<ApuracaoImpostoSefView> {

	public ApuracaoImpostoSefTransacao(String id, String title) {
		super(id, title);
		setFormPanel(new ApuracaoImpostoSefView());
		setRegraNegocio(ApuracaoImpostoSefRN.getInstance());
	}

	/**
	 * Whatever rows the table holds become the item list, so edits made in the table are carried
	 * in the returned object.
	 */
	@Override
	protected ApuracaoImpostoSef getObjeto() throws UnicoMensagemUsuarioException {
		ApuracaoImpostoSef objeto = (ApuracaoImpostoSef) super.getObjeto();
		objeto.setItens(getFormPanel().getTableItens().getFonteDados());
		return objeto;
	}

	/**
	 * Items load only for a non-null id while the mode is not 0, and the id is cast to Long.
	 * Otherwise the table model is emptied, so rows from a previous record don't remain. The
	 * change event fires in both cases so the table redraws.
	 */
	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		if (id != null && getModo() != 0) {
			getFormPanel().getTableItens().setFonteDados(ApuracaoImpostoSefItemRN.getInstance().buscaLista((Long) id));
		} else {
			getFormPanel().getTableItens().getModelo().clear();
		}
		getFormPanel().getTableItens().fireTableDataChanged();
	}

}
