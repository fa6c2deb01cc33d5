package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.StatusNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

	private Entidade vendedor;

	private List<RecebimentoAuxRelatorio> buscarDocumentosNotaFiscalAvista(LocalDate periodoI, LocalDate periodoF,
			Entidade entidade, List<Filial> listFilial, Long tipoRecebimento, Long idOpCaixa, List<Long> idsDocNotaProc,
			String serie, String numNota) {
		try {
			List<RecebimentoAuxRelatorio> recebimentos = new ArrayList<>();
			String nullValue = "";

			// Tipo de recebimento positivo: nenhuma nota à vista é buscada
			if (!Util.longNullOuZero(tipoRecebimento) && tipoRecebimento.compareTo(0L) >= 0) {
				return recebimentos;
			}

			USelect select = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue));
			select.add(new ColunaSQL(nullValue, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(nullValue, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(nullValue, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));

			select.add(new ColunaSQL(nullValue));

			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
			select.add(new ColunaSQL(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));

			// Filtros
			if (periodoI != null) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_IGUAL_QUE, periodoI));
			}

			if (periodoF != null) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MENOR_IGUAL_QUE, periodoF));
			}

			select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, TipoNotaFiscal.SAIDA.getId()));

			select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.CONTIDO_EM, StatusNotaFiscal
					.getListaFaturadas()));

			if (entidade != null) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, entidade.getId()));
			}

			if (!Util.longNullOuZero(idOpCaixa)) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, idOpCaixa));
			}

			if (vendedor != null) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, vendedor.getId()));
			}

			if (!Util.stringNullOrEmpty(serie)) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, serie));
			}

			if (!Util.stringNullOrEmpty(numNota)) {
				select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, numNota));
			}

			if (!Util.listNullOrEmpty(listFilial)) {
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.CONTIDO_EM,
						(AbstractPojo[]) listFilial.toArray(new Filial[0])));
			}

			select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_IGUAL_QUE, 0));

			if (!Util.longNullOuZero(tipoRecebimento)) {
				if (tipoRecebimento.compareTo(0L) < 0) {
					if (-1L == tipoRecebimento.longValue()) {
						select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-2L == tipoRecebimento.longValue()) {
						select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-3L == tipoRecebimento.longValue()) {
						select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-15L == tipoRecebimento.longValue()) {
						select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-14L == tipoRecebimento.longValue()) {
						select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));

					} else if (-16L == tipoRecebimento.longValue()) {
						select.add(new Condicao(nullValue, Operador.MAIOR_QUE, 0));
					}
				}
			}

			/*
			 * sub select que conta os registros ligados aos documentos informados
			 */
			if (!Util.listNullOrEmpty(idsDocNotaProc)) {
				USelect subSelectContaPagar = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue),
						InformacaoSeguro.IiIIiiiiiiIiiI(nullValue));
				subSelectContaPagar.add(new ColunaSQL(Funcao.COUNT, nullValue, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL, 2));
				subSelectContaPagar.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), Operador.IGUAL_REFERENCIA_EXTERNA, 
						InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
				subSelectContaPagar.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), 
					Operador.CONTIDO_EM, idsDocNotaProc.toArray(new Long[0])));
				
				select.add(new ColunaSQL(subSelectContaPagar));
				select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), Operador.MAIOR_QUE, 0));
			}

			HashMap<Long, RecebimentoAuxRelatorio> mapRecebimento = new HashMap<Long, RecebimentoAuxRelatorio>();
			Sql sql = new Sql(select);
			sql.executaQuery();
			while (sql.next()) {
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, nullValue, tipoRecebimento,
						-1L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-2L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-16L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-15L, recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, nullValue, tipoRecebimento, -14L,
						recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, InformacaoSeguro.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						-3L,
						recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue), tipoRecebimento,
						0L,
						recebimentos, idsDocNotaProc, mapRecebimento);
				this.montaRecebimentoAuxRelatorioNotaFiscalAvista(sql, nullValue, tipoRecebimento,
						0L,
						recebimentos, idsDocNotaProc, mapRecebimento);
			}
			sql.close();
			String strIdeDocNotaFisProc = nullValue;
			if (!Util.listNullOrEmpty(idsDocNotaProc)) {
				strIdeDocNotaFisProc = InformacaoSeguro.IiIIiiiiiiIiiI(nullValue) + 
						idsDocNotaProc.stream().map(String::valueOf).collect(Collectors.joining(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue))) + 
						InformacaoSeguro.IiIIiiiiiiIiiI(nullValue);
			}
			
			if (mapRecebimento.size() > 0 &&
				(tipoRecebimento == null || tipoRecebimento.longValue() == -1L)) {
				
				try (SqlNativo sqlNativo = new SqlNativo(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue) +
						mapRecebimento.keySet().stream().map(String::valueOf).collect(
								Collectors.joining(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue))) + 
								ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue) +
								strIdeDocNotaFisProc)) {
					sqlNativo.executaQuery();
					while (sqlNativo.next()) {
						if (mapRecebimento.get(sqlNativo.getLong(nullValue)) != null) {
							mapRecebimento.get(sqlNativo.getLong(nullValue))
								.addDescricaoContasCorrentes(sqlNativo.getString(InformacaoSeguro.IiIIiiiiiiIiiI(nullValue)));
							for (MeioPagtoAuxRelatorio meioPagto : mapRecebimento.get(sqlNativo.getLong(nullValue))
									.getRegistrosMeiosPagamento()) {
								if (meioPagto.getIdTipoDocumento() != null && meioPagto.getIdTipoDocumento()
										.longValue() == -1L) {
									meioPagto.setDescricaoContaCorrente(
											sqlNativo.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(nullValue)));
								}
							}
						}
					}
				}
			}
			return recebimentos;
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

}
