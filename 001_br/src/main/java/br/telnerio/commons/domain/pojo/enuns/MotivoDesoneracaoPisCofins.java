/*
 * Single-constant enum for the PIS/COFINS relief reason, SUFRAMA, with id 0 and display text
 * exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum MotivoDesoneracaoPisCofins implements AbstractEnum<Integer> {

    SUFRAMA(0, "Suframa");

    private final Integer id;
    private final String descricao;

    MotivoDesoneracaoPisCofins(Integer id, String descricao) {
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
