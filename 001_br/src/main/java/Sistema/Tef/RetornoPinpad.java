/*
 * Holds the result of a pinpad request, which is either an error text or a returned buffer. It
 * provides three shared error instances that callers can return or compare by identity.
 */
package Sistema.Tef;

import Sistema.RN.GeraPdfValePresente;
import Sistema.RN.Promocoes.LancaPromocaoQuota;

public class RetornoPinpad {
    public static final RetornoPinpad NAO_IMPLEMENTADO = new RetornoPinpad(LancaPromocaoQuota.IIiiIiiIIiIi(""), null);
    public static final RetornoPinpad ERRO_COMUNICACAO = new RetornoPinpad(GeraPdfValePresente.IIiiIiiIIiIi(""), null);
    public static final RetornoPinpad CANCELADO_PELO_USUARIO = new RetornoPinpad(LancaPromocaoQuota.IIiiIiiIIiIi(""), null);
    
    private String erro;
    private String bufferString;

    /**
     * The single-argument form builds a success, with the error left null.
     */
    public RetornoPinpad(String bufferString) {
        this(null, bufferString);
    }

    public RetornoPinpad(final String erro, final String bufferString) {
        this.erro = erro;
        this.bufferString = bufferString;
    }
    
    public String getErro() {
        return erro;
    }
    
    public String getBufferString() {
        return bufferString;
    }
    
    /**
     * Only erro is tested, so a success whose buffer is null still counts as ok.
     */
    public boolean isOk() {
        return erro == null;
    }
}
