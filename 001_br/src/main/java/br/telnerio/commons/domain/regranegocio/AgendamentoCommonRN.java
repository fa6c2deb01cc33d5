/*
 * Business rules for schedule records, keyed by a schedule name and tied to the session user.
 * Lookups pass straight to the DAO. agendar either updates the record found for a name or inserts
 * a new one. The string helpers turn the stored day and hour lists into expressions: day ranges
 * become day ids and hour ranges become every hour in between. getExpressaoCron joins a given
 * value, the first stored hour and the stored days into one schedule expression.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.EnviarLoteRpsEnvio1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.AgendamentoCommonDAO;
import br.telnerio.commons.domain.pojo.Agendamento;
import br.telnerio.commons.domain.pojo.enuns.EnumDias;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;

import java.util.List;

public abstract class AgendamentoCommonRN<E extends Agendamento, DAO extends AgendamentoCommonDAO<E>> extends AbstractRegraNegocio<E, DAO>{

	public AgendamentoCommonRN(DAO dao) {
		super(dao);
	}

	/**
	 * Returns null when no record has this name; agendar relies on that null to decide between
	 * update and insert.
	 */
	public E buscaAgendamento(String schedName) {
		return getDao().buscaAgendamento(schedName);
	}
	
	public List<E> buscaUsuariosAgendados() {
		return getDao().buscaUsuariosAgendados();
	}

	public E buscarPorUsuario(long idUsuario) {
		return getDao().buscarPorUsuario(idUsuario);
	}
	
	/**
	 * Fetches the pooled instance registered under this class and casts it. The raw return type
	 * drops E and DAO, so callers work unchecked.
	 */
	public static AgendamentoCommonRN getInstance() {
		return (AgendamentoCommonRN) PoolRegraNegocio.getInstance().getRegraNegocio(AgendamentoCommonRN.class);
	}

	/**
	 * Works as an upsert keyed by schedName. On every call, found or new, it overwrites user,
	 * date, days and hours and resets status to ATIVO.
	 */
	public void agendar(Sessao sessao, String schedName, String dias, String horas) throws UnicoMensagemUsuarioException {
		E agendamento;
		// Agendamento já existente é alterado, novo é gravado
		boolean existente = true;
		if ((agendamento = buscaAgendamento(schedName)) == null) {
			existente = false;
			agendamento = (E) new Agendamento();
		}

		agendamento.setIdUsuario(sessao.getUsuario().getId());
		agendamento.setData(DataHoraFactory.getData());
		agendamento.setDias(dias);
		agendamento.setHoras(horas);
		agendamento.setStatus(StatusAgendamento.ATIVO);
		agendamento.setSchedName(schedName);

		// An existing record goes through alterar. A new one goes through gravar with operation
		// code 0, so each path runs its own persistence rules.
		if(existente) {
			alterar(agendamento, sessao);
		} else {
			gravar(0, agendamento, sessao);
		}
	}

	/**
	 * Splits the day list on its separator. A range item is expanded by
	 * getExpressaoRegularDiasEntreDias and a single item is kept as is. Items are then rejoined,
	 * and the empty-result check keeps a separator off the front. A null argument throws
	 * NullPointerException.
	 */
	public String getExpressaoRegularDias(String dias) {
		String result = "";
		
		for(String dia : dias.split(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))) {
			//Verifica se é range de dias
			if(dia.contains("")) {
				String p1 = dia.substring(0, dia.indexOf(""));
				String p2 = dia.substring(dia.indexOf("")+1);

				dia = getExpressaoRegularDiasEntreDias(p1, p2);
				if(result.isEmpty())
					result = dia;
				else
					result = result + InformacaoSeguro.IiIIiiiiiiIiiI("") + dia;
			} else {
				if(result.isEmpty())
					result = dia;
				else
					result = result + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + dia;
			}
		}
		return result;
	}
	
	public String getExpressaoRegularHoras(String horas) {
		String result = "";
		
		for(String hora : horas.split(InformacaoSeguro.IiIIiiiiiiIiiI(""))) {
			//Verifica se é range de horas
			if(hora.contains("")) {
				// Both ends of an hour range must be integers, otherwise NumberFormatException is
				// thrown. For 8 to 10 the loop adds 8, 9 and 10 one by one. If the start is above
				// the end, nothing is added for that item.
				int p1 = Integer.parseInt(hora.substring(0, hora.indexOf("")));
				int p2 = Integer.parseInt(hora.substring(hora.indexOf("")+1));

				for(int x=p1; x<=p2; x++) {
					if(result.isEmpty())
						result = String.valueOf(x);
					else
						result = result + EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("") + x;
				}
			} else {
				if(result.isEmpty())
					result = hora;
				else
					result = result + InformacaoSeguro.IiIIiiiiiiIiiI("") + hora;
			}
		}
		return result;
	}
	
	/**
	 * Returns null unless both ends are non-blank. Descriptions are matched to EnumDias
	 * case-insensitively, so each end is resolved to its id before the walk.
	 */
	private String getExpressaoRegularDiasEntreDias(String inicio, String fim){
		String result=null;
		if(!Util.stringNullOrEmpty(inicio) && !Util.stringNullOrEmpty(fim)){
			String idInicio = "";
			String idFim = "";
	
			for(EnumDias ed: EnumDias.values()){
				if(ed.getDescricao().equalsIgnoreCase(inicio))
					idInicio = ed.getId();
				else if(ed.getDescricao().equalsIgnoreCase(fim))
					idFim = ed.getId();
			}
			StringBuilder expressao=new StringBuilder(idInicio);
			boolean incluirDia = false;
			// Walks the days in enum declaration order. With order A, B, C, D and a range from A
			// to C, the output is A, then B after one separator, then C after the other. If the
			// end comes before the start in enum order, only start and end are written.
			for(EnumDias ed: EnumDias.values()){
				if(!ed.getId().equals(idFim) && incluirDia)
					expressao.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(ed.getId());
				else if(ed.getId().equals(idFim)){
					expressao.append(InformacaoSeguro.IiIIiiiiiiIiiI("")).append(idFim);
					break;
				}
				if(ed.getId().equals(idInicio))
					incluirDia = true;
			}
			result=expressao.toString();
		}
		return result;
	}

	/**
	 * Only the first entry of the stored hour list is used, so a multi-hour record yields just its
	 * earliest listed hour here.
	 */
	public String getExpressaoCron(Agendamento agen, String horas) {
		String horaInicial = agen.getHoras();
		if(horaInicial.contains(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""))){
			horaInicial = horaInicial.split(InformacaoSeguro.IiIIiiiiiiIiiI(""))[0];
		}
		StringBuilder expressao = new StringBuilder();
		expressao.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI("")).append(horas).append(" ").append(horaInicial);
		// The token placed between the hour and the days depends on UnicoSistema.isWebOrYoda().
		if (UnicoSistema.isWebOrYoda()) {
			expressao.append(InformacaoSeguro.IiIIiiiiiiIiiI(""));
		} else {
			expressao.append(EnviarLoteRpsEnvio1.IiIIiiiiiiIiiI(""));
		}
		expressao.append(agen.getDias());
		return expressao.toString();
	}
}
