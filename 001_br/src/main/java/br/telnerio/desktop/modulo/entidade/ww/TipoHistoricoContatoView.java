/*
 * Form with a code field and a description field, both mandatory and both created lazily by their
 * getters. initComponents adds the code row before the description row. The code field is also the
 * panel's default and sequencer component.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.TipoHistoricoContato;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.util.SenhaMagicaDialog;

public class TipoHistoricoContatoView extends UnicoFormPanel<TipoHistoricoContato> {

	public static final long serialVersionUID = 4114950022106177369L;
	
	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	
	public TipoHistoricoContatoView(){
		initComponents();
	}
	
	private void initComponents(){
		TipoHistoricoContatoView view = this;
		UnicoForm form = new UnicoForm("");
		
		// The fourth argument evaluates to 10 for the code row and to 50 for the description row,
		// and both flags are true.
		form.addFormComponente(SenhaMagicaDialog.IIiiIiiiiIIii(""), "Código", view.getTxtCodigo(), 0x7b&0xe ,(3 & 5)!=0);
		form.addFormComponente("descricao", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), view.getTxtDescricao(), 0x76&0x3b,(2 ^ 3)!=0);
		
		view.add(SenhaMagicaDialog.IIiiIiiiiIIii(""), form, -(-1)!=0);
		
	}
	
	public UnicoTextField getTxtCodigo(){
		if(txtCodigo == null){
			txtCodigo = new UnicoTextField("Código");
			// Registered as the default and sequencer component, and made mandatory because 3>>1
			// is 1.
			this.setComponentDefault(txtCodigo);
			txtCodigo.setObrigatorio(3>>1!=0);
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}
	
	
	public UnicoTextField getTxtDescricao(){
		if(txtDescricao == null){
			txtDescricao = new UnicoTextField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio((3 & 5)!=0);
		}
		return txtDescricao;
	}
}
