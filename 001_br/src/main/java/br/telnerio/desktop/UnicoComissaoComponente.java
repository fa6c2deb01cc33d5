/*
 * Builds a Swing form of commission number fields: a main field, AVista and APrazo fields, and a
 * Quitacao field that joins the form only while the COMISSAO module is active. Fields are created
 * lazily, so every method reaches them through their getters. Leaving the main field, limparCampos
 * and the two-argument constructor all call configuraCampos, which queues
 * UnicoComissaoComponenteAtualizaCampos on the event thread to unlock or lock AVista and APrazo
 * from the main value.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.producao.ww.ImportarXmlNfeFichaTecnica;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * <p>
 * Title: Componente com os campos de comissão.
 * </p>
 */

public class UnicoComissaoComponente extends UnicoForm implements UnicoComponent {
	
	public static final long serialVersionUID = 1L;
	
	/**
	 * Each field stays null until its getter first runs.
	 */
	private UnicoNumberField editComissao;
	private UnicoNumberField editComissaoAVista;
	private UnicoNumberField editComissaoAPrazo;
	private UnicoNumberField editComissaoQuitacao;
	private String idForm;
	
	public UnicoComissaoComponente() {
		this(true);
	}
	
	public UnicoComissaoComponente(boolean editavel) {
		super();
		initComponents(editavel);
	}
	
	public UnicoComissaoComponente(boolean editavel, boolean campoPadrao) {
		super();
		initComponents(editavel);
		// campoPadrao becomes the helper's focus flag, so true moves focus to AVista when the main
		// value is not positive.
		configuraCampos(campoPadrao);
	}
	
	private void initComponents(boolean editavel) {
		addFormComponente(ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), null, getEditComissao(), 10, editavel, false);
		addFormComponente(Intervalo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getEditComissaoAVista(), 10, editavel, false);
		addFormComponente(Intervalo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getEditComissaoAPrazo(), 10, editavel, false);
		
		// The getter still creates the Quitacao field when the module is off, so setEnabled,
		// setObrigatorio and limparCampos update it although it is not on the form.
		if (ModuloManager.getInstance().isAtivo(Modulo.COMISSAO)) {
			addFormComponente(Intervalo.IIiiIiiiiIIii(""), ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""), getEditComissaoQuitacao(), 10, editavel, false);
		}
		
		setMargem(0, 0, 0, 0);
		setValorAuxiliarEsquerda(0);
		
		pack();
	}
	
	public UnicoNumberField getEditComissao() {
		if (editComissao == null) {
			editComissao = new UnicoNumberField("", Intervalo.IIiiIiiiiIIii(""));
			// Attached once, at creation, and only to the main field, so edits in the other fields
			// never trigger configuraCampos.
			editComissao.addFocusListener(new UnicoComissaoComponenteFocoListener(this));
		}
		return editComissao;
	}
	
	public void configuraCampos() {
		configuraCampos(true);
	}
	
	public void configuraCampos(boolean campoPadrao) {
		SwingUtilities.invokeLater(new UnicoComissaoComponenteAtualizaCampos(this, campoPadrao));
	}
	
	public UnicoNumberField getEditComissaoAVista() {
		if (editComissaoAVista == null)
			editComissaoAVista = new UnicoNumberField("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		return editComissaoAVista;
	}
	
	public UnicoNumberField getEditComissaoAPrazo() {
		if (editComissaoAPrazo == null)
			editComissaoAPrazo = new UnicoNumberField("", Intervalo.IIiiIiiiiIIii(""));
		return editComissaoAPrazo;
	}
	
	public UnicoNumberField getEditComissaoQuitacao() {
		if (editComissaoQuitacao == null)
			editComissaoQuitacao = new UnicoNumberField("", ImportarXmlNfeFichaTecnica.IIiiIiiiiIIii(""));
		return editComissaoQuitacao;
	}
	
	@Override
	public void setEnabled(boolean habilitado) {
		super.setEnabled(habilitado);
		// This enables AVista and APrazo whatever the main value is; they are locked again only on
		// the next configuraCampos run.
		getEditComissao().setEnabled(habilitado);
		getEditComissaoAVista().setEnabled(habilitado);
		getEditComissaoAPrazo().setEnabled(habilitado);
		getEditComissaoQuitacao().setEnabled(habilitado);
	}
	
	public void setObrigatorio(boolean obrigatorio) {
		getEditComissao().setObrigatorio(obrigatorio);
		getEditComissaoAVista().setObrigatorio(obrigatorio);
		getEditComissaoAPrazo().setObrigatorio(obrigatorio);
		getEditComissaoQuitacao().setObrigatorio(obrigatorio);
	}
	
	public String getIdForm() {
		return idForm;
	}
	
	public void setIdForm(String idForm) {
		// Each item id gets idForm prepended, so repeated calls stack prefixes: id "c" with "A"
		// becomes "Ac", then a call with "B" makes it "BAc".
		List<UnicoFormItem> items = new ArrayList<>(getListaItens().values());
		for (int i = 0; i < items.size(); i++) {
			UnicoFormItem item = items.get(i);
			item.setId(idForm + item.getId());
		}
		
		this.idForm = idForm;
	}
	
	public void limparCampos() {
		getEditComissao().setValor(BigDecimal.ZERO);
		getEditComissaoAVista().setValor(BigDecimal.ZERO);
		getEditComissaoAPrazo().setValor(BigDecimal.ZERO);
		getEditComissaoQuitacao().setValor(BigDecimal.ZERO);
		// With every value zero, the queued update unlocks AVista and APrazo and, since
		// configuraCampos() passes true, moves focus to AVista.
		configuraCampos();
	}
	
}
