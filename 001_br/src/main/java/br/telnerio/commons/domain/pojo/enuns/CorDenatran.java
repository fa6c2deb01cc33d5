/*
 * Vehicle colors, each with an Integer id and a label.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CorDenatran implements AbstractEnum<Integer> {

    /**
     * Ids are one more than the ordinal, from AMARELO at 1 to FANTASIA at 16, so code that turns
     * an ordinal into an id must add one.
     */
    AMARELO(1, "Amarelo"),
    AZUL(2, "Azul"),
    BEGE(3, "Bege"),
    BRANCA(4, "Branca"),
    CINZA(5, "Cinza"),
    DOURADA(6, "Dourada"),
    GRENA(7, "Grena"),
    LARANJA(8, "Laranja"),
    MARROM(9, "Marrom"),
    PRATA(10, "Prata"),
    PRETA(11, "Preta"),
    ROSA(12, "Rosa"),
    ROXA(13, "Roxa"),
    VERDE(14, "Verde"),
    VERMELHA(15, "Vermelha"),
    FANTASIA(16, "Fantasia");

    private final Integer id;
    private final String descricao;

    CorDenatran(Integer id, String descricao) {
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
