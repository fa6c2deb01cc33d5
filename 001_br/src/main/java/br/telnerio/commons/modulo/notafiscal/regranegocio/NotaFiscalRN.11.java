package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.ItemReclassificacaoInterface;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoFrete;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.ferramentas.regranegocio.SemaforoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaProdutoRN;
import br.telnerio.commons.modulo.producao.regranegocio.ProducaoOrdemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {

    /**
     * Gera as notas fiscais de preparação (entrada e saída) a partir dos itens
     * vendidos com ficha técnica na data informada. A nota de entrada recebe os
     * produtos reclassificados e a nota de saída os insumos das suas fichas
     * técnicas.
     *
     * @param sessao - instância da sessão do usuário
     * @param data - instância da data para buscar os itens vendidos.
     * @param idEntrada
     * @param idSaida
     * @return Uma lista com a nota de preparação de entrada e a de saída.
     * @throws UnicoMensagemUsuarioException
     */
    public List<NotaFiscal> gravarNotaFiscalPreparacao(Sessao sessao, LocalDate data, Long idEntrada, Long idSaida) throws UnicoMensagemUsuarioException {

        Filial filial = sessao.getFilial();
        List<NotaFiscal> notasFiscaisPreparacao = this.buscaNotasFiscaisPreparacaoPorData(filial.getId(), data);

        if (!Util.listNullOrEmpty(notasFiscaisPreparacao)) {
            StringBuilder notasFiscais = new StringBuilder();

            for (NotaFiscal notaFiscalPreparacao : notasFiscaisPreparacao) {
                if (notasFiscais.length() > 0)
                    notasFiscais.append(FinalizadorFacade.IiIIiiiiiiIiiI(""));

                notasFiscais.append(notaFiscalPreparacao.getNumeroNotaFiscal());
            }

            throw new UnicoMensagemUsuarioException(
                    EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                            .append(Util.formataDataHora(data, ""))
                            .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                            .append(notasFiscais)
                            .toString()
            );
        }

        List<ItemReclassificacaoInterface> itens = new ArrayList<>();
        itens.addAll(ItemRN.getInstance().buscarItensVendidosComFichaTecnica(sessao, data));
        itens.addAll(NotaFiscalItemRN.getInstance().buscarItensVendidosComFichaTecnica(sessao, data));

        if (Util.listNullOrEmpty(itens))
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""),
                    new StringBuilder()
                            .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                            .append(Util.formataDataHora(data, ""))
                            .toString());

        Long idEntidade = sessao.getFilial().getIdEntidade();

        if (Util.longNullOuZero(idEntidade))
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

        Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(sessao.getFilial().getId());

        if (serie == null)
            throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

        NaturezaOperacao operacaoEntrada = null;
        NaturezaOperacao operacaoSaida = null;

        if (!PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 372)) {

            operacaoEntrada = NaturezaOperacaoRN.getInstance().buscarPorCodigo(FinalizadorFacade.IiIIiiiiiiIiiI(""));

            if (operacaoEntrada == null)
                throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI(""));

            operacaoSaida = NaturezaOperacaoRN.getInstance().buscarPorCodigo(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));

            if (operacaoSaida == null)
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
        }

        GeradorNotaFiscal geradorSaida = new GeradorNotaFiscal(CacheSistema.getInstance().getEntidade(idEntidade), null, null, null, null, TipoNotaFiscal.SAIDA, idSaida, 36, 36, 36, TipoEmissaoNotaFiscal.PROPRIA, filial.getId(), serie,
                sessao.getUsuario().getId(), null, null, operacaoSaida != null ? operacaoSaida.getId() : null, null, null, null, null);
        geradorSaida.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
        geradorSaida.setDataPreparacao(data);

        GeradorNotaFiscal geradorEntrada = new GeradorNotaFiscal(CacheSistema.getInstance().getEntidade(idEntidade), null, null, null, null, TipoNotaFiscal.ENTRADA, idEntrada, 36, 36, 36, TipoEmissaoNotaFiscal.PROPRIA, filial.getId(), serie,
                sessao.getUsuario().getId(), null, null, operacaoEntrada != null ? operacaoEntrada.getId() : null, null, null, null, null);
        geradorEntrada.setDadosTransporte(TipoFrete.SEMFRETE, null, null);
        geradorEntrada.setDataPreparacao(data);

        Map<String, Produto> mCodigoProduto = new LinkedHashMap<>();
        Map<Long, Produto> mIdProduto = new LinkedHashMap<>();

        Produto produtoReclassificado = null;

        for (ItemReclassificacaoInterface itemReclassificacao : itens) {

            if (!itemReclassificacao.isEnviarItemReclassificacao())
                continue;

            if (!Util.stringNullOrEmpty(itemReclassificacao.getCodigoProdutoReclassificacao())) {
                produtoReclassificado = mCodigoProduto.get(itemReclassificacao.getCodigoProdutoReclassificacao());

                if (produtoReclassificado == null) {
                    produtoReclassificado = ProdutoRN.getInstance().buscarPorCodigo(itemReclassificacao.getCodigoProdutoReclassificacao());

                    if (produtoReclassificado != null)
                        mCodigoProduto.put(itemReclassificacao.getCodigoProdutoReclassificacao(), produtoReclassificado);
                }
            } else {
                produtoReclassificado = mIdProduto.get(itemReclassificacao.getIdProdutoReclassificacao());

                if (produtoReclassificado == null) {
                    produtoReclassificado = ProdutoRN.getInstance().buscarPorId(itemReclassificacao.getIdProdutoReclassificacao());

                    if (produtoReclassificado != null)
                        mIdProduto.put(itemReclassificacao.getIdProdutoReclassificacao(), produtoReclassificado);
                }
            }

            if (produtoReclassificado == null) {
                String codigoMensagem = !Util.stringNullOrEmpty(itemReclassificacao.getCodigoProdutoReclassificacao()) ? itemReclassificacao.getCodigoProdutoReclassificacao() : itemReclassificacao.getIdProdutoReclassificacao().toString();
                throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), new StringBuilder()
                        .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                        .append(codigoMensagem)
                        .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                        .toString());
            }

            geradorEntrada.adicionarItem(produtoReclassificado, itemReclassificacao.getQuantidade(), itemReclassificacao.getPrecoReclassificacao(), itemReclassificacao.getDescontoPromocaoReclassificacao(), null, null, null, itemReclassificacao.getDescontoReclassificacao(),
                    itemReclassificacao.getPercentualDescontoReclassificacao(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, itemReclassificacao.getIdTipoKitReclassificacao(), null, null, BigDecimal.ONE, null, null, (3 ^ 3) != 0, (long) (2 & 5), itemReclassificacao.getVariacaoReclassificacao(), itemReclassificacao.getVariacoesReclassificacao(), (2 & 5) != 0, (AbstractPojo) itemReclassificacao, null, null,
                    operacaoEntrada != null ? operacaoEntrada.getId() : null, null);

            boolean apenasProdutoFinal = (3 & 4) != 0;
            boolean isOrdemProducao = ProducaoOrdemRN.getInstance().isOrdemProducao(filial);

            List<FichaTecnicaProduto> fichasTecnicas = FichaTecnicaProdutoRN.getInstance().buscarListaPorIdProdutoComEstrutura(produtoReclassificado.getId(), null, filial.getId(), apenasProdutoFinal, isOrdemProducao);

            for (FichaTecnicaProduto fichaTecnicaProduto : fichasTecnicas) {
                Produto produtoFicha = CacheSistema.getInstance().getProduto(fichaTecnicaProduto.getIdProduto());

                if (produtoFicha == null)
                    continue;

                if (FichaTecnicaProdutoRN.getInstance().produtoPossuiFichaTecnica(produtoFicha.getId()))
                    continue;

                BigDecimal quantidade = fichaTecnicaProduto.getQuantidade().multiply(itemReclassificacao.getQuantidade()).setScale(CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(produtoFicha.getIdUnidadeMedida()).intValue(), RoundingMode.HALF_EVEN);

                // Quantidade zerada após o arredondamento passa a ser a menor fração da escala
                if (quantidade.compareTo(BigDecimal.ZERO) == 0) {
                    if (quantidade.scale() == 0)
                        quantidade = BigDecimal.ONE;
                    else {
                        String quantidadeFormatada = new StringBuilder()
                                .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                                .append(Util.replicate("", quantidade.scale() - (3 >> 1)))
                                .append("")
                                .toString();
                        quantidade = new BigDecimal(quantidadeFormatada);
                    }
                }

                CustoInterface custo = CustoFactory.getCusto(produtoFicha.getId(), sessao.getFilial());

                if (custo.getCusto().compareTo(BigDecimal.ZERO) <= 0)
                    throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), new StringBuilder()
                            .append(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""))
                            .append(produtoFicha)
                            .append(FinalizadorFacade.IiIIiiiiiiIiiI(""))
                            .toString());

                geradorSaida.adicicionarItem(produtoFicha, quantidade, custo.getCusto(), BigDecimal.ZERO, (operacaoSaida != null ? operacaoSaida.getId() : null));
            }
        }

        NotaFiscal notaFiscalEntrada = geradorEntrada.getNotaFiscal();
        NotaFiscal notaFiscalSaida = geradorSaida.getNotaFiscal();

        SemaforoRN.getInstance().travarTabela(sessao, getTabela());

        notaFiscalEntrada.setNumeroNotaFiscal(Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscalEntrada.getIdSerie(), notaFiscalEntrada.getIdFilial()), EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), (0x66 & 0x1f)));

        gravarNotaFiscal((2 & 5), notaFiscalEntrada, sessao);

        SemaforoRN.getInstance().travarTabela(sessao, getTabela());

        notaFiscalSaida.setNumeroNotaFiscal(Util.formataNumero(SerieRN.getInstance().getProximoNumeroNotaFiscal(notaFiscalSaida.getIdSerie(), notaFiscalSaida.getIdFilial()), FinalizadorFacade.IiIIiiiiiiIiiI(""), (7 & 0x7e)));
        notaFiscalSaida.setIdNotaDesagregacaoInsumos(notaFiscalEntrada.getId());

        gravarNotaFiscal((3 & 4), notaFiscalSaida, sessao);

        return Arrays.asList(notaFiscalEntrada, notaFiscalSaida);
    }

    /**
     * Pegar a data da última venda de um cliente
     */
    public LocalDate getUltimaDataCompraDoCliente(Long idCliente) {
        return getDao().getUltimaDataCompraDoCliente(idCliente);
    }
}
