/*
 * Supplies a printed value for one column of the financeiro list. When the column belongs to the
 * matching table and name, and the row's document type resolves to the cheque action, it returns
 * the row's current-account description; otherwise it returns null. Both lookups go through maps
 * kept on the enclosing FinanceiroWW, which are created on first use and shared across rows. Later
 * rows can therefore reuse a value already found instead of querying the business-rule singletons
 * again.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.sistema.ImpressaoConfigurarColuna;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.TipoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.modulo.notafiscal.patches.ActionEncerrarMdfe;
import br.telnerio.desktop.sistema.DicaDoDia;

import java.util.HashMap;
import java.util.Map;

class FinanceiroWW$10
implements ImpressaoConfigurarColuna {
    final FinanceiroWW financeiroWW;

    FinanceiroWW$10(FinanceiroWW financeiroWW) {
        this.financeiroWW = financeiroWW;
    }

    @Override
    public Object getValorConfigurado(Object[] valoresLinha, boolean isDezena, ColunaSQL colunaSql) {
        // Returns null for a missing column or for a column of any other table, so only columns of
        // that one table are given a configured value.
        if (colunaSql == null || !colunaSql.getTabela().equals(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) return null;
        // Also requires the enclosing view to report at least one alias for the bank table; with
        // none, the method falls through and returns null.
        if (colunaSql.getNome().equals(DicaDoDia.IIiiIiiiiIIii("")) && !Util.listNullOrEmpty(financeiroWW.getAliasColunaTabelaBanco(ActionEncerrarMdfe.IIiiIiiiiIIii("")))) {
            int deslocamentoIndiceMatriz;
            Map obj;
            Integer tipoAcaoPorTipoDoc;
            Long idContaCorrente;
            // The caches live on the enclosing view and are created lazily here, so they outlive
            // this call and are shared by every row handled afterwards.
            if (financeiroWW.guardaAcaoTipoDoc == null) {
                financeiroWW.guardaAcaoTipoDoc = new HashMap<Long, Integer>();
            }
            if (financeiroWW.guardaDescricaoContaCorrente == null) {
                financeiroWW.guardaDescricaoContaCorrente = new HashMap<Long, String>();
            }
            String descricao = null;
            TipoAcaoFinanceiro tipoAcaoFinanceiro = null;
            // When isDezena is true, each value is read one position before the table's column
            // index. For example, table index 5 reads valoresLinha[4], and otherwise
            // valoresLinha[5].
            deslocamentoIndiceMatriz = isDezena ? 1 : 0;
            int indexContaCorrente = financeiroWW.getTable().getIndexColuna(DicaDoDia.IIiiIiiiiIIii(""));
            int indexTipoDoc = financeiroWW.getTable().getIndexColuna(ActionEncerrarMdfe.IIiiIiiiiIIii(""));
            idContaCorrente = (Long)valoresLinha[indexContaCorrente - deslocamentoIndiceMatriz];
            Long idTipoAcao = (Long)valoresLinha[indexTipoDoc - deslocamentoIndiceMatriz];
            Integer tipoAcao = financeiroWW.guardaAcaoTipoDoc.get(idTipoAcao);
            // On a cache miss the action is fetched from the document-type rule and cached only
            // when it is non-null and non-zero. A type without an action is therefore queried
            // again for every row.
            if (tipoAcao == null && !Util.mapNullOrEmpty(obj = TipoDocumentoFinanceiroCommonRN.getInstance().buscarValoresPorID(idTipoAcao, new String[]{DicaDoDia.IIiiIiiiiIIii("")})) && (tipoAcaoPorTipoDoc = (Integer)obj.get(ActionEncerrarMdfe.IIiiIiiiiIIii(""))) != null && tipoAcaoPorTipoDoc != 0) {
                financeiroWW.guardaAcaoTipoDoc.put(idTipoAcao, tipoAcaoPorTipoDoc);
                tipoAcao = tipoAcaoPorTipoDoc;
            }
            if (tipoAcao != null && tipoAcao != 0 && TipoAcaoFinanceiro.CHEQUE.getId().equals(tipoAcao)) {
                tipoAcaoFinanceiro = TipoAcaoFinanceiro.CHEQUE;
            }
            // Rows without an account id (null or 0), or whose action is not cheque, get null.
            if (Util.longNullOuZero(idContaCorrente) || !TipoAcaoFinanceiro.CHEQUE.equals(tipoAcaoFinanceiro)) return null;
            descricao = financeiroWW.guardaDescricaoContaCorrente.get(idContaCorrente);
            // Same cache pattern as the action lookup: only a non-empty description is stored, so
            // an empty or missing one triggers a fresh query next time.
            if (Util.stringNullOrEmpty(descricao) && !Util.mapNullOrEmpty(obj = ContaCorrenteRN.getInstance().buscarValoresPorID(idContaCorrente, new String[]{""})) && !Util.stringNullOrEmpty(descricao = (String)obj.get(""))) {
                financeiroWW.guardaDescricaoContaCorrente.put(idContaCorrente, descricao);
            }
            if (!Util.stringNullOrEmpty(descricao)) {
                return descricao;
            }
            return null;
        }
        return null;
    }
}
