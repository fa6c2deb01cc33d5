/*
 * A user-facing exception that adds no behaviour of its own: each constructor passes the caption,
 * the message and, in the second, a URL straight to UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.modulo.vendas.excecoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class ProdutoPromocaoDuplicadoException extends UnicoMensagemUsuarioException {

    public ProdutoPromocaoDuplicadoException(String caption, String mensagem) {
        super(caption, mensagem);
    }

    public ProdutoPromocaoDuplicadoException(String caption, String sUrl, String message) {
        super(caption, sUrl, message);
    }
}
