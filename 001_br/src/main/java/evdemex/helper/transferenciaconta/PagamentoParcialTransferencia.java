package evdemex.helper.transferenciaconta;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;

import evdemex.geracaoarquivo.pafecf.RegistroZ4;

/**
 * Helper puro para validacoes de pagamento parcial em transferencias do Evlarix.
 */
public final class PagamentoParcialTransferencia {

	private PagamentoParcialTransferencia() {

		// Classe helper
	}

	/**
	 * Indica se a conta informada possui pagamento parcial registrado.
	 *
	 * @param contaCliente
	 *            conta do cliente.
	 * @return verdadeiro se existir pagamento parcial.
	 */
	public static boolean possuiPagamentoParcial(ContaCliente contaCliente) {
		return contaCliente != null && contaCliente.existePagamentoParcial();
	}

	/**
	 * Valida se a conta pode ser alterada conforme a regra de pagamento parcial.
	 *
	 * @param contaCliente
	 *            conta do cliente.
	 * @throws UnicoMensagemUsuarioException
	 *             quando a conta possui pagamento parcial.
	 */
	public static void validarSemPagamentoParcial(ContaCliente contaCliente) throws UnicoMensagemUsuarioException {
		if (possuiPagamentoParcial(contaCliente)) {
			throw new UnicoMensagemUsuarioException(PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""),
					RegistroZ4.IiIIiiiiiiIiiI("")
							+ ParametrosEvlarix.descricaoNumeroConta(contaCliente)
							+ PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		}
	}

}
