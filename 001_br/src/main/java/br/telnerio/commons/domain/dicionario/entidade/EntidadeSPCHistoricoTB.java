/*
 * Defines a cadastro-type history table with a serial id, two bigInt columns, a dateTime column
 * and a smallInt bound to the TipoOperacaoSPC enum, plus two foreign keys. Every column is
 * declared notNull, and only the serial one is hidden from the grid.
 */
package br.telnerio.commons.domain.dicionario.entidade;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DocumentoFiscalEletronicoReferenciado;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoOperacaoSPC;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unimobile.pojo.PautaPrecoRP;

public class EntidadeSPCHistoricoTB extends Tabela {

    public EntidadeSPCHistoricoTB() {

        super(PautaPrecoRP.IiIIiiiiiiIiiI(""),
                DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(PautaPrecoRP.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).notNull();
        // dateTime, unlike the date columns MetaVendaTB uses, holds a time of day along with the
        // date.
        dateTime(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).notNull();
        // classeEnum binds this column to TipoOperacaoSPC, the only enum-bound column of the
        // table.
        smallInt(PautaPrecoRP.IiIIiiiiiiIiiI(""),
                DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).notNull().classeEnum(
                TipoOperacaoSPC.class);
        bigInt(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI("")).notNull();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Both foreign keys are added in this one override, each through a four-argument
        // addChaveEstrangeira call.
        addChaveEstrangeira(PautaPrecoRP.IiIIiiiiiiIiiI(""), DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                PautaPrecoRP.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(DocumentoFiscalEletronicoReferenciado.IiIIiiiiiiIiiI(""),
                PautaPrecoRP.IiIIiiiiiiIiiI(""), "", "");
    }
}
