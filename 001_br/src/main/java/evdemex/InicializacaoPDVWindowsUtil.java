/*
 * Creates, deletes and queries a Windows scheduled task, each by running one external process and
 * judging the result by its exit code. The createScheduledTask overloads narrow to the
 * three-argument form, which defaults the name to TASK_NAME and restart to true. Deletion also
 * accepts one specific failure code, and the query reports false on any nonzero exit or launch
 * failure. executeCommand wraps IOException and InterruptedException from starting or waiting on
 * the process.
 */
package evdemex;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.uviewer.VisualizadorExcelFactory;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaImagemPromocionalHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InicializacaoPDVWindowsUtil {

	private static final String TASK_NAME = "";
	/**
	 * Signed int form of the HRESULT code. deleteScheduledTask accepts it in addition to 0.
	 */
	private static final int HRESULT_FILE_NOT_FOUND = -2147024894;

	private InicializacaoPDVWindowsUtil() {
	}

	public static void createScheduledTask(String arguments) throws UnicoMensagemUsuarioException {
		createScheduledTask(TASK_NAME, arguments);
	}

	public static void createScheduledTask(String name, String arguments) throws UnicoMensagemUsuarioException {
		// Restart defaults to true, which adds the two extra arguments.
		createScheduledTask(name, arguments, true);
	}

	public static void createScheduledTask(String name, String arguments, boolean restart) throws UnicoMensagemUsuarioException {
		// Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
		// addAll and add calls below would throw UnsupportedOperationException.
		List<String> cmd = new ArrayList<>(Arrays.asList(
			CargaImagemPromocionalHelper.decodificar(""), VisualizadorExcelFactory.decodificar(""),
			CargaImagemPromocionalHelper.decodificar(""),
			name, VisualizadorExcelFactory.decodificar(""),
			CargaImagemPromocionalHelper.decodificar("") + arguments + VisualizadorExcelFactory.decodificar(""),
			CargaImagemPromocionalHelper.decodificar(""), VisualizadorExcelFactory.decodificar("")
		));

		if (restart) {
			cmd.addAll(Arrays.asList(CargaImagemPromocionalHelper.decodificar(""), VisualizadorExcelFactory.decodificar("")));
		}

		// Added after the optional restart arguments, so it always ends the list.
		cmd.add(CargaImagemPromocionalHelper.decodificar(""));

		// Any nonzero exit code is a failure here, unlike deletion.
		if (executeCommand(cmd) != 0) {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.decodificar(""),
					CargaImagemPromocionalHelper.decodificar(""));
		}
	}

	public static void deleteScheduledTask() throws UnicoMensagemUsuarioException {
		deleteScheduledTask(TASK_NAME);
	}

	public static void deleteScheduledTask(String name) throws UnicoMensagemUsuarioException {
		// A fixed-size list is enough here because nothing is appended.
		List<String> cmd = Arrays.asList(
			VisualizadorExcelFactory.decodificar(""), CargaImagemPromocionalHelper.decodificar(""),
			VisualizadorExcelFactory.decodificar(""), name, CargaImagemPromocionalHelper.decodificar(""),
			VisualizadorExcelFactory.decodificar("")
		);

		int exitCode = executeCommand(cmd);
		// tarefa inexistente não é tratada como erro
		if (exitCode != 0 && exitCode != HRESULT_FILE_NOT_FOUND) {
			throw new UnicoMensagemUsuarioException(CargaImagemPromocionalHelper.decodificar(""),
					VisualizadorExcelFactory.decodificar(""));
		}
	}

	public static boolean isScheduledTaskCreated(String name) {
		try {
			List<String> cmd = Arrays.asList(
				CargaImagemPromocionalHelper.decodificar(""), VisualizadorExcelFactory.decodificar(""),
				CargaImagemPromocionalHelper.decodificar(""), name
			);

			// Any nonzero exit, including errors other than a missing task, counts as not created.
			return executeCommand(cmd) == 0;
		} catch (UnicoMensagemUsuarioException e) {
			// A failure to start or wait on the process yields false instead of propagating.
			return false;
		}
	}

	private static int executeCommand(List<String> cmd) throws UnicoMensagemUsuarioException {
		try {
			Process p = new ProcessBuilder(cmd).start();
			// waitFor blocks until the process ends and returns its exit code.
			return p.waitFor();
		} catch (IOException | InterruptedException ex) {
			throw new UnicoMensagemUsuarioException(VisualizadorExcelFactory.decodificar(""), ex);
		}
	}

	/**
	 * Same reverse, alternating XOR as in InicializacaoPDVUtil, but here the last character uses
	 * 0x0d, not 0x62.
	 */
	public static String decodificar(Object valor) {
		String texto = (String) valor;
		int chavePrimaria = 0x0d;
		int chaveSecundaria = 0x55;
		int tamanho = texto.length();
		char[] resultado = new char[tamanho];
		int posicao = tamanho - 0x1;
		// percorre do fim para o início, alternando as duas chaves
		while (posicao >= 0) {
			resultado[posicao] = (char) (texto.charAt(posicao) ^ chavePrimaria);
			posicao--;
			if (posicao < 0)
				break;
			resultado[posicao] = (char) (texto.charAt(posicao) ^ chaveSecundaria);
			posicao--;
		}
		return new String(resultado);
	}


	/**
	 * Returns the argument cast to String, unchanged.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Also a plain cast with no transformation.
	 */
	public static String decifra(Object texto) {
		return (String) texto;
	}

	/**
	 * Also a plain cast with no transformation.
	 */
	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
