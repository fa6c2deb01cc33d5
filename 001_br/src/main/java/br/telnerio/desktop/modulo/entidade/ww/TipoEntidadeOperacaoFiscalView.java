/*
 * Form with a single mandatory description field. The field is created lazily by its getter, and
 * initComponents lays it out during construction.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.TipoEntidadeOperacaoFiscal;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;
import br.telnerio.desktop.sistema.AtualizacaoBase;

public class TipoEntidadeOperacaoFiscalView extends UnicoFormPanel<TipoEntidadeOperacaoFiscal> {

	private UnicoTextField txtDescricao;
	
	public TipoEntidadeOperacaoFiscalView(){
		initComponents();
	}
	
	private void initComponents(){
		TipoEntidadeOperacaoFiscalView view = this;
		UnicoForm form = new UnicoForm("");
		
		// The fourth argument evaluates to 50 and the flag to true.
		form.addFormComponente("", Fontes.IIiiIiiiiIIii(""), view.getTxtDescricao(), 0x7f&0x32, (2 ^ 3)!=0);
		view.add(AtualizacaoBase.IIiiIiiiiIIii(""), form, (3 & 5)!=0);
	}

	public UnicoTextField getTxtDescricao() {
		if(txtDescricao == null){
			txtDescricao = new UnicoTextField(Fontes.IIiiIiiiiIIii(""));
			// 3>>1 is 1, so the description is mandatory.
			txtDescricao.setObrigatorio(3>>1!=0);
		}
		return txtDescricao;
	}
}
