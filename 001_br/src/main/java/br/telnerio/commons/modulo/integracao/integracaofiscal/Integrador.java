/*
 * Declares the contract each fiscal integration implements. Five boolean flags advertise optional
 * features. The remaining methods look up tax data for products by description, id and
 * description, EAN, or client product code. They also register missing items, fetch all or updated
 * products, build product remittances as a file or JSON-backed result, and import a file.
 * validaConsultaTributacaoNoCadastroProduto is the only method with a default body. Every
 * operation reports problems through UnicoMensagemUsuarioException, which carries a message meant
 * for the user.
 */
package br.telnerio.commons.modulo.integracao.integracaofiscal;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.ErroAlertaResponse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Gtin;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.integracao.IntegracaoFiscalConsultaProdutoCadastro;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscal;
import br.telnerio.commons.domain.pojo.integracao.RetornoIntegracaoFiscalProduto;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;

import java.time.LocalDate;
import java.util.List;

import org.slf4j.Logger;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public interface Integrador {

    /**
     * Throws a user-facing exception when the GTIN is null, empty or fails Gtin.isGtinOk. The
     * emptiness test runs first and short-circuits, so isGtinOk never receives a null or empty
     * value.
     */
    default void validaConsultaTributacaoNoCadastroProduto(final String gtin, final String ncm) throws UnicoMensagemUsuarioException {
        boolean gtinValido = (!Util.stringNullOrEmpty(gtin) && Gtin.isGtinOk(gtin));


        if (!gtinValido) {
            throw new UnicoMensagemUsuarioException(ErroAlertaResponse.IiIIiiiiiiIiiI(""),
                    AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
        }
    }

    /**
     * Capability flags answered by each implementation. The interface attaches no behavior to them
     * itself.
     */
    boolean isPossuiConsultaTodosProdutos();

    boolean isPossuiConsultaProdutosAtualizados();

    boolean isPossuiExportacaoXls();

    boolean isPossuiExportacaoXmlProdutosInexistentes();

    boolean isPossuiConsultaMultipla();

    /**
     * Has no return value, so results for listaProdutos can only reach the caller through
     * retornoProdutos or other shared state.
     */
    void efetuaConsultaMultipla(Sessao sessao, RetornoIntegracaoFiscal retornoProdutos, List<Produto> listaProdutos) throws UnicoMensagemUsuarioException;

    /**
     * Executar consulta via descrição
     *
     * @return Retorno - IntegracaoFiscalConsultaProdutoCadastro
     */
    IntegracaoFiscalConsultaProdutoCadastro consultarViaDescricao(Sessao sessao,
                                                                  String descricao,
                                                                  String complementoDescricao) throws UnicoMensagemUsuarioException;

    /**
     * Executar a consulta via ID e Descrição.
     *
     * @param id        - String
     * @param descricao - String
     * @throws UnicoMensagemUsuarioException - Exception - A exibir ao usuário
     */
    RetornoIntegracaoFiscalProduto consultarViaIdDescricao(Sessao sessao,
                                                           String id,
                                                           String descricao) throws UnicoMensagemUsuarioException;

    /**
     * Looks up by EAN. The other identifiers, unit and description are handed to the
     * implementation alongside it, and any may be null or empty depending on the caller.
     */
    RetornoIntegracaoFiscalProduto consultarViaEan(Sessao sessao,
                                                   String ean,
                                                   String unidade,
                                                   String idProdutoCliente,
                                                   String protocolo,
                                                   String descricaoProduto,
                                                   String objId) throws UnicoMensagemUsuarioException;

    /**
     * Takes two separate client product ids plus consultouCPC and idCPC, so an implementation can
     * distinguish whether a previous lookup happened.
     */
    RetornoIntegracaoFiscalProduto consultarViaCodigoProdutoCliente(Sessao sessao,
                                                                    String idProdutoCliente,
                                                                    String protocolo, String ean,
                                                                    boolean consultouCPC, String idCPC, String idProdutoCliente2, String codigoErpCliente) throws UnicoMensagemUsuarioException;

    /**
     * Registers an item that a lookup did not find, using the GTIN, a second EAN, a CEST code and
     * a treatment value. It returns the same result type as the lookups.
     */
    RetornoIntegracaoFiscalProduto efetuarCadastroItemInexistente(Sessao sessao,
                                                                  String idProdutoCliente,
                                                                  String gtin,
                                                                  String descricao,
                                                                  String unidade,
                                                                  String tratamento,
                                                                  String ean2,
                                                                  String cest) throws UnicoMensagemUsuarioException;

    /**
     * Returns a whole batch in one RetornoIntegracaoFiscal rather than a single product result.
     */
    RetornoIntegracaoFiscal consultarTodosProdutos(Sessao sessao,
                                                   String protocolo,
                                                   String codigoErpCliente) throws UnicoMensagemUsuarioException;

    /**
     * Restricts the query to products updated as of diaAtualizado. The logger may be passed in for
     * progress messages.
     */
    RetornoIntegracaoFiscal consultarProdutosAtualizados(Sessao sessao,
                                                         String protocolo,
                                                         String codigoErpCliente,
                                                         LocalDate diaAtualizado,
                                                         String taxId, String taxIdProduto, String protocoloProduto, Logger logger) throws UnicoMensagemUsuarioException;

    /**
     * Builds a remittance from a list of product ids and returns it as an
     * ArquivoRemessaIntegracao.
     */
    ArquivoRemessaIntegracao geraRemessaProdutos(Sessao sessao, List<Long> lista,
                                                 String protocolo,
                                                 String codigoErpCliente, String protocoloProduto, String versaoWS, Logger logger) throws UnicoMensagemUsuarioException;

    /**
     * Works like geraRemessaProdutos, but takes Produto objects instead of ids and returns a
     * RetornoIntegracaoFiscal.
     */
    RetornoIntegracaoFiscal geraRemessaProdutosJson(Sessao sessao, String protocol,
                                                    String codigoErpCliente, String protocoloProduto, String versaoWS,
                                                    final List<Produto> lista, Logger logger) throws UnicoMensagemUsuarioException;

    /**
     * Receives the file as raw bytes, leaving parsing and charset choice to the implementation.
     */
    RetornoIntegracaoFiscal importarArquivo(Sessao sessao, byte[] xml) throws UnicoMensagemUsuarioException;

    /**
     * Sets a Produto on the implementation.
     */
    void setProduto(Produto produto);

}
