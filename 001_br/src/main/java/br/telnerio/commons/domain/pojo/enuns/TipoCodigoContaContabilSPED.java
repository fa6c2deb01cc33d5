/*
 * Two constants, CODIGO_REDUZIDO with integer id 0 and EXTENSO_COM_FORMATACAO with id 1, each with
 * a fixed label returned through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCodigoContaContabilSPED implements AbstractEnum<Integer> {

    CODIGO_REDUZIDO(0, "Codigo reduzido"),
    EXTENSO_COM_FORMATACAO(1, "Extenso com formatacao");

    private final Integer id;
    private final String descricao;

    TipoCodigoContaContabilSPED(Integer id, String descricao) {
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
