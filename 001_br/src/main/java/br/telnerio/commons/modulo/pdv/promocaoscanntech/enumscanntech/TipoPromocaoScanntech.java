package br.telnerio.commons.modulo.pdv.promocaoscanntech.enumscanntech;

/**
 * Promotion type as sent by the Scanntech service; read by name (valueOf) from the JSON text.
 * The constant names are those of the service and are not known from this code.
 */
public enum TipoPromocaoScanntech {
}
