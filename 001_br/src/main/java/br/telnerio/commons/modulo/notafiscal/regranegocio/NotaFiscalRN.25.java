package br.telnerio.commons.modulo.notafiscal.regranegocio;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo.EventoEncerrarMDFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.core.util.EnumSimNao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Configuracao;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.CustoInterface;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Serie;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoNaturezaOperacaoProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.nfe.LocalDestinoOperacaoNFE;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscal;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCommonRN;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoNaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import evdemex.servidor.facade.FinalizadorFacade;

public class NotaFiscalRN extends NotaFiscalCommonRN {
    
    public void importarNotaFiscalTransferenciaExpedicao(NotaFiscal notaFiscal, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (notaFiscal != null) {
            Filial filial = sessao.getFilial();
            HashMap<String, List<NotaFiscalItem>> agrupa = this.agrupaItensPorFilial(notaFiscal.getNotaFiscalItens(), sessao.getFilial());
            for (Map.Entry<String, List<NotaFiscalItem>> entrySet : agrupa.entrySet()) {
                String chaveEntrySet = entrySet.getKey();
                Long idFilialDestino = Long.parseLong(chaveEntrySet.split("")[0]);
                Long idLocalEstoqueSaida = null;
                try {
                    idLocalEstoqueSaida = Long.parseLong(chaveEntrySet.split("")[1]);
                } catch (NumberFormatException ex) {
                    //fazer nada
                }
                Filial filialDestino = FilialRN.getInstance().buscarPorId(idFilialDestino);
                if (filialDestino == null) {
                    continue;
                }
                Entidade entidadeVinculadaFilial = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());
                if (entidadeVinculadaFilial == null) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filialDestino.getNome() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                } else if (!entidadeVinculadaFilial.getCnpjCpf().equals(filial.getCnpj())) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj())
                            + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidadeVinculadaFilial.getCnpjCpf()) + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }

                Long idConfiguracaoNatOp = null;
                Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(352, idFilialDestino);
                if (configuracao != null && !Util.stringNullOrEmpty(configuracao.getValor())) {
                    idConfiguracaoNatOp = Util.string2Long(configuracao.getValor());
                }

                Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(idFilialDestino);
                if (serie == null) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + filialDestino.getNome() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidadeVinculadaFilial, null, null, null, null, TipoNotaFiscal.SAIDA,
                        idConfiguracaoNatOp, 38, 2, 38, TipoEmissaoNotaFiscal.PROPRIA,
                        idFilialDestino, serie, null, null, null, null, null, null, Long.valueOf(0), null);
                for (NotaFiscalItem notaFiscalItem : entrySet.getValue()) {
                    LoteRN.getInstance().atualizarLoteParaNotaTransferencia(sessao, notaFiscalItem, filialDestino);
                    geradorNotaFiscal.adicionarItem(
                            CacheSistema.getInstance().getProduto(notaFiscalItem.getIdProduto()),
                            notaFiscalItem.getQuantidade(),
                            notaFiscalItem.getPrecoUnitario(),
                            notaFiscalItem.getDescontoPromocao(),
                            notaFiscalItem.getIdPromocao(),
                            notaFiscalItem.getIdUnidadeMedida(),
                            notaFiscalItem.getIdEmbalagem(),
                            notaFiscalItem.getDesconto(),
                            notaFiscalItem.getPercentualDesconto(),
                            notaFiscalItem.getDescontoSubtotal(),
                            notaFiscalItem.getTotalBruto(),
                            notaFiscalItem.getTotal(),
                            notaFiscalItem.getTipoKit(),
                            notaFiscalItem.getIdProdutoKit(),
                            notaFiscalItem.getLotes(),
                            notaFiscalItem.getEmbalagem(),
                            null,
                            notaFiscalItem.getInformacaoAdicional(),
                            false,
                            0L,
                            notaFiscalItem.getVariacao(),
                            VariacaoRN.getInstance().mapToString(notaFiscalItem.getVariacoes()),
                            false,
                            notaFiscalItem,
                            notaFiscalItem.getListaNumeroSeries(),
                            notaFiscalItem.getIdMotivoDesconto(),
                            null,
                            null
                    );
                }
                NotaFiscal notaFiscalGerada = geradorNotaFiscal.getNotaFiscal();
                notaFiscalGerada.setIdNotaFiscalVendaExpedicao(notaFiscal.getId());
                notaFiscalGerada.setIdLocalEstoqueEntradaTransf(sessao.getUsuario().getIdLocalEstoqueTrabalho());
                notaFiscalGerada.setIdLocalEstoqueSaidaTransf(idLocalEstoqueSaida);
                this.gravarNotaFiscal(0, notaFiscalGerada, sessao);
            }
        }
    }
    
    public void importarCuponsTransferenciaExpedicao(Sessao sessao, List<Item> itens) throws UnicoMensagemUsuarioException {
        if (!Util.listNullOrEmpty(itens)) {
            Filial filial = sessao.getFilial();
            HashMap<String, List<Item>> agrupa = this.agrupaItensCupomPorFilial(itens, sessao.getFilial());
            for (Map.Entry<String, List<Item>> entrySet : agrupa.entrySet()) {
                String chaveEntrySet = entrySet.getKey();
                Long idFilialDestino = Long.parseLong(chaveEntrySet.split("")[0]);
                Long idLocalEstoqueSaida = null;
                try {
                    idLocalEstoqueSaida = Long.parseLong(chaveEntrySet.split("")[1]);
                } catch (NumberFormatException ex) {
                    //fazer nada
                }
                Filial filialDestino = FilialRN.getInstance().buscarPorId(idFilialDestino);
                if (filialDestino == null) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                Entidade entidadeVinculadaFilial = CacheSistema.getInstance().getEntidade(filial.getIdEntidade());
                if (entidadeVinculadaFilial == null) {
                    throw new UnicoMensagemUsuarioException(
                            FinalizadorFacade.IiIIiiiiiiIiiI(""),
                            EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + filialDestino.getNome() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                } else if (!entidadeVinculadaFilial.getCnpjCpf().equals(filial.getCnpj())) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""),
                            FinalizadorFacade.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(filial.getCnpj())
                            + EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + CPFCNPJ.formataCpfCnpj(entidadeVinculadaFilial.getCnpjCpf()) + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                }

                Long idConfiguracaoNatOp = null;
                Configuracao configuracao = ConfiguracaoCommonRN.getInstance().buscarPorChave(352, idFilialDestino);
                if (configuracao != null && !Util.stringNullOrEmpty(configuracao.getValor())) {
                    idConfiguracaoNatOp = Util.string2Long(configuracao.getValor());
                }

                Serie serie = SerieRN.getInstance().buscarSerieDefaultPorFilial(idFilialDestino);
                if (serie == null) {
                    throw new UnicoMensagemUsuarioException(EventoEncerrarMDFE.IiIIiiiiiiIiiI(""), FinalizadorFacade.IiIIiiiiiiIiiI("") + filialDestino.getNome() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                }
                Estado estadoFilialDestino = EstadoRN.getInstance().buscarPorId(filialDestino.getIdEstado());
                String ufEstadoFilialDestino = "";
                if (estadoFilialDestino != null) {
                    ufEstadoFilialDestino = estadoFilialDestino.getCodigo();
                }
                
                Estado estadoDestinatario = EstadoRN.getInstance().buscarPorId(entidadeVinculadaFilial.getEndereco().getIdEstado());
                String ufEstadoDestinatario = "";
                if (estadoDestinatario != null) {
                    ufEstadoDestinatario = estadoDestinatario.getCodigo();
                }
                
                boolean mesmoEstado = ufEstadoDestinatario.equals(ufEstadoFilialDestino) ? true : false;

                GeradorNotaFiscal geradorNotaFiscal = new GeradorNotaFiscal(entidadeVinculadaFilial, null, null, null, null, TipoNotaFiscal.SAIDA,
                        idConfiguracaoNatOp, 38, 2, 38, TipoEmissaoNotaFiscal.PROPRIA,
                        idFilialDestino, serie, null, null, null, null, null, null, Long.valueOf(0), null);
                for (Item item : entrySet.getValue()) {
                    Produto produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto());
                    Long idCfop = ProdutoNaturezaOperacaoRN.getInstance().buscarCfop(sessao.getIdFilial(),
                            produto, TipoMovimento.SAIDA, entidadeVinculadaFilial.getTipoContribuinte() != null
                            ? entidadeVinculadaFilial.getTipoContribuinte().getContribuinteICMS() : EnumSimNao.SIM, mesmoEstado ? LocalDestinoOperacaoNFE.INTERNA : LocalDestinoOperacaoNFE.INTERESTADUAL,
                            TipoNaturezaOperacaoProduto.TRANSFERENCIA);
                    NaturezaOperacao natOp = null;
                    if (!Util.longNullOuZero(idCfop)) {
                        natOp = NaturezaOperacaoRN.getInstance().buscarPorId(idCfop);
                    }
                    if (natOp == null) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + produto.getCodigo() + FinalizadorFacade.IiIIiiiiiiIiiI(""));
                    }
                    String numeroSerie = null;
                    if (!Util.stringNullOrEmpty(item.getNumeroSerie())) {
                        numeroSerie = EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + item.getNumeroSerie();
                    }
                    BigDecimal precoUnitario = BigDecimal.ZERO;
                    TipoValorPreco tipoValorPreco = natOp.getTipoValorPreco();
                    if (tipoValorPreco == null) {
                        tipoValorPreco = TipoValorPreco.CUSTO;
                    }
                    if (tipoValorPreco.isCusto()) {
                        CustoInterface custoInterface = CustoFactory.getCusto(produto.getId(), filialDestino);
                        if (tipoValorPreco.equals(TipoValorPreco.CUSTO)) {
                            precoUnitario = custoInterface.getCusto();
                        } else if (tipoValorPreco.equals(TipoValorPreco.CUSTO_MEDIO)) {
                            precoUnitario = custoInterface.getCustoMedio();
                        } else if (tipoValorPreco.equals(TipoValorPreco.CUSTO_AQUISICAO)) {
                            precoUnitario = custoInterface.getCustoAquisicao();
                        }
                    } else {
                        ProdutoPreco obterPreco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(),
                                Long.valueOf(0), VariacaoRN.getInstance().stringToMap(item.getVariacoes()), produto.getIdUnidadeMedida()));
                        precoUnitario = obterPreco.getPreco();
                    }
                    if (Util.bigDecimalNullOrZero(precoUnitario)) {
                        throw new UnicoMensagemUsuarioException(FinalizadorFacade.IiIIiiiiiiIiiI(""), EventoEncerrarMDFE.IiIIiiiiiiIiiI("") + (tipoValorPreco.isCusto() ? FinalizadorFacade.IiIIiiiiiiIiiI("") : EventoEncerrarMDFE.IiIIiiiiiiIiiI("")) + FinalizadorFacade.IiIIiiiiiiIiiI("") + produto.getCodigo() + EventoEncerrarMDFE.IiIIiiiiiiIiiI(""));
                    }
                    BigDecimal quantidade = item.getQuantidade();
                    if (!Util.bigDecimalNullOrZero(item.getFatorConversao()) && item.getFatorConversao().compareTo(BigDecimal.ONE) != 0) {
                        quantidade = item.getFatorConversao().multiply(item.getQuantidade());
                    }
                    List lotes = this.getLotesItemCupom(item, quantidade);
                    LoteRN.getInstance().atualizarLoteParaNotaTransferencia(sessao, lotes, produto.getId(), quantidade, filialDestino);

                    geradorNotaFiscal.adicionarItem(
                            produto,
                            quantidade,
                            precoUnitario,
                            item.getDescontoPromocao(),
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            TipoKit.SEM_KIT.getId(),
                            null,
                            lotes,
                            null,
                            null,
                            numeroSerie,
                            false,
                            0L,
                            item.getVariacao(),
                            item.getVariacoes(),
                            false,
                            item,
                            null,
                            null,
                            null,
                            null
                    );
                }
                NotaFiscal notaFiscal = geradorNotaFiscal.getNotaFiscal();
                notaFiscal.setIdLocalEstoqueEntradaTransf(sessao.getUsuario().getIdLocalEstoqueTrabalho());
                notaFiscal.setIdLocalEstoqueSaidaTransf(idLocalEstoqueSaida);
                this.gravarNotaFiscal(0, notaFiscal, sessao);
                for (Item item : entrySet.getValue()) {
                    item.setIdNotaFiscalExpedicao(notaFiscal.getId());
                    ItemRN.getInstance().gravar(1, item, sessao);
                }
            }
        }
    }

}
