/*
 * Declares a resettable CADASTROS table on Tabela. The constructor names it, sets the primary key
 * and turns on setPodeResetar. Three overrides then add eight columns, one foreign key and one
 * unique key. Besides plain types, one column is declared through dominio with
 * Dominio.CODIGOPRODUTO instead of an explicit type and size.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

public class PontosExtraDotzTB extends Tabela {
    public PontosExtraDotzTB() {
        super(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "");
        this.setPodeResetar( true );
    }



    @Override
    protected void adicionaColunas() {
        serial("", TotTribTinus.IiIIiiiiiiIiiI("")).notNull();
        bigInt(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI("") , TotTribTinus.IiIIiiiiiiIiiI(""));
        // The column type comes from the Dominio.CODIGOPRODUTO entry passed to dominio, not from a
        // literal size as in the neighbouring calls.
        dominio(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, TotTribTinus.IiIIiiiiiiIiiI(""));
        // The numbers read as precision 10 and scale 2. That allows at most eight digits before
        // the point and two after, for example 12345678.99.
        numeric("", AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 10, 2);
        // Precision 6 with scale 0 makes this a whole number of up to six digits, so at most
        // 999999 in magnitude.
        numeric(TotTribTinus.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), 6, 0);
        // This and the next line declare two date columns. They are told apart only by their
        // computed names.
        date(TotTribTinus.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        date(TotTribTinus.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));
        smallInt(TotTribTinus.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""));

    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(TotTribTinus.IiIIiiiiiiIiiI(""), AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaChavesUnicas() {
        // This is a single unique key, separate from the primary key set in the constructor.
        addChaveUnica(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), TotTribTinus.IiIIiiiiiiIiiI(""));
    }

}
