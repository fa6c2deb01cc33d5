/*
 * Product state with ATIVO as 0 and INATIVO as 1, exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusProdutoEcommerceClimba implements AbstractEnum<Integer> {

    /**
     * ATIVO is 0 here, the reverse of StatusEcommerceConectavenda, where ATIVO is 1.
     */
    ATIVO(0, "Ativo"),
    INATIVO(1, "Inativo");

    private final Integer id;
    private final String descricao;

    StatusProdutoEcommerceClimba(Integer id, String descricao) {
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
