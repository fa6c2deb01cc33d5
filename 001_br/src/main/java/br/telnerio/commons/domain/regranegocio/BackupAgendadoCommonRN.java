/*
 * Builds the user-facing status text for the scheduled backup task. The schedule is fetched
 * through the inherited buscaAgendamento, and text is chosen by its status. For ATIVO and FALHOU,
 * a per-directory disk-space report is appended. The directories come from two configuration
 * properties, dropping those unset or empty.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.BackupAgendadoCommonDAO;
import br.telnerio.commons.domain.pojo.BackupAgendado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.TipoAnuncioMercadoLivreWeb;
import br.telnerio.commons.domain.pojo.enuns.StatusAgendamento;
import br.telnerio.commons.domain.pojo.enuns.TarefaAgendamento;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evlarix.impressao.ImpressaoPedidoEvlarix;

public class BackupAgendadoCommonRN extends AgendamentoCommonRN<BackupAgendado, BackupAgendadoCommonDAO> {

	public BackupAgendadoCommonRN() {
		super(new BackupAgendadoCommonDAO());
	}

	public BackupAgendadoCommonRN(BackupAgendadoCommonDAO dao) {
		super(dao);
	}

	/**
	 * Delegates to the inherited buscaAgendamento with the BACKUP task id.
	 */
	public BackupAgendado buscaBackupAgendado() {
		return buscaAgendamento(TarefaAgendamento.BACKUP.getId());
	}

	public String getMensagemUsuario(BackupAgendado agendamento) {
		// This default text is kept when the schedule exists but is neither ATIVO nor FALHOU.
		String innerMensagem = TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("");
		if (agendamento != null) {
			// The disk-space text is built for every non-null schedule before the status is
			// checked, so each configured directory is queried even when the text goes unused.
			String complemento = getStringEspacoLivre();
			if (agendamento.getStatus() == StatusAgendamento.ATIVO) {
				// Without an end date, an ATIVO schedule keeps the default text and only gets the
				// space report. 2 & 5 is 0, so the first string is inserted at the start of an
				// empty builder, and the end date is then formatted twice with different patterns.
				if (agendamento.getDataFimExecucao() != null) {
					innerMensagem = new StringBuilder().insert(2 & 5, ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI (""))
							.append(Util.localDateTime2String(agendamento.getDataFimExecucao(), "")).append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI("")).append(Util.localDateTime2String(agendamento.getDataFimExecucao(), ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""))).toString();
				}
				if (!Util.stringNullOrEmpty(complemento)) {
					// 3 & 4 is 0: the message is placed at the front and the space report follows
					// it.
					innerMensagem = new StringBuilder().insert(3 & 4, innerMensagem).append(complemento).toString();
				}
			} else if (agendamento.getStatus() == StatusAgendamento.FALHOU) {
				innerMensagem = ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("");
				if (!Util.stringNullOrEmpty(complemento)) {
					// 3 ^ 3 is also 0, the same insert-then-append as the ATIVO branch.
					innerMensagem = new StringBuilder().insert(3 ^ 3, innerMensagem).append(complemento).toString();
				}
			}
		} else {
			innerMensagem = ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("");
		}
		return innerMensagem;
	}

	// Monta o texto com o espaço livre de cada diretório de backup
	private String getStringEspacoLivre() {
		// Each directory adds its own block starting with a newline, so no directories gives an
		// empty string and no report is appended.
		List<String> listaDiretoriosBackup = getListaDiretoriosBackup();
		StringBuilder stringBuilder = new StringBuilder();
		for (String path : listaDiretoriosBackup) {
			stringBuilder.append("\n");
			stringBuilder.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
			stringBuilder.append(path).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));

			BigDecimal espacoLivre = Util.getEspacoLivre(path);
			BigDecimal espacoTotal = Util.getEspacoTotal(path);
			// Directories with free space below Util.DEZ get no figures; they only get one of two
			// texts, depending on whether the path exists on disk.
			if (espacoLivre.compareTo(Util.DEZ) >= 0) {
				if ((espacoLivre.compareTo(BigDecimal.ZERO) > 0) && (espacoTotal.compareTo(BigDecimal.ZERO) > 0)) {
					stringBuilder.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
					if (espacoLivre.compareTo(Util.MIL_VINTE_QUATRO) >= 0) {
						// divide with only a rounding mode keeps espacoLivre's scale, and 3 >> 2
						// is 0, so the larger unit is shown rounded half-even to a whole number.
						BigDecimal espacoLivreGb = espacoLivre
								.divide(Util.MIL_VINTE_QUATRO, RoundingMode.HALF_EVEN)
								.setScale(3 >> 2, RoundingMode.HALF_EVEN);
						stringBuilder.append(espacoLivreGb).append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
					} else {
						stringBuilder.append(espacoLivre.setScale(1, RoundingMode.HALF_EVEN))
								.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
					}
					// -(-4) is 4 decimal places, for example 3 / 7 gives 0.4286. That is
					// multiplied by Util.CEM, then 5 >> 1 rounds it to 2 places.
					BigDecimal espacoLivreEmPorcentagem = espacoLivre.divide(espacoTotal, -(-4), RoundingMode.HALF_EVEN)
							.multiply(Util.CEM);
					stringBuilder.append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI("")).append(espacoLivreEmPorcentagem
							.setScale(5 >> 1, RoundingMode.HALF_EVEN)).append("");
				}
			} else if (new File(path).exists()) {
				stringBuilder.append(TipoAnuncioMercadoLivreWeb.IiIIiiiiiiIiiI(""));
			} else {
				stringBuilder.append(ImpressaoPedidoEvlarix.IiIIiiiiiiIiiI(""));
			}
		}
		return stringBuilder.toString();
	}
	
	public static BackupAgendadoCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(BackupAgendadoCommonRN.class);
	}

	public List<String> getListaDiretoriosBackup() {
		// Raw ArrayList; the property values are cast to String, so a non-String value would fail
		// here with ClassCastException.
		List<String> listaDiretoriosBackup = new ArrayList();
		// diretórios de backup configurados nas propriedades
		listaDiretoriosBackup.add((String) PropriedadeRN.getInstance().getPropriedade((Filial) null, 18));
		listaDiretoriosBackup.add((String) PropriedadeRN.getInstance().getPropriedade((Filial) null, 669));
		// remove diretórios nulos e vazios da lista
		listaDiretoriosBackup.removeAll(Collections.singleton(null));
		listaDiretoriosBackup.removeAll(Collections.singleton(""));
		return listaDiretoriosBackup;
	}

}
