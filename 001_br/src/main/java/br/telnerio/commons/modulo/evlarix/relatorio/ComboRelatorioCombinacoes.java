/*
 * Public-field row of the combinations report: code, description and quantity sold.
 */
package br.telnerio.commons.modulo.evlarix.relatorio;

public class ComboRelatorioCombinacoes {
    public String codigo;
    public String descricao;
    public Long quantidadeVendida;
}
