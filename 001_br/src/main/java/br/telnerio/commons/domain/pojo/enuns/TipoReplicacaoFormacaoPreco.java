/*
 * Holds four scopes for price formation replication with ids 0 to 3, plus a helper that names an
 * icon for each scope.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoReplicacaoFormacaoPreco implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    FORNECEDOR(1, "Fornecedor"),
    GRUPO(2, "Grupo"),
    FAMILIA(3, "Familia");

    private final Integer id;
    private final String descricao;

    TipoReplicacaoFormacaoPreco(Integer id, String descricao) {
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
     * Treats null as NENHUM and prefixes the lowercase name, so null gives "replicacao_nenhum" and
     * GRUPO gives "replicacao_grupo".
     */
    public static String getIcone(TipoReplicacaoFormacaoPreco tipo) {
        return "replicacao_" + (tipo == null ? NENHUM : tipo).name().toLowerCase();
    }
}
