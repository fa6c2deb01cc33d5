/*
 * Enumerates fourteen supply voltage groups with two-digit string ids "01" to "14" in declaration
 * order; each description carries the group label and range. Some groups share a label prefix: B1
 * and B1_BAIXA_RENDA both begin with "B1 -", and three constants begin with "B2 -". The label
 * prefix alone therefore does not identify a constant, but the id does.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTensao implements AbstractEnum<String> {

    A1("01", "A1 - Alta tensão (230kV ou mais)"),
    A2("02", "A2 - Alta tensão (88 a 138kV)"),
    A3("03", "A3 - Alta tensão (69kV)"),
    A3A("04", "A3a - Alta tensão (30kV a 44kV)"),
    A4("05", "A4 - Alta tensão (2,3kV a 25kV)"),
    AS("06", "AS - Alta tensão subterrâneo"),
    B1("07", "B1 - Residencial"),
    B1_BAIXA_RENDA("08", "B1 - Residencial baixa renda"),
    B2("09", "B2 - Rural"),
    B2_COOPERATIVA("10", "B2 - Cooperativa de eletrificação rural"),
    B2_IRRIGACAO("11", "B2 - Serviço público de irrigação"),
    B3("12", "B3 - Demais classes"),
    B4A("13", "B4a - Iluminação pública - rede de distribuição"),
    B4B("14", "B4b - Iluminação pública - bulbo de lâmpada");

    private final String id;
    private final String descricao;

    TipoTensao(String id, String descricao) {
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
