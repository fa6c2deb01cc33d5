/*
 * Defines another cadastros table on Tabela, using the wider constructor that takes an extra flag
 * and an extra name. It declares a one-column primary key, seven columns, two foreign keys with
 * descricao, and a three-column candidate key. As in its neighbours, every identifier is an
 * IiIIiiiiiiIiiI result, so only the shape of the schema is visible here: column kinds, lengths,
 * domains and which columns are hidden.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;

public class KitTB extends Tabela {

    public KitTB() {
        // (2 ^ 3) is 1, so the flag passed to this five-argument constructor is true. It also
        // takes one more name than the three-argument form.
        super(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (2 ^ 3) != 0, FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), new String[]{""});
        // (4 ^ 5) is 1, so podeResetar is true.
        setPodeResetar((4 ^ 5) != 0);
    }

    @Override
    public void adicionaColunas() {
        serial("", FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        // (30 & 111) evaluates to 14, since 11110 & 1101111 is 1110. The next varChar writes the
        // operands in swapped order, so both columns get length 14.
        varChar("", ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (30 & 111)).notMostrarGrid();
        varChar(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), (111 & 30)).notMostrarGrid();
        // This smallInt and the QUANTIDADE dominio column carry no notMostrarGrid call, unlike the
        // other columns here.
        smallInt(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        dominio("", Dominio.QUANTIDADE, FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        bigInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notMostrarGrid();
        bigInt(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")).notMostrarGrid();
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "").descricao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
        addChaveEstrangeira(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), "").descricao(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChaveCandidata() {
        // The candidate key lists three columns and is declared apart from the primary key set in
        // the constructor.
        addChaveCandidata(ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), new String[]{FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("")});
    }
}
