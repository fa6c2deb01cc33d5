/*
 * Wraps the native SiTef interface reached through SitefJNA, with one method per native call that
 * logs the inputs, calls the function and logs the result. Most methods return the native code
 * unchanged and leave its meaning to the caller. The instance keeps output arrays that the native
 * calls fill and that are reused from call to call. configurar is called first. A flow then starts
 * with iniciarFuncaoSitef or correspondenteBancario and repeats continuarFuncao, reading
 * getComando, getTipoCampo, the size limits and getBuffer after each step, and answering through
 * setBuffer. finalizarTransacao closes the flow.
 */
package br.telnerio.tef.infraestrutura.sitef;

import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.utils.TefDateUtil;
import br.telnerio.tef.utils.TefMascara;
import br.telnerio.tef.utils.TefStringUtil;
import br.telnerio.tef.utils.TefUtil;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.IIIiIiiiIi;

class SitefClient {
    private static final Logger log = LoggerFactory.getLogger(SitefClient.class);
    private static final String CHAVE = "";

    private final SitefJNA jna;

    private final int[] comando = new int[1]; // Preenchido pela ContinuaFuncaoSiTefInterativo
    private final int[] tipoCampo = new int[1]; // Preenchido pela ContinuaFuncaoSiTefInterativo
    private final short[] tamMinimo = new short[1]; // Preenchido pela ContinuaFuncaoSiTefInterativo
    private final short[] tamMaximo = new short[1]; // Preenchido pela ContinuaFuncaoSiTefInterativo
    private final byte[] buffer = new byte[20000]; // Preenchido pela ContinuaFuncaoSiTefInterativo
    private final short[] tipoCodigoBarras = new short[1]; // Preenchido pela ValidaCampoCodigoEmBarras

    private final byte[] bTrilha1 = new byte[128]; // Preenchido pela LeCartaoDireto
    private final byte[] bTrilha2 = new byte[128]; // Preenchido pela LeCartaoDireto

    private String trilha1; // Copiada de bTrilha1 em lerCartaoDireto
    private String trilha2; // Copiada de bTrilha2 em lerCartaoDireto

    public SitefClient(final SitefJNA jna) {
        this.jna = jna;
    }

    /**
     * Returns the native configuration code as is. SitefConfiguracao treats any nonzero value as a
     * failure.
     */
    public int configurar(final TefConfig config) {
        final String paramAdic = getParamAdic(config);
        final String terminal = TefStringUtil.repLeft(config.getIdTerminalTef(), '0', 8);

        log.info(IIIiIiiiIi.iiIIIIIIii(""), config.getIp(), config.getIdFilialTef(), terminal, paramAdic);
        final int ret = jna.ConfiguraIntSiTefInterativoEx(config.getIp(), config.getIdFilialTef(), terminal, (short) 0, paramAdic);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    /**
     * Joins fixed fragments and the branch CNPJ into the extra-parameter text. The capacity of 56
     * is only a starting size, and the builder grows if the result is longer.
     */
    private String getParamAdic(final TefConfig config) {
        final StringBuilder param = new StringBuilder(56);
        param.append(IIIiIiiiIi.iiIIIIIIii("")).append(IIIiIiiiIi.iiIIIIIIii(""));
        param.append(IIIiIiiiIi.iiIIIIIIii(""));
        param.append(config.getCnpjFilial()).append(IIIiIiiiIi.iiIIIIIIii(""));
        param.append(IIIiIiiiIi.iiIIIIIIii(""));
        return param.toString();
    }

    public int iniciarFuncaoSitef(final int funcao, final String param, final TefRequest request) {
        // Rounds the amount to two decimals, half-even, before sending it as text: 10.125 becomes
        // 10.12 and 10.135 becomes 10.14.
        final BigDecimal valor = request.getValor().setScale(2, BigDecimal.ROUND_HALF_EVEN);

        log.info(IIIiIiiiIi.iiIIIIIIii(""), funcao, valor, request.getIdentificador(), request.getDataHora(), request.getUsuario(), param);
        // The request date-time is sent twice, as two strings formatted with different patterns.
        final int ret = jna.IniciaFuncaoSiTefInterativo(
                funcao,
                valor.toString(),
                request.getIdentificador(),
                TefDateUtil.formatar(request.getDataHora(), ""),
                TefDateUtil.formatar(request.getDataHora(), IIIiIiiiIi.iiIIIIIIii("")),
                request.getUsuario(),
                param
        );
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    public int correspondenteBancario(final TefRequest request) {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), request.getIdentificador(), request.getDataHora(), request.getUsuario(), CHAVE);
        final int ret = jna.CorrespondenteBancarioSiTefInterativo(
                request.getIdentificador(),
                TefDateUtil.formatar(request.getDataHora(), ""),
                TefDateUtil.formatar(request.getDataHora(), IIIiIiiiIi.iiIIIIIIii("")),
                request.getUsuario(),
                CHAVE
        );
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    /**
     * Sends 1 for success and 0 otherwise. The native call's result is not read, so the caller
     * cannot see whether the finalization failed.
     */
    public void finalizarTransacao(final boolean sucesso, final SitefTransacaoPendente pendente) {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), sucesso, pendente.getIdentificador(), pendente.getDataHoraFiscal());
        jna.FinalizaTransacaoSiTefInterativo(
                (short) (sucesso ? 1 : 0),
                pendente.getIdentificador(),
                TefDateUtil.formatar(pendente.getDataHoraFiscal(), ""),
                TefDateUtil.formatar(pendente.getDataHoraFiscal(), IIIiIiiiIi.iiIIIIIIii(""))
        );
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
    }

    /**
     * Clears the four scalar outputs so that a value left from the previous step is not read
     * again. The buffer is not cleared, so any text placed with setBuffer is in the array passed
     * to this call.
     */
    public int continuarFuncao(final int continuar) {
        // Zera os campos de saída antes de cada chamada
        comando[0] = 0;
        tipoCampo[0] = 0;
        tamMinimo[0] = (short) 0;
        tamMaximo[0] = (short) 0;

        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        // The buffer's capacity, 20000, is passed as its size, which keeps the native side within
        // the Java array.
        final int ret = jna.ContinuaFuncaoSiTefInterativo(comando, tipoCampo, tamMinimo, tamMaximo, buffer, buffer.length, continuar);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    public int getQtdTransacoesPendentes(final SitefTransacaoPendente pendente) {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), pendente.getDataHoraFiscal(), pendente.getIdentificador());
        final int ret = jna.ObtemQuantidadeTransacoesPendentes(TefDateUtil.formatar(pendente.getDataHoraFiscal(), ""), pendente.getIdentificador());
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    /**
     * The logged type is the one left by the previous validation, because the native call fills
     * tipoCodigoBarras only afterwards. The new value stays available through getTipoCodigoBarras.
     */
    public int validarCodigoBarras(final String codigo) {
        log.info(IIIiIiiiIi.iiIIIIIIii(""), codigo, tipoCodigoBarras[0]);
        final int ret = jna.ValidaCampoCodigoEmBarras(codigo, tipoCodigoBarras);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    public int obterDadoPinpad(final String mensagem) {
        log.info(IIIiIiiiIi.iiIIIIIIii(""));
        final int ret = jna.ObtemDadoPinPadEx("", IIIiIiiiIi.iiIIIIIIii(""), mensagem);
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    public int lerTrilhaChip(final boolean trilha3) {
        // Asks for three tracks when trilha3 is true and for two otherwise.
        final int trilhas = trilha3 ? 3 : 2;
        log.info(IIIiIiiiIi.iiIIIIIIii(""), Integer.valueOf(trilhas));
        final int ret = jna.LeTrilhaChipInterativoEx(trilhas, "");
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    public int lerCartaoDireto() {
        final String msg = IIIiIiiiIi.iiIIIIIIii("");
        log.info(IIIiIiiiIi.iiIIIIIIii(""), msg);
        final int ret = jna.LeCartaoDireto(msg, bTrilha1, bTrilha2);
        // The track strings are replaced only when the read returns 0. After a failed read the
        // getters still return the last successful read, or null if no read has succeeded.
        if (ret == 0) {
            this.trilha1 = TefUtil.getBufferString(bTrilha1);
            this.trilha2 = TefUtil.getBufferString(bTrilha2);
            // Only TefMascara.tamanho of each track is logged, not the track text.
            log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.tamanho(this.trilha1));
            log.info(IIIiIiiiIi.iiIIIIIIii(""), TefMascara.tamanho(this.trilha2));
        }
        log.info(IIIiIiiiIi.iiIIIIIIii(""), ret);
        return ret;
    }

    public String getTrilha1() {
        return trilha1;
    }

    public String getTrilha2() {
        return trilha2;
    }

    public int getComando() {
        return comando[0];
    }

    public int getTipoCampo() {
        return tipoCampo[0];
    }

    public int getTamMinimo() {
        return tamMinimo[0];
    }

    public int getTamMaximo() {
        return tamMaximo[0];
    }

    public int getTipoCodigoBarras() {
        return tipoCodigoBarras[0];
    }

    /**
     * Converts the whole shared buffer to a String on every call, so the result reflects the
     * latest continuarFuncao or setBuffer.
     */
    public String getBuffer() {
        return TefUtil.getBufferString(buffer);
    }

    public void setBuffer(final String texto) {
        TefUtil.setBufferString(buffer, texto);
    }
}
