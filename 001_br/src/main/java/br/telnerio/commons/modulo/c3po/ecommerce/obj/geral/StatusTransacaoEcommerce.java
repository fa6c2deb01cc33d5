/*
 * Lists six transaction outcomes, from ENVIADO with id 0 to SEM_CONTEUDO with id 5, each giving
 * its Integer id and display text through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTransacaoEcommerce implements AbstractEnum<Integer> {

    /**
     * Ids are explicit, so moving the constants changes ordinal() but not getId().
     */
    ENVIADO(0, "Enviado"),
    ERRO_VALIDACAO(1, "Erro validacao"),
    ERRO(2, "Erro"),
    PENDENTE(3, "Pendente"),
    TIME_OUT(4, "Time out"),
    SEM_CONTEUDO(5, "Sem conteudo");

    private final Integer id;
    private final String descricao;

    StatusTransacaoEcommerce(Integer id, String descricao) {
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
