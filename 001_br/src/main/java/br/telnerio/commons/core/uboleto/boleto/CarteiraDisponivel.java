package br.telnerio.commons.core.uboleto.boleto;

/**
 * A collection portfolio a bank offers, as listed for the user to choose.
 */
public interface CarteiraDisponivel {

	String getNomeDaCarteira();
}
