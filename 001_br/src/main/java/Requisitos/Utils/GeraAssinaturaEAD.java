/*
 * Signs a generated file by appending one line to it. The method reads the whole file and a Base64
 * PKCS#8 private key from a fixed key file, then signs the file bytes with
 * java.security.Signature. It writes the signature one byte at a time into a line that ends with
 * the platform line separator.
 */
package Requisitos.Utils;

import Sistema.Control.PdvControl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Assina os arquivos gerados pelo PAF-ECF: acrescenta ao final a linha EAD com a assinatura digital (RSA)
 * do conteudo, feita com a chave privada do desenvolvedor. Sem a chave o arquivo nao e assinado.
 */
public final class GeraAssinaturaEAD {

    private GeraAssinaturaEAD() {
    }

    public static boolean assinaArquivo(String arquivo) {
        // Uses the JVM default charset for reading the key text and for writing the appended line.
        return assinaArquivo(arquivo, Charset.defaultCharset().name());
    }

    public static boolean assinaArquivo(String arquivo, String encode) {
        File file = new File(arquivo);
        File chave = new File(IIiiIiiIIiIi(""));
        // Returns false without writing anything when either the target file or the key file is
        // missing.
        if (!file.exists() || !chave.exists()) {
            return false;
        }
        try {
            Charset charset = Charset.forName(encode);
            byte[] conteudo = Files.readAllBytes(file.toPath());
            // The key text is trimmed before decoding, and the MIME decoder skips line breaks
            // inside the Base64 body.
            byte[] chaveBytes = Base64.getMimeDecoder().decode(new String(Files.readAllBytes(chave.toPath()), charset).trim());
            PrivateKey privada = KeyFactory.getInstance(IIiiIiiIIiIi("")).generatePrivate(new PKCS8EncodedKeySpec(chaveBytes));
            Signature assinatura = Signature.getInstance(IIiiIiiIIiIi(""));
            assinatura.initSign(privada);
            // The signature covers the file as it was before this call, so the appended line is
            // not part of the signed content.
            assinatura.update(conteudo);
            StringBuilder ead = new StringBuilder(IIiiIiiIIiIi(""));
            for (byte b : assinatura.sign()) {
                // b & 0xff turns each signed byte into 0..255 before formatting, so byte -1 is
                // formatted as 255 rather than as a negative number.
                ead.append(String.format(IIiiIiiIIiIi(""), b & 0xff));
            }
            ead.append(System.lineSeparator());
            // APPEND keeps the existing content and adds the line after it; the charset affects
            // only this line.
            Files.write(file.toPath(), ead.toString().getBytes(charset), StandardOpenOption.APPEND);
            return true;
        } catch (IOException | GeneralSecurityException | IllegalArgumentException e) {
            // I/O errors, key or algorithm errors, bad Base64 and an unknown charset name
            // (Charset.forName throws IllegalArgumentException subclasses) are all logged and give
            // false.
            PdvControl.getPdvControl().getLog().escreveErro(IIiiIiiIIiIi(""), e);
            return false;
        }
    }

    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }
}
