/*
 * Static Swing helpers for PDV screens: recolouring labels and panels across a container tree,
 * moving focus to the next component, sizing table columns by percentage and simulating key
 * presses with java.awt.Robot. Both recolouring methods recurse through nested containers. Focus
 * moves are queued to the event dispatch thread.
 */
package Sistema.Util;

import Sistema.RN.ComprovanteContraVale;
import Sistema.RN.KitInteligenteUtil;

import br.telnerio.commons.core.execoes.UnicoException;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import evdemex.AparenciaEvdeMex;

public class UIUtil
{
	public static void setCorRotulos(Container comp)
	{
		Component[] c = comp.getComponents();
		for (int i = 0; i < c.length; i++)
		{

			// Labels take the theme's label foreground colour and are not descended into. Any
			// other Container is visited recursively, and every Swing component counts as one.
			if (c[i] instanceof JLabel)
			{
				c[i].setForeground(AparenciaEvdeMex.getTema().getCorRotuloFrente());
			}

			else if (c[i] instanceof Container)
			{
				setCorRotulos((Container) c[i]);
			}

		}
	}

	public static void setFocoNoProximoComponente(JComponent currentComponent)
	{
		setFocoNoComponente(getProximoComponente(currentComponent));
	}

	private static void setFocoNoComponente(final Component compToFocus)
	{
		SwingUtilities.invokeLater(new Runnable()
		{

			@Override
			public void run()
			{
				// compToFocus is null when the traversal policy finds no next component; then
				// nothing is asked to take focus.
				if (compToFocus != null)
				{
					compToFocus.requestFocusInWindow();
				}
			}
		});
	}

	private static Component getProximoComponente(JComponent currentComponent)
	{
		// The parent and the component are briefly made policy providers, and the parent a focus
		// cycle root, so getComponentAfter resolves within the parent. All three flags are set
		// back to false afterwards, whatever they were before. The component must have a parent.
		currentComponent.getParent().setFocusTraversalPolicyProvider(true);
		currentComponent.getParent().setFocusCycleRoot(true);
		currentComponent.setFocusTraversalPolicyProvider(true);
		Component component = currentComponent.getFocusTraversalPolicy().getComponentAfter(currentComponent.getParent(), currentComponent);
		currentComponent.setFocusTraversalPolicyProvider(false);
		currentComponent.getParent().setFocusTraversalPolicyProvider(false);
		currentComponent.getParent().setFocusCycleRoot(false);
		return component;
	}

	public static void redimensionaTabela(JTable minhaTabela, int[] colPercentual)
	{
		JTable tabela = minhaTabela;
		// Widths are rounded percentages of the current total column width; for example a total of
		// 500 and an entry of 30 give round(500 * 0.30) = 150. The array may be shorter than the
		// column count, but a longer one makes getColumn throw.
		int larguraTabela = tabela.getColumnModel().getTotalColumnWidth();
		int larguraColuna;

		for (int i = 0; i < colPercentual.length;)
		{
			larguraColuna = Math.round(larguraTabela * (colPercentual[i] / 100.0f));
			tabela.getColumnModel().getColumn(i++).setPreferredWidth(larguraColuna);
		}
	}

	public static void changeBackground(Container container, Color c)
	{
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			// Only JPanels are recoloured, but every Container, including a JPanel just
			// recoloured, is searched for nested panels.
			if (components[i] instanceof JPanel)
			{
				((JPanel) components[i]).setBackground(c);
			}
			if (components[i] instanceof Container)
			{
				changeBackground((Container) components[i], c);
			}
		}
	}

	// Codes above 1000 are sent as ALT plus (code - 1000)
	public static void enviaTecla(int key)
	{
		// Example: 1065 presses ALT, waits 500 ms, taps key code 65 (VK_A), then releases ALT.
		// Codes of 1000 or less are tapped directly. Each call creates a new Robot, and any
		// AWTException is wrapped in UnicoException.
		if (key > 1000)
		{
			try
			{
				Robot robot = new Robot();
				robot.keyPress(KeyEvent.VK_ALT);
				robot.delay(500);
				robot.keyPress(key - 1000);
				robot.keyRelease(key - 1000);
				robot.keyRelease(KeyEvent.VK_ALT);
			} catch (AWTException awte)
			{
				throw new UnicoException(ComprovanteContraVale.decifra(""), awte);
			}
		} else
		{
			try
			{
				Robot robot = new Robot();
				robot.keyPress(key);
				robot.keyRelease(key);
			} catch (AWTException awte)
			{
				throw new UnicoException(KitInteligenteUtil.decifra(""), awte);
			}
		}
	}

	// Decodes a string keyed by the calling class and method names
	public static String decifra(Object s)
	{
		// The key is the caller's class name plus method name from stack element 1, with key0 54
		// and key1 108. An input longer than twice the name's length cycles through the name
		// again.
		Throwable stack = new LinkageError();
		StackTraceElement[] stackElements = stack.getStackTrace();
		StackTraceElement stackElement = stackElements[1];
		String ct = (String) s;
		String decrypted = "";
		String name = stackElement.getClassName() + stackElement.getMethodName();
		int shift = name.length() - 1;
		char[] decryptedChars = new char[ct.length()];
		int key0 = 54;
		int key1 = 108;

		for (int index = ct.length() - 1, k = shift; index >= 0; index--)
		{
			decryptedChars[index] = (char) ((((int) ct.charAt(index)) ^ ((int) name.charAt(k))) ^ key1);
			index--;
			if (index >= 0)
			{
				decryptedChars[index] = (char) ((((int) ct.charAt(index)) ^ ((int) name.charAt(k))) ^ key0);
				k--;
				if (k < 0)
				{
					k = shift;
				}
			}
		}
		decrypted = new String(decryptedChars);
		return decrypted;
	}


	/**
	 * Returns the argument cast to String unchanged.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}
}
