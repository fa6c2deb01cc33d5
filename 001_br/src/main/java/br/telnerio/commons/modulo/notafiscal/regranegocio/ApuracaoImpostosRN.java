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
import br.telnerio.commons.domain.pojo.sped.TributacaoAnteriorProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemPisCofinsRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoItemSpedRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorCfopRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemCabecalhoRelatorio;
import br.telnerio.commons.modulo.notafiscal.relatorio.ApuracaoImpostoModeloPorItemRelatorio;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.sped.fiscal.blocoe.RegistroE110;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Tax-calculation business rule: builds the tax-summary reports grouped by
 * CFOP and by item.
 */
public class ApuracaoImpostosRN extends AbstractRegraNegocioSimplificada {

    private static final String CONHECIMENTO_DE_TRANSPORTE = "CONHECIMENTO DE TRANSPORTE";

    private HashMap<Long, List<TributacaoAnteriorProduto>> tributacoesAnteriores;

    private List<Filial> filiais;

    private LocalDate dataInicial;

    private LocalDate dataFinal;

    private Long idHierarquia;

    private List<CstPisCofins> listaCstPisCofins;

    private List<CstICMS> listaCstIcms;

    private List<CstSNICMS> listaCsosn;

    private List<TributacaoProduto> listaTributacaoPaf;

    private List<String> listaCfop;

    private String numeroNota;

    private String serieNota;

    private String modeloNota;

    private List<ApuracaoImpostoItemRelatorio> itens;

    private List<ApuracaoImpostoItemPisCofinsRelatorio> itensECF;

    private List<ApuracaoImpostoItemSpedRelatorio> itensSped;

    private TipoPessoa tipoPessoa;

    private Long idProduto;

    private Long idReceitaSemContribuicao;

    private RegistroE110 registroE110;

    private boolean filtraCfopCompleta;

    public ApuracaoImpostoModeloPorCfopRelatorio gerarRelatorioPorCFOP(ModeloRelatorioApuracaoImpostos modelo,
                                                                        List<Filial> filiais,
                                                                        LocalDate dataInicial,
                                                                        LocalDate dataFinal,
                                                                        boolean incluirCanceladas,
                                                                        boolean incluirDenegadas,
                                                                        boolean incluirInutilizadas,
                                                                        boolean incluirEmitidas,
                                                                        boolean incluirRetencoes,
                                                                        Long idHierarquia,
                                                                        List<CstPisCofins> listaCstPisCofins,
                                                                        List<CstICMS> listaCstIcms,
                                                                        List<CstSNICMS> listaCsosn,
                                                                        List<TributacaoProduto> listaTributacaoPaf,
                                                                        String numeroNota,
                                                                        String serieNota,
                                                                        String modeloNota,
                                                                        String chaveAcesso,
                                                                        boolean apenasPrincipais,
                                                                        TipoPessoa tipoPessoa,
                                                                        boolean considerarSubstituicao,
                                                                        boolean considerarIsencao,
                                                                        Long idProduto,
                                                                        Long idReceitaSemContribuicao,
                                                                        boolean filtraCfopCompleta) throws UnicoMensagemUsuarioException {
        this.gerar(filiais, dataInicial, dataFinal, incluirCanceladas, incluirDenegadas, incluirInutilizadas, incluirEmitidas, incluirRetencoes, idHierarquia, listaCstPisCofins, listaCstIcms, listaCsosn, listaTributacaoPaf, numeroNota, serieNota, modeloNota, chaveAcesso, apenasPrincipais, tipoPessoa, considerarSubstituicao, considerarIsencao, idProduto, idReceitaSemContribuicao, filtraCfopCompleta);

        ApuracaoImpostoModeloPorCfopRelatorio relatorio = new ApuracaoImpostoModeloPorCfopRelatorio();

        List<ApuracaoImpostoItemRelatorio> entradasDentroEstado = this.getItens().stream().filter(item -> item.getCodigoCfop().startsWith("1")).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasDentroEstado)) {
            relatorio.setEntradasDentroEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasDentroEstado(), entradasDentroEstado);
        }

        List<ApuracaoImpostoItemRelatorio> entradasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("2") || item.getCodigoCfop().startsWith("3")) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasForaEstado)) {
            relatorio.setEntradasForaEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasForaEstado(), entradasForaEstado);
        }

        List<ApuracaoImpostoItemRelatorio> saidasDentroEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && !item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasDentroEstado)) {
            relatorio.setSaidasDentroEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasDentroEstado(), saidasDentroEstado);
        }

        List<ApuracaoImpostoItemRelatorio> saidasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) ||
                    item.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasForaEstado)) {
            relatorio.setSaidasForaEstado(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasForaEstado(), saidasForaEstado);
        }

        List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf)) {
            relatorio.setVendasEcf(new ApuracaoImpostoModeloPorCfopCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getVendasEcf(), vendasEcf);
        }

        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        return relatorio;
    }

    public ApuracaoImpostoModeloPorItemRelatorio gerarRelatorioPorItem(ModeloRelatorioApuracaoImpostos modelo,
                                                                        List<Filial> filiais,
                                                                        LocalDate dataInicial,
                                                                        LocalDate dataFinal,
                                                                        boolean incluirCanceladas,
                                                                        boolean incluirDenegadas,
                                                                        boolean incluirInutilizadas,
                                                                        boolean incluirEmitidas,
                                                                        boolean incluirRetencoes,
                                                                        Long idHierarquia,
                                                                        List<CstPisCofins> listaCstPisCofins,
                                                                        List<CstICMS> listaCstIcms,
                                                                        List<CstSNICMS> listaCsosn,
                                                                        List<TributacaoProduto> listaTributacaoPaf,
                                                                        String numeroNota,
                                                                        String serieNota,
                                                                        String modeloNota,
                                                                        String chaveAcesso,
                                                                        boolean apenasPrincipais,
                                                                        TipoPessoa tipoPessoa,
                                                                        boolean considerarSubstituicao,
                                                                        boolean considerarIsencao,
                                                                        Long idProduto,
                                                                        Long idReceitaSemContribuicao,
                                                                        boolean filtraCfopCompleta) throws UnicoMensagemUsuarioException {
        this.gerar(filiais, dataInicial, dataFinal, incluirCanceladas, incluirDenegadas, incluirInutilizadas, incluirEmitidas, incluirRetencoes, idHierarquia, listaCstPisCofins, listaCstIcms, listaCsosn, listaTributacaoPaf, numeroNota, serieNota, modeloNota, chaveAcesso, apenasPrincipais, tipoPessoa, considerarSubstituicao, considerarIsencao, idProduto, idReceitaSemContribuicao, filtraCfopCompleta);

        ApuracaoImpostoModeloPorItemRelatorio relatorio = new ApuracaoImpostoModeloPorItemRelatorio();

        List<ApuracaoImpostoItemRelatorio> entradasDentroEstado = this.getItens().stream().filter(item -> item.getCodigoCfop().startsWith("1")).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasDentroEstado)) {
            relatorio.setEntradasDentroEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasDentroEstado(), entradasDentroEstado);
        }

        List<ApuracaoImpostoItemRelatorio> entradasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("2") || item.getCodigoCfop().startsWith("3")) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(entradasForaEstado)) {
            relatorio.setEntradasForaEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getEntradasForaEstado(), entradasForaEstado);
        }

        List<ApuracaoImpostoItemRelatorio> saidasDentroEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && !item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasDentroEstado)) {
            relatorio.setSaidasDentroEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasDentroEstado(), saidasDentroEstado);
        }

        List<ApuracaoImpostoItemRelatorio> saidasForaEstado = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith(PdvSysAuthShipayRequest.IiIIiiiiiiIiiI("")) ||
                    item.getCodigoCfop().startsWith(ClassificacaoPromocao.IiIIiiiiiiIiiI(""))) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(saidasForaEstado)) {
            relatorio.setSaidasForaEstado(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getSaidasForaEstado(), saidasForaEstado);
        }

        List<ApuracaoImpostoItemRelatorio> vendasEcf = this.getItens().stream().filter(item -> {
            if (item.getCodigoCfop().startsWith("5") && item.isVendaECF()) {
                return true;
            }
            return false;
        }).collect(Collectors.toList());

        if (!Util.listNullOrEmpty(vendasEcf)) {
            relatorio.setVendasEcf(new ApuracaoImpostoModeloPorItemCabecalhoRelatorio());
            this.processarDetalhes(modelo, relatorio.getVendasEcf(), vendasEcf);
        }

        this.processarSped(relatorio);
        this.processarTotais(relatorio);

        this.getItensECF().sort((itemA, itemB) -> Util.compararObjetos(itemA.getData(), itemB.getData()));
        relatorio.setItensECF(this.getItensECF());

        if (!Util.listNullOrEmpty(this.getItensECF())) {
            relatorio.setValorPisItensECF(this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getPis).reduce(BigDecimal.ZERO, BigDecimal::add));
            relatorio.setValorCofinsItensECF(this.getItensECF().stream().map(ApuracaoImpostoItemPisCofinsRelatorio::getCofins).reduce(BigDecimal.ZERO, BigDecimal::add));
        }

        return relatorio;
    }

}
