/*
 * Registers Funcionalidade.MENU_INTELIGENTE for the UNIPLUS and GNIO licences and adds a single
 * boolean checkbox preference numbered 445. It adds no menu items, shortcuts or tasks. Unlike its
 * sibling features, isAtivado rests on the licence check alone, and isConfiguravel returns false
 * for every session.
 */
package br.telnerio.commons.modulo.ferramentas.funcionalidades;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.modulo.integracao.integracaofiscal.AlertaFiscal.xstream.SolicitarCadastroProdutoResponse;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeMenuInteligente implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {

	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// This preference has the same shape as the other checkbox preferences: Boolean.class as
		// the value type and PropriedadeTipo.CHECKBOX. Its texts come from the
		// TokenContratoApiCorreios and SolicitarCadastroProdutoResponse helpers.
		propriedades.add(new Propriedade(445,
				TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI(""),
				Boolean.class, TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), PropriedadeTipo.CHECKBOX,
				SolicitarCadastroProdutoResponse.IiIIiiiiiiIiiI("")));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {

	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public boolean isAtivado() {
		// There is no isFuncionalidadeAtivo() check here, so being licensed is enough to make this
		// feature active.
		return isLicenciado();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.MENU_INTELIGENTE;
	}

	@Override
	public boolean isConfiguravel(Sessao sessao) {
		return false;
	}
	
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}
}
