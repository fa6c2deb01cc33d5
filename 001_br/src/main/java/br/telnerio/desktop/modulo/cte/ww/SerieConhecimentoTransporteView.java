/*
 * Builds the editing panel for a transport-document series. The constructor calls initComponents,
 * which lays three lazily created fields into one UnicoForm and adds that form to the panel. Each
 * getter creates its field on first use and returns the same instance afterwards. The model combo
 * starts disabled, so only the series number and the next document number can be edited here.
 */
package br.telnerio.desktop.modulo.cte.ww;

import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.conhecimento.SerieConhecimentoTransporte;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.impressao.ComprovanteVasilhame;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaBandeiraCartaoNaoCadastrada;

public class SerieConhecimentoTransporteView extends UnicoFormPanel<SerieConhecimentoTransporte> {
	public static final long serialVersionUID = 3154927793699185883L;
	private UnicoNumberField editNumeroSerie;
	private UnicoEnumComboBox<ModeloNotaFiscal> comboModeloNotaFiscal;
	private UnicoNumberField editProximoNumeroConhecimento;

	public SerieConhecimentoTransporteView() {
		initComponents(); 
	}

	public void initComponents() {
		UnicoForm form = new UnicoForm("");
		// Fields go in the order model, series number, next number. Each call passes 15 as its
		// numeric argument and flags that evaluate to true, except the series-number line, which
		// passes false and then true.
		form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""),PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getComboModeloNotaFiscal(), 0x1f & 0x6f, (4 ^ 5) != 0); 
		form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""),PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getEditNumeroSerie(), 0xf & 0x7f, (2 & 5) != 0, (3 & 5) != 0); 
		form.addFormComponente(ComprovanteVasilhame.IIiiIiiiiIIii(""),PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""), getEditProximoNumeroConhecimento(), 0x6f & 0x1f, (2 ^ 3) != 0); 
		add(ComprovanteVasilhame.IIiiIiiiiIIii(""), form, (2 ^ 3) != 0); 
	}

	public UnicoNumberField getEditNumeroSerie() { 
		if(editNumeroSerie == null) {
			editNumeroSerie = new UnicoNumberField("",PendenciaBandeiraCartaoNaoCadastrada.IIiiIiiiiIIii(""));
		}
		return editNumeroSerie;
	}

	public UnicoEnumComboBox<ModeloNotaFiscal> getComboModeloNotaFiscal() { 
		if(comboModeloNotaFiscal == null) {
			comboModeloNotaFiscal = new UnicoEnumComboBox<ModeloNotaFiscal>(ModeloNotaFiscal.class, "");
			// (3 ^ 3) is 0, so setEnabled receives false and the model cannot be changed from this
			// panel.
			comboModeloNotaFiscal.setEnabled((3 ^ 3) != 0); 
		}
		return comboModeloNotaFiscal;
	}

	public UnicoNumberField getEditProximoNumeroConhecimento() {
		if (editProximoNumeroConhecimento == null) {
			editProximoNumeroConhecimento = new UnicoNumberField("","");
		}
		return editProximoNumeroConhecimento;
	}
}
