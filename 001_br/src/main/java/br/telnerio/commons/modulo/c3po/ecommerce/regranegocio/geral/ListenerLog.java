/*
 * Receives plain-text log messages at two levels, info and error.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

public interface ListenerLog {

	void info(String mensagem);

	void error(String mensagem);

}
