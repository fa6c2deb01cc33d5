/*
 * The same three sexes as Sexo, kept as a separate enum that supplies its own value for an
 * external API.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum SexoScanntech implements AbstractEnum<Integer> {

    INDEFINIDO(0, "Indefinido"),
    MASCULINO(1, "Masculino"),
    FEMININO(2, "Feminino");

    private final Integer id;
    private final String descricao;

    SexoScanntech(Integer id, String descricao) {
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

    /**
     * First letter of the constant name, so INDEFINIDO gives "I", MASCULINO "M" and FEMININO "F".
     */
    public String getValorApi() {
        return name().substring(0, 1);
    }
}
