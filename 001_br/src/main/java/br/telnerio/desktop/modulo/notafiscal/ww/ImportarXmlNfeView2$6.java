/*
 * Fills, once at class load, an int array indexed by TipoAcaoDetalheImportacaoXML ordinal, giving
 * seven constants the case numbers 1 to 7, in order from CADASTRAR to CADASTRAR_COM_GRADE.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoDetalheImportacaoXML;

// Mapeia as constantes de TipoAcaoDetalheImportacaoXML para os casos do switch
class ImportarXmlNfeView2$6 {
    /**
     * Sized by values().length, so slots of constants not assigned below stay 0, which matches
     * none of the case numbers. For example, if CADASTRAR has ordinal 0, slot 0 holds 1.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML =
        new int[TipoAcaoDetalheImportacaoXML.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the enum at runtime raises
        // NoSuchFieldError, skips only its own entry, and the rest still load.
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.CADASTRAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.ASSOCIAR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.ATIVAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.ATUALIZAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.DISTRIBUIR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.NAO_ATUALIZAR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoAcaoDetalheImportacaoXML[TipoAcaoDetalheImportacaoXML.CADASTRAR_COM_GRADE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
