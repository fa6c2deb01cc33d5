/*
 * Describes the register holding a substitute taxpayer's state registration (IE) and state (UF).
 * getLayout writes the record code, UF and IE in that order. validarRegistro does not stop at a
 * failure. It adds one SpedException to the inherited exception list for each failed check, then
 * returns that list.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "0015", descricao = "Dados do contribuinte substituto")
public class Registro0015 extends RegistroSped implements RegistroBloco0 {

	public static final long serialVersionUID = -3160623823083301597L;

	private String inscricaoEstadual;
	private String uf;

	public Registro0015() {
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public void setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();

		appendString(sb, getRegistro());
		appendString(sb, getUf());
		appendString(sb, getInscricaoEstadual());

		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		if (this.getInscricaoEstadual() == null) {
			// Problems are collected through getExcecoes() rather than thrown, so one call can add
			// up to three entries.
			getExcecoes().add(new SpedException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), this.getClass(), GCredPresNFE.IiIIiiiiiiIiiI("")));
		}

		if (this.getUf() == null) {
			getExcecoes().add(new SpedException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), this.getClass(), GCredPresNFE.IiIIiiiiiiIiiI("") + this.getUf()));
		}

		// Runs even when an earlier check failed, passing the IE and UF as they are, plus the flag
		// true.
		if (!Util.validaIE(this.getInscricaoEstadual(), this.getUf(), true)) {
			getExcecoes().add(new SpedException(DetalhamentoCteAnulacao.IiIIiiiiiiIiiI(""), this.getClass(), GCredPresNFE.IiIIiiiiiiIiiI("") + this.getUf()));
		}

		// Returns the inherited excecoes field, which holds whatever entries were added.
		return excecoes;
	}

}
