/*
 * Declares a CADASTROS-category table with a serial key and nine more columns: three bigInt, three
 * smallInt, two text and one dateTime. Only adicionaColunas is overridden, so the table declares
 * no foreign keys of its own. Unlike the other tables in this package, it is never marked
 * resettable.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.StatusTransacaoScanntech;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech.TipoProcessamentoScanntech;

import evdemex.servidor.facade.FinalizadorFacade;

public class ProcessamentoScanntechTB extends Tabela {

    public ProcessamentoScanntechTB() {
        super(FinalizadorFacade.IiIIiiiiiiIiiI(""), RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(FinalizadorFacade.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {

        // The serial key is required and hidden from the grid. Both of its arguments are plain
        // literals rather than helper calls.
        serial("", "").notNull().notMostrarGrid();
        bigInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        // The first of two enum-bound small integers. classeEnum ties its numbers to
        // TipoProcessamentoScanntech.
        smallInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")).classeEnum(TipoProcessamentoScanntech.class);
        bigInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        text(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        // The second enum-bound small integer, tied to StatusTransacaoScanntech.
        smallInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("")).classeEnum(StatusTransacaoScanntech.class);
        // The only date-time column in this table.
        dateTime(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        bigInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        text(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
        // Unlike the two smallInt columns above it, this last one has no classeEnum, so it stores
        // a plain small number.
        smallInt(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }
}
