/*
 * Finishes a cancellation that was recorded in the persisted control record but never completed.
 * verificar reads the cancellation field and sends it, by prefix, to one of three handlers:
 * non-fiscal operation, NFC-e, or CF-e (SAT). Each handler splits the field into tokens at fixed
 * positions, loads the operation by id and completes the cancellation through PdvControl
 * utilities. The two fiscal handlers then blank the field and show the result to the operator. A
 * UnicoMensagemUsuarioException from any handler ends as a fatal error.
 */
package Sistema.RN;

import Sistema.Control.AutorizacaoDocEletronicoInfoAcao;
import Sistema.Control.PdvControl;
import Sistema.Control.StandbyAcao;
import Sistema.Model.ProdutoPdvPautaPreco;
import Sistema.RN.Operacao.CancelaOperacao;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.execoes.UnicoTimeOutException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Controle;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.time.LocalDateTime;

import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.sat.RetornoCFE;

public class VerificaTrataCancelamentoInterrompido {
    /**
     * Shared PdvControl singleton, used for the session, SAT and NFC-e utilities, the info panel
     * and operator dialogs.
     */
    private final PdvControl pdvControl = PdvControl.getPdvControl();

    // Posições dos campos gravados no controle de cancelamento
    private static final int ID = 1;
    /**
     * Index 0 of the split field is never read by these handlers.
     */
    private static final int SUPERVISOR = 2;
    private static final int JUSTIFICATIVA = 3;
    private static final int DATAHORA = 4;

    /**
     * Returns true only when a pending cancellation was found and its handler ended without
     * UnicoMensagemUsuarioException. Returns false when there is no control record, the field is
     * null or empty, or an error was reported through erroFatal.
     */
    public boolean verificar() {
        Controle controle;
        // The assignment happens inside the condition, so a null record short-circuits before
        // getCancelamentoNfce is called.
        if ((controle = ControleRN.getInstance().buscar()) == null || Util.stringNullOrEmpty(controle.getCancelamentoNfce())) {
            return false;
        }
        try {
            // Order matters: the non-fiscal prefix is tested first, then the NFC-e prefix, and any
            // other content falls through to the CF-e handler.
            if (controle.getCancelamentoNfce().startsWith(PrinterreadyResponse.IIiiIiiIIiIi(""))) {
                this.trataCancelamentoOperacaoNaoFiscal(controle);
            } else if (controle.getCancelamentoNfce().startsWith(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))) {
                this.trataCancelamentoNfce(controle);
            } else {
                this.trataCancelamentoCfe(controle);
            }
            return true;
        } catch (UnicoMensagemUsuarioException ex) {
            this.pdvControl.erroFatal(PrinterreadyResponse.IIiiIiiIIiIi(""),
                    ProdutoPdvPautaPreco.IIiiIiiIIiIi("") + ex.getMessage());
            return false;
        }
    }

    /**
     * CF-e uses the id, supervisor and justification tokens; the date/time token is not read.
     */
    private void trataCancelamentoCfe(Controle controle) throws UnicoMensagemUsuarioException {
        String[] tokens = controle.getCancelamentoNfce().split(PrinterreadyResponse.IIiiIiiIIiIi(""));
        Long idOperacao = Util.string2long(tokens[ID]);
        String matricula = tokens[SUPERVISOR];
        String motivo = tokens[JUSTIFICATIVA];

        Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);

        // Repeats the SAT query for as long as the operator chooses to retry after a timeout.
        while (true) {
            try {
                RetornoCFE retornoCFE = this.pdvControl.getSatUtil().consultarCancelamento(operacao);

                String mensagem = ProdutoPdvPautaPreco.IIiiIiiIIiIi("");

                // The operation is cancelled locally only when SAT reports success; otherwise the
                // field is still blanked and the default message is shown.
                if (retornoCFE != null && retornoCFE.isSucesso()) {
                    CancelaOperacao cancelaOperacao = new CancelaOperacao(operacao);
                    cancelaOperacao.cancelarCfe(retornoCFE, motivo, matricula);
                    mensagem = PrinterreadyResponse.IIiiIiiIIiIi("") + operacao.getNumeroNfce()
                            + ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
                }

                // Desmarca o campo de controle de cancelamento
                this.desmarcaCancelamento();

                this.pdvControl.executaAcao(new AutorizacaoDocEletronicoInfoAcao(mensagem));
                break;
            } catch (UnicoTimeOutException e) {
                String mensagem = PrinterreadyResponse.IIiiIiiIIiIi("")
                        + e.getMensagemSemCodigoDeErro();
                // A confirmation repeats the query. A refusal shows the timeout message and leaves
                // without blanking the field, so the next verificar finds the same pending
                // cancellation again.
                if (this.pdvControl.confirma(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""), PrinterreadyResponse.IIiiIiiIIiIi(""),
                        mensagem + ProdutoPdvPautaPreco.IIiiIiiIIiIi(""))) {
                    continue;
                }

                this.pdvControl.executaAcao(new AutorizacaoDocEletronicoInfoAcao(mensagem));
                break;
            }
        }
    }

    /**
     * NFC-e needs only the operation id from the field.
     */
    private void trataCancelamentoNfce(Controle controle) throws UnicoMensagemUsuarioException {
        String[] strings = controle.getCancelamentoNfce().split(PrinterreadyResponse.IIiiIiiIIiIi(""));
        Long idOperacao = Util.string2long(strings[ID]);

        Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);

        // An unknown operation throws before the field is blanked, so verificar reports a fatal
        // error and the record stays marked.
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""),
                    PrinterreadyResponse.IIiiIiiIIiIi(""));
        }

        // A status text is shown for the duration of the call that may wait on the NFC-e service,
        // then cleared.
        this.pdvControl.getPainelInfo().setaMensagem(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));

        RetornoAutorizacao retornoAutorizacao = this.pdvControl.getNfceUtil().tratarCancelamentoInterrompido(operacao);

        this.pdvControl.getPainelInfo().setaMensagem("");

        // Default message, kept when the service returns no cancellation information.
        String mensagem = PrinterreadyResponse.IIiiIiiIIiIi("") + operacao.getSerieNfce()
                + ProdutoPdvPautaPreco.IIiiIiiIIiIi("") + operacao.getNumeroNfce()
                + PrinterreadyResponse.IIiiIiiIIiIi("");

        // A pending cancellation only changes the message; an already cancelled one also cancels
        // the operation locally through cancelarNfce.
        if (retornoAutorizacao != null && retornoAutorizacao.getCancelamento() != null) {
            if (retornoAutorizacao.getCancelamento().isPendente()) {
                mensagem = ProdutoPdvPautaPreco.IIiiIiiIIiIi("") + retornoAutorizacao.getSerie()
                        + PrinterreadyResponse.IIiiIiiIIiIi("") + retornoAutorizacao.getNumero()
                        + ProdutoPdvPautaPreco.IIiiIiiIIiIi("");
            } else if (retornoAutorizacao.getCancelamento().isCancelado()) {
                mensagem = PrinterreadyResponse.IIiiIiiIIiIi("") + retornoAutorizacao.getSerie()
                        + ProdutoPdvPautaPreco.IIiiIiiIIiIi("") + retornoAutorizacao.getNumero()
                        + PrinterreadyResponse.IIiiIiiIIiIi("");
                CancelaOperacao cancelaOperacao = new CancelaOperacao(operacao);
                cancelaOperacao.cancelarNfce(retornoAutorizacao.getCancelamento());
            }
        }

        // Desmarca o campo de controle de cancelamento
        this.desmarcaCancelamento();

        this.pdvControl.executaAcao(new AutorizacaoDocEletronicoInfoAcao(mensagem));
    }

    /**
     * The non-fiscal path uses all four tokens, parsing the date/time with a pattern supplied by a
     * helper.
     */
    private void trataCancelamentoOperacaoNaoFiscal(Controle controle) throws UnicoMensagemUsuarioException {
        String[] tokens = controle.getCancelamentoNfce().split(ProdutoPdvPautaPreco.IIiiIiiIIiIi(""));
        Long idOperacao = Util.string2long(tokens[ID]);
        String matricula = tokens[SUPERVISOR];
        LocalDateTime dataHoraCancelamento = DataHoraFactory.string2LocalDateTime(
                tokens[DATAHORA], PrinterreadyResponse.IIiiIiiIIiIi(""));
        String motivo = tokens[JUSTIFICATIVA];

        Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);

        this.pdvControl.getDocumentoEletronicoUtil().trataCancelamentoOperacaoNaoFiscalInterrompida(
                operacao, dataHoraCancelamento, matricula, motivo);

        // Unlike the fiscal handlers, ends by switching to standby instead of showing a message,
        // and does not call desmarcaCancelamento itself.
        this.pdvControl.executaAcao(new StandbyAcao());
    }

    /**
     * Reloads the control record rather than reusing the caller's copy, then saves it with the
     * current session.
     */
    private void desmarcaCancelamento() throws UnicoMensagemUsuarioException {
        Controle controle = ControleRN.getInstance().buscar();
        controle.setCancelamentoNfce("");
        ControleRN.getInstance().alterar(controle, this.pdvControl.getSessao());
    }

    /**
     * Decodifica o texto usando como chave o nome da classe e do método chamador.
     */
    public static String IIiiIiiIIiIi(Object codificado) {
        // Element 1 of a freshly created stack trace is the method that called this one.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        // The key is the caller's class name followed by its method name.
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimoIndiceChave = chave.length() - 1;
        String texto = (String) codificado;
        int tamanho = texto.length();
        char[] caracteres = new char[tamanho];
        int indiceChave = ultimoIndiceChave;
        int indice = tamanho - 1;
        // Walks the text from its last character to its first. Each pair of characters uses one
        // key character, moving leftward through the key.
        while (indice >= 0) {
            // Example with a 3-character text and a key of length k: index 2 uses constant 51 and
            // key[k-1], index 1 uses 38 and key[k-1], and index 0 uses 51 and key[k-2].
            caracteres[indice] = (char) (51 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            if (indice < 0) {
                break;
            }
            caracteres[indice] = (char) (38 ^ (texto.charAt(indice) ^ chave.charAt(indiceChave)));
            indice--;
            indiceChave--;
            // Once the start of the key is passed, the key is reused from its last character.
            if (indiceChave < 0) {
                indiceChave = ultimoIndiceChave;
            }
        }
        return new String(caracteres);
    }
}
