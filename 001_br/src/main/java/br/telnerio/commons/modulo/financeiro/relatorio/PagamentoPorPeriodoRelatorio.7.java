package br.telnerio.commons.modulo.financeiro.relatorio;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.TcItemServico;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoFinanceiro;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.ProdutoVariacaoMercadoLivre;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagamentoPorPeriodoRelatorio extends AbstractRelatorio {

    private final HashMap<Long, TipoDocumentoFinanceiro> cacheTipoDocumento = new HashMap<>();

    private void escreveLinhaMeioPagamento(final UViewer u, final RecebimentoAuxRelatorio elemento,
                                           final boolean showValor, final boolean showPessoa,
                                           final boolean showFinalizador) {
        u.inicioLinha();
        u.escreveColunaComFundo(elemento.getDocumento());
        u.escreveColunaComFundo(elemento.getFilial());
        u.escreveColunaComFundo(elemento.getTipo());
        if (showPessoa) {
            u.escreveColunaComFundo(elemento.getCodigoEntidade());
            u.escreveColunaComFundo(elemento.getNomeEntidade());
            u.escreveColunaComFundo(elemento.getCnpjCpf());
        }
        u.escreveColunaComFundo(elemento.getEmissao());
        u.escreveColunaComFundo(elemento.getVencimento());
        if (showValor) {
            u.escreveColunaComFundo(elemento.getValor(), 2);
            u.escreveColunaComFundo(elemento.getSaldo(), 2);
        } else {
            u.escreveColunaComFundo(TcItemServico.IiIIiiiiiiIiiI(""), true);
            u.escreveColunaComFundo(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        }
        u.escreveColunaComFundo(elemento.getDataPagamento());
        u.escreveColunaComFundo(elemento.getJurosMulta(), 2);
        u.escreveColunaComFundo(elemento.getDesconto(), 2);
        u.escreveColunaComFundo(elemento.getValorTotal(), 2);
        if (showFinalizador)
            u.escreveColunaComFundo(elemento.getNomeUsuarioEvento());
        u.fimLinha();
    }

    private void escreveLinha(final UViewer u, final RecebimentoAuxRelatorio elemento,
                              final boolean mostraValor, final boolean showPessoa,
                              final boolean showFinalizador, final boolean mostrarContas) {
        final float shade = u.getGrauCinza();
        if (!showPessoa && mostrarContas) {
            u.setGrauCinza(0.9f);
        }
        u.inicioLinha();
        u.escreveColuna(elemento.getDocumento());
        u.escreveColuna(elemento.getFilial());
        u.escreveColuna(elemento.getTipo());
        if (showPessoa) {
            u.escreveColuna(elemento.getCodigoEntidade());
            u.escreveColuna(elemento.getNomeEntidade());
            u.escreveColuna(elemento.getCnpjCpf());
        }
        u.escreveColuna(elemento.getEmissao());
        u.escreveColuna(elemento.getVencimento());
        if (mostraValor) {
            u.escreveColuna(elemento.getValor(), 2);
            u.escreveColuna(elemento.getSaldo(), 2);
        } else {
            u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), true);
            u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        }
        u.escreveColuna(elemento.getDataPagamento());
        u.escreveColuna(elemento.getJurosMulta(), 2);
        u.escreveColuna(elemento.getDesconto(), 2);
        u.escreveColuna(elemento.getValorTotal(), 2);
        if (!mostrarContas)
            u.escreveColuna(String.join(TcItemServico.IiIIiiiiiiIiiI(""), elemento.getDescricaoContasCorrentes()));
        if (showFinalizador)
            u.escreveColuna(elemento.getNomeUsuarioEvento());
        u.fimLinha();
        u.setGrauCinza(shade);
    }

    private void escrevePagamento(final UViewer u, final List<MeioPagtoAuxRelatorio> listagem,
                                  final boolean showFinalizador, final boolean showCheque) {
        if (Util.listNullOrEmpty(listagem)) return;

        if (showFinalizador) {
            u.inicioNivel(new int[]{70, 15, 15, 12, showCheque ? 11 : 10});
        } else {
            u.inicioNivel(new int[]{70, 15, 15, 12});
        }
        float shade = u.getGrauCinza();
        u.setGrauCinza(showCheque ? 0.95f : 0.9f);
        // cabeçalho da seção de meios de pagamento
        u.inicioLinha();
        u.escreveColuna("");
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""));
        u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), true);
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        if (showFinalizador)
            u.escreveColuna("");
        u.fimLinha();
        u.setGrauCinza(shade);

        for (MeioPagtoAuxRelatorio elemento : listagem) {
            u.inicioLinha();
            u.escreveColuna("");
            u.escreveColuna(elemento.getDescricaoContaCorrente());
            u.escreveColuna(elemento.getDescricaoTipoDocumento(), true);
            u.escreveColuna(elemento.getValorBaixa(), 2);
            if (showFinalizador) {
                u.escreveColuna("");
            }
            u.fimLinha();

            TipoDocumentoFinanceiro tipo = cacheTipoDocumento.get(elemento.getIdTipoDocumento());
            if (tipo == null) {
                tipo = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(elemento.getIdTipoDocumento());
                cacheTipoDocumento.put(elemento.getIdTipoDocumento(), tipo);
            }
            if (tipo != null && (TipoAcaoFinanceiro.CHEQUE.equals(tipo.getAcao()) ||
                    TipoAcaoFinanceiro.CHEQUE_TERCEIRO.equals(tipo.getAcao()))
                    && !Util.listNullOrEmpty(elemento.getNumerosCheque())) {
                u.inicioLinha();
                u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI("")
                        + String.join(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""),
                        elemento.getNumerosCheque()));
                u.escreveColuna("");
                u.escreveColuna("", true);
                u.escreveColuna("", true);
                if (showFinalizador) {
                    u.escreveColuna("");
                }
                u.fimLinha();
            }
        }
        u.fimNivel();
        u.saltaLinha();
    }

    public void escreveRodape(final UViewer u, final String descricao,
                              final BigDecimal totBruto, final BigDecimal totJur,
                              final BigDecimal totDesc, final BigDecimal totSaldo,
                              final BigDecimal totLiq) {
        u.inicioRodape();
        u.escreveRodape(1, "");
        u.escreveRodape(7, descricao);
        u.escreveRodape(9, totBruto);
        u.escreveRodape(10, totSaldo);
        u.escreveRodape(12, totJur);
        u.escreveRodape(13, totDesc);
        u.escreveRodape(14, totLiq);
        u.fimRodape();
    }

    private void carregaMeiosPagamento(List<MeioPagtoAuxRelatorio> listaLinhas, final Map<String, MeioPagtoAuxRelatorio> mapa) {
        if (Util.listNullOrEmpty(listaLinhas)) return;
        for (MeioPagtoAuxRelatorio m : listaLinhas) {
            String nomeTipoDoc = TcItemServico.IiIIiiiiiiIiiI("");
            if (!Util.stringNullOrEmpty(m.getDescricaoTipoDocumento()))
                nomeTipoDoc = Util.removerAcentos(m.getDescricaoTipoDocumento().trim().toUpperCase());
            MeioPagtoAuxRelatorio novo = mapa.get(nomeTipoDoc);
            if (novo == null) {
                novo = new MeioPagtoAuxRelatorio();
                novo.setDescricaoTipoDocumento(m.getDescricaoTipoDocumento());
                novo.setValorBaixa(BigDecimal.ZERO);
                mapa.put(nomeTipoDoc, novo);
            }

            novo.setValorBaixa(novo.getValorBaixa().add(m.getValorBaixa()));
            novo.somaQuantidade();
        }
    }

    private void imprimirTotalizadorMeiosPagamentos(final UViewer u, final Map<String, MeioPagtoAuxRelatorio> mapa) {
        if (Util.mapNullOrEmpty(mapa)) return;
        u.saltaLinha();
        final float shade = u.getGrauCinza();
        u.inicioNivel(new int[]{100});
        u.setGrauCinza(0.8f);
        u.inicioLinha();
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        u.fimLinha();
        u.fimNivel();
        u.setGrauCinza(shade);
        u.inicioNivel(new int[]{60, 20, 20});
        final float shade1 = u.getGrauCinza();
        u.setGrauCinza(0.95f);
        u.inicioLinha();
        u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), false);
        u.escreveColuna(ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), true);
        u.escreveColuna(TcItemServico.IiIIiiiiiiIiiI(""), true);
        u.fimLinha();
        u.setGrauCinza(shade1);

        MeioPagtoAuxRelatorio geral = new MeioPagtoAuxRelatorio();
        geral.setValorBaixa(BigDecimal.ZERO);

        for (MeioPagtoAuxRelatorio m : mapa.values()) {
            geral.setQuantidade(geral.getQuantidade().intValue() + m.getQuantidade().intValue());
            geral.setValorBaixa(geral.getValorBaixa().add(m.getValorBaixa()));

            u.inicioLinha();
            u.escreveColuna(m.getDescricaoTipoDocumento(), false);
            u.escreveColuna(m.getQuantidade().intValue());
            u.escreveColuna(m.getValorBaixa(), 2);
            u.fimLinha();
        }
        u.inicioLinha();
        u.escreveRodape(1, ProdutoVariacaoMercadoLivre.IiIIiiiiiiIiiI(""), false);
        u.escreveRodape(2, geral.getQuantidade().intValue());
        u.escreveRodape(3, geral.getValorBaixa(), 2);
        u.fimLinha();
        u.fimNivel();
        u.saltaLinha();
    }

    // Relança qualquer Throwable sem exigir declaração de exceção checada
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
