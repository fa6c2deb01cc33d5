/*
 * Extends the C500 utility-bill record with PIS/Cofins data. It keeps the child C501 and C505
 * lines, a map of C509 lines keyed by a Long, and the invoice items that validation checks.
 * getLayout writes the inherited header fields plus the PIS and Cofins totals. validarRegistro
 * runs the parent checks, then checks each item's CST pair and amounts and adds one SpedException
 * for each problem found.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02.TcDadosIntermediario2;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token.TokenContratoApiCorreios;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC500;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Nota Fiscal de energia elétrica cod 06, Água 29, Gás 28 - entrada aquisição com crédito
 * Nota Fiscal de conta de energia elétrica (C500) 
 */
@RegistroSpedFiscalAnotacao(registro="C500",descricao="Nota Fiscal de energia elétrica cod 06, Água 29, Gás 28 - entrada aquisição com crédito")
public class RegistroC500Contribuicoes extends RegistroC500 implements RegistroBlocoCPisCofins {

	/**
	 * PIS child lines. The list starts empty so callers can add to it at once, though the setter
	 * can replace it with any list.
	 */
	private List<RegistroC501> registroC501 = new ArrayList<RegistroC501>();
	private List<RegistroC505> registroC505 = new ArrayList<RegistroC505>();
	/**
	 * There is only a getter, so C509 entries are added through the returned map. A second put
	 * with the same key replaces the earlier entry.
	 */
	private HashMap<Long, RegistroC509> registroC509 = new HashMap<Long, RegistroC509>();

	/**
	 * Items read by validarRegistro; an empty list means no item check runs.
	 */
	private List<NotaFiscalItem> itens = new ArrayList<NotaFiscalItem>();
	
	public List<RegistroC501> getRegistroC501() {
		return registroC501;
	}
	public void setRegistroC501(List<RegistroC501> registroC501) {
		this.registroC501 = registroC501;
	}
	public List<RegistroC505> getRegistroC505() {
		return registroC505;
	}
	public void setRegistroC505(List<RegistroC505> registroC505) {
		this.registroC505 = registroC505;
	}
	public HashMap<Long, RegistroC509> getRegistroC509() {
		return registroC509;
	}

	public List<NotaFiscalItem> getItens() {
		return itens;
	}

	public void setItens(List<NotaFiscalItem> itens) {
		this.itens = itens;
	}

	@Override
	public String getLayout() {
		appendString(getSb(), getRegistro());
		appendString(getSb(), getCodigoEntidade());
		appendString(getSb(), (getModelo() != null ? getModelo().getModeloSpedFiscal() : ""));
		appendString(getSb(), (getSituacaoDocumento() != null ? getSituacaoDocumento().getId() : ""));
		appendString(getSb(), getSerieDocumento());
		// This position is always written empty, between the series and the document number.
		appendString(getSb(), "");
		appendString(getSb(), getNumeroDocumento());
		appendData(getSb(), getDataEmissao());
		appendData(getSb(), getDataEntradaSaida());
		appendNumero(getSb(), getValorTotalDocumento(), 2);
		appendNumero(getSb(), getValorICMS(), 2);
	    // Writes the value CacheContadorRegistro gives for this invoice id only when the
	    // complementary description has non-blank text. A description of "  " trims to empty and
	    // yields an empty field.
	    appendString(getSb(), getDescricaoInformacaoComplementar() != null && !getDescricaoInformacaoComplementar().trim().equals("") ? 
	    		CacheContadorRegistro.getInstance().getRegistro(getIdNotaFiscal()) : "");
		appendNumero(getSb(), getValorPIS(), 2);
		appendNumero(getSb(), getValorCofins(), 2);
		// The access key is appended only when is2020() is true, so in that case the line has one
		// more field.
		if(is2020()){
			appendString(getSb(), getChaveNFE());
		}
		appendFim(getSb());
		return getSb().toString();
	}
	
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		super.validarRegistro();
		
		// Every problem adds its own exception, which names the item's product and the document
		// number, so one item can produce several.
		for (NotaFiscalItem item : getItens()) {
			if(Util.stringNullOrEmpty(item.getCstCofins())){
				getExcecoes().add(new SpedException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), this.getClass(), TcDadosIntermediario2.IiIIiiiiiiIiiI("") + item.getProduto() + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + getNumeroDocumento()));
			}
			if(Util.stringNullOrEmpty(item.getCstPis())){
				getExcecoes().add(new SpedException(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), this.getClass(), TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + item.getProduto() + TcDadosIntermediario2.IiIIiiiiiiIiiI("") + getNumeroDocumento()));
			}
			
			CstPisCofins cst=null;
			//buscando CST
			if(!Util.stringNullOrEmpty(item.getCstPis()) && !Util.stringNullOrEmpty(item.getCstCofins())){
				if(!item.getCstCofins().equals(item.getCstPis())){
					getExcecoes().add(new SpedException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), this.getClass(), TcDadosIntermediario2.IiIIiiiiiiIiiI("") + item.getProduto() + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + getNumeroDocumento()));
				}else{
					cst=CstPisCofins.getById(item.getCstCofins());
				}
			}	
			if(cst !=null){
				// The CST must be one flagged for entries.
				if(!cst.getEntrada()){
					getExcecoes().add(new SpedException(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), this.getClass(), TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + item.getProduto() + TcDadosIntermediario2.IiIIiiiiiiIiiI("") + getNumeroDocumento()));
				}
				// BigDecimal.compareTo against zero gives -1, 0 or 1, so this flags sign
				// mismatches: PIS 1.65 with Cofins 0.00 compares 1 against 0.
				if(item.getPis().compareTo(BigDecimal.ZERO) != item.getCofins().compareTo(BigDecimal.ZERO)){
					getExcecoes().add(new SpedException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), this.getClass(), TcDadosIntermediario2.IiIIiiiiiiIiiI("") + item.getProduto() + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + getNumeroDocumento()));
				}
				// With PIS positive, a CST flagged as not taxed is an error. So is an item for
				// which Util.longNullOuZero holds on its credit-type id. A null tributado flag
				// skips the first check.
				if(item.getPis().compareTo(BigDecimal.ZERO) > 0 ){
					if(cst.getTributado() != null && !cst.getTributado()){
						getExcecoes().add(new SpedException(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), this.getClass(), TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + item.getProduto() + TcDadosIntermediario2.IiIIiiiiiiIiiI("") + getNumeroDocumento()));				
					}
					if(Util.longNullOuZero(item.getIdTipoCredito())&&(item.getPis().compareTo(BigDecimal.ZERO) > 0 || item.getCofins().compareTo(BigDecimal.ZERO) > 0) ){
						getExcecoes().add(new SpedException(TokenContratoApiCorreios.IiIIiiiiiiIiiI(""), this.getClass(), TcDadosIntermediario2.IiIIiiiiiiIiiI("") + item.getProduto() + TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + getNumeroDocumento()));				
					}
				}else{
					// With PIS zero or negative, a CST explicitly flagged as taxed is an error.
					if(cst.getTributado() != null && cst.getTributado()){
						getExcecoes().add(new SpedException(TcDadosIntermediario2.IiIIiiiiiiIiiI(""), this.getClass(), TokenContratoApiCorreios.IiIIiiiiiiIiiI("") + item.getProduto() + TcDadosIntermediario2.IiIIiiiiiiIiiI("") + getNumeroDocumento()));				
					}
				}
			}
		}
		
		return excecoes;
	}
	

}
