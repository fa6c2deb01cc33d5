/*
 * Session event carrying an approved payment response; its kind is always APROVADO.
 */
package br.telnerio.tef.domain.sessao;

import br.telnerio.tef.domain.model.TefPgtoResponse;

public class TefEventoAprovado extends TefEvento {
    private final TefPgtoResponse resposta;

    public TefEventoAprovado(TefPgtoResponse resposta) {
        this.resposta = resposta;
    }

    @Override
    public Tipo getTipo() {
        return Tipo.APROVADO;
    }

    public TefPgtoResponse getResposta() {
        return resposta;
    }
}
