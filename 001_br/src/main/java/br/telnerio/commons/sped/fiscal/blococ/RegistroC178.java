/*
 * Holds the IPI framing code, a unit value and a total quantity for one block C record and renders
 * them as a delimited line. getLayout writes the record code, the framing code and the two
 * BigDecimal values through the inherited helpers, then closes the line. validarRegistro adds one
 * SpedException for each missing field and returns the collected list, so a record with all three
 * fields unset yields three entries.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.uviewer.Visualizador;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C178", descricao = "Opera\u00e7\u00f5es com produtos sujeitos \u00e0 tributa\u00e7\u00e3o de IPI por unidade ou quantidade de produto")
public class RegistroC178 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 541534524991078232L;

	private String codigoEnquadramentoIPI;
	private BigDecimal valorUnidadePadrao;
	private BigDecimal quantidadeTotalPadrao;

	public String getCodigoEnquadramentoIPI() {
		return this.codigoEnquadramentoIPI;
	}

	public void setCodigoEnquadramentoIPI(String codigoEnquadramentoIPI) {
		this.codigoEnquadramentoIPI = codigoEnquadramentoIPI;
	}

	public BigDecimal getQuantidadeTotalPadrao() {
		return this.quantidadeTotalPadrao;
	}

	public void setQuantidadeTotalPadrao(BigDecimal quantidadeTotalPadrao) {
		this.quantidadeTotalPadrao = quantidadeTotalPadrao;
	}

	public BigDecimal getValorUnidadePadrao() {
		return this.valorUnidadePadrao;
	}

	public void setValorUnidadePadrao(BigDecimal valorUnidadePadrao) {
		this.valorUnidadePadrao = valorUnidadePadrao;
	}

	@Override
	public String getLayout() {
		StringBuilder layout = new StringBuilder();
		appendString(layout, getRegistro());
		appendString(layout, getCodigoEnquadramentoIPI());
		// 1 ^ 3 evaluates to 2, while the quantity on the next line passes -(-3), which is 3, so
		// the two numbers are appended with different third arguments.
		appendNumero(layout, getValorUnidadePadrao(), 1 ^ 3);
		appendNumero(layout, getQuantidadeTotalPadrao(), -(-3));
		appendFim(layout);
		return layout.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// A blank code, after trim, is rejected like a null one. The two BigDecimal checks below
		// test only for null, so a zero value passes them.
		if (getCodigoEnquadramentoIPI() == null || getCodigoEnquadramentoIPI().trim().equals("")) {
			getExcecoes().add(new SpedException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), getClass(), Visualizador.IiIIiiiiiiIiiI("")));
		}
		if (getValorUnidadePadrao() == null) {
			getExcecoes().add(new SpedException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), getClass(), Visualizador.IiIIiiiiiiIiiI("")));
		}
		if (getQuantidadeTotalPadrao() == null) {
			getExcecoes().add(new SpedException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), getClass(), Visualizador.IiIIiiiiiiIiiI("")));
		}
		return excecoes;
	}

}
