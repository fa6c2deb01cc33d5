/*
 * Keeps the Dotz send records (EnvioDotz) in step with each send attempt. Each state-change method
 * reloads the record with buscarPorId, overwrites a fixed set of fields and saves it with alterar,
 * so callers only pass an id and the outcome data. Status moves among ENVIAR, ENVIADO, EXCECAO and
 * ERRO, and getGrid lists the records still in the first or the last two. The mutating methods are
 * synchronized on the instance they are called on, so their read-modify-write steps do not
 * interleave when callers share the instance from getInstance. Layout sends per rule are recorded
 * and queried straight through the DAO.
 */
package br.telnerio.commons.modulo.pdv.regranegocio;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.execoes.IUnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.JsonWrapped;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.pafecf.EnvioDotz;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ProdutoGestor;
import br.telnerio.commons.modulo.pdv.dao.EnvioDotzDAO;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class EnvioDotzRN extends AbstractRegraNegocio<EnvioDotz, EnvioDotzDAO> {
	
	/*======================================================================*/
	/* INSTÂNCIA / CONSTRUTOR                                               */
	/*======================================================================*/
	static private final EnvioDotzRN instance = new EnvioDotzRN();
	static public EnvioDotzRN getInstance() {
		return instance;
	}

	public EnvioDotzRN() {
		super(new EnvioDotzDAO());
	}
	
	/**
	 * The grid shows only records awaiting a send or a retry, and the conditions below do the
	 * filtering.
	 */
	@Override
	public GridControler<EnvioDotzRN> getGrid(Sessao sessao) {
		List<ColunaSQL> resultSet = new ArrayList<>();
		resultSet.add(new ColunaSQL(""));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Agrupamento.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL("", ProdutoGestor.IiIIiiiiiiIiiI(""), new String[] {Agrupamento.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL("", Agrupamento.IiIIiiiiiiIiiI(""), new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI("")));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 96, true, new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 50, true, new String[] {ProdutoGestor.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), "", 96, true, new String[] {Agrupamento.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), 120, true, new String[] {Agrupamento.IiIIiiiiiiIiiI("")}));
		resultSet.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 100, true));
		resultSet.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 130, true));
		resultSet.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), Agrupamento.IiIIiiiiiiIiiI(""), 100, true));
		resultSet.add(new ColunaSQL(ProdutoGestor.IiIIiiiiiiIiiI(""), "", 80, true));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), 100, true));
		resultSet.add(new ColunaSQL(Agrupamento.IiIIiiiiiiIiiI(""), ProdutoGestor.IiIIiiiiiiIiiI(""), 600, true));
		
		GridControler<EnvioDotzRN> grid = new GridControler<>(sessao, this, resultSet, Agrupamento.IiIIiiiiiiIiiI(""));
		// Limits rows to the session's branch, so each branch sees only its own records.
		grid.addCondicao(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getIdFilial()));
		// The id is compared as an int, through intValue.
		grid.addCondicao(new Condicao(Agrupamento.IiIIiiiiiiIiiI(""), Operador.IGUAL, TipoOperacao.VENDA.getId().intValue()));
		// ENVIADO records drop out of the grid. EXCECAO (set by alterarErroHttp) and ERRO (set by
		// the alterarErroInterno overloads) stay listed with ENVIAR.
		grid.addCondicao(new Condicao(ProdutoGestor.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] {StatusEnvioDotz.ENVIAR.getId(), StatusEnvioDotz.EXCECAO.getId(), StatusEnvioDotz.ERRO.getId()}));
		grid.addOrdem(new Ordem(Agrupamento.IiIIiiiiiiIiiI("")));
		grid.addOrdem(new Ordem(ProdutoGestor.IiIIiiiiiiIiiI("")));
		return grid;
	}
	
	public EnvioDotz buscarPorIdOperacao(Long idOperacao) {
		return this.getDao().buscarPorIdOperacao(idOperacao);
	}
	
	/**
	 * Copies only the payload fields from eede onto a freshly loaded record. Status, dates, error
	 * fields and jsonRetorno keep their stored values, so nothing else eede carries is written
	 * back.
	 */
	public synchronized void alterarDadosEnvio(Sessao sessao, EnvioDotz eede) throws UnicoMensagemUsuarioException {
		EnvioDotz envioDotz = buscarPorId(eede.getId());
		envioDotz.setJsonEnvio(eede.getJsonEnvio());
		envioDotz.setComprovanteFiscal(eede.getComprovanteFiscal());
		envioDotz.setDotzGanhos(eede.getDotzGanhos());
		envioDotz.setDotzResgatados(eede.getDotzResgatados());
		envioDotz.setValorResgatado(eede.getValorResgatado());
		envioDotz.setQuantidadeTotalItens(eede.getQuantidadeTotalItens());
		envioDotz.setBinCartao(eede.getBinCartao());
		envioDotz.setMetodoPagamento(eede.getMetodoPagamento());
		envioDotz.setCreditoDebito(eede.getCreditoDebito());
		alterar(envioDotz, sessao);
	}
	
	/**
	 * Records a successful send: the error fields are cleared to empty strings and the date and
	 * timestamp come from one clock read, so they always match.
	 */
	public synchronized void alterarEnvioConcluido(Sessao sessao, Long idEnvio, String jsonRetorno) throws UnicoMensagemUsuarioException {
		LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
		EnvioDotz envioDotz = buscarPorId(idEnvio);
		envioDotz.setCodigoErro("");
		envioDotz.setExcecao("");
		envioDotz.setGeracao("");
		envioDotz.setMensagemExcecao("");
		envioDotz.setDataEnvio(dataHoraAtual.toLocalDate());
		envioDotz.setDataHoraEnvio(dataHoraAtual);
		// With isCancelar true the record returns to ENVIAR and shows in the grid again.
		// alterarCancelamentoConcluido later ends it as ENVIADO.
		envioDotz.setStatus(envioDotz.isCancelar() ? StatusEnvioDotz.ENVIAR : StatusEnvioDotz.ENVIADO); // CASO FOR UM CANCELAMENTO SERÁ ENVIADO NOVAMENTE PARA CANCELAR
		envioDotz.setJsonRetorno(new JsonWrapped(jsonRetorno));
		alterar(envioDotz, sessao);
	}
	
	/**
	 * Touches only the cancellation dates and the error fields. The send dates and jsonRetorno
	 * from the earlier send are kept.
	 */
	public synchronized void alterarCancelamentoConcluido(Sessao sessao, Long idEnvio) throws UnicoMensagemUsuarioException {
		LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
		EnvioDotz envioDotz = buscarPorId(idEnvio);
		envioDotz.setCodigoErro("");
		envioDotz.setExcecao("");
		envioDotz.setGeracao("");
		envioDotz.setMensagemExcecao("");
		envioDotz.setDataCancelamento(dataHoraAtual.toLocalDate());
		envioDotz.setDataHoraCancelamento(dataHoraAtual);
		envioDotz.setStatus(StatusEnvioDotz.ENVIADO);
		alterar(envioDotz, sessao);
	}
	
	/**
	 * HTTP failure path: stores only the given message under status EXCECAO. The code and stack
	 * trace are blanked and geracao is left as it was.
	 */
	public synchronized void alterarErroHttp(Sessao sessao, Long idEnvio, String mensagemExcecao) throws UnicoMensagemUsuarioException {
		EnvioDotz envioDotz = buscarPorId(idEnvio);
		envioDotz.setCodigoErro("");
		envioDotz.setExcecao("");
		envioDotz.setMensagemExcecao(mensagemExcecao);
		envioDotz.setStatus(StatusEnvioDotz.EXCECAO);
		alterar(envioDotz, sessao);
	}
	
	/**
	 * Same as alterarErroHttp, but the status is ERRO, so it is kept apart from HTTP failures.
	 */
	public synchronized void alterarErroInterno(Sessao sessao, Long idEnvio, String mensagemExcecao) throws UnicoMensagemUsuarioException {
		EnvioDotz envioDotz = buscarPorId(idEnvio);
		envioDotz.setCodigoErro("");
		envioDotz.setExcecao("");
		envioDotz.setMensagemExcecao(mensagemExcecao);
		envioDotz.setStatus(StatusEnvioDotz.ERRO);
		alterar(envioDotz, sessao);
	}

	/**
	 * The Throwable variant keeps the full stack trace and the build identifier. For an
	 * IUnicoException it also keeps the error code and the message without that code.
	 */
	public synchronized void alterarErroInterno(Sessao sessao, Long idEnvio, Throwable e) throws UnicoMensagemUsuarioException {
		// Read from the jar manifest of PendenciaProcessamentoRN's package. It is null when the
		// manifest has no implementation version, and it is then stored as null.
		String geracao = PendenciaProcessamentoRN.class.getPackage().getImplementationVersion();
		String mensagemExcecao = e.getMessage();
		// Stays null for any other Throwable, so the stored code is null here, not the empty
		// string the other methods write.
		String codigoErro = null;
		if (e instanceof IUnicoException) {
			IUnicoException ue = (IUnicoException)e;
			codigoErro = ue.getCodigoErro();
			mensagemExcecao = ue.getMensagemSemCodigoDeErro();
		}
		EnvioDotz envioDotz = buscarPorId(idEnvio);
		envioDotz.setCodigoErro(codigoErro);
		envioDotz.setExcecao(Util.getStackTrace(e));
		envioDotz.setMensagemExcecao(mensagemExcecao);
		envioDotz.setGeracao(geracao);
		envioDotz.setStatus(StatusEnvioDotz.ERRO);
		alterar(envioDotz, sessao);
	}

	/**
	 * Synchronized, so concurrent registrations through this instance go to the DAO one at a time.
	 */
	public synchronized void registrarEnvioLayout(Long idRegraScripts, LocalDate dataExecucao) {
		getDao().registrarEnvioLayout(idRegraScripts, dataExecucao);
	}
	
	/**
	 * Turns the DAO's branch ids into Filial objects with one FilialRN lookup per id, in the DAO's
	 * order.
	 */
	public List<Filial> buscarFiliaisEnvioLayout(Long idRegraScripts) {
		List<Long> idsFiliais = this.getDao().buscarFiliaisEnvioLayout(idRegraScripts);
		List<Filial> filiais = new ArrayList<>(idsFiliais.size());
		for (Long idFilial : idsFiliais) {
			filiais.add(FilialRN.getInstance().buscarPorId(idFilial));
		}
		return filiais;
	}
}
