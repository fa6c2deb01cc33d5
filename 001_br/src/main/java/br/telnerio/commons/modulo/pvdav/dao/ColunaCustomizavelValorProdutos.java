/*
 * Supplies a customised grid column whose SQL value is built as a Formula: one term added, then
 * another subtracted. The constructor passes the session and a helper-derived value to
 * ColunaCustomizavelGrid. geraColunaCustomizavel builds a new column each call and does not read
 * colunaAtual.
 */
package br.telnerio.commons.modulo.pvdav.dao;

import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaCustomizavelGrid;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.FeedGoogle;

public class ColunaCustomizavelValorProdutos extends ColunaCustomizavelGrid {

    public ColunaCustomizavelValorProdutos(Sessao sessao) {
        super(sessao, FeedGoogle.IiIIiiiiiiIiiI(""));
    }

    @Override
    public ColunaSQL geraColunaCustomizavel(ColunaSQL colunaAtual) {
        // Starting from an empty Formula, mais then menos give first term minus second term.
        Formula formula = new Formula("").mais(TransactionConfirmRequest.IiIIiiiiiiIiiI("")).menos(FeedGoogle.IiIIiiiiiiIiiI(""));
        // The same helper call supplies both the formula's added term and the column's second
        // argument.
        return new ColunaSQL(formula, TransactionConfirmRequest.IiIIiiiiiiIiiI(""));
    }
}
