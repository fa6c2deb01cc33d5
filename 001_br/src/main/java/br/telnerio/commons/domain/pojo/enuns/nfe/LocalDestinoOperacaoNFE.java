/*
 * Classifies where the destination of an NFE operation lies (internal, interstate or abroad), with
 * ids 1 to 3 and display texts exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum LocalDestinoOperacaoNFE implements AbstractEnum<Integer> {

    INTERNA(1, "Interna"),
    INTERESTADUAL(2, "Interestadual"),
    EXTERIOR(3, "Exterior");

    private final Integer id;
    private final String descricao;

    LocalDestinoOperacaoNFE(Integer id, String descricao) {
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
