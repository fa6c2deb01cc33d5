/*
 * Describes a database table to the Tabela base class: the constructor passes two computed strings
 * and TipoTabela.OUTRAS, adicionaColunas declares four columns in order (serial, dominio, text,
 * varChar), and an instance initializer sets the primary key.
 */
package br.telnerio.commons.domain.dicionario.b2c;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.unipluspos.CacheTemporario;

import evdemex.importacao.GravarImportacaoAtoCotepe;

public class LocalRetiradaShopTB extends Tabela {

    public LocalRetiradaShopTB () {
        super(CacheTemporario.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
    }

    @Override
    protected void adicionaColunas () {
        serial("", GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        dominio(CacheTemporario.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        text(CacheTemporario.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        // The length argument 0xc8 is 200.
        varChar(CacheTemporario.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 0xc8);
    }

    {
        // Instance initializers run after Tabela's constructor returns, so the key is set only
        // once the superclass part is built.
        String chave = CacheTemporario.IiIIiiiiiiIiiI("");

        setChavePrimaria(chave, "");
    }
}
