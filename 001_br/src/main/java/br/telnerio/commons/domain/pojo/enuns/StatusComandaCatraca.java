/*
 * Enumerates the two states of a turnstile order tab, locked with id 0 and released with id 1,
 * each exposing its numeric id and display description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusComandaCatraca implements AbstractEnum<Integer> {

    TRAVADA(0, "Travada"),
    LIBERADA(1, "Liberada");

    private final Integer id;
    private final String descricao;

    StatusComandaCatraca(Integer id, String descricao) {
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
