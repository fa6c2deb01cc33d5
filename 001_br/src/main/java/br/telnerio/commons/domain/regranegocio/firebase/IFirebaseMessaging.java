package br.telnerio.commons.domain.regranegocio.firebase;

import br.telnerio.commons.core.firebase.config.ApplicationFirebaseMessaging;

import evdemex.dto.pdv.NotificationRequest;

public interface IFirebaseMessaging {

    /**
     * Envia notificação para todos os dispositivos registrados
     * e com flag 'autorização liberada' igual a TRUE
     * usando a aplicação informada
     *
     * @param notificacao o pojo de notificação
     * @param aplicacao   a aplicação a ser usada para enviar a notificação
     */
    void enviaNotificacao(NotificationRequest notificacao,
                          ApplicationFirebaseMessaging aplicacao);

    /**
     * Registra log
     *
     * @param titulo    o título da notificação
     * @param aplicacao a aplicação usada para enviar a notificação
     */
    void registraLog(String titulo, ApplicationFirebaseMessaging aplicacao);
}
