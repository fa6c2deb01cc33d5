/*
 * Declares no fields or methods, so an instance carries no data.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.download;

public class ErroConsultaGrupoClienteScanntechDTO {

}
