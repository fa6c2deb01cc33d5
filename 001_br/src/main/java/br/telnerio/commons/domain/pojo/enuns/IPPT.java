/*
 * Three product-origin categories keyed by one-letter String ids P, T and R, with static helpers
 * returning every constant as a list.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum IPPT implements AbstractEnum<String> {

    MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE("P", "Mercadoria manufaturada pelo contribuinte"),
    MERCADORIA_MANUFATURADA_POR_TERCEIROS("T", "Mercadoria manufaturada por terceiros"),
    MERCADORIA_DE_TERCEIROS("R", "Mercadoria de terceiros");

    private final String id;
    private final String descricao;

    IPPT(String id, String descricao) {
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

    /**
     * Each call wraps a fresh values() array in a fixed-size list in declaration order; add or
     * remove throws UnsupportedOperationException.
     */
    public static List<IPPT> getListaRelatorio() {
        return Arrays.asList(values());
    }

    public static List<IPPT> getListaEnumRelatorio() {
        return Arrays.asList(values());
    }
}
