/*
 * Business rules for feature-configuration records (ConfiguradorFuncionalidade), each tied to a
 * Funcionalidade enum constant by id. Simple reads and deletes pass straight to the DAO. The
 * licence-driven methods walk every Funcionalidade constant, fetch its stored record, set its
 * ativo and licenciado flags, and save each change through alterar with the caller's Sessao.
 * verificaLicencas filters an in-memory list and writes nothing. A shared instance comes from
 * PoolRegraNegocio through getInstance.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.ProdutoLicenca;
import br.telnerio.commons.core.periferico.balanca.deluxe.LogBalanca;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ConfiguradorFuncionalidadeCommonDAO;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorFuncionalidade;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.RequisicaoProdutoMagentoEcommerce;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfiguradorFuncionalidadeCommonRN extends AbstractRegraNegocio<ConfiguradorFuncionalidade, ConfiguradorFuncionalidadeCommonDAO> {

	public ConfiguradorFuncionalidadeCommonRN() {
		super(new ConfiguradorFuncionalidadeCommonDAO());
	}

	/**
	 * Sorts the DAO's list in place by descricao, ascending. A null or empty list is returned
	 * unchanged.
	 */
	public List<ConfiguradorFuncionalidade> buscarListaPorIdModulo(Long idModulo) {
		List<ConfiguradorFuncionalidade> lista = getDao().buscarListaPorIdModulo(idModulo);
		if (!Util.listNullOrEmpty(lista)) {
			lista.sort((f1, f2) -> f1.getDescricao().compareTo(f2.getDescricao()));
		}
		return lista;
	}

	public void excluirPorIdModulo(Sessao sessao, Long idModulo) {
		getDao().excluirPorIdModulo(sessao, idModulo);
	}

	/**
	 * Sets idModulo on each item before inserting it, so callers need not set it themselves. A
	 * null or empty list does nothing. Items go to incluir one at a time, so a failure leaves the
	 * earlier items already passed to incluir.
	 */
	public void incluirListaPorIdModulo(Sessao sessao, Long idModulo, List<ConfiguradorFuncionalidade> lista) throws UnicoMensagemUsuarioException {
		if (!Util.listNullOrEmpty(lista)) {
			for (ConfiguradorFuncionalidade configuradorFuncionalidade : lista) {
				configuradorFuncionalidade.setIdModulo(idModulo);
				incluir(configuradorFuncionalidade, sessao);
			}
		}
	}

	public boolean isAtivo(Funcionalidade funcionalidade) {
		return getDao().isAtivo(funcionalidade);
	}

	public ConfiguradorFuncionalidade buscarPorFuncionalidade(Funcionalidade funcionalidade) {
		return getDao().buscarPorFuncionalidade(funcionalidade);
	}

	/**
	 * The stored id is resolved to its enum constant through EnumUtils.getPorId. ativo is
	 * overwritten only when the DAO returns a substitute preference; a null result leaves the flag
	 * as it was.
	 */
	public void verificaPreferenciaSubstituida(ConfiguradorFuncionalidade configuradorFuncionalidade) throws UnicoMensagemUsuarioException {
		Funcionalidade funcionalidadeEnum = EnumUtils.getPorId(Funcionalidade.class, configuradorFuncionalidade.getFuncionalidade());
		 Boolean valor = getDao().getValorPreferenciaSubstituta(funcionalidadeEnum);
		 if (valor != null) {
			 configuradorFuncionalidade.setAtivo(valor.booleanValue());
		 }
	}

	public Boolean getValorPreferenciaSubstituta(Funcionalidade funcionalidade) throws UnicoMensagemUsuarioException {
		return getDao().getValorPreferenciaSubstituta(funcionalidade);
	}
	
	/**
	 * Changes the list in place. An entry is removed when its id maps to no Funcionalidade, or
	 * when its feature is outside the family reported by LicencaManager. An entry inside the
	 * family but not licensed for any branch stays in the list, marked unlicensed and inactive.
	 */
	public void verificaLicencas(List<ConfiguradorFuncionalidade> lista) {
		if (!Util.listNullOrEmpty(lista)) {
			// Removals are gathered and applied after the loop, because removing during a for-each
			// loop would throw ConcurrentModificationException.
			List<ConfiguradorFuncionalidade> itensAremover = new ArrayList<>();
			Funcionalidade funcionalidade = null;
			for (ConfiguradorFuncionalidade configuradorFuncionalidade : lista) {
				funcionalidade = EnumUtils.getPorId(Funcionalidade.class, configuradorFuncionalidade.getFuncionalidade());
				if (funcionalidade == null || !(funcionalidade.getInterfaceFuncionalidade().isPertenceFamilia(LicencaManager.getInstance().getFamilia()))) {
					itensAremover.add(configuradorFuncionalidade);
				} else {
					if (!(funcionalidade.getInterfaceFuncionalidade().isLicenciadoQualquerFilial())) {
						configuradorFuncionalidade.setLicenciado(false);
						configuradorFuncionalidade.setAtivo(false);
					}
				}
			}

			if (!Util.listNullOrEmpty(itensAremover)) {
				lista.removeAll(itensAremover);
			}
		}

	}

	/**
	 * Runs in two passes. The first pass is skipped for base products. It touches only features
	 * whose licences include produtoLicenca: when activating, it enables default-on features that
	 * are inactive or unlicensed; when deactivating, it turns off active or licensed features that
	 * are not licensed for any branch. The second pass runs only when ativar is true, and it
	 * covers every feature.
	 */
	public void ativarDesativarPorProdutoLicenca(Sessao sessao, ProdutoLicenca produtoLicenca, boolean ativar) throws UnicoMensagemUsuarioException {
		Funcionalidade[] values = null;
		ConfiguradorFuncionalidade configuradorFuncionalidade = null;
		
		if (!produtoLicenca.isBase()) {
			values = Funcionalidade.class.getEnumConstants();
			int length = values.length;
			Funcionalidade esteValor;
			
			for (int i = 0; i < length; i++) {
				esteValor = values[i];
				// Example: if product X is in feature F's licence list, F's record is handled
				// here. Features without X are skipped in this pass.
				if ((esteValor.getInterfaceFuncionalidade().getLicencas().contains(produtoLicenca))) {				
					configuradorFuncionalidade = buscarPorFuncionalidade(esteValor);
					if (configuradorFuncionalidade != null) {
						if (ativar) {
							// On activation, features whose default is off are left as stored, so
							// setAtivo below always receives true.
							if (esteValor.getInterfaceFuncionalidade().isValorDefault()) {
								if (!configuradorFuncionalidade.isAtivo() || !configuradorFuncionalidade.isLicenciado()) {
									configuradorFuncionalidade.setAtivo(esteValor.getInterfaceFuncionalidade().isValorDefault());
									configuradorFuncionalidade.setLicenciado(true);
									alterar(configuradorFuncionalidade, sessao);
									// Post-activation tasks run only after the record has been
									// saved with changed flags.
									if (esteValor.isVerificacaoAposAtivacao()) {
										esteValor.getInterfaceFuncionalidade().executarTarefasAposAtivacao(sessao);
									}
								}		
							} 
						} else {
							if (configuradorFuncionalidade.isAtivo() || configuradorFuncionalidade.isLicenciado()) {
								if (!esteValor.getInterfaceFuncionalidade().isLicenciadoQualquerFilial()) {
									configuradorFuncionalidade.setAtivo(false);
									configuradorFuncionalidade.setLicenciado(false);
									alterar(configuradorFuncionalidade, sessao);
								}
							}
						}
					}
				}
			}
		}
		
		// Desativa as funcionalidades restritas por filial e, em upgrades, ativa as que são ativas por padrão
		if (ativar) {
			// Every feature not licensed for any branch is forced off, even if the first pass just
			// enabled it. On upgrades, inactive default-on features are switched on. Example: on
			// an upgrade, feature F is default-on, inactive and licensed for any branch, so it is
			// saved with ativo true and licenciado true.
			values = Funcionalidade.class.getEnumConstants();
			int length = values.length;
			Funcionalidade esteValor;
			
			for (int i = 0; i < length; i++) {
				esteValor = values[i];
				configuradorFuncionalidade = buscarPorFuncionalidade(esteValor);
				if (configuradorFuncionalidade != null) {
					if (!esteValor.getInterfaceFuncionalidade().isLicenciadoQualquerFilial()) {
						configuradorFuncionalidade.setAtivo(false);
						configuradorFuncionalidade.setLicenciado(false);
						alterar(configuradorFuncionalidade, sessao);
					} else {
						if (produtoLicenca.isUpgrade() && !configuradorFuncionalidade.isAtivo() && esteValor.getInterfaceFuncionalidade().isValorDefault()) {
							configuradorFuncionalidade.setAtivo(true);
							configuradorFuncionalidade.setLicenciado(true);
							alterar(configuradorFuncionalidade, sessao);
						}
					}
				} 
			}
		}		
	}

	/**
	 * Returns the instance held by PoolRegraNegocio, not a new object.
	 */
	public static ConfiguradorFuncionalidadeCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguradorFuncionalidadeCommonRN.class);
	}

	public Map<Integer, Boolean> buscarMapFuncionalidades() {
		return getDao().buscarMapFuncionalidades();
	}

	public void truncateFuncionalidades() {
		getDao().truncateFuncionalidades();
	}

	public boolean isGestaoCustoPrecoAtivo() {
		return getDao().isGestaoCustoPrecoAtivo();
	}

	/**
	 * Activates default-on features that the new product brings. A feature qualifies when its
	 * licences contain produtoLicenca and share nothing with produtosLicenca, the products held
	 * before. Base products return at once.
	 */
	public void ativarPorLicencaNova(Sessao sessao, ProdutoLicenca produtoLicenca, Set<ProdutoLicenca> produtosLicenca) throws UnicoMensagemUsuarioException {
		if (produtoLicenca.isBase()) {
			return;
		}
		Funcionalidade[] values = Funcionalidade.class.getEnumConstants();
		int length = values.length;
		Funcionalidade esteValor;
		ConfiguradorFuncionalidade configuradorFuncionalidade;
		
		for (int i = 0; i < length; i++) {
			esteValor = values[i];
			if (esteValor.getInterfaceFuncionalidade().getLicencas().contains(produtoLicenca)
					&& !possuiLicencaAnterior(esteValor, produtosLicenca)) {
				configuradorFuncionalidade = buscarPorFuncionalidade(esteValor);
				if (deveAtivar(esteValor, configuradorFuncionalidade)) {
				 	configuradorFuncionalidade.setAtivo(true);
					configuradorFuncionalidade.setLicenciado(true);
					alterar(configuradorFuncionalidade, sessao);
					if (esteValor.isVerificacaoAposAtivacao()) {
						esteValor.getInterfaceFuncionalidade().executarTarefasAposAtivacao(sessao);
					}
				}
			}
		}

	}

	/**
	 * True only when produtosLicenca is non-empty and overlaps the feature's licences. A null or
	 * empty set counts as no earlier licence. Example: the feature's licences are {A, B} and the
	 * earlier products are {B}, so the result is true and the feature is skipped.
	 */
	private boolean possuiLicencaAnterior(Funcionalidade esteValor, Set<ProdutoLicenca> produtosLicenca) {
		return !Util.setNullOrEmpty(produtosLicenca)
				&& !Collections.disjoint(esteValor.getInterfaceFuncionalidade().getLicencas(), produtosLicenca);
	}

	/**
	 * Requires a stored record and a default-on feature. It then activates when the record is
	 * inactive, or when LicencaManager does not release the configurator for the feature's
	 * licences; in that second case an already-active record is saved again.
	 */
	private boolean deveAtivar(Funcionalidade esteValor, ConfiguradorFuncionalidade configuradorFuncionalidade) {
		return configuradorFuncionalidade != null && esteValor.getInterfaceFuncionalidade().isValorDefault()
				&& (!configuradorFuncionalidade.isAtivo() || !LicencaManager.getInstance().liberarConfigurador(esteValor.getInterfaceFuncionalidade().getLicencas()));
	}

	/**
	 * Visits every feature and switches off records whose licences LicencaManager does not
	 * release. Only records with a flag still set are saved, so a repeated call writes nothing
	 * new.
	 */
	public void desativarNaoLicenciados(Sessao sessao) throws UnicoMensagemUsuarioException {
		Funcionalidade[] values = Funcionalidade.class.getEnumConstants();
		int length = values.length;
		Funcionalidade esteValor;
		ConfiguradorFuncionalidade configuradorFuncionalidade;
		
		for (int i = 0; i < length; i++) {
			esteValor = values[i];
			configuradorFuncionalidade = buscarPorFuncionalidade(esteValor);
			if (configuradorFuncionalidade != null && !LicencaManager.getInstance().liberarConfigurador(esteValor.getInterfaceFuncionalidade().getLicencas())
					&& (configuradorFuncionalidade.isAtivo() || configuradorFuncionalidade.isLicenciado())) {
				configuradorFuncionalidade.setAtivo(false);
				configuradorFuncionalidade.setLicenciado(false);
				alterar(configuradorFuncionalidade, sessao);
			}
		}
	}

	/**
	 * Throws UnicoMensagemUsuarioException when cost/price management is active; otherwise returns
	 * normally.
	 */
	public void validarGestaoCustoPrecoInativa() throws UnicoMensagemUsuarioException {
		if (isGestaoCustoPrecoAtivo()) {
			throw new UnicoMensagemUsuarioException(LogBalanca.IiIIiiiiiiIiiI(""), RequisicaoProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""));
		}
	}

}
