/*
 * Edits a TipoInformacaoAdicionalApuracao through two required text fields, a code and a
 * description, laid out in one UnicoForm. Fields are built lazily by their getters, so
 * initComponent and outside callers share one instance of each. The code field also acts as the
 * panel's sequencer and rejects input of the wrong length.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.TipoInformacaoAdicionalApuracao;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.UnicoValidadorListener;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

public class TipoInformacaoAdicionalApuracaoView extends
		UnicoFormPanel<TipoInformacaoAdicionalApuracao> {

	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;
	
	public TipoInformacaoAdicionalApuracaoView() {
		initComponent();
	}

	private void initComponent() {
	UnicoForm form = new UnicoForm();
	
	form.setTabela(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
	// Calling the getter here is what first creates and configures each field.
	form.addFormComponente(WrapLayout.IIiiIiiiiIIii(""), "", this.getEditCodigo(), 0x5d & 0x36, true);
	form.addFormComponente("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), this
			.getEditDescricao(), 0x75 & 0x5a, true);
	this.add(WrapLayout.IIiiIiiiiIIii(""), form, true);
	}
	
	/**
	 * The first call builds the field, marks it required, makes it the sequencer and attaches the
	 * length check; later calls return that same field.
	 */
	public UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
			this.setComponenteSequenciador(editCodigo);

			editCodigo.setObrigatorio(true);
			// A length mismatch throws UnicoMensagemUsuarioException instead of returning, so the
			// field fails validation.
			editCodigo.addValidador(new UnicoValidadorListener() {
				@Override
				public void validaCampo(UnicoFormComponent c, String paramter)
						throws UnicoMensagemUsuarioException {
					// the code must have exactly 8 characters
					if (paramter.length() != (0x7e & 9)) {
						throw new UnicoMensagemUsuarioException(AgendamentoUtil
								.IIiiIiiiiIIii(""),
								ActionGeradorArquivoMatrizNacionalDIA
										.IIiiIiiiiIIii(""));
					}
				}
			});
		}
		return editCodigo;
	}
	
	public UnicoTextField getEditDescricao() {
		// Created once; unlike the code field it has no validator beyond being required.
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(WrapLayout.IIiiIiiiiIIii(""));
			editDescricao.setObrigatorio(true);
		}
		return editDescricao;
	}
	
}
