/*
 * Saves print requests as job files and reads them back only when they pass an integrity check.
 * writeToDisk turns a request into XML bytes with toXML, computes a digest over those bytes and
 * writes the XML followed by the digest to a new file named by a random UUID under the application
 * directory. readFromDiskIfValid reads the whole file, splits off the last 16 bytes, recomputes
 * the digest over the rest and rebuilds the request with fromXml only if the two digests match.
 * Files that fail the check are logged and deleted.
 */
package br.telnerio.commons.modulo.spoolerimpressao.spooler;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;

import com.thoughtworks.xstream.XStreamException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

public class PrintRequestIO {

	/**
	 * Returns the written file, or null if the directory cannot be created, the write throws, or
	 * the digest algorithm is unavailable.
	 */
	public static File writeToDisk(PrintRequest obRequest) {
		File a = null;
		// If the charset is unsupported this is an empty array, so the file holds only the digest
		// and a later read rejects it because its size is not above 16.
		byte[] conteudo = PrintRequestIO.toXML(obRequest);
		try {
			MessageDigest md5 = MessageDigest.getInstance(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("³ü×ëíîÿ®Ïäê"));
			final byte[] digest = md5.digest(conteudo);

			// The random UUID name gives each job its own file, so one job cannot overwrite
			// another.
			File jobFile = new File(Util.getDiretorioAplicacao() + ResultadoSicoob.IiIIiiiiiiIiiI("¹íËùêæëïä") + UUID.randomUUID().toString());
			File dir = jobFile.getParentFile();
			if (!dir.exists()) {
				// mkdirs also creates missing parents, and on failure nothing is written.
				if (!dir.mkdirs()) {
					SpoolerLogger.erro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("ÈäëÊßìíàï") + jobFile + ResultadoSicoob.IiIIiiiiiiIiiI("±îÏëäæç×"));
					return a;
				}
			}

			try (OutputStream fos = new FileOutputStream(jobFile)) {
				fos.write(conteudo);
				// The digest goes after the payload, which is the layout readFromDiskIfValid
				// splits on.
				fos.write(digest);
				fos.flush();
				// The file is returned only after both writes and the flush succeed.
				a = jobFile;
			} catch (IOException e) {
				SpoolerLogger.erro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("ÈäëÊßìíàï") + jobFile + ResultadoSicoob.IiIIiiiiiiIiiI("±îÏëäæç×"), e);
				return a;
			}
		} catch (NoSuchAlgorithmException e1) {
			SpoolerLogger.erro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("ûÉÃÞæòÿüÐ"), e1);
		}
		return a;
	}

	/**
	 * Returns null when the file is 16 bytes or shorter, the digests differ or the XML does not
	 * parse, and then tries to delete the file; I/O or algorithm errors also return null but leave
	 * the file in place.
	 */
	public static PrintRequest readFromDiskIfValid(File jobFile) {
		SpoolerLogger.info(ResultadoSicoob.IiIIiiiiiiIiiI("òÙï×Ýíìü") + jobFile);
		PrintRequest a = null;

		try (InputStream is = new BufferedInputStream(new FileInputStream(jobFile))) {
			byte buffer[];
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] data = new byte[256];
			int len = 0;
			while ((len = is.read(data, 0, data.length)) != -1)
				baos.write(data, 0, len);

			buffer = baos.toByteArray();

			final int size = buffer.length;

			// the file holds the XML followed by its 16-byte digest
			int digestLen = 16;
			// Example: a 116-byte file yields XML from bytes 0 to 99 and the digest from bytes 100
			// to 115.
			if (size > digestLen) {
				byte[] xml = Arrays.copyOfRange(buffer, 0 , size - digestLen);
				byte[] digest = Arrays.copyOfRange(buffer, size - digestLen, size);

				MessageDigest md5;
				md5 = MessageDigest.getInstance(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("³ü×ëíîÿ®Ïäê"));
				final byte[] digest2 = md5.digest(xml);

				if (Arrays.equals(digest2, digest)) {
					// fromXml can still return null for a payload whose digest matches but that
					// does not parse, which leads to the same delete path.
					a = fromXml(xml);
				}
			}

			if (a == null) {
				SpoolerLogger.erro(ResultadoSicoob.IiIIiiiiiiIiiI("ÈäëÊ×ùÜ") + jobFile + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("·äëãÈÈãÜâÈÉø¼"));
				if (!jobFile.delete())
					SpoolerLogger.erro(ResultadoSicoob.IiIIiiiiiiIiiI("ØÜÊÜÖÈæÏǧïÜÖÖïªõ") + jobFile + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("·íáèÊÈÌø¾"));
			} else {
				SpoolerLogger.info(ResultadoSicoob.IiIIiiiiiiIiiI("ãÊïÜÖÖïªÙï¼") + a.toString());
			}
		} catch (IOException | NoSuchAlgorithmException e) {
			SpoolerLogger.erro(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("¼×ÈÃØãÙäãØÜ¸") + jobFile + ResultadoSicoob.IiIIiiiiiiIiiI("´àÞíïïÙì¿"), e);
		}
		return a;
	}

	/**
	 * Parse and charset errors become null instead of an exception, so the caller treats them like
	 * a bad digest.
	 */
	public static PrintRequest fromXml(byte[] xml) {
		try {
			return (PrintRequest) XStreamUtil.toObject(new String(xml, ResultadoSicoob.IiIIiiiiiiIiiI("ãÖÚÊý")), PrintRequest.class);
		} catch (XStreamException | UnsupportedEncodingException e) {
			return null;
		}
	}

	public static byte[] toXML(PrintRequest obRequest) {
		String xml = XStreamUtil.toXml(obRequest, false, PrintRequest.class);
		try {
			return xml.getBytes(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("ãîÞî"));
		} catch (UnsupportedEncodingException e){
			return new byte[0];
		}
	}

}
