/*
 * Callback that receives each progress message together with a flag that marks it as an error.
 */
package br.telnerio.commons.modulo.notafiscal.nfse;

@FunctionalInterface
public interface ListenerProcessoNfse {

	void mandarMensagem(String mensagem, boolean erro);

}
