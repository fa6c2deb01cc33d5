/*
 * Holds the list of errors from an error response, each reduced to one message text and read and
 * written through plain accessors.
 */
package br.telnerio.commons.modulo.ferramentas.emissaocertificado.gfsis;

import java.util.List;

public class ResponseErrorGfsis {

	private List<Erro> erros;

	public List<Erro> getErros() {
		return erros;
	}

	public void setErros(List<Erro> erros) {
		this.erros = erros;
	}

	/**
	 * One error the certifying authority returned.
	 */
	public static class Erro {

		private String mensagem;

		public String getMensagem() {
			return mensagem;
		}

		public void setMensagem(String mensagem) {
			this.mensagem = mensagem;
		}
	}
}
