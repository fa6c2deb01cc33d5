// Stand-in for the Itautec SCOPE TEF SDK structure stSessaoTef (not served by any registry): how the TEF session is closed (confirm or undo).
package com.itautec.scope;

public class stSessaoTef {

	public boolean confirmaTef;
	public boolean desfezTefAposQuedaEnergia;

	public void confirma() {
		confirmaTef = true;
	}

	public void desfaz() {
		confirmaTef = false;
	}

	public boolean desfezTefAposQuedaEnergia() {
		return desfezTefAposQuedaEnergia;
	}
}
