/*
 * Form for a SeveridadeCaso with a single mandatory description field. The field is created
 * lazily, so the form and any caller of getTxtDescricao share one instance.
 */
package br.telnerio.desktop.modulo.crm.ww;

import br.telnerio.commons.domain.pojo.crm.SeveridadeCaso;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.documentacao.GeraHelpSet;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

public class SeveridadeCasoView extends UnicoFormPanel<SeveridadeCaso> {

	public static final long serialVersionUID = 5374952283274083452L;
	private UnicoTextField txtDescricao;

	public SeveridadeCasoView() {
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");
		form.addFormComponente("", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), getTxtDescricao(), 50, true);
		add(GeraHelpSet.IIiiIiiiiIIii(""), form, true);
	}

	/**
	 * Public so that code outside the panel can reach the field. The first call creates it and
	 * marks it mandatory, and later calls return the same object.
	 */
	public UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}
}
