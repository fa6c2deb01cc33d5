/*
 * Contract for actions a self-checkout timeout can interrupt; isTelaInicial is false unless an
 * action overrides it.
 */
package Sistema.Control.Selfcheckout;

public interface TimeoutAcao
{
	void interromperAcao();

	default boolean isTelaInicial()
	{
		return false;
	}
}
