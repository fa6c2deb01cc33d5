/*
 * Reads weight from a serial-port scale on a background thread and hands the readings to a
 * listener on the Swing event thread. A protocol configuration string, set directly or through the
 * model, is parsed into request bytes, frame delimiters, weight column positions, a stability
 * marker, a divisor and a conversion table. The inner thread connects with retries and reads the
 * port in a loop, and while the envia flag is set it writes the request bytes at most every 500
 * ms. Each frame it reads goes to consumirFrameBalanca, which parses it with getPeso and, unless
 * continuous sending is on, clears envia after the first positive reading. start launches the
 * thread and end asks it to stop, after which it closes the port.
 */
package br.telnerio.commons.core.periferico.balanca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoIBSUF;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class UnicoBalanca {

    /**
     * Indexes of the configuration parts read by configurarProtocolo; each part writes its own
     * fields, so the order in which they are processed there does not change the result.
     */
    private static final int BYTES_REQUISICAO = 0;
    private static final int INICIO_FIM_PROTOCOLO = 1;
    private static final int INICIO_FIM_PESO = 2;
    private static final int ESTABILIDADE = 3;
    private static final int DIVISOR = 4;
    private static final int TABELA_CONVERSAO = 5;

    /**
     * Indexes into each Object[] row of tabelaConversao: an Integer 1-based position, a String
     * marker and a BigDecimal divisor.
     */
    private static final int TABELA_POSICAO = 0;
    private static final int TABELA_CARACTER = 1;
    private static final int TABELA_VALOR_CONVERSAO = 2;

    private int baudRate;
    private int dataBits;
    private int stopBits;
    private int paridade;
    private int portaSerial;
    private String nomePortaSerial;
    private int tempoLeitura;
    private String configuracaoProtocolo;

    private ModeloBalanca modelo;

    private int inicioPeso;
    private int fimPeso;
    private String inicioProtocolo;
    private String fimProtocolo;
    private byte[] bytesRequisicao; // Bytes enviados periodicamente para solicitar o peso
    /**
     * Each element is an Object[] row built by configurarProtocolo. It stays null until a
     * configuration yields at least one valid row.
     */
    private Object[] tabelaConversao;

    private String caracterEstabilidade;
    /**
     * 1-based position of the stability marker in the raw frame; 0 disables the stability check.
     */
    private int posicaoCaracterEstabilidade;

    /**
     * Zero means no scaling, because getPeso only uses a factor greater than one; when both are
     * set, dividing wins and multiplying is skipped.
     */
    private BigDecimal dividePor = BigDecimal.ZERO;
    private BigDecimal multiplicaPor = BigDecimal.ZERO;

    /**
     * Scale of every returned weight, always rounded HALF_EVEN.
     */
    private int casasDecimais = 3;

    private Tarefa tarefa;
    /**
     * While true, the worker sends request bytes and consumirFrameBalanca parses frames; frames
     * read while it is false are dropped.
     */
    private boolean envia;

    private boolean continuaEnviandoPeso;
    private int todosProdutosPesaveis;

    /**
     * Volatile because the worker thread reads it while other threads may replace it.
     */
    private volatile UnicoBalancaListener listener;
    /**
     * Last result of consumirFrameBalanca, written on the worker thread.
     */
    private PesoDados pesoLido;
    private boolean capturarFrameDeUmaVez;
    /**
     * Size of the byte array allocated for every read.
     */
    private int tamanhoBuffer = 1024;

    public int getBaudRate() {
        return this.baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDataBits() {
        return this.dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getStopBits() {
        return this.stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public int getParidade() {
        return this.paridade;
    }

    public void setParidade(int paridade) {
        this.paridade = paridade;
    }

    public BigDecimal getDividePor() {
        return this.dividePor;
    }

    public void setDividePor(BigDecimal divisor) {
        // Null and values of one or less are ignored and the current factor is kept, so
        // setDividePor(BigDecimal.ONE) changes nothing.
        if (divisor != null && divisor.compareTo(BigDecimal.ONE) > 0) {
            this.dividePor = divisor;
        }
    }


    public BigDecimal getMultiplicaPor() {
        return multiplicaPor;
    }

    public void setMultiplicaPor(BigDecimal multiplicaPor) {
        // Same rule as setDividePor: only factors greater than one replace the current value.
        if (multiplicaPor != null && multiplicaPor.compareTo(BigDecimal.ONE) > 0) {
            this.multiplicaPor = multiplicaPor;
        }
    }

    public ModeloBalanca getModelo() {
        return this.modelo;
    }

    public byte[] getBytesRequisicao() {
        // Returns a copy so a caller cannot alter the bytes the worker sends.
        return this.bytesRequisicao != null ? this.bytesRequisicao.clone() : null;
    }

    public void setInicioPeso(int inicioPeso) {
        this.inicioPeso = inicioPeso;
    }

    public void setFimPeso(int fimPeso) {
        this.fimPeso = fimPeso;
    }

    public void setModelo(ModeloBalanca modelo) {
        this.modelo = modelo;
        // A model replaces the protocol configuration with its own and re-parses it; a null model
        // keeps the current configuration.
        if (modelo != null) {
            this.setConfiguracaoProtocolo(modelo.getConfiguracao());
        }
    }

    public void setConfiguracaoProtocolo(String configuracaoProtocolo) {
        this.configuracaoProtocolo = configuracaoProtocolo;
        // Fields from an earlier configuration are not reset, so parts absent from the new string
        // keep their old values.
        if (!Util.stringNullOrEmpty(configuracaoProtocolo)) {
            this.configurarProtocolo(configuracaoProtocolo);
        }
    }

    public String getConfiguracaoProtocolo() {
        return this.configuracaoProtocolo;
    }

    public int getPortaSerial() {
        return this.portaSerial;
    }

    public void setPortaSerial(int portaSerial) {
        this.portaSerial = portaSerial;
    }

    public void setNomePortaSerial(String nomePortaSerial) {
        this.nomePortaSerial = nomePortaSerial;
    }

    public String getNomePortaSerial() {
        // Falls back to a name built from the numeric portaSerial when no name was set.
        return !Util.stringNullOrEmpty(this.nomePortaSerial)
                ? this.nomePortaSerial
                : new StringBuilder(LancamentoBB.IiIIiiiiiiIiiI("")).append(this.portaSerial).toString();
    }

    public int getTempoLeitura() {
        // Enforces a 500 ms minimum and stores it back, so a value of 200 becomes 500 the first
        // time it is read. The worker uses this value as both read and write timeout.
        if (this.tempoLeitura < 500) {
            this.tempoLeitura = 500;
        }
        return this.tempoLeitura;
    }

    public void setTempoLeitura(int tempoLeitura) {
        this.tempoLeitura = tempoLeitura;
    }

    public void setEnvia(boolean envia) {
        this.envia = envia;
    }

    public boolean isEnvia() {
        return this.envia;
    }

    public void setListener(UnicoBalancaListener listener) {
        this.listener = listener;
    }

    public UnicoBalancaListener getListener() {
        return this.listener;
    }

    public void setCasasDecimais(int casas) {
        // Zero or negative values are ignored, keeping the default of 3.
        if (casas > 0) {
            this.casasDecimais = casas;
        }
    }

    public int getInicioPeso() {
        return inicioPeso;
    }

    public int getFimPeso() {
        return fimPeso;
    }

    public String getInicioProtocolo() {
        return inicioProtocolo;
    }

    public String getFimProtocolo() {
        return fimProtocolo;
    }

    /**
     * Retorna o tamanho do frame até o último byte diferente de zero.
     */
    private static int trimFrameBuffer(byte[] buffer) {
        if (buffer.length == 0) {
            return 0;
        }
        int ultimoIndice = buffer.length - 1;
        // Scans from the end so the trailing zero bytes of the freshly allocated buffer are
        // dropped; bytes {65,66,0,0} give 2, zeros inside the frame are kept, and an all-zero
        // buffer gives 0.
        for (int i = ultimoIndice; i >= 0; i--) {
            if (buffer[i] != 0) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Called by both read modes with the frame length; the bytes are decoded with the platform
     * default charset.
     */
    private void consumirFrameBalanca(byte[] buffer, int tamanhoFrame) {
        String lido = new String(buffer, 0, tamanhoFrame);
        if (!this.envia || lido.isEmpty()) {
            return;
        }

        this.logar(Log.BALANCA, new StringBuilder(ArquivoRemessa.IiIIiiiiiiIiiI("")).append(lido).toString());

        this.pesoLido = this.getPeso(lido);
        final BigDecimal peso = this.pesoLido.getPeso();
        // A zero weight, which includes unstable and unparsable frames, is delivered only in
        // continuous mode; otherwise the worker pauses 500 ms before its next read.
        if (peso.compareTo(BigDecimal.ZERO) > 0 || this.continuaEnviandoPeso) {
            // The listener is captured here and compared again on the event thread, so a reading
            // is not delivered to a listener that was replaced in the meantime.
            final UnicoBalancaListener listener = this.listener;
            if (listener != null) {
                SwingUtilities.invokeLater(() -> {
                    if (listener == UnicoBalanca.this.listener) {
                        listener.setPeso(peso);
                    }
                });
            }

            // In single mode one positive reading ends the request: the worker stops sending and
            // ignores frames until envia is set again.
            if (!this.continuaEnviandoPeso) {
                this.envia = false;
            }
        } else {
            Util.espera(500);
        }
    }

    /**
     * Parses the frame, then scales it; raw 12345 with dividePor 1000 and 3 decimals gives 12.345,
     * and with multiplicaPor 10 instead gives 123450.000.
     */
    public PesoDados getPeso(String balanca) {
        PesoDados peso = this.getPesoProtocolo(balanca);

        if (this.dividePor.compareTo(BigDecimal.ONE) > 0) {
            peso.setPeso(peso.getPeso().divide(this.dividePor, this.casasDecimais, RoundingMode.HALF_EVEN));
        } else if (this.multiplicaPor.compareTo(BigDecimal.ONE) > 0) {
            peso.setPeso(peso.getPeso().multiply(this.multiplicaPor).setScale(this.casasDecimais, RoundingMode.HALF_EVEN));
        }

        return peso;
    }

    /**
     * Always returns a result with a weight: zero when delimiters are missing or out of order,
     * zero and marked unstable when the stability checks fail. All positions are 1-based.
     */
    private PesoDados getPesoProtocolo(String peso) {
        PesoDados resposta = new PesoDados();
        resposta.setPeso(BigDecimal.ZERO);

        int inicioIndex = peso.indexOf(this.inicioProtocolo);
        int fimIndex = peso.indexOf(this.fimProtocolo);

        // Uses the first occurrence of each delimiter; the start must lie strictly before the end.
        if (inicioIndex <= -1 || fimIndex <= -1 || inicioIndex >= fimIndex) {
            return resposta;
        }

        // The check is skipped when the frame is too short to hold the marker at its position, so
        // such a frame is treated as stable.
        if (this.posicaoCaracterEstabilidade > 0 && !Util.stringNullOrEmpty(this.caracterEstabilidade) && peso.length() >= this.posicaoCaracterEstabilidade + this.caracterEstabilidade.length()) {
            int posicao = this.posicaoCaracterEstabilidade - 1;
            String estabilidadeLida = peso.substring(posicao, posicao + this.caracterEstabilidade.length());
            if (!this.caracterEstabilidade.equals(estabilidadeLida)) {
                this.logar(Log.BALANCA, LancamentoBB.IiIIiiiiiiIiiI(""));
                resposta.setInstavel(true);
                return resposta;
            }
        }

        // inicioPeso..fimPeso is an inclusive 1-based range, so 2 and 7 take characters at indexes
        // 1 to 6. An invalid range or a frame shorter than fimPeso returns zero without marking
        // instability.
        if (peso.length() >= this.fimPeso && this.inicioPeso > 0 && this.inicioPeso <= this.fimPeso) {
            String naoFiltrado = peso.substring(this.inicioPeso - 1, this.fimPeso);
            this.logar(Log.BALANCA, new StringBuilder(ArquivoRemessa.IiIIiiiiiiIiiI("")).append(naoFiltrado).toString());

            // This text inside the weight field marks the reading as unstable and it is returned
            // with zero weight.
            if (naoFiltrado.contains(LancamentoBB.IiIIiiiiiiIiiI(""))) {
                this.logar(Log.BALANCA, ArquivoRemessa.IiIIiiiiiiIiiI(""));
                resposta.setInstavel(true);
                return resposta;
            }

            // The field is trimmed before parsing and scaled to casasDecimais before any
            // conversion.
            BigDecimal pesoLido = Util.string2BigDecimal(naoFiltrado.trim()).setScale(this.casasDecimais, RoundingMode.HALF_EVEN);
            // Every matching row divides, so matches compound: 1234.000 with one matching row of
            // value 10 becomes 123.400, and with two such rows 12.340.
            if (this.tabelaConversao != null && this.tabelaConversao.length > 0) {
                for (Object conversaoObject : this.tabelaConversao) {
                    Object[] conversao = (Object[]) conversaoObject;
                    int posicao = (Integer) conversao[TABELA_POSICAO];
                    String caracter = (String) conversao[TABELA_CARACTER];
                    BigDecimal valor = (BigDecimal) conversao[TABELA_VALOR_CONVERSAO];
                    // Same 1-based convention as the stability check; rows whose marker would fall
                    // past the end of the frame are skipped.
                    if (peso.length() >= posicao + caracter.length()) {
                        String caracterLido = peso.substring(posicao - 1, posicao - 1 + caracter.length());
                        if (caracter.equals(caracterLido)) {
                            pesoLido = pesoLido.divide(valor, this.casasDecimais, RoundingMode.HALF_EVEN);
                        }
                    }
                }
            }

            resposta.setPeso(pesoLido);
        }
        return resposta;
    }

    /**
     * Each part only overwrites fields when it has the expected field count, two or three, so a
     * malformed part leaves earlier values in place.
     */
    private void configurarProtocolo(String configuracao) {
        String[] partes = configuracao.split("");
        if (partes.length > 0) {
            String[] bytes = partes[BYTES_REQUISICAO].split(LancamentoBB.IiIIiiiiiiIiiI(""));
            if (bytes.length > 0) {
                this.bytesRequisicao = new byte[bytes.length];
                for (int i = 0; i < bytes.length; i++) {
                    // Each token becomes one request byte through Util.string2byte.
                    this.bytesRequisicao[i] = Util.string2byte(bytes[i].trim());
                }
            }
        }

        if (partes.length > INICIO_FIM_PROTOCOLO) {
            String[] posicoes = partes[INICIO_FIM_PROTOCOLO].split("");
            if (posicoes.length == 2) {
                // Delimiters are written as byte tokens and turned into text by
                // transformaParaString.
                this.inicioProtocolo = this.transformaParaString(posicoes[0].split(ArquivoRemessa.IiIIiiiiiiIiiI("")));
                this.fimProtocolo = this.transformaParaString(posicoes[1].split(LancamentoBB.IiIIiiiiiiIiiI("")));
            }
        }

        if (partes.length > INICIO_FIM_PESO) {
            String[] posicoes = partes[INICIO_FIM_PESO].split(ArquivoRemessa.IiIIiiiiiiIiiI(""));
            if (posicoes.length == 2) {
                this.inicioPeso = Util.string2int(posicoes[0].trim());
                this.fimPeso = Util.string2int(posicoes[1].trim());
            }
        }

        if (partes.length > DIVISOR) {
            // Assigned without the check made by setDividePor; getPeso still divides only when the
            // value is greater than one.
            this.dividePor = Util.string2BigDecimal(partes[DIVISOR].trim());
        }

        if (partes.length > ESTABILIDADE) {
            String[] posicoes = partes[ESTABILIDADE].split("");
            if (posicoes.length == 2) {
                this.caracterEstabilidade = posicoes[0].trim();
                // getPesoProtocolo uses this only when it is greater than zero.
                this.posicaoCaracterEstabilidade = Util.string2int(posicoes[1]);
            }
        }

        if (partes.length > TABELA_CONVERSAO) {
            String[] conversoes = partes[TABELA_CONVERSAO].split(LancamentoBB.IiIIiiiiiiIiiI(""));
            if (conversoes.length > 0) {
                List<Object[]> conversoesValidas = new ArrayList<>();
                for (String conversao : conversoes) {
                    String[] conversaoDados = conversao.split("");
                    if (conversaoDados.length == 3) {
                        int posicao = Util.string2int(conversaoDados[0].trim());
                        String caracter = conversaoDados[1].trim();
                        BigDecimal valor = Util.string2BigDecimal(conversaoDados[2].trim());
                        // Rows with a non-positive position, an empty marker or a value of one or
                        // less are dropped.
                        if (posicao > 0 && !Util.stringNullOrEmpty(caracter) && valor.compareTo(BigDecimal.ONE) > 0) {
                            conversoesValidas.add(new Object[]{posicao, caracter, valor});
                        }
                    }
                }

                // With no valid rows, tabelaConversao keeps whatever it held before.
                if (!conversoesValidas.isEmpty()) {
                    this.tabelaConversao = new Object[conversoesValidas.size()];
                    this.tabelaConversao = conversoesValidas.toArray(this.tabelaConversao);
                }
            }
        }
    }

    /**
     * Builds the string one byte at a time, decoding each single byte with the default charset.
     */
    private String transformaParaString(String[] dados) {
        StringBuilder palavra = new StringBuilder();
        for (String valor : dados) {
            byte b = Util.string2byte(valor.trim());
            byte[] buffer = new byte[1];
            buffer[0] = b;
            palavra.append(new String(buffer));
        }
        return palavra.toString();
    }

    /**
     * Worker thread that owns the SerialPort; connecting, timeouts, reading and writing all run on
     * it.
     */
    private class Tarefa extends Thread {

        /**
         * Tempo de espera pelo restante do frame após a primeira leitura.
         */
        private static final int JANELA_FRAME_MS = 100;

        private SerialPort serialPort;
        /**
         * Cleared by encerrar; run leaves its loop after finishing the current iteration.
         */
        private boolean rodando;
        /**
         * Mode and timeout last pushed to the port; -1 forces them to be applied again after each
         * new connection.
         */
        private int modoLeituraAplicado;
        private int tempoLeituraAplicado;

        private Tarefa() {
            this.setName(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
        }

        public void encerrar() {
            this.rodando = false;
        }

        private void encerrarConexaoSerial() {
            // Only an open port is closed; a failed close is logged with its error code and not
            // retried.
            if (this.serialPort != null && this.serialPort.isOpen() && !this.serialPort.closePort()) {
                UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(GrupoIBSUF.IiIIiiiiiiIiiI("")).append(this.serialPort.getLastErrorCode()).toString());
            }
        }

        private boolean conectarNaPortaSerial() {
            // The previous port is closed first so a reconnect does not leave the old handle open.
            this.encerrarConexaoSerial();

            String porta = UnicoBalanca.this.getNomePortaSerial();
            try {
                this.serialPort = SerialPort.getCommPort(porta);
            } catch (SerialPortInvalidPortException erro) {
                UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).append(porta).append(GrupoIBSUF.IiIIiiiiiiIiiI("")).toString());
                return false;
            }

            if (!this.serialPort.openPort()) {
                UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).append(porta).append(GrupoIBSUF.IiIIiiiiiiIiiI("")).append(this.serialPort.getLastErrorCode()).toString());
                return false;
            }

            // Reset so aplicarTimeoutsSeMudaram always configures the freshly opened port.
            this.modoLeituraAplicado = -1;
            this.tempoLeituraAplicado = -1;
            boolean sucesso = this.serialPort.setComPortParameters(UnicoBalanca.this.getBaudRateSerial(),
                    UnicoBalanca.this.getDataBitsSerial(),
                    UnicoBalanca.this.getStopBitsSerial(),
                    UnicoBalanca.this.getParidadeSerial());
            // Timeouts are applied only if the parameters succeeded; on any failure the port is
            // closed and false returned so the caller retries.
            sucesso = sucesso && this.aplicarTimeoutsSeMudaram();
            if (!sucesso) {
                UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).append(porta).append(GrupoIBSUF.IiIIiiiiiiIiiI("")).append(this.serialPort.getLastErrorCode()).toString());
                this.serialPort.closePort();
                return false;
            }

            UnicoBalanca.this.logar(Log.BALANCA, HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            return true;
        }

        private boolean aplicarTimeoutsSeMudaram() {
            // Blocking mode waits until the buffer fills or the timeout expires; semi-blocking
            // returns as soon as any byte arrives, which lerFrame then completes.
            int modoLeitura = UnicoBalanca.this.isCapturarFrameDeUmaVez()
                    ? SerialPort.TIMEOUT_READ_BLOCKING
                    : SerialPort.TIMEOUT_READ_SEMI_BLOCKING;

            int tempo = UnicoBalanca.this.getTempoLeitura();
            // Called on every loop iteration, so a change of capture mode or tempoLeitura takes
            // effect without reconnecting, while an unchanged setting never touches the port.
            if (modoLeitura != this.modoLeituraAplicado || tempo != this.tempoLeituraAplicado) {
                if (!this.serialPort.setComPortTimeouts(modoLeitura | SerialPort.TIMEOUT_WRITE_BLOCKING, tempo, tempo)) {
                    UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(GrupoIBSUF.IiIIiiiiiiIiiI("")).append(this.serialPort.getLastErrorCode()).toString());
                    return false;
                }
                this.modoLeituraAplicado = modoLeitura;
                this.tempoLeituraAplicado = tempo;
            }
            return true;
        }

        private void ficaTentandoConectarNaPortaSerial() {
            int tentativa = 1;
            UnicoBalanca.this.erro(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            // Retries with no limit, counting down five seconds between attempts and reporting the
            // countdown and attempt number through erro; encerrar is not checked inside this loop.
            while (!this.conectarNaPortaSerial()) {
                for (int contador = 5; contador > 0; contador--) {
                    UnicoBalanca.this.erro(new StringBuilder(GrupoIBSUF.IiIIiiiiiiIiiI("")).append(contador).append(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).append(tentativa).append(GrupoIBSUF.IiIIiiiiiiIiiI("")).toString());
                    Util.espera(1000);
                }
                tentativa++;
                UnicoBalanca.this.erro(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI(""));
            }

            // Clears the error message once the port is connected.
            UnicoBalanca.this.erro("");
        }

        @Override
        public void run() {
            this.ficaTentandoConectarNaPortaSerial();
            this.rodando = true;
            long ultimoEnvio = System.currentTimeMillis();

            while (this.rodando) {
                // A failed timeout update or read counts as an error; the port is read on every
                // iteration even while envia is false.
                boolean erro = !this.aplicarTimeoutsSeMudaram()
                        || !(UnicoBalanca.this.isCapturarFrameDeUmaVez()
                        ? this.lerFrameDeUmaVez()
                        : this.lerFrame());

                // Request bytes go out at most once per 500 ms and only after a successful read;
                // with no bytesRequisicao nothing is written.
                if (!erro && UnicoBalanca.this.envia && System.currentTimeMillis() - ultimoEnvio > 500) {
                    ultimoEnvio = System.currentTimeMillis();
                    UnicoBalanca.this.logar(Log.BALANCA, GrupoIBSUF.IiIIiiiiiiIiiI(""));
                    if (UnicoBalanca.this.bytesRequisicao != null && this.serialPort.writeBytes(UnicoBalanca.this.bytesRequisicao, UnicoBalanca.this.bytesRequisicao.length) < 0) {
                        UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).append(this.serialPort.getLastErrorCode()).toString());
                        erro = true;
                    }
                }

                // Any error leads to a full reconnect.
                if (erro) {
                    this.ficaTentandoConectarNaPortaSerial();
                }
                // 50 ms pause between iterations.
                Util.espera(50);
            }

            // The port is closed once the loop ends.
            this.encerrarConexaoSerial();
        }

        private boolean lerFrameDeUmaVez() {
            // A new zeroed buffer for each read lets trimFrameBuffer find the frame end at the
            // last nonzero byte.
            byte[] buffer = new byte[UnicoBalanca.this.tamanhoBuffer];
            int bytesLidos = this.ler(buffer, buffer.length, 0);
            if (bytesLidos < 0) {
                return false;
            }

            // The frame length comes from the trailing zeros rather than bytesLidos, so zero bytes
            // at the end of a frame are not passed on.
            int tamanho = trimFrameBuffer(buffer);
            UnicoBalanca.this.consumirFrameBalanca(buffer, tamanho);
            return true;
        }

        private boolean lerFrame() {
            byte[] buffer = new byte[UnicoBalanca.this.tamanhoBuffer];
            int bytesLidos = this.ler(buffer, buffer.length, 0);
            if (bytesLidos < 0) {
                return false;
            }
            // A timeout with no data is not an error; nothing is consumed.
            if (bytesLidos == 0) {
                return true;
            }

            // After the first bytes, waits JANELA_FRAME_MS and reads what is available, capped by
            // remaining space; 8 bytes read first with 30 more available gives a 38-byte frame.
            Util.espera(JANELA_FRAME_MS);
            int bytesDisponiveis = Math.min(this.serialPort.bytesAvailable(), buffer.length - bytesLidos);
            if (bytesDisponiveis > 0) {
                int complemento = this.ler(buffer, bytesDisponiveis, bytesLidos);
                if (complemento < 0) {
                    return false;
                }
                bytesLidos += complemento;
            }

            UnicoBalanca.this.consumirFrameBalanca(buffer, bytesLidos);
            return true;
        }

        private int ler(byte[] buffer, int bytesParaLer, int deslocamento) {
            // A negative count means a port error; it is logged and returned so the caller
            // reconnects.
            int bytesLidos = this.serialPort.readBytes(buffer, bytesParaLer, deslocamento);
            if (bytesLidos < 0) {
                UnicoBalanca.this.logar(Log.BALANCA, new StringBuilder(GrupoIBSUF.IiIIiiiiiiIiiI("")).append(this.serialPort.getLastErrorCode()).append(HistoricoConsultaArtigoWikiRequest.IiIIiiiiiiIiiI("")).toString());
            }
            return bytesLidos;
        }
    }

    public void start() {
        // Each call creates a new thread and overwrites the reference, so end only stops the most
        // recent one.
        this.tarefa = new Tarefa();
        this.tarefa.start();
    }

    private int getBaudRateSerial() {
        // These helpers convert the stored settings to jSerialComm values through Serial.
        return Serial.paraBps(this.baudRate);
    }

    private int getDataBitsSerial() {
        return Serial.paraDataBits(this.dataBits);
    }

    private int getStopBitsSerial() {
        return Serial.paraStopBits(this.stopBits);
    }

    private int getParidadeSerial() {
        return Serial.paraParidade(this.paridade);
    }

    public void end() {
        if (this.tarefa != null) {
            // Only signals the thread; it finishes its current iteration before closing the port.
            this.tarefa.encerrar();
        }
    }

    private void logar(String categoria, String texto) {
        if (this.listener != null) {
            this.listener.logar(categoria, texto);
        }
    }

    private void erro(String texto) {
        if (this.listener != null) {
            this.listener.erro(texto);
        }
    }

    public boolean isTodosProdutosPesaveis() {
        // Only the value 1 counts as true.
        return this.todosProdutosPesaveis == 1;
    }

    public void setTodosProdutosPesaveis(int todosProdutosPesaveis) {
        this.todosProdutosPesaveis = todosProdutosPesaveis;
    }

    public void setContinuaEnviandoPeso(boolean continuaEnviandoPeso) {
        this.continuaEnviandoPeso = continuaEnviandoPeso;
    }

    public boolean isCapturarFrameDeUmaVez() {
        // The US_MULTI model forces whole-frame capture regardless of the flag.
        return this.capturarFrameDeUmaVez || this.modelo.equals(ModeloBalanca.US_MULTI);
    }

    public void setCapturarFrameDeUmaVez(boolean capturarFrameDeUmaVez) {
        this.capturarFrameDeUmaVez = capturarFrameDeUmaVez;
    }

    /**
     * Returns the last parsed result, or null before any frame was consumed.
     */
    public synchronized PesoDados getPesoLido() {
        return this.pesoLido;
    }

    public void setTamanhoBuffer(int tamanhoBuffer) {
        // Takes effect at the next buffer allocation, that is, the next read.
        this.tamanhoBuffer = tamanhoBuffer;
    }
}
