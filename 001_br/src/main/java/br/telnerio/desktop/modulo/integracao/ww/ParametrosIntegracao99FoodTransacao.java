/*
 * Edits the 99Food parameters stored on one branch, through a transaction window whose business
 * rule is FilialRN. Both loading and saving fetch the branch by idFilial. setIdBinding fills the
 * view from the branch's parameter object. getObjeto puts the edited object onto the branch,
 * fetched again, and returns that branch for saving. verificaGravar checks the edited object
 * before the inherited checks run.
 */
package br.telnerio.desktop.modulo.integracao.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ParametroIntegracao99Food;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;

public class ParametrosIntegracao99FoodTransacao extends JanelaTransacao<ParametrosIntegracao99FoodView> {
	private Long idFilial;

	public ParametrosIntegracao99FoodTransacao(Long idFilial) throws UnicoMensagemUsuarioException {
		super(null, CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
		this.idFilial = idFilial;
		setFormPanel(new ParametrosIntegracao99FoodView());
		setRegraNegocio(FilialRN.getInstance());
		// Mode 1 is fixed and the id given is null, since setIdBinding always loads by idFilial.
		setModo(-(-1));
		setIdBinding(null);
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		// Shown only after the inherited after-save steps have finished.
		MensagemSistema.showMensagemInformacao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""), CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		// Always binds null, whatever id is passed; the record is found through idFilial instead.
		super.setIdBinding(null);
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		ParametroIntegracao99Food parametrosIntegracao99Food = filial.getParametrosIntegracao99Food();

		((ParametrosIntegracao99FoodView) getFormPanel()).populaView(parametrosIntegracao99Food);
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		Filial filial = FilialRN.getInstance().buscarPorId(idFilial);
		// super.getObjeto() yields the parameter object from the form, while this method returns
		// the whole branch that FilialRN saves.
		ParametroIntegracao99Food parametrosIntegracao99Food = (ParametroIntegracao99Food) super.getObjeto();
		filial.setParametrosIntegracao99Food(parametrosIntegracao99Food);
		return filial;
	}

	@Override
	protected void verificaGravar() throws UnicoMensagemUsuarioException {
		// Both values checked are 1 and 0. It calls super.getObjeto() directly to get the
		// parameter object, not the branch this class returns.
		if (getModo() == -(-1) || getModo() == 0) {
			ParametroIntegracao99Food objeto = (ParametroIntegracao99Food) super.getObjeto();
			// Enabling 99Food requires a shop id; a null or empty one blocks saving before the
			// inherited checks run.
			if (objeto.isHabilitado99Food() && Util.stringNullOrEmpty(objeto.getAppShopId99Food())) {
				throw new UnicoMensagemUsuarioException(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
						CockpitStatusEnvioWidget.IIiiIiiiiIIii(""));
			}
		}
		super.verificaGravar();
	}

}
