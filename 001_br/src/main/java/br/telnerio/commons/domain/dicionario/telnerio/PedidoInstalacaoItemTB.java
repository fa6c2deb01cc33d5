/*
 * Defines a sales-type table through the Tabela model. The constructor sets its two names, the
 * type and a one-column primary key. adicionaColunas declares ten columns: a hidden not-null
 * serial column, three bigInt columns, varChar(50), dateTime, integer, a column typed by
 * Dominio.NOME_ENTIDADE, and varChar columns of 18 and 10 characters. adicionaChavesEstrangeiras
 * adds three foreign keys. Every name comes from IiIIiiiiiiIiiI on AlteraFormaEmissaoRequest or
 * GravarImportacaoAtoCotepe.
 */
package br.telnerio.commons.domain.dicionario.telnerio;

import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;
import evdemex.importacao.GravarImportacaoAtoCotepe;

public class PedidoInstalacaoItemTB extends Tabela {

    public PedidoInstalacaoItemTB() {
        super(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""),
                TipoTabela.VENDAS);
        // The key list holds one entry, so a single column forms the primary key.
        setChavePrimaria(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""),
                new String[]{""});
    }

    @Override
    public void adicionaColunas() {
        // notNull and notMostrarGrid are applied only to this serial column.
        serial("", GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        varChar(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 50);
        bigInt(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        dateTime(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        // This is the only column declared with integer instead of bigInt.
        integer(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        // This is the only column built with dominio; its type is given by the
        // Dominio.NOME_ENTIDADE constant, passed between the two name strings.
        dominio(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), Dominio.NOME_ENTIDADE, GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""));
        // These two text columns are capped at 18 and 10 characters, so longer values do not fit.
        varChar(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 18);
        varChar(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), 10);
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The first and third keys use the same argument pattern, and the second swaps the two
        // helper classes.
        addChaveEstrangeira(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), GravarImportacaoAtoCotepe.IiIIiiiiiiIiiI(""), AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), "");
    }

}
