/*
 * NF-e layout versions whose Integer id equals the major version number, with a helper that
 * formats that id as the version text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum VersaoLayoutNfe implements AbstractEnum<Integer> {

    V2(2, "V2"),
    V3(3, "V3"),
    V4(4, "V4");

    private final Integer id;
    private final String descricao;

    VersaoLayoutNfe(Integer id, String descricao) {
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

    public String getVersaoXml() {
        // Appends .00 to the id, so V4 gives 4.00 and V2 gives 2.00.
        return id + ".00";
    }
}
