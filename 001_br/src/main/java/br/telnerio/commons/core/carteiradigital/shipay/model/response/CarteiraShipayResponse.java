/*
 * Reads the wallets array from Shipay into a list of CarteiraShipay; the two static helpers only
 * cast an Object to String.
 */
package br.telnerio.commons.core.carteiradigital.shipay.model.response;

import br.telnerio.commons.core.carteiradigital.shipay.model.CarteiraShipay;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.util.List;

/**
 * Wallets the Shipay account accepts.
 */
public class CarteiraShipayResponse {

	@JsonProperty("wallets")
	private List<CarteiraShipay> carteiras;

	public List<CarteiraShipay> getCarteiras() {
		return carteiras;
	}

	public void setCarteiras(List<CarteiraShipay> carteiras) {
		this.carteiras = carteiras;
	}

	/**
	 * Null passes through; any non-String argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
