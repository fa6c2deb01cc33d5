/*
 * Declares the per-branch pricing feature (Funcionalidade.PRECO_POR_FILIAL) for four multi-branch
 * and multi-company products. Its real work is in carregarPreferencias, which registers one
 * group-wide preference and two ordinary ones. Activation depends on isLicenciado alone, and the
 * feature always reports itself as not configurable.
 */
package br.telnerio.commons.modulo.preco.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.util.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.pojo.enuns.TipoReplicacaoPrecoCusto;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadePrecoPorFilial implements InterfaceFuncionalidade {

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(
				ProdutoLicenca.ENTERPRISE_PLUS,
				ProdutoLicenca.ENTERPRISE_GNIO,
				ProdutoLicenca.MULTICNPJ,
				ProdutoLicenca.MULTIEMPRESA
				);
	}

	@Override
	public void carregarMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu menu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades propriedades) {
		// Preference 1000068 is added through adicionarPropriedadeGravarGrupoTodasFiliais with the
		// flag true. It is limited to the same four products that getLicencas lists.
		propriedades.adicionarPropriedadeGravarGrupoTodasFiliais(1000068,
				ClientSelfParkingUrl.IiIIiiiiiiIiiI(""),
				true,
				new ProdutoLicenca[] { ProdutoLicenca.ENTERPRISE_PLUS, ProdutoLicenca.ENTERPRISE_GNIO, ProdutoLicenca.MULTICNPJ, ProdutoLicenca.MULTIEMPRESA });

		// Preference 588 is an Integer combo whose choices come from
		// TipoReplicacaoPrecoCusto.getArrayReplicacao(). Unlike 1000068, its product array is
		// empty.
		propriedades.add(new Propriedade(588,
				XStreamUtil.IiIIiiiiiiIiiI(""),
				ClientSelfParkingUrl.IiIIiiiiiiIiiI(""),
				Integer.class,
				XStreamUtil.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.COMBO,
				TipoReplicacaoPrecoCusto.getArrayReplicacao(),
				new ProdutoLicenca[] {}
				));

		// Preference 781 is a checkbox declared with Integer as its type, and like 588 it lists no
		// products.
		propriedades.add(new Propriedade(781,
				ClientSelfParkingUrl.IiIIiiiiiiIiiI(""),
				XStreamUtil.IiIIiiiiiiIiiI(""),
				Integer.class,
				ClientSelfParkingUrl.IiIIiiiiiiIiiI(""),
				PropriedadeTipo.CHECKBOX,
				XStreamUtil.IiIIiiiiiiIiiI(""),
				new ProdutoLicenca[] {}
				));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades propriedades) {
	}

	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {
	}

	@Override
	public boolean isAtivado() {
		// Only isLicenciado decides here, and isFuncionalidadeAtivo is never consulted, unlike the
		// other two features.
		return isLicenciado();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.PRECO_POR_FILIAL;
	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		return null;
	}

	@Override
	public boolean isValorDefault() {
		return false;
	}

	@Override
	public boolean isConfiguravel(Sessao sessao) {
		// Always false whatever the session. Together with isAtivado, this leaves licensing as the
		// only control over the feature.
		return false;
	}
}
