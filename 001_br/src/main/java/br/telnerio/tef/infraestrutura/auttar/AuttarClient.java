/*
 * Wraps the native AUTTAR library calls in methods that return result codes as strings. It keeps
 * the fixed-size byte arrays the library writes into from one call to the next. A conversation
 * starts with iniciarTransacao or iniciarCapturaCpf and is stepped by repeated continuarTransacao
 * calls, whose command, field and data are read back through the getters. It ends with
 * finalizarTransacao, which resets the transaction counter to 1. All calls on an instance share
 * the same arrays and counter.
 */
package br.telnerio.tef.infraestrutura.auttar;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefNumberUtil;
import br.telnerio.tef.utils.TefStringUtil;
import br.telnerio.tef.utils.TefUtil;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.StringDecoder;

/**
 *
 * Classe para manipulação de buffer AUTTAR
 */
class AuttarClient {

    private static final Logger log = LoggerFactory.getLogger(AuttarClient.class);

    private final AuttarJNA jna;

    /**
     * Two-byte result code, written by each native call here and decoded by resultString.
     */
    private final byte[] bResult = {'0', '0'};
    private final byte[] comando = {'0', '0'};
    /**
     * Exchange fields for continuarTransacao. comando has two characters, campo four, tamanho five
     * decimal digits giving the data length in buffer, and aux one.
     */
    private final byte[] campo = {'0', '0', '0', '0'};
    private final byte[] tamanho = {'0', '0', '0', '0', '0'};
    private final byte[] aux = {'0'};
    /**
     * Data area used in both directions: the library writes field data here and setBuffer writes
     * replies. 12375 * 8 gives 99000 bytes.
     */
    private final byte[] buffer = new byte[12375 * 8];

    /**
     * Sequence number sent with iniciarTransacao. addTransacao raises it, and finalizarTransacao
     * sets it back to 1.
     */
    private int transacao = 1;

    AuttarClient(AuttarJNA jna) {
        this.jna = jna;
    }

    /**
     *
     * Método para iniciar o client
     *
     * @param config configuracao da conexao
     * @throws UniTefException {@link UniTefException}
     */
    public String iniciarClient(TefConfig config) throws UniTefException {
        final String coordenador = StringDecoder.decode("");
        final String vazio = "";
        final String parametro = StringDecoder.decode("");
        final String complemento = StringDecoder.decode("");

        log.info(StringDecoder.decode(""), coordenador, config.getVersaoAplicacao(), config.getNomeAplicacao(), vazio, parametro, vazio, vazio, vazio, complemento);
        jna.iniciaClientCTF(bResult, coordenador, config.getVersaoAplicacao(), config.getNomeAplicacao(),
                vazio, parametro, vazio, vazio, vazio, complemento);

        return resultString();
    }

    /**
     *
     * Metodo para inicio da transacao
     *
     * @param operacao - Tipo de operação que será realizada
     * @param tipoCaptura - Seta o modo de captura do service TEF
     * @param request - TefRequest
     */
    public String iniciarTransacao(String operacao, String tipoCaptura, TefRequest request) {
        final String dtRequest = TefDateUtil.formatar(request.getDataHora(), "");
        // Shifts the amount two places into cents and pads it with '0' to 12 characters, so 15.50
        // gives 1550 before padding. An amount with more than two decimals keeps a fraction after
        // the shift, so 1.005 gives 100.5.
        final String valor = TefStringUtil.repLeft(request.getValor().movePointRight(2).toString(), '0', 12);
        final String transacao = TefStringUtil.repLeft(Integer.toString(this.transacao), '0', 2);
        // An empty capture type is replaced by a fixed default; any other value is passed through
        // unchanged.
        final String captura = tipoCaptura.isEmpty() ? StringDecoder.decode("") : tipoCaptura;
        log.info(StringDecoder.decode(""), operacao, valor, request.getIdentificador(), dtRequest, transacao, captura);
        jna.iniciaTransacaoCTFext(bResult, operacao, valor, request.getIdentificador(), dtRequest, transacao, captura);
        
        return resultString();
    }

    public String iniciarCapturaCpf() {
        final String operacao = StringDecoder.decode("");
        final String dtRequest = TefDateUtil.formatar(LocalDate.now(), "");
        final String valor = StringDecoder.decode("");
        // CPF capture sends an empty transaction number and identifier, and it neither reads nor
        // changes the transaction counter.
        final String numeroTransacao = "", identificador = "";
        final String captura = StringDecoder.decode("");

        log.info(StringDecoder.decode(""), operacao, valor, identificador, dtRequest, numeroTransacao, captura);
        jna.iniciaTransacaoCTFext(bResult, operacao, valor, identificador, dtRequest, numeroTransacao, captura);

        return resultString();
    }

    /**
     *
     * Método para finalizar a transaçao
     *
     * @param ativa - indica a forma de finalização da transação
     * @param pendente - objeto AuttarTransacaoPendente
     */
    public String finalizarTransacao(boolean ativa, AuttarTransacaoPendente pendente) {
        final String dtFiscal = TefDateUtil.formatar(pendente.getDataHoraFiscal(), "");
        // The pending transaction's counter, padded with '0' to two characters, is sent as the
        // coupon value.
        final String cupom = TefStringUtil.repLeft(Integer.toString(pendente.getContador()), '0', 2);
        final String valor = StringDecoder.decode("");

        log.info(StringDecoder.decode(""), ativa, cupom, dtFiscal, valor);
        jna.finalizaTransacaoCTFext(bResult, ativa ? "" : "", cupom, dtFiscal, valor);
        // The counter is reset after the native call, whatever result code it returned, so the
        // next transaction starts from 1.
        transacao = 1;
        return resultString();
    }

    /**
     *
     * Método para dar Continuidade na transacao
     */
    public String continuarTransacao() {
        log.info(StringDecoder.decode(""));
        // The library fills comando, campo, buffer, tamanho and aux in place. Callers read them
        // afterwards through the getters before the next call overwrites them.
        jna.continuaTransacaoCTF(bResult, comando, campo, buffer, tamanho, aux);
        return resultString();
    }

    private String resultString(){
        final String result = new String(bResult, StandardCharsets.UTF_8);
        log.info(StringDecoder.decode(""), result);
        return result;
    }

    /**
     *
     * Método para resetar campos de controle
     *
     */
    public void resetar() {
        // Leaves comando and buffer untouched. Once tamanho is zero, getBuffer ignores the old
        // buffer bytes.
        Arrays.fill(campo, (byte) '0');
        Arrays.fill(tamanho, (byte) '0');
        Arrays.fill(aux, (byte) '0');
    }

    public String getComando() {
        return new String(comando, StandardCharsets.UTF_8);
    }

    public void setComando(String comando) {
        byte[] bCmd = comando.getBytes(StandardCharsets.UTF_8);
        // Copies the new bytes over the start of the two-byte array. A one-character command
        // leaves the old second byte in place, and a command longer than two bytes makes arraycopy
        // throw.
        System.arraycopy(bCmd, 0, this.comando, 0, bCmd.length);
    }

    public String getCampo() {
        return new String(campo, StandardCharsets.UTF_8);
    }

    public String getAux() {
        return new String(aux, StandardCharsets.UTF_8);
    }

    public String getBuffer() {
        // tamanho is parsed as a number and that many bytes are decoded, so 00042 returns the
        // first 42 bytes of buffer.
        int nTam = TefNumberUtil.toInt(new String(tamanho, StandardCharsets.UTF_8));
        return new String(buffer, 0, nTam, StandardCharsets.UTF_8);
    }

    public void setBuffer(String valor) {
        TefUtil.setBufferString(buffer, valor);
        // The recorded length is the string's character count, not the byte count written to
        // buffer.
        setTamanho(valor.length());
    }

    private void setTamanho(int nTamanho){
        byte[] bTam = Integer.toString(nTamanho).getBytes(StandardCharsets.UTF_8);
        Arrays.fill(tamanho, (byte) '0');
        // Writes the digits right-aligned over zeros, so 42 becomes 00042. A length above 99999
        // makes arraycopy throw.
        System.arraycopy(bTam, 0, tamanho, tamanho.length - bTam.length, bTam.length);
    }

    public int getTransacao(){
        return transacao;
    }

    public void addTransacao(){
        transacao += 1;
    }

}
