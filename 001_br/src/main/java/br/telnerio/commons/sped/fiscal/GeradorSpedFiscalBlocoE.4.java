package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteDocumentoFiscal;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.ReflexoApuracaoICMS;
import br.telnerio.commons.domain.pojo.enuns.TipoApuracao;
import br.telnerio.commons.domain.pojo.enuns.UtilizacaoAjusteApuracao;
import br.telnerio.commons.domain.pojo.fiscal.AjusteApuracaoIcms;
import br.telnerio.commons.domain.pojo.fiscal.CreditoEstimulo;
import br.telnerio.commons.domain.regranegocio.AbstractRemota;
import br.telnerio.commons.domain.regranegocio.AjusteDocumentoFiscalCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.rastreio.RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1900;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1910;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1920;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1921;
import br.telnerio.commons.sped.fiscal.bloco1.Registro1926;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE200;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE210;
import br.telnerio.commons.sped.regranegocio.AjusteApuracaoIcmsRN;
import br.telnerio.commons.sped.regranegocio.CreditoEstimuloRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * E-block generator of the SPED Fiscal. Handles the E110/E116 adjustment sums,
 * the E200/E210 state registers, the 1900/1920 sub-apuration records and the
 * 1921/1926 credit-stimulus and collection records.
 */
public class GeradorSpedFiscalBlocoE extends AbstractRemota {

	private HashMap<String, BigDecimal> mapCodigoE116doC197;

	private void somaAjusteC197(RegistroE110 registroE110, BigDecimal valor, String codigo, String codigoE116) {

		ReflexoApuracaoICMS reflexo = EnumUtils.getPorId(ReflexoApuracaoICMS.class, codigo.substring(2, 3));
		TipoApuracao tipo = EnumUtils.getPorId(TipoApuracao.class, codigo.substring(3, 4));

		// sub-apuration is only generated for estornos of the 1900 apurations
		boolean deveGerarSub = false;

		if (reflexo == null || tipo == null || valor == null) {
			return;
		}
		boolean incrementoCreditos = (reflexo.equals(ReflexoApuracaoICMS.C_CREDITO_POR_ENTRADA)
				|| reflexo.equals(ReflexoApuracaoICMS.C_OUTROS_CREDITOS)
				|| reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)) ? true : false;

		boolean deveSomar = (tipo == TipoApuracao.OPERACAO_PROPRIA || tipo == TipoApuracao.OPERACAO_POR_ST
				|| tipo == TipoApuracao.OUTRAS_APURACOES || tipo == TipoApuracao.INFORMATIVO) ? false : true;

		boolean aumentaDebitos = (reflexo.equals(ReflexoApuracaoICMS.D_OUTROS_DEBITOS)
				|| reflexo.equals(ReflexoApuracaoICMS.D_DEBITO_POR_SAIDA)
				|| reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)) ? true : false;

		if (incrementoCreditos && tipo != TipoApuracao.OPERACAO_POR_ST && tipo != TipoApuracao.OUTRAS_APURACOES
				&& tipo != TipoApuracao.INFORMATIVO) {
			registroE110.somaValorAjusteCreditos(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO) && deveSomar)
			deveGerarSub = true;

		if (aumentaDebitos && tipo != TipoApuracao.OPERACAO_POR_ST && tipo != TipoApuracao.OUTRAS_APURACOES
				&& tipo != TipoApuracao.INFORMATIVO) {
			registroE110.somaValorAjusteDebitos(valor);
			somaE116doC197(valor, codigoE116);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO) && deveSomar)
			deveGerarSub = true;

		if (reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && tipo.equals(TipoApuracao.OPERACAO_PROPRIA)) {
			registroE110.somaValorTotalDeducoes(valor);
			somaE116doC197(valor, codigoE116);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) && (tipo.equals(TipoApuracao.OPERACAO_PROPRIA)
				|| tipo.equals(TipoApuracao.OUTRAS_APURACOES))) {
			registroE110.somaValorDebitoExtraApuracao(valor);
			somaE116doC197(valor, codigoE116);
		}

		if (incrementoCreditos && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorAjustesCreditosST(valor);
		}
		if (aumentaDebitos && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorAjustesDebitosST(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorDeducoesST(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) && tipo.equals(TipoApuracao.OPERACAO_POR_ST)) {
			buscarRegistroE210ParaEstadoDaFilial().somaValorExtraApuracaoST(valor);
		}

		if (deveGerarSub)
			gerarSubApuracaoIcms(tipo, reflexo, valor);

	}

	private void somaE116doC197(final BigDecimal valor, String codigo) {

		codigo = codigo.trim();

		if (Util.stringNullOrEmpty(codigo) || getCodigoReceitaIcmsRecolher().equals(codigo)) {
			return;
		}

		BigDecimal valorE116 = getMapCodigoE116doC197().get(codigo);

		if (valorE116 == null) {
			valorE116 = valor;
		} else {
			valorE116 = valorE116.add(valor);
		}

		getMapCodigoE116doC197().put(codigo, valorE116);
	}

	private HashMap<String, BigDecimal> getMapCodigoE116doC197() {
		if (mapCodigoE116doC197 == null) {
			mapCodigoE116doC197 = new HashMap<String, BigDecimal>();
		}
		return mapCodigoE116doC197;
	}

	private RegistroE210 buscarRegistroE210ParaEstadoDaFilial() {
		Map<String, RegistroE200> porFilial = getModel().getRegistroE200();

		RegistroE200 reg200 = porFilial.get(getModel().getFilial().getEstado());

		if (reg200 == null) {
			reg200 = new RegistroE200();
			reg200.setUf(getModel().getFilial().getEstado());
			reg200.setDataInicial(getModel().getDataInicial());
			reg200.setDataFinal(getModel().getDataFinal());
			RegistroE210 reg210 = new RegistroE210(false);
			reg200.setRegistroE210(reg210);
			porFilial.put(getModel().getFilial().getEstado(), reg200);

			return reg210;
		}

		RegistroE210 reg210 = reg200.getRegistroE210();

		return reg210;
	}

	public void gerarSubApuracaoIcms(TipoApuracao tipoApuracao, ReflexoApuracaoICMS reflexo, BigDecimal valor) {
		Registro1920 raiz = getRegistro1920(tipoApuracao);
		gerarRegistro1920(tipoApuracao, reflexo, valor, raiz);
	}

	private Registro1920 getRegistro1920(TipoApuracao tipoApuracao) {
		return getRegistro1920(tipoApuracao, "");
	}

	private Registro1920 getRegistro1920(TipoApuracao tipoApuracao, String desc) {
		Registro1900 reg1900 = getModel().getRegistros1900().get(tipoApuracao);

		if (reg1900 == null) {
			reg1900 = new Registro1900();
			reg1900.setTipoApuracao(tipoApuracao);
			reg1900.setDescricaoComplementar(pegaObservacao1900(tipoApuracao));
			Registro1910 reg1910 = new Registro1910();
			reg1910.setDataInicial(getModel().getDataInicial());
			reg1910.setDataFinal(getModel().getDataFinal());
			reg1900.getRegistros1910().put("", reg1910);
			Registro1920 reg1920 = new Registro1920();
			reg1910.setRegistro1920(reg1920);
			getModel().getRegistros1900().put(tipoApuracao, reg1900);
		}
		if (!Util.stringNullOrEmpty(desc)) {
			reg1900.setDescricaoComplementar(desc);
		}
		Registro1920 retorno = null;
		for (Registro1910 reg : reg1900.getRegistros1910().values()) {
			retorno = reg.getRegistro1920();
		}
		return retorno;
	}

	public void gerarRegistro1920(final TipoApuracao tipoApuracao, ReflexoApuracaoICMS reflexo, BigDecimal valor,
			Registro1920 reg1920) {

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)) {
			reg1920.somaValorTotalDebitoSaida(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_1_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_2_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.D_ESTORNO_DE_CREDITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_3_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_4_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_5_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.C_ESTORNO_DE_DEBITO)
				&& tipoApuracao.equals(TipoApuracao.APURACAO_6_BLOCO_1900)) {
			reg1920.somaValorTotalCreditoEntrada(valor);
		}

		boolean deveSomar = (TipoApuracao.OPERACAO_PROPRIA.equals(tipoApuracao)
				|| TipoApuracao.OPERACAO_POR_ST.equals(tipoApuracao) || TipoApuracao.OUTRAS_APURACOES
				.equals(tipoApuracao) || TipoApuracao.INFORMATIVO.equals(tipoApuracao)) ? false : true;

		if (reflexo.equals(ReflexoApuracaoICMS.DEDUCAO) && deveSomar) {
			reg1920.somaValorTotalDeducao(valor);
		}

		if (reflexo.equals(ReflexoApuracaoICMS.DEBITOS_ESPECIAIS) && deveSomar) {
			reg1920.somaValorRecolhidoOuRecolher(valor);
		}
	}

	private void gerarDeducaoCreditoEstimulo1921() {
		for (Registro1900 registro1900 : getModel().getRegistros1900().values()) {
			for (Registro1910 registro1910 : registro1900.getRegistros1910().values()) {
				Registro1920 reg1920 = registro1910.getRegistro1920();
				if (!Util.bigDecimalNullOrZero(reg1920.getValorSaldoDevedorApurado())) {
					List<CreditoEstimulo> lista;
					lista = CreditoEstimuloRN.getInstance().buscarPorTipoApuracao(
							registro1900.getTipoApuracao());
					if (lista.size() > 1) {
						getModel().getExcecoesArquivo().add(
								new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
										.IiIIiiiiiiIiiI(""), Registro1900.class,
										PedidoFaturadoEcommerceClimba
												.IiIIiiiiiiIiiI("") + registro1900.getTipoApuracao().getId()));
						continue;
					}
					for (CreditoEstimulo estimulo : lista) {
						TipoApuracao tipoApura = null;
						AjusteDocumentoFiscal ajusteSaida = AjusteDocumentoFiscalCommonRN.getInstance().buscarPorId(
								estimulo.getIdAjusteDocumentoFiscal());
						if (ajusteSaida != null) {
							tipoApura = ajusteSaida.getTipoApuracao();
						}
						TipoApuracao tipoEntrada = null;
						AjusteDocumentoFiscal ajusteEntrada = AjusteDocumentoFiscalCommonRN.getInstance().buscarPorId(
								estimulo.getIdAjusteDocumentoFiscalEntrada());
						if (ajusteEntrada != null) {
							tipoEntrada = ajusteEntrada.getTipoApuracao();
						}

						if (tipoApura == null || (!tipoApura.equals(tipoEntrada))) {
							getModel().getExcecoesArquivo().add(
									new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
											.IiIIiiiiiiIiiI(""), Registro1900.class,
											PedidoFaturadoEcommerceClimba
													.IiIIiiiiiiIiiI("") + estimulo.getDescricao()));
						}

						if ((tipoApura != null) && (!tipoApura.equals(registro1900.getTipoApuracao()))) {
							getModel().getExcecoesArquivo().add(
									new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
											.IiIIiiiiiiIiiI(""), Registro1900.class,
											PedidoFaturadoEcommerceClimba
													.IiIIiiiiiiIiiI("") + estimulo.getDescricao()));
						}
						BigDecimal valorIcmsAtribuivel = Util.valorDesconto(
								reg1920.getValorSaldoDevedorApurado(), estimulo.getPercentual(), 2);
						if (Util.bigDecimalNullOrZero(valorIcmsAtribuivel)) {
							continue;
						}

						Registro1921 reg1921 = new Registro1921();
						reg1921.setValorAjusteApuracao(valorIcmsAtribuivel);

						reg1920.getRegistros1921().put(estimulo.getId().toString(), reg1921);

						AjusteApuracaoIcms ajusteIcms = AjusteApuracaoIcmsRN.getInstance().buscarPorId(
								estimulo.getIdAjusteApuracaoIcms());
						if (ajusteIcms == null) {
							continue;
						}
						if ((ajusteIcms.getUtilizacao() == null || !ajusteIcms.getUtilizacao().equals(
								UtilizacaoAjusteApuracao.Deducao_Imposto_Apurado))) {
							getModel().getExcecoesArquivo().add(
									new SpedException(RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce
											.IiIIiiiiiiIiiI(""), Registro1900.class,
											PedidoFaturadoEcommerceClimba
													.IiIIiiiiiiIiiI("") + estimulo.getDescricao()
											+ RetornoEnvioRastreioPrecoEstoqueHub2bEcommerce.IiIIiiiiiiIiiI("")));
							continue;
						}
						reg1921.setAjusteApuracao(ajusteIcms.getCodigo());

						reg1920.somaValorTotalDeducao(valorIcmsAtribuivel);
					}
				}
			}
		}
	}

	private void gerar1926IcmsARecolherSubApuracao() {

		for (Registro1900 registro1900 : getModel().getRegistros1900().values()) {
			for (Registro1910 registro1910 : registro1900.getRegistros1910().values()) {
				Registro1920 reg1920 = registro1910.getRegistro1920();
				if (Util.bigDecimalNullOrZero(reg1920.getValorTotalICMS())) {
					continue;
				}

				Registro1926 reg1926 = new Registro1926();
				reg1926.setCodigoObrigacao(ObrigacaoIcmsRecolher.ICMS_RECOLHER);
				reg1926.setDataVencimento(getModel().getDataFinal());
				reg1926.setMesReferencia(getModel().getDataInicial());
				reg1926.setValorObrigacaoRecolher(reg1920.getValorTotalICMS());
				reg1926.setCodigoReceita(getModel().getFilial().getParametroSpedFiscal().getCodigoReceitaIcmsRecolher()
						.trim());
				reg1920.getRegistros1926().put("", reg1926);

			}
		}

	}

}
