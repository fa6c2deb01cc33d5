/*
 * Declares an OUTRAS table through Tabela with seven columns (a hidden serial, a required
 * 100-character varChar, two bigInts and three PRECO10 domain columns), one unique key and three
 * foreign keys, all named through IiIIiiiiiiIiiI on LogManager and Token.
 */
package br.telnerio.commons.domain.dicionario.dashboard;

import br.telnerio.commons.core.logtracker.LogManager;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;

import evlarix.integracao.ifood.jsonv2.Token;

public class DistribuicaoResumoDashBoardTB extends Tabela {

    public DistribuicaoResumoDashBoardTB() {
        super(LogManager.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), TipoTabela.OUTRAS);
        setChavePrimaria(LogManager.IiIIiiiiiiIiiI(""), "");
    }

    public void adicionaColunas() {
        // The serial column is required and hidden from the grid, as in
        // DistribuicaoMensalDashBoardTB.
        serial("", "").notNull().notMostrarGrid();
        varChar("", Token.IiIIiiiiiiIiiI(""), 100).notNull();
        // Only the first of the two bigInt columns is notNull.
        bigInt(LogManager.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")).notNull();
        bigInt(LogManager.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""));
        // The three PRECO10 domain columns are all nullable.
        dominio(LogManager.IiIIiiiiiiIiiI(""), Dominio.PRECO10, Token.IiIIiiiiiiIiiI(""));
        dominio(LogManager.IiIIiiiiiiIiiI(""), Dominio.PRECO10, Token.IiIIiiiiiiIiiI(""));
        dominio(LogManager.IiIIiiiiiiIiiI(""), Dominio.PRECO10, Token.IiIIiiiiiiIiiI(""));
    }

    public void adicionaChavesUnicas() {
        // The unique key here takes four arguments, one fewer than in
        // DistribuicaoMensalDashBoardTB.
        addChaveUnica(LogManager.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")
            , "", LogManager.IiIIiiiiiiIiiI(""));
    }

    public void adicionaChavesEstrangeiras() {
        // The first foreign key has no atributos call, while the other two each pass 3.
        addChaveEstrangeira(Token.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), "", "");
        addChaveEstrangeira(Token.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI("")
            , "").atributos(3);
        addChaveEstrangeira(LogManager.IiIIiiiiiiIiiI(""), Token.IiIIiiiiiiIiiI(""), LogManager.IiIIiiiiiiIiiI("")
            , "").atributos(3);
    }

}
