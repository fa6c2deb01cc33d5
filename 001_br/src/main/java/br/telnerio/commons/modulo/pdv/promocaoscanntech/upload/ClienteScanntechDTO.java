package br.telnerio.commons.modulo.pdv.promocaoscanntech.upload;

public class ClienteScanntechDTO {

	private String cpf;

	public String getCpf() {
		return cpf;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
}
