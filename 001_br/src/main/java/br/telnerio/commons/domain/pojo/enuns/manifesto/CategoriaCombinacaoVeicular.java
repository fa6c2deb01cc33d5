/*
 * Enumerates the vehicle combination categories by axle count for manifests, each with an explicit
 * Integer id and a display text from the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CategoriaCombinacaoVeicular implements AbstractEnum<Integer> {

    /**
     * Ids are not contiguous, because 3, 5 and 9 are skipped. As a result, ordinal() never equals
     * getId(): for example, the 3-axle constant has ordinal 1 but id 4. Lookups must therefore go
     * by getId().
     */
    VEICULO_COMERCIAL_2_EIXOS(2, "Veiculo comercial 2 eixos"),
    VEICULO_COMERCIAL_3_EIXOS(4, "Veiculo comercial 3 eixos"),
    VEICULO_COMERCIAL_4_EIXOS(6, "Veiculo comercial 4 eixos"),
    VEICULO_COMERCIAL_5_EIXOS(7, "Veiculo comercial 5 eixos"),
    VEICULO_COMERCIAL_6_EIXOS(8, "Veiculo comercial 6 eixos"),
    VEICULO_COMERCIAL_7_EIXOS(10, "Veiculo comercial 7 eixos"),
    VEICULO_COMERCIAL_8_EIXOS(11, "Veiculo comercial 8 eixos"),
    VEICULO_COMERCIAL_9_EIXOS(12, "Veiculo comercial 9 eixos"),
    VEICULO_COMERCIAL_10_EIXOS(13, "Veiculo comercial 10 eixos"),
    VEICULO_COMERCIAL_ACIMA_10_EIXOS(14, "Veiculo comercial acima 10 eixos");

    private final Integer id;
    private final String descricao;

    CategoriaCombinacaoVeicular(Integer id, String descricao) {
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
