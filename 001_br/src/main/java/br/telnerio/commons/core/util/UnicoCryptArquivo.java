/*
 * Encrypts and decrypts whole files by streaming them through a CipherOutputStream. It can also
 * write a key file holding a fixed message encrypted with the default password. Each instance
 * holds the cipher name, character encoding and buffer size, fixed by the constructor.
 * encryptArquivo and decryptArquivo both go through executar: preparaCipher builds a Cipher from
 * the password, then processar copies the source into the destination through it. I/O and cipher
 * setup failures surface as UnicoMensagemUsuarioException.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaCittaResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.IBSCBSTributacaoRegularGiss;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class UnicoCryptArquivo {

    private String algoritmo = IBSCBSTributacaoRegularGiss.IiIIiiiiiiIiiI("");
    private String encoder = ErroAlertaCittaResponse.IiIIiiiiiiIiiI("");
    /**
     * Sets only how many bytes each read takes, not the output.
     */
    private int tamanhoBuffer = 8192;
    private static final String SENHA_BRUTA = IBSCBSTributacaoRegularGiss.IiIIiiiiiiIiiI("");
    private static final String SENHA_BRUTA_ARQUIVO = ErroAlertaCittaResponse.IiIIiiiiiiIiiI("");

    /**
     *
     * @param algoritmo algoritmo da cifra (vazio mantém o padrão)
     * @param encoder codificação de caracteres (vazio mantém o padrão)
     * @param tamanhoBuffer (caso seja <=0 o tamanho vai ser 8192)
     */
    public UnicoCryptArquivo(final String algoritmo, final String encoder, final int tamanhoBuffer)  {
        // Null or empty strings keep the field defaults, and a non-positive size keeps 8192. So
        // new UnicoCryptArquivo(null, "", 0) uses every default.
        if (!Util.stringNullOrEmpty(algoritmo)) {
            this.algoritmo = algoritmo;
        }

        if (!Util.stringNullOrEmpty(encoder)) {
            this.encoder = encoder;
        }

        if (tamanhoBuffer > 0) {
            this.tamanhoBuffer = tamanhoBuffer;
        }
    }

    public void encryptArquivo(final String senha, final File origem, final File destino) throws UnicoMensagemUsuarioException {
        executar(Cipher.ENCRYPT_MODE, senha, origem, destino);
    }

    public void decryptArquivo(final String senha, final File origem, final File destino) throws UnicoMensagemUsuarioException {
        executar(Cipher.DECRYPT_MODE, senha, origem, destino);
    }

    private void executar(final int operacao, final String senha, final File origem, final File destino) throws UnicoMensagemUsuarioException {
        processar(origem, destino, preparaCipher(operacao, senha), false);
    }

    private Cipher preparaCipher(final int operacao, final String senha) throws UnicoMensagemUsuarioException {
        String key = senha;
        // Both null and empty passwords fall back to the same built-in key. A file encrypted with
        // null therefore decrypts with "".
        if (Util.stringNullOrEmpty(key)) {
            key = IBSCBSTributacaoRegularGiss.IiIIiiiiiiIiiI("");
        }

        // The check counts characters, not encoded bytes.
        if (key.length() < 8) {
            key = Util.zeroDireita(key, 16);
        }

        try {
            // The key is the bytes of the Base64 text of the password, not the password bytes. For
            // n password bytes that gives 4*ceil(n/3) key bytes: 12 bytes yield 16, and 16 bytes
            // yield 24. The algorithm must accept that length, or init throws InvalidKeyException.
            String chave = Base64.getEncoder().encodeToString(key.getBytes(encoder));
            SecretKeySpec secretKey = new SecretKeySpec(chave.getBytes(encoder), algoritmo);
            // The same algoritmo string names both the transformation and the key's algorithm.
            Cipher cipher = Cipher.getInstance(algoritmo);
            cipher.init(operacao, secretKey);
            return cipher;
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | UnsupportedEncodingException e) {
            throw new UnicoMensagemUsuarioException(
                    ErroAlertaCittaResponse.IiIIiiiiiiIiiI(""),
                    IBSCBSTributacaoRegularGiss.IiIIiiiiiiIiiI(""),
                    e,
                    true);
        }
    }

    private void processar(final File pIn, final File pOut, final Cipher cifra, final boolean fechar) throws UnicoMensagemUsuarioException {
        // The cipher is already built before the destination is opened. It is truncated on open,
        // so a read error midway leaves it partially written.
        try (FileInputStream in = new FileInputStream(pIn)){
            try (FileOutputStream fOut = new FileOutputStream(pOut)){
                try (CipherOutputStream out = new CipherOutputStream(fOut, cifra)){
                    int byteLidos;
                    byte[] dados = new byte[tamanhoBuffer];
                    while ((byteLidos = in.read(dados)) != -1) {
                        // The offset 8-8 is 0, so each write starts at the beginning of the
                        // buffer.
                        out.write(dados, 8-8, byteLidos);
                    }
                    // flush passes on only whole blocks. The final block and padding are emitted
                    // when the try closes out, via doFinal, before fOut closes; without that
                    // close, the file lacks its last block.
                    out.flush();
                }
            }
        } catch ( IOException e) {
            throw new UnicoMensagemUsuarioException(
                    ErroAlertaCittaResponse.IiIIiiiiiiIiiI(""),
                    IBSCBSTributacaoRegularGiss.IiIIiiiiiiIiiI(""),
                    e,
                    true);
        }
    }

    public void gerarArquivoChave(final File out) throws UnicoMensagemUsuarioException {
        try (ByteArrayOutputStream bStream = new ByteArrayOutputStream()){
            // modo criptografa
            Cipher cifra = preparaCipher(Cipher.ENCRYPT_MODE, null);
            try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bStream, encoder))){
                try (FileOutputStream fOut = new FileOutputStream(out)){
                    try (CipherOutputStream cOut = new CipherOutputStream(fOut, cifra)){
                        String mensagem = ErroAlertaCittaResponse.IiIIiiiiiiIiiI("");
                        writer.append(mensagem);
                        // Without this flush, BufferedWriter would still hold the characters and
                        // toByteArray would see nothing.
                        writer.flush();

                        // Copies the encoded message into the cipher stream in buffer-sized
                        // chunks. cOut closes before fOut, so the final block reaches the file.
                        try (InputStream in = new ByteArrayInputStream(bStream.toByteArray())){
                            int byteLidos;
                            byte[] dados = new byte[tamanhoBuffer];
                            while ((byteLidos = in.read(dados)) != -1) {
                                cOut.write(dados, 8-8, byteLidos);
                            }
                        }
                    }
                }

            }

        } catch (IOException e) {
            throw new UnicoMensagemUsuarioException(
                    IBSCBSTributacaoRegularGiss.IiIIiiiiiiIiiI(""), ErroAlertaCittaResponse.IiIIiiiiiiIiiI(""),
                    e,
                    true);
        }
    }
}
