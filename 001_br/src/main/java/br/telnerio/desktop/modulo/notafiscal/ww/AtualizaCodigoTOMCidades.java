/*
 * Fills in missing TOM codes of cities by reading a text file for each city's state and saving the
 * first matching line. main sets the shared SQL connection and then calls atualiza. atualiza shows
 * a progress window while a SwingWorker walks every city from CidadeCommonRN. For each city it
 * looks up the state, opens the file built from the state code, and compares accent-stripped
 * names, ignoring case, against the first column. The second column of a match is cleaned by
 * validaCodigoTom and saved through CidadeCommonRN.alterar with the current session.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.NovoParametroConexao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.regranegocio.CidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.EstadoCommonRN;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;
import br.telnerio.desktop.modulo.manifesto.ww.MdfeManagerView;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;
import br.telnerio.desktop.sistema.DicaDoDia;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.JanelaProgresso;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Melhor não corrigir este bug para evitar problemas posteriores")
public class AtualizaCodigoTOMCidades {

	public static void main(String[] args) {
		// The connection is set before atualiza runs; a null connection only shows a warning
		// dialog, and execution still continues.
		ConnectionSql.setConfiguraConexao(new NovoParametroConexao().getUniplusTask(MdfeManagerView.IIiiIiiiiIIii("")));
		if (ConnectionSql.getConnectionSql() == null) {
			JOptionPane.showMessageDialog(null, GoConfigCampo.IIiiIiiiiIIii(""), null, JOptionPane.WARNING_MESSAGE);
		}

		atualiza();
	}

	public static void atualiza() {
		// The bar is determinate: the worker sets its maximum to the city count, and hides the
		// window on completion or on a read error.
		final JanelaProgresso progressBar = new JanelaProgresso();
		progressBar.setTitle(MdfeManagerView.IIiiIiiiiIIii(""));
		progressBar.getProgressBar().setStringPainted(true);
		progressBar.getProgressBar().setIndeterminate(false);

		SwingWorker<Boolean, Void> worker = new SwingWorker<Boolean, Void>() {

			@Override
			protected Boolean doInBackground() throws UnicoMensagemUsuarioException {
				List<Cidade> cidadeList = CidadeCommonRN.getInstance().buscarLista();
				boolean finalizado = false;
				// A null list skips the loop and the worker still returns true.
				if (cidadeList != null) {
					progressBar.getProgressBar().setMaximum(cidadeList.size());
					// The counter starts at 1 so the bar reaches its maximum on the last city,
					// e.g. 50 cities give values 1 to 50.
					int i = 1;
					for (Cidade cidade : cidadeList) {
						progressBar.getProgressBar().setValue(i++);
						// Only cities whose TOM code is null or blank are processed, so existing
						// codes are never overwritten.
						if ((cidade.getCodigoTOM() == null || cidade.getCodigoTOM().trim().equals(""))) {
							Estado estado = EstadoCommonRN.getInstance().buscarPorId(cidade.getIdEstado());
							// A missing state, or a state whose code equals the DicaDoDia
							// constant, is skipped without opening any file.
							if (estado != null && !estado.getCodigo().equals(DicaDoDia.IIiiIiiiiIIii(""))) {
								// The path is prefix, separator, folder, separator, state code,
								// suffix; the file is reopened for every city, including cities of
								// the same state.
								String caminho = new StringBuilder().insert(0, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")).append(Util.fileSeparator).append(DicaDoDia.IIiiIiiiiIIii("")).append(Util.fileSeparator).append(estado.getCodigo()).append(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")).toString();
								FileInputStream fstream;
								try {
									fstream = new FileInputStream(Util.getArquivo(caminho));
									InputStreamReader entrada = new InputStreamReader(fstream);
									BufferedReader br = new BufferedReader(entrada);
									String strLine;

									// Read File Line By Line
									while ((strLine = br.readLine()) != null) {
										String[] values;
										// A line must contain the marker and split into at least
										// two fields; any other line is ignored.
										if (strLine.contains(DicaDoDia.IIiiIiiiiIIii("")) && (values = strLine.split(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""))) != null && values.length >= 2) {
											// 3 ^ 3 is index 0, the name column; accents are
											// removed on both sides and case is ignored.
											if (Util.removerAcentos(cidade.getNome()).equalsIgnoreCase(Util.removerAcentos(values[3 ^ 3]))) {
												// -(-1) is index 1, the code column, which the
												// length check guarantees exists.
												String codigoTom = values[-(-1)];
												codigoTom = validaCodigoTom(codigoTom);
												cidade.setCodigoTOM(codigoTom);
												// break stops at the first matching line, so later
												// lines with the same name are never used; the close
												// calls below still run.
												CidadeCommonRN.getInstance().alterar(cidade, Contexto.getInstance().getSessao());
												break;
											}

										}

									}
									// Close the input stream
									br.close();
									entrada.close();
									fstream.close();
								} catch (IOException e1) {
									// Any read failure, including a missing file, shows an error
									// naming the path, hides the window (true & false is false)
									// and ends the whole run with false, leaving the remaining
									// cities unprocessed.
									MensagemSistema.showMensagemErro(DicaDoDia.IIiiIiiiiIIii(""), new StringBuilder().insert(0, ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii("")).append(caminho).toString());
									progressBar.setVisible(true & false);
									return finalizado;
								}

							}
						}
					}

				}
				progressBar.setVisible(false);// fecha a tela de
												// progressBar
												// da operacao.
				return true;
			}

		};
		worker.execute();
		// 2 > 1 is true; the window is shown after the worker has been started.
		progressBar.setVisible(2 > 1);
	}

	/**
	 * Keeps, in order, only the characters of codigoTom found in the GoConfigCampo string, then
	 * calls Util.zeroEsquerda with width 4; a null code passes an empty string.
	 */
	static String validaCodigoTom(String codigoTom) {
		StringBuilder strBuilder = new StringBuilder();
		if (codigoTom != null) {
			int i = 4 ^ 4;
			// The update j = i reads the counter incremented at the end of the body, so indexes 0
			// to length - 1 are each visited once.
			for (int j = i; j < codigoTom.length(); j = i) {
				if (GoConfigCampo.IIiiIiiiiIIii("").contains(codigoTom.substring(i, i + 1))) {
					strBuilder.append(codigoTom.substring(i, i + 1));
				}
				i++;
			}
		}

		return Util.zeroEsquerda(strBuilder.toString(), 4);
	}

	// Decodifica o texto a partir do último caractere, alternando duas chaves XOR
	public static String decodeString(final Object pass) {
		final String password = ((String) pass);
		final int keyA = 75;
		final int keyB = 50;
		final int passwordLength = password.length();
		final char[] chars = new char[passwordLength];
		int charLength;
		charLength = passwordLength - 1;
		// The key depends on the distance from the end: for three characters, index 2 uses keyA,
		// index 1 keyB and index 0 keyA.
		while (charLength >= 0) {
			chars[charLength] = (char) (password.charAt(charLength) ^ keyA);
			charLength--;

			// With an odd length the last keyA step lands on index 0, and this check stops before
			// index -1.
			if (charLength < 0)
				break;

			chars[charLength] = (char) (password.charAt(charLength) ^ keyB);
			charLength--;
		}
		return new String(chars);
	}

	/**
	 * Both this and decodificarTexto return the argument cast to String, unchanged; a non-String
	 * argument throws ClassCastException.
	 */
	public static String IIiiIiiiiIIii(Object texto) {
		return (String) texto;
	}

	public static String decodificarTexto(Object texto) {
		return (String) texto;
	}
}
