package br.telnerio.commons.core.impressao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.VariavelLayoutSecundaria;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.financeiro.regranegocio.ContaCorrenteLancamentoRN;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

    private ByteArrayOutputStream byteArrayOutputStream;
    private Map<String, Object> parametrosJasper;
    private TipoImpressao tipoImpressao;
    private boolean numeroItensIndeterminados;

    private int totalLinhaItens;
    private int linhaItemSecundario;

    private Sessao sessao;
    private int      numeroVias;
    private int posicaoInicialPrimeiraColuna;

    private Layout layoutConfigurado;

    public Remessa imprimir(TipoImpressao tipoImpressao, TipoModelo tipomodelo, List<Map<String, ?>> map,
            Layout layout, ModeloImpressaoCabecalho modeloCabecalho, TrataModeloIReportWeb trataModelo, Long... codigos)
            throws UnicoMensagemUsuarioException {
        if (!tipomodelo.in(TipoModelo.ORDEM_PRODUCAO, TipoModelo.FICHA_TECNICA_PRODUCAO)) {
            if (layout.isEmpty() || isLayoutNaoConfigurado(layout)) {
                throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""),
                        NfdEntradaResponse.IiIIiiiiiiIiiI(""));
            }
        }
        int paginas = 0;
        this.inicializar();
        this.layoutConfigurado = layout;
        if (tipoImpressao == null) {
            List<TipoImpressao> list = getListTiposImpressao();
            if (list != null && list.contains(layout.getTipoImpressao())) {
                tipoImpressao = layout.getTipoImpressao();
                if (TipoImpressao.IMPRESSORA_NAO_FISCAL.equals(tipoImpressao)) {
                    this.inicializaImpressoraNaoFiscal();
                }
            } else {
                tipoImpressao = TipoImpressao.GRAFICO;
            }
        }
        this.tipoImpressao = tipoImpressao;
        if (isImprimirSegundaVia(layout, tipoImpressao)) {
            this.numeroVias = 2;
        }
        int linhasItens = layout.getLinhaItens();
        USelect uselectCorpo = getUSelectCorpo(codigos);
        USelect uSelectItem = getUSelectItem(codigos[0]);
        if (tipomodelo.in(TipoModelo.DAVOS, TipoModelo.PEDIDO, TipoModelo.ORCAMENTO, TipoModelo.ORCAMENTO_FATURAMENTO,
                TipoModelo.PEDIDO_FATURAMENTO, TipoModelo.PEDIDO_COMPRA, TipoModelo.ORDEMSERVICO)
                && modeloCabecalho != null) {
            if (OrdemImpressaoModeloImpressaoDAV.ENDERECO_ESTOQUE.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                uSelectItem.getOrdens().add(0,
                        new Ordem(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
            } else if (OrdemImpressaoModeloImpressaoDAV.DESCRICAO_ITEM.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                uSelectItem.getOrdens().add(0,
                        new Ordem(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
            } else if (OrdemImpressaoModeloImpressaoDAV.SEQUENCIA_ITEM.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                if (TipoModelo.ORDEMSERVICO.equals(tipomodelo)) {
                    uSelectItem.getOrdens().add(0,
                            new Ordem(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                } else {
                    uSelectItem.getOrdens().add(0, new Ordem(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
                }
            } else if (OrdemImpressaoModeloImpressaoDAV.CODIGO_ITEM.equals(modeloCabecalho.getOrdemImpressaoDAV())) {
                uSelectItem.getOrdens().add(0, new Ordem(""));
            }
        }
        if (!Util.listNullOrEmpty(layout.getVariavelLayoutSecundaria())) {
            for (VariavelLayoutSecundaria phvs : layout.getVariavelLayoutSecundaria()) {
                VariavelLayout vl = new VariavelLayout(phvs.getTipoVariavel(), phvs.getNome(),
                        phvs.getComando(), phvs.getMascara(), phvs.getPrefixo(), phvs.getCodigo(),
                        phvs.getColunaSQL(), phvs.getTratamento(), phvs.isTotalizar(), phvs.isObrigatorioPafEcf(),
                        true,phvs.isPagina());
                vl.setX(phvs.getY());
                vl.setY(phvs.getX());
                vl.setVariavelSecundaria(true);
                layout.getListVariavelLayout().add(vl);
                if (phvs.getTipoVariavel().equals(TipoVariavel.ITEM) && this.linhaItemSecundario == 0) {
                    this.linhaItemSecundario = vl.getY();
                }
            }
        }
        if (map != null) {
            if (TipoModelo.FICHA_PRODUCAO.equals(tipomodelo)) {
                List<Map<String, ?>> listaAgrupado = processaDadosParametros(map);
                processaImpressaoPorMap(layout, listaAgrupado, tipomodelo, paginas, linhasItens);
            } else if (TipoModelo.RECIBO_PAGAMENTO.equals(tipomodelo) && tipoImpressao == TipoImpressao.DEFAULT) {
                this.byteArrayOutputStream = ContaCorrenteLancamentoRN.getInstance().imprimeRecibo(this.sessao, Arrays.stream(codigos).findFirst().get());
            } else {
                imprimirPorMap(layout, paginas, map, linhasItens, tipomodelo);
            }
        } else {
            boolean hasVariavelItemSubItem = false;
            for (VariavelLayout plv : layout.getListVariavelLayout()) {
                if (plv.isVirtual()) {
                    continue;
                }
                if (plv.getColunaSQL().isNaoCarregaModeloImpressao()) {
                    continue;
                }
                if (plv.getTipoVariavel() == TipoVariavel.CORPO) {
                    uselectCorpo.add(plv.getColunaSQL());
                } else if (plv.getTipoVariavel() == TipoVariavel.ITEM) {
                    uSelectItem.add(plv.getColunaSQL());
                } else if (plv.getTipoVariavel() == TipoVariavel.SUB_ITEM) {
                    if (!hasVariavelItemSubItem) {
                        hasVariavelItemSubItem = uSelectItem.getColunas().stream()
                                .anyMatch(c -> c.getAlias().equals(NfdEntradaResponse.IiIIiiiiiiIiiI("")));
                    }
                }
            }
            if (uSelectItem != null) {
                int linhaItem = 0;
                VariavelLayout gurpoSubTotalPA = null;
                VariavelLayout gurpoSubTotalSV = null;
                VariavelLayout gurpoSubTotalM = null;
                Map<VariavelLayout, Totalizador> totalizadorMap = new HashMap<>();
                for (VariavelLayout plv : layout.getListVariavelLayout()) {
                    if (plv.isVisivel()) {
                        if (plv.getTipoVariavel() == TipoVariavel.ITEM) {
                            if (linhaItem == 0 || linhaItem > plv.getY()) {
                                linhaItem = plv.getY();
                            }
                            String nome = plv.getNome();
                            int aux = -1;
                            if (nome.equals(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
                                aux = 0;
                            } else if (nome.equals("")) {
                                aux = 1;
                            }
                            switch (aux) {
                                case 0:
                                    gurpoSubTotalPA = plv;
                                    break;
                                case 1:
                                    gurpoSubTotalM = plv;
                                    break;
                                default:
                                    gurpoSubTotalSV = plv;
                            }
                        }
                    }
                }
                int count = 0;
                if (!numeroItensIndeterminados) {
                    Sql sqlAux = new Sql(uSelectItem);
                    sqlAux.executaQuery();
                    while (sqlAux.next()) {
                        count++;
                    }
                    sqlAux.close();
                }

                if (this.linhaItemSecundario > 0) {
                    Sql sqlAux = new Sql(uSelectItem);
                    sqlAux.executaQuery();
                    int totalProdutos = layout.getNumeroProdutos() - 1;
                    int n = 0;
                    while (sqlAux.next()) {
                        if (totalProdutos > 0) {
                            if (totalProdutos == n) {
                                break;
                            }
                        }
                        this.linhaItemSecundario += 1;
                        n++;
                    }
                    sqlAux.close();
                }

                TipoRegistroProduto tipoRegistroProdutoAnterior = null;
                int paraItens = 0;
                int paraItensFP = 0;

                String codigoVariavel = layout.getListVariavelLayout().stream().filter(v -> {
                    return v.isVisivel()
                            && TipoVariavel.ITEM.equals(v.getTipoVariavel())
                            && v.getComando() != null
                            && v.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId());
                }).map(VariavelLayout::getCodigo).findFirst().orElse("");
                boolean importacaoNs = codigoVariavel.equalsIgnoreCase(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                if (importacaoNs && UnicoSistema.isWeb()) {
                    codigoVariavel = TransmissorBlocoX.IiIIiiiiiiIiiI("");
                }
                boolean temImagem = false;
                if (!Util.stringNullOrEmpty(codigoVariavel)) {
                    Sql sqlItem = new Sql(uSelectItem);
                    sqlItem.executaQuery();
                    while (sqlItem.next()) {
                        try {
                            Object blob = sqlItem.getObject(codigoVariavel);
                            if (blob != null) {
                                temImagem = true;
                                break;
                            }
                        } catch (Throwable e) {
                            // caso não encontre na coluna selecionada internamente joga uma exceção
                            break;
                        }
                    }
                    sqlItem.close();
                }
                Sql sql = new Sql(uSelectItem);
                sql.executaQuery();
                Object valor;
                BigDecimal valorTotalPA = BigDecimal.ZERO;
                BigDecimal valorTotalSV = BigDecimal.ZERO;
                BigDecimal valorTotalM = BigDecimal.ZERO;
                numeroItensIndeterminados = layout.isNumerodeItensIndeterminado();
                OndeIncluir ondeIncluir = OndeIncluir.ITENS;
                if (numeroItensIndeterminados) {
                    ondeIncluir = OndeIncluir.RODAPE;
                }


                int totalImpressao = 0;
                while (sql.next()) {
                    totalImpressao++;
                    int maiorItem = 0;
                    int maiorItemSecundario = 0;
                    VariavelLayout variavelLayoutAuxiliar = null;
                    VariavelLayout variavelSecundariaPrioritaria = null;
                    if (layout.isSepararProdutoServicoSubtotal()) {
                        if (!Util.stringNullOrEmpty(sql.getString(NfdEntradaResponse.IiIIiiiiiiIiiI("")))) {
                            TipoRegistroProduto tipoRegistroProduto = EnumUtils.getPorId(TipoRegistroProduto.class, sql.getString(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                            if (tipoRegistroProdutoAnterior == null || !tipoRegistroProdutoAnterior.equals(tipoRegistroProduto)) {
                                if (adicionarGurpoSubTotal(gurpoSubTotalPA, gurpoSubTotalSV, gurpoSubTotalM, tipoRegistroProdutoAnterior,
                                        paraItens, valorTotalPA, valorTotalSV, valorTotalM, ondeIncluir, 0) > 0) {
                                    valorTotalPA = BigDecimal.ZERO;
                                    valorTotalSV = BigDecimal.ZERO;
                                    valorTotalM = BigDecimal.ZERO;
                                    paraItens++;
                                }
                                VariavelLayout variavelLayoutTL = new VariavelLayout(TipoVariavel.TEXTOLIVRE,
                                        NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""),
                                        tipoRegistroProduto.getDescricao(), "",
                                        NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true,false);
                                variavelLayoutTL.setX(10);
                                variavelLayoutTL.setY(linhaItem);
                                incluiListaTemporaria(ondeIncluir, variavelLayoutTL, tipoRegistroProduto.getDescricao(), paraItens, TipoVariavel.ITEM);
                                tipoRegistroProdutoAnterior = tipoRegistroProduto;
                                paraItens++;
                            }
                        }
                    }
                    List<VariavelLayout> listVariaveis = new ArrayList<>(layout.getListVariavelLayout());
                    listVariaveis.removeIf(v ->
                            (Util.intNullOuZero(v.getX()) && Util.intNullOuZero(v.getY()))
                                    || !v.getTipoVariavel().in(TipoVariavel.ITEM, TipoVariavel.TEXTOLIVRE_ITEM));
                    listVariaveis.sort(Comparator.comparing(VariavelLayout::getY));
                    List<VariavelLayout> listVariaveisVisiveis = listVariaveis.stream().filter(VariavelLayout::isVisivel)
                            .collect(Collectors.toList());
                    for (VariavelLayout plv : listVariaveisVisiveis) {
                        int maiorLinhaVariavelLayout = 0;
                        if (plv.getTipoVariavel() == TipoVariavel.ITEM) {
                            valor = plv.isVirtual() ? null : sql.getObject(plv.getAlias());
                            if (valor instanceof Time) {
                                valor = sql.getDateTime(plv.getAlias());
                            }
                            if (plv.getTratamento() != null) {
                                valor = trataValor(this.sessao, plv, valor, sql);
                            }
                            if (temImagem && plv.getComando() != null && plv.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId()) && valor == null) {
                                String[] dadosImg = plv.getComando().substring(plv.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI("")) + 1)
                                        .replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "")
                                        .split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                                if (dadosImg.length == 2) {
                                    valor = criarImagemEmBranco(Util.string2int(dadosImg[0]), Util.string2int(dadosImg[1]));
                                }
                            }
                            if (valor != null) {
                                String result = Util.all2Atring(valor);
                                if (!result.isEmpty()) {
                                    maiorLinhaVariavelLayout = incluiListaTemporaria(ondeIncluir, plv, valor,
                                            plv.isVariavelSecundaria() ? paraItensFP : paraItens,
                                            TipoVariavel.ITEM);
                                }
                            }

                            if (layout.isSepararProdutoServicoSubtotal() && valor instanceof BigDecimal) {
                                if (gurpoSubTotalPA != null && plv.equals(gurpoSubTotalPA)) {
                                    valorTotalPA = ((BigDecimal) valor).add(valorTotalPA);
                                } else if (gurpoSubTotalM != null && plv.equals(gurpoSubTotalM)) {
                                    valorTotalM = ((BigDecimal) valor).add(valorTotalM);
                                } else if (gurpoSubTotalSV != null && plv.equals(gurpoSubTotalSV)) {
                                    valorTotalSV = ((BigDecimal) valor).add(valorTotalSV);
                                }
                            }
                            if (TipoModelo.RECIBO_PAGAMENTO.equals(tipomodelo)) {
                                if (this.posicaoInicialPrimeiraColuna == 0 || plv.getX() < this.posicaoInicialPrimeiraColuna) {
                                    this.posicaoInicialPrimeiraColuna = plv.getX();
                                }
                                if (valor instanceof BigDecimal) {
                                    Totalizador totalizador = getTotalizador(totalizadorMap, plv);
                                    totalizador.addValor((BigDecimal) valor);
                                }
                            }

                        } else if (plv.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) {
                            maiorLinhaVariavelLayout = incluiListaTemporaria(ondeIncluir, plv, plv.getMascara(),
                                    plv.isVariavelSecundaria() ? paraItensFP : paraItens,
                                    TipoVariavel.ITEM);
                        }
                        if (maiorLinhaVariavelLayout > 0) {
                            if (plv.isVariavelSecundaria()) {
                                if (variavelSecundariaPrioritaria == null) {
                                    variavelSecundariaPrioritaria = plv;
                                }
                                if (plv.getY() > variavelSecundariaPrioritaria.getY()) {
                                    maiorLinhaVariavelLayout += plv.getY() - variavelSecundariaPrioritaria.getY();
                                }
                                maiorItemSecundario = Math.max(maiorItemSecundario, maiorLinhaVariavelLayout);
                            } else {
                                if (variavelLayoutAuxiliar == null) {
                                    variavelLayoutAuxiliar = plv;
                                }
                                if (plv.getY() > variavelLayoutAuxiliar.getY()) {
                                    maiorLinhaVariavelLayout += plv.getY() - variavelLayoutAuxiliar.getY();
                                }
                                maiorItem = Math.max(maiorItem, maiorLinhaVariavelLayout);
                            }
                        }
                    }

                    paraItens += Math.max(maiorItem, 1);
                    paraItensFP += Math.max(maiorItemSecundario, 1);
                    if (numeroItensIndeterminados) {
                        totalLinhaItens = paraItens;
                    } else if (layout.isImprimirSeparadorEntreItens()) {
                        boolean imprimirSeparador = true;
                        boolean ultimoItemDaPagina = totalImpressao % layout.getNumeroProdutos() == 0;
                        if (totalImpressao == count || ultimoItemDaPagina) {
                            imprimirSeparador = false;
                        }
                        if (imprimirSeparador) {
                            VariavelLayout plv = new VariavelLayout(TipoVariavel.ITEM, NfdEntradaResponse.IiIIiiiiiiIiiI(""), ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId(), "", "", "", null, null, false, true, true,false);
                            plv.setX(layout.getColunaFinalSeparadorItens() > 0 ? layout.getColunaFinalSeparadorItens() : layout.getComprimido().getColunas());
                            plv.setY(linhaItem);
                            if (layout.getColunaInicialSeparadorItens() > 0) {
                                plv.setMascara(String.valueOf(layout.getColunaInicialSeparadorItens()));
                            }
                            incluiListaTemporaria(ondeIncluir, plv, plv.getMascara(), paraItens, TipoVariavel.ITEM);
                        }
                    }
                    if (hasVariavelItemSubItem) {
                        paraItens = imprimirSubItens(sessao, layout, sql.getLong(TransmissorBlocoX.IiIIiiiiiiIiiI("")), paraItens, null,
                                numeroItensIndeterminados);
                        if (numeroItensIndeterminados) {
                            totalLinhaItens += paraItens;
                        }
                    }
                }
                sql.close();
                if (layout.isSepararProdutoServicoSubtotal()) {
                    adicionarGurpoSubTotal(gurpoSubTotalPA, gurpoSubTotalSV, gurpoSubTotalM, tipoRegistroProdutoAnterior,
                            paraItens, valorTotalPA, valorTotalSV, valorTotalM, ondeIncluir, 0);
                }
                if (TipoModelo.RECIBO_PAGAMENTO.equals(tipomodelo) && count > 1) {
                    imprimirTotalizador(totalizadorMap, paraItens);
                }
            }

            if (tipomodelo.in(TipoModelo.PEDIDO_FATURAMENTO, TipoModelo.PEDIDO, TipoModelo.ORCAMENTO,
                    TipoModelo.ORCAMENTO_FATURAMENTO)) {
                uselectCorpo.add(new ColunaSQL("", NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI("")));
            }
            Sql sql = new Sql(uselectCorpo);
            sql.executaQuery();
            Object valor;
            if (tipoImpressao == TipoImpressao.DEFAULT) {
                this.parametrosJasper = new HashMap<>();
                File logo = getLogoSistema();
                this.parametrosJasper.put(NfdEntradaResponse.IiIIiiiiiiIiiI(""), logo);
                if (uSelectItem != null) {
                    sql.next();
                    inicializaCorpo(layout, sql);
                }
                this.byteArrayOutputStream = executaRelatorioDefault(sessao, sql, numeroVias, layout);
            } else if (tipoImpressao == TipoImpressao.IREPORT_CONFIGURADO) {
                try {
                    this.byteArrayOutputStream = executaRelatorioConfiguradoIreport(sessao, modeloCabecalho, numeroVias,
                            codigos, layout, trataModelo);
                } catch (UnicoMensagemUsuarioException e) {
                    sql.close();
                    throw e;
                }
            } else {
                if (isVariavelLayoutNaoConfigurado(layout)) {
                    sql.close();
                    throw new UnicoMensagemUsuarioException(TransmissorBlocoX.IiIIiiiiiiIiiI(""), NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                }
                while (sql.next()) {
                    boolean paginaIndeterminada = false;
                    paginas++;
                    inicializaCorpo(layout, sql);
                    numeroItensIndeterminados = layout.isNumerodeItensIndeterminado();
                    List<VariavelLayout> listaVariavelRepetivel = layout.getListVariavelLayout().stream()
                            .filter(v -> {
                                return TipoVariavel.CORPO.equals(v.getTipoVariavel()) && v.isVisivel();
                            }).collect(Collectors.toList());
                    for (VariavelLayout phv : listaVariavelRepetivel) {
                        OndeIncluir onde = OndeIncluir.CORPO;
                        if (phv.getY() > linhasItens && !phv.isVariavelSecundaria()
                                && ((modeloCabecalho == null && numeroItensIndeterminados)
                                || ((modeloCabecalho != null) && (modeloCabecalho.isRepetirTotalizadores() == false)))
                                || (phv.isVariavelSecundaria() && (phv.getY() > this.linhaItemSecundario))) {
                            onde = OndeIncluir.RODAPE;
                        }
                        valor = phv.isVirtual() ? null : sql.getObject(phv.getAlias());
                        if (valor instanceof Time) {
                            valor = sql.getDateTime(phv.getAlias());
                        }
                        if (phv.getTratamento() != null) {
                            valor = trataValor(this.sessao, phv, valor, sql);
                        }
                        if (valor != null) {
                            incluiListaTemporaria(onde, phv, valor, 0, TipoVariavel.CORPO);
                        }
                        if (phv.isPagina()) {
                            paginaIndeterminada = true;
                        }
                    }
                    for (VariavelLayout plv : layout.getListVariavelLayout()) {
                        if (plv.getTipoVariavel() == TipoVariavel.TEXTOLIVRE) {
                            if (!plv.isVisivel()) {
                                continue;
                            }
                            OndeIncluir onde = OndeIncluir.CORPO;
                            if (numeroItensIndeterminados && !isMolduraCabecalho(plv)) {
                                int linhaSomar = plv.getY();
                                if (plv.getComando() != null
                                        && plv.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId())) {
                                    String[] dados = plv.getMascara().split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                                    if (dados.length == 2) {
                                        linhaSomar = Util.string2int(dados[0]);
                                    }
                                }
                                if (linhaSomar > layout.getNumeroLinhasDocumento()) {
                                    int paginasUtilizadas = 0;
                                    int paginaUtilizar = 78;
                                    if (layout.getEspacamento() == Espacamento.UM_SEXTO) {
                                        paginaUtilizar = 65;
                                    }
                                    if (paginaIndeterminada) {
                                        paginaUtilizar = paginaUtilizar - 1;
                                    }
                                    paginasUtilizadas = linhaSomar / paginaUtilizar;
                                    if (paginasUtilizadas > linhasItens) {
                                        onde = OndeIncluir.RODAPE;
                                    }
                                }
                                if (linhaSomar > linhasItens) {
                                    onde = OndeIncluir.RODAPE;
                                }
                            }
                            incluiListaTemporaria(onde, plv, plv.getMascara(), 0, TipoVariavel.CORPO);
                        }
                    }
                    paginas = _imprimir(layout, paginas, linhasItens, tipomodelo, paginaIndeterminada);
                }
            }
            sql.close();
        }
        if (tipoImpressao == TipoImpressao.MATRICIAL || tipoImpressao == TipoImpressao.GRAFICO || tipoImpressao == TipoImpressao.IMPRESSORA_NAO_FISCAL) {
            imprimirPagina(layout);
            if(tipoImpressao == TipoImpressao.GRAFICO) {
                imprimirOutrasInformacoes(sessao, layout, codigos[0]);
            }
        }
        return finalizar();
    }

}
