package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the support queries queued for this installation on the log server: for each filial, fetches the pending
 * queries of its CNPJ, runs each one on the local database and sends back the result as text (one line per
 * record, values separated by ";"), or the error when the query fails.
 */
public class MillenniumFalconRNSimplificada {

	private static MillenniumFalconRNSimplificada instance;

	private MillenniumFalconRNSimplificada() {
	}

	public static synchronized MillenniumFalconRNSimplificada getInstance() {
		if (instance == null) {
			instance = new MillenniumFalconRNSimplificada();
		}
		return instance;
	}

	public void processarMillennium() throws Exception {
		for (Filial filial : FilialCommonRN.getInstance().getFiliais()) {
			String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(filial.getCnpj());
			if (Util.stringNullOrEmpty(cnpj)) {
				continue;
			}
			List<MillenniumFalconDTO> pendentes = LogManager.getInstance().buscaMillenniumFalcon(cnpj);
			if (Util.listNullOrEmpty(pendentes)) {
				continue;
			}
			List<MillenniumFalconDTO> processados = new ArrayList<>(pendentes.size());
			for (MillenniumFalconDTO dto : pendentes) {
				dto.setRetornoSql(executar(dto.getSqlConsulta()));
				processados.add(dto);
			}
			LogManager.getInstance().enviaRetornoMillenniumFalcon(cnpj, processados);
		}
	}

	private String executar(String sqlConsulta) {
		if (Util.stringNullOrEmpty(sqlConsulta)) {
			return "";
		}
		StringBuilder retorno = new StringBuilder();
		try (SqlNativo sql = new SqlNativo(sqlConsulta)) {
			sql.executaQuery();
			int colunas = sql.getColumnCount();
			while (sql.next()) {
				for (int i = 1; i <= colunas; i++) {
					if (i > 1) {
						retorno.append(';');
					}
					Object valor = sql.getObject(i);
					retorno.append(valor == null ? "" : valor);
				}
				retorno.append('\n');
			}
		} catch (Exception e) {
			return "ERRO: " + e.getMessage();
		}
		return retorno.toString();
	}
}
