/*
 * Serves mobile point-of-sale requests for table and tab accounts: resolving and locking accounts,
 * printing orders and check reports, transmitting fiscal documents, cancelling, and splitting,
 * merging or moving items between accounts, plus building a per-session data load for the device.
 * Public methods take a RequestContaPos or a SessaoComanda and hand persistence to singleton
 * business-rule classes, while this class sets the order of the steps around them. Locks taken
 * through TravaContaRN bracket multi-step changes: atualizarContaServidor and cancelarConta
 * release theirs in finally blocks, and transferenciaConta locks the involved numbers before it
 * dispatches. The mutable static state is the per-session load cache and the list of product-group
 * ids gathered while the group hierarchy is built.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.DisponibilidadeVenda;
import br.telnerio.commons.domain.pojo.DisponibilidadeVendaPOS;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.GrupoProdutoEvlarix;
import br.telnerio.commons.domain.pojo.Kit;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.pojo.enuns.EnumMesaStatus;
import br.telnerio.commons.domain.pojo.enuns.TipoEstacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoPdv;
import br.telnerio.commons.domain.pojo.pafecf.Finalizador;
import br.telnerio.commons.domain.pojo.pafecf.FinalizadorContaCorrente;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.GrupoObservacaoRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.PautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.ProdutoCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria.ValorCategoriaCommerceNuvemShopEcommerce;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorContaCorrenteRN;
import br.telnerio.commons.modulo.pdv.regranegocio.FinalizadorRN;
import br.telnerio.commons.modulo.pdv.regranegocio.MotivoCancelamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.KitRN;
import br.telnerio.commons.modulo.produto.regranegocio.ObservacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEanRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoImagemController;
import br.telnerio.commons.modulo.spoolerimpressao.spooler.PrintRequest;
import br.telnerio.commons.modulo.evlarix.regranegocio.DisponibilidadeVendaRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.OrdemProducaoEvlarixRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;

import evlarix.agrupador.AgrupamentoConta;
import evlarix.agrupador.AgrupamentoContaHelper;
import evlarix.helper.ParametrosEvlarix;
import evlarix.helper.TaxasEvlarix;
import evlarix.impressao.ConfiguracaoImpressaoPedido;
import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.impressao.TrabalhoImpressao;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.EntidadeResumida;
import evlarix.pojo.MesaStatus;
import evlarix.pojo.ModoOpcional;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TransferenciaContaCliente;
import evlarix.pojo.TravaConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.ControleSupervisorGourmetRN;
import evlarix.regranegocio.MesaStatusRN;
import evlarix.regranegocio.RelatorioConferenciaEvlarix;
import evlarix.regranegocio.TransferenciaContaClienteRN;
import evlarix.regranegocio.TravaContaRN;
import evlarix.unipluspos.ComponenteKitImpPos;
import evlarix.unipluspos.ContainerImpDadosPos;
import evlarix.unipluspos.GrupoProdutoMobilePos;
import evlarix.unipluspos.ProdutoMobilePos;
import evlarix.unipluspos.RequestContaPos;
import evlarix.unipluspos.TipoOperacaoTransferenciaConta;

import evdemex.dto.pdv.replicacao.OperacaoMobileRequest;
import evdemex.helper.transferenciaconta.CalculoPessoasTransferencia;
import evdemex.helper.transferenciaconta.ClienteContaDivisao;
import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.ItensRestantesDivisao;
import evdemex.helper.transferenciaconta.PagamentoParcialTransferencia;
import evdemex.helper.transferenciaconta.ParametrosTransferenciaConta;
import evdemex.helper.transferenciaconta.ResponsavelDivisao;
import evdemex.nfce.AbstractImpressaoDanfeNfce;
import evdemex.nfce.GeraDanfeNfce;
import evdemex.nfce.ImpressaoDanfe;
import evdemex.nfce.ImpressaoDanfe32Colunas;
import evdemex.nfce.ImpressaoDanfeSmartPos;
import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.RetornoAutorizacao;
import evdemex.servidor.FinalizadorConta;
import evdemex.servidor.ImpressaoDocumentoMobile;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;
import evdemex.servidor.TransmissaoDocumentoMobile;
import evdemex.servidor.facade.UniplusPosFacade;
import evdemex.servidor.facade.gourmet.EstoqueMobileUtil;
import evdemex.servidor.nfce.funcoes.EmissaoDanfeNfceMobile;

public class EvlarixHelperUniplusPos {

    /**
     * Logger taken from the facade instead of being created for this class.
     */
    private static final Logger log = UniplusPosFacade.getLog();
    /**
     * Ids of each product group emitted by getHierarquiaRP, children and parents alike;
     * buscarDados hands this list to the optional-group lookup right after building the hierarchy,
     * so the ids have to be added before that call.
     */
    private static final List<Long> cacheIdHierarquia = new ArrayList<>();
    /**
     * Load containers keyed by SessaoComanda.getChave(); the concurrent map lets computeIfAbsent
     * create at most one container per key even when calls overlap.
     */
    private static final ConcurrentHashMap<String, ContainerImpDadosPos> cacheCargaBase = new ConcurrentHashMap<>();
    /**
     * Upper bound on rounds of the batch undo loop in desfazerDivisaoConta(RequestContaPos), so
     * the loop ends after 20 divisions even if more keep turning up for the device.
     */
    private static final int LIMITE_DIVISOES_DESFAZER_POR_DISPOSITIVO = 20;

    /**
     * Resolves the account a device asked for. A blocked table or tab wins: its error text is
     * built first and thrown only after the branches, so a blocked number is refused even when an
     * open account exists. An open account comes back with its items, the number of any open
     * division and the partial-payment flag. Otherwise the number is checked against the division
     * range, and the tab interval for COMANDA, and a new unsaved ContaCliente carrying only number
     * and type is returned.
     */
    public static ContaCliente tratarContaClienteUniplusMobile(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        Long numeroConta = requestConta.getNumeroConta();
        TipoPedidoEvlarix tipoPedidoEvlarix = requestConta.getTipoConta();
        Long idFilial = requestConta.getSessao().getIdFilial();
        String erroTrava = null;
        String tipoPedido;
        // Looked up before the block check, but only used when the number is not blocked.
        ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedidoEvlarix, idFilial);
        //Valida mesa bloqueada
        MesaStatus mesaStatus = MesaStatusRN.getInstance().buscarPorNumeroDaMesa(numeroConta, tipoPedidoEvlarix, idFilial);
        if (mesaStatus != null && EnumMesaStatus.BLOQUEADA.equals(mesaStatus.getStatus())) {
            tipoPedido = tipoPedidoEvlarix.getDescricao();
            erroTrava = tipoPedido + " " + numeroConta + ConsultaContaHelper.IiIIiiiiiiIiiI("");
        } else if (conta != null) {
            // Items are loaded separately because buscarContaEmAberto returns the account without
            // them, and the partial-payment check below reads them.
            List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
            conta.setItens(itens);
            preencherContaDivisaoEmAberto(conta, idFilial);
            conta.setPossuiPagamentoParcial(PagamentoParcialTransferencia.possuiPagamentoParcial(conta));
        } else {
            // A new account may not use a number from the range reserved for divisions; this
            // throws before any ContaCliente is created.
            ContaClienteRN.getInstance().validarNumeroForaDaFaixaDivisao(numeroConta, tipoPedidoEvlarix);
            if (TipoPedidoEvlarix.COMANDA == tipoPedidoEvlarix) {
                ContaClienteRN.getInstance().validarIntervaloComanda(requestConta.getSessao(), numeroConta);
            }
            conta = new ContaCliente();
            conta.setNumeroConta(numeroConta);
            conta.setTipoPedido(tipoPedidoEvlarix);
        }
        if (erroTrava != null) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), erroTrava);
        }
        // travarConta later passes getTipoEstacaoEvlarix to TravaContaRN, so a lock taken with
        // this request records MOBILE only if this line has run first.
        requestConta.setTipoEstacaoEvlarix(TipoEstacaoEvlarix.MOBILE);
        return conta;
    }

    /**
     * Looks up, by the account hash, a division still open in the filial and copies its number
     * onto the account; a null account or one without hash is left untouched, and nothing is
     * cleared when no division is found.
     */
    public static void preencherContaDivisaoEmAberto(ContaCliente conta, Long idFilial) {
        if (conta == null || conta.getHash() == null) {
            return;
        }
        ContaCliente contaDivisao;
        contaDivisao = ContaClienteRN.getInstance().buscarContaDivisaoPorOrigem(conta.getHash(), idFilial);
        if (contaDivisao != null) {
            conta.setNumeroContaDivisaoEmAberto(contaDivisao.getNumeroConta());
        }
    }

    /**
     * Fails when the lock belongs to another device: the message names the station type and the
     * station id, or the user name when the locking station is MOBILE. A null lock, or one whose
     * station equals deviceID, passes; the method never returns false, so callers rely on the
     * exception alone. deviceID must not be null because equals is called on it.
     */
    public static boolean validarContaDestravada(TravaConta trava, String deviceID) throws UnicoMensagemUsuarioException {
        String tipoAtendimento;
        String descricaoEstacao;
        String erroTrava = null;
        if (trava != null && !deviceID.equals(trava.getEstacao())) {
            descricaoEstacao = trava.getEstacao();
            tipoAtendimento = trava.getTipoEstacao().getDescricao();
            // Mobile stations are named by the user who holds the lock rather than by their
            // station id.
            if (TipoEstacaoEvlarix.MOBILE.equals(trava.getTipoEstacao())) {
                descricaoEstacao = trava.getNomeUsuario();
            }
            erroTrava = ConsultaContaHelper.IiIIiiiiiiIiiI("") + tipoAtendimento + " " + descricaoEstacao
                    + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("");
        }
        if (erroTrava != null) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), erroTrava);
        }

        return true;
    }

    public static boolean travarConta(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        return travarConta(requestConta, null);
    }

    /**
     * Locks numeroContaTravar when given, otherwise the request's own number, which lets the
     * transfer code lock origin, division and destination numbers with one request. Without a
     * session the waiter name, user and filial code stay empty strings. When TravaContaRN returns
     * no lock, an empty TravaConta is validated in its place.
     */
    public static boolean travarConta(RequestContaPos requestConta, Long numeroContaTravar) throws UnicoMensagemUsuarioException {
        SessaoComanda sessao = requestConta.getSessao();
        Long numeroConta = numeroContaTravar != null ? numeroContaTravar : requestConta.getNumeroConta();
        TipoPedidoEvlarix tipoPedido = requestConta.getTipoConta();
        String deviceID = requestConta.getDeviceID();
        TipoEstacaoEvlarix tipoEstacaoEvlarix = requestConta.getTipoEstacaoEvlarix();
        //Pega o nome do garçom vinculado ao usuário
        String nomeGarcom = "";
        String matriculaUsuario = "";
        String codigoFilial = "";
        if (sessao != null) {
            // The waiter's values are fetched by the session's waiter id with a single requested
            // key, and the name falls back to an empty string when the map lacks it.
            final Map<String, String> valores = (Map) EntidadeRN.getInstance().buscarValoresPorID(sessao.getIdGarcom(),
                    new String[]{ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")});
            matriculaUsuario = sessao.getNomeUsuario();
            nomeGarcom = valores.getOrDefault(ConsultaContaHelper.IiIIiiiiiiIiiI(""), "");
            codigoFilial = sessao.getCodigoFilial();
        }
        TravaConta trava;
        // The lock records device, station type, user and waiter, which validarContaDestravada and
        // buscarContaDivisaoTravadaPeloDispositivo later compare against.
        trava = TravaContaRN.getInstance().travarConta(numeroConta, tipoPedido, codigoFilial, deviceID, tipoEstacaoEvlarix, matriculaUsuario, nomeGarcom, sessao);

        if (trava == null) {
            trava = new TravaConta(); //Não há trava
        }
        return validarContaDestravada(trava, deviceID);
    }

    /**
     * Delegates to destravarContaEDivisaoEmAberto with the request's number and type; it returns
     * true in every case, so failures surface only as exceptions from that call.
     */
    public static boolean destravarConta(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        ContaClienteRN.getInstance().destravarContaEDivisaoEmAberto(requestConta.getNumeroConta(), requestConta.getTipoConta(), requestConta.getSessao());
        return true;
    }

    /**
     * Unlocks exactly one number through TravaContaRN, without the division handling that
     * destravarConta delegates; the transfer code uses it to release each number it locked.
     * numeroContaDestravar overrides the request's number as in travarConta, and the session must
     * not be null because its filial code is read.
     */
    private static boolean destravarContaSemCascata(RequestContaPos requestConta, Long numeroContaDestravar) {
        Long numeroConta = numeroContaDestravar != null ? numeroContaDestravar : requestConta.getNumeroConta();
        TravaContaRN.getInstance().destravarConta(numeroConta, requestConta.getTipoConta(), requestConta.getSessao().getCodigoFilial(), requestConta.getSessao());
        return true;
    }

    /**
     * Asks TravaContaRN to release the locks of the session and the request's device id; returns
     * true unconditionally.
     */
    public static boolean destravarContaEstacao(RequestContaPos requestConta) {
        TravaContaRN.getInstance().destravarContaEstacao(requestConta.getSessao(), requestConta.getDeviceID());
        return true;
    }

    /**
     * Finds the number a division has to be merged back into. Null means the division has no
     * origin hash or the origin is gone, and the caller turns that into an error. An invoiced
     * origin is refused; a cancelled origin is reopened through reabrirContaCanceladaSemMovimento
     * and the reopened account's number is returned, with an error when reopening yields nothing.
     * Any other status returns the origin's own number.
     */
    private static Long resolverContaDestinoDoDesfazer(Sessao sessao, ContaCliente contaOrigem)
            throws UnicoMensagemUsuarioException {
        if (contaOrigem.getHashContaOrigemDivisao() == null) {
            return null;
        }
        ContaCliente contaOriginal = ContaClienteRN.getInstance().buscarPorHash(contaOrigem.getHashContaOrigemDivisao());
        if (contaOriginal == null) {
            return null;
        }
        // Items can't be merged back into an account that was already invoiced, so the undo stops
        // here before any lock or transfer.
        if (contaOriginal.getStatus() == StatusContaCliente.FATURADA) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    ConsultaContaHelper.IiIIiiiiiiIiiI("") + ParametrosEvlarix.descricaoNumeroConta(contaOrigem)
                    + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        if (contaOriginal.getStatus() == StatusContaCliente.CANCELADA) {
            ContaCliente reaberta = ContaClienteRN.getInstance()
                    .reabrirContaCanceladaSemMovimento(sessao, contaOriginal.getId());
            if (reaberta == null) {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                        ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("") + ParametrosEvlarix.descricaoNumeroConta(contaOrigem)
                        + ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            }
            return reaberta.getNumeroConta();
        }
        return contaOriginal.getNumeroConta();
    }

    /**
     * Scans every open division in the session's filial and returns the first one whose lock was
     * taken by this request's device from a MOBILE station; locks of other devices or other
     * station types are skipped. Each division costs one lock lookup, and the result is null
     * without a session or when nothing matches.
     */
    private static ContaCliente buscarContaDivisaoTravadaPeloDispositivo(RequestContaPos requestConta) {
        SessaoComanda sessao = requestConta.getSessao();
        if (sessao == null) {
            return null;
        }
        List<ContaCliente> divisoesAbertas = ContaClienteRN.getInstance()
                .buscarContasDivisaoEmAberto(sessao.getIdFilial());
        if (Util.listNullOrEmpty(divisoesAbertas)) {
            return null;
        }
        for (ContaCliente divisao : divisoesAbertas) {
            TravaConta trava = TravaContaRN.getInstance()
                    .buscarPorConta(divisao.getNumeroConta(), divisao.getTipoPedido(), sessao.getCodigoFilial());
            if (trava == null) {
                continue;
            }
            // Objects.equals keeps a null device id on either side from throwing; two nulls count
            // as a match.
            if (!Objects.equals(requestConta.getDeviceID(), trava.getEstacao())) {
                continue;
            }
            if (TipoEstacaoEvlarix.MOBILE == trava.getTipoEstacao()) {
                return divisao;
            }
        }
        return null;
    }

    /**
     * Reprints the given items even if they were printed before, since the configuration below
     * forces it. Unless a global setting parses to 1, cancelled items are dropped first. All
     * remaining items go out in one job set built from the account of the first item, so the list
     * is expected to hold items of a single account. An empty list prints nothing and still
     * returns true.
     */
    public static boolean reimprimirItem(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        Sessao sessao = requestConta.getSessao();
        List<ContaClienteItem> itensParaImprimir = requestConta.getItens();
        if (Integer.parseInt(PdvConfGlobalRN.getInstance().getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", sessao.getIdFilial())) != 1 && !itensParaImprimir.isEmpty()) {
            itensParaImprimir = itensParaImprimir.stream().filter(item -> !item.isCancelado()).collect(Collectors.toList());
        }
        ConfiguracaoImpressaoPedido configuracaoImpressaoPedido
                = getConfiguracaoImpressaoPedido(sessao.getIdFilial(), requestConta.getNumeroPdv(), Util.string2Long(requestConta.getCodigoPontoImpressao()));
        configuracaoImpressaoPedido.setForcarImpressaoDeItensJaImpressos(true);
        // Printing uses the station's session from Contexto, not the session carried by the
        // request.
        Sessao sessaoEstacao = Contexto.getInstance().getSessao();
        // Imprime todos os itens uma única vez, usando a conta do primeiro item
        if (!itensParaImprimir.isEmpty()) {
            final ContaClienteItem item = itensParaImprimir.get(0);
            final ContaCliente conta = ContaClienteRN.getInstance().buscarPorId(item.getIdContaCliente());
            final List<TrabalhoImpressao> trabalhoImpressaos = ImpressaoPedidoEvlarixManager.imprimirPedido(conta, itensParaImprimir, EntidadeRN.getInstance().buscarPorId(conta.getIdCliente()), configuracaoImpressaoPedido, sessaoEstacao);
            ImpressaoPedidoEvlarixManager.imprimir(sessaoEstacao, trabalhoImpressaos);
            // Print info is updated only for the items actually sent, after the jobs were
            // dispatched.
            ImpressaoPedidoEvlarixManager.atualizaInfImpressao(sessaoEstacao, itensParaImprimir);
        }

        return true;
    }

    /**
     * Builds the print configuration from the PDV's local settings: the print point comes from
     * codigoPontoImpressao unless it is null or zero, in which case a local setting supplies it;
     * the second-copy point, the second-copy types, whether second copies show values (a setting
     * parsed as an int greater than zero) and the layout number are always read from local
     * settings.
     */
    private static ConfiguracaoImpressaoPedido getConfiguracaoImpressaoPedido(Long idFilial, int numeroPdv, Long codigoPontoImpressao) {
        ConfiguracaoImpressaoPedido configuracaoImpressaoPedido = new ConfiguracaoImpressaoPedido();
        configuracaoImpressaoPedido.setCodigoPontoImpressao(Util.longNullOuZero(codigoPontoImpressao) ? PdvConfLocalRN.getInstance().getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""), "", idFilial, numeroPdv) : codigoPontoImpressao.toString());

        configuracaoImpressaoPedido
                .setCodigoPontoImpressaoSegundaVia(PdvConfLocalRN
                        .getInstance()
                        .getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                        "", idFilial, numeroPdv));
        configuracaoImpressaoPedido
                .setTiposImpressaoSegundaVia(PdvConfLocalRN
                        .getInstance()
                        .getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                        "", idFilial, numeroPdv));
        configuracaoImpressaoPedido
                .setImprimirValoresSegundaVia(Util.string2int(PdvConfLocalRN
                        .getInstance()
                        .getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                        "", idFilial, numeroPdv)) > 0);
        configuracaoImpressaoPedido
                .setLayout(Util.string2int(PdvConfLocalRN
                        .getInstance()
                        .getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                        "", idFilial, numeroPdv)));
        return configuracaoImpressaoPedido;
    }

    /*
        Monta o relatório de conferência da conta.
        Este relatório é apenas para conferência do cliente, não impacta em valores da conta.
     */
    public static List<String> montaConferenciaContaCliente(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        // A null hash returns an empty list without touching any account. The column array depends
        // on the printer model: fixed arrays for SMART_POS and ESCPOS_32, the printer's own for
        // other models, and a default otherwise. A non-empty report marks the account
        // CONFERENCIA_EMITIDA and stamps the last-consumption time; an empty report leaves the
        // account as it was. The agruparSubprodutos flag comes from a global setting and is passed
        // to agruparItens.
        SessaoComanda sessao = requestConta.getSessao();

        if (requestConta.getHashConta() == null) {
            return new ArrayList<>();
        }

        ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(requestConta.getHashConta());
        ModeloImpressoraNaoFiscal modeloImpressora = requestConta.getModeloImpressoraNaoFiscal();
        boolean agruparSubprodutos = !PdvConfGlobalRN.getInstance().getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", sessao).equals("");
        Entidade entidade = null;
        if (conta.getIdCliente() != null) {
            entidade = EntidadeRN.getInstance().buscarPorId(conta.getIdCliente());
        }

        List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().agruparItens(conta, agruparSubprodutos);
        Integer[] colunas = null;
        if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modeloImpressora)) {
            colunas = new Integer[]{38, 38, 38};
        } else if (ModeloImpressoraNaoFiscal.ESCPOS_32.equals(modeloImpressora)) {
            colunas = new Integer[]{41, 32, 16};
        } else if (modeloImpressora != null) {
            ImpressoraNaoFiscal impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
            colunas = impressoraNaoFiscal.getColunas();
        }

        // Covers both a request without model and a printer whose getColunas returns null.
        if (colunas == null) {
            colunas = new Integer[]{64, 48, 24};
        }
        RelatorioConferenciaEvlarix relatorioConferenciaEvlarix = new RelatorioConferenciaEvlarix(colunas, false, false, false, sessao);
        relatorioConferenciaEvlarix.setModeloImpressora(modeloImpressora);
        List<String> list = relatorioConferenciaEvlarix.getRelatorioConferenciaConta(conta, itens, entidade);
        // Only a report that actually has lines changes the account's status, so a failed or empty
        // build never marks the check as issued.
        if (!Util.listNullOrEmpty(list)) {
            conta.setHoraUltimoConsumo(DataHoraFactory.getDataHora());
            conta.setStatus(StatusContaCliente.CONFERENCIA_EMITIDA);
            ContaClienteRN.getInstance().alterar(conta, sessao);
        }
        return list;
    }

    /*
        Emite o relatório de conferência no ponto de impressão.
        Depois que faz a impressão, o status da conta deve mudar para CONFERENCIA_EMITIDA.
     */
    public static Boolean emitirConferencia(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        // Unlike montaConferenciaContaCliente, which returns the lines to the device, this sends
        // them to a print point and then updates the status, without checking whether the report
        // was empty. A null or zero code from the request falls back to a local setting, and a
        // setting that is not a number becomes 0L, which is then looked up like any other code.
        // When no print point matches, an exception is thrown and the account is unchanged.
        SessaoComanda sessao = requestConta.getSessao();
        ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(requestConta.getHashConta());
        Long codigoPontoImpressao = Long.parseLong(requestConta.getCodigoPontoImpressao());
        boolean agruparSubprodutos = !PdvConfGlobalRN.getInstance().getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""), "", sessao).equals("");
        Entidade entidade = null;
        if (conta.getIdCliente() != null) {
            entidade = EntidadeRN.getInstance().buscarPorId(conta.getIdCliente());
        }

        List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().agruparItens(conta, agruparSubprodutos);
        if (Util.longNullOuZero(codigoPontoImpressao)) {
            String codigoConfigurado = PdvConfLocalRN.getInstance().getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    "", sessao.getIdFilial(), sessao.getNumeroPdv());
            try {
                codigoPontoImpressao = Long.parseLong(codigoConfigurado);
            } catch (NumberFormatException e) {
                codigoPontoImpressao = 0L;
            }
        }
        PontoImpressao pontoImpressao = PontoImpressaoRN.getInstance().buscarPorCodigo(codigoPontoImpressao);
        if (pontoImpressao != null) {
            // The printer model of the found print point, not the request, decides the column
            // array here.
            ImpressoraNaoFiscal impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(pontoImpressao.getModeloImpressora());
            Integer[] colunas = impressoraNaoFiscal.getColunas();
            RelatorioConferenciaEvlarix relatorioConferenciaEvlarix = new RelatorioConferenciaEvlarix(colunas, false, false, false, sessao);
            List<String> list = relatorioConferenciaEvlarix.getRelatorioConferenciaConta(conta, itens, entidade);
            StringBuilder conteudoBuilder = new StringBuilder();
            // Each line is followed by a newline, the last one included, so imprimirParaUnicoPonto
            // receives one continuous text.
            for (final String str : list) {
                conteudoBuilder.append(str).append("\n");
            }
            List<TrabalhoImpressao> trabalhosImpressao
                    = ImpressaoPedidoEvlarixManager.imprimirParaUnicoPonto(conteudoBuilder.toString(), ConsultaContaHelper.IiIIiiiiiiIiiI(""), pontoImpressao, sessao);
            ImpressaoPedidoEvlarixManager.imprimir(sessao, trabalhosImpressao);
            conta.setStatus(StatusContaCliente.CONFERENCIA_EMITIDA);
            conta.setHoraUltimoConsumo(DataHoraFactory.getDataHora());
            ContaClienteRN.getInstance().alterar(conta, sessao);
        } else {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        return true;
    }

    /**
     * Price lists come from PautaPrecoRN for the filial when the PAUTA_PRECO_CADASTRO feature is
     * active, otherwise from the lists enabled for the PDV in the session.
     */
    public static List<PautaPreco> getListPautaPreco(Sessao sessao) {
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
            return PautaPrecoRN.getInstance().buscarListaPautasPDV(sessao.getIdFilial());
        }
        return PautaPreco.getInstance().getPautasAtivadasParaOPDV(sessao);
    }

    /**
     * Passes the session's price lists from getListPautaPreco along with the filter to the client
     * search.
     */
    public static List<EntidadeResumida> buscarListaClientes(Sessao sessao, String filtro) {
        return EntidadeRN.getInstance().buscaListaClientesUnimobileComanda(sessao, filtro, getListPautaPreco(sessao));
    }

    public static EntidadeResumida cadastrarEntidadeResumida(Sessao sessao, EntidadeResumida entidadeResumida) throws UnicoMensagemUsuarioException {
        return EntidadeRN.getInstance().cadastraClienteResumidoUnimobilePOS(sessao, entidadeResumida);
    }

    /**
     * Returns the mobile finalizers, each filled in place with the filial's current-account id
     * when one is configured; finalizers without a configuration keep whatever id they had. The
     * peek runs for every element because collect consumes the whole stream, at the cost of one
     * lookup per finalizer.
     */
    public static List<Finalizador> buscarFinalizadores(Long idFilial) throws UnicoMensagemUsuarioException {
        return FinalizadorRN.getInstance()
                .buscaFinalizadoresMobile()
                .stream()
                .peek(finalizador -> {
                    FinalizadorContaCorrente finalizadorContaCorrente = FinalizadorContaCorrenteRN.getInstace()
                            .buscarPorFinalizadorFilial(finalizador.getId(), idFilial);
                    if (finalizadorContaCorrente != null) {
                        finalizador.setIdContaCorrente(finalizadorContaCorrente.getIdContaCorrente());
                    }
                })
                .collect(Collectors.toList());
    }

    /**
     * Drops inactive availabilities and wraps the rest in the POS type, keeping their order.
     */
    public static List<DisponibilidadeVendaPOS> trataDisponibilidadesVendas(List<DisponibilidadeVenda> disponibilidadeVendaList) {
        return disponibilidadeVendaList
                .stream()
                .filter(disponibilidadeVenda -> !disponibilidadeVenda.isInativo())
                .map(DisponibilidadeVendaPOS::new)
                .collect(Collectors.toList());
    }

    /**
     * Converts business-rule price lists into domain objects carrying only id and name; other
     * fields stay unset, and an empty input gives an empty list.
     */
    public static List<br.telnerio.commons.domain.pojo.PautaPreco> trataListaPautaPreco(List<PautaPreco> pautaPrecoList) {
        List<br.telnerio.commons.domain.pojo.PautaPreco> pautaPrecoLista = new ArrayList<>();
        for (PautaPreco pautaPreco : pautaPrecoList) {
            br.telnerio.commons.domain.pojo.PautaPreco entidadePauta = new br.telnerio.commons.domain.pojo.PautaPreco();
            entidadePauta.setId(pautaPreco.getId());
            entidadePauta.setNome(pautaPreco.getNome());
            pautaPrecoLista.add(entidadePauta);
        }
        return pautaPrecoLista;
    }

    /**
     * Crosses every product with every price list and queries one unit price per pair, so 50
     * products and 3 lists cost 150 lookups. Pairs whose price is null or zero produce no entry,
     * and each entry records price list, product, filial and price.
     */
    public static List<ProdutoPautaPreco> buscarProdutoPautaPrecoLista(List<Produto> listaProduto, Sessao sessao, List<PautaPreco> pautaPrecoList) {
        List<ProdutoPautaPreco> produtoPrecoPautaLista = new ArrayList<>();
        for (Produto produto : listaProduto) {
            for (PautaPreco pautaPreco : pautaPrecoList) {
                ProdutoPautaPreco produtoPautaPreco = new ProdutoPautaPreco();
                ConsultaPrecoProduto consultaPrecoProduto = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), pautaPreco.getId());
                consultaPrecoProduto.setProduto(produto);
                BigDecimal preco = ContaClienteItemRN.getInstance().getPrecoUnitarioDoProduto(consultaPrecoProduto, false);
                if (!Util.bigDecimalNullOrZero(preco)) {
                    produtoPautaPreco.setIdPauta(pautaPreco.getId());
                    produtoPautaPreco.setIdProduto(produto.getId());
                    produtoPautaPreco.setIdFilial(sessao.getIdFilial());
                    produtoPautaPreco.setPreco(preco);
                    produtoPrecoPautaLista.add(produtoPautaPreco);
                }
            }
        }
        return produtoPrecoPautaLista;
    }

    /**
     * Rebuilds the fiscal operation from the stored open account rather than from the device's
     * copy: items are reloaded, FinalizadorConta adds the tax items, and each payment carrying a
     * document type gets the code and name of the finalizer found for it. The payments inside the
     * request are modified in place. The open account must exist, since its id is read without a
     * null check.
     */
    private static Operacao montaOperacao(RequestContaPos requestConta, Sessao sessao, Filial filial) throws UnicoMensagemUsuarioException {
        ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(requestConta.getNumeroConta(), requestConta.getTipoConta(), requestConta.getSessao().getIdFilial());
        List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        FinalizadorConta fc = new FinalizadorConta(requestConta.getNumeroPdv(), filial, sessao);
        List<ContaClienteItem> itensTaxas = fc.criarItensDeTaxa(conta, itens);
        requestConta.getPagamentos().forEach(pagamento -> {
            // Payments without a document type, or whose type matches no finalizer, keep the code
            // and name they came with.
            if (pagamento.getTipoDocumentoFinalizador() != null) {
                Finalizador finalizador = FinalizadorRN.getInstance().buscarPorTipoDocumento(pagamento.getTipoDocumentoFinalizador());
                if (finalizador != null) {
                    pagamento.setFinalizador(finalizador.getCodigo());
                    pagamento.setNomeFinalizador(finalizador.getNome());
                }
            }
        });
        return fc.converterConta(conta, itensTaxas, requestConta.getPagamentos(), sessao);
    }

    /**
     * Transmits the account's fiscal document while lockContaCliente holds the account for the
     * whole lambda. An account with an open division is refused first. An NF-e is sent when the
     * operation type is EMISSAO_NFE, marked non-local, and an NFC-e otherwise. Number, series,
     * environment and status from the result are copied onto the operation before printing and
     * closing, and the transaction is committed on every path that returns.
     */
    public static FinalizadorComanda transmitirNfce(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        final SessaoComanda sessao = requestConta.getSessao();
        final Filial filial = requestConta.getSessao().getFilial();
        return ContaEvlarixHelper.lockContaCliente(requestConta.getTipoConta(), requestConta.getNumeroConta(), requestConta.getSessao().getIdFilial(), () -> {
            ContaClienteRN.getInstance().validarSemDivisaoEmAbertoParaFaturar(requestConta.getNumeroConta(), requestConta.getTipoConta(), sessao);
            FinalizadorComanda finalizadorComanda = new FinalizadorComanda();
            Operacao operacao = montaOperacao(requestConta, sessao, filial);
            operacao.setTipoPdv(TipoPdv.MOBILE_POS);
            boolean emissaoNfe = operacao.getTipo() == TipoOperacao.EMISSAO_NFE;
            RetornoAutorizacao retornoAutorizacao;
            if (emissaoNfe) {
                operacao.setOperacaoLocal(false);
                retornoAutorizacao = new TransmissaoDocumentoMobile().transmitirNfe(sessao, operacao);
            } else {
                retornoAutorizacao = new TransmissaoDocumentoMobile().transmitirNfce(operacao);
            }
            finalizadorComanda.setRetornoAutorizacao(retornoAutorizacao);
            operacao.setTipoAmbienteNfce(retornoAutorizacao.getTipoAmbiente());
            operacao.setNumeroNfce(retornoAutorizacao.getNumero());
            operacao.setSerieNfce(retornoAutorizacao.getSerie());
            operacao.setStatusNfce(retornoAutorizacao.getStatusNfce());
            if (retornoAutorizacao.getStatusNfce() != null) {
                // The closing set adds REJEITADA to the three printable statuses, so a rejected
                // document closes the account without producing a print request.
                boolean authorized = retornoAutorizacao.getStatusNfce().in(new AbstractEnum[]{StatusNfce.AUTORIZADA, StatusNfce.EMITIDA_EM_CONTIGENCIA, StatusNfce.CONTIGENCIA_REJEITADA, StatusNfce.REJEITADA});
                if (retornoAutorizacao.getStatusNfce().in(new AbstractEnum[]{StatusNfce.AUTORIZADA, StatusNfce.EMITIDA_EM_CONTIGENCIA, StatusNfce.CONTIGENCIA_REJEITADA})) {
                    if (emissaoNfe) {
                        // For an NF-e, a local PDV setting together with authorized XML decides
                        // the print: with both, the XML is stored on the operation and the mobile
                        // DANFE is produced; otherwise a DANFE is generated here and
                        // geraComprovanteNfe builds a short receipt, which is null under the same
                        // setting test.
                        if (PdvConfLocalRN.getInstance().getString("", "", filial.getId(), operacao.getPdv()).equals("")
                                && retornoAutorizacao.getXmlAutorizado() != null) {
                            operacao.setXmlNfceAutorizado(retornoAutorizacao.getXmlAutorizado().getBytes(StandardCharsets.UTF_8));
                            finalizadorComanda.setPrintRequest(new EmissaoDanfeNfceMobile().getImpressaoDanfeMobile(sessao, operacao, requestConta.getModeloImpressoraNaoFiscal()));
                        } else {
                            ModeloImpressoraNaoFiscal modelo = requestConta.getModeloImpressoraNaoFiscal();
                            DanfeNfce danfeNfce = new GeraDanfeNfce().getDanfe(operacao, filial);
                            AbstractImpressaoDanfeNfce impressaoDanfeAbstract = getAbstractImpressao(modelo, danfeNfce, ImpressoraNaoFiscalFactory.getImpressora(modelo));
                            PrintRequest printRequest = geraComprovanteNfe(sessao, operacao, impressaoDanfeAbstract);
                            finalizadorComanda.setPrintRequest(printRequest);
                        }
                    } else {
                        finalizadorComanda.setPrintRequest(new EmissaoDanfeNfceMobile().getImpressaoDanfeMobile(sessao, operacao, requestConta.getModeloImpressoraNaoFiscal()));
                    }
                    // The operation id is copied to the request first because
                    // buscarListaImpressaoTicketMobile receives the request, not the operation;
                    // tickets are attached only when a print request exists.
                    if (requestConta.isImprimirTicket() && finalizadorComanda.getPrintRequest() != null) {
                        requestConta.setIdOperacao(operacao.getId());
                        finalizadorComanda.getPrintRequest().setTicket(OperacaoRN.getInstance().buscarListaImpressaoTicketMobile(requestConta));
                    }
                }
                // Closing passes the operation's account hash, COO and series; a null status skips
                // both printing and closing, while the commit below still runs.
                if (authorized) {
                    ContaClienteRN.getInstance().fecharContaClienteFaturada(sessao,
                            operacao.getHashContaCliente(),
                            operacao.getCoo(),
                            operacao.getEcfSerie(), true);
                }
            }
            ConnectionSql.commitAndContinue();
            return finalizadorComanda;
        });
    }

    /**
     * Picks the DANFE layout from the model: ESCPOS_32 and the default layout take the printer's
     * column array, SMART_POS takes none, so the printer argument is read only in those two
     * branches.
     */
    private static AbstractImpressaoDanfeNfce getAbstractImpressao(ModeloImpressoraNaoFiscal modeloImpressora,
            DanfeNfce danfeNfce, ImpressoraNaoFiscal impressoraNaoFiscal) {
        if (ModeloImpressoraNaoFiscal.ESCPOS_32.equals(modeloImpressora)) {
            return new ImpressaoDanfe32Colunas(danfeNfce, impressoraNaoFiscal.getColunas());
        } else if (ModeloImpressoraNaoFiscal.SMART_POS.equals(modeloImpressora)) {
            return new ImpressaoDanfeSmartPos(danfeNfce);
        }
        return new ImpressaoDanfe(danfeNfce, impressoraNaoFiscal.getColunas());
    }

    /**
     * Builds a plain-text receipt for a transmitted document, sized by the layout's normal width:
     * separators of that width frame the title, the number and series, the access key when
     * present, the start time, PDV and user, the operation's document when present, one line per
     * payment, the total and the change. For EMISSAO_NFE under a local setting test it returns
     * null instead.
     */
    public static PrintRequest geraComprovanteNfe(final Sessao sessao, Operacao operacao,
            AbstractImpressaoDanfeNfce impressaoDanfeAbstract) {
        if (operacao.getTipo() == TipoOperacao.EMISSAO_NFE
                && PdvConfLocalRN.getInstance().getString("", "", sessao.getIdFilial(), operacao.getPdv()).equals("")) {
            return null;
        }
        final StringBuilder textoComprovante = new StringBuilder(512);
        final int numeroColunas = impressaoDanfeAbstract.getTamanhoNormal();
        textoComprovante.append(Util.replicate("", numeroColunas)).append("\n");
        textoComprovante.append("").append("").append("").append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append("\n");
        textoComprovante.append(Util.replicate("", numeroColunas)).append("\n");
        textoComprovante.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(operacao.getNumeroNfce()).append("").append(operacao.getSerieNfce()).append("\n");
        if (!Util.stringNullOrEmpty(operacao.getChaveAcessoNfce())) {
            textoComprovante.append("").append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append("\n");
            textoComprovante.append("").append(Util.formatarStringComVerificacao(operacao.getChaveAcessoNfce(), "")).append("\n");
        }
        textoComprovante.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(Util.formataDataHora(operacao.getHoraInicial(), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""))).append("\n");
        textoComprovante.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(operacao.getPdv()).append(' ').append("").append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(operacao.getUsuario()).append("\n");
        if (!Util.stringNullOrEmpty(operacao.getDocumento())) {
            textoComprovante.append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(operacao.getDocumento()).append("\n");
        }
        textoComprovante.append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append("\n");
        // Change is the sum of every payment's troco and is printed only when positive; troco
        // values of 0.00 and 5.00 print a change line of 5.00.
        BigDecimal troco = BigDecimal.ZERO;
        for (Pagamento pagamento : operacao.getPagamentos()) {
            String descricao = pagamento.getNomeFinalizador();
            final String valor = "" + Util.formataNumero(pagamento.getValorParcela(), "");
            textoComprovante.append(descricao).append(' ').append("").append(valor).append("\n");
            troco = troco.add(pagamento.getTroco());
        }
        final String totalValor = "" + Util.formataNumero(operacao.getValorLiquido(), "");
        textoComprovante.append("").append(ConsultaContaHelper.IiIIiiiiiiIiiI("")).append(' ').append("").append(totalValor).append("\n");
        if (troco.compareTo(BigDecimal.ZERO) > 0) {
            final String trocoValor = "" + Util.formataNumero(troco, "");
            textoComprovante.append(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(' ').append("").append(trocoValor).append("\n");
        }
        textoComprovante.append(Util.replicate("", numeroColunas)).append("\n");
        // The print request carries the filial header from the layout, the filial logo, the text
        // as UTF-8 bytes, a description made from series and number, and a global flag for
        // printing the logo first.
        PrintRequest printRequest = new PrintRequest();
        printRequest.setCabecalho(impressaoDanfeAbstract.getCabecalhoNfce(sessao.getFilial()));
        printRequest.setLogoTipo(EmissaoDanfeNfceMobile.getLogoTipo(sessao.getIdFilial()));
        printRequest.setData(textoComprovante.toString().getBytes(StandardCharsets.UTF_8));
        printRequest.setDescription(ConsultaContaHelper.IiIIiiiiiiIiiI("") + operacao.getSerieNfce() + "" + operacao.getNumeroNfce());
        printRequest.setImprimirLogoInicio(PdvConfGlobalRN.getInstance().isHabilitado(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), sessao));
        printRequest.setDataHora(DataHoraFactory.getDataHora());
        return printRequest;
    }

    /*
     Efetua faturamento da conta após sucesso com SAT
     */
    public static FinalizadorComanda transmitirSat(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        // SAT counterpart of transmitirNfce under the same account lock and division check: the
        // operation is always marked non-local, and only AUTORIZADA produces a CF-e print request
        // and closes the account. Any other status returns the result with no print and the
        // account still open. The commit runs either way before the lambda returns.
        TransmissaoDocumentoMobile transmissao = new TransmissaoDocumentoMobile();
        final SessaoComanda sessao = requestConta.getSessao();
        final Filial filial = requestConta.getSessao().getFilial();
        return ContaEvlarixHelper.lockContaCliente(requestConta.getTipoConta(), requestConta.getNumeroConta(), requestConta.getSessao().getIdFilial(), () -> {
            ContaClienteRN.getInstance().validarSemDivisaoEmAbertoParaFaturar(requestConta.getNumeroConta(), requestConta.getTipoConta(), sessao);
            FinalizadorComanda finalizadorComanda = new FinalizadorComanda();
            Operacao operacao = montaOperacao(requestConta, sessao, filial);
            operacao.setTipoPdv(TipoPdv.MOBILE_POS);
            operacao.setOperacaoLocal(false);

            RetornoAutorizacao retornoAutorizacao = transmissao.transmitirSat(sessao, operacao);
            finalizadorComanda.setRetornoAutorizacao(retornoAutorizacao);
            if (StatusNfce.AUTORIZADA.equals(retornoAutorizacao.getStatusNfce())) {
                OperacaoMobileRequest operacaoMobileRequest = new OperacaoMobileRequest();
                operacaoMobileRequest.setOperacao(operacao);
                // The app version is passed along with the operation to build the CF-e print
                // request.
                operacaoMobileRequest.setVersaoApp(requestConta.getVersaoApp());
                PrintRequest printRequest = new ImpressaoDocumentoMobile().getImpressaoCfeMobile(operacaoMobileRequest);
                finalizadorComanda.setPrintRequest(printRequest);
                /*
                 * Ao transmitir documentos fiscais, precisamos fechar a conta
                 * imediatamente.
                 */
                ContaClienteRN.getInstance().fecharContaClienteFaturada(sessao,
                        operacao.getHashContaCliente(),
                        operacao.getCoo(),
                        operacao.getEcfSerie(), true);
            }
            ConnectionSql.commitAndContinue();
            return finalizadorComanda;
        });
    }

    /*
    Busca saldo do produto
     */
    public static BigDecimal buscarSaldoEstoqueProduto(Sessao sessao, Long idProduto) {
        // Returns zero unless the store blocks negative stock; then the balance comes from the
        // predicted or the current stock according to the configured blocking form, and any other
        // form also yields zero.
        EstoqueMobileUtil estoqueMobileUtil = new EstoqueMobileUtil();
        EnumFormaBloqueioEstoque enumFormaBloqueioEstoque = estoqueMobileUtil.getEnumFormaBloqueioEstoque(sessao);
        BigDecimal saldo = BigDecimal.ZERO;
        if (estoqueMobileUtil.isBloqueiaEstoqueNegativo(sessao)) {
            Long idFilial = sessao.getIdFilial();
            // The user's working stock location is used only when the LOCAL_ESTOQUE feature is
            // active; otherwise null is passed to the balance queries.
            Long idLocalEstoque = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE) ? sessao.getUsuario().getIdLocalEstoqueTrabalho() : null;
            if (EnumFormaBloqueioEstoque.POR_SALDO_PREVISTO.equals(enumFormaBloqueioEstoque)) {
                final SaldoEstoqueHelper saldoEstoqueHelper = new SaldoEstoqueHelper();
                saldo = saldoEstoqueHelper.getSaldoPrevistoEstoque(idProduto, 0, 0L, null, idFilial, idLocalEstoque);
            } else if (EnumFormaBloqueioEstoque.POR_SALDO_ATUAL.equals(enumFormaBloqueioEstoque)) {
                final SaldoEstoqueHelper saldoEstoqueHelper = new SaldoEstoqueHelper();
                saldo = saldoEstoqueHelper.getSaldoEstoque(idProduto, 0, idFilial, idLocalEstoque);
            }
        }
        return saldo;
    }

    /*
        Preço unitário do produto na pauta informada, validando a promoção na data da trava da conta
     */
    public static BigDecimal buscarPrecoProduto(Sessao sessao, Long idProduto, TravaConta travaConta, long idPauta) {
        // Without a lock the current date-time is the promotion date. The query passes false to
        // getPrecoUnitarioDoProduto, the same flag buscarProdutoPautaPrecoLista uses.
        LocalDateTime dataMesaTrava;
        if (travaConta != null) {
            dataMesaTrava = travaConta.getDataHora();
        } else {
            dataMesaTrava = DataHoraFactory.getDataHora();
        }
        final ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), idProduto, idPauta);
        consultaPreco.setDataValidacaoPromocao(dataMesaTrava);
        ContaClienteItemRN contaClienteItemRN = ContaClienteItemRN.getInstance();
        return contaClienteItemRN.getPrecoUnitarioDoProduto(consultaPreco, false);
    }

    /**
     * Expands a kit into account items, one per component. The kit's own price under price list 0
     * is compared with totalKit, the sum of each component's price times quantity rounded to two
     * places; a kit priced above its components is refused unless the filial's boolean property
     * 205 is on. The difference is then spread over the components as discount or surcharge, and
     * every item gets the same random hashKit. Component prices are looked up twice, once for the
     * total and once for the item.
     */
    public static List<ContaClienteItem> buscarListaComponentesKit(Sessao sessao, Long idKit) throws UnicoMensagemUsuarioException {
        ContaClienteItem item;
        List<ContaClienteItem> itens = new ArrayList<>();
        List<ComponenteKitImpPos> componenteKits = new ArrayList<>();
        Produto produtoPreco = ProdutoRN.getInstance().buscarPorId(idKit);
        List<Kit> componente = KitRN.getInstance().buscarListaPorIdProdutoKit(sessao, idKit);
        long idPauta = 0L;
        ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), idKit, idPauta);
        BigDecimal somaPrecoKit = ContaClienteItemRN.getInstance().getPrecoUnitarioDoProduto(consultaPreco, false);

        Boolean kitComDescontoAcrescimo = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 205);
        // The peek stores each component's price on the Kit object and the loop below reads
        // getPrecoProduto back, so this stream has to run first. Components at 4.00 × 2 and 12.50
        // × 1 give 8.00 + 12.50 = 20.50.
        final BigDecimal totalKit = componente.stream()
                .peek(kit -> {
                    final Long idPautaComponente = 0L;
                    final ConsultaPrecoProduto consulta = new ConsultaPrecoProduto(sessao.getFilial(), kit.getIdproduto(), idPautaComponente);
                    kit.setPrecoProduto(ProdutoCommonRN.getInstance().getPreco(consulta).getPreco());
                })
                .map(kit -> kit.getPrecoProduto().multiply(kit.getQuantidade()).setScale(2, RoundingMode.HALF_DOWN))
                .reduce(BigDecimal.ZERO, BigDecimal::add);

        for (final Kit kit : componente) {
            // The gross price repeats the per-component rounding of the total, so the gross prices
            // add up exactly to totalKit, which the proportional split relies on.
            final BigDecimal preco = kit.getPrecoProduto().multiply(kit.getQuantidade()).setScale(2, RoundingMode.HALF_DOWN);
            ComponenteKitImpPos componenteKitImpPos = new ComponenteKitImpPos();
            componenteKitImpPos.setKit(kit);
            componenteKitImpPos.setQuantidade(kit.getQuantidade());
            componenteKitImpPos.setPrecoBruto(preco);
            componenteKitImpPos.setDescontoPromocao(BigDecimal.ZERO);
            componenteKits.add(componenteKitImpPos);
        }

        // Only a kit priced above its components is gated; a cheaper kit always goes on and its
        // difference becomes a discount.
        if (somaPrecoKit.compareTo(totalKit) > 0 && !kitComDescontoAcrescimo) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }

        // Rateia desconto ou acréscimo entre os componentes do kit
        ratearValorKitNosComponentes(componenteKits, somaPrecoKit, totalKit);
        UUID hashKit = UUID.randomUUID();
        for (final ComponenteKitImpPos componenteKitImpPos : componenteKits) {
            final Kit kit = componenteKitImpPos.getKit();
            ConsultaPrecoProduto cosPreco = new ConsultaPrecoProduto(sessao.getFilial(), kit.getIdproduto(), idPauta);
            ProdutoPreco preco = ProdutoCommonRN.getInstance().getPreco(cosPreco);
            item = montarContaMesaItem(componenteKitImpPos, hashKit, produtoPreco, preco);
            itens.add(item);
        }
        return itens;
    }

    /**
     * Spreads valor = totalKit − kit price over the components in proportion to their gross price,
     * as discount when positive and as surcharge when negative; zero returns at once. Each share
     * uses a ratio with ten decimals and is then rounded half-even to cents. The rounding leftover
     * goes to the first component with the highest gross price. Three components of 10.00 (total
     * 30.00) in a 29.00 kit give valor 1.00, shares of 0.33 each and 0.99 distributed, so the
     * first component ends with 0.34.
     */
    private static void ratearValorKitNosComponentes(List<ComponenteKitImpPos> componenteKits, BigDecimal somaPrecoKit, BigDecimal totalKit) {
        final BigDecimal valor = totalKit.subtract(somaPrecoKit);
        if (valor.compareTo(BigDecimal.ZERO) == 0) {
            return;
        }
        BigDecimal valorDistribuido = BigDecimal.ZERO;
        ComponenteKitImpPos componenteMaior = null;
        for (final ComponenteKitImpPos componenteKit : componenteKits) {
            BigDecimal valorProporcional = componenteKit.getPrecoBruto()
                    .divide(totalKit, 10, RoundingMode.HALF_EVEN)
                    .multiply(valor)
                    .setScale(2, RoundingMode.HALF_EVEN);
            // The share is added to the existing discount times quantity;
            // buscarListaComponentesKit starts every component at zero, so the result is the share
            // itself. For a surcharge the absolute value is stored.
            BigDecimal novoValorDesconto = componenteKit.getDescontoPromocao()
                    .multiply(componenteKit.getQuantidade())
                    .setScale(2, RoundingMode.HALF_EVEN)
                    .add(valorProporcional);
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                componenteKit.setDescontoPromocao(novoValorDesconto);
            } else {
                componenteKit.setAcrescimoPromocao(novoValorDesconto.abs());
            }
            valorDistribuido = valorDistribuido.add(valorProporcional);
            // The strict comparison keeps the earliest component among equal top prices.
            if (componenteMaior == null || componenteKit.getPrecoBruto().compareTo(componenteMaior.getPrecoBruto()) > 0) {
                componenteMaior = componenteKit;
            }
        }
        // The leftover is valor minus what was distributed, as in 1.00 − 0.99 = 0.01 added to the
        // discount; for a surcharge it is the difference of the absolute values.
        if (valor.compareTo(valorDistribuido) != 0 && componenteMaior != null) {
            if (valor.compareTo(BigDecimal.ZERO) > 0) {
                componenteMaior.setDescontoPromocao(componenteMaior.getDescontoPromocao().add(valor.subtract(valorDistribuido)));
            } else {
                componenteMaior.setAcrescimoPromocao(componenteMaior.getAcrescimoPromocao().
                        add(valor.abs().subtract(valorDistribuido.abs())));
            }
        }
    }

    /**
     * Builds one kit-component item from the apportioned component: quantity and promotional
     * discount, the component's product id, code and name, the parent kit's id and decimal places,
     * a fresh item hash and the shared hashKit. With a promotional price above zero the unit
     * discount is list price minus promotion, so 10.00 and 8.50 give 1.50. The total is zeroed
     * first and computed by getValorTotalItem from the filled fields, so that call has to stay
     * last.
     */
    private static ContaClienteItem montarContaMesaItem(ComponenteKitImpPos componenteKitImpPos, UUID hashKit, Produto produtoSelecionado, ProdutoPreco preco) {
        ContaClienteItem novoItem = new ContaClienteItem();
        novoItem.setQuantidade(componenteKitImpPos.getQuantidade());
        novoItem.setDescontoPromocao(componenteKitImpPos.getDescontoPromocao());
        novoItem.setKit(TipoKit.KIT_COMPONENTE.getId());
        novoItem.setValorTotal(BigDecimal.ZERO);
        novoItem.setHashKit(hashKit);
        novoItem.setIdProdutoKitPai(produtoSelecionado.getId());
        novoItem.setHash(UUID.randomUUID());

        Kit kit = componenteKitImpPos.getKit();
        novoItem.setIdProduto(kit.getIdproduto());
        novoItem.setCodigoProduto(kit.getCodigoProduto());
        novoItem.setNomeProduto(kit.getDescricaoProduto());
        novoItem.setDecimaisPreco(produtoSelecionado.getCasasDecimais());
        if (preco != null) {
            if (preco.getPrecoPromocao().compareTo(BigDecimal.ZERO) > 0) {
                novoItem.setPrecoUnitario(preco.getPreco());
                novoItem.setDescontoUnitario(preco.getPreco().subtract(preco.getPrecoPromocao()));
            } else {
                novoItem.setPrecoUnitario(preco.getPreco());
            }
        }
        novoItem.setValorTotal(ContaClienteItemRN.getInstance().getValorTotalItem(novoItem));
        return novoItem;
    }

    /**
     * Converts products to the device type for the data load and returns null, not an empty list,
     * when there are no products. Units of measure are fetched once per distinct code before the
     * parallel stream; units not found stay out of the map, so those products get
     * vendaInteiraGourmet false. The service-fee flag comes from a local setting and is only ever
     * set to true.
     */
    private static List<ProdutoMobilePos> getListaProdutos(SessaoComanda sessao,
            List<Produto> produtoList) {
        if (Util.listNullOrEmpty(produtoList)) {
            return null;
        }
        boolean naoCobrarTaxaServico = PdvConfLocalRN.getInstance().getString("", "", sessao.getIdFilial(), sessao.getNumeroPdv()).equals("");
        final ProdutoImagemController produtoImagemController = new ProdutoImagemController();
        final ConcurrentHashMap<String, byte[]> iconeMap = new ConcurrentHashMap<>();

        final Map<?, Unidademedida> unidademedidaMap = produtoList.stream()
                .map(Produto::getUnidadeMedida)
                .filter(Objects::nonNull)
                .distinct()
                .map(un -> new AbstractMap.SimpleEntry<>(un, UnidademedidaRN.getInstance().buscarPorCodigo(un)))
                .filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The lambda reads unidademedidaMap, complete before the stream starts, and writes only to
        // the concurrent iconeMap; collect keeps the input order despite the parallel stream.
        return produtoList.parallelStream()
                .map(produto -> {
                    final ProdutoMobilePos prod = new ProdutoMobilePos(produto);
                    final Unidademedida un = unidademedidaMap.get(produto.getUnidadeMedida());
                    if (naoCobrarTaxaServico) {
                        prod.setNaoCobrarTaxaServico(true);
                    }
                    // Products without stored icon bytes load their icon by path, and the map
                    // shares a loaded icon among products with the same path; a null result is not
                    // stored, so a missing image is tried again for the next product.
                    if (produto.getIcone() == null) {
                        prod.setIcone(iconeMap.computeIfAbsent(produto.getCaminhoIcone(), s -> getIconeProduto(produtoImagemController, s, null)));
                    } else {
                        prod.setIcone(produtoImagemController.getArrayFromImage(produtoImagemController.getImageFromByteArray(produto.getIcone()), 100, 60));
                    }
                    prod.setVendaInteiraGourmet(un != null && un.isVendaInteiraGourmet());

                    return prod;
                })
                .collect(Collectors.toList());
    }

    /**
     * Returns icon bytes for the device: readable bytes in arrayIcone win; otherwise a path with
     * an extension is tried with the Icone_Gourmet suffix before the extension, then with the
     * Thumbnail suffix, so "img/pizza.png" becomes "img/pizza" + suffix + ".png". Whatever image
     * is found goes through getArrayFromImage with the 100 and 60 arguments; nothing found gives
     * null.
     */
    public static byte[] getIconeProduto(ProdutoImagemController controller, String icone, byte[] arrayIcone) {
        BufferedImage imagem = null;
        if (arrayIcone != null) {
            imagem = controller.getImageFromByteArray(arrayIcone);
        }
        if (!Util.stringNullOrEmptyOrOnlySpace(icone) && (imagem == null)) {
            // lastIndexOf leaves dots in folder names intact, so "a.b/pizza.png" splits before
            // ".png".
            final int posUltimoPonto = icone.lastIndexOf('.');
            if (posUltimoPonto == -1) {
                return null;
            }
            imagem = controller.getImageFromArquivo(new StringBuilder()
                    .insert(0, icone.substring(0, posUltimoPonto))
                    .append(TipoImagem.Icone_Gourmet.getSufixo())
                    .append(icone.substring(posUltimoPonto)).toString());
            if (imagem == null) {
                imagem = controller.getImageFromArquivo(new StringBuilder()
                        .insert(0, icone.substring(0, posUltimoPonto))
                        .append(TipoImagem.Thumbnail.getSufixo())
                        .append(icone.substring(posUltimoPonto))
                        .toString());
            }
        }
        byte[] rtn = null;
        if (imagem != null) {
            rtn = controller.getArrayFromImage(imagem, 100, 60);
        }
        return rtn;
    }

    /**
     * Stored icon bytes are returned as they are, without the resizing getIconeProduto applies;
     * otherwise only the Icone_Gourmet variant of the path is tried. Any Throwable, a null path
     * included, yields null, so one broken icon doesn't stop the hierarchy build.
     */
    public static byte[] getGrupoProdutoMobilePosIcone(byte[] icone, String caminhoIcone) {
        try {
            if (icone != null) {
                return icone;
            }
            int x = caminhoIcone.lastIndexOf('.');
            if (x == -1) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            String caminho;
            caminho = sb.insert(0, caminhoIcone.substring(0, x))
                    .append(TipoImagem.Icone_Gourmet.getSufixo())
                    .append(caminhoIcone.substring(x)).toString();
            return Util.getArrayFromImage(Util.getImagemFromPath(caminho));
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Flattens the groups into one list with a single level of children: for each parent, the
     * direct children found by its code are emitted first with idPai and codigoPai set, and the
     * parent follows them. Grandchildren are not fetched here. Every emitted id is appended to
     * cacheIdHierarquia, and observations are loaded per group, so a parent with n children costs
     * n + 2 queries plus its icon reads.
     */
    public static List<GrupoProdutoMobilePos> getHierarquiaRP(List<GrupoProdutoEvlarix> grupoProdutoList) {
        List<GrupoProdutoMobilePos> grupoProdutoMobilePosList = new ArrayList<>();
        if (grupoProdutoList != null && !grupoProdutoList.isEmpty()) {
            for (GrupoProdutoEvlarix grupo : grupoProdutoList) {
                GrupoProdutoMobilePos grupoProdutoMobilePos = new GrupoProdutoMobilePos();
                grupoProdutoMobilePos.setId(grupo.getId());
                grupoProdutoMobilePos.setCodigo(grupo.getCodigo());
                grupoProdutoMobilePos.setNome(grupo.getNome());
                grupoProdutoMobilePos.setIcone(getGrupoProdutoMobilePosIcone(grupo.getIcone(), grupo.getCaminhoIcone()));
                grupoProdutoMobilePos.setTipoOpcionalPreferencial(grupo.getTipoOpcionalPreferencial());
                grupoProdutoMobilePos.setNumMaxCombinacao(grupo.getNumMaxCombinacao());
                grupoProdutoMobilePos.setApareceEmMesa(grupo.isApareceEmMesa());
                grupoProdutoMobilePos.setApareceEmComanda(grupo.isApareceEmComanda());
                grupoProdutoMobilePos.setOrdem(grupo.getOrdem());
                grupoProdutoMobilePos.setCodigoDisponibilidade(grupo.getCodigoDisponibilidade());
                final List<GrupoProdutoEvlarix> buscarHierarquiasFilhas = GrupoProdutoEvlarixRN.getInstance().buscarHierarquiasFilhas(grupo.getCodigo());
                if (buscarHierarquiasFilhas != null && !buscarHierarquiasFilhas.isEmpty()) {
                    for (GrupoProdutoEvlarix filha : buscarHierarquiasFilhas) {
                        // A child carrying the parent's own id is skipped, which keeps that id
                        // from showing up as its own child.
                        if (filha.getId().equals(grupo.getId())) {
                            continue;
                        }

                        GrupoProdutoMobilePos grupoProdutoMobilePosFilha = new GrupoProdutoMobilePos();
                        grupoProdutoMobilePosFilha.setId(filha.getId());
                        grupoProdutoMobilePosFilha.setCodigo(filha.getCodigo());
                        grupoProdutoMobilePosFilha.setIdPai(grupoProdutoMobilePos.getId());
                        grupoProdutoMobilePosFilha.setCodigoPai(grupoProdutoMobilePos.getCodigo());
                        grupoProdutoMobilePosFilha.setNome(filha.getNome());
                        grupoProdutoMobilePosFilha.setIcone(getGrupoProdutoMobilePosIcone(filha.getIcone(), filha.getCaminhoIcone()));
                        grupoProdutoMobilePosFilha.setTipoOpcionalPreferencial(filha.getTipoOpcionalPreferencial());
                        grupoProdutoMobilePosFilha.setNumMaxCombinacao(filha.getNumMaxCombinacao());
                        grupoProdutoMobilePosFilha.setApareceEmMesa(filha.isApareceEmMesa());
                        grupoProdutoMobilePosFilha.setApareceEmComanda(filha.isApareceEmComanda());
                        grupoProdutoMobilePosFilha.setOrdem(filha.getOrdem());
                        grupoProdutoMobilePosFilha.setCodigoDisponibilidade(filha.getCodigoDisponibilidade());
                        grupoProdutoMobilePosFilha.setObservacoes(GrupoObservacaoRN.getInstance().buscarPorIdGrupo(grupoProdutoMobilePosFilha.getId()));
                        cacheIdHierarquia.add(grupoProdutoMobilePosFilha.getId());
                        grupoProdutoMobilePosList.add(grupoProdutoMobilePosFilha);
                    }
                }
                grupoProdutoMobilePos.setObservacoes(GrupoObservacaoRN.getInstance().buscarPorIdGrupo(grupoProdutoMobilePos.getId()));
                cacheIdHierarquia.add(grupo.getId());
                grupoProdutoMobilePosList.add(grupoProdutoMobilePos);

            }
        }
        return grupoProdutoMobilePosList;
    }

    /**
     * Saves a device's account on the server under a lock taken with the user name as station and
     * MOBILE as type; the finally block releases it whatever happens. A missing open account is
     * opened, while an existing one keeps its stored hash and is re-initialised. Flags are set,
     * the service-fee percentage and couvert price are read, the device's data is merged and
     * totalled, and unless the request only updates the tab, the grouping result decides which
     * accounts are printed and sent to production.
     */
    public static ContainerImpDadosPos atualizarContaServidor(SessaoComanda sessao, ContaClienteTO contaTO, String nomeUsuario) throws UnicoMensagemUsuarioException {
        final String chaveConfigGlobal = ConsultaContaHelper.IiIIiiiiiiIiiI("");
        ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("");
        final ContaCliente contaCliente = contaTO.getConta();
        TravaContaRN.getInstance().travarValidarConta(contaCliente.getNumeroConta(), contaCliente.getTipoPedido(), sessao.getCodigoFilial(), nomeUsuario, TipoEstacaoEvlarix.MOBILE, sessao);
        try {
            contaCliente.setAbertaOffline(ControleRN.getInstance().isServidorPdvSecundario());
            // A consumer counts as identified when a document or a name is present; a name alone
            // is enough.
            contaCliente.setConsumidorIdentificado(!Util.stringNullOrEmpty(contaCliente.getDocumento()) || !Util.stringNullOrEmpty(contaCliente.getNomeCliente()));
            ContaCliente contaAbertaSimulado = ContaClienteRN.getInstance().buscarContaEmAberto(contaCliente.getNumeroConta(), contaCliente.getTipoPedido(), sessao.getIdFilial());
            if (contaAbertaSimulado == null) {
                log.info(ConsultaContaHelper.IiIIiiiiiiIiiI(""), contaCliente);
                ContaClienteRN.getInstance().abrirConta(sessao, contaCliente, sessao.getIdUsuario());
                contaCliente.setCodigoPontoImpressao(contaTO.getConta().getCodigoPontoImpressao());
            } else {
                // Reusing the stored hash makes the merge below update the existing account
                // instead of creating another one.
                contaCliente.setHash(contaAbertaSimulado.getHash());
                ContaClienteRN.getInstance().inicializarConta(contaCliente, sessao.getIdUsuario(), sessao.getFilial());
                log.info(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            }

            contaCliente.setPautaUnica(PdvConfGlobalRN.getInstance().isHabilitado(ConsultaContaHelper.IiIIiiiiiiIiiI(""), sessao));
            log.info(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), contaCliente.getHash());
            // Lê o percentual da taxa de serviço na configuração global
            String chaveTaxaServico = PdvConfGlobalRN.getInstance().getString(chaveConfigGlobal, ConsultaContaHelper.IiIIiiiiiiIiiI(""), sessao);
            // The setting text has one string replaced before parsing; new BigDecimal throws on
            // anything that isn't a plain number, and the lock is still released by the finally
            // block.
            BigDecimal percentualTaxaServico = new BigDecimal(chaveTaxaServico.replace(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("")));
            BigDecimal percentualProdutoCouvert = getValorProdutoCouvertArtistico(sessao);
            contaCliente.setValorMaximoCouvert(TaxasEvlarix.lerValorMaximoCouvert(sessao.getIdFilial()));
            log.info(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            final ContaCliente conta = mergeContasMobile(contaTO, sessao, percentualTaxaServico, percentualProdutoCouvert);
            log.info(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            ContainerImpDadosPos dadosPos;
            // With atualizarComanda the merged account is saved but nothing is printed or
            // produced, and an empty container is returned.
            if (contaTO.isAtualizarComanda()) {
                dadosPos = new ContainerImpDadosPos();
            } else {
                dadosPos = trataAgrupamentoConta(sessao, conta, nomeUsuario);
            }
            log.info(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            return dadosPos;
        } finally {
            TravaContaRN.getInstance().destravarConta(contaCliente.getNumeroConta(), contaCliente.getTipoPedido(), sessao.getCodigoFilial(), sessao);
        }
    }

    /**
     * An unknown hash counts as closed, so the method returns true for it.
     */
    public static boolean isContaFechada(UUID hash) {
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hash);
        if (contaCliente != null) {
            return contaCliente.isFechada();
        }
        return true;
    }

    /**
     * Merges through mergeContasSemaforo, then reloads the items from storage and totals the
     * account with the given fee percentage and couvert price; a null merge result is returned
     * without totalling.
     */
    public static ContaCliente mergeContasMobile(ContaClienteTO contaClienteTO, Sessao sessao, BigDecimal percentualTaxaServico,
            BigDecimal percentualProdutoCouvert) throws UnicoMensagemUsuarioException {
        final PdvLog pdvLog = PdvSrvLog.PDV_SRV;
        pdvLog.info(new Object[]{ConsultaContaHelper.IiIIiiiiiiIiiI("") + contaClienteTO.getConta().toString()});
        final ContaCliente conta = ContaEvlarixHelper.mergeContasSemaforo(contaClienteTO, true, sessao);
        if (conta != null) {
            final List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
            ContaClienteRN.getInstance().totalizarConta(conta, itens, percentualTaxaServico, percentualProdutoCouvert, sessao);
        }
        return conta;
    }

    /**
     * Behind a global setting, the filial's string property 452 holds a product code whose price
     * is returned; a failed setting check, an empty property or an unknown code each give zero.
     */
    private static BigDecimal getValorProdutoCouvertArtistico(Sessao sessao) {
        if (!PdvConfGlobalRN.getInstance().getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", sessao).equals("")) {
            String chave;
            if (Util.stringNullOrEmpty(chave = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 452))) {
                return BigDecimal.ZERO;
            }
            Produto couvert;
            if ((couvert = ProdutoRN.getInstance().buscarPorCodigo(chave)) == null) {
                return BigDecimal.ZERO;
            }
            return couvert.getPreco();
        }
        return BigDecimal.ZERO;
    }

    /**
     * UNICA prints and produces the saved account; UNIFICAR does so for each account listed by the
     * grouping, and any other command returns an empty container with nothing printed.
     */
    private static ContainerImpDadosPos trataAgrupamentoConta(SessaoComanda sessao, ContaCliente conta, String nomeUsuario) throws UnicoMensagemUsuarioException {
        ContainerImpDadosPos dadosPos = new ContainerImpDadosPos();
        AgrupamentoConta agrupamentoConta = conferenciasAgrupamento(conta.getHash());

        switch (agrupamentoConta.getComando()) {
            case UNICA:
                dadosPos.getTrabalhoImpressaoList().addAll(imprimirProduzirConta(sessao, conta, nomeUsuario));
                break;
            case UNIFICAR:
                for (final ContaCliente contaModificada : agrupamentoConta.getContas()) {
                    dadosPos.getTrabalhoImpressaoList().addAll(imprimirProduzirConta(sessao, contaModificada, nomeUsuario));
                }
                break;
        }
        return dadosPos;
    }

    public static AgrupamentoConta conferenciasAgrupamento(UUID hashConta) {
        AgrupamentoContaHelper agrupamentoContaHelper = new AgrupamentoContaHelper();
        return agrupamentoContaHelper.getAgrupamentoConta(hashConta);
    }

    /**
     * Prints the account's items, generates its production order and marks it printed for the
     * user, in that order. Boolean property 562 picks the path: when false, imprimirItensMobile
     * prints and swallows its own errors and the returned list stays empty; when true, the items
     * go out here without the cancelled-item filter, the jobs are returned and print info is
     * updated. The production order and the printed mark follow in both paths, even after a print
     * failure in the first.
     */
    public static List<TrabalhoImpressao> imprimirProduzirConta(SessaoComanda sessao, ContaCliente conta, String nomeUsuario) throws UnicoMensagemUsuarioException {
        final List<TrabalhoImpressao> trabalhoImpressaos = new ArrayList<>();
        final List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        final Entidade entidade = EntidadeRN.getInstance().buscarPorId(conta.getIdCliente());
        final Long codigoPontoImpressao = conta.getCodigoPontoImpressao();
        boolean agruparSubprodutos = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 562);
        final ConfiguracaoImpressaoPedido configuracaoImpressaoPedido = getConfiguracaoImpressaoPedido(sessao, codigoPontoImpressao);

        if (!agruparSubprodutos) {
            imprimirItensMobile(conta, entidade, itens, configuracaoImpressaoPedido);
        } else {
            trabalhoImpressaos.addAll(ImpressaoPedidoEvlarixManager.imprimirPedido(conta, itens, entidade, configuracaoImpressaoPedido, sessao));
            ImpressaoPedidoEvlarixManager.imprimir(sessao, trabalhoImpressaos);
            ImpressaoPedidoEvlarixManager.atualizaInfImpressao(sessao, itens);
        }

        OrdemProducaoEvlarixRN.getInstance().gerarOrdemDeProducao(sessao, conta);
        log.info(ConsultaContaHelper.IiIIiiiiiiIiiI(""), conta);
        AgrupamentoContaHelper agrupamentoContaHelper = new AgrupamentoContaHelper();
        agrupamentoContaHelper.marcarContaComoImpressa(conta.getHash(), nomeUsuario, TipoEstacaoEvlarix.MOBILE, sessao);
        return trabalhoImpressaos;
    }

    /**
     * Public counterpart of the private overload, reading the same five kinds of value from the
     * session's filial and PDV number; a null or zero code falls back to a local setting.
     */
    public static ConfiguracaoImpressaoPedido getConfiguracaoImpressaoPedido(SessaoComanda sessao, Long codigoPontoImpressao) {
        ConfiguracaoImpressaoPedido configuracaoImpressaoPedido = new ConfiguracaoImpressaoPedido();
        configuracaoImpressaoPedido
                .setCodigoPontoImpressao(Util.longNullOuZero(codigoPontoImpressao)
                                ? PdvConfLocalRN.getInstance().getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), "", sessao.getIdFilial(), sessao.getNumeroPdv())
                                : codigoPontoImpressao.toString());

        configuracaoImpressaoPedido
                .setCodigoPontoImpressaoSegundaVia(PdvConfLocalRN
                        .getInstance()
                        .getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                                "", sessao.getIdFilial(), sessao.getNumeroPdv()));
        configuracaoImpressaoPedido
                .setTiposImpressaoSegundaVia(PdvConfLocalRN
                        .getInstance()
                        .getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                                "", sessao.getIdFilial(), sessao.getNumeroPdv()));
        configuracaoImpressaoPedido
                .setImprimirValoresSegundaVia(Util.string2int(PdvConfLocalRN
                        .getInstance()
                        .getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                                "", sessao.getIdFilial(), sessao.getNumeroPdv())) > 0);

        configuracaoImpressaoPedido
                .setLayout(Util.string2int(PdvConfLocalRN
                        .getInstance()
                        .getString(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                                "", sessao.getIdFilial(), sessao.getNumeroPdv())));
        return configuracaoImpressaoPedido;
    }

    /**
     * Logs the items, drops cancelled ones when a global setting of the account's filial asks for
     * it, and prints through the station session from Contexto rather than the caller's session.
     */
    private static void imprimirItensMobile(ContaCliente conta, Entidade entidade, List<ContaClienteItem> itens, ConfiguracaoImpressaoPedido configuracaoImpressaoPedido) {
        if (itens != null && !itens.isEmpty()) {

            log.info(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
            itens.forEach(contaClienteItem -> {
                log.info(contaClienteItem.toStringCompleto());
            });
            log.info(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        final boolean ocultarCancelados
                = !PdvConfGlobalRN.getInstance().getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""),
                        "", conta.getIdFilial()).equals("");
        List<ContaClienteItem> itensParaImprimir = itens;
        if (ocultarCancelados) {
            assert itens != null;
            itensParaImprimir = itens.stream().filter(item -> !item.isCancelado()).collect(Collectors.toList());
        }
        try {
            log.info(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), configuracaoImpressaoPedido.getCodigoPontoImpressao());
            final Sessao sessao = Contexto.getInstance().getSessao();
            List<TrabalhoImpressao> trabalhoImpressaos = ImpressaoPedidoEvlarixManager.imprimirPedido(conta, itensParaImprimir, entidade, configuracaoImpressaoPedido, sessao);
            ImpressaoPedidoEvlarixManager.imprimir(sessao, trabalhoImpressaos);
            ImpressaoPedidoEvlarixManager.atualizaInfImpressao(sessao, itensParaImprimir);
        } catch (UnicoMensagemUsuarioException ex) {
            log.error(ex.getMessage());
        }
    }

    // Cancelar conta
    public static boolean cancelarConta(UUID hash, String motivoCancelamento, SessaoComanda sessao, String nomeUsuario, String matriculaUsuario) throws UnicoMensagemUsuarioException {
        // Loads the full account and captures its total while every item is still active, then
        // under a MOBILE lock cancels each item with the reason and the supervisor's code and
        // closes the account without movement. The finally block runs even when a step fails: it
        // writes a supervisor record holding the captured total when the code belongs to a user
        // with a nonzero supervisor flag, prints and produces the reloaded account, and releases
        // the lock.
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHashCompleta(hash);
        contaCliente.setMotivoCancelamento(motivoCancelamento);
        BigDecimal valorTotalConta = contaCliente.getValorTotal();
        TravaContaRN.getInstance().travarValidarConta(contaCliente.getNumeroConta(), contaCliente.getTipoPedido(), sessao.getCodigoFilial(), nomeUsuario, TipoEstacaoEvlarix.MOBILE, sessao);
        try {
            for (ContaClienteItem contaClienteItem : contaCliente.getItens()) {
                ContaClienteItem item = contaClienteItem;
                item.setMotivoCancelamento(motivoCancelamento);
                item.setSupervisorCancelamento(matriculaUsuario);
                ContaClienteRN.getInstance().cancelarItemDaConta(sessao, contaCliente, item);
            }
            ContaClienteRN.getInstance().fecharDadosContaSemMovimento(sessao, contaCliente.getHash(), 0, "", true);
        } finally {
            Usuario supervisor = UsuarioRN.getInstance().buscarPorCodigo(matriculaUsuario);
            if (supervisor != null && supervisor.getSupervisor().intValue() != 0) {
                ControleSupervisorGourmet controleSupervisorGourmet = new ControleSupervisorGourmet();
                controleSupervisorGourmet.setConta(contaCliente);
                controleSupervisorGourmet.setValorLiquido(valorTotalConta);
                gravarControle(controleSupervisorGourmet, sessao, TipoLiberacaoSupervisorGourmet.CANCELAR_CONTA, supervisor);
            }
            // The account is reloaded by hash so the print reflects the cancelled items rather
            // than the copy loaded at the start.
            imprimirProduzirConta(sessao, ContaClienteRN.getInstance().buscarPorHashCompleta(hash), nomeUsuario);
            TravaContaRN.getInstance().destravarConta(contaCliente.getNumeroConta(), contaCliente.getTipoPedido(), sessao.getCodigoFilial(), sessao);
        }
        return true;
    }

    // Cancelar item da conta
    public static boolean cancelarItemConta(UUID hashConta, UUID hashItem, String motivoCancelamento, SessaoComanda sessao, String nomeUsuario, String matriculaUsuario) throws UnicoMensagemUsuarioException {
        // Reads the fee percentage and couvert price first, loads account and item by hash, and
        // writes the supervisor release before the cancellation runs. It then cancels the single
        // item, totals the account again from freshly loaded items, and prints and produces it. No
        // account lock is taken here.
        String chave = PdvConfGlobalRN.getInstance().getString(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), sessao);
        BigDecimal percentualTaxaServico = new BigDecimal(chave.replace(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")));
        BigDecimal percentualProdutoCouvert = getValorProdutoCouvertArtistico(sessao);
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hashConta);
        final ContaClienteItem contaClienteItem = ContaClienteItemRN.getInstance().buscarPorHash(hashItem);
        contaClienteItem.setSupervisorCancelamento(matriculaUsuario);
        contaClienteItem.setMotivoCancelamento(motivoCancelamento);
        Usuario supervisor = UsuarioRN.getInstance().buscarPorCodigo(matriculaUsuario);
        if (supervisor != null && supervisor.getSupervisor().intValue() != 0) {
            ControleSupervisorGourmet controleSupervisorGourmet = new ControleSupervisorGourmet();
            controleSupervisorGourmet.setConta(contaCliente);
            controleSupervisorGourmet.setItem(contaClienteItem);
            controleSupervisorGourmet.setValorLiquido(contaClienteItem.getValorLiquido());
            gravarControle(controleSupervisorGourmet, sessao, TipoLiberacaoSupervisorGourmet.CANCELAR_ITEM, supervisor);
        }
        ContaClienteRN.getInstance().cancelarItemDaConta(sessao, contaCliente, contaClienteItem);
        // Items are reloaded so the total reflects the cancellation just stored instead of the
        // list held before it.
        ContaClienteRN.getInstance().totalizarConta(contaCliente, ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId()), percentualTaxaServico, percentualProdutoCouvert, sessao);
        imprimirProduzirConta(sessao, contaCliente, nomeUsuario);
        return true;
    }

    /**
     * A ticket for a given document needs both number and series; reprinting the last document
     * skips that check. A null or empty result from the DAO becomes an error instead of an empty
     * list.
     */
    public static List<String> montaImpressaoTicket(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        if (!requestConta.isReimprimirUltimoDocumento()) {
            String numeroDocumento = requestConta.getNumeroDocumento();
            String serieDocumento = requestConta.getSerieDocumento();
            if (Util.stringNullOrEmpty(numeroDocumento) || Util.stringNullOrEmpty(serieDocumento)) {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
        List<String> comprovante = OperacaoRN.getInstance().getDao().geraImpressaoTicketMobile(requestConta);
        if (Util.listNullOrEmpty(comprovante)) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        return comprovante;
    }

    /**
     * Fills and stores a supervisor release: supervisor and operator ids, the current time, the
     * release type, a fresh hash, REPLICAR_OPERACAO status and the mobile flag, all set on the
     * given controle object before incluir.
     */
    public static void gravarControle(ControleSupervisorGourmet controle, Sessao sessao, TipoLiberacaoSupervisorGourmet tipoLiberacao, Usuario supervisor) throws UnicoMensagemUsuarioException {
        controle.setIdUsuarioSupervisor(supervisor.getId());
        controle.setIdUsuario(sessao.getIdUsuario());
        controle.setDataHora(DataHoraFactory.getDataHora());
        controle.setTipoLiberacao(tipoLiberacao);
        controle.setReplicacao(StatusReplicacao.REPLICAR_OPERACAO);
        controle.setHash(UUID.randomUUID());
        controle.setLiberoPeloMobile(true);
        ControleSupervisorGourmetRN controleSupervisorGourmetRN = ControleSupervisorGourmetRN.getInstance();
        controleSupervisorGourmetRN.incluir(controle, sessao);
    }

    /**
     * Returns the live map, not a copy, so callers share its containers with the loader.
     */
    public static ConcurrentHashMap<String, ContainerImpDadosPos> getCacheCargaBase() {
        return EvlarixHelperUniplusPos.cacheCargaBase;
    }

    /**
     * Gets or creates this session's container. Apps at version 1 or below load synchronously on
     * this call and get an error when the load recorded a message. Newer apps never start a load
     * here: they receive the cached container only once it is finished and a new empty container
     * otherwise, so their data depends on iniciarCarga having run for the session.
     */
    public static ContainerImpDadosPos buscarDadosImportacaoPos(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        final SessaoComanda sessao = requestConta.getSessao();
        final ContainerImpDadosPos dados = getCacheCargaBase().computeIfAbsent(sessao.getChave(), s -> new ContainerImpDadosPos());
        if (requestConta.getVersaoApp() <= 1) {
            // buscarDados returns at once while a load is running or finished and not expired, so
            // a repeated call reuses the cached data.
            buscarDados(sessao, dados);
            if (!Util.stringNullOrEmptyOrOnlySpace(dados.getMsgErro())) {
                throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), dados.getMsgErro());
            }
        } else {
            if (dados.isCargaFinalizada()) {
                return dados;
            }
            return new ContainerImpDadosPos();
        }
        return dados;
    }

    /**
     * Replaces the expired containers of all sessions with fresh ones, then loads this session's
     * data into its container on the calling thread.
     */
    public static void iniciarCarga(SessaoComanda sessao) {
        limparCacheCarga();
        final ContainerImpDadosPos dados = getCacheCargaBase().computeIfAbsent(sessao.getChave(), s -> new ContainerImpDadosPos());
        buscarDados(sessao, dados);
    }

    /**
     * Runs only when the container never started or its finished load has expired, leaving a load
     * in progress or still valid alone. The start time is set and the finished flag cleared before
     * any query, so later callers see a load in progress and return early. Any Throwable stores
     * its message and still marks the load finished, so buscarDadosImportacaoPos hands the
     * container back with its error.
     */
    private static void buscarDados(SessaoComanda sessao, ContainerImpDadosPos dados) {
        // Recarrega quando a carga anterior já terminou e expirou
        boolean reload = dados.getDataHoraInicioCarga() != null && dados.isCargaFinalizada() && dados.isCargaExpirada();

        final boolean cargaProgramada = dados.getDataHoraInicioCarga() == null || reload;
        if (!cargaProgramada) {
            return;
        }
        try {
            dados.setDataHoraInicioCarga(DataHoraFactory.getDataHora());
            dados.setCargaFinalizada(false);
            List<Produto> uniplusPos;
            List<Long> idsProdutos = new ArrayList<>();
            ModoOpcional modoOpcional = ContaClienteRN.getInstance().getModoOpcional();

            uniplusPos = ProdutoRN.getInstance().buscarListaProdutoPos(sessao);
            List<PautaPreco> listPautaPreco = getListPautaPreco(sessao);

            if (!Util.listNullOrEmpty(uniplusPos)) {
                // Product ids are gathered once and reused by the barcode and optional lookups;
                // with no products the list stays empty.
                idsProdutos.addAll(uniplusPos.stream().map(Produto::getId).collect(Collectors.toList()));
            }
            dados.setProdutoList(getListaProdutos(sessao, uniplusPos));
            dados.setCodigoBarraList(ProdutoEanRN.getInstance().buscarProdutosEANListMobilePos(idsProdutos));
            dados.setProdutoOpcionalList(ProdutoOpcionalRN.getInstance().buscarPorListIdProduto(idsProdutos));
            // The hierarchy is built before the optional groups because building it fills
            // cacheIdHierarquia, which the next line reads.
            dados.setGrupoProdutoList(getHierarquiaRP(GrupoProdutoEvlarixRN.getInstance().buscaHierarquiasPais()));
            dados.setGrupoOpcionalList(GrupoOpcionalRN.getInstance().buscarListPorIdsGrupo(cacheIdHierarquia, ModoOpcional.LEGADO.equals(modoOpcional)));
            dados.setGrupoObservacaoList(GrupoObservacaoRN.getInstance().buscarGrupoObservacaoUniplusPos());
            dados.setPautaPrecoList(trataListaPautaPreco(listPautaPreco));
            dados.setProdutoPautaPrecoList(buscarProdutoPautaPrecoLista(uniplusPos, sessao, listPautaPreco));
            dados.setGarcomList(EntidadeRN.getInstance().buscarListGarconsUniplusPos(sessao));
            dados.setObservacaoList(ObservacaoRN.getInstance().buscarLista());
            dados.setMotivoCancelamentoOperacaoList(MotivoCancelamentoOperacaoRN.getInstance().buscarLista());
            dados.setFinalizadorList(buscarFinalizadores(sessao.getIdFilial()));
            dados.setAdministradoraCartaoList(AdministradoraCartaoRN.getInstance().buscarLista());
            dados.setDisponibilidadeVendasList(trataDisponibilidadesVendas(DisponibilidadeVendaRN.getInstance().buscarLista()));
            dados.setCargaFinalizada(true);
        } catch (final Throwable e) {
            dados.setMsgErro(e.getMessage());
            dados.setCargaFinalizada(true);
        }
    }

    /**
     * Expired containers are swapped for empty ones rather than dropped, so the key stays present
     * and the next buscarDados starts a new load because the start time is null. remove(key,
     * value) removes only while the mapping is still that same container.
     */
    private static void limparCacheCarga() {
        final ConcurrentHashMap<String, ContainerImpDadosPos> base = getCacheCargaBase();
        base.forEach((sessionId, containerImportacao) -> {
            if (containerImportacao != null && containerImportacao.isCargaExpirada()) {
                base.remove(sessionId, containerImportacao);
                base.put(sessionId, new ContainerImpDadosPos());
            }

        });
    }

    /**
     * Locks the request's number and every transfer number first, then dispatches on the
     * operation; a missing or unknown operation is an error. Item transfer and grouping call
     * destravarContasTransferencia at their end, while division and undo do not.
     */
    public static boolean transferenciaConta(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        travarContasTransferencia(requestConta);
        final TipoOperacaoTransferenciaConta operacao = requestConta.getTipoOperacaoTransferencia();
        if (operacao == null) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        switch (operacao) {
            case TRANSFERIR_ITEM:
                return transferirItens(requestConta);
            case DIVIDIR_CONTA:
                return dividirConta(requestConta);
            case AGRUPAR_CONTA:
                return agruparContas(requestConta);
            case DESFAZER_DIVISAO:
                return desfazerDivisaoConta(requestConta);
            default:
                throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + operacao.getDescricao());
        }
    }

    /**
     * Releases each number from numerosContasTransferencia one at a time through
     * destravarContaSemCascata.
     */
    private static void destravarContasTransferencia(RequestContaPos requestConta) {
        for (final Long numeroConta : numerosContasTransferencia(requestConta)) {
            destravarContaSemCascata(requestConta, numeroConta);
        }
    }

    /**
     * Collects the numbers to lock or unlock: the request's own number first, then the transfer
     * numbers in order, skipping null, zero and repeats. Number 5 with transfers [7, 5, 0, 7]
     * gives [5, 7].
     */
    private static List<Long> numerosContasTransferencia(RequestContaPos requestConta) {
        final List<Long> numeros = new ArrayList<>();
        if (!Util.longNullOuZero(requestConta.getNumeroConta())) {
            numeros.add(requestConta.getNumeroConta());
        }
        if (!Util.listNullOrEmpty(requestConta.getContasTransferencia())) {
            for (final Long numero : requestConta.getContasTransferencia()) {
                if (!Util.longNullOuZero(numero) && !numeros.contains(numero)) {
                    numeros.add(numero);
                }
            }
        }
        return numeros;
    }

    /**
     * Thin wrapper; PagamentoParcialTransferencia decides what counts as a partial payment and
     * throws when one exists.
     */
    private static void validarSemPagamentoParcial(ContaCliente conta) throws UnicoMensagemUsuarioException {
        PagamentoParcialTransferencia.validarSemPagamentoParcial(conta);
    }

    /**
     * Locks the account a division goes back to, like travarConta but for an explicit number and
     * type; nothing is locked when the number is null or zero, the type is null or there is no
     * session. A lock held by another device raises the usual error through
     * validarContaDestravada.
     */
    private static void travarContaDestinoDoDesfazer(RequestContaPos requestConta, Long numeroDestino,
            TipoPedidoEvlarix tipoDestino) throws UnicoMensagemUsuarioException {
        if (Util.longNullOuZero(numeroDestino) || tipoDestino == null) {
            return;
        }
        SessaoComanda sessao = requestConta.getSessao();
        if (sessao == null) {
            return;
        }
        final Map<String, String> valores = (Map) EntidadeRN.getInstance().buscarValoresPorID(sessao.getIdGarcom(),
                new String[]{ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")});
        String nomeGarcom = valores.getOrDefault(ConsultaContaHelper.IiIIiiiiiiIiiI(""), "");
        TravaConta trava;
        trava = TravaContaRN.getInstance().travarConta(numeroDestino, tipoDestino, sessao.getCodigoFilial(),
                requestConta.getDeviceID(), requestConta.getTipoEstacaoEvlarix(),
                sessao.getNomeUsuario(), nomeGarcom, sessao);
        if (trava == null) {
            trava = new TravaConta();
        }
        validarContaDestravada(trava, requestConta.getDeviceID());
    }

    /**
     * Counts the items kept by itensDeConsumo.
     */
    private static int contarItensDeConsumo(List<ContaClienteItem> itens) {
        return (int) itensDeConsumo(itens).count();
    }

    /**
     * Consumption items exclude nulls, cancelled items, service-fee items and couvert items; a
     * null or empty list gives an empty stream.
     */
    private static Stream<ContaClienteItem> itensDeConsumo(List<ContaClienteItem> itens) {
        if (Util.listNullOrEmpty(itens)) {
            return Stream.empty();
        }
        return itens.stream()
                .filter(item -> item != null && !item.isCancelado() && !item.isTaxaServico() && !item.isCouvertArtistico());
    }

    /**
     * Keeps only the items TransferenciaContaClienteRN considers movable and wraps each in an
     * ItemTransferencia; null or empty input gives a new empty list.
     */
    private static List<ItemTransferencia> itensParaMover(List<ContaClienteItem> itens) {
        if (Util.listNullOrEmpty(itens)) {
            return new ArrayList<>();
        }
        return itens.stream()
                .filter(TransferenciaContaClienteRN::isItemMovivel)
                .map(ItemTransferencia::new)
                .collect(Collectors.toList());
    }

    /**
     * Returns the request's own list, not a copy, or a new empty list when it is null or empty.
     */
    private static List<ItemTransferencia> itensSelecionados(RequestContaPos requestConta) {
        if (Util.listNullOrEmpty(requestConta.getItensTransferencia())) {
            return new ArrayList<>();
        }
        return requestConta.getItensTransferencia();
    }

    /**
     * Person count of the open account at the destination number, or 0 when none is open there.
     */
    private static int pessoasContaOrigemDoDesfazer(Long numeroDestino, TipoPedidoEvlarix tipoDestino, Sessao sessao) {
        final ContaCliente contaOrigem = ContaClienteRN.getInstance()
                .buscarContaEmAberto(numeroDestino, tipoDestino, sessao.getIdFilial());
        if (contaOrigem == null) {
            return 0;
        }
        return contaOrigem.getNumeroPessoas();
    }

    /**
     * Returns whether any division was undone; the path with a number returns the inner method's
     * result directly.
     */
    private static boolean desfazerDivisaoConta(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        final Long numeroInformadoNaContaDivisao = requestConta.getNumeroConta();
        /*
         * Número da conta divisão informado: desfaz apenas essa divisão com
         * os dados da requisição.
         */
        if (!Util.longNullOuZero(numeroInformadoNaContaDivisao)) {
            return desfazerDivisaoConta(requestConta.getSessao(), requestConta.getTipoConta(),
                    numeroInformadoNaContaDivisao, requestConta);
        }
        /*
         * Sem número da conta: desfaz em lote as contas divisão travadas por
         * este mesmo dispositivo, repetindo até não haver mais divisão travada
         * para o device, limitado a LIMITE_DIVISOES_DESFAZER_POR_DISPOSITIVO.
         */
        boolean desfeita = false;
        // Each successful undo unlocks its division, which is why the next search returns a
        // different one; the loop also stops as soon as an undo finds no open division.
        for (int i = 0; i < LIMITE_DIVISOES_DESFAZER_POR_DISPOSITIVO; i++) {
            final ContaCliente divisao = buscarContaDivisaoTravadaPeloDispositivo(requestConta);
            if (divisao == null) {
                break;
            }
            if (!desfazerDivisaoConta(requestConta.getSessao(), divisao.getTipoPedido(),
                    divisao.getNumeroConta(), requestConta)) {
                break;
            }
            desfeita = true;
        }
        return desfeita;
    }

    /**
     * Searches the given type, or MESA then COMANDA when none is given, and handles the first open
     * division found; false means no division was found for any type. A division with partial
     * payments or without a resolvable origin is refused. With a confirming request the
     * destination is locked for its device first. All movable items go back with the session's fee
     * percentage, the division's couvert price and the restored person count, and the division is
     * unlocked afterwards.
     */
    private static boolean desfazerDivisaoConta(Sessao sessao, TipoPedidoEvlarix tipoInformadoNaContaDivisao,
            Long numeroInformadoNaContaDivisao, RequestContaPos requestContaConfirmacao)
            throws UnicoMensagemUsuarioException {
        final List<TipoPedidoEvlarix> tiposParaBuscar
                = tipoInformadoNaContaDivisao != null
                ? Collections.singletonList(tipoInformadoNaContaDivisao)
                : Arrays.asList(TipoPedidoEvlarix.MESA, TipoPedidoEvlarix.COMANDA);
        for (final TipoPedidoEvlarix tipoContaDivisao : tiposParaBuscar) {
            final ContaCliente contaDivisao = ContaClienteRN.getInstance()
                    .buscarContaEmAbertoCompleta(numeroInformadoNaContaDivisao, tipoContaDivisao,
                            sessao.getIdFilial());
            if (contaDivisao == null) {
                continue;
            }
            validarSemPagamentoParcial(contaDivisao);
            final Long numeroContaOriginal = resolverContaDestinoDoDesfazer(sessao, contaDivisao);
            if (numeroContaOriginal == null) {
                throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                        ConsultaContaHelper.IiIIiiiiiiIiiI("")
                        + ParametrosEvlarix.descricaoNumeroConta(contaDivisao));
            }
            if (requestContaConfirmacao != null) {
                travarContaDestinoDoDesfazer(requestContaConfirmacao, numeroContaOriginal, tipoContaDivisao);
            }
            final List<ItemTransferencia> itens = itensParaMover(contaDivisao.getItens());
            final TaxasEvlarix taxas = new TaxasEvlarix(sessao);
            final BigDecimal taxaServicoOrigem = TaxasEvlarix.lerPercentualTaxaServico(sessao);
            final BigDecimal couvertDivisao = taxas.getValorProdutoCouvertArtistico(contaDivisao);
            // The count combines the origin's person count stored on the division, the person
            // count of the open destination (0 when none) and the division's own count; the
            // formula is in CalculoPessoasTransferencia.
            final int pessoasARestaurar
                    = CalculoPessoasTransferencia.pessoasRestauracaoDesfazer(
                            contaDivisao.getNumeroPessoasOrigemDivisao(),
                            pessoasContaOrigemDoDesfazer(numeroContaOriginal, tipoContaDivisao, sessao),
                            contaDivisao.getNumeroPessoas());
            final ParametrosTransferenciaConta parametros = new ParametrosTransferenciaConta();
            parametros.setNumeroContaDestino(numeroContaOriginal);
            parametros.setTipoPedidoDestino(tipoContaDivisao);
            parametros.setItens(itens);
            parametros.setIdUsuario(sessao.getIdUsuario());
            parametros.setPercentualTaxaServico(taxaServicoOrigem);
            parametros.setValorProdutoCouvertArtistico(couvertDivisao);
            parametros.setNumPessoasParaTransferir(pessoasARestaurar);
            // False lets the transfer set the person counts of both accounts from the value above
            // instead of keeping them.
            parametros.setManterNumeroPessoasContas(false);
            transferirConta(contaDivisao.getHash(), parametros, sessao);
            TravaContaRN.getInstance().destravarConta(
                    contaDivisao.getNumeroConta(), tipoContaDivisao, sessao.getCodigoFilial(), sessao);
            return true;
        }
        return false;
    }

    /**
     * Creates a division: locks the origin, locks the table, and checks that the origin exists,
     * that the derived division number isn't already open, that there are no partial payments,
     * that the person count is valid and the predicted remaining items pass validation. A
     * production order is generated for the origin before any item moves, then the division number
     * is locked and the selected items are transferred into it. Neither lock is released here, so
     * the division stays locked by this device, the state buscarContaDivisaoTravadaPeloDispositivo
     * looks for when an undo arrives without a number.
     */
    private static boolean dividirConta(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        final SessaoComanda sessao = requestConta.getSessao();
        final Long idUsuario = requestConta.getSessao().getIdUsuario();
        final Long numeroOrigem = requestConta.getNumeroConta();
        // The division's number is derived from the origin's number by a helper, so each origin
        // maps to one division number at a time.
        final Long numeroDivisao = ParametrosEvlarix.numeroContaDivisao(numeroOrigem);
        travarConta(requestConta, numeroOrigem);
        ContaClienteRN.getInstance().travarTabela(sessao);
        final ContaCliente contaOrigem = ContaClienteRN.getInstance()
                .buscarContaEmAbertoCompleta(numeroOrigem, requestConta.getTipoConta(), sessao.getIdFilial());
        if (contaOrigem == null) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        if (ContaClienteRN.getInstance().buscarContaEmAberto(numeroDivisao, requestConta.getTipoConta(), sessao.getIdFilial()) != null) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""),
                    ConsultaContaHelper.IiIIiiiiiiIiiI("") + requestConta.getTipoConta().getDescricao().toLowerCase()
                    + ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }

        validarSemPagamentoParcial(contaOrigem);
        CalculoPessoasTransferencia.validarPessoasDivisao(requestConta.getNumeroPessoas(), contaOrigem.getNumeroPessoas());
        final List<ItemTransferencia> itensSelecionados = itensSelecionados(requestConta);
        // The prediction starts from consumption items only, so service-fee and couvert items
        // never count as remaining.
        final int restantesPrevistos
                = ItensRestantesDivisao.itensRestantesPrevistos(contarItensDeConsumo(contaOrigem.getItens()), itensSelecionados);
        ItensRestantesDivisao.validarRestaItemNaContaOrigem(restantesPrevistos);
        OrdemProducaoEvlarixRN.getInstance().gerarOrdemDeProducao(sessao, contaOrigem);
        travarConta(requestConta, numeroDivisao);
        final TaxasEvlarix taxas = new TaxasEvlarix(requestConta.getSessao());
        final BigDecimal taxaServicoDivisao = TaxasEvlarix.lerPercentualTaxaServico(sessao);
        final int pessoasDivisao = CalculoPessoasTransferencia.pessoasContaDivisao(requestConta.getNumeroPessoas());
        final List<ItemTransferencia> itensParaMover = itensSelecionados(requestConta);
        final BigDecimal couvertDivisao = taxas.getValorProdutoCouvertArtistico(contaOrigem);
        final ParametrosTransferenciaConta parametros = new ParametrosTransferenciaConta();
        parametros.setNumeroContaDestino(numeroDivisao);
        parametros.setTipoPedidoDestino(requestConta.getTipoConta());
        parametros.setItens(itensParaMover);
        parametros.setIdUsuario(idUsuario);
        parametros.setPercentualTaxaServico(taxaServicoDivisao);
        parametros.setValorProdutoCouvertArtistico(couvertDivisao);
        parametros.setNumPessoasParaTransferir(pessoasDivisao);
        parametros.setManterNumeroPessoasContas(false);
        // resolverContaDestinoDoDesfazer later reads getHashContaOrigemDivisao from a division to
        // find the account it came from, and the stored person count feeds the restoration on
        // undo.
        parametros.setHashContaOrigemDivisao(contaOrigem.getHash());
        parametros.setNumeroPessoasContaOrigemDivisao(contaOrigem.getNumeroPessoas());
        parametros.setClienteContaDivisao(clienteDaDivisao(requestConta, contaOrigem));
        parametros.setDetalhesDivisao(detalhesDaDivisao(requestConta));
        transferirConta(contaOrigem.getHash(), parametros, sessao);
        return true;
    }

    /**
     * Operator details come from the session's user code, name and PDV; without a session none are
     * sent.
     */
    private static String detalhesDaDivisao(RequestContaPos requestConta) {
        final SessaoComanda sessao = requestConta.getSessao();
        if (sessao == null) {
            return null;
        }
        return ResponsavelDivisao.montarDetalhes(
                sessao.getCodigoUsuario(), sessao.getNomeUsuario(), sessao.getNumeroPdv());
    }

    /*
     * Monta os dados do cliente da conta divisão, preferindo os dados
     * informados na requisição; quando não informados, recai nos dados da
     * própria conta origem.
     */
    private static ClienteContaDivisao clienteDaDivisao(RequestContaPos requestConta,
            ContaCliente contaOrigem) {
        final ClienteContaDivisao clienteTela
                = ClienteContaDivisao.daEntidadeResumida(requestConta.getEntidadeResumida(), requestConta.isEmitirNfeDivisao());
        if (clienteTela != null) {
            return clienteTela;
        }
        return ClienteContaDivisao.daContaOrigem(contaOrigem);
    }

    /**
     * Moves the selected items from the first number in contasTransferencia into the request's
     * number; further numbers in that list are only locked and unlocked here. Both lists must be
     * non-empty and the origin must be open with no partial payment. One person is passed with the
     * keep-counts flag on, with the origin's couvert price and the session's fee, and the locks
     * are released only after the transfer succeeds.
     */
    private static boolean transferirItens(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        if (Util.listNullOrEmpty(requestConta.getContasTransferencia())) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        if (Util.listNullOrEmpty(requestConta.getItensTransferencia())) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        final Long numeroContaOrigem = requestConta.getContasTransferencia().get(0);
        final Long numeroContaDestino = requestConta.getNumeroConta();
        final SessaoComanda sessao = requestConta.getSessao();
        final Long idUsuario = requestConta.getSessao().getIdUsuario();
        final TaxasEvlarix taxas = new TaxasEvlarix(requestConta.getSessao());
        final BigDecimal taxaServico = TaxasEvlarix.lerPercentualTaxaServico(sessao);
        final ContaCliente contaOrigem = ContaClienteRN.getInstance()
                .buscarContaEmAbertoCompleta(numeroContaOrigem, requestConta.getTipoConta(), sessao.getIdFilial());
        if (contaOrigem == null) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        validarSemPagamentoParcial(contaOrigem);
        final List<ItemTransferencia> itensParaMover = itensSelecionados(requestConta);
        final BigDecimal couvertContaOrigem = taxas.getValorProdutoCouvertArtistico(contaOrigem);
        final ParametrosTransferenciaConta parametrosTransferenciaConta = new ParametrosTransferenciaConta();
        int pessoasIgualListaTransferencia = 1;
        parametrosTransferenciaConta.setNumeroContaDestino(numeroContaDestino);
        parametrosTransferenciaConta.setTipoPedidoDestino(requestConta.getTipoConta());
        parametrosTransferenciaConta.setItens(itensParaMover);
        parametrosTransferenciaConta.setIdUsuario(idUsuario);
        parametrosTransferenciaConta.setPercentualTaxaServico(taxaServico);
        parametrosTransferenciaConta.setValorProdutoCouvertArtistico(couvertContaOrigem);
        parametrosTransferenciaConta.setNumPessoasParaTransferir(pessoasIgualListaTransferencia);
        parametrosTransferenciaConta.setManterNumeroPessoasContas(true);
        parametrosTransferenciaConta.setJuntarObservacaoContaOrigem(requestConta.isJuntarObservacaoContas());

        transferirConta(contaOrigem.getHash(), parametrosTransferenciaConta, sessao);
        destravarContasTransferencia(requestConta);
        return true;
    }

    /**
     * Merges every listed account into the request's account. The destination must be open,
     * without partial payments and without an open division, and every listed number must be open
     * too; missing ones are gathered so all are reported in one error. The total person count is
     * computed once from the destination and all sources and passed with each transfer, and all
     * transfers share one new hashUniao, which is also written to the reloaded destination
     * afterwards.
     */
    private static boolean agruparContas(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        final Long numeroContaDestino = requestConta.getNumeroConta();
        final TipoPedidoEvlarix tipoPedidoEvlarix = requestConta.getTipoConta();
        final List<Long> contasAgrupar = requestConta.getContasTransferencia();
        final SessaoComanda sessao = requestConta.getSessao();
        if (Util.listNullOrEmpty(contasAgrupar)) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        final List<ContaCliente> contasParaAgrupar = new ArrayList<>();
        final ContaCliente contaDestino = ContaClienteRN.getInstance()
                .buscarContaEmAbertoCompleta(numeroContaDestino, tipoPedidoEvlarix, sessao.getIdFilial());
        if (contaDestino == null) {
            throw new UnicoMensagemUsuarioException(ConsultaContaHelper.IiIIiiiiiiIiiI(""), ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
        }
        validarSemPagamentoParcial(contaDestino);
        ContaClienteRN.getInstance().validarSemDivisaoEmAberto(contaDestino, "", sessao);
        final BigDecimal taxaServico = TaxasEvlarix.lerPercentualTaxaServico(sessao);
        final StringBuilder contasInvalidas = new StringBuilder();
        for (final Long numeroConta : contasAgrupar) {
            final ContaCliente conta = ContaClienteRN.getInstance()
                    .buscarContaEmAbertoCompleta(numeroConta, tipoPedidoEvlarix, sessao.getIdFilial());
            if (conta != null) {
                validarSemPagamentoParcial(conta);
                contasParaAgrupar.add(conta);
            } else {
                // The separator goes only between numbers, so missing 3 and 8 give "3", separator,
                // "8".
                if (contasInvalidas.length() > 0) {
                    contasInvalidas.append(ConsultaContaHelper.IiIIiiiiiiIiiI(""));
                }
                contasInvalidas.append(numeroConta);
            }
        }
        if (contasInvalidas.length() > 0) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI("") + contasInvalidas.toString());
        }
        final Long idUsuario = requestConta.getSessao().getIdUsuario();
        final TaxasEvlarix taxas = new TaxasEvlarix(requestConta.getSessao());
        final List<Integer> totalPessoas = contasParaAgrupar.stream().map(ContaCliente::getNumeroPessoas).collect(Collectors.toList());
        final int numPessoas = CalculoPessoasTransferencia.totalPessoasAgrupamento(contaDestino.getNumeroPessoas(), totalPessoas);
        final UUID hashUniao = UUID.randomUUID();
        for (final ContaCliente conta : contasParaAgrupar) {
            final List<ItemTransferencia> itens = itensParaMover(conta.getItens());
            final BigDecimal couvertContaOrigem = taxas.getValorProdutoCouvertArtistico(conta);
            final ParametrosTransferenciaConta parametrosTransferenciaConta = new ParametrosTransferenciaConta();
            parametrosTransferenciaConta.setNumeroContaDestino(numeroContaDestino);
            parametrosTransferenciaConta.setTipoPedidoDestino(tipoPedidoEvlarix);
            parametrosTransferenciaConta.setItens(itens);
            parametrosTransferenciaConta.setIdUsuario(idUsuario);
            parametrosTransferenciaConta.setPercentualTaxaServico(taxaServico);
            parametrosTransferenciaConta.setValorProdutoCouvertArtistico(couvertContaOrigem);
            parametrosTransferenciaConta.setNumPessoasParaTransferir(numPessoas);
            parametrosTransferenciaConta.setManterNumeroPessoasContas(false);
            parametrosTransferenciaConta.setHashUniao(hashUniao);
            parametrosTransferenciaConta.setJuntarObservacaoContaOrigem(requestConta.isJuntarObservacaoContas());
            transferirConta(conta.getHash(), parametrosTransferenciaConta, sessao);
        }
        // The destination is reloaded after the transfers so the hashUniao is saved on its current
        // state rather than on the copy loaded before them.
        final ContaCliente contaReload = ContaClienteRN.getInstance()
                .buscarContaEmAberto(numeroContaDestino, tipoPedidoEvlarix, sessao.getIdFilial());
        if (contaReload != null) {
            contaReload.setHashUniao(hashUniao);
            ContaClienteRN.getInstance().alterar(contaReload, sessao);
        }
        destravarContasTransferencia(requestConta);
        return true;
    }

    /**
     * Origin number and type always come from the stored account found by hash, overriding
     * whatever the caller put in the parameters. Returns the origin account and its items as
     * TransferenciaContaClienteRN leaves them after the move; an unknown hash is an error.
     */
    public static ContaClienteTO transferirConta(UUID hashContaOrigem, ParametrosTransferenciaConta parametrosTransferenciaConta, Sessao sessao)
            throws UnicoMensagemUsuarioException {
        final ContaCliente contaOrigem = ContaClienteRN.getInstance().buscarPorHash(hashContaOrigem);
        if (contaOrigem == null) {
            throw new UnicoMensagemUsuarioException(ValorCategoriaCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), ConsultaContaHelper.IiIIiiiiiiIiiI(""));
        }
        parametrosTransferenciaConta.setNumeroContaOrigem(contaOrigem.getNumeroConta());
        parametrosTransferenciaConta.setTipoPedidoOrigem(contaOrigem.getTipoPedido());
        final TransferenciaContaCliente transferenciaContaCliente = TransferenciaContaClienteRN.getInstance().transferirConta(parametrosTransferenciaConta, sessao);
        final ContaClienteTO contaClienteTO = new ContaClienteTO();
        contaClienteTO.setConta(transferenciaContaCliente.getContaOrigem());
        contaClienteTO.setItens(transferenciaContaCliente.getItensContaOrigem());
        return contaClienteTO;
    }

    /**
     * A request without account type locks nothing; otherwise each number from
     * numerosContasTransferencia is locked in order, and the first conflict throws while numbers
     * already locked by this loop stay locked.
     */
    public static void travarContasTransferencia(RequestContaPos requestConta) throws UnicoMensagemUsuarioException {
        if (requestConta.getTipoConta() == null) {
            return;
        }
        for (final Long numeroConta : numerosContasTransferencia(requestConta)) {
            travarConta(requestConta, numeroConta);
        }
    }

}
