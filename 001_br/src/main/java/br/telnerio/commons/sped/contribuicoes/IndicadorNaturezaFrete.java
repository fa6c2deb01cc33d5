/*
 * Lists the nature-of-freight codes as String ids with Portuguese descriptions, exposed through
 * AbstractEnum's getId and getDescricao. Codes "0" to "3" cover sales and purchases, "4" and "5"
 * cover transfers between establishments, and "9" is the catch-all.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNaturezaFrete implements AbstractEnum<String> {

    /**
     * The ids jump from "5" to "9", so no constant carries "6", "7" or "8".
     */
    VENDA_ONUS_ESTABELECIMENTO("0", "Operações de vendas, com ônus suportado pelo estabelecimento vendedor"),
    VENDA_ONUS_ADQUIRENTE("1", "Operações de vendas, com ônus suportado pelo adquirente"),
    COMPRA_GERADORA_CREDITO("2", "Operações de compras (bens para revenda, matérias-prima e outros produtos, geradores de crédito)"),
    COMPRA_NAO_GERADORA_CREDITO("3", "Operações de compras (bens para revenda, matérias-prima e outros produtos, não geradores de crédito)"),
    TRANSFERENCIA_PRODUTOS_ACABADOS("4", "Transferência de produtos acabados entre estabelecimentos da pessoa jurídica"),
    TRANSFERENCIA_PRODUTOS_EM_ELABORACAO("5", "Transferência de produtos em elaboração entre estabelecimentos da pessoa jurídica"),
    OUTRAS("9", "Outras");

    /**
     * Kept as a String, so the code is returned exactly as written rather than as a number.
     */
    private final String id;
    private final String descricao;

    IndicadorNaturezaFrete(String id, String descricao) {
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
