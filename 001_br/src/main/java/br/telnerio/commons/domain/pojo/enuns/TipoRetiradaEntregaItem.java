/*
 * Tells whether an item is delivered, ENTREGA (0), or picked up, RETIRADA (1), with descriptions
 * exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRetiradaEntregaItem implements AbstractEnum<Integer> {

    ENTREGA(0, "Entrega"),
    RETIRADA(1, "Retirada");

    private final Integer id;
    private final String descricao;

    TipoRetiradaEntregaItem(Integer id, String descricao) {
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
