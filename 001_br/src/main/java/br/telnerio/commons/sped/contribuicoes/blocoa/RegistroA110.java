/*
 * Holds one A110 complement line of a service document, made of an integer code and free text.
 * getLayout writes the record code, the code and the text in that fixed order, then the terminator
 * from appendFim.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

@RegistroSpedFiscalAnotacao(registro = "A110", descricao = "Complemento do documento - Informação complementar da NF")
public class RegistroA110 extends RegistroSped implements RegistroBlocoAPisCofins {

	public static final long serialVersionUID = 5333388821722205217L;
	private Integer codigo;
	private String descricaoComplementar;

	public RegistroA110() {
		super();
	}

	public Integer getCodigo() {
		return codigo;
	}

	public void setCodigo(Integer codigo) {
		this.codigo = codigo;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	@Override
	public String getLayout() {
		this.appendString(this.getSb(), getRegistro());
		// The Integer code is passed straight to appendString without converting it to text first.
		this.appendString(this.getSb(), this.getCodigo());
		this.appendString(this.getSb(), this.getDescricaoComplementar());
		this.appendFim(this.getSb());
		return getSb().toString();
	}
}
