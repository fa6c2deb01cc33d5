/*
 * Registers Funcionalidade.DIMENSAO for two license constants and contributes two preferences when
 * carregarPreferencias runs: a checkbox holding a Boolean and a combo holding an Integer. Menus,
 * shortcuts, hidden preferences and tasks are left empty. The feature is active only when
 * isLicenciado and isFuncionalidadeAtivo both hold, checked left to right.
 */
package br.telnerio.commons.modulo.produto.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.balanca.Serial;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;

import java.util.Arrays;
import java.util.List;

import evlarix.integracao.anotaai.json.Response;

public class FuncionalidadeDimensao implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return FUNCIONALIDADE;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// Boolean-typed checkbox preference whose text arguments all come from IiIIiiiiiiIiiI
		// calls, and whose trailing license array is empty.
		propriedades.add(new Propriedade(0x13E, Serial.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), Boolean.class, Serial.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX, Response.IiIIiiiiiiIiiI(""), new ProdutoLicenca[] {}));

		// Integer-typed combo preference with a five-entry option list, and unlike the checkbox
		// above, its fifth argument is an empty string.
		propriedades.add(new Propriedade(0x198, Serial.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), Integer.class, "",
				PropriedadeTipo.COMBO, new String[] { Serial.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI(""), Response.IiIIiiiiiiIiiI(""), Serial.IiIIiiiiiiIiiI("") },
				new ProdutoLicenca[] {}));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	private static final Funcionalidade FUNCIONALIDADE = Funcionalidade.DIMENSAO;

}
