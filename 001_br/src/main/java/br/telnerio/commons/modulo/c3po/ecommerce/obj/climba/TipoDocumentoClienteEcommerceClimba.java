/*
 * Customer document kinds CPF, CNPJ, RG and IE, with ids 0 to 3 in that order.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoClienteEcommerceClimba implements AbstractEnum<Integer> {

    CPF(0, "Cpf"),
    CNPJ(1, "Cnpj"),
    RG(2, "Rg"),
    IE(3, "Ie");

    private final Integer id;
    private final String descricao;

    TipoDocumentoClienteEcommerceClimba(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * Returns the number; for example, RG gives 2 and IE gives 3.
     */
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
