/*
 * Models the analytic summary of consumer sales notes by adding a note number to the tax fields
 * inherited from RegistroAnaliticoDocumentoFiscal. getLayout writes the tax situation, the CFOP
 * and the ICMS amounts in a fixed order. validarRegistro adds one SpedException to the inherited
 * list for each missing field, then returns that list.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcDadosTomador1;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.sped.fiscal.RegistroAnaliticoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C390", descricao = "Registro analítico das notas fiscais de venda a consumidor (cód 02)")
public class RegistroC390 extends RegistroAnaliticoDocumentoFiscal implements RegistroBlocoC{

	public static final long serialVersionUID = 6499309648147536637L;
	/**
	 * Used only to label the CST validation message; getLayout does not write it.
	 */
	private String numeroNota;
	
	@Override
	public String getNumeroNota() {
		return numeroNota;
	}
	
	@Override
	public void setNumeroNota(String numeroNota) {
		this.numeroNota = numeroNota;
	}

	/**
	 * The ICMS rate and every amount are written with 2 decimal places. The last empty string
	 * still emits a blank column before appendFim closes the line.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		
		appendString(sb, getRegistro());
		appendString(sb, getSituacaoTributaria());
		appendString(sb, getCfop());
		appendNumero(sb, getAliquotaICMS(), 2);
		appendNumero(sb, getValorTotal(), 2);
		appendNumero(sb, getValorBaseICMS(), 2);
		appendNumero(sb, getValorICMS(), 2);
		appendNumero(sb, getValorReducaoBaseICMS(), 2);
		appendString(sb, "");
		
		appendFim(sb);
		return sb.toString();
	}
	
	@Override
	public List<SpedException> validarRegistro() throws SpedException {

		// The product origin is required here even though getLayout never writes it.
		if (this.getOrigemProduto() == null) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("")));
		}
		
		// Fails only when both CST variants are null, so a record with either the regular code or
		// the Simples Nacional code passes. The note number is appended to the message, and a null
		// number becomes the text "null".
		if (this.getCstICMS() == null && this.getCstICMSSN() == null) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("") + this.getNumeroNota()));
		}
		
		// A CFOP made only of whitespace counts as missing, just as null does.
		if (this.getCfop() == null || this.getCfop().trim().equals("")) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("")));
		}
		
		if (this.getValorTotal() == null) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("")));
		}
		
		if (this.getValorBaseICMS() == null) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("")));
		}
		
		if (this.getValorICMS() == null) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("")));
		}
		
		if (this.getValorReducaoBaseICMS() == null) {
			this.getExcecoes().add(new SpedException(TcDadosTomador1
					.IiIIiiiiiiIiiI(""), this.getClass(),
					ValoresNfseTinus
							.IiIIiiiiiiIiiI("")));
		}
		
		return excecoes;
	}
	
}
