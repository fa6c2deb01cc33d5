/*
 * Action type for a pricing command button with a single constant, EXIBIR (id 0), so every getId
 * call returns 0.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoAcaoBotaoComandoPrecificacao implements AbstractEnum<Integer> {

    EXIBIR(0, "Exibir");

    private final Integer id;
    private final String descricao;

    TipoAcaoBotaoComandoPrecificacao(Integer id, String descricao) {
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
