/*
 * Receives a compressed archive from a sender, either whole or split into numbered parts, and
 * extracts it into a target directory. replicar registers the file name in SemaforoServidor for
 * the whole call and releases it in a finally block, then delegates to _replicar. _replicar skips
 * the work when part 1 arrives and an existing file already has the given MD5. Otherwise it writes
 * and extracts a single-part archive, or it stores volumes until the last one arrives and then
 * joins and extracts them. Parts must come in order: part 1 clears leftover volumes, and the part
 * equal to totalPartes triggers the join.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.madeiramadeira.AtualizaEstoqueEcommerceMadeiraMadeira;

import java.io.File;

import evdemex.ZipUtil;

public class ReplicacaoArquivoHelper {
	
	/**
	 * Returns false when the content was skipped as unchanged and true otherwise; because removeId
	 * sits in finally, a failed write or extraction still releases the file name.
	 */
	public boolean replicar(int totalPartes, int numeroParte, byte[] bytesConteudo, String md5, String diretorio, String nomeArquivo) throws UnicoMensagemUsuarioException {
		SemaforoServidor.getInstance().addId(nomeArquivo, AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), "");
		try {
			return _replicar(totalPartes, numeroParte, bytesConteudo, md5, diretorio, nomeArquivo);
		} finally {
			SemaforoServidor.getInstance().removeId(nomeArquivo);
		}
	}
	
	public boolean _replicar(int totalPartes, int numeroParte, byte[] bytesConteudo, String md5, String diretorio, String nomeArquivo) {
		// The MD5 comparison runs only for part 1, so later parts of a transfer are never
		// compared.
		if (numeroParte == 1) {
			File arquivo = new File(diretorio, nomeArquivo);
			if (arquivo.exists()) {
				String md5Arquivo = Util.getMd5String(arquivo);
				if (md5Arquivo.equals(md5)) {
					// arquivo ja existe com o mesmo conteudo
					return false;
				}
			}
		}
		File diretorioDestino = new File(diretorio);
		Util.criarDiretorio(diretorioDestino);
		// The archive is written next to its final location, named nomeArquivo plus the suffix
		// from NfCancelamentoIPM.IiIIiiiiiiIiiI(""), and is deleted after extraction.
		File arquivoDestino = new File(diretorioDestino, nomeArquivo + NfCancelamentoIPM.IiIIiiiiiiIiiI(""));
		
		if (totalPartes == 1) {
			replicarParteUnica(diretorioDestino, arquivoDestino, bytesConteudo);
		} else {
			replicarMultiplasPartes(totalPartes, numeroParte, bytesConteudo, diretorioDestino, arquivoDestino);
		}
		return true;
	}
	
	private void replicarParteUnica(File diretorioDestino, File arquivoDestino, byte[] bytesConteudo) {
		Util.byteArray2File(bytesConteudo, arquivoDestino);
		ZipUtil.descompactar(diretorioDestino, arquivoDestino);
		Util.excluirArquivo(arquivoDestino);
	}
	
	private void replicarMultiplasPartes(int totalPartes, int numeroParte, byte[] bytesConteudo, File diretorioDestino, File arquivoDestino) {
		// Volumes are staged in the directory given by
		// AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), not in the destination
		// directory, under the same name as arquivoDestino.
		File arquivoZipGerar = new File(AtualizaEstoqueEcommerceMadeiraMadeira.IiIIiiiiiiIiiI(""), arquivoDestino.getName());
		if (numeroParte == 1) {
			// Removing the joined file and old volumes here keeps volumes from an earlier transfer
			// from being joined into this one.
			Util.excluirArquivo(arquivoZipGerar);
			ZipUtil.excluirVolumes(arquivoZipGerar);
		}
		// Each volume gets a zero-padded three-digit number, so part 7 becomes "...007" and
		// volumes sort in part order.
		Util.byteArray2File(bytesConteudo, new File(arquivoZipGerar + NfCancelamentoIPM.IiIIiiiiiiIiiI("") + Util.zeroEsquerda(numeroParte, 3)));
		if (numeroParte == totalPartes) {
			// The files returned by unirVolumes are deleted once the joined archive exists, and
			// then only that archive is extracted.
			Util.excluirArquivos(ZipUtil.unirVolumes(arquivoZipGerar));
			ZipUtil.descompactar(diretorioDestino, arquivoZipGerar);
			Util.excluirArquivo(arquivoZipGerar);
		}
	}
	
	// Decodifica o texto usando como chave o nome da classe e do metodo chamador
	public static String decodificarTexto(Object texto) {
		// Element 1 of the stack trace is the caller's frame, so the key and the result depend on
		// which class and method call this.
		StackTraceElement chamador = new LinkageError().getStackTrace()[1];
		String chave = new StringBuffer(chamador.getClassName()).append(chamador.getMethodName()).toString();
		int ultimoIndiceChave = chave.length() - 1;
		// A non-String argument throws ClassCastException; the output has the same length as the
		// input.
		String codificado = (String) texto;
		int tamanho = codificado.length();
		char[] resultado = new char[tamanho];
		int indiceChave = ultimoIndiceChave;
		int indice = tamanho - 1;
		// Walks backwards two characters per key character, XOR-ing them with 103 and 52 in turn
		// and the current key character, and wraps the key index at zero; with a 4-character input
		// and a 2-character key, positions 3 and 2 use key[1], and positions 1 and 0 use key[0].
		while (indice >= 0) {
			int atual = indice--;
			resultado[atual] = (char) (103 ^ (codificado.charAt(atual) ^ chave.charAt(indiceChave)));
			if (indice < 0) {
				break;
			}
			atual = indice--;
			resultado[atual] = (char) (52 ^ (codificado.charAt(atual) ^ chave.charAt(indiceChave)));
			indiceChave--;
			if (indiceChave < 0) {
				indiceChave = ultimoIndiceChave;
			}
		}
		return new String(resultado);
	}
}
