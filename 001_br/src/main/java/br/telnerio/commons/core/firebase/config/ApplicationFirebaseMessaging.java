package br.telnerio.commons.core.firebase.config;

/**
 * Applications that receive push notifications through Firebase Cloud Messaging. Each one names its Firebase
 * app (the constant name), the service account resource that holds its credentials (encrypted with the key pair
 * of {@link FirebaseCredentials}), the Android notification channel and the notification sound.
 */
public enum ApplicationFirebaseMessaging {

    UNIPLUS_MOBILE("Aplicativo móvel", "firebase/mobile-service-account.json",
            FirebaseCredentials.UNIPLUS_MOBILE_KEY_ID, FirebaseCredentials.UNIPLUS_MOBILE_KEY_SECRET,
            "notificacoes", "default");

    private final String descricao;
    private final String pathServiceAccount;
    private final String privateKeyId;
    private final String privateKeySecret;
    private final String channelId;
    private final String sound;

    ApplicationFirebaseMessaging(String descricao, String pathServiceAccount, String privateKeyId,
                                 String privateKeySecret, String channelId, String sound) {
        this.descricao = descricao;
        this.pathServiceAccount = pathServiceAccount;
        this.privateKeyId = privateKeyId;
        this.privateKeySecret = privateKeySecret;
        this.channelId = channelId;
        this.sound = sound;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getPathServiceAccount() {
        return pathServiceAccount;
    }

    public String getPrivateKeyId() {
        return privateKeyId;
    }

    public String getPrivateKeySecret() {
        return privateKeySecret;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSound() {
        return sound;
    }
}
