/*
 * Picks the CFOP (NaturezaOperacao) for a product on an NFC-e sale, trying in order the product's
 * own CFOP, the service CFOP, the fuel CFOPs, the self-manufactured CFOPs and finally the plain or
 * tax-substitution sale CFOPs from CfopDocFiscal. The first branch that applies wins. In every
 * branch after the product's own CFOP, a null result is turned into an
 * UnicoMensagemUsuarioException by throwExceptionCfopNaoConfigurada instead of being returned.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

import evdemex.pojo.CfopDocFiscal;
import evdemex.pojo.Tributacao;

public class CfopHelper {
	
	public NaturezaOperacao getCfop(Sessao sessao, Produto produto, Tributacao tributacao,
			String uf, CfopDocFiscal cfopDocFiscal) throws UnicoMensagemUsuarioException {
		// The product's own NFC-e output CFOP takes priority over every rule below, so the first
		// check needs no null guard.
		NaturezaOperacao cfopProduto = NaturezaOperacaoRN.getInstance().buscarPorId(produto.getIdCfopSaidaNfce());
		if (cfopProduto != null) {
			/* Caso tenha CFOP de Produto cadastrado */
			return cfopProduto;
		}
		// Services are checked before the ANP code, so a service that also carries an ANP code
		// still gets the service CFOP.
		if (produto.getTipo() == TipoRegistroProduto.SERVICO) {
			/* Caso for serviço não irá apresentar combustível */
			throwExceptionCfopNaoConfigurada(cfopDocFiscal.getServico(), ArquivoRemessa.IiIIiiiiiiIiiI(""));
			return cfopDocFiscal.getServico();
		}
		if (!Util.stringNullOrEmpty(produto.getCodigoAnp())) {
			// The sale counts as interstate only when a state is given and it differs from the
			// branch's state, ignoring case; a null or empty uf falls through to the in-state fuel
			// CFOP.
			if (!Util.stringNullOrEmpty(uf) && !uf.equalsIgnoreCase(sessao.getFilial().getEstado())) {
				NaturezaOperacao cfopVendaOutroEstado = NaturezaOperacaoRN.getInstance().buscarPorCodigo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
				throwExceptionCfopNaoConfigurada(cfopVendaOutroEstado, ArquivoRemessa.IiIIiiiiiiIiiI(""));
				return cfopVendaOutroEstado;
			}
			// Fuel CFOPs are looked up by code through NaturezaOperacaoRN, while the other CFOPs
			// come from cfopDocFiscal.
			NaturezaOperacao cfopCombustivel = NaturezaOperacaoRN.getInstance().buscarPorCodigo(VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("")); 
			throwExceptionCfopNaoConfigurada(cfopCombustivel, ArquivoRemessa.IiIIiiiiiiIiiI(""));
			return cfopCombustivel;
		}
		/* Caso não seja combustivel, servico ou
		 *   seja mercadoria manufaturada e não possua CFOP do Produto com IPPT
		 */
		if (produto.getIppt() == IPPT.MERCADORIA_MANUFATURADA_PELO_CONTRIBUINTE) { //Se for mercadoria manufaturada pelo contribuinte LEVAR EM CONSIDERAÇÃO IPPT
			NaturezaOperacao cfopMercadoria = cfopDocFiscal.getFabricacaoPropria();
			// Tax substitution is detected either by the normal-regime CST or by the Simples
			// Nacional CSOSN, so either field alone is enough.
			if (tributacao.getCst() == CstICMS.SUBSTITUICAO_TRIBUTARIA 
					|| tributacao.getCstSN() == CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA) {
				// The ST variant replaces the plain one only when it is configured. For example, a
				// self-manufactured product under ST with no FabricacaoPropriaSt still returns
				// FabricacaoPropria, and the null check then applies to that.
				if (cfopDocFiscal.getFabricacaoPropriaSt() != null) {
					cfopMercadoria = cfopDocFiscal.getFabricacaoPropriaSt();
				}
			}
			throwExceptionCfopNaoConfigurada(cfopMercadoria, VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
			return cfopMercadoria;
		}		
		// Reached only for goods that have no product CFOP, no ANP code and are not
		// self-manufactured.
		if (tributacao.getCst() == CstICMS.SUBSTITUICAO_TRIBUTARIA 
				|| tributacao.getCstSN() == CstSNICMS.ICMS_COBRADO_ANTERIORMENTE_SUBSTITUICAO_TRIBUTARIA) {
			throwExceptionCfopNaoConfigurada(cfopDocFiscal.getVendaSt(), ArquivoRemessa.IiIIiiiiiiIiiI(""));
			return cfopDocFiscal.getVendaSt();
		} else {
			throwExceptionCfopNaoConfigurada(cfopDocFiscal.getVenda(), VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI(""));
			return cfopDocFiscal.getVenda();
		}
	}
	
	/**
	 * Throws only when the given CFOP is null. The intro text is passed as the exception's second
	 * argument, so each caller can describe which CFOP is missing.
	 */
	private void throwExceptionCfopNaoConfigurada(NaturezaOperacao naturezaOperacao, String intro) 
			throws UnicoMensagemUsuarioException {
		if (naturezaOperacao == null) {
			throw new UnicoMensagemUsuarioException(ArquivoRemessa.IiIIiiiiiiIiiI(""), intro);
		}
	}
	
}
