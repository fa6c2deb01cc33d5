/*
 * Tracks a Bloco X sending state. getStatus translates the webservice processing status into these
 * states, and it never produces ECF_INATIVA or CUSTO_MEDIO_PENDENTE.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusEnvioBlocoX implements AbstractEnum<Integer> {

    ENVIAR(0, "Enviar"),
    AGUARDANDO(1, "Aguardando"),
    SUCESSO(2, "Sucesso"),
    ERRO(3, "Erro"),
    CANCELADO(4, "Cancelado"),
    ECF_INATIVA(5, "Ecf inativa"),
    CUSTO_MEDIO_PENDENTE(6, "Custo medio pendente");

    private final Integer id;
    private final String descricao;

    StatusEnvioBlocoX(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /** Situacao de processamento devolvida pelo webservice do Bloco X. */
    public static StatusEnvioBlocoX getStatus(int situacaoProcessamento) {
        // Webservice codes 0 to 3 map to the state whose id is code plus one, e.g. 2 gives ERRO,
        // whose id is 3. Any other code, such as 4 or -1, returns ENVIAR with id 0.
        switch (situacaoProcessamento) {
            case 0:
                return AGUARDANDO;
            case 1:
                return SUCESSO;
            case 2:
                return ERRO;
            case 3:
                return CANCELADO;
            default:
                return ENVIAR;
        }
    }
}
