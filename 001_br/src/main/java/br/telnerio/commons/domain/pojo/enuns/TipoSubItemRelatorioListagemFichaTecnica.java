/*
 * Two-way switch telling the technical-sheet listing report whether to record sub-items (id 0) or
 * not (id 1), each with a descricao for display.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSubItemRelatorioListagemFichaTecnica implements AbstractEnum<Integer> {

    REGISTRAR_SUBITENS(0, "Registrar subitens"),
    NAO_REGISTRAR_SUBITENS(1, "Nao registrar subitens");

    private final Integer id;
    private final String descricao;

    TipoSubItemRelatorioListagemFichaTecnica(Integer id, String descricao) {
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
