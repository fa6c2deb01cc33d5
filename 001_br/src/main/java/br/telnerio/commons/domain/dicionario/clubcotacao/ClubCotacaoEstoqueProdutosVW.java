/*
 * Describes a second tabular result through the same inherited hooks: the constructor passes two
 * resolved strings to the superclass, adicionaColunas registers nine typed columns, and
 * adicionaChavesEstrangeiras declares one foreign-key link. getSQL returns query text that embeds
 * the id of the GESTAO_CUSTO_PRECO feature. The class stores nothing in fields, so every call
 * rebuilds its output.
 */
package br.telnerio.commons.domain.dicionario.clubcotacao;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Visao;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class ClubCotacaoEstoqueProdutosVW extends Visao {

    public ClubCotacaoEstoqueProdutosVW(){

        super(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
                ConversorGarconREST.IiIIiiiiiiIiiI(""));
    }

    @Override
    protected void adicionaColunas() {

        bigInt(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI("") );
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 25);
        // The product-code column here and the PRECO6 column below take their type from shared
        // Dominio entries instead of explicit sizes.
        dominio(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Dominio.CODIGOPRODUTO, ConversorGarconREST.IiIIiiiiiiIiiI(""));
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 60);
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 35);
        numeric(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 12, 3);
        dominio(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Dominio.PRECO6, ConversorGarconREST.IiIIiiiiiiIiiI(""));
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 20);
        varChar(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), 20);
    }

    @Override
    protected void adicionaChavesEstrangeiras() {

        // This is the only foreign-key link declared; its first two arguments come from the same
        // helpers that produce the column names.
        addChaveEstrangeira(ParametrosUnirConta.IiIIiiiiiiIiiI(""), ConversorGarconREST.IiIIiiiiiiIiiI(""), "", "");
    }

    @Override
    public String getSQL() {

        // The text is built as fragment, feature id, fragment. Inserting at offset 0 into the new
        // builder acts as an append, and the id is read from
        // Funcionalidade.GESTAO_CUSTO_PRECO.getId() on each call.
        return new StringBuilder()

                .insert(0, ParametrosUnirConta.IiIIiiiiiiIiiI(""))
                .append(Funcionalidade.GESTAO_CUSTO_PRECO.getId())
                .append(ConversorGarconREST.IiIIiiiiiiIiiI(""))
                .toString();
    }
}
