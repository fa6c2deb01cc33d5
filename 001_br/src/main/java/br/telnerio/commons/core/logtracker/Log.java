/*
 * Implements the log-tracker contract by calling a remote log web service through LogStub for four
 * operations: somethingIsWrong, isItOk, mensagem and pedidoAutorizacaoEcf. Of the other interface
 * methods, iamhere answers true locally, versaoPafEcfAutorizada always throws, and the rest return
 * null or false or do nothing. Each remote call builds a new stub for the address from
 * getEnderecoWS, puts its values into the stub's request wrappers, sends them and unwraps the
 * reply. Three calls send the value from getIdentificador encrypted with UnicoCrypt, and two of
 * them decrypt the reply. The identifier is built on first use and cached for the life of the
 * instance.
 */
package br.telnerio.commons.core.logtracker;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.UnicoCrypt;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.regranegocio.FilialCommonRN;
import br.telnerio.commons.domain.regranegocio.LicencaCommonRN;
import br.telnerio.commons.domain.regranegocio.documentacao.GeraDocumentacaoPdf;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import java.rmi.RemoteException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Iterator;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Phone;

import unico.pojo.Licenca;

/**
 * Holds no state besides the cached identifier, so a new instance rebuilds that identifier on its
 * first remote call.
 */
public class Log implements LogTracker {

    private static final String ENDERECO_WS = "";

	/** Identificador único desta instalação */
	private String identificador;

    /**
     * Answers locally without contacting the web service, so true only means this object exists,
     * not that the service can be reached.
     */
    @Override
    public boolean iamhere() {
        return true;
    }

    @Override
    public String somethingIsWrong(String historico) {
        try {
            // Replaces each occurrence of the first computed text in historico with the second
            // before encrypting; a null historico throws NullPointerException here, and the catch
            // below does not handle it.
            historico = historico.replace(Phone.IiIIiiiiiiIiiI(""), GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));

            // Each call builds its own stub, so an address changed in the context properties takes
            // effect on the next call.
            LogStub log = new LogStub(getEnderecoWS());
            LogStub.SomethingiswrongE params = new LogStub.SomethingiswrongE();
            LogStub.Somethingiswrong dados = new LogStub.Somethingiswrong();
            // The first call builds the identifier, which queries branches and licenses from the
            // database; later calls reuse the cached string.
            dados.setMe(UnicoCrypt.cript(getIdentificador()));
            dados.setHistory(UnicoCrypt.cript(historico));
            params.setSomethingiswrong(dados);
            LogStub.SomethingiswrongResponseE response = log.somethingiswrong(params);
            LogStub.SomethingiswrongResponse retorno = response.getSomethingiswrongResponse();
            // The service replies with encrypted text, so it is decrypted before being returned.
            return UnicoCrypt.decript(retorno.get_return());
        } catch (RemoteException e) {
        	// Wraps the remote failure in the unchecked UnicoException, so callers need no throws
        	// clause; other runtime errors pass through unchanged.
        	throw new UnicoException(Phone.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public RetornoIsItOk isItOk(String dependentes, String complemento) {
        try {
            LogStub log = new LogStub(getEnderecoWS());
            LogStub.IsitokE params = new LogStub.IsitokE();
            LogStub.Isitok dados = new LogStub.Isitok();
            dados.setMe(UnicoCrypt.cript(getIdentificador()));
            // The dependents value is encrypted the same way as the identifier before it is sent.
            dados.setDependents(UnicoCrypt.cript(dependentes));
            params.setIsitok(dados);
            LogStub.IsitokResponseE response = log.isitok(params);
            LogStub.IsitokResponse retorno = response.getIsitokResponse();
            // The decrypted reply goes to the RetornoIsItOk constructor, which interprets its
            // content.
            return new RetornoIsItOk(UnicoCrypt.decript(retorno.get_return()));
        } catch (RemoteException e) {
            throw new UnicoException(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public String mensagem(String numero) {
        try {
            LogStub log = new LogStub(getEnderecoWS());
            LogStub.MensagemE params = new LogStub.MensagemE();
            LogStub.Mensagem dados = new LogStub.Mensagem();
            dados.setMe(UnicoCrypt.cript(getIdentificador()));
            dados.setNumero(UnicoCrypt.cript(numero));
            params.setMensagem(dados);
            LogStub.MensagemResponseE response = log.mensagem(params);
            LogStub.MensagemResponse retorno = response.getMensagemResponse();
            // Unlike somethingIsWrong and isItOk, the reply is returned as received, without
            // decrypting, although the request fields were encrypted.
            return retorno.get_return();
        } catch (RemoteException e) {
            throw new UnicoException(Phone.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public String pedidoAutorizacaoEcf(String pedido) throws UnicoMensagemUsuarioException {
        try {
            LogStub logStub = new LogStub(getEnderecoWS());
            LogStub.PedidoAutorizacaoEcfE params = new LogStub.PedidoAutorizacaoEcfE();
            LogStub.PedidoAutorizacaoEcf autorizacaoEcf = new LogStub.PedidoAutorizacaoEcf();
            // The order text is sent as given, with no encryption and no installation identifier.
            autorizacaoEcf.setPedido(pedido);
            params.setPedidoAutorizacaoEcf(autorizacaoEcf);
            LogStub.PedidoAutorizacaoEcfResponseE response = logStub.pedidoAutorizacaoEcf(params);
            return response.getPedidoAutorizacaoEcfResponse().get_return();
        } catch (RemoteException e) {
            // Here the remote failure becomes the checked UnicoMensagemUsuarioException with two
            // message texts, so the caller can show it to the user.
            throw new UnicoMensagemUsuarioException(GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""),
                    Phone.IiIIiiiiiiIiiI(""), e);
        }
    }

    @Override
    public String pedidoAutorizacaoEcfArquivo(String arquivo) throws UnicoMensagemUsuarioException {
    	
    	// Makes no remote call and returns null, so callers must handle a null result.
    	return null;
    }

    /**
     * Metodo auxiliar para buscar o End. WS do WebService de Log.
     * @return String
     */
    private String getEnderecoWS() {

        // Properties may be absent before the context is loaded, so they are checked before
        // reading the address key.
        if (Contexto.getInstance().getProperties() != null) {
            String endWS = Contexto.getInstance().getProperties().getProperty("");
            // A null or blank property value falls through to the fixed default below.
            if (!Util.stringNullOrEmpty(endWS)) {
                return endWS;
            }
        }
        return "";
    }

    /**
     * Metodo de teste para interagir com o WebService.
     * @param args String[]
     */
    public static void main(String[] args) {
        // Manual exercise of the service: each line logs a prefix plus a call's result, in order,
        // and the first UnicoException stops the rest because main does not catch it.
        Log logTracker = new Log();
        LogSistema.escreve(br.telnerio.commons.core.util.Log.INFO,
                GeraDocumentacaoPdf.IiIIiiiiiiIiiI("") + logTracker.isItOk(Phone.IiIIiiiiiiIiiI(""), null), false);
        LogSistema.escreve(br.telnerio.commons.core.util.Log.INFO,
                GeraDocumentacaoPdf.IiIIiiiiiiIiiI("") + logTracker.iamhere(), false);
        LogSistema.escreve(br.telnerio.commons.core.util.Log.INFO,
                Phone.IiIIiiiiiiIiiI("") + logTracker.somethingIsWrong(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")), false);

        LogSistema.escreve(br.telnerio.commons.core.util.Log.INFO,
                Phone.IiIIiiiiiiIiiI("") + logTracker.mensagem(""), false);
        LogSistema.escreve(br.telnerio.commons.core.util.Log.INFO,
                GeraDocumentacaoPdf.IiIIiiiiiiIiiI("") + logTracker.mensagem(""), false);
        LogSistema.escreve(br.telnerio.commons.core.util.Log.INFO,
                Phone.IiIIiiiiiiIiiI("") + logTracker.mensagem(GeraDocumentacaoPdf.IiIIiiiiiiIiiI("")), false);
    }

    @Override
    public String versaoPafEcfAutorizada(String versao) throws UnicoMensagemUsuarioException {
    	// Always throws, never returning a value, whatever version is passed.
    	throw new UnicoMensagemUsuarioException(Phone.IiIIiiiiiiIiiI(""),
                GeraDocumentacaoPdf.IiIIiiiiiiIiiI(""));
    }

    @Override
    public String login(String usuario, String senha, String chave) throws UnicoMensagemUsuarioException {
    	
    	return null;
    }

    /**
     * Monta o identificador de cada instalacao, concatenando dados chaves da maquina, da conexao,
     * das lojas cadastradas e do historico de licencas.
     * @return identificador da instalacao
     */
    private String getIdentificador() {
        // The identifier is built only when the field is still null, so the machine, connection,
        // branch and license data are read once per instance.
        if (identificador == null) {

            String sepField = "";
            String sepRegistro = "";
            StringBuilder loja = new StringBuilder();

            //Construindo identificador unico
            identificador = Util.getNomeMaquina() + sepField + Util.getIpLocal() + sepField + Util.getEnderecoMac() + sepField + UnicoSistema.getVersao() + sepField
                    + ConnectionSql.getConfiguraConexao().getHost() + sepField + ConnectionSql.getConfiguraConexao().getBaseDados() + "";

            //Levantando dados sobre as lojas cadastradas
            List<Filial> lojas = FilialCommonRN.getInstance().buscarLista();
            // Appends one record per registered branch with its name, unmasked CNPJ, address,
            // contact data and phone.
            Iterator<Filial> it = lojas.iterator();
            while (it.hasNext()) {

                Filial emp = it.next();
                // The record separator is added only once the builder has content, so it goes
                // between records and never before the first.
                if (loja.length() > 0) {
                    loja.append(sepRegistro);
                }
                // The CNPJ is stripped of its mask, so differently formatted numbers give the same
                // text.
                loja.append(emp.getRazaoSocialCompleta()).append(sepField).append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(emp.getCnpj())).append(sepField)
                        .append(emp.getCidade()).append(sepField).append(emp.getEstado()).append(sepField)
                        .append(emp.getEndereco()).append(sepField).append(emp.getNumero()).append(sepField)
                        .append(emp.getCep()).append(sepField).append(emp.getEmail()).append(sepField)
                        .append(emp.getTelefone());
            }
            // The branch records are appended after the machine and connection fields, in
            // branch-list order.
            identificador += loja.toString() + "";

            StringBuilder licencaHist = new StringBuilder();

            List<Licenca> historico = null;
            // Without a principal license, historico stays null and the license-history section is
            // skipped entirely.
            Licenca licPrincipal = LicencaCommonRN.getInstance().buscarLicencaPrincipal();
            if (licPrincipal != null) {
                historico = licPrincipal.getLicencasInstaladas();
            }
            //Concatenando dados sobre o historico da licenca
            if (!Util.listNullOrEmpty(historico)) {
                Iterator<Licenca> itr = historico.iterator();
                while (itr.hasNext()) {
                    Licenca licAux = itr.next();
                    if (licencaHist.length() > 0) {
                        licencaHist.append(sepRegistro);
                    }
                    // Each installed license contributes its name, CNPJ, installation and
                    // activation keys, activation date, version, build and expiry date, with dates
                    // formatted by Util.formataDataHora.
                    licencaHist.append(licAux.getRazaSocial()).append(sepField).append(CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(licAux.getCnpj())).append(sepField)
                            .append(licAux.getChaveInstalacao()).append(sepField).append(licAux.getChaveAtivacao()).append(sepField)
                            .append(Util.formataDataHora(licAux.getDataAtivacao(), "")).append(sepField).append(licAux.getVersaoAtual()).append(sepField)
                            .append(licAux.getBuildAtual()).append(sepField).append(Util.formataDataHora(licAux.getDataValidade(), ""));
                }
                // Added only when the history list is non-empty.
                identificador += licencaHist.toString();
            }
            
            // The licensed user count is always appended last, even when there is no license
            // history.
            identificador += "" + LicencaManager.getInstance().getNumeroUsuariosLicenca();
        }
        return identificador;
    }

    @Override
    public RetornoIsItOk comunicarAtivacao(String cnpj, String razaoSocial, String email, LocalDate dataFinal, Integer numero)
        throws UnicoMensagemUsuarioException {
    	
    	return null;
    }

    /**
     * Accepts the contract data but does nothing with it.
     */
    @Override
    public void aceitouContrato(String usuario, String contrato, LocalDateTime dataAceite) {
    
}

    @Override
    public RetornoInstalarLicenca instalarLicenca(String chave, String cnpj, Integer baseId, String razaoSocial, String email
            , String versao) throws UnicoMensagemUsuarioException {
    	
    	return null;
    }

    @Override
    public RetornoPedidoInstalacao pedidoInstalacao(String versao, String cnpj) throws UnicoMensagemUsuarioException {
    	
    	 return null;
    }

    @Override
    public RetornoReinstalacao reinstalar(String chave, String cnpj, boolean versaoPostgreSQL, Long usuariosSistema) throws UnicoMensagemUsuarioException {
     // Makes no remote call and returns null, whatever arguments are passed.
     return null;
    }

    @Override
    public void gravarUsuarioSite(Long id, boolean administrador, String nome, String login, String senha
            , boolean ativo, Long versao, boolean compras, boolean vendas,
            boolean estoque, boolean fiscal, boolean financeiro, boolean poi, boolean combustivel) throws UnicoMensagemUsuarioException {
    }

    @Override
    public String enviarAssinaturaACSAT(String sat, String retornoACSAT, String ativacao) {
        return null;
    }

    @Override
    public String gerarAssinaturaACSAT(String dadosCFe, String chaveSAT) {
    	return null;
    }

    @Override
    public boolean verificarApenasPedidoInstalacao(String cnpj) throws UnicoMensagemUsuarioException {
    	// Always answers false, whatever CNPJ is passed.
    	return false;
    }

    @Override
    public void utilizarPacoteLicenca(String chaveInstalacao, Long tipoLicenca, Long licencaCorrespondente) throws UnicoMensagemUsuarioException {
    }

	/**
	 * Returns null rather than a result object, so callers must check before use.
	 */
	@Override
	public RecursoExternoRetorno buscarRecursosExternos() throws UnicoMensagemUsuarioException {		
		return null;
	}

	@Override
	public List<ArtigoWiki> buscarArtigosWiki(TipoSistemaArtigoWiki sistema) {
		// Returns null, not an empty list, so callers that iterate need a null check.
		return null;
	}

	@Override
	public void limparCacheArtigosWiki() {		
	}

	@Override
	public void gravarHistoricoArtigoWiki(ArtigoWiki artigo) {
	}

	@Override
	public List<MillenniumFalconDTO> buscaMillenniumFalcon(String versao) {
		// Returns null rather than an empty list, whatever version is passed.
		return null;
	}

	@Override
	public void enviaRetornoMillenniumFalcon(String chaveApp, List<MillenniumFalconDTO> processados) {
	}

	@Override
	public List<Novidade> buscarNovidades(String versao){
		// Returns null rather than an empty list, so callers need a null check before iterating.
		return null;
	}

    @Override
    public String processaOportunidadeVenda(OportunidadeVendaRequest req) {
        return null;
    }

    @Override
    public CotacaoOnlineResponse publicarCotacao(CotacaoOnlineDTO req) {
        // The online-quote operations here all return null without contacting any service.
        return null;
    }

    @Override
    public CotacaoOnlineResponse buscarTomadaPreco(CotacaoOnlineRequest req) {
        return null;
    }

    @Override
    public CotacaoOnlineResponse cancelarCotacao(CotacaoOnlineRequest req) {
        return null;
    }

    @Override
    public CotacaoOnlineResponse atualizaAprovacaoCotacaoOnline(CotacaoOnlineDTO dto) {
		// Like the other quote methods, returns null, so callers must handle a missing response.
		return null;
    }

}
