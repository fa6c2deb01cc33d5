/*
 * Reads the price panel's settings from a properties store into a ConfiguracaoPainelPrecoApp,
 * picks the branch (Filial) that the settings name and opens a Sessao for that branch. The
 * constructor fills config first and only then resolves the branch, because the branch lookup
 * reads its code from config. atualizarConfig writes the settings back, saves the store and
 * resolves the branch again, so getSessao can return a different Sessao after a save. The class
 * also holds static helpers that turn an Object into a String.
 */
package br.telnerio.desktop.modulo.tabelaprecos.painelpreco;

import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoProperties;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarAtivacaoRN;
import br.telnerio.desktop.sped.patches.RecalculoObservacaoDocumentoFiscalCreditoEstimulo;

public class ConfiguradorPainelPrecoApp {

	/**
	 * Holds the settings in memory; getConfig hands out this same instance, so a caller's changes
	 * reach the store only through atualizarConfig.
	 */
	private final ConfiguracaoPainelPrecoApp config;

	/**
	 * Kept so that atualizarConfig can write to the same store the settings were read from.
	 */
	private final UnicoProperties unicoProperties;

	/**
	 * Replaced by a new Sessao each time carregarFilial runs.
	 */
	private Sessao sessao;

	/**
	 * CONSTRUTOR
	 */
	public ConfiguradorPainelPrecoApp(UnicoProperties prop) {
		this.unicoProperties = prop;
		config = new ConfiguracaoPainelPrecoApp();
		// Must come before carregarFilial, which reads the branch code from config.
		carregarConfig(prop);
		carregarFilial();
	}

	/**
	 * Carrega a filial definida nas configurações para o contexto do sistema
	 */
	private void carregarFilial() {
		// A null or empty code skips the lookup and goes straight to the first branch in the list.
		String codigo = config.getCodigoFilial();
		Filial filial = null;

		// Encontra a filia definida pelo código (se existir)
		if (!Util.stringNullOrEmpty(codigo))
			filial = FilialRN.getInstance().buscarPorCodigo(codigo);

		// se não encontrar uma filial, pega a primeira da lista
		if (filial == null)
			filial = FilialRN.getInstance().buscarLista().get(0);

		// Makes the chosen branch the system-wide one in Contexto as well as the one this
		// configurator's session is created for.
		Contexto.getInstance().setFilial(filial);
		sessao = Sessao.createSessao(filial.getId());
	}

	private void carregarConfig(UnicoProperties prop) {

		// Código filial
		config.setCodigoFilial(prop.getProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")));

		// Id tabela de preço
		try {
			// A value that is not a valid long, including null, makes parseLong throw
			// NumberFormatException, so the price table id falls back to 0.
			config.setIdTabelaPreco(Long.parseLong(prop.getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setIdTabelaPreco(0L);
		}

		// Iniciar full screen
		try {
			// Only the value 1 turns full screen on; any other number turns it off, while a
			// non-numeric value turns it on through the catch below.
			config.setIniciarFullscreen(Integer.parseInt(prop.getProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii("")))
					== 1);
		} catch (NumberFormatException e) {
			config.setIniciarFullscreen(true);
		}

		// Senha no full screen
		try {
			// Only the value 1 turns on the full-screen password; a non-numeric value leaves it
			// off.
			config.setSenhaFullscreen(Integer.parseInt(prop.getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii("")))
					== 1);
		} catch (NumberFormatException e) {
			config.setSenhaFullscreen(false);
		}

		// Tempo para solicitar a senha no full screen
		try {
			// A non-numeric value gives a waiting time of 1.
			config.setTempoSenhaFullscreen(Integer.parseInt(prop.getProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setTempoSenhaFullscreen(1);
		}

		// Atalho para adicionar senha regular
		try {
			// Each shortcut setting below falls back to 0 when its value is not an integer.
			config.setAtalhoSenha(Integer.parseInt(prop.getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setAtalhoSenha(0);
		}

		// Atalho para adicionar senha preferencial
		try {
			config.setAtalhoSenhaPreferencial(Integer.parseInt(prop.getProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setAtalhoSenhaPreferencial(0);
		}

		// Atalho para decrementar senha regular
		try {
			config.setAtalhoDecrementarSenha(Integer.parseInt(prop.getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setAtalhoDecrementarSenha(0);
		}

		// Atalho para decrementar senha preferencial
		try {
			config.setAtalhoDecrementarSenhaPreferencial(Integer.parseInt(prop.getProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setAtalhoDecrementarSenhaPreferencial(0);
		}

		// Atalho para zerar senha regular
		try {
			config.setAtalhoZerarSenha(Integer.parseInt(prop.getProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setAtalhoZerarSenha(0);
		}

		// Atalho para zerar senha preferencial
		try {
			config.setAtalhoZerarSenhaPreferencial(Integer.parseInt(prop.getProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""))));
		} catch (NumberFormatException e) {
			config.setAtalhoZerarSenhaPreferencial(0);
		}

	}

	/**
	 * Atualiza as config no arquivo
	 */
	public void atualizarConfig() {
		unicoProperties.setProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), config.getCodigoFilial());
		unicoProperties.setProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), String.valueOf(config.getIdTabelaPreco()));
		// The expression 4 ^ 5 is 1, so true is stored as 1 and false as 0, matching the == 1
		// check used when reading.
		unicoProperties.setProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), String.valueOf(config.isIniciarFullscreen() ? 4 ^ 5 : 0));
		// The expression 5 >> 2 is 1, so this flag is also stored as 1 or 0.
		unicoProperties.setProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), String.valueOf(config.isSenhaFullscreen() ? 5 >> 2 : 0));
		unicoProperties.setProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), String.valueOf(config.getTempoSenhaFullscreen()));
		unicoProperties.setProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), String.valueOf(config.getAtalhoSenha()));
		unicoProperties.setProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), String.valueOf(config.getAtalhoSenhaPreferencial()));
		unicoProperties.setProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), String.valueOf(config.getAtalhoDecrementarSenha()));
		unicoProperties.setProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), String.valueOf(config.getAtalhoDecrementarSenhaPreferencial()));
		unicoProperties.setProperty(RecalculoObservacaoDocumentoFiscalCreditoEstimulo.IIiiIiiiiIIii(""), String.valueOf(config.getAtalhoZerarSenha()));
		unicoProperties.setProperty(ImportarAtivacaoRN.IIiiIiiiiIIii(""), String.valueOf(config.getAtalhoZerarSenhaPreferencial()));

		// Persists the store; the lines above only change it in memory.
		unicoProperties.salvaProperties();

		// Resolves the branch again so a changed branch code takes effect, which also replaces
		// sessao and the branch set in Contexto.
		carregarFilial();
	}

	/**
	 * GETTERS
	 */
	public ConfiguracaoPainelPrecoApp getConfig() {
		return config;
	}

	public Sessao getSessao() {
		return sessao;
	}

	/**
	 * Decodifica o texto com XOR alternado, a partir do último caractere
	 */
	public static String IIiiIiiiiIIii(Object obj) {
		// Casting throws ClassCastException if obj is not a String.
		String texto = (String) obj;
		char[] resultado = new char[texto.length()];
		int chavePenultimo = 75;
		int chaveUltimo = 39;
		// Walks backwards in pairs: the last character is XORed with 39 and the one before it with
		// 75, alternating. For a 3-character input, index 2 uses 39, index 1 uses 75 and index 0
		// uses 39.
		for (int indice = texto.length() - 1; indice >= 0; indice--) {
			resultado[indice] = (char) (texto.charAt(indice) ^ chaveUltimo);
			indice--;
			// With an odd length the pair at the front has only one character, so the loop stops
			// here instead of reading index -1.
			if (indice < 0) {
				break;
			}
			resultado[indice] = (char) (texto.charAt(indice) ^ chavePenultimo);
		}
		return new String(resultado);
	}


	public static String decodificar(Object texto) {
		// Only casts; a non-String argument throws ClassCastException.
		return (String) texto;
	}

	public static String getTextoPainel(Object texto) {
		return (String) texto;
	}
}
