/*
 * Records where a payment's bar code came from: the TITULO record, an attachment, the DDA service,
 * or nowhere (NENHUM). Ids run 0 to 3 in declaration order.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemCodigoBarrasPagamento implements AbstractEnum<Integer> {

    TITULO(0, "Titulo"),
    ANEXO(1, "Anexo"),
    NENHUM(2, "Nenhum"),
    DDA(3, "Dda");

    private final Integer id;
    private final String descricao;

    OrigemCodigoBarrasPagamento(Integer id, String descricao) {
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
