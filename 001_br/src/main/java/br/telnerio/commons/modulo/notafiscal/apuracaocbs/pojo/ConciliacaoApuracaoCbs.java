/*
 * Holds one reconciliation result as a mutable bean: a view choice, a timestamp, a summary object,
 * lists of documents, suppliers and request states, a boolean flag and two notice texts. Every
 * getter returns the stored reference and every setter replaces it, so a list handed out is live
 * and changes to it show here. The summary and the three lists start non-null, but a setter given
 * null makes the matching getter return null. Static helpers turn an Object into a String, either
 * by a plain cast or by a per-character xor.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.pojo;

import br.telnerio.commons.domain.pojo.enuns.fiscal.VisaoConciliacaoApuracaoCbs;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ConciliacaoApuracaoCbs {

	// Walks the text backwards, xor-ing the characters alternately with two fixed keys
	public static String decodeString(Object pObj) {
		// A non-String argument fails here with ClassCastException, and null passes the cast but
		// then fails with NullPointerException on length().
		final String vString = (String) pObj;
		final char[] mChar = new char[vString.length()];
		final int mKey1 = 41;
		final int mKey2 = 69;
		int index = mChar.length - 1;
		while (index >= 0) {
			mChar[index] = (char) (vString.charAt(index) ^ mKey1);
			index--;
			// Stops an odd-length text after its first character: for length 3, indexes 2 and 0
			// take key 41 and index 1 takes key 69. Xor with the same key twice cancels out, so
			// passing the result through again gives back the input.
			if (index < 0) {
				break;
			}
			mChar[index] = (char) (vString.charAt(index) ^ mKey2);
			index--;
		}
		return new String(mChar);
	}
	private VisaoConciliacaoApuracaoCbs visao;
	private LocalDateTime ultimaAtualizacaoReceita;
	private ResumoConciliacaoApuracaoCbs resumo = new ResumoConciliacaoApuracaoCbs();
	private List<DocumentoConciliacaoApuracaoCbs> documentos = new ArrayList<>();
	private List<FornecedorCreditoPresoCbs> fornecedores = new ArrayList<>();
	private boolean anoTeste;
	private List<String> situacaoSolicitacoes = new ArrayList<>();
	private String avisoComposicao;
	private String avisoPeriodo;

	public VisaoConciliacaoApuracaoCbs getVisao() {
		return visao;
	}

	public void setVisao(VisaoConciliacaoApuracaoCbs visao) {
		this.visao = visao;
	}

	public LocalDateTime getUltimaAtualizacaoReceita() {
		return ultimaAtualizacaoReceita;
	}

	public void setUltimaAtualizacaoReceita(LocalDateTime ultimaAtualizacaoReceita) {
		this.ultimaAtualizacaoReceita = ultimaAtualizacaoReceita;
	}

	public ResumoConciliacaoApuracaoCbs getResumo() {
		return resumo;
	}

	public void setResumo(ResumoConciliacaoApuracaoCbs resumo) {
		this.resumo = resumo;
	}

	public List<DocumentoConciliacaoApuracaoCbs> getDocumentos() {
		return documentos;
	}

	public void setDocumentos(List<DocumentoConciliacaoApuracaoCbs> documentos) {
		this.documentos = documentos;
	}

	public List<FornecedorCreditoPresoCbs> getFornecedores() {
		return fornecedores;
	}

	public void setFornecedores(List<FornecedorCreditoPresoCbs> fornecedores) {
		this.fornecedores = fornecedores;
	}

	public boolean isAnoTeste() {
		return anoTeste;
	}

	public void setAnoTeste(boolean anoTeste) {
		this.anoTeste = anoTeste;
	}

	public List<String> getSituacaoSolicitacoes() {
		return situacaoSolicitacoes;
	}

	public void setSituacaoSolicitacoes(List<String> situacaoSolicitacoes) {
		this.situacaoSolicitacoes = situacaoSolicitacoes;
	}

	public String getAvisoComposicao() {
		return avisoComposicao;
	}

	public void setAvisoComposicao(String avisoComposicao) {
		this.avisoComposicao = avisoComposicao;
	}

	public String getAvisoPeriodo() {
		return avisoPeriodo;
	}

	public void setAvisoPeriodo(String avisoPeriodo) {
		this.avisoPeriodo = avisoPeriodo;
	}

	/**
	 * Each of the three helpers below only casts, so a non-String argument throws
	 * ClassCastException and null comes back as null.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	public static String obterNome(Object texto) {
		return (String) texto;
	}
}
