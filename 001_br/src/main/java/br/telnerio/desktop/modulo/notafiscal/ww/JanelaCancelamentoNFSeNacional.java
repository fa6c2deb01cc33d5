/*
 * Builds a dialog for cancelling a national NFS-e. It collects a required cancellation reason from
 * the JustificativaCancelamento enum and a required free-text description. Both fields are created
 * lazily by public getters, so the form and any caller reading the chosen values work on the same
 * components. The constructor makes the dialog visible as soon as it is built.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.enuns.JustificativaCancelamento;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormComponent;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import javax.swing.JPanel;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class JanelaCancelamentoNFSeNacional extends UnicoDialog {
	
	private UnicoEnumComboBox<JustificativaCancelamento> comboJustificativa;
	private UnicoTextField editDescricao;
	
	public JanelaCancelamentoNFSeNacional() {
		super(LicencaDispositivoPdvConf.IIiiIiiiiIIii("")); 
		// Displays the dialog as soon as the base setup in the constructor is done, so creating
		// the object is enough to show it.
		setVisible(true);	
	}
	
	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel painel =  new UnicoFormPanel();
		UnicoForm form = new UnicoForm("");
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getComboJustificativa(), 25, false, true);
		form.addFormComponente(AgendamentoUtil.IIiiIiiiiIIii(""), LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), getEditDescricao(), 80, false, true);
		painel.add(AgendamentoUtil.IIiiIiiiiIIii(""), form, true);
		return painel;
	}
	
	public UnicoEnumComboBox<JustificativaCancelamento> getComboJustificativa() {
		if (comboJustificativa == null) {
			comboJustificativa = new UnicoEnumComboBox<JustificativaCancelamento>(JustificativaCancelamento.class, true, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""));
			comboJustificativa.setObrigatorio(true);
		}
		return comboJustificativa;
	}
	
	public UnicoTextField getEditDescricao() {
        if (editDescricao == null) {
        	editDescricao = new UnicoTextField(256, AgendamentoUtil.IIiiIiiiiIIii(""));
        	editDescricao.setObrigatorio(true);
        	// Rejects any description shorter than 15 characters by throwing a user-message
        	// exception. For example, 14 characters fails and 15 passes; because the field is also
        	// required, an empty value is refused too.
        	editDescricao.addValidador((UnicoFormComponent componente, String valor) -> {
        		if(valor.length() < 15)
        			throw new UnicoMensagemUsuarioException(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii("") );
        	});
        }
        return editDescricao;
	}
}
