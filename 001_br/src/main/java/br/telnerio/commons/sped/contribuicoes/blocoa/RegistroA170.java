/*
 * Represents one item line of a document under a parent RegistroA100. It does two jobs: writing
 * the item's fields as a text line and checking the item's PIS/COFINS data. getLayout appends the
 * record code and the item fields, in a fixed order, to the builder from getSb() through the
 * inherited append helpers. validarRegistro runs a chain of checks. Each failed check adds a
 * SpedException naming the item code and the parent document number to the list from
 * getExcecoes(). The checks keep running after a failure, so one call can report several problems.
 */
package br.telnerio.commons.sped.contribuicoes.blocoa;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem.ImagemProdutoMagentoEcommerce;
import br.telnerio.commons.sped.contribuicoes.OrigemCredito;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoAPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.util.List;

import evdemex.servidor.evlarix.integracao.goomer.ServiceTokenGoomerURL;

@RegistroSpedFiscalAnotacao(registro="A170", descricao="Complemento do documento - itens do documento")
public class RegistroA170 extends RegistroSped implements RegistroBlocoAPisCofins {
	public static final long serialVersionUID = -7002453008419910528L;
	
	/**
	 * Parent document. Validation reads its document number and its isEntrada/isSaida direction,
	 * so it must be set before validarRegistro is called. Otherwise the first message built there
	 * throws NullPointerException.
	 */
	private RegistroA100 registroA100;
	private String numeroItem;
	private String codigoItem;
	private String descricaoComplementar;
	private BigDecimal valorTotal;
	private BigDecimal valorDesconto;
	private OrigemCredito origemCredito;
	private CstPisCofins cstPis;
	private BigDecimal valorBaseCalculoPis;
	private BigDecimal aliquotaPis;
	private BigDecimal valorPis;
	private CstPisCofins cstCofins;
	private BigDecimal valorBaseCalculoCofins;
	private BigDecimal aliquotaCofins;
	private BigDecimal valorCofins;
	private String codigoConta;
	private String codigoCusto;
	/**
	 * The three ids below are checked by validarRegistro but are never written by getLayout.
	 */
	private Long idReceitaSemContribuicao;
	private Long idContribuicaoSocialApurada;
	private Long idTipoCredito;
	/**
	 * Stored only. Neither getLayout nor validarRegistro reads it.
	 */
	private String cfop;
	/**
	 * Written by getLayout right after the discount and before the credit origin, even though its
	 * accessors sit at the end of the class.
	 */
	private String codigoBaseCalculoCredito;
	
	/**
	 * @return the numeroItem
	 */
	public String getNumeroItem() {
		return numeroItem;
	}
	/**
	 * @param numeroItem the numeroItem to set
	 */
	public void setNumeroItem(String numeroItem) {
		this.numeroItem = numeroItem;
	}
	/**
	 * @return the codigoItem
	 */
	public String getCodigoItem() {
		return codigoItem;
	}
	/**
	 * @param codigoItem the codigoItem to set
	 */
	public void setCodigoItem(String codigoItem) {
		this.codigoItem = codigoItem;
	}
	/**
	 * @return the descricaoComplementar
	 */
	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}
	/**
	 * @param descricaoComplementar the descricaoComplementar to set
	 */
	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}
	/**
	 * 
	 * @return valorTotal
	 */
	public BigDecimal getValorTotal() {
		return valorTotal;
	}
	/**
	 * 
	 * @param valorTotal
	 */
	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
	/**
	 * 
	 * @return valorDesconto
	 */
	public BigDecimal getValorDesconto() {
		return valorDesconto;
	}
	/**
	 * 
	 * @param valorDesconto
	 */
	public void setValorDesconto(BigDecimal valorDesconto) {
		this.valorDesconto = valorDesconto;
	}
	/**
	 * 
	 * @return origemCredito
	 */
	public OrigemCredito getOrigemCredito() {
		return origemCredito;
	}
	/**
	 * 
	 * @param origemCredito
	 */
	public void setOrigemCredito(OrigemCredito origemCredito) {
		this.origemCredito = origemCredito;
	}
	/**
	 * @return the cstPis
	 */
	public CstPisCofins getCstPis() {
		return cstPis;
	}
	/**
	 * @param cstPis the cstPis to set
	 */
	public void setCstPis(CstPisCofins cstPis) {
		this.cstPis = cstPis;
	}
	/**
	 * @return the valorBaseCalculoPis
	 */
	public BigDecimal getValorBaseCalculoPis() {
		return valorBaseCalculoPis;
	}
	/**
	 * @param valorBaseCalculoPis the valorBaseCalculoPis to set
	 */
	public void setValorBaseCalculoPis(BigDecimal valorBaseCalculoPis) {
		this.valorBaseCalculoPis = valorBaseCalculoPis;
	}
	/**
	 * @return the aliquotaPis
	 */
	public BigDecimal getAliquotaPis() {
		return aliquotaPis;
	}
	/**
	 * @param aliquotaPis the aliquotaPis to set
	 */
	public void setAliquotaPis(BigDecimal aliquotaPis) {
		this.aliquotaPis = aliquotaPis;
	}
	/**
	 * @return the valorPis
	 */
	public BigDecimal getValorPis() {
		return valorPis;
	}
	/**
	 * @param valorPis the valorPis to set
	 */
	public void setValorPis(BigDecimal valorPis) {
		this.valorPis = valorPis;
	}
	/**
	 * @return the cstCofins
	 */
	public CstPisCofins getCstCofins() {
		return cstCofins;
	}
	/**
	 * @param cstCofins the cstCofins to set
	 */
	public void setCstCofins(CstPisCofins cstCofins) {
		this.cstCofins = cstCofins;
	}
	/**
	 * @return the valorBaseCalculoCofins
	 */
	public BigDecimal getValorBaseCalculoCofins() {
		return valorBaseCalculoCofins;
	}
	/**
	 * @param valorBaseCalculoCofins the valorBaseCalculoCofins to set
	 */
	public void setValorBaseCalculoCofins(BigDecimal valorBaseCalculoCofins) {
		this.valorBaseCalculoCofins = valorBaseCalculoCofins;
	}
	/**
	 * @return the aliquotaCofins
	 */
	public BigDecimal getAliquotaCofins() {
		return aliquotaCofins;
	}
	/**
	 * @param aliquotaCofins the aliquotaCofins to set
	 */
	public void setAliquotaCofins(BigDecimal aliquotaCofins) {
		this.aliquotaCofins = aliquotaCofins;
	}
	/**
	 * @return the valorCofins
	 */
	public BigDecimal getValorCofins() {
		return valorCofins;
	}
	/**
	 * @param valorCofins the valorCofins to set
	 */
	public void setValorCofins(BigDecimal valorCofins) {
		this.valorCofins = valorCofins;
	}
	/**
	 * 
	 * @return codigoConta
	 */
	public String getCodigoConta() {
		return codigoConta;
	}
	/**
	 * 
	 * @param codigoConta
	 */
	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}
	/**
	 * 
	 * @return codigoCusto
	 */
	public String getCodigoCusto() {
		return codigoCusto;
	}
	/**
	 * 
	 * @param codigoCusto
	 */
	public void setCodigoCusto(String codigoCusto) {
		this.codigoCusto = codigoCusto;
	}
	/**
	 * 
	 * @return idReceitaSemContribuicao
	 */
	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}
	/**
	 * 
	 * @param idReceitaSemContribuicao
	 */
	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}
	/**
	 * 
	 * @return idContribuicaoSocialApurada
	 */
	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}
	/**
	 * 
	 * @param idContribuicaoSocialApurada
	 */
	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}
	/**
	 * 
	 * @return idTipoCredito
	 */
	public Long getIdTipoCredito() {
		return idTipoCredito;
	}
	/**
	 * 
	 * @param idTipoCredito
	 */
	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}
	public RegistroA100 getRegistroA100() {
		return registroA100;
	}
	public void setRegistroA100(RegistroA100 registroA100) {
		this.registroA100 = registroA100;
	}
	@Override
	public String getLayout() {
		// The field order here is the output column order, so moving a line shifts every later
		// column. Numbers go through appendNumero with 2 as its extra argument. Strings go through
		// appendString, and the enum-typed fields are reduced to their ids first.
		appendString(getSb(), getRegistro());
		appendString(getSb(), getNumeroItem());
		appendString(getSb(), getCodigoItem());
		appendString(getSb(), getDescricaoComplementar());
		appendNumero(getSb(), getValorTotal(), 2);
		appendNumero(getSb(), getValorDesconto(), 2);
		appendString(getSb(), getCodigoBaseCalculoCredito());
		// A null origin or CST becomes an empty string rather than being skipped, so the column
		// count stays the same when they are absent.
		appendString(getSb(), getOrigemCredito() != null ? getOrigemCredito().getId() : "");
		appendString(getSb(), getCstPis() != null ? getCstPis().getId() : "");
		appendNumero(getSb(), getValorBaseCalculoPis(), 2);
		appendNumero(getSb(), getAliquotaPis(), 2);
		appendNumero(getSb(), getValorPis(), 2);
		appendString(getSb(), getCstCofins() != null ? getCstCofins().getId() : "");
		appendNumero(getSb(), getValorBaseCalculoCofins(), 2);
		appendNumero(getSb(), getAliquotaCofins(), 2);
		appendNumero(getSb(), getValorCofins(), 2);
		appendString(getSb(), getCodigoConta());
		appendString(getSb(), getCodigoCusto());
		appendFim(getSb());
		return getSb().toString();
	}
	/**
	 * Used only to build validation messages. It dereferences registroA100 without a check.
	 */
	private String getNumeroDocumentoFiscal() {
		return getRegistroA100().getNumeroDocumento();
	}
	/**
	 * @return the cfop
	 */
	public String getCfop() {
		return cfop;
	}
	/**
	 * @param cfop the cfop to set
	 */
	public void setCfop(String cfop) {
		this.cfop = cfop;
	}
	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}
	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	/**
	 * Returns the exception list instead of throwing for each rule. The later rules also need
	 * valorPis and valorCofins to be non-null once a common CST exists. On exit documents, the two
	 * rates must also be non-null when the CST's getTributado() is null.
	 */
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Stays null unless both CSTs are present and equal. Every rule from the cstPisCofins
		// check onward is therefore skipped when a CST is missing or the two differ.
		CstPisCofins cstPisCofins = null;
		
		// A missing COFINS CST and a missing PIS CST are recorded separately, so an item missing
		// both gets two entries.
		if(getCstCofins() == null)
		{
			 getExcecoes().add(new SpedException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), getClass(), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getCodigoItem() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
		}
		
		if(getCstPis() == null)
		{
			 getExcecoes().add(new SpedException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getCodigoItem() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
		}
		
		// O CST comum só é considerado quando PIS e COFINS informam o mesmo
		if(getCstCofins() != null && getCstPis() != null){
			if(getCstCofins().equals(getCstPis())){
				cstPisCofins = getCstCofins();
			}else{
				 // The two CSTs differ. The mismatch is recorded and the common CST stays null.
				 getExcecoes().add(new SpedException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), getClass(), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getCodigoItem() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
			}
			 
		}
		
		if(cstPisCofins != null)
		{
			// The CST must allow the parent's direction: getEntrada() for entry documents,
			// getSaida() for exit documents. Only one of the two is tested, entry first.
			if(getRegistroA100().isEntrada() && !cstPisCofins.getEntrada()){
				 getExcecoes().add(new SpedException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getCodigoItem() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
			}else if(getRegistroA100().isSaida() && !cstPisCofins.getSaida()){
				 getExcecoes().add(new SpedException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), getClass(), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getCodigoItem() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
			}
			
			// BigDecimal.compareTo gives -1, 0 or 1, so this compares signs, not amounts. PIS 1.65
			// with COFINS 7.60 gives 1 == 1 and passes. PIS 1.65 with COFINS 0 gives 1 != 0 and is
			// recorded.
			if(getValorPis().compareTo(BigDecimal.ZERO) != getValorCofins().compareTo(BigDecimal.ZERO)) {
				 getExcecoes().add(new SpedException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getCodigoItem() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
			}
			
			/**
			 * Regras para crédito PIS/COFINS
			 */
			
			if (getValorPis().compareTo(BigDecimal.ZERO) > 0){
				// A positive PIS is an error when the CST explicitly says it is not taxed. A null
				// getTributado() skips this rule.
				if(cstPisCofins.getTributado() != null && !cstPisCofins.getTributado()){
					getExcecoes().add(new SpedException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), getClass(), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getCodigoItem() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal()));
				}
				// On entry documents, a positive contribution needs a credit type. An
				// idTipoCredito for which Util.longNullOuZero holds is recorded as missing.
				if(getRegistroA100().isEntrada() && Util.longNullOuZero(getIdTipoCredito()) && (getValorPis().compareTo(BigDecimal.ZERO) > 0 || getValorCofins().compareTo(BigDecimal.ZERO) > 0)){
					getExcecoes().add(new SpedException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getCodigoItem() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
				}
			}else{
				// Zero or negative PIS is an error when the CST explicitly says it is taxed.
				if(cstPisCofins.getTributado() != null && cstPisCofins.getTributado()){
					getExcecoes().add(new SpedException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), getClass(), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getCodigoItem() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
				}
			}
						
			/**
			 * Apenas em notas de saída
			 */
			
			if(getRegistroA100().isSaida()){
				// The rules from here on apply only when the parent is an exit document. They
				// decide whether the item carries contribution, then require the matching link id.
				BigDecimal aliquotaCOFINS = getAliquotaCofins();
				BigDecimal aliquotaPIS = getAliquotaPis();
				
				boolean contribuicao = false;
				
				// Sem indicação de tributação no CST, decide pelas alíquotas informadas
				if(cstPisCofins.getTributado() != null && cstPisCofins.getTributado()){
					// An explicit true or false from getTributado() wins over the rates.
					contribuicao = true;
				}else if(cstPisCofins.getTributado() != null && !cstPisCofins.getTributado()){
					contribuicao = false;
				}else if(cstPisCofins.getTributado() == null){
					// With no indication from the CST, any positive rate counts. For example, PIS
					// rate 0 and COFINS rate 7.6 gives true, while both at 0 gives false.
					if(aliquotaCOFINS.compareTo(BigDecimal.ZERO) > 0 || aliquotaPIS.compareTo(BigDecimal.ZERO) > 0){
						contribuicao = true;
					}else{
						contribuicao = false;
					}
				}
				
				if(contribuicao){
					// A taxed exit item must point to an apurated contribution. An id for which
					// Util.longNullOuZero holds is recorded.
					if(Util.longNullOuZero(getIdContribuicaoSocialApurada())){
						getExcecoes().add(new SpedException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getCodigoItem() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
					}
				}else{
					ReceitaSemContribuicao receitaSemContribuicao;
					
					// For non-taxed exit items, ReceitaSemContribuicaoRN decides from the CST and
					// the PIS rate whether a revenue-without-contribution link is required. When
					// it is not required, nothing further is checked.
					if(ReceitaSemContribuicaoRN.getInstance().isObrigatorio(cstPisCofins, aliquotaPIS)){
						if(Util.longNullOuZero(getIdReceitaSemContribuicao())){
							getExcecoes().add(new SpedException(ServiceTokenGoomerURL.IiIIiiiiiiIiiI(""), getClass(), ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getCodigoItem() + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
						}
						
						// The lookup runs even when the missing-id error was just recorded. A null
						// result skips the CST comparison below.
						receitaSemContribuicao = ReceitaSemContribuicaoRN.getInstance().buscarPorId(getIdReceitaSemContribuicao());
			            if(receitaSemContribuicao != null){
			            	// The linked revenue must carry the same CST as the item. The message
			            	// includes both CST ids, with an empty string when the linked CST is
			            	// null.
			            	if(!cstPisCofins.equals(receitaSemContribuicao.getCst())){
			    				getExcecoes().add(new SpedException(ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI(""), getClass(), ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + getCodigoItem() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + (receitaSemContribuicao.getCst() != null ? receitaSemContribuicao.getCst().getId(): "") + ServiceTokenGoomerURL.IiIIiiiiiiIiiI("") + cstPisCofins.getId() + ImagemProdutoMagentoEcommerce.IiIIiiiiiiIiiI("") + getNumeroDocumentoFiscal() ));
			            	}
			            }
					}
				}
			}
		}
		// Returns the inherited excecoes field. The checks above add their entries through
		// getExcecoes().
		return this.excecoes;
	}

}
