/*
 * Declares a three-column table through the Tabela builder: the constructor registers the table
 * and its primary key, and adicionaColunas adds a serial, a bigInt and a text column in that
 * order.
 */
package br.telnerio.commons.domain.dicionario.ia;

import br.telnerio.commons.core.documentosfiscais.gnre.pojo.v2.ItensGNRE;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.GrupoClientePromocaoScanntechCrmDTO;

public class MensagemFavoritaAssistenteTB extends Tabela {

    public MensagemFavoritaAssistenteTB() {
        super(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaColunas() {

        // The serial column is flagged notNull and notMostrarGrid, the bigInt below is only
        // notNull, and the text column has neither flag.
        serial("", ItensGNRE.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI("")).notNull();
        text(GrupoClientePromocaoScanntechCrmDTO.IiIIiiiiiiIiiI(""), ItensGNRE.IiIIiiiiiiIiiI(""));

    }
}
