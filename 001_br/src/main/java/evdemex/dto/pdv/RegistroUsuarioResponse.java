/*
 * Answer to a user login registration. The session UUID and login time are fixed by the
 * two-argument constructor; usuario, pdv, ip and three booleans (pdvDuplicado, conectadoOutroPdv,
 * usuarioDesconectado) are set afterwards. It also has static string helpers: decode, which xors
 * characters with two fixed masks, and four methods that only cast their argument to String.
 */
package evdemex.dto.pdv;

import java.time.LocalDateTime;
import java.util.UUID;

public class RegistroUsuarioResponse {
    private UUID uuidSessao;
    private LocalDateTime dataHoraLogin;
    private String usuario;
    private Integer pdv;
    private String ip;
    private boolean pdvDuplicado;
    private boolean conectadoOutroPdv;
    private boolean usuarioDesconectado;

    public RegistroUsuarioResponse() {
    }

    /**
     * This is the only way to set uuidSessao and dataHoraLogin; the no-arg constructor leaves both
     * null for good.
     */
    public RegistroUsuarioResponse(UUID uuidSessao, LocalDateTime dataHoraLogin) {
        this.uuidSessao = uuidSessao;
        this.dataHoraLogin = dataHoraLogin;
    }

    public UUID getUuidSessao() {
        return uuidSessao;
    }

    public LocalDateTime getDataHoraLogin() {
        return dataHoraLogin;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public Integer getPdv() {
        return pdv;
    }

    public void setPdv(Integer pdv) {
        this.pdv = pdv;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isPdvDuplicado() {
        return pdvDuplicado;
    }

    public void setPdvDuplicado(boolean pdvDuplicado) {
        this.pdvDuplicado = pdvDuplicado;
    }

    public boolean isConectadoOutroPdv() {
        return conectadoOutroPdv;
    }

    public void setConectadoOutroPdv(boolean conectadoOutroPdv) {
        this.conectadoOutroPdv = conectadoOutroPdv;
    }

    public boolean isUsuarioDesconectado() {
        return usuarioDesconectado;
    }

    public void setUsuarioDesconectado(boolean usuarioDesconectado) {
        this.usuarioDesconectado = usuarioDesconectado;
    }

    /**
     * Unlike the caller-keyed versions, the result here depends only on the input, so every caller
     * gets the same output. The last character uses mask 25 and the one before it 52, alternating
     * toward the start.
     */
    public static String decode(Object encoded) {
        String text = (String) encoded;
        char[] chars = new char[text.length()];
        int index = text.length() - 1;
        // walks the text backwards, alternating two fixed xor masks
        while (index >= 0) {
            chars[index] = (char) (text.charAt(index) ^ 25);
            index--;
            if (index < 0) {
                break;
            }
            chars[index] = (char) (text.charAt(index) ^ 52);
            index--;
        }
        return new String(chars);
    }

    /**
     * Returns its argument cast to String with no conversion: a non-String argument throws
     * ClassCastException and null passes through. obterTexto, obterNome and getString below behave
     * the same way.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterTexto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }

    public static String getString(Object texto) {
        return (String) texto;
    }
}
