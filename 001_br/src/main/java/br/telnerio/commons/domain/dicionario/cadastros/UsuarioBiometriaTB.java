/*
 * Declares a resettable CADASTROS table with a hidden serial column, one bigInt, four smallInt and
 * three bytea columns, plus one foreign key. The constructor fixes the names, the type, the
 * primary key and the reset flag, and the two overrides add the columns and the foreign key.
 */
package br.telnerio.commons.domain.dicionario.cadastros;

import br.telnerio.commons.core.sql.model.Tabela;
import br.telnerio.commons.domain.pojo.enuns.TipoTabela;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.uniplusshop.ResponseErrorUniplusShop;

import evdemex.pojo.sat.ExtratoCfePagamento;

public class UsuarioBiometriaTB extends Tabela {

    public UsuarioBiometriaTB() {
        super(
                ExtratoCfePagamento.IiIIiiiiiiIiiI(""),
                ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""),
                TipoTabela.CADASTROS
        );
        setChavePrimaria(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), "");
        // ValorCampoExtraTB sets the same reset flag. The other tables here leave it unset.
        setPodeResetar(true);
    }

    @Override
    public void adicionaColunas() {
        // Only the serial column is notNull and hidden from the grid. Every other column is
        // declared with just its two name arguments.
        serial("", ResponseErrorUniplusShop.IiIIiiiiiiIiiI("")).notNull().notMostrarGrid();
        bigInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        // The three bytea columns take no size argument, unlike varChar and numeric.
        bytea(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        bytea(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        bytea(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
        smallInt(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""));
    }

    @Override
    public void adicionaChavesEstrangeiras() {
        // The foreign key is declared with four arguments, the last two being empty literals.
        addChaveEstrangeira(ExtratoCfePagamento.IiIIiiiiiiIiiI(""), ResponseErrorUniplusShop.IiIIiiiiiiIiiI(""), "", "");
    }
}
