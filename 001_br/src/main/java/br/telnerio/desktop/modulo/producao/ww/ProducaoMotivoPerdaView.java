/*
 * Builds a form panel with a code field, a checkbox and a required description field, placed in
 * one UnicoForm in that order. The constructor reaches each component through a lazy getter and
 * calls each getter once, so all three fields are set when construction ends.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoMotivoPerda;
import br.telnerio.desktop.UnicoCheckBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.aparencia.TemaFactory;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;

public class ProducaoMotivoPerdaView extends UnicoFormPanel<ProducaoMotivoPerda>{

	private UnicoCheckBox chkInativo;
	private UnicoTextField txtCodigo;
	private UnicoTextField txtDescricao;
	
	public ProducaoMotivoPerdaView() {
		initComponente();
	}
	
	private void initComponente() {
		UnicoForm form = new UnicoForm();
		
		form.addFormComponente(TemaFactory.IIiiIiiiiIIii(""), "",
	              getTxtCodigo(), 16, false);
		
		form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), 
				TemaFactory.IIiiIiiiiIIii(""), getChkInativo(), 30, true);
		
		form.addFormComponente("" ,
				RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), getTxtDescricao(), 50 , true);
		 
		
		// The panel receives the form only after all three components are placed on it.
		add(form);
	}

	private UnicoTextField getTxtCodigo() {
		if(txtCodigo == null) {
			txtCodigo = new UnicoTextField(TemaFactory.IIiiIiiiiIIii(""));
			// The code field goes to setComponenteSequenciador inside the null check, so it is
			// registered only once.
			setComponenteSequenciador(txtCodigo);
		}
		return txtCodigo;
	}

	private UnicoTextField getTxtDescricao() {
		if(txtDescricao == null) {
			txtDescricao = new UnicoTextField(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			// Only the description is marked required; the code field and the checkbox are not.
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
	}

	private UnicoCheckBox getChkInativo() {
		if(chkInativo == null) {
			chkInativo = new UnicoCheckBox(TemaFactory.IIiiIiiiiIIii(""));
		}
		return chkInativo;
	}
}
