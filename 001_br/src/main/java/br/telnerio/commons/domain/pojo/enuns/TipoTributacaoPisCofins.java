/*
 * PIS/COFINS taxation basis, by rate, by quantity, not taxed, or other, with Integer ids 0 to 3
 * and descricao text returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTributacaoPisCofins implements AbstractEnum<Integer> {

    ALIQUOTA(0, "Aliquota"),
    QUANTIDADE(1, "Quantidade"),
    NAO_TRIBUTADO(2, "Nao tributado"),
    OUTROS(3, "Outros");

    private final Integer id;
    private final String descricao;

    TipoTributacaoPisCofins(Integer id, String descricao) {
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
