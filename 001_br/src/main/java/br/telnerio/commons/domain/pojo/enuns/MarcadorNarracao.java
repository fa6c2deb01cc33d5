/*
 * Three placeholders for narration text; MensagemNarracao.montarTexto replaces each constant's
 * upper-case name, such as QUANTIDADE, with a supplied value, ids 0 to 2.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum MarcadorNarracao implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    CODIGO(1, "Codigo"),
    QUANTIDADE(2, "Quantidade");

    private final Integer id;
    private final String descricao;

    MarcadorNarracao(Integer id, String descricao) {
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
