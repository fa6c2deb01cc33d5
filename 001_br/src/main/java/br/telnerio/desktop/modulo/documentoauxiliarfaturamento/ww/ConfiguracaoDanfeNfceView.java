/*
 * Builds the edit form for a ConfiguracaoDanfeNfce record: a description, a printer model, a
 * printer, a layout and a line-advance count. Each widget is created lazily by its own getter on
 * first call, so initComponents and the model listener can reach any widget in any order without a
 * null. Choosing the PDF model disables the printer, layout and line-advance widgets, and choosing
 * any other model enables them again.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.UnicoComboboxControler;
import br.telnerio.commons.domain.pojo.ConfiguracaoDanfeNfce;
import br.telnerio.commons.domain.pojo.enuns.LayoutDanfeNfce;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

public class ConfiguracaoDanfeNfceView extends UnicoFormPanel<ConfiguracaoDanfeNfce> {
	
	/**
	 * These fields start null and are filled once by their getters, so other code should reach the
	 * widgets through the getters rather than through the fields.
	 */
	private UnicoTextField textDescricao;
	private UnicoNumberField textAvancoLinhas;
	private UnicoAutoCompletionComboBox comboImpressora;
	private UnicoEnumComboBox<ModeloImpressoraNaoFiscal> comboModelo;
	private UnicoEnumComboBox<LayoutDanfeNfce> comboLayout;
	
	public ConfiguracaoDanfeNfceView() {
		initComponents();		
	}

	private void initComponents() {		
		UnicoForm form = new UnicoForm("");

		// Each expression in the last argument, such as 1 != 4 or (3 | 4) != 0, evaluates to true,
		// so every widget is added with that flag on; only the number passed before it differs per
		// widget.
		form.addFormComponente("", PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTextDescricao(), 60, 1 != 4);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getComboModelo(), 40, 5 != 4);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getComboImpressora(), 60, 3 != 5);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getComboLayout(), 30, (3 | 4) != 0);
		form.addFormComponente(Desconto.IIiiIiiiiIIii(""), PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), getTextAvancoLinhas(), 15, 4 != 5);		
		 
		// The assembled form goes into the panel with a flag that also evaluates to true (4 != 0).
		add(Desconto.IIiiIiiiiIIii(""), form, 4 != 0);

	}

	private UnicoTextField getTextDescricao() {
		if (textDescricao == null) {
			textDescricao = new UnicoTextField(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			// 2 != 3 is true, so the description is marked as required.
			textDescricao.setObrigatorio(2 != 3);
		}
		return textDescricao;
	}
	
	private UnicoAutoCompletionComboBox getComboImpressora() {
		if (comboImpressora == null) {
			comboImpressora = new UnicoAutoCompletionComboBox(Desconto.IIiiIiiiiIIii(""), null);
			// The item list comes from a listener rather than being passed at construction, so the
			// printer list from ImpressoraNaoFiscal.getImpressoras() is read when the combo asks
			// the listener for items, not when the combo is built.
			comboImpressora.setCarregarComboboxListener(() -> new UnicoComboboxControler(
					ImpressoraNaoFiscal.getImpressoras().toArray()));
			// 3 >> 1 is 1, which is not 0, so the printer is marked as required.
			comboImpressora.setObrigatorio(3 >> 1 != 0);			
		}
		return comboImpressora;
	}	
	
	private UnicoNumberField getTextAvancoLinhas() {
		if (textAvancoLinhas == null) {
			// Unlike the other widgets, no required flag or default value is set on the
			// line-advance field.
			textAvancoLinhas = new UnicoNumberField(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
		}
		return textAvancoLinhas;
	}	
	
	private UnicoEnumComboBox<ModeloImpressoraNaoFiscal> getComboModelo() {
		if (comboModelo == null) {
			comboModelo = new UnicoEnumComboBox<>(ModeloImpressoraNaoFiscal.class, Desconto.IIiiIiiiiIIii(""));
			comboModelo.setValorDefault(ModeloImpressoraNaoFiscal.PDF);
			comboModelo.setObrigatorio(2 != 3);
			comboModelo.addItemListener(e -> {
				// PDF gives ativo = false (1 > 2) and any other model gives true (4 > 3); for
				// example, picking PDF greys out the printer, layout and line-advance widgets.
				boolean ativo = comboModelo.getSelectedItem() == ModeloImpressoraNaoFiscal.PDF ? 1 > 2 : 4 > 3;
				getComboImpressora().setEnabled(ativo);
				getComboLayout().setEnabled(ativo);
				getTextAvancoLinhas().setEnabled(ativo);
			});
		}
		return comboModelo;
	}	
	
	private UnicoEnumComboBox<LayoutDanfeNfce> getComboLayout() {
		if (comboLayout == null) {
			comboLayout = new UnicoEnumComboBox<>(LayoutDanfeNfce.class, PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
			comboLayout.setValorDefault(LayoutDanfeNfce.NORMAL);
			// (5 | 2) is 7, which differs from 5, so the layout is marked as required; its default
			// is NORMAL.
			comboLayout.setObrigatorio((5 | 2) != 5);
		}
		return comboLayout;
	}	

}
