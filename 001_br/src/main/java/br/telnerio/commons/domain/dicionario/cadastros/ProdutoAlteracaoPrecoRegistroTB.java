/*
 * Declares a CADASTROS table with a hidden, non-null serial column, two bigInt columns, one
 * dateTime column and ten columns in the PRECO6 domain. Unlike the other tables in this package,
 * it does not call setPodeResetar and declares no foreign or candidate keys. For those settings it
 * keeps whatever Tabela does by default.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.impostos.ImpostoIcmsNFE;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class ProdutoAlteracaoPrecoRegistroTB extends Tabela{

    public ProdutoAlteracaoPrecoRegistroTB() {
        super( ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), ExtratoCfePagamento.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ExtratoCfePagamento.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This bigInt column gets an empty string as its second argument, where every other column
        // here gets a looked-up value.
        bigInt(ImpostoIcmsNFE.IiIIiiiiiiIiiI(""), "");
        bigInt( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        // The only date-time column in this table.
        dateTime( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        // The ten PRECO6 columns that follow all share the same domain, so any change to PRECO6
        // alters all ten at once.
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
        dominio( ExtratoCfePagamento.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ImpostoIcmsNFE.IiIIiiiiiiIiiI(""));
    }
    
}
