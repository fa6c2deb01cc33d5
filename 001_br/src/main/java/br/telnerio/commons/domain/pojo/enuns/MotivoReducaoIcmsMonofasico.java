/*
 * Reasons for reducing monophase ICMS, each pairing an id with display text. The ids are 1 and 9,
 * so a constant's ordinal differs from its id and lookups must go by id.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum MotivoReducaoIcmsMonofasico implements AbstractEnum<Integer> {

    TRANSPORTE_COLETIVO_PASSAGEIROS(1, "Transporte coletivo passageiros"),
    OUTROS(9, "Outros");

    private final Integer id;
    private final String descricao;

    MotivoReducaoIcmsMonofasico(Integer id, String descricao) {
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
