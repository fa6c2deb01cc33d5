/*
 * Six marital-status constants, each carrying an Integer id numbered 1 to 6 and a display text;
 * because ids start at 1, each id sits one above the constant's ordinal.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EstadoCivil implements AbstractEnum<Integer> {

    SOLTEIRO(1, "Solteiro"),
    CASADO(2, "Casado"),
    DIVORCIADO(3, "Divorciado"),
    VIUVO(4, "Viuvo"),
    SEPARADO(5, "Separado"),
    UNIAO_ESTAVEL(6, "Uniao estavel");

    private final Integer id;
    private final String descricao;

    EstadoCivil(Integer id, String descricao) {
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
