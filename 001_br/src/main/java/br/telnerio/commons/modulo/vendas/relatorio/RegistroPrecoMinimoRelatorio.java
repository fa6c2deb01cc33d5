/*
 * Public-field row of a minimum-price report: a product sale with its date, customer, supervisor
 * and origin, the price charged and the minimum price.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
public class RegistroPrecoMinimoRelatorio {
    public String codigo;
    public LocalDate dataVenda;
    public String nomeCliente;
    public String nomeSupervisor;
    public String origem;
    public BigDecimal precoMinimo;
    public BigDecimal precoVenda;
    public String produto;
}
