/*
 * Describes a resettable CADASTROS-type table to Tabela. It sets a one-column primary key and
 * declares five columns. The two smallInt columns among them are bound to the TipoMotivo and
 * EnumSimNao enum classes.
 */
package br.telnerio.commons.domain.dicionario.financeiro;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.financeiro.enums.TipoMotivo;

import evdemex.helper.FinanceiroHelper;

public class MotivoBloqueioClienteTB extends  Tabela {

    public MotivoBloqueioClienteTB() {
        super(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        String nomeChave = FinanceiroHelper.IiIIiiiiiiIiiI("");
        String[] colunas = new String[1];
        colunas[0] = "";
        setChavePrimaria(nomeChave, colunas);
        setPodeResetar(true);
    }

    /**
     * This override is protected, while the adicionaColunas overrides in the other tables shown
     * are public.
     */
    @Override
    protected void adicionaColunas() {
        // The serial is chained with both notNull and notMostrarGrid, so it must have a value and
        // is hidden from grids.
        serial("", CancelarNfseResposta1.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // classeEnum binds this smallInt to TipoMotivo.
        smallInt(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")).classeEnum(TipoMotivo.class);
        varChar(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 60);
        // The two varChars are capped at 60 and 10 characters.
        varChar(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""), 10);
        // The final smallInt is bound to EnumSimNao.
        smallInt(FinanceiroHelper.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI("")).classeEnum(EnumSimNao.class);
    }
}
