/*
 * Serves the mobile sales app's REST calls about sales documents (DAVs). These calls cover
 * receiving orders, estimating their taxes, emailing them, listing recent sales, sales and product
 * rankings, sales reports, device logs, order PDFs, print models and exported orders. Each call
 * reads its input from getRequestREST(), turns the JSON into REST objects, and passes them to
 * DavController or to singleton rule classes such as DavRN and NotaFiscalRN. The result goes back
 * through RESTUtil.buildResponse. The session, entity and branch come from inherited helpers keyed
 * by TipoSessaoUnimobile, and most methods wrap any failure in UnicoMensagemUsuarioException with
 * the original cause attached.
 */
package br.telnerio.commons.modulo.r2d2rest.facade;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0.ConsultarSituacaoLoteRpsResposta1;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.ModeloImpressaoCabecalho;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.domain.pojo.enuns.TipoSessaoUnimobile;
import br.telnerio.commons.domain.pojo.pvdav.Dav;
import br.telnerio.commons.domain.pojo.vendas.HorarioAtendimento;
import br.telnerio.commons.domain.regranegocio.ModeloImpressaoCabecalhoRN;
import br.telnerio.commons.domain.regranegocio.PreferenciaUsuarioCommonRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.TipoPedidoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pvdav.regranegocio.DavRN;
import br.telnerio.commons.modulo.r2d2rest.controller.DavController;
import br.telnerio.commons.modulo.r2d2rest.exceptions.R2D2RESTAvisoException;
import br.telnerio.commons.modulo.r2d2rest.facade.interfaces.IDav;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.DavUltimaVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.Head;
import br.telnerio.commons.modulo.r2d2rest.pojo.ImpostosVendaREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.PagamentoREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.ProdutoRankingREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.RequestREST;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestLogMobile;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.RequestPedidosExportados;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseDav;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseImpostosVenda;
import br.telnerio.commons.modulo.r2d2rest.util.RESTUtil;
import br.telnerio.commons.modulo.vendas.regranegocio.HorarioAtendimentoRN;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.Response;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.util.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.unimobile.pojo.ContainerDav;

/**
 * Inherits the request and the session, entity, branch and user lookups from UnimobileFacade, and
 * holds no state of its own beyond what the superclass keeps.
 */
public class DavFacade extends UnimobileFacade implements IDav {

    /**
     * Both arguments go straight to the superclass, which keeps the request that every method
     * later reads through getRequestREST().
     */
    public DavFacade(boolean isMobile, RequestREST request) {
        super(isMobile, request);
    }

    @Override
    public boolean validarHorarioAtendimento() {
        // Loads the configured service-hours record and lets the same rule class judge it, so the
        // answer depends only on that record and on how HorarioAtendimentoRN evaluates it. There
        // is no try block, so any exception propagates unwrapped.
        HorarioAtendimento horario = HorarioAtendimentoRN.getInstance().getHorarioAtendimento();
        return HorarioAtendimentoRN.getInstance().isHorarioAtendimentoValido(horario);
    }

    @Override
    public Response putDAVList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            // Logs at level 20000, the informational level used throughout this class, tagging the
            // entry with the session entity.
            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessao));

            final ResponseDav responseDav = new ResponseDav();

            /* Converte array em objeto utilizado no servidor.*/
            JSONArray bodyDavList = new JSONArray(getRequestREST().getBody());
            // Monta lista de erros e avisos
            StringBuilder avisos = new StringBuilder();
            // Warnings and errors are gathered across all DAVs in the batch and sent back as two
            // strings, so the app sees every problem of a batch in one response.
            StringBuilder erros = new StringBuilder();

            // The body must be a JSON array with one object per DAV. Each object is mapped to
            // DavREST and also read raw, to pull out its payment list.
            for (int posicao = 0; posicao < bodyDavList.length(); posicao++) {
                JSONObject jsonObject = bodyDavList.getJSONObject(posicao);
                DavREST dav = JSONUtil.getObject(jsonObject.toString(), DavREST.class);

                // Converte lista de pagamentos
                JSONArray pagamentos = jsonObject.getJSONArray(VeiculoCiot.IiIIiiiiiiIiiI(""));

                List<PagamentoREST> pagamentoList = new ArrayList<>();
                if (pagamentos != null && pagamentos.length() > 0) {
                    // Installments are sorted by due date, using Util.compararObjetos, before they
                    // reach the generator, so the controller receives them in due-date order
                    // whatever order the app sent.
                    pagamentoList = JSONUtil.getObjectCollection(pagamentos, PagamentoREST.class);

                    // Ordena as parcelas pela data de vencimento
                    Collections.sort(pagamentoList, (PagamentoREST p1, PagamentoREST p2) -> Util.compararObjetos(p1.getDtVencimento(), p2.getDtVencimento()));
                }

                // The seller is always replaced by the code of the session's entity, so any seller
                // value in the body is discarded.
                dav.setVendedor(getEntidade(tipoSessao).getCodigo());

                Dav davExistente = null;
                // When the mobile code is null or empty the lookup is skipped and davExistente
                // stays null, so such a DAV is always generated. A non-empty code that already
                // matches a stored DAV causes that element to be skipped silently, with no entry
                // in the response.
                if (!Util.stringNullOrEmpty(dav.getCodigoMobile())) {
                    davExistente = DavRN.getInstance().buscarPorCodigoMobile(dav.getCodigoMobile());
                }

                // Gera o dav somente se ainda nao existir para o codigo mobile
                if (davExistente == null) {
                    // The final false is passed unchanged to putDAVGerador. Problems found during
                    // generation come back in container.getExceptions() rather than being thrown,
                    // so one bad DAV does not stop the loop.
                    ContainerDav container = new DavController().putDAVGerador(getSessao(tipoSessao),
                            dav, pagamentoList, false);

                    /* Monta Map que sera retornado para o Mobile. */
                    responseDav.getDavInfo().put(dav.getCodigoMobile(),
                            new StringBuilder().append(container.getIdDav())
                                    .append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")).append(container.getCodigoDav())
                                    .toString());

                    List<Exception> exList = container.getExceptions();
                    if (!Util.listNullOrEmpty(exList)) {
                        for (Exception ex : exList) {
                            // R2D2RESTAvisoException marks a warning. Any other exception type
                            // counts as an error.
                            if (ex instanceof R2D2RESTAvisoException) {

                                // The first warning starts the builder with a prefix. Each later
                                // warning first appends a separator and then the same prefix, DAV
                                // code and message. Two warnings on DAV 10 give prefix+10+msg1,
                                // then separator+prefix+10+msg2.
                                if (avisos.length() == 0) {
                                    avisos = new StringBuilder(VeiculoCiot.IiIIiiiiiiIiiI(""))
                                            .append(dav.getCodigo())
                                            .append(ex.getMessage());
                                } else {
                                    avisos.append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                                            .append(VeiculoCiot.IiIIiiiiiiIiiI(""))
                                            .append(dav.getCodigo())
                                            .append(ex.getMessage());
                                }

                            } else {
                                // Alimento Mobile apenas com os erros.
                                responseDav.getCodigoErroList().add(dav.getCodigoMobile());

                                // Same layout as the warnings, but with the prefix and separator
                                // strings in the opposite roles.
                                if (erros.length() == 0) {
                                    erros = new StringBuilder(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                                            .append(dav.getCodigo())
                                            .append(ex.getMessage());
                                } else {
                                    erros.append(VeiculoCiot.IiIIiiiiiiIiiI(""))
                                            .append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                                            .append(dav.getCodigo())
                                            .append(ex.getMessage());
                                }
                            }
                        }
                    }
                }
            }

            // With no warnings or no errors, the matching message is an empty string rather than
            // null.
            responseDav.setMensagemAvisos(avisos.toString());
            responseDav.setMensagemErros(erros.toString());

            log(20000, VeiculoCiot.IiIIiiiiiiIiiI(""));

            /* Converte objeto para json e passa a resposta para o cliente. */
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(responseDav));

        } catch (Throwable ex) {
            // Any Throwable, including an unparsable body, becomes a user message exception
            // carrying the original message. DAVs generated earlier in the same loop were already
            // submitted to the generator before the failure.
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI("") + ex.getMessage(), ex);
        }
    }

    @Override
    public Response buscaImpostosVenda(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            // One response object is reused for the whole batch.
            ResponseImpostosVenda responseImpostos = new ResponseImpostosVenda();

            /* Converte array em objeto utilizado no servidor.*/
            JSONArray bodyDavList = new JSONArray(getRequestREST().getBody());

            // Input handling matches putDAVList: each element's payments are sorted by due date
            // and the seller is set from the session entity.
            for (int posicao = 0; posicao < bodyDavList.length(); posicao++) {
                JSONObject jsonObject = bodyDavList.getJSONObject(posicao);
                DavREST dav = JSONUtil.getObject(jsonObject.toString(), DavREST.class);

                // Converte lista de pagamentos
                JSONArray pagamentos = jsonObject.getJSONArray(VeiculoCiot.IiIIiiiiiiIiiI(""));

                List<PagamentoREST> pagamentoList = new ArrayList<>();
                if (pagamentos != null && pagamentos.length() > 0) {
                    pagamentoList = JSONUtil.getObjectCollection(pagamentos, PagamentoREST.class);

                    // Ordena as parcelas pela data de vencimento
                    Collections.sort(pagamentoList, (PagamentoREST p1, PagamentoREST p2) -> Util.compararObjetos(p1.getDtVencimento(), p2.getDtVencimento()));
                }

                dav.setVendedor(getEntidade(tipoSessao).getCodigo());

                // Only calculates taxes for the DAV and its payments. Nothing is stored here.
                ImpostosVendaREST impostosAux = new DavController().buscaImpostosVenda(getSessao(tipoSessao),
                        dav, pagamentoList);

                // Each iteration overwrites the previous values, so the response holds the ICMS-ST
                // and IPI of the last DAV in the array. An empty array returns the response with
                // its values never set.
                responseImpostos.setValorIcmsST(impostosAux.getValorIcmsST());
                responseImpostos.setValorIpi(impostosAux.getValorIpi());

            }

            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            /* Converte objeto para json e passa a resposta para o cliente. */
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONObject(responseImpostos));
        } catch (JSONException ex) {
            // Only JSONException is wrapped here. Any other exception leaves the method unwrapped.
            throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + ex.getMessage(), ex);
        }
    }

    @Override
    public Response enviarDavPorEmail(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            log(20000, VeiculoCiot.IiIIiiiiiiIiiI("") + getEntidadeLog(tipoSessao));

            // Preenchendo objeto filial do sistema
            Contexto.getInstance().setFilial(FilialRN.getInstance().buscarFilial());
            Contexto.getInstance().setUsuario(getUsuario());

            // Preenche dados de Preferencia
            Contexto.getInstance().getUsuario().setPreferenciaUsuario(PreferenciaUsuarioCommonRN.getInstance()
                    .buscarPorIdUsuario(getSessao(tipoSessao), getUsuario().getId()));

            JSONArray array = new JSONArray(getRequestREST().getBody());

            // One controller instance serves every element of the array.
            DavController controller = new DavController();
            for (int posicao = 0; posicao < array.length(); posicao++) {
                JSONObject jsonObject = array.getJSONObject(posicao);
                // Each element carries a DAV mobile code. getString throws JSONException when the
                // key is missing, which ends in the wrapped exception below.
                String codigoDav = jsonObject.getString(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

                // An empty code stops the batch at once with 412. Emails for earlier elements have
                // already been sent and stay sent.
                if (codigoDav == null || codigoDav.equals("")) {
                    log(20000, VeiculoCiot.IiIIiiiiiiIiiI(""));
                    return RESTUtil.buildResponse(Response.Status.PRECONDITION_FAILED,
                            ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
                }

                // The DAV is looked up by its mobile code, the same key putDAVList uses to avoid
                // duplicates.
                Dav dav = DavRN.getInstance().buscarPorCodigoMobile(codigoDav);
                if (dav != null) {
                    controller.enviarDavPorEmail(getSessao(tipoSessao), dav);
                    log(20000, VeiculoCiot.IiIIiiiiiiIiiI("") + dav.getCodigo());
                    log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + dav.getCodigoCliente() + dav.getNomeCliente());
                } else {
                    // An unknown mobile code also returns 412 immediately, leaving the remaining
                    // elements unprocessed.
                    return RESTUtil.buildResponse(Response.Status.PRECONDITION_FAILED,
                            VeiculoCiot.IiIIiiiiiiIiiI(""));
                }

            }

            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));
            // Reached only when every element was found and sent. An empty array goes straight to
            // this OK.
            return RESTUtil.buildResponse(Response.Status.OK, VeiculoCiot.IiIIiiiiiiIiiI(""));
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI(""), ex);
        }
    }

    @Override
    public Response getUltimasVendasList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            JSONArray array = new JSONArray(getRequestREST().getBody());

            // Starts as an empty array, so a call with no sales still answers OK with [].
            JSONArray json = new JSONArray();

            // Propriedade 480: quantidade de ultimas vendas retornadas
            int quantidadeUltimasVendas = PropriedadeRN.getInstance().getPropriedadeInt(getFilial(tipoSessao), 480);

            // A zero or negative setting answers 404 before the body's client codes are used at
            // all.
            if (quantidadeUltimasVendas <= 0) {
                return RESTUtil.buildResponse(Response.Status.NOT_FOUND, VeiculoCiot.IiIIiiiiiiIiiI(""));
            }

            Collection<Long> codigos = new ArrayList<>();

            // Each body object supplies one client code as a long, and together they form the list
            // of clients to search.
            for (int posicao = 0; posicao < array.length(); posicao++) {
                JSONObject jsonObject = array.getJSONObject(posicao);
                codigos.add(jsonObject.getLong(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")));
            }

            // Entidade da sessao
            Entidade entidadeSessao = getEntidade(tipoSessao);

            // Buscando ultimas vendas
            Collection<DavUltimaVendaREST> vendasList = NotaFiscalRN.getInstance()
                    .buscarUltimasVendasPorCliente(getSessao(tipoSessao),
                            entidadeSessao.getId(), quantidadeUltimasVendas, codigos.toArray(new Long[codigos.size()]),
                            getFiliaisPerfilUsuario());

            if (vendasList != null && !vendasList.isEmpty()) {
                for (DavUltimaVendaREST davUltimaVenda : vendasList) {
                    Collection itens;

                    // Item lists come from invoice items when the sale is an invoice, and from
                    // operation items otherwise. They are attached to each sale before
                    // serialization.
                    if (davUltimaVenda.isNotaFiscal()) {
                        itens = NotaFiscalItemRN.getInstance().buscarListaPorIdNotaMobile(davUltimaVenda);
                    } else {
                        itens = ItemRN.getInstance().buscarListaPorIdOperacaoMobile(davUltimaVenda);
                    }

                    davUltimaVenda.setItens(itens);
                }

                // Transforma collection em Json
                json = JSONUtil.getJSONArray(vendasList);
            }

            return RESTUtil.buildResponse(Response.Status.OK, json.toString());
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ex);
        }
    }

    @Override
    public Response getRankingVendas(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            log(20000, VeiculoCiot.IiIIiiiiiiIiiI(""));

            // The body is a single JSON object with a start date and an end date.
            JSONObject jsonObject = new JSONObject(getRequestREST().getBody());

            JSONArray json = new JSONArray();

            // LocalDate.parse expects ISO dates such as 2020-01-31. A different format throws
            // DateTimeParseException, which is wrapped below.
            LocalDate inicio = LocalDate.parse(jsonObject.getString(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")));
            LocalDate fim = LocalDate.parse(jsonObject.getString(VeiculoCiot.IiIIiiiiiiIiiI("")));

            // Buscando notas fiscais do vendedor no periodo
            Collection vendasList = NotaFiscalRN.getInstance().buscaNotasFiscaisPorVendedorMobile(getEntidade(tipoSessao).getId(),
                    inicio, fim);

            if (vendasList != null && !vendasList.isEmpty()) {
                // Transforma collection em Json
                json = JSONUtil.getJSONArray(vendasList);
            }

            return RESTUtil.buildResponse(Response.Status.OK, json.toString());
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI(""), ex);
        }
    }

    @Override
    public Response getRankingProdutos(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            // Same date handling as getRankingVendas, but the two keys are read in the opposite
            // order.
            JSONObject jsonObject = new JSONObject(getRequestREST().getBody());

            JSONArray json = new JSONArray();

            LocalDate inicio = LocalDate.parse(jsonObject.getString(VeiculoCiot.IiIIiiiiiiIiiI("")));
            LocalDate fim = LocalDate.parse(jsonObject.getString(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("")));

            // Buscando ranking de produtos
            List<ProdutoRankingREST> vendasList = NotaFiscalRN.getInstance().getRankingProdutosMobile(getEntidade(tipoSessao),
                    getFilial(tipoSessao), inicio, fim);

            // Ordena pelo maior
            Collections.sort(vendasList, (o1, o2) -> o2.getValorLiquido().compareTo(o1.getValorLiquido()));

            // Filtra produtos por um limite
            if (!vendasList.isEmpty()) {
                // Retorna o Json do limite definido
                json = JSONUtil.getJSONArray(vendasList.parallelStream().limit(50).collect(Collectors.toList()));
            }

            return RESTUtil.buildResponse(Response.Status.OK, json.toString());
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ex);
        }
    }

    @Override
    public Response getRelatorioVendas(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {

            // The body holds a reference date, a seller code and a field whose string value is
            // itself a JSON array of document type ids.
            JSONObject jsonObject = new JSONObject(getRequestREST().getBody());

            LocalDate mes = LocalDate.parse(jsonObject.getString(VeiculoCiot.IiIIiiiiiiIiiI("")));

            // The seller code from the body is passed together with the session entity. Both go to
            // buscarVendasPorVendedor.
            Long codigoVendedor = jsonObject.getLong(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            Entidade vendedor = getEntidade(tipoSessao);

            // The field is read as text and parsed again. For example, the string [1,2] becomes
            // the ids 1 and 2.
            JSONArray jsonArray = new JSONArray(jsonObject.getString(VeiculoCiot.IiIIiiiiiiIiiI("")));

            List<Long> idsTiposDocumentos = new ArrayList<>();

            for (int posicao = 0; posicao < jsonArray.length(); posicao++) {
                idsTiposDocumentos.add(jsonArray.getLong(posicao));
            }

            // Buscando vendas
            List vendasList = DavRN.getInstance().buscarVendasPorVendedor(vendedor, codigoVendedor, mes, idsTiposDocumentos);

            // The list is serialized as it is returned, with no empty-list special case here.
            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(vendasList));
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI(""), ex);
        }
    }

    public Response salvarLogMobile() throws UnicoMensagemUsuarioException {
        try {
            // The body maps to RequestLogMobile, which carries the session type, an optional file
            // name and the Base64 log content.
            RequestLogMobile request = JSONUtil.getObject(getRequestREST().getBody(), RequestLogMobile.class);

            // The Boolean result is not inspected, so the call answers OK even when the file was
            // refused or not written.
            salvarLogMobile(request, getUsuario());

            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            return RESTUtil.buildResponse(Response.Status.OK, VeiculoCiot.IiIIiiiiiiIiiI(""));
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI(""), ex);
        }
    }

    /**
     * Builds a file name and a per-session-type directory under the application directory, checks
     * that the file resolves inside that directory, creates the directory if needed, then decodes
     * the Base64 content and decompresses it to the file. It returns false only when the path
     * check fails.
     */
    public static Boolean salvarLogMobile(RequestLogMobile request, Usuario usuario) {
        TipoSessaoUnimobile tipo = request.getTipoSessao();

        String logBase64 = request.getLogBase64();

        String nomeArquivo;
        // The timestamp comes from DataHoraFactory and is formatted by Util.formataDataHora for
        // use in generated names.
        String dataHora = Util.formataDataHora(DataHoraFactory.getDataHora(), "");

        // A name supplied by the app takes priority. Otherwise the name is built from the session
        // type's log name, the user code when a user is present, and the timestamp.
        if (!Util.stringNullOrEmpty(request.getNomeArquivo())) {
            nomeArquivo = request.getNomeArquivo();
        } else {
            if (usuario != null) {
                nomeArquivo = new StringBuilder().insert(0, tipo.getNomeLog())
                        .append(usuario.getCodigo())
                        .append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                        .append(dataHora)
                        .append(VeiculoCiot.IiIIiiiiiiIiiI(""))
                        .toString();
            } else {
                nomeArquivo = new StringBuilder().insert(0, tipo.getNomeLog())
                        .append(dataHora)
                        .append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                        .toString();
            }
        }

        // The name is normalized before any path is built, whether it came from the app or was
        // generated.
        nomeArquivo = Util.normalizarNomeArquivoDiretorio(nomeArquivo, VeiculoCiot.IiIIiiiiiiIiiI(""));

        // The subdirectory is derived from the session type's log name, so logs from different
        // session types are kept apart.
        String caminhoDiretorio = new StringBuilder().insert(0, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                .append(Util.normalizarNomeArquivoDiretorio(tipo.getNomeLog()))
                .append("").toString();

        File diretorio = new File(Util.getDiretorioAplicacao() + caminhoDiretorio);
        File arquivo = new File(diretorio.getAbsolutePath() + "" + nomeArquivo);

        // Runs before any directory is created, so a name that resolves outside the directory
        // leaves the disk untouched and returns false.
        if (!isArquivoDentroDoDiretorio(diretorio, arquivo)) {
            return false;
        }

        // A failed mkdirs is only logged. Execution continues, and the later write then depends on
        // the directory existing.
        if (!diretorio.exists()) { // Cria o diretorio somente se não existir
            if (!diretorio.mkdirs()) {
                LogSistema.escreve(Log.INFO, VeiculoCiot.IiIIiiiiiiIiiI(""), false);
            }
        }

        // A null log body skips writing entirely but still returns true.
        if (logBase64 != null) {
            // Decodes the Base64 text into bytes, then decompresses them into arquivo. The true
            // flag is passed unchanged to Util.descomprimirArquivoDeMemoriaNoDisco.
            Util.descomprimirArquivoDeMemoriaNoDisco(Base64.decodeBase64(logBase64), arquivo, true);
        }

        return true;
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, so a name such as ../x is judged by
     * where it really points rather than by its text.
     */
    private static boolean isArquivoDentroDoDiretorio(File diretorio, File arquivo) {
        try {
            String base = diretorio.getCanonicalPath();
            String destino = arquivo.getCanonicalPath();
            // The separator is appended so that a sibling sharing the prefix fails. With base
            // /app/logs, the path /app/logs2/x does not start with /app/logs/ and is rejected.
            return destino.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }

    public Response getTipoPedidoList(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            // getEntidade is called twice only to log the entity's code and name.
            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + getEntidade(tipoSessao).getCodigo() + "" + getEntidade(tipoSessao).getNome());

            List tipos = TipoPedidoRN.getInstance().buscarLista();

            // A null or empty result still answers OK, with an empty JSON array.
            if (tipos != null && !tipos.isEmpty()) {
                return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(tipos));
            } else {
                return RESTUtil.buildResponse(Response.Status.OK, new JSONArray());
            }
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ex);
        }
    }

    public Response getPedidoPDF(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        // The session is fetched outside the try, so a failure here propagates without being
        // wrapped.
        Sessao sessao = getSessao(tipoSessao);
        // Stays PEDIDO when the body array is empty.
        TipoDocumentoDAV tipoDocumento = TipoDocumentoDAV.PEDIDO;

        try {
            JSONArray bodyDavList = new JSONArray(getRequestREST().getBody());
            JSONObject headObject = new JSONObject(getRequestREST().getHead());
            Head headRequestREST = JSONUtil.getObject(headObject.toString(), Head.class);

            String codigoMobile = "";
            Long codigoPedido = 0L;

            // Only the first element of the body is used. Its mobile code, order code and document
            // type drive the rest of the method.
            if (bodyDavList.length() > 0) {
                JSONObject jsonObject = bodyDavList.getJSONObject(0);
                DavREST davRESTObjeto = JSONUtil.getObject(jsonObject.toString(), DavREST.class);
                codigoMobile = davRESTObjeto.getCodigoMobile();
                codigoPedido = davRESTObjeto.getCodigo();
                tipoDocumento = EnumUtils.getPorId(TipoDocumentoDAV.class, davRESTObjeto.getTipoDocumento());
            }

            // With an empty body the lookup uses an empty mobile code.
            Dav davBuscar = DavRN.getInstance().buscarPorCodigoMobile(codigoMobile);

            if (davBuscar != null) {
                // A stored DAV's code replaces the code sent by the app, so the file name uses the
                // server-side number.
                codigoPedido = davBuscar.getCodigo();
            }

            // Monta nome de arquivo que será utilizado
            String nomeArquivo = Util.removerAcentos(tipoDocumento.getDescricao()
                    + VeiculoCiot.IiIIiiiiiiIiiI("") + codigoPedido
                    + ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + sessao.getUsuario().getCodigo()
                    + VeiculoCiot.IiIIiiiiiiIiiI("") + sessao.getUsuario().getNome()
                    + ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""));

            byte[] binario = null;
            // A configured print model is used only when the head carries a model id that
            // Util.longNullOuZero accepts and the DAV exists on the server. Otherwise the
            // controller builds the PDF from the mobile code and document type.
            if (!Util.longNullOuZero(headRequestREST.getIdModeloImpressao()) && davBuscar != null) {

                ModeloImpressaoCabecalho modeloImpressao = ModeloImpressaoCabecalhoRN.getInstance().buscarPorId(headRequestREST.getIdModeloImpressao());

                ImpressaoDocumentoConfigurado impressaoImpl = davBuscar.getTipodocumento().getTipoModelo().getImpressaoDocumentoConfigurado(sessao);

                // Prints the single DAV id with the chosen model and extracts the pdf entry from
                // the result.
                binario = impressaoImpl.imprimir(modeloImpressao, new Long[] { davBuscar.getId() })
                        .getMalote().extrai("pdf");
            } else {
                ByteArrayOutputStream byteArrays = new DavController().buscarRelatorioPDF(sessao, codigoMobile, tipoDocumento);
                // Gera binário do conteudo do PDF
                binario = byteArrays.toByteArray();
            }

            String nomeDiretorio = Util.getDiretorioAplicacao()
                    + Util.fileSeparator + VeiculoCiot.IiIIiiiiiiIiiI("")
                    + Util.fileSeparator;

            // The PDF is written to a file under the application directory and then read back, and
            // the name of that saved file is what the client receives.
            File pathAguardando = new File(new StringBuilder()
                    .insert(0, nomeDiretorio)
                    .append(Util.fileSeparator)
                    .append(nomeArquivo)
                    .append(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                    .toString());

            // Salva PDF em Disco
            Util.byteArray2File(binario, pathAguardando);

            ByteArrayInputStream streamEntrada;

            try {
                streamEntrada = new ByteArrayInputStream(FileUtils.readFileToByteArray(pathAguardando));
            } catch (IOException ex) {
                // A read failure is logged at level 40000 and answered with 500 instead of being
                // wrapped as a user message.
                log(40000, ex.getMessage());
                return RESTUtil.buildResponse(ex, Response.Status.INTERNAL_SERVER_ERROR, VeiculoCiot.IiIIiiiiiiIiiI(""));
            }

            // Monta resposta para cliente com binário do PDF
            return Response
                    .ok(streamEntrada, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""))
                    .header("", new StringBuilder()
                            .insert(0, VeiculoCiot.IiIIiiiiiiIiiI(""))
                            .append(pathAguardando.getName())
                            .append("")
                            .toString())
                    .build();
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI(""), ex);
        }
    }

    public Response getModelosImpressaoMobile(TipoSessaoUnimobile tipoSessao) throws UnicoMensagemUsuarioException {
        try {
            // As in getTipoPedidoList, the entity is fetched twice just for the log line.
            log(20000, ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI("") + getEntidade(tipoSessao).getCodigo() + "" + getEntidade(tipoSessao).getNome());

            // Only the models that buscaModelosMobileVendas returns are offered. An empty or null
            // result answers OK with [].
            final List<ModeloImpressaoCabecalho> modelos = ModeloImpressaoCabecalhoRN.getInstance().buscaModelosMobileVendas();

            if (modelos != null && !modelos.isEmpty()) {
                return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(modelos));
            } else {
                return RESTUtil.buildResponse(Response.Status.OK, new JSONArray());
            }
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(VeiculoCiot.IiIIiiiiiiIiiI(""),
                    ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""), ex);
        }
    }

    public Response buscaPedidosExportados() throws UnicoMensagemUsuarioException {
        try {
            log(20000, VeiculoCiot.IiIIiiiiiiIiiI(""));

            RequestPedidosExportados request = JSONUtil.getObject(getRequestREST().getBody(), RequestPedidosExportados.class);
            // Always uses the VENDAS session type, whatever session the request came from.
            Entidade cliente = getEntidade(TipoSessaoUnimobile.VENDAS);

            // The request's client, branches, document types and period are passed through
            // unchanged, in this order, along with the session entity.
            final List dav = new DavController().buscaPedidosExportados(
                    cliente,
                    request.getIdCliente(),
                    request.getIdsFiliais(),
                    request.getIdsTiposDocumentos(),
                    request.getPeriodoInicial(),
                    request.getPeriodoFinal()
            );

            return RESTUtil.buildResponse(Response.Status.OK, JSONUtil.getJSONArray(dav));
        } catch (Throwable ex) {
            throw new UnicoMensagemUsuarioException(ConsultarSituacaoLoteRpsResposta1.IiIIiiiiiiIiiI(""),
                    VeiculoCiot.IiIIiiiiiiIiiI(""), ex);
        }
    }

}
