/*
 * Reads and writes PDV configuration entries through a ConfiguracaoPdvDAO. Entries are found by
 * key alone, by key and profile, or by key, profile and branch. alterarPorChave only updates an
 * entry that already exists. alterarPorChaveWeb looks up a branch-specific entry under a fixed
 * profile string and either updates it or inserts a new one.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.TcIdentificacaoIntermediarioServico;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.selfparking.ClientSelfParkingUrl;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.pafecf.ConfiguracaoPdv;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoPdvCommonRN;
import br.telnerio.commons.modulo.pdv.dao.ConfiguracaoPdvDAO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfiguracaoPdvRN extends ConfiguracaoPdvCommonRN {
	/**
	 * The singleton is created eagerly. The public constructor still lets callers create other
	 * instances.
	 */
	private static final ConfiguracaoPdvRN instance = new ConfiguracaoPdvRN();

	public static ConfiguracaoPdvRN getInstance(){
		return instance;
	}
	
	public ConfiguracaoPdvRN() {
		super(new ConfiguracaoPdvDAO());
	}

	public void apagarPorPerfil(Sessao sessao, String perfil){
		getDao().apagarPorPerfil(sessao, perfil);
	}

    /**
     * Evitar usar esse método para buscar dinâmicamente pela filial,
     * a chave deve ser válida para todas as filiais do sistema
     */
    @Deprecated
	public ConfiguracaoPdv buscarPorChave(String chave){
		// The lookup ignores branch and profile, so whichever entry the DAO returns for the key is
		// used.
		return getDao().buscarPor(chave);
	}

    /**
     * Evitar usar esse método para buscar dinâmicamente pela filial,
     * a chave deve ser válida para todas as filiais do sistema
     */
    @Deprecated
	public String buscarValorPorChave(String chave, String padrao){
		ConfiguracaoPdv config = buscarPorChave(chave);
		
		// A missing key gives the caller's default. For example, buscarValorPorChave("x", "0")
		// returns "0" when no entry exists.
		return config != null ? config.getValor() : padrao;
	}

    @Deprecated
    public ConfiguracaoPdv buscarPorChaveEPerfil(String chave, String perfil) {
        return getDao().buscarPorChaveEPerfil(chave, perfil);
    }

	/**
	 * A key with no existing entry is silently ignored: nothing is inserted and no exception is
	 * thrown.
	 */
	public void alterarPorChave(Sessao sessao, String chave, String valor) throws UnicoMensagemUsuarioException {
		ConfiguracaoPdv config = getDao().buscarPor(chave);

		if(config != null){
			config.setValor(valor);
			alterar(config, sessao);
		}


	}

    /**
     * Cria e atualiza separadamanete configuracoes para perfil
     * de WEB
     */
	public void alterarPorChaveWeb(Sessao sessao, String chave, String valor) throws UnicoMensagemUsuarioException {
		// The entry is matched by key, by a profile string from ClientSelfParkingUrl and by the
		// session's branch code.
		ConfiguracaoPdv config = getDao().buscarPorChaveEPerfilEFilial(chave, ClientSelfParkingUrl.IiIIiiiiiiIiiI(""), sessao.getCodigoFilial());

		if(config != null){
			// When the entry exists, its profile is set from the
			// TcIdentificacaoIntermediarioServico string, and its value and branch are overwritten
			// before the update.
			config.setPerfil(TcIdentificacaoIntermediarioServico.IiIIiiiiiiIiiI(""));
			config.setValor(valor);
			config.setFilial(sessao.getCodigoFilial());
			alterar(config, sessao);
		}else{
			// When the entry is missing, a new one is created with the same profile string used in
			// the lookup, so the next call with this key and branch finds it.
			config = new ConfiguracaoPdv();
			config.setPerfil(ClientSelfParkingUrl.IiIIiiiiiiIiiI(""));
			config.setValor(valor);
			config.setChave(chave);
			config.setFilial(sessao.getCodigoFilial());
			incluir(config, sessao);
		}
	}
	
	@Override
	public ConfiguracaoPdvDAO getDao() {
		// The cast is valid because the constructor passes a ConfiguracaoPdvDAO to the parent, and
		// it gives callers the DAO's specific queries.
		return ((ConfiguracaoPdvDAO)super.getDao());
	}

    public Map<String, String> buscarListaPorPerfilEChaveWeb(String perfil) {
        // The perfil argument is passed to the DAO's buscarListaPorChave.
        return getDao().buscarListaPorChave(perfil);
    }

    public List<ConfiguracaoPdv> buscarListaPorPerfilEModeloEcf(String perfil, int modeloEcf) {
        List<ConfiguracaoPdv> list = getDao().buscarListaPorPerfilEModeloEcf(perfil, modeloEcf);

        // A null result from the DAO becomes an empty list, so callers can iterate without
        // checking for null.
        if(list == null) {
            return new ArrayList<ConfiguracaoPdv>();
        }

        return list;
    }
}
