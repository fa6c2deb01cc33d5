/*
 * TipoAnuncioMercadoLivreTB describes a NAO_UTILIZADO_NO_CONCENTRADOR table with resetting
 * enabled, a non-null serial column and three varChar columns.
 */
package br.telnerio.commons.domain.dicionario;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.anotaai.json.Response;

import unico.importacao.BancoDadosClassPatch;

public class TipoAnuncioMercadoLivreTB extends Tabela
{

    public TipoAnuncioMercadoLivreTB()
    {
        super(Response.IiIIiiiiiiIiiI(""), BancoDadosClassPatch.IiIIiiiiiiIiiI(""),
              TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR);
        setChavePrimaria(Response.IiIIiiiiiiIiiI(""), "");
        // -(-1) is 1, so true is passed.
        setPodeResetar(-(-1) != 0);
    }

    public void adicionaColunas()
    {
        serial("", BancoDadosClassPatch.IiIIiiiiiiIiiI("")).notNull();
        // The last arguments here and on the next two lines evaluate to 20 (0x1e & 0x75), 50 (0x72
        // & 0x3f) and 5.
        varChar("", Response.IiIIiiiiiiIiiI(""), 0x1e & 0x75);
        varChar(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), 0x72 & 0x3f);
        varChar(BancoDadosClassPatch.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), -(-5));
    }
}
