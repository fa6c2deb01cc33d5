package br.telnerio.commons.modulo.notafiscal.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AjusteEstoque;
import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.MotivoAjusteEstoque;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.StatusAjusteEstoque;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueItemRN;
import br.telnerio.commons.modulo.estoque.regranegocio.AjusteEstoqueRN;
import br.telnerio.commons.modulo.estoque.regranegocio.MotivoAjusteEstoqueRN;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

  public NotaFiscal gravarNotaFiscalControlePerdaPorIdAjusteEstoque(final Sessao sessao, final Long idAjusteEstoque)
      throws UnicoMensagemUsuarioException {
    final AjusteEstoque ajuste = AjusteEstoqueRN.getInstance().buscarPorId(idAjusteEstoque);
    if (ajuste == null) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
          FinalizadorFacade.IiIIiiiiiiIiiI("") + idAjusteEstoque + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

    if (!StatusAjusteEstoque.FINALIZADO.equals(ajuste.getStatus())) {
      throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

    if (!Util.longNullOuZero(ajuste.getIdNotaFiscalControlePerda())) {
      throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
          EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + ajuste.getCodigo() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final List<AjusteEstoqueItem> listaItens = AjusteEstoqueItemRN.getInstance().buscarListaPorIdAjusteEstoque(idAjusteEstoque);
    if (Util.listNullOrEmpty(listaItens)) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
          FinalizadorFacade.IiIIiiiiiiIiiI("") + idAjusteEstoque + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
    }

    final MotivoAjusteEstoque motivo = MotivoAjusteEstoqueRN.getInstance().buscarPorId(ajuste.getIdMotivo());
    if (motivo == null || !motivo.isControlePerda()) {
      throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
          EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + idAjusteEstoque + FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    // Validar CFOP da nota.
    final NaturezaOperacao cfop = NaturezaOperacaoRN.getInstance().buscarPorId(motivo.getIdCfopControlePerda());
    if (cfop == null) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final Long idEntidadeFilialLogada = sessao.getFilial().getIdEntidade();
    if (Util.longNullOuZero(idEntidadeFilialLogada)) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final Serie serieFilialLogada = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());
    if (serieFilialLogada == null) {
      throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));
    }

    final String observacao = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + ajuste.getCodigo();

    final Entidade entidadeFilial = CacheSistema.getInstance().getEntidade(idEntidadeFilialLogada);

    final GeradorNotaFiscal ger = new GeradorNotaFiscal(entidadeFilial, null, null, null, observacao, TipoNotaFiscal.SAIDA, null,
        -13, -13, -13, TipoEmissaoNotaFiscal.PROPRIA,
        sessao.getFilial().getId(), serieFilialLogada, sessao.getUsuario().getId(), null, null, cfop.getId(), null, null, null, null);

    ger.setDadosTransporte(TipoFrete.SEMFRETE, null, null);

    // Verifica se preenche com custo ou preço.
    final TipoValorPreco tipoValorPreco = cfop.getTipoValorPreco() == null ? TipoValorPreco.CUSTO : cfop.getTipoValorPreco();

    for (AjusteEstoqueItem item : listaItens) {
      final Produto produto = CacheSistema.getInstance().getProduto(item.getIdProduto());
      if (produto == null) {
        continue;
      }

      final BigDecimal quantidadeDigitada = item.getQuantidade();
      BigDecimal quantidade = quantidadeDigitada.setScale(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(produto.getIdUnidadeMedida()), RoundingMode.HALF_EVEN);

      final ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), null);
      final ProdutoPreco preco = ProdutoRN.getInstance().getPrecoPorTipoPreco(tipoValorPreco, consulta);

      if (preco.getPreco().compareTo(BigDecimal.ZERO) <= 0) {
        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), tipoValorPreco.getDescricao() + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + produto
            + FinalizadorFacade.IiIIiiiiiiIiiI(""));
      }

      final EnumSimNao contribuinteICMS =
          entidadeFilial.getTipoContribuinte() != null ? entidadeFilial.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM;

      // verifica se tem parametro de cfop por produto
      Long idCfop = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(sessao.getIdFilial(), produto, TipoMovimento.SAIDA,
          contribuinteICMS, LocalDestinoOperacaoNFE.INTERNA, TipoNaturezaOperacaoProduto.PERDAS);

      if (Util.longNullOuZero(idCfop)) {
        idCfop = cfop.getId();
      }

      ger.adicionarItem(produto, quantidade, preco.getPreco(), BigDecimal.ZERO, null, null, null, BigDecimal.ZERO, BigDecimal.ZERO,
          BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, TipoKit.SEM_KIT.getId(), null, item.getLotes(), BigDecimal.ZERO, null, null,
          false, Long.valueOf(0L), 0, item.getVariacoes(), false, null, item.getListaNumeroSeries(), null,
          idCfop, preco.getCasasDecimais());
    }

    final NotaFiscal notaFiscal = ger.getNotaFiscal();
    final Set<Long> cfops = Stream.concat(notaFiscal.getNotaFiscalItens().stream().map(NotaFiscalItem::getIdCfop).filter(idCfopItem -> !Util.longNullOuZero(idCfopItem)),
        Stream.of(notaFiscal.getIdCfop())).collect(Collectors.toSet());

    for (Long idCfopItem : cfops) {
      NaturezaOperacaoRN.getInstance().validarCfopControlePerda(idCfopItem);
    }

    SemaforoRN.getInstance().travarTabela(sessao, getTabela());

    notaFiscal.setNumeroNotaFiscal(Util.formataNumero(
        SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscal.getIdSerie(), notaFiscal.getIdFilial()),
        EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
        6));
    gravarNotaFiscal(0, notaFiscal, sessao);

    ajuste.setIdNotaFiscalControlePerda(notaFiscal.getId());
    AjusteEstoqueRN.getInstance().gravar(1, ajuste, sessao);

    return notaFiscal;
  }

}
