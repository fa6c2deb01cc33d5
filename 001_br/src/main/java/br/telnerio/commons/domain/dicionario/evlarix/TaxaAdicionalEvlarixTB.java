/*
 * Defines a table of type PAF_ECF that is marked as resettable and has a primary key set in the
 * constructor. It has the same shape as PagamentoPedidoEvlarixTB: a serial column, two required
 * 40-character columns, a required price column and one unique key and one foreign key. It adds
 * only one optional 255-character text column.
 */
package br.telnerio.commons.domain.dicionario.evlarix;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.patch.PatchModel;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TaxaAdicionalEvlarixTB extends Tabela {

    public TaxaAdicionalEvlarixTB() {
        super(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), TipoTabela.PAF_ECF);
        setChavePrimaria(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), "");

        // Resettable, like ReservaContaTB; PagamentoPedidoEvlarixTB does not set this flag.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        serial("", PatchModel.IiIIiiiiiiIiiI("")).notNull();
        character(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), 40).notNull();
        character(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), PatchModel.IiIIiiiiiiIiiI(""), 40).notNull();
        // The amount follows the shared PRECO_UNITARIO domain, so it changes along with that
        // domain.
        dominio("", Dominio.PRECO_UNITARIO, EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).notNull();
        varChar(PatchModel.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""), 255);
    }

    @Override
    protected void adicionaChavesUnicas() {
        addChaveUnica(PatchModel.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Pairs a column of this table with a column of the referenced table; renaming either side
        // means changing this call.
        addChaveEstrangeira(PatchModel.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""),
                PatchModel.IiIIiiiiiiIiiI(""), EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
    }

}
