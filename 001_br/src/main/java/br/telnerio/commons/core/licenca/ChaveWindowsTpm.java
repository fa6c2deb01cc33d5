/*
 * Keeps a P-256 ECDSA device key inside the Windows key storage provider, reached through native
 * NCrypt calls, so that the private part never enters Java. The static factory opens the provider,
 * reads its platform property, and opens the named key or creates and finalizes it. It then
 * exports the public blob, which the constructor splits into base64url X and Y coordinates for the
 * JWK and thumbprint helpers. After that, each signature hashes the text in Java and has the
 * provider sign the digest through the kept key handle. The native provider and key handles belong
 * to the instance until close or apagar releases them, and the synchronized methods share the
 * fechada flag.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.RetornoConsultaStatusServicoNFE;
import br.telnerio.commons.core.selfparking.model.CalculoTicketRequestSelfParking;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.preco.PrecoProdutoMagazordEcommerce;
import br.telnerio.commons.modulo.telnerio.regranegocio.ImportarLicencaSiteRN;

import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SymbolLookup;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.MethodHandle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import evdemex.geracaoarquivo.blocox.wsdl.response.ReprocessarArquivoResult;
import evdemex.helper.transferenciaconta.ResponsavelDivisao;

/** Chave de dispositivo ECDSA P-256 mantida pelo provedor de armazenamento
 *  de chaves do Windows (NCrypt), acessada via Foreign Function &amp; Memory
 *  API. Só a chave pública é exportada (BCRYPT_ECCPUBLIC_BLOB); as
 *  assinaturas são feitas pelo provedor. */
public final class ChaveWindowsTpm implements LicencaDispositivo.ChaveDispositivo, AutoCloseable {

    static final String PROVEDOR = CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("");
    private static final int NCRYPT_MACHINE_KEY_FLAG = 0x20;
    private static final int NTE_BAD_KEYSET = 0x80090016;
    private static final int BCRYPT_ECDSA_PUBLIC_P256_MAGIC = 0x31534345; // "ECS1"
    /**
     * Size of an exported public blob: a 4-byte magic, a 4-byte cbKey and two 32-byte coordinates,
     * 8 + 32 + 32 = 72 bytes.
     */
    private static final int TAMANHO_BLOB_PUBLICO = 8 + 32 + 32;

    /**
     * Native handles are held as raw longs, with 0 meaning none; liberar skips a 0 handle.
     */
    private final long provedor;
    private final long chave;
    /**
     * Set by close or apagar and read under the instance lock, so later signing fails and a second
     * release is skipped.
     */
    private boolean fechada;
    /**
     * Base64url text of the public X and Y coordinates, fixed once in the constructor, so the JWK
     * and thumbprint need no native call.
     */
    private final String x;
    private final String y;
    private final String plataforma;

    /** Falha ao falar com o TPM — motivo legível + código HRESULT. */
    public static final class TpmIndisponivel extends GeneralSecurityException {
        private static final long serialVersionUID = 1L;
        /**
         * Carries the status returned by the provider; it is 0 when the failure has no native
         * status, as in the private constructor.
         */
        private final int codigo;

        TpmIndisponivel(String motivo, int codigo) {
            // The hex status is appended only when codigo is non-zero, so a plain refusal such as
            // the platform check carries just the reason.
            super(PrecoProdutoMagazordEcommerce.IiIIiiiiiiIiiI("") + motivo
                    + (codigo != 0
                    ? RetornoConsultaStatusServicoNFE.IiIIiiiiiiIiiI("") + hex(codigo) + PrecoProdutoMagazordEcommerce.IiIIiiiiiiIiiI("")
                    : ""));
            this.codigo = codigo;
        }

        private TpmIndisponivel(String motivo) {
            super(motivo);
            this.codigo = 0;
        }

        static TpmIndisponivel foraDoWindows() {
            return new TpmIndisponivel(
                    RetornoConsultaStatusServicoNFE.IiIIiiiiiiIiiI("")
                            + System.getProperty(PrecoProdutoMagazordEcommerce.IiIIiiiiiiIiiI(""))
                            + RetornoConsultaStatusServicoNFE.IiIIiiiiiiIiiI(""));
        }

        public int codigo() {
            return codigo;
        }
    }

    private ChaveWindowsTpm(long provedor, long chave, byte[] blobPublico, String plataforma) {
        this.provedor = provedor;
        this.chave = chave;
        // The blob is checked and split before any field is set, so a malformed export throws
        // IllegalArgumentException and no instance holds the handles.
        String[] xy = coordenadasDoBlob(blobPublico);
        this.x = xy[0];
        this.y = xy[1];
        this.plataforma = plataforma;
    }

    /** Abre a chave do provedor, criando-a se ainda não existir.
     *  {@code maquina} = true usa o keystore da máquina; false o do usuário.
     *  @throws TpmIndisponivel se o provedor ou a chave não puderem ser abertos ou criados. */
    public static ChaveWindowsTpm abrirOuCriar(String nome, boolean maquina)
            throws GeneralSecurityException {
        int flags = maquina ? NCRYPT_MACHINE_KEY_FLAG : 0;
        long provedor = 0;
        long chave = 0;
        // A confined arena frees every native buffer allocated below, including the name strings
        // and output slots, when the try block ends.
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment pProvedor = arena.allocate(ValueLayout.JAVA_LONG);
            // The provider handle is written by the native call into pProvedor and read back only
            // after a zero status.
            int status = Ncrypt.chamar(Ncrypt.OPEN_PROVIDER, pProvedor,
                    texto(arena, ReprocessarArquivoResult.IiIIiiiiiiIiiI("")), 0);
            if (status != 0) {
                throw new TpmIndisponivel(explicar(status, CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("")), status);
            }
            provedor = pProvedor.get(ValueLayout.JAVA_LONG, 0);

            String plataforma = plataforma(provedor, arena);
            // The platform read from the provider is tested before any key is opened, so a
            // matching platform refuses use without touching the keystore.
            if (plataforma.contains(ReprocessarArquivoResult.IiIIiiiiiiIiiI(""))) {
                throw new TpmIndisponivel(CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI(""), 0);
            }

            MemorySegment pChave = arena.allocate(ValueLayout.JAVA_LONG);
            status = Ncrypt.chamar(Ncrypt.OPEN_KEY, provedor, pChave, texto(arena, nome), 0, flags);
            // Only NTE_BAD_KEYSET, meaning the named key is absent, leads to creation; any other
            // non-zero status fails in the else branch below.
            if (status == NTE_BAD_KEYSET) {
                // Chave ainda não existe: cria e finaliza.
                status = Ncrypt.chamar(Ncrypt.CREATE_KEY, provedor, pChave,
                        texto(arena, ReprocessarArquivoResult.IiIIiiiiiiIiiI("")), texto(arena, nome), 0, flags);
                if (status != 0) {
                    throw new TpmIndisponivel(explicar(status, CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("")), status);
                }
                // The handle is stored before finalizing so that, if finalization fails, the
                // finally block still frees the half-made key.
                chave = pChave.get(ValueLayout.JAVA_LONG, 0);
                status = Ncrypt.chamar(Ncrypt.FINALIZE_KEY, chave, 0);
                if (status != 0) {
                    throw new TpmIndisponivel(explicar(status, ReprocessarArquivoResult.IiIIiiiiiiIiiI("")), status);
                }
            } else if (status != 0) {
                throw new TpmIndisponivel(explicar(status, CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("")), status);
            } else {
                chave = pChave.get(ValueLayout.JAVA_LONG, 0);
            }

            // If the export or the constructor throws here, both locals are still non-zero and the
            // finally block frees them.
            ChaveWindowsTpm tpm = new ChaveWindowsTpm(provedor, chave,
                    exportarPublica(chave, arena), plataforma);
            // Os identificadores passam a pertencer à instância: não liberar abaixo.
            provedor = 0;
            chave = 0;
            return tpm;
        } finally {
            liberar(chave);
            liberar(provedor);
        }
    }

    @Override
    public String jwkCompacto() {
        // Uses only the cached coordinates, so it still works after close or apagar.
        return LicencaDispositivo.jwkCompacto(x, y);
    }

    @Override
    public String thumbprint() throws GeneralSecurityException {
        return LicencaDispositivo.thumbprint(x, y);
    }

    @Override
    public synchronized String assinar(String assinatura) throws GeneralSecurityException {
        if (fechada) {
            throw new GeneralSecurityException(ReprocessarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        // Only the digest crosses into native memory, so its length, not the text length, is
        // passed to the signer.
        byte[] hash = MessageDigest
                .getInstance(CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI(""))
                .digest(assinatura.getBytes(StandardCharsets.UTF_8));
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment pHash = arena.allocate(hash.length);
            MemorySegment.copy(MemorySegment.ofArray(hash), 0, pHash, 0, hash.length);
            MemorySegment pSaida = arena.allocate(64); // raw r||s = 32 + 32
            MemorySegment pResultado = arena.allocate(ValueLayout.JAVA_INT);
            int status = Ncrypt.chamar(Ncrypt.SIGN_HASH, chave, MemorySegment.NULL, pHash, hash.length,
                    pSaida, 64, pResultado, 0);
            // The provider must report exactly 64 bytes, r and s at 32 each. A shorter result is
            // rejected even when the status is zero, so a partial buffer is never encoded.
            if (status != 0 || pResultado.get(ValueLayout.JAVA_INT, 0) != 64) {
                throw new GeneralSecurityException(
                        ReprocessarArquivoResult.IiIIiiiiiiIiiI("") + hex(status) + CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI(""));
            }
            // The whole 64-byte buffer is encoded, which is safe only because the reported length
            // was just checked to be 64.
            return LicencaDispositivo.b64url(pSaida.toArray(ValueLayout.JAVA_BYTE));
        }
    }

    @Override
    public String tipo() {
        return ReprocessarArquivoResult.IiIIiiiiiiIiiI("");
    }

    /** Plataforma informada pelo provedor. */
    public String plataforma() {
        return plataforma;
    }

    /** Apaga a chave no provedor e libera o provedor. */
    public synchronized void apagar() throws GeneralSecurityException {
        // The key is deleted through its handle, and fechada is set only on success, so a failed
        // delete leaves the instance usable and closable.
        int status = Ncrypt.chamar(Ncrypt.DELETE_KEY, chave, 0);
        if (status != 0) {
            throw new GeneralSecurityException(
                    CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("") + hex(status) + ReprocessarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        // Marking the instance closed keeps close from freeing the handles again and makes assinar
        // fail from now on.
        fechada = true;
        liberar(provedor);
    }

    @Override
    public synchronized void close() {
        if (!fechada) {
            fechada = true;
            liberar(chave);
            liberar(provedor);
        }
    }

    // --- BCRYPT_ECCKEY_BLOB: magic, cbKey, X, Y (little-endian) ------------

    static String[] coordenadasDoBlob(byte[] blob) {
        // Any length other than 72 is rejected before reading the header.
        if (blob.length != TAMANHO_BLOB_PUBLICO) {
            throw new IllegalArgumentException(CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("") + blob.length + ReprocessarArquivoResult.IiIIiiiiiiIiiI(""));
        }
        // Only the first 8 bytes are read as little-endian ints, the magic at offset 0 and cbKey
        // at 4. The coordinates below are copied as raw bytes from offsets 8 to 39 and 40 to 71.
        ByteBuffer buf = ByteBuffer.wrap(blob, 0, 8).order(ByteOrder.LITTLE_ENDIAN);
        int magic = buf.getInt();
        int cbKey = buf.getInt();
        if (magic != BCRYPT_ECDSA_PUBLIC_P256_MAGIC || cbKey != 32) {
            throw new IllegalArgumentException(CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        }
        return new String[]{
                LicencaDispositivo.b64url(Arrays.copyOfRange(blob, 8, 8 + 32)),
                LicencaDispositivo.b64url(Arrays.copyOfRange(blob, 8 + 32, 8 + 64))};
    }

    // --- Utilitários de chamada (FFM) --------------------------------------

    private static byte[] exportarPublica(long hChave, Arena arena) throws GeneralSecurityException {
        // 72 bytes fits exactly one P-256 public blob. The returned slice uses the length the
        // provider reports, and coordenadasDoBlob then requires exactly 72.
        MemorySegment pSaida = arena.allocate(72);
        MemorySegment pResultado = arena.allocate(ValueLayout.JAVA_INT);
        int status = Ncrypt.chamar(Ncrypt.EXPORT_KEY, hChave, 0L, texto(arena, CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("")), MemorySegment.NULL,
                pSaida, 72, pResultado, 0);
        if (status != 0) {
            throw new GeneralSecurityException(ReprocessarArquivoResult.IiIIiiiiiiIiiI("") + hex(status) + CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI(""));
        }
        return pSaida.asSlice(0, pResultado.get(ValueLayout.JAVA_INT, 0))
                .toArray(ValueLayout.JAVA_BYTE);
    }

    private static String plataforma(long provedor, Arena arena) {
        // A 512-byte buffer bounds the platform text. The provider reports the bytes written, and
        // only that slice is decoded.
        MemorySegment pSaida = arena.allocate(512);
        MemorySegment pResultado = arena.allocate(ValueLayout.JAVA_INT);
        int status = Ncrypt.chamar(Ncrypt.GET_PROPERTY, provedor,
                texto(arena, ReprocessarArquivoResult.IiIIiiiiiiIiiI("")), pSaida, 512, pResultado, 0);
        if (status != 0) {
            // A failed property query yields an empty string instead of an exception, so opening
            // continues with no platform text.
            return "";
        }
        byte[] bytes = pSaida.asSlice(0, pResultado.get(ValueLayout.JAVA_INT, 0))
                .toArray(ValueLayout.JAVA_BYTE);
        // The property is decoded as UTF-16LE, then a helper-supplied substring is removed and the
        // result is trimmed.
        return new String(bytes, StandardCharsets.UTF_16LE)
                .replace(CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI(""), "").trim();
    }

    private static MemorySegment texto(Arena arena, String valor) {
        // The helper suffix is appended before encoding, so for "ab" the buffer holds 4 bytes for
        // the two UTF-16LE units plus the suffix bytes.
        byte[] utf16 = (valor + ReprocessarArquivoResult.IiIIiiiiiiIiiI("")).getBytes(StandardCharsets.UTF_16LE);
        // Alignment 2 matches the 2-byte UTF-16 code unit expected by the wide-string parameters.
        MemorySegment pCadeia = arena.allocate(utf16.length, 2);
        MemorySegment.copy(MemorySegment.ofArray(utf16), 0, pCadeia, 0, utf16.length);
        return pCadeia;
    }

    private static void liberar(long identificador) {
        if (identificador != 0) {
            // The status from the free call is ignored, since this runs in finally and close paths
            // where nothing could act on it.
            Ncrypt.chamar(Ncrypt.FREE, identificador);
        }
    }

    static String hex(int status) {
        return String.format(ReprocessarArquivoResult.IiIIiiiiiiIiiI(""), status);
    }

    static String explicar(int status, String acao) {
        // Four specific status values get an extra explanation appended to the action text. Any
        // other status returns the action text unchanged, and the caller adds the hex code.
        return switch (status) {
            case 0x80090010 -> acao + CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("");
            case 0x80090029 -> acao + ReprocessarArquivoResult.IiIIiiiiiiIiiI("");
            case 0x80090030 -> acao + CalculoTicketRequestSelfParking.IiIIiiiiiiIiiI("");
            case 0x8028400F -> acao + ReprocessarArquivoResult.IiIIiiiiiiIiiI("");
            default -> acao;
        };
    }

    /** Ligações das funções nativas do NCrypt via FFM. */
    private static final class Ncrypt {

        /**
         * The nested class is initialized on first use, so the library is only looked up when a
         * native call is first made.
         */
        private static final Linker LINKER = Linker.nativeLinker();
        /**
         * Loading into the global arena keeps the library mapped for the life of the JVM, which
         * the static handles below rely on.
         */
        private static final SymbolLookup DLL =
                SymbolLookup.libraryLookup(ResponsavelDivisao.IiIIiiiiiiIiiI(""), Arena.global());

        static final MethodHandle OPEN_PROVIDER = funcao(ImportarLicencaSiteRN.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT);

        static final MethodHandle OPEN_KEY = funcao(ResponsavelDivisao.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS,
                ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT);

        static final MethodHandle CREATE_KEY = funcao(ImportarLicencaSiteRN.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS,
                ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.JAVA_INT);

        static final MethodHandle FINALIZE_KEY = funcao(ResponsavelDivisao.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT);

        static final MethodHandle EXPORT_KEY = funcao(ImportarLicencaSiteRN.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.JAVA_LONG,
                ValueLayout.ADDRESS, ValueLayout.ADDRESS, ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_INT);

        static final MethodHandle SIGN_HASH = funcao(ResponsavelDivisao.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS,
                ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.ADDRESS,
                ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_INT);

        static final MethodHandle GET_PROPERTY = funcao(ImportarLicencaSiteRN.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.ADDRESS,
                ValueLayout.ADDRESS, ValueLayout.JAVA_INT, ValueLayout.ADDRESS, ValueLayout.JAVA_INT);

        static final MethodHandle DELETE_KEY = funcao(ResponsavelDivisao.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG, ValueLayout.JAVA_INT);

        static final MethodHandle FREE = funcao(ImportarLicencaSiteRN.IiIIiiiiiiIiiI(""),
                ValueLayout.JAVA_INT, ValueLayout.JAVA_LONG);

        private static MethodHandle funcao(String nome, MemoryLayout retorno, MemoryLayout... params) {
            // A missing symbol throws from orElseThrow during class initialization, which makes
            // every later native call fail with an initialization error.
            MemorySegment endereco = DLL.find(nome).orElseThrow();
            return LINKER.downcallHandle(endereco,
                    FunctionDescriptor.of(retorno, params));
        }

        /** invokeWithArguments já adapta e desempacota os argumentos variádicos. */
        static int chamar(MethodHandle funcao, Object... args) {
            try {
                // Each native function returns a 32-bit status, declared as JAVA_INT, so the boxed
                // result is always an Integer.
                return (Integer) funcao.invokeWithArguments(args);
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new IllegalStateException(ImportarLicencaSiteRN.IiIIiiiiiiIiiI(""), t);
            }
        }
    }
}
