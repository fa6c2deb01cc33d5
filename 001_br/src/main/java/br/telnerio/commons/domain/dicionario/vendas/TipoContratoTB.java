/*
 * Declares a register-category table (TipoTabela.CADASTROS) through the Tabela model. The
 * constructor fixes the table's identity and primary key. The overridden hooks then add its
 * columns, one unique key, two foreign keys and one candidate key.
 */
package br.telnerio.commons.domain.dicionario.vendas;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;

import evlarix.integracao.abrahao.json.OrderResult;

public class TipoContratoTB extends Tabela {

    public TipoContratoTB() {
        super(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                OrderResult.IiIIiiiiiiIiiI(""), TipoTabela.CADASTROS);
        setChavePrimaria(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaColunas() {
        // The serial column is required and hidden from the grid, and the two text columns after
        // it are capped at 16 and 50 characters.
        serial("", "").notNull().notMostrarGrid();
        varChar("", OrderResult.IiIIiiiiiiIiiI(""), 16);
        varChar(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""), 50);
        // Three 64-bit integer columns follow, so each can hold values beyond the 32-bit range.
        bigInt(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
        bigInt(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesUnicas() {
        addChaveUnica(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // Two foreign keys are added, so once the constraints exist, values in the referencing
        // columns must match rows in the referenced tables.
        addChaveEstrangeira(OrderResult.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""),
                OrderResult.IiIIiiiiiiIiiI(""), "");
        addChaveEstrangeira(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), OrderResult.IiIIiiiiiiIiiI(""),
                ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), "");
    }

    @Override
    public void adicionaChaveCandidata() {
        // A candidate key is declared in addition to the primary key and to the unique key from
        // adicionaChavesUnicas.
        addChaveCandidata(OrderResult.IiIIiiiiiiIiiI(""), "");
    }

}
