/*
 * Key-pair contract that gives both keys as java.security objects and also in string form.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyPairBancoOnline {

	PrivateKey getPrivateKey();

	PublicKey getPublicKey();

	String getStringPrivateKey();

	String getStringPublicKey();

}
