/*
 * Holds two optional actions registered from outside and turns each into a settings button on
 * demand, returning null while no action is registered. It also offers static string helpers.
 * registrar must run before the button methods for them to return a button.
 */
package evdemex.view.pdvconf.local;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

public final class LicencaDispositivoPdvConf
{

	private LicencaDispositivoPdvConf()
	{
	}

	/**
	 * Shared static state, replaced on each registrar call and read each time a button is built.
	 */
	private static Runnable consultaSelfCheckout;
	private static Runnable consultaGourmetSelfService;

	public static void registrar(Runnable selfCheckout, Runnable gourmetSelfService)
	{
		LicencaDispositivoPdvConf.consultaGourmetSelfService = gourmetSelfService;
		LicencaDispositivoPdvConf.consultaSelfCheckout = selfCheckout;
	}

	public static UnicoButton botaoSelfCheckout()
	{
		return botao(consultaSelfCheckout, GradeManager.IIiiIiiiiIIii(""));
	}

	public static UnicoButton botaoGourmetSelfService()
	{
		return botao(consultaGourmetSelfService, Desconto.IIiiIiiiiIIii(""));
	}

	/**
	 * Each call makes a new button whose listener captures the Runnable passed in, so a later
	 * registrar call does not change buttons already built.
	 */
	private static UnicoButton botao(Runnable acao, String texto)
	{
		if (acao == null)
		{
			return null;
		}
		UnicoButton btn = new UnicoButton(GradeManager.IIiiIiiiiIIii(""), texto, IconesFactory.Botoes.CONFIG);
		btn.addActionListener(evt -> acao.run());
		return btn;
	}

	// Decodifica o texto aplicando XOR em cada caractere, do fim para o início
	public static String transformarTexto(Object valorObj)
	{
		String entrada = (String) valorObj;
		char[] out = new char[entrada.length()];
		// Both masks are (3 ^ 5) << 3 = 48, so every character is XORed with 48 and applying the
		// method twice restores the input; for example, 0x41 becomes 0x71.
		int mask = (3 ^ 5) << 3;
		int mask2 = (3 ^ 5) << 3;
		// 3 & 5 is 1, so j starts at the last index. An empty string gives -1, skips the loop and
		// returns an empty string; null or a non-String argument throws.
		int j = entrada.length() - (3 & 5);
		while (j >= 0)
		{
			out[j] = (char) (entrada.charAt(j--) ^ mask);
			// Each pass handles two characters, so this check keeps an odd-length string from
			// reading index -1.
			if (j < 0)
			{
				break;
			}
			out[j] = (char) (entrada.charAt(j--) ^ mask2);
		}
		return new String(out);
	}

	/**
	 * This method and the three after it return the argument cast to String, unchanged.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decifrar(Object texto) {
		return (String) texto;
	}

	public static String decodeString(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}
}
