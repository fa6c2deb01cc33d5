package br.telnerio.commons.domain.regranegocio.pvdav;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Map;
import evdemex.HashPafEcf;

public class ImplantarHashRN extends AbstractRegraNegocioSimplificada {

	private void itensOrdemServico() {
		String chaves = Evento204207.IiIIiiiiiiIiiI("");

		logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

		long total = 0;
		Long ultimoID = -1L;
		int lidos;
		do {
			Sql sql = new Sql(getUSelectOrdemServicoItem(ultimoID));
			sql.executaQuery();

			lidos = 0;
			while (sql.next()) {
				ultimoID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));

				Map<String, Object> map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), chaves);

				Long idTipoTributacao = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				LocalDate tributacaoData = sql.getDate(Evento204207.IiIIiiiiiiIiiI(""));
				String cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				String cst = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				BigDecimal aliquota = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
				String idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

				int quantidadeCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI("")));
				if (quantidadeCasasDecimais < 2) {
					quantidadeCasasDecimais = 2;
				}
				int valorUnitarioCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(""));

				// Campos do HASH que vierem nulos sao preenchidos com colunas alternativas da consulta
				if (Util.longNullOuZero(idTipoTributacao)) {
					idTipoTributacao = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), idTipoTributacao);
				}
				if (tributacaoData == null) {
					tributacaoData = sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData);
				}
				if (Util.stringNullOrEmpty(cfop)) {
					cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cfop);
				}
				if (Util.stringNullOrEmpty(cst)) {
					cst = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cst);
				}
				if (Util.stringNullOrEmpty(origem)) {
					origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), origem);
				}
				if (Util.bigDecimalNullOrZero(aliquota)) {
					aliquota = sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), aliquota);
				}
				if (Util.stringNullOrEmpty(idUnidadeMedida)) {
					idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), idUnidadeMedida);
				}

				map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais);
				map.put(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais);

				if (tributacaoData == null) {
					tributacaoData = (LocalDate) map.get(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					if (tributacaoData == null) {
						tributacaoData = DataHoraFactory.getData();
					}
				}

				long hash = HashPafEcf.getInstance().gerarHash(map, chaves);
				upd(chaves, OrdemServicoItem.class, ultimoID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cfop),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), cst),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), idUnidadeMedida),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), origem),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), aliquota),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), idTipoTributacao),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash));

				lidos++;
			}
			sql.close();

			if (lidos == 0) {
				break;
			}

			total += lidos;
			logar(Evento204207.IiIIiiiiiiIiiI("") + total);
		} while (true);
	}

	private void dav() {
		String chaves = ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");

		logar(Evento204207.IiIIiiiiiiIiiI(""));

		long total = 0;
		Long ultimoID = -1L;
		int lidos;
		do {
			Sql sql = new Sql(getUSelectDav(ultimoID));
			sql.executaQuery();

			lidos = 0;
			while (sql.next()) {
				ultimoID = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

				Map<String, Object> map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), chaves);

				String numeroVoucher = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String numeroFiscal = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				String serie = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));

				if (Util.stringNullOrEmpty(numeroVoucher)) {
					numeroVoucher = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), numeroVoucher);
				}
				if (Util.stringNullOrEmpty(numeroFiscal)) {
					numeroFiscal = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), numeroFiscal);
				}
				if (Util.stringNullOrEmpty(serie)) {
					serie = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), serie);
				}
				long hash = HashPafEcf.getInstance().gerarHash(map, chaves);
				upd(chaves, Dav.class, ultimoID, new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), numeroVoucher),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), numeroFiscal),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), serie));

				lidos++;
			}
			sql.close();

			if (lidos == 0) {
				break;
			}

			total += lidos;
			logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + total);
		} while (true);
	}

	private void itensDav() {
		String chaves = Evento204207.IiIIiiiiiiIiiI("");

		logar(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));

		long total = 0;
		Long ultimoID = -1L;
		int lidos;
		do {
			Sql sql = new Sql(getUSelectDavItem(ultimoID));
			sql.executaQuery();

			lidos = 0;
			while (sql.next()) {
				ultimoID = sql.getLong(Evento204207.IiIIiiiiiiIiiI(""));

				Map<String, Object> map = HashPafEcf.getInstance().gerarMap(sql.getResultSet(), chaves);

				Long natrureza = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				LocalDate tributacaoData = sql.getDate(Evento204207.IiIIiiiiiiIiiI(""));
				String cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				String cst = sql.getString(Evento204207.IiIIiiiiiiIiiI(""));
				String origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				BigDecimal aliquota = sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI(""));
				String idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
				int quantidadeCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(Evento204207.IiIIiiiiiiIiiI("")));
				if (quantidadeCasasDecimais < 2) {
					quantidadeCasasDecimais = 2;
				}
				int valorUnitarioCasasDecimais = Util.getCasasDecimais(sql.getBigDecimal(""));

				// Campos do HASH que vierem nulos sao preenchidos com colunas alternativas da consulta
				if (Util.longNullOuZero(natrureza)) {
					natrureza = sql.getLong(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), natrureza);
				}
				if (tributacaoData == null) {
					tributacaoData = sql.getDate(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData);
				}
				if (Util.stringNullOrEmpty(cfop)) {
					cfop = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cfop);
				}
				if (Util.stringNullOrEmpty(cst)) {
					cst = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), cst);
				}
				if (Util.stringNullOrEmpty(origem)) {
					origem = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), origem);
				}
				if (Util.bigDecimalNullOrZero(aliquota)) {
					aliquota = sql.getBigDecimal(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), aliquota);
				}
				if (Util.stringNullOrEmpty(idUnidadeMedida)) {
					idUnidadeMedida = sql.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					map.put(Evento204207.IiIIiiiiiiIiiI(""), idUnidadeMedida);
				}

				map.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais);
				map.put(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais);

				if (tributacaoData == null) {
					tributacaoData = (LocalDate) map.get(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					if (tributacaoData == null) {
						tributacaoData = DataHoraFactory.getData();
					}
				}

				long hash = HashPafEcf.getInstance().gerarHash(map, chaves);
				upd(chaves, DavItem.class, ultimoID, new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), tributacaoData),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), cfop),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), cst),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), idUnidadeMedida),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), origem),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), aliquota),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), natrureza),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), quantidadeCasasDecimais),
						new ColunaUPD(Evento204207.IiIIiiiiiiIiiI(""), valorUnitarioCasasDecimais),
						new ColunaUPD(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), hash));

				lidos++;
			}
			sql.close();

			if (lidos == 0) {
				break;
			}

			total += lidos;
			logar(Evento204207.IiIIiiiiiiIiiI("") + total);
		} while (true);
	}

}
