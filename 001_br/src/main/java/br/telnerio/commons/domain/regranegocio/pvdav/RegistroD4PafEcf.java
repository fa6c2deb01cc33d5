/*
 * Keeps a list of LogItem entries, created on first use, with each entry built by LogItemCommonRN
 * from a source item and a type. It also offers static string helpers: one applies an alternating
 * two-key XOR to each character, and the others only cast their argument to String.
 */
package br.telnerio.commons.domain.regranegocio.pvdav;

import br.telnerio.commons.domain.pojo.ILogItem;
import br.telnerio.commons.domain.pojo.LogItem;
import br.telnerio.commons.domain.pojo.enuns.ELogItemTipo;
import br.telnerio.commons.domain.regranegocio.LogItemCommonRN;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RegistroD4PafEcf implements Serializable
{
	/**
	 * Stays null until getItens is first called, so code should read it only through getItens.
	 */
	private List<LogItem> itens;

	public void addItem(ILogItem logItem, ELogItemTipo tipo)
	{
		getItens().add(LogItemCommonRN.getInstance().createLogItem(logItem, tipo));
	}

	public List<LogItem> getItens()
	{
		// The list is created on the first call, so callers never receive null.
		if (itens == null)
		{
			itens = new ArrayList<LogItem>();
		}
		return itens;
	}

	// Decodifica o texto do fim para o início, alternando duas chaves XOR
	public static String decodificarTexto(Object param)
	{
		// A null argument fails on length(), and a non-String argument fails with
		// ClassCastException.
		String texto = (String) param;
		char[] chars = new char[texto.length()];

		int key1 = 57;
		int key2 = 30;
		// Each pass handles two indexes from the end: key1 at i, then key2 at i-1. With length 3,
		// index 2 gets key1, 1 gets key2 and 0 gets key1. With length 2, index 1 gets key1 and 0
		// gets key2.
		for (int i = chars.length - 1; i >= 0; i--)
		{
			chars[i] = (char) (texto.charAt(i) ^ key1);
			// On odd lengths this decrement reaches -1 after index 0, and the break stops the key2
			// write.
			if (--i < 0)
			{
				break;
			}
			chars[i] = (char) (texto.charAt(i) ^ key2);
		}

		return new String(chars);
	}

	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String nome(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
