package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

/**
 * A party of a CT-e (sender, receiver, shipper, recipient or service taker): document, state
 * registration, name, phone, address and e-mail.
 */
public interface EntidadeCTe {

	String getCnpj();

	String getCpf();

	String getInscricaoEstadual();

	String getRazaoSocial();

	String getFone();

	EnderecoCTe getEndereco();

	String getEmail();
}
