package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.dao.ConfiguradorModuloBackupCommonDAO;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModulo;
import br.telnerio.commons.domain.pojo.configurador.ConfiguradorModuloBackup;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps a copy of the modules' on/off state before the licences are (re)installed, and reports what changed since.
 */
public class ConfiguradorModuloFuncionalidadeBackupRNSimplificada extends AbstractRegraNegocio<ConfiguradorModuloBackup, ConfiguradorModuloBackupCommonDAO> {

	public ConfiguradorModuloFuncionalidadeBackupRNSimplificada() {
		super(new ConfiguradorModuloBackupCommonDAO());
	}

	public static ConfiguradorModuloFuncionalidadeBackupRNSimplificada getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(ConfiguradorModuloFuncionalidadeBackupRNSimplificada.class);
	}

	/** Replaces the copy with the modules' current state. */
	public void gerarBackup(Sessao sessao) throws UnicoMensagemUsuarioException {
		excluirLista(sessao, buscarLista());
		for (ConfiguradorModulo modulo : ConfiguradorModuloCommonRN.getInstance().buscarLista()) {
			ConfiguradorModuloBackup backup = new ConfiguradorModuloBackup();
			backup.setModulo(modulo.getModulo());
			backup.setAtivo(modulo.isAtivo());
			gravar(0, backup, sessao);
		}
	}

	/** The user saved the configurator himself: the copy is no longer needed. */
	public void gravouConfiguradorSistema(Sessao sessao) throws UnicoMensagemUsuarioException {
		excluirLista(sessao, buscarLista());
	}

	public Remessa gerarRelatorio(Sessao sessao) throws UnicoMensagemUsuarioException {
		return gerarRelatorio(sessao, false);
	}

	/**
	 * Report of the modules whose state differs from the copy (module, state before, state now); with
	 * preservarConfiguracoes the copy was applied again, so only what could not be kept shows.
	 */
	public Remessa gerarRelatorio(Sessao sessao, boolean preservarConfiguracoes) throws UnicoMensagemUsuarioException {
		Map<Integer, Boolean> anteriores = new HashMap<>();
		for (ConfiguradorModuloBackup backup : buscarLista()) {
			anteriores.put(backup.getModulo(), backup.isAtivo());
		}
		UViewer relatorio = new UViewer(SaidaRelatorio.TEXTO_FORMATADO, AbstractRegraNegocio.IiIIiiiiiiIiiI(""), new int[] {50, 15, 15});
		relatorio.inicioRelatorio();
		for (ConfiguradorModulo modulo : ConfiguradorModuloCommonRN.getInstance().buscarLista()) {
			Boolean anterior = anteriores.get(modulo.getModulo());
			if (anterior != null && anterior.booleanValue() != modulo.isAtivo()) {
				String descricao = String.valueOf(modulo.getModulo());
				for (Modulo m : Modulo.values()) {
					if (m.getId().equals(modulo.getModulo())) {
						descricao = m.getDescricao();
					}
				}
				relatorio.inicioLinha();
				relatorio.escreveColuna(descricao);
				relatorio.escreveColuna(String.valueOf(anterior));
				relatorio.escreveColuna(String.valueOf(modulo.isAtivo()));
				relatorio.fimLinha();
			}
		}
		relatorio.fimRelatorio();
		return relatorio.getRemessa();
	}
}
