/*
 * Transaction window for ReceitaSemContribuicao records, using a ReceitaSemContribuicaoView and
 * the ReceitaSemContribuicaoRN singleton. After an id is bound, mode 1 locks the code field and
 * the CST combo.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class ReceitaSemContribuicaoTransacao extends JanelaTransacao<ReceitaSemContribuicaoView> {

    /**
     * serialVersionUID : Default serialVersionUID.
     */
    public static final long serialVersionUID = -3149528405213365924L;

    public ReceitaSemContribuicaoTransacao(final String id, final String path) {
	super(id, path);
	this.setFormPanel(new ReceitaSemContribuicaoView());
	this.setRegraNegocio(ReceitaSemContribuicaoRN.getInstance());
    }

    @Override
    public void setIdBinding(final Object id) throws UnicoMensagemUsuarioException {
	// The superclass binds the id first, so getModo() reflects the state after binding.
	super.setIdBinding(id);

	if (getModo() == 1) {
	    // The view's getters create these fields on first use, so neither one is null at this
	    // point.
	    this.getFormPanel().getEditCodigo().setEnabled(false);
	    this.getFormPanel().getComboCst().setEnabled(false);
	}
    }

}
