package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.instrucao;

public class InstrucaoSicrediResponse {

	private String mensagemUsuario;

	public String getMensagemUsuario() {
		return mensagemUsuario;
	}

	public void setMensagemUsuario(String mensagemUsuario) {
		this.mensagemUsuario = mensagemUsuario;
	}
}
