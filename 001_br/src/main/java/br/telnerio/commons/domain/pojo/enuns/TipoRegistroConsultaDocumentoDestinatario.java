/*
 * Holds four record kinds, NFE, CANCELADO, OUTRO and CARTA_CORRECAO, with ids 0 to 3 and
 * descriptions exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRegistroConsultaDocumentoDestinatario implements AbstractEnum<Integer> {

    NFE(0, "Nfe"),
    CANCELADO(1, "Cancelado"),
    OUTRO(2, "Outro"),
    CARTA_CORRECAO(3, "Carta correcao");

    private final Integer id;
    private final String descricao;

    TipoRegistroConsultaDocumentoDestinatario(Integer id, String descricao) {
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
