package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Type of a previous transport document of the CT-e. The paper types carry the tpDoc code of the layout;
 * CTE is the electronic one, identified by its access key.
 */
public enum TipoDocumentoTransporteAnterior implements AbstractEnum<String> {

    ATRE("07", "Atre"),
    DTA("08", "Dta"),
    CONHECIMENTO_AEREO_INTERNACIONAL("09", "Conhecimento aereo internacional"),
    CONHECIMENTO_CARTA_PORTE_INTERNACIONAL("10", "Conhecimento carta porte internacional"),
    CONHECIMENTO_AVULSO("11", "Conhecimento avulso"),
    TIF("12", "Tif"),
    BL("13", "Bl"),
    CTE("57", "CT-e");

    private final String id;
    private final String descricao;

    TipoDocumentoTransporteAnterior(String id, String descricao) {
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

    /**
     * Paper documents are identified by series, number and date; the electronic CT-e by its key.
     */
    public boolean isDocumentoEmPapel() {
        return this != CTE;
    }
}
