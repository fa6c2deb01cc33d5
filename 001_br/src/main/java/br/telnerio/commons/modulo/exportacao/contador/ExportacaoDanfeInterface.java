/*
 * Single-method contract that returns DANFE bytes for a note key and can be supplied as a lambda.
 */
package br.telnerio.commons.modulo.exportacao.contador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

@FunctionalInterface
public interface ExportacaoDanfeInterface {

    byte[] getDanfe(String chaveNota) throws UnicoMensagemUsuarioException;

}
