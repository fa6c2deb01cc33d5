package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.InformacoesDesconto;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.compras.PedidoCompraNotificacao;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.ModoCalculoIPI;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoIcms;
import br.telnerio.commons.domain.pojo.enuns.MotivoDesoneracaoPisCofins;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoCalculoImposto;
import br.telnerio.commons.domain.pojo.notafiscal.AnotacaoItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.IcmsSTAnterior;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelIbsCbsIs;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.domain.regranegocio.EntidadeCommonRN;
import br.telnerio.commons.domain.regranegocio.FilialParametroFiscalRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.sped.regranegocio.TributacaoAnteriorProdutoRN;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.time.LocalDate;

@SuppressFBWarnings(value = "SF_SWITCH_NO_DEFAULT", justification = "Os switches para c\u00e1lculo de impostos n\u00e3o possuem break, pois devem executar a partir do tipo enviado at\u00e9 o \u00faltimo.")
public class CalculoImposto extends AbstractRegraNegocioSimplificada {

    @AnotacaoItemTributavel(nomeAtributo = "cstPis", converterEnum = true)
	private CstPisCofins cstPis;

    @AnotacaoItemTributavel(nomeAtributo = "cstCofins", converterEnum = true)
	private CstPisCofins cstCofins;

    @AnotacaoItemTributavel(nomeAtributo = "situacaoTributariaIPI")
	private CstIPI cstIpi;

    @AnotacaoItemTributavel(nomeAtributo = "modoCalculoIPI")
    private ModoCalculoIPI modoCalculoIpi;

    @AnotacaoItemTributavel(nomeAtributo = "situacaotributaria", converterEnum = true)
	private CstICMS cstIcms;

    @AnotacaoItemTributavel(nomeAtributo = "situacaotributariaSN", converterEnum = true)
    private CstSNICMS cstSNIcms;

    @AnotacaoItemTributavel(nomeAtributo = "modalidadeIcmsSt")
	private ModalidadeDeterminacaoBcIcmsSt modalidadeBaseCalculoIcmsSt;

    private MotivoDesoneracaoIcms motivoDesoneracaoIcms;

    private MotivoDesoneracaoPisCofins motivoDesoneracaoPis;

    private MotivoDesoneracaoPisCofins motivoDesoneracaoCofins;

    @AnotacaoItemTributavel(vincularItemTributavel = false)
    private BigDecimal totalItemQuandoNaoCompoeTotalNota = BigDecimal.ZERO;

    @AnotacaoItemTributavel
    private MotivoDesoneracaoIcms motivoDesoneracaoIcmsSemDesc;

	public void calcularImpostos(ItemTributavelInterface item,
			Entidade entidade, TipoCalculoImposto tipoCalculo, TipoNotaFiscal tipoNotaFiscal,
			LocalDate dataLancamento, String codigoUfMotorista,
			TipoEmissaoNotaFiscal tipoEmissao, ParametrosNotaFiscalInterface nota,
			Filial filial, boolean rateouTotalDoDocumento, int indicadorIntermediario)
			throws UnicoMensagemUsuarioException {

		NaturezaOperacao naturezaOperacao = this.getCache().getNaturezaOperacao(item.getIdCfop());
		Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());

		if (naturezaOperacao == null || produto == null) {
			return;
		}

		this.setTipoCalculoImpostoAcionado(tipoCalculo);

        BigDecimal valorTotalLiquido = item.getTotalTributavel();
        BigDecimal valorTotalLiquidoComDesc = item.getTotalTributavelComDesconto();
        BigDecimal valorTotalBruto = item.getTotalBruto();
        BigDecimal valorTotalBrutoComDesc = item.getTotalBrutoComDesconto();
        BigDecimal quantidade = item.getQuantidade();
        BigDecimal precoUnitario = item.getPrecoUnitario();
        BigDecimal valorDesconto = item.getDescontoSubtotal();
        BigDecimal valorTotalFrete = item.getFrete();
        BigDecimal valorTotalSeguro = item.getSeguro();
        BigDecimal valorOutrasDespesasAcessorias = item.getOutrasDespesas();
        BigDecimal valorImpostoImportacao = item.getImpostoImportacao();
        BigDecimal despesasAduaneiras = item.getDespesasAduaneiras();
        BigDecimal valorIof = item.getIof();
        boolean veiculoNovo = item.isVeiculoNovo();
        Embalagem embalagem = CacheSistema.getInstance().getEmbalagem(item.getIdEmbalagem());
        int tipoValorIPI = item.getTipoValorIPI();
        BigDecimal valorTotalSisComex = item.getTaxaSiscomex();
        boolean possuiIcmsStOrigem = !item.isNaoPossuiICMSSTNotaOrigem();
        BigDecimal freteOriginal = item.getFrete();
        BigDecimal valorAfrmmAplicadoCalculoICMS = item.getValorAfrmm();
        BigDecimal icmsOrigem = item.getIcmsOrigem();
        boolean naoConsiderarValorTotalNota = item.isNaoConsiderarValorTotalNota();

        this.totalItemQuandoNaoCompoeTotalNota = indicadorIntermediario == 11 ? valorTotalLiquido.subtract(valorTotalBruto) : BigDecimal.ZERO;

        BigDecimal valorCustoVeiculoUsadoCalculoImposto = BigDecimal.ZERO;

        if (TipoProdutoEspecifico.VEICULO.equals(produto.getProdutoEspecifico()) && !veiculoNovo) {
            valorCustoVeiculoUsadoCalculoImposto = NotaFiscalItemRN.getInstance().buscaValorCustoVeiculoUsadoParaCalculoImposto(filial.getId(), produto.getId());
        }

		boolean mesmaUf = false;
		String uf = "";
        Estado estado = this.getCache().getEstado(filial.getIdEstado());
        if (estado != null) {
            uf = estado.getCodigo();
		}

        if (uf.equals(codigoUfMotorista)) {
			mesmaUf = true;
		}

        boolean aplicaDiferencaUf = !mesmaUf
                && !PedidoCompraNotificacao.IiIIiiiiiiIiiI("").equals(codigoUfMotorista);

        TributacaoAnteriorProduto tributacaoAnterior = TributacaoAnteriorProdutoRN.getInstance().buscarTributacao(produto.getId(), dataLancamento);

		TipoEnquadramentoFilial tipoEnquadramentoFilial = filial.getTipoEnquadramento();
        TipoContribuinteST tipoContribuinteST = filial.getTipoContribuinteST();
        Long idIncentivoFiscalEntidade = entidade != null ? entidade.getIdIncentivofiscal() : null;
        TipoEnquadramentoEntidade tipoEnquadramentoEntidade = entidade != null ? entidade.getTipoEnquadramento() : null;
        Long idTipoEntidadeOpFiscal = entidade != null ? entidade.getIdTipoEntidadeOpFiscal() : null;
        boolean regimeEspecialICMSST = naturezaOperacao.getCodigo().startsWith("3");

        boolean isNaoContribuinteICMS = EntidadeCommonRN.getInstance().isNaoContribuinteICMS(entidade);

		IcmsSTAnterior icmsSTAnterior = null;

        if (naturezaOperacao.isTipoCalculoICMSRetAnt()) {
            /* Busca os valores do ICMS ST anterior e os guarda em um objeto */
            icmsSTAnterior = NotaFiscalItemCommonRN.getInstance().buscarIcmsSTUltimaCompra(
                    item.getIdProduto(), filial, item.getQuantidade(),
                    embalagem != null ? embalagem.getFatorConversao() : BigDecimal.ONE,
                    NaturezaOperacaoRN.getInstance().getListaIdCFOPTransferenciaEntrada());
		}

        Long idNaturezaNaoContribuinteAplicavel = naturezaOperacao.getIdNaturezaNaoContribuinteAplicavel();

        if (!Util.longNullOuZero(idNaturezaNaoContribuinteAplicavel) && isNaoContribuinteICMS) {
            naturezaOperacao = this.getCache().getNaturezaOperacao(idNaturezaNaoContribuinteAplicavel);
		}

        boolean isPermiteAlterarBasesEImpostos = nota != null && nota.isInformarTotaisManualmente() && TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);

        boolean isPermiteAlterarBaseIPI = nota != null && nota.isHabilitaBaseIpiItemNota();

        boolean isPermiteAlterarBasePisCofins = nota != null && nota.isHabilitaBasePisCofinsItemNota();

        FinalidadeEmissaoNfeCFOP finalidadeEmissaoNfe = nota != null ? nota.getFinalidadeEmissaoNfe() : FinalidadeEmissaoNfeCFOP.NORMAL;

        EscopoTributosLegados tributosLegados = nota != null
                ? nota.getEscopoTributosLegados(dataLancamento)
                : EscopoTributosLegados.TODOS;

        BigDecimal quantidadeTributavel = item.getQuantidadeTributavel();

        BigDecimal vlrFafCalculo = BigDecimal.ZERO;

        if (InformacoesDesconto.IiIIiiiiiiIiiI("").equals(uf)) {
            vlrFafCalculo = FilialParametroFiscalRN.getInstance().buscarFafPorPeriodo(filial.getId(), dataLancamento);
        }

        this.getValoresItemTributavel(item);

        if (!TipoCalculoImposto.TOTAL_ITEM.equals(tipoCalculo)) {
            this.processarRegraFiscal(entidade, tipoNotaFiscal, codigoUfMotorista, filial, produto,
                    tipoEnquadramentoFilial, nota, indicadorIntermediario, item.getCstXml());
        }

        if (tributosLegados.isNenhum()) {
            this.calcularImpostosNotaDebitoCredito(tributosLegados, naturezaOperacao, valorTotalLiquido,
                    despesasAduaneiras, valorImpostoImportacao, valorTotalSisComex, possuiIcmsStOrigem,
                    tipoNotaFiscal, tipoEmissao, regimeEspecialICMSST, freteOriginal,
                    valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);

		} else if (produto.getTipo().equals(TipoRegistroProduto.SERVICO)) {

            this.calcularImpostosServico(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, despesasAduaneiras, naturezaOperacao, produto,
                    veiculoNovo, tributacaoAnterior, filial, valorTotalBrutoComDesc,
                    valorTotalLiquidoComDesc, possuiIcmsStOrigem, tipoEmissao, regimeEspecialICMSST,
                    freteOriginal, valorAfrmmAplicadoCalculoICMS, idIncentivoFiscalEntidade,
                    codigoUfMotorista, valorCustoVeiculoUsadoCalculoImposto,
                    naoConsiderarValorTotalNota);

        } else if (rateouTotalDoDocumento) {

            this.calcularImpostosBaseValor(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, valorImpostoImportacao, despesasAduaneiras,
                    naturezaOperacao, produto, veiculoNovo, embalagem, tipoEmissao,
                    regimeEspecialICMSST, tipoValorIPI, valorTotalSisComex,
                    isPermiteAlterarBaseIPI, isPermiteAlterarBasePisCofins, filial,
                    valorTotalBrutoComDesc, codigoUfMotorista, idIncentivoFiscalEntidade,
                    possuiIcmsStOrigem, freteOriginal, valorAfrmmAplicadoCalculoICMS,
                    valorCustoVeiculoUsadoCalculoImposto, icmsOrigem, naoConsiderarValorTotalNota);

        } else if (isPermiteAlterarBasesEImpostos) {

            this.calcularImpostosRateioDeImpostos(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorImpostoImportacao, despesasAduaneiras, naturezaOperacao, produto,
                    codigoUfMotorista, idIncentivoFiscalEntidade, tributacaoAnterior,
                    tipoEnquadramentoFilial, tipoEmissao, valorTotalSisComex, filial,
                    possuiIcmsStOrigem, regimeEspecialICMSST, freteOriginal,
                    valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);

        } else if (regimeEspecialICMSST) {

            this.calcularImpostosImportacaoProduto(tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, valorImpostoImportacao, despesasAduaneiras,
                    valorIof, naturezaOperacao, produto, veiculoNovo, codigoUfMotorista,
                    idIncentivoFiscalEntidade, tributacaoAnterior, tipoEnquadramentoFilial, embalagem,
                    tipoEmissao, tipoValorIPI, valorTotalSisComex, filial, valorTotalBrutoComDesc,
                    valorTotalLiquidoComDesc, possuiIcmsStOrigem, entidade, tipoContribuinteST,
                    tipoEnquadramentoEntidade, aplicaDiferencaUf, idTipoEntidadeOpFiscal,
                    freteOriginal, valorAfrmmAplicadoCalculoICMS, icmsSTAnterior,
                    valorCustoVeiculoUsadoCalculoImposto, finalidadeEmissaoNfe, quantidadeTributavel,
                    vlrFafCalculo, icmsOrigem, naoConsiderarValorTotalNota);

		} else {

            this.calcularImpostosProduto(entidade, tipoCalculo, tipoNotaFiscal, valorTotalLiquido,
                    valorTotalBruto, valorDesconto, quantidade, valorTotalFrete, valorTotalSeguro,
                    valorOutrasDespesasAcessorias, valorImpostoImportacao, despesasAduaneiras,
                    valorIof, naturezaOperacao, produto, veiculoNovo, codigoUfMotorista,
                    idIncentivoFiscalEntidade, tributacaoAnterior, tipoEnquadramentoFilial,
                    tipoEnquadramentoEntidade, tipoContribuinteST, embalagem, tipoEmissao,
                    tipoValorIPI, precoUnitario, valorTotalSisComex, filial, valorTotalLiquidoComDesc,
                    valorTotalBrutoComDesc, isNaoContribuinteICMS, aplicaDiferencaUf, possuiIcmsStOrigem,
                    idTipoEntidadeOpFiscal, mesmaUf, freteOriginal, valorAfrmmAplicadoCalculoICMS,
                    icmsSTAnterior, valorCustoVeiculoUsadoCalculoImposto, finalidadeEmissaoNfe,
                    quantidadeTributavel, vlrFafCalculo, icmsOrigem, naoConsiderarValorTotalNota);
		}
        if (tributosLegados.isParcial()) {
            this.calcularImpostosNotaDebitoCredito(tributosLegados, naturezaOperacao, valorTotalLiquido,
                    despesasAduaneiras, valorImpostoImportacao, valorTotalSisComex, possuiIcmsStOrigem,
                    tipoNotaFiscal, tipoEmissao, regimeEspecialICMSST, freteOriginal,
                    valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);
        }

        this.setValoresItemTributavel(item, produto);

        if (item instanceof ItemTributavelIbsCbsIs && indicadorIntermediario != 11) {
            CalculoImpostoIbsCbsIs calculoIbsCbs = new CalculoImpostoIbsCbsIs(filial, dataLancamento, (ItemTributavelIbsCbsIs) item, ModeloNotaFiscal.NOTA_FISCAL_ELETRONICA, tipoEmissao);
            calculoIbsCbs.calcular();
            if (item instanceof NotaFiscalItem && finalidadeEmissaoNfe != null && FinalidadeEmissaoNfe.DEVOLUCAO.equals(finalidadeEmissaoNfe.getFinalidadeEmissaoNfe())) {
                NotaFiscalCommonRN.getInstance().espelharIbsCbsItemDevolucao((NotaFiscalItem) item);
            }
        }
	}

    private void calcularImpostosNotaDebitoCredito(EscopoTributosLegados tributosLegados,
                                                   NaturezaOperacao naturezaOperacao,
                                                   BigDecimal valorTotalLiquido,
                                                   BigDecimal despesasAduaneiras,
                                                   BigDecimal valorImpostoImportacao,
                                                   BigDecimal valorTotalSisComex,
                                                   boolean possuiIcmsStOrigem,
                                                   TipoNotaFiscal tipoNotaFiscal,
                                                   TipoEmissaoNotaFiscal tipoEmissao,
                                                   boolean regimeEspecialICMSST,
                                                   BigDecimal freteOriginal,
                                                   BigDecimal valorAfrmmAplicadoCalculoICMS,
                                                   boolean naoConsiderarValorTotalNota) {

        this.zerarImpostosLegados(tributosLegados);

        this.calcularTotalItem(naturezaOperacao, valorTotalLiquido,
                despesasAduaneiras, valorImpostoImportacao, valorTotalSisComex,
                possuiIcmsStOrigem, tipoNotaFiscal, tipoEmissao, regimeEspecialICMSST,
                freteOriginal, valorAfrmmAplicadoCalculoICMS, naoConsiderarValorTotalNota);
    }

    private void zerarImpostosLegados(EscopoTributosLegados tributosLegados) {
        for (Field field : this.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            AnotacaoItemTributavel anotacao = field.getAnnotation(AnotacaoItemTributavel.class);
            if (anotacao != null && anotacao.zerarAtributoNumericoParaRateio()
                    && BigDecimal.class.equals(field.getType())
                    && !this.isAtributoPreservado(field.getName(), tributosLegados)) {
                BeanUtil.set(this, field.getName(), BigDecimal.ZERO);
            }
        }

        this.cstIcms = null;
        this.cstSNIcms = null;
        this.modalidadeBaseCalculoIcmsSt = null;
        this.motivoDesoneracaoIcms = null;
        this.motivoDesoneracaoIcmsSemDesc = null;
        if (!tributosLegados.isPermiteIpi()) {
            this.cstIpi = null;
            this.modoCalculoIpi = null;
        }
        if (!tributosLegados.isPermitePisCofins()) {
            this.cstPis = null;
            this.cstCofins = null;
            this.motivoDesoneracaoPis = null;
            this.motivoDesoneracaoCofins = null;
        }
    }

}
