/*
 * Sends Pix QR code and Pix refund requests to a payment service as encrypted JSON and maps the
 * decrypted replies to response classes. The constructor picks the test or production base URL,
 * decodes the stored credentials and hands a per-user token file to deserializarToken. getToken
 * overrides the inherited token request with a form carrying the username and password. Each
 * public call builds a payload and passes it to postEcryptedJSON, which encrypts it through
 * getCiphertext, sends it through requisicaoComToken, then decrypts and maps the reply. encrypt
 * and decrypt both use the password as the key and the shared static IV, so one must undo the
 * other.
 */
package br.telnerio.commons.core.carteiradigital.pinbank;

import br.telnerio.commons.core.carteiradigital.pinbank.model.response.DevolucaoPixResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.PinbankResponse;
import br.telnerio.commons.core.carteiradigital.pinbank.model.response.SolicitarQrCodeResponse;
import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ParametroIntegracaoPinbank;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.RetornoApuracaoCbsJson;
import br.telnerio.commons.modulo.uniplusgo.helper.GoQuiosqueEstoqueHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import evdemex.Genexus.Encryption;

public class ClientPinbank extends UnicoHttpClient {

        private static final String URL_PRODUCAO = "";

        private static final String URL_HOMOLOGACAO = "";

        /**
         * Set once in the constructor from the same flag that chooses the base URL passed to the
         * superclass.
         */
        private boolean homologacao;

        private String username;
        private String password;
        /**
         * codigoCanal and codigoCliente are copied unchanged into both the QR code payload and the
         * refund payload.
         */
        private Integer codigoCanal;
        private String codigoCliente;
        private String requestOrigin;
        /**
         * Decoded in the constructor and sent only in the QR code payload.
         */
        private String keyLoja;

        /**
         * Static, so every instance and both encrypt and decrypt use the same bytes; a reply can
         * only be decrypted with the IV it was encrypted with.
         */
        private static byte[] IV = new byte[16];
    public ClientPinbank(ParametroIntegracaoPinbank pinbank) {
            super(pinbank.isHomologacaoPinbank() ? URL_HOMOLOGACAO : URL_PRODUCAO);

            this.homologacao = pinbank.isHomologacaoPinbank();
            // The stored username, password and keyLoja are encoded, and Encryption.decrypt64
            // yields the plain values used in headers, the token form and the cipher key.
            this.username = Encryption.decrypt64(pinbank.getUsernamePinbank());
            this.password = Encryption.decrypt64(pinbank.getPasswordPinbank());
            this.codigoCanal = pinbank.getCodigoCanalPinbank();
            this.codigoCliente = pinbank.getCodigoClientePinbank();
            this.keyLoja = Encryption.decrypt64(pinbank.getKeyLojaPinbank());
            this.requestOrigin = "";
            setTipoToken("");
            // The hash is taken from the still-encoded username, so each configured account gets
            // its own token file name.
            String md5 = Util.getMd5(pinbank.getUsernamePinbank().getBytes(StandardCharsets.UTF_8));
            String token = GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("");
            // The helper's pattern is formatted with the hash to build the token file path that is
            // then passed to deserializarToken.
            File file = new File(String.format(token, md5));
            deserializarToken(file);
        }

        public boolean isHomologacao() {
            return homologacao;
        }

        @Override

        protected HttpPost post(String url, String body, ContentType contentType) {
            HttpPost post = super.post(url, body, contentType);
            post.addHeader(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), username);
            post.addHeader(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), requestOrigin);
            return post;
        }

        @Override
        protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
            String tokenURL = getUrl() + "";
            log.info(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), tokenURL);

            HttpPost post = new HttpPost(tokenURL);
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), username));
            nameValuePairs.add(new BasicNameValuePair(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), password));
            nameValuePairs.add(new BasicNameValuePair(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")));
            try {
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            } catch (UnsupportedEncodingException e) {
                // UrlEncodedFormEntity declares UnsupportedEncodingException, and it is rewrapped
                // as the exception type getToken declares.
                throw new UnicoServicoIndisponivelException(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), e);
            }

            return requisicao(post, true);
        }

        /**
         * valor is an integer amount, and ClientPinbankManager passes it in cents. The inner
         * object holds channel, amount, keyLoja, client code, the number 3600 and a true flag, and
         * it is wrapped under one key before encryption.
         */
        public SolicitarQrCodeResponse solicitarEcommerceQrCodeEncrypted(Integer valor) throws UnicoMensagemUsuarioException {
            JSONObject object = new JSONObject();
            JSONUtil.put(object, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), codigoCanal);
            JSONUtil.put(object, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), valor);
            JSONUtil.put(object, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), keyLoja);
            JSONUtil.put(object, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), codigoCliente);
            JSONUtil.put(object, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), 3600);
            JSONUtil.put(object, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), true);

            JSONObject json = new JSONObject();
            JSONUtil.put(json, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), object);

            return postEcryptedJSON("", json, SolicitarQrCodeResponse.class);
        }

        /**
         * Uses the same envelope as the QR code request, with end2End passed through unchanged and
         * a fixed string as the last field.
         */
        public DevolucaoPixResponse devolucaoPixEncrypted(Integer valor, String end2End) throws UnicoMensagemUsuarioException {
            JSONObject object = new JSONObject();
            JSONUtil.put(object, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), codigoCanal);
            JSONUtil.put(object, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), codigoCliente);
            JSONUtil.put(object, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), valor);
            JSONUtil.put(object, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), end2End);
            JSONUtil.put(object, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));

            JSONObject json = new JSONObject();
            JSONUtil.put(json, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), object);

            return postEcryptedJSON("", json, DevolucaoPixResponse.class);
        }

        /**
         * Returns the mapped object only when resultCode is 0 and data holds a non-empty json
         * string. Every other case ends in the exception at the bottom, including a decrypted text
         * that fails to parse or lacks the expected key, where the JSONException is logged first.
         */
        private <E> E postEcryptedJSON(String url, JSONObject json, Class<E> returnClass) throws UnicoMensagemUsuarioException {
            PinbankResponse response = requisicaoComToken(post(url, getCiphertext(json), ContentType.APPLICATION_JSON), PinbankResponse.class);
            if (response.getResultCode() == 0 && !Util.stringNullOrEmpty(response.getData().getJson())) {
                // The reply's json field is decrypted with the same password key and IV that
                // encrypted the request.
                String jsonDecrypted = decrypt(response.getData().getJson());
                try {
                    JSONObject jsonObject = new JSONObject(jsonDecrypted);
                    JSONObject object = jsonObject.getJSONObject(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                    return JSONUtil.getObject(object, returnClass);
                } catch (JSONException e) {
                    log.erro(e);
                }
            }
            throw new UnicoMensagemUsuarioException(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
        }

        /**
         * Wraps the Base64 ciphertext twice, first under one key and then that object under
         * another. The resulting string is posted as application/json.
         */
        private String getCiphertext(JSONObject json) {
            JSONObject jsonObject = new JSONObject();
            JSONUtil.put(jsonObject, RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""), encrypt(json));
            JSONObject jsonData = new JSONObject();
            JSONUtil.put(jsonData, GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""), jsonObject);
            return jsonData.toString();
        }

        private String encrypt(JSONObject object) {
            return encrypt(object.toString());
        }

        /**
         * The key is the password's raw bytes, so their length must be one the chosen cipher
         * accepts; otherwise InvalidKeyException is logged and null is returned. texto.getBytes()
         * uses the platform default charset, and decrypt does the same when it builds its String.
         */
        private String encrypt(String texto) {
            try {
                IvParameterSpec iv = new IvParameterSpec(IV);
                SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI("")), GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                Cipher cipher = Cipher.getInstance(RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
                byte[] encrypted = cipher.doFinal(texto.getBytes());
                // The raw cipher bytes are Base64-encoded so they can travel as a JSON string.
                return DatatypeConverter.printBase64Binary(encrypted);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
                log.erro(e);
            }
            return null;
        }

        /**
         * Undoes encrypt: it Base64-decodes the input and runs the cipher in decrypt mode with the
         * same key bytes and IV. Any cipher failure is logged and null is returned, including a
         * padding error caused by a different key.
         */
        private String decrypt(String ciphertext) {
            try {
                IvParameterSpec iv = new IvParameterSpec(IV);
                SecretKeySpec skeySpec = new SecretKeySpec(password.getBytes(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI("")), RetornoApuracaoCbsJson.IiIIiiiiiiIiiI(""));
                Cipher cipher = Cipher.getInstance(GoQuiosqueEstoqueHelper.IiIIiiiiiiIiiI(""));
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
                byte[] original = cipher.doFinal(DatatypeConverter.parseBase64Binary(ciphertext));
                return new String(original);
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException e) {
                log.erro(e);
            }
            return null;
        }

}
