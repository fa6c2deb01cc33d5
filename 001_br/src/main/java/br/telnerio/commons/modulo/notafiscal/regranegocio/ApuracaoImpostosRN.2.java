package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.shipay.model.request.PdvSysAuthShipayRequest;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.ModeloRelatorioApuracaoImpostos;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.TributacaoProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.AbstractApuracaoImpostoCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoPorNcmRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemDetalheRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorNcmCabecalhoRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada
{

    /**
     * Método coordenador para geração do modelo de apuração de imposto agrupado por produto grupo.
     * 
     * @throws UnicoMensagemUsuarioException
     */
    public ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio gerarRelatorioAgrupadoPorProdutoGrupo(
            final ModeloRelatorioApuracaoImpostos modeloRelatorio, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final boolean considerarDataTransacao,
            final boolean incluirApenasNotasAutorizadas, final boolean considerarAutorizadasECF, final boolean exibirVendasOrigemImportacao, final boolean considerarPromocoes, final Long idRegimeTributario,
            final List<CstPisCofins> gruposCstPisCofins, final List<CstICMS> gruposCstIcms, final List<CstSNICMS> gruposCstSnIcms, final List<TributacaoProduto> gruposTributacao, final String ncms,
            final String grupos, final String produtos, final String cfops, final boolean exibirApenasRetido, final TipoPessoa tipoPessoaDestinatario,
            final boolean exibirApenasImportacoes, final boolean exibirAgrupadoPorDestinatario, final Long regimeEspecialUnidadeFederativa, final Long ufDestinoNfce, final boolean considerarTodosTributosPorProduto)
            throws UnicoMensagemUsuarioException
    {

        this.gerar(filiais, dataInicial, dataFinal, considerarDataTransacao, incluirApenasNotasAutorizadas, considerarAutorizadasECF, exibirVendasOrigemImportacao, considerarPromocoes, idRegimeTributario,
                gruposCstPisCofins, gruposCstIcms, gruposCstSnIcms, gruposTributacao, ncms, grupos, produtos, cfops, exibirApenasRetido, tipoPessoaDestinatario,
                exibirApenasImportacoes, exibirAgrupadoPorDestinatario, regimeEspecialUnidadeFederativa, ufDestinoNfce, considerarTodosTributosPorProduto);

        final ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio relatorio = new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoRelatorio();

        final List<ApuracaoImpostoItemRelatorio> entradas = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("1") || iir.getCodigoCfop().startsWith("2") || iir.getCodigoCfop().startsWith("3"))
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradas))
        {
            relatorio.setEntradas(new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getEntradas(), entradas);
        }

        final List<ApuracaoImpostoItemRelatorio> saidas = this.getItens().stream().filter(iir -> {
            if (!iir.getCodigoCfop().startsWith("5") && !iir.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) && !iir.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))
            {
                return false;
            }

            if (iir.isVendaECF())
            {
                return false;
            }

            return true;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidas))
        {
            relatorio.setSaidas(new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getSaidas(), saidas);
        }

        final List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("5") && iir.isVendaECF())
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf))
        {
            relatorio.setVendasECF(new ApuracaoImpostoModeloAgrupadoPorProdutoGrupoCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getVendasECF(), vendasEcf);
        }

        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        return relatorio;
    }

    /**
     * Método coordenador para geração do modelo de apuração de imposto agrupado por NCM.
     * 
     * @throws UnicoMensagemUsuarioException
     */
    public ApuracaoImpostoModeloAgrupadoPorNcmRelatorio gerarRelatorioAgrupadoPorNcm(
            final ModeloRelatorioApuracaoImpostos modeloRelatorio, final List<Filial> filiais, final LocalDate dataInicial, final LocalDate dataFinal, final boolean considerarDataTransacao,
            final boolean incluirApenasNotasAutorizadas, final boolean considerarAutorizadasECF, final boolean exibirVendasOrigemImportacao, final boolean considerarPromocoes, final Long idRegimeTributario,
            final List<CstPisCofins> gruposCstPisCofins, final List<CstICMS> gruposCstIcms, final List<CstSNICMS> gruposCstSnIcms, final List<TributacaoProduto> gruposTributacao, final String ncms,
            final String grupos, final String produtos, final String cfops, final boolean exibirApenasRetido, final TipoPessoa tipoPessoaDestinatario,
            final boolean exibirApenasImportacoes, final boolean exibirAgrupadoPorDestinatario, final Long regimeEspecialUnidadeFederativa, final Long ufDestinoNfce, final boolean considerarTodosTributosPorProduto)
            throws UnicoMensagemUsuarioException
    {

        this.gerar(filiais, dataInicial, dataFinal, considerarDataTransacao, incluirApenasNotasAutorizadas, considerarAutorizadasECF, exibirVendasOrigemImportacao, considerarPromocoes, idRegimeTributario,
                gruposCstPisCofins, gruposCstIcms, gruposCstSnIcms, gruposTributacao, ncms, grupos, produtos, cfops, exibirApenasRetido, tipoPessoaDestinatario,
                exibirApenasImportacoes, exibirAgrupadoPorDestinatario, regimeEspecialUnidadeFederativa, ufDestinoNfce, considerarTodosTributosPorProduto);

        final ApuracaoImpostoModeloAgrupadoPorNcmRelatorio relatorio = new ApuracaoImpostoModeloAgrupadoPorNcmRelatorio();

        final List<ApuracaoImpostoItemRelatorio> entradas = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("1") || iir.getCodigoCfop().startsWith("2") || iir.getCodigoCfop().startsWith("3"))
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradas))
        {
            relatorio.setEntradas(new ApuracaoImpostoModeloPorNcmCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getEntradas(), entradas);
        }

        final List<ApuracaoImpostoItemRelatorio> saidas = this.getItens().stream().filter(iir -> {
            if (!iir.getCodigoCfop().startsWith("5") && !iir.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) && !iir.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI("")))
            {
                return false;
            }

            if (iir.isVendaECF())
            {
                return false;
            }

            return true;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidas))
        {
            relatorio.setSaidas(new ApuracaoImpostoModeloPorNcmCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getSaidas(), saidas);
        }

        final List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(iir -> {
            if (iir.getCodigoCfop().startsWith("5") && iir.isVendaECF())
            {
                return true;
            }

            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf))
        {
            relatorio.setVendasECF(new ApuracaoImpostoModeloPorNcmCabecalhoRelatorio());
            this.processarDetalhes(modeloRelatorio, relatorio.getVendasECF(), vendasEcf);
        }

        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        return relatorio;
    }

    /*
     * método principal para tratamento dos relatórios
     */

    /**
     * Coordena o processamento dos itens para popular os detalhes do relatório, valores totais do cabeçalho e os valores dos tributos. Para montar o modelo é necessário considerar os
     * produtos retornados, portanto, inicia verificando o primeiro item para deduzir se é modelo de vendas via ECF ou via nota fiscal. Somente depois de processados os itens, dá sequência a
     * seleção dos totais do cabeçalho, de acordo com o tipo de modelo deduzido e os valores totais de tributos.
     */
    private void processarDetalhes(final ModeloRelatorioApuracaoImpostos modeloRelatorio,
            final AbstractApuracaoImpostoCabecalhoRelatorio cabecalho, final List<ApuracaoImpostoItemRelatorio> itens)
    {

        final boolean venderECF = itens.get(0).isVendaECF();
        List<ApuracaoImpostoItemRelatorio> baseCalculo = itens;

        if (cabecalho instanceof ApuracaoImpostoModeloPorItemCabecalhoRelatorio)
        {
            this.processarDetalhesPorItem(cabecalho, itens, venderECF);
        }
        else if (cabecalho instanceof ApuracaoImpostoModeloPorCfopCabecalhoRelatorio)
        {
            this.processarDetalhesPorCfop(cabecalho, itens, venderECF);
        }
        else if (cabecalho instanceof ApuracaoImpostoModeloPorNcmCabecalhoRelatorio)
        {
            this.processarDetalhesPorNcm(cabecalho, itens);
        }
        else
        {
            this.processarDetalhesAgrupadoProdutoGrupo(modeloRelatorio, cabecalho, itens);
        }

        /* setar totais do cabecalho */
        BigDecimal totalDestaque = baseCalculo.stream().map(ApuracaoImpostoItemRelatorio::getValorLiquido)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalBruto = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorBruto)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalBase = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorBase)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalIcms = itens.stream().map(ApuracaoImpostoItemRelatorio::getIcms)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalFcpIcms = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorFCPInterno)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIss = itens.stream().map(ApuracaoImpostoItemRelatorio::getIss)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIpi = itens.stream().map(ApuracaoImpostoItemRelatorio::getIpi)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalIcmsSt = itens.stream().map(ApuracaoImpostoItemRelatorio::getIcmsSt)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        BigDecimal totalFcpSt = itens.stream().map(ApuracaoImpostoItemRelatorio::getValorFCPST)
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        BigDecimal totalPis = BigDecimal.ZERO;
        BigDecimal totalCofins = BigDecimal.ZERO;

        if (!venderECF)
        {
            totalPis = itens.stream().map(ApuracaoImpostoItemRelatorio::getPis)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            totalCofins = itens.stream().map(ApuracaoImpostoItemRelatorio::getCofins)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        else
        {
            totalPis = this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getPis)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            totalCofins = this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        cabecalho.setValorTotal(totalDestaque);
        cabecalho.setValorTotalBruto(totalBruto);
        cabecalho.setValorTotalBase(totalBase);
        cabecalho.setTotalIcms(totalIcms);
        cabecalho.setTotalFCPIcms(totalFcpIcms);
        cabecalho.setTotalIss(totalIss);
        cabecalho.setTotalIpi(totalIpi);
        cabecalho.setTotalIcmsSt(totalIcmsSt);
        cabecalho.setTotalFCPST(totalFcpSt);
        cabecalho.setTotalPis(totalPis);
        cabecalho.setTotalCofins(totalCofins);
    }

    /**
     * Processa os dados por item, sem preencher PIS/COFINS quando indicado (vendas via ECF).
     */
    private void processarDetalhesPorItem(final AbstractApuracaoImpostoCabecalhoRelatorio cabecalho,
            final List<ApuracaoImpostoItemRelatorio> itens, final boolean excluirDadosPisCofins)
    {
        for (final ApuracaoImpostoItemRelatorio itemRelatorio : itens)
        {
            final ApuracaoImpostoModeloPorItemDetalheRelatorio detalhe = new ApuracaoImpostoModeloPorItemDetalheRelatorio();

            detalhe.setDocumento(itemRelatorio.getNumeroDocumento() + "/" + itemRelatorio.getModelo().getId());
            detalhe.setData(itemRelatorio.getData());
            detalhe.setCodigo(itemRelatorio.getCodigoProduto());
            detalhe.setProduto(itemRelatorio.getDescricaoProduto());
            detalhe.setNcm(itemRelatorio.getNcm());
            detalhe.setCfop(itemRelatorio.getCodigoCfop());
            detalhe.setValorBase(itemRelatorio.getValorBase());
            detalhe.setValorBaseBruto(itemRelatorio.getValorBruto());
            detalhe.setValorBaseBrutoLiquido(itemRelatorio.getValorLiquido());
            detalhe.setCstIcms(itemRelatorio.getTributacaoICMS());
            detalhe.setIcms(itemRelatorio.getIcms());
            detalhe.setFcp(itemRelatorio.getValorFCPInterno());
            detalhe.setIss(itemRelatorio.getIss());
            detalhe.setIpi(itemRelatorio.getIpi());
            detalhe.setIcmsSt(itemRelatorio.getIcmsSt());
            detalhe.setFcpSt(itemRelatorio.getValorFCPST());
            detalhe.setCstPisCofins(itemRelatorio.getCstPis() != null ? itemRelatorio.getCstPis().getId() : "");

            if (!excluirDadosPisCofins)
            {
                detalhe.setPis(itemRelatorio.getPis());
                detalhe.setCofins(itemRelatorio.getCofins());
            }

            cabecalho.adicionaDetalhe(detalhe);
        }
    }

}
