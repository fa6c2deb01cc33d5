/*
 * Edits one GrupoShop node of a hierarchy in a dialog built on HierarquiaView, whose content panel
 * is a single form holding the inherited name field. setObjeto passes the parent and the node to
 * the base class, copies the node's name into the field and shows the window; gravar copies the
 * field back into the node and then runs the inherited save.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.b2c.GrupoShop;
import br.telnerio.commons.domain.regranegocio.b2c.GrupoShopRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import javax.swing.JPanel;

/**
 * Inclusao e alteracao de uma categoria (ou subcategoria) do e-commerce.
 */
@SuppressWarnings("serial")
public class CategoriaEcommerceView extends HierarquiaView<GrupoShop> {

	public CategoriaEcommerceView(GrupoShopRN hierarquiaRN) {
		super(NfseManagerView.IIiiIiiiiIIii(""), hierarquiaRN);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm();
		form.addFormComponente(NfseManagerView.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""), getTxtNome(), 40, true);
		painel.add(NfseManagerView.IIiiIiiiiIIii(""), form, true);
		return painel;
	}

	@Override
	public GrupoShop getDummy() {
		return new GrupoShop();
	}

	/* mostra o grupo para edicao; a janela que chama verifica isOk() depois */
	@Override
	public void setObjeto(GrupoShop hierarquiaPai, GrupoShop hierarquia) throws UnicoMensagemUsuarioException {
		// Called before getObjeto is read, so the name shown comes from the node the base class
		// holds after receiving these arguments.
		super.setObjeto(hierarquiaPai, hierarquia);
		getTxtNome().setValor(getObjeto().getNome());
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}

	@Override
	protected void gravar() throws UnicoMensagemUsuarioException {
		// The typed name goes into the node before the inherited gravar runs, so that save works
		// on the edited name.
		getObjeto().setNome(getTxtNome().getText());
		super.gravar();
	}
}
