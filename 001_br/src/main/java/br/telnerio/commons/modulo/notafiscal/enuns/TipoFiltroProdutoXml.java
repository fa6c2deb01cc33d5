/*
 * Four filter choices for products read from XML, ids 0 to 3, each carrying a description.
 */
package br.telnerio.commons.modulo.notafiscal.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFiltroProdutoXml implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    ASSOCIADOS(1, "Associados"),
    CADASTRADOS(2, "Cadastrados"),
    SEM_ACAO(3, "Sem acao");

    private final Integer id;
    private final String descricao;

    TipoFiltroProdutoXml(Integer id, String descricao) {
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
     * Returns the description unchanged, so the report title and getDescricao give the same text.
     */
    public String getTituloRelatorio() {
        return descricao;
    }
}
