/*
 * Builds the Captacao form: a required numeric code field and a free text field are placed in one
 * UnicoForm, and that form is added to this panel.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.domain.pojo.Captacao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.math.BigDecimal;

public class CaptacaoView extends UnicoFormPanel<Captacao>  {
	
	public CaptacaoView() {
		UnicoNumberField codigo = new UnicoNumberField("C\u00f3digo");
		codigo.setObrigatorio(true);
		// Casting null to BigDecimal fixes which setValorDefault overload receives it, so the
		// field starts with no default value.
		codigo.setValorDefault((BigDecimal)null);
		// The same code field is registered as both the sequencer component and the panel's
		// default component.
		setComponenteSequenciador(codigo);
		setComponentDefault(codigo);
		
		UnicoTextField descricao = new UnicoTextField(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
		
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), "C\u00f3digo", codigo, 20, true, true);
		form.addFormComponente("descricao", ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), descricao, 20, true, true);
		add(Desconto.IIiiIiiiiIIii(""), form, true);
	}
	

}
