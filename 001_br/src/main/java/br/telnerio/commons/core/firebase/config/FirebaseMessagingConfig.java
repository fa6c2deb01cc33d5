/*
 * Registers one FirebaseApp per ApplicationFirebaseMessaging value and builds the Android and APNs
 * settings for its push messages. initializeApp returns early when an app with the argument's
 * name() already exists. Otherwise it loads a service-account JSON from the classpath, replaces
 * two fields with the key id and secret held by the argument, and initializes the app under that
 * name. configuraAndroid and configuraIos do not depend on initialization and read only the
 * channel and sound settings.
 */
package br.telnerio.commons.core.firebase.config;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.util.Util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.AndroidConfig;
import com.google.firebase.messaging.AndroidNotification;
import com.google.firebase.messaging.ApnsConfig;
import com.google.firebase.messaging.Aps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import evdemex.servidor.NotificacoesLog;
import evdemex.servidor.PdvLog;

public class FirebaseMessagingConfig implements IFirebaseMessagingConfig {

    /**
     * The single logger used by every method in this class.
     */
    private final PdvLog log = NotificacoesLog.LOG;

    @Override
    public void initializeApp(final ApplicationFirebaseMessaging firebaseApp) {
        try {
            // Matching on name() lets repeated calls be harmless: FirebaseApp.initializeApp
            // rejects a name that is already registered.
            final boolean found = FirebaseApp.getApps().stream()
                .anyMatch(app -> app.getName().equals(firebaseApp.name()));

            final String descricao = firebaseApp.getDescricao();

            if (found) {
                return;
            }

            log.traco();
            log.debug(String.format(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), descricao));

            final byte[] jsonCredentials = getJsonCredentials(firebaseApp);

            // A null here means the resource was missing or a key value was empty, and
            // getJsonCredentials has already logged which.
            if (jsonCredentials == null) {
                return;
            }

            // Try-with-resources closes the in-memory stream once GoogleCredentials.fromStream has
            // parsed the patched JSON.
            try (final InputStream serviceAccountStream = new ByteArrayInputStream(jsonCredentials)) {
                FirebaseOptions options = FirebaseOptions.builder()
                    .setCredentials(GoogleCredentials.fromStream(serviceAccountStream))
                    .build();

                FirebaseApp.initializeApp(options, firebaseApp.name());
                log.debug(String.format(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), descricao));
            }

        } catch (final Throwable error) {
            // Catching Throwable logs every failure, including errors, and swallows it, so the
            // only sign of a failed call is that the named app is missing.
            log.erro(error, String.format(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), firebaseApp.getDescricao()));
        }
    }

    /**
     * Returns the service-account JSON as bytes with two entries overwritten or added, or null
     * when the classpath resource is absent or either key value is null or empty.
     */
    private byte[] getJsonCredentials(final ApplicationFirebaseMessaging firebaseApp) throws IOException {
        final InputStream serviceAccount = this.getClass().getClassLoader().getResourceAsStream(firebaseApp.getPathServiceAccount());
        if (serviceAccount == null) {
            log.erro(String.format(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), firebaseApp.getDescricao()));
            return null;
        }

        final String privateKeyId = firebaseApp.getPrivateKeyId();
        final String privateKeySecret = firebaseApp.getPrivateKeySecret();

        // Both values must be present; a single empty one stops initialization.
        if (Util.stringNullOrEmpty(privateKeyId) || Util.stringNullOrEmpty(privateKeySecret)) {
            log.erro(String.format(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), firebaseApp.getDescricao()));
            return null;
        }

        final ObjectMapper mapper = new ObjectMapper();
        // Parsed into a raw Map, so put replaces any existing entry with the same key rather than
        // adding a duplicate.
        final Map<String, String> jsonMap = mapper.readValue(serviceAccount, Map.class);
        jsonMap.put(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), privateKeyId);
        jsonMap.put(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""), privateKeySecret);

        return mapper.writeValueAsBytes(jsonMap);
    }

    @Override
    public AndroidConfig configuraAndroid(final ApplicationFirebaseMessaging firebaseApp) {
        // The channel id is set on every call, whether or not a sound is configured.
        final AndroidNotification.Builder andoridBuilder = AndroidNotification.builder();
        andoridBuilder.setChannelId(firebaseApp.getChannelId());

        // The sound is set only when one is configured; otherwise the builder's default applies.
        if (!Util.stringNullOrEmpty(firebaseApp.getSound())) {
            andoridBuilder.setSound(firebaseApp.getSound());
        }

        return AndroidConfig.builder()
            .setNotification(andoridBuilder.build())
            .build();
    }

    @Override
    public ApnsConfig configuraIos(final ApplicationFirebaseMessaging firebaseApp) {
        // The badge is fixed at 1 for every message rather than counted up.
        final Aps.Builder apsBuilder = Aps.builder()
            .setBadge(1); // application badge

        if (!Util.stringNullOrEmpty(firebaseApp.getSound())) {
            String sound = firebaseApp.getSound();
            // The suffix is appended only when the text is not already present, so a configured
            // value that already contains it is left unchanged.
            if (!sound.contains(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""))) {
                sound = sound.concat(ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""));
            }
            apsBuilder.setSound(sound);
        } else {
            apsBuilder.setSound("");
        }

        // Every APNs config carries the same fixed header name and value.
        return ApnsConfig.builder()
            .setAps(apsBuilder.build())
            .putHeader(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI(""))
            .build();
    }
}
