/*
 * Supplies a computed SQL column value for supplier rows. When one column of the row is null or
 * blank, the row's id is used to look up the supplier's accounting code for the company of the
 * session's branch; otherwise the column gets null. Both getValor overloads apply this rule, one
 * reading cells by position and the other by name.
 */
package br.telnerio.commons.modulo.entidade.regranegocio;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ColunaSQLBuscarValorListener;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.domain.pojo.enuns.TipoEntidade;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import evlarix.unimobile.pojo.PautaPrecoRP;

class EntidadeContaContabilFornecedorListener implements ColunaSQLBuscarValorListener<String> {

    /**
     * The company id is read through this on every lookup, not captured once.
     */
    final Sessao sessao;

    /**
     * entidadeRN is only checked for null, not kept.
     */
    EntidadeContaContabilFornecedorListener(EntidadeRN entidadeRN, Sessao sessao) {
        this.sessao = sessao;
        Objects.requireNonNull(entidadeRN);
    }

    @Override
    public String getValor(List<ColunaSQL> colunaSQLS, Object[] linha, boolean primeiro) {
        Object fisica = getValorPorIDColuna(PautaPrecoRP.IiIIiiiiiiIiiI(""), colunaSQLS, linha, primeiro);
        if (fisica == null || fisica.toString().isEmpty()) {
            // Throws ClassCastException if the id cell holds anything other than a Long; a null id
            // is passed on to the lookup as is.
            Long id = (Long) getValorPorIDColuna("", colunaSQLS, linha, primeiro);
            return EntidadeContaContabilRN.getInstance().buscaCodigoContabilEntidade(id, sessao.getFilial().getIdEmpresa(), TipoEntidade.FORNECEDOR);
        }
        return null;
    }

    /** The same value from the values of the record by column name. */
    @Override
    public String getValor(Map<String, Object> recordMap, String nomeColunaOriginal, ColunaSQL coluna) {
        Object fisica = recordMap.get(PautaPrecoRP.IiIIiiiiiiIiiI(""));
        if (fisica == null || fisica.toString().isEmpty()) {
            Long id = (Long) recordMap.get("");
            return EntidadeContaContabilRN.getInstance().buscaCodigoContabilEntidade(id, sessao.getFilial().getIdEmpresa(), TipoEntidade.FORNECEDOR);
        }
        return null;
    }
}
