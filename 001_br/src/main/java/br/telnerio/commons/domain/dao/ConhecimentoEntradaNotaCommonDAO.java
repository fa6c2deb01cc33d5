package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ConhecimentoEntradaNota;

import java.util.List;

public class ConhecimentoEntradaNotaCommonDAO extends AbstractDAO<ConhecimentoEntradaNota> {

	public void excluirPorIdConhecimento(Sessao sessao, Long idConhecimento) {
		excluirLista(sessao, new Condicao("idconhecimentoentrada", Operador.IGUAL, idConhecimento));
	}
}
