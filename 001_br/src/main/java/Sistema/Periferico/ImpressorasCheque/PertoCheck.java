/*
 * Drives a cheque printer over a serial port. inicializa must be called first, since envia and
 * recebe use the port it opens; envia frames a command as STX, text, ETX and an XOR checksum,
 * writes an ACK byte before it and then waits for one reply byte. recebe reads a framed reply,
 * finaliza closes the port, and serial errors surface as UnicoException.
 */
package Sistema.Periferico.ImpressorasCheque;

import Sistema.RN.CateriraDigital.PagamentoCarteiraDigital;
import Sistema.Util.PdvConf.PdvConf;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.periferico.PortaSerial;

public class PertoCheck {
    private final static char STX = 2;
    private final static char ETX = 3;
    private final static byte ACK = 6;
    /**
     * Read timeout passed to lerByte by recebe; recebeUmByte uses 1000 instead.
     */
    private final static int  TIMEOUT = 20000;

    private PortaSerial sp;

    public boolean inicializa(String porta, int bitrate, int parity, int databits, int stopbits) {
        sp = new PortaSerial(porta);
        // Never returns false: a failed open throws with the port's error text.
        if (!sp.abrirPorIndices(bitrate, parity, databits, stopbits)) {
            throw new UnicoException(PdvConf.IIiiIiiIIiIi(""), sp.getErro());
        }
        return true;
    }

    public boolean envia(String cmd) {
        boolean ok = false;
        StringBuilder str = new StringBuilder();
        char checksum;

        // Insere STX inicial
        str.append(STX);
        // Insere a string para escrita
        str.append(cmd);
        // Insere ETX no final da String para fechar a formatacao necessario
        // para a impressora
        str.append(ETX);
        // Gera o CheckSum (Byte de Verificação)
        checksum = str.charAt(0);
        // The checksum is the XOR of every char including STX and ETX; e.g. STX(2) ^ 'A'(65) ^
        // ETX(3) gives 64.
        for (int i = 1; i < str.length(); i++) {
            checksum ^= str.charAt(i);
        }
        str.append(checksum);

        // The framed command is written only if the ACK byte write succeeded.
        if (sp.escrever(new byte[] { ACK })) {
            if (sp.escrever(str.toString())) {
                ok = true;
            }
        }
        // One reply byte is read even when the writes failed; ok reflects only the writes.
        recebeUmByte();

        return ok;
    }

    public void finaliza() {
        // Safe to call before inicializa; a failed close throws with the port name.
        if (sp != null) {
            if (!sp.fechar())
                throw new UnicoException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), new StringBuilder().insert(0, PdvConf.IIiiIiiIIiIi("")).append(sp.getNome()).toString());
        }
    }

    private void recebeUmByte() {
        // Only -2 counts as an error; any other value, including -1, is discarded.
        if (sp.lerByte(1000) == -2) {
            throw new UnicoException(PagamentoCarteiraDigital.IIiiIiiIIiIi(""), sp.getErro());
        }
    }

    public StringBuffer recebe() {
        int c;
        StringBuffer buffer = new StringBuffer();

        for (;;) {
            // -2 throws, -1 makes the method return null, and any other value is a received char.
            if ((c = sp.lerByte(TIMEOUT)) == -2) {
                throw new UnicoException(PdvConf.IIiiIiiIIiIi(""), sp.getErro());
            } else if (c == -1) {
                return null;
            } else if (c == STX) {
                // A new STX discards whatever was read so far, so only the last frame is kept.
                buffer = new StringBuffer();
                continue;
            } else if (c == ETX) {
                // recebe o checksum
                recebeUmByte();
                break;
            } else {
                buffer.append((char) c);
            }
        }
        return buffer;
        
    }
    
    /**
     * Decodifica uma string usando como chave o nome da classe e do metodo que a chamou.
     */
    public static String unscramble(Object obj) {
        int chave1 = 90;
        int chave2 = 121;
        // Stack frame 1 is the caller; its class name followed by its method name forms the key,
        // walked from the end and wrapping around after each pair of chars.
        StackTraceElement stackTraceElement = (new java.lang.LinkageError()).getStackTrace()[1];
        String nomePacote = new StringBuffer(stackTraceElement.getMethodName()).insert(0, stackTraceElement.getClassName()).toString();
        int inicio = nomePacote.length() - 1;
        int quebra = inicio;
        String codigo = (String) obj;
        int tamLow = codigo.length();
        char[] codigoChar = new char[tamLow];
        
        for (int i = tamLow - 1; i >= 0; i--) {
            
            codigoChar[i] = (char) ((codigo.charAt(i) ^ nomePacote.charAt(quebra)) ^ chave1);
            
            if (--i < 0)
                break;
            
            codigoChar[i] = (char) ((codigo.charAt(i) ^ nomePacote.charAt(quebra)) ^ chave2);
            
            if (--quebra < 0)
                quebra = inicio;
            
        }
        
        return new String(codigoChar);
    }

}
