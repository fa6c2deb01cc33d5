/*
 * Builds the form for one TaxaEntrega: a required numeric code, a description and a currency
 * field, all placed in a single UnicoForm that is added to the panel.
 */
package br.telnerio.desktop.modulo.evlarix.ww;

import br.telnerio.commons.domain.pojo.TaxaEntrega;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.ExceptionHandler;

import java.math.BigDecimal;

public class TaxaEntregaView extends UnicoFormPanel<TaxaEntrega> {

	public TaxaEntregaView() {
		UnicoNumberField campoCodigo = new UnicoNumberField("Código");
		campoCodigo.setObrigatorio(true);
		// The code has no default value and is registered both as the sequencer component and as
		// the default component.
		campoCodigo.setValorDefault((BigDecimal) null);
		setComponenteSequenciador(campoCodigo);
		setComponentDefault(campoCodigo);

		UnicoTextField campoDescricao = new UnicoTextField(WindowListenerBuilder.IIiiIiiiiIIii(""));
		
		UnicoNumberField campoMoeda = new UnicoNumberField("MOEDA", ExceptionHandler.IIiiIiiiiIIii(""));
		// The currency field falls back to 0 when no value is given.
		campoMoeda.setValorDefault(Long.valueOf(0));
		

		UnicoForm form = new UnicoForm("");
		// Each row is added with width 20 and the same two flags set to true.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "Código", campoCodigo, 20, true, true);
		form.addFormComponente("descricao", ExceptionHandler.IIiiIiiiiIIii(""), campoDescricao, 20, true, true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""),
				campoMoeda, 20, true, true);

		this.add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}

}
