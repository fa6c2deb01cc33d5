/*
 * Registers a feature tied to one license product that adds two menu programs and fourteen hidden
 * preferences. The menu loader and the hidden-preference loader are the only hooks with a body;
 * visible preferences, shortcuts and tasks add nothing. Display strings come from static helper
 * calls rather than literals.
 */
package br.telnerio.commons.modulo.notafiscal.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoTotalIbsUF;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;

import java.util.Collections;
import java.util.List;

public class FuncionalidadeReclassificacao implements InterfaceFuncionalidade{

	@Override
	public List<ProdutoLicenca> getLicencas() {
		// Returns an immutable one-element list, so any attempt to change it throws
		// UnsupportedOperationException.
		return Collections.singletonList(ProdutoLicenca.RECLASSIFICACAO);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {

	        // Both entries pass the same single product that getLicencas returns as their license
	        // array.
	        menu.addPrograma(817,1000004,0,TcDadosIntermediario2.IiIIiiiiiiIiiI(""),new ProdutoLicenca[]{ProdutoLicenca.RECLASSIFICACAO});
	        menu.addPrograma(1415,301,0,GrupoTotalIbsUF.IiIIiiiiiiIiiI(""),new ProdutoLicenca[]{ProdutoLicenca.RECLASSIFICACAO});
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades preferencias) {

	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades preferencias) {
          // Adds fourteen properties in call order, not id order; for example, 999 and 998 come
          // before 385. Eight of them take a literal "" as the second argument and six take a
          // string from a helper call.
          preferencias.add(new Propriedade(382,""));
          preferencias.add(new Propriedade(383,""));
          preferencias.add(new Propriedade(384,""));
          preferencias.add(new Propriedade(961,""));
          preferencias.add(new Propriedade(962,""));
          preferencias.add(new Propriedade(963,""));
          preferencias.add(new Propriedade(999,TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
          preferencias.add(new Propriedade(998,GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
          preferencias.add(new Propriedade(385,TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
          preferencias.add(new Propriedade(966,""));
          preferencias.add(new Propriedade(968,GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
          preferencias.add(new Propriedade(1001,TcDadosIntermediario2.IiIIiiiiiiIiiI("")));
          preferencias.add(new Propriedade(967,""));
          preferencias.add(new Propriedade(1005,GrupoTotalIbsUF.IiIIiiiiiiIiiI("")));
	}

	
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Both checks must hold, and the second is skipped when the first fails.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.RECLASSIFICACAO;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null, not an empty list, when there are no aggregated features, so callers must
		// guard before iterating.
		return null;
	}
}
