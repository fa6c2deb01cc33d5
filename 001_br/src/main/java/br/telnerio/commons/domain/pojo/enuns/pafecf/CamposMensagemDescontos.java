/*
 * Lists the discount fields of a message, DESCONTO_PROMOCAO, DESCONTO_ITEM, DESCONTO_SUBTOTAL and
 * TOTAL_DESCONTO, with String ids equal to their constant names. TOTAL_DESCONTO is the only id
 * that does not start with DESCONTO_.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CamposMensagemDescontos implements AbstractEnum<String> {

    DESCONTO_PROMOCAO("DESCONTO_PROMOCAO", "Desconto promocao"),
    DESCONTO_ITEM("DESCONTO_ITEM", "Desconto item"),
    DESCONTO_SUBTOTAL("DESCONTO_SUBTOTAL", "Desconto subtotal"),
    TOTAL_DESCONTO("TOTAL_DESCONTO", "Total desconto");

    private final String id;
    private final String descricao;

    CamposMensagemDescontos(String id, String descricao) {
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
