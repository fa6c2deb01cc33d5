/*
 * Public-field record of one operation for a report: its date and time, document, point of sale,
 * user, net value, cancellation state with reason and supervisor, and its item lines.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.time.LocalDateTime;
import java.math.BigDecimal;
import java.time.LocalDate;
public class OperacaoRelatorio {
    public boolean cancelada;
    public LocalDate data;
    public String documento;
    public LocalDateTime hora;
    /**
     * Starts as an empty list, so item lines can be added without a null check.
     */
    public java.util.List<ItemRelatorio> itens = new java.util.ArrayList<>();
    public String motivo;
    public Integer pdv;
    public String supervisor;
    public String usuario;
    public BigDecimal valorLiquido;
}
