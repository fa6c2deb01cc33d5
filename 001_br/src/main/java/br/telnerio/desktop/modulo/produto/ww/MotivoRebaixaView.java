/*
 * Form for a rebaixa reason with two required text fields, a code and a name, laid out in one
 * UnicoForm that is added to this panel. The code field is set as default and sequencer component.
 * Both fields are created lazily and cached, so each getter returns the same instance wherever it
 * is used.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.MotivoRebaixa;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.util.ProcessoManager;

public class MotivoRebaixaView extends UnicoFormPanel<MotivoRebaixa> {

	public static final long serialVersionUID = -677921935026653531L;

	private UnicoTextField txtCodigo;
	private UnicoTextField txtNome;

	public MotivoRebaixaView() {
		
		super(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ProcessoManager.IIiiIiiiiIIii(""));
		
		initComponents();
	}

	@Override
	public void populaView(MotivoRebaixa rebaixa) throws UnicoMensagemUsuarioException {

		// Adds nothing beyond the parent's populaView.
		super.populaView(rebaixa);
	}
	
	private void initComponents(){
		
		// Calling getTxtCodigo here creates the field before the layout below uses it, so the
		// registration and the form share one instance.
		setComponentDefault(getTxtCodigo());
		setComponenteSequenciador(getTxtCodigo());
		
		UnicoForm form = new UnicoForm("");
		
		// The code field gets width 10 and the name field width 50.
		form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getTxtCodigo(), 10, true);
		form.addFormComponente(ProcessoManager.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getTxtNome(), 50, true);
		
		add(ProcessoManager.IIiiIiiiiIIii(""), form, true);		
	}
	
	public UnicoTextField getTxtCodigo() {
		
		if(txtCodigo == null){

			txtCodigo = new UnicoTextField("");
			txtCodigo.setObrigatorio(true);
		}
		
		return txtCodigo;
	}

	public UnicoTextField getTxtNome() {
		
		if(txtNome == null){

			txtNome = new UnicoTextField(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			txtNome.setObrigatorio(true);
		}
		
		return txtNome;
	}
}
