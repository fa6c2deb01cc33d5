/*
 * Background task that recalculates card fees for the documents selected on the financial screen.
 * doInBackground reads the open selection, counts it, and runs the fee update inside a
 * transaction, returning the error messages. done runs afterwards and reports the count and errors
 * to the screen, reloads the table and hides the progress window.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.PainelMensagemHTML;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import com.jidesoft.utils.SwingWorker;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

class FinanceiroWWRecalculoTaxaCartao extends SwingWorker<List<String>, Void>{

    final JanelaProgresso janelaProgresso;
    final FinanceiroWW financeiroWW;
    /**
     * Written in doInBackground and read in done; it stays 0 when no selection list was returned.
     */
    private int quantidadeSelecionados;

    FinanceiroWWRecalculoTaxaCartao(final FinanceiroWW financeiroWW, final JanelaProgresso janelaProgresso) {
        this.janelaProgresso = janelaProgresso;
        this.financeiroWW = Objects.requireNonNull(financeiroWW);
    }

    @Override
    public List<String> doInBackground() {

        List<String> erros = null;
        final boolean verificarEmAberto = true;
        final boolean marcarReferenciaZero = false;
        try {
            List<FinanceiroDado> listaDados = financeiroWW.getListaDocumentosSelecionados(verificarEmAberto, marcarReferenciaZero);
            // A null list means there is nothing to process, so no transaction starts and done
            // skips the report.
            if(listaDados == null)
                return null;
            quantidadeSelecionados = listaDados.size();
            ConnectionSql.inicioTransacao();
            erros = FinanceiroDadoCommonRN.getInstance().atualizaTaxaCartao(listaDados, Contexto.getInstance().getSessao());
            ConnectionSql.commit();


        } catch (final UnicoMensagemUsuarioException e) {
            UnicoTratamentoExcecao.tratarErro(e);
        }
        return erros;
    }

    @Override
    public void done() {
        try {
            // get() returns what doInBackground produced; a null result skips both the report and
            // the table reload, but the progress window is still hidden.
            List<String> resultado = get();
            if(resultado != null){
                financeiroWW.mostrarResultadoRecalculoTaxaCartao(quantidadeSelecionados, resultado);
                financeiroWW.atualizaTabela();
            }
        } catch (final ExecutionException | InterruptedException e) {
            throw new UnicoException(PainelMensagemHTML.IIiiIiiiiIIii(""), e);
        }

        janelaProgresso.setVisible(false);
    }

}
