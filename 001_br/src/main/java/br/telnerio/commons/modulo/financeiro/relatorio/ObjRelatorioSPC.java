package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
/**
 * A public-field report row in which every value, dates included, is text except totalDevido,
 * which is a BigDecimal.
 */
public class ObjRelatorioSPC {
    public String acao;
    public String cnpjcpf;
    public String codigo;
    public String dataUltimoPagamento;
    public String nome;
    public String registradospc;
    public String telefone;
    public BigDecimal totalDevido;
}
