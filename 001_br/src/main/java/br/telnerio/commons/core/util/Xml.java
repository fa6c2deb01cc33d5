package br.telnerio.commons.core.util;

import br.telnerio.commons.core.integracaocrescevendas.model.request.CresceVendasPromocaoProduto;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;

import java.math.BigDecimal;
import java.time.LocalDate;

public class Xml {

	private StringBuilder xml;

	/**
	 * Construtor
	 */
	public Xml() {
		this.xml = new StringBuilder();
	}

	/**
	 * Constrói a class de acordo com o XML.
	 * @param xml
	 */
	public Xml(final String xml) {
		this.xml = new StringBuilder(xml);
	}
	
	/**
	 * Inicia Tag.
	 * @param tag
	 */
	public void iniciarTag(final String tag) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Inicia Tag.
	 * @param tag
	 * @param argumentos
	 */
	public void iniciarTag(final String tag, final String argumentos) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag);
		if (!argumentos.isEmpty()) {
			this.xml.append(" ").append(argumentos);
		}
		this.xml.append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Fecha Tag.
	 * @param tag
	 */
	public void fecharTag(final String tag) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Adiciona a TAG com o valor informado, sem acentos.
	 * @param tag
	 * @param valor
	 */
	public void setTag(final String tag, final String valor) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
		this.xml.append(Util.removerAcentos(valor));
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Adiciona a TAG com o valor informado.
	 * @param tag
	 * @param valor
	 */
	public void setTag(final String tag, final int valor) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
		this.xml.append(valor);
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Adiciona a TAG com o valor informado.
	 * @param tag
	 * @param valor
	 */
	public void setTag(final String tag, final BigDecimal valor) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
		this.xml.append(valor);
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Adiciona a TAG com a data informada no formato yyyy-MM-dd.
	 * @param tag
	 * @param valor
	 */
	public void setTag(final String tag, final LocalDate valor) {
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
		this.xml.append(Util.formataDataHora(valor, "yyyy-MM-dd"));
		this.xml.append(CresceVendasPromocaoProduto.IiIIiiiiiiIiiI("")).append(tag).append(RetornoConsultaDocumentacao.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Retorna a string do XML pronta para uso.
	 */
	public String finalizaXML() {
		return this.xml.toString();
	}

	/**
	 * Decodifica o texto usando como chave o nome do método e da classe de quem chamou.
	 */
	public static String IiIIiiiiiiIiiI(Object parans) {
		StackTraceElement[] stackTrace = new LinkageError().getStackTrace();

		StackTraceElement element = stackTrace[3  >>  1];
		String nomeObfuscado = new StringBuffer(element.getMethodName()).append(element.getClassName()).toString();
		
		char[] chars;
		int offset = 5  >>  1  ^  -(-5);
		int xor = (-(-1));
		
		{
			final String hash = nomeObfuscado;
			final String asciiCode = (String) parans;
			final int ultimoHash = nomeObfuscado.length() - (3  &  5);
			int pHash = ultimoHash;
			
			final char[] originalChars = new char[asciiCode.length()];
			// percorre do fim para o início, alternando as máscaras a cada caractere
			for (int i = asciiCode.length() - 1; i >= 0; i--) {
				originalChars[i] = (char) (xor ^ (asciiCode.charAt(i) ^ hash.charAt(pHash)));
				if (--i < 0) {
					break;
				}
				originalChars[i] = (char) (offset ^ (asciiCode.charAt(i) ^ hash.charAt(pHash)));
				if (--pHash < 0) {
					pHash = ultimoHash;
				}
			}
			chars = originalChars;
		}
		
		return new String(chars);
	}
	
}
