/*
 * Turns the customer accounts returned by ContaClienteRN for the given parameters into
 * ConsultaConta rows, one per account and in the same order. While copying, it formats the phone
 * number and the CPF/CNPJ and joins street, number and district into a single delivery address. It
 * also holds two static string helpers that work on any text passed in.
 */
package evdemex.helper;

import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.ParametrosSFTPRecursosExternos;
import br.telnerio.commons.core.util.Util;

import java.util.ArrayList;
import java.util.List;

import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.regranegocio.ContaClienteRN;

public class ConsultaContaHelper {

	public static List<ConsultaConta> consultar(ParametrosConsultaConta parametros) {
		List<ContaCliente> consultar = ContaClienteRN.getInstance().consultar(parametros);
		
		// The list is presized to the query result, since exactly one row is added per account.
		List<ConsultaConta> contas = new ArrayList<>(consultar.size());
		for (ContaCliente cliente : consultar) {
			ConsultaConta consultaConta = new ConsultaConta();
			consultaConta.setNumero(cliente.getNumeroConta());
			consultaConta.setTipo(cliente.getTipoPedido());
			consultaConta.setStatus(cliente.getStatus());
			consultaConta.setDataAbertura(cliente.getHoraAbertura());
			consultaConta.setNomeCliente(cliente.getNomeCliente());
			consultaConta.setTelefoneCliente(Util.formatarTelefoneGourmet(cliente.getTelefone()));
			consultaConta.setDocumentoCliente(CPFCNPJ.formataCpfCnpj(cliente.getDocumento()));
			consultaConta.setMesaComanda(cliente.getMesaComanda());
			consultaConta.setValor(cliente.getValorTotal());
			consultaConta.setHash(cliente.getHash());
			consultaConta.setInicioAgendamento(cliente.getInicioAgendamento());
			consultaConta.setTipoIntegracao(cliente.getTipoIntegracao());
			consultaConta.setSituacao(cliente.getSituacao());
			consultaConta.getDadosDelivery().setHoraEntregue(cliente.getHoraEntregue());
			// Street, number and district are joined with a shared separator into the delivery
			// address.
			consultaConta.getDadosDelivery().setEndereco(Util.joinSemVazios(ParametrosSFTPRecursosExternos.IiIIiiiiiiIiiI(""), 
					cliente.getEndereco(), cliente.getEnderecoNumero(), cliente.getEnderecoBairro()));
			contas.add(consultaConta);
		}
		return contas;
	}
	
	/* Percorre o texto do fim para o início, aplicando XOR alternado em cada caractere */
	public static String transformar(Object message) {
		// A non-String argument throws ClassCastException, and a null one throws
		// NullPointerException at length().
		String msg = (String) message;  
		int length = msg.length();
		char[] mensagem = new char[length];  
		// Starts at the last index, which uses 107, and alternates with 69 moving left. For length
		// 3, index 2 uses 107, index 1 uses 69 and index 0 uses 107.
		int i = length - 1;  
		while (i >= 0) {
			mensagem[i] = (char) (msg.charAt(i) ^ 107);
			i--;
			// Stops after the 107 step when the length is odd, so index -1 is never read.
			if (i < 0) {
				break;
			}
			mensagem[i] = (char) (msg.charAt(i) ^ 69);
			i--;
		}
		msg = new String(mensagem);
		return msg;
	}
	

	/**
	 * Returns its argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
