/*
 * Opt-in form with CPF/CNPJ and phone fields. It requires a phone number and calls putOptin on the
 * Dotz client. On success it shows a message and closes without marking the dialog cancelled.
 */
package Sistema.View;

import Sistema.Componentes.Densidade;
import Sistema.Componentes.FormPanel;
import Sistema.Model.VasilhameTotalizacao;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.ClientDotz;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;

@SuppressWarnings("serial")
public class EnviaOptinDialog extends DotzOptinDialog {

	public EnviaOptinDialog() {
		super(VasilhameTotalizacao.IIiiIiiIIiIi("")); //$NON-NLS-1$
	}

	@Override
	protected FormPanel getFormPanel() {
		FormPanel formPanel = new FormPanel("", Densidade.BAIXA); //$NON-NLS-1$
		formPanel.addComponent(getTextCpfCnpj(), LibCashSafe.IIiiIiiIIiIi("")); //$NON-NLS-1$
		formPanel.addComponent(getTextTelefone(), VasilhameTotalizacao.IIiiIiiIIiIi("")); //$NON-NLS-1$
		return formPanel;
	}

	@Override
	protected String getDescricaoBotaoAcao() {
		return LibCashSafe.IIiiIiiIIiIi(""); //$NON-NLS-1$
	}

	@Override
	protected void invocarMetodoClient(ClientDotz clientDotz, String propriedade, String cpfCnpj, String celular) throws UnicoMensagemUsuarioException {
		// The empty check guarantees at least one character, so the substring below cannot throw.
		if (Util.stringNullOrEmpty(celular)) {
			throw new UnicoMensagemUsuarioException(VasilhameTotalizacao.IIiiIiiIIiIi(""), LibCashSafe.IIiiIiiIIiIi("")); //$NON-NLS-1$
		}
		// Drops the first digit and adds a fixed prefix. For example, digits 11987654321 become
		// the prefix followed by 1987654321.
		clientDotz.putOptin(propriedade, cpfCnpj, VasilhameTotalizacao.IIiiIiiIIiIi("") + celular.substring(1)); //$NON-NLS-1$
		getPC().exibeMensagem(LibCashSafe.IIiiIiiIIiIi(""), VasilhameTotalizacao.IIiiIiiIIiIi("")); //$NON-NLS-1$	
		dispose();
	}

	/**
	 * Prefills a known document and locks the field, so the user only types the phone, which gets
	 * focus.
	 */
	public void setCpfCnpj(String cpfCnpj) {
		getTextCpfCnpj().setText(CPFCNPJ.formataCpfCnpj(cpfCnpj));
		getTextCpfCnpj().setEnabled(false);
		getTextTelefone().grabFocus();
	}

}
