/*
 * Edit form for a customer category, holding a required numeric code and a required description in
 * one form. The fields are created lazily and cached. The code field is also registered as the
 * sequencer and the default component.
 */
package br.telnerio.desktop.modulo.entidade.ww;

import br.telnerio.commons.domain.pojo.entidade.CategoriaCliente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.importacao.ww.RelatorioAdvertenciaDeImportacao;
import br.telnerio.desktop.util.AtualizadorArquivos;

public class CategoriaClienteView extends UnicoFormPanel<CategoriaCliente> {

	private UnicoNumberField txtCodigo;
	private UnicoTextField txtDescricao;
   
   

	public CategoriaClienteView() {
		initComponents();
   }
   
   private void initComponents() {
		// The code field doubles as the sequencer and default component, so it must exist before
		// being registered; the getter creates it.
		setComponenteSequenciador(getTxtCodigo());
		setComponentDefault(getTxtCodigo());
		add(AtualizadorArquivos.IIiiIiiiiIIii(""), getForm(), true);
	 
    }
   /**
    * Unlike the field getters, this builds a new form on every call; it is called only from
    * initComponents.
    */
   private UnicoForm getForm(){
   	UnicoForm form = new UnicoForm("");
   	form.addFormComponente(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""), "Código", getTxtCodigo(), 0x6a&0x1F, true);
   	form.addFormComponente("descricao", AtualizadorArquivos.IIiiIiiiiIIii(""), getTxtDescricao(), 0x7D&0x2F, true);
   	return form;
   	
   }

	private UnicoNumberField getTxtCodigo() {
    	if (txtCodigo == null) {
    		txtCodigo = new UnicoNumberField("Código");
			 // Both fields are marked required, so a category needs a code and a description.
			 txtCodigo.setObrigatorio(true);
        }
        return txtCodigo;
    }
    
    private UnicoTextField getTxtDescricao() {
		if (txtDescricao == null) {
			txtDescricao = new UnicoTextField(RelatorioAdvertenciaDeImportacao.IIiiIiiiiIIii(""));
			txtDescricao.setObrigatorio(true);
		}
		return txtDescricao;
    }

    
}
