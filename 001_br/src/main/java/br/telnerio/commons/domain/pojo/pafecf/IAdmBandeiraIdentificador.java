package br.telnerio.commons.domain.pojo.pafecf;

/**
 * Identifier (code sent by the card network/acquirer) kept for a card administrator or a card brand.
 */
public interface IAdmBandeiraIdentificador {

	Long getId();

	String getIdentificador();

	void setIdentificador(String identificador);
}
