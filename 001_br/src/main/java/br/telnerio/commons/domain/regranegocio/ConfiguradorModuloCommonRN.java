package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguradorModuloCommonDAO;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import java.util.List;
import java.util.Map;

public class ConfiguradorModuloCommonRN extends AbstractRegraNegocio<ConfiguradorModulo, ConfiguradorModuloCommonDAO> {

	public ConfiguradorModuloCommonRN() {
		super(new ConfiguradorModuloCommonDAO());
	}

	public ConfiguradorModuloCommonRN(ConfiguradorModuloCommonDAO dao) {
		super(dao);
	}

	public static ConfiguradorModuloCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguradorModuloCommonRN.class);
	}

	public Map<Integer, Boolean> buscarMapModulos() {
		return getDao().buscarMapModulos();
	}

	public boolean isAtivo(Modulo moduloConfigurado) {
		return getDao().isAtivo(moduloConfigurado);
	}

	public void truncateModulos() {
		getDao().truncateModulos();
	}

	/**
	 * Makes sure every module has its row; a new row starts active only for a licensed default module.
	 */
	public void verificarSeExisteModulosNaBase(Sessao sessao, boolean gravar) throws UnicoMensagemUsuarioException {
		for (Modulo modulo : Modulo.values()) {
			if (getDao().buscarPorModulo(modulo) == null && gravar) {
				boolean licenciado = modulo.getInterfaceModulo().isLicenciado();
				incluir(new ConfiguradorModulo(modulo.getId(), modulo.getDescricao(), licenciado,
						licenciado && modulo.getInterfaceModulo().isModuloDefault()), sessao);
			}
		}
	}

	/**
	 * Saves the configured modules: one already stored is altered, a new one included; the functionalities of each
	 * module are written again under it.
	 */
	@Override
	public void gravarLista(int operacao, List<ConfiguradorModulo> lista, Sessao sessao) throws UnicoMensagemUsuarioException {
		for (ConfiguradorModulo configurador : lista) {
			gravar(configurador.getId() != null ? 1 : operacao, configurador, sessao);
			if (configurador.getFuncionalidades() != null) {
				ConfiguradorFuncionalidadeCommonRN.getInstance().excluirPorIdModulo(sessao, configurador.getId());
				ConfiguradorFuncionalidadeCommonRN.getInstance().incluirListaPorIdModulo(sessao, configurador.getId(), configurador.getFuncionalidades());
			}
		}
	}

	public ConfiguradorModulo buscarPorModulo(Modulo modulo) {
		return getDao().buscarPorModulo(modulo);
	}

	/** The cost and price management feature replaces the old cost and price modules: they go off while it is on. */
	public void desativarCustoPrecoAntigo(Sessao sessao) throws UnicoMensagemUsuarioException {
		atualizarAtivo(sessao, false, Modulo.CUSTO, Modulo.PRECO);
	}

	public void ativarCustoPrecoAntigo(Sessao sessao) throws UnicoMensagemUsuarioException {
		atualizarAtivo(sessao, true, Modulo.CUSTO, Modulo.PRECO);
	}

	private void atualizarAtivo(Sessao sessao, boolean ativo, Modulo... modulos) throws UnicoMensagemUsuarioException {
		for (Modulo modulo : modulos) {
			ConfiguradorModulo configurador = buscarPorModulo(modulo);
			if (configurador != null && configurador.isAtivo() != ativo) {
				configurador.setAtivo(ativo);
				alterar(configurador, sessao);
			}
		}
	}

	/**
	 * Marks the modules that a (non base) licence product covers as licensed, switching on those activated at licensing,
	 * or, on removal, as unlicensed and off.
	 */
	public void ativarDesativarPorProdutoLicenca(Sessao sessao, br.telnerio.commons.core.licenca.ProdutoLicenca produtoLicenca, boolean ativar) throws UnicoMensagemUsuarioException {
		if (produtoLicenca == null || produtoLicenca.isBase()) {
			return;
		}
		for (Modulo modulo : Modulo.values()) {
			boolean cobre = false;
			for (br.telnerio.commons.core.licenca.Funcionalidade funcionalidade : modulo.getInterfaceModulo().getFuncionalidades()) {
				cobre |= funcionalidade.getInterfaceFuncionalidade().getLicencas().contains(produtoLicenca);
			}
			ConfiguradorModulo configurador = cobre ? buscarPorModulo(modulo) : null;
			if (configurador == null) {
				continue;
			}
			if (ativar && !configurador.isLicenciado()) {
				configurador.setLicenciado(true);
				configurador.setAtivo(configurador.isAtivo() || modulo.getInterfaceModulo().isAtivarAoLicenciar());
				alterar(configurador, sessao);
			} else if (!ativar && configurador.isLicenciado()) {
				configurador.setLicenciado(false);
				configurador.setAtivo(false);
				alterar(configurador, sessao);
			}
		}
	}
}
