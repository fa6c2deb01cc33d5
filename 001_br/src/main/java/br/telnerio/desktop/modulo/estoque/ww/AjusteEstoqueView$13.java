/*
 * Holds a lookup table that turns each TipoContagemEstoque constant into a fixed case number, from
 * 1 for FAMILIA to 6 for TOTAL, indexed by the constant's ordinal, so code reading it does not
 * depend on the enum's declaration order.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoContagemEstoque;

// Mapa usado pelos switch sobre TipoContagemEstoque
class AjusteEstoqueView$13 {
    /**
     * Sized by the enum's constant count at class load, so any constant not listed below keeps the
     * default 0, which matches none of the numbered cases.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque = new int[TipoContagemEstoque.values().length];

    static {
        // Each assignment sits in its own try so a constant absent at runtime raises
        // NoSuchFieldError only for that entry, leaving the other entries set.
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque[TipoContagemEstoque.FAMILIA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque[TipoContagemEstoque.GRUPO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque[TipoContagemEstoque.PRODUTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque[TipoContagemEstoque.FORNECEDOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque[TipoContagemEstoque.LISTA_PRODUTOS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoContagemEstoque[TipoContagemEstoque.TOTAL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
