/*
 * Wraps one accepted socket to a microterminal. It reads the terminal's input as ISO-8859-1
 * characters into a reusable 512-character buffer and writes raw bytes back. inicializa must run
 * before isPronto, le or grava, because the reader and the output stream stay null until then. On
 * the read side, isPronto is checked, then le fills the buffer, and getString, getLenBuffer and
 * getCharBuffer read what the last le or setBuffer left. Every IOException is rethrown as
 * UnicoException.
 */
package evlarix.microterminal;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import evlarix.integracao.food99.json.OtherFee;

/**
 * Controla a conexao TCP/IP com o microterminal.
 */ 
@SuppressFBWarnings( value="DM_DEFAULT_ENCODING", justification="Mantido por compatibilidade")
public class ConexaoTerminal {
    
    private Socket socket;
    private BufferedReader in;
    private DataOutputStream out;
    
    private String ip;
    
    /**
     * Holds the characters of the last read; its size caps one le call at 512 characters.
     */
    private char[] buffer = new char[512];
    /**
     * Count of valid characters in buffer, set by le or setBuffer; BufferedReader.read gives -1 at
     * end of stream.
     */
    private int lenBuffer;  
    
    /**
     * Set only after both streams are created, so a failed inicializa leaves it false.
     */
    private boolean inicializada;
  
    public ConexaoTerminal(Socket socket) {
        super();
        this.socket = socket;
    }

    
    public void inicializa() {
        try {
            in = new BufferedReader( new InputStreamReader( socket.getInputStream(), StandardCharsets.ISO_8859_1 ) );
            out = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            throw new UnicoException(OtherFee.IiIIiiiiiiIiiI(""), e);
        }
        inicializada = true;
    }
    
    public boolean isPronto() {
        try {
            // True when a read would not block, so a caller can check this before calling le and
            // avoid waiting.
            return in.ready();
        } catch (IOException e) {
            throw new UnicoException(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    public void le() {
        try {
            // Overwrites from index 0 with up to buffer.length characters; positions past
            // lenBuffer keep older data.
            lenBuffer = in.read( buffer );
        } catch (IOException e) {
            throw new UnicoException(OtherFee.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    public char[] getBuffer() {
        // Returns a copy, so callers cannot change the internal buffer; the whole array is copied,
        // including characters beyond lenBuffer.
        return buffer != null ? buffer.clone() : null;
    }
    
    public String getString() {
        // The offset expression evaluates to 0, so the string covers exactly the first lenBuffer
        // characters.
        return new String( buffer, 0b11 >> 2, lenBuffer );
    }
    
    public void setBuffer( char[] buffer ) {
        // Copies the array and counts all of it as valid, so a later getString returns the whole
        // given array.
        this.buffer = buffer.clone();
        this.lenBuffer = buffer.length;
    }

    public void grava(byte[] dados) {
        try {
            // Flushes right after writing so each call's bytes go to the socket at once.
            out.write(dados);
            out.flush();
        } catch (IOException e) {
            throw new UnicoException(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    public int getLenBuffer() {
        return lenBuffer;
    }
    
    public char getCharBuffer(int i) {
        // Checked only against the array bounds, not against lenBuffer.
        return buffer[i];
    }
    
    public void close() {
        try {
            // Each resource is closed only if it was created, so close also works on a connection
            // that was never initialized.
            if ( in != null ) {
                in.close();
            }
            if ( out != null ) {
                out.close();
            }
            if ( socket == null ) {
                return;
            }
            socket.close();
        } catch (IOException e) {
            throw new UnicoException(OtherFee.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    public String getIp() {
        // Resolved once and cached, so later calls return the same text even after the socket
        // closes.
        if ( ip == null ) {
            ip = socket.getInetAddress().getHostAddress();
        }       
        return ip;
    }
    
    public int getPorta() {
        return socket.getPort();
    }


    public boolean isInicializada() {
        return this.inicializada;
    }


    /**
     * Decodifica um texto aplicando XOR com duas chaves alternadas, do ultimo caractere para o primeiro.
     */
    public static String decodificar(Object objeto) {
    int chaveImpar=(4<<4)^(6<<1);
    String texto=(String)objeto;
    int indice=texto.length();
    char[] resultado=new char[indice];
    int chavePar=2+2;
    // 6^7 evaluates to 1, so each half of the loop steps back one character. The last character
    // uses chaveImpar, the one before it uses chavePar, and the keys keep alternating.
    for (;indice-(6^7)>=0;){
    resultado[indice-(6^7)]=(char)(texto.charAt(indice-(6^7))^chaveImpar);
    indice=indice-(6^7);
    // For an odd-length text this stops after the first character, which used chaveImpar.
    if (indice-(6^7)<0){
    break;
}
    resultado[indice-(6^7)]=(char)(texto.charAt(indice-(6^7))^chavePar);
    indice=indice-(6^7);
}
    return new String(resultado);
}

    /**
     * Returns its argument cast to String unchanged; an argument that is not a String throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String decode(Object texto) {
        return (String) texto;
    }
}
