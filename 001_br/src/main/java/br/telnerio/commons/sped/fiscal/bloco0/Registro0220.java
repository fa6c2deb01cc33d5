/*
 * Describes one unit-conversion entry for an item: the alternative unit, its conversion factor
 * and, in the newer layout, a barcode. getLayout writes these after the record code through the
 * inherited append helpers. Instances are kept in Registro0200's embalagens map under a String
 * key.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.math.BigDecimal;

@RegistroSpedFiscalAnotacao(registro = "0220", descricao = "FATORES DE CONVERSÃO DE UNIDADES")
public class Registro0220 extends RegistroSped implements RegistroBloco0 {

	private String unidade;
	private BigDecimal fatorConversao;
	private String codigoBarras;

	public String getUnidade() {
		return unidade;
	}

	public void setUnidade(String unidade) {
		this.unidade = unidade;
	}

	public BigDecimal getFatorConversao() {
		return fatorConversao;
	}

	public void setFatorConversao(BigDecimal fatorConversao) {
		this.fatorConversao = fatorConversao;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();

		appendString(layout, getRegistro()); // REG
		appendString(layout, getUnidade()); // UNID_CONV
		// The conversion factor is written with six decimal places.
		appendNumero(layout, getFatorConversao(), 6); // FAT_CONV
		// COD_BARRA is written only when the inherited is2022() returns true. Otherwise the line
		// ends after the factor, even when codigoBarras is set.
		if (this.is2022()) {
			appendString(layout, getCodigoBarras()); // COD_BARRA
		}
		appendFim(layout);
		return layout.toString();
	}

}
