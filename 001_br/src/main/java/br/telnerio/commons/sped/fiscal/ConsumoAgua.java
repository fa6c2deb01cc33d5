/*
 * Maps water consumption bands in cubic metres to zero-padded two-digit String codes "01" to "08",
 * returned by getId alongside the band text from getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ConsumoAgua implements AbstractEnum<String> {

    ATE_50("01", "Até 50 m3"),
    /**
     * Adjacent band texts share their edges, so 50 m3 appears in both "01" and "02"; the enum
     * itself does no classification.
     */
    ENTRE_50_100("02", "De 50 a 100 m3"),
    ENTRE_100_200("03", "De 100 a 200 m3"),
    ENTRE_200_300("04", "De 200 a 300 m3"),
    ENTRE_300_400("05", "De 300 a 400 m3"),
    ENTRE_400_500("06", "De 400 a 500 m3"),
    ENTRE_500_1000("07", "De 500 a 1000 m3"),
    ACIMA_1000("08", "Acima de 1000 m3");

    private final String id;
    private final String descricao;

    ConsumoAgua(String id, String descricao) {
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
