/*
 * Builds the point-of-sale view of a stored document for the session's branch: a DavPdv header
 * with ItemDav lines, taken from a service order, a pre-sale, order or quote, or an NFC-e sale.
 * getDav picks the source by document type. getOrdemServico and getOrcamentoPedido check the
 * source's status and return a DavPdv holding only a critique when it cannot be billed; getObjeto
 * copies header, delivery, payment and item data. Each item passes through setProduto, setValores,
 * setEmbalagem and setMotivoDesconto in that order. Items with lots or serial numbers are split
 * into several lines that share out discount, surcharge, freight and other expenses.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractItemLote;
import br.telnerio.commons.domain.pojo.Cest;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.CondicaoPagamento;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.IntermediadorMarketplace;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.MotivoDesconto;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.TipoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.VendaNfce;
import br.telnerio.commons.domain.pojo.b2c.TransacaoFinanceira;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaItemFaturamento;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVenda;
import br.telnerio.commons.domain.pojo.enuns.pafecf.OrigemRE;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.pafecf.RequisicaoExterna;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamento;
import br.telnerio.commons.domain.pojo.pafecf.TabelaFinanciamentoCondicoesPagamento;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.pojo.pvdav.DavItemSerie;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.b2c.TransacaoFinanceiraRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.IntermediadorMarketplaceRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.TipoPedidoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.TipoDocumentoFinanceiroRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemLoteRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RequisicaoExternaRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoCondicoesPagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TabelaFinanciamentoRN;
import br.telnerio.commons.modulo.produto.regranegocio.CestRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemLoteRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.vendas.regranegocio.CondicaoPagamentoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.MotivoDescontoRN;
import br.telnerio.commons.modulo.vendas.regranegocio.PromocaoRN;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Coordinates;

import evdemex.pojo.Cliente;
import evdemex.pojo.DavPdv;
import evdemex.pojo.ItemDav;
import evdemex.pojo.Tributacao;

public class DavHelper {

    /**
     * Session every lookup is scoped by; its branch supplies the branch id, state and fiscal
     * context used by setProduto, setValores and setDadosRequisicaoExterna.
     */
    private Sessao sessao;

    public DavHelper(Sessao sessao) {
        this.sessao = sessao;
    }

    /**
     * Entry point that routes to the service-order or the pre-sale/order/quote loader and then
     * enforces the item cap. consideraCritica and ajustarDiferencaPreco are passed through
     * unchanged, and modelo reaches the tax lookup of every item.
     */
    public DavPdv getDav(int tipoDocumento, String identificacao, boolean consideraCritica, boolean ajustarDiferencaPreco, ModeloNotaFiscal modelo) throws UnicoMensagemUsuarioException {
        // Refused before any lookup because the loaders call getFilial().getId() and
        // getFilial().getEstado() without a null check.
        if (this.sessao.getFilial() == null) {
            throw new UnicoMensagemUsuarioException(Coordinates.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("") + this.sessao.getCodigoFilial() + Coordinates.IiIIiiiiiiIiiI(""));
        } else {
            DavPdv retorno = null;
            // Only the DAV_OS type goes to the service-order path; every other type, including
            // unknown ones, is treated as a DAV lookup.
            if (TipoDocumentoDAV.DAV_OS.getId().compareTo(tipoDocumento) == 0) {
                retorno = getOrdemServico(identificacao, ajustarDiferencaPreco, modelo);
                validarQuantidadeItens(retorno);
            } else {
                retorno = getOrcamentoPedido(tipoDocumento, identificacao, consideraCritica, ajustarDiferencaPreco, modelo);
                validarQuantidadeItens(retorno);
            }
            return retorno;
        }
    }

    /**
     * Throws when a loaded document has more than 400 lines after lot and serial splitting, so 401
     * lines fail while exactly 400 pass. A null item list, which a critiqued result can have,
     * passes.
     */
    private void validarQuantidadeItens(DavPdv retorno) throws UnicoMensagemUsuarioException {
        if (retorno.getItensDav() != null && retorno.getItensDav().size() > 400) {
            throw new UnicoMensagemUsuarioException(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), getTipo(retorno) + Coordinates.IiIIiiiiiiIiiI("") + retorno.getNumeroDav() + PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Picks the document-type label used in the item-limit message, with a fallback text for any
     * type outside the four known ones.
     */
    private String getTipo(DavPdv davConsulta) {
        if (davConsulta.getTipoDav() == TipoDocumentoDAV.PREVENDA.getId()) {
            return Coordinates.IiIIiiiiiiIiiI("");
        } else if (davConsulta.getTipoDav() == TipoDocumentoDAV.PEDIDO.getId()) {
            return PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("");
        } else if (davConsulta.getTipoDav() == TipoDocumentoDAV.DAV_OS.getId()) {
            return Coordinates.IiIIiiiiiiIiiI("");
        } else if (davConsulta.getTipoDav() == TipoDocumentoDAV.ORCAMENTO.getId()) {
            return PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("");
        } else {
            return Coordinates.IiIIiiiiiiIiiI("");
        }
    }

    /**
     * Loads a service order by the numeric code in identificacao. The checks run in order:
     * missing, already billed to a receipt, cancelled, service not executed, and any status other
     * than finalized or partially billed. The first match sets the critique and skips item
     * loading. The price-list flag is read once here and only gates copying the per-item price
     * list.
     */
    public DavPdv getOrdemServico(String identificacao, boolean ajustarDiferencaPreco, ModeloNotaFiscal modelo) throws UnicoMensagemUsuarioException {
        boolean pautaPreco = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
        OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorCodigo(Util.string2long(identificacao));

        DavPdv davPDV = new DavPdv();

        if (ordemServico == null) {
            davPDV.setCritica(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        } else if (ordemServico.isFaturouParaCupom()) {
            davPDV.setCritica(Coordinates.IiIIiiiiiiIiiI(""));
        } else if (ordemServico.getStatus().equals(StatusOrdemServico.CANCELADA.getId())) {
            davPDV.setCritica(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        } else if (ordemServico.getStatus().equals(StatusOrdemServico.SERVICO_NAO_EXECUTADO.getId())) {
            davPDV.setCritica(Coordinates.IiIIiiiiiiIiiI(""));
        } else if (!ordemServico.getStatus().equals(StatusOrdemServico.FINALIZADA.getId()) && !ordemServico.getStatus().equals(StatusOrdemServico.FATURADO_PARCIALMENTE.getId())) {
            davPDV.setCritica(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
        } else {
            // Branch service-order settings decide whether service lines are dropped; a missing
            // configuration keeps them.
            ConfiguracaoOrdemServico configuracaoOrdemServico = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(this.sessao);
            // Serviços ficam de fora quando a OS é faturada em cupom + NFS-e
            boolean ignorarServicos = configuracaoOrdemServico != null && configuracaoOrdemServico.getTipoGeracaoFaturamentoOS() == TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE;
            Entidade atendente = EntidadeRN.getInstance().buscarPorId(ordemServico.getIdAtendente());
            Entidade representante2 = EntidadeRN.getInstance().buscarPorId(ordemServico.getIdRepresentante2());
            Cliente cliente = this.getCliente(ordemServico.getIdCliente());
            // A critiqued customer stops loading at once; the returned object carries only the
            // customer's critique and the flag.
            if (cliente != null && cliente.isCriticado()) {
                davPDV.setCritica(cliente.getCritica());
                davPDV.setCriticado(true);
                return davPDV;
            }

            davPDV.setTipoDav(TipoDocumentoDAV.DAV_OS.getId());
            // Missing attendant or second representative yields an empty code rather than null.
            davPDV.setVendedor(atendente != null ? atendente.getCodigo() : "");
            davPDV.setVendedor2(representante2 != null ? representante2.getCodigo() : "");
            davPDV.setId(ordemServico.getId());
            davPDV.setNumeroDav(String.valueOf(ordemServico.getCodigo()));
            davPDV.setCliente(cliente);
            davPDV.setDataDav(ordemServico.getDataOs());
            davPDV.setValor(ordemServico.getValor());
            davPDV.setPautaPreco(ordemServico.getPautaPreco());
            // Code and name are looked up separately; either becomes empty when the id is null,
            // zero or not found.
            davPDV.setCondicaoPagamento(this.getCondicaoPagamento(ordemServico.getIdCondicaoPagamento()));
            davPDV.setNomeCondicaoPagamento(this.getNomeCondicaoPagamento(ordemServico.getIdCondicaoPagamento()));
            davPDV.setNomeTipoDocumentoFinanceiro(this.getNomeTipoDocumentoFinanceiro(ordemServico.getIdTipoDocumentoFinanceiro()));
            davPDV.setIdLocalEstoque(ordemServico.getIdLocalEstoque());

            List<OrdemServicoItem> itensOS = OrdemServicoItemRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId());
            List<ItemDav> itensDav = new ArrayList<ItemDav>(itensOS.size());
            if (!Util.collectionNullOrEmpty(itensOS)) {
                Iterator iterator = itensOS.iterator();

                while (iterator.hasNext()) {
                    OrdemServicoItem osItem = (OrdemServicoItem) iterator.next();
                    // Skipped service lines keep no ItemDav, so the resulting numbering comes from
                    // each item's own counter and may have gaps.
                    if (ignorarServicos && osItem.getTipoProduto() == TipoRegistroProduto.SERVICO) {
                        continue;
                    } else {
                        ItemDav itemDav = new ItemDav();
                        itemDav.setNumeroitem(osItem.getContador());
                        // Brinde and kit are stored as numbers on the source item; only the value
                        // 1 counts as true.
                        itemDav.setBrinde(osItem.getBrinde() == 1);
                        itemDav.setNumeroserie(osItem.getNumeroSerie());
                        itemDav.setVariacoes(osItem.getVariacoes());
                        itemDav.setCancelado(osItem.isCancelado());
                        itemDav.setPrecounitario(osItem.getPreco());
                        itemDav.setPrecoOriginal(osItem.getPrecoOriginal());
                        itemDav.setKit(osItem.getTipoKit() == 1);
                        itemDav.setTipoKit(osItem.getTipoKit());
                        itemDav.setInformacaoAdicional(osItem.getInformacaoAdicional());
                        itemDav.setPromocao(this.getCodigoPromocao(osItem.getIdPromocao()));
                        // Kit components carry the code of their parent kit product, found through
                        // the kit product id; other items leave the parent code unset.
                        if (osItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId()) {
                            Produto produtoItem = ProdutoRN.getInstance().buscarPorId(osItem.getIdProdutoKit());
                            if (produtoItem != null) {
                                itemDav.setKitpai(produtoItem.getCodigo());
                            }
                        }
                        if (pautaPreco) {
                            itemDav.setPautaPreco(osItem.getPautaPreco());
                        }

                        // Line discount and subtotal discount are merged into one amount before
                        // pricing; service orders pass no surcharge.
                        BigDecimal desconto = osItem.getDesconto().add(osItem.getDescontoSubtotal());
                        // setProduto must run first: it fills tax data and sets the flags
                        // setValores reads, and setEmbalagem then overrides the product's unit and
                        // conversion factor.
                        this.setProduto(davPDV, itemDav, osItem.getIdProduto(), modelo);
                        this.setValores(ajustarDiferencaPreco, itemDav, osItem.getQuantidade(), desconto, BigDecimal.ZERO);
                        this.setMotivoDesconto(itemDav, osItem.getIdMotivoDesconto(), osItem.getIdUsuarioDesconto());
                        this.setEmbalagem(itemDav, osItem.getIdEmbalagem());
                        List<? extends AbstractItemLote> itensLotes = OrdemServicoItemLoteRN.getInstance().buscarPorIdOrdemServicoItem(osItem.getId());
                        // Lines with lots are replaced by one copy per lot; other lines are added
                        // as they are.
                        if (!Util.collectionNullOrEmpty(itensLotes)) {
                            itensDav.addAll(this.separarItensLoteDav(ajustarDiferencaPreco, itensLotes, itemDav));
                        } else {
                            itensDav.add(itemDav);
                        }
                    }
                }

                // Only set on this branch; when the order has no items a critique is recorded
                // instead and the item list stays unset.
                davPDV.setItensDav(itensDav);
            } else {
                davPDV.setCritica(Coordinates.IiIIiiiiiiIiiI(""));
            }
        }

        // Derives the flag from whether any critique text was set. This includes critiques set by
        // setProduto, so a missing ICMS tax on any item also marks the order as criticized.
        davPDV.setCriticado(davPDV.getCritica() != null);
        return davPDV;
    }

    /**
     * Builds the view of an NFC-e sale through getObjeto with the NFC-e model and no
     * price-difference adjustment. Cheque data is copied only when the source really is a
     * VendaNfce, while PIX account, digital-wallet administrator and finalizer ids are copied for
     * any AbstractDav.
     */
    public DavPdv getNfce(AbstractDav davAtualizar) throws UnicoMensagemUsuarioException {
        DavPdv davPdv = this.getObjeto(davAtualizar, false, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA);
        if (davAtualizar instanceof VendaNfce) {
            VendaNfce vendaNfce = (VendaNfce) davAtualizar;
            davPdv.setNumeroCheque(vendaNfce.getNumeroCheque());
            davPdv.setVencimentoCheque(vendaNfce.getVencimentoCheque());
            davPdv.setIdBancoCheque(vendaNfce.getIdBancoCheque());
            davPdv.setAgenciaBancoCheque(vendaNfce.getAgenciaBancoCheque());
            davPdv.setNumeroContaCorrenteBancoCheque(vendaNfce.getNumeroContaCorrenteBancoCheque());
            davPdv.setCpfCnpjEmitenteCheque(vendaNfce.getCpfCnpjEmitenteCheque());
            davPdv.setNomeEmitenteCheque(vendaNfce.getNomeEmitenteCheque());
        }

        davPdv.setIdContaCorrentePix(davAtualizar.getIdContaCorrentePix());
        davPdv.setIdAdmCarteiraDigital(davAtualizar.getIdAdmCarteiraDigital());
        davPdv.setIdFinalizador(davAtualizar.getIdFinalizador());

        return davPdv;
    }

    /**
     * Finds a DAV by type and code within the session branch and, unless consideraCritica is true,
     * refuses it by status. getPrevendasPendentes passes true, so the status checks are skipped
     * there. A missing document always yields a critique.
     */
    public DavPdv getOrcamentoPedido(int tipodocumento, String identficacao, boolean consideraCritica, boolean ajustarDiferencaPreco, ModeloNotaFiscal modelo) throws UnicoMensagemUsuarioException {
        // For type 1 the identification may be a free identifier; when DavRN finds a match, it is
        // replaced by that document's code before the code lookup below. With no match the text is
        // used as a code directly.
        if (tipodocumento == 1) {
            Dav dav = DavRN.getInstance().buscarPorIdentificacao(tipodocumento, identficacao, this.sessao.getFilial().getId());
            if (dav != null) {
                identficacao = String.valueOf(dav.getCodigo());
            }
        }

        Dav davAlterar = DavRN.getInstance().buscarPorCodigo(tipodocumento, Util.string2Long(identficacao), this.sessao.getFilial().getId());
        DavPdv dav;
        if (davAlterar == null) {
            dav = new DavPdv();
            dav.setCritica(this.getDescricao(tipodocumento) + PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
            dav.setCriticado(true);
            return dav;
        } else {
            if (!consideraCritica) {
                // Already sent to the PDV or already turned into an invoice; refused so the same
                // document is not billed twice.
                if (davAlterar.getStatus() == StatusDAV.PDV || davAlterar.getStatus() == StatusDAV.NOTAFISCAL_GERADA) {
                    dav = new DavPdv();
                    dav.setCritica(this.getDescricao(tipodocumento) + Coordinates.IiIIiiiiiiIiiI(""));
                    dav.setCriticado(true);
                    return dav;
                }

                if (davAlterar.getStatus() == StatusDAV.CANCELADO) {
                    dav = new DavPdv();
                    dav.setCritica(this.getDescricao(tipodocumento) + PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                    dav.setCriticado(true);
                    return dav;
                }

                // After the earlier checks, only closed or open documents go on to be loaded; any
                // other status gets a generic critique.
                if (davAlterar.getStatus() != StatusDAV.FECHADO && davAlterar.getStatus() != StatusDAV.ABERTO) {
                    dav = new DavPdv();
                    dav.setCritica(this.getDescricao(tipodocumento) + Coordinates.IiIIiiiiiiIiiI(""));
                    dav.setCriticado(true);
                    return dav;
                }
            }

            return this.getObjeto(davAlterar, ajustarDiferencaPreco, modelo);
        }
    }

    /**
     * Copies a DAV-like document into a DavPdv. Delivery city and state names are looked up, with
     * empty text when missing. Text fields are cut to the PDV widths, payment is taken from the
     * financing table condition or the plain payment condition, and items are loaded via
     * getItensDav. External-request data and the order type are filled last. A criticized customer
     * returns an object with only the critique.
     */
    public DavPdv getObjeto(AbstractDav davAlterar, boolean ajustarDiferencaPreco, ModeloNotaFiscal modelo) throws UnicoMensagemUsuarioException {
        DavPdv dav = new DavPdv();
        dav.setTipoDav(davAlterar.getTipodocumento().getId());
        Cidade cidade = CidadeRN.getInstance().buscarPorId(davAlterar.getIdCidadeEntrega());
        // The state is resolved through the city, so a missing delivery city also leaves the state
        // code empty even when a state id is present.
        Estado estado = cidade != null ? EstadoRN.getInstance().buscarPorId(cidade.getIdEstado()) : null;
        Entidade representante1 = EntidadeRN.getInstance().buscarPorId(davAlterar.getIdRepresentante());
        Entidade representante2 = EntidadeRN.getInstance().buscarPorId(davAlterar.getIdRepresentante2());
        Cliente cliente = this.getCliente(davAlterar.getIdCliente());
        if (cliente != null && cliente.isCriticado()) {
            dav.setCriticado(true);
            dav.setCritica(cliente.getCritica());
            return dav;
        } else {
            dav.setCliente(cliente);
            dav.setId(davAlterar.getId());
            dav.setNumeroDav(String.valueOf(davAlterar.getCodigo()));
            dav.setGuia("");
            dav.setListaPresente("");
            dav.setVendedor(representante1 != null ? representante1.getCodigo() : "");
            dav.setVendedor2(representante2 != null ? representante2.getCodigo() : "");
            dav.setDataDav(davAlterar.getData());
            dav.setEntregaCep(davAlterar.getCepentrega());
            dav.setEntregaCidade(cidade != null ? cidade.getNome() : "");
            dav.setEntregaIdCidade(davAlterar.getIdCidadeEntrega());
            dav.setEntregaCpfCnpj(davAlterar.getCnpjCpfCliente());
            dav.setEntregaDDD("");
            // Address, complement and name are cut to 40 characters and district to 50 through
            // Util.left.
            dav.setEntregaEndereco(Util.left(davAlterar.getEnderecoEntrega(), 40));
            dav.setEntregaComplemento(Util.left(davAlterar.getComplementoEntrega(), 40));
            dav.setEntregaBairro(Util.left(davAlterar.getBairroEntrega(), 50));
            dav.setEntregaEstado(estado != null ? estado.getCodigo() : "");
            dav.setEntregaIdEstado(davAlterar.getIdEstadoEntrega());
            dav.setEntregaNome(Util.left(davAlterar.getNomeCliente(), 40));
            dav.setEntregaNumero(davAlterar.getNumeroEnderecoEntrega());
            dav.setEntregaObservacao(davAlterar.getObservacao());
            dav.setEntregaTelefone(davAlterar.getTelefoneEntrega());
            TabelaFinanciamento tabelaFinanciamento = TabelaFinanciamentoRN.getInstance().buscarPorId(davAlterar.getIdTabelaFinanciamento());
            if (tabelaFinanciamento != null) {
                dav.setTabelaFinanciamento(tabelaFinanciamento.getCodigo());
            } else {
                dav.setPlano("");
            }

            dav.setPlano(davAlterar.getPlano());
            dav.setEntrada(davAlterar.getValorEntrada());
            dav.setPrestacao(davAlterar.getValorPrestacao());
            dav.setParcelas(davAlterar.getNumeroParcelas());
            dav.setTaxa(davAlterar.getTaxa());
            dav.setDiferenca(davAlterar.getDiferencaFianciamento());
            dav.setValorDesconto(davAlterar.getValorDesconto());
            dav.setTotal(davAlterar.getValorTotalParcelas());
            dav.setDataPrimeiroVencimentoNegociado(davAlterar.getDataPrimeiroVencimento());
            // Both future delivery and scheduled sales are treated as future delivery on the PDV.
            dav.setVendaEntregaFutura(davAlterar.getTipoVenda() == TipoVenda.ENTREGA_FUTURA || davAlterar.getTipoVenda() == TipoVenda.PROGRAMADA);
            dav.setEntregaData(davAlterar.getEntrega() != null ? davAlterar.getEntrega().toLocalDate() : null);
            dav.setEncargosFinanceiros(BigDecimal.ZERO);
            dav.setValor(davAlterar.getValor());
            dav.setPautaPreco(davAlterar.getPautaPreco());
            dav.setIdTransportadora(davAlterar.getIdTransportadora());
            dav.setTipoFrete(davAlterar.getTipoFrete());
            dav.setIdOperacaoFiscal(davAlterar.getIdOperacaoFiscal());
            dav.setValorFrete(davAlterar.getValorFrete());
            // The financing table's payment condition is used only when a table was found and the
            // document has a non-null, non-zero parcel-condition id. If that condition id is not
            // found, all three payment fields stay unset instead of falling back.
            if (tabelaFinanciamento != null && davAlterar.getIdTabelaFinanParcelaCond() != null && davAlterar.getIdTabelaFinanParcelaCond() != 0L) {
                TabelaFinanciamentoCondicoesPagamento condPagFinanciamento = TabelaFinanciamentoCondicoesPagamentoRN.getInstance().buscarPorId(davAlterar.getIdTabelaFinanParcelaCond());
                if (condPagFinanciamento != null) {
                    dav.setCondicaoPagamento(condPagFinanciamento.getCondicaoPagamento());
                    dav.setPrazosCondicaoPagamento(condPagFinanciamento.getPrazosCondicaoPagamento());
                    dav.setNomeCondicaoPagamento(condPagFinanciamento.getDescricaoCondicaoPagamento());
                }
            } else {
                dav.setCondicaoPagamento(this.getCondicaoPagamento(davAlterar.getIdcondicaopagamento()));
                dav.setPrazosCondicaoPagamento("");
                dav.setNomeCondicaoPagamento(this.getNomeCondicaoPagamento(davAlterar.getIdcondicaopagamento()));
            }

            dav.setAutorizacao("");
            dav.setNomeTipoDocumentoFinanceiro(this.getNomeTipoDocumentoFinanceiro(davAlterar.getIdTipoDocumentoFinanceiro()));
            dav.setValorAPagar(davAlterar.getValor());
            dav.setValorAVista(davAlterar.getAVista());
            dav.setValorAPrazo(davAlterar.getAPrazo());
            dav.setValorDinheiro(davAlterar.getDinheiro());
            dav.setValorCheque(davAlterar.getCheque());
            dav.setValorDevolucao(davAlterar.getDevolucao());
            dav.setValorOutros(davAlterar.getOutros());
            dav.setValorPix(davAlterar.getPix());
            dav.setValorCarteiraDigital(davAlterar.getCarteiraDigital());
            dav.setValorPosAPrazo(davAlterar.getPosAPrazo());
            dav.setValorPosAVista(davAlterar.getPosAVista());
            // Items are built after the header because getItensDav reads the header's financing
            // table code and number and type, and may set a critique on it.
            dav.setItensDav(this.getItensDav(davAlterar, ajustarDiferencaPreco, modelo, dav));
            this.setDadosRequisicaoExterna(dav, davAlterar);
            // For models other than NFC-e, a document with other expenses cannot be billed when
            // any line carries a discount. Null and zero both count as no expense and no discount.
            if (!ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.equals(modelo) && !Util.bigDecimalNullOrZero(davAlterar.getOutrasDespesas())) {
                boolean itemComDesconto = dav.getItensDav().stream().anyMatch((item) -> {
                    return !Util.bigDecimalNullOrZero(item.getDescontoitem());
                });
                if (itemComDesconto) {
                    dav.setCriticado(true);
                    dav.setCritica(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                }
            }

            this.carregarTipoPedido(davAlterar, dav);
            return dav;
        }
    }

    /**
     * Turns each stored DAV item into one or more ItemDav lines. The item is priced once for its
     * full quantity, then split per lot when lot records exist, or per unit when serial numbers
     * exist or the product needs them; otherwise it is kept whole. Lots take precedence over
     * serial numbers.
     */
    private List<ItemDav> getItensDav(AbstractDav davAlterar, boolean ajustarDiferencaPreco, ModeloNotaFiscal modelo, DavPdv _dav) {
        List<DavItem> itensDav = DavItemRN.getInstance().buscarListaPorIdDav(davAlterar.getId());
        List<ItemDav> itens = new ArrayList<ItemDav>(itensDav.size());
        Iterator iterator = itensDav.iterator();

        while (iterator.hasNext()) {
            DavItem davItem = (DavItem) iterator.next();
            ItemDav dav = new ItemDav();
            dav.setNumeroitem(davItem.getContador());
            dav.setBrinde(davItem.getBrinde() == 1);
            dav.setNumeroserie(davItem.getNumeroSerie());
            dav.setVariacoes(davItem.getVariacoes());
            dav.setPautaPreco(davItem.getPautaPreco());
            dav.setKit(davItem.getTipoKit() == 1);
            dav.setTipoKit(davItem.getTipoKit());
            // Component lines carry the product code of their parent kit item; lines without a
            // parent get an empty code.
            dav.setKitpai(davItem.getItemKitPai() != null ? davItem.getItemKitPai().getCodigoProduto() : "");
            dav.setCancelado(davItem.isCancelado());
            dav.setTipoRetiradaEntregaItem(davItem.getTipoRetiradaEntregaItem());
            dav.setIdFilialRetirada(davItem.getIdFilialRetirada());
            dav.setIdLocalEstoqueRetirada(davItem.getIdLocalEstoqueRetirada());
            dav.setPrecounitario(davItem.getPreco());
            dav.setPrecoOriginal(davItem.getPrecoOriginal());
            dav.setTabelaFinanciamento(_dav.getTabelaFinanciamento());
            dav.setInformacaoAdicional(davItem.getInformacaoAdicional());
            dav.setFrete(davItem.getFrete());
            dav.setOutrasDespesas(davItem.getOutrasDespesas());
            dav.setPromocao(this.getCodigoPromocao(davItem.getIdPromocao()));
            // Line and subtotal amounts are merged, so the split helpers share out one discount
            // and one surcharge per item.
            BigDecimal desconto = davItem.getDesconto().add(davItem.getDescontoSubTotal());
            BigDecimal acrescimo = davItem.getAcrescimo().add(davItem.getAcrescimoSubTotal());
            this.setProduto(_dav, dav, davItem.getIdproduto(), modelo);
            this.setValores(ajustarDiferencaPreco, dav, davItem.getQuantidade(), desconto, acrescimo);
            this.setEmbalagem(dav, davItem.getIdEmbalagem());
            this.setMotivoDesconto(dav, davItem.getIdMotivoDesconto(), davItem.getIdUsuarioDesconto());
            List<? extends AbstractItemLote> itensLotes = DavItemLoteRN.getInstance().buscarPorIdDavItem(davItem.getId());
            if (!Util.collectionNullOrEmpty(itensLotes)) {
                itens.addAll(this.separarItensLoteDav(ajustarDiferencaPreco, itensLotes, dav));
            } else if (!Util.collectionNullOrEmpty(davItem.getItensNumeroSerie()) || dav.isProdutoComNumeroSerie()) {
                this.separarItensNumeroSerie(itens, davItem.getItensNumeroSerie(), davItem, ajustarDiferencaPreco, dav);
            } else {
                itens.add(dav);
            }
        }

        return itens;
    }

    /**
     * Chooses between two document labels for critique texts: type 1 gets one label, every other
     * type the other.
     */
    private String getDescricao(int tipoDocumento) {
        return tipoDocumento == 1 ? Coordinates.IiIIiiiiiiIiiI("") : PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("");
    }

    /**
     * Fills an item's product, supplier, unit, hierarchy, CEST, fiscal benefit and PIS/COFINS
     * data, and its ICMS tax from TributacaoHelper for the branch and model. The product must
     * exist, since its fields are read without a null check. The conversion factor starts at 1 and
     * is replaced only by setEmbalagem.
     */
    private void setProduto(DavPdv dav, ItemDav itemDav, Long idProduto, ModeloNotaFiscal modelo) {
        Produto produto = ProdutoRN.getInstance().buscarPorId(idProduto);
        Entidade fornecedor = EntidadeRN.getInstance().buscarPorId(produto.getIdFornecedor());
        Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
        HierarquiaGrupoProduto hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
        itemDav.setFatorConversao(BigDecimal.ONE);
        itemDav.setIdProduto(idProduto);
        itemDav.setProduto(produto.getCodigo());
        // The receipt name is preferred; the full product name is used only when the receipt name
        // is null or empty.
        itemDav.setDescricao(Util.stringNullOrEmpty(produto.getNomeEcf()) ? produto.getNome() : produto.getNomeEcf());
        itemDav.setNcm(produto.getNcm());
        itemDav.setIppt(produto.getIppt().getId());
        itemDav.setIat(produto.getIat().getId());
        itemDav.setProdutoComNumeroSerie(produto.isNumeroSerie());
        itemDav.setProdutoComLote(produto.isPossuiLote());
        itemDav.setIdCfopDefaultVendaNfce(produto.getIdCfopSaidaNfce());
        itemDav.setProdutoEspecifico(produto.getProdutoEspecifico());
        itemDav.setCodigoAnvisa(produto.getCodigoAnvisa());
        itemDav.setMotivoIsencaoCodigoAnvisa(produto.getMotivoIsencaoCodigoAnvisa());
        itemDav.setNumeroDav(dav.getNumeroDav());
        itemDav.setTipoDav(dav.getTipoDav());
        itemDav.setTipoGeracaoProducao(produto.getTipoGeracaoProducao());
        Cest cest = CestRN.getInstance().buscarPorId(produto.getIdCest());
        if (cest != null) {
            itemDav.setCest(cest.getCodigo());
        }

        Filial filial = this.sessao.getFilial();
        // Regular benefit and presumed-credit benefit are looked up independently for the branch
        // and its state; either may be absent without affecting the other.
        BeneficioFiscal beneficio = BeneficioFiscalRN.getInstance().buscarBeneficioOperacao(produto, filial.getId(), filial.getIdEstado());
        if (beneficio != null) {
            itemDav.setIdBeneficioFiscal(beneficio.getId());
            itemDav.setCodigoBenificioFiscal(beneficio.getCodigo());
        }

        BeneficioFiscal beneficioCreditoPresumido = BeneficioFiscalRN.getInstance().buscarBeneficioCreditoPresumidoOperacao(produto, this.sessao.getIdFilial(), this.sessao.getFilial().getIdEstado());
        if (beneficioCreditoPresumido != null) {
            itemDav.setIdBeneficioFiscalCreditoPresumido(beneficioCreditoPresumido.getId());
            itemDav.setCodigoBenificioFiscalCreditoPresumido(beneficioCreditoPresumido.getCodigo());
        }

        if (fornecedor != null) {
            itemDav.setFornecedor(fornecedor.getCodigo());
        }

        if (unidadeMedida != null) {
            itemDav.setUnidade(unidadeMedida.getCodigo());
            itemDav.setCasasDecimaisQuantidade(unidadeMedida.getCasasdecimais());
        }

        if (hierarquia != null) {
            itemDav.setHierarquia(hierarquia.getCodigo());
        }

        Tributacao tributacaoIcms = new TributacaoHelper().getTributacao(this.sessao.getFilial(), produto, modelo, "");
        itemDav.setTributacaoIcms(tributacaoIcms);
        itemDav.setTipoProduto(produto.getTipo().getId());
        itemDav.setCstPisCofins(produto.getCstPis());
        itemDav.setAliquotaPis(produto.getAliquotaPis());
        itemDav.setAliquotaCofins(produto.getAliquotaCofins());
        itemDav.setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());
        // A product with no resolved ICMS tax marks the whole document as criticized with a
        // message naming the product code; a later item can overwrite the text.
        if (tributacaoIcms.getTributacaoIcms() == null) {
            dav.setCritica(Coordinates.IiIIiiiiiiIiiI("") + itemDav.getProduto() + PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
            dav.setCriticado(true);
        }

        // Item-level critique types: the lot check runs after the serial check, so an item lacking
        // both ends up flagged for lot.
        if (produto.isNumeroSerie() && Util.stringNullOrEmpty(itemDav.getNumeroserie())) {
            itemDav.setTipoCritica(TipoCriticaItemFaturamento.NUMERO_SERIE);
        }

        if (produto.isPossuiLote() && Util.longNullOuZero(itemDav.getIdLote())) {
            itemDav.setTipoCritica(TipoCriticaItemFaturamento.LOTE);
        }

    }

    /**
     * Rounds unit and original price to three decimals with half-even rounding (mode 6) and
     * optionally moves the gap between them into discount or surcharge. It then stores quantity,
     * price, discount, surcharge and gross total (unit price times quantity, two decimals).
     * Promotion discount is always reset to zero. Both prices must be non-null.
     */
    private void setValores(boolean ajustarDiferencaPreco, ItemDav itemDav, BigDecimal quantidade, BigDecimal desconto, BigDecimal acrescimo) {
        BigDecimal precoUnitProcessado = itemDav.getPrecounitario().setScale(3, 6);
        BigDecimal precoOriginal = itemDav.getPrecoOriginal().setScale(3, 6);
        // Mantém o preço original no item e leva a diferença para desconto ou acréscimo
        if (ajustarDiferencaPreco && this.sessao.getFilial().getEstado().equals(Coordinates.IiIIiiiiiiIiiI("")) && itemDav.getTipoKit() != TipoKit.KIT_PAI.getId() && precoOriginal.compareTo(BigDecimal.ZERO) > 0) {
            // Example: price 10.000, original 12.000, quantity 2 gives a difference of 2, so the
            // discount grows by 4.00 and the unit price becomes 12.000. A price above the original
            // adds to the surcharge instead. Either way the gross total is then computed on the
            // original price.
            BigDecimal diferenca = precoOriginal.subtract(precoUnitProcessado);
            if (diferenca.compareTo(BigDecimal.ZERO) > 0) {
                desconto = desconto.add(diferenca.multiply(quantidade));
                desconto = desconto.setScale(2, 6);
                precoUnitProcessado = precoOriginal;
            } else if (diferenca.compareTo(BigDecimal.ZERO) < 0) {
                acrescimo = acrescimo.add(diferenca.abs().multiply(quantidade));
                acrescimo = acrescimo.setScale(2, 6);
                precoUnitProcessado = precoOriginal;
            }

            // Discount and surcharge are netted so at most one stays positive. For example,
            // discount 4.00 and surcharge 1.50 become discount 2.50 and surcharge 0. When they are
            // equal, the surcharge becomes 0 and the discount 0.
            if (desconto.compareTo(BigDecimal.ZERO) > 0 && acrescimo.compareTo(BigDecimal.ZERO) > 0) {
                if (desconto.compareTo(acrescimo) > 0) {
                    desconto = desconto.subtract(acrescimo);
                    acrescimo = BigDecimal.ZERO;
                } else {
                    acrescimo = acrescimo.subtract(desconto);
                    desconto = BigDecimal.ZERO;
                }
            }
        }

        // Gross total at two decimals with half-even rounding. For example, 3 × 1.235 = 3.705
        // becomes 3.70.
        BigDecimal totalProcessado = precoUnitProcessado.multiply(quantidade).setScale(2, 6);
        itemDav.setQuantidade(quantidade);
        itemDav.setCasasDecimaisPreco(2);
        // Price decimals start at 2 and become 3 only when Util.getCasasDecimais reports three
        // places for the processed price.
        if (Util.getCasasDecimais(precoUnitProcessado) == 3) {
            itemDav.setCasasDecimaisPreco(3);
        }

        itemDav.setPrecounitario(precoUnitProcessado);
        itemDav.setDescontoitem(desconto);
        itemDav.setAcrescimoitem(acrescimo);
        itemDav.setPrecobruto(totalProcessado);
        itemDav.setDescontopromocao(BigDecimal.ZERO);
    }

    /**
     * Applies a package: its conversion factor, unit code and the unit's quantity decimals replace
     * those set from the product. A null or zero id, or a package that is not found, leaves the
     * product values. The package's unit is read without a null check.
     */
    private void setEmbalagem(ItemDav itemDav, Long idEmbalagem) {
        if (!Util.longNullOuZero(idEmbalagem)) {
            Embalagem embalagem = EmbalagemRN.getInstance().buscarPorId(idEmbalagem);
            if (embalagem != null) {
                Unidademedida unidadeMedida = UnidademedidaRN.getInstance().buscarPorId(embalagem.getIdUnidadeMedida());
                itemDav.setFatorConversao(embalagem.getFatorConversao());
                itemDav.setCasasDecimaisQuantidade(unidadeMedida.getCasasdecimais());
                itemDav.setUnidade(unidadeMedida.getCodigo());
                itemDav.setIdEmbalagem(idEmbalagem);
                itemDav.setDescricaoEmbalagem(embalagem.getDescricao());
            }
        }

    }

    /**
     * Discount reason becomes its numeric code, or 0 when not found; the authorizing user becomes
     * its code, or empty text.
     */
    private void setMotivoDesconto(ItemDav itemDav, Long idMotivoDesconto, Long idUsuarioDesconto) {
        MotivoDesconto motivoDesconto = MotivoDescontoRN.getInstance().buscarPorId(idMotivoDesconto);
        Usuario usuario = UsuarioRN.getInstance().buscarPorId(idUsuarioDesconto);
        itemDav.setMotivodescontoitem(motivoDesconto != null ? motivoDesconto.getCodigo().intValue() : 0);
        itemDav.setUsuariodescontoitem(usuario != null ? usuario.getCodigo() : "");
    }

    /**
     * Resolves the customer entity by id and builds the PDV customer through ClienteHelper by its
     * code. A null or zero id, or an entity that is not found, gives null, and callers then treat
     * the document as having no customer.
     */
    private Cliente getCliente(Long idCliente) {
        if (!Util.longNullOuZero(idCliente)) {
            Entidade cliente = EntidadeRN.getInstance().buscarPorId(idCliente);
            return cliente != null ? (new ClienteHelper()).getCliente(cliente.getCodigo(), true, true, this.sessao) : null;
        } else {
            return null;
        }
    }

    /**
     * Returns the payment condition code, or empty text when the id is null, zero or not found.
     */
    private String getCondicaoPagamento(Long idCondicaoPagamento) {
        if (!Util.longNullOuZero(idCondicaoPagamento)) {
            CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
            return condicaoPagamento != null ? condicaoPagamento.getCodigo() : "";
        } else {
            return "";
        }
    }

    private String getNomeCondicaoPagamento(Long idCondicaoPagamento) {
        if (!Util.longNullOuZero(idCondicaoPagamento)) {
            CondicaoPagamento condicaoPagamento = CondicaoPagamentoRN.getInstance().buscarPorId(idCondicaoPagamento);
            return condicaoPagamento != null ? condicaoPagamento.getDescricao() : "";
        } else {
            return "";
        }
    }

    /**
     * Returns the financial document type description, with the same empty-text rule as the
     * payment condition lookups.
     */
    private String getNomeTipoDocumentoFinanceiro(Long idTipoDocumentoFinanceiro) {
        if (!Util.longNullOuZero(idTipoDocumentoFinanceiro)) {
            TipoDocumentoFinanceiro tipoDoc = TipoDocumentoFinanceiroRN.getInstance().buscarPorId(idTipoDocumentoFinanceiro);
            return tipoDoc != null ? tipoDoc.getDescricao() : "";
        } else {
            return "";
        }
    }

    /**
     * Collects the items of every source pre-sale in the given order and hands ids and items to
     * DavRN.mesclarDocumentos, returning the id it produces. The capacity of five per document is
     * only an initial size.
     */
    public Long mesclarPreVenda(List<Long> idsDavOrigem) throws UnicoMensagemUsuarioException {
        List<DavItem> davItens = new ArrayList(idsDavOrigem.size() * 5);
        Iterator iterator = idsDavOrigem.iterator();

        while (iterator.hasNext()) {
            Long idDav = (Long) iterator.next();
            davItens.addAll(DavItemRN.getInstance().buscarListaPorIdDav(idDav));
        }

        return DavRN.getInstance().mesclarDocumentos(this.sessao, null, idsDavOrigem, davItens);
    }

    /**
     * The order type is loaded only when the document has a non-null, non-zero order type id;
     * otherwise the PDV object keeps its default.
     */
    private void carregarTipoPedido(AbstractDav davBuscado, DavPdv davPDV) {
        if (!Util.longNullOuZero(davBuscado.getIdTipoPedido())) {
            davPDV.setTipoPedido(TipoPedidoRN.getInstance().buscarPorId(davBuscado.getIdTipoPedido()));
        }
    }

    /**
     * Lists the branch's pending pre-sales for a date. Each is reloaded through getDav as type 1
     * with status checks skipped, no price adjustment and no fiscal model. Documents that already
     * have a PDV operation are skipped, and any that come back criticized are left out.
     */
    public List<DavPdv> getPrevendasPendentes(LocalDate data) throws UnicoMensagemUsuarioException {
        List<DavPdv> retorno = new ArrayList();
        List<Dav> listaDav = DavRN.getInstance().buscarPrevendasPendentes(this.sessao.getCodigoFilial(), data);
        for (Dav davConsultar : listaDav) {
            if (ItemRN.getInstance().buscarOperacaoPorDav(davConsultar.getCodigo(), davConsultar.getTipodocumento()) != null) {
                continue;
            }
            DavPdv davPdv = this.getDav(1, String.valueOf(davConsultar.getCodigo()), true, false, null);
            if (!davPdv.isCriticado()) {
                retorno.add(davPdv);
            }
        }

        return retorno;
    }

    /**
     * Splits one priced item into one copy per lot. Each copy receives a share of the item's
     * discount, surcharge, freight and other expenses equal to its lot quantity over the item
     * quantity. The passed lot list is sorted in place by quantity. A zero item quantity makes the
     * division throw ArithmeticException.
     */
    private List<ItemDav> separarItensLoteDav(boolean ajustarDiferencaPreco, List<? extends AbstractItemLote> itensLotes, ItemDav itemDav) {
        itensLotes.sort((o1, o2) -> {
            return Util.compararObjetos(o1.getQuantidade(), o2.getQuantidade());
        });
        List<ItemDav> itensRetorno = new ArrayList<ItemDav>(itensLotes.size());
        BigDecimal totalGeralDesconto = BigDecimal.ZERO;
        BigDecimal totalGeralAcrescimo = BigDecimal.ZERO;
        BigDecimal totalGeralFrete = BigDecimal.ZERO;
        BigDecimal totalGeralOutrasDespesas = BigDecimal.ZERO;

        for (int i = 0; i < itensLotes.size(); ++i) {
            AbstractItemLote itemLote = (AbstractItemLote) itensLotes.get(i);
            // Each copy is cloned from the already priced item, so product, tax and package data
            // are shared; only lot id, amounts and quantity differ.
            ItemDav itemCopia = (ItemDav) itemDav.clonar();
            itemCopia.setIdLote(itemLote.getIdLote());
            itensRetorno.add(itemCopia);
            // Share with ten decimals. For example, lots of 1 and 2 on an item of 3 give
            // 0.3333333333 and 0.6666666667, so a 10.00 discount splits into 3.33 and 6.67.
            BigDecimal percentualDeParticipacao = itemLote.getQuantidade().divide(itemDav.getQuantidade(), 10, RoundingMode.HALF_EVEN);
            BigDecimal desconto = itemDav.getDescontoitem().multiply(percentualDeParticipacao).setScale(2, RoundingMode.HALF_EVEN);
            totalGeralDesconto = totalGeralDesconto.add(desconto);
            BigDecimal acrescimo = itemDav.getAcrescimoitem().multiply(percentualDeParticipacao).setScale(2, RoundingMode.HALF_EVEN);
            totalGeralAcrescimo = totalGeralAcrescimo.add(acrescimo);
            BigDecimal frete = itemDav.getFrete().multiply(percentualDeParticipacao).setScale(2, RoundingMode.HALF_EVEN);
            totalGeralFrete = totalGeralFrete.add(frete);
            BigDecimal outrasDespesas = itemDav.getOutrasDespesas().multiply(percentualDeParticipacao).setScale(2, RoundingMode.HALF_EVEN);
            totalGeralOutrasDespesas = totalGeralOutrasDespesas.add(outrasDespesas);
            // O último lote absorve a diferença de arredondamento
            if (i + 1 == itensLotes.size()) {
                BigDecimal arredondamento = totalGeralDesconto.subtract(itemDav.getDescontoitem());
                if (!Util.bigDecimalNullOrZero(arredondamento)) {
                    desconto = desconto.add(arredondamento);
                }

                arredondamento = totalGeralAcrescimo.subtract(itemDav.getAcrescimoitem());
                if (!Util.bigDecimalNullOrZero(arredondamento)) {
                    acrescimo = acrescimo.add(arredondamento);
                }

                arredondamento = totalGeralFrete.subtract(itemDav.getFrete());
                if (!Util.bigDecimalNullOrZero(arredondamento)) {
                    frete = frete.add(arredondamento);
                }

                arredondamento = totalGeralOutrasDespesas.subtract(itemDav.getOutrasDespesas());
                if (!Util.bigDecimalNullOrZero(arredondamento)) {
                    outrasDespesas = outrasDespesas.add(arredondamento);
                }
            }

            itemCopia.setFrete(frete);
            itemCopia.setOutrasDespesas(outrasDespesas);
            // Repricing uses the lot quantity. If the item was already adjusted, its price equals
            // the original, so no further difference is moved.
            this.setValores(ajustarDiferencaPreco, itemCopia, itemLote.getQuantidade(), desconto, acrescimo);
        }

        return itensRetorno;
    }

    /**
     * Splits an item into one line per unit with quantity 1. Discount, surcharge, freight and
     * other expenses are divided per unit at two decimals, and the remainder goes to the last
     * unit. The loop count is the integer part of the quantity, so 2.5 gives two lines.
     */
    private void separarItensNumeroSerie(List<ItemDav> itens, List<DavItemSerie> numeroSeries, DavItem davItem, boolean ajustarDiferencaPreco, ItemDav itemDav) {
        int quantidadeLoop = davItem.getQuantidade().intValue();
        BigDecimal quantidade = davItem.getQuantidade();
        BigDecimal desconto = davItem.getDesconto().add(davItem.getDescontoSubTotal());
        BigDecimal acrescimo = davItem.getAcrescimo().add(davItem.getAcrescimoSubTotal());
        BigDecimal frete = davItem.getFrete();
        BigDecimal outrasDespesas = davItem.getOutrasDespesas();
        // Example: discount 10.00 on quantity 3 gives 3.33 per unit; after three subtractions 0.01
        // is left, so the third unit gets 3.34.
        BigDecimal totalDesconto = desconto.divide(quantidade, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal totalAcrescimo = acrescimo.divide(quantidade, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal totalFrete = davItem.getFrete().divide(quantidade, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal totalOutrasDespesas = davItem.getOutrasDespesas().divide(quantidade, 10, RoundingMode.HALF_EVEN).setScale(2, RoundingMode.HALF_EVEN);

        // Um item por unidade; o último recebe a sobra do rateio
        for (int i = 0; i < quantidadeLoop; ++i) {
            int cont = i + 1;
            desconto = desconto.subtract(totalDesconto);
            acrescimo = acrescimo.subtract(totalAcrescimo);
            frete = frete.subtract(totalFrete);
            outrasDespesas = outrasDespesas.subtract(totalOutrasDespesas);
            if (cont == quantidadeLoop && desconto.compareTo(BigDecimal.ZERO) != 0) {
                totalDesconto = totalDesconto.add(desconto);
            }

            if (cont == quantidadeLoop && acrescimo.compareTo(BigDecimal.ZERO) != 0) {
                totalAcrescimo = totalAcrescimo.add(acrescimo);
            }

            // The leftover is added only on the last unit and only when the item's own amount is
            // not zero.
            if (cont == quantidadeLoop && davItem.getFrete().compareTo(BigDecimal.ZERO) != 0) {
                totalFrete = totalFrete.add(frete);
            }

            if (cont == quantidadeLoop && itemDav.getOutrasDespesas().compareTo(BigDecimal.ZERO) != 0) {
                totalOutrasDespesas = totalOutrasDespesas.add(outrasDespesas);
            }

            ItemDav itemCopia = (ItemDav) itemDav.clonar();
            // When serials are stored, unit i takes serial i, so the list must hold at least as
            // many entries as the loop count or get(i) throws IndexOutOfBoundsException.
            if (!Util.listNullOrEmpty(numeroSeries)) {
                itemCopia.setNumeroserie(numeroSeries.get(i).getNumeroSerie());
            }

            // Copies are renumbered from 1 by unit, replacing the item's original counter.
            itemCopia.setNumeroitem(cont);
            itemCopia.setFrete(totalFrete);
            itemCopia.setOutrasDespesas(totalOutrasDespesas);
            this.setValores(ajustarDiferencaPreco, itemCopia, BigDecimal.ONE, totalDesconto, totalAcrescimo);
            itens.add(itemCopia);
        }

    }

    /**
     * Returns the promotion value that PromocaoRN holds for the id, or empty text for a null or
     * zero id.
     */
    private String getCodigoPromocao(Long idPromocao) {
        return !Util.longNullOuZero(idPromocao) ? (String) PromocaoRN.getInstance().buscarValorPorID(idPromocao, "") : "";
    }

    /**
     * Used only for branches in one specific state. A document linked to an external request gets
     * either internet marketplace data or just the request identifier with an empty CNPJ;
     * documents without a request are left untouched.
     */
    private void setDadosRequisicaoExterna(DavPdv dav, AbstractDav davOrigem) throws UnicoMensagemUsuarioException {
        if (this.sessao.getFilial().getEstado().equals(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""))) {
            RequisicaoExterna requisicaoExterna = RequisicaoExternaRN.getInstance().buscarPorCodigoDav(davOrigem.getTipodocumento(), davOrigem.getCodigo());
            if (requisicaoExterna != null) {
                if (requisicaoExterna.getOrigem() == OrigemRE.INTERNET) {
                    this.setDadosRequisicaoInternet(dav, davOrigem);
                } else {
                    dav.setCodigoRequisicaoExterna(requisicaoExterna.getIdentificacaoPedido());
                    dav.setCnpjRequisicaoExterna("");
                }
            }

        }
    }

    /**
     * Fills marketplace partner, e-commerce code, CNPJ and user from the intermediary of the
     * document's financial transaction. It does nothing when the transaction or the intermediary
     * is missing.
     */
    private void setDadosRequisicaoInternet(DavPdv dav, AbstractDav davOrigem) throws UnicoMensagemUsuarioException {
        TransacaoFinanceira transacaoFinanceira = TransacaoFinanceiraRN.getInstance().buscarPorId(davOrigem.getIdTransacaoFinanceira());
        if (transacaoFinanceira != null) {
            IntermediadorMarketplace intermediadorMarketplace = IntermediadorMarketplaceRN.getInstance().buscarPorId(transacaoFinanceira.getIdIntermediadorMarketplace());
            if (intermediadorMarketplace != null) {
                String cnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(intermediadorMarketplace.getCnpj());
                // The CNPJ is checked after its mask is stripped, so one made only of punctuation
                // counts as empty; a missing CNPJ and then a missing user each stop loading with a
                // user message.
                if (cnpj.isEmpty()) {
                    throw new UnicoMensagemUsuarioException(Coordinates.IiIIiiiiiiIiiI(""), PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI("") + intermediadorMarketplace.getNome() + Coordinates.IiIIiiiiiiIiiI(""));
                } else if (Util.stringNullOrEmpty(intermediadorMarketplace.getUsuario())) {
                    throw new UnicoMensagemUsuarioException(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""), Coordinates.IiIIiiiiiiIiiI("") + intermediadorMarketplace.getNome() + PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                } else {
                    dav.setParceiroIntegracao(intermediadorMarketplace.getParceiroIntegracao());
                    dav.setCodigoRequisicaoExterna(davOrigem.getCodigoECommerce());
                    dav.setCnpjRequisicaoExterna(cnpj);
                    dav.setUsuarioRequisicaoExterna(intermediadorMarketplace.getUsuario());
                }
            }
        }
    }
}
