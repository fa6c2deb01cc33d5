package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.Alerta;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.pojo.ativoimobilizado.AbstractAtivoImobilizado;
import br.telnerio.commons.domain.pojo.ativoimobilizado.Bem;
import br.telnerio.commons.domain.pojo.ativoimobilizado.MovimentoDepreciacao;
import br.telnerio.commons.domain.pojo.ativoimobilizado.RegistroAtivoImobilizado;
import br.telnerio.commons.domain.pojo.enuns.contabil.MesFiscal;

import java.util.List;

import evdemex.pojo.Tributacao;

public class MovimentoDepreciacaoCommonDAO extends AbstractDAO<MovimentoDepreciacao> {

	/**
	 * Verifica se o Bem possui movimento correspondente
	 * 
	 * @param idAtivo
	 * @return
	 */
	public boolean verificaSeAtivoPossuiMovimento(Long idAtivo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Alerta.decodificar("")));
		select.add(new Condicao(Tributacao.decodificar(""), Operador.IGUAL, idAtivo));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean possui = sql.next();
		sql.close();
		return possui;
	}

	/**
	 * 
	 * Procura por movimento em uma determinada Apuração, para uma Filial
	 * 
	 * @param mesFiscal
	 * @param periodoApuracao
	 * @param idFilial
	 * @return
	 */
	public boolean verificarSePossuiMovimentoParaPeriodo(MesFiscal mesFiscal, String periodoApuracao, Long idFilial) {
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(Alerta.decodificar("")));
		select.add(new Referencia(Tributacao.decodificar(""), Alerta.decodificar(""), Tributacao.decodificar("")));
		select.add(new Referencia(Alerta.decodificar(""), Tributacao.decodificar(""), Alerta.decodificar("")));
		select.add(new Referencia(Tributacao.decodificar(""), Alerta.decodificar(""), Tributacao.decodificar("")));

		select.add(new Condicao(Alerta.decodificar(""), Operador.IGUAL, mesFiscal.getId().intValue()));
		select.add(new Condicao(Tributacao.decodificar(""), Operador.IGUAL, periodoApuracao));
		select.add(new Condicao(Alerta.decodificar(""), Operador.IGUAL, idFilial));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();

		boolean possuiMovimento = sql.next();
		sql.close();
		return possuiMovimento;
	}

	/**
	 * 
	 * BUSCAR ÚLTIMO MOVIMENTO
	 * 
	 * <p>
	 * Método utilizado para buscar o último movimento do ativo
	 * 
	 * @param idAtivo
	 * @return
	 */
	public MovimentoDepreciacao buscarUltimoMovimentoAtivo(Long idAtivo) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new Referencia(Tributacao.decodificar("")));
		select.add(new Referencia(Alerta.decodificar("")));
		select.add(new Condicao(Tributacao.decodificar(""), Operador.IGUAL, idAtivo));

		select.setLimit(1);
		select.add(new Ordem(Alerta.decodificar(""), true));


		Sql sql = new Sql(select);
		sql.executaQuery();
		Long idMovimento = null;
		if (sql.next()) {
			idMovimento = sql.getLong("");
		}
		sql.close();

		if (idMovimento != null) {
			return buscarPorId(idMovimento);
		}
		return null;
	}

	/**
	 * Verifica se a filial possui movimentos
	 * 
	 * @param idFilial
	 * @return
	 */
	public boolean verificaSeFilialPossuiMovimento(Long idFilial) {
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(Tributacao.decodificar("")));
		select.add(new Condicao(Alerta.decodificar(""), Operador.IGUAL, idFilial));
		select.setLimit(1);

		Sql sql = new Sql(select);
		sql.executaQuery();
		boolean possui = sql.next();
		sql.close();
		return possui;
	}

	/**
	 * Exclui os movimentos de um determinado registro de ativo imobilizado
	 * 
	 * @param sessao
	 * @param registroAtivo
	 */
	public void excluirPorRegistroAtivo(Sessao sessao, RegistroAtivoImobilizado registroAtivo) {
		excluir(sessao, new Condicao(Tributacao.decodificar(""), Operador.IGUAL, registroAtivo.getId()));
	}

	/**
	 * Busca todos os movimentos gerados para o registro de ativo informados por
	 * parâmetro
	 * 
	 * @param registroAtivo
	 * @return
	 */
	public List<MovimentoDepreciacao> buscarPorRegistroAtivo(RegistroAtivoImobilizado registroAtivo) {
		return buscarLista(new Condicao(Alerta.decodificar(""), Operador.IGUAL, registroAtivo.getId()));
	}

	/**
	 * Retorna a lista de movimentos para um determinado Ativo
	 * 
	 * @param ativo
	 * @return
	 */
	public List<MovimentoDepreciacao> buscarListaPorAtivo(Bem ativo) {

		Condicao conCodigoControle7 = new Condicao(Tributacao.decodificar(""), Operador.IGUAL, ativo.getId());

		return buscarLista(conCodigoControle7);
	}

	/**
	 * Retorna a lista de movimentos de um determinado ativo e registro de ativo
	 * imobilizado.
	 * 
	 * @param registroAtivo
	 * @param ativo
	 * @return
	 */
	public List<MovimentoDepreciacao> buscarPorAtivoERegistroAtivo(RegistroAtivoImobilizado registroAtivo, AbstractAtivoImobilizado ativo) {
		return buscarLista(new Condicao(Alerta.decodificar(""), Operador.IGUAL, registroAtivo.getId()), new Condicao(Tributacao.decodificar(""), Operador.IGUAL, ativo.getId()));
	}
}
