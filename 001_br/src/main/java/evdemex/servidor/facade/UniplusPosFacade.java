/*
 * Server-side entry point through which the point-of-sale and mobile client reaches restaurant
 * account features: client preferences, supervisor release, locking and unlocking accounts, fees,
 * printing, fiscal document transmission, production orders, and table and order-ticket status.
 * Most methods are thin delegations to EvlarixHelperUniplusPos or to one of the business-rule
 * singletons. The class holds no instance state, and each call fetches its singletons through
 * getInstance(). The methods with their own logic are getPreferenciasUniplusPos,
 * validarSupervisor, buscarContaComTaxas, the production-order queries, the table and order-ticket
 * listings, and entregarItensOrdemProducao. Most take a RequestContaPos and read the session,
 * account number, account type and device id from it.
 */
package evdemex.servidor.facade;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.SessaoComanda;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.ControleSupervisorGourmet;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.PontoImpressao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.TipoImpressaoUCF;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IntegracaoSatNfce;
import br.telnerio.commons.domain.pojo.enuns.SituacaoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.StatusContaMesaUniplusPos;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorGourmet;
import br.telnerio.commons.domain.pojo.enuns.TipoPedidoEvlarix;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.pafecf.AdministradoraCartao;
import br.telnerio.commons.domain.regranegocio.ControleRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoSicoob;
import br.telnerio.commons.modulo.pdv.regranegocio.AdministradoraCartaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfLocalRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.OrdemProducaoEvlarixRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.PontoImpressaoRN;
import br.telnerio.commons.modulo.evlarix.regranegocio.TipoImpressaoUCFRN;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import evlarix.impressao.ImpressaoPedidoEvlarixManager;
import evlarix.pojo.ConsultaConta;
import evlarix.pojo.ContaCliente;
import evlarix.pojo.ContaClienteItem;
import evlarix.pojo.EntidadeResumida;
import evlarix.pojo.OrdemProducaoEvlarix;
import evlarix.pojo.ParametrosConsultaConta;
import evlarix.pojo.ReservaConta;
import evlarix.regranegocio.ContaClienteItemRN;
import evlarix.regranegocio.ContaClienteRN;
import evlarix.regranegocio.ControleSupervisorGourmetRN;
import evlarix.regranegocio.ReservaContaRN;
import evlarix.regranegocio.TravaContaRN;
import evlarix.unimobile.pojo.OrdemProducaoRP;
import evlarix.unipluspos.ContaMesaStatusPos;
import evlarix.unipluspos.ContainerImpDadosPos;
import evlarix.unipluspos.RequestContaPos;

import evdemex.helper.ConsultaContaHelper;
import evdemex.helper.FinalizadorComanda;
import evdemex.helper.EvlarixHelperUniplusPos;
import evdemex.helper.transferenciaconta.PagamentoParcialTransferencia;
import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;
import evdemex.pojo.GarconRest;
import evdemex.servidor.FinalizadorConta;
import evdemex.servidor.TransmissaoDocumentoMobile;

public class UniplusPosFacade {

	/**
	 * The single static logger is shared by every instance and is also handed out through
	 * getLog().
	 */
	private static final Logger log = LoggerFactory.getLogger(UniplusPosFacade.class);

	/**
	 * Builds a flat map of settings for the client from global terminal config, numbered branch
	 * properties, one per-terminal value and one product price. Licences and property values are
	 * reloaded first, so every read below sees the current stored values. Values are Integer,
	 * Boolean or String, or null where a read's default is null. Because keys come from helper
	 * calls, a key produced twice keeps only the last value put.
	 */
	public HashMap<String, Object> getPreferenciasUniplusPos(SessaoComanda sessao) throws UnicoMensagemUsuarioException {
		HashMap<String, Object> preferencias = new HashMap<String, Object>();

		// Default value for many of the reads below.
		String padraoVazio = "";
		// The key names are resolved once here and reused further down. Some keys are instead
		// resolved inline at the point of use.
		String padrao1 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave2 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave3 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave4 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave5 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave6 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave7 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave8 = "";
		String chave9 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave10 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave11 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave12 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave13 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave14 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave15 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave16 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave17 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave18 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave19 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave20 = ResultadoSicoob.IiIIiiiiiiIiiI("");
		String chave21 = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String chave22 = ResultadoSicoob.IiIIiiiiiiIiiI("");

		// These two loads must run before any PropriedadeRN or config read below, or the reads
		// would use values loaded earlier.
		LicencaManager.getInstance().carregarLicencas();
		PropriedadeRN.getInstance().carregaValores(sessao);

		// Integer setting scoped to the branch id, falling back to 30 when nothing is stored for
		// that branch.
		int configInt1 = PdvConfGlobalRN.getInstance().getInt("", 30, sessao.getIdFilial());
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), configInt1);

		// Branch properties are addressed by numeric id through the session's branch; the same id
		// scheme is used for every getPropriedade* call in this method.
		int propriedadeInt1 = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 1000054);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeInt1);

		String config2 = PdvConfGlobalRN.getInstance().getString(chave2, padraoVazio, sessao);
		// Integer.valueOf throws an unchecked NumberFormatException when the stored text is not a
		// decimal integer, and that exception escapes this method. The same applies to config3
		// below.
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), Integer.valueOf(config2));

		String configVersionada = PdvConfGlobalRN.getInstance().getString("", padraoVazio, sessao);
		// Clients at app version 2 or higher receive the raw configured string. Older clients
		// receive only a Boolean derived from it.
		if (sessao.getVersaoApp() >= 2) {
			preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configVersionada);
		} else { // legado
			preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), configVersionada.equals("") || configVersionada.equals(""));
		}

		String config3 = PdvConfGlobalRN.getInstance().getString(chave3, padraoVazio, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), Integer.valueOf(config3));

		// The NAO_IDENTIFICAR id is the default, so a branch without this setting resolves to the
		// no-identification mode.
		String identificaGarcom = PdvConfGlobalRN.getInstance().getString("",
				ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR.getId(), sessao);

		// If the stored id matches no constant, or matches NAO_IDENTIFICAR, all three flags below
		// come out false.
		ModoIdentificacaoGarcomGourmet modoIdenfiticacao = EnumUtils.getPorId(ModoIdentificacaoGarcomGourmet.class, identificaGarcom);

		// At most one of these three flags is true, since each compares the same resolved mode
		// against a different constant.
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), modoIdenfiticacao == ModoIdentificacaoGarcomGourmet.NA_ABERTURA);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), modoIdenfiticacao == ModoIdentificacaoGarcomGourmet.POR_ITEM);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), modoIdenfiticacao == ModoIdentificacaoGarcomGourmet.ATRELADO_AO_USUARIO);

		boolean propriedadeBoolean1 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 617);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeBoolean1);

		boolean propriedadeBoolean2 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 666);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), propriedadeBoolean2);

		// Property 806 is also read in buscarOpsConcluidasPorGarcon, where it chooses between the
		// item-based and ready-order production lookups.
		boolean propriedadeBoolean3 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 806);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeBoolean3);

		// Unlike the neighbouring reads, this one falls back to padrao1 rather than padraoVazio.
		String config4 = PdvConfGlobalRN.getInstance().getString(chave4, padrao1, sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config4);

		boolean propriedadeBoolean4 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 667);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeBoolean4);

		String configTexto1 = PdvConfGlobalRN.getInstance().getString(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), padraoVazio, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configTexto1);

		String configTexto2 = PdvConfGlobalRN.getInstance().getString(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), padraoVazio, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configTexto2.equals(""));

		String configTexto3 = PdvConfGlobalRN.getInstance().getString(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), padraoVazio, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configTexto3);

		// Starts from the helper default and is replaced only when property 452 holds a product
		// code, that product exists, and a price is found for it.
		String precoProduto = UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		String codigoProduto = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 452);
		if(!Util.stringNullOrEmpty(codigoProduto)) { 
			Produto produto = ProdutoRN.getInstance().buscarPorCodigo(codigoProduto);
			if(produto != null) {
				// Price query for the session's branch and the product id, with a Long zero as the
				// third argument.
				ConsultaPrecoProduto consultaPreco = new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), Long.valueOf(0));
				
				ProdutoPreco produtoPreco = ProdutoRN.getInstance().getPreco(consultaPreco);
				if (produtoPreco != null) {
					// BigDecimal.toString keeps the scale, so a stored 12.50 is sent as "12.50".
					precoProduto = produtoPreco.getPreco().toString();
				}
			}
		}
		
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), precoProduto);

		// Like many reads below, the client receives only whether the configured text equals a
		// fixed literal, not the text itself.
		String config8 = PdvConfGlobalRN.getInstance().getString(chave8, padraoVazio, sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config8.equals(""));

		String config5 = PdvConfGlobalRN.getInstance().getString(chave5, "", sessao);
		String config6 = PdvConfGlobalRN.getInstance().getString(chave6, "", sessao);
		String config7 = PdvConfGlobalRN.getInstance().getString(chave7, "", sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), config5.equals(""));
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config6.equals(""));
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), config7.equals(""));

		String propriedadeString1 = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 561);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), propriedadeString1);

		String propriedadeString2 = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 567);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeString2);

		int propriedadeInt2 = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 560);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), propriedadeInt2);

		boolean propriedadeBoolean5 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 562);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeBoolean5);

		// These two reads default to null, so the map may carry null values for keys that are not
		// configured.
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), PdvConfGlobalRN.getInstance().getString(chave9, null, sessao));
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), PdvConfGlobalRN.getInstance().getString(chave10, null, sessao));
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), PdvConfGlobalRN.getInstance().isHabilitado(chave19, sessao));

		String config11 = PdvConfGlobalRN.getInstance().getString(chave11, "", sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), config11.equals(""));

		String config12 = PdvConfGlobalRN.getInstance().getString(chave12, "", sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config12.equals(""));

		String config13 = PdvConfGlobalRN.getInstance().getString(chave13, "", sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), config13.equals(""));

		String config14 = PdvConfGlobalRN.getInstance().getString(chave14, "", sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config14.equals(""));

		String config15 = PdvConfGlobalRN.getInstance().getString(chave15, "", sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), config15.equals(""));

		String config16 = PdvConfGlobalRN.getInstance().getString(chave16, "", sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config16.equals(""));

		String config17 = PdvConfGlobalRN.getInstance().getString(chave17, "", sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), config17.equals(""));

		String config18 = PdvConfGlobalRN.getInstance().getString(chave18, "", sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), config18.equals(""));

		String configTexto4 = PdvConfGlobalRN.getInstance().getString(ResultadoSicoob.IiIIiiiiiiIiiI(""), padraoVazio, sessao);
		String configTexto5 = PdvConfGlobalRN.getInstance().getString(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), "", sessao);
		String configTexto6 = PdvConfGlobalRN.getInstance().getString(ResultadoSicoob.IiIIiiiiiiIiiI(""),
				UsuarioCresceVendas.IiIIiiiiiiIiiI(""), sessao);
		String configTexto7 = PdvConfGlobalRN.getInstance().getString(ResultadoSicoob.IiIIiiiiiiIiiI(""), "", sessao);
		String configTexto8 = PdvConfGlobalRN.getInstance().getString(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), padraoVazio, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configTexto4);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), configTexto5);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configTexto6);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), configTexto7);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), "".equals(configTexto8));

		String configTexto9 = PdvConfGlobalRN.getInstance().getString("", UsuarioCresceVendas.IiIIiiiiiiIiiI(""), sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), configTexto9);
		
		// Per-terminal setting, read with the branch id and the session's terminal number boxed to
		// Integer, unlike the global reads above.
		String configLocal = PdvConfLocalRN.getInstance().getString("", "", sessao.getIdFilial(), Integer.valueOf(sessao.getNumeroPdv()));
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), configLocal.equals(""));

		boolean habilitado20 = PdvConfGlobalRN.getInstance().isHabilitado(chave20, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), habilitado20);

		boolean habilitado21 = PdvConfGlobalRN.getInstance().isHabilitado(chave21, sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), habilitado21);

		boolean habilitado22 = PdvConfGlobalRN.getInstance().isHabilitado(chave22, sessao);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), habilitado22);

		// Reports whether this server runs as a secondary terminal server.
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), ControleRN.getInstance().isServidorPdvSecundario());
		
		boolean propriedadeBoolean6 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 451);
		preferencias.put(ResultadoSicoob.IiIIiiiiiiIiiI(""), propriedadeBoolean6);

		// This isHabilitado call uses an inline literal key rather than one of the keys resolved
		// at the top.
		boolean habilitadoSemChave = PdvConfGlobalRN.getInstance().isHabilitado("", sessao);
		preferencias.put(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), habilitadoSemChave);
		
		return preferencias;
	}

	/**
	 * Authenticates the supervisor credentials carried in the request. For release types outside
	 * the list below, it also stores a ControleSupervisorGourmet record describing the release.
	 * The method returns true or throws; a rejected login or a non-supervisor surfaces as an
	 * exception, never as false.
	 */
	public boolean validarSupervisor(RequestContaPos request) throws UnicoMensagemUsuarioException {
		String login = request.getRequestLogin().getLogin();
		String senha = request.getRequestLogin().getSenha();

		// Release types for which no record is written here, even after the credentials are
		// accepted.
		List<TipoLiberacaoSupervisorGourmet> tipoLiberacaoSupervisorGourmetListNaoLiberaPosMobile = Arrays.asList(
				TipoLiberacaoSupervisorGourmet.CANCELAR_CONTA,
				TipoLiberacaoSupervisorGourmet.CANCELAR_ITEM,
				TipoLiberacaoSupervisorGourmet.REIMPRESSAO_TICKET_GOURMET);

		Usuario supervisor = UsuarioRN.getInstance().validarLogin(login, senha, false);

		// A supervisor field of 0 rejects the user; any other value is accepted.
		if (supervisor.getSupervisor() == 0) {
			log.error(ResultadoSicoob.IiIIiiiiiiIiiI(""));
			throw new UnicoMensagemUsuarioException(UsuarioCresceVendas.IiIIiiiiiiIiiI(""), ResultadoSicoob.IiIIiiiiiiIiiI(""));
		}

		if (!tipoLiberacaoSupervisorGourmetListNaoLiberaPosMobile.contains(request.getTipoLiberacaoSupervisorGourmet())) {
			ControleSupervisorGourmet supervisorGourmetLiberacao = new ControleSupervisorGourmet();
			supervisorGourmetLiberacao.setNumeroConta(request.getNumeroConta());
			supervisorGourmetLiberacao.setTipoConta(request.getTipoConta());
			supervisorGourmetLiberacao.setDetalhes(request.getDetalheLiberacaoSupervisor());
			supervisorGourmetLiberacao.setIdUsuarioSupervisor(supervisor.getId());
			supervisorGourmetLiberacao.setIdUsuario(request.getSessao().getIdUsuario());
			supervisorGourmetLiberacao.setDataHora(DataHoraFactory.getDataHora());
			// The record is created already marked as confirmed on the server, with its timestamp
			// taken from DataHoraFactory.
			supervisorGourmetLiberacao.setReplicacao(StatusReplicacao.OPERACAO_CONFIRMADA_NO_SERVIDOR);

			TipoLiberacaoSupervisorGourmet tipoLiberacaoSupervisor = request.getTipoLiberacaoSupervisorGourmet();

			// An item-change release is recorded under the item-cancel type. The value computed
			// for it below still follows the ALTERAR_ITEM branch, because that check reads the
			// request again.
			if (tipoLiberacaoSupervisor == TipoLiberacaoSupervisorGourmet.ALTERAR_ITEM) {
				tipoLiberacaoSupervisor = TipoLiberacaoSupervisorGourmet.CANCELAR_ITEM;
			}

			supervisorGourmetLiberacao.setTipoLiberacao(tipoLiberacaoSupervisor);
			// Each stored release gets a fresh random UUID as its hash.
			supervisorGourmetLiberacao.setHash(UUID.randomUUID());
			supervisorGourmetLiberacao.setLiberoPeloMobile(true);

			// Only the first item of the request is looked up; any further items in the list are
			// not attached to the record.
			if (!Util.listNullOrEmpty(request.getItens())) {
				ContaClienteItem item = ContaClienteItemRN.getInstance().buscarPorHash(request.getItens().get(0).getHash());

				// When no item matches the hash, the record is saved without an item and without a
				// net value.
				if (item != null) {
					supervisorGourmetLiberacao.setItem(item);

					// For an item change, the value is recalculated on a clone set to quantity 1
					// with no promotional discount. For example, a line of 3 units records the net
					// of a single recalculated unit, not the line total.
					if (request.getTipoLiberacaoSupervisorGourmet() == TipoLiberacaoSupervisorGourmet.ALTERAR_ITEM) {
						ContaClienteItem clone = (ContaClienteItem) item.clonar();
						clone.setQuantidade(BigDecimal.ONE);
						clone.setDescontoPromocao(null);
						ContaClienteItemRN.getInstance().recalcularItem(clone);
						supervisorGourmetLiberacao.setValorLiquido(clone.getValorLiquido());
					} else {
						// Every other release type records the item's stored net value for the
						// whole line.
						supervisorGourmetLiberacao.setValorLiquido(item.getValorLiquido());
					}
				}
			}

			// The insert uses the session carried in the request, the same session whose user id
			// was stored as the requesting user.
			ControleSupervisorGourmetRN.getInstance().incluir(supervisorGourmetLiberacao, request.getSessao());
		}

		return true;
	}

	public ContaCliente buscarContaUniplusMobile(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		log.info(UsuarioCresceVendas.IiIIiiiiiiIiiI(""));

		return EvlarixHelperUniplusPos.tratarContaClienteUniplusMobile(requestContaPos);
	}

	/**
	 * Loads the lock record for the account number, type and branch code. The helper then checks
	 * that record against the requesting device id.
	 */
	public boolean validarContaDestravada(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		log.info(ResultadoSicoob.IiIIiiiiiiIiiI(""));

		return EvlarixHelperUniplusPos.validarContaDestravada(
				TravaContaRN.getInstance().buscarPorConta(requestContaPos.getNumeroConta(), requestContaPos.getTipoConta(), requestContaPos.getSessao().getCodigoFilial()),
				requestContaPos.getDeviceID());
	}

	/**
	 * getTipoConta() must be non-null here, because its description is read for the log line
	 * before delegating; the same holds for destravarConta and reimprimirItem.
	 */
	public boolean travarConta(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		log.info(UsuarioCresceVendas.IiIIiiiiiiIiiI("")
				+ requestContaPos.getTipoConta().getDescricao() + ResultadoSicoob.IiIIiiiiiiIiiI("") + requestContaPos.getNumeroConta());

		return EvlarixHelperUniplusPos.travarConta(requestContaPos);
	}

	public boolean destravarConta(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		log.info(UsuarioCresceVendas.IiIIiiiiiiIiiI("")
				+ requestContaPos.getTipoConta().getDescricao() + ResultadoSicoob.IiIIiiiiiiIiiI("")
				+ requestContaPos.getNumeroConta());

		return EvlarixHelperUniplusPos.destravarConta(requestContaPos);
	}

	/**
	 * Unlike the other lock operations, this one declares no checked exception and logs no account
	 * data.
	 */
	public boolean destravarContaEstacao(RequestContaPos requestContaPos) {
		log.info(UsuarioCresceVendas.IiIIiiiiiiIiiI(""));

		return EvlarixHelperUniplusPos.destravarContaEstacao(requestContaPos);
	}

	public boolean reimprimirItem(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		log.info(ResultadoSicoob.IiIIiiiiiiIiiI("")
				+ requestContaPos.getTipoConta().getDescricao() + UsuarioCresceVendas.IiIIiiiiiiIiiI("") + requestContaPos.getNumeroConta());

		return EvlarixHelperUniplusPos.reimprimirItem(requestContaPos);
	}

	
	/**
	 * Returns the open account with its fee items added, its open split data filled in and its
	 * partial-payment flag set. The account returned by buscarContaEmAberto is used without a null
	 * check, so the account must be open.
	 */
	public ContaCliente buscarContaComTaxas(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		log.info(ResultadoSicoob.IiIIiiiiiiIiiI("")
				+ requestContaPos.getTipoConta().getDescricao() + UsuarioCresceVendas.IiIIiiiiiiIiiI("") + requestContaPos.getNumeroConta()
				+ ResultadoSicoob.IiIIiiiiiiIiiI(""));

		ContaCliente conta = ContaClienteRN.getInstance().buscarContaEmAberto(
				requestContaPos.getNumeroConta(),
				requestContaPos.getTipoConta(),
				requestContaPos.getSessao().getIdFilial());

		// Items are loaded separately by account id and passed to the fee builder together with
		// the account.
		List<ContaClienteItem> itensList = ContaClienteItemRN.getInstance().buscarListaPorConta(conta.getId());

		// The finalizer is built from the request's terminal number, branch and session, and is
		// used here only to produce the fee items.
		FinalizadorConta finalizadorConta =
				new FinalizadorConta(requestContaPos.getNumeroPdv(),
						requestContaPos.getSessao().getFilial(),
						requestContaPos.getSessao());

		// The item list is replaced before the two steps below run, so they receive the account
		// with its new list already set.
		conta.setItens(finalizadorConta.criarItensDeTaxa(conta, itensList));
		
		EvlarixHelperUniplusPos.preencherContaDivisaoEmAberto(conta, requestContaPos.getSessao().getIdFilial());

		conta.setPossuiPagamentoParcial(PagamentoParcialTransferencia.possuiPagamentoParcial(conta));

		return conta;
	}

	public List<String> buscarConferenciaContaCliente(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.montaConferenciaContaCliente(requestContaPos);
	}

	public boolean emitirConferenciaContaCliente(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.emitirConferencia(requestContaPos);
	}

	/**
	 * Looks up each requested item hash and passes the resulting list to the print manager to
	 * update print information. With a null or empty hash list nothing happens, and the result is
	 * still true.
	 */
	public Boolean atualizarItensImpressos(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		if (!Util.listNullOrEmpty(requestContaPos.getUuidItemList())) {
			List<ContaClienteItem> itens = new ArrayList<>();

			for (UUID hash : requestContaPos.getUuidItemList()) {
				itens.add(ContaClienteItemRN.getInstance().buscarPorHash(hash));
			}

			ImpressaoPedidoEvlarixManager.atualizaInfImpressao(requestContaPos.getSessao(), itens);
		}
		return true;
	}

	/**
	 * Gathers production orders for every open account of each given type in the session's branch.
	 * Results are concatenated in type order, then in account order. Calling it with no types
	 * returns an empty list.
	 */
	public List<OrdemProducaoRP> buscarOpsConcluidasPorGarcon(SessaoComanda sessao, TipoPedidoEvlarix... tipos) {
		List<OrdemProducaoRP> retorno = new ArrayList<>();

		// Read once, before the loops, so every account in the call uses the same lookup method.
		boolean utilizarImpressaoPorProduto = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 806);

		for (TipoPedidoEvlarix tipo : tipos) {
			List<ContaCliente> contas = ContaClienteRN.getInstance().buscarContasAbertas(tipo, sessao.getIdFilial(), 0, 0);

			if (!Util.listNullOrEmpty(contas)) {
				for (ContaCliente conta : contas) {
					// When the property is set, orders come from the item-based query. Otherwise
					// only ready orders are returned.
					if (utilizarImpressaoPorProduto) {
						retorno.addAll(getOpsItensPorGarconComanda(sessao, conta.getHash()));
					} else {
						retorno.addAll(getOpsProntasPorGarconComanda(sessao, conta.getHash()));
					}
				}
			}
		}

		return retorno;
	}

	/**
	 * Returns each production order of the account that has at least one item, labelled with the
	 * description of its print type.
	 */
	public List<OrdemProducaoRP> buscarOrdemProducaoPorHashConta(Sessao sessao, UUID hashConta) {
		List<OrdemProducaoEvlarix> producoes = OrdemProducaoEvlarixRN.getInstance().buscarPorHashDaContaMobile(sessao, hashConta);

		List<TipoImpressaoUCF> tiposDeImpressao = TipoImpressaoUCFRN.getInstance().buscarLista();

		Map<String, String> tipoImpressaoMap = new HashMap<>();

		if (!Util.listNullOrEmpty(tiposDeImpressao)) {
			// Collectors.toMap throws IllegalStateException on a duplicate print-type code and
			// NullPointerException on a null description, which fails the whole call.
			tipoImpressaoMap.putAll(tiposDeImpressao.stream().collect(Collectors.toMap(TipoImpressaoUCF::getCodigo, TipoImpressaoUCF::getDescricao)));
		}

		// Orders with no items map to null and are dropped by the filter. getOrDefault supplies
		// the literal default when an order's print-type code has no description.
		return producoes.stream()
				.map(op -> {
					OrdemProducaoRP opItens;
					List<ContaClienteItem> lista = ContaClienteItemRN.getInstance().buscarListaTodosPorHashOp(op.getHash());

					if (lista != null && !lista.isEmpty()) {
						opItens = new OrdemProducaoRP(op, lista);
						opItens.setDestinoProducao(tipoImpressaoMap.getOrDefault(opItens.getCodigoTipoImpressao(),""));
					} else {
						opItens = null;
					}

					return opItens;
				}).filter(Objects::nonNull).collect(Collectors.toList());
	}

	/**
	 * Orders of this account for the session's waiter that are not yet ENTREGUE, each with its
	 * items from the ready-mobile item query. Orders whose query returns no items are left out.
	 */
	public List<OrdemProducaoRP> getOpsItensPorGarconComanda(SessaoComanda sessao, UUID hashConta) {
		List<OrdemProducaoEvlarix> ordens = OrdemProducaoEvlarixRN.getInstance().buscarPorHashContaGarcom(sessao, hashConta, sessao.getIdGarcom());

		List<OrdemProducaoRP> retorno = new ArrayList<>();

		for (OrdemProducaoEvlarix op : ordens) {
			if (op.getSituacao() != SituacaoEvlarix.ENTREGUE) {
				List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorHashOpProntaMobile(op.getHash());

				if (!Util.listNullOrEmpty(itens)) {
					retorno.add(new OrdemProducaoRP(op, itens));
				}
			}
		}

		return retorno;
	}

	/**
	 * Like getOpsItensPorGarconComanda, but the order query receives null instead of the session's
	 * waiter id, plus an extra true argument. Already-delivered items are also removed in memory.
	 */
	public List<OrdemProducaoRP> getOpsItensPorGarconComandaProntasNaoEntregue(SessaoComanda sessao, UUID hashConta) {
		List<OrdemProducaoEvlarix> ordens = OrdemProducaoEvlarixRN.getInstance().buscarPorHashContaGarcom(sessao, hashConta, null, true);

		List<OrdemProducaoRP> retorno = new ArrayList<>();

		for (OrdemProducaoEvlarix op : ordens) {
			if (op.getSituacao() != SituacaoEvlarix.ENTREGUE) {
				List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorHashOpProntaMobile(op.getHash());

				if (!Util.listNullOrEmpty(itens)) {
					// removeIf needs the list returned by the item query to be mutable. With 3
					// items of which 2 are delivered, the order is returned with 1 item; with all
					// 3 delivered, the order is omitted.
					itens.removeIf(contaClienteItem -> contaClienteItem.isEntregue());

					if (!Util.listNullOrEmpty(itens)) {
						retorno.add(new OrdemProducaoRP(op, itens));
					}
				}
			}
		}

		return retorno;
	}

	/**
	 * Uses the ready-order query with a null waiter instead of a situation check, then applies the
	 * same in-memory removal of delivered items as the method above.
	 */
	public List<OrdemProducaoRP> getOpsProntasPorGarconComandaNaoEntregue(SessaoComanda sessao, UUID hashConta) {
		List<OrdemProducaoEvlarix> ordens = OrdemProducaoEvlarixRN.getInstance().buscarProntasPorHashContaGarcom(sessao, hashConta, null);

		List<OrdemProducaoRP> retorno = new ArrayList<>();

		for (OrdemProducaoEvlarix op : ordens) {
			List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorHashOpProntaMobile(op.getHash());

			if (!Util.listNullOrEmpty(itens)) {
				itens.removeIf(contaClienteItem -> contaClienteItem.isEntregue());

				if (!Util.listNullOrEmpty(itens)) {
					retorno.add(new OrdemProducaoRP(op, itens));
				}
			}
		}

		return retorno;
	}

	/**
	 * Ready orders of the account for the session's waiter, each with all of its items from
	 * buscarListaPorHashOp. Delivered items are not filtered out here.
	 */
	public List<OrdemProducaoRP> getOpsProntasPorGarconComanda(SessaoComanda sessao, UUID hashConta) {
		List<OrdemProducaoEvlarix> ordens = OrdemProducaoEvlarixRN.getInstance().buscarProntasPorHashContaGarcom(sessao, hashConta, sessao.getIdGarcom());

		List<OrdemProducaoRP> retorno = new ArrayList<>();

		for (OrdemProducaoEvlarix op : ordens) {
			List<ContaClienteItem> itens = ContaClienteItemRN.getInstance().buscarListaPorHashOp(op.getHash());

			if (!Util.listNullOrEmpty(itens)) {
				retorno.add(new OrdemProducaoRP(op, itens));
			}
		}

		return retorno;
	}

	public List<EntidadeResumida> buscarListaClienteResumido(
			RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.buscarListaClientes(
				requestContaPos.getSessao(), requestContaPos.getPesquisaCliente());
	}

	public EntidadeResumida cadartrarEntidadeResumida(
			RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.cadastrarEntidadeResumida(
				requestContaPos.getSessao(), requestContaPos.getEntidadeResumida());
	}

	/**
	 * getEntidadeResumida() must be non-null, because its document is used for the lookup.
	 */
	public EntidadeResumida consultarEntidadeResumida(RequestContaPos requestContaPos) {
		EntidadeResumida retorno = requestContaPos.getEntidadeResumida();

		Entidade entidade = EntidadeRN.getInstance().buscarPorCpfCnpj(requestContaPos.getEntidadeResumida().getDocumento());

		// Only a stored entity whose client field is 1 replaces the request's data, and the
		// replacement is flagged as existing. Otherwise the request's own object is returned as
		// received.
		if ((entidade != null) && (entidade.getCliente() == 1)) {
			retorno = new EntidadeResumida(entidade);

			retorno.setExistente(true);
		}

		return retorno;
	}

	public List<PautaPreco> getListPautaPreco(RequestContaPos requestContaPos) {

		return EvlarixHelperUniplusPos.getListPautaPreco(requestContaPos.getSessao());
	}

	public List<ConsultaConta> consultarContas(ParametrosConsultaConta parametros) throws UnicoMensagemUsuarioException {

		return ConsultaContaHelper.consultar(parametros);
	}

	public List<PontoImpressao> getPontosImpressaoList() {

		return PontoImpressaoRN.getInstance().getComboMobile();
	}

	public List<AdministradoraCartao> buscarAdministradoraCartaoList() {

		return AdministradoraCartaoRN.getInstance().buscarLista();
	}

    public List<GarconRest> buscarGarcomList(SessaoComanda sessao) {

        return EntidadeRN.getInstance().buscarListGarcons(sessao);
    }

	/**
	 * Transmits an NFC-e when the branch's integration type is NFCE, and a SAT document for any
	 * other type.
	 */
	public FinalizadorComanda transmitirNfceSat(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {
		FinalizadorComanda retorno;

		if (TransmissaoDocumentoMobile.getTipoIntegracao(requestContaPos.getSessao().getFilial()).equals(IntegracaoSatNfce.NFCE)) {
			retorno = EvlarixHelperUniplusPos.transmitirNfce(requestContaPos);
		} else {
			retorno = EvlarixHelperUniplusPos.transmitirSat(requestContaPos);
		}

		return retorno;
	}

	public BigDecimal buscarSaldoEstoqueProduto(RequestContaPos requestContaPos)  {

		return EvlarixHelperUniplusPos.buscarSaldoEstoqueProduto(
				requestContaPos.getSessao(), requestContaPos.getIdProduto());
	}

	/**
	 * The price lookup also receives the account's lock record, found by number, type and branch
	 * code, along with the requested price list id.
	 */
	public BigDecimal buscarPrecoProduto(RequestContaPos requestContaPos) {

		return EvlarixHelperUniplusPos.buscarPrecoProduto(
                                          requestContaPos.getSessao(),
                                          requestContaPos.getIdProduto(),
                                          TravaContaRN.getInstance().buscarPorConta(
                                              requestContaPos.getNumeroConta(),
                                              requestContaPos.getTipoConta(),
                                              requestContaPos.getSessao().getCodigoFilial()),
                                          requestContaPos.getIdPautaPreco());
	}

	public List<ContaClienteItem> buscarKitList(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.buscarListaComponentesKit(requestContaPos.getSessao(),
				requestContaPos.getIdProdutoKit());
	}

	public ContainerImpDadosPos buscarDadosImportacaoPos(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.buscarDadosImportacaoPos(requestContaPos);
	}

	/**
	 * Applies the account data sent by the device to the server copy, passing the device id along
	 * with the session.
	 */
	public ContainerImpDadosPos atualizarContaServidor(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.atualizarContaServidor(requestContaPos.getSessao(),
				requestContaPos.getContaClienteTO(),
				requestContaPos.getDeviceID());
	}

	/**
	 * In web mode the database is always queried, bypassing the cache. Otherwise a forced request
	 * first clears the branch caches, and the result is then read through the per-branch table
	 * cache, with the database query supplied as the loader.
	 */
	public List<ContaMesaStatusPos> buscaMesasUniplusPos(RequestContaPos requestContaPos) {

		if (UnicoSistema.isWeb()) {
			return buscaMesasUniplusPosBD(requestContaPos);
		}

		if (requestContaPos.isForcarBuscarMesaComanda()) {
			// The same clearing call is used by buscaComandasUniplusPos, so forcing a refresh in
			// either listing clears through the same method.
			ContaClienteRN.getInstance().limpaCaches(requestContaPos.getSessao().getIdFilial());
		}

		List<ContaMesaStatusPos> contas = ContaClienteRN.getInstance().getCacheMesas().get(
				requestContaPos.getSessao().getIdFilial(), () -> buscaMesasUniplusPosBD(requestContaPos));

		return contas;
	}

	/**
	 * Merges three sources keyed by table number: stored account status, then reservations active
	 * now, then free entries. An earlier source always wins, because later ones only fill missing
	 * keys. The list order is that of mesas.values() for whatever map the query returns.
	 */
	public List<ContaMesaStatusPos> buscaMesasUniplusPosBD(RequestContaPos requestContaPos) {
		Map<Long, ContaMesaStatusPos> mesas = ContaClienteRN.getInstance()
				.buscaMesasUniplusPos(requestContaPos.getSessao().getIdFilial());

		final LocalDateTime dataHora = DataHoraFactory.getDataHora();
		int hora = dataHora.getHour();
		int min = dataHora.getMinute();
		TipoPedidoEvlarix tipoConta = requestContaPos.getTipoConta();

		// Reservations are matched on today's date plus the current hour and minute, for the
		// account type in the request.
		final List<ReservaConta> reservas = ReservaContaRN.getInstance().buscarReservasNoHorario(DataHoraFactory.getData(), hora, min, tipoConta);
		for (final ReservaConta reserva : reservas) {
			mesas.putIfAbsent(
					reserva.getConta(),
					new ContaMesaStatusPos(reserva));
		}

		// With a count of 30, stored tables 4 and 7 and a reservation for 12, the result has 30
		// entries: 4 and 7 from the database, 12 reserved, and the rest DISPONIVEL. Numbers above
		// the count that come from the database or reservations are kept.
		int quantidadeMesas = PdvConfGlobalRN.getInstance().getInt("", 30,
				requestContaPos.getSessao().getIdFilial());

		// Covers 1 to quantidadeMesas inclusive; a count of zero or less adds no free entries.
		for (long id = 1; id < quantidadeMesas + 1; id++) {
			mesas.computeIfAbsent(
					id,
					mesa -> new ContaMesaStatusPos(mesa, StatusContaMesaUniplusPos.DISPONIVEL));
		}

		return new ArrayList<>(mesas.values());
	}

	public List<ContaMesaStatusPos> buscaComandasUniplusPos(RequestContaPos requestContaPos) {

		if (UnicoSistema.isWeb()) {
			return buscaComandasUniplusPosBD(requestContaPos);
		}

		if (requestContaPos.isForcarBuscarMesaComanda()) {
			ContaClienteRN.getInstance().limpaCaches(requestContaPos.getSessao().getIdFilial());
		}

		List<ContaMesaStatusPos> contas = ContaClienteRN.getInstance().getCacheComandas().get(
				requestContaPos.getSessao().getIdFilial(), () -> buscaComandasUniplusPosBD(requestContaPos));

		return contas;
	}

	/**
	 * Unlike the table listing, reservations are appended as-is, with no check against numbers
	 * already in the list, and no free numbers are generated. The list returned by the query must
	 * accept add.
	 */
	public List<ContaMesaStatusPos> buscaComandasUniplusPosBD(RequestContaPos requestContaPos) {

		List<ContaMesaStatusPos> comandas = ContaClienteRN.getInstance()
				.buscaComandasUniplusPos(requestContaPos.getSessao().getIdFilial());

		final LocalDateTime dataHora = DataHoraFactory.getDataHora();
		int hora = dataHora.getHour();
		int min = dataHora.getMinute();
		TipoPedidoEvlarix tipoConta = requestContaPos.getTipoConta();

		final List<ReservaConta> reservas = ReservaContaRN.getInstance().buscarReservasNoHorario(DataHoraFactory.getData(), hora, min, tipoConta);
		for (final ReservaConta reserva : reservas) {
			comandas.add(new ContaMesaStatusPos(reserva));
		}

		return comandas;
	}

	/**
	 * Passes the account hash, cancellation reason, session, device id and supervisor release code
	 * to the helper.
	 */
	public boolean cancelarConta(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.cancelarConta(
				requestContaPos.getHashConta(),
				requestContaPos.getMotivoCancelamentoOperacao(),
				requestContaPos.getSessao(),
				requestContaPos.getDeviceID(),
				requestContaPos.getCodigoSupervisorLiberacao());
	}

	/**
	 * Same inputs as cancelarConta, plus the hash of the item to cancel.
	 */
	public boolean cancelarItemConta(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.cancelarItemConta(requestContaPos.getHashConta(),
				requestContaPos.getHashContaItem(),
				requestContaPos.getMotivoCancelamentoOperacao(),
				requestContaPos.getSessao(),
				requestContaPos.getDeviceID(),
				requestContaPos.getCodigoSupervisorLiberacao());
	}

	/**
	 * Marks each requested item as delivered by the session's waiter and saves it. It then stamps
	 * every affected account with one shared last-consumption time. Each item is reloaded by hash
	 * and must exist, because the result is used without a null check. The method always returns
	 * true when no exception is thrown.
	 */
	public Boolean entregarItensOrdemProducao(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {
		List<ContaClienteItem> items = requestContaPos.getItens();

		List<Long> ids = new ArrayList<Long>();

		if (!Util.listNullOrEmpty(items)) {
			for (ContaClienteItem item : items) {
				ContaClienteItem itemEntregue = ContaClienteItemRN.getInstance().buscarPorHash(item.getHash());
				itemEntregue.setEntregue(true);
				itemEntregue.setIdGarcomEntrega(requestContaPos.getSessao().getIdGarcom());

				// Collects each account id once. For example, 5 items across 2 accounts cause 5
				// item updates and 2 account updates.
				if (!ids.contains(itemEntregue.getIdContaCliente())) {
					ids.add(itemEntregue.getIdContaCliente());
				}

				ContaClienteItemRN.getInstance().alterar(itemEntregue, requestContaPos.getSessao());
			}
		}

		if (!Util.listNullOrEmpty(ids)) {
			// Taken once, so all accounts updated in this call get the same time.
			LocalDateTime dataHoraAgora = DataHoraFactory.getDataHora();

			for (Long id : ids) {
				ContaCliente conta = ContaClienteRN.getInstance().buscarPorId(id);

				// An account id that no longer resolves is skipped silently.
				if (conta != null) {
					conta.setHoraUltimoConsumo(dataHoraAgora);

					ContaClienteRN.getInstance().alterar(conta, requestContaPos.getSessao());
				}
			}
		}

		return true;
	}

	/**
	 * Declared static, unlike the other request methods, so it can be called without an instance.
	 */
	public static List<String> buscarTicket(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {

		return EvlarixHelperUniplusPos.montaImpressaoTicket(requestContaPos);
	}

	/**
	 * Looks up a payment's transaction id by the NSU sent in the request.
	 */
	public String buscarSmartPosTransactionId(RequestContaPos requestContaPos)
			throws UnicoMensagemUsuarioException {

		return PagamentoRN.getInstance().buscarSmartPosTransactionIdPorNsu(requestContaPos.getNsuConsulta());
	}

	public void iniciarCarga(RequestContaPos requestContaPos) {

		EvlarixHelperUniplusPos.iniciarCarga(requestContaPos.getSessao());
	}

	public boolean transferenciaConta(RequestContaPos requestContaPos) throws UnicoMensagemUsuarioException {
		// The account type may be null here; a fixed helper text is logged in its place, so this
		// log line cannot fail on a missing type.
		String tipoConta = requestContaPos.getTipoConta() != null ? requestContaPos.getTipoConta().getDescricao() : UsuarioCresceVendas.IiIIiiiiiiIiiI("");
		// Parameterized SLF4J call; the type and account number fill the message placeholders.
		getLog().info(ResultadoSicoob.IiIIiiiiiiIiiI(""), tipoConta, requestContaPos.getNumeroConta());

		return EvlarixHelperUniplusPos.transferenciaConta(requestContaPos);
	}

	/**
	 * Static accessor for the shared logger, used by transferenciaConta instead of the field
	 * directly.
	 */
	public static Logger getLog() {
		return log;
	}
}
