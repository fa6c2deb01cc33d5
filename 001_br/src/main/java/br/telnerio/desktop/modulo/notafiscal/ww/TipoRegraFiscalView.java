/*
 * Form panel editing a TipoRegraFiscal through a single description field. initComponents nests a
 * UnicoForm inside an inner UnicoFormPanel, which is then added to this panel; the field itself is
 * created lazily by getEditDescricao.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.notafiscal.TipoRegraFiscal;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class TipoRegraFiscalView extends UnicoFormPanel<TipoRegraFiscal> {

	private UnicoTextField editDescricao;
	
	public TipoRegraFiscalView() {
		initComponents();
	}

	public void initComponents() {
		UnicoFormPanel form = new UnicoFormPanel<>();
		UnicoForm tipoRegraFiscal = new UnicoForm();

		tipoRegraFiscal.setTabela(AgendamentoUtil.IIiiIiiiiIIii(""));
		// The getter call here creates the field on first use.
		tipoRegraFiscal.addFormComponente("", ActionGeradorArquivoMatrizNacionalDIA.
				IIiiIiiiiIIii(""), this.getEditDescricao(), 0x72 & 0x3f, true);
		form.add(AgendamentoUtil.IIiiIiiiiIIii(""), tipoRegraFiscal, true);
	
		this.add(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), form, true);
	}
	
	public UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			// Unlike the fields in TipoInformacaoAdicionalApuracaoView, this one is not marked
			// required and has no validator.
			editDescricao = new UnicoTextField(AgendamentoUtil.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}
	
}
