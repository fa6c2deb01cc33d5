package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Type of measure of the cargo of the simplified CT-e; the id is the tpMed code the layout writes.
 */
public enum TipoMedidaCargaSimplificada implements AbstractEnum<String> {

    PESO_BRUTO("02", "Peso bruto"),
    PESO_BASE_FRETE("05", "Peso base frete"),
    PESO_BRUTO_TRANS("03", "Peso bruto trans");

    private final String id;
    private final String descricao;

    TipoMedidaCargaSimplificada(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
