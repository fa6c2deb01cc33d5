/*
 * Lists freight modes with ids 0 to 4 and 9, and derives a DAV text and a one-character model code
 * from each constant.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFrete implements AbstractEnum<Integer> {

    EMITENTE(0, "Emitente"),
    DESTINATARIO(1, "Destinatario"),
    TERCEIROS(2, "Terceiros"),
    PROPRIO_REMETENTE(3, "Proprio remetente"),
    PROPRIO_DESTINATARIO(4, "Proprio destinatario"),
    SEMFRETE(9, "Semfrete");

    private final Integer id;
    private final String descricao;

    TipoFrete(Integer id, String descricao) {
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

    /**
     * Returns getDescricao() unchanged, so DAV output shows the same text as the display
     * description.
     */
    public String getDescricaoDav() {
        return getDescricao();
    }

    /** Codigo da modalidade de frete no modelo 1/1A: 1 por conta do emitente, 2 do destinatario. */
    public String getCodigoModeloA1() {
        // Only EMITENTE and PROPRIO_REMETENTE give "1". DESTINATARIO, TERCEIROS,
        // PROPRIO_DESTINATARIO and SEMFRETE all fall to "2".
        return this == EMITENTE || this == PROPRIO_REMETENTE ? "1" : "2";
    }
}
