/*
 * Builds a lookup table from each TipoDocumentoFinalizador ordinal to a case number, 1 to 9, for
 * the nine listed payment types. Every other constant keeps the default 0, which matches none of
 * those numbers. Lookups by ordinal of a TipoDocumentoFinalizador value therefore never go out of
 * range.
 */
package br.telnerio.commons.core.selfparking;

import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoFinalizador;

/* synthetic */ class TipoFormaPagamentoSelfParking$1 {
    /**
     * Sized from values().length, so any ordinal of the enum as loaded at run time is a valid
     * index.
     */
    static final /* synthetic */ int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador = new int[TipoDocumentoFinalizador.values().length];

    static {
        // Each entry is guarded on its own: if a named constant does not exist in the loaded enum,
        // NoSuchFieldError skips just that entry and class initialization still succeeds.
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.DINHEIRO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored_1) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.POS_CREDITO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored_2) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.TEF_CREDITO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored_3) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.POS_DEBITO.ordinal()] = 4;
        } catch (NoSuchFieldError ignored_4) {
        }
        try {
            // Case numbers follow the order of the assignments rather than enum order, so
            // TEF_DEBITO gets 5 whatever its ordinal is.
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.TEF_DEBITO.ordinal()] = 5;
        } catch (NoSuchFieldError ignored_5) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.PIX.ordinal()] = 6;
        } catch (NoSuchFieldError ignored_6) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.TEF_CARTEIRA_DIGITAL_PIX.ordinal()] = 7;
        } catch (NoSuchFieldError ignored_7) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.CARTEIRA_DIGITAL_PIX_INTEGRACAO.ordinal()] = 8;
        } catch (NoSuchFieldError ignored_8) {
        }
        try {
            // CARTEIRA_DIGITAL takes 9, the highest case number; any constant not listed here
            // reads as 0 from the table.
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoDocumentoFinalizador[TipoDocumentoFinalizador.CARTEIRA_DIGITAL.ordinal()] = 9;
        } catch (NoSuchFieldError ignored_9) {
        }
    }
}
