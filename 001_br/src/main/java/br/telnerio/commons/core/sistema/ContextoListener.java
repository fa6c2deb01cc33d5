package br.telnerio.commons.core.sistema;

import br.telnerio.commons.core.licenca.DadosLicenca;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.MicroFuncionalidade;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;

import java.time.ZoneId;
import java.util.Map;

/**
 * Where Contexto reads the state of the current request when the system runs on the web: user,
 * filial, permissions, preferences, licences and the active modules.
 */
public interface ContextoListener {

	Usuario getUsuario();

	void setUsuario(Usuario usuario);

	Permissoes getPermissoes();

	void setPermissoes(Permissoes permissoes);

	Filial getFilial();

	void setFilial(Filial filial);

	String getSessaoId();

	Map<Integer, Propriedade> getPropriedades(Sessao sessao);

	void setMapValorPropriedades(Map<Integer, Object> mapValorPropriedades);

	Map<Integer, Object> getPropriedadeValor(Long sessao);

	DadosLicenca getDadosLicenca();

	Sistema_2 getSistema();

	boolean isModuloAtivo(Modulo modulo);

	boolean isFuncionalidadeAtiva(Funcionalidade funcionalidade);

	boolean isMicroFuncionalidadeAtiva(MicroFuncionalidade funcionalidade);

	int getTotalUsuariosConectados(String schema);

	ZoneId getZoneId();

	boolean isPossuiExtensaoUnaccent();
}
