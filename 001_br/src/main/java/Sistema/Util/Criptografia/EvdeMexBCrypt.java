package Sistema.Util.Criptografia;

import org.bouncycastle.crypto.generators.OpenBSDBCrypt;

/**
 * Conferencia de senhas gravadas com BCrypt.
 */
public final class EvdeMexBCrypt {

    private EvdeMexBCrypt() {
    }

    /**
     * Indica se a senha informada corresponde ao hash BCrypt gravado; hash vazio ou invalido nunca confere.
     */
    public static boolean checkpw(String senha, String hash) {
        if (senha == null || hash == null || hash.isEmpty()) {
            return false;
        }
        try {
            return OpenBSDBCrypt.checkPassword(hash, senha.toCharArray());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
