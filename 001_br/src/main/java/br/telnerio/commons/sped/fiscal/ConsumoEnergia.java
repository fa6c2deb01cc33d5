/*
 * Maps electricity consumption bands in kWh to zero-padded two-digit String codes "01" to "08",
 * returned by getId alongside the band text from getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ConsumoEnergia implements AbstractEnum<String> {

    ATE_50("01", "Até 50 kWh"),
    /**
     * Unlike ConsumoAgua, each band's text starts one above the previous bound, so by these texts
     * 50 kWh falls in "01" and 51 kWh in "02".
     */
    ENTRE_50_100("02", "De 51 a 100 kWh"),
    ENTRE_100_200("03", "De 101 a 200 kWh"),
    ENTRE_200_300("04", "De 201 a 300 kWh"),
    ENTRE_300_400("05", "De 301 a 400 kWh"),
    ENTRE_400_500("06", "De 401 a 500 kWh"),
    ENTRE_500_1000("07", "De 501 a 1000 kWh"),
    ACIMA_1000("08", "Acima de 1000 kWh");

    private final String id;
    private final String descricao;

    ConsumoEnergia(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
