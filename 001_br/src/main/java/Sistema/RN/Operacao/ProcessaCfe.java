/*
 * Applies the result of a CFe transmission to the sale currently held in the PDV's operation
 * context. On authorization, the returned XML is parsed, and its identification data, consult key,
 * session number and raw XML bytes are copied onto a freshly loaded Operacao. On rejection, the
 * operation and any record found by buscarRps are marked cancelled and rejected. Both paths
 * replace the context's operation with the reloaded one and end by passing it and that record to
 * ProcessamentoOperacao.replicaOuProcessaOperacao.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.Remoto.Model.ParcelaFinanciamentoPretendido;

import br.telnerio.commons.core.SAT.CfeXML;
import br.telnerio.commons.core.SAT.IdentificacaoCFE;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;

import java.nio.charset.StandardCharsets;

import evdemex.servidor.sat.RetornoCFE;

public class ProcessaCfe {

    /**
     * Both fields are read once in the constructor, so an instance keeps using the context
     * PdvControl returned at that moment.
     */
    private final PdvControl pdvControl;
    private final OperacaoContexto operacaoContexto;

    public ProcessaCfe() {
        this.pdvControl = PdvControl.getPdvControl();
        this.operacaoContexto = this.pdvControl.getOperacaoContexto();
    }

    public void processarAutorizacao(RetornoCFE retorno) throws UnicoMensagemUsuarioException {
        autorizacao(retorno);
    }

    /**
     * The rejection text is stored on the context before the operation is updated, so it is
     * already set even if rejeicao throws.
     */
    public void processarRejeicao(RetornoCFE retorno) throws UnicoMensagemUsuarioException {
        this.operacaoContexto.setMsgRejeicaoTransmissao(
            getMsgRejeicao(retorno)
        );
        rejeicao(retorno);
    }

    /**
     * Works on a copy reloaded by the context operation's id rather than the context's own object;
     * that copy then replaces the context's operation.
     */
    private void rejeicao(RetornoCFE retorno) throws UnicoMensagemUsuarioException {
        // Atribui CFe cancelada
        Operacao feita = OperacaoRN.getInstance().
            buscarPorId(this.operacaoContexto.getOperacao().getId());

        feita.setCancelado(true);
        // The cancelling user is the operation's own user, not the session user, and the cancel
        // time comes from DataHoraFactory.
        feita.setCanceladoUsuario(feita.getUsuario());
        feita.setCanceladoData(DataHoraFactory.getDataHora());
        feita.setStatusNfce(StatusNfce.REJEITADA);
        feita.setTipo(TipoOperacao.DOCUMENTO_REJEITADO_NAO_CONCLUIDO);
        feita.setHistorico(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
        feita.setMensagemRetornoNfce(retorno.getCodigoEEEEE() + GravarItem.IIiiIiiIIiIi("") + retorno.getMensagem());

        this.operacaoContexto.setOperacao(feita);

        Operacao rps = null;
        // When buscarRps finds nothing, rps stays null and is still passed on. When it finds a
        // record, that record gets the same cancel marks but no NFC-e status or return message.
        if ((rps = OperacaoRN.getInstance().buscarRps(feita)) != null) {
            rps.setCancelado(true);
            rps.setTipo(TipoOperacao.DOCUMENTO_REJEITADO_NAO_CONCLUIDO);
            rps.setCanceladoUsuario(rps.getUsuario());
            rps.setCanceladoData(DataHoraFactory.getDataHora());
            rps.setHistorico(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
        }

        ProcessamentoOperacao po = new ProcessamentoOperacao();
        po.replicaOuProcessaOperacao(feita, rps);
    }

    private void autorizacao(RetornoCFE retorno) throws UnicoMensagemUsuarioException {
        String xmlAutorizado = retorno.getXml();

        CfeXML cfe = (CfeXML) XStreamUtil.toObject(xmlAutorizado, CfeXML.class);
        IdentificacaoCFE identificacao = cfe.getInformacao().getIdentificacaoCFE();
        // The numeric ambient id is mapped to a TipoAmbienteNfe through EnumUtils.getPorId.
        Integer tipoAmbienteId = identificacao.getTipoAmbiente().getId();

        // Grava o numero da CFe no objeto atual
        Operacao feita = OperacaoRN.getInstance().buscarPorId(this.operacaoContexto.getOperacao().getId());
        feita.setCancelado(false);
        feita.setTipoAmbienteNfce((TipoAmbienteNfe) EnumUtils.getPorId(TipoAmbienteNfe.class, tipoAmbienteId));
        feita.setStatusNfce(StatusNfce.AUTORIZADA);
        feita.setModeloNfce(ModeloNotaFiscal.CUPOM_FISCAL_SAT.getId());
        feita.setNumeroNfce(identificacao.getNumero());
        feita.setNumeroChaveAcessoNfce(Util.string2Integer(identificacao.getNumeroChaveAcesso()));
        feita.setData(identificacao.getDataEmissao());
        feita.setSatSerie(identificacao.getSerie());
        // substring(3) drops the first three characters of the returned consult key, so "XYZ0001"
        // is stored as "0001". A key shorter than three characters or a null key makes this line
        // throw.
        feita.setChaveAcessoNfce(retorno.getChaveConsulta().substring(3));
        feita.setHoraTransmissao(retorno.getDataHoraEnvio());
        // The XML is stored as UTF-8 bytes.
        feita.setXmlNfceAutorizado(retorno.getXml().getBytes(StandardCharsets.UTF_8));

        Integer numeroSessao = Util.string2Integer(retorno.getNumeroSessao());
        feita.setNumeroSessao(numeroSessao);

        this.operacaoContexto.setOperacao(feita);

        // Runs after the context holds the reloaded operation, recording the CFe document number
        // for the payments with the current session.
        PagamentoRN.getInstance().gravarNumeroDocumentoCfe(feita, this.pdvControl.getSessao());

        // The record is looked up but not changed here, and may be null.
        Operacao rps = OperacaoRN.getInstance().buscarRps(feita);

        ProcessamentoOperacao po = new ProcessamentoOperacao();
        po.replicaOuProcessaOperacao(feita, rps);
    }


    /**
     * Builds labelled lines from the EEEEE code, the CCCC code and the message. The SEFAZ message
     * is appended only when it is neither null nor empty.
     */
    private String getMsgRejeicao(RetornoCFE retorno) {
        StringBuilder msgRejeicao = new StringBuilder();
        msgRejeicao.append(GravarItem.IIiiIiiIIiIi(""));
        msgRejeicao.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
        msgRejeicao.append(retorno.getCodigoEEEEE());
        msgRejeicao.append(GravarItem.IIiiIiiIIiIi(""));
        msgRejeicao.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
        msgRejeicao.append(retorno.getCodigoCCCC());
        msgRejeicao.append(GravarItem.IIiiIiiIIiIi(""));
        msgRejeicao.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
        msgRejeicao.append(retorno.getMensagem());
        msgRejeicao.append(GravarItem.IIiiIiiIIiIi(""));
        if (!Util.stringNullOrEmpty(retorno.getMensagemSEFAZ())) {
            msgRejeicao.append(ParcelaFinanciamentoPretendido.IIiiIiiIIiIi(""));
            msgRejeicao.append(retorno.getMensagemSEFAZ());
        }
        return msgRejeicao.toString();
    }

    // Decodifica um texto percorrendo-o do fim para o início, alternando duas chaves fixas de XOR
    public static String IIiiIiiIIiIi(Object textoCodificado) {
        // A non-String argument throws ClassCastException, and null throws NullPointerException on
        // length().
        String texto = (String) textoCodificado;
        int tamanho = texto.length();
        char[] saida = new char[tamanho];
        // The last character always uses chavePar, and the keys alternate toward the start, so
        // parity depends on length: for length 3, positions 2 and 0 use 84 and position 1 uses 76.
        int chaveImpar = 76;
        int chavePar = 84;
        int posicao = tamanho - 1;
        while (posicao >= 0) {
            saida[posicao] = (char) (texto.charAt(posicao) ^ chavePar);
            posicao--;
            if (posicao < 0) {
                break;
            }
            saida[posicao] = (char) (texto.charAt(posicao) ^ chaveImpar);
            posicao--;
        }
        return new String(saida);
    }


    /**
     * Returns the argument cast to String, unchanged; a non-String throws ClassCastException.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }

    /**
     * Same as decodificar: the argument is returned as a String with no change.
     */
    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
