/*
 * Contract for registering a named Firebase app and building its Android and APNs message settings
 * from one ApplicationFirebaseMessaging.
 */
package br.telnerio.commons.core.firebase.config;

import com.google.firebase.messaging.AndroidConfig;
import com.google.firebase.messaging.ApnsConfig;

public interface IFirebaseMessagingConfig {

    void initializeApp(ApplicationFirebaseMessaging firebaseApp);

    AndroidConfig configuraAndroid(final ApplicationFirebaseMessaging firebaseApp);

    ApnsConfig configuraIos(final ApplicationFirebaseMessaging firebaseApp);
}
