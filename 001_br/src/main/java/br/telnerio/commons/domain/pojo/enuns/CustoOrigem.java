/*
 * Lists where a product cost came from, with integer ids 0 to 4 and a description for each.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CustoOrigem implements AbstractEnum<Integer> {

    MANUAL(0, "Manual"),
    NOTA_FISCAL(1, "Nota fiscal"),
    DESMONTAGEM(2, "Desmontagem"),
    REGISTRO_PRODUCAO(3, "Registro producao"),
    IMPORTACAO(4, "Importacao");

    private final Integer id;
    private final String descricao;

    CustoOrigem(Integer id, String descricao) {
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
     * Returns exactly the same text as getDescricao.
     */
    public String getDescricaoCompleta() {
        return getDescricao();
    }
}
