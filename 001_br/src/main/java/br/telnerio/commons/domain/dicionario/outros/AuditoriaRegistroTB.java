/*
 * Declares a NAO_UTILIZADO_NO_CONCENTRADOR table with a required serial key, a timestamp, two
 * bigints, a smallint and varchars of 100 and 30 characters. Besides columns, it overrides two
 * more hooks, adding one foreign key and one two-argument index. The constructor fixes only the
 * identifiers and the primary key.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.narracao.SequenciaNarracaoVenda;

public class AuditoriaRegistroTB extends Tabela {

    public AuditoriaRegistroTB() {
        super(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "")
                    .notNull();
        dateTime(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "");
        bigInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "");
        varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "", 100);
        smallInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "");
        // This varchar is limited to 30 characters, against 100 for the one above.
        varChar(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), "", 30);
        bigInt(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), "", "");
    }

    @Override
    public void adicionaIndices() {
        // This is the only index for the table, and it is the only class in the outros package
        // shown here that overrides adicionaIndices.
        addIndice(SequenciaNarracaoVenda.IiIIiiiiiiIiiI(""),EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }
}
