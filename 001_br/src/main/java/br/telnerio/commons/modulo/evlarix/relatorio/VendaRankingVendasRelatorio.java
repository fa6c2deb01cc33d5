/*
 * Public-field row of the sales ranking: a postcode, an address and its number of sales.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

public class VendaRankingVendasRelatorio {
    public String cep;
    public String endereco;
    public int vendas;
}
