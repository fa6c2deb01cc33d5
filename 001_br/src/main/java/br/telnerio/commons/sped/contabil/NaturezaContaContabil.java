/*
 * Nature of an accounting account, identified by two-digit String codes so the leading zero
 * survives. The codes run 01 to 05 and then jump to 09.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum NaturezaContaContabil implements AbstractEnum<String> {

    ATIVO("01", "Contas de ativo"),
    PASSIVO("02", "Contas de passivo"),
    PATRIMONIO_LIQUIDO("03", "Patrimônio líquido"),
    RESULTADO("04", "Contas de resultado"),
    COMPENSACAO("05", "Contas de compensação"),
    OUTRAS("09", "Outras");

    private final String id;
    private final String descricao;

    NaturezaContaContabil(String id, String descricao) {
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
     * Linear exact match on the String id. "04" returns RESULTADO, while "4", an unknown code or
     * null returns null, so callers must handle a null result.
     */
    public static NaturezaContaContabil getById(String id) {
        for (NaturezaContaContabil natureza : values()) {
            if (natureza.getId().equals(id)) {
                return natureza;
            }
        }
        return null;
    }
}
