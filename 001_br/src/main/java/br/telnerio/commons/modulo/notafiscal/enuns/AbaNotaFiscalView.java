/*
 * Lists the eight tabs of the nota fiscal view, each with an explicit integer id from 0 to 7 and a
 * description, both returned through the AbstractEnum accessors.
 */
package br.telnerio.commons.modulo.notafiscal.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AbaNotaFiscalView implements AbstractEnum<Integer> {

    ABA_SERVICO(0, "Aba servico"),
    ABA_PRODUTO(1, "Aba produto"),
    ABA_SUBTOTAL(2, "Aba subtotal"),
    ABA_FINANCEIRO(3, "Aba financeiro"),
    ABA_COMISSAO(4, "Aba comissao"),
    ABA_ENTREGA(5, "Aba entrega"),
    ABA_TRANSPORTADORA(6, "Aba transportadora"),
    ABA_INFORMACOES_COMPLEMENTARES(7, "Aba informacoes complementares");

    /**
     * Ids are passed explicitly, so reordering constants changes ordinal() but not getId().
     */
    private final Integer id;
    private final String descricao;

    AbaNotaFiscalView(Integer id, String descricao) {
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
