/*
 * Finds TributacaoAnteriorProduto records by comparing a date or a period against two date
 * columns. It passes Condicao sequences to the AbstractDAO buscarPor and buscarLista helpers.
 * Product lookups return a single record, while the SPED lookup returns a list across all
 * products. Parenthesis and logical-operator Condicao entries are placed in the order the clause
 * should read, so reordering the arguments changes the query.
 */
package br.telnerio.commons.sped.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.domain.dao.AbstractDAO;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;

import java.time.LocalDate;
import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class TributacaoAnteriorProdutoDAO extends AbstractDAO<TributacaoAnteriorProduto> {

    /**
     * Matches the product and requires referencia to lie between two columns, inclusive on both
     * ends, as its MENOR_IGUAL_QUE and MAIOR_IGUAL_QUE tests show.
     */
    public TributacaoAnteriorProduto buscarTributacao(Long produto, LocalDate referencia) {
        return buscarPor(new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, referencia),
                new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, referencia));
    }
    
    

    /**
     * The product must match AND a grouped alternative. The outer parentheses keep the OU inside
     * the product filter. Without them, SQL's AND-before-OR precedence would tie the product test
     * to the first branch only.
     */
    public TributacaoAnteriorProduto buscarTributacao(Long produto, LocalDate dataInicial, LocalDate dataFinal) {
        return buscarPor(new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.IGUAL, produto),
                new Condicao(OperadorLogico.E),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal),
                new Condicao(Separador.FECHA_PARENTESIS),
                
               	new Condicao(OperadorLogico.OU),
                	new Condicao(Separador.ABRE_PARENTESIS),
	                new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial),
	                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal), 
                new Condicao(Separador.FECHA_PARENTESIS),
                
                new Condicao(Separador.FECHA_PARENTESIS)
                                
                );
    
    }

    // Tributações vigentes na data inicial ou na data final do período
    public List<TributacaoAnteriorProduto> buscarTributacoesParaCalculoSped(LocalDate dataInicial, LocalDate dataFinal)
    {
    
       // No product filter is applied. A row qualifies when dataInicial or dataFinal falls inside
       // its range, inclusive. A row whose whole range lies strictly between the two dates
       // contains neither endpoint and is not returned.
       return buscarLista(new Condicao(Separador.ABRE_PARENTESIS),
               new Condicao(Separador.ABRE_PARENTESIS),
                new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataInicial),
                new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataInicial),
               new Condicao(Separador.FECHA_PARENTESIS),
               new Condicao(OperadorLogico.OU),
                   new Condicao(Separador.ABRE_PARENTESIS),
                       new Condicao(MensagemItemBetha.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, dataFinal),
                       new Condicao(Discount.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE, dataFinal), 
                   new Condicao(Separador.FECHA_PARENTESIS),
               new Condicao(Separador.FECHA_PARENTESIS));
    
    
    }

}
