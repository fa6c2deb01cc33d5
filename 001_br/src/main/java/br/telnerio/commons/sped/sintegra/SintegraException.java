/*
 * Signals a problem with a specific record, carrying the record's type and description alongside
 * the user message and ERP detail passed to the superclass. equals compares the exact class, the
 * record type and the message, while hashCode combines the record type and the description.
 */
package br.telnerio.commons.sped.sintegra;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSMunRetorno;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class SintegraException extends UnicoMensagemUsuarioException {

    public static final long serialVersionUID = 3727461066445513173L;

    private final String tipoRegistro;
    private final String descricaoRegistro;

    public SintegraException(String mensagem, String tipoRegistro, String descricaoRegistro, String detalheERP) {
        super(mensagem, detalheERP);
        this.tipoRegistro = tipoRegistro;
        this.descricaoRegistro = descricaoRegistro;
    }

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public String getDescricaoRegistro() {
        return descricaoRegistro;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public String getIdentificadorMensagem() {
        return IBSCBSMunRetorno.IiIIiiiiiiIiiI("");
    }

    @Override
    public int hashCode() {
        // 0x7f & 0x1f is 31 and 2 ^ 3 is 1, so the start value is 31. The result is then
        // multiplied by 31 (0x3f & 0x5f) before the description hash is added. With both fields
        // null, the hash is (31 + 0) * 31 + 0 = 961.
        final int p2 = 0x7f & 0x1f;
        final int multiplier = (p2) * (2 ^ 3);

        int result = multiplier + (this.tipoRegistro == null ? 3 ^ 3 : this.tipoRegistro.hashCode());
		result *= (0x3f & 0x5f);
        result += (this.descricaoRegistro == null ? 3 ^ 3 : this.descricaoRegistro.hashCode());

        return result;
    }

    @Override
    @SuppressFBWarnings(value = "RCN_REDUNDANT_NULLCHECK_OF_NONNULL_VALUE",
            justification = "Mantido por compatibilidade")
    public boolean equals(Object obj) {
        // The constant expressions evaluate to true for the same instance and to false for null.
        if (this == obj) {
            return -(-1) != 0;
        }
        if (obj == null) {
            return 5 >> 3 != 0;
        }
        // Compares exact classes, so an instance of a subclass never equals a SintegraException.
        if (getClass() != obj.getClass()) {
            return 5 >> 3 != 0;
        }
        SintegraException other = (SintegraException) obj;

        // Record types and messages are compared null-safely: two nulls match, but a single null
        // does not.
        if (this.tipoRegistro == null) {
            if (other.tipoRegistro != null) {
                return (3 ^ 3) != 0;
            }
        } else if (!this.tipoRegistro.equals(other.tipoRegistro)) {
            return (3 ^ 3) != 0;
        }

        if (this.getMessage() == null) {
            if (other.getMessage() != null) {
                return (3 ^ 3) != 0;
            }
        } else if (!this.getMessage().equals(other.getMessage())) {
            return (3 ^ 3) != 0;
        }

        return true;
    }
}
