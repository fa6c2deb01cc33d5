package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.OperacaoCommonRN;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	private final int tipoSped;

	private RegistroC100 buscarNFCe(Class<? extends RegistroC100> registroC100Classe, HashMap<String, RegistroC100> registroC100,
			Sql consultaSql, Filial filial, LocalDate dataFinal, int indice, String serieNota, String numeroNota,
			String key, StatusNfce statusNfce, boolean isDocumentoSubstituidoENaoCancelado) {
		RegistroC100 registroC100Atual;
		RegistroC100 registro;
		SituacaoDocumentoFiscal situacao = null;
		BigDecimal valorTotal;
		Long idNota = consultaSql.getLong(Bill.IiIIiiiiiiIiiI(""));
		// Records are cached by index plus operation id, so each operation is built only once
		String key2 = indice + "" + idNota.toString();
		registroC100Atual = registroC100.get(key2);
		if (registroC100Atual == null) {

			try {
				registroC100Atual = registroC100Classe.newInstance();
			} catch (InstantiationException | IllegalAccessException ex) {
				return null;
			}


			registroC100.put(key2, registroC100Atual);

			BigDecimal valorDesconto = consultaSql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			BigDecimal acrescimo = consultaSql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
			boolean isVendaAvista;
			if (Util.bigDecimalNullOrZero(valorDesconto) && Util.bigDecimalNullOrZero(acrescimo)) {
				isVendaAvista = OperacaoCommonRN.getInstance().isOperacaoVendaAVista(idNota);
			} else {
				isVendaAvista = Util.bigDecimalNullOrZero(acrescimo);
			}
			LocalDate dataEntradaSaida = consultaSql.getDate("");
			valorTotal = consultaSql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
			BigDecimal valorFrete = consultaSql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
			registro = registroC100Atual;
			if (StatusNfce.AUTORIZADA.equals(statusNfce) || (StatusNfce.AUTORIZADA_COM_PENDENCIA.equals(statusNfce))) {
				situacao = SituacaoDocumentoFiscal.DOCUMENTO_REGULAR;
			} else if (StatusNfce.NEGADA.equals(statusNfce)) {
				situacao = SituacaoDocumentoFiscal.NFE_DENEGADA;
			} else if (StatusNfce.CANCELADA.equals(statusNfce)) {
				situacao = SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO;
			}  else {
				String descricaoException =OperatorMercafacil.IiIIiiiiiiIiiI("") + numeroNota + Bill.IiIIiiiiiiIiiI("")
						+ statusNfce.getDescricao() + OperatorMercafacil.IiIIiiiiiiIiiI("");
				if (tipoSped == 1) {
					getGeradorSpedFiscal().getModel().getExcecoesArquivo()
							.add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC100.class, descricaoException));
				} else {
					getGeradorSpedPisCofins().getModel().getExcecoesArquivo()
							.add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC100.class,
									descricaoException));
				}

			}
			registro.setIdOperacao(key2);
			registroC100Atual.setDocumentoSubstituidoENaoCancelado(isDocumentoSubstituidoENaoCancelado);
			registroC100Atual.setEnviarDadosPisCofinsSpedFiscal(enviarDadosPisCofinsSpedFiscal());
			registroC100Atual.setCodigoEntidade("");
			registroC100Atual.setTipoEmitente(TipoEmitente.PROPRIO);
			registroC100Atual.setTipoOperacao(TipoOperacao.SAIDA);
			registroC100Atual.setUf(filial.getEstado());
			registroC100Atual.setModelo(ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
			registroC100Atual.setSituacaoDocumento(situacao);
			registroC100Atual.setSerieDocumento(serieNota);
			registroC100Atual.setNumeroDocumento(numeroNota);
			registroC100Atual.setChaveNFE(key);
			registroC100Atual.setDataEntradaSaida(dataEntradaSaida);
			registroC100Atual.setDataEmissao(dataEntradaSaida);
			registroC100Atual.setValorTotalDocumento(valorTotal);
			registroC100Atual.setTipoPagamento(isVendaAvista ? TipoPagamento.AVISTA : TipoPagamento.APRAZO);
			registroC100Atual.setIndicadorFrete(IndicadorFrete.SEM_COBRANCA_FRETE);
			registroC100Atual.setFormatarSerie(filial.isFormatarNumeroSerieC100());
			registroC100Atual.setValorFrete(valorFrete);
			registroC100Atual.setDataFinalGeracao(dataFinal);
		}

		return registroC100Atual;
	}

}
