/*
 * Holds two ticket modes for the price panel, APENAS_SENHA (0) and SENHA_E_SENHA_PREFERENCIAL (1),
 * with descriptions through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSenhaPainelPreco implements AbstractEnum<Integer> {

    APENAS_SENHA(0, "Apenas senha"),
    SENHA_E_SENHA_PREFERENCIAL(1, "Senha e senha preferencial");

    private final Integer id;
    private final String descricao;

    TipoSenhaPainelPreco(Integer id, String descricao) {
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
