package br.telnerio.commons.sped.fiscal.blococ;

/**
 * Valores de ICMS efetivo de um item do documento fiscal de entrada.
 */
public class RegistroICMSEfetivoEntrada extends RegistroICMSEfetivo {
}
