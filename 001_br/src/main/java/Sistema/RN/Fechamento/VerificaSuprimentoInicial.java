/*
 * Handles a closing record that is waiting for its initial cash supplement. The operator is asked
 * to confirm the amount. If the operator declines, the terminal returns to the stand-by panel and
 * the login flow, and the result is false. If the operator confirms, the supplement is posted
 * through the fiscal printer helper. The record is then set to ABERTO with this terminal's number
 * and saved through the closing client, and the method waits for replication to finish. The login
 * entry point covers non-ECF terminals and the stand-by entry point covers ECF terminals.
 */
package Sistema.RN.Fechamento;

import Sistema.Control.LoginAcao;
import Sistema.Control.PdvControl;
import Sistema.Periferico.Monitoramento.CashNextop.LibCashSafe;
import Sistema.RN.EsperaReplicacaoTerminar;
import Sistema.RN.GravaEventoSistemaPdv;
import Sistema.RN.LoginUtil;
import Sistema.RN.TrataExceptionSwingWorker;
import Sistema.View.PainelStandBy;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusFechamentoPdv;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.FechamentoPdv;

import java.math.BigDecimal;

public class VerificaSuprimentoInicial {
    private final PdvControl pc = PdvControl.getPdvControl();

    /**
     * Only non-ECF terminals are verified at login.
     */
    public boolean verificarNoLogin(FechamentoPdv fechamento) {
        if (pc.isPdvEcf()) {
            return true;
        }

        return verificar(fechamento);
    }

    /**
     * Only ECF terminals are verified at stand-by.
     */
    public boolean verificarNoStandBy(FechamentoPdv fechamento) {
        if (!pc.isPdvEcf()) {
            return true;
        }
        
        return verificar(fechamento);
    }
    
    private boolean verificar(FechamentoPdv fechamento) {
        boolean ret = true;
        // Both conditions are needed. A pending record with a zero amount is left untouched and
        // yields true. BigDecimal compareTo ignores scale, so 0.00 also counts as zero.
        if (fechamento.getStatus() == StatusFechamentoPdv.PENDENTE_SUPRIMENTO 
                && fechamento.getSuprimentoInicial().compareTo(BigDecimal.ZERO) > 0) {
            boolean resposta = pc.confirma(LibCashSafe.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""), 
                        LibCashSafe.IIiiIiiIIiIi("") 
                        + Util.formataNumero(fechamento.getSuprimentoInicial(), TrataExceptionSwingWorker.IIiiIiiIIiIi("")), 
                        false);
            // When the operator declines, the record keeps its pending status, because the status
            // change happens only in the confirm branch.
            if (!resposta) {
                pc.exibeMensagem(LibCashSafe.IIiiIiiIIiIi(""), TrataExceptionSwingWorker.IIiiIiiIIiIi(""));
                pc.setaAreaDisplay(new PainelStandBy(""));
                pc.executaAcao(new LoginAcao());
                ret = false;
            } else {
                try {
                    // The amount posted is exactly the record's initial supplement, tagged as an
                    // automatic supplement.
                    pc.getImpressoraFiscalUtil().lancarSuprimentoAutomatico(
                            LibCashSafe.IIiiIiiIIiIi(""),
                            fechamento.getSuprimentoInicial(), 
                            TipoOperacao.SUPRIMENTO_AUTOMATICO);
                } catch (UnicoMensagemUsuarioException ex) {
                    // Printer failures are passed to erroFatal. If that call returns, the status
                    // update below still runs.
                    pc.erroFatal(ex);
                }
                // This runs only after the posting attempt, so a record marked ABERTO has had its
                // supplement attempted first.
                alterarStatusFechamento(fechamento);
                // Blocks until the closing's replication finishes, before verificar returns true.
                EsperaReplicacaoTerminar esperaFim = new EsperaReplicacaoTerminar(true);
                esperaFim.esperarFechamento();
            }
        }

        // This is true both when nothing was pending and after a confirmed supplement.
        return ret;
    }

    private void alterarStatusFechamento(FechamentoPdv fechamento) {
        try {
            // The status and terminal are set on the caller's object before the server call, so
            // that object reads ABERTO even when alterar fails.
            fechamento.setStatus(StatusFechamentoPdv.ABERTO);
            fechamento.setPdv(pc.getNumeroPdvInt());
            pc.getClientFechamento().alterar(fechamento);
        } catch (UnicoMensagemUsuarioException ex) {
            String msg = TrataExceptionSwingWorker.IIiiIiiIIiIi("");
            LoginUtil.supervisorOuAvisaEnquanto(TipoLiberacaoSupervisorPdv.SUPRIMENTO, 1, msg);
            new GravaEventoSistemaPdv().gravar(msg);
        }
    }

    // Decodes a string by XOR-ing its characters with two alternating keys, starting from the end.
    public static String IIiiIiiIIiIi(Object encoded) {
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;

        while (index >= 0) {
            // Same alternating scheme as the other helper: the last character uses 46, the one
            // before it uses 26, and so on toward the start.
            chars[index] = (char) (text.charAt(index) ^ 46);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 26);
            index--;
        }

        return new String(chars);
    }

    /**
     * Returns the argument cast to String. A non-String argument throws ClassCastException.
     */
    public static String decifra(Object texto) {
        return (String) texto;
    }
}
