/*
 * Lists the ICMS base calculation modes for NFE, ids 0 to 3, each with a display text.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModalidadeBaseIcmsNFE implements AbstractEnum<Integer> {

    /**
     * Ids are explicit and start at 0. They currently equal ordinal() but stay fixed if the
     * constants are reordered.
     */
    MARGEM_VALOR_AGREGADO(0, "Margem valor agregado"),
    PAUTA(1, "Pauta"),
    PRECO_TABELADO_MAXIMO(2, "Preco tabelado maximo"),
    VALOR_OPERACAO(3, "Valor operacao");

    private final Integer id;
    private final String descricao;

    ModalidadeBaseIcmsNFE(Integer id, String descricao) {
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
