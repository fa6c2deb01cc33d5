package br.telnerio.commons.sped.fiscal;

import java.util.Arrays;
import java.util.List;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ObrigacaoIcmsRecolher implements AbstractEnum<Integer> {

    ICMS_ALIQUOTA_POBREZA(0, "Icms aliquota pobreza"),
    ICMS_RECOLHER(1, "Icms recolher"),
    ANTECIPACAO_ALIQUOTA(2, "Antecipacao aliquota");

    private final Integer id;
    private final String descricao;

    ObrigacaoIcmsRecolher(Integer id, String descricao) {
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

    public static List<ObrigacaoIcmsRecolher> getListaST() {
        return Arrays.asList(ICMS_RECOLHER, ANTECIPACAO_ALIQUOTA);
    }

    public static List<ObrigacaoIcmsRecolher> getListaDifal() {
        return Arrays.asList(ICMS_RECOLHER, ICMS_ALIQUOTA_POBREZA);
    }
}
