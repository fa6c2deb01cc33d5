/*
 * Encrypts strings and serializable objects with symmetric ciphers from the Java Cryptography
 * Architecture. The object methods seal and unseal through getSecretKey, which rebuilds a key from
 * a fixed string on every call, and rethrow checked failures as UnicoException. The string methods
 * use the shared passfrase field, or a password passed by the caller, as raw key bytes. They carry
 * ciphertext as Base64 text through Conversion and report failure by returning null. Text only
 * reads back through the matching pair: cript(String) with decript(String), or cript(String,
 * String) with decript(String, String) and the same password.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido.PedidoAtualizaStatusMegentoEcommerce;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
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

import evlarix.integracao.goomer.json.Product;

/**
 * The warning is suppressed because cript(String), cript(String, String) and the passfrase key
 * conversions call getBytes() with no charset. Their bytes therefore depend on the platform
 * default charset, so text encrypted under one default may not decrypt to the same string under
 * another.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class UnicoCrypt {
    
    /**
     * Key material shared by cript(String), decript(String) and criptUtf8. Its getBytes() result
     * becomes the SecretKeySpec directly, so its byte count must be a length the cipher accepts.
     */
    private static String passfrase = Product.IiIIiiiiiiIiiI("");
    
    /**
     * Obtem o segredo para criptografia de objetos.
     * @return Segredo
     */
    private static SecretKey getSecretKey() {
        try {
            String chave = Product.IiIIiiiiiiIiiI("");
            byte[] buf = chave.getBytes(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
            // DESedeKeySpec reads the first 24 bytes of buf and throws InvalidKeyException when
            // fewer are present; the catch below rewraps that as UnicoException.
            DESedeKeySpec ks = new DESedeKeySpec(buf);
            SecretKeyFactory kf = SecretKeyFactory.getInstance(Product.IiIIiiiiiiIiiI(""));
            SecretKey key = kf.generateSecret(ks);
            return key;
        } catch (InvalidKeyException | UnsupportedEncodingException
                | NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new UnicoException(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    /**
     * Criptografa um objeto serializável
     * @param objeto objeto a criptografar
     * @return objeto selado
     */
    public static Object criptObjeto(Serializable objeto) {
        try {
            // A new key is derived on each call and nothing is cached, so calls share no mutable
            // state.
            SecretKey key = getSecretKey();
            Cipher cipher = Cipher.getInstance(Product.IiIIiiiiiiIiiI(""));
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // SealedObject serializes objeto at this point, so later changes to objeto are not in
            // the sealed copy. A non-serializable member in the object graph raises IOException,
            // which is rewrapped.
            return new SealedObject(objeto, cipher);
        } catch (InvalidKeyException | NoSuchAlgorithmException
                | NoSuchPaddingException | IllegalBlockSizeException | IOException e) {
            throw new UnicoException(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    /**
     * Descriptografa um objeto 
     * @param so objeto selado
     * @return objeto original
     */
    public static <E> E decriptObjeto(SealedObject so) {
        try {
            SecretKey key = getSecretKey();
            Cipher cipher = Cipher.getInstance(Product.IiIIiiiiiiIiiI(""));
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The cast is unchecked: E is inferred from the caller's assignment, so a type
            // mismatch appears as ClassCastException at the call site. A key or transformation
            // that differs from the one used to seal fails as BadPaddingException or
            // IllegalBlockSizeException, rewrapped.
            return (E) so.getObject(cipher);
        } catch (InvalidKeyException | ClassNotFoundException
                | IllegalBlockSizeException | BadPaddingException | IOException
                | NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new UnicoException(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""), e);
        }
    }
    
    /**
     * Checked crypto failures return null, but a null texto throws NullPointerException because
     * only the listed exceptions are caught.
     */
    public static final String cript(String texto) {
        try {
            // create a key
            Cipher c = Cipher.getInstance(Product.IiIIiiiiiiIiiI(""));
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passfrase.getBytes(), PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI("")));
            byte[] b = c.doFinal(texto.getBytes());
            texto = Conversion.byteArrayToBase64String(b);
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
        return texto;
    }
    
    public static final String decript(String texto) {
        try {
            // create a key
            Cipher c = Cipher.getInstance(Product.IiIIiiiiiiIiiI(""));
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(passfrase.getBytes(), PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI("")));
            byte[] b = c.doFinal(Conversion.base64StringToByteArray(texto));
            // The plaintext is decoded with a charset named by a call, while cript(String) encoded
            // it with the platform default. Non-ASCII text therefore round-trips only when the two
            // agree.
            texto = new String(b, Product.IiIIiiiiiiIiiI(""));
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException
                | NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException e) {
            return null;
        }
        return texto;
    }
    
    /** Criptografa em UTF-8 **/
    public static final String criptUtf8(String texto) {
        try {
            // create a key
            Cipher c = Cipher.getInstance(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(passfrase.getBytes(), Product.IiIIiiiiiiIiiI("")));
            byte[] b = c.doFinal(texto.getBytes(StandardCharsets.UTF_8));
            return Conversion.byteArrayToBase64String(b);
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException
                | NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }
    
    /**
     * decript already turns its listed checked exceptions into null. This catch also turns
     * unchecked ones into null, such as the NullPointerException from a null texto.
     */
    public static final String decriptIfErroReturnNull(String texto) {
        try {
            return decript(texto);
        } catch (Throwable e) {
            return null;
        }
    }
    
    /**
     * Every Throwable yields null here. A null texto or senha, or a senha whose bytes the cipher
     * rejects, therefore returns null instead of throwing.
     */
    public static final String cript(String texto, String senha) {
        
        try {
            // create a key
            Cipher c = Cipher.getInstance(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
            // The password bytes are the key as-is, with no padding or hashing. For example, an
            // empty senha makes SecretKeySpec throw IllegalArgumentException, which the catch
            // turns into null.
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(senha.getBytes(), Product.IiIIiiiiiiIiiI("")));
            byte[] b = c.doFinal(texto.getBytes());
            texto = Conversion.byteArrayToBase64String(b);
        } catch (Throwable e) {
            return null;
        }
        return texto;
    }
    
    /**
     * Reverses cript(String, String) only when given the same senha. A wrong password, bad Base64
     * or any other failure returns null.
     */
    public static final String decript(String texto, String senha) {
        
        try {
            // create a key
            Cipher c = Cipher.getInstance(PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(senha.getBytes(), Product.IiIIiiiiiiIiiI("")));
            byte[] b = c.doFinal(Conversion.base64StringToByteArray(texto));
            texto = new String(b, PedidoAtualizaStatusMegentoEcommerce.IiIIiiiiiiIiiI(""));
        } catch (Throwable e) {
            return null;
        }
        return texto;
    }
    
}
