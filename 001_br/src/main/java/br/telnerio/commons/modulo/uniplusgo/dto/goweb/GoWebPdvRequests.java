/*
 * Non-instantiable holder for two StatelessRequest payloads about an order, one carrying a uuid
 * with a mensagem and the other a uuid with a hashConta, plus static String casts.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.goweb;

import br.telnerio.commons.core.sistema.StatelessRequest;

public final class GoWebPdvRequests {

	/**
	 * The private constructor blocks instantiation, so only the nested types and static methods
	 * are used.
	 */
	private GoWebPdvRequests() {
	}

	public static class RecusarPedidoRequest extends StatelessRequest {

		private String uuid;

		private String mensagem;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getMensagem() {
			return mensagem;
		}

		public void setMensagem(String mensagem) {
			this.mensagem = mensagem;
		}

	}

	public static class AceitarPedidoRequest extends StatelessRequest {

		private String uuid;

		private String hashConta;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getHashConta() {
			return hashConta;
		}

		public void setHashConta(String hashConta) {
			this.hashConta = hashConta;
		}

	}


	/**
	 * Each of the three static methods only casts to String: null stays null and other types throw
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
