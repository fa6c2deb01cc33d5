/*
 * Syncs an ERP with a remote e-commerce service as a Quartz job: orders are pulled in first, then
 * the product catalogue is reconciled in both directions. execute calls sync, which turns on the
 * connection pool, loads settings into the public static fields, runs startSync and closes the SQL
 * connection. startSync imports paid orders through sincronizarPedidos and commits. It then lists
 * remote products in four status/highlight combinations, loads the local products, and calls
 * descadastrarProdutos, cadastrarProdutos and atualizarProdutos in that order before committing
 * again. Products on both sides are matched only by equal CodigoImportacao, and every remote call
 * goes through ECommerceWSClient.doPost with the token read in startConfig.
 */
package br.telnerio.commons.modulo.c3po.ecommerce;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.eel.xstream.ConsultarSituacaoLoteEnvioEeL;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.modulo.c3po.ecommerce.data.PedidoData;
import br.telnerio.commons.modulo.c3po.ecommerce.data.ProdutoData;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Acao;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Destaque;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Modulo;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.ResponseStatus;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.Status;
import br.telnerio.commons.modulo.c3po.ecommerce.enums.StatusPrincipal;
import br.telnerio.commons.modulo.c3po.ecommerce.ros.PedidoListagem;
import br.telnerio.commons.modulo.c3po.ecommerce.ros.ProdutoEstoqueEdicao;
import br.telnerio.commons.modulo.c3po.ecommerce.ros.ProdutoExclusao;
import br.telnerio.commons.modulo.c3po.ecommerce.ros.ProdutoListagem;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Estoque;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Pedido;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.Produto;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.RequestTO;
import br.telnerio.commons.modulo.c3po.ecommerce.tos.ResponseTO;
import br.telnerio.commons.modulo.c3po.ecommerce.utils.ECommerceLogger;
import br.telnerio.commons.modulo.custo.regranegocio.CustoFactory;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Priority;
import org.joda.time.Days;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Quartz does not start a second execution of this job detail while one is running, which matters
 * because every run rewrites the shared static fields below.
 */
@DisallowConcurrentExecution
@SuppressFBWarnings(justification = "Mantido por compatibilidade", value = {"MS_CANNOT_BE_FINAL", "MS_PKGPROTECT"})
public class ECommerceJob implements Job {

    public final static String JOB_NAME = "";
    public final static String TRIGGER_NAME = "";
    public final static Integer ITERATION_TIME = 600;

    // Process-wide state filled by startConfig on each run and read by every request builder; when
    // a settings read throws, fields not yet assigned keep the previous run's values, or null on
    // the first run.
    public static Sessao SESSAO_ECOMMERCE;
    public static String ECOMMERCE_TOKEN;
    public static String ECOMMERCE_ID_LOJA;
    public static String ECOMMERCE_ENDERECO;
    public static Long ECOMMERCE_PAUTA;
    public static Long ECOMMERCE_PEDIDO_DATA_SYNC;

    // Catches every Throwable from sync and only logs it, so Quartz never sees the job fail; a
    // NullPointerException raised anywhere in the run also ends up here.
    @Override
    public void execute(JobExecutionContext jec) {
		try {
			sync();
		} catch (Throwable e) {
			ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""), e);
		}
    }

    // Settings must be loaded before startSync builds any request.
    public void sync() {
        startPool();
        startConfig();
        startSync();
        ConnectionSql.closeConnection();
    }

    private void startPool() {
        // The nested negations evaluate to true.
        ConnectionSql.setUtilizaPoolConexao(((!(false))));
    }

    private void startConfig() {
        try {
            // The session's filial keys every property read below, and carregaValores runs before
            // those reads.
            SESSAO_ECOMMERCE = SessaoUtil.getSessao();

            PropriedadeRN.getInstance().carregaValores(SESSAO_ECOMMERCE);

            ECOMMERCE_TOKEN = PropriedadeRN.getInstance().getPropriedadeString(SESSAO_ECOMMERCE.getFilial(), 388);
            ECOMMERCE_ID_LOJA = PropriedadeRN.getInstance().getPropriedadeString(SESSAO_ECOMMERCE.getFilial(), 389);
            ECOMMERCE_ENDERECO = PropriedadeRN.getInstance().getPropriedadeString(SESSAO_ECOMMERCE.getFilial(), 390);
            ECOMMERCE_PAUTA = PropriedadeRN.getInstance().getPropriedadeLong(SESSAO_ECOMMERCE.getFilial(), 464);
            ECOMMERCE_PEDIDO_DATA_SYNC = PropriedadeRN.getInstance().getPropriedadeLong(SESSAO_ECOMMERCE.getFilial(), 465);
            // A null or zero stored value is replaced by the millisecond field of the Joda one-day
            // period, so sincronizarPedidos has a value to convert to a start date.
            if (Util.longNullOuZero(ECOMMERCE_PEDIDO_DATA_SYNC)) {
                ECOMMERCE_PEDIDO_DATA_SYNC = (long) Days.ONE.toPeriod().getMillis();
            }
            
            // Proxy settings are applied after the properties load and before any request in
            // startSync.
            Util.configuraProxy();
            
        } catch (UnicoMensagemUsuarioException e) {
            // A failure here is only logged; startSync still runs, and its checks decide whether
            // the run goes on.
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), e);
        }
    }    

    private void startSync() {
        // Each required setting is checked in turn, and the run stops at the first missing one
        // before any remote call; ECOMMERCE_PEDIDO_DATA_SYNC is not checked here.
        if (Util.stringNullOrEmpty(ECOMMERCE_TOKEN)) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            return;
        }

        if (Util.stringNullOrEmpty(ECOMMERCE_ID_LOJA)) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            return;
        }

        if (Util.stringNullOrEmpty(ECOMMERCE_ENDERECO)) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            return;
        }

        // ECOMMERCE_PAUTA only has to be non-null; zero passes.
        if (ECOMMERCE_PAUTA == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            return;
        }

        // Orders go first so the reservation map, keyed by CodigoImportacao, can be added to
        // remote stock in atualizarProdutos; a null result does not stop the product phase.
        HashMap<String, Integer> mapaReservas = sincronizarPedidos();
        
        // Passes true to commitOrRollBack after the order phase and before any product request, so
        // an early return below does not touch the saved orders.
        ConnectionSql.commitOrRollBack(!(!(true)));
        List<Produto> produtosInativosTOS;
        List<Produto> produtosDestaqueInativosTOS;
        List<Produto> produtosAtivosTOS;
        List<Produto> produtosDestaqueAtivosTOS;
        
        // A null from any of the four listings ends the run before any product change, because a
        // partial remote list would make cadastrarProdutos treat the missing remote products as
        // new.
        if ((produtosAtivosTOS = listarProdutos(Status.ATIVADO, Destaque.NAO)) == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            return;
        }

        if ((produtosDestaqueAtivosTOS = listarProdutos(Status.ATIVADO, Destaque.SIM)) == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            return;
        }

        if ((produtosInativosTOS = listarProdutos(Status.DESATIVADO, Destaque.NAO)) == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            return;
        }

        if ((produtosDestaqueInativosTOS = listarProdutos(Status.DESATIVADO, Destaque.SIM)) == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
            return;
        }
        
        // Capacity is the sum of the four sizes; the merged list is the remote catalogue that the
        // three reconciliation steps compare against.
        List<Produto> produtosECommerceTOS = new ArrayList<>(produtosAtivosTOS.size() + produtosDestaqueAtivosTOS.size()
                + produtosInativosTOS.size() + produtosDestaqueInativosTOS.size());

        // Produtos com código vazio ficam de fora
        for (Produto produto : produtosAtivosTOS) {
            // Only an empty Codigo is filtered out; a null Codigo fails the first test and the
            // product is kept.
            if (produto.Codigo != null && produto.Codigo.equals("")) {
                continue;
            }
            produtosECommerceTOS.add(produto);
        }
        for (Produto produto : produtosDestaqueAtivosTOS) {
            if (produto.Codigo != null && produto.Codigo.equals("")) {
                continue;
            }
            produtosECommerceTOS.add(produto);
        }
        for (Produto produto : produtosInativosTOS) {
            if (produto.Codigo != null && produto.Codigo.equals("")) {
                continue;
            }
            produtosECommerceTOS.add(produto);
        }
        for (Produto produto : produtosDestaqueInativosTOS) {
            if (produto.Codigo != null && produto.Codigo.equals("")) {
                continue;
            }
            produtosECommerceTOS.add(produto);
        }

        // Local catalogue from the ERP; null means the read failed and is checked below.
        List<Produto> produtosTOS = ProdutoData.getInstance().getListaProdutoTOS();
        
        // With per-filial pricing active, PrecoCusto on every remote product is replaced by the
        // ERP cost for the session's filial. This runs before the null check below, and
        // atualizarProdutos compares PrecoNormal, not PrecoCusto.
        if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL)) { 
        	produtosECommerceTOS.forEach(produto -> produto.PrecoCusto =  CustoFactory.getCusto(produto.id, SESSAO_ECOMMERCE.getFilial()).getCusto());
        }

        if (produtosTOS == null) {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
            return;
        }

        // Example: remote A, B, C and local A, C, D give a delete of B, a create of D and a
        // comparison of A and C; the final commit keeps the CodigoImportacao values written
        // locally by cadastrarProdutos.
        descadastrarProdutos(produtosTOS, produtosECommerceTOS);
        cadastrarProdutos(produtosTOS, produtosECommerceTOS);
        atualizarProdutos(produtosTOS, produtosECommerceTOS, mapaReservas);
        ConnectionSql.commitOrRollBack(!(!(true)));
    }

    // Endpoints:
    private List<Produto> listarProdutos(Status status, Destaque destaque) {
        // Returns the remote products for one status and highlight pair, or null when the response
        // is not OK or carries no list; callers treat null as a failed listing. Retorno is cast to
        // List<Produto> unchecked, with Produto.class being the element type handed to doPost.
        List<Produto> produtosTOS = null;
        ECommerceLogger.getInstance().getLogger().log(Priority.INFO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("") + status.getValue() + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + destaque.getValue());
        
		ProdutoListagem produtoLista = new ProdutoListagem(status, destaque);

        RequestTO resquestTO = new RequestTO(ECOMMERCE_TOKEN, Modulo.PRODUTOS, Acao.LISTAGEM, produtoLista);
        ResponseTO responseTO = ECommerceWSClient.getInstance().doPost(resquestTO, Produto.class);
        
        if (responseTO.Status == ResponseStatus.OK) {
            if ((produtosTOS = (List<Produto>) responseTO.Retorno) == null) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
                return null;
            }
        } else {
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, responseTO.Retorno.toString());
            return null;
        }
        return produtosTOS;
    }

    // Descadastra do e-commerce os produtos que não constam na listagem local:
    private void descadastrarProdutos(List<Produto> produtosTOS,
            List<Produto> produtosECommerceTOS) {
        // Queues remote products whose CodigoImportacao matches no local product. isNew turns true
        // on a local match, and only products left false are queued. The nested scan costs remote
        // count times local count.
        List<Produto> produtosParaDescadastrarTOS = new ArrayList<>();

        for (Produto produtoECommerceTO : produtosECommerceTOS) {
            boolean isNew = false;
            for (Produto produtoTO : produtosTOS) {
                // equals is called on the remote value, so a null CodigoImportacao on a remote
                // product throws and ends the run in execute's catch.
                if (!produtoECommerceTO.CodigoImportacao.equals(produtoTO.CodigoImportacao)) {
                    continue;
                }
                isNew = true;
                break;
            }
            if (!isNew) {
                produtosParaDescadastrarTOS.add(produtoECommerceTO);
            }
        }

        ECommerceLogger.getInstance().getLogger().log(Priority.INFO, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                + produtosParaDescadastrarTOS.size() + PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));

        Integer produtosENCDescadastradosNoECommerce = 0;
        
        // Each deletion is its own request keyed by CodigoImportacao; a non-OK response is logged
        // and skipped, so the count holds only confirmed deletions.
        for (Produto produtoECommerceTO : produtosParaDescadastrarTOS) {
            ProdutoExclusao produtoExclusaoTO = new ProdutoExclusao(produtoECommerceTO.CodigoImportacao);

            RequestTO requestTO = new RequestTO(ECOMMERCE_TOKEN, Modulo.PRODUTOS, Acao.EXCLUSAO, produtoExclusaoTO);
            ResponseTO responseTO = ECommerceWSClient.getInstance().doPost(requestTO, String.class);
            
            if (responseTO.Status != ResponseStatus.OK) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, responseTO.Retorno.toString());
                continue;
            }
            
            produtosENCDescadastradosNoECommerce++;
        }

        if (produtosENCDescadastradosNoECommerce > 0) {
            ECommerceLogger.getInstance().getLogger().log(Priority.INFO, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("") + produtosENCDescadastradosNoECommerce);
        }
    }

    private void cadastrarProdutos(List<Produto> produtosTOS,
            List<Produto> produtosECommerceTOS) {
        // Mirror of descadastrarProdutos: local products with no remote CodigoImportacao match are
        // sent as new.
        List<Produto> novosProdutosTOS = new ArrayList<>();

        for (Produto produtoTO : produtosTOS) {
            boolean isNew = true;
            for (Produto produtoECommerceTO : produtosECommerceTOS) {
                if (!produtoTO.CodigoImportacao.equals(produtoECommerceTO.CodigoImportacao)) {
                    continue;
                }
                isNew = false;
                break;
            }
            if (isNew) {
                novosProdutosTOS.add(produtoTO);
            }
        }

        ECommerceLogger.getInstance().getLogger().log(Priority.INFO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
                + novosProdutosTOS.size() + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));

        Integer produtosNoECommerce = 0;        
        
        for (Produto novoProdutoTO : novosProdutosTOS) {
            RequestTO requestTO = new RequestTO(ECOMMERCE_TOKEN, Modulo.PRODUTOS, Acao.CADASTRO, novoProdutoTO);
            ResponseTO responseTO = ECommerceWSClient.getInstance().doPost(requestTO, String.class);

            if (responseTO.Status != ResponseStatus.OK) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, responseTO.Retorno.toString());
                continue;
            }
            // On OK, Retorno becomes the product's new local CodigoImportacao in place of the one
            // sent. Only a successful local update is counted, and the write is committed at the
            // end of startSync.
            if (ProdutoData.getInstance().atualizaCodigoImportacao(novoProdutoTO.CodigoImportacao, responseTO.Retorno.toString())) {
                produtosNoECommerce++;
            }
        }

        if (produtosNoECommerce > 0) {
            ECommerceLogger.getInstance().getLogger().log(Priority.INFO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
                    + produtosNoECommerce);
        }
    }

	private void atualizarProdutos(List<Produto> produtosTOS,
            List<Produto> produtosECommerceTOS, HashMap<String, Integer> mapaReservas) {
        List<Produto> produtosAtualizarTOS = new ArrayList<>();
        List<ProdutoEstoqueEdicao> produtosEstoqueAtualizarTOS = new ArrayList<>();

        // With no remote products nothing is compared, and both update batches below stay empty.
        if (!produtosECommerceTOS.isEmpty()) {
            for (Produto produtoTO : produtosTOS) {
                Produto produtoECommerceTO = null;
                
                for (Produto item : produtosECommerceTOS) {
                    if (!produtoTO.CodigoImportacao.equals(item.CodigoImportacao)) {
                        continue;
                    }
                    produtoECommerceTO = item;
                    break;
                }
                
                if (produtoECommerceTO == null) {
                    continue;
                }

                boolean updateProduto = false;

                // compareTo ignores scale, so 10.0 and 10.00 count as equal.
                if (produtoECommerceTO.PrecoNormal.compareTo(produtoTO.PrecoNormal) != 0) {
                    updateProduto = true;
                }

                // A status difference copies the remote status onto the local object, so the edit
                // request carries the remote status.
                if (!produtoTO.Status.equals(produtoECommerceTO.Status)) {
                    updateProduto = true;
                    produtoTO.Status = produtoECommerceTO.Status;
                }

                Estoque estoqueTO = produtoTO.Estoque;
                Estoque estoqueECommerceTO = produtoECommerceTO.Estoque;

                // This skip comes before the product is queued, so a price or status difference on
                // a product lacking stock data on either side is not sent.
                if (estoqueTO == null || estoqueECommerceTO == null) {
                    continue;
                }

                Integer reserva = 0;
                
                // reserva stays zero when the map is null or empty; get returns null for a product
                // with no reservation, and the check below then adds nothing.
                if (!Util.mapNullOrEmpty(mapaReservas)) {
					reserva = mapaReservas.get(produtoECommerceTO.CodigoImportacao);
				}
                
                // Disponível no e-commerce somado às reservas dos pedidos
                BigDecimal estoqueDisponivel = estoqueECommerceTO.Disponivel;
                // Example: remote Disponivel 5 with 2 reserved gives 7; a local Disponivel of 7
                // then needs no stock update, while a local 4 sends 4.
                if (reserva != null) {
                    estoqueDisponivel = estoqueDisponivel.add(new BigDecimal(reserva));
                }
                // Any difference in Minimo marks an update, and a negative local minimum is first
                // raised to zero, so local -2 against remote 0 is sent as 0.
                if (estoqueTO.Minimo.compareTo(estoqueECommerceTO.Minimo) != 0) {
                    if (estoqueTO.Minimo.compareTo(BigDecimal.ZERO) < 0 && estoqueTO.Minimo.compareTo(BigDecimal.ZERO) != 0) {
                        estoqueTO.Minimo = BigDecimal.ZERO;
                        updateProduto = true;
                    } else if (estoqueTO.Minimo.compareTo(BigDecimal.ZERO) >= 0) {
                        updateProduto = true;
                    }
                }
                // Tipo flows the other way: the remote value overwrites the local one and is sent
                // back in the edit.
                if (!estoqueTO.Tipo.equals(estoqueECommerceTO.Tipo)) {
                    estoqueTO.Tipo = estoqueECommerceTO.Tipo;
                    updateProduto = true;
                }
                if (updateProduto) {
                    produtosAtualizarTOS.add(produtoTO);
                }
                boolean updateEstoque = false;
                // Local stock is compared with remote stock plus reservations. A negative local
                // value is sent as zero only when remote Disponivel, without reservations, is
                // non-zero; local -3 against remote 0 sends nothing.
                if (estoqueTO.Disponivel.compareTo(estoqueDisponivel) != 0) {
                    if (estoqueTO.Disponivel.compareTo(BigDecimal.ZERO) < 0 && estoqueECommerceTO.Disponivel.compareTo(BigDecimal.ZERO) != 0) {
                        estoqueTO.Disponivel = BigDecimal.ZERO;
                        updateEstoque = true;
                    } else if (estoqueTO.Disponivel.compareTo(BigDecimal.ZERO) >= 0) {
                        updateEstoque = true;
                    }
                }
                if (updateEstoque) {
                    ProdutoEstoqueEdicao produtoEstoqueAtualizarTO = new ProdutoEstoqueEdicao();
                    produtoEstoqueAtualizarTO.CodigoImportacao = produtoECommerceTO.CodigoImportacao;
                    // intValue drops any fraction, so 4.7 is sent as 4.
                    produtoEstoqueAtualizarTO.EstoqueDisponivel = estoqueTO.Disponivel.intValue();
                    
                    produtosEstoqueAtualizarTOS.add(produtoEstoqueAtualizarTO);
                }
            }
        }

        ECommerceLogger.getInstance().getLogger().log(Priority.INFO, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                + produtosAtualizarTOS.size() + PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
        
        Integer produtosENCAtualizadosNoECommerce = 0;
        
        // Product edits go out before stock edits, one request per item; failures are logged and
        // skipped, so only OK responses are counted.
        for (Produto produtoAtualizarTO : produtosAtualizarTOS) {
            RequestTO requestTO = new RequestTO(ECOMMERCE_TOKEN, Modulo.PRODUTOS, Acao.EDICAO, produtoAtualizarTO);
            ResponseTO responseTO = ECommerceWSClient.getInstance().doPost(requestTO, String.class);
            if (responseTO.Status != ResponseStatus.OK) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, responseTO.Retorno.toString());
                continue;
            }
            produtosENCAtualizadosNoECommerce++;
        }
        
        if (produtosENCAtualizadosNoECommerce > 0) {
            ECommerceLogger.getInstance().getLogger().log(Priority.INFO, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI("")
                    + produtosENCAtualizadosNoECommerce);
        }

        ECommerceLogger.getInstance().getLogger().log(Priority.INFO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
                + produtosEstoqueAtualizarTOS.size() + ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
        
        Integer produtosENCEstoqueAtualizadosNoECommerce = 0;
        
        // Stock-only edits are keyed by the remote CodigoImportacao and carry just the integer
        // quantity built above.
        for (ProdutoEstoqueEdicao produtoEstoqueAtualizarTO : produtosEstoqueAtualizarTOS) {
            RequestTO requestTO = new RequestTO(ECOMMERCE_TOKEN, Modulo.PRODUTOS, Acao.ESTOQUE_EDICAO, produtoEstoqueAtualizarTO);
            ResponseTO responseTO = ECommerceWSClient.getInstance().doPost(requestTO, String.class);
            if (responseTO.Status != ResponseStatus.OK) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, responseTO.Retorno.toString());
                continue;
            }
            produtosENCEstoqueAtualizadosNoECommerce++;
        }
        
        if (produtosENCEstoqueAtualizadosNoECommerce > 0) {
            ECommerceLogger.getInstance().getLogger().log(Priority.INFO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
                    + produtosENCEstoqueAtualizadosNoECommerce);
        }
    }

    private HashMap<String, Integer> sincronizarPedidos() {
        // Stays null, and is returned as null, on a failed or empty order listing, so
        // atualizarProdutos then adds no reservations.
        HashMap<String, Integer> mapaReservas = null;
        
        // The window runs from the stored sync value, read in startConfig as epoch millis, up to
        // today's date.
        LocalDate iniData = DataHoraFactory.long2LocalDate(ECOMMERCE_PEDIDO_DATA_SYNC);
        LocalDate fimData = DataHoraFactory.getData();
        
        PedidoListagem pedidoListTO = new PedidoListagem(iniData, fimData);

        RequestTO resquestTO = new RequestTO(ECOMMERCE_TOKEN, Modulo.PEDIDOS, Acao.LISTAGEM, pedidoListTO);
        ResponseTO responseTO = ECommerceWSClient.getInstance().doPost(resquestTO, Pedido.class);
        
        if (responseTO.Status == ResponseStatus.OK) {
            List<Pedido> pedidosTO = null;
            
            if ((pedidosTO = (List<Pedido>) responseTO.Retorno) == null) {
                ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                return null;
            }
            
            if (!pedidosTO.isEmpty()) {
                Integer pedidosENCInseridosNoERP = 0;
                List<Pedido> pedidosInserirTOS = new ArrayList<>();
                
                // Reservations are computed from every listed order, not only the paid ones saved
                // below.
                mapaReservas = PedidoData.getInstance().getReservaEstoqueECommerce(pedidosTO);
                
                for (Pedido pedidoTO : pedidosTO) {
                    // Only orders whose StatusPrincipal is PAGO are saved; equals is called on
                    // that field, so a null status throws.
                    if (pedidoTO.StatusPrincipal.equals(StatusPrincipal.PAGO)) {
                        pedidosInserirTOS.add(pedidoTO);
                    }
                }
                
                for (Pedido pedidoTO : pedidosInserirTOS) {
                    // A false result from salvarPedido leaves that order uncounted, and the loop
                    // carries on.
                    if (!PedidoData.getInstance().salvarPedido(pedidoTO)) {
                        continue;
                    }
                    pedidosENCInseridosNoERP++;
                }
                
                if (pedidosENCInseridosNoERP > 0) {
                    ECommerceLogger.getInstance().getLogger().log(Priority.INFO, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
                            + pedidosENCInseridosNoERP);
                }
                
                // Só avança a data de sincronização se todos os pedidos pagos foram salvos
                if (pedidosENCInseridosNoERP == pedidosInserirTOS.size()) {
                    // When no listed order is paid, both counts are zero and the date still
                    // advances; a single failed save keeps the old start date, so the next run
                    // lists that range again.
                    try {
                        // Stores today's date as millis in property 465, the same property
                        // startConfig reads into ECOMMERCE_PEDIDO_DATA_SYNC on the next run.
                        PropriedadeRN.getInstance().setPropriedade(SESSAO_ECOMMERCE, 465,
                                Long.valueOf(DataHoraFactory.localDate2Millis(DataHoraFactory.getData())));
                    } catch (UnicoMensagemUsuarioException ex) {
                        // A failed write is only logged at INFO, and the reservation map is still
                        // returned.
                        ECommerceLogger.getInstance().getLogger().log(Priority.INFO, ConsultarSituacaoLoteEnvioEeL.IiIIiiiiiiIiiI(""));
                    }
                }
            } else {
                // An empty listing returns null rather than an empty map, and the sync date is
                // left unchanged.
                return null;
            }
        } else {
            // A non-OK listing logs the response text and returns null; the product phase still
            // runs, without reservations.
            ECommerceLogger.getInstance().getLogger().log(Priority.ERROR, responseTO.Retorno.toString());
            return null;
        }
        
        return mapaReservas;
    }
}
