/*
 * Edit panel with a code field, a description field and a combo of TipoMotivoEncerramentoContrato
 * values. The package-private constructor calls initComponents, which lays the three components
 * into one UnicoForm and adds that form to this panel. Each component comes from a lazy getter, so
 * it is created on first request and reused afterwards.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoMotivoEncerramentoContrato;
import br.telnerio.commons.domain.pojo.vendas.MotivoEncerramentoContrato;
import br.telnerio.desktop.UnicoEnumComboBox;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.util.UnicoFocusTracker;

/**
 * Painel de edicao.
 */
public class MotivoEncerramentoContratoView extends UnicoFormPanel<MotivoEncerramentoContrato> {

	/** serial version uid. **/
	public static final long serialVersionUID = 1L;

	/**
	 * Created lazily by getEditCodigo, which also registers it through setComponenteSequenciador.
	 */
	private UnicoTextField editCodigo;
	private UnicoTextField editDescricao;
	private UnicoEnumComboBox<TipoMotivoEncerramentoContrato> comboTipo;
	

	/**
	 * Construtor.
	 */
	MotivoEncerramentoContratoView() {
		// The components exist as soon as the view is constructed, because initComponents runs
		// here.
		initComponents();
	}

	/**
	 * Pinta componentes na view
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm();
		// The code field is added with size 20, and the description and type with 50; each uses a
		// true final flag.
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), "", getEditCodigo(), 20, true);
		form.addFormComponente("", UnicoFocusTracker.IIiiIiiiiIIii(""), getEditDescricao(), 50,true);
		form.addFormComponente(WindowListenerBuilder.IIiiIiiiiIIii(""), UnicoFocusTracker.IIiiIiiiiIIii(""), getComboTipo(), 50, true );		
		
		add(WindowListenerBuilder.IIiiIiiiiIIii(""), form, true);
	}
	
 	
	/**
	 * Campo texto do componente editCodigo.
	 */
	private UnicoTextField getEditCodigo() {
		if (editCodigo == null) {
			editCodigo = new UnicoTextField(20, "");
			// Only the code field is passed to setComponenteSequenciador, and only on the call
			// that creates it.
			setComponenteSequenciador(editCodigo);
		}
		return editCodigo;
	}

	/**
	 * Campo texto do componente editDescricao.
	 */
	private UnicoTextField getEditDescricao() {
		if (editDescricao == null) {
			editDescricao = new UnicoTextField(255, UnicoFocusTracker.IIiiIiiiiIIii(""));
		}
		return editDescricao;
	}

	private UnicoEnumComboBox<TipoMotivoEncerramentoContrato> getComboTipo() {
		if (comboTipo == null) {
			// The combo receives the enum's Class object together with its label text.
			comboTipo = new UnicoEnumComboBox<TipoMotivoEncerramentoContrato>(TipoMotivoEncerramentoContrato.class, WindowListenerBuilder.IIiiIiiiiIIii(""));
		}
		return comboTipo;
	}

	
	
}
