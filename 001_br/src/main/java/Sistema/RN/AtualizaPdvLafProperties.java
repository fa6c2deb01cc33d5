/*
 * Checks whether the appearance settings stored in the database for the session's branch differ
 * from the ones currently loaded. If any value differs, it writes the database values to a file
 * and then raises a fatal error through PdvControl. atualizar does nothing when a file at a
 * decoded path already exists or when no PdvLaf is found for the branch. Otherwise it turns the
 * record's configuration into a string map and compares it key by key with the loaded
 * SortedProperties. gravarArquivo writes each entry as key, separator, value and terminator, all
 * taken from decoded literals.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.Tef.Destaxa.DestaxaClient;
import Sistema.View.TentarNovamente;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.pafecf.PdvLaf;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvLafRN;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import evdemex.AparenciaEvdeMex;
import evdemex.SortedProperties;
import evdemex.servidor.RestUtil;

public class AtualizaPdvLafProperties {

	private PdvControl pc = PdvControl.getPdvControl();
	
	
	public void atualizar(){
		// When this file exists, no comparison is made and nothing is written.
		if(new File(DestaxaClient.IIiiIiiIIiIi("")).exists()) {
			return;
		}
		PdvLaf pdvLaf = PdvLafRN.getInstance().buscarPorFilial(pc.getSessao().getIdFilial());
		if(pdvLaf == null)
			return;
		
		SortedProperties pdv = AparenciaEvdeMex.get().getPdvLafProperties();
		Map<String, String> pdvBanco = RestUtil.getObjectMap(pdvLaf.getConfiguracao(), String.class, String.class);
		boolean atualizar = false;
		// The `!atualizar` in the condition stops the loop at the first mismatch. Only keys from
		// the database map are compared, so extra local keys never cause a write. Example:
		// database {a=1, b=2} and local {a=1, b=3} stop after b with atualizar true. A database
		// key missing locally yields null from getProperty, which differs from any non-null value.
		for (Iterator<Map.Entry<String, String>> it = pdvBanco.entrySet().iterator(); it.hasNext() && !atualizar;) {
			Map.Entry<String, String> e = it.next();
			atualizar = !Objects.equals(e.getValue(), pdv.getProperty(e.getKey()));
		}
		if(atualizar) {
			gravarArquivo(pdvBanco);
			// The file is fully written before the fatal error is raised.
			pc.erroFatal(TentarNovamente.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
		}
	}
	
    private void gravarArquivo(Map<String, String> pdvBanco) {
		// FileWriter without append replaces any existing content, and try-with-resources closes
		// the writer even when a write fails.
		try (BufferedWriter bw = new BufferedWriter(new FileWriter(TentarNovamente.IIiiIiiIIiIi("")))) {
			for (Map.Entry<String, String> entry : pdvBanco.entrySet()) {
			    bw.write(entry.getKey());
			    bw.write(DestaxaClient.IIiiIiiIIiIi(""));
			    bw.write(entry.getValue());
			    bw.write(TentarNovamente.IIiiIiiIIiIi(""));
			}
		} catch (IOException e) {
			// The checked IOException is wrapped in the unchecked UnicoException, so callers of
			// atualizar see only that type.
			throw new UnicoException(DestaxaClient.IIiiIiiIIiIi(""), e);
		}
	}

	// A chave de decodificação é formada pela classe e pelo método que chamou
	public static String IIiiIiiIIiIi(Object texto) {
		// Index 1 of a fresh throwable's stack trace is the method that called this one. The key
		// is that caller's class name followed by its method name, so the same input decodes
		// differently for each calling method.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getMethodName()).insert(0, chamador.getClassName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		int semUso = 18;
		String cifrado = (String) texto;
		int tamanho = cifrado.length();
		char[] resultado = new char[tamanho];
		int indiceChave = ultimoIndiceChave;
		int posicao = tamanho - 1;
		// Works from the last character backwards in pairs that share one key character. The later
		// character of each pair is XORed with 43 and the earlier with 15. The key index then
		// steps back and wraps to the key's end.
		while (posicao >= 0) {
			resultado[posicao] = (char) (43 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			if (posicao < 0)
				break;
			resultado[posicao] = (char) (15 ^ (cifrado.charAt(posicao) ^ chave.charAt(indiceChave)));
			posicao--;
			indiceChave--;
			if (indiceChave < 0)
				indiceChave = ultimoIndiceChave;
		}
		return new String(resultado);
	}
	
}
