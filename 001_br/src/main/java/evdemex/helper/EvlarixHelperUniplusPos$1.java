/*
 * Maps enum constants to compact case numbers used by switch statements in
 * EvlarixHelperUniplusPos. Each array is indexed by a constant's ordinal and holds 1 to 4 for
 * TipoOperacaoTransferenciaConta and 1 to 3 for ComandoAgrupamento. Slots that are never assigned
 * stay 0.
 */
package evdemex.helper;

import evlarix.agrupador.ComandoAgrupamento;
import evlarix.unipluspos.TipoOperacaoTransferenciaConta;

// Tabelas de switch sobre os enums usadas por EvlarixHelperUniplusPos
class EvlarixHelperUniplusPos$1 {
    static final int[] $SwitchMap$evlarix$agrupador$ComandoAgrupamento;
    static final int[] $SwitchMap$evlarix$unipluspos$TipoOperacaoTransferenciaConta = new int[TipoOperacaoTransferenciaConta.values().length];

    static {
        // Each assignment catches NoSuchFieldError, so a constant the loaded enum lacks leaves its
        // slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$evlarix$unipluspos$TipoOperacaoTransferenciaConta[TipoOperacaoTransferenciaConta.DESFAZER_DIVISAO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$evlarix$unipluspos$TipoOperacaoTransferenciaConta[TipoOperacaoTransferenciaConta.TRANSFERENCIA_ITENS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$evlarix$unipluspos$TipoOperacaoTransferenciaConta[TipoOperacaoTransferenciaConta.DIVISAO_CONTA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$evlarix$unipluspos$TipoOperacaoTransferenciaConta[TipoOperacaoTransferenciaConta.AGRUPAMENTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$evlarix$agrupador$ComandoAgrupamento = new int[ComandoAgrupamento.values().length];
        try {
            $SwitchMap$evlarix$agrupador$ComandoAgrupamento[ComandoAgrupamento.IMPRIMIR_APENAS_CONTA_ATUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$evlarix$agrupador$ComandoAgrupamento[ComandoAgrupamento.IMPRIMIR_TODAS_AS_CONTAS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$evlarix$agrupador$ComandoAgrupamento[ComandoAgrupamento.NAO_IMPRIMIR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
