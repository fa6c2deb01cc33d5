/*
 * SQL command kinds (update, insert and delete), with ids 0 to 2 that follow declaration order
 * rather than any SQL meaning.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ComandoSQL implements AbstractEnum<Integer> {

    UPDATE(0, "Update"),
    INSERT(1, "Insert"),
    DELETE(2, "Delete");

    private final Integer id;
    private final String descricao;

    ComandoSQL(Integer id, String descricao) {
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
