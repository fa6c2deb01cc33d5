/*
 * Holds configuration records (ControleChave) keyed by their key string; they are loaded in bulk
 * and written back through ControleChaveRN. carregar must have run for a key first, because
 * getValor and setValor throw UnicoException for any key it has not loaded. Values are kept as
 * strings and converted by each ConfigChavePadrao, and setValor changes only memory until gravar
 * is called.
 */
package br.telnerio.commons.core.util;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.ControleChave;
import br.telnerio.commons.domain.pojo.config.ConfigBoolean;
import br.telnerio.commons.domain.pojo.config.ConfigChavePadrao;
import br.telnerio.commons.domain.regranegocio.ControleChaveRN;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

public class MapConfig {
	private Map<String, ControleChave> mapConfigs = new HashMap<>();

	public MapConfig() {
		super();
	}

	public MapConfig(ConfigChavePadrao<?>... configs) {
		super();
		carregar(configs);
	}
	
	public void carregar(ConfigChavePadrao<?>... configs) {
		String[] chaves = Arrays.stream(configs).map(ConfigChavePadrao::getChave).toArray(String[]::new);
		// One lookup fetches all the requested keys. Collectors.toMap throws IllegalStateException
		// if the result holds two records with the same key.
		Map<String, ControleChave> configuracoes = ControleChaveRN.getInstance().buscarLista(chaves)
																	.stream().collect(Collectors.toMap(c -> c.getChave(), Function.identity()));
		for(ConfigChavePadrao<?> configChavePadrao: configs) {
			ControleChave chave = configuracoes.get(configChavePadrao.getChave());
			// A key absent from storage gets a new record with the default value and no id, and
			// gravar later inserts it.
			if(chave == null) {
				chave = new ControleChave();
				chave.setChave(configChavePadrao.getChave());
				chave.setValor(configChavePadrao.getValorPadraoString());
			}
			mapConfigs.put(configChavePadrao.getChave(), chave);
		}
	}
	
	public void gravar(Sessao sessao) {
		try {
			for(ControleChave chave: mapConfigs.values()) {
				// Records without an id are inserted and the rest are updated. A failure stops the
				// loop after the earlier records were already saved, and it is rethrown unchecked
				// with its code and message kept.
				if(chave.getId() == null) {
					ControleChaveRN.getInstance().incluir(chave, sessao);
				}
				else {
					ControleChaveRN.getInstance().alterar(chave, sessao);
				}
			}
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(e.getCodigoErro(), e.getMessage(), e);
		}
	}
	
	public <E> E getValor(ConfigChavePadrao<E> chavePadrao){
		ControleChave controleChave = this.mapConfigs.get(chavePadrao.getChave());
		lancarExcecaoSeNull(chavePadrao, controleChave);
		return chavePadrao.stringToValor(controleChave.getValor());
	}
	
	public <E> void setValor(ConfigChavePadrao<E> chavePadrao, E valor){
		ControleChave controleChave = this.mapConfigs.get(chavePadrao.getChave());
		lancarExcecaoSeNull(chavePadrao, controleChave);
		controleChave.setValor(chavePadrao.valorToString(valor));
	}
	
	public boolean isTrue(ConfigBoolean cb){
		// The result is true only when the converted value equals Boolean.TRUE. A null converted
		// value throws NullPointerException here.
		return getValor(cb).equals(Boolean.TRUE);
	}

	private <E> void lancarExcecaoSeNull(ConfigChavePadrao<E> chavePadrao, ControleChave controleChave) {
		if(controleChave == null) {
			throw new UnicoException("", "" + chavePadrao.getChave() + "");
		}
	}
	
}
