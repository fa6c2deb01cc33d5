/*
 * IndicadorInventario is a two-value enum with string code "0" for a file without inventory and
 * "1" for a file with inventory.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorInventario implements AbstractEnum<String> {

    SEM_INVENTARIO("0", "Arquivo sem inventário"),
    COM_INVENTARIO("1", "Arquivo com inventário");

    /**
     * getId returns this code, and getDescricao returns the text description.
     */
    private final String id;
    private final String descricao;

    IndicadorInventario(String id, String descricao) {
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
