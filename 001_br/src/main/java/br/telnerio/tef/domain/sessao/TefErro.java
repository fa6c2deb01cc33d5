/*
 * Immutable error record with a type, a code and a message; TefEventoFalha maps its type to an
 * event kind.
 */
package br.telnerio.tef.domain.sessao;

import br.telnerio.tef.domain.enums.TipoErroTef;

import unnamed.StringDecoder;

public class TefErro {
    private final TipoErroTef tipo;
    private final String codigo;
    private final String mensagem;

    public TefErro(TipoErroTef tipo, String codigo, String mensagem) {
        this.tipo = tipo;
        this.codigo = codigo;
        this.mensagem = mensagem;
    }

    public TipoErroTef getTipo() {
        return tipo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getMensagem() {
        return mensagem;
    }

    @Override
    public String toString() {
        // String concatenation prints a null type, code or message as "null" instead of failing.
        return tipo + StringDecoder.decode("") + codigo + StringDecoder.decode("") + mensagem;
    }
}
