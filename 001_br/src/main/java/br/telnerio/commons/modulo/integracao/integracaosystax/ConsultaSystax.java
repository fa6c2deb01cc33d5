/*
 * Calls two web service stubs with per-company credentials and an optional proxy, both read from
 * the session's branch. consultarProdutos sends one product query and returns the service's reply
 * string unchanged. incluirProdutos splits product rows into batches of 200, builds one request
 * body per batch, sends it, and gathers each returned product as a map. Remote failures are logged
 * and rethrown as UnicoMensagemUsuarioException. The only state is the shared instance.
 */
package br.telnerio.commons.modulo.integracao.integracaosystax;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.TcNfseGiss;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.MapResultSet;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.systax.SystaxConfiguracao;
import br.telnerio.commons.domain.regranegocio.SystaxConfiguracaoCommonRN;
import br.telnerio.commons.modulo.integracao.integracaosystax.ws.CadastroStub;
import br.telnerio.commons.modulo.integracao.integracaosystax.ws.Systax_erpStub;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import evlarix.integracao.anotaai.json.Discount;

public class ConsultaSystax {

	/**
	 * Only field of the class, so each call reads configuration and proxy settings fresh from the
	 * session it is given.
	 */
	private static ConsultaSystax instance;

	public static ConsultaSystax getInstance() {
		if (instance == null) {
			instance = new ConsultaSystax();
		}
		return instance;
	}

	/**
	 * Credentials are checked by getConfiguracao before any network call, so missing configuration
	 * throws without contacting the service; the description-list flag is always sent as 0.
	 */
	public String consultarProdutos(Sessao sessao, String codigoProduto, String ponteiroAtualizacao, int paginacao, String idCenario) throws UnicoMensagemUsuarioException {
		try {
			SystaxConfiguracao systaxConfig = getConfiguracao(sessao);

			Systax_erpStub.Systax_erp req = new Systax_erpStub.Systax_erp();
			req.setUsername(systaxConfig.getUsuario());
			req.setSenha(systaxConfig.getSenha());
			req.setId_cenario(idCenario);
			req.setCodigo_produto(codigoProduto);
			req.setPaginacao(paginacao);
			req.setLista_descricao(0);
			req.setPonteiro_atualizacao(ponteiroAtualizacao);

			Systax_erpStub service = new Systax_erpStub();
			// getProxy returns null when the proxy property is off, and that null is passed on as
			// is.
			Proxy.configurar(getProxy(sessao), service._getServiceClient());

			return service.systax_erp(req);
		} catch (RemoteException ex) {
			LogSistema.escreveErroFatal(ex);
			throw new UnicoMensagemUsuarioException(TcNfseGiss.IiIIiiiiiiIiiI(""), Discount.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Proxy and configuration are read once and reused for every batch. Example: 450 rows are sent
	 * as 200, 200 and 50, and their results are concatenated in that order; an empty list sends
	 * nothing and returns an empty list. If a batch throws, earlier batches have already been sent
	 * but no results are returned.
	 */
	public List<HashMap<String, Object>> incluirProdutos(List<MapResultSet> produtos, Sessao sessao) throws UnicoMensagemUsuarioException {
		List<HashMap<String, Object>> produtosInseridos = new ArrayList<HashMap<String, Object>>();
		Proxy proxy = getProxy(sessao);
		SystaxConfiguracao systaxConfig = getConfiguracao(sessao);
		List<MapResultSet> listaEnvio = new ArrayList<MapResultSet>();
		// Envia os produtos em lotes de 200
		for (MapResultSet produto : produtos) {
			// The size check runs before adding, so a full batch is sent only when the 201st row
			// arrives.
			if (listaEnvio.size() == 200) {
				produtosInseridos.addAll(incluirProdutosSystax(listaEnvio, proxy, systaxConfig));
				listaEnvio.clear();
			}
			listaEnvio.add(produto);
		}

		// Sends whatever the loop left over. With exactly 400 rows the loop sends only the first
		// 200, and the second full batch goes out here.
		if (listaEnvio.size() > 0) {
			produtosInseridos.addAll(incluirProdutosSystax(listaEnvio, proxy, systaxConfig));
		}

		return produtosInseridos;
	}

	/**
	 * One request carries the whole batch; each product in the reply becomes a map of its code,
	 * CProd and message. A null or empty reply array gives an empty list.
	 */
	private List<HashMap<String, Object>> incluirProdutosSystax(List<MapResultSet> produtos, Proxy proxy, SystaxConfiguracao systaxConfig) throws UnicoMensagemUsuarioException {

		List<HashMap<String, Object>> produtosInseridos = new ArrayList<HashMap<String, Object>>();
		try {

			// Monta o XML de envio dos produtos
			StringBuilder sbp = new StringBuilder(TcNfseGiss.IiIIiiiiiiIiiI(""));
			// Each product gets an opening fragment and one value that is always appended,
			// followed by optional values that are added only when non-empty.
			for (MapResultSet produto : produtos) {
				sbp.append(Discount.IiIIiiiiiiIiiI(""));
				sbp.append(TcNfseGiss.IiIIiiiiiiIiiI("") + produto.get("") + Discount.IiIIiiiiiiIiiI(""));

				if (!Util.stringNullOrEmpty((String) produto.get(TcNfseGiss.IiIIiiiiiiIiiI("")))) {
					sbp.append(Discount.IiIIiiiiiiIiiI("") + produto.get(TcNfseGiss.IiIIiiiiiiIiiI("")) + Discount.IiIIiiiiiiIiiI(""));
					// This check is nested, so this value is sent only when the value checked just
					// above is also present.
					if (!Util.stringNullOrEmpty((String) produto.get(TcNfseGiss.IiIIiiiiiiIiiI("")))) {
						sbp.append(Discount.IiIIiiiiiiIiiI("") + produto.get(TcNfseGiss.IiIIiiiiiiIiiI("")) + Discount.IiIIiiiiiiIiiI(""));
					}
				}
				// Independent of the nested pair above, so it is checked for every product.
				if (!Util.stringNullOrEmpty((String) produto.get(TcNfseGiss.IiIIiiiiiiIiiI("")))) {
					sbp.append(Discount.IiIIiiiiiiIiiI("") + produto.get(TcNfseGiss.IiIIiiiiiiIiiI("")) + Discount.IiIIiiiiiiIiiI(""));
				}

				// The text value is cleaned of accents and special characters before it is
				// appended.
				sbp.append(TcNfseGiss.IiIIiiiiiiIiiI("") + Util.removerAcentosSubstituiCaracteresEspeciais(((String) produto.get(Discount.IiIIiiiiiiIiiI(""))), false) + TcNfseGiss.IiIIiiiiiiIiiI(""));
				sbp.append(Discount.IiIIiiiiiiIiiI("") + produto.get("") + TcNfseGiss.IiIIiiiiiiIiiI(""));
				sbp.append(Discount.IiIIiiiiiiIiiI(""));
			}
			sbp.append(TcNfseGiss.IiIIiiiiiiIiiI(""));

			CadastroStub.IncluirProdutos req = new CadastroStub.IncluirProdutos();
			req.setUsuario(systaxConfig.getUsuario());
			req.setSenha(systaxConfig.getSenha());
			req.setXmlProdutos(sbp.toString());

			CadastroStub service = new CadastroStub();
			Proxy.configurar(proxy, service._getServiceClient());

			CadastroStub.Produto[] produtosResp = service.incluirProdutos(req).get_return().getProduto();

			if (!Util.arrayNullOrEmpty(produtosResp)) {
				for (CadastroStub.Produto p : produtosResp) {
					HashMap<String, Object> mapProdutos = new HashMap<String, Object>();
					mapProdutos.put("", p.getCodigo());
					mapProdutos.put(Discount.IiIIiiiiiiIiiI(""), p.getCProd());
					mapProdutos.put(TcNfseGiss.IiIIiiiiiiIiiI(""), p.getMensagem());
					produtosInseridos.add(mapProdutos);
				}
			}
			return produtosInseridos;
		} catch (RemoteException ex) {
			LogSistema.escreveErroFatal(ex);
			throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), TcNfseGiss.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * A proxy is built only when boolean property 51 of the session's branch is on; host, port,
	 * domain, user and password come from properties 52 to 56, in that order. Otherwise null is
	 * returned.
	 */
	public Proxy getProxy(Sessao sessao) {
		Proxy proxy = null;
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 51)) {
			proxy = new Proxy();
			proxy.setHost(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 52));
			proxy.setPort(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 53));
			proxy.setDomain(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 54));
			proxy.setUser(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 55));
			proxy.setPassword(PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 56));
		}
		return proxy;
	}

	/**
	 * Looks up the configuration by the branch's company id and returns it only when it exists and
	 * both user and password are non-empty. Otherwise it throws, and the second message differs
	 * between a missing configuration and an incomplete one.
	 */
	public SystaxConfiguracao getConfiguracao(Sessao sessao) throws UnicoMensagemUsuarioException {
		SystaxConfiguracao systaxConfig = SystaxConfiguracaoCommonRN.getInstance().buscarPorEmpresa(sessao.getFilial().getIdEmpresa());
		if (!(systaxConfig == null || Util.stringNullOrEmpty(systaxConfig.getUsuario()) || Util.stringNullOrEmpty(systaxConfig.getSenha()))) {
			return systaxConfig;
		}
		throw new UnicoMensagemUsuarioException(Discount.IiIIiiiiiiIiiI(""), systaxConfig == null ? TcNfseGiss.IiIIiiiiiiIiiI("") : Discount.IiIIiiiiiiIiiI(""));
	}
}
