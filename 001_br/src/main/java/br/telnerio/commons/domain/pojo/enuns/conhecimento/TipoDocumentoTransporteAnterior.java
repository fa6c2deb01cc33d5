package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoTransporteAnterior implements AbstractEnum<Integer> {

    ATRE(7, "Atre"),
    DTA(8, "Dta"),
    CONHECIMENTO_AEREO_INTERNACIONAL(9, "Conhecimento aereo internacional"),
    CONHECIMENTO_CARTA_PORTE_INTERNACIONAL(10, "Conhecimento carta porte internacional"),
    CONHECIMENTO_AVULSO(11, "Conhecimento avulso"),
    TIF(12, "Tif"),
    BL(13, "Bl");

    private final Integer id;
    private final String descricao;

    TipoDocumentoTransporteAnterior(Integer id, String descricao) {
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
