/*
 * Firearm categories USO_PERMITIDO (id 0) and USO_RESTRITO (id 1), each storing the id and
 * description given to its constructor and returning them unchanged.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoArmaFogo implements AbstractEnum<Integer> {

    USO_PERMITIDO(0, "Uso permitido"),
    USO_RESTRITO(1, "Uso restrito");

    private final Integer id;
    private final String descricao;

    TipoArmaFogo(Integer id, String descricao) {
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
