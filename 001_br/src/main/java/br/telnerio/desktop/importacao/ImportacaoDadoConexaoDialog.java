/*
 * Shows a dialog for the connection settings of an import source: description, database type,
 * encoding, host, port, database name, user and password. Given an existing ImportacaoDado, the
 * constructor copies its values into the fields, and criarContentPanel lays the same fields out in
 * two forms. Each field is built lazily by its getter. The constructor and the panel builder
 * therefore share one instance of each field, whichever of them reaches it first.
 */
package br.telnerio.desktop.importacao;

import br.telnerio.desktop.UnicoComboBox;
import br.telnerio.desktop.UnicoDialog;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoPasswordField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JPanel;

import unico.importacao.BancoDadosImportacao;
import unico.importacao.ConfiguracaoBandoDadosImportacao;
import unico.importacao.Encoding;
import unico.importacao.ImportacaoDado;

public class ImportacaoDadoConexaoDialog extends UnicoDialog{
	
	private UnicoTextField editDescricao;
	private UnicoEnumComboBox<Encoding> comboEncoding;
	UnicoComboBox comboBancoDados;
	private UnicoTextField editHost;
	private UnicoTextField editBaseDados;
	private UnicoTextField editUsuario;
	private UnicoPasswordField editSenha;
	private UnicoNumberField editPorta;

	/**
	 * Delegates with a null import, so no field is prefilled and the dialog opens empty.
	 */
	public ImportacaoDadoConexaoDialog(Component parent){
		this(parent, null);
	}
	
	/**
	 * A null importacao leaves every field at its default, and only the position is set.
	 */
	public ImportacaoDadoConexaoDialog(Component parent, ImportacaoDado importacao) {
		super(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		if (importacao != null) {
			// An explicit BancoDadosImportacao is selected directly. Only when it is absent is the
			// match by driver tried.
			if (importacao.getBancoDadosImportacao() != null ) {
				getComboBancoDados().setValor(importacao.getBancoDadosImportacao());
			} else if (importacao.getBancoDados() != null) {

				// Scans the combo's items for the first one whose driver equals that of
				// getBancoDados(). If none matches, the combo keeps its current selection. Every
				// item is cast to BancoDadosImportacao, so the combo must hold only that type.
				for (int i = 0; i < getComboBancoDados().getItemCount(); i++) {
					BancoDadosImportacao bancoDadosImportacao = (BancoDadosImportacao) getComboBancoDados().getItemAt(i);
					if (bancoDadosImportacao.getDriver().equals(importacao.getBancoDados().getDriver())) {
						getComboBancoDados().setValor(bancoDadosImportacao);
						break;
					}
				}	
			}			
			// The remaining fields are set whatever the database branch did, so null values from
			// importacao go straight to the setters.
			getComboEncoding().setValor(importacao.getEnconding());
			getEditDescricao().setText(importacao.getDescricao());
			getEditHost().setText(importacao.getHost());
			getEditBaseDados().setText(importacao.getBaseDados());
			getEditPorta().setText(importacao.getPorta());
			getEditUsuario().setText(importacao.getUsuario());
			getEditSenha().setText(importacao.getSenha());
		}
		
		// Runs after the fields are filled. It places the dialog relative to parent, which is null
		// when the caller passed none.
		setLocationRelativeTo(parent);
	}

	@Override
	protected JPanel criarContentPanel() {
		UnicoFormPanel formPanel = new UnicoFormPanel();
		UnicoForm form = new UnicoForm(UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		form.addFormComponente("",  ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getEditDescricao(), 50,true);
		formPanel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), form, true);
		UnicoForm formConfiguracao = new UnicoForm(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii("") , ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),getComboBancoDados(), 40,true);
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii("") , ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),getComboEncoding(), 40,true);
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), getEditHost(), 40, true);		
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii("") , ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),getEditPorta(), 20, true);
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii("") , ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),getEditBaseDados(), 40, true);
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii("") , ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),getEditUsuario(), 30, true);
		formConfiguracao.addFormComponente(UnicoTratamentoExcecao.IIiiIiiiiIIii("") , ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""),getEditSenha(), 30, true);
		formPanel.add(UnicoTratamentoExcecao.IIiiIiiiiIIii(""), formConfiguracao, true);
		return formPanel;
	}
	
	public UnicoComboBox getComboBancoDados() {
		if (this.comboBancoDados == null) {
			this.comboBancoDados = new UnicoComboBox(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
			// The choices come from the list in ConfiguracaoBandoDadosImportacao.get(). The
			// constructor's driver match can only find items loaded here.
			comboBancoDados.add(ConfiguracaoBandoDadosImportacao.get().getBancoDados());
			// Fills the port field with the selected database's port
			comboBancoDados.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					// Runs on every focus loss, not only when the selection changes. A port typed
					// by hand is therefore replaced with the selected database's port each time
					// the user leaves the combo.
					BancoDadosImportacao selectedItem = (BancoDadosImportacao) comboBancoDados.getSelectedItem();
					getEditPorta().setText(selectedItem.getPorta());
				}
			});
		}
		return this.comboBancoDados;
	}

	public UnicoEnumComboBox<Encoding> getComboEncoding() {
		if (this.comboEncoding == null) {
			this.comboEncoding = new UnicoEnumComboBox<>(Encoding.class, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
			// A null entry at index 0 gives a blank choice ahead of the Encoding constants.
			this.comboEncoding.insertItemAt(null, 0);
		}
		return this.comboEncoding;
	}

	public UnicoTextField getEditDescricao() {
		if (this.editDescricao == null) {
			this.editDescricao = new UnicoTextField(200, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return this.editDescricao;
	}

	public UnicoTextField getEditHost() {
		if (this.editHost == null) {
			this.editHost = new UnicoTextField(200, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}
		return this.editHost;
	}
	
	public UnicoTextField getEditBaseDados() {
		if (this.editBaseDados == null) {
			this.editBaseDados = new UnicoTextField(300, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return this.editBaseDados;
	}

	public UnicoNumberField getEditPorta() {
		if (this.editPorta == null) {
			// The port is a number field. It is filled either from importacao.getPorta() in the
			// constructor or from the database combo's focus listener, whichever ran last.
			this.editPorta = new UnicoNumberField("", UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}
		return this.editPorta;
	}

	public UnicoTextField getEditUsuario() {
		if (this.editUsuario == null) {
			this.editUsuario = new UnicoTextField(50, ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
		}
		return this.editUsuario;
	}
	
	/**
	 * Holds the password read from importacao.getSenha().
	 */
	public UnicoPasswordField getEditSenha() {
		if (this.editSenha == null) {
			this.editSenha = new UnicoPasswordField(50, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
		}
		return this.editSenha;
	}

}
