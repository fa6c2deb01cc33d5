/*
 * Declares a table through Tabela: the constructor passes the names, a TipoTabela and the primary
 * key, and adicionaColunas adds a non-null serial column and two varChar columns.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.logtracker.retorno.TrechoDocumentacao;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

public class Controle2TB extends Tabela {

    public Controle2TB() {
        super(ArquivoRemessa.IiIIiiiiiiIiiI(""), TrechoDocumentacao.IiIIiiiiiiIiiI(""), TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(ArquivoRemessa.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", "").notNull();
        // The length 0x29 & 0x7e works out to 0x28, which is 40; the next column's 0x2e & 0x79
        // also gives 40.
        varChar(TrechoDocumentacao.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), 0x29 & 0x7e);
        varChar(TrechoDocumentacao.IiIIiiiiiiIiiI(""), ArquivoRemessa.IiIIiiiiiiIiiI(""), 0x2e & 0x79);
    }

}
