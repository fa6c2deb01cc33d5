/*
 * Reports a failed SPED accounting record, keeping the RegistroSpedContabil subclass that raised
 * it alongside the message key and text handed to UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

public class SpedContabilException extends UnicoMensagemUsuarioException {

    public static final long serialVersionUID = 5955433323317091261L;

    private final Class<? extends RegistroSpedContabil> classe;

    /**
     * Rewraps another instance under a new message key, reusing its record class and message text.
     */
    public SpedContabilException(String chaveMessage, SpedContabilException spedContabilException) {
        this(chaveMessage, spedContabilException.getClasse(), spedContabilException.getMessage());
    }

    public SpedContabilException(String chaveMessage, Class<? extends RegistroSpedContabil> classe ,String mensagem) {

        super(chaveMessage, mensagem);
        this.classe = classe;
    }

    public Class<? extends RegistroSpedContabil> getClasse() {
        return classe;
    }

    @Override
    public String getIdentificadorMensagem() {
        return "";
    }
}
