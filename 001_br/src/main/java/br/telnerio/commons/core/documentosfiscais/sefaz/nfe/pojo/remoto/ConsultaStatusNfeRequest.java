/*
 * Request for a service status query; it adds no fields to PojoNfeRemoto.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.remoto;

public class ConsultaStatusNfeRequest extends PojoNfeRemoto {

}
