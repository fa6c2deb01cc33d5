/*
 * Declares the contract for a service client covering presence checks, error reporting, license
 * activation, installation and reinstallation, fiscal authorization requests, wiki articles, news,
 * sales opportunities, online quotations and external OAuth2 tokens. The methods from
 * pedidoAutorizacaoEcf through buscarRecursosExternos declare the checked
 * UnicoMensagemUsuarioException, except aceitouContrato, so callers must handle it. The other
 * methods declare no checked exception. The four OAuth2 methods are default methods that return
 * null, so an implementation may leave them out and callers must treat null as no result.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface LogTracker {

    boolean iamhere();

    String somethingIsWrong(String exception);

    RetornoIsItOk isItOk(String licensa, String versao);

    String mensagem(String m);

    String pedidoAutorizacaoEcf(String cnpj) throws UnicoMensagemUsuarioException;

    String versaoPafEcfAutorizada(String versao) throws UnicoMensagemUsuarioException;

    String pedidoAutorizacaoEcfArquivo(String cnpj) throws UnicoMensagemUsuarioException;

    String enviarAssinaturaACSAT(String codigoAtivacao, String assinatura, String chave) throws UnicoMensagemUsuarioException;

    String gerarAssinaturaACSAT(String codigoAtivacao, String chave) throws UnicoMensagemUsuarioException;

    /**
     * Returns the same RetornoIsItOk type as isItOk, but unlike isItOk it declares the checked
     * exception and also takes the database date and build number.
     */
    RetornoIsItOk comunicarAtivacao(String cnpj,String versaoSistema, String versaoBanco, LocalDate db, Integer build) throws UnicoMensagemUsuarioException;

    void aceitouContrato(String email, String cnpj, LocalDateTime dataAceite);

    String login(String email, String senha, String cnpj) throws UnicoMensagemUsuarioException;

    RetornoInstalarLicenca instalarLicenca(String cnpj, String email, Integer build, String zipCode, String mobilePhone, String deviceType) throws UnicoMensagemUsuarioException;

    RetornoPedidoInstalacao pedidoInstalacao(String cnpj, String email) throws UnicoMensagemUsuarioException;

    RetornoReinstalacao reinstalar(String email, String senha, boolean tentarCriarBancoMesmoSemBackup, Long codigoSenha) throws UnicoMensagemUsuarioException;

    /**
     * Has fourteen positional parameters, nine of them booleans, with seven subscription flags in
     * a row, so swapping two flags still compiles; call sites must keep exactly this order.
     */
    void gravarUsuarioSite(Long userId,boolean isActive,String contactName,String contactEmail,String contactPhone,boolean contactIsMain,Long companyId,boolean subscriptionNews,boolean subscriptionPromotions,boolean subscriptionWarnings,boolean subscriptionsQuotes,boolean subscriptionSupport,boolean subscriptionSurveys,boolean subscriptionOthers) throws  UnicoMensagemUsuarioException;

    boolean verificarApenasPedidoInstalacao(String cnpj)  throws UnicoMensagemUsuarioException;

    /**
     * Both package ids are Long, so passing the package to migrate and the new package in the
     * wrong order still compiles.
     */
    void utilizarPacoteLicenca(String cnpj, Long pacoteMigrar, Long novoPacote)  throws UnicoMensagemUsuarioException;

    RecursoExternoRetorno buscarRecursosExternos()  throws UnicoMensagemUsuarioException;

    List<ArtigoWiki> buscarArtigosWiki(TipoSistemaArtigoWiki tipoSistemaArtigoWiki);

    void limparCacheArtigosWiki();

    void gravarHistoricoArtigoWiki(ArtigoWiki artigoWiki);

    List<MillenniumFalconDTO> buscaMillenniumFalcon(String cnpj);

    void enviaRetornoMillenniumFalcon(String cnpj, List<MillenniumFalconDTO> millenniumFalconDTOS);

    List<Novidade> buscarNovidades(String cnpj);

    String processaOportunidadeVenda(OportunidadeVendaRequest oportunidadeVendaRequest);

    /**
     * publicarCotacao and atualizaAprovacaoCotacaoOnline take the full CotacaoOnlineDTO, while
     * buscarTomadaPreco and cancelarCotacao take only a CotacaoOnlineRequest; all four return a
     * CotacaoOnlineResponse.
     */
    CotacaoOnlineResponse publicarCotacao(CotacaoOnlineDTO cotacaoOnline);

    CotacaoOnlineResponse buscarTomadaPreco(CotacaoOnlineRequest cotacaoOnline);

    CotacaoOnlineResponse cancelarCotacao(CotacaoOnlineRequest cotacaoOnline);

    CotacaoOnlineResponse atualizaAprovacaoCotacaoOnline(CotacaoOnlineDTO cotacaoOnline);

    /**
     * Returns null unless overridden, so callers must check for null before using the URL; the
     * three token methods below follow the same rule.
     */
    default String getLoginUrlOAuthExternalToken(UUID IdPublico, ExternalTokenType ifoodAccess, String userEmail) {
        return null;
    }

    default  ExternalOAuth2Token getExternalAccessToken(UUID externalTokenTypeId){
        return null;
    }

    default ExternalOAuth2Token refreshExternalOAuth2AccessToken(UUID externalTokenTypeId,String refresh_token){
        return null;
    }

    /**
     * Gives null rather than an empty map when not overridden.
     */
    default Map<String,String> getUrlParamsOAuth2AccessToken(UUID externalTokenTypeId) {
        return null;
    }
}
