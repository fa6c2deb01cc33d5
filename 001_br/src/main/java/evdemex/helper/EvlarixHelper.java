package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Cep;
import br.telnerio.commons.domain.pojo.Cidade;
import br.telnerio.commons.domain.pojo.Endereco;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.OpcionalEntry;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.RegiaoEntidade;
import br.telnerio.commons.domain.pojo.TaxaEntrega;
import br.telnerio.commons.domain.pojo.enuns.EnumMesaStatus;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.TipoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoMascara;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.modulo.cadastros.regranegocio.CepRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.CidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.entidade.regranegocio.RegiaoEntidadeRN;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoOpcionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.GrupoProdutoEvlarixRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoOpcionalRN;
import br.telnerio.commons.modulo.r2d2rest.controller.ProdutoImagemController;
import br.telnerio.commons.modulo.evlarix.regranegocio.ItemCombinadoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.OrdemProducaoEvlarixRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TaxaEntregaRN;

import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import evlarix.helper.ParametrosEvlarix;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.ContaClienteTO;
import evlarix.pojo.ContainerConta;
import evlarix.pojo.Entrega;
import evlarix.pojo.MesaStatus;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ReservaConta;
import evlarix.pojo.StatusContaCliente;
import evlarix.pojo.TransferenciaContaCliente;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.EntregaRN;
import evlarix.regranegocio.MesaStatusRN;
import evlarix.regranegocio.ReservaContaRN;
import evlarix.regranegocio.TransferenciaContaClienteRN;
import evlarix.unimobile.pojo.PautaPrecoRP;

import evdemex.helper.transferenciaconta.ItemTransferencia;
import evdemex.helper.transferenciaconta.PagamentoParcialTransferencia;
import evdemex.helper.transferenciaconta.ParametrosTransferenciaConta;
import evdemex.servidor.PdvLog;
import evdemex.servidor.PdvSrvLog;

/**
 * <h2>Helper do Evlarix.</h2>
 */
public class EvlarixHelper {
    private static final PdvLog LOG_HELPER = PdvSrvLog.PDV_SRV;


    /**
     * Busca todas as contas por tipo.
     *
     * @param tipoPedido Tipo de pedido.
     * @param filial     Código da filial.
     * @param pageSize   Tamanho da página.
     * @param pageIndex  Número do última página.
     * @return Container com as contas encontradas.
     */
    public static ContainerConta buscarContas(final TipoPedidoEvlarix tipoPedido, final Long filial,
                                              final int pageSize, final int pageIndex) {
        final ContainerConta containerConta = new ContainerConta();

        // Preenche as contas
        for (final ContaCliente contaCliente : ContaClienteRN.getInstance().buscarContasAbertas(tipoPedido, filial, pageSize, pageIndex)) {
            containerConta.getContasAbertas().put(contaCliente.getNumeroConta(), contaCliente);
        }

        // Reservas e bloqueios são tratados para mesa e comanda
        if (tipoPedido == TipoPedidoEvlarix.MESA || tipoPedido == TipoPedidoEvlarix.COMANDA) {
            // Pega data e hora atual
            final LocalDateTime dataHoraAtual = DataHoraFactory.getDataHora();
            final int horaAtual = dataHoraAtual.getHour();
            final int minutoAtual = dataHoraAtual.getMinute();

            // Preenche as mesas reservadas
            for (final ReservaConta reserva : ReservaContaRN.getInstance().buscarReservasNoHorario(DataHoraFactory.getData(), horaAtual, minutoAtual, tipoPedido)) {
                containerConta.getContasReservadas().add(reserva.getConta());
            }

            // Preenche as contas bloqueadas
            for (final MesaStatus mesaStatus : MesaStatusRN.getInstance().buscarLista(tipoPedido, filial)) {
                // Ignora a mesa cuja conta aberta é de outro tipo de pedido
                final ContaCliente contaCliente = containerConta.getContasAbertas().get(mesaStatus.getNumeroMesa());
                if (contaCliente == null || contaCliente.getTipoPedido() == tipoPedido) {
                    switch (mesaStatus.getStatus()) {
                        case BLOQUEADA:
                            containerConta.getContasBloqueadas().add(mesaStatus.getNumeroMesa());
                            break;
                        default:
                            break;
                    }
                }
            }


            //Faz a busca apenas se o tipo for mesa.
            if (tipoPedido == TipoPedidoEvlarix.MESA) {
                containerConta.setMesasComComanda(ContaClienteRN.getInstance().buscarMesasComComanda(filial));
            }
        }

        // Calcula o número total de páginas
        if (pageSize > 0) {
            final int totalPaginas = ContaClienteRN.getInstance().buscarNumeroContasAbertas(tipoPedido, filial);
            containerConta.setNumPaginas((int) Math.ceil(((double) totalPaginas) / (double) pageSize));
        }

        return containerConta;
    }


    /**
     * Busca a conta que está em aberto por tipo.
     *
     * @param numeroConta Número da conta.
     * @param tipoPedido  Tipo do pedido.
     * @param filial      Código da filial.
     * @return Container com a conta e seus itens.
     */
    public static ContaClienteTO buscarContaAberta(final Long numeroConta, final TipoPedidoEvlarix tipoPedido, final Long filial) {
        final ContaClienteTO container = new ContaClienteTO();

        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedido, filial);
        if (contaCliente != null) {
            // Preenche os itens da conta
            final List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId());
            final List itensCombinados = ItemCombinadoRN.getInstance().buscarPorHashConta(contaCliente.getHash());
            container.setConta(contaCliente);
            container.setItens(itens);
            container.setItensCombinados(itensCombinados);

            EvlarixHelperUniplusPos.preencherContaDivisaoEmAberto(contaCliente, filial);

            contaCliente.setPossuiPagamentoParcial(PagamentoParcialTransferencia.possuiPagamentoParcial(contaCliente));
        }

        return container;
    }

    /**
     * Transfere uma conta ou itens de uma conta para outra.
     *
     * @param hashContaOrigem      Hash da conta origem.
     * @param numeroContaDestino   Número da conta destino.
     * @param itens                Itens da conta para transferir.
     * @param idUsuario            ID do usuário.
     * @param taxaServico          Taxa de serviço da conta de destino.
     * @param pVgCouvert           Produto do couvert artístico da conta de destino.
     * @param tipoPedidoDestino    Tipo de pedido de destino.
     * @param numPessoas           Número de pessoas para o qual deve transferir o couvert.
     * @param detalhesDivisao      Detalhes das contas de divisão.
     * @param sessaoUsuarioContext Sessão do usuário na thread.
     * @return Container com os dados da conta origem.
     * @throws UnicoMensagemUsuarioException Caso ocorra um erro de usuário.
     */
    public static ContaClienteTO transferirConta(final UUID hashContaOrigem, final Long numeroContaDestino, final List<ItemTransferencia> itens,
                                                 final Long idUsuario, final BigDecimal taxaServico, final BigDecimal pVgCouvert,
                                                 final TipoPedidoEvlarix tipoPedidoDestino, final int numPessoas, final String detalhesDivisao,
                                                 final Sessao sessaoUsuarioContext) throws UnicoMensagemUsuarioException {
        final ContaCliente contaOrigem = ContaClienteRN.getInstance().buscarPorHash(hashContaOrigem);
        final ParametrosTransferenciaConta parametros = new ParametrosTransferenciaConta();
        parametros.setNumeroContaOrigem(contaOrigem.getNumeroConta());
        parametros.setNumeroContaDestino(numeroContaDestino);
        parametros.setTipoPedidoOrigem(contaOrigem.getTipoPedido());
        parametros.setTipoPedidoDestino(tipoPedidoDestino);
        parametros.setItens(itens);
        parametros.setIdUsuario(idUsuario);
        parametros.setPercentualTaxaServico(taxaServico);
        parametros.setValorProdutoCouvertArtistico(pVgCouvert);
        parametros.setNumPessoasParaTransferir(numPessoas);

        if (ParametrosEvlarix.isNumeroContaDivisao(numeroContaDestino)) {
            parametros.setHashContaOrigemDivisao(contaOrigem.getHash());
            parametros.setDetalhesDivisao(detalhesDivisao);
        }

        final TransferenciaContaCliente transferencia = TransferenciaContaClienteRN.getInstance().transferirConta(parametros, sessaoUsuarioContext);
        final ContaClienteTO container = new ContaClienteTO();
        container.setConta(transferencia.getContaOrigem());
        container.setItens(transferencia.getItensContaOrigem());

        return container;
    }

    /**
     * Bloqueia ou desbloqueia uma conta.
     *
     * @param numeroMesa           Número da mesa.
     * @param tipoPedido           Tipo do pedido.
     * @param sessaoUsuarioContext Sessão do usuário na thread.
     * @throws UnicoMensagemUsuarioException Caso ocorra um erro de usuário.
     */
    public static void bloqueiaConta(final Long numeroMesa, final TipoPedidoEvlarix tipoPedido, final Sessao sessaoUsuarioContext)
            throws UnicoMensagemUsuarioException {
        MesaStatusRN.getInstance().bloqueiaDesbloqueiaMesa(numeroMesa, tipoPedido, sessaoUsuarioContext);
    }


    /**
     * Busca os números das contas de mesas abertas.
     *
     * @param filial Código da filial.
     * @return Lista com números das contas das mesas abertas.
     */
    public static List<Long> buscarNumerosDasMesasAbertas(final Long filial) {
        return ContaClienteRN.getInstance().buscarNumerosDasMesasAbertas(filial);
    }

    /**
     * Busca o itens da conta por hash.
     *
     * @param hashConta Hash da conta.
     * @return Lista com itens da conta.
     */
    public static List<ContaClienteItem> buscarItensPorHashConta(final UUID hashConta) {
        final ContaCliente conta = ContaClienteRN.getInstance().buscarPorHash(hashConta);
        List<ContaClienteItem> itens = new ArrayList<>();
        if (conta != null) {
            itens = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());
        }

        return itens;
    }

    /**
     * Busca a lista de pedidos para a entrega.
     *
     * @param filial Código da filial.
     * @return Lista de pedidos preparados para entrega.
     */
    public static List<ContaCliente> buscarListaDePedidosParaEntrega(final Long filial) {
        return ContaClienteRN.getInstance().buscarListaComClienteParaEntrega(filial);
    }

    /**
     * Busca os pedidos de delivery que serão mandados para a entrega.
     *
     * @param filial Código da filial.
     * @return Container com as contas encontradas.
     */
    public static ContainerConta buscarDeliveriesParaCarregarNaEntrega(final Long filial) {
        final List<ContaCliente> listaContaCliente = ContaClienteRN.getInstance().buscarDeliveriesParaCarregarNaEntrega(filial);
        final ContainerConta containerConta = new ContainerConta();

        // Preenche as contas
        for (final ContaCliente contaCliente : listaContaCliente) {
            containerConta.getContasAbertas().put(contaCliente.getNumeroConta(), contaCliente);
        }

        return containerConta;
    }

    /**
     * Exclui as OPs da conta e desvincula delas os itens da conta.
     *
     * @param sessaoUsuarioContext Sessão do Usuário.
     * @param hashConta            Hash da conta.
     */
    public static void excluirOPPorHashConta(final Sessao sessaoUsuarioContext, final UUID hashConta) {
        OrdemProducaoEvlarixRN.getInstance().excluirPorHashConta(sessaoUsuarioContext, hashConta);

        for (final ContaClienteItem item : buscarItensPorHashConta(hashConta)) {
            if (!Util.longNullOuZero(item.getIdOp())) {
                item.setIdOp(null);
                item.setHashOp(null);
                item.setProntoNaOp(false);
                try {
                    ContaClienteItemRN.getInstance().alterar(item, sessaoUsuarioContext);
                } catch (UnicoMensagemUsuarioException e) {
                    throw new UnicoException(Recursos.IiIIiiiiiiIiiI(""), e);
                }
            }
        }
    }


    /**
     * Retorna o ícone de um produto Evlarix. Na primeira possibilidade, usa a imagem salva no banco. Caso não obtiver sucesso, tenta carregar a imagem do arquivo.
     *
     * @param pprodCtrlImagem Controlador de imagens do produto.
     * @param nomeArquivo     Nome do arquivo.
     * @param ibthumbnail     Byte array do Thumbnail salvo no banco de dados.
     * @return Byte array com o ícone do produto requerido.
     * @throws UnicoMensagemUsuarioException Caso não encontre o produto ou ocorra um erro de IO.
     */
    public static byte[] getIconeProduto(final ProdutoImagemController pprodCtrlImagem, final String nomeArquivo, final byte[] ibthumbnail) throws UnicoMensagemUsuarioException {
        byte[] icone = null;

        BufferedImage image = null;
        if (ibthumbnail != null) {
            image = pprodCtrlImagem.getImageFromByteArray(ibthumbnail);
        }

        if (nomeArquivo != null && image == null) {
            // Tenta ler a imagem do Gourmet
            final int posicaoBarra = nomeArquivo.lastIndexOf('.');
            if (posicaoBarra != -1) {
                image = pprodCtrlImagem.getImageFromArquivo(new StringBuilder()
                        .insert(0, nomeArquivo.substring(0, posicaoBarra)).append(TipoImagem.Icone_Gourmet.getSufixo()).append(nomeArquivo.substring(posicaoBarra)).toString());

                // Tenta ler a thumbnail
                if (image == null) {
                    image = pprodCtrlImagem.getImageFromArquivo(new StringBuilder()
                            .insert(0, nomeArquivo.substring(0, posicaoBarra)).append(TipoImagem.Thumbnail.getSufixo()).append(nomeArquivo.substring(posicaoBarra)).toString());
                }
            }

        }

        if (image != null) {
            icone = pprodCtrlImagem.getArrayFromImage(image, 100, 60);
        }

        return icone;
    }


    /**
     * Retorna o cep e os dados do mesmo, caso ele não seja válido ou não tenha enviado retorna nulo.
     *
     * @param numeroCep Número do CEP para consultar.
     * @return Cep encontrado.
     */
    public static Cep getCep(String numeroCep) {
        final Cep cep;

        numeroCep = Util.apenasNumeros(numeroCep);
        if (!Util.stringNullOrEmpty(numeroCep)) {
            numeroCep = Util.formatarString(numeroCep, TipoMascara.CEP.getId());
            cep = CepRN.getInstance().buscarSemVerificarCorreios(numeroCep);
        } else {
            cep = null;
        }

        return cep;
    }


    /**
     * Inerte os dados do CEP, lança um UnicoMensagemUsuarioException caso não tenha enviado completo.
     *
     * @param numeroCep         Número do CEP.
     * @param codigoCidade      Código da Cidade.
     * @param bairro            Bairro.
     * @param endereco          Endereço.
     * @param codigoTaxaEntrega Código da Taxa de Entrega.
     * @param sessao            Sessão do Usuário.
     * @param realizaEntrega    Indica se o CEP realiza entrega.
     * @return Cep cadastrado.
     * @throws UnicoMensagemUsuarioException Caso não tenha enviado completo algum dado lança a exceção.
     */
    public static Cep cadastrarCep(final String numeroCep, final Long codigoCidade, final String bairro, final String endereco, final Long codigoTaxaEntrega, final boolean realizaEntrega, final Sessao sessao) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(numeroCep)) {
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        } else if (Util.longNullOuZero(codigoCidade)) {
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        } else if (Util.stringNullOrEmpty(bairro)) {
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        } else if (Util.stringNullOrEmpty(endereco)) {
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        }

        final Cidade cidade = CidadeRN.getInstance().buscarPorCodigo(codigoCidade);
        if (cidade == null) {
            throw new UnicoMensagemUsuarioException(PautaPrecoRP.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""));
        }

        /*Busca o cep sem verificar os correios*/
        Cep cep = CepRN.getInstance().buscarSemVerificarCorreios(numeroCep);

        if (cep == null) {
            cep = new Cep();
        }

        cep.setCep(numeroCep);
        cep.setBairro(bairro);
        cep.setEndereco(endereco);
        cep.setIdCidade(cidade.getId());
        cep.setIdMunicipio(cidade.getCodigoIBGE());
        cep.setIdEstado(cidade.getIdEstado());
        cep.setCodigoTaxaEntrega(codigoTaxaEntrega);
        cep.setRealizaEntrega(realizaEntrega);
        cep.setGravadoSistema(true);
        cep.setCepAtualizado(true);

        //caso o cep não exista, ocorra o incluir
        if (Util.longNullOuZero(cep.getId())) {
            CepRN.getInstance().incluir(cep, sessao);
        } else {
            //senão ocorre a alteração do mesmo
            CepRN.getInstance().alterar(cep, sessao);
        }

        return cep;
    }

    /**
     * Busca o valor fixo de entrega do delivery.
     *
     * @param sessao Sessão do usuário.
     * @param numeroCep Numero do CEP.
     * @param codigoRegiao Código da região.
     * @return Valor fixo da entrega.
     */
    public static BigDecimal getValorEntrega(final Sessao sessao, final String numeroCep, final Long codigoRegiao) {
        if (codigoRegiao != null) {
            final RegiaoEntidade regiaoEntidade = RegiaoEntidadeRN.getInstance().buscarPorId(codigoRegiao);
            if (regiaoEntidade != null && regiaoEntidade.getCodigoTaxaEntrega() != null) {
                final TaxaEntrega taxaEntrega = TaxaEntregaRN.getInstance().buscarPorCodigo(regiaoEntidade.getCodigoTaxaEntrega());
                if (taxaEntrega != null) {
                    return taxaEntrega.getValor();
                }
            }
        }

        return getValorEntregaDoCEP(sessao, numeroCep);
    }

    /**
     * Retorna o valor da taxa de entrega fixo para o cep selecionado.
     *
     * @param sessaoUsuarioContext Sessão do Usuário.
     * @param pnumeroCep           Número do CEP
     * @return Valor da Taxa de entrega do Cep, caso não encontre ele retorna Zero.
     */
    private static BigDecimal getValorEntregaDoCEP(final Sessao sessaoUsuarioContext, final String pnumeroCep) {
        final Cep cep;
        final TaxaEntrega taxaEntrega;
        BigDecimal valor = BigDecimal.ZERO;

        cep = CepRN.getInstance().buscarSemVerificarCorreios(pnumeroCep);
        if (cep != null) {
            taxaEntrega = TaxaEntregaRN.getInstance().buscarPorCodigo(cep.getCodigoTaxaEntrega());
            if (taxaEntrega != null) {
                valor = taxaEntrega.getValor();
            }
        }

        return valor;
    }

    /**
     * Obtém o usuário que fechou a conta.
     *
     * @param hashConta Hash da conta.
     * @return Usuário que fechou a conta.
     */
    public static String getUsuarioQueFechouAConta(final UUID hashConta) {
        String nomo = null;
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hashConta);
        if (contaCliente != null) {
            nomo = contaCliente.getUsuarioQueFechouAConta();
        }


        return nomo;
    }

    /**
     * Verifica se a conta foi fechada.
     *
     * @param hashConta Hash da conta.
     * @return Indicativo de conta fechada.
     */
    public static boolean isContaFechada(final UUID hashConta) {
        boolean fechada = true;
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hashConta);
        if (contaCliente != null) {
            fechada = contaCliente.isFechada();
        }

        return fechada;
    }

    /**
     * <p>Verifica se o status da conta está aberto ou conferência emitida.</p>
     *
     * @param filial      Filial.
     * @param numeroConta Número da conta para verificar.
     * @param tipoPedido  Tipo do pedido.
     * @return Indicativo de conta aberta.
     */
    public static boolean isContaAberta(final Filial filial, final Long numeroConta, final TipoPedidoEvlarix tipoPedido) {
        boolean contaAberta = false;

        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarContaEmAberto(numeroConta, tipoPedido, filial.getId());
        final List<MesaStatus> listaDeMesas = MesaStatusRN.getInstance().buscarLista(tipoPedido, filial.getId());
        final Map<Long, EnumMesaStatus> mapDeMesas = new HashMap<>();

        if (listaDeMesas != null && !listaDeMesas.isEmpty()) {
            for (final MesaStatus mesa : listaDeMesas) {
                mapDeMesas.put(mesa.getNumeroMesa(), mesa.getStatus());
            }
        }
        final EnumMesaStatus statusMesa = mapDeMesas.get(numeroConta);

        if (EnumMesaStatus.BLOQUEADA.equals(statusMesa)) {
            contaAberta = true;
        } else if (contaCliente != null && (StatusContaCliente.ABERTA.equals(contaCliente.getStatus()) || StatusContaCliente.CONFERENCIA_EMITIDA.equals(contaCliente.getStatus()))) {
            contaAberta = true;
        }

        return contaAberta;
    }


    /**
     * Busca os números das comandas de contas abertas.
     *
     * @param filial Filial.
     * @return Números das comandas de contas abertas.
     */
    public static List<Long> buscarNumerosDasComandasAbertas(final Long filial) {
        return ContaClienteRN.getInstance().buscarNumerosDasComandasAbertas(filial);
    }


    /**
     * Conclui a entrega.
     *
     * @param idEntregador         Id do entregador.
     * @param contaCliente         Conta do cliente.
     * @param dinheiroRecebido     Dinheiro recebido.
     * @param cartaoRecebido       Cartão recebido.
     * @param chequeRecebido       Cheque recebido.
     * @param outrosRecebido       Outros recebidos.
     * @param pixRecebido          Pix recebido.
     * @param carteiraDigitalRecebido     Carteira digital recebida.
     * @param crediarioRecebido Crediário recebido.
     * @param sessaoUsuarioContext Sessão do Usuário.
     */
    public static void concluirEntrega(final Long idEntregador, final ContaCliente contaCliente, final BigDecimal dinheiroRecebido,
                                       final BigDecimal cartaoRecebido, final BigDecimal chequeRecebido, final BigDecimal outrosRecebido,
                                       final BigDecimal pixRecebido, final BigDecimal carteiraDigitalRecebido, final BigDecimal crediarioRecebido,
                                       final Sessao sessaoUsuarioContext) {
        // Preenche os dados da entrega
        final Entrega entrega = new Entrega();
        entrega.setData(DataHoraFactory.getData());
        entrega.setIdEntregador(idEntregador);
        entrega.setDinheiroRecebido(dinheiroRecebido);
        entrega.setCartaoRecebido(cartaoRecebido);
        entrega.setChequeRecebido(chequeRecebido);
        entrega.setOutrosRecebido(outrosRecebido);
        entrega.setPixRecebido(pixRecebido);
        entrega.setCarteiraDigitalRecebido(carteiraDigitalRecebido);
        entrega.setCrediarioRecebido(crediarioRecebido);
        entrega.setDinheiroTotal(contaCliente.getValorDinheiro());
        entrega.setCartaoTotal(contaCliente.getValorCartao());
        entrega.setChequeTotal(contaCliente.getValorCheque());
        entrega.setOutrosTotal(contaCliente.getValorOutros());
        entrega.setPixTotal(contaCliente.getValorPix());
        entrega.setCarteiraDigitalTotal(contaCliente.getValorCarteiraDigital());
        entrega.setCrediarioTotal(contaCliente.getValorCrediario());
        try {
            // Gera a entrega
            final Long idEntrega = EntregaRN.getInstance().incluir(entrega, sessaoUsuarioContext);

            // Busca a nova versão da conta
            final ContaCliente contaAtual = ContaClienteRN.getInstance().buscarPorHash(contaCliente.getHash());
            contaAtual.setIdEntrega(idEntrega);
            contaAtual.setSituacao(SituacaoEvlarix.ENTREGUE);
            contaAtual.setHoraEntregue(DataHoraFactory.getDataHora());
            ContaClienteRN.getInstance().alterar(contaAtual, sessaoUsuarioContext);
        } catch (final UnicoMensagemUsuarioException ex) {
            throw new UnicoException(PautaPrecoRP.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Retorna os opcionais do produto selecionado.
     *
     * @param produto Produto.
     * @return Lista de opcionais do produto.
     */
    public static List<OpcionalEntry> getOpcionaisDoProduto(final Produto produto) {
        final List<OpcionalEntry> listaDeOpcionais = new ArrayList<>();
        final List<OpcionalEntry> listaDeOpcionaisDoProduto = new ArrayList<>(ProdutoOpcionalRN.getInstance().buscarPorIdProduto(produto.getId()));
        final List<OpcionalEntry> listaDeOpcionaisDoProdutoGrupo = new ArrayList<>(GrupoOpcionalRN.getInstance().buscarPorIdGrupo(produto.getIdGrupoEvlarix()));
        final Long idGrupoPai = GrupoProdutoEvlarixRN.getInstance().getIdGrupoPai(produto.getIdGrupoEvlarix());
        List<OpcionalEntry> listaDeOpcionalDoGrupoPai = null;

        if (!Util.longNullOuZero(idGrupoPai)) {
            listaDeOpcionalDoGrupoPai = new ArrayList<>(GrupoOpcionalRN.getInstance().buscarPorIdGrupo(idGrupoPai));
        }

        listaDeOpcionais.addAll(listaDeOpcionaisDoProduto);

        //É necessário fazer esse tratamento para remover os opcionais que o grupo tem, e o produto também.
        if (listaDeOpcionaisDoProdutoGrupo != null) {
            final Iterator<OpcionalEntry> iterator = listaDeOpcionaisDoProdutoGrupo.iterator();

            while (iterator.hasNext()) {
                final OpcionalEntry opcional = iterator.next();
                for (final OpcionalEntry opProduto : listaDeOpcionaisDoProduto) {
                    if (opProduto.getIdOpcional().equals(opcional.getIdOpcional()) && opProduto.getComSem().equals(opcional.getComSem())) {
                        iterator.remove();
                        break;
                    }
                }
            }

            listaDeOpcionais.addAll(listaDeOpcionaisDoProdutoGrupo);
        }

        if (listaDeOpcionalDoGrupoPai != null) {
            final Iterator<OpcionalEntry> iterator = listaDeOpcionalDoGrupoPai.iterator();

            while (iterator.hasNext()) {
                final OpcionalEntry opcional = iterator.next();
                for (final OpcionalEntry opProduto : listaDeOpcionaisDoProduto) {
                    if (opProduto.getIdOpcional().equals(opcional.getIdOpcional()) && opProduto.getComSem().equals(opcional.getComSem())) {
                        iterator.remove();
                        break;
                    }
                }
            }

            listaDeOpcionais.addAll(listaDeOpcionalDoGrupoPai);
        }

        return listaDeOpcionais;
    }


    /**
     * Seta o cliente como trote.
     *
     * @param chave                Código do cliente.
     * @param trote                Indicativo de trote.
     * @param troteObs             Observação sobre o ocorrido.
     * @param sessaoUsuarioContext Sessão do usuário.
     */
    public static void setClienteTrote(final String chave, final boolean trote, final String troteObs, final Sessao sessaoUsuarioContext) {
        final Entidade entidade = EntidadeRN.getInstance().buscarPorCodigo(chave);
        if (entidade != null) {
            entidade.setTrote(trote);
            entidade.setTroteObs(troteObs);
            try {
                EntidadeRN.getInstance().alterar(entidade, sessaoUsuarioContext);
            } catch (UnicoMensagemUsuarioException e) {
                LogSistema.escreveErroFatal(e);
            }
        }
    }

    /**
     * Retorna o número de contas do cliente.
     *
     * @param chave Código do cliente.
     * @return número de contas.
     */
    public static int getNumeroDeContasPorCliente(final String chave) {
        int contas = 0;
        Entidade entidadeCliente;

        if (!Util.stringNullOrEmpty(chave)) {
            entidadeCliente = EntidadeRN.getInstance().buscarPorCodigo(chave);
            if (entidadeCliente != null) {
                contas = ContaClienteRN.getInstance().numeroDeContasPorCliente(entidadeCliente.getId());
            }
        }

        return contas;
    }

    /**
     * Obtém a última conta balcão.
     *
     * @param idUsuario Usuário.
     * @param idFilial  Filial.
     * @return último balcão feito pelo usuário.
     */
    public static ContaClienteTO buscarUltimoBalcao(final Long idUsuario, final Long idFilial) {
        final ContaClienteTO to = new ContaClienteTO();
        final ContaCliente contaCliente = ContaClienteRN.getInstance().getUltimoBalcaoFeitoPeloUsuario(idUsuario, idFilial);
        if (contaCliente != null) {
            to.setConta(contaCliente);
            to.setItens(ContaClienteItemRN.getInstance().buscarListaPorConta(contaCliente.getId()));
        }
        return to;
    }

    /**
     * Gera a ordem de produção da conta de cliente passada como parâmetro.
     *
     * @param pcontaCliente        Conta de cliente que vai gerar ordem de produção.
     * @param sessaoUsuarioContext Sessão do usuário A.K.A aquele que está logado.
     * @throws UnicoMensagemUsuarioException Se a OP não conseguir salvar o lançamento de acordo com o validar da OP.
     */
    public static void gerarOrdemProducao(final ContaCliente pcontaCliente, final Sessao sessaoUsuarioContext) throws UnicoMensagemUsuarioException {
        OrdemProducaoEvlarixRN.getInstance().gerarOrdemDeProducao(sessaoUsuarioContext, pcontaCliente);
    }


    /**
     * Gera a ordem de produção da conta de cliente passada como parâmetro.
     * <p>
     * A diferença entre este método e o outro gerarOrdemProducao é que este recebe o hash da conta. O outro aqui recebe a ContaCliente.
     *
     * @param phashContaCliente    Hash da Conta de cliente que vai gerar ordem de produção.
     * @param sessaoUsuarioContext Sessão do usuário A.K.A aquele que está logado.
     * @throws UnicoMensagemUsuarioException Se a OP não conseguir salvar o lançamento de acordo com o validar da OP.
     */
    public static void gerarOrdemProducao(final UUID phashContaCliente, final Sessao sessaoUsuarioContext) throws UnicoMensagemUsuarioException {
        final ContaCliente pcontaCliente = ContaClienteRN.getInstance().buscarPorHash(phashContaCliente);
        if (pcontaCliente != null) {
            EvlarixHelper.gerarOrdemProducao(pcontaCliente, sessaoUsuarioContext);
        }
    }


    /**
     * Marca a ordem de produção como em preparo, baseando-se no hash da op.
     *
     * @param phashOP          Hash da op.
     * @param pSessaoDoUsuario Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar op.
     */
    public static void ordemProducaoEmPreparo(final UUID phashOP, final Sessao pSessaoDoUsuario) throws UnicoMensagemUsuarioException {
        final OrdemProducaoEvlarix op = OrdemProducaoEvlarixRN.getInstance().buscarPorHash(phashOP);
        //A marcação de em preparo só é feita se existir uma OP com este hash.
        if (op != null) {
            op.setSituacao(SituacaoEvlarix.EM_PREPARO);
            op.setHoraEmPreparo(DataHoraFactory.getDataHora());
            OrdemProducaoEvlarixRN.getInstance().alterar(op, pSessaoDoUsuario);

            final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(op.getHashContaCliente());

            if (contaCliente != null) {
                contaCliente.setSituacao(op.getSituacao());
                contaCliente.setHoraEmPreparo(op.getHoraEmPreparo());
                ContaClienteRN.getInstance().alterar(contaCliente, pSessaoDoUsuario);
            }
        }
    }

    /**
     * Marca a ordem de produção como PRONTO, baseando-se no hash da op.
     *
     * @param phashOP          Hash da op.
     * @param pSessaoDoUsuario Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar op.
     */
    public static void ordemProducaoPronta(final UUID phashOP, final Sessao pSessaoDoUsuario) throws UnicoMensagemUsuarioException {
        final OrdemProducaoEvlarix op = OrdemProducaoEvlarixRN.getInstance().buscarPorHash(phashOP);
        if (op != null) {
            op.setSituacao(SituacaoEvlarix.PRONTO);
            op.setHoraPronto(DataHoraFactory.getDataHora());
            OrdemProducaoEvlarixRN.getInstance().alterar(op, pSessaoDoUsuario);

            //marca os itens como prontos
            final List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorHashOp(phashOP);
            if (!Util.listNullOrEmpty(itens)) {
                for (final ContaClienteItem item : itens) {
                    item.setProntoNaOp(true);
                    ContaClienteItemRN.getInstance().alterar(item, pSessaoDoUsuario);
                }
            }

            //altera a situação da conta somente quando todas as ops da conta estiverem prontas.
            if (!existeOrdemAbertaParaConta(op.getHashContaCliente())) {
                final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(op.getHashContaCliente());

                if (contaCliente != null) {
                    contaCliente.setSituacao(op.getSituacao());
                    contaCliente.setHoraPronto(op.getHoraPronto());
                    ContaClienteRN.getInstance().alterar(contaCliente, pSessaoDoUsuario);
                }
            }
        }
    }

    /**
     * Método para verificar se a situação de uma conta está aberta, baseando-se no status dos cortes da op.
     * <p>
     * São verificadas as OP's com situação diferente de PRONTO.
     *
     * @param phashConta Hash da conta de cliente
     * @return Retorna um booblean para indicar que existe uma op aberta para a conta
     */
    public static Boolean existeOrdemAbertaParaConta(final UUID phashConta) {
        for (final OrdemProducaoEvlarix op : OrdemProducaoEvlarixRN.getInstance().buscarPorHashPedido(phashConta)) {
            if (op.getSituacao() != SituacaoEvlarix.PRONTO)
                return true;
        }

        return false;
    }

    /**
     * Marca o pedido como EM_ENTREGA, baseando-se no hash do pedido.
     *
     * @param phashPedido      Hash do pedido.
     * @param pidEntregador    Id do entregador.
     * @param pSessaoDoUsuario Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar o pedido (conta de cliente).
     */
    public static void pedidoEmEntrega(final UUID phashPedido, final Long pidEntregador, final Sessao pSessaoDoUsuario)
            throws UnicoMensagemUsuarioException {
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(phashPedido);
        if (contaCliente != null && contaCliente.getSituacao().getId().intValue() <= SituacaoEvlarix.EM_ENTREGA.getId().intValue()) {
            contaCliente.setSituacao(SituacaoEvlarix.EM_ENTREGA);
            contaCliente.setHoraEmEntrega(DataHoraFactory.getDataHora());
            contaCliente.setIdEntregador(pidEntregador);
            ContaClienteRN.getInstance().alterar(contaCliente, pSessaoDoUsuario);
        }
    }

    /**
     * Retira o status de em entrega da conta.
     *
     * <p>
     * Este método existe pois, a partir do momento que um pedido está endereçado a um entregador,
     * ele passa de pronto para em entrega.Caso o pedido não seja realizado e ele retorne para a cozinha
     * por algum motivo, aí o pedido precisa sair do estado de em entrega para pronto novamente.
     *
     * @param hashPedido       Hash do pedido.
     * @param sessaoDoUsuario  Sessão do usuário (quem está realizando a operação)
     * @throws UnicoMensagemUsuarioException Caso ocorra algum erro ao fazer a alteração.
     */
    public static void pedidoNaoEntregue(final UUID hashPedido, final Sessao sessaoDoUsuario)
            throws UnicoMensagemUsuarioException {
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(hashPedido);
        if (contaCliente != null) {
            contaCliente.setSituacao(SituacaoEvlarix.PRONTO);
            contaCliente.setIdEntregador(null);
            ContaClienteRN.getInstance().alterar(contaCliente, sessaoDoUsuario);
        }
    }


    /**
     * Marca o pedido como ENTREGA_CANCELADA, baseando-se no hash do pedido.
     *
     * @param phashPedido      Hash do pedido.
     * @param pSessaoDoUsuario Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar o pedido (conta de cliente).
     */
    public static void pedidoCancelarEntrega(final UUID phashPedido, final Sessao pSessaoDoUsuario) throws UnicoMensagemUsuarioException {
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(phashPedido);
        if (contaCliente != null) {
            contaCliente.setSituacao(SituacaoEvlarix.ENTREGA_CANCELADA);
            ContaClienteRN.getInstance().alterar(contaCliente, pSessaoDoUsuario);
        }
    }

    /**
     * Irá marcar todas as ordens de produção como PRONTO, baseando-se no hash da conta de cliente.
     *
     * @param phashPedido      Hash da conta de cliente.
     * @param pSessaoDoUsuario Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar op.
     */
    public static void pedidoConcluirTodasOrdensProducao(final UUID phashPedido, final Sessao pSessaoDoUsuario)
            throws UnicoMensagemUsuarioException {
        if (phashPedido != null) {
            final LocalDateTime agora = DataHoraFactory.getDataHora();
            for (final OrdemProducaoEvlarix op : OrdemProducaoEvlarixRN.getInstance().buscarPorHashPedido(phashPedido)) {
                op.setSituacao(SituacaoEvlarix.PRONTO);
                op.setHoraPronto(agora);
                OrdemProducaoEvlarixRN.getInstance().alterar(op, pSessaoDoUsuario);

                //marca os itens como prontos
                for (final ContaClienteItem item : ContaClienteItemRN.getInstance().buscarListaPorHashOp(op.getHash())) {
                    item.setProntoNaOp(true);
                    ContaClienteItemRN.getInstance().alterar(item, pSessaoDoUsuario);
                }
            }

            final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(phashPedido);

            //Caso a situação da conta seja, por exemplo, EM_ENTREGA ele vai ignorar este ajuste.
            if (contaCliente != null && contaCliente.getSituacao().getId().intValue() < SituacaoEvlarix.PRONTO.getId().intValue()) {
                contaCliente.setSituacao(SituacaoEvlarix.PRONTO);
                contaCliente.setHoraPronto(agora);
                ContaClienteRN.getInstance().alterar(contaCliente, pSessaoDoUsuario);
            }
        }
    }

    /**
     * Conclui todas as entregas que podem ser concluídas.
     *
     * @param sessaoUsuarioContext Sessão do usuário.
     */
    public static void entregaConcluirTodas(final Sessao sessaoUsuarioContext) {
        for (final ContaCliente contaCliente : buscarListaDePedidosParaEntrega(sessaoUsuarioContext.getIdFilial())) {
            concluirEntrega(0L, contaCliente, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, sessaoUsuarioContext);
        }
    }

    /**
     * Trata o endereço da entidade, verificando se tem os dados do endereço associado a conta de cliente. Se tiver, atualizamos nele o endereço associado ao delivery.
     *
     * @param contaCliente Conta de cliente.
     * @param entidade     Entidade associada a conta de cliente.
     * @return Endereço novo.
     */
    public static Endereco getEnderecoPedido(final ContaCliente contaCliente, final Entidade entidade) {
        final Endereco endereco = entidade.getEndereco();

        if (endereco != null) {
            if (!Util.stringNullOrEmpty(contaCliente.getEndereco())) {
                endereco.setEndereco(contaCliente.getEndereco());
            }

            if (!Util.stringNullOrEmpty(contaCliente.getEnderecoNumero())) {
                endereco.setNumero(contaCliente.getEnderecoNumero());
            }

            if (!Util.stringNullOrEmpty(contaCliente.getEnderecoComplemento())) {
                endereco.setComplemento(contaCliente.getEnderecoComplemento());
            }

            if (!Util.stringNullOrEmpty(contaCliente.getEnderecoBairro())) {
                endereco.setBairro(contaCliente.getEnderecoBairro());
            }

            if (!Util.stringNullOrEmpty(contaCliente.getEnderecoReferencia())) {
                endereco.setReferencia(contaCliente.getEnderecoReferencia());
            }
        }

        return endereco;
    }

    /**
     * Seta o número de retirada (vaga do estacionamento) no localRetirada da conta de cliente.
     *
     * @param numeroVaga           Número da vaga.
     * @param phashPedido          Hash do pedido.
     * @param sessaoUsuarioContext Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar a conta.
     */
    public static void setNumeroVagaParaRetirada(final String numeroVaga, final UUID phashPedido, final Sessao sessaoUsuarioContext) throws UnicoMensagemUsuarioException {
        final ContaCliente contaCliente = ContaClienteRN.getInstance().buscarPorHash(phashPedido);
        if (contaCliente != null) {
            contaCliente.setLocalRetirada(Util.joinSemVazios(" ", new String[]{contaCliente.getLocalRetirada(), numeroVaga}));
            ContaClienteRN.getInstance().alterar(contaCliente, sessaoUsuarioContext);
        }
    }

    /**
     * Marca o item como PRONTO, baseando-se no hash do item.
     *
     * @param phashItemOP      Hash do item.
     * @param pSessaoDoUsuario Sessão do usuário.
     * @throws UnicoMensagemUsuarioException Caso ocorra erro ao alterar o item.
     */
    public static void ordemProducaoItemPronto(final UUID phashItemOP, final Sessao pSessaoDoUsuario) throws UnicoMensagemUsuarioException {
        final ContaClienteItem item = ContaClienteItemRN.getInstance().buscarPorHash(phashItemOP);
        //Marca o item como PRONTO
        if (item != null && item.getHashOp() != null) {
            item.setProntoNaOp(true);
            ContaClienteItemRN.getInstance().alterar(item, pSessaoDoUsuario);
            if (Util.listNullOrEmpty(ContaClienteItemRN.getInstance().buscarListaPorHashOp(item.getHashOp()))) {
                ordemProducaoPronta(item.getHashOp(), pSessaoDoUsuario);
            }
        }
    }

    /**
     * Retorna a situação da ordem de produção.
     *
     * <p> Caso seja enviado um hash e o mesmo não exista no banco de dados, retorna null.
     *
     * @param phashOP Hash na OP.
     * @return Retorna a situação da ordem de produção ou null caso não exista a ordem de produção.
     */
    public static SituacaoEvlarix ordemProducaoSituacao(final UUID phashOP) {
        final OrdemProducaoEvlarix op = OrdemProducaoEvlarixRN.getInstance().buscarPorHash(phashOP);
        if (op != null) {
            return op.getSituacao();
        } else {
            return null;
        }
    }
}
