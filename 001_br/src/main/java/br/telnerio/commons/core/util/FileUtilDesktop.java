package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.Desktop;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import evlarix.integracao.anotaai.json.Doc;

import evdemex.PafEcfConfig;

public class FileUtilDesktop {

	public static byte[] bytesFromUrl(String endereco) throws UnicoMensagemUsuarioException {

		String urlStr = endereco;
		try {
			URL url = new URL(urlStr);

			 ByteArrayOutputStream os = new ByteArrayOutputStream();
			 try (InputStream is = url.openStream()) {
			     byte[] b = new byte[1024];
			     int readLength;
			     while(-1 != (readLength = is.read(b))) {
			         os.write(b, 0, readLength);
			     }
			 } catch (IOException e) {
				 throw new UnicoMensagemUsuarioException(PafEcfConfig.IiIIiiiiiiIiiI(""), 
						 Doc.IiIIiiiiiiIiiI(""), e);
			 }
			 return os.toByteArray();

		} catch (MalformedURLException e) {
			throw new UnicoMensagemUsuarioException(PafEcfConfig.IiIIiiiiiiIiiI(""), 
					Doc.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Abre um arquivo no sistema de arquivos utilizando a aplicacao padrinha no sistema 
	 * operacional do usuario
	 *
	 * @param arquivo o arquivo ao qual deve ser aberto
	 *
	 * @throws UnicoMensagemUsuarioException caso nao seja possivel acessar o arquivo
	 * */
	public static void abrirArquivo(File arquivo) throws UnicoMensagemUsuarioException {

		if(arquivo != null) {
			try {
				Desktop.getDesktop().open(arquivo);
			} catch (IOException e) {
				throw new UnicoMensagemUsuarioException(PafEcfConfig.IiIIiiiiiiIiiI(""), e.getMessage());
			}
		}
	}

	/**
	 *  Cria um arquivo temporario
	 *
	 *  @param prefixo o prefixo do nome temporario
	 *  @param sufixo o sufixo/extensao do nome temporario
	 *
	 * @return um File representando o arquivo
	 *
	 * @throws UnicoMensagemUsuarioException caso nao seja possivel criar o arquivo
	 * */
	public static File criaArquivoNoTemporario(String prefixo, String sufixo) throws UnicoMensagemUsuarioException {

		try {
			return File.createTempFile(prefixo, sufixo);
		}
		catch (IOException e) {
			throw new UnicoMensagemUsuarioException(Doc.IiIIiiiiiiIiiI(""), e.getMessage());
		}

	}

	public static String getFormatoImagem(byte[] imagem) {

		String formato = PafEcfConfig.IiIIiiiiiiIiiI("");
		try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(imagem))) {
			Iterator<ImageReader> readers = ImageIO.getImageReaders(iis);
			if (readers.hasNext()) {
				ImageReader reader = readers.next();
				formato = reader.getFormatName();
			}
		} catch (IOException e) {
			// formato desconhecido quando a leitura falha
			formato = "";
		}
		
		return formato.toLowerCase();
	}
	
	/**
	 * Decodifica um texto aplicando XOR nos caracteres, do ultimo ao primeiro,
	 * alternando as chaves 106 e 103
	 * */
	public static String IiIIiiiiiiIiiI(Object texto) {
    	String strTexto = (String)texto;
    	char[] caracteres = new char[strTexto.length()];
    	for (int pos = strTexto.length() - 1; pos >= 0; pos--) {
	        caracteres[pos] = (char)(strTexto.charAt(pos) ^ 106);
	        pos--;
	        if (pos < 0) {
	            break;
	        }
	        caracteres[pos] = (char)(strTexto.charAt(pos) ^ 103);
	    }
    	return new String(caracteres);
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
