/*
 * Computes late charges while the table loads. For each open row past its due date, it picks the
 * charge parameters and asks FinanceiroDadoRN for interest and fine as of the view's HOJE. It then
 * writes the charges and the balance plus charges back into the row map. Column indexes and the
 * balance column name are resolved once in inicioCarga and read in every carregaLinha, so a load
 * must start with that call. Parameters are chosen by priority: current account, then document
 * type, then branch.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EncargoFinanceiro;
import br.telnerio.commons.domain.pojo.ParametroCalculoEncargo;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.UnicoTableListener;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.util.UnicoFocusTracker;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Date;
import java.util.Map;

class FinanceiroWW$15
implements UnicoTableListener {
    /**
     * Stays below 0 when neither balance column is in the table; in that case no row is charged.
     */
    private int indexSaldoCalculado;
    private int indexJuros;
    private int indexMulta;
    private String nomeColunaSaldo;
    final FinanceiroWW financeiroWW;

    FinanceiroWW$15(FinanceiroWW financeiroWW) {
        this.financeiroWW = financeiroWW;
    }

    @Override
    public void inicioCarga() {
        this.nomeColunaSaldo = "";
        this.indexSaldoCalculado = financeiroWW.getTable().getIndexColuna("");
        if (this.indexSaldoCalculado < 0) {
            this.indexSaldoCalculado = financeiroWW.getTable().getIndexColuna("");
            this.nomeColunaSaldo = "";
        }
        this.indexJuros = financeiroWW.getTable().getIndexColuna(UnicoFocusTracker.IIiiIiiiiIIii(""));
        this.indexMulta = financeiroWW.getTable().getIndexColuna(NfseManagerView.IIiiIiiiiIIii(""));
    }

    @Override
    public void carregaLinha(int n, Map<String, Object> map) {
        ParametroCalculoEncargo param;
        // The charge entries start at zero on every row, so rows that return early still carry
        // zero.
        map.put(UnicoFocusTracker.IIiiIiiiiIIii(""), BigDecimal.ZERO);
        map.put(NfseManagerView.IIiiIiiiiIIii(""), BigDecimal.ZERO);
        LocalDate dtVcto = DataHoraFactory.date2LocalDate((Date)map.get(UnicoFocusTracker.IIiiIiiiiIIii("")));
        LocalDate dtVctoProrrogado = DataHoraFactory.date2LocalDate((Date)map.get(NfseManagerView.IIiiIiiiiIIii("")));
        String status = (String)map.get(UnicoFocusTracker.IIiiIiiiiIIii(""));
        // Quitado, substituído and baixado documents get no charges.
        if (status.equals(StatusDocumentoFinanceiro.QUITADO.getId())) return;
        if (status.equals(StatusDocumentoFinanceiro.SUBSTITUIDO.getId())) return;
        if (status.equals(StatusDocumentoFinanceiro.BAIXADO.getId())) return;
        if (dtVcto == null) return;
        // Rows due on HOJE or later are not overdue. A row due the same day as HOJE returns here,
        // while one due a day earlier goes on to be charged.
        if (dtVcto.compareTo(financeiroWW.HOJE) >= 0) return;
        if (this.indexSaldoCalculado < 0) return;
        BigDecimal valor = (BigDecimal)map.get(NfseManagerView.IIiiIiiiiIIii(""));
        if (valor == null) return;
        Long idTipoDocumento = (Long)map.get(UnicoFocusTracker.IIiiIiiiiIIii(""));
        Long idFilial = (Long)map.get(NfseManagerView.IIiiIiiiiIIii(""));
        // Rows without a branch (null or 0) fall back to the branch of the current context.
        if (Util.longNullOuZero(idFilial)) {
            idFilial = Contexto.getInstance().getFilial().getId();
        }
        ParametroCalculoEncargo param2 = null;
        if (map.containsKey(UnicoFocusTracker.IIiiIiiiiIIii("")) && map.get(NfseManagerView.IIiiIiiiiIIii("")) != null) {
            long idContaCorrente = (Long)map.get(UnicoFocusTracker.IIiiIiiiiIIii(""));
            param2 = financeiroWW.getParametrosEncargosPorContaCorrente().get(idContaCorrente);
        }
        // If the account yields no parameters, the document type is tried next, then the branch.
        if (param2 == null && (param2 = financeiroWW.getParametrosTiposDocumentos().get(idTipoDocumento)) == null) {
            param2 = financeiroWW.getParametros().get(idFilial);
        }
        param = param2;
        // Charges are counted from the extended due date when one exists. The last argument tells
        // the calculator whether that date actually differs from the original one.
        EncargoFinanceiro e = FinanceiroDadoRN.getInstance().calcularEncargosFinanceiros(financeiroWW.HOJE, valor, dtVctoProrrogado != null ? dtVctoProrrogado : dtVcto, param, dtVctoProrrogado != null && dtVctoProrrogado.compareTo(dtVcto) != 0);
        if (e != null) {
            // Interest and fine are added to the base value; for example, 100.00 with 2.00
            // interest and 1.50 fine gives 103.50.
            valor = valor.add(e.getValorJuros()).add(e.getValorMulta());
            map.put(NfseManagerView.IIiiIiiiiIIii(""), e.getValorJuros());
            map.put(UnicoFocusTracker.IIiiIiiiiIIii(""), e.getValorMulta());
            if (this.indexJuros > 0) {
                map.put(NfseManagerView.IIiiIiiiiIIii(""), e.getValorJuros());
            }
            if (this.indexMulta > 0) {
                map.put(UnicoFocusTracker.IIiiIiiiiIIii(""), e.getValorMulta());
            }
        }
        // The balance column chosen in inicioCarga receives either the charged total or, when no
        // charge came back, the unchanged value.
        map.put(this.nomeColunaSaldo, valor);
    }

    @Override
    public void finalCarga() {
    }
}
