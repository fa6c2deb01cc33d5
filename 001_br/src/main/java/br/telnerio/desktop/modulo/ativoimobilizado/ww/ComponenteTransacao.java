/*
 * Builds and loads component assets for the asset edit window, using a ComponenteView form and the
 * ComponenteRN rules. On save, getObjeto stamps every object as a COMPONENTE asset and fills in a
 * missing status. After an id is bound, setIdBinding changes the CIAP controls based on the
 * branch's appropriation mode. It casts the form to AbstractAtivoImobilizadoView, which holds
 * because the constructor installs a ComponenteView.
 */
package br.telnerio.desktop.modulo.ativoimobilizado.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Componente;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.ModoApropriacaoComponenteCIAP;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.StatusComponente;
import br.telnerio.commons.domain.pojo.enuns.ativoimobilizado.TipoAtivoImobilizado;
import br.telnerio.commons.modulo.ativoimobilizado.regranegocio.ComponenteRN;

public class ComponenteTransacao extends AbstractAtivoImobilizadoTransacao<Componente> {

	public ComponenteTransacao(String nome, String titulo) {
		super(nome, titulo);
		setFormPanel(new ComponenteView());
		setRegraNegocio(ComponenteRN.getInstance());

	}

	@Override
	protected Componente getObjeto() throws UnicoMensagemUsuarioException {
		// The type is overwritten on every save, so a component can never be saved as another
		// asset type. The status is set to PENDENTE only when it is still null, so an existing
		// status is kept.
		final Componente objeto = super.getObjeto();
		objeto.setTipoAtivo(TipoAtivoImobilizado.COMPONENTE);
		if (objeto.getStatusComponente() == null) {
			objeto.setStatusComponente(StatusComponente.PENDENTE);
		}
		return objeto;
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		((AbstractAtivoImobilizadoView) getFormPanel()).getCheckCalcularCiap().setVisible(false);

		// modoBem is true only when the branch parameter's appropriation mode is COMPONENTE. It
		// sets the hidden CIAP checkbox only on inclusion, so an edited record keeps its stored
		// value.
		final boolean modoBem = Contexto.getInstance().getFilial().getParametroAtivoImobilizado().getModoApropriacao()
				.equals(ModoApropriacaoComponenteCIAP.COMPONENTE);
		// modo 0: inclusao
		if (this.getModo() == 0) {
			((AbstractAtivoImobilizadoView) getFormPanel()).getCheckCalcularCiap().setValor(modoBem);
		}
		// In any other appropriation mode, the current-asset checkbox is hidden and tab 2 is
		// enabled. The CIAP form panel is then repacked so it picks up the change.
		if (!modoBem) {
			((AbstractAtivoImobilizadoView) getFormPanel()).getChkAtivoCirculante().setVisible(false);

			((AbstractAtivoImobilizadoView) getFormPanel()).getTabbedPane().setEnabledAt(2, true);
			((AbstractAtivoImobilizadoView) getFormPanel()).getFormPanelCiap().repackAllForms();
		}
	}

}
