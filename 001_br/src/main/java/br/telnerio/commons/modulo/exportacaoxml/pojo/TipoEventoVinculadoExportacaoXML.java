/*
 * Linked events a fiscal document can carry in the XML export, cancellation or correction letter,
 * with ids 0 and 1 and descriptions through AbstractEnum. The report sections in
 * TipoDadoRelatorioExportacaoXML use only CARTA_CORRECAO.
 */
package br.telnerio.commons.modulo.exportacaoxml.pojo;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEventoVinculadoExportacaoXML implements AbstractEnum<Integer> {

    CANCELAMENTO(0, "Cancelamento"),
    CARTA_CORRECAO(1, "Carta correcao");

    private final Integer id;
    private final String descricao;

    TipoEventoVinculadoExportacaoXML(Integer id, String descricao) {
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
    private String extensaoParaExportacaoXML;
    private String nomeParaExportacaoXML;

    public String getExtensaoParaExportacaoXML() {
        return extensaoParaExportacaoXML;
    }

    public String getNomeParaExportacaoXML() {
        return nomeParaExportacaoXML;
    }
}
