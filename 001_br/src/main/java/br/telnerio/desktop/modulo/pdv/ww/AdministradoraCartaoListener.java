package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.domain.pojo.Filial;

/**
 * Comunicacao entre as listas de administradoras, bandeiras e relacionamento de bandeiras de cartao.
 */
public interface AdministradoraCartaoListener {

	void filtrarAdministradora(Long idAdmCartao);

	void filtrarInativos(boolean inativos);

	Filial getFilial();
}
