/*
 * Builds the customer line shown on the PDV from the current operation context and stores it with
 * setCliente. It uses the identified client's name and CPF/CNPJ when there is one, otherwise the
 * consumer data recorded on the operation. A CPF is masked, a CNPJ is formatted in full, and any
 * other non-empty document is shown as it is.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.PreAplicaDescontoMercafacil;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;

import br.telnerio.commons.core.util.CPFCNPJ;

public class EscreveConsumidor {

	private PdvControl pc = PdvControl.getPdvControl();
	/**
	 * Read once when the object is created, so a context set later is not seen by this instance.
	 */
	private OperacaoContexto contexto = pc.getOperacaoContexto();

	public void escrever() {

		if (contexto == null) {
			pc.getPdv().setCliente("");
			return;
		}

		String cpf = null;
		String nome = null;

		// An identified client takes priority over the consumer fields of the operation.
		if (contexto.isClienteIdentificado()) {
			cpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(contexto.getClienteIdentificado().getCpfCnpj());
			nome = contexto.getClienteIdentificado().getNome();
		} else {
			cpf = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(contexto.getOperacao().getConsumidorCpfCnpj());
			nome = contexto.getOperacao().getConsumidorNome();
		}

		StringBuilder sb = new StringBuilder();
		sb.append(nome);

		if (CPFCNPJ.isCPF(cpf)) {
			cpf = PreAplicaDescontoMercafacil.decodificar("") + pc.ocultarCpfCnpj(cpf);
		} else if (CPFCNPJ.isCNPJ(cpf)) {
			cpf = MensagemCupomNaoFiscal.decodificar("") + CPFCNPJ.formataCpfCnpj(cpf);
		} else {
			if (cpf.length() > 0) {
				cpf = PreAplicaDescontoMercafacil.decodificar("") + cpf;
			}
		}
		// The separator goes in only when both a name and a document are present.
		if (cpf.length() > 0) {
			if (sb.length() > 0) {
				sb.append(MensagemCupomNaoFiscal.decodificar(""));
			}
			sb.append(cpf);
		}
		if (sb.length() > 0) {
			pc.getPdv().setCliente(sb.toString());
		} else {
			pc.getPdv().setCliente("");
		}
	}

	// Decodifica um texto ofuscado aplicando XOR em cada caractere
	public static String decodificar(Object codificado) {
		String texto = (String) codificado;
		int tamanho = texto.length();
		char[] saida = new char[tamanho];
		// Every character is XORed with 35, so the direction of the loop does not change the
		// result.
		for (int pos = tamanho - 1; pos >= 0; pos--) {
			saida[pos] = (char) (texto.charAt(pos) ^ 35);
		}
		return new String(saida);
	}

	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	public static String texto(Object texto) {
		return (String) texto;
	}
}
