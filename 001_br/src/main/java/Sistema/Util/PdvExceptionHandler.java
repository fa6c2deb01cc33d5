/*
 * Handles any exception that reaches a thread uncaught. It logs the stack trace, shows it in a
 * MensagemExcecaoPdv window, closes the database connection and exits the system with code 0. If a
 * PSQLException in the cause chain has an SQLState with mapped text, that text is the message.
 * Otherwise the message is a fixed prefix and suffix around the exception's own message.
 */
package Sistema.Util;

import Sistema.Control.LogoutAcao;
import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.IncluiFreteOutrasDespesas;
import Sistema.View.MensagemExcecaoPdv;
import Sistema.WS.PrinterreadyResponse;

import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;

import org.postgresql.util.PSQLException;

public class PdvExceptionHandler implements Thread.UncaughtExceptionHandler
{

	@Override
	public void uncaughtException(Thread t, Throwable e)
	{
		showMessage(e);
	}

	private void showMessage(final Throwable e)
	{
		String stackTrace = Util.getStackTrace(e);


		// The trace is logged before the message is built or any window is shown.
		PdvControl.getPdvControl().getLog().escreve(IncluiFreteOutrasDespesas.decifra(""), stackTrace);

		String msg = null;
		Throwable throwable = getExceptionPostgres(e);
		if (throwable != null)
		{
			msg = getMensagemErroPostgreSQL(((PSQLException) throwable).getSQLState());
		}
		// Null here means either no PSQLException was found in the chain or its SQLState has no
		// mapped text.
		if (msg == null)
		{
			msg = new StringBuilder().append(PrinterreadyResponse.decifra("")).append(e.getMessage()).append(IncluiFreteOutrasDespesas.decifra("")).toString();
		}

		// The window is made visible first, then the connection is closed and saidaSistema(0) is
		// called, in the same order whatever the exception type.
		MensagemExcecaoPdv msgExcao = new MensagemExcecaoPdv(msg, stackTrace);
		msgExcao.setVisible(true);
		ConnectionSql.desconectaBancoDados();

		LogoutAcao.saidaSistema(0);
	}

	public PSQLException getExceptionPostgres(final Throwable throwable)
	{
		PSQLException retorno = null;
		Throwable tError = throwable;
		Throwable tErrorAux = tError;
		// Follows getCause links from the given throwable and stops at the first PSQLException, so
		// the outermost one wins. A null argument, or a chain that ends without one, returns null.
		// tError and tErrorAux always point to the same throwable after each step.
		while (tError != null && retorno == null)
		{
			if (tErrorAux instanceof PSQLException)
			{
				retorno = (PSQLException) tErrorAux;
			}
			tError = tErrorAux.getCause();
			tErrorAux = tError;
		}

		return retorno;
	}

	private String getMensagemErroPostgreSQL(final String sqlState)
	{

		// sqlState must not be null, or equalsIgnoreCase throws NullPointerException. Matching
		// ignores case, and the first matching branch decides the text.
		if (sqlState.equalsIgnoreCase(PrinterreadyResponse.decifra("")) || sqlState.equalsIgnoreCase(IncluiFreteOutrasDespesas.decifra("")))
		{
			return PrinterreadyResponse.decifra("");
		} else if (sqlState.equalsIgnoreCase(IncluiFreteOutrasDespesas.decifra("")))
		{
			return PrinterreadyResponse.decifra("");
		} else if (sqlState.equalsIgnoreCase(IncluiFreteOutrasDespesas.decifra("")))
		{
			return PrinterreadyResponse.decifra("");
		} else
		{
			return null;
		}
	}

	// Decodes a string keyed by the calling method and class names
	public static String decifra(Object s)
	{
		// The key is the caller's method name followed by its class name, both taken from stack
		// element 1, with key0 96 and key1 8.
		Throwable stack = new LinkageError();
		StackTraceElement[] stackElements = stack.getStackTrace();
		StackTraceElement stackElement = stackElements[1];
		String ct = (String) s;
		String decrypted = "";
		String name = stackElement.getMethodName() + stackElement.getClassName();
		int shift = name.length() - 1;
		char[] decryptedChars = new char[ct.length()];
		int key0 = 96;
		int key1 = 8;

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
	
}
