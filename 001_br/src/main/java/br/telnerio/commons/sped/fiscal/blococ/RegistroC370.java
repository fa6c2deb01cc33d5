/*
 * Models one item line of a sales document, with its number, item code, quantity, unit, value and
 * discount held as nullable fields. getLayout writes them in a fixed column order through the
 * inherited append helpers. validarRegistro does not throw for missing data: it adds one
 * SpedException per missing required field and returns the collected list.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream.ConsultarNfseRpsResultSimpliss;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json.TomadorModerna;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.math.BigDecimal;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C370", descricao = "Itens do documento (código 02) ")
public class RegistroC370 extends RegistroSped implements RegistroBlocoC {

	public static final long serialVersionUID = 7780448255736925327L;
	/**
	 * The item sequence number is written as plain text, not as a formatted decimal.
	 */
	private Integer numeroItem;
	private String codigoItem; 
 	private BigDecimal quantidade;
	private String codigoUnidadeMedida;
	private BigDecimal valorItem;
	private BigDecimal valorDesconto;

	public String getCodigoItem() {
		return codigoItem;
	}

	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}

	public String getCodigoUnidadeMedida() {
		return codigoUnidadeMedida;
	}

	public void setCodigoUnidadeMedida(String codigoUnidadeMedida) {
		this.codigoUnidadeMedida = codigoUnidadeMedida;
	}

	public Integer getNumeroItem() {
		return numeroItem;
	}

	public void setNumeroItem(Integer numeroItem) {
		this.numeroItem = numeroItem;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}

	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}

	/*
	 * campo 6
	 */
	public BigDecimal getValorItem() {
		return valorItem;
	}

	public void setValorItem(BigDecimal valorItem) {
		this.valorItem = valorItem;
	}

	/**
	 * The order of the append calls is the column order of the output line: register code, item
	 * number, item code, quantity, unit, item value, discount. Reordering these calls changes the
	 * line layout.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getNumeroItem());
		appendString(sb, getCodigoItem());
		// Quantity is written with 3 decimal places, while the two money fields below use 2.
		appendNumero(sb, getQuantidade(), 3);
		appendString(sb, getCodigoUnidadeMedida());
		appendNumero(sb, getValorItem(), 2);
		appendNumero(sb, getValorDesconto(), 2);
		appendFim(sb);
		return sb.toString();
	}

	/**
	 * Each check adds to getExcecoes() and then moves on, so a record missing both the item code
	 * and the unit gets two exceptions. The discount is never checked, so a null discount passes.
	 */
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		if (this.getNumeroItem() == null) {
			getExcecoes().add(
					new SpedException(TomadorModerna.IiIIiiiiiiIiiI(""), getClass(),
							ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		}

		// A blank code counts as missing: "  " trims to "" and adds an exception, the same as
		// null.
		if (this.getCodigoItem() == null || this.getCodigoItem().trim().equals("")) {
			getExcecoes().add(
					new SpedException(TomadorModerna.IiIIiiiiiiIiiI(""), getClass(),
							ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		}

		if (this.getQuantidade() == null) {
			getExcecoes().add(
					new SpedException(TomadorModerna.IiIIiiiiiiIiiI(""), getClass(),
							ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		}
		
		if (this.getCodigoUnidadeMedida() == null || this.getCodigoUnidadeMedida().trim().equals("")) {
			getExcecoes().add(
					new SpedException(TomadorModerna.IiIIiiiiiiIiiI(""), getClass(),
							ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		}
		
		if (this.getValorItem() == null) {
			getExcecoes().add(
					new SpedException(TomadorModerna.IiIIiiiiiiIiiI(""), getClass(),
							ConsultarNfseRpsResultSimpliss.IiIIiiiiiiIiiI("")));
		}
		

		// Returns the inherited excecoes field rather than building a new list.
		return excecoes;
	}

}
