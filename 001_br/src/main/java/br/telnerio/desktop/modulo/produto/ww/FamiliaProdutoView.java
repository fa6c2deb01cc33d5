/*
 * Edits one FamiliaProduto node of the product family hierarchy in a dialog built on
 * HierarquiaView, with a single form holding the inherited name field. setObjeto passes the parent
 * and the node to the base class, copies the node's name into the field and shows the window;
 * gravar writes the field back into the node before the inherited save.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.hierarquia.ww.HierarquiaView;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;

import javax.swing.JPanel;

/**
 * Inclusao e alteracao de uma familia (ou subfamilia) na hierarquia de familias de produto.
 */
@SuppressWarnings("serial")
public class FamiliaProdutoView extends HierarquiaView<FamiliaProduto> {

	public FamiliaProdutoView(FamiliaProdutoRN hierarquiaRN) {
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
	public FamiliaProduto getDummy() {
		return new FamiliaProduto();
	}

	/* mostra o grupo para edicao; a janela que chama verifica isOk() depois */
	@Override
	public void setObjeto(FamiliaProduto hierarquiaPai, FamiliaProduto hierarquia) throws UnicoMensagemUsuarioException {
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
		// The edited name has to be in the node before the inherited gravar runs, or it would not
		// take part in that save.
		getObjeto().setNome(getTxtNome().getText());
		super.gravar();
	}
}
