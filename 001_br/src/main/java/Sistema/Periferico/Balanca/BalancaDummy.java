/*
 * No-op driver that never reports a weight; it is built without a PdvControl, so its logging is
 * skipped.
 */
package Sistema.Periferico.Balanca;

public class BalancaDummy extends Balanca{


	public BalancaDummy() {
		super(null);
		//doNothing
	}

	@Override
	public void enviaPeso(boolean envia) {
		//doNothing
	}

}
