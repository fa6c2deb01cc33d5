/*
 * Enumerates seven request or file kinds, each with an Integer id from 0 to 6 in declaration order
 * and a description, both returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoArquivoBlocoX implements AbstractEnum<Integer> {

    REDUCAOZ(0, "Reducaoz"),
    ESTOQUE(1, "Estoque"),
    CONSULTA_PENDENCIA_CONTRIBUINTE(2, "Consulta pendencia contribuinte"),
    CONSULTA_PENDENCIA_DESENVOLVEDOR(3, "Consulta pendencia desenvolvedor"),
    DOWNLOAD_ARQUIVO(4, "Download arquivo"),
    HISTORICO_ARQUIVO(5, "Historico arquivo"),
    LISTAR_ARQUIVOS(6, "Listar arquivos");

    /**
     * Because the id is stored explicitly, lookups by id stay correct even if constants are
     * reordered.
     */
    private final Integer id;
    private final String descricao;

    TipoArquivoBlocoX(Integer id, String descricao) {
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
