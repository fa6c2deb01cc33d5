/*
 * Holds one 1900 record, an ICMS sub-apportionment indicator with a complementary description.
 * getLayout writes the record code, the apportionment type and the description. Registro1910
 * children go into a string-keyed map that getLayout does not write. validarRegistro checks the
 * description and adds an error to the inherited exception list when it is missing.
 */
package br.telnerio.commons.sped.fiscal.bloco1;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.modulo.financeiro.bancoonline.bb.json.pagamento.LancamentoBB;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evlarix.microterminal.ListagemItemConta;

@RegistroSpedFiscalAnotacao(registro = "1900", descricao = "INDICADOR DE SUB-APURAÇÃO DO ICMS")
public class Registro1900 extends RegistroSped implements RegistroBloco1 {

	/**
	 * Starts empty and the getter returns this same map, so callers add children to it directly.
	 */
	private Map<String, Registro1910> registros1910 = new HashMap<>();
	private String descricaoComplementar;
	private TipoApuracao tipoApuracao;

	public Map<String, Registro1910> getRegistros1910() {
		return registros1910;
	}

	public void setRegistros1910(Map<String, Registro1910> registros1910) {
		this.registros1910 = registros1910;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public TipoApuracao getTipoApuracao() {
		return tipoApuracao;
	}

	public void setTipoApuracao(TipoApuracao tipoApuracao) {
		this.tipoApuracao = tipoApuracao;
	}

	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		// The type goes through appendEnum rather than appendString, so how the enum is written
		// out is decided in the base class.
		appendEnum(builder, getTipoApuracao());
		appendString(builder, getDescricaoComplementar());
		appendFim(builder);
		return builder.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// The error message includes tipoApuracao's id, so when the description is missing,
		// tipoApuracao must be set or this throws NullPointerException.
		if (Util.stringNullOrEmpty(getDescricaoComplementar())) {
			getExcecoes().add(new SpedException(ListagemItemConta.IiIIiiiiiiIiiI(""), getClass(), new StringBuilder()
					.append(LancamentoBB.IiIIiiiiiiIiiI(""))
					.append(tipoApuracao.getId())
					.append(ListagemItemConta.IiIIiiiiiiIiiI("")).toString()));
		}
		return excecoes;
	}

}
