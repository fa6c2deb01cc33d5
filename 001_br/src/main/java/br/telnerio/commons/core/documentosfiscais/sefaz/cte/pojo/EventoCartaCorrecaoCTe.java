/*
 * Builds the correction-letter event of a CT-e for XStream. descEvento and xCondUso start with
 * fixed default texts that the setters can replace, and each correction is added as one
 * InformacaoCorrecaoCTe through adicionaInformacao. Because the list is implicit, its items are
 * written as repeated infCorrecao elements with no wrapping element. The static helpers at the end
 * do not touch the event data.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.util.Util;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

@XStreamAlias("evCCeCTe")
public class EventoCartaCorrecaoCTe {
	
	@XStreamAlias("descEvento")
	private String descricaoEvento = "Carta de Correcao";
	
	@XStreamImplicit(itemFieldName="infCorrecao")	
	private List<InformacaoCorrecaoCTe> informacoes;

	@XStreamAlias("xCondUso")
	private String condicaoUso = "A Carta de Correcao e disciplinada pelo Art. 58-B do CONVENIO/SINIEF 06/89: Fica permitida a utilizacao de carta de correcao, para regularizacao de erro ocorrido na emissao de documentos fiscais relativos a prestacao de servico de transporte, desde que o erro nao esteja relacionado com: I - as vari\u00e1veis que determinam o valor do imposto tais como: base de c\u00e1lculo, al\u00edquota, diferen\u00e7a de preco, quantidade, valor da prestacao;II - a corre\u00e7\u00e3o de dados cadastrais que implique mudan\u00e7a do emitente, tomador, remetente ou do destinatario;III - a data de emissao ou de saida.";

	public String getDescricaoEvento() {
		return descricaoEvento;
	}

	public void setDescricaoEvento(String descricaoEvento) {
		this.descricaoEvento = descricaoEvento;
	}

	public List<InformacaoCorrecaoCTe> getInformacoes() {
		return informacoes;
	}

	public void setInformacoes(List<InformacaoCorrecaoCTe> informacoes) {
		this.informacoes = informacoes;
	}

	public String getCondicaoUso() {
		return condicaoUso;
	}

	public void setCondicaoUso(String condicaoUso) {
		this.condicaoUso = condicaoUso;
	}
	
	public void adicionaInformacao(String campoAlterado, String  grupoAlterado, String valorAlterado){
		// Same as the four-argument form, with no item number.
		adicionaInformacao(campoAlterado, grupoAlterado, valorAlterado, null);
	}
	
	public void adicionaInformacao(String campoAlterado, String grupoAlterado, String valorAlterado, Integer numeroItemAlterado) {		

		// A correction whose value Util.stringNullOrEmpty reports as null or empty is dropped
		// without notice. The field and group are not checked.
		if (Util.stringNullOrEmpty(valorAlterado)) {
			return;
		}
		
		if(informacoes == null){
			informacoes = new ArrayList<InformacaoCorrecaoCTe>();
		}
		InformacaoCorrecaoCTe informacao = new InformacaoCorrecaoCTe();
		informacao.setCampoAlterado(campoAlterado);
		informacao.setGrupoAlterado(grupoAlterado);
		informacao.setNumeroItemAlterado(numeroItemAlterado);
		informacao.setValorAlterado(valorAlterado);
		// Duplicates are not detected: two calls with the same values add two entries.
		informacoes.add(informacao);
	}
		
	// Decodifica um texto ofuscado alternando duas mascaras fixas, do ultimo caractere para o primeiro.
	public static String decodificar(Object objeto) {
		String texto = (String) objeto;

		int tamanho = texto.length();

		char[] resultado = new char[tamanho];

		int mascaraPar = 3 << 3 ^ (5 >> 1 ^ 5);

		int mascaraImpar = 4 << 4 ^ (2 << 2 ^ 3);

		int indice = tamanho - 1;

		// Goes from the last character down and alternates the masks without a key, so the result
		// does not depend on the caller. For length 4, indices 3 and 1 use mascaraImpar, and
		// indices 2 and 0 use mascaraPar.
		while (indice >= 0) {
			resultado[indice] = (char) (texto.charAt(indice) ^ mascaraImpar);
			indice--;

			if (indice < 0) {
				break;
			}

			resultado[indice] = (char) (texto.charAt(indice) ^ mascaraPar);
			indice--;
		}

		return new String(resultado);
	}


	/**
	 * Returns its argument cast to String and otherwise unchanged, like obterTexto. A non-String
	 * argument throws ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
