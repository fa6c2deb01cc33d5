/*
 * Drives a KT-44 keyboard over a serial line, through jSerialComm when built from a port name or
 * through Kernel32 file calls when built from a COM number from 1 to 9. Callers open the line with
 * conectar, exchange bytes with ler and escrever, and close it with desconectar, while isConectado
 * reports whether the handle for the chosen path is live. Both paths set 9600 baud, 8 data bits,
 * one stop bit, no parity and 100 ms read and write timeouts. The nested DisplayCmd subclasses
 * build the raw byte frames that escrever(DisplayCmd) sends to the keyboard's display.
 */
package br.telnerio.commons.core.periferico.teclado.kt44;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.jna.COMMTIMEOUTS;
import br.telnerio.commons.core.jna.DCB;
import br.telnerio.commons.core.jna.Kernel32;
import br.telnerio.commons.core.periferico.GetLastErroHandler;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrigemCalculoBonificacao;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.QrCodePixItau;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.IOException;

/**
 * Driver de controle do teclado KT-44.
 */
public class KT44Driver {

    /**
     * Frame prefix for text, followed by one count byte and then that many character bytes, as
     * built in EscreverStringCmd.
     */
    private static final byte ESCREVER_N_CHAR = (byte) 0xA5;
    /**
     * Frame prefix for a display control command; the single byte after it selects the action from
     * the three constants below.
     */
    private static final byte COMANDO = (byte) 0xA0;
    private static final byte LIMPAR_DISPLAY = 0x01;
    private static final byte CURSOR_RETORNO_ORIGEM = 0x02;
    private static final byte CURSOR_RETORNO_SEGUNDA_LINHA = (byte) 0xC0;


    /**
     * Port name for the Windows path; the int constructor builds it from a fixed prefix plus the
     * digit, and conectar adds a further prefix before CreateFileA.
     */
    private String portaSerial;

    private Kernel32 kernel;
    /**
     * Non-null only when the String constructor ran, and isLinux tests exactly that, so the path
     * taken depends on which constructor was used, not on the running system.
     */
    private String portaLinux;
    private SerialPort serialLinux;
    /**
     * Kernel32 handle where -1 means closed; isConectado and desconectar both rely on that value.
     */
    private int handle;
    /**
     * One-element out-parameters that ReadFile and WriteFile fill with the byte count, shared by
     * every call on this instance.
     */
    private int[] bytesLidos;
    private final int[] bytesEscritos;

    //Porta por nome (jSerialComm)
    public KT44Driver(String portaSerial) {
        kernel = Util.isLinux() ? null : Kernel32.INSTANCE;
        this.handle = -1; // INVALID_HANDLE_VALUE
        this.bytesLidos = new int[1];
        this.bytesEscritos = new int[1];
        // A null name becomes empty, which keeps isLinux true and makes conectarLinux fail with an
        // IOException rather than a NullPointerException.
        this.portaLinux = portaSerial == null ? "" : portaSerial.trim();
        this.portaSerial = portaLinux;
    }

    //Local - Windows (COM i) onde i => 1 a 9
    public KT44Driver(int portaSerial) throws UnicoMensagemUsuarioException {
        kernel = Util.isLinux() ? null : Kernel32.INSTANCE;
        this.handle = -1; // INVALID_HANDLE_VALUE
        this.bytesLidos = new int[1];
        this.bytesEscritos = new int[1];

        // Only COM1 to COM9 are accepted; 0 or 10, for example, throws before the port name is
        // built.
        if (portaSerial < 1 || portaSerial > 9) {
            throw new UnicoMensagemUsuarioException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""),
                    QrCodePixItau.IiIIiiiiiiIiiI(""));
        }

        this.portaSerial = QrCodePixItau.IiIIiiiiiiIiiI("") + portaSerial;
    }

    private boolean isLinux() {
        return portaLinux != null;
    }

    private void conectarLinux() throws IOException {
        if (this.portaLinux.isEmpty()) throw new IOException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));

        SerialPort commPort;
        try {
            commPort = SerialPort.getCommPort(portaLinux);
        } catch (SerialPortInvalidPortException e) {
            throw new IOException(QrCodePixItau.IiIIiiiiiiIiiI("") + this.portaLinux + OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), e);
        }
        commPort.setComPortParameters(9600, 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
        // Semi-blocking reads return as soon as any bytes arrive, or return 0 after 100 ms, which
        // lets the runner's read loop end when the keyboard is idle; writes block for up to 100
        // ms.
        commPort.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, 100, 100);
        if (!commPort.openPort()) {
            throw new IOException(String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), portaLinux, commPort.getLastErrorCode(), GetLastErroHandler.getMensagemErro(commPort.getLastErrorCode())));
        }
        // The port is stored only once it has opened, so isConectado stays false after a failed
        // open.
        this.serialLinux = commPort;
    }

    public void conectar() throws IOException {
        if (this.isLinux()) {
            conectarLinux();
            return;
        }



        // Sharing mode 0 gives this process exclusive access to the port while the handle is open.
        this.handle = kernel.CreateFileA(
                OrigemCalculoBonificacao.IiIIiiiiiiIiiI("") + this.portaSerial,
                0xC0000000, // GENERIC_READ | GENERIC_WRITE
                0,
                null,
                2, // CREATE_ALWAYS
                0x80, // FILE_ATTRIBUTE_NORMAL
                null);
        // Nothing else has been opened yet, so a failed open needs no cleanup.
        if (this.handle == -1)
            throw new IOException(QrCodePixItau.IiIIiiiiiiIiiI("") + this.portaSerial + OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));

        // The current settings are read first so that fields not set below keep their existing
        // values when written back.
        DCB dcb = new DCB();
        if (!kernel.GetCommState(handle, dcb)) {
            // Each failure after the handle exists closes it through desconectar, so the handle is
            // back to -1 before the exception leaves.
            this.desconectar();
            throw new IOException(QrCodePixItau.IiIIiiiiiiIiiI(""));
        }

        dcb.setBaudRate(9600);
        dcb.setByteSize((byte) 8);
        dcb.setStopBits((byte) 0); // ONESTOPBIT
        dcb.setParity((byte) 0); // NOPARITY

        if (!kernel.SetCommState(handle, dcb)) {
            this.desconectar();
            throw new IOException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""));
        }

        // Only the total constants are set, giving each read or write a fixed 100 ms limit; the
        // other fields are left as the new object holds them.
        COMMTIMEOUTS ct = new COMMTIMEOUTS();
        ct.setReadTotalTimeoutConstant(100);
        ct.setWriteTotalTimeoutConstant(100);

        if (!kernel.SetCommTimeouts(this.handle, ct)) {
            this.desconectar();
            throw new IOException(QrCodePixItau.IiIIiiiiiiIiiI(""));
        }
    }

    public boolean isConectado() {
        if (this.isLinux()) {
            return this.serialLinux != null && this.serialLinux.isOpen();
        }
        return this.handle != -1;
    }

    public void desconectar() throws IOException {
        if (isLinux()) {
            // closePort is tried only on an open port, and the reference is cleared even when
            // closing fails, so a later conectar opens a fresh SerialPort.
            final boolean estaConectado = this.serialLinux != null && this.serialLinux.isOpen();
            if (estaConectado && !this.serialLinux.closePort()) {
                this.serialLinux = null;
                throw new IOException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("") + this.portaLinux + QrCodePixItau.IiIIiiiiiiIiiI(""));
            }
            this.serialLinux = null;
        } else {
            // CloseHandle runs only for a live handle; if it fails, the exception is thrown before
            // the handle is reset to -1.
            if (this.isConectado() && !this.kernel.CloseHandle(this.handle)) {
                throw new IOException(OrigemCalculoBonificacao.IiIIiiiiiiIiiI("") + this.portaSerial + QrCodePixItau.IiIIiiiiiiIiiI(""));
            }
            this.handle = -1;
        }
    }

    public int ler(byte[] buffer) throws IOException {
        if (this.isLinux()) {
            // Returns whatever arrived within the 100 ms timeout, 0 when idle; a negative count
            // means a port error.
            int qtdBytesLidos = serialLinux.readBytes(buffer, buffer.length);
            if (qtdBytesLidos < 0) {
                throw new IOException(String.format(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), this.portaLinux, this.serialLinux.getLastErrorCode()));
            }
            return qtdBytesLidos;
        }

        // On success the count is in bytesLidos[0], which may be 0 after the 100 ms timeout.
        if (!this.kernel.ReadFile(this.handle, buffer, buffer.length, this.bytesLidos, null)) {
            throwLastError();
        }
        return this.bytesLidos[0];
    }

    public void escrever(byte... buffer) throws IOException {
        if (this.isLinux()) {
            int qtdBytesEscritos = serialLinux.writeBytes(buffer, buffer.length);
            // A short write counts as a failure, as does a negative result.
            if (qtdBytesEscritos != buffer.length) {
                throw new IOException(String.format(QrCodePixItau.IiIIiiiiiiIiiI(""), this.portaLinux, this.serialLinux.getLastErrorCode()));
            }
            return;
        }

        // Only the call's result is checked; the count left in bytesEscritos is not compared with
        // the buffer length.
        if (!this.kernel.WriteFile(this.handle, buffer, buffer.length, this.bytesEscritos, null)) {
            throwLastError();
        }
    }

    public void escrever(DisplayCmd cmd) throws IOException {
        this.escrever(cmd.buffer);
    }

    /**
     * Must follow the failing Kernel32 call directly, since GetLastError reports the calling
     * thread's last error and any later call could replace it; only the Windows path uses it.
     */
    void throwLastError() throws IOException {
        int lastError = kernel.GetLastError();
        String msg = GetLastErroHandler.getMensagemErro(lastError);
        throw new IOException(String.format(OrigemCalculoBonificacao.IiIIiiiiiiIiiI(""), lastError, msg));
    }


    //Base command
    public abstract static class DisplayCmd {
        /**
         * Complete frame that escrever(DisplayCmd) sends as is; each subclass builds it once in
         * its constructor.
         */
        private byte[] buffer;

        public DisplayCmd(byte[] buffer) {
            this.buffer = buffer;
        }
    }

    //Comando para escrever uma string
    public static class EscreverStringCmd extends DisplayCmd {

        public EscreverStringCmd(String str) {
            super(getStringBuffer(str));
        }

        /**
         * Encodes in windows-1252, one byte per character, and frames the result; "OK" becomes A5
         * 02 4F 4B, for example. The count byte keeps only the low 8 bits of the length.
         */
        private static byte[] getStringBuffer(String str) {
            byte[] bytes = str.getBytes(Util.CHARSET_WINDOWS_1252);
            byte[] result = new byte[2 + bytes.length];
            result[0] = KT44Driver.ESCREVER_N_CHAR;
            result[1] = (byte) bytes.length;
            for (int i = 0; i < bytes.length; i++)
                result[i + 2] = bytes[i];
            return result;
        }
    }

    //Comando para apagar display
    public static class LimparDisplayCmd extends DisplayCmd {

        public LimparDisplayCmd() {
            super(montarBuffer());
        }

        private static byte[] montarBuffer() {
            // Builds the two-byte frame A0 01.
            byte[] buffer = new byte[2];
            buffer[0] = KT44Driver.COMANDO;
            buffer[1] = KT44Driver.LIMPAR_DISPLAY;
            return buffer;
        }
    }

    //Comando para retornar o cursor para a origem (cursor backhome)
    public static class CursorRetornoOrigemCmd extends DisplayCmd {

        public CursorRetornoOrigemCmd() {
            super(montarBuffer());
        }

        private static byte[] montarBuffer() {
            // Builds the two-byte frame A0 02.
            byte[] buffer = new byte[2];
            buffer[0] = KT44Driver.COMANDO;
            buffer[1] = KT44Driver.CURSOR_RETORNO_ORIGEM;
            return buffer;
        }
    }

    //Comando para retornar o cursor para o início da segunda linha
    public static class CursorRetornoSegundaLinhaCmd extends DisplayCmd {

        public CursorRetornoSegundaLinhaCmd() {
            super(montarBuffer());
        }

        private static byte[] montarBuffer() {
            // Builds the two-byte frame A0 C0.
            byte[] buffer = new byte[2];
            buffer[0] = KT44Driver.COMANDO;
            buffer[1] = KT44Driver.CURSOR_RETORNO_SEGUNDA_LINHA;
            return buffer;
        }
    }

}
