/*
 * Describes the second-commissioned feature to the licensing and menu framework. It names the
 * products it belongs to and registers two menu programs. It reports itself active only when it is
 * both licensed and switched on. Its shortcut, preference and startup-task hooks are left empty,
 * and it declares no aggregated features.
 */
package br.telnerio.commons.modulo.comissao.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.leitor.PdfParaLeitura;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeSegundoComissionado implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Arrays.asList returns a fixed-size list, so callers cannot add licences to it.
		return Arrays.asList(
				ProdutoLicenca.GNIO,
				ProdutoLicenca.UNIPLUS);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// Each menu entry carries its own licence array. This first entry also lists MANAGER,
		// which getLicencas does not return.
		menu.addPrograma(1382, 1, 0, PdfParaLeitura.IiIIiiiiiiIiiI(""), IconesFactory.CommandBarMenu.VENDEDOR,
				new ProdutoLicenca[] { ProdutoLicenca.MANAGER, ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO });
		menu.addPrograma(1383, 426, 0, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), IconesFactory.Botoes.IMPRIMIR,
				new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS });
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
		
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
		
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
		
	}

	@Override
	public boolean isAtivado() {
		// This check short-circuits, so isFuncionalidadeAtivo is only consulted once isLicenciado
		// is true.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.SEGUNDO_COMISSIONADO;
	}

	@Override
	public boolean isValorDefault() {
		return false;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// This returns null rather than an empty list, so callers must check for null before
		// iterating.
		return null;
	}

}
