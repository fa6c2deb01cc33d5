/*
 * Defines a CADASTROS table on the Tabela builder with eleven columns, one unique key, one index
 * and three foreign keys. The constructor hands two looked-up strings and the table kind to
 * Tabela, then sets the primary key. The column hook mixes required and optional numeric columns.
 * It has four small integer columns, one of them bound to TipoTemaGoWeb, plus hidden
 * identifier-style columns. Foreign keys are declared in a single hook, in a fixed order of three
 * calls.
 */
package br.telnerio.commons.domain.dicionario.cadastros.uniplusgo;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.TotalizadorMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.TipoTemaGoWeb;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;

public class GoWebTB extends Tabela {

    public GoWebTB() {
        // CADASTROS is passed as the table kind, unlike the OUTRAS queue table.
        super(AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(AdditionalFee.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        serial("", TotalizadorMDFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        varChar(AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), 60);
        smallInt(AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""));
        // Here the first argument is the literal and the second is looked up, the reverse of the
        // other columns; this width-64 column is required and hidden.
        varChar("", AdditionalFee.IiIIiiiiiiIiiI(""), 64).notNull().notMostrarGrid();
        // Two bigInt columns follow: the first is notNull, the second may be null.
        bigInt(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI("")).notNull();
        bigInt(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
        // Only this small integer is enum-typed, through TipoTemaGoWeb, and it stays nullable.
        smallInt(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI("")).classeEnum(TipoTemaGoWeb.class);
        smallInt(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
        // The last small integer is required while the two before it are optional.
        smallInt(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI("")).notNull();
        varChar(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), 255).notMostrarGrid();
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key takes one looked-up value and one literal.
        addChaveUnica(TotalizadorMDFE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaIndices() {
        addIndice(AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaChavesEstrangeiras() {
        // Each foreign key takes four arguments. The first has two literals, while the later two
        // have only the last argument literal.
        addChaveEstrangeira(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AdditionalFee.IiIIiiiiiiIiiI(""), TotalizadorMDFE.IiIIiiiiiiIiiI(""), AdditionalFee.IiIIiiiiiiIiiI(""), "");
    }
}
