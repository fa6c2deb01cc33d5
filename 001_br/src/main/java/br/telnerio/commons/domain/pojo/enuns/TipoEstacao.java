/*
 * Lists the kinds of station, each with an integer id from 0 to 7 that matches its ordinal and a
 * display text, and derives an executable file name from the constant name.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEstacao implements AbstractEnum<Integer> {

    RETAGUARDA(0, "Retaguarda"),
    PDV(1, "Pdv"),
    MTUNICHEF(2, "Mtunichef"),
    TABELA_PRECOS(3, "Tabela precos"),
    SPOOLER(4, "Spooler"),
    TSGERTEC(5, "Tsgertec"),
    CONSULTA_PRODUTOS(6, "Consulta produtos"),
    YODA(7, "Yoda");

    private final Integer id;
    private final String descricao;

    TipoEstacao(Integer id, String descricao) {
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
     * RETAGUARDA returns null, so callers must handle null. Every other constant gives its
     * lowercased name plus .exe, so TABELA_PRECOS yields tabela_precos.exe, and renaming a
     * constant changes the file name.
     */
    public String getNomeExe() {
        return this == RETAGUARDA ? null : name().toLowerCase() + ".exe";
    }
}
