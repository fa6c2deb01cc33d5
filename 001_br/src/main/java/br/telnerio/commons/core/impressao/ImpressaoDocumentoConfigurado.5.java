package br.telnerio.commons.core.impressao;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream.NfdEntradaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evdemex.geracaoarquivo.blocox.transmissao.TransmissorBlocoX;

public abstract class ImpressaoDocumentoConfigurado extends AbstractRelatorio {

    protected List<CampoImpressao> itens;
    protected List<CampoImpressao> imagem;
    protected List<CampoImpressao> rodape;
    private List<CampoImpressao> corpo;
    private TipoImpressao tipoImpressao;

    private boolean numeroItensIndeterminados;

    private int numeroLinhasDocumento;

    private int posicaoInicialPrimeiraColuna;

    private boolean isImprimirSegundaVia(Layout layout, TipoImpressao tipoImpressao) {
        return layout.isImprimirSegundaVia() &&
                !TipoImpressao.IREPORT_CONFIGURADO.equals(tipoImpressao);
    }

    private boolean isLayoutNaoConfigurado(Layout layout) {
        return (!layout.getTipoImpressao().equals(TipoImpressao.DEFAULT) &&
                        !layout.getTipoImpressao().equals(TipoImpressao.IREPORT_CONFIGURADO)) && isVariavelLayoutNaoConfigurado(layout);
    }

    private boolean isVariavelLayoutNaoConfigurado(Layout layout) {
        return Util.listNullOrEmpty(layout.getListVariavelLayout()) ||
                layout.getListVariavelLayout().stream().allMatch(variavel -> Util.intNullOuZero(variavel.getX()) || Util.intNullOuZero(variavel.getY()));
    }

    private boolean isMolduraCabecalho(VariavelLayout e) {
        return e.getComando() != null && (e.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA_CABECALHO.getId()));
    }

    private boolean isMoldura(VariavelLayout e) {
        return e != null && e.getComando() != null && (e.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_MOLDURA.getId()));
    }

    private boolean isYAbsoluto(CampoImpressao e) {
        VariavelLayout variavel = e.getVariavelLayout();
        if (isMoldura(variavel)) {
            return true;
        }
        if (variavel != null &&
                variavel.getComando() != null && !TipoVariavel.ITEM.equals(variavel.getTipoVariavel())) {
            return variavel.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_TRACO.getId()) || variavel.getComando().contains(ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId());
        }
        return false;
    }

    private boolean isReimpressaoCabecalho(CampoImpressao campo, int y) {
        return campo.getVariavelLayout() != null && campo.getVariavelLayout().isVariavelSecundaria() && campo.getY() < y;
    }

    private int adicionarGurpoSubTotal(VariavelLayout icme, VariavelLayout fcp, VariavelLayout pis, TipoRegistroProduto tp, int i,
                                       BigDecimal linhaICMSValor, BigDecimal linhaFCPValor, BigDecimal linhaPISValor, OndeIncluir tipoInclusao, int cont) {
        int yIncluir = 0;
        if (tp != null) {
            if (icme != null && icme.isVisivel()) {
                incluiListaTemporaria(tipoInclusao, icme, linhaICMSValor, i, TipoVariavel.ITEM);
                cont++;
                yIncluir = icme.getY();
            }
            if (tp != null && pis != null && pis.isVisivel()) {
                incluiListaTemporaria(tipoInclusao, pis, linhaPISValor, i, TipoVariavel.ITEM);
                cont++;
                yIncluir = pis.getY();
            }
            if (tp != null && fcp != null && fcp.isVisivel()) {
                incluiListaTemporaria(tipoInclusao, fcp, linhaFCPValor, i, TipoVariavel.ITEM);
                cont++;
                yIncluir = fcp.getY();
            }
        }
        if (cont > 0) {
            VariavelLayout subTotal = new VariavelLayout(TipoVariavel.TEXTOLIVRE, NfdEntradaResponse.IiIIiiiiiiIiiI(""), TransmissorBlocoX.IiIIiiiiiiIiiI(""), "Subtotal", "", NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true, false);
            subTotal.setX(10);
            subTotal.setY(yIncluir);
            incluiListaTemporaria(tipoInclusao, subTotal, "Subtotal", i, TipoVariavel.ITEM);
        }
        return cont;
    }

    private Totalizador getTotalizador(HashMap<String, Totalizador> totaisColumns, VariavelLayout varaivel) {
        Totalizador total = totaisColumns.get(varaivel.getNome());
        if (total == null) {
            total = new Totalizador();
            total.setVariavelLayout(varaivel);
            totaisColumns.put(varaivel.getNome(), total);
        }
        return total;
    }

    private void imprimirTotalizador(HashMap<String, Totalizador> totaisColumns, int yTotais) {
        if (!Util.mapNullOrEmpty(totaisColumns)) {
            int ultimoY = 0;
            for (Map.Entry<String, Totalizador> colum : totaisColumns.entrySet()) {
                Totalizador total = colum.getValue();
                incluiListaTemporaria(OndeIncluir.ITENS, total.getVariavelLayout(), total.getValor(), yTotais, TipoVariavel.ITEM);
                ultimoY = total.getVariavelLayout().getY();
                if (posicaoInicialPrimeiraColuna == total.getVariavelLayout().getX()) {
                    posicaoInicialPrimeiraColuna = 1;
                }
            }
            VariavelLayout subTotal = new VariavelLayout(TipoVariavel.TEXTOLIVRE, TransmissorBlocoX.IiIIiiiiiiIiiI(""), "", "Subtotal", "", NfdEntradaResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true, false);
            subTotal.setX(posicaoInicialPrimeiraColuna);
            subTotal.setY(ultimoY);
            incluiListaTemporaria(OndeIncluir.ITENS, subTotal, TransmissorBlocoX.IiIIiiiiiiIiiI(""), yTotais, TipoVariavel.ITEM);
        }
    }

    private int _imprimir(Layout layout, int numeroItens, int yTotais, TipoModelo tipoModelo, boolean numeroInvertido) throws UnicoMensagemUsuarioException {

        // page counter for the secondary items, starting from the page received
        int paginaSecundaria = numeroItens;
        boolean imprimirRodape = false;
        int yAnterior = 0;
        int yBaseCorpo = 0;
        int yBaseItens = -1;
        int yControl = yTotais;
        this.itens.sort(new Comparator<CampoImpressao>() {
            Comparable[] objs1;
            Comparable[] objs2;

            {
                this.objs1 = new Comparable[2];
                this.objs2 = new Comparable[2];
            }

            @Override
            public int compare(CampoImpressao o1, CampoImpressao o2) {
                objs1[0] = (o1.getY());
                objs1[1] = (o1.getX());
                objs2[0] = (o2.getY());
                objs2[1] = (o2.getX());
                return Util.compararObjetos(objs1, objs2);
            }
        });

        int totalPaginas = getPaginasRelatorio(layout);
        int qtLinhas = layout.getNumeroProdutos();

        if(layout.getListVariavelLayout().stream().anyMatch(variavel -> TipoVariavel.SUB_ITEM.equals(variavel.getTipoVariavel()))) {
            qtLinhas = qtLinhas * 2;
        }

        Map<Integer, Integer> nParcelas = getLinhasPorItem(false);
        int control = 0;
        int yModificado = -1;
        for (Iterator<CampoImpressao> iterator = this.itens.iterator(); iterator.hasNext();) { //NOPMD
            CampoImpressao item = iterator.next();
            if (item.getVariavelLayout().isVariavelSecundaria() && !layout.isNumerodeItensIndeterminado()) {
                continue;
            }
            imprimirRodape = true;

            if (yBaseItens == -1) {
                yBaseItens = item.getY();
            }
            if (item.getY() > yAnterior) {
                yControl++;
            }
            if (item.getNumeroItem() > yModificado) {
                yModificado = item.getNumeroItem();
                int passos = nParcelas.getOrDefault(yModificado, 1);
                //este ponto deve verificar se acontecera um corte
                if (control > 0 && (control + passos) > qtLinhas && !layout.isNumerodeItensIndeterminado()) {
                    incluiCorpo(numeroItens, totalPaginas);
                    control = 0;
                    numeroItens++;
                    imprimirRodape = false;
                    yBaseCorpo = item.getY();
                }
                control += passos;
            }
            if (numeroItensIndeterminados && layout.getNumeroLinhasDocumento() < yControl) {
                incluiCorpo(numeroItens, totalPaginas);
                control = 0;
                numeroItens++;
                imprimirRodape = false;
                yControl = yTotais;
                yBaseCorpo = item.getY();
            }
            yAnterior = item.getY();
            if (numeroItens > 1) {
                item.setY(yBaseItens + (item.getY() - yBaseCorpo));
            }
            item.setPagina(numeroItens);
            this.imagem.add(item);
        }

        if(!layout.isNumerodeItensIndeterminado()) {
            Map<Integer, Integer> nParcelasFilho = getLinhasPorItem(true);
            control = 0;
            yModificado = -1;
            int yModificadoItens = -1;
            yBaseCorpo = 0;
            int yWhile = yTotais;

            for (Iterator<CampoImpressao> iterator = this.itens.iterator(); iterator.hasNext();) { //NOPMD
                CampoImpressao item = iterator.next();
                if (!item.getVariavelLayout().isVariavelSecundaria()) {
                    continue;
                }
                if (yModificadoItens == -1) {
                    yModificadoItens = item.getY();
                }

                if (item.getNumeroItem() > yModificado) {
                    yModificado = item.getNumeroItem();
                    int passos = nParcelasFilho.getOrDefault(yModificado, 1);
                    //este ponto deve verificar se acontecera um corte
                    if (control > 0 && (control + passos) > qtLinhas) {
                        incluiCorpo(paginaSecundaria, totalPaginas);
                        control = 0;
                        paginaSecundaria++;
                        imprimirRodape = false;
                        yBaseCorpo = item.getY();
                    }
                    control += passos;
                }
                if (paginaSecundaria > 1) {
                    item.setY(yModificadoItens + (item.getY() - yBaseCorpo));
                }
                item.setPagina(paginaSecundaria);
                this.imagem.add(item);
            }
        }

        if(!imprimirRodape){
            imprimirRodape = !this.corpo.isEmpty();
        }

        // Só acrescenta o rodapé na última página;
        if (imprimirRodape || layout.isNumerodeItensIndeterminado() || this.itens.isEmpty() || !this.rodape.isEmpty()) {
            int yRodape = yTotais;
            int ultimoY = 0;
            int yAtual = 1;
            this.numeroLinhasDocumento = (layout.getEspacamento() == Espacamento.UM_SEXTO ? 0x71 & 0x4F : 0x4F) - (numeroInvertido ? 1 : 0);
            boolean geraProximaPagina = this.numeroItensIndeterminados && TipoImpressao.GRAFICO.equals(this.tipoImpressao);

            incluiCorpo(numeroItens, totalPaginas);

            this.rodape.sort((o1, o2) -> {
                int ret = o1.getY() - o2.getY();
                if (ret == 0) {
                    ret = o1.getX() - o2.getX();
                }
                if (ret != 0) {
                    ret = ret > 0 ? 1 : -1;
                }
                return ret;
            });

            for (Iterator<CampoImpressao> rodap = this.rodape.iterator(); rodap.hasNext();) {
                CampoImpressao item = rodap.next();
                boolean isY = isReimpressaoCabecalho(item, yTotais) || isYAbsoluto(item);
                if (item.getY() > yAnterior && !isY) {
                    yRodape = yRodape + (yAnterior > 0 ? (item.getY() - yAnterior) : 0);
                }
                if (geraProximaPagina && (this.numeroLinhasDocumento <= yRodape)) {
                    totalPaginas++;
                    yRodape = 0;
                    numeroItens++;
                    ultimoY = item.getY();
                    yAtual = 1;
                }
                if (numeroItens > 1 && ultimoY < item.getY() && geraProximaPagina && !isY) {
                    yAtual += (item.getY() - yAnterior);
                    ultimoY = item.getY();
                }
                if (!isY) {
                    yAnterior = item.getY();
                }

                if (geraProximaPagina && (numeroItens > 1) && !isY) {
                    item.setY(yAtual);
                }
                item.setPagina(numeroItens);
                this.imagem.add(item);
            }

            if (this.imagem != null) {
                for (Iterator<CampoImpressao> iterator = this.imagem.iterator(); iterator.hasNext();) {
                    CampoImpressao item = iterator.next();
                    item.setTotalPaginas(numeroItens);
                }
            }
        }

        if (tipoModelo.equals(TipoModelo.DUPLICATA)){
            this.rodape.clear();
        }

        this.corpo.clear();
        verificaComandoSENAOVAZIO();
        return numeroItens;
    }

}
