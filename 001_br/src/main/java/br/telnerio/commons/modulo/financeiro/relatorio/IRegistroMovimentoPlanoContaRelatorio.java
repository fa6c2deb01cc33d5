package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;

/**
 * Two BigDecimal totals, entradas and saidas, that report records expose.
 */
public interface IRegistroMovimentoPlanoContaRelatorio {

    BigDecimal getEntradas();

    BigDecimal getSaidas();

}
