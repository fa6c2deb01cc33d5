package br.telnerio.commons.modulo.notafiscal.nfe;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfe;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheEventoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCbsCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GConsumoCombNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GConsumoImpAlcZfNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueCredCombNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueFornNaoRealizadoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueImobilizNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoqueImpAlcZfNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GControleEstoquePerecimentoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GCreditoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GIbsCredPresNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GImobilizacaoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GItemNaoFornecidoNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GPerecimentoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEvento;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredCombItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCredPresItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoCreditoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoFornNaoItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImobilizItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoImpAlcZfItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPercimFornItem;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalEventoPerecimAdqItem;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCredCombItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCredPresItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoCreditoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoFornNaoItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoImobilizItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoImpAlcZfItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoPercimFornItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalEventoPerecimAdqItemRN;
import java.util.List;
import java.util.stream.Collectors;

public class NfeManagerRN extends AbstractRegraNegocioSimplificada {
    private TransmissorNfe nfe;
    private Sessao sessao;

    private void preencherPagamentoCreditoPresumido(DetalheEventoNFE detalheEventoNFE) {
        detalheEventoNFE.setIndQuitacao("");
    }

    private void preencherImpAlcZf(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoImpAlcZfItem> listaImpAlcZfItens = NotaFiscalEventoImpAlcZfItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaImpAlcZfItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensImpAlcZf(listaImpAlcZfItens.stream().map(item -> {
            final GControleEstoqueImpAlcZfNFE gControleEstoqueImpAlcZfNFE = new GControleEstoqueImpAlcZfNFE();
            gControleEstoqueImpAlcZfNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueImpAlcZfNFE.setUnidade(item.getUnidade());
            final GConsumoImpAlcZfNFE gConsumoImpAlcZfNFE = new GConsumoImpAlcZfNFE();
            gConsumoImpAlcZfNFE.setNItem(item.getNumeroItem());
            gConsumoImpAlcZfNFE.setValorIbs(item.getValorIbs());
            gConsumoImpAlcZfNFE.setValorCbs(item.getValorCbs());
            gConsumoImpAlcZfNFE.setGControleEstoque(gControleEstoqueImpAlcZfNFE);
            return gConsumoImpAlcZfNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherPerecimento(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoPercimFornItem> listaPerecimentoItens = NotaFiscalEventoPercimFornItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaPerecimentoItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensPerecimento(listaPerecimentoItens.stream().map(item -> {
            final GControleEstoquePerecimentoNFE gControleEstoquePerecimentoNFE = new GControleEstoquePerecimentoNFE();
            gControleEstoquePerecimentoNFE.setQuantidade(item.getQuantidade());
            gControleEstoquePerecimentoNFE.setUnidade(item.getUnidade());
            gControleEstoquePerecimentoNFE.setValorEstornoIbs(item.getValorEstornoIbs());
            gControleEstoquePerecimentoNFE.setValorEstornoCbs(item.getValorEstornoCbs());
            final GPerecimentoNFE gPerecimentoNFE = new GPerecimentoNFE();
            gPerecimentoNFE.setNItem(item.getNumeroItem());
            gPerecimentoNFE.setValorIbs(item.getValorIbs());
            gPerecimentoNFE.setValorCbs(item.getValorCbs());
            gPerecimentoNFE.setGControleEstoque(gControleEstoquePerecimentoNFE);
            return gPerecimentoNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherFornecimentoNaoRealizado(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoFornNaoItem> listaFornNaoItens = NotaFiscalEventoFornNaoItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaFornNaoItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensForncNaoRealizado(listaFornNaoItens.stream().map(item -> {
            final GControleEstoqueFornNaoRealizadoNFE gControleEstoqueFornNaoRealizadoNFE = new GControleEstoqueFornNaoRealizadoNFE();
            gControleEstoqueFornNaoRealizadoNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueFornNaoRealizadoNFE.setUnidade(item.getUnidade());
            final GItemNaoFornecidoNFE gItemNaoFornecidoNFE = new GItemNaoFornecidoNFE();
            gItemNaoFornecidoNFE.setNItem(item.getNumeroItem());
            gItemNaoFornecidoNFE.setValorIbs(item.getValorIbs());
            gItemNaoFornecidoNFE.setValorCbs(item.getValorCbs());
            gItemNaoFornecidoNFE.setGControleEstoque(gControleEstoqueFornNaoRealizadoNFE);
            return gItemNaoFornecidoNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherPrevisaoEntrega(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        if (notaFiscalEvento.getDataPrevisaoEntrega() == null) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setDPrevEntrega(notaFiscalEvento.getDataPrevisaoEntrega());
    }

    private void preencherAceiteDebito(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        if (notaFiscalEvento.getIndAceitacao() == null) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setIndAceitacao(notaFiscalEvento.getIndAceitacao().getId().toString());
    }

    private void preencherSolCreditoPresumido(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoCredPresItem> listaCredPresItens = NotaFiscalEventoCredPresItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaCredPresItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensCredPres(listaCredPresItens.stream().map(item -> {
            final GCredPresNFE gCredPresNFE = new GCredPresNFE();
            gCredPresNFE.setNItem(item.getNumeroItem());
            gCredPresNFE.setValorBc(item.getValorBc());
            if (!Util.longNullOuZero(item.getIdCreditoPresumidoIbs())) {
                final GIbsCredPresNFE gIbsCredPresNFE = new GIbsCredPresNFE();
                gIbsCredPresNFE.setCodigoCredPres(Util.zeroEsquerda(item.getCodigoCredPresIbs(), 2));
                gIbsCredPresNFE.setPercentual(item.getPercentualIbs());
                gIbsCredPresNFE.setValor(item.getValorCredPresIbs());
                gCredPresNFE.setGIbs(gIbsCredPresNFE);
            }
            if (!Util.longNullOuZero(item.getIdCreditoPresumidoCbs())) {
                final GCbsCredPresNFE gCbsCredPresNFE = new GCbsCredPresNFE();
                gCbsCredPresNFE.setCodigoCredPres(Util.zeroEsquerda(item.getCodigoCredPresCbs(), 2));
                gCbsCredPresNFE.setPercentual(item.getPercentualCbs());
                gCbsCredPresNFE.setValor(item.getValorCredPresCbs());
                gCredPresNFE.setGCbs(gCbsCredPresNFE);
            }
            return gCredPresNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherPerecimAdquirente(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoPerecimAdqItem> listaPerecimItens = NotaFiscalEventoPerecimAdqItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaPerecimItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensPerecimento(listaPerecimItens.stream().map(item -> {
            final GControleEstoquePerecimentoNFE gControleEstoquePerecimentoNFE = new GControleEstoquePerecimentoNFE();
            gControleEstoquePerecimentoNFE.setQuantidade(item.getQuantidade());
            gControleEstoquePerecimentoNFE.setUnidade(item.getUnidade());
            final GPerecimentoNFE gPerecimentoNFE = new GPerecimentoNFE();
            gPerecimentoNFE.setNItem(item.getNumeroItem());
            gPerecimentoNFE.setValorIbs(item.getValorIbs());
            gPerecimentoNFE.setValorCbs(item.getValorCbs());
            gPerecimentoNFE.setGControleEstoque(gControleEstoquePerecimentoNFE);
            return gPerecimentoNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherImobilizacaoItem(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoImobilizItem> listaImobilizItens = NotaFiscalEventoImobilizItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaImobilizItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensImobiliz(listaImobilizItens.stream().map(item -> {
            final GControleEstoqueImobilizNFE gControleEstoqueImobilizNFE = new GControleEstoqueImobilizNFE();
            gControleEstoqueImobilizNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueImobilizNFE.setUnidade(item.getUnidade());
            final GImobilizacaoNFE gImobilizacaoNFE = new GImobilizacaoNFE();
            gImobilizacaoNFE.setNItem(item.getNumeroItem());
            gImobilizacaoNFE.setValorIbs(item.getValorIbs());
            gImobilizacaoNFE.setValorCbs(item.getValorCbs());
            gImobilizacaoNFE.setGControleEstoque(gControleEstoqueImobilizNFE);
            return gImobilizacaoNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherCreditoCombustivel(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoCredCombItem> listaCredCombItens = NotaFiscalEventoCredCombItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaCredCombItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensCredComb(listaCredCombItens.stream().map(item -> {
            final GControleEstoqueCredCombNFE gControleEstoqueCredCombNFE = new GControleEstoqueCredCombNFE();
            gControleEstoqueCredCombNFE.setQuantidade(item.getQuantidade());
            gControleEstoqueCredCombNFE.setUnidade(item.getUnidade());
            final GConsumoCombNFE gConsumoCombNFE = new GConsumoCombNFE();
            gConsumoCombNFE.setNItem(item.getNumeroItem());
            gConsumoCombNFE.setValorIbs(item.getValorIbs());
            gConsumoCombNFE.setValorCbs(item.getValorCbs());
            gConsumoCombNFE.setGControleEstoque(gControleEstoqueCredCombNFE);
            return gConsumoCombNFE;
        }).collect(Collectors.toList()));
    }

    private void preencherCreditoBensServicos(DetalheEventoNFE detalheEventoNFE, NotaFiscalEvento notaFiscalEvento) throws UnicoMensagemUsuarioException {
        final List<NotaFiscalEventoCreditoItem> listaCreditoItens = NotaFiscalEventoCreditoItemRN.getInstance().buscarListaPorIdNotaFiscalEvento(notaFiscalEvento.getId());
        if (Util.listNullOrEmpty(listaCreditoItens)) {
            throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), Remessa.IiIIiiiiiiIiiI(""));
        }
        detalheEventoNFE.setItensCredito(listaCreditoItens.stream().map(item -> {
            final GCreditoNFE gCreditoNFE = new GCreditoNFE();
            gCreditoNFE.setNItem(item.getNumeroItem());
            gCreditoNFE.setValorIbs(item.getValorIbs());
            gCreditoNFE.setValorCbs(item.getValorCbs());
            return gCreditoNFE;
        }).collect(Collectors.toList()));
    }

    public void setSessao(Sessao sessao) {
        this.sessao = sessao;
    }

    public Sessao getSessao() {
        return sessao;
    }
}
