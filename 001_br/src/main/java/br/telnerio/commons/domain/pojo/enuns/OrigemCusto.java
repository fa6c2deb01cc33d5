/*
 * Source of a product cost: invoice, replication, user, production record or disassembly. Ids 0 to
 * 4 are set explicitly, so reordering the constants keeps each stored id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemCusto implements AbstractEnum<Integer> {

    NOTA_FISCAL(0, "Nota fiscal"),
    REPLICACAO(1, "Replicacao"),
    USUARIO(2, "Usuario"),
    REGISTRO_PRODUCAO(3, "Registro producao"),
    DESMONTAGEM(4, "Desmontagem");

    private final Integer id;
    private final String descricao;

    OrigemCusto(Integer id, String descricao) {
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
