package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.carteiradigital.StatusPedidoCarteiraDigital;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.GeradorObservacao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoFornecedor;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.financeiro.Comissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItemComissao;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalOrigem;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraBandeiraDocumento;
import br.telnerio.commons.domain.regranegocio.NotaFiscalItemCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoMedioDiarioRN;
import br.telnerio.commons.modulo.produto.regranegocio.AgruparProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoFornecedorRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

public class NotaFiscalItemRN extends NotaFiscalItemCommonRN {
    
    public String gerarDescricaoServicoNFSe(final NotaFiscalItem item) {
        String info = "";
        NaturezaOperacao natureza = CacheSistema.getInstance().getNaturezaOperacao(item.getIdCfop());
        if (natureza != null && !Util.stringNullOrEmpty(natureza.getObservacaoItemNotaFiscal())) {
            info = GeradorObservacao.getObservacao(natureza.getObservacaoItemNotaFiscal(), (item)).trim();
        }
        if (!Util.stringNullOrEmpty(item.getInformacaoAdicional())) {
            info += (info.isEmpty() ? "" : " ") + item.getInformacaoAdicional();
        }

        return item.getDescricao() + (info.isEmpty() ? "" : StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""))
                + info;
    }
    
    public void atualizaComissaoItensNota(final Sessao sessao, final NotaFiscal nota, final List<NotaFiscalItem> itens) throws UnicoMensagemUsuarioException {
        if (itens == null) {
            return;
        }

        NotaFiscalItemComissaoRN notaFiscalItemComissaoRN = NotaFiscalItemComissaoRN.getInstance();
        boolean isPautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);

        for (NotaFiscalItem item : itens) {
            Comissao comissao = ComissaoRN.getInstance().getComissao(FilialRN.getInstance().buscarPorId(nota.getIdFilial()),
                    nota.getIdRepresentante(), item.getIdProduto(), item.getIdPromocao(),
                    isPautaPreco ? item.getPautaPrecoLong() : nota.getPautaPreco(), item);

            item.setComissao(comissao.getComissao());
            item.setComissaoAVista(comissao.getComissaoAVista());
            item.setComissaoAPrazo(comissao.getComissaoAPrazo());
            item.setComissaoQuitacao(comissao.getComissaoQuitacao());
            alterar(item, sessao);

            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)
                    && !Util.longNullOuZero(nota.getIdRepresentante2())) {
                if (!Util.listNullOrEmpty(item.getListaComissoes())) {
                    for (NotaFiscalItemComissao comissaoItem : item.getListaComissoes()) {
                        Comissao comissaoObj = ComissaoRN.getInstance().getComissao(FilialRN.getInstance().buscarPorId(nota.getIdFilial()),
                                comissaoItem.getIdRepresentante(), item.getIdProduto(), item.getIdPromocao(),
                                isPautaPreco ? item.getPautaPrecoLong() : nota.getPautaPreco(), item);

                        comissaoItem.setComissao(comissaoObj.getComissao());
                        comissaoItem.setComissaoAVista(comissaoObj.getComissaoAVista());
                        comissaoItem.setComissaoAPrazo(comissaoObj.getComissaoAPrazo());
                        comissaoItem.setComissaoQuitacao(comissaoObj.getComissaoQuitacao());
                        notaFiscalItemComissaoRN.alterar(comissaoItem, sessao);
                    }
                } else {
                    Comissao comissaoObj2 = ComissaoRN.getInstance().getComissao(FilialRN.getInstance().buscarPorId(nota.getIdFilial()),
                            nota.getIdRepresentante2(), item.getIdProduto(), item.getIdPromocao(),
                            isPautaPreco ? item.getPautaPrecoLong() : nota.getPautaPreco(), item);

                    NotaFiscalItemComissao cmv2 = new NotaFiscalItemComissao();
                    cmv2.setIdNotaFiscalItem(item.getId());
                    cmv2.setIdRepresentante(nota.getIdRepresentante2());
                    cmv2.setComissao(comissaoObj2.getComissao());
                    cmv2.setComissaoAVista(comissaoObj2.getComissaoAVista());
                    cmv2.setComissaoAPrazo(comissaoObj2.getComissaoAPrazo());
                    cmv2.setComissaoQuitacao(comissaoObj2.getComissaoQuitacao());

                    notaFiscalItemComissaoRN.incluir(cmv2, sessao);
                }
            }
        }
    }
    
    private String getReferenciaFornecedor(final Long idProduto, final Long idFornecedor,
            boolean geraReferenciaFornecedor, final boolean buscaFornecedorFilial) throws UnicoMensagemUsuarioException {
        String referenciaFornecedor = "";
        ProdutoFornecedor produtoFornecedor = ProdutoFornecedorRN.getInstance().buscarPor(idProduto, idFornecedor, null, buscaFornecedorFilial);
        if (produtoFornecedor != null && !Util.stringNullOrEmpty(produtoFornecedor.getReferenciaFornecedor())) {
            referenciaFornecedor = produtoFornecedor.getReferenciaFornecedor();
        }
        if (!geraReferenciaFornecedor && Util.stringNullOrEmpty(referenciaFornecedor)) {
            Map campos = ProdutoRN.getInstance().buscarValoresPorID(idProduto,
                    new String[] { AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") });
            String valorCampo = campos != null
                    ? (String) campos.getOrDefault(StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI(""), "") : "";
            referenciaFornecedor = !Util.stringNullOrEmpty(valorCampo)
                    ? AdministradoraBandeiraDocumento.IiIIiiiiiiIiiI("") + valorCampo : "";
        }
        return referenciaFornecedor;
    }
    
    public void verificaCalculoCustoMedio(final Sessao sessao, final NotaFiscal notaFiscal) throws UnicoMensagemUsuarioException {
        if (notaFiscal == null) {
            return;
        }

        boolean existeItemComCalculoCustoMedio = false;
        for (NotaFiscalItem item : notaFiscal.getNotaFiscalItens()) {
            if (NaturezaOperacaoRN.getInstance().isCalculaCustoMedio(item.getIdCfop())) {
                existeItemComCalculoCustoMedio = true;
                break;
            }
        }

        if (existeItemComCalculoCustoMedio) {
            LocalDate dataEntradaSaida = notaFiscal.isNotaEntrada() && notaFiscal.getTipoEmissao() == TipoEmissaoNotaFiscal.PROPRIA ? notaFiscal.getEntradaSaida()
                    : notaFiscal.getEmissao();
            String observacao = StatusPedidoCarteiraDigital.IiIIiiiiiiIiiI("") + notaFiscal.getNumeroNotaFiscal();
            CustoMedioDiarioRN.getInstance().registraCalculoCustoMedioDiario(sessao, sessao.getFilial(), dataEntradaSaida, observacao);
        }
    }
    
    public List<NotaFiscalItem> buscarItensParaReclassificacao(final Long idNotaFiscal) {
        List<NotaFiscalItem> itens = this.getDao().buscarListaItensReclassificacaoPorNotaFiscal(idNotaFiscal);

        if (!Util.listNullOrEmpty(itens)) {
            itens = AgruparProdutoRN.getInstance().agrupaProdutosNotaFiscalItem(itens, false);

            itens.forEach(i -> _lambda$buscarItensParaReclassificacao$0(idNotaFiscal, i));

        }

        return itens;
    }
    
    public BigDecimal buscarSaldoReclassificacaoItem(final Long idNotaFiscalOrigem, final NotaFiscalItem item) {
        BigDecimal saldo = item.getQuantidade();
        List<NotaFiscalOrigem> origens = NotaFiscalOrigemRN.getInstance().buscaNotasFiscaisOrigemPorIdOrigem(idNotaFiscalOrigem, 37,
                true);

        if (!Util.listNullOrEmpty(origens)) {
            for (NotaFiscalOrigem origem : origens) {
                List<NotaFiscalItem> itensReclassificacao = buscarListaByIdNotaFiscalProduto(origem.getIdNotaFiscal(), item.getIdProduto());

                if (!Util.listNullOrEmpty(itensReclassificacao) && itensReclassificacao.size() > 1) {
                    for (NotaFiscalItem v : itensReclassificacao) {
                        boolean temReclassificacao = false;
                        int casasDecimais;

                        NaturezaOperacao naturezaOperacao = NaturezaOperacaoRN.getInstance().buscarPorId(v.getIdCfop());
                        if (naturezaOperacao != null && TipoValorPreco.PRECO.equals(naturezaOperacao.getTipoValorPreco())) {
                            casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(item.getIdProduto());
                        } else {
                            casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(item.getIdProduto());
                        }

                        int casasSel = Util.getCasasDecimais(v.getPrecoUnitario());

                        BigDecimal qtde = item.getQuantidade();
                        BigDecimal preco = item.getPrecoUnitario();

                        // CALCULA PRECO COM C/ST PARA COMPARAR E BUSCAR A RECLASSIFICACAO

                        BigDecimal valorTotal = qtde.multiply(preco)
                                .setScale(2, RoundingMode.HALF_EVEN).add(item.getIcmsSubstituicao())
                                .add(item.getValorFcpSTAnterior())
                                .add(item.getFrete())
                                .add(item.getSeguro())
                                .add(item.getOutrasDespesas())
                                .add(item.getIpi())
                                .add(item.getValorVendor());

                        BigDecimal precoUnitarioST = valorTotal.divide(qtde, 20, RoundingMode.HALF_EVEN)
                                .setScale(casasDecimais, RoundingMode.HALF_EVEN);

                        BigDecimal precoUnitarioStSel = valorTotal.divide(qtde, 20, RoundingMode.HALF_EVEN)
                                .setScale(casasSel, RoundingMode.HALF_EVEN);

                        if (v.getPrecoUnitario().compareTo(preco.setScale(casasSel, RoundingMode.HALF_EVEN)) == 0
                                || v.getPrecoUnitario().compareTo(precoUnitarioST) == 0
                                || v.getPrecoUnitario().compareTo(precoUnitarioStSel) == 0) {
                            temReclassificacao = true;
                        }

                        if (temReclassificacao) {
                            saldo = saldo.subtract(v.getQuantidade());
                        }
                    }
                } else {
                    for (NotaFiscalItem v : itensReclassificacao) {
                        saldo = saldo.subtract(v.getQuantidade());
                    }
                }
            }
        }

        return saldo;
    }
    
    public BigDecimal getFreteUnitarioConhecimento(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getFreteConhecimento())) {
            custo = item.getFreteConhecimento().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
    
    public BigDecimal getVendorUnitarioConhecimento(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getValorVendor())) {
            custo = item.getValorVendor().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
    
    public BigDecimal getValorUnitarioLancamentoSped(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getValorLancamentoSpedCusto())) {
            custo = item.getValorLancamentoSpedCusto().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
    
    public BigDecimal getValorUnitarioLancamentoSpedDebito(final NotaFiscalItem item, final Produto produto) {
        BigDecimal custo = BigDecimal.ZERO;

        BigDecimal qtde = item.getQuantidade().multiply(item.getEmbalagem())
                .setScale(UnidademedidaRN.getInstance().getCasasDecimais(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);
        if (!Util.bigDecimalNullOrZero(item.getValorLancamentoSpedCustoDebito())) {
            custo = item.getValorLancamentoSpedCustoDebito().divide(qtde, RoundingMode.HALF_EVEN);
        }
        return custo;
    }
}
