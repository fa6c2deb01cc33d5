/*
 * Sends a push notification to each mobile device that the device rule returns as released for
 * remote authorization, through the Firebase app matching the given application. The device list
 * is read on the caller's thread, but sending runs in a background task, so enviaNotificacao
 * returns before any message goes out and reports no result. For each device it builds one message
 * with title, body, optional extra data and the iOS or Android settings, sends it and logs the
 * outcome. It then calls registraLog once for the whole batch. The only shared state is the single
 * instance with its log and Firebase configuration helper.
 */
package br.telnerio.commons.domain.regranegocio.firebase;

import br.telnerio.commons.core.firebase.config.ApplicationFirebaseMessaging;
import br.telnerio.commons.core.firebase.config.FirebaseMessagingConfig;
import br.telnerio.commons.core.firebase.config.IFirebaseMessagingConfig;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.DispositivoMovel;
import br.telnerio.commons.domain.pojo.firebase.MessagingRequest;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.pdv.regranegocio.DispositivoMovelRN;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.AndroidConfig;
import com.google.firebase.messaging.ApnsConfig;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingException;
import com.google.firebase.messaging.Message;
import com.google.firebase.messaging.MessagingErrorCode;
import com.google.firebase.messaging.Notification;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import evlarix.integracao.ifood.jsonv2.CatalogItem;
import evlarix.microterminal.ListagemItemConta;

import evdemex.dto.pdv.NotificationRequest;
import evdemex.servidor.NotificacoesLog;
import evdemex.servidor.PdvLog;

public class FirebaseMessagingRN extends AbstractRegraNegocioSimplificada implements IFirebaseMessaging {

    /**
     * Created on the first getInstance call and reused after that; the constructor is private, so
     * only getInstance builds it.
     */
    private static FirebaseMessagingRN instance;
    private final PdvLog log = NotificacoesLog.LOG;
    /**
     * Helper that initializes the Firebase app and builds the Android and iOS settings for an
     * application; it is created once in the constructor and shared by every send.
     */
    private final IFirebaseMessagingConfig firebaseConfig;

    private FirebaseMessagingRN() {
        firebaseConfig = new FirebaseMessagingConfig();
    }

    public static FirebaseMessagingRN getInstance() {
        if (instance == null) {
            instance = new FirebaseMessagingRN();
        }
        return instance;
    }

    /**
     * Envia notificação para todos os dispositivos registrados
     * e com flag 'autorização liberada' igual a TRUE
     * usando a aplicação informada
     *
     * @param notificacao o pojo de notificação
     * @param aplicacao   a aplicação a ser usada para enviar a notificação
     */
    @Override
    public void enviaNotificacao(NotificationRequest notificacao, ApplicationFirebaseMessaging aplicacao) {
        // Read before the async task starts, so the query runs on the caller's thread, and a null
        // or empty result ends the call with only a log line and no background work.
        List<DispositivoMovel> dispositivos = DispositivoMovelRN.getInstance().buscaDevicesLiberadosAutorizacaoRemota();
        if (Util.listNullOrEmpty(dispositivos)) {
            log.info(String.format(CatalogItem.IiIIiiiiiiIiiI(""), aplicacao.getDescricao()));
            return;
        }

        // runAsync without an executor runs on the common ForkJoinPool; the returned future is
        // dropped, so failures show up only in the log below.
        CompletableFuture
                .runAsync(() -> {
                    try {
                        firebaseConfig.initializeApp(aplicacao);
                        // FirebaseApp.getInstance looks the app up by the enum constant name and
                        // throws if no app is registered under it; that exception falls to the
                        // outer catch and no device gets a message.
                        FirebaseApp app = FirebaseApp.getInstance(aplicacao.name());
                        // Both platform settings are built once per call and reused for every
                        // device in the loop.
                        AndroidConfig androidConfig = firebaseConfig.configuraAndroid(aplicacao);
                        ApnsConfig apnsConfig = firebaseConfig.configuraIos(aplicacao);

                        MessagingRequest messagingRequest = notificacao.getMessagingRequest();

                        log.info(String.format(CatalogItem.IiIIiiiiiiIiiI(""), dispositivos.size(), aplicacao.getDescricao()));
                        for (DispositivoMovel dispositivo : dispositivos) {
                            // Devices without a token cannot be addressed, so they are logged and
                            // skipped.
                            if (Util.stringNullOrEmpty(dispositivo.getTokenFirebase())) {
                                log.info(String.format(ListagemItemConta.IiIIiiiiiiIiiI(""), dispositivo.getNome(), dispositivo.getId()));
                                continue;
                            }
                            // Catching per device keeps one failed send from stopping the rest;
                            // only FirebaseMessagingException is caught here, and any other
                            // exception leaves the loop for the outer catch, which skips the
                            // remaining devices and registraLog.
                            try {
                                Message.Builder messageBuilder = Message
                                        .builder()
                                        .setNotification(
                                                Notification
                                                        .builder()
                                                        .setTitle(messagingRequest.getTitle())
                                                        .setBody(messagingRequest.getBody())
                                                        .build()
                                        )
                                        .setToken(dispositivo.getTokenFirebase());

                                // Extra key/value pairs go into the message data payload only when
                                // the map has entries.
                                if (!Util.mapNullOrEmpty(messagingRequest.getExtraValue())) {
                                    messageBuilder.putAllData(messagingRequest.getExtraValue());
                                }

                                // iOS devices take the APNs settings; other devices take the
                                // Android settings only when configuraAndroid returned a non-null
                                // value.
                                if (dispositivo.isIos()) {
                                    messageBuilder.setApnsConfig(apnsConfig);
                                } else if (androidConfig != null) {
                                    messageBuilder.setAndroidConfig(androidConfig);
                                }

                                Message message = messageBuilder.build();
                                FirebaseMessaging
                                        .getInstance(app)
                                        .send(message);

                                log.info(String.format(CatalogItem.IiIIiiiiiiIiiI(""), dispositivo.getNome(), dispositivo.getTokenFirebase()));
                            } catch (FirebaseMessagingException ex) {
                                log.erro(ex, String.format(ListagemItemConta.IiIIiiiiiiIiiI(""), dispositivo.getNome(), dispositivo.getTokenFirebase(), ex.getMessagingErrorCode()));
                                // UNREGISTERED means the token is no longer valid; this is only
                                // logged, and the device record is left unchanged.
                                if (ex.getMessagingErrorCode() == MessagingErrorCode.UNREGISTERED) {
                                    log.info(String.format(CatalogItem.IiIIiiiiiiIiiI(""), dispositivo.getNome()));
                                }
                            }
                        }
                        // Runs once after the loop, whether or not individual sends failed.
                        registraLog(messagingRequest.getTitle(), aplicacao);
                    } catch (Throwable ex) {
                        // Catching Throwable keeps every failure inside the background task; it is
                        // logged with the application description and never reaches the caller.
                        log.erro(ex, String.format(ListagemItemConta.IiIIiiiiiiIiiI(""), aplicacao.getDescricao()));
                    }
                });
    }

    /**
     * Registra log
     *
     * @param titulo    o título da notificação
     * @param aplicacao a aplicação usada para enviar a notificação
     */
    @Override
    public void registraLog(String titulo, ApplicationFirebaseMessaging aplicacao) {
        // Writes one info line with the notification title and the application description.
        log.info(String.format(ListagemItemConta.IiIIiiiiiiIiiI(""), titulo, aplicacao.getDescricao()));
    }
}
