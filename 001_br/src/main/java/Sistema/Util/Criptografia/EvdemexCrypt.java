/*
 * Encrypts and decrypts data with two different keys. Objects are sealed with a key built from a
 * DESede key spec in getSecretKey. Strings use a SecretKeySpec made directly from the passfrase
 * bytes and travel as Base64 text. Each call builds a fresh key and Cipher, so the static
 * passfrase is the only shared state. Object methods wrap failures in UnicoException, while string
 * methods return null instead.
 */
package Sistema.Util.Criptografia;

import Sistema.RN.VerificaTrataCancelamentoInterrompido;
import Sistema.Util.PdvConf.Aparencia.PdvConfControleAparencia;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Conversion;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

@SuppressFBWarnings( { "DM_DEFAULT_ENCODING" })
public class EvdemexCrypt
{
    // Read once at class load. All three string methods build their key from its bytes, so
    // changing it makes text that is already encrypted unreadable.
    private static String passfrase = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");

    private static SecretKey getSecretKey() {
        try {
            // generate secret key from password
            final String str = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
            // DESedeKeySpec needs at least 24 key bytes, or its constructor throws
            // InvalidKeyException. That exception is wrapped below, along with an unknown charset
            // or key factory algorithm.
            byte[] evdemexKeyData = str.getBytes(PdvConfControleAparencia.IIiiIiiIIiIi(""));
            DESedeKeySpec spec = new DESedeKeySpec(evdemexKeyData);
            SecretKeyFactory fact;
            final String str2 = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
            fact = SecretKeyFactory.getInstance(str2);
            return fact.generateSecret(spec);
                        
        } catch ( InvalidKeyException 
                | UnsupportedEncodingException 
                | NoSuchAlgorithmException
                | InvalidKeySpecException e ) {
            throw new UnicoException( PdvConfControleAparencia.IIiiIiiIIiIi(""), e);
        }
    }

    // The result is a SealedObject typed as Object, so cast it before passing it to decriptObjeto.
    // nObjeto and everything it references must be serializable, or the IOException is wrapped.
    public static Object criptObjeto(Serializable nObjeto) {
        try {
        	SecretKey key;
        	key = getSecretKey();
            // encrypt the Serializable object
            final String str;
            str = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
            Cipher ecipher = Cipher.getInstance(str);
            // Prepare the cipher to encrypt
            ecipher.init(Cipher.ENCRYPT_MODE, key);
            // this gives us the SealedObject
            SealedObject esealedObject = new SealedObject(nObjeto, ecipher);
            return esealedObject;

        } catch ( InvalidKeyException 
                | NoSuchAlgorithmException 
                | NoSuchPaddingException 
                | IllegalBlockSizeException 
                | IOException e ) {
            throw new UnicoException( PdvConfControleAparencia.IIiiIiiIIiIi(""), e);
        }
    }

    // The cast to E is unchecked, so a sealed object of another type fails with ClassCastException
    // at the caller's assignment, not here. Decryption and deserialization failures, including
    // ClassNotFoundException, are wrapped in UnicoException.
    @SuppressWarnings("unchecked")
    public static <E> E decriptObjeto(SealedObject pObject) {
        try {
            SecretKey key = getSecretKey();
            final String str = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
            Cipher ecipher = Cipher.getInstance(str);
            // Prepare the cipher to decrypt
            ecipher.init(Cipher.DECRYPT_MODE, key);
            
            // Decrypt it
            return (E) pObject.getObject(ecipher);
        } catch ( InvalidKeyException 
                | NoSuchAlgorithmException 
                | NoSuchPaddingException 
                | ClassNotFoundException 
                | IllegalBlockSizeException 
                | BadPaddingException 
                | IOException e ) {
            throw new UnicoException( PdvConfControleAparencia.IIiiIiiIIiIi(""), e );
        }
    }


    public static final String cript(String nTxt)
    {
        // A null nTxt throws NullPointerException at getBytes, and that exception is not caught.
        String retorno = nTxt;
        try {
        	final String str = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
            Cipher cipher = Cipher.getInstance(str);
            // Both the key and the text use the platform default charset. The key length must suit
            // the algorithm named here, or InvalidKeyException makes the method return null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passfrase.getBytes(), PdvConfControleAparencia.IIiiIiiIIiIi("")));
            retorno = Conversion.byteArrayToBase64String(cipher.doFinal(retorno.getBytes()));
        } catch (final NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException aeEx) {
            // Callers must check for null, since every caught cryptographic failure ends here.
            return null;
        }
        return retorno;
    }

    public static final String decript( final String pText)
    {
        String retorno = pText;
        try {
        	final String str = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
            Cipher cipher = Cipher.getInstance(str);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(passfrase.getBytes(), PdvConfControleAparencia.IIiiIiiIIiIi("")));
            // The round trip from cript only holds when both sides run under the same default
            // charset.
            retorno = new String(cipher.doFinal(Conversion.base64StringToByteArray(retorno)));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException nsaeEx) {
            // A wrong passfrase or corrupted ciphertext that fails the padding or block-size check
            // yields null.
            return null;
        }
        return retorno;
    }

    // Decrypts the same way as decript but returns the raw plaintext bytes, avoiding a charset
    // conversion.
    public static final ByteArrayOutputStream decriptToByteArrayOutputStream( final String pText)
    {
        byte[] clearText;
        ByteArrayOutputStream entrada = null;

        try {
        	final String str = VerificaTrataCancelamentoInterrompido.IIiiIiiIIiIi("");
        	Cipher cipher = Cipher.getInstance(str);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(passfrase.getBytes(), PdvConfControleAparencia.IIiiIiiIIiIi("")));
            clearText = cipher.doFinal(Conversion.base64StringToByteArray(pText));
            // Sized to the plaintext, so the single write fills it exactly. On failure entrada
            // stays null.
            entrada   = new ByteArrayOutputStream( clearText.length );
            entrada.write(clearText, 0x0, clearText.length);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException nsaeEx) {
            // em caso de falha, retorna null
        }
        return entrada;
    }
}
