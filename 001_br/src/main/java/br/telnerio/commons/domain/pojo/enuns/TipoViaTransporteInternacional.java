/*
 * International transport routes, from maritime and air to courier and by trailer, each with an
 * Integer id and a descricao returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoViaTransporteInternacional implements AbstractEnum<Integer> {

    /**
     * Ids start at 1 and run to 13, so each id is one more than the constant's ordinal() and no
     * constant uses 0.
     */
    MARITIMA(1, "Maritima"),
    FLUVIAL(2, "Fluvial"),
    LACUSTRE(3, "Lacustre"),
    AEREA(4, "Aerea"),
    POSTAL(5, "Postal"),
    FERROVIARIA(6, "Ferroviaria"),
    RODOVIARIA(7, "Rodoviaria"),
    CONDUTO_REDE_TRANSMISSAO(8, "Conduto rede transmissao"),
    MEIOS_PROPRIOS(9, "Meios proprios"),
    ENTRADA_SAIDA_FICTA(10, "Entrada saida ficta"),
    COURIER(11, "Courier"),
    EM_MAOS(12, "Em maos"),
    POR_REBOQUE(13, "Por reboque");

    private final Integer id;
    private final String descricao;

    TipoViaTransporteInternacional(Integer id, String descricao) {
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
