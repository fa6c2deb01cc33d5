/*
 * Collects the error list of a response together with an exception set by callers. It answers two
 * questions about the list: whether a given code is present, and what single text to show. The two
 * constants are error codes that can be passed to contains. Its decode method follows MPErro's
 * scheme with other constants.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;

import java.util.List;

public class MPErros {
    public static final String ORDER_ALREADY_REFUNDED = "order_already_refunded";
    public static final String ALREADY_QUEUED_ORDER_ON_TERMINAL = "already_queued_order_on_terminal";

    private List<MPErro> errors;

    private UnicoMensagemUsuarioException exception;

    public List<MPErro> getErrors() {
        return errors;
    }

    public void setErrors(List<MPErro> errors) {
        this.errors = errors;
    }

    public UnicoMensagemUsuarioException getException() {
        return exception;
    }

    public void setException(UnicoMensagemUsuarioException exception) {
        this.exception = exception;
    }

    public boolean contains(String code) {
        var self = this;
        // A null list gives false. An entry with a null code throws NullPointerException, because
        // getCode is the receiver of equals.
        return self.errors == null ? false : self.errors
                .stream()
                .filter(erro -> erro.getCode().equals(code))
                .findFirst()
                .isPresent();
    }

    public String getMensagem() {
        var self = this;
        // A list with no entries to join yields the empty string rather than null.
        if (Util.collectionNullOrEmpty(self.errors)) {
            return "";
        }

        // The capacity is only a hint of 20 characters per error; longer messages just grow the
        // builder.
        var msg = new StringBuilder(self.errors.size() * 20);

        for (var erro : self.errors) {
            // A newline goes before every message but the first. For example, messages a and b
            // give "a\nb" with no trailing newline, and a null message appends the text null.
            if (msg.length() > 0) {
                msg.append("\n");
            }

            msg.append(erro.getMessage());
        }

        return msg.toString();
    }

    // Reverses the XOR encoding of an obfuscated string, keyed by the calling method and class names.
    public static String decode(Object d) {
        var caller = new LinkageError().getStackTrace()[1];
        // Inserting at 0 puts the method name before the class name, the same key order as
        // MPErro.decode.
        var key = new StringBuffer(caller.getClassName()).insert(0, caller.getMethodName()).toString();
        var max = key.length() - 1;
        var s = (String) d;
        var length = s.length();
        var chars = new char[length];
        var ptr = max;
        var cursor = length - 1;
        while (cursor >= 0) {
            // This is the same walk as MPErro.decode, but the later character of each pair uses 59
            // and the earlier one uses 104.
            chars[cursor] = (char) (59 ^ (s.charAt(cursor) ^ key.charAt(ptr)));
            cursor--;
            if (cursor < 0) {
                break;
            }
            chars[cursor] = (char) (104 ^ (s.charAt(cursor) ^ key.charAt(ptr)));
            cursor--;
            ptr--;
            if (ptr < 0) {
                ptr = max;
            }
        }
        return new String(chars);
    }
}
