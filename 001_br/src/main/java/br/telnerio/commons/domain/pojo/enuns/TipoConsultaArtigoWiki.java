/*
 * Pairs CODIGO_ERRO with integer id 0 and PROGRAMA with id 1, each with a label set once in the
 * constructor and returned by getDescricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoConsultaArtigoWiki implements AbstractEnum<Integer> {

    CODIGO_ERRO(0, "Codigo erro"),
    PROGRAMA(1, "Programa");

    private final Integer id;
    private final String descricao;

    TipoConsultaArtigoWiki(Integer id, String descricao) {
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
