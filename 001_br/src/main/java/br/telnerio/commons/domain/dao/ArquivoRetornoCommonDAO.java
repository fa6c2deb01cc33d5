package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.domain.pojo.financeiro.cobranca.ArquivoRetorno;
import br.telnerio.commons.domain.regranegocio.ContaCorrenteCommonRN;

public class ArquivoRetornoCommonDAO extends AbstractDAO<ArquivoRetorno> {
    
    @Override
    protected ArquivoRetorno getObjeto(Sql sql) {
        ArquivoRetorno arquivo = super.getObjeto(sql);
        // The result of super is used without a null check. The lookup is skipped when
        // Util.longNullOuZero is true for the id, and an unknown account leaves the description
        // unset.
        Long idContaCorrente = arquivo.getIdContaCorrente();
        if (!Util.longNullOuZero(idContaCorrente)) {
            ContaCorrente cc = ContaCorrenteCommonRN.getInstance().buscarPorId(idContaCorrente);
            if (cc != null) {
                arquivo.setDescricaoContaCorrente(cc.getDescricao());
            }
        }
        return arquivo;
    }
}
