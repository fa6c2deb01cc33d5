/*
 * Drives creating or editing a GrupoComplemento in a GrupoComplementoView, backed by
 * GrupoComplementoRN. Min and max are copied explicitly in both directions: from the loaded record
 * into the spinners after binding, and from the spinners into the object before saving. After a
 * save in mode 0, the group is linked to the item given to the constructor. On exit, a parent
 * GerenciadorCardapioJanela refreshes its list of groups.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.regranegocio.uniplusgo.GrupoComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemGrupoComplementoRN;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

public class GrupoComplementoTransacao extends JanelaTransacao<GrupoComplementoView> {

	/**
	 * The item that a group saved in mode 0 is linked to.
	 */
	private Long idItem;

	public GrupoComplementoTransacao(String idJanela, String idPai, Long idItem) {
		super(idJanela, idPai);
		this.idItem = idItem;
		setFormPanel(new GrupoComplementoView());
		setRegraNegocio(GrupoComplementoRN.getInstance());
	}

	@Override
	public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
		super.setIdBinding(id);
		// This runs after the superclass binding, so the spinners end up holding the stored min
		// and max. If no original object is loaded, they keep their current values.
		GrupoComplemento original = getFormPanel().getObjetoOriginal();
		if (original != null) {
			GrupoComplementoForm grupoForm = getFormPanel().getGrupoForm();
			grupoForm.getTxtMin().setValor(original.getMin());
			grupoForm.getTxtMax().setValor(original.getMax());
		}
	}

	@Override
	protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
		GrupoComplementoForm grupoForm = getFormPanel().getGrupoForm();
		// Min and max from the spinners overwrite whatever the superclass put on the object.
		GrupoComplemento grupo = (GrupoComplemento) super.getObjeto();
		grupo.setMin(grupoForm.getTxtMin().getValor());
		grupo.setMax(grupoForm.getTxtMax().getValor());
		return grupo;
	}

	@Override
	protected void depoisGravar() throws UnicoMensagemUsuarioException {
		super.depoisGravar();
		GrupoComplemento grupo = (GrupoComplemento) getObjetoGravado();
		// no modo 0 o grupo gravado é vinculado ao item
		if (getModo() == 0) {
			ItemGrupoComplementoRN.getInstance().vincular(grupo.getId(), idItem,
					Contexto.getInstance().getSessao());
		}
	}

	@Override
	protected void sairDepoisGravar() {
		// The parent is looked up by its id. Only a GerenciadorCardapioJanela parent is refreshed,
		// and this happens before super runs. Any other parent, including null, fails the
		// instanceof check and is skipped.
		Janela janelaPai = (Janela) TrabalharComFrame.getJanelaTrabalharCom(getIdJanelaPai());
		if (janelaPai instanceof GerenciadorCardapioJanela) {
			((GerenciadorCardapioJanela) janelaPai).atualizarGruposComplementos();
		}
		super.sairDepoisGravar();
	}

}
