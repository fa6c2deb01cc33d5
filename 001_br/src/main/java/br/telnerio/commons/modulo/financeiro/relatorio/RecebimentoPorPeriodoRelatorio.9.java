package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.InformacaoSeguro;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa.ConferenciaItemDTO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class RecebimentoPorPeriodoRelatorio extends AbstractRelatorio {

    private void montaRecebimentoAuxRelatorioNotaFiscalAvista(Sql resultSet, String tipoDocumento, Long comFiltro, Long contaCorrenteId, List<RecebimentoAuxRelatorio> notaFiscalPagamentos, List<Long> idsAdiantamentos, HashMap<Long, RecebimentoAuxRelatorio> mapRecebimentoAux) {
        boolean incluir = false;
        if (Util.longNullOuZero(comFiltro) || (comFiltro.compareTo(contaCorrenteId) == 0)) {
            incluir = true;
        }
        String nomeContaCorrente = "";
        String div = Util.removeChar(Util.removerAcentos(tipoDocumento), ' ');
        if (div.equalsIgnoreCase("")) {
            nomeContaCorrente = resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        } else if (div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0) {
            nomeContaCorrente = resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
        }
       
        Long contaCorrenteAvulso = div.equalsIgnoreCase("") ? resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")) : (div.equalsIgnoreCase(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) ? resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")) : null;
        BigDecimal valor = resultSet.getBigDecimal(div);
        if (incluir && !Util.listNullOrEmpty(idsAdiantamentos)) {
        	int arethereanyplantel=(3 & 4); 
            incluir = arethereanyplantel != 0;
            if ((div.toUpperCase().compareTo(ConferenciaItemDTO.IiIIiiiiiiIiiI("")) == 0
                    || div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0)
                    && idsAdiantamentos.stream().anyMatch(i -> i.compareTo(Long.valueOf(-4 >> 2)) == 0)) {
            	incluir=!(-1==0);
            } else if (div.toUpperCase().compareTo("") == 0
                    && !Util.longNullOuZero(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))
                    && idsAdiantamentos.stream().anyMatch(i -> i.compareTo(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))) == 0)) {
            	incluir=!(-1==0);
            } else if (div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0
                    && !Util.longNullOuZero(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")))
                    && idsAdiantamentos.stream().anyMatch(i -> i.compareTo(resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI(""))) == 0)) {
            	incluir=!(-1==0);
            } else if (div.toUpperCase().compareTo(InformacaoSeguro.IiIIiiiiiiIiiI("")) == 0) {
                final USelect select = new USelect(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                select.add(new ColunaSQL(Funcao.SUM, "", InformacaoSeguro.IiIIiiiiiiIiiI(""), new Object[2 & 5]));
                select.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI("")));
                select.add(new Referencia(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), InformacaoSeguro.IiIIiiiiiiIiiI(""), new String[]{ConferenciaItemDTO.IiIIiiiiiiIiiI("")}));
                select.add(new Referencia(InformacaoSeguro.IiIIiiiiiiIiiI(""), ConferenciaItemDTO.IiIIiiiiiiIiiI(""), new String[]{InformacaoSeguro.IiIIiiiiiiIiiI("")}));
                select.add(new Condicao(ConferenciaItemDTO.IiIIiiiiiiIiiI(""), Operador.IGUAL, (3 ^ 1)));
                select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.IGUAL, resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
                select.add(new Condicao(InformacaoSeguro.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsAdiantamentos.toArray(new Long[(3 >> 2)])));
                final Sql sql = new Sql(select);
                sql.executaQuery();
                if (sql.next()) {
                    valor = sql.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI(""));
                }
                if (!Util.bigDecimalNullOrZero(valor)) {
                	incluir=!(-1==0);
                }
                sql.close();
            }
        }
        if (incluir && !Util.bigDecimalNullOrZero(valor)) {
            RecebimentoAuxRelatorio recebimentoAux = mapRecebimentoAux.get(resultSet.getLong(InformacaoSeguro.IiIIiiiiiiIiiI("")));
            if (recebimentoAux == null) {
                recebimentoAux = new RecebimentoAuxRelatorio();
                recebimentoAux.setCodigoEntidade(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setDocumento(resultSet.getString(InformacaoSeguro.IiIIiiiiiiIiiI("")).concat("").concat(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))));
                recebimentoAux.setEmissao(resultSet.getDate(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                recebimentoAux.setFilial(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                String nomeEntidade = resultSet.getString(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                if (nomeEntidade.length() > (0x7f & 0x19)) {
                    nomeEntidade = nomeEntidade.substring((3 ^ 3), (0x1d & 0x7b));
                }
                recebimentoAux.setNomeEntidade(nomeEntidade);
                recebimentoAux.setCnpjCpf(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setTipo(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                recebimentoAux.setVencimento(resultSet.getDate(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setSaldo(BigDecimal.ZERO);
                recebimentoAux.setDataPagamento(resultSet.getDate(InformacaoSeguro.IiIIiiiiiiIiiI("")));
                recebimentoAux.setTipoOrigem(-(-2));
                recebimentoAux.setModeloDocumentoFiscal(resultSet.getString(ConferenciaItemDTO.IiIIiiiiiiIiiI("")));
                recebimentoAux.setDescricaoPagamento(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                recebimentoAux.somaDesconto(BigDecimal.ZERO);
                recebimentoAux.somaValor(resultSet.getBigDecimal(ConferenciaItemDTO.IiIIiiiiiiIiiI("")).add(resultSet.getBigDecimal(InformacaoSeguro.IiIIiiiiiiIiiI(""))));
                recebimentoAux.somaJurosMulta(BigDecimal.ZERO);
                notaFiscalPagamentos.add(recebimentoAux);
                mapRecebimentoAux.put(resultSet.getLong(ConferenciaItemDTO.IiIIiiiiiiIiiI("")), recebimentoAux);
            }
            final MeioPagtoAuxRelatorio meioPgtoAux = new MeioPagtoAuxRelatorio();
            if (!Util.longNullOuZero(contaCorrenteId)) {
                meioPgtoAux.setIdTipoDocumento(contaCorrenteId);
            }
            if (!Util.longNullOuZero(contaCorrenteAvulso)) {
                meioPgtoAux.setIdContaCorrente(contaCorrenteAvulso);
            }
            if (!Util.stringNullOrEmpty(nomeContaCorrente)) {
                meioPgtoAux.setDescricaoContaCorrente(nomeContaCorrente);
                recebimentoAux.addDescricaoContasCorrentes(nomeContaCorrente);
            }
            meioPgtoAux.setDescricaoTipoDocumento(tipoDocumento);
            meioPgtoAux.setValorBaixa(valor);
            recebimentoAux.somaPago(valor);
            recebimentoAux.addRegistrosMeiosPagamento(meioPgtoAux);
            if (recebimentoAux.getRegistrosMeiosPagamento().size() > (4 ^ 5)) {
                recebimentoAux.setTipo(InformacaoSeguro.IiIIiiiiiiIiiI(""));
            } else {
                recebimentoAux.setTipo(meioPgtoAux.getDescricaoTipoDocumento());
            }
        }
    }
    

	private void calculaMeioPagamento(List<RecebimentoAuxRelatorio> notaFiscalPagamentos) {
		for (final List<RecebimentoAuxRelatorio> registros : notaFiscalPagamentos.stream()
				.sorted(Comparator.comparing(RecebimentoAuxRelatorio::getSaldo))
				.collect(Collectors.groupingBy(RecebimentoAuxRelatorio::getIdEvento)).values()) {
			BigDecimal totalEvento = registros.stream().map(RecebimentoAuxRelatorio::getValorTotal).reduce(BigDecimal.ZERO,
					BigDecimal::add);
			// Amount of the event still to be spread over the payment methods
			BigDecimal saldoEvento = totalEvento;
			BigDecimal totalPagoEvento = registros.get((3 >> 2)).getRegistrosMeiosPagamento().stream()
					.map(MeioPagtoAuxRelatorio::getValorBaixa).reduce(BigDecimal.ZERO, BigDecimal::add);
			if (totalEvento.compareTo(totalPagoEvento) < 0) {
				totalEvento = totalPagoEvento;
			}
			if (Util.bigDecimalNullOrZero(totalEvento)) {
				continue;
			}
			int i = 0;
			int j = (3 >> 2);
			for (final RecebimentoAuxRelatorio recebimentoAux : registros) {
				final BigDecimal taxa = recebimentoAux.getValorTotal().divide(totalEvento, (0xb & 0x7e), RoundingMode.HALF_EVEN);
				for (final MeioPagtoAuxRelatorio meioPagto : recebimentoAux.getRegistrosMeiosPagamento()) {
					BigDecimal parcela = taxa.multiply(meioPagto.getValorBaixa()).setScale(-(-5), RoundingMode.HALF_EVEN);
					saldoEvento = saldoEvento.subtract(parcela);
					// The last share takes the rounding remainder
					if (i == (registros.size() - (3 >> 1)) && (j == (recebimentoAux.getRegistrosMeiosPagamento().size() - -(-1)))
							&& (BigDecimal.ZERO.compareTo(saldoEvento) < 0)) {
						parcela = parcela.add(saldoEvento);
					}
					j++;
					meioPagto.setValorBaixa(parcela);
				}
				i++;
			}
		}
	}

	
	private String getTipoDocumentoFinanceiro(HashMap<String, String> mapMeioPagamento, String tiposPagamento, String documento) {
        final StringBuilder descMeioPagamento = new StringBuilder();
        List<String> strings;
        if (!Util.stringNullOrEmpty(tiposPagamento) && !Util.listNullOrEmpty((strings = Arrays.asList(tiposPagamento.split(ConferenciaItemDTO.IiIIiiiiiiIiiI(""))))))
            for (String string : strings) {
                final String desc = buscaTipoDocumentoFinanceiro(mapMeioPagamento, string);
                if (Util.stringNullOrEmpty(desc)) {
                    continue;
                }
                if (descMeioPagamento.length() == 0) {
                    descMeioPagamento.append(InformacaoSeguro.IiIIiiiiiiIiiI(""));
                }
                descMeioPagamento.append(desc);
            }
        if (descMeioPagamento.length() == 0) {
            descMeioPagamento.append(documento);
        }
        return descMeioPagamento.toString();
    }

    private String buscaTipoDocumentoFinanceiro(HashMap<String, String> mapMeioPagamento, String idMeioPagto) {
        String desc = "";
        if (!Util.stringNullOrEmpty(idMeioPagto)) {
            desc = mapMeioPagamento.get(idMeioPagto);
        }
        if (Util.stringNullOrEmpty(desc) && Util.isApenasNumeros(idMeioPagto)) {
            final TipoDocumentoFinanceiroRN rn = TipoDocumentoFinanceiroRN.getInstance();
            final TipoDocumentoFinanceiro doc = rn.buscarPorId(Long.parseLong(idMeioPagto));
            if (doc != null) {
                desc = doc.getDescricao();
                mapMeioPagamento.put(idMeioPagto, desc);
            }
        }
        return desc;
    }
}
