/*
 * Payment methods with ids 0 (DINHEIRO) through 4 (CARTEIRAS_DIGITAIS) and display descriptions.
 * Ids are explicit, so reordering the constants changes ordinal() but not getId(); keep ids unique
 * when adding a method.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.pedido.pagamento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MeioPagamento implements AbstractEnum<Integer> {

    DINHEIRO(0, "Dinheiro"),
    CARTAO_CREDITO(1, "Cartão de crédito"),
    CARTAO_DEBITO(2, "Cartão de débito"),
    PIX(3, "Pix"),
    CARTEIRAS_DIGITAIS(4, "Carteiras digitais");

    private final Integer id;
    private final String descricao;

    MeioPagamento(Integer id, String descricao) {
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
