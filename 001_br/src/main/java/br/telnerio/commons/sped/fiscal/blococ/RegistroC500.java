/*
 * Models a C500 document for electricity, piped water and gas notes and renders it as one record
 * line. Trailing fields are added when is2020 or is2022 holds. C590 analytic records are kept per
 * CFOP in a map held by this document. Observation records are not supported here.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.core.scanntechcanaisvenda.json.StockBatch;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.modulo.r2d2rest.controller.PreferenciaController;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.fiscal.FinalidadeNotaFiscalEnergiaEletronica;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe do Registro C500 do Bloco C<br />
 */
@RegistroSpedFiscalAnotacao(registro = "C500", descricao = "Nota fiscal de energia elétrica 06  água canalizada 29 e gás 28")
public class RegistroC500 extends RegistroDocumentoFiscal implements RegistroBlocoC {

	/**
	 * This is an unmodifiable view of four fixed models, so calling add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public static final Collection<ModeloNotaFiscal> MODELOS_C500 = Collections.unmodifiableCollection(Arrays.asList(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA,
			ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_AGUA,
			ModeloNotaFiscal.NOTA_FISCAL_CONTA_FORNC_GAS,
			ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA
			));

	/**
	 * The map is keyed by CFOP string. A repeated key replaces the earlier C590, and getCfopC590
	 * returns null for a CFOP that was never added.
	 */
	private Map<String, RegistroC590> cfopsC590 = new HashMap<String, RegistroC590>();

	private FinalidadeNotaFiscalEnergiaEletronica finalidade;

	/**
	 * @return the cfopsC590
	 */
	public Map<String, RegistroC590> getCfopsC590() {
		return this.cfopsC590;
	}

	public RegistroC590 getCfopC590(String cfop){
		return getCfopsC590().get(cfop);
	}

	public void addCfopC590(String cfop, RegistroC590 registro){
		getCfopsC590().put(cfop, registro);
	}

	/**
	 * @param cfopsC590
	 *           the cfopsC590 to set
	 */
	public void setCfopsC590(Map<String, RegistroC590> cfopsC590) {
		this.cfopsC590 = cfopsC590;
	}

	/**
	 * @return the finalidade
	 */
	public FinalidadeNotaFiscalEnergiaEletronica getFinalidade() {
		// For the electronic electricity model, each call overwrites the field with NORMAL, so a
		// value passed to setFinalidade is ignored for that model. For other models, the value
		// last set is returned, which may be null.
		if(ModeloNotaFiscal.NOTA_FISCAL_ENERGIA_ELETRICA_ELETRONICA.equals(getModelo())) {
			finalidade = FinalidadeNotaFiscalEnergiaEletronica.NORMAL;
		}
		return finalidade;
	}

	/**
	 * @param finalidade
	 *           the finalidade to set
	 */
	public void setFinalidade(FinalidadeNotaFiscalEnergiaEletronica finalidade) {
		this.finalidade = finalidade;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		// Operation type, issuer type, model and situation are dereferenced without null checks,
		// so a missing one throws here. validarRegistro reports a null model but does not check
		// the others.
		appendString(sb, getTipoOperacao().getId());
		appendString(sb, getTipoEmitente().getId());
		appendString(sb, getCodigoEntidade());
		appendString(sb, getModelo().getModeloSpedFiscal());
		appendString(sb, getSituacaoDocumento().getId());
		appendString(sb, getSerieDocumento());
		appendString(sb, getSubserie());
		appendString(sb, getCodigoConsumo());
		appendString(sb, getNumeroDocumento());
		appendData(sb, getDataEmissao());
		appendData(sb, getDataEntradaSaida());
		appendNumero(sb, getValorTotalDocumento(), 2);
		appendNumero(sb, getValorDesconto(), 2);
		appendNumero(sb, getValorTotalPrestacaoServico(), 2);
		appendNumero(sb, getValorNaoTributado(), 2);
		appendNumero(sb, getValorCobradoEmNomeTerceiro(), 2);
		appendNumero(sb, getValorOutrasDespesas(), 2);
		appendNumero(sb, getValorBaseICMS(), 2);
		appendNumero(sb, getValorICMS(), 2);
		appendNumero(sb, getValorBaseICMSSubistituicao(), 2);
		appendNumero(sb, getValorICMSSubistituicao(), 2);
		// The observation column holds the CacheContadorRegistro entry for this note's id only
		// when the complementary description is not blank. Otherwise it is written empty.
		appendString(sb, (getDescricaoInformacaoComplementar() != null && !getDescricaoInformacaoComplementar().trim().equals("")) ? CacheContadorRegistro.getInstance()
				.getRegistro(getIdNotaFiscal()) : "");  // observações da nota fiscal
		// When PIS/COFINS is disabled, two empty fields keep the column count the same.
		if(isEnviarDadosPisCofinsSpedFiscal()){
			appendNumero(sb, getValorPIS(), 2);
			appendNumero(sb, getValorCofins(), 2);
		}else{
			appendString(sb, "");
			appendString(sb, "");
		}
		appendString(sb, getTipoLigacao());
		appendString(sb, getTipoTensao());
		// Adds six fields: the NFe key, the purpose, three blanks and the account code. When both
		// versions apply, 13 fields follow the tension type.
		if(is2020()){
			appendString(sb, getChaveNFE());
			appendEnum(sb, getFinalidade());
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, getCodigoConta());
		}
		// campos adicionais informados em branco
		if(is2022()){
			// Seven empty placeholders are written; this block does not depend on the is2020
			// block.
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
			appendString(sb, "");
		}
		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// Only a blank entity code is reported here; a null one throws NullPointerException at
		// trim. The message joins the operation description, document number, series and entity
		// description.
		if(getCodigoEntidade().trim().isEmpty()){
			getExcecoes().add(new SpedException(StockBatch.IiIIiiiiiiIiiI(""), getClass(),
					PreferenciaController.IiIIiiiiiiIiiI("") + getTipoOperacao().getDescricao() + StockBatch.IiIIiiiiiiIiiI("") + getNumeroDocumento() + PreferenciaController.IiIIiiiiiiIiiI("") + getSerieDocumento() + StockBatch.IiIIiiiiiiIiiI("") + getDescricaoEntidade()));
		}
		if(getModelo() == null){
			getExcecoes().add(new SpedException(PreferenciaController.IiIIiiiiiiIiiI(""), getClass(), StockBatch.IiIIiiiiiiIiiI("")+getNumeroDocumento()));
		}
		return excecoes;
	}

	/**
	 * Observations passed to this method are dropped.
	 */
	@Override
	public void addRegistroObservacaoFiscal(String entrada, RegistroObservacaoLancamentoFiscal registro){

	}

	/**
	 * Returns null because this record has no observation class.
	 */
	@Override
	public Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal() {
		return null;
	}

}
