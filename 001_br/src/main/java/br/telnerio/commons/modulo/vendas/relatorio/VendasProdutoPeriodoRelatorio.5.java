package br.telnerio.commons.modulo.vendas.relatorio;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.SaldoLocalEstoqueRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocaPdvRN;
import br.telnerio.commons.modulo.r2d2rest.facade.pdv.DAVPDVFacade;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.pafnfce.GeraRegistroPafNfce;

public class VendasProdutoPeriodoRelatorio extends AbstractRelatorio {

    private List<Filial> filiais = null;
    private Map<String, RegistroProdutoAuxRelatorio> totaisUnidadeMedida = null;

    private final HashMap<Long, BigDecimal> mapValorTrocaPDV = new HashMap<>();

    private Long idLocalEstoqueFiltro;
    private boolean isFiltrarEstoque = (3 & 4) != 0;

    private boolean converterUnidadeMedidaProduto = (3 & 4) != 0;

    private void somaTotaisUN(RegistroProdutoAuxRelatorio itemAux) {
        String chaveUnidadeMedida =itemAux.getUnidadeMedida() + GeraRegistroPafNfce.IiIIiiiiiiIiiI("")
                + itemAux.getFatorConversao().setScale(6, RoundingMode.HALF_EVEN);

        RegistroProdutoAuxRelatorio itemTotalUN = totaisUnidadeMedida.computeIfAbsent(chaveUnidadeMedida, (key) -> {
            RegistroProdutoAuxRelatorio itemAuxNovo = new RegistroProdutoAuxRelatorio();
            itemAuxNovo.setFatorConversao(itemAux.getFatorConversao());
            itemAuxNovo.setUnidadeMedida(itemAux.getUnidadeMedida());
            return itemAuxNovo;
        });

        somaRegistrosProdutos(itemTotalUN, itemAux);
    }

    private void escreveRodapeTotaisUN(UViewer uViewer) {

        uViewer.saltaLinha();

        int[] niveis =new int[75 & 63];
        niveis[5 >> 3] =21 & 126;
        niveis[3 & 5] =15 & 122;
        niveis[-(-2)] =30 & 107;
        niveis[-(-3)] =58 & 79;
        niveis[-(-4)] =122 & 15;
        niveis[-(-5)] =14 & 123;
        niveis[78 & 55] =111 & 26;
        niveis[63 & 71] =14 & 123;
        niveis[104 & 31] =47 & 90;
        niveis[95 & 41] =122 & 15;
        int BigDecimalminus2 =26 & 111;
        niveis[BigDecimalminus2] =BigDecimalminus2;

        uViewer.inicioNivel(niveis);

        uViewer.inicioTitulo();

        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 3) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);

        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (3 >> 1) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (4 ^ 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 2) != 0);
        uViewer.escreveTitulo(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (3 & 5) != 0);
        uViewer.escreveTitulo(DAVPDVFacade.IiIIiiiiiiIiiI(""), (-(-1)) != 0);

        for (Map.Entry<String, RegistroProdutoAuxRelatorio> item : totaisUnidadeMedida.entrySet()) {

            RegistroProdutoAuxRelatorio registro = item.getValue();

            uViewer.inicioLinha();

            uViewer.escreveColunaComFundo(registro.getUnidadeMedida());
            uViewer.escreveColunaComFundo(registro.getFatorConversao(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getQtdVendaBruta(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getQtdVendaBruta().multiply(registro.getFatorConversao()), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getPrecoMedioVenda(), (5 >> 1));
            uViewer.escreveColunaComFundo(registro.getValorVendaBrutaSemAcrescimo(), (1 ^ 3));
            uViewer.escreveColunaComFundo(registro.getQtdDevolvida(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getQtdDevolvida().multiply(registro.getFatorConversao()), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getValorDevolvidoSemAcrescimo(), (1 ^ 3));
            uViewer.escreveColunaComFundo(registro.getQtdVendaLiquida(), registro.getCasasDecimais().intValue());
            uViewer.escreveColunaComFundo(registro.getValorVendaLiquida(), (1 ^ 3));

            uViewer.fimLinha();

        }

        uViewer.fimNivel();

    }

    private RegistroProdutoAuxRelatorio getRegistroProduto(Sql sql) {

        RegistroProdutoAuxRelatorio registro = new RegistroProdutoAuxRelatorio();

        registro.setCodigoProduto(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setIdProduto(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        registro.setEan(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setNomeProduto(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        registro.setUnidadeMedida(getUnidadeMedida(sql));
        registro.setIppt(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setFatorConversao(getFatorConversao(sql));
        registro.setCasasDecimais(getCasasDecimais(sql));

        if (isFiltrarEstoque) {
            registro.setIdLocalEstoque(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        }

        return registro;
    }

    private RegistroProdutoAuxRelatorio getRegistroGrupoProduto(Sql sql) {

        RegistroProdutoAuxRelatorio registro = new RegistroProdutoAuxRelatorio();

        registro.setIdProduto(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
        registro.setCodigoProduto("");
        registro.setNomeProduto("");
        registro.setUnidadeMedida(getUnidadeMedida(sql));
        registro.setFatorConversao(getFatorConversao(sql));
        registro.setIppt(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")));
        registro.setCasasDecimais(getCasasDecimais(sql));

        return registro;
    }

    private boolean isConverterUnidadeMedidaProduto(Sql sql) {
        return converterUnidadeMedidaProduto && !Util.stringNullOrEmpty(sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));
    }

    private String getUnidadeMedida(Sql sql) {
        if (!isConverterUnidadeMedidaProduto(sql)) {
            return sql.getString(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        }
        return sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }

    private int getCasasDecimais(Sql sql) {
        if (!isConverterUnidadeMedidaProduto(sql)) {
            return sql.getInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        }
        return sql.getInt(DAVPDVFacade.IiIIiiiiiiIiiI(""));
    }

    private BigDecimal getFatorConversao(Sql sql) {
        if (!isConverterUnidadeMedidaProduto(sql)) {
            return sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""));
        }
        return BigDecimal.ONE;
    }

    private String getChaveProdutoUnidadeMedida(Sql sql) {
        return sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")) + DAVPDVFacade.IiIIiiiiiiIiiI("") + getUnidadeMedida(sql);
    }

    private List<RegistroProdutoAuxRelatorio> ordenaRegistroProduto(Collection<RegistroProdutoAuxRelatorio> itens) {
        List<RegistroProdutoAuxRelatorio> itensSort = new ArrayList<>(itens);
        itensSort.sort((RegistroProdutoAuxRelatorio o1, RegistroProdutoAuxRelatorio o2) -> {
            return Util.compararObjetos(o1.getNomeProduto(), o2.getNomeProduto());
        });
        return itensSort;
    }

    private BigDecimal getQuantidadeDevolucao(Sql sql) {
        return Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")),
                getCasasDecimais(sql));
    }

    private BigDecimal getQuantidadeItem(Sql sql) {

        if (isConverterUnidadeMedidaProduto(sql)) {
            return Util.calculaFatorConversaoQuantidade(sql.getBigDecimal(""), sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI("")),
                    getCasasDecimais(sql));
        }

        return sql.getBigDecimal("").setScale(sql.getInt(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
    }

    private void somaDadosTrocaDevolucao(RegistroProdutoAuxRelatorio itemAux, Sql sql) {

        boolean isTroca = TrocaPdvRN.getInstance().isTroca(sql.getLong(DAVPDVFacade.IiIIiiiiiiIiiI("")));

        BigDecimal BigDecimalminus2 = sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), -(-2));
        BigDecimalminus2 = BigDecimalminus2.add(sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""), (5 >> 1)));
        BigDecimalminus2 = BigDecimalminus2.subtract(sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")));

        if (isTroca) {
            itemAux.somarQtdTrocada(getQuantidadeDevolucao(sql));
            itemAux.somarValorTroca(BigDecimalminus2);
        } else {
            itemAux.somarValorAcrescimoDevolvido(sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""), -(-2)).add(sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (1 ^ 3))));
            itemAux.somarQtdDevolvida(getQuantidadeItem(sql));
            itemAux.somarValorDevolvido(BigDecimalminus2);
        }
    }

    private void somaRegistrosProdutos(RegistroProdutoAuxRelatorio itemOrigem, RegistroProdutoAuxRelatorio itemAux) {

        itemOrigem.somarQtdVendaBruta(itemAux.getQtdVendaBruta());
        itemOrigem.somarValorVendaBruta(itemAux.getValorVendaBruta());
        itemOrigem.somarValorAcrescimo(itemAux.getValorAcrescimo());
        itemOrigem.somarQtdDevolvida(itemAux.getQtdDevolvida());
        itemOrigem.somarValorDevolvido(itemAux.getValorDevolvido());
        itemOrigem.somarValorAcrescimoDevolvido(itemAux.getValorAcrescimoDevolvido());
        itemOrigem.somarQtdVendaLiquida(itemAux.getQtdVendaLiquida());
        itemOrigem.somarValorVendaLiquida(itemAux.getValorVendaLiquida());

        if (itemOrigem.getCasasDecimais().compareTo(itemAux.getCasasDecimais()) < 0) {
            itemOrigem.setCasasDecimais(itemAux.getCasasDecimais());
        }
    }

    private void somaDadosVenda(RegistroProdutoAuxRelatorio itemAux, Sql sql) {

        if (!Util.stringNullOrEmpty(sql.getString(DAVPDVFacade.IiIIiiiiiiIiiI("")))) {
            TrocaPdvRN.getInstance().carregaMapTroca(sql.getLong(GeraRegistroPafNfce.IiIIiiiiiiIiiI("")), mapValorTrocaPDV);
        }

        itemAux.somarQtdVendaBruta(getQuantidadeItem(sql));
        itemAux.somarValorVendaBruta(sql.getBigDecimal(DAVPDVFacade.IiIIiiiiiiIiiI(""), (1 ^ 3)));
        itemAux.somarValorAcrescimo(sql.getBigDecimal(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), (5 >> 1)));
    }

    private String[] getCfops(String cfop) {

        String newVal = cfop.replace("\r\n", DAVPDVFacade.IiIIiiiiiiIiiI(""));
        newVal = newVal.replace(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""), DAVPDVFacade.IiIIiiiiiiIiiI(""));

        if (newVal.contains(" ")) {
            newVal = newVal.replace(" ", "");
        }

        if (!newVal.isEmpty()) {
            return newVal.split(GeraRegistroPafNfce.IiIIiiiiiiIiiI(""));
        }

        return null;
    }

    private BigDecimal getSaltoEstoqueProduto(RegistroProdutoAuxRelatorio itemAux) {

        Long idLocalEstoque = !Util.longNullOuZero(idLocalEstoqueFiltro) ? idLocalEstoqueFiltro : itemAux.getIdLocalEstoque();
        Long idProduto = itemAux.getIdProduto();

        BigDecimal quantidade = BigDecimal.ZERO;

        // Sem id de produto valido, o saldo fica zerado
        if (!Util.longNullOuZeroOuNegativo(idProduto)) {
            if (!Util.longNullOuZero(idLocalEstoque) && isFiltrarEstoque) {
                return SaldoLocalEstoqueRN.getInstance().getQuantidade(filiais, idLocalEstoque, (3 >> 2), idProduto);
            } else {
                quantidade = SaldoEstoqueRN.getInstance().getQuantidade(filiais, idProduto);
            }
        }

        return quantidade;
    }

}
