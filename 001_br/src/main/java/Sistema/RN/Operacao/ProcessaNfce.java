/*
 * Applies an NFC-e authorization result to the sale referenced by the caller's OperacaoContexto.
 * It logs the returned fields and reloads the operation by id. OperacaoNfceRN then copies the
 * result onto it, and the payment document number is recorded. When the operation ends up
 * cancelled, its buscarRps record is cancelled too, and both go to ProcessamentoOperacao. The
 * static helper builds label texts whose output depends on the calling class and method.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.RN.Mercafacil.CancelaTransacaoMercafacil;
import Sistema.RN.Promocoes.TotalizaPromocaoFinalizador;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoNfceRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.nfce.NfceMensagemUtil;

public class ProcessaNfce {

    /**
     * Taken once from the PdvControl singleton and used for logging and for the session.
     */
    private final PdvControl pc;

    public ProcessaNfce() {
        this.pc = PdvControl.getPdvControl();
    }

    /**
     * There is no separate rejection branch: after the message is stored, the outcome depends on
     * the status inside retorno as applied by OperacaoNfceRN.
     */
    public void processarRejeicao(RetornoAutorizacao retorno, OperacaoContexto operacaoContexto) throws UnicoMensagemUsuarioException {
        operacaoContexto.setMsgRejeicaoTransmissao(
            getMsgRejeicao(retorno)
        );
        processar(retorno, operacaoContexto);
    }

    public void processar(RetornoAutorizacao retorno, OperacaoContexto operacaoContexto) throws UnicoMensagemUsuarioException {
        pc.getLog().escreve(Log.INFO, CancelaTransacaoMercafacil.IIiiIiiIIiIi("") + retorno.getSerie());
        pc.getLog().escreve(Log.INFO, TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + retorno.getNumero());
        pc.getLog().escreve(Log.INFO, CancelaTransacaoMercafacil.IIiiIiiIIiIi("") + retorno.getChaveAcesso());
        pc.getLog().escreve(Log.INFO, TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + retorno.getFormaEmissaoNfe());
        pc.getLog().escreve(Log.INFO, CancelaTransacaoMercafacil.IIiiIiiIIiIi("") + retorno.getTipoAmbiente());
        pc.getLog().escreve(Log.INFO, TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + retorno.getStatusNfce());

        // The return and protocol fields are logged for every status except
        // EMITIDA_EM_CONTIGENCIA.
        if (retorno.getStatusNfce() != StatusNfce.EMITIDA_EM_CONTIGENCIA) {
            pc.getLog().escreve(Log.INFO, CancelaTransacaoMercafacil.IIiiIiiIIiIi("") + retorno.getStatusRetorno());
            pc.getLog().escreve(Log.INFO, TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + retorno.getMensagemRetorno());
            pc.getLog().escreve(Log.INFO, CancelaTransacaoMercafacil.IIiiIiiIIiIi("") + retorno.getStatusProtocolo());
            pc.getLog().escreve(Log.INFO, TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + retorno.getMensagemProtocolo());
            pc.getLog().escreve(Log.INFO, CancelaTransacaoMercafacil.IIiiIiiIIiIi("") + retorno.getNumeroProtocolo());
        }

        // The XML is written to the log only for REJEITADA results.
        if (retorno.getStatusNfce() == StatusNfce.REJEITADA) {
            pc.getLog().escreve(Log.INFO, TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") + retorno.getXmlAutorizado());
        }

        // The operation is reloaded, updated from retorno and placed in the context before
        // gravarNumeroDocumentoNfce runs.
        Operacao operFeita = OperacaoRN.getInstance().buscarPorId(operacaoContexto.getOperacao().getId());
        OperacaoNfceRN.getInstance().setRetornoAutorizacao(operFeita, retorno);
        operacaoContexto.setOperacao(operFeita);
        PagamentoRN.getInstance().gravarNumeroDocumentoNfce(operFeita, pc.getSessao());

        Operacao operRps = null;
        // buscarRps is always called. isCancelado is read after setRetornoAutorizacao, so it
        // reflects that call, and the record is changed only when both conditions hold. Its
        // history combines label pieces with the NFC-e series and number.
        if ((operRps = OperacaoRN.getInstance().buscarRps(operFeita)) != null && operFeita.isCancelado()) {
            operRps.setCancelado(true);
            operRps.setCanceladoUsuario(operRps.getUsuario());
            operRps.setCanceladoData(DataHoraFactory.getDataHora());
            operRps.setHistorico(
                CancelaTransacaoMercafacil.IIiiIiiIIiIi("") +
                operFeita.getSerieNfce() +
                TotalizaPromocaoFinalizador.IIiiIiiIIiIi("") +
                operFeita.getNumeroNfce() +
                CancelaTransacaoMercafacil.IIiiIiiIIiIi("")
            );
        }

        ProcessamentoOperacao po = new ProcessamentoOperacao();
        po.replicaOuProcessaOperacao(operFeita, operRps);
    }

    private String getMsgRejeicao(RetornoAutorizacao retorno) {
        return NfceMensagemUtil.getMsgRejeicao(retorno);
    }

    // Decodifica um texto usando como chave o nome da classe e do método que chamou este método,
    // combinado com duas chaves fixas de XOR alternadas
    public static String IIiiIiiIIiIi(Object textoCodificado) {
        // Index 1 is the direct caller because the LinkageError is created here. Its class name is
        // placed before its method name, so a call from ProcessaNfce.processar keys on
        // "Sistema.RN.Operacao.ProcessaNfceprocessar". Moving a call to another method or class
        // changes the output.
        StackTraceElement chamador = new LinkageError().getStackTrace()[1];
        String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
        int ultimaPosicaoChave = chave.length() - 1;
        String texto = (String) textoCodificado;
        int tamanho = texto.length();
        char[] saida = new char[tamanho];
        int chaveImpar = 33;
        int chavePar = 101;
        // The key index steps back once per pair of characters and wraps to the end. With text
        // length 5, positions 4 and 3 use the last key character, 2 and 1 the one before it, and 0
        // the third from last with chavePar.
        int posicaoChave = ultimaPosicaoChave;
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            saida[posicao] = (char) (chavePar ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            if (posicao < 0) {
                break;
            }
            saida[posicao] = (char) (chaveImpar ^ (texto.charAt(posicao) ^ chave.charAt(posicaoChave)));
            posicao--;
            posicaoChave--;
            if (posicaoChave < 0) {
                posicaoChave = ultimaPosicaoChave;
            }
        }
        return new String(saida);
    }

}
