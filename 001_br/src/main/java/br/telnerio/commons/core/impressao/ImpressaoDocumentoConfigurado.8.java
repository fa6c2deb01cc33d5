package br.telnerio.commons.core.impressao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

    private TipoImpressao tipoImpressao;
    private boolean numeroItensIndeterminados;
    private int totalLinhaItens;// mantém a última linha de itens
    private int linhaItemSecundario;
    private Sessao sessao;
    private int posicaoInicialPrimeiraColuna;

    private void processaImpressaoPorMap(Layout layoutDocumento, List<HashMap<String, ?>> itens, TipoModelo tipoModelo, int npages, int linhaRodape) throws UnicoMensagemUsuarioException {

        Object variavel;
        List<HashMap<String, ?>> header = new ArrayList();
        List<HashMap<String, ?>> rows = new ArrayList();
        List<HashMap<String, ?>> subitens = new ArrayList();
        for (HashMap<String, ?> h : itens) {
            header = (List<HashMap<String, ?>>) h.getOrDefault(NfdEntradaResponse.IiIIiiiiiiIiiI(""), null);
            rows = (List<HashMap<String, ?>>) h.getOrDefault(TransmissorBlocoX.IiIIiiiiiiIiiI(""), null);
            subitens = (List<HashMap<String, ?>>) h.getOrDefault(NfdEntradaResponse.IiIIiiiiiiIiiI(""), null);
        }
        if (rows != null) {
            int linhaItensItens = 0;
            VariavelLayout layout_total_prod = null;
            VariavelLayout layout_total_serv = null;
            VariavelLayout layout_total_nota = null;
            HashMap<String, Totalizador> mapaTotalizadores = new HashMap<String, Totalizador>();
            for (VariavelLayout layout : layoutDocumento.getListVariavelLayout()) {
                if (layout.isVisivel() && layout.getTipoVariavel() == TipoVariavel.ITEM) {
                    if (linhaItensItens == 0 || linhaItensItens > layout.getY()) {
                        linhaItensItens = layout.getY();
                    }
                    String nome = layout.getNome();
                    if (nome.equals(TransmissorBlocoX.IiIIiiiiiiIiiI(""))) {
                        layout_total_prod = layout;
                    } else if (nome.equals("")) {
                        layout_total_nota = layout;
                    } else {
                        layout_total_serv = layout;
                    }
                }
            }
            int registrosItens = rows.size();
            if (this.linhaItemSecundario > 0) {
                int numeroItensEntreLinhaSecundaria = layoutDocumento.getNumeroProdutos() - 1;
                int itemCorrente = 0;
                for(HashMap<String, ?> row : rows){
                    if (numeroItensEntreLinhaSecundaria > 0 && numeroItensEntreLinhaSecundaria == itemCorrente) {
                        break;
                    }
                    this.linhaItemSecundario = (this.linhaItemSecundario + 1);
                    itemCorrente++;
                }
            }
            TipoRegistroProduto tipoProdutoAnterior = null;
            int linha = 0;
            int alturaLinhaSecundaria = 0;

            String codFoto = layoutDocumento.getListVariavelLayout()
                    .stream()
                    .filter(layout -> {
                        if (!layout.isVisivel()) {
                            return false;
                        } else return TipoVariavel.ITEM.equals(layout.getTipoVariavel()) &&
                                layout.getComando() != null && layout.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId());

                    })
                    .map(VariavelLayout::getCodigo)
                    .findFirst()
                    .orElse("");

            boolean temFoto = false;
            if (!Util.stringNullOrEmpty(codFoto)) {
                for (HashMap<String, ?> row : rows) {
                    try {
                        temFoto = row.get(codFoto) != null;
                        if (temFoto) {
                            break;
                        }
                    } catch (Throwable e) {
                        break;
                    }
                }

            }
            BigDecimal totalobrigacao = BigDecimal.ZERO;
            BigDecimal totalprod = BigDecimal.ZERO;
            BigDecimal totalservicos = BigDecimal.ZERO;
            this.numeroItensIndeterminados = layoutDocumento.isNumerodeItensIndeterminado();

            OndeIncluir ondeIncluir = OndeIncluir.ITENS;
            if (this.numeroItensIndeterminados) {
                ondeIncluir = OndeIncluir.RODAPE;
            }
            int i = 0;
            Iterator<HashMap<String, ?>> rowsItens = rows.iterator();
            while (rowsItens.hasNext()) {
                i++;
                HashMap<String, ?> row = rowsItens.next();
                VariavelLayout layoutClone = null;
                VariavelLayout layoutStride = null;
                int alturaLinha = 0;
                int alturaLinhaSecundaria2 = 0;
                if (layoutDocumento.isSepararProdutoServicoSubtotal() && !Util.stringNullOrEmpty(row.get(NfdEntradaResponse.IiIIiiiiiiIiiI("")).toString())) {
                    TipoRegistroProduto tipoProdutoAtual = EnumUtils.getPorId(TipoRegistroProduto.class, row.get(TransmissorBlocoX.IiIIiiiiiiIiiI("")));
                    if (tipoProdutoAnterior == null || !tipoProdutoAnterior.equals(tipoProdutoAtual)) {
                        int proximaLinha = adicionarGurpoSubTotal(layout_total_prod, layout_total_serv, layout_total_nota, tipoProdutoAnterior, linha, totalprod, totalservicos, totalobrigacao, ondeIncluir, 0);
                        if (proximaLinha > 0) {
                            totalservicos = BigDecimal.ZERO;
                            totalobrigacao = BigDecimal.ZERO;
                            linha++;
                            totalprod = BigDecimal.ZERO;
                        }
                        TipoVariavel tipoVariavelLivre = TipoVariavel.TEXTOLIVRE;
                        String subTitulo = tipoProdutoAtual.getDescricao();
                        VariavelLayout layoutExibirTextoLivre = new VariavelLayout(tipoVariavelLivre, NfdEntradaResponse.IiIIiiiiiiIiiI(""),
                                TransmissorBlocoX.IiIIiiiiiiIiiI(""), subTitulo, "",
                                NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true, false);
                        int colSubtitulo = 10;
                        layoutExibirTextoLivre.setX(colSubtitulo);
                        layoutExibirTextoLivre.setY(linhaItensItens);
                        incluiListaTemporaria(ondeIncluir, layoutExibirTextoLivre, tipoProdutoAtual.getDescricao(), linha, TipoVariavel.ITEM);
                        tipoProdutoAnterior = tipoProdutoAtual;
                        linha++;
                    }
                }
                // variáveis de item posicionadas, ordenadas pela linha
                List<VariavelLayout> list_layouts = new ArrayList(layoutDocumento.getListVariavelLayout());
                list_layouts.removeIf((layout) -> (Util.intNullOuZero(layout.getX()) && Util.intNullOuZero(layout.getY()))
                        || !layout.getTipoVariavel().in(new AbstractEnum[]{TipoVariavel.ITEM, TipoVariavel.TEXTOLIVRE_ITEM}));
                list_layouts.sort(Comparator.comparing(VariavelLayout::getY));
                list_layouts = list_layouts.stream().filter(VariavelLayout::isVisivel).collect(Collectors.toList());

                for (VariavelLayout layout : list_layouts) {
                    int alturaItemAtual = 0;
                    if (layout.getTipoVariavel() == TipoVariavel.ITEM) {
                        variavel = null;
                        if (!layout.isVirtual()) {
                            variavel = row.get(layout.getAlias());
                        }
                        // Gera a foto com base no comando da variavel layout
                        if (temFoto && layout.getComando() != null && layout.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId())) {
                            if (variavel == null) {
                                String[] comando = layout.getComando().substring(layout.getComando().indexOf(TransmissorBlocoX.IiIIiiiiiiIiiI("")) + 1)
                                        .replace(NfdEntradaResponse.IiIIiiiiiiIiiI(""), "").split(TransmissorBlocoX.IiIIiiiiiiIiiI(""));
                                if (comando.length == 2) {
                                    variavel = criarImagemEmBranco(Util.string2int(comando[0]), Util.string2int(comando[1]));
                                }
                            }
                        }
                        if (variavel != null && !Util.all2Atring(variavel).isEmpty()) {
                            alturaItemAtual = incluiListaTemporaria(ondeIncluir, layout, variavel,
                                    layout.isVariavelSecundaria() ? alturaLinhaSecundaria : linha, TipoVariavel.ITEM);
                        }
                        if (layoutDocumento.isSepararProdutoServicoSubtotal() &&
                                variavel instanceof BigDecimal) {
                            if (layout_total_prod != null && layout.equals(layout_total_prod)) {
                                totalprod = ((BigDecimal) variavel).add(totalprod);
                            } else if (layout_total_nota != null && layout.equals(layout_total_nota)) {
                                totalobrigacao = ((BigDecimal) variavel).add(totalobrigacao);
                            } else if (layout_total_serv != null && layout.equals(layout_total_serv)) {
                                totalservicos = ((BigDecimal) variavel).add(totalservicos);
                            }
                        }
                        if (TipoModelo.RECIBO_PAGAMENTO.equals(tipoModelo)) {
                            if (this.posicaoInicialPrimeiraColuna == 0 || layout.getX() < this.posicaoInicialPrimeiraColuna) {
                                this.posicaoInicialPrimeiraColuna = layout.getX();
                            }
                            if (variavel instanceof BigDecimal) {
                                Totalizador total = getTotalizador(mapaTotalizadores, layout);
                                total.addValor((BigDecimal) variavel);
                            }
                        }
                    } else if (layout.getTipoVariavel() == TipoVariavel.TEXTOLIVRE_ITEM) {
                        alturaItemAtual = incluiListaTemporaria(ondeIncluir, layout, layout.getMascara(),
                                layout.isVariavelSecundaria() ? alturaLinhaSecundaria : linha, TipoVariavel.ITEM);
                    }
                    if (alturaItemAtual > 0) {
                        if (layout.isVariavelSecundaria()) {
                            if (layoutStride == null) {
                                layoutStride = layout;
                            }
                            if (layout.getY() > layoutStride.getY()) {
                                alturaItemAtual += (layout.getY() - layoutStride.getY());
                            }
                            alturaLinhaSecundaria2 = Math.max(alturaLinhaSecundaria2, alturaItemAtual);
                        } else {
                            if (layoutClone == null) {
                                layoutClone = layout;
                            }
                            if (layout.getY() > layoutClone.getY()) {
                                alturaItemAtual += (layout.getY() - layoutClone.getY());
                            }
                            alturaLinha = Math.max(alturaLinha, alturaItemAtual);
                        }
                    }
                }
                linha = (linha + Math.max(alturaLinha, 1));
                alturaLinhaSecundaria = (alturaLinhaSecundaria + Math.max(alturaLinhaSecundaria2, 1));
                if (this.numeroItensIndeterminados) {
                    this.totalLinhaItens = linha;
                } else if (layoutDocumento.isImprimirSeparadorEntreItens()) {
                    boolean imprimirSeparador = true;
                    boolean isUltimaLinhaDaPagina = (i % layoutDocumento.getNumeroProdutos()) == 0;
                    if (i == registrosItens || isUltimaLinhaDaPagina) {
                        imprimirSeparador = false;
                    }
                    if (imprimirSeparador) {
                        VariavelLayout layoutExibirTextoLivre = new VariavelLayout(TipoVariavel.ITEM, NfdEntradaResponse.IiIIiiiiiiIiiI(""),
                                ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId(), "", "",
                                "", null, null, false, true, true, false);

                        int col = layoutDocumento.getColunaFinalSeparadorItens() > 0 ?
                                layoutDocumento.getColunaFinalSeparadorItens() :
                                layoutDocumento.getComprimido().getColunas();
                        layoutExibirTextoLivre.setX(col);
                        layoutExibirTextoLivre.setY(linhaItensItens);
                        if (layoutDocumento.getColunaInicialSeparadorItens() > 0) {
                            layoutExibirTextoLivre.setMascara(String.valueOf(layoutDocumento.getColunaInicialSeparadorItens()));
                        }
                        incluiListaTemporaria(ondeIncluir, layoutExibirTextoLivre, layoutExibirTextoLivre.getMascara(), linha, TipoVariavel.ITEM);
                    }

                }

                Long identificadorPais = (Long) row.getOrDefault(TransmissorBlocoX.IiIIiiiiiiIiiI(""), null);
                List<HashMap<String, ?>> itensSubtens = new ArrayList<>();
                if (!Util.longNullOuZero(identificadorPais)) {
                    itensSubtens = subitens.stream()
                            .filter(x -> x.get(TransmissorBlocoX.IiIIiiiiiiIiiI("")).equals(identificadorPais))
                            .collect(Collectors.toList());
                }
                int proximaLinha = this.imprimirSubItens(this.sessao, layoutDocumento, null, linha, itensSubtens, this.numeroItensIndeterminados);
                linha = (proximaLinha + 0);
                if (this.numeroItensIndeterminados) {
                    this.totalLinhaItens = linha;
                }
            }//while
            if (layoutDocumento.isSepararProdutoServicoSubtotal()) {
                adicionarGurpoSubTotal(layout_total_prod, layout_total_serv, layout_total_nota, tipoProdutoAnterior, linha, totalprod, totalservicos, totalobrigacao, ondeIncluir, 0);
            }
            if (TipoModelo.RECIBO_PAGAMENTO.equals(tipoModelo) && registrosItens > 1) {
                imprimirTotalizador(mapaTotalizadores, linha);
            }
        }//Fim if
        if (this.tipoImpressao == TipoImpressao.DEFAULT) {
            return;
        }
        if (this.tipoImpressao == TipoImpressao.IREPORT_CONFIGURADO) {
            return;
        }

        if (isVariavelLayoutNaoConfigurado(layoutDocumento)) {

            throw new UnicoMensagemUsuarioException(NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""));
        }
        for (HashMap<String, ?> corpoItem : header) {
            npages = npages + 1;
            HashMap<String, ?> _data = (HashMap<String, ?>) corpoItem;
            boolean isHorizontalPage = false;
            this.numeroItensIndeterminados = layoutDocumento.isNumerodeItensIndeterminado();
            for (VariavelLayout layout : layoutDocumento.getListVariavelLayout()) {
                if (layout.getTipoVariavel() == TipoVariavel.CORPO && layout.isVisivel()) {
                    OndeIncluir ondeIncluir = OndeIncluir.CORPO;
                    if ((layout.getY() > linhaRodape && !layout.isVariavelSecundaria()) || (layout.isVariavelSecundaria() && layout.getY() > this.linhaItemSecundario)) {
                        ondeIncluir = OndeIncluir.RODAPE;
                    }
                    variavel = null;
                    if (!layout.isVirtual()) {
                        variavel = _data.get(layout.getAlias());
                    }
                    if (variavel != null) {
                        incluiListaTemporaria(ondeIncluir, layout, variavel, 0, TipoVariavel.CORPO);
                    }
                }
                if (layout.isPagina()) {
                    isHorizontalPage = true;
                }

            }
            for (VariavelLayout layout : layoutDocumento.getListVariavelLayout()) {
                if (layout.getTipoVariavel() == TipoVariavel.TEXTOLIVRE && layout.isVisivel()) {
                    OndeIncluir ondeIncluir = OndeIncluir.CORPO;
                    if (this.numeroItensIndeterminados && !isMolduraCabecalho(layout)) {
                        int linhaVariavel = layout.getY();
                        if (layout.getComando() != null && layout.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId())) {
                            String[] mascaraLinhas = layout.getMascara().split(NfdEntradaResponse.IiIIiiiiiiIiiI(""));
                            if (mascaraLinhas.length == 2) {
                                linhaVariavel = Util.string2int(mascaraLinhas[0]);
                            }
                        }
                        if (linhaVariavel > layoutDocumento.getNumeroLinhasDocumento()) {
                            int per_orientation = layoutDocumento.getEspacamento() == Espacamento.UM_SEXTO ? 65 : 78;
                            int len = linhaVariavel / (per_orientation - (isHorizontalPage ? 1 : 0));
                            if (len > linhaRodape) {
                                ondeIncluir = OndeIncluir.RODAPE;
                            }
                        }
                        if (linhaVariavel > linhaRodape) {
                            ondeIncluir = OndeIncluir.RODAPE;
                        }
                    }
                    incluiListaTemporaria(ondeIncluir, layout, layout.getMascara(), 0, TipoVariavel.CORPO);
                }
            }
            npages = _imprimir(layoutDocumento, npages, linhaRodape, tipoModelo, isHorizontalPage);
        }

    }

}
