/*
 * Builds the form panel for a Classificacaofiscal record: two mandatory text fields, for code and
 * name, are registered on a single UnicoForm, which is then added to the panel.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.domain.pojo.Classificacaofiscal;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.pvdav.MainPvDav;

public class ClassificacaoFiscalView extends UnicoFormPanel<Classificacaofiscal> {

	public static final long serialVersionUID = 7306557904661871350L;

	private UnicoTextField txtCodigo;
    private UnicoTextField txtNome;
    
    
	public ClassificacaoFiscalView() {
		super();
		initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(""); //$NON-NLS-1$ 
		txtCodigo = new UnicoTextField(""); //$NON-NLS-1$
		txtCodigo.setObrigatorio(true);
		// txtCodigo is registered as both the sequencer component and the default component, and
		// txtNome is given neither role.
		this.setComponenteSequenciador(txtCodigo);
		this.setComponentDefault(txtCodigo);
		// The code field is added with 10 and true as its last arguments, where the name field
		// below gets 50 and false.
		form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),  //$NON-NLS-1$ //$NON-NLS-2$
				"", txtCodigo, 10, true); //$NON-NLS-1$

		txtNome = new UnicoTextField(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")); //$NON-NLS-1$
		txtNome.setObrigatorio(true);

		form.addFormComponente(MainPvDav.IIiiIiiiiIIii(""),  //$NON-NLS-1$ //$NON-NLS-2$
				ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), txtNome, 50, false); //$NON-NLS-1$

		// The form is added to the panel only after both fields have been placed on it.
		add(MainPvDav.IIiiIiiiiIIii(""), form, true); //$NON-NLS-1$
		
	}

}
