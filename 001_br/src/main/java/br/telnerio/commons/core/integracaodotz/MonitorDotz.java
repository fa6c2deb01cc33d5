/*
 * Runs a background loop that, every five minutes, pushes pending purchase and cancellation
 * records for each branch through ClientDotz and then sends any pending layout batch. The thread
 * started by iniciar calls monitorar inside UnicoTransacao.persistir. monitorar passes each branch
 * to enviarCompras, which keeps pulling batches of up to 100 pending rows until the query comes
 * back empty, and then runs enviarLayouts. Progress is saved step by step through commit, which
 * commits and keeps the connection open unless UnicoSistema.isWebOrYoda is true.
 */
package br.telnerio.commons.core.integracaodotz;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaodotz.endpoints.CancelaCompraDotz;
import br.telnerio.commons.core.integracaodotz.endpoints.EnvioCompraDotz;
import br.telnerio.commons.core.integracaodotz.endpoints.EnvioDotzParam;
import br.telnerio.commons.core.integracaodotz.layouts.EnvioLayoutDotz1To1;
import br.telnerio.commons.core.integracaodotz.layouts.LayoutDotzParam;
import br.telnerio.commons.core.scanntechcanaisvenda.json.ProductBatch;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusEnvioDotz;
import br.telnerio.commons.domain.pojo.pafecf.EnvioLayoutDotz;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.download.DetalhePromocao;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioDotzRN;
import br.telnerio.commons.modulo.pdv.regranegocio.EnvioLayoutDotzRN;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

public class MonitorDotz {

	private static final PdvLog LOG = PdvSrvLog.PDV_SRV;

	/**
	 * Pause between cycles in milliseconds: 1000 * 60 * 5 = 300000, which is five minutes.
	 */
	private static final int TEMPORIZADOR = 1000 * 60 * 5;

	public void iniciar() {
		// The thread is named after the class's simple name and loops forever. Any Throwable from
		// one cycle is logged, so the next cycle still runs, and the connection is closed after
		// every cycle before the wait.
		Thread th = new Thread(() -> {
			try {
				MonitorDotz engine = this;
				while (true) {
					try {
						UnicoTransacao.persistir(engine::monitorar);
					} catch (Throwable ex) {
						LOG.erro(ex);
					} finally {
						ConnectionSql.closeConnection();
					}
					Util.espera(TEMPORIZADOR);
				}
			} finally {
				// Reached only if something outside the inner try, such as the wait, throws and
				// ends the loop; the connection is then closed once more on the way out.
				ConnectionSql.closeConnection();
			}
		}, getClass().getSimpleName());
		th.start();
	}

	public void monitorar() throws UnicoMensagemUsuarioException {
		// Purchases for every branch returned by FilialRN are sent before the layout step runs.
		for (Filial filial : FilialRN.getInstance().buscarLista()) {
			enviarCompras(filial);
		}
		enviarLayouts();
	}

	private void enviarCompras(final Filial filial) throws UnicoMensagemUsuarioException {
		List<EnvioDotzPendente> list;
		// The pending list is queried again after each pass, so the loop ends only when the query
		// returns no rows for this branch; a row stops appearing once its status is no longer
		// ENVIAR or EXCECAO.
		while (!(list = buscarListaPendentes(filial)).isEmpty()) {
			enviarListaCompras(filial, list);
		}
	}

	private void enviarListaCompras(final Filial idFilial, List<EnvioDotzPendente> list)
			throws UnicoMensagemUsuarioException {
		// The parameters, the client and both endpoint objects are built once per batch and shared
		// by every row in it.
		EnvioDotzParam param = EnvioDotzParam.get(idFilial);
		ClientDotz client = ClientDotzFactory.get(idFilial);
		CancelaCompraDotz cancelamento = new CancelaCompraDotz(client);
		EnvioCompraDotz envio = new EnvioCompraDotz(param, client);
		for (EnvioDotzPendente env : list) {
			boolean erroEnvio = false;
			// A row that already has a send date skips the send, which leaves erroEnvio false.
			if (env.dataEnvio == null) {
				// AbstractEnvioDotz.enviar returns false only when the HTTP response was rejected;
				// exceptions it handles internally still count as success here.
				erroEnvio = !envio.enviar(env.idEnvioDotz, env.idOperacao);
			}
			commit();
			// só segue para o próximo pendente quando houve erro
			if (!erroEnvio) {
				// Returning ends this batch, and enviarCompras then queries a fresh list, so rows
				// are handled one at a time unless the send fails.
				return;
			}
			boolean erroCancel = false;
			// Only rows whose cancel value is above zero are cancelled; otherwise erroCancel stays
			// false and the method returns after the commit.
			if (env.cancelar) {
				erroCancel = !cancelamento.enviar(env.idEnvioDotz, env.idOperacao);
			}
			commit();
			// The next row is reached only when the send failed and the cancel also reported an
			// HTTP failure.
			if (!erroCancel) {
				return;
			}
		}
	}

	private void enviarLayouts() throws UnicoMensagemUsuarioException {
		// When registrarMalote reports a new entry for today's date, that entry is committed
		// before the search for a pending layout.
		Sessao sessao = Sessao.createSessao();
		if (EnvioLayoutDotzRN.getInstance().registrarMalote(sessao, DataHoraFactory.getData())) {
			commit();
		}
		EnvioLayoutDotz layout;
		// Only one pending layout is handled per cycle; with none, the method stops here.
		if ((layout = EnvioLayoutDotzRN.getInstance().buscarLayoutPendenteDeEnvio()) == null) {
			return;
		}
		LOG.info(DetalhePromocao.IiIIiiiiiiIiiI(""), layout.getData());
		final var filiais = EnvioDotzRN.getInstance().buscarFiliaisEnvioLayout(layout.getId());
		// agrupa as filiais pelo valor da propriedade 842; um envio por grupo
		Map<String, List<Filial>> map = new HashMap<>();
		// HashMap accepts a null key, so branches with no value for the property end up in one
		// shared group.
		for (Filial filial : filiais) {
			final String url = PropriedadeRN.getInstance().getPropriedadeString(filial, 842);
			final var lista = map.computeIfAbsent(url, data -> new ArrayList<>());
			lista.add(filial);
		}
		for (final var grupo : map.values()) {
			// The first branch of each group supplies the parameters, while the ids of every
			// branch in the group go into the same request. For example, three branches with one
			// URL lead to one send that carries three ids.
			final var filial = grupo.get(0);
			LOG.info(ProductBatch.IiIIiiiiiiIiiI(""), filial);
			LayoutDotzParam param = LayoutDotzParam.get(filial);
			List<Long> ids = grupo.stream().map(Filial::getId).collect(Collectors.toList());
			param.setFiliais(ids);
			param.setIdEnvioLayout(layout.getId());
			param.setData(layout.getData());
			EnvioLayoutDotz1To1 envio = new EnvioLayoutDotz1To1(param);
			envio.enviar();
		}
		// The layout is marked as sent only after every group has been sent, so an exception
		// before this point leaves it pending for the next cycle.
		layout.setPendente(false);
		EnvioLayoutDotzRN.getInstance().alterar(layout, sessao);
		commit();
		LOG.info(DetalhePromocao.IiIIiiiiiiIiiI(""), layout.getData(),
				ProductBatch.IiIIiiiiiiIiiI(""));
	}

	/**
	 * Reads at most 100 rows for the branch whose status is ENVIAR or EXCECAO and maps each one
	 * into an EnvioDotzPendente.
	 */
	private List<EnvioDotzPendente> buscarListaPendentes(final Filial idFilial) {
		List<EnvioDotzPendente> list = new ArrayList<>();
		USelect q = new USelect(DetalhePromocao.IiIIiiiiiiIiiI(""));
		q.add(new ColunaSQL(""));
		q.add(new ColunaSQL(ProductBatch.IiIIiiiiiiIiiI("")));
		q.add(new ColunaSQL(DetalhePromocao.IiIIiiiiiiIiiI("")));
		q.add(new ColunaSQL(ProductBatch.IiIIiiiiiiIiiI("")));
		q.add(new Referencia(DetalhePromocao.IiIIiiiiiiIiiI("")));
		q.add(new Referencia(ProductBatch.IiIIiiiiiiIiiI("")));
		q.add(new Condicao(DetalhePromocao.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusEnvioDotz.ENVIAR.getId(), StatusEnvioDotz.EXCECAO.getId() }));
		q.add(new Condicao(ProductBatch.IiIIiiiiiiIiiI(""), Operador.IGUAL, idFilial.getId()));
		q.setLimit(100);
		final Sql sql = new Sql(q);
		sql.executaQuery();
		while (sql.next()) {
			EnvioDotzPendente pendente = new EnvioDotzPendente();
			pendente.idEnvioDotz = sql.getLong("");
			pendente.idOperacao = sql.getLong(DetalhePromocao.IiIIiiiiiiIiiI(""));
			pendente.dataEnvio = sql.getDate(ProductBatch.IiIIiiiiiiIiiI(""));
			// The cancel column is read as an int, and any positive value flags the row for
			// cancellation.
			pendente.cancelar = sql.getInt(DetalhePromocao.IiIIiiiiiiIiiI("")) > 0;
			list.add(pendente);
		}
		sql.close();
		return list;
	}

	private void commit() {
		// When isWebOrYoda is true no commit happens here, so the intermediate commits in this
		// class are skipped.
		if (!UnicoSistema.isWebOrYoda()) {
			ConnectionSql.commitAndContinue();
		}
	}

	/**
	 * One pending row: the record id, its operation id, the date it was already sent (null if not
	 * yet) and whether a cancel is due.
	 */
	static class EnvioDotzPendente {
		Long idEnvioDotz, idOperacao;
		LocalDate dataEnvio;
		private boolean cancelar;
	}

}
