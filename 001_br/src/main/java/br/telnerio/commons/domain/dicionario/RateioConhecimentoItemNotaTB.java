/*
 * Declares a Tabela in the NOTAS_FISCAIS category, with a serial primary key, two bigInt columns
 * and seven numeric columns. Two foreign keys link the table to others. Names and descriptions
 * come from IiIIiiiiiiIiiI calls on PromocaoREST and FormaPagamentoIPM. The constructor also
 * enables setPodeResetar.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.FormaPagamentoIPM;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.r2d2rest.pojo.PromocaoREST;

public class RateioConhecimentoItemNotaTB extends Tabela {

    public RateioConhecimentoItemNotaTB() {
        super(
                PromocaoREST.IiIIiiiiiiIiiI(""),
                FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                TipoTabela.NOTAS_FISCAIS);


        setChavePrimaria(PromocaoREST.IiIIiiiiiiIiiI(""),
                "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Both arguments here are literal empty strings. Unlike the serial columns of the other
        // tables in this group, this one receives no IiIIiiiiiiIiiI lookup and no notMostrarGrid.
        serial("", "").notNull();
        bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
        bigInt(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""));
        // All seven numeric columns share the same size arguments, 12 and 2. Changing one pair
        // does not change the others.
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
        numeric(FormaPagamentoIPM.IiIIiiiiiiIiiI(""), PromocaoREST.IiIIiiiiiiIiiI(""), 12, 2);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The two foreign keys swap which helper class supplies the first and second arguments.
        // Neither calls atributos, unlike the keys in PromocaoScanntechCrmGrupoClienteTB.
        addChaveEstrangeira(FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                PromocaoREST.IiIIiiiiiiIiiI(""),
                FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                "");
        addChaveEstrangeira(PromocaoREST.IiIIiiiiiiIiiI(""),
                FormaPagamentoIPM.IiIIiiiiiiIiiI(""),
                PromocaoREST.IiIIiiiiiiIiiI(""),
                "");
    }
}
