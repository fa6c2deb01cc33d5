package br.telnerio.commons.modulo.notafiscal.dao;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.pojo.InformacaoResponsavelTecnicoSEFAZ;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.domain.dao.CartaCorrecaoCommonDAO;
import br.telnerio.commons.domain.pojo.CartaCorrecao;
import br.telnerio.commons.domain.pojo.enuns.StatusCartaCorrecao;
import br.telnerio.commons.modulo.c3po.sms.provedor.IProvedorSMS;

public class CartaCorrecaoDAO extends CartaCorrecaoCommonDAO {

	/***
	 * Exclui todas as cartas de correcao da nota fiscal
	 * 
	 * @param sessao
	 * @param idNotaFiscal
	 */
	public void excluirPorIdNotaFiscal(Sessao sessao, Long idNotaFiscal) {
		excluir(sessao, new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
	}

	public CartaCorrecao buscarListaPorIdNotaFiscalSequencia(Long idNotaFiscal, int sequencia) {
		return buscarPor(
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal),
				new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequencia));
	}

	/***
	 * Retorna a quantidade de cartas ja emitidas para a nota fiscal
	 * 
	 * @param idNotaFiscal
	 */
	public int getQuantidadeCartasPorIdNotaFiscal(Long idNotaFiscal) {
		return buscarLista(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal)).size();
	}

	/***
	 * Retorna a quantidade de cartas da nota fiscal que ainda nao foram
	 * autorizadas
	 * 
	 * @param idNotaFiscal
	 */
	public int getQuantidadeCartasAbertasPorIdNotaFiscal(Long idNotaFiscal) {
		return buscarLista(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal),
				new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.DIFERENTE,
						StatusCartaCorrecao.AUTORIZADA.getId().intValue()))
								.size();
	}

	/**
	 * Obtem a carta de correcao pelo id da nota fiscal e sequencia da carta.
	 *
	 * @param idNotaFiscal   id referente a nota fiscal
	 * @param sequenciaCarta sequencia da carta de correcao
	 * @return carta de correcao encontrada ou null
	 */
	public CartaCorrecao buscarPorIdNotaESequenciaCarta(Long idNotaFiscal, int sequenciaCarta) {
		CartaCorrecao cartaCorrecao = null;
		USelect select = new USelect(getTabela());
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(IProvedorSMS.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(InformacaoResponsavelTecnicoSEFAZ.IiIIiiiiiiIiiI(""), Operador.IGUAL, idNotaFiscal));
		select.add(new Condicao(OperadorLogico.E));
		select.add(new Condicao(IProvedorSMS.IiIIiiiiiiIiiI(""), Operador.IGUAL, sequenciaCarta));
		Sql sql = new Sql(select);
		sql.executaQuery();
		if (sql.next()) {
			cartaCorrecao = getObjeto(sql);
		}
		sql.close();
		return cartaCorrecao;
	}

}
