package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.enuns.venda.AgrupadorVendasProdutoPeriodoRelatorio;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

    private void imprimirRelatorioPorCidadeCliente(
            Sql sqlVenda,
            Sql sqlTroca,
            UViewer viewer,
            AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupamento,
            boolean ignorarTrocaMerecadoria) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaCidadeProduto = new HashMap<>();
        agruparRelatorioPorCidadeCliente(0, mapaCidadeProduto, sqlVenda, tipoAgrupamento);
        if (!ignorarTrocaMerecadoria) {
            agruparRelatorioPorCidadeCliente(1, mapaCidadeProduto, sqlTroca, tipoAgrupamento);
        }
        imprimirRelatorioAgrupado(viewer, mapaCidadeProduto, tipoAgrupamento);
    }

    // tipoSql: 0 = venda, qualquer outro valor = troca/devolução
    private void agruparRelatorioPorCidadeCliente(
            int tipoSql,
            Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaCidadeProduto,
            Sql sql,
            AgrupadorVendasProdutoPeriodoRelatorio tipoAgrupamento) {
        sql.executaQuery();
        while (sql.next()) {
            String cidadeCliente = sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

            if (AgrupadorVendasProdutoPeriodoRelatorio.CIDADE_CLIENTE.equals(tipoAgrupamento)) {
                cidadeCliente = cidadeCliente +
                        DAVPDVFacade.IiIIiiiiiiIiiI("")
                        + sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""))
                        + DAVPDVFacade.IiIIiiiiiiIiiI("")
                        + sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))
                        || !Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                    if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                        cidadeCliente = cidadeCliente
                                + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                                + sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                    }
                    if (!Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                        cidadeCliente = cidadeCliente
                                + DAVPDVFacade.IiIIiiiiiiIiiI("")
                                + sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
                    }
                }
                if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
                    cidadeCliente = cidadeCliente
                            + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                            + sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
                }
            }

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaCidadeProduto.get(cidadeCliente);
            if (registroAgrupamentoProdutoAuxRelatorio == null) {
                registroAgrupamentoProdutoAuxRelatorio = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamentoProdutoAuxRelatorio.setCodigo("");
                registroAgrupamentoProdutoAuxRelatorio.setDescricao(cidadeCliente);
                mapaCidadeProduto.put(cidadeCliente, registroAgrupamentoProdutoAuxRelatorio);
            }

            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio
                    .getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }

        }

        sql.close();
    }

    private void agruparRelatorioPorEstadoCliente(
            int tipoSql,
            Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaEstadoCliente,
            Sql sql) {
        sql.executaQuery();
        while (sql.next()) {
            String estadoCliente = sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaEstadoCliente.get(estadoCliente);
            if (registroAgrupamentoProdutoAuxRelatorio == null) {
                registroAgrupamentoProdutoAuxRelatorio = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamentoProdutoAuxRelatorio.setCodigo("");
                registroAgrupamentoProdutoAuxRelatorio.setDescricao(estadoCliente);
                mapaEstadoCliente.put(estadoCliente, registroAgrupamentoProdutoAuxRelatorio);
            }

            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio
                    .getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    private void agruparRelatorioPorRegiaoCliente(
            int tipoSql,
            Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaRegiaoCliente,
            Sql sql) {
        sql.executaQuery();
        while (sql.next()) {
            String regiaoCliente = sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));

            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaRegiaoCliente.get(regiaoCliente);
            if (registroAgrupamentoProdutoAuxRelatorio == null) {
                registroAgrupamentoProdutoAuxRelatorio = new RegistroAgrupamentoProdutoAuxRelatorio();
                registroAgrupamentoProdutoAuxRelatorio.setCodigo("");
                registroAgrupamentoProdutoAuxRelatorio.setDescricao(regiaoCliente);
                mapaRegiaoCliente.put(regiaoCliente, registroAgrupamentoProdutoAuxRelatorio);
            }

            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio
                    .getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    private void imprimirRelatorioSemAgrupamento(Sql sqlVenda, Sql sqlTroca, UViewer viewer, boolean ignorarTrocaMerecadoria) {

        Map<String, RegistroProdutoAuxRelatorio> mapaProdutoUnidadeMedida = new HashMap<>();
        agruparDadosRelatorioAgrupadoProdutoUnidadeMedida(mapaProdutoUnidadeMedida, sqlVenda, 0);

        if (!ignorarTrocaMerecadoria) {
            agruparDadosRelatorioAgrupadoProdutoUnidadeMedida(mapaProdutoUnidadeMedida, sqlTroca, 1);
        }

        List<RegistroProdutoAuxRelatorio> list = ordenaRegistroProduto(mapaProdutoUnidadeMedida.values());

        RegistroProdutoAuxRelatorio totais = new RegistroProdutoAuxRelatorio();

        ajustaQuantidadeDevolvida(list);

        for (RegistroProdutoAuxRelatorio registroProduto : list) {
            escreveColunas(viewer, registroProduto, false);
            somaRegistrosProdutos(totais, registroProduto);
            somaTotaisUN(registroProduto);
        }

        escreveRodape(viewer, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), totais);

        escreveRodapeTrocaMercadoria(viewer, totais.getValorVendaBrutaSemAcrescimo());
        escreveRodapeTotaisUN(viewer);
    }

    private void agruparDadosRelatorioAgrupadoProdutoUnidadeMedida(
            Map<String, RegistroProdutoAuxRelatorio> mapaProdutoUnidadeMedida,
            Sql sql,
            int tipoSql) {
        sql.executaQuery();
        while (sql.next()) {
            String chave = getChaveProdutoUnidadeMedida(sql);
            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = mapaProdutoUnidadeMedida.computeIfAbsent(chave,
                    key -> _lambda$agruparDadosRelatorioAgrupadoProdutoUnidadeMedida$0(sql, key));

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else if (tipoSql == 1) {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    private void imprimirRelatorioComGrupos(Sql sqlVenda, Sql sqlTroca, UViewer viewer, boolean ignorarTrocaMerecadoria) {
        Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaGrupoProduto = new HashMap<>();
        agruparRelatorioComGrupos(mapaGrupoProduto, sqlVenda, 0);

        if (!ignorarTrocaMerecadoria || !mapaGrupoProduto.isEmpty()) {
            agruparRelatorioComGrupos(mapaGrupoProduto, sqlTroca, 1);
        }

        imprimirRelatorioAgrupado(viewer, mapaGrupoProduto, AgrupadorVendasProdutoPeriodoRelatorio.GRUPO_PRODUTO);
    }

    private void agruparRelatorioComGrupos(Map<String, RegistroAgrupamentoProdutoAuxRelatorio> mapaGrupoProduto,
            Sql sql, int tipoSql) {
        sql.executaQuery();
        while (sql.next()) {
            RegistroAgrupamentoProdutoAuxRelatorio registroAgrupamentoProdutoAuxRelatorio = mapaGrupoProduto
                    .computeIfAbsent(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")), s -> {
                        RegistroAgrupamentoProdutoAuxRelatorio agrupamento = new RegistroAgrupamentoProdutoAuxRelatorio();
                        agrupamento.setCodigo(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
                        agrupamento.setDescricao("");
                        return agrupamento;
                    });

            BigDecimal fatorConversao = getFatorConversao(sql);
            String chave = getUnidadeMedida(sql) + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                    + (fatorConversao != null ? fatorConversao.setScale(6, RoundingMode.HALF_EVEN).toPlainString()
                            : DAVPDVFacade.IiIIiiiiiiIiiI(""));

            RegistroProdutoAuxRelatorio registroProdutoAuxRelatorio = registroAgrupamentoProdutoAuxRelatorio.getProduto(chave);
            if (registroProdutoAuxRelatorio == null) {
                registroProdutoAuxRelatorio = getRegistroGrupoProduto(sql);
                registroAgrupamentoProdutoAuxRelatorio.addProduto(chave, registroProdutoAuxRelatorio);
            }

            if (!registroProdutoAuxRelatorio.getListaIdProduto().contains(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")))) {
                registroProdutoAuxRelatorio.addIdProduto(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
            }

            if (tipoSql == 0) {
                somaDadosVenda(registroProdutoAuxRelatorio, sql);
            } else if (tipoSql == 1) {
                somaDadosTrocaDevolucao(registroProdutoAuxRelatorio, sql);
            }
        }

        sql.close();
    }

    private void escreveColunas(UViewer viewer, RegistroProdutoAuxRelatorio registro, boolean ocultarSaltoEstoque) {
        viewer.inicioLinha();
        viewer.escreveColuna(registro.getCodigoProduto());
        viewer.escreveColuna(registro.getEan());
        viewer.escreveColuna(registro.getNomeProduto());
        viewer.escreveColuna(registro.getUnidadeMedida());
        viewer.escreveColuna(registro.getIppt());
        viewer.escreveColuna(registro.getQtdVendaBruta());
        viewer.escreveColuna(registro.getPrecoMedioVenda());
        viewer.escreveColuna(registro.getValorVendaBrutaSemAcrescimo(), 2);
        viewer.escreveColuna(registro.getValorAcrescimo(), 2);
        viewer.escreveColuna(registro.getQtdDevolvida(), registro.getCasasDecimais().intValue());
        viewer.escreveColuna(registro.getValorDevolvidoSemAcrescimo(), 2);
        viewer.escreveColuna(registro.getValorAcrescimoDevolvido(), 2);
        viewer.escreveColuna(registro.getQtdVendaLiquida(), registro.getCasasDecimais().intValue());
        viewer.escreveColuna(registro.getValorVendaLiquida(), 2);
        if (!ocultarSaltoEstoque) {
            viewer.escreveColuna(getSaltoEstoqueProduto(registro),
                    registro.getCasasDecimais().intValue());
        }

        viewer.fimLinha();
    }

    private void escreveRodape(UViewer viewer, String nomeGrupo, RegistroProdutoAuxRelatorio registro) {
        viewer.inicioRodape();
        viewer.escreveRodape(1, "");
        viewer.escreveRodape(2, nomeGrupo);
        viewer.escreveRodape(6, registro.getQtdVendaBruta());
        viewer.escreveRodape(8, registro.getValorVendaBrutaSemAcrescimo().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(9, registro.getValorAcrescimo().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(10, registro.getQtdDevolvida(), registro.getCasasDecimais().intValue());
        viewer.escreveRodape(11, registro.getValorDevolvidoSemAcrescimo().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(12, registro.getValorAcrescimoDevolvido().setScale(2, RoundingMode.HALF_EVEN));
        viewer.escreveRodape(13, registro.getQtdVendaLiquida(), registro.getCasasDecimais().intValue());
        viewer.escreveRodape(14, registro.getValorVendaLiquida().setScale(2, RoundingMode.HALF_EVEN));
        viewer.fimRodape();
    }

    private void escreveRodapeTrocaMercadoria(UViewer viewer, BigDecimal totalVendaBruto) {
        if (!Util.mapNullOrEmpty(mapValorTrocaPDV)) {
            BigDecimal totalPDV = mapValorTrocaPDV.values().stream().reduce(BigDecimal.ZERO, BigDecimal::add);
            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(8, totalPDV.negate());
            viewer.fimRodape();

            viewer.inicioRodape();
            viewer.escreveRodape(1, "");
            viewer.escreveRodape(2, DAVPDVFacade.IiIIiiiiiiIiiI(""));
            viewer.escreveRodape(8, totalVendaBruto.subtract(totalPDV).setScale(2, RoundingMode.HALF_EVEN));
            viewer.fimRodape();
        }
    }

}
