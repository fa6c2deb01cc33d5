/*
 * Plain holder of one dated report line, with document, origin and amount read and written
 * directly as public fields.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
public class CentroCustoRelatorioDetalhadoItem {
    public LocalDate data;
    public String documento;
    public String origem;
    public BigDecimal valor;
}
