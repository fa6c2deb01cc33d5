package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

/**
 * Modelo de dados utilizado para composição de relatório
 */
class ObjVendaFinalizadorRelatorio {

    String nome;
    BigDecimal valor;

    public ObjVendaFinalizadorRelatorio(String nome, BigDecimal valor) {
        final BigDecimal finalValor = valor;
        this.nome = nome;
        this.valor = finalValor;
    }

}
