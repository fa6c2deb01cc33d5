/*
 * Public-field row of the deliveries report: the customer's area, the courier, the receipt number,
 * the delivery date and the amounts.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
public class ContaRelatorioEntregas {
    public String BairroCliente;
    public String CepCliente;
    public String CodigoEntregador;
    public Integer Coo;
    public LocalDate DataEntregue;
    public String NomeEntregador;
    public BigDecimal TaxaAdmin;
    public BigDecimal TotalLiquido;
    public BigDecimal ValorEntrega;
}
