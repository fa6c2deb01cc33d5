/*
 * Two biometric reader brands, CIS with id 0 and CONTROL_ID with id 1, each with a display
 * description exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum MarcaLeitorBiometrico implements AbstractEnum<Integer> {

    CIS(0, "Cis"),
    CONTROL_ID(1, "Control id");

    private final Integer id;
    private final String descricao;

    MarcaLeitorBiometrico(Integer id, String descricao) {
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
