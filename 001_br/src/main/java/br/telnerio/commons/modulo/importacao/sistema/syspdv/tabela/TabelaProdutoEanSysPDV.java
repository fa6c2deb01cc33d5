/*
 * Holds one product-barcode row read from the procod and procodaux columns. The code goes through
 * SysPDVCodigoProdutoConversor on the way in, and getEan hides a barcode that only repeats that
 * code.
 */
package br.telnerio.commons.modulo.importacao.sistema.syspdv.tabela;

import br.telnerio.commons.modulo.importacao.annotations.ImportacaoCampo;
import br.telnerio.commons.modulo.importacao.annotations.ImportacaoConversor;
import br.telnerio.commons.modulo.importacao.sistema.syspdv.conversor.SysPDVCodigoProdutoConversor;

public class TabelaProdutoEanSysPDV {

	@ImportacaoCampo(nome = "procod")
	@ImportacaoConversor(conversor = SysPDVCodigoProdutoConversor.class)
	private String codigo;

	@ImportacaoCampo(nome = "procodaux")
	private String ean;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getEan() {

		// Spaces are removed only for this comparison and case is ignored; ean must not be null
		// here.
		if (ean.replaceAll(" ", "").equalsIgnoreCase(getCodigo()))
			return "";

		return ean;
	}

	public void setEan(String ean) {
		this.ean = ean;
	}

}
