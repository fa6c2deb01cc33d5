/*
 * Registers Funcionalidade.TAREFAS_AGENDADAS for the UNIPLUS and GNIO licences, and its only
 * contribution is one menu program entry. Preferences, hidden preferences, shortcuts and
 * executarTarefas are all empty. The feature is active only when both the licence and
 * feature-enabled checks pass.
 */
package br.telnerio.commons.modulo.ferramentas.funcionalidades;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.ValoresNfseTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeTarefaAgendada implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.UNIPLUS, ProdutoLicenca.GNIO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
		// Program 1316 is added with 501 and 0, the same pair the log-email entry uses with 540.
		// It carries the AGENDAR_TAREFA button icon and is limited to GNIO and UNIPLUS, matching
		// getLicencas.
		menu.addPrograma(1316, 501,
				0,
				ValoresNfseTinus.IiIIiiiiiiIiiI(""),
				IconesFactory.Botoes.AGENDAR_TAREFA, new ProdutoLicenca[] { ProdutoLicenca.GNIO, ProdutoLicenca.UNIPLUS });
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
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.TAREFAS_AGENDADAS;
	}
	
	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null rather than an empty list.
		return null;
	}
}
