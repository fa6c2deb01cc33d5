package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.CalculoPisCofins;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.fiscal.UtilSped;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

	private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;
	private List<CstPisCofins> listaCstPisCofins;
	private List<CstICMS> listaCstIcms;
	private List<CstSNICMS> listaCsosn;
	private List<TributacaoProduto> listaTributacaoPaf;
	private List<String> listaCfop;

	private void adicionarItemCupom(Sql sql, NaturezaOperacao natureza, HashMap<String, Filial> mapaFilial,
			HashMap<String, String> mapaCfops, boolean venda, String numeroDoc) {

		// Variaveis
		BigDecimal valorIcms = BigDecimal.ZERO;
		BigDecimal aliquotaIcms = BigDecimal.ZERO;
		BigDecimal aliquotaIcmsReducao = BigDecimal.ZERO;
		BigDecimal valorIss = BigDecimal.ZERO;

		// PIS / COFINS
		BigDecimal valorUnitario = sql.getBigDecimal("");
		LocalDate emissao = sql.getDate("");
		BigDecimal valorDesconto = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		Long idProduto = sql.getLong(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		BigDecimal aliquotaPis = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		BigDecimal aliquotaCofins = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		BigDecimal despesasAcessoriasProduto = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class,
				sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

		// Demais
		TributacaoProduto tributacaoPaf = null;
		CstICMS cstIcms = null;
		CstSNICMS csosn = null;
		String ncm = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		Filial filial = mapaFilial.get(sql.getString(""));

		// Preenchimento NCM
		String cest = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(cest)) {
			ncm = new StringBuilder().insert(3 & 4, ncm).append(" ").append(cest).toString();
		}

		// Processamentos de acordo com o tipo doc
		ModeloNotaFiscal modelo;
		String cfop;
		String cfopDescricao;

		if (venda) {
			modelo = EnumUtils.getPorId(ModeloNotaFiscal.class,
					sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			cfop = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			cfopDescricao = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			valorIcms = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			valorIss = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			cstIcms = EnumUtils.getPorId(CstICMS.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			csosn = EnumUtils.getPorId(CstSNICMS.class, sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
			aliquotaIcms = sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			aliquotaIcmsReducao = sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
		} else {
			String chaveContigencia = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));

			boolean hasNFe = !Util.stringNullOrEmpty(chaveContigencia);

			int numeroECF = sql.getInt(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			String aliquotaECF = sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI(""));
			String chave = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));
			IPPT ippt = EnumUtils.getPorId(IPPT.class, sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
			String codigoNaturezaOperacao = sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI(""));

			tributacaoPaf = EnumUtils.getPorId(TributacaoProduto.class, aliquotaECF.substring(2 & 5, 5 >> 2));

			if (hasNFe) {
				modelo = ModeloNotaFiscal.NOTA_FISCAL_VENDA_CONSUMIDOR;
				numeroDoc = chaveContigencia;
			} else {
				modelo = ModeloNotaFiscal.CUPOM_FISCAL;
				numeroDoc = Integer.toString(numeroECF);
			}
			cfop = UtilSped.getCfopECF(aliquotaECF.contains(""), filial, ippt,
					TipoRegistroProduto.SERVICO.getId().equals(chave), codigoNaturezaOperacao);

			// Descricao do CFOP
			cfopDescricao = mapaCfops.get(cfop);
			if (cfopDescricao == null) {
				NaturezaOperacao operacao = NaturezaOperacaoRN.getInstance().buscarPorCodigo(cfop);
				if (operacao != null) {
					cfopDescricao = operacao.getDescricao();
					mapaCfops.put(cfop, cfopDescricao);
				}
			}

			// ICMS
			boolean isIcms = true;
			int indexISSQNTot = aliquotaECF.indexOf("");
			if (indexISSQNTot == -4 >> 2) {
				isIcms = false;
				indexISSQNTot = aliquotaECF.indexOf("");
			}

			// Verifica o ICMS
			boolean hasICMSOuISSQNTot = indexISSQNTot > -4 >> 2;
			if (hasICMSOuISSQNTot) {
				aliquotaIcms = new BigDecimal(aliquotaECF.substring(indexISSQNTot + (4 ^ 5)));
				if (aliquotaIcms.compareTo(BigDecimal.ZERO) > 0) {
					aliquotaIcms = aliquotaIcms.divide(Util.DEZ_MIL, 1 ^ 3, -(-5));
				}

				BigDecimal valor = valorDesconto.multiply(aliquotaIcms);

				if (isIcms) {
					valorIcms = valor;
				} else {
					valorIss = valor;
				}
			}
		}

		// Calcula o PIS/COFINS
		CalculoPisCofins pis = calcularPisCofins(natureza, valorUnitario, valorDesconto, emissao, idProduto,
				cstPisCofins, aliquotaPis, aliquotaCofins, filial, valorIcms, despesasAcessoriasProduto);

		// Filtro CFOP
		if (!Util.listNullOrEmpty(listaCfop)) {
			if (!isCfopValidaFiltro(cfop)) {
				return;
			}
		}

		// Filtro CST PIS/COFINS
		if (!Util.listNullOrEmpty(listaCstPisCofins)) {
			if (!listaCstPisCofins.contains(pis.getCstPisCofins())) {
				return;
			}
		}

		// Filtro CST ICMS
		if (!Util.listNullOrEmpty(listaCstIcms)) {
			if (!listaCstIcms.contains(cstIcms)) {
				return;
			}
		}

		// Filtro CSOSN
		if (!Util.listNullOrEmpty(listaCsosn)) {
			if (!listaCsosn.contains(csosn)) {
				return;
			}
		}

		// Filtro tributacao PAF
		if (!Util.listNullOrEmpty(listaTributacaoPaf)) {
			if (!listaTributacaoPaf.contains(tributacaoPaf)) {
				return;
			}
		}

		// Cria o Item
		ApuracaoImpostoItemRelatorio item = new ApuracaoImpostoItemRelatorio();
		item.setModelo(modelo);
		item.setNumeroDocumento(numeroDoc);
		item.setCodigoCfop(cfop);
		item.setGrupoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));
		item.setAliquotaIcms(aliquotaIcms);
		item.setAliquotaReducaoIcms(aliquotaIcmsReducao);
		item.setDescricaoCfop(cfopDescricao);
		item.setValorLiquido(valorDesconto);
		item.setValorBruto(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));

		if (venda) {
			item.setValorBruto(item.getValorBruto().add(sql.getBigDecimal(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))));
		}
		item.setValorBase(item.getValorBruto());
		item.setIcms(valorIcms);
		item.setIss(valorIss);
		item.setPis(pis.getValorPis());
		item.setCofins(pis.getValorCofins());
		item.setCstPis(pis.getCstPisCofins());
		item.setPercentualReducaoPisCofins(pis.getPercentualReducaoPisCofins());
		item.setCstIcms(cstIcms);
		item.setCsosnIcms(csosn);
		item.setTributacaoPaf(tributacaoPaf);
		item.setNcm(ncm);

		item.setCodigoProduto(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		item.setDescricaoProduto(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

		item.setAliquotaPis(pis.getAliquotaPis());
		item.setAliquotaCofins(pis.getAliquotaCofins());
		item.setBasePisCofins(pis.getBaseCalculo());
		item.setData(sql.getDate(""));
		item.setValorFCPInterno(sql.getBigDecimal(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		item.setCodigoReceitaSemContribuicao(sql.getString(ClassificacaoPromocao.IiIIiiiiiiIiiI("")));

		if (item.isVendaECF()) {
			item.setEcfSerie(sql.getString(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")));
		}

		// Adiciona
		getItens().add(item);
	}

	private CalculoPisCofins calcularPisCofins(NaturezaOperacao natureza, BigDecimal valorUnitario,
			BigDecimal valorLiquido, LocalDate emissao, Long idProduto, CstPisCofins cstPisCofins,
			BigDecimal aliquotaPis, BigDecimal aliquotaCofins, Filial filial, BigDecimal valorIcms,
			BigDecimal despesasAcessoriasProduto) {

		BigDecimal vrIcms = null;

		// Calcula o PIS
		TributacaoAnteriorProduto tributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance()
				.getTributacaoAnteriorProduto(tributacoesAnteriores, idProduto, emissao);

		if (tributacaoAnterior != null) {
			vrIcms = valorIcms;
			return new CalculoPisCofins(tributacaoAnterior, valorUnitario, valorLiquido, vrIcms, filial);
		} else if (cstPisCofins != null) {
			vrIcms = valorIcms;
			return new CalculoPisCofins(cstPisCofins, valorUnitario, valorLiquido, aliquotaPis, aliquotaCofins,
					vrIcms, filial, despesasAcessoriasProduto);
		} else {
			vrIcms = valorIcms;
			return new CalculoPisCofins(natureza, valorUnitario, valorLiquido, vrIcms, filial);
		}
	}

}
