/*
 * Endpoint path constants for the notification resource: the base ENDPOINT_URL and three relative
 * operation paths.
 */
package evdemex.servidor.service;

public class CentralLiberacaoRemotaServiceURL {

	public static final String ENDPOINT_URL = "/pdv/notificacao";

	public static final String INCLUIR = "/incluir";
	public static final String ATUALIZAR = "/atualizar";
	public static final String CONSULTAR = "/consultar";
}
