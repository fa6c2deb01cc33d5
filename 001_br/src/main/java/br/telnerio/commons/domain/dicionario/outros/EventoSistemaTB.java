/*
 * Defines a Tabela-based table of type NAO_UTILIZADO_NO_CONCENTRADOR. The constructor sets the
 * names and the primary key. adicionaColunas, its only override, declares twelve columns: a
 * non-null serial, seven smallints, two bigints, a text and a 36-length varchar. The class
 * overrides no key hooks, so it registers no unique or foreign keys of its own.
 */
package br.telnerio.commons.domain.dicionario.outros;

import br.telnerio.commons.core.integracaomercafacil.ClientMercafacilUrl;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unipluspos.CacheTemporario;

public class EventoSistemaTB extends Tabela {

    public EventoSistemaTB() {
        super(CacheTemporario.IiIIiiiiiiIiiI(""),
                ClientMercafacilUrl.IiIIiiiiiiIiiI(""),
                TipoTabela.NAO_UTILIZADO_NO_CONCENTRADOR
        );
        // The primary key is set in the constructor because this class has no other place where it
        // declares keys.
        setChavePrimaria(CacheTemporario.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        serial("", ClientMercafacilUrl.IiIIiiiiiiIiiI("")).notNull();
        // This smallint and the one declared after the second bigint carry no default, unlike the
        // run of smallints below.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        text(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // Five consecutive smallint columns each get a default through valorDefault, chained onto
        // the column the builder returns.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).valorDefault("");
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).valorDefault("");
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI("")).valorDefault("");
        // In these two declarations the second argument is an empty literal, whereas the
        // surrounding calls pass a helper-resolved string.
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), "").valorDefault("");
        smallInt(ClientMercafacilUrl.IiIIiiiiiiIiiI(""), "").valorDefault("");
        bigInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        smallInt(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""));
        // The last column is a varchar limited to 36 characters.
        varChar(CacheTemporario.IiIIiiiiiiIiiI(""), ClientMercafacilUrl.IiIIiiiiiiIiiI(""), 36);
    }

}
