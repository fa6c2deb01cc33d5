/*
 * Defines a PAF_ECF-category table on the Tabela template. The constructor names it and sets its
 * primary key, without the resettable flag. The overridden hooks register four columns, all
 * chained notNull, followed by a foreign key, a three-argument unique key and a two-argument
 * index.
 */
package br.telnerio.commons.domain.dicionario.paf;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.InformacaoCorrecaoCTe;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoItemDescontoPdv;

public class ItemDescontoTB extends Tabela {

    public ItemDescontoTB() {
        super(TcValores1.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                TipoTabela.PAF_ECF);

        this.setChavePrimaria(TcValores1.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {
        serial("", InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).notNull();
        bigInt(TcValores1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI("")).notNull();
        // classeEnum binds the smallInt column to TipoItemDescontoPdv, and notNull is then chained
        // onto the same builder. The column therefore gets both settings.
        smallInt(TcValores1.IiIIiiiiiiIiiI(""), InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""))
                .classeEnum(TipoItemDescontoPdv.class)
                    .notNull();
        // 0x2 is simply 2, so this numeric column uses the same 12-and-2 sizing as the numeric
        // columns in FinanciamentoTB.
        numeric("", TcValores1.IiIIiiiiiiIiiI(""), 12, 0x2)
                .notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                TcValores1.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                "");
    }

    @Override
    protected void adicionaChavesUnicas() {
        // The unique key is built from three strings, whereas FinalizadorContaCorrenteTB passes
        // four to addChaveUnica.
        addChaveUnica(TcValores1.IiIIiiiiiiIiiI(""),
                InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                TcValores1.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(InformacaoCorrecaoCTe.IiIIiiiiiiIiiI(""),
                TcValores1.IiIIiiiiiiIiiI(""));
    }

}
