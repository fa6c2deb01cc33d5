package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.OperatorMercafacil;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.SqlPaginado;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.FundoCombatePobrezaCommonRN;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC191;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;

import evlarix.integracao.goomer.json.Bill;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

	private final int tipoSped;

	public HashMap<String, RegistroC100> processarNFCe(Class<? extends RegistroC100> classe, Filial filial,
			LocalDate dataInicio, LocalDate dataFim, boolean filialComNFCEValorServico, NaturezaOperacao nop)
			throws UnicoMensagemUsuarioException {

		boolean exportacaoNFe011010x;

		if (getModel() != null && getModel().getFilial().getEstado().equals(Bill.IiIIiiiiiiIiiI(""))
				&& getGeradorBlocoB() != null) {
			exportacaoNFe011010x = true;
		} else {
			exportacaoNFe011010x = false;
		}

		HashMap<String, RegistroC100> notasFiscais = new HashMap<String, RegistroC100>();
		String filialCodigo = filial.getCodigo();

		Sql sqlPaginado = new SqlPaginado(getUSelectNFCe(filialCodigo, dataInicio, dataFim), 2000);
		sqlPaginado.executaQuery();

		while (sqlPaginado.next()) {
			for (RegistroC100 registroArquivo : buscarNFCe(classe, notasFiscais, sqlPaginado, filial, dataFim)) {
				boolean registroDesconsiderado = sqlPaginado
						.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1;

				boolean tributado = registroArquivo.getSituacaoDocumento() == null
						|| registroArquivo.getSituacaoDocumento().isTributa();
				if (!tributado || registroDesconsiderado) {
					continue;
				}

				BigDecimal valorContabil = sqlPaginado
						.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));

				OrigemProduto origemProduto = EnumUtils.getPorId(OrigemProduto.class,
						sqlPaginado.getInt(""));
				if (origemProduto == null) {
					origemProduto = OrigemProduto.NACIONAL;
				}

				CstICMS cstICMS = EnumUtils.getPorId(CstICMS.class,
						sqlPaginado.getString(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				CstSNICMS cstICMSSN = EnumUtils.getPorId(CstSNICMS.class,
						sqlPaginado.getString(Bill.IiIIiiiiiiIiiI("")));
				String chaveCst = "";
				if (cstICMS != null) {
					chaveCst = origemProduto.getId() + cstICMS.getId();
				} else if (cstICMSSN != null) {
					chaveCst = cstICMSSN.getId();
					boolean substituir900;
					if (tipoSped == 1) {
						substituir900 = getModel().isSubstituiCsonPor900();
					} else {
						substituir900 = false;
					}
					if (substituir900 && cstICMSSN.isSubstituirPor900()) {
						chaveCst = CstSNICMS.OUTROS.getId();
						cstICMSSN = CstSNICMS.OUTROS;
					}
				}

				BigDecimal percentualReducao = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				boolean tributacaoIntegral = percentualReducao != null && percentualReducao.compareTo(Util.CEM) == 0;
				BigDecimal baseCalculoReducao = BigDecimal.ZERO;
				if (!tributacaoIntegral && percentualReducao != null && percentualReducao.compareTo(BigDecimal.ZERO) > 0) {
					baseCalculoReducao = Util.valorDesconto(valorContabil, percentualReducao, 2);
				}

				BigDecimal aliquotaICMS = sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
				BigDecimal valorICMS = sqlPaginado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				BigDecimal percentualFcpInterno = sqlPaginado
						.getBigDecimal(Bill.IiIIiiiiiiIiiI(""));
				BigDecimal percentualFcpStRetido = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				BigDecimal base = sqlPaginado.
						getBigDecimal(Bill.IiIIiiiiiiIiiI(""));

				if (!Util.bigDecimalNullOrZero(percentualFcpInterno) || !Util.bigDecimalNullOrZero(percentualFcpStRetido)) {
					valorICMS = valorICMS.add(percentualFcpInterno);
					aliquotaICMS = aliquotaICMS.add(percentualFcpStRetido);

					String msgExceptionFcp = null;

					if (FundoCombatePobrezaCommonRN.getInstance().filialPossuiFcpImplementado(filial)) {
						BigDecimal fcp = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""));

						boolean correto = true;
						if (fcp.compareTo(base) != 0) {
							correto = false;
						}
						if (!correto) {
							msgExceptionFcp = new StringBuilder().insert(0, Bill.IiIIiiiiiiIiiI(""))
									.append(registroArquivo.getNumeroDocumento())
									.append(OperatorMercafacil.IiIIiiiiiiIiiI(""))
									.append(sqlPaginado.getString(Bill.IiIIiiiiiiIiiI("")))
									.append(OperatorMercafacil.IiIIiiiiiiIiiI(""))
									.toString();
						}
					} else {
						msgExceptionFcp = Bill.IiIIiiiiiiIiiI("");
					}

					if (msgExceptionFcp != null) {
						if (tipoSped == 1) {
							getModel().getExcecoesArquivo().add(new SpedException(OperatorMercafacil.IiIIiiiiiiIiiI(""),
									RegistroC170.class, msgExceptionFcp));
						} else {
							getGeradorSpedPisCofins().getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""),
									RegistroC170Contribuicoes.class, msgExceptionFcp));
						}
					}
				}

				//GerarDiferencialICMS_ST_RS
				if (tipoSped == 1 && getModel().isGerarDiferencialIcmsSTRS() && registroArquivo.getSituacaoDocumento() != null && registroArquivo.getSituacaoDocumento().isTributa()) {
					gerarIcmsEfetivoSaida(registroArquivo, cstICMS, cstICMSSN, valorContabil, sqlPaginado);
				}

				String cfop = sqlPaginado.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""));
				String chave = new StringBuilder().insert(0, chaveCst).append(cfop).append(aliquotaICMS.toString())
						.toString();

				RegistroC190 registroC190 = registroArquivo.getCfop(chave);
				if (registroC190 == null) {
					registroC190 = new RegistroC190();
					registroArquivo.addCfop(chave, registroC190);
					registroC190.setNumeroNota(registroArquivo.getNumeroDocumento());
					registroC190.setTipoOperacao(registroArquivo.getTipoOperacao());
					registroC190.setCstICMS(cstICMS);
					registroC190.setCstICMSSN(cstICMSSN);
					registroC190.setOrigemProduto(origemProduto);
					registroC190.setCfop(cfop);
					registroC190.setAliquotaICMS(aliquotaICMS);
				}

				registroC190.somaValorTotal(valorContabil);
				registroC190.somaValorBaseICMS(base);
				registroC190.somaValorICMS(valorICMS);
				if (tributacaoIntegral) {
					registroC190.somaValorReducaoBaseICMS(valorContabil);
				} else {
					registroC190.somaValorReducaoBaseICMS(baseCalculoReducao);
				}

				if (tipoSped == 1 && getModel().is2020() && !Util.bigDecimalNullOrZero(percentualFcpInterno)) {
					RegistroC191 registroC191 = registroC190.getRegistroC191();
					if (registroC191 == null) {
						registroC191 = new RegistroC191();
						registroC190.setRegistroC191(registroC191);
					}
					registroC191.somaValorFcpInterno(percentualFcpInterno);
				}

				//Gerar o E115 para o RS
				if (tipoSped == 1 && getModel().getFilial().getParametroSpedFiscal().isGerarE115BeneficioRS()) {
					String codigoBenefico = sqlPaginado.getString(Bill.IiIIiiiiiiIiiI(""));
					registroArquivo.adicionaBeneficioFiscalRS(codigoBenefico, cfop, valorContabil);
				}

				BigDecimal descontos = sqlPaginado
						.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))
						.add(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))
						.add(sqlPaginado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")))
						.add(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
				registroArquivo.somaValorDesconto(descontos);

				if (sqlPaginado
						.getInt(OperatorMercafacil.IiIIiiiiiiIiiI("")) == 1) {
					registroArquivo.somaValorAbatimento(
							sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
					registroArquivo.subtraiValorDesconto(
							sqlPaginado.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI("")));
				}

				registroArquivo.somaValorBaseICMS(base);
				registroArquivo.somaValorICMS(valorICMS);
				registroArquivo
						.somaValorOutrasDespesas(sqlPaginado
								.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
								.add(sqlPaginado.getBigDecimal(
										OperatorMercafacil.IiIIiiiiiiIiiI(""))));
				if (tipoSped == 1) {
					registroArquivo
							.somaValorTotalProdutos(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")));
					if (exportacaoNFe011010x && sqlPaginado
							.getString(OperatorMercafacil.IiIIiiiiiiIiiI(""))
							.equals(TipoRegistroProduto.SERVICO.getId())) {
						getModel().getExcecoesArquivo().add(new SpedException(Bill.IiIIiiiiiiIiiI(""),
								RegistroC100.class,
								OperatorMercafacil.IiIIiiiiiiIiiI("")));
					}

					if((getModel().isExportacaoJB() || getModel().processarNfceRegimeEspecial())) {
						NaturezaOperacao tributacaoCFOP5102 = getModel().getTributacaoCFOP5102();
						BigDecimal valorReducao;
						if (tributacaoIntegral) {
							valorReducao = valorContabil;
						} else {
							valorReducao = baseCalculoReducao;
						}
						gerarC170NFCeExportacaoContabilidade(sqlPaginado, registroArquivo, tributacaoCFOP5102, base,
								valorICMS, aliquotaICMS, cfop, cstICMS, cstICMSSN, valorReducao, origemProduto, filial);
					}
				} else {
					registroArquivo
							.somaValorTotalProdutos(sqlPaginado
									.getBigDecimal(Bill.IiIIiiiiiiIiiI(""))
									.add(sqlPaginado.getBigDecimal(
											OperatorMercafacil.IiIIiiiiiiIiiI("")))
									.add(sqlPaginado.getBigDecimal(Bill.IiIIiiiiiiIiiI("")))
									.add(sqlPaginado
											.getBigDecimal(OperatorMercafacil.IiIIiiiiiiIiiI(""))));
					gerarRegistroC175Contribuicoes(sqlPaginado, (RegistroC100Contribuicoes) registroArquivo, nop,
							filial, valorICMS);
				}

			}
		}
		sqlPaginado.close();

		return notasFiscais;
	}

}
