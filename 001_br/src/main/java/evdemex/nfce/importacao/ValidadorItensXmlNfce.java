/*
 * Checks each item of an authorized NFC-e XML against the local catalog of units, goods, services
 * and CFOP codes. It caches what it finds and records a critique for each thing it cannot find.
 * validar parses the XML and walks the items in order. It fills the product, unit and CFOP maps
 * and the two critique lists held as fields, and callers read the outcome through the getters
 * afterwards. No shown code clears these fields, so repeated calls on one instance add to earlier
 * results, and keys already present in a map skip their lookups.
 */
package evdemex.nfce.importacao;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DetalheNFE;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeDistribuicao;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.NfeXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.UBoleto;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Embalagem;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.ItemCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoXml;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoCfopXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoCriticaImportacaoXmlNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.notafiscal.regranegocio.CfopPadraoRN;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NaturezaOperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.EmbalagemRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import evlarix.integracao.goomer.json.Bill;

public  class ValidadorItensXmlNfce  {
	
	/**
	 * Products found, keyed by ImportadorXmlNfceCommon.getChaveProduto; only hits are stored, so
	 * an unknown product is searched again each time another item with the same key appears.
	 */
	private Map<String, Produto> produtosCatalogo = new HashMap<String, Produto>();
	/**
	 * Units found, keyed by the upper-cased unit text of the XML item.
	 */
	private Map<String, Unidademedida> unidadesCatalogo = new HashMap<String, Unidademedida>();
	/**
	 * Operation natures keyed by the product key joined with the rewritten CFOP, so one CFOP is
	 * cached separately for each product that uses it.
	 */
	private Map<String, NaturezaOperacao> cfopCatalogo = new HashMap<String, NaturezaOperacao>();
	
	private Map<String, Embalagem> embalagemCatalogo = new HashMap<String, Embalagem>();
	
	/**
	 * Unit, product and service critiques share this list, and validar checks for an existing
	 * entry by comparing chave before adding a new one.
	 */
	private List<ItemCriticaImportacaoXmlNfe> criticas = new ArrayList<ItemCriticaImportacaoXmlNfe>();
	private List<ItemCriticaImportacaoCfopXmlNfe> criticasCfop = new ArrayList<ItemCriticaImportacaoCfopXmlNfe>();
	
	/**
	 * Throws when the parsed XML yields no NfeXML; otherwise it never fails on a missing catalog
	 * entry, and records a critique instead.
	 */
	public void validar(String xmlAutorizado, Sessao sessao) throws UnicoMensagemUsuarioException {
		xmlAutorizado = ImportadorXmlNfceCommon.tratarXmlAutorizado(xmlAutorizado);
		Object aux = ImportadorXmlNfceCommon.xmlToObject(xmlAutorizado);

		NfeXML xml = null;
		// A distribution wrapper carries the NfeXML inside it, a bare NfeXML is used as is, and
		// any other parsed type leaves xml null.
		if (aux instanceof NfeDistribuicao ){
			xml = ((NfeDistribuicao)aux).getNfeXML();
		}else if (aux instanceof NfeXML ){
			xml = (NfeXML)aux;
		}
		// Also reached when a distribution wrapper holds no NfeXML.
		if (xml==null){
			throw new UnicoMensagemUsuarioException(Bill.IiIIiiiiiiIiiI(""),UBoleto.IiIIiiiiiiIiiI(""));	
		}
		
		// Computed once per call for an outgoing movement with the branch's state as both origin
		// and destination, and then applied to every item's CFOP below.
		String prefixoCfop = NaturezaOperacaoRN.getInstance().getPrefixoCodigoCfop(TipoMovimento.SAIDA,sessao.getFilial().getEstado(), sessao.getFilial().getEstado());
		
		// One-based position of the current item, stored on product, service and CFOP critiques.
		int ordem = 0;
		
		for (Iterator itDet = xml.getInformacao().getItens().iterator();itDet.hasNext();){
			ordem++;
			DetalheNFE det = (DetalheNFE) itDet.next();
			ProdutoNFE prodXml = det.getProduto();
			String chaveProduto = ImportadorXmlNfceCommon.getChaveProduto(det, sessao);
			
			String descUnidade = prodXml.getUnidadeMedida().toUpperCase();
			Unidademedida unidade = null;
			BigDecimal quantidade = prodXml.getQuantidade();
			// Scale of the quantity as parsed, e.g. 2.500 gives 3; it is recorded on the unit
			// critique.
			int qtdCasasDecimaisQuantidade = quantidade.scale();
			if (!unidadesCatalogo.containsKey(descUnidade)){
				// A unit that is not found is not cached, so it is searched again for each item
				// using it, but the loop below keeps a single critique per unit text.
				unidade = UnidademedidaRN.getInstance().buscarPorCodigo(descUnidade);
				if (unidade!=null){
					unidadesCatalogo.put(descUnidade, unidade);
				}else{
					boolean achou = false;
					for (Iterator itCri = criticas.iterator();itCri.hasNext();){
						ItemCriticaImportacaoXmlNfe critica = (ItemCriticaImportacaoXmlNfe) itCri.next();
						if (critica.getChave().equals(descUnidade)){
							achou = true;
							break;
						}
					}
					if (!achou){
						ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
						critica.setChave(descUnidade);
						critica.setChaveNfe(xml.getInformacao().getChave());
						critica.setDescricaoUnidadeMedida(descUnidade);
						critica.setDescricaoDadoXml(descUnidade);
						critica.setCasasDecimaisUnidadeMedida(qtdCasasDecimaisQuantidade);
						critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.UNIDADEMEDIDA_NAO_CADASTRADA);
						this.criticas.add(critica);
					}
				}
			}
			
			// Non-digit characters are stripped before the EAN is validated and searched, and the
			// cleaned value is also what the critique stores.
			String ean = Util.apenasNumeros(prodXml.getEan());
			String descricao = prodXml.getDescricao();
			String codigo = prodXml.getCodigo();
			BigDecimal preco = prodXml.getPreco();
			// Scale of the price as parsed, e.g. 10.50 gives 2; it is recorded on the product
			// critique.
			int qtdCasasDecimaisPreco = preco.scale();
			
			if (!produtosCatalogo.containsKey(chaveProduto)){
				// An empty service list code marks the item as a good; any other value sends it to
				// the service branch.
				if (Util.stringNullOrEmpty(ImportadorXmlNfceCommon.getCodigoListaServico(det))){ //não é serviço
					Produto produto = null;
					// Lookup order is the EAN when it is a valid barcode, then the item code as a
					// product code, as a packaging barcode and as a reference; the first hit wins.
					if (ProdutoRN.getInstance().isCodigoBarrasValido(ean)){
						produto = ProdutoRN.getInstance().buscarPorEan(ean);
					}
					if (produto == null){
						produto = ProdutoRN.getInstance().buscarPorCodigo(codigo);
					}
					if (produto==null){
						Embalagem em = EmbalagemRN.getInstance().buscarPorCodigoBarras(codigo);
						if (em!=null){
							produto = ProdutoRN.getInstance().buscarPorId(em.getIdProduto());
						}
					}
					if (produto==null){
						produto = ProdutoRN.getInstance().buscarPorReferencia(codigo);
					}
					
					if (produto!=null){
						produtosCatalogo.put(chaveProduto, produto);
					}else{
						boolean achou = false;
						for (Iterator itCri = criticas.iterator();itCri.hasNext();){
							ItemCriticaImportacaoXmlNfe critica = (ItemCriticaImportacaoXmlNfe) itCri.next();
							if (critica.getChave().equals(chaveProduto)){
								achou = true;
								break;
							}
						}
						if (!achou){
							ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
							critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.PRODUTO_NAO_CADASTRADO);
							critica.setOrdem(ordem);
							critica.setChave(chaveProduto);
							critica.setChaveNfe(xml.getInformacao().getChave());
							critica.setDescricaoProdutoAlterada(descricao);
							critica.setDescricaoDadoXml(codigo+UBoleto.IiIIiiiiiiIiiI("")+descricao);
							critica.setQuantidade(quantidade);
							critica.setDescricaoUnidadeMedida(descUnidade);
							critica.setEan(ean);
							critica.setDetalheNFE(det);
							critica.setPrecoAlterado(preco);
							critica.setCasasDecimaisPreco(qtdCasasDecimaisPreco);
							// The EAN search already failed, so this tries the item code itself as
							// a barcode; a match pre-fills the associated product and sets
							// ASSOCIAR as the chosen action.
							if (ProdutoRN.getInstance().isCodigoBarrasValido(codigo)){
								Produto prod2 = ProdutoRN.getInstance().buscarPorEan(codigo);
								if (prod2!=null){
									critica.setIdAssociado(prod2.getId());
									critica.setAcaoEscolhida(TipoAcaoImportacaoXml.ASSOCIAR);
									critica.setSolucao(Bill.IiIIiiiiiiIiiI("")+prod2.getCodigo()+UBoleto.IiIIiiiiiiIiiI("")+prod2.getNome()); 
								}
							}
							this.criticas.add(critica);
						}
					}					
				}else{//serviço
					// Services are matched only by code together with type SERVICO, with no
					// barcode or reference fallback.
					Produto produto = ProdutoRN.getInstance().buscarPorCodigoTipo(codigo, TipoRegistroProduto.SERVICO);
					if (produto!=null){
						produtosCatalogo.put(chaveProduto, produto);
					}else{
						boolean achou = false;
						for (Iterator itCri = criticas.iterator();itCri.hasNext();){
							ItemCriticaImportacaoXmlNfe critica = (ItemCriticaImportacaoXmlNfe) itCri.next();
							if (critica.getChave().equals(chaveProduto)){
								achou = true;
								break;
							}
						}
						if (!achou){
							// Service critiques carry no quantity, unit, EAN or price, unlike
							// product critiques.
							ItemCriticaImportacaoXmlNfe critica = new ItemCriticaImportacaoXmlNfe();
							critica.setOrdem(ordem);
							critica.setChave(chaveProduto);
							critica.setChaveNfe(xml.getInformacao().getChave());
							critica.setTipoCriticaImportacaoXmlNfe(TipoCriticaImportacaoXmlNfe.SERVICO_NAO_CADASTRADO);
							critica.setDescricaoDadoXml(codigo+Bill.IiIIiiiiiiIiiI("")+descricao);
							critica.setDetalheNFE(det);
							this.criticas.add(critica);
						}						
					}		
				}
			}
			
			String cfop = prodXml.getCfop();
			// Replaces the first character of the XML CFOP with the prefix, e.g. 6102 with prefix
			// 5 becomes 5102; an empty CFOP would make substring(1) throw
			// StringIndexOutOfBoundsException.
			cfop = prefixoCfop +cfop.substring(1); //completa com prefixo correto
			String chaveCfop = chaveProduto + Bill.IiIIiiiiiiIiiI("")+cfop;
			
			// Only hits are cached here, so a missing CFOP is searched again for each item that
			// produces the same key.
			if (!cfopCatalogo.containsKey(chaveCfop)){
				//verificar se cfop já foi cadastrado
				NaturezaOperacao op = NaturezaOperacaoRN.getInstance().buscarPorCodigo(cfop);
				if (op!=null){
					cfopCatalogo.put(chaveCfop, op);
				}else{
					boolean achou = false;
					for (Iterator itCri = criticas.iterator();itCri.hasNext();){
						ItemCriticaImportacaoXmlNfe crit = (ItemCriticaImportacaoXmlNfe) itCri.next();
						if (crit.getChave().equals(cfop)){
							achou = true;
							break;
						}
					}
					if (!achou){
						ItemCriticaImportacaoCfopXmlNfe critica = new ItemCriticaImportacaoCfopXmlNfe();
						critica.setChaveNfe(xml.getInformacao().getChave());
						critica.setTipoCritica(TipoCriticaImportacaoCfopXmlNfe.CFOP_NAO_CADASTRADA);
						critica.setCodigoCfop(cfop);
						// The description comes from the standard CFOP table, which is separate
						// from the operation-nature lookup that just returned nothing.
						critica.setDescricaoCfop(CfopPadraoRN.getInstance().buscarDescricao(cfop));
						critica.setOrdem(ordem);
						critica.setDescricaoProdutoServico(cfop+UBoleto.IiIIiiiiiiIiiI("")+descricao);
						// Stores the combined product-and-CFOP key, the same form used as the key
						// of cfopCatalogo.
						critica.setChaveProduto(chaveCfop);
						// Both CADASTRAR and ASSOCIAR are offered, and SEM_ACAO is preset so that
						// no action is chosen by default.
						critica.setAcoesDisponiveis(Arrays.asList(new TipoAcaoImportacaoCfopXmlNfe[]{TipoAcaoImportacaoCfopXmlNfe.CADASTRAR,TipoAcaoImportacaoCfopXmlNfe.ASSOCIAR}));
						critica.setAcaoEscolhida(TipoAcaoImportacaoCfopXmlNfe.SEM_ACAO);
						this.criticasCfop.add(critica);
					}
				}		
			}
		}
	}
	
	
		
	
	/**
	 * Returns the field itself, so changes made by the caller are seen by later validar calls on
	 * this instance.
	 */
	public Map<String, Produto> getProdutosCatalogo() {
		return produtosCatalogo;
	}
	/**
	 * Replaces the map validar writes into, so keys placed in it beforehand make validar skip
	 * their product lookups.
	 */
	public void setProdutosCatalogo(Map<String, Produto> produtosCatalogo) {
		this.produtosCatalogo = produtosCatalogo;
	}
	public Map<String, Unidademedida> getUnidadesCatalogo() {
		return unidadesCatalogo;
	}
	/**
	 * Keys present in the supplied map skip the unit lookup, and their items produce no unit
	 * critique.
	 */
	public void setUnidadesCatalogo(Map<String, Unidademedida> unidadesCatalogo) {
		this.unidadesCatalogo = unidadesCatalogo;
	}
	public Map<String, NaturezaOperacao> getCfopCatalogo() {
		return cfopCatalogo;
	}
	/**
	 * Keys must follow the product key plus CFOP form built in validar to be recognised there.
	 */
	public void setCfopCatalogo(Map<String, NaturezaOperacao> cfopCatalogo) {
		this.cfopCatalogo = cfopCatalogo;
	}
	public List<ItemCriticaImportacaoXmlNfe> getCriticas() {
		return criticas;
	}
	/**
	 * The existing-entry checks in validar scan whatever list is set here, so entries already in
	 * it suppress new critiques with the same chave.
	 */
	public void setCriticas(List<ItemCriticaImportacaoXmlNfe> criticas) {
		this.criticas = criticas;
	}




	/**
	 * Holds CFOP critiques only; unit, product and service critiques are in getCriticas.
	 */
	public List<ItemCriticaImportacaoCfopXmlNfe> getCriticasCfop() {
		return criticasCfop;
	}




	/**
	 * Replaces the list that validar appends CFOP critiques to.
	 */
	public void setCriticasCfop(List<ItemCriticaImportacaoCfopXmlNfe> criticasCfop) {
		this.criticasCfop = criticasCfop;
	}




	public Map<String, Embalagem> getEmbalagemCatalogo() {
		return embalagemCatalogo;
	}




	public void setEmbalagemCatalogo(Map<String, Embalagem> embalagemCatalogo) {
		this.embalagemCatalogo = embalagemCatalogo;
	}
	
	
}
