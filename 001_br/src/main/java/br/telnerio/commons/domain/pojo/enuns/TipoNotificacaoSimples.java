/*
 * Holds a single simple-notification type, NONE, with id 0 and the description "None", in the
 * shared id-and-description form.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoNotificacaoSimples implements AbstractEnum<Integer> {

    NONE(0, "None");

    private final Integer id;
    private final String descricao;

    TipoNotificacaoSimples(Integer id, String descricao) {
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
