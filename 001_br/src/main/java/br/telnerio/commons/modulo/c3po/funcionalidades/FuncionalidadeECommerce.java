/*
 * Plugs the e-commerce feature into the licensing framework: it reports its feature and licence,
 * adds no menu entries or tasks, and registers its preferences. carregarPreferencias adds one
 * group-wide property and four string or combo properties, filling the combo with price lists only
 * when a session is given; carregarPreferenciasInvisiveis adds hidden values, one being the
 * current time in milliseconds. Whether the feature counts as active is decided by the interface's
 * licence and activation checks.
 */
package br.telnerio.commons.modulo.c3po.funcionalidades;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TotTribTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.InterfaceFuncionalidade;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.sistema.BaseUnicoMenu;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.Propriedades;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeTipo;
import br.telnerio.commons.domain.regranegocio.PautaPreco;

import java.util.Arrays;
import java.util.List;

public class FuncionalidadeECommerce implements InterfaceFuncionalidade {

	@Override
	public void carregarMenu(BaseUnicoMenu unicoMenu) {
	}

	@Override
	public void carregarAtalhoMenu(BaseUnicoMenu unicoMenu) {
	}

	@Override
	public void carregarPreferencias(Sessao sessao, Propriedades props) {
		props.adicionarPropriedadeGravarGrupoTodasFiliais(
			1000057,
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""),
			new ProdutoLicenca[0]);
		props.add(new Propriedade(
			388,
			TotTribTinus.IiIIiiiiiiIiiI(""), 
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 
			String.class,
			TotTribTinus.IiIIiiiiiiIiiI(""),
			PropriedadeTipo.STRING,
			"", 
			new ProdutoLicenca[0]));
		props.add(new Propriedade(
			389,
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""),
			TotTribTinus.IiIIiiiiiiIiiI(""),
			String.class, 
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 
			PropriedadeTipo.STRING,
			"",
			new ProdutoLicenca[0]));
		props.add(new Propriedade(
			390,
			TotTribTinus.IiIIiiiiiiIiiI(""), 
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 
			String.class, 
			TotTribTinus.IiIIiiiiiiIiiI(""), 
			PropriedadeTipo.STRING,
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""), 
			new ProdutoLicenca[0]));

		String[] valuesCombo = null;

		// Without a session the combo options stay null rather than an empty array.
		if (sessao != null) {
			PautaPreco pautaPreco = PautaPreco.getInstance();
			Object[] listPautaPreco = pautaPreco.getListPautaPreco(sessao);
			valuesCombo = new String[listPautaPreco.length];
			// Filling stops at the first null entry, leaving later slots null; each option is the
			// id followed directly by the name, so id 3 and name Varejo give 3Varejo.
			for (int i = 0; i < listPautaPreco.length && listPautaPreco[i] != null; i++) {
				PautaPreco pp = (PautaPreco) listPautaPreco[i];
				valuesCombo[i] = pp.getId() + "" + pp.getNome();
			}
		}

		props.add(new Propriedade(
			464,
			TotTribTinus.IiIIiiiiiiIiiI(""), 
			GravarAuditoriaUsuario.IiIIiiiiiiIiiI(""),
			Integer.class, 
			TotTribTinus.IiIIiiiiiiIiiI(""),
			PropriedadeTipo.COMBO, 
			valuesCombo,
			new ProdutoLicenca[0]));
	}

	@Override
	public void carregarPreferenciasInvisiveis(Sessao sessao, Propriedades props) {
		// Takes the current date-time from DataHoraFactory and stores it as milliseconds in
		// property 465, so the value is refreshed on every call.
		long timeStampUtc = DataHoraFactory.localDateTime2Millis(DataHoraFactory.getDataHora());
		props.add(new Propriedade(465, Long.valueOf(timeStampUtc)));
		props.add(new Propriedade(1020, GravarAuditoriaUsuario.IiIIiiiiiiIiiI("")));
		props.add(new Propriedade(1021, ""));
		props.add(new Propriedade(1022, ""));
		props.add(new Propriedade(1023, TotTribTinus.IiIIiiiiiiIiiI("")));
	}

	@Override
	public boolean isAtivado() {
		// Short-circuits: isFuncionalidadeAtivo is only consulted when isLicenciado is true.
		return isLicenciado() && isFuncionalidadeAtivo();
	}

	@Override
	public Funcionalidade getFuncionalidade() {
		return Funcionalidade.ECOMMERCE;
	}

	@Override
	public List<ProdutoLicenca> getLicencas() {
		return Arrays.asList(ProdutoLicenca.ECOMMERCE);
	}

	/**
	 * Does nothing, so executing tasks for this feature never throws.
	 */
	@Override
	public void executarTarefas(Sessao sessao) throws UnicoMensagemUsuarioException {

	}

	@Override
	public List<Funcionalidade> getFuncionalidadesAgregadas() {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}
}
