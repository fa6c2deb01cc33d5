/*
 * Uploads files to a Dotz SFTP server with JSch, using password login. conectar opens a session
 * and an SFTP channel and keeps both in fields. enviar then uploads each file under a prefixed
 * remote name unless that name already exists, and desconectar closes both. Calls must follow that
 * order, since enviar uses the channel that conectar opened.
 */
package br.telnerio.commons.core.integracaodotz.layouts;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcValores1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class LayoutDotzSFTP
{

    private static final String HOST = "";
    private static final int PORTA = 22;
    /**
     * Milliseconds, used for both the session connect and the channel connect, so 20000 is twenty
     * seconds.
     */
    private static final int TIME_OUT = 20000;
    private String usuario;
    private String senha;
    private Session session;
    private ChannelSftp chanel;

    public LayoutDotzSFTP(String usuario, String senha)
    {
        this.usuario = usuario;
        this.senha = senha;
    }

    public void conectar()
        throws UnicoMensagemUsuarioException
    {
        try
        {
            JSch jSch = new JSch();
            session = jSch.getSession(usuario, "", PORTA);
            session.setConfig(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), TcValores1.IiIIiiiiiiIiiI(""));
            session.setPassword(senha);
            // The session must be connected before a channel can be opened from it.
            session.connect(TIME_OUT);
            chanel = (ChannelSftp)session.openChannel(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
            chanel.connect(TIME_OUT);
        }
        catch(JSchException e)
        {
            throw new UnicoMensagemUsuarioException(TcValores1.IiIIiiiiiiIiiI(""), e);
        }
    }

    public void enviar(File f)
        throws UnicoMensagemUsuarioException
    {
        String nomeRemoto = (new StringBuilder(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))).append(f.getName()).toString();
        // Skips the upload when the remote name already exists, so sending the same file again
        // does nothing.
        if(isArquivoEnviado(nomeRemoto))
            return;
        // try-with-resources closes the local stream whether the put succeeds or fails.
        try(FileInputStream fis = new FileInputStream(f))
        {
            chanel.put(fis, nomeRemoto);
        }
        catch(IOException | SftpException e)
        {
            throw new UnicoMensagemUsuarioException(TcValores1.IiIIiiiiiiIiiI(""), e);
        }
    }

    private boolean isArquivoEnviado(String nomeRemoto)
        throws UnicoMensagemUsuarioException
    {
        try
        {
            // A listing with at least one entry means the file is already there.
            List lista = chanel.ls(nomeRemoto);
            return lista != null && lista.size() > 0;
        }
        catch(SftpException e)
        {
            // Only a missing file counts as not yet sent. Any other SFTP error is wrapped and
            // thrown.
            if(e.id == ChannelSftp.SSH_FX_NO_SUCH_FILE)
                return false;
            else
                throw new UnicoMensagemUsuarioException(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), e);
        }
    }

    public void desconectar()
    {
        // The null checks let this run even when conectar failed part way or never ran.
        if(chanel != null)
            chanel.disconnect();
        if(session != null)
            session.disconnect();
    }

    // Decodes a string keyed by the calling method's name followed by its class name
    public static String decode(Object y)
    {
        // Element 1 of a fresh stack trace is the calling method, so the key changes with
        // whichever method calls this.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String k = (new StringBuffer(caller.getClassName())).insert(0, caller.getMethodName()).toString();
        int ki = k.length() - 1;
        String s = (String)y;
        char jl[] = new char[s.length()];
        int inck = 70;
        int incl = 57;
        int ko = ki;
        int l = s.length() - 1;
        // Walks the input from its last character to its first, XORing each character with a key
        // character and with one of two constants in turn. The key index moves back one step per
        // pair of characters and wraps to the key's end.
        while(l >= 0)
        {
            jl[l] = (char)(inck ^ (s.charAt(l) ^ k.charAt(ko)));
            l--;
            if(l < 0)
                break;
            jl[l] = (char)(incl ^ (s.charAt(l) ^ k.charAt(ko)));
            l--;
            ko--;
            if(ko < 0)
                ko = ki;
        }
        return new String(jl);
    }

    /**
     * Returns its argument unchanged, cast to String, and a non-String argument throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
