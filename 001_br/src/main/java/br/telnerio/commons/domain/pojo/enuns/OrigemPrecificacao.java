/*
 * Origin of a pricing change: adjustment, batch, individual or quick. Ids 0 to 3 are set
 * explicitly, so reordering the constants keeps each stored id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemPrecificacao implements AbstractEnum<Integer> {

    REAJUSTE(0, "Reajuste"),
    LOTE(1, "Lote"),
    INDIVIDUAL(2, "Individual"),
    RAPIDA(3, "Rapida");

    private final Integer id;
    private final String descricao;

    OrigemPrecificacao(Integer id, String descricao) {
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
