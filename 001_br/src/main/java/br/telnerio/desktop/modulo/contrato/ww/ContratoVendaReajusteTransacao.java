/*
 * Applies one percentage adjustment to every sales contract ticked in the table. A null or zero
 * percentage stops the save with a warning. Otherwise grava runs reajustarContratos on a
 * SwingWorker behind an indeterminate progress dialog. A business error from that call is held in
 * exception, and depoisGravar reloads the table and rethrows it as a user message.
 */
package br.telnerio.desktop.modulo.contrato.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.vendas.ContratoVenda;
import br.telnerio.commons.modulo.contrato.regranegocio.ContratoVendaRN;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;
import br.telnerio.desktop.util.agendador.AgendamentoUtil;

import com.jidesoft.utils.SwingWorker;

import java.awt.Cursor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ContratoVendaReajusteTransacao extends JanelaTransacao<ContratoVendaReajusteView> {

    public static final long serialVersionUID = 1088662320853866389L;
    /**
     * Written by the background task and read by depoisGravar, and cleared at the start of each
     * grava so a failure from an earlier run does not resurface.
     */
    Exception exception;

    public ContratoVendaReajusteTransacao(List<ContratoVenda> contratoVendas) {
        super(null, FormUtil.IIiiIiiiiIIii(""));
        setFormPanel(new ContratoVendaReajusteView(contratoVendas));
        getBtnGravar().setText(AgendamentoUtil.IIiiIiiiiIIii(""));
        setUsarTransacaoAoGravar(false);
    }
    
    @Override
    protected void verificaGravar() throws UnicoMensagemUsuarioException {
        // The same null-or-zero test as the extension window: it warns and returns without calling
        // the base check.
        if (Util.bigDecimalNullOrZero(getFormPanel().getEditPercentual().getValor())) {
            MensagemSistema.showMensagemAtencao(FormUtil.IIiiIiiiiIIii(""), AgendamentoUtil.IIiiIiiiiIIii(""));
            return;
        }
        super.verificaGravar();
    }
    
    @Override
    protected void grava(final Sessao sessao) throws UnicoMensagemUsuarioException {
        exception = null;

        // The percentage is passed to the business rule exactly as typed, with no unit conversion,
        // unlike the month multiplier used for extensions.
        final BigDecimal percentual = (getFormPanel().getEditPercentual().getValor());
        final List contratosSelecionados = new ArrayList();
        List fonteDados = ((ContratoVendaReajusteView)getFormPanel()).getTableContratos().getFonteDados();
        
        // A null data source yields an empty selection rather than an error.
        if (fonteDados != null) {
            for (ContratoVenda contrato : (List<ContratoVenda>)fonteDados) {
                if (contrato.isSelecionado()){
                    contratosSelecionados.add(contrato);
                }
            }
        }
        
        final JanelaProgresso progresso = new JanelaProgresso();
        progresso.setTitle(FormUtil.IIiiIiiiiIIii(""));
        progresso.getProgressBar().setIndeterminate(true);
        
        new SwingWorker<Boolean, Void>() {
            @Override
            public Boolean doInBackground(){
                try {
                    // Captured finals let the worker use the session and percentage read when the
                    // save started.
                    ContratoVendaRN.getInstance().reajustarContratos(sessao, contratosSelecionados, percentual);
                }
                catch (UnicoMensagemUsuarioException ex) {
                    // Only UnicoMensagemUsuarioException is stored. Other failures come out of
                    // get() in done and are just logged.
                    exception = ex;
                    return false;
                }
                
                return true;
            }
            
            @Override
            public void done() {
                try {
                    get();
                    // The cursor is restored only when get() returns normally.
                    ContratoVendaReajusteTransacao.this.setCursor(Cursor.getDefaultCursor());
                } catch (ExecutionException | InterruptedException e) {
                    UnicoTratamentoExcecao.logar(e);
                }

                // This runs whether get() succeeded or failed, so the dialog always closes.
                progresso.setVisible(false);
            }
        }.execute();
        
        // Shown after execute(). depoisGravar reports an error only if the worker has already
        // finished and set exception.
        progresso.setVisible(true);
        
    }
    
    @Override
    protected void depoisGravar() throws UnicoMensagemUsuarioException {
        super.depoisGravar();
        if (exception != null) {
            // Reloading first lets the table reflect contracts that were adjusted before the
            // failure.
            getFormPanel().getBotaoCarregar().doClick();
            String message = exception instanceof UnicoMensagemUsuarioException ?
                ((UnicoMensagemUsuarioException)exception).getMensagemSemCodigoDeErro() :
                exception.getMessage();
            throw new UnicoMensagemUsuarioException(AgendamentoUtil.IIiiIiiiiIIii(""), message);
        }
    }

}
