/*
 * Defines a database table through the Tabela builder. The constructor passes the table's two name
 * values, its CADASTROS category and the primary key, and allows reset. The adicionaColunas
 * override then declares the columns and adicionaChavesEstrangeiras declares the links to other
 * tables. Every identifier is built by calling the static IiIIiiiiiiIiiI helper of one of two
 * imported classes.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class NcmMVAEstadoTB extends Tabela {

    public NcmMVAEstadoTB() {
        super(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(NfeXML.IiIIiiiiiiIiiI(""), "");
        // Marks this table as resettable, like ProdutoOrigemCombustivelTB;
        // ProcessamentoScanntechTB never makes this call.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {

        // The serial key column comes first, is required and is kept out of the grid through the
        // chained calls.
        serial("", HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // This is the only one of the six bigInt columns declared notNull, so the other five
        // accept null.
        bigInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).notNull();

        bigInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        bigInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        bigInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        bigInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));

        // classeEnum ties this small integer to ModalidadeDeterminacaoBcIcmsSt instead of leaving
        // it a free number.
        smallInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).classeEnum(ModalidadeDeterminacaoBcIcmsSt.class);

        // If 12 and 2 are read as SQL precision and scale, the column holds at most 10 integer
        // digits and 2 decimals, so 9999999999.99 is the largest value.
        numeric(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), 12, 2);
        // A required percentage column typed through the PERCENTUAL domain rather than an explicit
        // size.
        dominio(NfeXML.IiIIiiiiiiIiiI(""), Dominio.PERCENTUAL, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).notNull();

        bigInt(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {

        // Six foreign keys are declared, one for each of the six bigInt columns above. The source
        // of the helper values alternates from one call to the next.
        addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                NfeXML.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""),
                HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                NfeXML.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""),
                HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(NfeXML.IiIIiiiiiiIiiI(""), HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""),
                NfeXML.IiIIiiiiiiIiiI(""), "");

        addChaveEstrangeira(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), NfeXML.IiIIiiiiiiIiiI(""),
                HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""), "");
    }
}
