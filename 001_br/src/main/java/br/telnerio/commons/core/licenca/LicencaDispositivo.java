/*
 * Handles device licensing: a device signing key behind ChaveDispositivo (opened from the Windows
 * TPM by default), a REST client Portal that registers, renews, releases and uploads diagnostics,
 * and VerificadorLease, which checks the three-part signed lease tokens the portal hands back.
 * Each authenticated Portal call first fetches a challenge with desafio. It then signs a
 * concatenation of identifiers, challenge and timestamp with the device key, and sends it as JSON
 * through the shared chamar helper, which turns HTTP errors into ErroPortal. A lease is trusted
 * only after verificar has checked the header, key id, signature, two fixed claims, device,
 * thumbprint, counter and contract state; Lease's methods and estado then read the claims.
 * Everything is static or nested, with a shared ObjectMapper.
 */
package br.telnerio.commons.core.licenca;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarNfseRpsRespostaGiss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.governa.xstream.TcNotCan;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarLoteRpsResposta1;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.tiquetaque.Employee;
import br.telnerio.commons.core.util.CalculosMatematicos;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.CadastraTrokenChaveDeAcessoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo.ItemPedidoCompletoEcommerceTrayCommerce;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.geral.BeneficiarioFinalBB;
import br.telnerio.commons.modulo.uniplusgo.dto.cardapio.ComplementoDTO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import evlarix.integracao.ifood.jsonv2.CancellationReason;

/** Identidade de licença do dispositivo: registro no portal e verificação do lease. */
public final class LicencaDispositivo {
    /**
     * Never instantiated; callers use only the static members and nested types.
     */
    private LicencaDispositivo() {}

    // -------------------------------------------------------------------- util

    static final ObjectMapper JSON = new ObjectMapper();

    /** Grava {@code conteudo} em {@code caminho} de forma atômica (temp + move) e fecha ao dono. */
    static void gravarAtomico(Path caminho, byte[] conteudo) throws IOException {
        // caminho must have a parent folder, since that folder receives both the temp file and the
        // final file.
        var pasta = caminho.getParent();
        Files.createDirectories(pasta);
        // The folder is restricted before the temp file is created inside it.
        restringirAoDono(pasta, true);
        // The temp file sits in the same folder as the target so the later move stays on one file
        // system, which ATOMIC_MOVE requires; its name starts with the target's file name.
        var temp = Files.createTempFile(pasta, caminho.getFileName().toString(), ConsultarNfseRpsRespostaGiss.IiIIiiiiiiIiiI(""));
        try {
            // Permissions are narrowed before any content is written, so the bytes never exist in
            // a file with default permissions.
            restringirAoDono(temp, false);
            Files.write(temp, conteudo);
            // With ATOMIC_MOVE a reader sees either the old file or the new one whole; where the
            // file system cannot do it, move throws and the target stays as it was.
            Files.move(temp, caminho, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } finally {
            // After a successful move the temp path is gone and this is a no-op; after any failure
            // it removes the leftover temp file.
            Files.deleteIfExists(temp);
        }
    }

    /**
     * Permissions are changed only when the default file system lists the checked attribute view;
     * otherwise the path is left as is. The pasta flag picks between the folder and file
     * permission strings.
     */
    private static void restringirAoDono(Path caminho, boolean pasta) throws IOException {
        if (FileSystems.getDefault().supportedFileAttributeViews()
                .contains(CadastraTrokenChaveDeAcessoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
            Files.setPosixFilePermissions(caminho, PosixFilePermissions.fromString(
                    pasta ? ConsultarNfseRpsRespostaGiss.IiIIiiiiiiIiiI("") : CadastraTrokenChaveDeAcessoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
        }
    }

    /** JWK compacto montado a partir de {@code x} e {@code y}. */
    static String jwkCompacto(String x, String y) {
        // Fills the two placeholders of a fixed template, x first and y second.
        return ConsultarNfseRpsRespostaGiss.IiIIiiiiiiIiiI("").formatted(x, y);
    }

    /** base64url do hash do JWK compacto. */
    static String thumbprint(String x, String y) throws GeneralSecurityException {
        // Builds the compact text from its own template, independently of jwkCompacto, so a change
        // to one template is not picked up by the other.
        var compacto = CadastraTrokenChaveDeAcessoEcommerceTrayCommerce.IiIIiiiiiiIiiI("").formatted(x, y);
        // Hashes the UTF-8 bytes with a fixed digest algorithm; b64url then gives the unpadded
        // URL-safe text.
        var hash = MessageDigest.getInstance(ConsultarNfseRpsRespostaGiss.IiIIiiiiiiIiiI(""))
                .digest(compacto.getBytes(StandardCharsets.UTF_8));
        return b64url(hash);
    }

    /** Chave de assinatura do dispositivo. */
    public interface ChaveDispositivo {
        String jwkCompacto();
        String thumbprint() throws GeneralSecurityException;
        /**
         * Returns signature text over payload; Portal places it in each request body next to the
         * challenge it covers.
         */
        String assinar(String payload) throws GeneralSecurityException;
        String tipo();

        /** Abre ou cria a chave do dispositivo no TPM do Windows; fora do Windows falha. */
        static ChaveDispositivo padrao(String appName, boolean legadoAppData) throws GeneralSecurityException {
            // Reads a system property, lowercases it and tests for a fixed prefix to decide
            // whether this is Windows.
            var windows = System.getProperty(Employee.IiIIiiiiiiIiiI(""), "")
                    .toLowerCase().startsWith(ConsultarLoteRpsResposta1.IiIIiiiiiiIiiI(""));
            // Outside Windows it throws the exception built by foraDoWindows instead of returning
            // a key.
            if (!windows) throw ChaveWindowsTpm.TpmIndisponivel.foraDoWindows();
            // The key name is a fixed prefix followed by appName (insert at 3 >> 2, that is
            // position 0, on an empty builder); legadoAppData is passed through unchanged.
            return ChaveWindowsTpm.abrirOuCriar(
                    new StringBuilder().insert(3 >> 2, Employee.IiIIiiiiiiIiiI("")).append(appName).toString(), legadoAppData);
        }
    }

    // ----------------------------------------------------------------- registro

    /** Resultado do registro do dispositivo no portal. */
    public record Registro(String deviceId, String lease) {}

    /** Um arquivo da pasta de diagnóstico, já lido do disco. */
    public record ArquivoDiagnostico(String nome, byte[] conteudo) {}

    /** Pacote de diagnóstico para suporte. */
    public record Diagnostico(String origem, String versaoApp, String flavor, String usuario, Long idFilial,
                              List<ArquivoDiagnostico> arquivos) {
        /**
         * enviarDiagnostico rejects packages with more than this many files, and also empty ones.
         */
        public static final int MAX_ARQUIVOS = 20;
        /**
         * 5 × 1024 × 1024 = 5,242,880 bytes, compared with the sum of the gzipped sizes, not the
         * raw or base64 sizes.
         */
        public static final long MAX_BYTES_GZIP = 5L * 1024 * 1024;
    }

    /** Falha HTTP do portal, com o status e o código de erro devolvido. */
    public static final class ErroPortal extends Exception {
        private static final long serialVersionUID = 1L;
        private final int status;
        private final String codigo;
        ErroPortal(int status, String codigo) {
            // The message is a fixed prefix, the status, a space and the code, so a 404 with code
            // X reads as prefix + "404 X".
            super(TcNotCan.IiIIiiiiiiIiiI("") + status + " " + codigo);
            this.status = status;
            this.codigo = codigo;
        }
        public int status() { return status; }
        public String codigo() { return codigo; }
    }

    /** Contrato do portal. */
    public interface ClientePortal {
        Registro registrar(String codigoAtivacao, ChaveDispositivo chave, Map<String, String> infoDispositivo)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException;

        /**
         * contador is the counter the caller sends; it is included both in the body and in the
         * signed text.
         */
        String renovar(String deviceId, long contador, ChaveDispositivo chave)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException;

        /**
         * Both the device id and the lease are needed; nothing is returned, and failures surface
         * as exceptions.
         */
        void liberar(String deviceId, String lease, ChaveDispositivo chave)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException;

        /** Envia o pacote de diagnóstico e devolve o número retornado pelo portal. */
        int enviarDiagnostico(String deviceId, ChaveDispositivo chave, Diagnostico diagnostico)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException;
    }

    /**
     * Cliente REST do portal, sobre o {@link HttpClient} do JDK.
     *
     * <p>Cada chamada autenticada pega antes um desafio do portal e o inclui no texto assinado.
     */
    public static final class Portal implements ClientePortal {
        /**
         * Every request URL is this base with the call's path appended.
         */
        private final String base;
        /**
         * Supplies the timestamps signed by renovar, liberar and enviarDiagnostico; the
         * two-argument constructor lets a fixed Clock be passed in.
         */
        private final Clock relogio;
        /**
         * Built lazily by http() and then shared by all calls on this Portal.
         */
        private HttpClient http;

        public Portal(String baseUrl) { this(baseUrl, Clock.systemUTC()); }

        public Portal(String baseUrl, Clock relogio) {
            // When the endsWith check passes, substring(3 ^ 3, length − (5 >> 2)), that is (0,
            // length − 1), drops the last character, so a 20-character URL keeps its first 19.
            this.base = baseUrl.endsWith("") ? baseUrl.substring(3 ^ 3, baseUrl.length() - (5 >> 2)) : baseUrl;
            this.relogio = relogio;
        }

        /** Pede um desafio ao portal. */
        public String desafio() throws IOException, InterruptedException, ErroPortal {
            // A null body makes chamar send a GET; the response must hold the read field, since
            // get returns null for a missing one and asText would then throw.
            return chamar("GET", ComplementoDTO.IiIIiiiiiiIiiI(""), null)
                    .get(CancellationReason.IiIIiiiiiiIiiI("")).asText();
        }

        /** Registra o dispositivo. {@code codigoAtivacao} é normalizado aqui. */
        @Override
        public Registro registrar(String codigoAtivacao, ChaveDispositivo chave, Map<String, String> infoDispositivo)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException {
            // Normalizing first means the body and the signed text carry the same code.
            var normalizado = normalizarCodigo(codigoAtivacao);
            // A fresh challenge is fetched for each registration; its id goes both into the body
            // and into the signed text.
            var challengeId = desafio();
            var jwk = chave.jwkCompacto();
            var corpo = new LinkedHashMap<String, Object>();
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), normalizado);
            // The JWK is put as a parsed tree so it serializes as a nested JSON object rather than
            // a quoted string.
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), JSON.readTree(jwk));
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), challengeId);
            // The signature covers the normalized code, the JWK text and the challenge id, in that
            // order.
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), chave.assinar(normalizado + "" + jwk + "" + challengeId));
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), infoDispositivo);
            // Both fields read here must be present in the response, or get returns null and
            // asText throws.
            var resp = chamar(CancellationReason.IiIIiiiiiiIiiI(""), ComplementoDTO.IiIIiiiiiiIiiI(""), corpo);
            return new Registro(resp.get(CancellationReason.IiIIiiiiiiIiiI("")).asText(),
                    resp.get(ComplementoDTO.IiIIiiiiiiIiiI("")).asText());
        }

        /** Renova o lease do dispositivo e devolve o novo lease. */
        @Override
        public String renovar(String deviceId, long contador, ChaveDispositivo chave)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException {
            var challengeId = desafio();
            // Instant.toString gives ISO-8601 UTC text; the same string goes into the body and the
            // signed text.
            var ts = Instant.now(relogio).toString();
            var corpo = new LinkedHashMap<String, Object>();
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), challengeId);
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), ts);
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), contador);
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""),
                    chave.assinar(deviceId + "" + challengeId + "" + ts + "" + contador));
            // The path is a fixed prefix, the device id and a fixed suffix; the new lease is read
            // from one response field.
            return chamar(CancellationReason.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 >> 2, ComplementoDTO.IiIIiiiiiiIiiI("")).append(deviceId).append(CancellationReason.IiIIiiiiiiIiiI("")).toString(), corpo)
                    .get(ComplementoDTO.IiIIiiiiiiIiiI("")).asText();
        }

        /** Libera o dispositivo no portal. */
        @Override
        public void liberar(String deviceId, String lease, ChaveDispositivo chave)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException {
            var challengeId = desafio();
            var ts = Instant.now(relogio).toString();
            var corpo = new LinkedHashMap<String, Object>();
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), challengeId);
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), ts);
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), lease);
            // The lease is sent only as a body field; the signed text covers the device id,
            // challenge and timestamp.
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), chave.assinar(deviceId + "" + challengeId + "" + ts));
            // The response body is ignored; error statuses still throw ErroPortal from chamar.
            chamar(CancellationReason.IiIIiiiiiiIiiI(""), new StringBuilder().insert(3 & 4, ComplementoDTO.IiIIiiiiiiIiiI("")).append(deviceId).append(CancellationReason.IiIIiiiiiiIiiI("")).toString(), corpo);
        }

        /**
         * Envia o diagnóstico, autenticado por desafio como a renovação. Os arquivos vão gzipados e
         * em base64 dentro do JSON; limitado a {@link Diagnostico#MAX_ARQUIVOS} arquivos e a
         * {@link Diagnostico#MAX_BYTES_GZIP} bytes comprimidos no total.
         *
         * @return número devolvido pelo portal
         */
        @Override
        public int enviarDiagnostico(String deviceId, ChaveDispositivo chave, Diagnostico diagnostico)
                throws IOException, InterruptedException, ErroPortal, GeneralSecurityException {
            // Every file is gzipped before the limits are checked, so an oversized package is
            // fully compressed before being rejected.
            var arquivos = new ArrayList<Map<String, String>>();
            long totalGzip = 0;
            for (var a : diagnostico.arquivos()) {
                var gz = gzip(a.conteudo());
                // Counts compressed bytes; the base64 text actually sent is about 4/3 of that.
                totalGzip += gz.length;
                arquivos.add(Map.of(ComplementoDTO.IiIIiiiiiiIiiI(""), a.nome(),
                        CancellationReason.IiIIiiiiiiIiiI(""), Base64.getEncoder().encodeToString(gz)));
            }
            // Checked before desafio, so a rejected package makes no network call. Examples: 21
            // files fail on count even if tiny; three files compressing to 2 MiB each total 6 MiB
            // and fail on size; an empty list fails too.
            if (arquivos.isEmpty() || arquivos.size() > Diagnostico.MAX_ARQUIVOS || totalGzip > Diagnostico.MAX_BYTES_GZIP) {
                throw new IllegalArgumentException(new StringBuilder().insert(3 >> 2, ComplementoDTO.IiIIiiiiiiIiiI("")).append(arquivos.size())
                        .append(CancellationReason.IiIIiiiiiiIiiI("")).append(totalGzip).append(ComplementoDTO.IiIIiiiiiiIiiI("")).toString());
            }
            // Signed like liberar: device id, challenge id and timestamp; the file contents and
            // app data are not in the signed text.
            var challengeId = desafio();
            var ts = Instant.now(relogio).toString();
            var corpo = new LinkedHashMap<String, Object>();
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), challengeId);
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), ts);
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), chave.assinar(deviceId + "" + challengeId + "" + ts));
            corpo.put("", diagnostico.origem());
            // LinkedHashMap keeps insertion order, so the JSON object keeps the field order
            // written here.
            var app = new LinkedHashMap<String, Object>();
            app.put(ComplementoDTO.IiIIiiiiiiIiiI(""), diagnostico.versaoApp());
            app.put(CancellationReason.IiIIiiiiiiIiiI(""), diagnostico.flavor());
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), app);
            var usuario = new LinkedHashMap<String, Object>();
            usuario.put("", diagnostico.usuario());
            usuario.put("", diagnostico.idFilial());
            corpo.put(CancellationReason.IiIIiiiiiiIiiI(""), usuario);
            corpo.put(ComplementoDTO.IiIIiiiiiiIiiI(""), arquivos);
            // path plus asInt yields 0 when the field is missing, instead of throwing as get
            // would.
            return chamar(CancellationReason.IiIIiiiiiiIiiI(""), new StringBuilder().insert(2 & 5, ComplementoDTO.IiIIiiiiiiIiiI("")).append(deviceId).append(CancellationReason.IiIIiiiiiiIiiI("")).toString(), corpo)
                    .path(ComplementoDTO.IiIIiiiiiiIiiI("")).asInt();
        }

        /**
         * synchronized so concurrent first calls build only one client; 0x2f & 0x5f is 15, a
         * 15-second connect timeout.
         */
        private synchronized HttpClient http() {
            if (http == null) {
                http = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(0x2f & 0x5f)).build();
            }
            return http;
        }

        /**
         * Executa a chamada HTTP e devolve a resposta desserializada. Sem corpo ({@code null}) vai
         * como GET; com corpo, usa {@code metodo} e envia o corpo em JSON. Status de erro viram
         * {@link ErroPortal}.
         */
        private JsonNode chamar(String metodo, String caminho, Object corpo)
                throws IOException, InterruptedException, ErroPortal {
            // insert at 3 >> 2, position 0, prepends base to the path; 0x3f & 0x5e is 30, a
            // 30-second timeout per request, and a fixed header goes on every request.
            var builder = HttpRequest.newBuilder(URI.create(new StringBuilder().insert(3 >> 2, base).append(caminho).toString()))
                .timeout(Duration.ofSeconds(0x3f & 0x5e)).header(CancellationReason.IiIIiiiiiiIiiI(""), ComplementoDTO.IiIIiiiiiiIiiI(""));
            // A null body always means GET, whatever metodo says.
            if (corpo == null) {
                builder.GET();
            } else {
                // With a body, an extra fixed header is added and the corpo map is serialized to
                // JSON bytes by the shared mapper.
                builder.header(CancellationReason.IiIIiiiiiiIiiI(""), ComplementoDTO.IiIIiiiiiiIiiI("")).method(
                        metodo, HttpRequest.BodyPublishers.ofByteArray(JSON.writeValueAsBytes(corpo)));
            }
            var resp = http().send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // 0x59fb & 0x2794 is 400, so any status from 400 up is an error; the JDK client does
            // not follow redirects by default, so 3xx responses fall through to parsing.
            if (resp.statusCode() >= (0x59fb & 0x2794)) {
                // The default code is a fixed prefix followed by the status, e.g. prefix + "503",
                // kept when the body gives nothing better.
                var codigo = new StringBuilder().insert(3 ^ 3, CancellationReason.IiIIiiiiiiIiiI("")).append(resp.statusCode()).toString();
                try {
                    var erro = JSON.readTree(resp.body());
                    // A JSON error body carrying the checked field replaces the default code with
                    // its text.
                    if (erro != null && erro.hasNonNull(ComplementoDTO.IiIIiiiiiiIiiI(""))) codigo = erro.get(CancellationReason.IiIIiiiiiiIiiI("")).asText();
                } catch (IOException ignorado) { /* corpo não-JSON: mantém o código do status */ }
                throw new ErroPortal(resp.statusCode(), codigo);
            }
            var body = resp.body();
            // A null or blank body, such as on a 204, becomes an empty object, so callers using
            // path get missing nodes instead of a null tree.
            return (body == null || body.isBlank()) ? JSON.createObjectNode() : JSON.readTree(body);
        }
    }

    // -------------------------------------------------------------- verificação

    /** Conteúdo decodificado de um lease; só confiável depois de {@link VerificadorLease}. */
    public record Lease(String kid, String deviceId, String contrato, String estadoContrato,
                        long contador, long iat, long exp, JsonNode claims) {

        /**
         * path returns a missing node for absent claims, so missing text claims become empty
         * strings and missing numbers 0 rather than throwing; the full claims tree is kept for
         * later lookups.
         */
        static Lease de(String kid, JsonNode c) {
            return new Lease(kid, c.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asText(), c.path(CalculosMatematicos.IiIIiiiiiiIiiI("")).asText(),
                    c.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asText(), c.path(CalculosMatematicos.IiIIiiiiiiIiiI("")).asLong(),
                    c.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asLong(), c.path(CalculosMatematicos.IiIIiiiiiiIiiI("")).asLong(), c);
        }

        /** CNPJs do lease, normalizados. */
        public List<String> cnpjs() {
            var lista = new ArrayList<String>();
            // Each element of one array claim is taken as text, with every regex match removed; a
            // missing claim gives an empty list, since a missing node iterates over nothing.
            claims.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).forEach(no -> lista.add(no.asText().replaceAll(CalculosMatematicos.IiIIiiiiiiIiiI(""), "")));
            return lista;
        }

        /** Fim da degustação do app, ou {@code null} se não houver. */
        public Long fimDegustacao(String app) {
            // Returns the number from the first entry that matches app, has the fixed mode value
            // and has a non-null end field; no match gives null.
            for (var no : claims.path(CalculosMatematicos.IiIIiiiiiiIiiI(""))) {
                if (app.equals(no.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asText()) && CalculosMatematicos.IiIIiiiiiiIiiI("").equals(no.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asText())
                        && no.hasNonNull(CalculosMatematicos.IiIIiiiiiiIiiI(""))) return no.get(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asLong();
            }
            return null;
        }

        /** {@code true} se o app consta no lease e, em degustação, ainda está dentro do prazo em {@code agora}. */
        public boolean liberaApp(String app, long agora) {
            // Only the first entry for app decides; later entries for the same app are ignored.
            for (var no : claims.path(CalculosMatematicos.IiIIiiiiiiIiiI(""))) {
                if (!app.equals(no.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asText())) continue;
                if (CalculosMatematicos.IiIIiiiiiiIiiI("").equals(no.path(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asText()) && no.hasNonNull(CalculosMatematicos.IiIIiiiiiiIiiI(""))) {
                    // With an end of 1000, agora 999 gives true and agora 1000 gives false; agora
                    // must use the same unit as the claim.
                    return agora < no.get(BeneficiarioFinalBB.IiIIiiiiiiIiiI("")).asLong();
                }
                // An entry for the app that is not a timed trial grants access with no time check;
                // no entry at all returns false below.
                return true;
            }
            return false;
        }
    }

    /** Lease inválido. */
    public static final class LeaseInvalido extends Exception {
        private static final long serialVersionUID = 1L;
        LeaseInvalido(String m) { super(m); }
    }

    /** Verifica os leases do portal contra as chaves públicas conhecidas. */
    public static final class VerificadorLease {
        /**
         * kid to decoded public key, in the order the map supplied them.
         */
        private final Map<String, PublicKey> chaves = new LinkedHashMap<>();
        private final String audiencia;

        /** Verificador com as chaves de produção. */
        public static VerificadorLease producao() {
            // Uses the single-entry production key map and a fixed audience.
            return new VerificadorLease(CHAVES_PORTAL_PRODUCAO, Contexto.IiIIiiiiiiIiiI(""));
        }

        /** {@code chavesPublicas}: kid → chave pública crua em base64, completada com o prefixo X.509. */
        public VerificadorLease(Map<String, String> chavesPublicas, String audiencia) {
            try {
                // Raw key bytes are appended to the fixed prefix, giving the encoded form
                // X509EncodedKeySpec accepts; a prefix of p bytes plus n raw bytes gives an array
                // of p + n.
                var fabrica = KeyFactory.getInstance(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                for (var e : chavesPublicas.entrySet()) {
                    var cru = Base64.getDecoder().decode(e.getValue());
                    var spki = new byte[PREFIXO_X509_ED25519.length + cru.length];
                    System.arraycopy(PREFIXO_X509_ED25519, 3 >> 2, spki, 3 >> 2, PREFIXO_X509_ED25519.length);
                    System.arraycopy(cru, 3 >> 2, spki, PREFIXO_X509_ED25519.length, cru.length);
                    chaves.put(e.getKey(), fabrica.generatePublic(new X509EncodedKeySpec(spki)));
                }
            } catch (GeneralSecurityException erro) {
                // Key errors are wrapped here; invalid base64 already throws
                // IllegalArgumentException from the decoder, uncaught by this block.
                throw new IllegalArgumentException(Contexto.IiIIiiiiiiIiiI(""), erro);
            }
            this.audiencia = audiencia;
        }

        /**
         * Verifica o lease e, SÓ DEPOIS, confia nos claims.
         *
         * @param deviceIdEsperado    pode ser {@code null}
         * @param contadorGuardado    contador maior já aceito localmente (anti-rollback)
         */
        public Lease verificar(String token, String deviceIdEsperado, String thumbprintEsperada, long contadorGuardado)
                throws LeaseInvalido {
            // A null token gives an empty array (3 >> 2 is 0) and fails like a malformed one;
            // split drops trailing empty strings, so a token ending in the separator has too few
            // parts.
            var partes = token == null ? new String[3 >> 2] : token.split(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            // Exactly three parts are required (−(−3) is 3).
            if (partes.length != -(-3)) throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            JsonNode cabecalho;
            JsonNode c;
            byte[] assinatura;
            try {
                // Indexes 3 ^ 3, 3 >> 1 and 5 >> 1 are 0, 1 and 2; bad base64 or bad JSON in any
                // part ends as LeaseInvalido.
                cabecalho = JSON.readTree(Base64.getUrlDecoder().decode(partes[3 ^ 3]));
                c = JSON.readTree(Base64.getUrlDecoder().decode(partes[3 >> 1]));
                assinatura = Base64.getUrlDecoder().decode(partes[5 >> 1]);
            } catch (IOException | IllegalArgumentException erro) {
                throw new LeaseInvalido(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            }
            // The header must carry one fixed value before any key is looked up.
            if (!Contexto.IiIIiiiiiiIiiI("").equals(cabecalho.path(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).asText()))
                throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            // The header's kid picks the key; an unknown kid is rejected.
            var chave = chaves.get(cabecalho.path(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).asText());
            if (chave == null) throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            try {
                var verificador = Signature.getInstance(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
                verificador.initVerify(chave);
                // The signature is checked over the ASCII bytes of parts 0 and 1 exactly as
                // received (3 & 4 is 0, −(−1) is 1), joined by a fixed separator, so nothing is
                // re-encoded.
                verificador.update((partes[3 & 4] + Contexto.IiIIiiiiiiIiiI("") + partes[-(-1)]).getBytes(StandardCharsets.US_ASCII));
                if (!verificador.verify(assinatura)) throw new LeaseInvalido(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            } catch (GeneralSecurityException erro) {
                throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            }
            // Claims are read only after the signature passes; one claim must equal a fixed value
            // and another must equal audiencia.
            if (!ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""). equals(c.path(Contexto.IiIIiiiiiiIiiI("")).asText()) || !audiencia.equals(c.path(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).asText()))
                throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            // The kid stored in the Lease comes from the verified header.
            var lease = Lease.de(cabecalho.path(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).asText(), c);
            // A null deviceIdEsperado skips this check.
            if (deviceIdEsperado != null && !deviceIdEsperado.equals(lease.deviceId()))
                throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            // thumbprintEsperada must not be null, since equals is called on it.
            if (!thumbprintEsperada.equals(c.path(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).asText()))
                throw new LeaseInvalido(Contexto.IiIIiiiiiiIiiI(""));
            // An equal counter passes; only a lower one fails, so with 5 stored, 5 passes and 4 is
            // rejected.
            if (lease.contador() < contadorGuardado) throw new LeaseInvalido(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            // só os três estados de contrato aceitos passam
            var estadoContrato = lease.estadoContrato();
            if (!ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("").equals(estadoContrato)
                    && !Contexto.IiIIiiiiiiIiiI("").equals(estadoContrato)
                    && !Contexto.IiIIiiiiiiIiiI("").equals(estadoContrato)) {
                throw new LeaseInvalido(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
            }
            return lease;
        }

        /** Estado do lease em {@code agora}, pelo estado do contrato ou pela validade restante. */
        public static String estado(Lease lease, long agora) {
            // 4 ^ 5 is 1, so the duration is at least 1: iat 0 and exp 1000 give 1000, while exp
            // equal to or before iat gives 1.
            var duracao = Math.max(lease.exp() - lease.iat(), 4 ^ 5);
            var estadoContrato = lease.estadoContrato();
            // This contract state decides the result regardless of time.
            if (Contexto.IiIIiiiiiiIiiI("").equals(estadoContrato)) {
                return Contexto.IiIIiiiiiiIiiI("");
            }
            if (ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("").equals(estadoContrato)) {
                // For this state the result depends on agora against a claim, falling back to exp
                // when the claim is absent.
                return agora < lease.claims().path(ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).asLong(lease.exp())
                        ? Contexto.IiIIiiiiiiIiiI("") : ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            }
            // With duration 1000: restante below −300 gives the first state, −300 to −1 the
            // second, 0 to 400 the third, above 400 the fourth; integer division truncates, so
            // duration 7 gives thresholds −2 and 2.
            var restante = lease.exp() - agora;
            if (restante < -duracao * -(-3) / (0x5f & 0x2a)) return Contexto.IiIIiiiiiiIiiI("");          // vencido há mais de 3/10 da duração
            // 3 ^ 3 is 0, so any expired lease not caught above lands here.
            if (restante < (3 ^ 3)) return ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
            if (restante <= duracao * -(-4) / (0x2a & 0x5f)) return Contexto.IiIIiiiiiiIiiI("");          // ≤ 4/10 da duração
            return ItemPedidoCompletoEcommerceTrayCommerce.IiIIiiiiiiIiiI("");
        }
    }

    /** Remove os caracteres do padrão e põe em maiúsculas; {@code null} vira vazio. */
    public static String normalizarCodigo(String codigoAtivacao) {
        // toUpperCase without arguments uses the default locale.
        return codigoAtivacao == null ? "" : codigoAtivacao.replaceAll(CadastraTrokenChaveDeAcessoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "").toUpperCase();
    }

    public static final String PORTAL_PRODUCAO = "";

    /**
     * Immutable single-entry map from kid to the base64 raw public key, used by producao.
     */
    public static final Map<String, String> CHAVES_PORTAL_PRODUCAO = Map.of(ConsultarNfseRpsRespostaGiss.IiIIiiiiiiIiiI(""), CadastraTrokenChaveDeAcessoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

    /**
     * Parsed once at class initialization; prepended to every raw key in the VerificadorLease
     * constructor.
     */
    private static final byte[] PREFIXO_X509_ED25519 = HexFormat.of().parseHex(ConsultarNfseRpsRespostaGiss.IiIIiiiiiiIiiI(""));

    static byte[] gzip(byte[] conteudo) throws IOException {
        var saida = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so toByteArray must run after the try block
        // or the output would be incomplete.
        try (var gz = new GZIPOutputStream(saida)) {
            gz.write(conteudo);
        }
        return saida.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    static String b64url(byte[] bytes) {
        // URL-safe alphabet without padding: 32 bytes become 43 characters.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** BigInteger em big-endian com 32 bytes fixos (mantém os 32 bytes menos significativos). */
    static byte[] inteiro32(BigInteger valor) {
        // toByteArray is minimal two's complement, so it may be shorter than 32 bytes or carry an
        // extra leading sign byte.
        var modulo = valor.toByteArray();
        // 0x75 & 0x2a, 0x7d & 0x22 and 0x39 & 0x66 all equal 32.
        var saida = new byte[0x75 & 0x2a];
        var inicio = Math.min(modulo.length, 0x7d & 0x22);
        // Copies the last min(length, 32) bytes right-aligned: a 33-byte array loses its first
        // byte, and a 5-byte array gets 27 leading zeros.
        System.arraycopy(modulo, modulo.length - inicio, saida, (0x39 & 0x66) - inicio, inicio);
        return saida;
    }
}
