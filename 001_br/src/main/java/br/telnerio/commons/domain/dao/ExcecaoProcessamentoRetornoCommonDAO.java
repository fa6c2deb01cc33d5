/*
 * Extends row mapping for ExcecaoProcessamentoRetorno: once the superclass builds the object, the
 * bank found by its stored bank id supplies the bank code set on it.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Banco;
import br.telnerio.commons.domain.pojo.cobrancaescritural.ExcecaoProcessamentoRetorno;
import br.telnerio.commons.domain.regranegocio.BancoCommonRN;

public class ExcecaoProcessamentoRetornoCommonDAO extends AbstractDAO<ExcecaoProcessamentoRetorno> {

    @Override
    protected ExcecaoProcessamentoRetorno getObjeto(Sql rs) {
        final ExcecaoProcessamentoRetorno exec = super.getObjeto(rs);
        if (exec != null) {
            // Skipped when the bank id is null or zero, and a bank that is not found leaves the
            // code unset.
            if (!Util.longNullOuZero(exec.getIdBanco())) {
                final Banco banco = BancoCommonRN.getInstance().buscarPorId(exec.getIdBanco());
                if (banco != null) {
                    exec.setCodigoBanco(banco.getCodigo());
                }
            }
        }
        return exec;
    }
}
