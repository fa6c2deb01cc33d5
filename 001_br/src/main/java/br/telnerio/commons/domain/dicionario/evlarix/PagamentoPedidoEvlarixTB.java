/*
 * Defines a database table of type PAF_ECF whose primary key is set in the constructor. Its hooks,
 * which override Tabela, declare the columns, one unique key and one foreign key. Each column
 * comes from a Tabela helper (serial, character, dominio, smallInt, varChar), and notNull is
 * chained on where the column is required.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.alertafiscal.TributacaoFederal;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.Amounts;

public class PagamentoPedidoEvlarixTB extends Tabela {

    public PagamentoPedidoEvlarixTB() {
        super(Amounts.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(Amounts.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column, the two fixed 40-character columns and the price column are required;
        // the four columns after the blank line have no notNull and accept null.
        serial("", TributacaoFederal.IiIIiiiiiiIiiI("")).notNull();
        character(Amounts.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), 40).notNull();
        character(Amounts.IiIIiiiiiiIiiI(""), TributacaoFederal.IiIIiiiiiiIiiI(""), 40).notNull();
        // The amount is typed through the shared PRECO_UNITARIO domain, so its precision follows
        // that domain rather than a size given here.
        dominio("", Dominio.PRECO_UNITARIO, Amounts.IiIIiiiiiiIiiI("")).notNull();

        smallInt(TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""));
        varChar(TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), 255);
        varChar(TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), 64);
        varChar(TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""), 40);
    }

    @Override
    protected void adicionaChavesUnicas() {
        addChaveUnica(TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Takes four names, pairing a column of this table with a column of the referenced table;
        // renaming either side means changing this call too.
        addChaveEstrangeira(TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""),
                TributacaoFederal.IiIIiiiiiiIiiI(""), Amounts.IiIIiiiiiiIiiI(""));
    }
}
