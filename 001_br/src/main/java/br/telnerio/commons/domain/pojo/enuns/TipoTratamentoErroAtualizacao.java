/*
 * Chooses how an update error is handled: close the system, show a message and continue, or ask
 * for a file, with ids 0 to 2 following that order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTratamentoErroAtualizacao implements AbstractEnum<Integer> {

    FECHAR_SISTEMA(0, "Fechar sistema"),
    MENSAGEM_E_CONTINUA(1, "Mensagem e continua"),
    SOLICITAR_ARQUIVO(2, "Solicitar arquivo");

    private final Integer id;
    private final String descricao;

    TipoTratamentoErroAtualizacao(Integer id, String descricao) {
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
}
