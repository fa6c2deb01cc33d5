/*
 * Builds the edit form for an OperacaoGeradoraCredito record. Three UnicoTextField inputs are
 * created lazily by their getters and placed on one UnicoForm in this order: code, description,
 * then base-calculation code. The form is then added to the panel.
 */
package br.telnerio.desktop.sped;

import br.telnerio.commons.domain.pojo.sped.OperacaoGeradoraCredito;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;
import br.telnerio.desktop.util.agendador.GerenciadorBackup;

public class OperacaoGeradoraCreditoView extends UnicoFormPanel<OperacaoGeradoraCredito> {

	public static final long serialVersionUID = -7110501112465136551L;
	private UnicoTextField editDescricao;
	private UnicoTextField editCodigo;
	private UnicoTextField editCodigoBaseCalculoCredito;

	public OperacaoGeradoraCreditoView() {
		// This runs during construction, so every getter has already built and cached its field
		// before an outside caller reads it.
		this.initComponents();
	}

	private void initComponents() {
		UnicoForm form = new UnicoForm(""); //$NON-NLS-1$

		// Rows are added in display order, with sizes of 10, 100 and 8 and true as the last
		// argument of each.
		form.addFormComponente(GerenciadorBackup.decodificar(""),ParametrosLF.decodificar(""), this.getEditCodigo(),						10, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		form.addFormComponente("",				GerenciadorBackup.decodificar(""), this.getEditDescricao(),							100, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		form.addFormComponente(ParametrosLF.decodificar(""),				GerenciadorBackup.decodificar(""), this.getEditCodigoBaseCalculoCredito(), 8, true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		this.add(ParametrosLF.decodificar(""),	form, true); //$NON-NLS-1$
	}

	public UnicoTextField getEditCodigo() {
		// The null check makes each getter create its field once and then return the same instance
		// on every later call.
		if (this.editCodigo == null) {
			this.editCodigo = new UnicoTextField(""); //$NON-NLS-1$

			this.editCodigo.setObrigatorio(true);

			// This is registered only inside the creation branch, so calling getEditCodigo again
			// never registers the field a second time.
			setComponenteSequenciador(editCodigo);
		}

		return this.editCodigo;
	}

	public UnicoTextField getEditDescricao() {
		if (this.editDescricao == null) {
			this.editDescricao = new UnicoTextField(GerenciadorBackup.decodificar("")); //$NON-NLS-1$

			this.editDescricao.setObrigatorio(true);
		}

		return this.editDescricao;
	}

	public UnicoTextField getEditCodigoBaseCalculoCredito() {
		if (this.editCodigoBaseCalculoCredito == null) {
			this.editCodigoBaseCalculoCredito = new UnicoTextField(ParametrosLF.decodificar("")); //$NON-NLS-1$

			this.editCodigoBaseCalculoCredito.setObrigatorio(true);
		}

		return this.editCodigoBaseCalculoCredito;
	}

}
