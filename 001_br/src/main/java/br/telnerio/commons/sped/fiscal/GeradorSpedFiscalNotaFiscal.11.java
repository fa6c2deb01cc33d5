package br.telnerio.commons.sped.fiscal;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.model.Dominio;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.sped.ContribuicaoSocialApurada;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.notafiscal.UtilNotaFiscal;
import br.telnerio.commons.sped.contribuicoes.RegistroFilial;
import br.telnerio.commons.sped.contribuicoes.RegistroProcessoReferenciado;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC100Contribuicoes;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC111;
import br.telnerio.commons.sped.contribuicoes.blococ.RegistroC170Contribuicoes;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC100;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC172;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC190;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC191;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC590;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD500;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD590;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD700;
import br.telnerio.commons.sped.fiscal.blocod.RegistroD730;
import br.telnerio.commons.sped.regranegocio.ContribuicaoSocialApuradaRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.math.RoundingMode;

@SuppressFBWarnings(value = "DB_DUPLICATE_BRANCHES", justification = "Criação das listas para C100 e D100, a alteração necessária poderia gerar muitos bugs. A forma que está implementado não causa erro no SPED.")
public class GeradorSpedFiscalNotaFiscal extends AbstractRemota {

  private final int tipoSped;
  private final GeradorSpedFiscal geradorSpedFiscal;

  private void processarItensRegistroC100(Long idNotaFiscal, RegistroDocumentoFiscal reg, Class<? extends RegistroDocumentoFiscal> classeReg, String siglaUf, RegistroFilial registroFilial, String param, String paramEcf, FinalidadeEmissaoNfeCFOP finalidadeCFOP, boolean isGeraFiscal) throws UnicoMensagemUsuarioException {
	Filial filial;
	if (tipoSped == 1) {
	    filial = getModel().getFilial();
	} else {
	    filial = getGeradorSpedPisCofins().getModel().getEmpresa();
	}

	int consideraBonificacaoZerada = 0;
	if (tipoSped == 1 && getModel().isExportacaoJB() && classeReg.equals(RegistroC100.class)) {
	    consideraBonificacaoZerada = 1;
	}

	// Verifica se a filial possui a sistemática atacadista
	int utilizaSistematicaAtacadista = 0;
	if ((tipoSped == 1) && filial.getParametroSpedFiscal().isPossuiSistematicaAtacadistaPE() && classeReg.equals(RegistroC100.class)) {
	    utilizaSistematicaAtacadista = 1;
	}

	boolean isIndustria = IndicadorAtividade.INDUSTRIAL.equals(filial.getIndicadorAtividadeSpedFiscal());

	int possuiSimplesNacional = 0;
	if ((tipoSped == 1) && getModel().isSimplesNacional()) {
	    possuiSimplesNacional = 1;
	}
	Sql rsItensNF = getItensNotaFiscal(idNotaFiscal);

	while (rsItensNF.next()) {
	    BigDecimal itemNotaFiscalQTD = rsItensNF.getBigDecimal("", 5);
	    BigDecimal itemNotaFiscalEmbalagem = rsItensNF.getBigDecimal("");
	    BigDecimal itemNotaFiscalVlrTributavel = rsItensNF.getBigDecimal("");
	    BigDecimal itemNotaFiscalVlrUnitario = rsItensNF.getBigDecimal("", Dominio.PRECO6.getDecimal());
	    BigDecimal itemNotaFiscalVlrDesconto = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalDescICMSIsent = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalDescICMSOutros = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalDescIcmSS = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalFreteItem = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalSeguroItem = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalOutrDespItem = rsItensNF.getBigDecimal("", 2);
	    BigDecimal vlrAbatTotWOutrasDesp = rsItensNF.getBigDecimal("", 2);
	    BigDecimal itemNotaFiscalVlrIPI = rsItensNF.getBigDecimal("");

	    if ((reg instanceof RegistroC100Contribuicoes)) {
		// Executa a geração do registro C111
		if (!Util.bigDecimalNullOrZero(itemNotaFiscalVlrIPI)) {
		    RegistroProcessoReferenciado regRef = getGeradorSpedPisCofins().processarProcessoReferenciadoReducaoBasePisCofins(RegistroC111.class);
		    if (regRef != null) {
			RegistroC100Contribuicoes regC100 = (RegistroC100Contribuicoes) reg;
			regC100.getRegistroC111().put(regRef.getIdProcessoReferenciado(), (RegistroC111) regRef);
		    }
		}
	    }

	    // Quando o tipo de bonificação for 1, o valor total do item é zerado
	    int nfConsideraBonificacaoZerada = rsItensNF.getInt("") == 1 ? 1 : 0;

	    Long idCfop = rsItensNF.getLong("");
	    String codCfop = null;
	    if (tipoSped == 1) {
		if (!getModel().isSufixoCfop()) {
		    codCfop = getGeradorSpedFiscal().getCfop(idCfop, siglaUf, reg.getTipoOperacao(), reg.getNumeroDocumento(), false, null, filial);
		} else {
		    codCfop = rsItensNF.getString("");
		}
	    } else {
		codCfop = getGeradorSpedFiscal().getCfop(idCfop, siglaUf, reg.getTipoOperacao(), reg.getNumeroDocumento(), true, getGeradorSpedPisCofins().getModel(), registroFilial.getFilial());
	    }

	    String codCfop1409 = rsItensNF.getString("");

	    BigDecimal valorTotalItemNota = rsItensNF.getBigDecimal("", 2);
	    if (nfConsideraBonificacaoZerada != 0) {
		valorTotalItemNota = BigDecimal.ZERO;
	    }

	    // Dados de PIS
	    String codCstPis = rsItensNF.getString("").trim();
	    BigDecimal baseCalcPis = rsItensNF.getBigDecimal("", 2);
	    BigDecimal aliqPis = rsItensNF.getBigDecimal("", 4);
	    BigDecimal vlrPis = rsItensNF.getBigDecimal("", 2);
	    CstPisCofins cstPis;
	    if (codCstPis.isEmpty()) {
		cstPis = CstPisCofins.ISENTA_CONTRIBUICAO;
	    } else {
		cstPis = EnumUtils.getPorId(CstPisCofins.class, codCstPis);
	    }

	    // Dados de COFINS
	    String codCstCofins = rsItensNF.getString("").trim();
	    BigDecimal baseCalcCofins = rsItensNF.getBigDecimal("", 2);
	    BigDecimal aliqCofins = rsItensNF.getBigDecimal("", 4);
	    BigDecimal vlrCofins = rsItensNF.getBigDecimal("", 2);
	    CstPisCofins cstCofins;
	    if (codCstCofins.isEmpty()) {
		cstCofins = CstPisCofins.ISENTA_CONTRIBUICAO;
	    } else {
		cstCofins = EnumUtils.getPorId(CstPisCofins.class, codCstCofins);
	    }

	    String codBaseCalculoCredito = "";

	    if ((vlrPis != null && vlrPis.compareTo(BigDecimal.ZERO) > 0) && reg.isEntrada() && tipoSped == 2 && ! getGeradorSpedPisCofins().getModel().isSomenteCumulativo()) {
    		codBaseCalculoCredito = buscaCodigoBaseCalculoCreditoPorCFOP(codCfop,reg.getNumeroDocumento());
	    }

	    if (geraItensParaProcessar(reg, classeReg) || consideraBonificacaoZerada != 0 || utilizaSistematicaAtacadista != 0) {
		if (tipoSped == 1) {
		    getGeradorSpedFiscal().processarCfop(rsItensNF.getString(""), codCfop1409, filial, idCfop);
		} else {
		    getGeradorSpedPisCofins().processarCfop(rsItensNF.getString(""), codCfop1409, registroFilial.getRegistro0140(), filial, idCfop);
		}
	    }
	    String unidadeMedida = rsItensNF.getString("").toUpperCase();
	    String nomeUnidadeMedida = rsItensNF.getString("");

	    int utilizaUnidadeOriginal = 0;

	    if (tipoSped == 1 && getModel().getPerfil() == PerfilArquivo.PERFIL_C) {
		utilizaUnidadeOriginal = 1;
	    }

	    if (utilizaUnidadeOriginal == 0) {
		if (geraItensParaProcessar(reg, classeReg) || consideraBonificacaoZerada != 0 || utilizaSistematicaAtacadista != 0) {
		    if (tipoSped == 1) {
			getGeradorSpedFiscal().processarProdutos(rsItensNF.getLong(""), unidadeMedida, itemNotaFiscalEmbalagem, rsItensNF.getLong(""));
			getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, nomeUnidadeMedida);
		    } else {
			getGeradorSpedPisCofins().geraProdutos(rsItensNF.getLong(""), registroFilial.getRegistro0140());
			getGeradorSpedPisCofins().geraRegistroUnidadeMedida(unidadeMedida, nomeUnidadeMedida, registroFilial.getRegistro0140());
		    }
		} else {
		    // Gera produto e unidade apenas quando a unidade do item difere da unidade escriturada
		    if (!Util.longNullOuZero(rsItensNF.getLong(""))) {
			String codUnidadeItem = rsItensNF.getString("");

			if (!(codUnidadeItem.equalsIgnoreCase(unidadeMedida) && itemNotaFiscalEmbalagem.compareTo(BigDecimal.ONE) == 0)) {
			    if (tipoSped == 1) {
				getGeradorSpedFiscal().processarProdutos(rsItensNF.getLong(""), unidadeMedida, itemNotaFiscalEmbalagem, rsItensNF.getLong(""));
				getGeradorSpedFiscal().processarUnidadeMedida(unidadeMedida, nomeUnidadeMedida);
			    } else {
				getGeradorSpedPisCofins().geraProdutos(rsItensNF.getLong(""), registroFilial.getRegistro0140());
				getGeradorSpedPisCofins().geraRegistroUnidadeMedida(unidadeMedida, nomeUnidadeMedida, registroFilial.getRegistro0140());
			    }
			}
		    }
		}
	    }

	    RegistroC170 itemC170 = null;
	    if (classeReg.equals(RegistroC100Contribuicoes.class)) {
		itemC170 = new RegistroC170Contribuicoes(getGeradorSpedPisCofins().getModel().getDataFinal());
		RegistroC100Contribuicoes regC100C = (RegistroC100Contribuicoes) reg;

		((RegistroC170Contribuicoes) itemC170).setRegistroC100(regC100C);
		((RegistroC170Contribuicoes) itemC170).setIdTipoCredito(rsItensNF.getLong(""));
		((RegistroC170Contribuicoes) itemC170).setCodigoBaseCalculoCredito(codBaseCalculoCredito);

		if (getGeradorSpedPisCofins().getModel().getCalcularContribuicaoSocialApurada()) {
		    ContribuicaoSocialApurada contribuicaoSocialApurada = getGeradorSpedPisCofins().getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialPis(getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstPis, aliqPis));
		    if (contribuicaoSocialApurada != null) {
			((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApurada(contribuicaoSocialApurada.getId());
		    }
		    contribuicaoSocialApurada = getGeradorSpedPisCofins().getModel().getMapContribuicoesSociais().get(ContribuicaoSocialApuradaRN.getInstance().buscaCodigoContribuicaoSocialCofins(getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria(), cstCofins, aliqCofins));
		    if (contribuicaoSocialApurada != null) {
			((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApuradaCofins(contribuicaoSocialApurada.getId());
		    }
		} else {
		    ((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApurada(rsItensNF.getLong(""));
		    ((RegistroC170Contribuicoes) itemC170).setIdContribuicaoSocialApuradaCofins(rsItensNF.getLong(""));
		}

		((RegistroC170Contribuicoes) itemC170).setIdReceitaSemContribuicao(rsItensNF.getLong(""));
		((RegistroC170Contribuicoes) itemC170).setIncidencia(getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().getIncidenciaTributaria());
		((RegistroC170Contribuicoes) itemC170).setNcm(rsItensNF.getString(""));
		((RegistroC170Contribuicoes) itemC170).setCodigoContribuicaoPrevidenciaria(rsItensNF.getString(""));
		((RegistroC170Contribuicoes) itemC170).setAliquotaContribuicaoPrevidenciaria(rsItensNF.getBigDecimal(""));
	    } else {
		itemC170 = new RegistroC170(getModel().getDataFinal());

		if (reg instanceof RegistroC100) {
		    itemC170.setC100((RegistroC100) reg);
		}
	    }

	    if (informarContaContabil()) {
		String codigoContaContabil = getCodigoContaContabil(rsItensNF.getLong(""));
		if (Util.stringNullOrEmpty(codigoContaContabil))
		    codigoContaContabil = getCodigoContaContabil(rsItensNF.getLong(""));
		itemC170.setCodigoContaContabil(codigoContaContabil);
	    }

	    itemC170.setEnviarDadosPisCofinsSpedFiscal(enviarDadosPisCofinsSpedFiscal());
	    itemC170.setCodigoProduto(rsItensNF.getString(""));
	    itemC170.setIdProduto(rsItensNF.getLong(""));
	    itemC170.setIdItem(rsItensNF.getLong(""));
	    itemC170.setCodigoItem(rsItensNF.getString(""));
	    itemC170.setTipoItem(rsItensNF.getString(""));
	    itemC170.setDescricao(rsItensNF.getString(""));
	    itemC170.setSistematicaEspecialAtacadistaProduto(rsItensNF.getInt("") == EnumSimNao.SIM.getId().intValue() ? Boolean.TRUE : Boolean.FALSE);
	    itemC170.setSistematicaEspecialAtacadistaCfop(rsItensNF.getInt("") == EnumSimNao.SIM.getId().intValue() ? Boolean.TRUE : Boolean.FALSE);
	    itemC170.setIgnorarRegistroViaCfop(rsItensNF.getInt("") == 1 ? Boolean.TRUE : Boolean.FALSE);
	    itemC170.setAliquotaPisRedBeneficioProduto(rsItensNF.getBigDecimal(""));
	    itemC170.setAliquotaCofinsRedBeneficioProduto(rsItensNF.getBigDecimal(""));
	    itemC170.setAliquotaPisRedBeneficioNcm(rsItensNF.getBigDecimal(""));
	    itemC170.setAliquotaCofinsRedBeneficioNcm(rsItensNF.getBigDecimal(""));

	    if (filial.isEscriturarNomeDescComp0200()) {
		itemC170.setDescricaoComplementar(rsItensNF.getString(""));
	    } else {
		itemC170.setDescricaoComplementar(rsItensNF.getString(""));
	    }
	    itemC170.setValorTotalItemNotaFiscal(valorTotalItemNota);
	    itemC170.setValorBaseOperacaoParaIPI(rsItensNF.getBigDecimal("", 2));
	    itemC170.setCodigoRegistro1400(rsItensNF.getString(""));
	    itemC170.setQuantidade(itemNotaFiscalQTD);
	    itemC170.setEmbalagem(itemNotaFiscalEmbalagem);
	    itemC170.setPrecoUnitario(itemNotaFiscalVlrUnitario);
	    itemC170.setValorTotalItem(
		    (itemC170.getQuantidade().multiply(itemC170.getPrecoUnitario())).setScale(2, RoundingMode.HALF_EVEN).add(rsItensNF.getBigDecimal("")));
	    itemC170.setUnidadeMedida(unidadeMedida);

	    if (itemNotaFiscalVlrDesconto.compareTo(BigDecimal.ZERO) == 0) {
		if (itemNotaFiscalDescIcmSS.compareTo(BigDecimal.ZERO) == 0) {
		    itemC170.setValorDesconto(itemNotaFiscalVlrDesconto);
		} else {
		    itemC170.setValorDesconto(itemNotaFiscalDescIcmSS);
		}
	    } else {
		// soma o segundo desconto ao desconto do item quando ele for maior que zero
		BigDecimal vlrDesc = itemNotaFiscalVlrDesconto.add(itemNotaFiscalDescIcmSS.compareTo(BigDecimal.ZERO) == 1 ? itemNotaFiscalDescIcmSS : BigDecimal.ZERO);
		itemC170.setValorDesconto(vlrDesc);
	    }

	    // Na EFD Contribuições, o valor de IPI também compõe o desconto, salvo se parametrizado para não escriturar
	    boolean escriturarICMSDescontoC170 = (tipoSped == 2) && !getGeradorSpedPisCofins().getModel().getEmpresa().getParametroSpedPisCofins().isNaoEscriturarICMSDescontoC170();
	    itemC170.setValorDesconto(itemC170.getValorDesconto().add(itemNotaFiscalDescICMSIsent).add(itemNotaFiscalDescICMSOutros).add(escriturarICMSDescontoC170 ? itemNotaFiscalVlrIPI : BigDecimal.ZERO));

	    itemC170.setValorAbatimentoNaoTributado(vlrAbatTotWOutrasDesp);
	    if (finalidadeCFOP.getFinalidadeEmissaoNfe().isPossuiMovimentacaoFisicaC170()) {
		if (rsItensNF.getInt("") == 1) {
		    itemC170.setIndicadorMovimentacaoFisica(1);
		} else {
		    itemC170.setIndicadorMovimentacaoFisica(0);
		}
	    } else {
		itemC170.setIndicadorMovimentacaoFisica(1);
	    }

	    setSituacaoTributariaNotaFiscalItem(possuiSimplesNacional != 0, rsItensNF, reg.getNumeroDocumento(), reg.getTipoOperacao().getDescricao(), itemC170, filial, finalidadeCFOP);

	    if (!filial.getParametroSpedFiscal().isNaoEnviar0400()) {
		String codCID = rsItensNF.getString("");
		itemC170.setIdCfop(getGeradorSpedFiscal().geraCodigo0400(codCID, idCfop));
	    }

	    itemC170.setCodigoCfop(codCfop);

	    if (codCfop.startsWith("") && reg instanceof RegistroC100) {
		reg.setImportacao(true);
	    }

	    setDadosIcmsItem(rsItensNF, reg, itemC170, finalidadeCFOP, filial, getTotalTributavel(itemNotaFiscalVlrTributavel, itemNotaFiscalVlrUnitario, itemNotaFiscalQTD, itemNotaFiscalVlrDesconto, itemNotaFiscalSeguroItem, itemNotaFiscalOutrDespItem, itemNotaFiscalFreteItem, itemNotaFiscalDescIcmSS));

	    setDadosIPIItem(rsItensNF, reg, itemC170, isIndustria, registroFilial, filial);

	    if (isGeraFiscal) {
		reg.somaValorTotalProdutos(BigDecimal.ZERO);
	    } else {
		reg.somaValorTotalProdutos(itemC170.getValorTotalItem());
	    }

	    itemC170.setCstPis(cstPis);
	    itemC170.setValorPIS(vlrPis);
	    if (cstPis == CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
		itemC170.setQuantidadeBasePIS(baseCalcPis);
		itemC170.setAliquotaPISReais(aliqPis);
	    } else {
		itemC170.setValorBasePIS(baseCalcPis);
		itemC170.setAliquotaPISPercentual(aliqPis);
	    }

	    boolean isSaida = reg.getTipoOperacao().equals(TipoOperacao.SAIDA);
	    boolean isDevolucao = reg.getFinalidadeCFOP().getFinalidadeEmissaoNfe().equals(FinalidadeEmissaoNfe.DEVOLUCAO);
	    boolean isPis = !Util.bigDecimalNullOrZero(vlrPis);
	    boolean isNaoMovimentaFisica = rsItensNF.getInt("") != 1;

	    if (reg.isDevolucaoAutomatica() && isSaida && isDevolucao && isPis && isNaoMovimentaFisica && tipoSped == 2) {
		// Marca a flag de estornar o PIS, COFINS das devoluções automáticas
		itemC170.setEstornarPisCofinsDevolucao(true);
		itemC170.setDescricaoEstornoPisCofinsDevolucao("" + reg.getNumeroDocumento() + "" + itemC170.getCodigoProduto());
	    }

	    itemC170.setCstCofins(cstCofins);
	    itemC170.setValorCofins(vlrCofins);
	    if (cstCofins == CstPisCofins.TRIBUTAVEL_ALIQUOTA_POR_UNIDADE) {
		itemC170.setQuantidadeBaseCofins(baseCalcCofins);
		itemC170.setAliquotaCofinsReais(aliqCofins);
	    } else {
		itemC170.setValorBaseCofins(baseCalcCofins);
		itemC170.setAliquotaCofinsPercentual(aliqCofins);
	    }

	    if ((tipoSped == 1) && (reg instanceof RegistroC100) && (getModel().isGerarDiferencialIcmsSTRS()) && (reg.getSituacaoDocumento() != null) && (reg.getSituacaoDocumento().isTributa())) {
		boolean isVendaConsumidorFinal = reg.isConsumidorFinal() && reg.isSaida() && (reg.isConsideraVenda() || reg.isConsideraDevolucaoVenda());
		boolean isEntrada = reg.isEntrada() && (reg.isConsideraVenda() || reg.isConsideraDevolucaoCompra());

		boolean isTransferenciaOrigem = reg.isSaida() && UtilNotaFiscal.getListaCFOPTransferenciaSaida().contains(codCfop);
		boolean isTransferenciaDestino = reg.isEntrada() && UtilNotaFiscal.getListaCFOPTransferenciaEntrada().contains(codCfop);

		if (isTransferenciaDestino || isTransferenciaOrigem) {
		    gerarIcmsEfetivoEntrada((RegistroC100) reg, rsItensNF, itemC170.getValorTotalItem(), itemC170.getCstICMS(), itemC170.getCstICMSSN(), true, filial, itemC170.getQuantidade(), itemC170.getEmbalagem());
		} else if (isVendaConsumidorFinal) {
		    gerarIcmsEfetivoSaida((RegistroC100) reg, itemC170.getCstICMS(), itemC170.getCstICMSSN(), itemC170.getValorTotalItem(), rsItensNF);
		} else if (isEntrada) {
		    gerarIcmsEfetivoEntrada((RegistroC100) reg, rsItensNF, itemC170.getValorTotalItem(), itemC170.getCstICMS(), itemC170.getCstICMSSN(), false, filial, itemC170.getQuantidade(), itemC170.getEmbalagem());
		}
	    }

	    // Gerar ISSQN
	    if (geraItensParaProcessar(reg, classeReg)) {
		BigDecimal valorISS = rsItensNF.getBigDecimal("", 2);
		if ((reg.getModelo() == ModeloNotaFiscal.NOTA_FISCAL_MODELO_1) && (reg.getTipoEmitente().equals(TipoEmitente.PROPRIO)) && (valorISS.compareTo(BigDecimal.ZERO) > 0)) {
		    RegistroC172 regC172 = new RegistroC172();
		    regC172.setValorBaseISS(rsItensNF.getBigDecimal("", 2));
		    regC172.setAliquota(rsItensNF.getBigDecimal("", 2));
		    regC172.setValorISS(valorISS);
		    itemC170.setOperacaoComISSQ(regC172);
		}
	    }

	    // Operações com veículos novos
	    Integer tipoProdutoEspecifico = rsItensNF.getInt("");
	    if (tipoProdutoEspecifico
		    .equals(TipoProdutoEspecifico.VEICULO.getId()) && rsItensNF.getInt("") == 1) {
		itemC170.setVeiculo(true);
		itemC170.setVeiculoNovo(true);
		processaOperacaoComVeiculosNovos(itemC170, rsItensNF);
	    } else {
		if (tipoProdutoEspecifico
			.equals(TipoProdutoEspecifico.VEICULO.getId()) && rsItensNF.getInt("") == 0) {
		    itemC170.setVeiculo(true);
		    itemC170.setVeiculoNovo(false);
		}
	    }

	    if (geraItensParaProcessar(reg, classeReg) || consideraBonificacaoZerada != 0 || utilizaSistematicaAtacadista != 0) {
		if (classeReg.equals(RegistroC100Contribuicoes.class)) {
		    ((RegistroC100Contribuicoes) reg).addItem((RegistroC170Contribuicoes) itemC170);
		} else {
		    ((RegistroC100) reg).addItem(itemC170);
		}
	    } else {
		if (classeReg.equals(RegistroC100.class)) {
		    ((RegistroC100) reg).getItensApenasParaEncerramento().add(itemC170);
		    if (tipoSped == 1 && (getModel().isNotaCreditoRegimeEspecial() || getModel().getRegimeEspecial() != null)) {
			getGeradorSpedFiscal().processarProdutosParaEncerramento(itemC170.getIdProduto());
		    }
		}
	    }

	    if (!classeReg.equals(RegistroC100Contribuicoes.class)) {
		// preparando dados para RegistroC190
		String chaveCfop = new StringBuilder().insert(0, itemC170.getSituacaoTributaria()).append("").append(codCfop).append("").append(itemC170.getAliquotaICMS().toString()).toString();

		RegistroAnaliticoDocumentoFiscal regAnaCfop = null;
		if (classeReg.equals(RegistroC100.class)) {
		    regAnaCfop = ((RegistroC100) reg).getCfop(chaveCfop);
		} else if (classeReg.equals(RegistroC500.class)) {
		    regAnaCfop = ((RegistroC500) reg).getCfopC590(chaveCfop);
		} else if (classeReg.equals(RegistroD500.class)) {
		    regAnaCfop = ((RegistroD500) reg).getCfop(chaveCfop);
		} else if (classeReg.equals(RegistroD700.class)) {
		    regAnaCfop = ((RegistroD700) reg).getCfop(chaveCfop);
		}

		// Caso não existir CFOP/ALIQUOTA ainda
		if (regAnaCfop == null) {
		    if (classeReg.equals(RegistroC100.class)) {
			regAnaCfop = new RegistroC190();
			((RegistroC100) reg).addCfop(chaveCfop, (RegistroC190) regAnaCfop);
		    } else if (classeReg.equals(RegistroC500.class)) {
			regAnaCfop = new RegistroC590();
			((RegistroC500) reg).addCfopC590(chaveCfop, (RegistroC590) regAnaCfop);
		    } else if (classeReg.equals(RegistroD500.class)) {
			regAnaCfop = new RegistroD590();
			((RegistroD500) reg).addCfop(chaveCfop, (RegistroD590) regAnaCfop);
		    } else if (classeReg.equals(RegistroD700.class)) {
			regAnaCfop = new RegistroD730();
			((RegistroD700) reg).addCfop(chaveCfop, (RegistroD730) regAnaCfop);
		    } else {
			throw new UnicoMensagemUsuarioException("", "");
		    }
		    regAnaCfop.setNumeroNota(reg.getNumeroDocumento());
		    regAnaCfop.setTipoOperacao(reg.getTipoOperacao());
		    regAnaCfop.setOrigemProduto(itemC170.getOrigemProduto());
		    regAnaCfop.setCfop(codCfop);
		    regAnaCfop.setAliquotaICMS(itemC170.getAliquotaICMS());
		    if (tipoSped == 1 && getModel().isSimplesNacional()) {
			if (getModel().isSubstituiCsonPor900() && itemC170.getCstICMSSN() != null && itemC170.getCstICMSSN().isSubstituirPor900()) {
			    regAnaCfop.setCstICMSSN(CstSNICMS.OUTROS);
			} else {
			    regAnaCfop.setCstICMSSN(itemC170.getCstICMSSN());
			}
		    } else {
			regAnaCfop.setCstICMS(itemC170.getCstICMS());
		    }
		}

		if (nfConsideraBonificacaoZerada == 0) {
		    // Regra abaixo utilizada nos casos em que o CST é 70 e o ICMS foi devolvido por completo.
		    boolean parametroCst70SemIcmsEstaOK = (filial.getParametroSpedFiscal().isEscriturarCst70SemICMSRed100() && Util.bigDecimalNullOrZero(itemC170.getValorICMS()) && ! isSaida && CstICMS.REDUCAO_BASE_CALCULO_SUBSTITUICAO_TRIBUTARIA.equals(itemC170.getCstICMS()));
		    if (isGeraFiscal) {
			regAnaCfop.somaValorTotal(BigDecimal.ZERO);
		    } else {
			regAnaCfop.somaValorTotal(valorTotalItemNota);
		    }

		    regAnaCfop.somaValorBaseICMS(itemC170.getValorBaseICMS());
		    regAnaCfop.somaValorICMS(itemC170.getValorICMS());
		    regAnaCfop.somaValorBaseICMSSubstituicao(itemC170.getValorBaseICMSSubstituicao());
		    regAnaCfop.somaValorICMSSubstituicao(itemC170.getValorICMSSubstituicao());
		    regAnaCfop.somaValorIPI(itemC170.getValorIPI());

		    if (parametroCst70SemIcmsEstaOK) {
			regAnaCfop.somaValorReducaoBaseICMS(valorTotalItemNota);
		    } else {
			regAnaCfop.somaValorReducaoBaseICMS(itemC170.getValorReducaoICMS());
		    }

		    // Trata o registro C191 (FCP)
		    if (regAnaCfop instanceof RegistroC190) {
			if (!Util.bigDecimalNullOrZero(itemC170.getValorFcpInterno()) || !Util.bigDecimalNullOrZero(itemC170.getValorFcpST()) || !Util.bigDecimalNullOrZero(itemC170.getValorFcpSTAnterior())) {
			    RegistroC190 regC190 = (RegistroC190) regAnaCfop;
			    RegistroC191 regC191 = regC190.getRegistroC191();
			    if (regC191 == null) {
				regC191 = new RegistroC191();
				regC190.setRegistroC191(regC191);
			    }

			    regC191.somaValorFcpInterno(itemC170.getValorFcpInterno());
			    regC191.somaValorFcpST(itemC170.getValorFcpST());
			    regC191.somaValorFcpSTAnterior(itemC170.getValorFcpSTAnterior());
			}

			if (reg.isSaida() && reg.isConsideraVenda() && reg instanceof RegistroC100 && (tipoSped == 1 && getModel().getFilial().getParametroSpedFiscal().isGerarE115BeneficioRS())) {
			    ((RegistroC100) reg).adicionaBeneficioFiscalRS(rsItensNF.getString(""), codCfop, valorTotalItemNota);
			}
		    }
		}
	    }
	}
	rsItensNF.close();
    }
}
