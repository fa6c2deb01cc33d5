/*
 * Business rules for the e-mail log through LogEmailCommonDAO. getGrid builds an eight-column
 * listing that starts filtered to the current day. incluirLogEmail turns the parameters of a sent
 * message into a LogEmail record and inserts it with the user of the session and the current
 * timestamp. Instances come from PoolRegraNegocio.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.LogEmailCommonDAO;
import br.telnerio.commons.domain.pojo.ferramentas.LogEmail;
import br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral.ResultadoSincronizarAnuncios;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

public class LogEmailCommonRN extends AbstractRegraNegocio<LogEmail, LogEmailCommonDAO>{

	public LogEmailCommonRN() {
		super(new LogEmailCommonDAO());
	}
	
	public LogEmailCommonRN(LogEmailCommonDAO dao) {
		super(dao);
	}
	
	/**
	 * The first column is built with two empty strings, 0, false and an empty array, unlike the
	 * seven columns after it, which all use 10 and true. Two conditions then bound the listing by
	 * a date-time field.
	 */
	@Override
	public GridControler getGrid(final Sessao sessao) {
		final List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", "", ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 0, false, new String[0]));
		colunas.add(new ColunaSQL(ResponseVariacao.IiIIiiiiiiIiiI(""), ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL("", ResponseVariacao.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), 10, true));
		colunas.add(new ColunaSQL(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), ResponseVariacao.IiIIiiiiiiIiiI(""), 10, true));
		
		final GridControler gridControler = new GridControler<>(sessao, this, colunas);
		// The lower bound is 00:00 of the date from DataHoraFactory.getData(), and the upper bound
		// is 23:59 of that same date, both inclusive. The bounds are fixed when getGrid runs, so a
		// grid kept after midnight still shows the day it was built on.
		gridControler.addCondicao(new Condicao(ResultadoSincronizarAnuncios.IiIIiiiiiiIiiI(""), Operador.MAIOR_IGUAL_QUE,
				DataHoraFactory.of(DataHoraFactory.getData(), LocalTime.of(0, 0))));
		gridControler.addCondicao(new Condicao(ResponseVariacao.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE,
				DataHoraFactory.of(DataHoraFactory.getData(), LocalTime.of(23, 59))));
		return gridControler;
	}
	
	public static LogEmailCommonRN getInstance(){
		return (LogEmailCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(LogEmailCommonRN.class);
	}
	
	/**
	 * No argument is checked here. Recipient, CC, sender, subject and body are copied as given,
	 * and null or blank values reach incluir unchanged.
	 */
	public void incluirLogEmail(final Sessao sessao, final String para, final String paraCopia, final String de, final String assunto, final String mensagem)
			throws UnicoMensagemUsuarioException {
		LogEmail logEmail = new LogEmail();
		// The session must not be null, because the user id is read from it before anything else.
		logEmail.setIdUsuario(sessao.getIdUsuario());
		logEmail.setEmailDestino(para);
		logEmail.setEmailCC(paraCopia);
		logEmail.setEmailOrigem(de);
		logEmail.setAssunto(assunto);
		logEmail.setMensagem(mensagem);
		// The timestamp is taken at the moment of the call, not passed in by the caller.
		logEmail.setDataHora(DataHoraFactory.getDataHora());
		
		this.incluir(logEmail, sessao);
	}

}
