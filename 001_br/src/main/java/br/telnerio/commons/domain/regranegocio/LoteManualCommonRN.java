package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.dao.LoteManualCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ExercicioContabil;
import br.telnerio.commons.domain.pojo.contabil.LoteManual;
import br.telnerio.commons.domain.pojo.contabil.LoteManualItem;
import br.telnerio.commons.domain.pojo.contabil.MesContabil;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LoteManualCommonRN extends AbstractRegraNegocio<LoteManual, LoteManualCommonDAO> {

	public LoteManualCommonRN() {
		super(new LoteManualCommonDAO());
	}

	public LoteManualCommonRN(LoteManualCommonDAO dao) {
		super(dao);
	}

	public static LoteManualCommonRN getInstance() {
		return PoolRegraNegocio.getInstance().getRegraNegocio(LoteManualCommonRN.class);
	}

	/**
	 * Imports manual lots of the exercise from the lines of a text file, one entry per line, fields separated by ";":
	 * date (dd/MM/yyyy), extended code of the debit account, extended code of the credit account, value (comma as the
	 * decimal separator) and the complement of the history. The entries of one date form one lot of the session's
	 * filial. Each line that cannot be read gives one message in the returned list; the lots are saved only when the
	 * list is empty.
	 */
	public List<String> importaLotes(Sessao sessao, List<String> linhas, ExercicioContabil exercicio) throws UnicoMensagemUsuarioException {
		List<String> excecoes = new ArrayList<>();
		Map<LocalDate, LoteManual> lotes = new LinkedHashMap<>();
		DateTimeFormatter formato = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		for (int i = 0; i < linhas.size(); i++) {
			String linha = linhas.get(i);
			if (linha == null || linha.trim().isEmpty()) {
				continue;
			}
			String[] campos = linha.split(";", -1);
			if (campos.length < 4) {
				excecoes.add((i + 1) + ": " + linha);
				continue;
			}
			LocalDate data;
			BigDecimal valor;
			try {
				data = LocalDate.parse(campos[0].trim(), formato);
				valor = new BigDecimal(campos[3].trim().replace(".", "").replace(",", "."));
			} catch (RuntimeException e) {
				excecoes.add((i + 1) + ": " + linha);
				continue;
			}
			if (!String.valueOf(data.getYear()).equals(exercicio.getAno()) || valor.signum() <= 0) {
				excecoes.add((i + 1) + ": " + linha);
				continue;
			}
			ContaContabil debito = campos[1].trim().isEmpty() ? null
					: ContaContabilCommonRN.getInstance().buscaContaContabil(campos[1].trim(), exercicio.getId(), exercicio.getIdEmpresa());
			ContaContabil credito = campos[2].trim().isEmpty() ? null
					: ContaContabilCommonRN.getInstance().buscaContaContabil(campos[2].trim(), exercicio.getId(), exercicio.getIdEmpresa());
			if ((debito == null && !campos[1].trim().isEmpty()) || (credito == null && !campos[2].trim().isEmpty())
					|| (debito == null && credito == null)) {
				excecoes.add((i + 1) + ": " + linha);
				continue;
			}
			LoteManual lote = lotes.get(data);
			if (lote == null) {
				lote = new LoteManual();
				lote.setData(data);
				lote.setIdExercicio(exercicio.getId());
				lote.setIdFilial(sessao.getFilial().getId());
				lote.setMes(MesContabil.getById(data.getMonthValue()));
				lote.setValorLote(BigDecimal.ZERO);
				lote.setLancamentos(new ArrayList<>());
				lotes.put(data, lote);
			}
			LoteManualItem item = new LoteManualItem();
			item.setIdContaDebito(debito == null ? null : debito.getId());
			item.setIdContaCredito(credito == null ? null : credito.getId());
			item.setValorLancamento(valor);
			item.setHistoricoComplemento(campos.length > 4 ? campos[4].trim() : null);
			lote.getLancamentos().add(item);
			lote.setValorLote(lote.getValorLote().add(valor));
		}
		if (excecoes.isEmpty()) {
			for (LoteManual lote : lotes.values()) {
				gravar(0, lote, sessao);
			}
		}
		return excecoes;
	}
}
