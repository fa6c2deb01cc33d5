/*
 * Chooses between summarised (id 0) and detailed (id 1) printing of an XML export, and each
 * constant carries its id and display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoImpressaoExportacaoXML implements AbstractEnum<Integer> {

    RESUMIDO(0, "Resumido"),
    DETALHADO(1, "Detalhado");

    private final Integer id;
    private final String descricao;

    TipoImpressaoExportacaoXML(Integer id, String descricao) {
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
