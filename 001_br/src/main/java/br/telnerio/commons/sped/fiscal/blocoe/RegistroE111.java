/*
 * Represents one adjustment to the ICMS assessment: an adjustment code, a complementary
 * description and a value. It also holds a lazily created list of E113 document references and a
 * type that is not part of the output line. getTipoValorE116 classifies the adjustment from its
 * code into one of six integer constants, and RegistroE110.atualizaValoresE111 uses that constant
 * to decide which total receives the value. getLayout writes only the code, description and value,
 * and validarRegistro checks the code length.
 */
package br.telnerio.commons.sped.fiscal.blocoe;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.util.EmailData;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.fiscal.TipoAjusteApuracao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoE;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "E111", descricao = "Ajuste/benefício/incentivo da apuração do icms")
public class RegistroE111 extends RegistroSped implements RegistroBlocoE {
	
	
	/** Ajuste a Débito **/
	public static final int AJUSTE_DEBITOS = 1;
	
	/** Estorno de Créditos **/
	public static final int ESTORNO_CREDITOS = 2;
	
	/** Ajuste a Crédito **/
	public static final int AJUSTE_CREDITOS = 3;
	
	/** Estorno de Débitos **/
	public static final int ESTORNO_DEBITOS = 4;
	
	/** Deducão **/
	public static final int DEDUCAO = 5;
	
	/** Débito Extra Apuração **/
	public static final int DEBITO_EXTRA_APURACAO = 6;

	
	

	private String codigoAjuste; // 2

	private String descricaoComplementar; // 3

	private BigDecimal valorAjuste; // 4
	
	/**
	 * Kept for the caller only; getLayout does not write it.
	 */
	private TipoAjusteApuracao tipoAjuste; // Não consta no Registro

	private List<RegistroE113> listaRegistroE113;

	public RegistroE111() {
		
	}

	public String getCodigoAjuste() {
		return codigoAjuste;
	}

	public void setCodigoAjuste(String codigoAjuste) {
		this.codigoAjuste = codigoAjuste;
	}

	public String getDescricaoComplementar() {
		return descricaoComplementar;
	}

	public void setDescricaoComplementar(String descricaoComplementar) {
		this.descricaoComplementar = descricaoComplementar;
	}

	public BigDecimal getValorAjuste() {
		return valorAjuste;
	}

	public void setValorAjuste(BigDecimal valorAjuste) {
		this.valorAjuste = valorAjuste;
	}
	
	public TipoAjusteApuracao getTipoAjuste() {
		return tipoAjuste;
	}

	public void setTipoAjuste(TipoAjusteApuracao tipoAjuste) {
		this.tipoAjuste = tipoAjuste;
	}

	/**
	 * Created lazily so callers can add E113 entries directly. The list is not emitted by
	 * getLayout.
	 */
	public List<br.telnerio.commons.sped.fiscal.blocoe.RegistroE113> getListaRegistroE113() {
		if (listaRegistroE113 == null) {
			listaRegistroE113 = new ArrayList<RegistroE113>();
		}

		return listaRegistroE113;
	}

	public void setListaRegistroE113(List<RegistroE113> listaRegistroE113) {
		this.listaRegistroE113 = listaRegistroE113;
	}
	
	/**
	 * Este método retorna o tipo do valor baseado no terceiro e quarto caracteres do Código do Ajuste
	 */
	public int getTipoValorE116() {
		// Returns 0 unless the code has at least four characters and the value is neither null nor
		// zero. RegistroE110 ignores type 0, so such adjustments add to no total.
		String codigoAjuste = getCodigoAjuste();
		BigDecimal valorAjuste = getValorAjuste();
		if (!Util.stringNullOrEmpty(codigoAjuste) && codigoAjuste.length() >= 4 && !Util.bigDecimalNullOrZero(valorAjuste)) {
			// Only the third and fourth characters are compared, against fixed pairs in order. The
			// first pair matched decides the type, and when none matches the method falls through
			// to 0.
			String terceiroDigito = codigoAjuste.substring(2, 3);
			String quartoDigito = codigoAjuste.substring(3, 4);
			
			if (terceiroDigito.equals("") && quartoDigito.equals("")) {
				return RegistroE111.AJUSTE_DEBITOS;
			}
			if (terceiroDigito.equals("") && quartoDigito.equals("")) {
				return RegistroE111.ESTORNO_CREDITOS;
			}
			if (terceiroDigito.equals("") && quartoDigito.equals("")) {
				return RegistroE111.AJUSTE_CREDITOS;
			}
			if (terceiroDigito.equals("") && quartoDigito.equals("")) {
				return RegistroE111.ESTORNO_DEBITOS;
			}
			if (terceiroDigito.equals("") && quartoDigito.equals(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""))) {
				return RegistroE111.DEDUCAO;
			}
			if (terceiroDigito.equals("") && quartoDigito.equals("")) {
				return RegistroE111.DEBITO_EXTRA_APURACAO;
			}
			
		}
		
		return  0; 
	}
	
	
	@Override
	public String getLayout() {
		StringBuilder builder = new StringBuilder();
		appendString(builder, getRegistro());
		appendString(builder, getCodigoAjuste());
		appendString(builder, getDescricaoComplementar());
		// The value is written with two decimal places. The E113 children are not part of this
		// line.
		appendNumero(builder, getValorAjuste(), 2);
		appendFim(builder);

		return builder.toString();
	}
	
	/**
	 * Adds an exception when the code is null or not exactly 8 characters, with a message that
	 * includes the code and the description. A valid code adds nothing, and the inherited excecoes
	 * field is returned either way.
	 */
	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Validando se o codigo do ajuste foi inserido com 8 caracteres
		if (this.codigoAjuste == null || this.codigoAjuste.length() != 8) {
			this.getExcecoes().add(new SpedException(EmailData.IiIIiiiiiiIiiI(""), this.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") 
		+ this.getCodigoAjuste() + EmailData.IiIIiiiiiiIiiI("") + this.getDescricaoComplementar() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("")));
		}
		return this.excecoes;
	}
}
