/*
 * Writes image bytes to disk and returns a short relative path for the written file.
 * escreverImagem builds the file name from a base name, a fixed separator and an extension
 * detected by ImageIO. carregarBytesImagem picks between database bytes and a
 * CargaGoImagemResolver lookup by path. RESOLVER_ARQUIVO_LOCAL is a resolver that reads the path
 * as a local file.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.producao.relatorio.RegistroProducaoOperacaoAtributoRelatorio;
import br.telnerio.commons.modulo.uniplusgo.dto.goweb.FilaPedidoGoWebStatusDTO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public final class CargaImagemHelper {

	private static final PdvLog LOG = PdvSrvLog.PDV_SRV;

	private CargaImagemHelper() {
	}

	public static String escreverImagem(String nome, byte[] img, Path outDir) {
		String caminho = "";
		// A null or zero-length image writes nothing and returns "", which callers store as the
		// DTO's image path.
		if(img != null && img.length != 0) {
			String extensao = getFormatoImagem(img);
			Path path = outDir.resolve(nome + RegistroProducaoOperacaoAtributoRelatorio.IiIIiiiiiiIiiI("") + extensao);
			try {
				Files.write(path, img);
			} catch (IOException e) {
				// The IOException is logged and not rethrown, and the relative path is still
				// returned below.
				LOG.erro(e);
			}
			caminho = getCaminhoImagemRelativo(path);
		}
		return caminho;
	}

	public static byte[] carregarBytesImagem(byte[] imagemBanco, String caminho,
			CargaGoImagemResolver.TipoImagemCargaGo tipo, CargaGoImagemResolver resolver) {
		// Database bytes take precedence. The resolver is consulted only when they are null and a
		// path is present, and an empty array from the database is returned as is.
		if (imagemBanco == null && !Util.stringNullOrEmpty(caminho)) {
			return resolver.carregar(tipo, caminho);
		}
		return imagemBanco;
	}

	private static String getCaminhoImagemRelativo(Path path) {
		Path parent = path.getParent();
		// Keeps only the parent folder name and the file name, joined by a backslash on any OS;
		// for example, dir/file.png becomes "dir\file.png".
		return parent.getFileName() + "\\" + path.getFileName();
	}

	private static String getFormatoImagem(byte[] imagem) {
		// This default is kept when no ImageIO reader recognizes the bytes.
		String formatName = FilaPedidoGoWebStatusDTO.IiIIiiiiiiIiiI("");
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(imagem))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
			if (readers.hasNext()) {
				formatName = readers.next().getFormatName();
			}
		} catch (IOException e) {
			formatName = "";
		}
		// Lowercased so the extension is consistent; for example, a reader reporting "JPEG" yields
		// "jpeg".
		return formatName.toLowerCase();
	}

	/** Lê a imagem do arquivo local indicado pelo caminho. */
	public static final CargaGoImagemResolver RESOLVER_ARQUIVO_LOCAL =
			(tipo, caminho) -> {
				// The tipo argument is ignored. A read failure is logged and yields null, which
				// escreverImagem then treats as no image.
				try {
					return Util.file2ByteArray(new File(caminho));
				} catch (UnicoMensagemUsuarioException e) {
					LOG.erro(e);
					return null;
				}
			};
}
