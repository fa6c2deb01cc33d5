/*
 * Ways to group items when assembling a load: by product, by route classification or by group. Ids
 * 0 to 2 follow declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AgrupamentoMontagemCarga implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    CLASSIFICACAO_ROTA(1, "Classificacao rota"),
    GRUPO(2, "Grupo");

    private final Integer id;
    private final String descricao;

    AgrupamentoMontagemCarga(Integer id, String descricao) {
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
