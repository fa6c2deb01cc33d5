/*
 * Declares a table of the NOTAS_FISCAIS kind through the Tabela base class: the constructor passes
 * two identifying strings, the primary key and the reset flag, and the overridden hooks add its
 * columns, foreign keys and index. Every name string here comes from an IiIIiiiiiiIiiI call on
 * NfeXML or SponsorshipValue.
 */
package br.telnerio.commons.domain.dicionario.faturamento;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.food99.json.SponsorshipValue;

public class NotaFiscalOrigemTB extends Tabela {

    public NotaFiscalOrigemTB() {
        super(NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), TipoTabela.NOTAS_FISCAIS);

        setChavePrimaria(NfeXML.IiIIiiiiiiIiiI(""), "");

        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Serial column, required and kept out of grid display; the other columns are two bigInt
        // columns and one integer column.
        serial("", SponsorshipValue.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        bigInt(NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""));
        integer("", NfeXML.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(SponsorshipValue.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), "");
        // -(-3) evaluates to 3, which is the value passed to atributos on this key and on the next
        // one; the first key gets no atributos call.
        addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
        addChaveEstrangeira(SponsorshipValue.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), "").atributos(-(-3));
    }

    @Override
    protected void adicionaIndices() {
        addIndice(NfeXML.IiIIiiiiiiIiiI(""), SponsorshipValue.IiIIiiiiiiIiiI(""), "", NfeXML.IiIIiiiiiiIiiI(""));
    }

}
