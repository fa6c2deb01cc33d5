/*
 * Marks what a licence is used for, billing or portal contract, pairing each with an Integer id
 * and a descricao exposed through the interface getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoUsoLicenca implements AbstractEnum<Integer> {

    FATURAMENTO(0, "Faturamento"),
    CONTRATO_PORTAL(1, "Contrato portal");

    private final Integer id;
    private final String descricao;

    TipoUsoLicenca(Integer id, String descricao) {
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
