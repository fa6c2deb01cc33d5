package br.telnerio.commons.modulo.importacao.conversor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

/**
 * Converte o valor lido da origem da importação: {@code S} é o tipo devolvido, {@code E} o tipo lido.
 */
public interface InterfaceConversor<S, E> {

    S converterValor(E valor) throws UnicoMensagemUsuarioException;

}
