/*
 * Form panel for a Tag with two required text fields, a code and a name, both in one form. The
 * code field is the default component and is also registered with setComponenteSequenciador.
 */
package br.telnerio.desktop.modulo.uniplusshop.ww;

import br.telnerio.commons.domain.pojo.b2c.Tag;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoVendas;
import br.telnerio.desktop.sistema.JanelaTransacaoImpressao;

public class TagView extends UnicoFormPanel<Tag>{
	
	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;
    
	public TagView() {
		this.initComponents();
	}
	
	 private void initComponents() {
	        final UnicoForm form = new UnicoForm();
	        // The code field is added with an empty second argument, unlike the name field.
	        form.addFormComponente(ConfiguracaoVendas.IIiiIiiiiIIii(""), "", this.getTxtCodigo(), 35, false);
	        form.addFormComponente(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), ConfiguracaoVendas.IIiiIiiiiIIii(""), this.getTxtNome(), 50, true);
	        this.add(JanelaTransacaoImpressao.IIiiIiiiiIIii(""), form, true);
	        this.setComponentDefault(this.getTxtCodigo());
	        this.setComponenteSequenciador(this.getTxtCodigo());
	    }
	    
	    /**
	     * Created on first call and cached so every caller gets the same field; it is marked
	     * required and built with an empty string argument.
	     */
	    public UnicoTextField getTxtCodigo() {
	        if (this.txtCodigo == null) {
	            this.txtCodigo = new UnicoTextField("");
	            this.txtCodigo.setObrigatorio(true);
	        }
	        return this.txtCodigo;
	    }
	    
	    /**
	     * Lazily created once and marked required, so a blank name is handled by the form's
	     * required-field rule.
	     */
	    public UnicoTextField getTxtNome() {
	        if (this.txtNome == null) {
	            this.txtNome = new UnicoTextField(ConfiguracaoVendas.IIiiIiiiiIIii(""));
	            this.txtNome.setObrigatorio(true);
	        }
	        return this.txtNome;
	    }

}
