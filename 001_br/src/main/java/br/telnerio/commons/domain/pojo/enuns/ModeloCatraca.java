/*
 * Three turnstile models with Integer ids 0 to 2, equal to their ordinals, each exposing a display
 * description through the AbstractEnum getter getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ModeloCatraca implements AbstractEnum<Integer> {

    FACTORY_SI(0, "Factory si"),
    HENRY(1, "Henry"),
    BLANTEC(2, "Blantec");

    private final Integer id;
    private final String descricao;

    ModeloCatraca(Integer id, String descricao) {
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
