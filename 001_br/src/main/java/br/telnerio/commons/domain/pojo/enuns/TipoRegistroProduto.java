/*
 * Marks a product or a service by a one-letter string id, "P" for PRODUTO and "S" for SERVICO,
 * each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRegistroProduto implements AbstractEnum<String> {

    PRODUTO("P", "Produto"),
    SERVICO("S", "Servico");

    private final String id;
    private final String descricao;

    TipoRegistroProduto(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
