/*
 * Holds two portion units with integer ids and descriptions, and builds a short lowercase label
 * for each in getResumido.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPorcao implements AbstractEnum<Integer> {

    GRAMA(0, "Grama"),
    MILILITRO(1, "Mililitro");

    private final Integer id;
    private final String descricao;

    TipoPorcao(Integer id, String descricao) {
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

    /**
     * MILILITRO is special-cased to "ml"; any other constant takes the first two letters of its
     * name, so GRAMA gives "gr", and Math.min keeps a one-letter name from throwing.
     */
    public String getResumido() {
        if (this == MILILITRO) {
            return "ml";
        }
        return name().substring(0, Math.min(2, name().length())).toLowerCase();
    }
}
