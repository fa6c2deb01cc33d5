/*
 * Exchanges product-barcode data with a remote service, for the factory CNPJ, store CNPJ and store
 * software code given at construction. importar fetches the records for that triple, and atualizar
 * sends one id back. Both build a URL and pass it to the inherited invocarMetodo, which encrypts
 * any body, sends the request, decrypts the reply and maps it to the requested class.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.TcInfSubstituicaoNfse;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoBaixaSicoob;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.ConsultaProdutoCodigoBarraGestor;
import br.telnerio.commons.modulo.integracao.integracaogestor.pojo.RetornoAtualizacao;

public class IntegracaoGestorProdutoCodigoBarra extends IntegracaoGestorBase {

	public IntegracaoGestorProdutoCodigoBarra(String cnpjFabrica, String cnpjLoja, String codigoSoftwareLoja) {
		super(cnpjFabrica, cnpjLoja, codigoSoftwareLoja);
	}
	
	/**
	 * The URL is the base URL, a path segment, then factory CNPJ, store CNPJ and software code,
	 * always in that order. No data object is passed, so the GET goes out with an empty body.
	 */
	public ConsultaProdutoCodigoBarraGestor importar() throws UnicoMensagemUsuarioException {		
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja());
		String url = builderUrl.toString();
		return this.invocarMetodo(url, null, ConsultaProdutoCodigoBarraGestor.class, "GET");
	}

	/**
	 * The id is appended after the same three identifiers, so a different id changes only the last
	 * URL part.
	 */
	public boolean atualizar(String id) throws UnicoMensagemUsuarioException {
		StringBuilder builderUrl = new StringBuilder();
		builderUrl.append(this.getURLBase())
					.append(TcInfSubstituicaoNfse.IiIIiiiiiiIiiI(""))
					.append(this.getCnpjFabrica())
					.append("")
					.append(this.getCnpjLoja())
					.append("")
					.append(this.getCodigoSoftwareLoja())
					.append("")
					.append(id);
		String url = builderUrl.toString();
		// The HTTP method is the string the helper call returns, not a literal like the "GET" in
		// importar.
		RetornoAtualizacao retorno = this.invocarMetodo(url, null, RetornoAtualizacao.class, ResultadoBaixaSicoob.IiIIiiiiiiIiiI(""));
		// A non-null reply with one result gives true, and a null reply or empty result list gives
		// false. A failed call throws UnicoMensagemUsuarioException instead of returning false.
		return retorno != null && !Util.listNullOrEmpty(retorno.getResult());
	}

}
