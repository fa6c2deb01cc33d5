/*
 * Builds two lookup tables when the class is initialized. Each table turns an enum constant's
 * ordinal into a small positive case number: one table is for Funcao and one for FuncaoUnico. A
 * switch over these constants reads table[constant.ordinal()] and branches on that number, so the
 * case numbers stay fixed even if the enums gain or reorder constants. Slots for constants with no
 * entry keep the default 0, which matches no numbered case.
 */
package br.telnerio.commons.core.sql;

import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.FuncaoUnico;

/*
 * Tabelas de correspondencia entre as constantes das enumeracoes de funcoes e os casos usados pelo H2Manager.
 */
class H2Manager1 {

    /**
     * Assigned only inside the static block, after the Funcao table is filled. Its length follows
     * FuncaoUnico.values(), so every ordinal of that enum is a valid index.
     */
    static final int[] switchMapFuncaoUnico;
    /**
     * Sized from Funcao.values() so any Funcao ordinal indexes in range. For example, COUNT gets
     * case 1 in the slot at its own ordinal, wherever that constant sits in the enum.
     */
    static final int[] switchMapFuncao = new int[Funcao.values().length];

    static {
        // Each assignment has its own try so that a constant missing from the enum at run time
        // raises NoSuchFieldError, which is swallowed. That slot stays 0 while the later entries
        // are still filled, so one missing constant does not stop class initialization.
        try {
            switchMapFuncao[Funcao.COUNT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.COUNT_DISTINCT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.SUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.MIN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.MAX.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.MAXSTR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.LENGTH.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.BYTELENGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.SUBSTR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.CONCAT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.TRIM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.DATEGT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.UPPER.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.LOWER.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.YEAR.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.MONTH.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.STR2INT.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.STR2INTEAN.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.SALDOESTOQUE_POR_PRODUTO_FILIAL.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.CASE_EMPTY_OR_NULL.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.DATE_TO_CHAR.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.TO_NUMBER.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.IS_NUMBER.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.REMOVER_ACENTO.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncao[Funcao.REMOVER_CARACTERES_ESPECIAIS.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        // The FuncaoUnico numbering restarts at 1 because this table serves a separate switch with
        // its own cases.
        switchMapFuncaoUnico = new int[FuncaoUnico.values().length];
        try {
            switchMapFuncaoUnico[FuncaoUnico.SOMA_COM_FATOR_CONVERSAO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncaoUnico[FuncaoUnico.CONTA_PRECISAO_MAXIMA_USADA_CAMPO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            switchMapFuncaoUnico[FuncaoUnico.TAB_TO_STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
