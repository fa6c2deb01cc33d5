/*
 * Holds a Bloco X processing result: receipt, status code and status description, read from or
 * written to the XML elements named in the XStream aliases.
 */
package evdemex.geracaoarquivo.blocox;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.InformacaoIPIDevolvidoNFE;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import unico.importacao.BancoDadosClassPatch;

public class ArquivoBlocoX {
	
	/**
	 * Each alias ties the field to the XML element of that name, so renaming a field does not
	 * change the element it maps to.
	 */
	@XStreamAlias("Recibo")
	private String recibo;
	
	@XStreamAlias("SituacaoProcessamentoCodigo")
	private int situacaoProcessamentoCodigo;
	
	@XStreamAlias("SituacaoProcessamentoDescricao")
	private String situacaoProcessamentoDescricao;

	public String getRecibo() {
		return recibo;
	}

	public void setRecibo(String recibo) {
		this.recibo = recibo;
	}

	public int getSituacaoProcessamentoCodigo() {
		return situacaoProcessamentoCodigo;
	}

	public void setSituacaoProcessamentoCodigo(int situacaoProcessamentoCodigo) {
		this.situacaoProcessamentoCodigo = situacaoProcessamentoCodigo;
	}

	public String getSituacaoProcessamentoDescricao() {
		return situacaoProcessamentoDescricao;
	}

	public void setSituacaoProcessamentoDescricao(String situacaoProcessamentoDescricao) {
		this.situacaoProcessamentoDescricao = situacaoProcessamentoDescricao;
	}

	@Override
	public String toString() {
		// Output order is label, status code, label, description, label, receipt; a null
		// description or receipt appears as the text "null".
		return new StringBuilder().
				append(BancoDadosClassPatch.IiIIiiiiiiIiiI("")).
				append(this.situacaoProcessamentoCodigo).
				append(InformacaoIPIDevolvidoNFE.IiIIiiiiiiIiiI("")).
				append(this.situacaoProcessamentoDescricao).
				append(BancoDadosClassPatch.IiIIiiiiiiIiiI("")).
				append(this.recibo).
				toString();
	}
}
