/*
 * Keeps the stored extra-field configurations of one program in step with a list edited by the
 * user. gravarLista loads the stored list, lets ComparadorPOJO split the differences into
 * included, excluded and altered entries, and applies them in that order through the inherited
 * incluir, excluir and alterar. On the web it also calls gravarListaFilho for entries with
 * children, which repeats the same comparison for records linked to a parent through idPainel. An
 * exclusion is refused with a user message when ValorCampoExtraCommonRN still finds values for
 * that field.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.ComparadorPOJO;
import br.telnerio.commons.core.util.ResultadoComparacaoPOJO;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConfiguracaoCampoExtraCommonDAO;
import br.telnerio.commons.domain.pojo.ConfiguracaoCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoCampo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.PedidosSimplesItemsMagazordEcommerce;

import java.util.List;

public class ConfiguracaoCampoExtraCommonRN extends AbstractRegraNegocio<ConfiguracaoCampoExtra, ConfiguracaoCampoExtraCommonDAO> {

	public ConfiguracaoCampoExtraCommonRN() {
		super(new ConfiguracaoCampoExtraCommonDAO());
	}

	public ConfiguracaoCampoExtraCommonRN(ConfiguracaoCampoExtraCommonDAO dao) {
		super(dao);
	}

	public static ConfiguracaoCampoExtraCommonRN getInstance() {
		return (PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguracaoCampoExtraCommonRN.class));
	}

	public List<ConfiguracaoCampoExtra> buscarPorPrograma(int codigoPrograma) {
		return this.getDao().buscarPorPrograma(codigoPrograma);
	}

	public void gravarLista(Sessao sessao, int codigoPrograma, List<ConfiguracaoCampoExtra> novaLista) throws UnicoMensagemUsuarioException {
		// buscando a lista antiga
		List<ConfiguracaoCampoExtra> listaAntiga;
		// On the web the stored list is fetched with a null parent id, the same query
		// gravarListaFilho runs with a real parent id, so children are synchronized separately;
		// elsewhere buscarPorPrograma loads the program's list.
		if (UnicoSistema.isWeb()) {
			listaAntiga = this.getDao().buscarPorIdPainelPrograma(null, codigoPrograma);
		} else {
			listaAntiga = this.buscarPorPrograma(codigoPrograma);
		}

		ResultadoComparacaoPOJO resultado = ComparadorPOJO.getInstance().compararListasPOJO(listaAntiga, novaLista, null);
		// incluido
		int limiteIteracao = resultado.getIncluidos().size();
		// Inserted entries get the program code before incluir, and their id is read only after
		// incluir, so the children are linked to the id the record holds once stored.
		for (int i = 0; i < limiteIteracao; i++) {
			ConfiguracaoCampoExtra config = (ConfiguracaoCampoExtra) resultado.getIncluidos().get(i);
			config.setPrograma(codigoPrograma);
			this.incluir(config, sessao);
			if (!Util.listNullOrEmpty(config.getFilhos()) && UnicoSistema.isWeb()) {
				this.gravarListaFilho(sessao, codigoPrograma, config.getFilhos(), config.getId());
			}
		}
		// excluido
		limiteIteracao = resultado.getExcluidos().size();
		// Each exclusion first looks up stored values keyed by program and a text built from a
		// prefix plus the configuration id; if any exist, the exception ends the method, so later
		// exclusions and all alterations are skipped, while inclusions above have already run.
		for (int i = 0; i < limiteIteracao; i++) {
			ConfiguracaoCampoExtra config = (ConfiguracaoCampoExtra) resultado.getExcluidos().get(i);
			List<?> listValorCampoExtra = ValorCampoExtraCommonRN.getInstance().buscarPorProgramaIdRegistroCampo(codigoPrograma, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + config.getId());
			if (!listValorCampoExtra.isEmpty()) {
				throw new UnicoMensagemUsuarioException(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + config.getDescricao() + PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
			}
			this.excluir(config, sessao);
			if (UnicoSistema.isWeb()) {
				// For a PAINEL the stored children are compared against a null list; if the
				// removed entry also carries children, they are then compared against that list.
				if (config.getTipoCampo().equals(TipoCampo.PAINEL)) {
					this.gravarListaFilho(sessao, codigoPrograma, null, config.getId());
				}
				if (!Util.listNullOrEmpty(config.getFilhos())) {
					this.gravarListaFilho(sessao, codigoPrograma, config.getFilhos(), config.getId());
				}
			}
		}

		// alterado
		limiteIteracao = resultado.getAlterados().size();
		// Alterations run last and, on the web, always resync children, passing getFilhos even
		// when it is null or empty.
		for (int i = 0; i < limiteIteracao; i++) {
			ConfiguracaoCampoExtra config = (ConfiguracaoCampoExtra) resultado.getAlterados().get(i);
			this.alterar(config, sessao);
			if (UnicoSistema.isWeb()) {
				this.gravarListaFilho(sessao, codigoPrograma, config.getFilhos(), config.getId());
			}
		}
	}

	/**
	 * Same three-step comparison as gravarLista but scoped to one parent: the stored list comes
	 * from the parent id, inserted children get both program and idPainel, and children of
	 * children are not visited.
	 */
	public void gravarListaFilho(Sessao sessao, int codigoPrograma, List<ConfiguracaoCampoExtra> novaLista, Long idConfiguracaoPai) throws UnicoMensagemUsuarioException {
		// buscando a lista antiga
		List<ConfiguracaoCampoExtra> listaAntiga = this.getDao().buscarPorIdPainelPrograma(idConfiguracaoPai, codigoPrograma);

		ResultadoComparacaoPOJO resultado = ComparadorPOJO.getInstance().compararListasPOJO(listaAntiga, novaLista, null);
		// incluido
		int limiteIteracao = resultado.getIncluidos().size();
		for (int i = 0; i < limiteIteracao; i++) {
			ConfiguracaoCampoExtra config = (ConfiguracaoCampoExtra) resultado.getIncluidos().get(i);
			config.setPrograma(codigoPrograma);
			config.setIdPainel(idConfiguracaoPai);
			this.incluir(config, sessao);
		}
		// excluido
		limiteIteracao = resultado.getExcluidos().size();
		// A child that still has stored values blocks its own removal with the same check used for
		// top-level entries.
		for (int i = 0; i < limiteIteracao; i++) {
			ConfiguracaoCampoExtra config = (ConfiguracaoCampoExtra) resultado.getExcluidos().get(i);
			List<?> listValorCampoExtra = ValorCampoExtraCommonRN.getInstance().buscarPorProgramaIdRegistroCampo(codigoPrograma, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + config.getId());
			if (!listValorCampoExtra.isEmpty()) {
				throw new UnicoMensagemUsuarioException(PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""), ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + config.getDescricao() + PedidosSimplesItemsMagazordEcommerce.IiIIiiiiiiIiiI(""));
			}
			this.excluir(config, sessao);
		}

		// alterado
		limiteIteracao = resultado.getAlterados().size();
		for (int i = 0; i < limiteIteracao; i++) {
			ConfiguracaoCampoExtra config = (ConfiguracaoCampoExtra) resultado.getAlterados().get(i);
			this.alterar(config, sessao);
		}
	}
}
