package Sistema.Control;

public class PdvControl {

	private static PdvControl pdvControl;

	public PdvControl(Object o) {
		pdvControl = this;
	}

	public static PdvControl getPdvControl() {
		return pdvControl;
	}
}
