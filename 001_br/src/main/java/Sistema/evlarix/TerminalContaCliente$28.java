/*
 * Each array is sized to its enum's values().length and indexed by ordinal. It holds case numbers
 * 1, 2, 3 and so on in the order the constants are written here. Slots for constants not listed
 * stay 0, which matches no case. The four arrays are filled once, during static initialization of
 * the class.
 */
package Sistema.evlarix;

import br.telnerio.commons.domain.pojo.enuns.TipoLancamentoAutomatico;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;

import evlarix.agrupador.ComandoAgrupamento;

import evdemex.pdvconf.AcaoAlteracaoEvlarix;

// Tabelas de switch sobre enums usadas por TerminalContaCliente
class TerminalContaCliente$28 {

    /**
     * The three declarations without an initializer are assigned in the static block below. Only
     * the ComandoAgrupamento table is created at its declaration.
     */
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix;
    static final int[] $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoLancamentoAutomatico;
    static final int[] $SwitchMap$evdemex$pdvconf$AcaoAlteracaoEvlarix;
    /**
     * Example: NAO_IMPRIMIR's slot receives 3, so a switch reading this array jumps to its third
     * case whatever ordinal the constant actually has.
     */
    static final int[] $SwitchMap$evlarix$agrupador$ComandoAgrupamento = new int[ComandoAgrupamento.values().length];

    static {
        // Each store has its own try block. If a constant is absent at run time, NoSuchFieldError
        // skips only that entry, and the rest of the table is still filled.
        try {
            $SwitchMap$evlarix$agrupador$ComandoAgrupamento[ComandoAgrupamento.IMPRIMIR_APENAS_CONTA_ATUAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$evlarix$agrupador$ComandoAgrupamento[ComandoAgrupamento.IMPRIMIR_TODAS_AS_CONTAS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$evlarix$agrupador$ComandoAgrupamento[ComandoAgrupamento.NAO_IMPRIMIR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // The length follows the enum's constant count at run time, so any existing constant's
        // ordinal is a valid index.
        $SwitchMap$evdemex$pdvconf$AcaoAlteracaoEvlarix = new int[AcaoAlteracaoEvlarix.values().length];
        try {
            $SwitchMap$evdemex$pdvconf$AcaoAlteracaoEvlarix[AcaoAlteracaoEvlarix.BLOQUEAR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$evdemex$pdvconf$AcaoAlteracaoEvlarix[AcaoAlteracaoEvlarix.PERMITIR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$evdemex$pdvconf$AcaoAlteracaoEvlarix[AcaoAlteracaoEvlarix.SOLICITAR_SENHA_SUPERVISOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        // Constants of TipoLancamentoAutomatico other than the four listed keep 0 and fall to a
        // switch's default branch.
        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoLancamentoAutomatico = new int[TipoLancamentoAutomatico.values().length];
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoLancamentoAutomatico[TipoLancamentoAutomatico.CONSUMO_MINIMO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoLancamentoAutomatico[TipoLancamentoAutomatico.PERCENTUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoLancamentoAutomatico[TipoLancamentoAutomatico.VALOR_POR_PESSOA.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoLancamentoAutomatico[TipoLancamentoAutomatico.VALOR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        // Order types are numbered 1 to 5 in the listed order, independent of where each constant
        // is declared in its enum.
        $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix = new int[TipoPedidoEvlarix.values().length];
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix[TipoPedidoEvlarix.BALCAO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix[TipoPedidoEvlarix.COMANDA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix[TipoPedidoEvlarix.DELIVERY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix[TipoPedidoEvlarix.DRIVE_THRU.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$br$telnerio$commons$domain$pojo$enuns$TipoPedidoEvlarix[TipoPedidoEvlarix.MESA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
