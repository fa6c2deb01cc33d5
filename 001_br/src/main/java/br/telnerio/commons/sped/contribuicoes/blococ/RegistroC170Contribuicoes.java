/*
 * Models a C170 item line for the PIS/COFINS contributions record set. It extends the fiscal
 * RegistroC170 with credit, revenue and assessment identifiers, the parent C100 document and the
 * incidence regime. getLayout writes the inherited item values, then the PIS and COFINS fields, in
 * a fixed order. validarRegistro runs the parent checks, then adds PIS/COFINS consistency errors
 * to the shared excecoes list and returns it. Validation reads the parent C100 for entry or exit
 * direction, so setRegistroC100 must be called before validarRegistro whenever both CST codes are
 * set and equal.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.GrupoInformacoesIBSCBS;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.domain.pojo.sped.ReceitaSemContribuicao;
import br.telnerio.commons.modulo.uniplusgo.helper.ImpressaoOrientacaoBalcao;
import br.telnerio.commons.sped.contribuicoes.IndicadorIncidenciaTributaria;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.blococ.RegistroC170;
import br.telnerio.commons.sped.regranegocio.ReceitaSemContribuicaoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C170", descricao = "Itens do documento (Cód. 01, 1B, 04 e 55)")
public class RegistroC170Contribuicoes extends RegistroC170 implements RegistroBlocoCPisCofins {
	/**
	 * Credit type id. On entry documents outside the CUMULATIVO_2 incidence, a positive PIS value
	 * needs this to be set, or validation reports an error.
	 */
	private Long idTipoCredito;
	/**
	 * Needed on exit items with no rate when ReceitaSemContribuicaoRN reports it obligatory; the
	 * record it points to must carry the same CST as the item.
	 */
	private Long idReceitaSemContribuicao;
	/**
	 * Needed on exit items whose CST is taxed, or whose CST has no taxed flag but a positive PIS
	 * or COFINS rate.
	 */
	private Long idContribuicaoSocialApurada;
	private Long idContribuicaoSocialApuradaCofins;//permite definir para o cofins uma contribuicao apurada distinta da do pis
	/**
	 * Parent document. validarRegistro takes entry or exit direction from its isEntrada and
	 * isSaida, not from this class's own isEntrada field.
	 */
	private RegistroC100Contribuicoes registroC100;
	/**
	 * Not read by validarRegistro, which gets the direction from registroC100 instead.
	 */
	private boolean isEntrada;
	/**
	 * Compared against CUMULATIVO_2 when deciding whether an entry item with positive PIS must
	 * have a credit type.
	 */
	private IndicadorIncidenciaTributaria incidencia;
	private String ncm = "";
	private String codigoBaseCalculoCredito;
	private String codigoContribuicaoPrevidenciaria;
	private BigDecimal aliquotaContribuicaoPrevidenciaria;
	public static final String CFOP_EXCLUSIVO_SERVICO = "";
	/**
	 * The date only goes to RegistroC170; no field of this class is set here.
	 */
	public RegistroC170Contribuicoes(LocalDate data) {
		super(data);
	}

	public Long getIdTipoCredito() {
		return idTipoCredito;
	}

	public void setIdTipoCredito(Long idTipoCredito) {
		this.idTipoCredito = idTipoCredito;
	}

	public Long getIdReceitaSemContribuicao() {
		return idReceitaSemContribuicao;
	}

	public void setIdReceitaSemContribuicao(Long idReceitaSemContribuicao) {
		this.idReceitaSemContribuicao = idReceitaSemContribuicao;
	}

	public Long getIdContribuicaoSocialApurada() {
		return idContribuicaoSocialApurada;
	}

	public void setIdContribuicaoSocialApurada(Long idContribuicaoSocialApurada) {
		this.idContribuicaoSocialApurada = idContribuicaoSocialApurada;
	}

	public boolean isEntrada() {
		return isEntrada;
	}

	public void setEntrada(boolean entrada) {
		isEntrada = entrada;
	}


	public RegistroC100Contribuicoes getRegistroC100() {
		return registroC100;
	}

	public void setRegistroC100(RegistroC100Contribuicoes registroC100) {
		this.registroC100 = registroC100;
	}

	public IndicadorIncidenciaTributaria getIncidencia() {
		return incidencia;
	}

	public void setIncidencia(IndicadorIncidenciaTributaria incidencia) {
		this.incidencia = incidencia;
	}

	public String getNcm() {
		return ncm;
	}

	public void setNcm(String ncm) {
		this.ncm = ncm;
	}

	public String getCodigoContribuicaoPrevidenciaria() {
		return codigoContribuicaoPrevidenciaria;
	}

	public void setCodigoContribuicaoPrevidenciaria(String codigoContribuicaoPrevidenciaria) {
		this.codigoContribuicaoPrevidenciaria = codigoContribuicaoPrevidenciaria;
	}

	public BigDecimal getAliquotaContribuicaoPrevidenciaria() {
		return aliquotaContribuicaoPrevidenciaria;
	}

	public void setAliquotaContribuicaoPrevidenciaria(BigDecimal aliquotaContribuicaoPrevidenciaria) {
		this.aliquotaContribuicaoPrevidenciaria = aliquotaContribuicaoPrevidenciaria;
	}

	@Override
	public String getLayout() {
		// Fields are appended in the record's fixed order and closed by appendFim, so reordering
		// or dropping a call moves every later field.
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getSequenciaItem());
		appendString(sb, getCodigoItem());
		appendString(sb, getDescricaoComplementar());
		appendNumero(sb, getQuantidade(),  -(-5));
		appendString(sb, getUnidadeMedida());
		appendNumero(sb, getValorTotalItem(), 5 >> 1);
		appendNumero(sb, getValorDesconto(), 1	 ^ 3);
		appendString(sb, getIndicadorMovimentacaoFisica());
		appendString(sb, getSituacaoTributaria());
		appendString(sb, getCodigoCfop());//informaçoes de icms
		appendString(sb, getIdCfop());//informaçoes de icms
		appendNumero(sb, getValorBaseICMS(), 5 >> 1);
		appendNumero(sb, getAliquotaICMS(), 5 >> 1);
		appendNumero(sb, getValorICMS(), 5 >> 1);
		appendNumero(sb, getValorBaseICMSSubstituicao(), 1	 ^ 3);
		appendNumero(sb, getAliquotaICMSSubstituicao(), -(-2));
		appendNumero(sb, getValorICMSSubstituicao(), -(-2));
		appendString(sb, getIndicadorApuracaoIPI());//informaçoes de ipi
		appendEnum(sb, getCstIPI());
		appendString(sb, getCodigoEnquadramentoIPI());
		appendNumero(sb, getValorBaseIPI(), 1	 ^ 3);
		appendNumero(sb, getAliquotaIPI(), 5 >> 1);
		appendNumero(sb, getValorIPI(), 5 >> 1);
		// A null CST is written as an empty string instead of dereferencing getId.
		appendString(sb, getCstPis() != null ? getCstPis().getId() : "");
		// PIS base and percentage rate go through appendNumero only when the CST is
		// TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA; any other CST, or a null one, sends them through
		// appendNumeroEmBranco.
		if(getCstPis() != null && getCstPis().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
			appendNumero(sb, getValorBasePIS(), 5 >> 1);
			appendNumero(sb, getAliquotaPISPercentual(), -(-4));
		} else {
			appendNumeroEmBranco(sb, getValorBasePIS(), -(-2));
			appendNumeroEmBranco(sb, getAliquotaPISPercentual(), -(-4));
		}

		// Quantity base and rate in reais always use appendNumeroEmBranco whatever the CST, while
		// the PIS value itself always uses appendNumero.
		appendNumeroEmBranco(sb, getQuantidadeBasePIS(), 3);
		appendNumeroEmBranco(sb, getAliquotaPISReais(), 4);
		appendNumero(sb, getValorPIS(), 2);
		appendString(sb, getCstCofins() != null ? getCstCofins().getId() : "");
		// COFINS follows the same substitution rule as PIS above, so the two blocks must be
		// changed together.
		if(getCstCofins() != null && getCstCofins().equals(CstPisCofins.TRIBUTAVEL_SUBSTITUICAO_TRIBUTARIA)) {
			appendNumero(sb, getValorBaseCofins(), 2);
			appendNumero(sb, getAliquotaCofinsPercentual(), 4);
		} else {
			appendNumeroEmBranco(sb, getValorBaseCofins(), 2);
			appendNumeroEmBranco(sb, getAliquotaCofinsPercentual(), 4);
		}

		appendNumeroEmBranco(sb, getQuantidadeBaseCofins(), 3);
		appendNumeroEmBranco(sb, getAliquotaCofinsReais(), 4);
		appendNumero(sb, getValorCofins(), 2);
		appendString(sb, getCodigoContaContabil());
		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Parent checks run first and share the inherited excecoes list, so errors from both
		// levels are returned together.
		super.validarRegistro();
		RegistroC170Contribuicoes registro = this;
		// Each missing CST adds its own error, so an item missing both gets two.
		if(registro.getCstCofins() == null)
			registro.excecoes.add(new SpedException(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), registro.getClass(), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
		if(registro.getCstPis() == null)
			registro.excecoes.add(new SpedException(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), registro.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
		
		// cstCofins stays null unless both CSTs are present and equal, so a missing or mismatched
		// CST skips every check that follows.
		CstPisCofins cstCofins = null;
		if(registro.getCstCofins() != null && registro.getCstPis() != null) {
			if(!registro.getCstCofins().equals(registro.getCstPis())) {
		        registro.excecoes.add(new SpedException(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), registro.getClass(), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
		    } else {
		    	cstCofins = registro.getCstCofins();
		    }
	     }
		
		if (cstCofins != null) {
			// An entry document whose CST is not allowed for entries, or an exit document whose
			// CST is not allowed for exits, adds an error. A C100 that is neither passes.
			if (registro.getRegistroC100().isEntrada() && !cstCofins.getEntrada()) {
				registro.excecoes.add(new SpedException(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), registro.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
			}

			else if (registro.getRegistroC100().isSaida() && !cstCofins.getSaida()) {
				registro.excecoes.add(new SpedException(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), registro.getClass(), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
			}
	    
			// compareTo returns -1, 0 or 1, so this flags values on different sides of zero. PIS
			// 1.50 with COFINS 0.00 gives 1 against 0 and is reported; 1.50 with 3.00 gives 1 and
			// 1 and passes. Both values must be non-null here.
			if (registro.getValorPIS().compareTo(BigDecimal.ZERO) != registro.getValorCofins().compareTo(BigDecimal.ZERO)){
				registro.excecoes.add(new SpedException(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), registro.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
			}
			// Positive PIS is an error only when the CST is explicitly marked as not taxed; a null
			// taxed flag passes.
			if (registro.getValorPIS().compareTo(BigDecimal.ZERO) > 0) {
				if (cstCofins.getTributado() != null && !cstCofins.getTributado()) {
					registro.excecoes.add(new SpedException(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), registro.getClass(), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
				}
				
				// Entry items outside CUMULATIVO_2 that carry positive contributions must have a
				// credit type. longNullOuZero decides what counts as missing.
				if (registro.getRegistroC100().isEntrada() && !IndicadorIncidenciaTributaria.CUMULATIVO_2.equals(registro.getIncidencia()) && Util.longNullOuZero(registro.getIdTipoCredito()) && (registro.getValorPIS().compareTo(BigDecimal.ZERO) > 0 || registro.getValorCofins().compareTo(BigDecimal.ZERO) > 0)) {
					registro.excecoes.add(new SpedException(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), registro.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
				}
				}
			else if (cstCofins.getTributado() != null && cstCofins.getTributado()) {
				registro.excecoes.add(new SpedException(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), registro.getClass(), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
			}

			if (registro.getRegistroC100().isSaida()) {
				// The percentage rate is used when present; the rate in reais is the fallback when
				// the percentage is null.
				BigDecimal aliquotaCofins = registro.getAliquotaCofinsPercentual() != null ? registro.getAliquotaCofinsPercentual() : registro.getAliquotaCofinsReais();
				BigDecimal aliquotaPis = registro.getAliquotaPISPercentual() != null ? registro.getAliquotaPISPercentual() : registro.getAliquotaPISReais();
				// possuiAliquota follows the CST taxed flag when that flag is set. Only a null
				// flag lets the rates decide: for example, PIS 0 with COFINS 7.60 gives true, and
				// both at 0 gives false.
				boolean possuiAliquota = false;
				if (cstCofins != null && cstCofins.getTributado() != null && cstCofins.getTributado()) {
					possuiAliquota = true;
				} else if (cstCofins != null && cstCofins.getTributado() != null && !cstCofins.getTributado()) {
					possuiAliquota = false;
				} else if (cstCofins != null && cstCofins.getTributado() == null) {
					if (aliquotaCofins.compareTo(BigDecimal.ZERO) > 0 || aliquotaPis.compareTo(BigDecimal.ZERO) > 0) {
						possuiAliquota = true;
					} else {
						possuiAliquota = false;
					}
				}

				// Items treated as having a rate must point to an assessed contribution. The
				// others need a revenue-without-contribution record only when isObrigatorio says
				// so for this CST and PIS rate.
				if (possuiAliquota) {
					if (Util.longNullOuZero(registro.getIdContribuicaoSocialApurada())) {
						registro.excecoes.add(new SpedException(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), registro.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
					}
				} else if (ReceitaSemContribuicaoRN.getInstance().isObrigatorio(cstCofins, aliquotaPis)) {
					if (Util.longNullOuZero(registro.getIdReceitaSemContribuicao())) {
						registro.excecoes.add(new SpedException(GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI(""), registro.getClass(), ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
					}
					// The looked-up record's CST must equal the item's CST, and the error text
					// includes both ids. A null lookup result adds nothing.
					ReceitaSemContribuicao receita = ReceitaSemContribuicaoRN.getInstance().buscarPorId(registro.getIdReceitaSemContribuicao());
					if (receita != null && !receita.getCst().equals(cstCofins)) {
						registro.excecoes.add(new SpedException(ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI(""), registro.getClass(), GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + registro.getCodigoItem() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + (receita.getCst() != null ? receita.getCst().getId() : "") + GrupoInformacoesIBSCBS.IiIIiiiiiiIiiI("") + cstCofins.getId() + ImpressaoOrientacaoBalcao.IiIIiiiiiiIiiI("") + registro.getNumeroDocumentoFiscal()));
					}
				}
			}

		}

		// Returns the same list the parent filled, so errors added by super.validarRegistro are
		// included.
		return registro.excecoes;
	}

	public String getCodigoBaseCalculoCredito() {
		return codigoBaseCalculoCredito;
	}

	public void setCodigoBaseCalculoCredito(String codigoBaseCalculoCredito) {
		this.codigoBaseCalculoCredito = codigoBaseCalculoCredito;
	}

	public Long getIdContribuicaoSocialApuradaCofins() {
		return idContribuicaoSocialApuradaCofins;
	}

	public void setIdContribuicaoSocialApuradaCofins(Long idContribuicaoSocialApuradaCofins) {
		this.idContribuicaoSocialApuradaCofins = idContribuicaoSocialApuradaCofins;
	}
}
