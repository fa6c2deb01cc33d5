/*
 * Names the document kind a pickup comes from, NOTA_FISCAL (0) or PDV (1), with descriptions
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRetiradaDocumento implements AbstractEnum<Integer> {

    NOTA_FISCAL(0, "Nota fiscal"),
    PDV(1, "Pdv");

    private final Integer id;
    private final String descricao;

    TipoRetiradaDocumento(Integer id, String descricao) {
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
