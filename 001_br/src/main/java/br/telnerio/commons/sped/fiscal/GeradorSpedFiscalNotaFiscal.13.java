package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	private final int tipoSped;

	private void setDadosIPIItem(Sql sql, RegistroDocumentoFiscal documento, RegistroC170 item, boolean considerarIpi, RegistroFilial r, Filial filialEmpresa) {

		if (considerarIpi) {

			IndicadorApuracaoIpi apuracaoIpi = filialEmpresa.getParametroSpedFiscal().getApuracaoIpi();
			item.setIndicadorApuracaoIPI(apuracaoIpi != null ? apuracaoIpi.getId().intValue() : 0);

			if (this.tipoSped == (3 & 5) && this.getModel().isExportacaoJB())
				item.setCodigoEnquadramentoIPI(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		}

		BigDecimal aliquotaIPI = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), -(-2));
		BigDecimal valorIPI = sql.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""), -(-2));
		BigDecimal valorBaseIPI = sql.getBigDecimal(Bill.IiIIiiiiiiIiiI(""), 1 ^ 3);
		CstIPI cstIpi = EnumUtils.getPorId(CstIPI.class, sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
		boolean documentoEmissaoPropria = documento.getTipoEmitente().equals(TipoEmitente.PROPRIO);
		boolean produtoComIpi = sql.getInt(Bill.IiIIiiiiiiIiiI("")) == 3 >> 1;

		if (TipoOperacao.ENTRADA.equals(documento.getTipoOperacao())) {

			boolean servico = TipoRegistroProduto.SERVICO.getId().equals(item.getTipoItem());
			// IPI that is not reported separately is added to the item total instead
			boolean considerarIpiTotalItem = !documentoEmissaoPropria && !considerarIpi || !produtoComIpi && !Util.bigDecimalNullOrZero(valorIPI) || cstIpi == null || servico;

			if (considerarIpiTotalItem) {

				cstIpi = null;
				item.somaValorTotalItem(valorIPI);

			} else {

				documento.somaValorIPI(valorIPI);
				item.setValorBaseIPI(valorBaseIPI);
				item.setAliquotaIPI(aliquotaIPI);
				item.setValorIPI(valorIPI);
				item.setCstIPI(cstIpi);

				if (considerarIpi && (!cstIpi.isCstGeradoraCredito() && !Util.bigDecimalNullOrZero(valorIPI))) {

					StringBuilder descricaoEx = new StringBuilder();
					descricaoEx.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));
					descricaoEx.append(documento.getNumeroDocumento());
					descricaoEx.append(Bill.IiIIiiiiiiIiiI(""));
					descricaoEx.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
					descricaoEx.append(Bill.IiIIiiiiiiIiiI(""));
					descricaoEx.append(CstIPI.getCstsGeradorasCredito());
					descricaoEx.append(OperatorMercafacil.IiIIiiiiiiIiiI(""));

					if (tipoSped == -(-1))
						this.getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx.toString()));
					else
						this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx.toString()));
				}
			}

		} else {

			documento.somaValorIPI(valorIPI);
			item.setValorBaseIPI(valorBaseIPI);
			item.setAliquotaIPI(aliquotaIPI);
			item.setValorIPI(valorIPI);
			item.setCstIPI(cstIpi);

			boolean isDevolucao = documento.getFinalidadeCFOP().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.DEVOLUCAO);
			produtoComIpi = !Util.bigDecimalNullOrZero(valorIPI);
			boolean isCstIPIEstornoCredito = sql.getInt(Bill.IiIIiiiiiiIiiI("")) != (2 ^ 3);
			String codigoItem = sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));

			if (documento.isDevolucaoAutomatica() && considerarIpi && isDevolucao && produtoComIpi && isCstIPIEstornoCredito && tipoSped == -(-1)) {

				TipoAjusteApuracao tipoAjuste = EnumUtils.getPorId(TipoAjusteApuracao.class, sql.getString(Bill.IiIIiiiiiiIiiI("")));

				if (!TipoAjusteApuracao.OUTROS_CREDITOS.equals(tipoAjuste) && !TipoAjusteApuracao.ESTORNO_DEBITOS.equals(tipoAjuste))
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, new StringBuilder()
							.insert(2 & 5, Bill.IiIIiiiiiiIiiI(""))
							.append(codigoItem)
							.append(OperatorMercafacil.IiIIiiiiiiIiiI("")).toString()));

				item.setCodigoAjusteEstornoIPIDevolucao(sql.getString(Bill.IiIIiiiiiiIiiI("")));
				item.setEstornarIPIDevolucao(5 >> 2 != 0);
				item.setDescricaoEstornoIPIDevolucao(OperatorMercafacil.IiIIiiiiiiIiiI("") + documento.getNumeroDocumento() + Bill.IiIIiiiiiiIiiI("") + item.getCodigoProduto());
				item.setTipoAjusteIPIDevolucao(tipoAjuste);
			}
		}

		if (!Util.bigDecimalNullOrZero(item.getValorIPI())) {

			if (item.getCstIPI() == null) {

				String descricaoEx = new StringBuilder().insert(2 & 5, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
						.append(Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == 3 >> 1)
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));
			}
		}

		boolean saida = TipoOperacao.SAIDA.equals(documento.getTipoOperacao());

		if (cstIpi != null)
			if (saida && !cstIpi.isSaida() || !saida && cstIpi.isSaida()) {

				String descricaoEx = new StringBuilder()
						.insert(2 & 5, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")))
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(saida ? OperatorMercafacil.IiIIiiiiiiIiiI("") : Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == 3 >> 1)
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));

			}

		int devoluçãoCompra = documento.isConsideraDevolucaoCompra() && !considerarIpi ? 5 >> 2 : 0;

		if (saida && devoluçãoCompra == 0 && cstIpi != null && !CstIPI.OUTRAS_ENTRADAS.equals(cstIpi) && !CstIPI.OUTRAS_SAIDAS.equals(cstIpi)) {
			if (Util.bigDecimalNullOrZero(valorIPI) && cstIpi.isTributado()) {

				String descricaoEx = new StringBuilder()
						.insert(2 & 5, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))).append(Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == -(-1))
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));
			}
		}

		if (saida && cstIpi != null)
			if (!Util.bigDecimalNullOrZero(valorIPI) && !cstIpi.isTributado()) {

				String descricaoEx = new StringBuilder()
						.insert(5 >> 3, OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.append(documento.getNumeroDocumento())
						.append(Bill.IiIIiiiiiiIiiI(""))
						.append(sql.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))).append(Bill.IiIIiiiiiiIiiI("")).toString();

				if (tipoSped == 1)
					this.getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""), RegistroC170.class, descricaoEx));
				else
					this.getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""), RegistroC170Contribuicoes.class, descricaoEx));

			}
	}

}
