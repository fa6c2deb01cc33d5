/*
 * Enumerates twenty-two kinds of foreign shipping document, each with a two-digit string id and a
 * short description. The ids have gaps ("05", "15", and everything between "20" and "91"), so they
 * are fixed codes, not positions. C_OUTROS holds "99", and its description, "OUTROS", differs from
 * the constant name.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoConhecimentoEmbarqueExterior implements AbstractEnum<String> {

    AWB("01", "AWB"),
    MAWB("02", "MAWB"),
    HAWB("03", "HAWB"),
    COMAT("04", "COMAT"),
    R_EXPRESSAS("06", "R. EXPRESSAS"),
    ETIQ_REXPRESSAS("07", "ETIQ. REXPRESSAS"),
    HR_EXPRESSAS("08", "HR. EXPRESSAS"),
    AV7("09", "AV7"),
    BL("10", "BL"),
    MBL("11", "MBL"),
    HBL("12", "HBL"),
    CRT("13", "CRT"),
    DSIC("14", "DSIC"),
    COMAT_BL("16", "COMAT BL"),
    RWB("17", "RWB"),
    HRWB("18", "HRWB"),
    TIF_DTA("19", "TIF/DTA"),
    CP2("20", "CP2"),
    NAO_IATA("91", "NÂO IATA"),
    MNAO_IATA("92", "MNAO IATA"),
    HNAO_IATA("93", "HNAO IATA"),
    C_OUTROS("99", "OUTROS");

    private final String id;
    private final String descricao;

    TipoConhecimentoEmbarqueExterior(String id, String descricao) {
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
