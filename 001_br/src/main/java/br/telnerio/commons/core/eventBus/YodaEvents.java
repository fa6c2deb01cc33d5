/*
 * Defines the messages the scheduler service posts. An enum classifies each event with a display
 * label and an error flag, and an immutable message carries the task class, timing text and event
 * kind. Every field is final and only getters exist, so a message is built once through its
 * constructor and afterwards only read.
 */
package br.telnerio.commons.core.eventBus;

import br.telnerio.commons.domain.pojo.enuns.TipoScheduler;

/**
 * Events of the Yoda scheduler service posted on the RxBus.
 */
public class YodaEvents {

	/**
	 * Kind of event. isErro is true only for ERROR_EVENT and CONFIG_ERROR_EVENT, so consumers can
	 * tell failures from information or scheduling events without comparing constants.
	 */
	public enum TipoYodaEvent {
		INFO_EVENT("Informação", false),
		SCHEDULER_EVENT("Agendamento", false),
		ERROR_EVENT("Erro", true),
		CONFIG_ERROR_EVENT("Erro de configuração", true);

		private final String description;
		private final boolean erro;

		TipoYodaEvent(String description, boolean erro) {
			this.description = description;
			this.erro = erro;
		}

		public String getDescription() {
			return description;
		}

		public boolean isErro() {
			return erro;
		}
	}

	/**
	 * Message of a scheduled task: the task class, the kind of event, when it ran, how long it took and the text.
	 */
	public static class SchedulerMensagem {
		private final Class<?> classe;
		private final String descricao;
		/**
		 * Date-time and duration are held as already formatted text; nothing here parses or checks
		 * them.
		 */
		private final String dataHora;
		private final String duracao;
		private final TipoYodaEvent tipoEvento;
		private final TipoScheduler tipoScheduler;
		private final String mensagem;

		public SchedulerMensagem(Class<?> classe, String descricao, String dataHora, String duracao, TipoYodaEvent tipoEvento,
				TipoScheduler tipoScheduler, String mensagem) {
			this.classe = classe;
			this.descricao = descricao;
			this.dataHora = dataHora;
			this.duracao = duracao;
			this.tipoEvento = tipoEvento;
			this.tipoScheduler = tipoScheduler;
			this.mensagem = mensagem;
		}

		public Class<?> getClasse() {
			return classe;
		}

		public String getDescricao() {
			return descricao;
		}

		public String getDataHora() {
			return dataHora;
		}

		public String getDuracao() {
			return duracao;
		}

		public TipoYodaEvent getTipoEvento() {
			return tipoEvento;
		}

		public TipoScheduler getTipoScheduler() {
			return tipoScheduler;
		}

		public String getMensagem() {
			return mensagem;
		}
	}
}
