/*
 * Enumerates six event kinds with ids 0 to 5 in declaration order, each with a display text.
 * Unlike the NFE event enum, these ids are small sequential numbers rather than six-digit codes,
 * and no helper methods are added.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEventoCTe implements AbstractEnum<Integer> {

    CARTA_CORRECAO(0, "Carta correcao"),
    EPEC(1, "Epec"),
    CANCELAMENTO(2, "Cancelamento"),
    DOWNLOAD(3, "Download"),
    CANCELAMENTO_DESACORDO(4, "Cancelamento desacordo"),
    DESACORDO(5, "Desacordo");

    private final Integer id;
    private final String descricao;

    TipoEventoCTe(Integer id, String descricao) {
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
