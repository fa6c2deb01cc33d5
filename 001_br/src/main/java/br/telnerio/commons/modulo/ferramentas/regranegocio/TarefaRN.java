/*
 * Business rules for user tasks that repeat once, daily, weekly or monthly: they compute display
 * and notice dates, mark overdue and due tasks, and close tasks while moving repeating ones to
 * their next date. isPossuiTarefasASeremExibidas first marks the user's overdue tasks as late and
 * then flags the tasks due today as immediate, saving each one through alterar. encerrarTarefa and
 * atualizaProximaExibicao share getDataProximaExibicao and getDataAvisoTarefa, so each time a next
 * display date is set, the notice date is recomputed from it. Queries go through the TarefaDAO
 * handed to the parent class.
 */
package br.telnerio.commons.modulo.ferramentas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.StatusTarefa;
import br.telnerio.commons.domain.pojo.enuns.TipoRepeticaoTarefa;
import br.telnerio.commons.domain.pojo.ferramentas.Tarefa;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.domain.regranegocio.TarefaCommonRN;
import br.telnerio.commons.modulo.ferramentas.dao.TarefaDAO;

import br.telnerio.commons.core.GridControler;
import br.telnerio.commons.core.integracaocrescevendas.model.request.CompraCresceVendas;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import evdemex.pojo.ComprovanteEntrega;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class TarefaRN extends TarefaCommonRN {

	public TarefaRN() {
		super(new TarefaDAO());
	}

	/**
	 * Obtains the instance from PoolRegraNegocio, keyed by this class.
	 */
	public static TarefaRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(TarefaRN.class);
	}

	@Override
	public TarefaDAO getDao() {
		// The constructor passes a TarefaDAO to the parent, and this cast relies on that.
		return (TarefaDAO) super.getDao();
	}

	/**
	 * Steps a date forward by one repetition interval: UMA_VEZ keeps the date, DIARIO adds a day,
	 * SEMANAL a week and MENSAL a month, while any other type, or a null one, gives null. Month
	 * steps follow LocalDate rules, so day 31 plus one month lands on the last day of a shorter
	 * month.
	 */
	public LocalDate getDataProximaExibicao(Tarefa tarefa, LocalDate data) {

		LocalDate dataExibicao = null;

		if (tarefa.getTipoRepeticao() == TipoRepeticaoTarefa.UMA_VEZ) {
			dataExibicao = data;
		} else if (tarefa.getTipoRepeticao() == TipoRepeticaoTarefa.DIARIO) {
			dataExibicao = data.plusDays(1);
		} else if (tarefa.getTipoRepeticao() == TipoRepeticaoTarefa.SEMANAL) {
			dataExibicao = data.plusWeeks(1);
		} else if (tarefa.getTipoRepeticao() == TipoRepeticaoTarefa.MENSAL) {
			dataExibicao = data.plusMonths(1);
		}

		return dataExibicao;
	}

	/**
	 * Date on which the task is announced: the display date brought forward by the days of its kind
	 * of notice (none for a notice on the day itself).
	 */
	public LocalDate getDataAvisoTarefa(Tarefa tarefa, LocalDate dataExibicao) {
		if (dataExibicao == null || tarefa.getTipoAviso() == null) {
			return dataExibicao;
		}
		// The notice type's id is used as the day count, so id 3 with display on day 10 gives day
		// 7.
		return dataExibicao.minusDays(tarefa.getTipoAviso().getId());
	}

	/**
	 * Returns whether the session user has tasks to show now, and persists status changes as a
	 * side effect.
	 */
	public boolean isPossuiTarefasASeremExibidas(Sessao sessao) throws UnicoMensagemUsuarioException {
		boolean exibe = false;
		LocalDate hoje = DataHoraFactory.getData();

		// Runs first so tasks already late carry ATRASADA before the loop below, which then keeps
		// that status instead of replacing it with IMEDIATA.
		atualizaStatusTarefasAbertasEmAtraso(sessao, hoje);

		List<Tarefa> tarefasImediatas = buscaIdTarefasImediatas(sessao.getUsuario().getId(), hoje);
		if (!Util.listNullOrEmpty(tarefasImediatas)) {
			for (Tarefa tarefa : tarefasImediatas) {
				// A task closed on this same day is not shown; any other task found counts as due.
				if (tarefa.getDataEncerramento() == null || !tarefa.getDataEncerramento().equals(hoje)) {
					exibe = true;
					if (tarefa.getStatus() != StatusTarefa.ATRASADA) {
						tarefa.setStatus(StatusTarefa.IMEDIATA);
					}
				} else {
					// The flag is overwritten on each pass, so after the loop it reflects the last
					// task in the list.
					exibe = false;
				}
				// Each task is saved, including those whose status did not change.
				alterar(tarefa, sessao);
			}
		}

		// When nothing was flagged here, a second lookup by the user's id decides the answer.
		if (!exibe) {
			exibe = isPossuiTarefasImediatas(sessao);
		}

		return exibe;
	}

	/**
	 * Grid of the session user's tasks due now: the immediate and the late ones.
	 */
	public GridControler getGridTarefasImediatas(Sessao sessao) {
		List<ColunaSQL> colunas = new ArrayList<>();
		colunas.add(new ColunaSQL("", ComprovanteEntrega.IiIIiiiiiiIiiI(""), 0, false));
		colunas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 300, true));
		colunas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 80, true));
		colunas.add(new ColunaSQL(CompraCresceVendas.IiIIiiiiiiIiiI(""), ComprovanteEntrega.IiIIiiiiiiIiiI(""), 80, true));
		GridControler gc = new GridControler<>(sessao, this, colunas, false);
		// Default conditions restrict rows to the session user's id and to the two status ids,
		// passed as an array for CONTIDO_EM.
		gc.addCodicaoDefault(new Condicao(ComprovanteEntrega.IiIIiiiiiiIiiI(""), Operador.IGUAL, sessao.getUsuario().getId()));
		gc.addCodicaoDefault(new Condicao(CompraCresceVendas.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[]{StatusTarefa.IMEDIATA.getId(), StatusTarefa.ATRASADA.getId()}));
		gc.addOrdemDefault(new Ordem(ComprovanteEntrega.IiIIiiiiiiIiiI(""), true));
		return gc;
	}

	public List<Tarefa> buscaIdTarefasImediatas(Long usuarioId, LocalDate data) {
		return getDao().buscaIdTarefasImediatas(usuarioId, data);
	}

	/**
	 * Loads the user's tasks from the overdue lookup and marks each as ATRASADA and saves it,
	 * except tasks whose closing date equals the given date.
	 */
	public void atualizaStatusTarefasAbertasEmAtraso(Sessao sessao, LocalDate data) throws UnicoMensagemUsuarioException {
		List<Tarefa> tarefasAtrasadas = getDao().buscaTarefasAbertasAtrasadasPorUsuario(sessao, data);
		if (!Util.listNullOrEmpty(tarefasAtrasadas)) {
			for (Tarefa tarefa : tarefasAtrasadas) {
				if (tarefa.getDataEncerramento() == null || !tarefa.getDataEncerramento().equals(data)) {
					tarefa.setStatus(StatusTarefa.ATRASADA);
					alterar(tarefa, sessao);
				}
			}
		}
	}

	/**
	 * Copies the current next display date into the display date, then advances the next date one
	 * interval at a time until it is no earlier than data, and recomputes the notice date from the
	 * result. Example: a weekly task with next on day 1 and data on day 17 steps to 8, 15 and 22,
	 * so display becomes day 1 and next becomes day 22.
	 */
	public void atualizaProximaExibicao(Tarefa tarefa, LocalDate data) {
		if ((tarefa != null)) {
			tarefa.setDataExibicaoTarefa(tarefa.getProximaExibicao());

			while (tarefa.getProximaExibicao().compareTo(data) < 0) {
				tarefa.setProximaExibicao(getDataProximaExibicao(tarefa,
						tarefa.getProximaExibicao() != null ? tarefa.getProximaExibicao() : data));
			}
			tarefa.setDataAvisoTarefa(getDataAvisoTarefa(tarefa, tarefa.getProximaExibicao()));
		}
	}


	public StatusTarefa buscaStatusPorId(Long id) {
		return getDao().buscaStatusPorId(id);
	}

	/**
	 * Closes the task with the given id and saves it; returns false and changes nothing when no
	 * task has that id.
	 */
	public boolean encerrarTarefa(Sessao sessao, Long idTarefa) throws UnicoMensagemUsuarioException {

		boolean sucesso = false;

		Tarefa tarefa = buscarPorId(idTarefa);
		if (tarefa != null) {


			// Every kind of task gets today as its closing date; UMA_VEZ tasks keep their display
			// dates.
			tarefa.setDataEncerramento(DataHoraFactory.getData());

			if (tarefa.getTipoRepeticao() != TipoRepeticaoTarefa.UMA_VEZ) {
				LocalDate hoje = DataHoraFactory.getData();
				// Three cases move a repeating schedule: shown today, next display today, or late.
				// If none holds, the dates stay as they are. Shown today means the next date
				// becomes one interval after today's display.
				if (tarefa.getDataExibicaoTarefa().equals(hoje)) {
					tarefa.setProximaExibicao(getDataProximaExibicao(tarefa, tarefa.getDataExibicaoTarefa()));
					tarefa.setDataAvisoTarefa(getDataAvisoTarefa(tarefa, tarefa.getProximaExibicao()));
				} else if (tarefa.getProximaExibicao().equals(hoje)) {
					tarefa.setDataExibicaoTarefa(tarefa.getProximaExibicao());
					tarefa.setProximaExibicao(getDataProximaExibicao(tarefa, tarefa.getDataExibicaoTarefa()));
					tarefa.setDataAvisoTarefa(getDataAvisoTarefa(tarefa, tarefa.getProximaExibicao()));
				} else if (tarefa.getStatus() == StatusTarefa.ATRASADA) {
					// Late daily tasks restart from today, with tomorrow as the next date; other
					// late kinds step forward until they reach today.
					if (TipoRepeticaoTarefa.DIARIO.equals(tarefa.getTipoRepeticao())) {
						tarefa.setDataExibicaoTarefa(hoje);
						tarefa.setProximaExibicao(getDataProximaExibicao(tarefa, hoje));
						tarefa.setDataAvisoTarefa(getDataAvisoTarefa(tarefa, tarefa.getProximaExibicao()));
					} else {
						atualizaProximaExibicao(tarefa, hoje);
					}
				}

			}

			// Set only after the branches, because the late case above reads the previous status.
			tarefa.setStatus(StatusTarefa.FECHADA);

			alterar(tarefa, sessao);

			sucesso = true;

		}
		return sucesso;
	}

	/**
	 * True when the DAO lookup by the user's id returns any task; a null or empty list gives
	 * false.
	 */
	public boolean isPossuiTarefasImediatas(Sessao sessao) {

		List<Tarefa> tarefasImediatas = getDao().buscaTarefasPorStatusImediata(sessao.getUsuario().getId());
		if (!Util.listNullOrEmpty(tarefasImediatas)) {
			return true;
		} else {
			return false;
		}
	}

	public Tarefa buscarTarefaOrigemUsuario(Long usuarioId, Long idOrigem) {
		return getDao().buscarTarefaPorOrigemUsuario(usuarioId, idOrigem);
	}

	public void excluirPorIdTarefaOrigem(Sessao sessao, Long idOrigem) {
		getDao().excluirPorIdTarefaOrigem(sessao, idOrigem);
	}
}
