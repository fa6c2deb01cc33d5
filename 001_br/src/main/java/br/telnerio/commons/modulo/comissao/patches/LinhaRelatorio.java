/*
 * One report row: document, representative id, and possible value and balance before and after.
 */
package br.telnerio.commons.modulo.comissao.patches;

import java.math.BigDecimal;

class LinhaRelatorio {
    String documento;
    Long idVendedor;
    BigDecimal possivelAntes;
    BigDecimal possivelDepois;
    BigDecimal saldoAntes;
    BigDecimal saldoDepois;
}
