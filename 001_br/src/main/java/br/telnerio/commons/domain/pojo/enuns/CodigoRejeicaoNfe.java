/*
 * NF-e rejection codes. Ids 0 and 1 are sequence numbers, not the rejection numbers in the
 * constant names.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum CodigoRejeicaoNfe implements AbstractEnum<Integer> {

    R_656(0, "R 656"),
    R_137(1, "R 137");

    private final Integer id;
    private final String descricao;

    CodigoRejeicaoNfe(Integer id, String descricao) {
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
