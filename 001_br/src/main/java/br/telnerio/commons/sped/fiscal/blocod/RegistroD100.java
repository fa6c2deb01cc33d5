/*
 * Models the D100 transport-document record and writes it as one layout line, taking most values
 * from getters inherited from RegistroDocumentoFiscal. The object also holds its child records:
 * D190 analytical entries and D195 observations in string-keyed maps, D130 complements in a list,
 * and an optional D101 in difal. getLayout writes only the D100 line itself. getSerieDocumento can
 * left-pad the inherited series when the constructor flag asks for it, and getLayout and
 * validarRegistro both use that value. validarRegistro adds SpedException objects to the inherited
 * excecoes list instead of throwing them.
 */
package br.telnerio.commons.sped.fiscal.blocod;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorRemoto;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.CupomFiscalReferenciadoNFE;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.conhecimento.TipoCte;
import br.telnerio.commons.sped.contribuicoes.CacheContadorRegistro;
import br.telnerio.commons.sped.fiscal.RegistroDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SituacaoDocumentoFiscal;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.TipoEmitente;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoD;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registro D100: NOTA FISCAL TRANSPORTE 07-08-8B-09-10-11-26-27-57.
 * 
 */
@RegistroSpedFiscalAnotacao(registro = "D100", descricao = "Nota Fiscal Transporte 07-08-8B-09-10-11-26-27-57")
public class RegistroD100 extends RegistroDocumentoFiscal implements RegistroBlocoD {

	/**
	 * Modelos Documentos fiscais considerados.
	 */
	public static final Collection<ModeloNotaFiscal> MODELOS_REGISTRO_D100 = Collections.unmodifiableCollection(Arrays
			.asList(ModeloNotaFiscal.NOTA_FISCAL_SERVICO_TRANSPORTE, ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_RODOVIARIO,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_CARGA_A_VULSO,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_AQUAVIARIO,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_AEREO,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_FERROVIARIO,
					ModeloNotaFiscal.CONHECIMENTO_MULTIMODAL_CARGAS,
					ModeloNotaFiscal.NOTA_FISCAL_FERROVIARIO_CARGA,
					ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO));

	/**
	 * D190 analytical records keyed by string. getCfopsD190 returns this same map and there is no
	 * setter, so callers fill it in place.
	 */
	private Map<String, RegistroD190> cfopsD190 = new HashMap<String, RegistroD190>();
	/**
	 * Written as COD_INF only for issuers other than TERCEIROS. For TERCEIROS the code comes from
	 * CacheContadorRegistro instead, as getLayout shows.
	 */
	private String codigoInformacaoComplementarCTe;
	/**
	 * Written as tp_cte through its id, or as an empty string when null.
	 */
	private TipoCte tipoCTe;
	private String chaveCTeReferenciado;
	/**
	 * Optional D101 child record. getLayout never reads it.
	 */
	private RegistroD101 difal;
	private Long idEstadoTomador;
	private String codigoConta;

	/**
	 * Both municipality codes are written only when is2018() is true, as the last two fields of
	 * the normal branch.
	 */
	private Long codigoMunicipioOrigem;
	private Long codigoMunicipioDestino;

	/**
	 * D195 observations, filled through addRegistroObservacaoFiscal. getMapD195 returns this same
	 * map.
	 */
	private HashMap<String, RegistroD195> mapD195 = new HashMap<String, RegistroD195>();
	/**
	 * Fixed at construction. When true, getSerieDocumento passes short series that contain digits
	 * through Util.zeroEsquerda.
	 */
	private final boolean formatarSerie;

	/**
	 * D130 complements. setListaD130 replaces the list reference and does not copy entries into
	 * the existing list.
	 */
	private List<RegistroD130> listaD130 = new ArrayList<RegistroD130>();

	public RegistroD100(boolean formatarSerie) {
		this.formatarSerie = formatarSerie;
	}

	public Map<String, RegistroD190> getCfopsD190() {
		return cfopsD190;
	}

	public String getCodigoInformacaoComplementarCTe() {
		return codigoInformacaoComplementarCTe;
	}

	public void setCodigoInformacaoComplementarCTe(String codigoInformacaoComplementarCTe) {
		this.codigoInformacaoComplementarCTe = codigoInformacaoComplementarCTe;
	}

	public Long getCodigoMunicipioOrigem() {
		return codigoMunicipioOrigem;
	}

	public void setCodigoMunicipioOrigem(Long codigoMunicipioOrigem) {
		this.codigoMunicipioOrigem = codigoMunicipioOrigem;
	}

	public Long getCodigoMunicipioDestino() {
		return codigoMunicipioDestino;
	}

	public void setCodigoMunicipioDestino(Long codigoMunicipioDestino) {
		this.codigoMunicipioDestino = codigoMunicipioDestino;
	}

	public TipoCte getTipoCTe() {
		return tipoCTe;
	}

	public void setTipoCTe(TipoCte tipoCTe) {
		this.tipoCTe = tipoCTe;
	}

	public String getChaveCTeReferenciado() {
		return chaveCTeReferenciado;
	}

	public void setChaveCTeReferenciado(String chaveCTeReferenciado) {
		this.chaveCTeReferenciado = chaveCTeReferenciado;
	}

	public RegistroD101 getDifal() {
		return difal;
	}

	public void setDifal(RegistroD101 difal) {
		this.difal = difal;
	}

	public Long getIdEstadoTomador() {
		return idEstadoTomador;
	}

	public void setIdEstadoTomador(Long idEstadoTomador) {
		this.idEstadoTomador = idEstadoTomador;
	}

	@Override
	public String getCodigoConta() {
		return codigoConta;
	}

	@Override
	public void setCodigoConta(String codigoConta) {
		this.codigoConta = codigoConta;
	}

	public HashMap<String, RegistroD195> getMapD195() {
		return mapD195;
	}

	@Override
	public Class<? extends RegistroObservacaoLancamentoFiscal> getClasseObservacaoFiscal() {
		return RegistroD195.class;
	}

	/**
	 * The value is cast to RegistroD195, so callers must pass an instance of the class returned by
	 * getClasseObservacaoFiscal or a ClassCastException follows. An existing entry with the same
	 * key is replaced.
	 */
	@Override
	public void addRegistroObservacaoFiscal(String chave, RegistroObservacaoLancamentoFiscal c) {
		getMapD195().put(chave, (RegistroD195) c);
	}

	@Override
	public String getSerieDocumento() {
		String serie = super.getSerieDocumento();
		// The series is padded only when all three conditions hold: the flag is on,
		// Util.apenasNumeros returns something non-empty, and the series is shorter than 3
		// characters. For example, "1" goes to Util.zeroEsquerda("1", 3), while "0012" (length 4)
		// is returned unchanged, as is any series when formatarSerie is false.
		if (formatarSerie && Util.apenasNumeros(serie).length() > 0 && serie.length() < 3) {
			serie = Util.zeroEsquerda(serie, 3);
		}
		return serie;
	}

	public List<RegistroD130> getListaD130() {
		return listaD130;
	}

	public void setListaD130(List<RegistroD130> listaD130) {
		this.listaD130 = listaD130;
	}

	/**
	 * After the three common fields, both branches write the same number of fields: 20, plus 2
	 * when is2018() is true. A cancelled or voided document therefore gives a line with the same
	 * column count as a normal one, 23 or 25 fields in total.
	 */
	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();
		appendString(sb, getRegistro());
		appendString(sb, getTipoOperacao().getId());
		appendString(sb, getTipoEmitente().getId());

		// Caso seja Cancelado ou Inutilizado gera apenas os dados:
		// "COD_MOD", "COD_SIT", "SER", "NUM_DOC" e "CHV_CTE".
		if (getSituacaoDocumento() != null && (getSituacaoDocumento().equals(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA)
				|| getSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO))) {
			// In this branch the participant code and every field after the key are empty
			// placeholders. Each one must stay so that later field positions line up with the
			// normal branch.
			appendString(sb, ""); // cod part (não obrigatorio no caso)
			appendString(sb, getModelo().getModeloSpedFiscal()); // modelo
			appendString(sb, getSituacaoDocumento() != null ? getSituacaoDocumento().getId() : null);// cod
																										// situação
			appendString(sb, getSerieDocumento()); // ser
			appendString(sb, ""); // subs
			appendString(sb, getNumeroDocumento());// num doc
			appendString(sb, getChaveNFE()); // CHV_CTE
			appendString(sb, ""); // dt_doc
			appendString(sb, ""); // dt_a_p
			appendString(sb, ""); // tp_cte
			appendString(sb, ""); // CHV_CTE_REF
			appendString(sb, ""); // VL_DOC
			appendString(sb, ""); // VL_DESC
			appendString(sb, ""); // ind_frt
			appendString(sb, ""); // VL_SERV
			appendString(sb, ""); // VL_BC_ICMS
			appendString(sb, ""); // VL_ICMS
			appendString(sb, ""); // VL_NT
			appendString(sb, ""); // COD_INF
			appendString(sb, ""); // cod_cta

			// This must mirror the is2018() block of the other branch, or the two line shapes
			// would differ in length.
			if (is2018()) {
				appendString(sb, ""); // município de origem
				appendString(sb, ""); // município de destino
			}

		} else {
			// Dates go through appendData and money through appendNumero with 2 decimals. A null
			// tipoCTe or indicadorFrete becomes an empty string, not a missing field.
			appendString(sb, getCodigoEntidade()); // cod part
			appendString(sb, getModelo().getModeloSpedFiscal()); // modelo
			appendString(sb, getSituacaoDocumento() != null ? getSituacaoDocumento().getId() : null);// cod
																										// situação
			appendString(sb, getSerieDocumento()); // ser
			appendString(sb, ""); // subs
			appendString(sb, getNumeroDocumento());// num doc
			appendString(sb, getChaveNFE()); // CHV_CTE
			appendData(sb, getDataEmissao()); // dt_doc
			appendData(sb, getDataEntradaSaida()); // dt_a_p
			appendString(sb, getTipoCTe() != null ? getTipoCTe().getId() : ""); // tp_cte
			appendString(sb, getChaveCTeReferenciado()); // CHV_CTE_REF
			appendNumero(sb, getValorTotalDocumento(), 2); // VL_DOC
			appendNumero(sb, getValorDesconto(), 2); // VL_DESC
			appendString(sb, getIndicadorFrete() != null ? getIndicadorFrete().getId() : ""); // ind_frt
			appendNumero(sb, getValorTotalPrestacaoServico(), 2); // VL_SERV
			appendNumero(sb, getValorBaseICMS(), 2); // VL_BC_ICMS
			appendNumero(sb, getValorICMS(), 2); // VL_ICMS
			appendNumero(sb, getValorNaoTributado(), 2); // VL_NT

			// The COD_INF source depends on the issuer. For TERCEIROS it is blank unless a
			// non-blank complementary description exists; in that case the code is looked up in
			// the CacheContadorRegistro singleton by note id. For any other issuer,
			// codigoInformacaoComplementarCTe is written as stored.
			if (getTipoEmitente().equals(TipoEmitente.TERCEIROS)) {
				if (getDescricaoInformacaoComplementar() == null || getDescricaoInformacaoComplementar().trim().equals("")) {
					appendString(sb, "");// COD_INF
				} else {
					Object registro = CacheContadorRegistro.getInstance().getRegistro(getIdNotaFiscal());
					appendString(sb, registro); // COD_INF
				}
			} else {
				appendString(sb, getCodigoInformacaoComplementarCTe()); // COD_INF
			}
			appendString(sb, getCodigoConta()); // cod_cta
			// 2018 implementa os municípios de origem e destino
			if (is2018()) {
				appendString(sb, getCodigoMunicipioOrigem()); // cod municípios de origem
				appendString(sb, getCodigoMunicipioDestino()); // cod municípios de destino
			}
		}
		appendFim(sb);
		return sb.toString();
	}

	/**
	 * Runs two independent checks, and a failure in the first does not stop the second. The list
	 * returned is the inherited excecoes field that both checks add to.
	 */
	@Override
	public List<SpedException> validarRegistro() throws SpedException {

		// Se não for inutilizado nem cancelado valida o preenchimento do cod_part
		if (getSituacaoDocumento() != null && !getSituacaoDocumento().equals(SituacaoDocumentoFiscal.NFE_NUMERACAO_INUTILIZADA)
				&& getCodigoEntidade().trim().isEmpty() && !getSituacaoDocumento().equals(SituacaoDocumentoFiscal.DOCUMENTO_CANCELADO)) {
			// Reached only when the situation is non-null, is neither voided nor cancelled, and
			// the participant code trims to empty. A null situation skips this check.
			getExcecoes().add(new SpedException(TransmissorRemoto.IiIIiiiiiiIiiI(""), this.getClass(), CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + getTipoOperacao().getDescricao()
					+ TransmissorRemoto.IiIIiiiiiiIiiI("") + getNumeroDocumento() + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + getSerieDocumento()
					+ TransmissorRemoto.IiIIiiiiiiIiiI("") + getDescricaoEntidade()));
		}

		// se for CT-e com data de entrada/saída a partir da data de corte, exige a chave
		if (getModelo() != null && getModelo().equals(ModeloNotaFiscal.CONHECIMENTO_TRANSPORTE_ELETRONICO) && getDataEntradaSaida() != null
				&& getDataEntradaSaida().compareTo(DataHoraFactory.of(2012, 4, 1)) >= 0) {
			// Applies only to electronic CT-e documents whose entry/exit date is on or after the
			// cutoff built by DataHoraFactory.of. A null entry/exit date or any other model skips
			// the check, and the key counts as missing when Util.stringNullOrEmpty reports it so.
			if (Util.stringNullOrEmpty(getChaveNFE())) {
				getExcecoes().add(new SpedException(CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI(""), this.getClass(),
						TransmissorRemoto.IiIIiiiiiiIiiI("") + getNumeroDocumento() + CupomFiscalReferenciadoNFE.IiIIiiiiiiIiiI("") + getSerieDocumento() + TransmissorRemoto.IiIIiiiiiiIiiI("")));
			}
		}
		return excecoes;
	}
}
