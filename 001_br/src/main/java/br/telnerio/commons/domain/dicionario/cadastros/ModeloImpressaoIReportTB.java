/*
 * Builds a Tabela definition of kind TipoTabela.CADASTROS. The constructor passes its identifying
 * values to Tabela and sets the primary key. adicionaColunas then registers nine entries in
 * written order through serial, bigInt, varChar, bytea and smallInt. adicionaChavesEstrangeiras
 * adds a single foreign key. Apart from the static IiIIiiiiiiIiiI lookups, the only values worked
 * out here are a few constant integer expressions.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.TipoRelatorioIReport;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class ModeloImpressaoIReportTB extends Tabela {

    public ModeloImpressaoIReportTB() {
        super(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI(""),
            TipoTabela.CADASTROS);

        setChavePrimaria(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            ""
        );
    }

    @Override
    public void adicionaColunas() {
        // Only this first entry is chained with notNull(), which is called on the object that
        // serial returns.
        serial(
            "",
            TomadorModerna.IiIIiiiiiiIiiI("")
        ).notNull();

        bigInt(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI("")
        );

        // The third argument 116 & 111 evaluates to 100, since binary 1110100 AND 1101111 gives
        // 1100100.
        varChar(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI(""),
            116 & 111
        );

        // 100 & 127 keeps all seven low bits of 100, so this entry also receives 100.
        varChar(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI(""),
            100 & 127
        );

        bytea(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI("")
        );

        bytea(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI("")
        );

        // classeEnum binds this smallInt entry to TipoRelatorioIReport, and it is the only entry
        // in this table given an enum class.
        smallInt(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI("")
        ).classeEnum(TipoRelatorioIReport.class);

        bigInt(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI("")
        );

        // 19860 & 13931 is 0x4D94 & 0x366B, which leaves only bit 10 set, so the third argument is
        // 1024.
        varChar(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI(""),
            19860 & 13931
        );
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The one foreign key takes four arguments, and the first three come from IiIIiiiiiiIiiI
        // lookups.
        addChaveEstrangeira(
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            TomadorModerna.IiIIiiiiiiIiiI(""),
            CresceVendasPromocaoProduto.IiIIiiiiiiIiiI(""),
            ""
        );
    }
}
