package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.domain.dao.ConfiguradorModuloCommonDAO;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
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
}
