/*
 * Writes the taxpayer-profile record of block 0 from a ParametroSef plus two indicators set on
 * this record. getLayout emits the record code and four indicator columns, then one of two column
 * layouts chosen by indicadorConteudo. validarRegistro checks only those four leading indicators.
 * parametroSef, and for getLayout also indicadorConteudo, must be set before either method is
 * called.
 */
package br.telnerio.commons.sped.sef.bloco0;

import br.telnerio.commons.domain.pojo.ParametroSef;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido.PedidoReferenceSystemCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.uniplusgo.helper.CargaFilialHelper;
import br.telnerio.commons.sped.sef.IndicadorConteudo;
import br.telnerio.commons.sped.sef.IndicadorDocumento;
import br.telnerio.commons.sped.sef.RegistroSef;
import br.telnerio.commons.sped.sef.RegistroSefAnotacao;
import br.telnerio.commons.sped.sef.SefException;
import br.telnerio.commons.sped.sef.interfaces.RegistroSefBloco0;

import java.util.List;

@RegistroSefAnotacao(registro = "0030", descricao = "PERFIL DO CONTRIBUINTE")
public class Registro0030 extends RegistroSef implements RegistroSefBloco0{
	
	public static final long serialVersionUID = 4390214446130680763L;
	
	/**
	 * Supplies most of the written flags. Both getLayout and validarRegistro dereference it
	 * without a null check.
	 */
	private ParametroSef parametroSef;
	private IndicadorDocumento indicadorDocumento;
	private IndicadorConteudo indicadorConteudo;
	
	public ParametroSef getParametroSef() {
		return parametroSef;
	}
	public void setParametroSef(ParametroSef parametroSef) {
		this.parametroSef = parametroSef;
	}
	public IndicadorDocumento getIndicadorDocumento() {
		return indicadorDocumento;
	}
	public void setIndicadorDocumento(IndicadorDocumento indicadorDocumento) {
		this.indicadorDocumento = indicadorDocumento;
	}
	public IndicadorConteudo getIndicadorConteudo() {
		return indicadorConteudo;
	}
	public void setIndicadorConteudo(IndicadorConteudo indicadorConteudo) {
		this.indicadorConteudo = indicadorConteudo;
	}

	/**
	 * Appends to the inherited getSb() buffer. indicadorConteudo must be non-null, because equals
	 * is called on it directly.
	 */
	@Override
	public String getLayout() {
		
		appendString(getSb(), getRegistro());
		appendEnum(getSb(),getParametroSef().getIndicadorEntradaDados());
		appendEnum(getSb(),getIndicadorDocumento());
		appendEnum(getSb(),getParametroSef().getIndicadorExigibilidadeIss());
		appendEnum(getSb(),getParametroSef().getIndicadorExigibilidadeIcms());
		
		// In the EXTRATO layout, five empty columns stand where the other layout writes its
		// document-form and inventory flags, and the ISS-retention column is always blank.
		if(getIndicadorConteudo().equals(IndicadorConteudo.EXTRATO)) {
		appendString(getSb(),"");		
		appendString(getSb(),"");
		appendString(getSb(),"");
		appendString(getSb(),"");
		appendString(getSb(),"");
		appendEnum(getSb(),getParametroSef().getIndicadorApresEscritContabil());
		appendString(getSb(),getValorBoolean(getParametroSef().isOperacaoSujeitaIss()));
		appendString(getSb(),"");
		appendString(getSb(),getValorBoolean(getParametroSef().isOperacaoSujeitaIcms()));
		appendString(getSb(),getValorBoolean(getParametroSef().isOperacaoSujeitaSubstIcms()));
		// Only the MAPAS document indicator blanks the antecipation column. A null
		// indicadorDocumento fails this test and falls to the else branch, which writes the
		// antecipation flag.
		if(getIndicadorDocumento() != null && getIndicadorDocumento().equals(IndicadorDocumento.MAPAS)) {
		appendString(getSb(),"");
		}
		else {
			appendString(getSb(),getValorBoolean(getParametroSef().isOperacaoSujeitaAntecIcms()));
		}
		appendString(getSb(),getValorBoolean(getParametroSef().isOperacaoSujeitaIpi()));
		// The EXTRATO layout ends with a blank column, where the other layout writes
		// isApresentacaoAvulsaInventario.
		appendString(getSb(),"");
		appendFim(getSb());
		}else {
			appendString(getSb(), getValorBoolean(getParametroSef().isExigibilidadeImpressaoDF()));
			appendString(getSb(), getValorBoolean(getParametroSef().isExigibilidadeUtilizacaoDF()));
			// These two columns come from constant false expressions, not from parametroSef, so no
			// setting changes them.
			appendString(getSb(), getValorBoolean((3 ^ 3) != 0));
			appendString(getSb(), getValorBoolean((2 & 5) != 0));
			appendString(getSb(), getValorBoolean(getParametroSef().isExigibilidadeInventarioAnual()));
			appendEnum(getSb(), getParametroSef().getIndicadorApresEscritContabil());
			appendString(getSb(), getValorBoolean(getParametroSef().isOperacaoSujeitaIss()));
			
			// The retention flag is written only when ISS applies. For example, with
			// isOperacaoSujeitaIss false the column is "" whatever isOperacaoSujeitaRetencaoIss
			// holds.
			if(getParametroSef().isOperacaoSujeitaIss()) {
				appendString(getSb(), getValorBoolean(getParametroSef().isOperacaoSujeitaRetencaoIss()));
			}else {
				appendString(getSb(), "");
			}
			appendString(getSb(), getValorBoolean(getParametroSef().isOperacaoSujeitaIcms()));				
			appendString(getSb(), getValorBoolean(getParametroSef().isOperacaoSujeitaSubstIcms()));
			if(getIndicadorDocumento() != null && getIndicadorDocumento().equals(IndicadorDocumento.MAPAS)) {
				appendString(getSb(),"");
				}
				else {
					appendString(getSb(),getValorBoolean(getParametroSef().isOperacaoSujeitaAntecIcms()));
				}
			appendString(getSb(), getValorBoolean(getParametroSef().isOperacaoSujeitaIpi()));
			appendString(getSb(), getValorBoolean(getParametroSef().isApresentacaoAvulsaInventario()));
			appendFim(getSb());
		}		

		return getSb().toString();
	}
	
	private String getValorBoolean(boolean valor) {
		return valor == true ? "" : "";
	}

	/**
	 * Adds one SefException per null indicator to the shared list and returns it. The
	 * content-dependent columns are not validated.
	 */
	@Override
	public List<SefException> validarRegistro() throws SefException {

		if(getParametroSef().getIndicadorEntradaDados() == null) {
			getExcecoes().add(new SefException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), getClass(), CargaFilialHelper.IiIIiiiiiiIiiI("")));
		}
		
		if(getIndicadorDocumento() == null) {
			getExcecoes().add(new SefException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), getClass(), CargaFilialHelper.IiIIiiiiiiIiiI("")));
		}
		
		if(getParametroSef().getIndicadorExigibilidadeIss() == null) {
			getExcecoes().add(new SefException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), getClass(), CargaFilialHelper.IiIIiiiiiiIiiI("")));
		}
		
		if(getParametroSef().getIndicadorExigibilidadeIcms() == null) {
			getExcecoes().add(new SefException(PedidoReferenceSystemCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), getClass(), CargaFilialHelper.IiIIiiiiiiIiiI("")));
		}
		
		
		return excecoes;
	}

	

}
