/*
 * Builds the form for one TipoImpressaoUCF with two required fields, a numeric code and a text
 * description, laid out once by initComponents from the constructor.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.FilialItem;
import br.telnerio.desktop.util.CompatibilidadeMacOs;

import java.math.BigDecimal;

public class TipoImpressaoUCFView extends UnicoFormPanel<TipoImpressaoUCF> {
	
	private UnicoNumberField txtCodigo;
	private UnicoTextField editDescricao;

	public TipoImpressaoUCFView() {
		initComponents();
	}
	
	private void initComponents(){
		UnicoForm form = new UnicoForm("");
		
		this.txtCodigo = new UnicoNumberField("Código");
		this.txtCodigo.setObrigatorio(true);
		this.setComponentDefault(this.txtCodigo);
		// The code has no default value and is registered as both the default component and the
		// sequencer component.
		this.txtCodigo.setValorDefault((BigDecimal)null);
		this.setComponenteSequenciador(this.txtCodigo);
		
		form.addFormComponente(CompatibilidadeMacOs.IIiiIiiiiIIii(""), "Código", txtCodigo, 10, true);
		// Gets the description field through getEditDescricao, which creates it on first use; the
		// code row is given width 10 and this row width 40.
		form.addFormComponente("descricao", FilialItem.IIiiIiiiiIIii(""), getEditDescricao(), 40, true);
		
		
		add(CompatibilidadeMacOs.IIiiIiiiiIIii(""), form,true);
	}

	/**
	 * @return the editDescricao
	 */
	private UnicoTextField getEditDescricao() {
		// Creates the field and marks it required only on the first call; later calls return the
		// same instance.
		if (editDescricao == null){
			editDescricao = new UnicoTextField(FilialItem.IIiiIiiiiIIii(""));
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}

}
