/*
 * Holds two int tables that map TipoEmailEntidade and TipoEntidade constants to fixed numbers,
 * indexed by each constant's ordinal. The numbers do not change when constants are reordered in
 * the enum. Both tables are filled once in the static initializer when the class loads, and
 * nothing here writes to them afterwards.
 */
package br.telnerio.commons.modulo.entidade.dao;

import br.telnerio.commons.domain.pojo.enuns.TipoEmailEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

class EntidadeDAO$1 {

    /**
     * Indexed by TipoEntidade ordinal and allocated at the start of its block. Values run 1 to 11,
     * and 0 marks a constant that got no mapping.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade;
    /**
     * Sized to the number of TipoEmailEntidade constants. Slots that are never assigned keep the
     * int default 0.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade = new int[TipoEmailEntidade.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one absent constant
        // leaves only that slot at 0 and the remaining slots are still filled. For example,
        // FATURAMENTO always maps to 1: if its ordinal were 3, slot 3 would hold 1.
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade[TipoEmailEntidade.FATURAMENTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade[TipoEmailEntidade.FATURAMENTO_COPIA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade[TipoEmailEntidade.FINANCEIRO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade[TipoEmailEntidade.TECNICO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade[TipoEmailEntidade.COTACAO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEmailEntidade[TipoEmailEntidade.COMPRADOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }

        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade = new int[TipoEntidade.values().length];
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.TODOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.CLIENTE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.FORNECEDOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.TRANSPORTADORA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.REPRESENTANTE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.TECNICO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.COMPRADOR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.FABRICANTE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.MOTORISTA.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.ENTREGADOR.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoEntidade[TipoEntidade.GARCOM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
    }
}
