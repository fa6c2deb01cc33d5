/*
 * Form panel for a Material, holding one text field and one text area. Each is built lazily by its
 * getter on first use. initComponents places both in a single UnicoForm, which is then added to
 * the panel.
 */
package br.telnerio.desktop.modulo.telnerio.trabalharcom;

import br.telnerio.commons.domain.pojo.Material;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextArea;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionAtualizacaoInternetTransacao;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

class MaterialView extends UnicoFormPanel<Material> {

	private UnicoTextField txtDescricao;
	private UnicoTextArea txtLink;

	MaterialView() {

		initComponents();

	}

	private void initComponents() {
		UnicoForm form = new UnicoForm("");

		// 0x4f & 0x76 gives 0x46 (70) as the integer argument, and -(-1) != 0 makes the boolean
		// true.
		form.addFormComponente("", GradeManager.IIiiIiiiiIIii(""), this.getTxtDescricao(), 0x4f&0x76, (-(-1)!=0) );

		// Here 0x7e & 0x65 gives 0x64 (100), an extra 3 follows it, and (4 ^ 5) = 1 makes the
		// boolean true.
		form.addFormComponente(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), GradeManager.IIiiIiiiiIIii(""), this.getTxtLink(), 0x7e&0x65, (-(-3)), ((4^5)!=0) );
		
		// The expression is 13 != 0, so the flag is true.
		this.add(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""), form, ( ((3<<2)^1) != 0));
		
	}

	private UnicoTextField getTxtDescricao() {
		
		// Created once; later calls return the same instance, so the form and any other caller
		// share it.
		if (txtDescricao == null){
			
			txtDescricao = new UnicoTextField(GradeManager.IIiiIiiiiIIii(""));
		}
		
		return txtDescricao;
	}
	
	private UnicoTextArea getTxtLink() {
		
		if (txtLink == null){
			
			txtLink = new UnicoTextArea(ActionAtualizacaoInternetTransacao.IIiiIiiiiIIii(""));
		}
		
		return txtLink;
	}

}
