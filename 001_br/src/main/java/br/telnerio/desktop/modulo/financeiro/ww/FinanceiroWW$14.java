/*
 * Fills bank columns row by row during a table load. For each row that has a current-account id
 * and whose action description is the cheque one, it writes the account's code and description
 * into every alias the view lists for the bank code and description columns. inicioCarga must run
 * first, since it resets the per-load account cache and sets the flag that carregaLinha checks
 * before anything else.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.ContaCorrente;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteRN;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.logcampos.LogCampoTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.view.pdvconf.local.controle.TesteImpressao;

class FinanceiroWW$14
implements UnicoTableListener {
    private boolean existeColunaBanco;
    /**
     * Holds accounts fetched during the current load, keyed by id. A null result is stored too, so
     * a missing account is not queried again within the same load.
     */
    private HashMap<Long, ContaCorrente> mapContaCorrente;
    final FinanceiroWW financeiroWW;

    FinanceiroWW$14(FinanceiroWW financeiroWW) {
        this.financeiroWW = financeiroWW;
    }

    @Override
    public void inicioCarga() {
        this.mapContaCorrente = new HashMap();
        this.existeColunaBanco = financeiroWW.isExisteColunaTabelaBanco();
    }

    @Override
    public void carregaLinha(int n, Map<String, Object> map) {
        // Skipped entirely when the view has no bank column.
        if (!this.existeColunaBanco) return;
        Long idContaCorrente = (Long)map.get(TesteImpressao.IIiiIiiiiIIii(""));
        financeiroWW.getTablePanel().getColunasSQL();
        List<String> colunasCodigoBanco = financeiroWW.getAliasColunaTabelaBanco(LogCampoTab.IIiiIiiiiIIii(""));
        List<String> colunasDescricaoBanco = financeiroWW.getAliasColunaTabelaBanco(TesteImpressao.IIiiIiiiiIIii(""));
        // Rows with no account (null or 0) or a non-cheque action keep their values.
        if (Util.longNullOuZero(idContaCorrente) || !TipoAcaoFinanceiro.CHEQUE.getDescricao().equals(map.get(LogCampoTab.IIiiIiiiiIIii("")))) return;
        ContaCorrente cc = this.mapContaCorrente.get(idContaCorrente);
        if (cc == null) {
            cc = ContaCorrenteRN.getInstance().buscarPorId(idContaCorrente);
            this.mapContaCorrente.put(idContaCorrente, cc);
        }
        if (cc == null) return;
        // A column may appear under several aliases, so each alias receives the same value.
        if (!Util.listNullOrEmpty(colunasCodigoBanco)) {
            for (String codigo : colunasCodigoBanco) {
                map.put(codigo, cc.getCodigo());
            }
        }
        if (Util.listNullOrEmpty(colunasDescricaoBanco)) return;
        for (String descricao : colunasDescricaoBanco) {
            map.put(descricao, cc.getDescricao());
        }
    }

    @Override
    public void finalCarga() {
    }
}
