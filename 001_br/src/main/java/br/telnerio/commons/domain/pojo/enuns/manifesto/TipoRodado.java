/*
 * Enumerates the vehicle wheel types for manifests, with ids 1 to 6, each carrying a display text.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRodado implements AbstractEnum<Integer> {

    /**
     * Ids start at 1, so getId() is ordinal() plus 1 and no constant has id 0.
     */
    TRUCK(1, "Truck"),
    TOCO(2, "Toco"),
    CAVALO_MECANICO(3, "Cavalo mecanico"),
    VAN(4, "Van"),
    UTILITARIO(5, "Utilitario"),
    OUTROS(6, "Outros");

    private final Integer id;
    private final String descricao;

    TipoRodado(Integer id, String descricao) {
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
