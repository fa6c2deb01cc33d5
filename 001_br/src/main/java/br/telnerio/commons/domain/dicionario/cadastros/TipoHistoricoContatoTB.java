/*
 * Defines a CADASTROS table on Tabela with a serial key and two varChar columns. It also registers
 * a candidate key and enables API publication with a description.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.FeedGoogle;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class TipoHistoricoContatoTB extends Tabela {

    public TipoHistoricoContatoTB() {
        super(FeedGoogle.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(FeedGoogle.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull().notMostrarGrid();
        // 0x1f & 0x66 keeps bits 1 and 2, which gives 6.
        varChar("", TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0x1f & 0x66);
        // 0x73 & 0x3e gives 0x32, which is 50.
        varChar(FeedGoogle.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), 0x73 & 0x3e);
    }

    @Override
    public void adicionaChaveCandidata() {
        addChaveCandidata(FeedGoogle.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    protected void adicionaPublicaApi() {
        // 3 >> 1 is 1, so true is passed to setPublicaApi.
        setPublicaApi(3 >> 1 != 0);
        setDescricaoTabelaApi(TrechoDocumentacao.IiIIiiiiiiIiiI(""));
    }
}
