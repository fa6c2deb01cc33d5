package br.telnerio.commons.modulo.vendas.relatorio;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio{

    // tipoOperacao: 0 = venda, any other value = troca/devolucao
    private void agruparDados(int tipoOperacao, Sql sql, Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio agrupador) {
        sql.executaQuery();
        while (sql.next()) {
            String codigoAgrupamento = sql.getString(agrupador.getCodigoAgrupador());
            String descricaoAgrupamento;

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamento;
            if ((registroAgrupamento = agrupamentos.get(codigoAgrupamento)) == null) {
                registroAgrupamento = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamento.setCodigo(codigoAgrupamento);
                descricaoAgrupamento = sql.getString(agrupador.getNomeAgrupador());
                // Customer grouping: append last purchase date and location to the description
                if (agrupador.getCodigoAgrupador().equalsIgnoreCase(DAVPDVFacade.IiIIiiiiiiIiiI(""))) {
                    Long idCliente = sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                    LocalDate dataUltimaCompra = null;
                    if (!Util.longNullOuZero(idCliente)) {
                        dataUltimaCompra = NotaFiscalRN.getInstance().getUltimaDataCompraDoCliente(idCliente);
                    }
                    if (dataUltimaCompra != null) {
                        descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(dataUltimaCompra, "")).toString();
                    }
                    if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))) || !Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                        if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                        	descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).toString();
                            descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))).toString();
                        }
                        if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                        	descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).append(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""))).toString();
                        }
                    }
                    if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                    	descricaoAgrupamento = new StringBuilder().append(descricaoAgrupamento).append(DAVPDVFacade.IiIIiiiiiiIiiI("")).append(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))).toString();
                    }
                }
                registroAgrupamento.setDescricao(descricaoAgrupamento);
                agrupamentos.put(codigoAgrupamento, registroAgrupamento);
            }

            String codigoProdutoUnidadeMedida = "";
            Long idProduto = sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI(""));

            if (!Util.longNullOuZero(idProduto)) {
                codigoProdutoUnidadeMedida = getChaveProdutoUnidadeMedida(sql);
            }

            RegistroProdutoAuxRelatorio registroProduto;
            if ((registroProduto = registroAgrupamento.getProduto(codigoProdutoUnidadeMedida)) == null) {
                registroProduto = getRegistroProduto(sql);
                registroAgrupamento.addProduto(codigoProdutoUnidadeMedida, registroProduto);
            }
            if (tipoOperacao == 0) {
                somaDadosVenda(registroProduto, sql);
            } else {
                somaDadosTrocaDevolucao(registroProduto, sql);
            }
        }
        sql.close();
    }
    
    private Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agruparDados(Sql sqlVendas, Sql sqlTrocas, AgrupadorVendasProdutoPeriodoRelatorio agrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos = new HashMap<>();
        agruparDados(0, sqlVendas, agrupamentos, agrupador);
        if (!desativarCalculoDevolucao) {
            agruparDados(1, sqlTrocas, agrupamentos, agrupador);
        }
        return agrupamentos;
    }

    private String getChaveOrdenacaoAgrupamento(RegistroAgrupamentoProdutoAuxRelatorio registro) {
        if (Util.stringNullOrEmpty(registro.getDescricao())) {
            return registro.getCodigo();
        }
        return registro.getDescricao();
    }
    
    private void imprimirRelatorioAgrupado(UViewer viewer, Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio agrupador) {

    	List<RegistroAgrupamentoProdutoAuxRelatorio> registros = new ArrayList<>(agrupamentos.values());        
        registros.sort((t1, t2) -> getChaveOrdenacaoAgrupamento(t1).compareTo(getChaveOrdenacaoAgrupamento(t2)));

        String titulo = "";
        if (AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO_MAIS_PRODUTO.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.CLIENTE.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.VENDEDOR.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.FORNECEDOR.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.CONDICAO_PAGAMENTO.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (agrupador.in(AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE, AgrupadorVendasProdutoPeriodoRelatorio.CIDADE)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.ESTADO_CLIENTE.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.MES.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.REGIAO.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.MARCA.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.FABRICANTE.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.REPOSITOR.equals(agrupador)) {
            titulo = GeraRegistroPafNfce.IiIIiiiiiiIiiI("");

        } else if (AgrupadorVendasProdutoPeriodoRelatorio.NCM.equals(agrupador)) {
            titulo = DAVPDVFacade.IiIIiiiiiiIiiI("");
        }
        
        RegistroProdutoAuxRelatorio totais = new RegistroProdutoAuxRelatorio();
        for (RegistroAgrupamentoProdutoAuxRelatorio grupo : registros) {
            String descricao;

            if (!grupo.getCodigo().isEmpty()) {
                if (grupo.getCodigo().equals(grupo.getDescricao()) || Util.stringNullOrEmpty(grupo.getDescricao())) {
                    descricao = grupo.getCodigo();
                } else {
                    descricao = new StringBuilder(grupo.getCodigo()).append(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")).append(grupo.getDescricao()).toString();
                }
            } else if (agrupador.in(AgrupadorVendasProdutoPeriodoRelatorio.CONDICAO_PAGAMENTO, AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE, AgrupadorVendasProdutoPeriodoRelatorio.CIDADE, AgrupadorVendasProdutoPeriodoRelatorio.ESTADO_CLIENTE, AgrupadorVendasProdutoPeriodoRelatorio.REGIAO)
                    && !Util.stringNullOrEmpty(grupo.getDescricao())) {
                descricao = grupo.getDescricao();
            } else {
                descricao = DAVPDVFacade.IiIIiiiiiiIiiI("");
            }

            viewer.saltaLinha();
            viewer.inicioLinha();
            viewer.escreveTexto(new StringBuilder().append(titulo).append(descricao).toString());
            viewer.fimLinha();
            // Totais agrupamentos
            RegistroProdutoAuxRelatorio totaisAgrupamento = new RegistroProdutoAuxRelatorio();
            int totalRegistroGrupo = 0;
            List<RegistroProdutoAuxRelatorio> produtos;
            ajustaQuantidadeDevolvida(grupo.getProdutos().values());
            produtos = ordenaRegistroProduto(grupo.getProdutos().values());
            
            for (RegistroProdutoAuxRelatorio produto : produtos) {
                escreveColunas(viewer, produto, agrupador.in(AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO));
                totalRegistroGrupo++;

                somaRegistrosProdutos(totaisAgrupamento, produto);
                somaTotaisUN(produto);
            }
            // Total Geral
            somaRegistrosProdutos(totais, totaisAgrupamento);

            if (totalRegistroGrupo > 1) {
                escreveRodape(viewer, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), totaisAgrupamento);
            }
        }
        
        viewer.saltaLinha();
        escreveRodape(viewer, DAVPDVFacade.IiIIiiiiiiIiiI(""), totais);
        escreveRodapeTrocaMercadoria(viewer, totais.getValorVendaBrutaSemAcrescimo());
        escreveRodapeTotaisUN(viewer);
        if (AgrupadorVendasProdutoPeriodoRelatorio.CLIENTE.equals(agrupador)) {
            viewer.saltaLinha();
            viewer.escreveTexto(GeraRegistroPafNfce.IiIIiiiiiiIiiI("") + registros.size());
        }
    }
    
   private void imprimirRelatorioPorCondicaoPagamento(Sql sqlVendas, Sql sqlTrocas, UViewer viewer, AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> registrosAux = new HashMap<>();
        
        agrupaPorCondicaoPagamento(0, registrosAux, sqlVendas);
        if (!desativarCalculoDevolucao) {
        	agrupaPorCondicaoPagamento(1, registrosAux, sqlTrocas);
        }
        imprimirRelatorioAgrupado(viewer, registrosAux, tipoAgrupador);
    }

    private void imprimirRelatorioAgrupadoPorPromocao(UViewer viewer, Sql sql) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos = new HashMap<>();
        this.agruparDados(0, sql, agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO);
        imprimirRelatorioAgrupado(viewer, agrupamentos, AgrupadorVendasProdutoPeriodoRelatorio.PROMOCAO);
    }
    
    private void agrupaPorCondicaoPagamento(int tipoOperacao, Map<String, RegistroAgrupamentoProdutoAuxRelatorio> agrupamentos, Sql sql) {
        sql.executaQuery();
        while (sql.next()) {
            Long idCondicaoPagamento = sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            String descricao = null;
            if (0 == tipoOperacao
                    && Util.longNullOuZero(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                descricao = sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
            } else {
                CondicaoPagamento condicaoPagamento = OperacaoRN.getInstance().getCondicaoPagamento(idCondicaoPagamento);
                if (condicaoPagamento != null) {
                    descricao = condicaoPagamento.getDescricao();
                }
            }

            if (descricao == null || descricao.isEmpty()) {
                descricao = "";
            }

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamento = agrupamentos.get(descricao);

            if (registroAgrupamento == null) {
                registroAgrupamento = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamento.setCodigo("");
                registroAgrupamento.setDescricao(descricao);
                agrupamentos.put(descricao, registroAgrupamento);
            }

            String codigoProdutoUnidadeMedida = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProduto = registroAgrupamento.getProduto(codigoProdutoUnidadeMedida);
            if (registroProduto == null) {
                registroProduto = getRegistroProduto(sql);
                registroAgrupamento.addProduto(codigoProdutoUnidadeMedida, registroProduto);
            }
            if (tipoOperacao == 0) {
                somaDadosVenda(registroProduto, sql);
            } else {
                somaDadosTrocaDevolucao(registroProduto, sql);
            }
        }
        sql.close();
    }

	private void imprimirRelatorioPorEstadoCliente(Sql sqlVendas, Sql sqlTrocas, UViewer viewer, AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> registrosAux = new HashMap<>();
        agruparRelatorioPorEstadoCliente(0, registrosAux, sqlVendas);
        if (!desativarCalculoDevolucao) {
            agruparRelatorioPorEstadoCliente(1, registrosAux, sqlTrocas);
        }
        imprimirRelatorioAgrupado(viewer, registrosAux, tipoAgrupador);
    }

	private void imprimirRelatorioPorRegiaoCliente(Sql sqlVendas, Sql sqlTrocas, UViewer viewer, AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupador, boolean desativarCalculoDevolucao) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> registrosAux = new HashMap<>();
        agruparRelatorioPorRegiaoCliente(0, registrosAux, sqlVendas);
        if (!desativarCalculoDevolucao) {
            agruparRelatorioPorRegiaoCliente(1, registrosAux, sqlTrocas);
        }
        imprimirRelatorioAgrupado(viewer, registrosAux, tipoAgrupador);
    }
}
