/*
 * Builds a DocumentoEletronicoRequest for an NFC-e or SAT sale from an Operacao, changing the
 * operation, its items and its payments in place along the way. The product and finalizer maps are
 * attached to the request before the loops that fill them, so the request ends up holding every
 * product and finalizer that was looked up. Each item is resolved to its product, then given
 * taxation, classification, fiscal benefits and a CFOP, and its taxes are calculated; the totals
 * it yields are summed. Payments are checked against their finalizers and their change is summed.
 * The operation then gets emitter data, totals and a merged message, and the request gets the
 * filial location and a Dav, either reused from an item or newly generated.
 */
package evdemex.servidor;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.SGBDManager;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Hierarquia;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.Pais;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.StatusDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.fiscal.BeneficioFiscal;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.pvdav.DavItem;
import br.telnerio.commons.domain.regranegocio.BeneficioFiscalRN;
import br.telnerio.commons.domain.regranegocio.GeradorAbstractDavItem;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.EstadoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PaisRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.GeradorDav;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import evdemex.CriarSessao;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.helper.CfopHelper;
import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

public class NfceSatDocumentoEletronico {

    /**
     * Throws UnicoMensagemUsuarioException when an item's product is unknown, a product lacks NCM,
     * a payment's finalizer is unknown or the total change is too high; any work done before the
     * throw stays on operacao.
     */
    public DocumentoEletronicoRequest criarDocumentoEletronicoSatNfce(Operacao operacao) throws UnicoMensagemUsuarioException {
        Sessao sessao = CriarSessao.get(operacao);
        // Keyed by product code, so items repeating a code overwrite the entry with the same
        // product.
        Map<String, Produto> produtosMap = new HashMap();
        Map<Integer, Finalizador> finalizadorMap = new HashMap();
        DocumentoEletronicoRequest doce = ServidorPdvHelper.getInstance().novoDocE(sessao, true);
        doce.setOperacao(operacao);
        doce.setProdutos(produtosMap);
        doce.setFinalizadores(finalizadorMap);
        Entidade cliente = null;
        // The client record overrides the consumer fields only when the code resolves to an
        // entity, and cliente is kept for building the Dav later; the entity's endereco is read
        // without a null check, so it must be present.
        if (!Util.stringNullOrEmpty(operacao.getCliente()) && (cliente = EntidadeRN.getInstance().buscarPorCodigo(operacao.getCliente())) != null) {
            operacao.setConsumidorNome(cliente.getNome());
            operacao.setConsumidorCpfCnpj(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(cliente.getCnpjCpf()));
            operacao.setConsumidorEndereco(cliente.getEndereco().getEndereco());
            operacao.setConsumidorNumero(cliente.getEndereco().getNumero());
            operacao.setConsumidorComplemento(cliente.getEndereco().getComplemento());
            operacao.setConsumidorBairro(cliente.getEndereco().getBairro());
            operacao.setConsumidorCep(Util.apenasNumeros(cliente.getEndereco().getCep()));
            operacao.setConsumidorTelefone(Util.apenasNumeros(cliente.getTelefone()));
            Cidade cidade;
            // City and state ids are replaced only when the client's city exists; otherwise any
            // ids already on the operation are kept.
            if ((cidade = CidadeRN.getInstance().buscarPorId(cliente.getEndereco().getIdCidade())) != null) {
                operacao.setConsumidorIdCidade(cidade.getId());
                operacao.setConsumidorIdEstado(cidade.getIdEstado());
            }
        }

        // A null or zero id means no consumer city; a lookup that finds nothing still leaves the
        // request field null.
        if (!Util.longNullOuZero(operacao.getConsumidorIdCidade())) {
            doce.setConsumidorCidade(CidadeRN.getInstance().buscarPorId(operacao.getConsumidorIdCidade()));
        }

        if (!Util.longNullOuZero(operacao.getConsumidorIdEstado())) {
            doce.setConsumidorEstado(EstadoRN.getInstance().buscarPorId(operacao.getConsumidorIdEstado()));
        }

        if (!Util.longNullOuZero(operacao.getConsumidorIdPais())) {
            doce.setConsumidorPais(PaisRN.getInstance().buscarPorId(operacao.getConsumidorIdPais()));
        }

        CfopHelper cfopHelper = new CfopHelper();
        // Stays null when no consumer state is known; it is passed to the CFOP helper for every
        // item.
        String estadoConsumidor = doce.getConsumidorEstado() != null ? doce.getConsumidorEstado().getCodigo() : null;
        // Running totals of the earlier-retained monophasic ICMS base and value, summed from each
        // item after its tax calculation.
        BigDecimal qtdBaseMonoRetAnteriorTotal = BigDecimal.ZERO;
        BigDecimal valorMonoRetAnteriorTotal = BigDecimal.ZERO;
        Iterator itemIterator = operacao.getItens().iterator();

        // The outer loop body runs only once: after the item loop, control goes straight through
        // payments to the return.
        while(true) {
            while(itemIterator.hasNext()) {
                Item item = (Item)itemIterator.next();
                Produto produto;

                if ((produto = ProdutoRN.getInstance().buscarPorCodigo(item.getProduto())) == null) {
                    throw new UnicoMensagemUsuarioException(SGBDManager.IiIIiiiiiiIiiI(""), NCMTIPI.IiIIiiiiiiIiiI("") + item.getProduto() + SGBDManager.IiIIiiiiiiIiiI(""));
                }

                // Kit parents and registrations that are not of type PRODUTO may lack an NCM; any
                // other product without one stops the whole document.
                if (item.getKit() != TipoKit.KIT_PAI && Util.stringNullOrEmpty(produto.getNcm()) && produto.getTipo() == TipoRegistroProduto.PRODUTO) {
                    throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI("") + produto.getCodigo());
                }

                // Must run before the tax lookups so the request sees the product even if a later
                // step fails.
                produtosMap.put(item.getProduto(), produto);

                TributacaoHelper tributacaoHelper = new TributacaoHelper();
                // Taxation is resolved for the session filial under the consumer electronic
                // invoice model, with an empty extra argument.
                Tributacao trib = tributacaoHelper.getTributacao(sessao.getFilial(), produto, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, "");
                item.setOrigem(produto.getOrigem());
                // The ECF item number mirrors the item's counter.
                item.setItemEcf(item.getContador());
                item.setTributacao(trib.getTributacaoIcms());
                item.setCstIcms(trib.getCst());
                item.setCstSNIcms(trib.getCstSN());
                item.setCstIcms(trib.getCst());
                item.setCstSNIcms(trib.getCstSN());
                // Effective, reduced, exempted and FCP rates all come from the resolved
                // Tributacao, while the PIS/COFINS fields below come straight from the product.
                item.setAliquotaIcmsEfetivo(trib.getAliquotaEfetiva());
                item.setPercentualRedBaseIcmsEfetivo(trib.getPercentualReducaoEfetivo());
                item.setAliquotaIcmsDesonerado(trib.getAliquotaDesonerada());
                item.setMotivoDesoneracaoIcms(trib.getMotivoDesoneracao());
                item.setPercentualIcms(trib.getAliquota());
                item.setAliquotaReducaoIcmsNfceSat(trib.getPercentualReducao());
                item.setAliquotaFcpInterno(trib.getAliquotaFcp());
                item.setAliquotaIcmsMonoRetAnterior(trib.getAliquotaIcmsMonoRetAnterior());
                item.setCstPisCofins(produto.getCstPis());
                item.setPercentualPis(produto.getAliquotaPis());
                item.setPercentualCofins(produto.getAliquotaCofins());
                item.setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());
                item.setIat(produto.getIat());
                item.setIppt(produto.getIppt());
                item.setDecimaisPreco(produto.getCasasDecimais());
                // Uses the EAN when the product has one and otherwise the product code, e.g. an
                // empty EAN on code 123 gives sinonimo 123.
                item.setSinonimo(!Util.stringNullOrEmpty(produto.getEan()) ? produto.getEan() : item.getProduto());
                // The receipt text joins the name and the extra description with a space, even
                // when the description is empty.
                item.setImpressaoCupom(item.getNomeProduto() + " " + item.getDescricaoAdicional());
                item.setData(operacao.getData());
                item.setCnpjEmissor(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()));
                // A null or zero conversion factor becomes 1, so later unit conversions leave the
                // quantity unchanged.
                if (Util.bigDecimalNullOrZero(item.getFatorConversao())) {
                    item.setFatorConversao(BigDecimal.ONE);
                }

                FamiliaProduto familiaProduto;
                // Family, hierarchy and unit lookups are optional; when one finds nothing, the
                // matching item field keeps its previous value.
                if ((familiaProduto = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilia())) != null) {
                    item.setFamiliaProduto(familiaProduto.getCodigo());
                }

                Hierarquia hierarquia;
                if ((hierarquia = HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia())) != null) {
                    item.setHierarquia(hierarquia.getCodigo());
                }

                Unidademedida und;
                if ((und = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida())) != null) {
                    item.setDecimaisQuantidade(und.getCasasdecimais());
                }

                Filial filial = sessao.getFilial();

                BeneficioFiscal beneficioFiscalCredProdutivo;
                // The operation benefit and the presumed-credit benefit are looked up separately
                // for the same product, filial and filial state, so an item may get both, one or
                // neither.
                if ((beneficioFiscalCredProdutivo = BeneficioFiscalRN.getInstance().buscarBeneficioOperacao(produto, filial.getId(), filial.getIdEstado())) != null) {
                    item.setCodigoBeneficioFiscal(beneficioFiscalCredProdutivo.getCodigo());
                    item.setIdBeneficioFiscal(beneficioFiscalCredProdutivo.getId());
                }

                BeneficioFiscal beneficioFiscalCredPresumido;
                if ((beneficioFiscalCredPresumido = BeneficioFiscalRN.getInstance().buscarBeneficioCreditoPresumidoOperacao(produto, sessao.getIdFilial(), sessao.getFilial().getIdEstado())) != null) {
                    item.setIdBeneficioFiscalCredPresu(beneficioFiscalCredPresumido.getId());
                    item.setCodigoBeneficioFiscalCredPresu(beneficioFiscalCredPresumido.getCodigo());
                }

                // The consumer state and the request's CFOP collection are handed to the helper
                // with the product taxation.
                NaturezaOperacao cfop = cfopHelper.getCfop(sessao, produto, trib, estadoConsumidor, doce.getCfops());
                // Keeps at most the first four characters of the code, e.g. a code 5102A becomes
                // 5102.
                item.setCfop(Util.left(cfop.getCodigo(), 4));
                item.setIdCfop(cfop.getId());
                // The production flag comes from the CFOP only when the operation asks to register
                // production; otherwise the item keeps its own value.
                if (operacao.isRegistraProducao()) {
                    item.setRegistraProducao(cfop.isRegistrarProducaoVenda());
                }

                item.setAliquotaIcmsPresumido(trib.getAliquotaIcmsPresumido());
                // Order matters: the taxable unit is set first, then the calculation object is
                // created only for its effect on item, and the monophasic base and value read next
                // are the ones it leaves on the item.
                ItemRN.getInstance().atualizarUnidadeTributavel(produto.getId(), produto.getProdutoEspecifico(), item);
                new CalculoImpostoOperacao(item, operacao.getTipo(), sessao);
                // For example, items with bases 1.5 and 2.255 sum to 3.755, which is later stored
                // as 3.76.
                qtdBaseMonoRetAnteriorTotal = qtdBaseMonoRetAnteriorTotal.add(item.getBaseIcmsMonoRetAnterior());
                valorMonoRetAnteriorTotal = valorMonoRetAnteriorTotal.add(item.getValorIcmsMonoRetAnterior());
            }

            // IBS, CBS and IS are accumulated only after every item has its taxes calculated.
            operacao.accumulateAllIbsCbsIs(operacao.getItens());
            BigDecimal troco = BigDecimal.ZERO;
            Iterator pagtoIterator = operacao.getPagamentos().iterator();

            while(pagtoIterator.hasNext()) {
                Pagamento p = (Pagamento)pagtoIterator.next();
                Finalizador finalizador;
                // Each payment's finalizer code must exist; the first unknown code aborts with the
                // code in the message.
                if ((finalizador = FinalizadorRN.getInstance().buscarPorCodigo(p.getFinalizador())) == null) {
                    throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI("") + p.getFinalizador() + NCMTIPI.IiIIiiiiiiIiiI(""));
                }

                // With no TEF installment data, the TEF payment form is reset to 0.
                if (p.getTefParcelamento() == null) {
                    p.setTefFormaPagamento(0);
                }

                // Rounds to cents with banker's rounding: 10.125 becomes 10.12 and 10.135 becomes
                // 10.14.
                p.setValorParcela(p.getValorParcela().setScale(2, RoundingMode.HALF_EVEN));
                finalizadorMap.put(p.getFinalizador(), finalizador);
                // Change is summed over all payments, not checked per payment.
                troco = troco.add(p.getTroco());
            }

            // The summed change is compared with the BigDecimal parsed from the helper string; a
            // total equal to it is still accepted.
            if (troco.compareTo(new BigDecimal(SGBDManager.IiIIiiiiiiIiiI(""))) > 0) {
                throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), SGBDManager.IiIIiiiiiiIiiI(""));
            }

            operacao.setCnpjEmissor(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(sessao.getFilial().getCnpj()));
            // The base total is rounded to two places, while the value total keeps the scale of
            // its sum.
            operacao.setTotalQtdIcmsMonoRetAnterior(qtdBaseMonoRetAnteriorTotal.setScale(2, RoundingMode.HALF_EVEN));
            operacao.setTotalIcmsMonoRetAnterior(valorMonoRetAnteriorTotal);
            operacao.setNfce(true);
            operacao.setOperacaoLocal(true);
            // The subtotal discount is stored as a positive value, e.g. -5.00 becomes 5.00.
            operacao.setDescontoSubtotal(operacao.getDescontoSubtotal().abs());
            operacao.setVersaoEvdeMex(UnicoSistema.getVersaoParaSefaz());
            LocalDateTime dataHoje = DataHoraFactory.getDataHora();
            LocalDate date = dataHoje.toLocalDate();
            // The final time is stamped only when the sale is dated today; an operation from
            // another day keeps its existing horaFinal.
            if (date.isEqual(operacao.getData())) {
                operacao.setHoraFinal(dataHoje);
            }

            // The operation's own message comes first and the item tax messages follow; the merged
            // text replaces the operation message and also becomes the request message.
            String mensagemAdicional = this.juntarMensagensAdicionais(operacao.getMsgAdicional(), this.getMensagemAdicional(sessao, operacao.getItens()));
            operacao.setMsgAdicional(mensagemAdicional);
            doce.setMensagem(mensagemAdicional);
            Filial filial = sessao.getFilial();
            Estado estado = EstadoRN.getInstance().buscarPorId(sessao.getFilial().getIdEstado());
            doce.setFilial(filial);
            doce.setCidadeFilial(CidadeRN.getInstance().buscarPorId(filial.getIdCidade()));
            doce.setSessao(sessao);
            doce.setEstadoFilial(estado);
            // Needs a state for the filial, since getPais reads its country id.
            doce.setPaisFilial(this.getPais(estado));
            // Runs last, after all item prices, discounts and rounding on the operation are final.
            doce.setDav(this.getDav(operacao, cliente, sessao));
            return doce;
        }
    }

    /**
     * Reuses a Dav linked through an item's DAV number; otherwise builds a new PEDIDO with status
     * PDV from the operation date, discounts, net value and client id, which is null without a
     * client.
     */
    private Dav getDav(Operacao operacao, Entidade cliente, Sessao sessao) throws UnicoMensagemUsuarioException {
        Dav dav;
        if ((dav = getDavOperacao(operacao)) == null) {
            GeradorDav geradorDav = new GeradorDav(TipoDocumentoDAV.PEDIDO, cliente != null ? cliente.getId() : null, null, null, null, null, null, operacao.getData(), operacao.getDescontoSubtotal().abs(), operacao.getDescontoItem(), StatusDAV.PDV, operacao.getValorLiquido(), sessao, null, null);
            Long idFilialRetirada = null;
            // Items get a pickup filial only when the expedition module is active and the license
            // is enterprise; otherwise the value set on each item is null.
            if (ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO) && LicencaManager.getInstance().isEnterprise()) {
                idFilialRetirada = sessao.getIdFilial();
            }

            Iterator itemIterator = operacao.getItens().iterator();

            while(itemIterator.hasNext()) {
                Item item = (Item)itemIterator.next();
                // Each item contributes product, unit, prices, quantity, discounts, variations,
                // promotion discount, conversion factor, packaging and pauta; every other argument
                // is zero, null or 0.
                GeradorAbstractDavItem itemGeracaoDav = geradorDav.adicionarItem(item.getProduto(), item.getUnidadeMedida(), item.getPrecoUnitario(), BigDecimal.ZERO, BigDecimal.ZERO, item.getQuantidade(), item.getDescontoItem(), item.getDescontoSubtotal(), BigDecimal.ZERO, item.getPrecoLiquido(), item.getVariacoes(), null, 0, null, item.getDescontoPromocao(), item.getFatorConversao(), item.getIdEmbalagem(), null, null, null, null, null, 0, null, null, null, item.getPauta(), null, 0);
                ((DavItem)itemGeracaoDav.getItem()).setIdFilialRetirada(idFilialRetirada);
                ((DavItem)itemGeracaoDav.getItem()).setIdLocalEstoqueRetirada(sessao.getUsuario().getIdLocalEstoqueTrabalho());
            }

            // The operation's rounding becomes a subtotal surcharge and is added to the value,
            // e.g. 99.98 plus 0.02 gives 100.00.
            dav = geradorDav.getAbstractDav();
            dav.setAcrescimoSubTotal(operacao.getArredondamento());
            dav.setValor(dav.getValor().add(dav.getAcrescimoSubTotal()));
        }

        return dav;
    }

    @Nullable
    private static Dav getDavOperacao(Operacao operacao) {
        if (!Util.listNullOrEmpty(operacao.getItens())) {
            // Any one item with a DAV number is used, so other items' DAV numbers are ignored.
            Item item = (Item)operacao.getItens().stream().filter((p) -> {
                return !Util.stringNullOrEmpty(p.getNumeroDav());
            }).findAny().orElse(null);
            if (item != null) {
                Filial filial = FilialRN.getInstance().buscarPorCodigo(operacao.getFilial());
                if (filial != null) {
                    // tipoDav is unboxed with intValue, so an item that has a DAV number also
                    // needs a tipoDav.
                    Dav dav = DavRN.getInstance().buscarPorCodigo(item.getTipoDav().intValue(), Util.string2Long(item.getNumeroDav()), filial.getId());
                    return dav;
                }
            }
        }

        return null;
    }

    /**
     * When the state's country is not found, it returns a Pais built here with an empty name and
     * IBGE code 1058, which is not saved anywhere.
     */
    private Pais getPais(Estado estado) {
        Pais pais;
        if ((pais = PaisRN.getInstance().buscarPorId(estado.getIdPais())) == null) {
            pais = new Pais();
            pais.setNome("");
            pais.setCodigoIbge(1058);
        }

        return pais;
    }

    /**
     * Joins the tax messages computed for the items and the filial's state; the builder starts
     * with a capacity of 80 characters per message, and an empty array gives an empty string.
     */
    private String getMensagemAdicional(Sessao sessao, List<Item> itens) {
        String[] mensagens = ItemRN.getInstance().getMensagemImposto(itens, sessao.getFilial().getEstado());
        StringBuilder mensagemImpostoFiltrada = new StringBuilder(mensagens.length * 80);
        String[] mensagensArray = mensagens;
        int quantidade = mensagens.length;

        for(int indice = 0; indice < quantidade; ++indice) {
            String mensagem = mensagensArray[indice];
            if (mensagemImpostoFiltrada.length() > 0) {
                mensagemImpostoFiltrada.append("");
            }

            mensagemImpostoFiltrada.append(mensagem);
        }

        return mensagemImpostoFiltrada.toString();
    }

    /**
     * If either part is null or empty the other is returned unchanged, so two empty parts return
     * mensagemItens as it came.
     */
    private String juntarMensagensAdicionais(String mensagemAdicionalOperacao, String mensagemItens) {
        if (Util.stringNullOrEmpty(mensagemAdicionalOperacao)) {
            return mensagemItens;
        } else if (Util.stringNullOrEmpty(mensagemItens)) {
            return mensagemAdicionalOperacao;
        } else {
            return mensagemAdicionalOperacao.endsWith("") ? mensagemAdicionalOperacao.concat(mensagemItens) : mensagemAdicionalOperacao.concat("").concat(mensagemItens);
        }
    }

}
