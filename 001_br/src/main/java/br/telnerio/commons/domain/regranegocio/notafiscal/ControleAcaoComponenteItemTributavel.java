package br.telnerio.commons.domain.regranegocio.notafiscal;

import br.telnerio.commons.core.util.CacheLocal;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.CstICMS;
import br.telnerio.commons.domain.pojo.enuns.CstSNICMS;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoComponenteItemTributavel;
import br.telnerio.commons.domain.pojo.notafiscal.AcaoComponenteItemTributavel;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocioSimplificada;
import java.util.EnumSet;
import java.util.List;

public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

	/**
	 * Package-private, unlike the other fields, so classes in this package can read and replace
	 * these lists directly.
	 */
	List<AcaoComponenteItemTributavel> acoesProduto;
	List<AcaoComponenteItemTributavel> acoesServico;
	private Filial filial;
	private Usuario usuario;
	private boolean creditoOuTransferenciaCreditoICMS;
	private int transacao;
	private boolean produtoPossuiEmbalagem;

	/**
	 * The fields below start as null, and the boolean and int fields above start as false and 0,
	 * until something assigns them. Because the instance is shared, a value set for one item stays
	 * in place for the next caller.
	 */
	private CacheLocal cacheLocal;

	private CstICMS cstIcms;

	private CstSNICMS cstSNIcms;

	private static ControleAcaoComponenteItemTributavel instance;

	/**
	 * Lazily creates the single instance on first call; every later call returns that same object,
	 * so the fields above are shared by all callers.
	 */
	public static ControleAcaoComponenteItemTributavel getInstance() {
		if (instance == null) {
			instance = new ControleAcaoComponenteItemTributavel();
		}
		return instance;
	}

	// Groups of tax component types: IPI, PIS/COFINS and ICMS/II/IR.
	private static final EnumSet<TipoComponenteItemTributavel> COMPONENTES_IPI = EnumSet.of(TipoComponenteItemTributavel.BASE_IPI,
	        TipoComponenteItemTributavel.CST_IPI, TipoComponenteItemTributavel.TIPO_VALOR_IPI,
	        TipoComponenteItemTributavel.VALOR_ALIQUOTA_IPI, TipoComponenteItemTributavel.ENQUADRAMENTO_IPI);

	/**
	 * EnumSet gives constant-time membership checks, and a type listed twice is kept only once.
	 */
	private static final EnumSet<TipoComponenteItemTributavel> COMPONENTES_PIS_COFINS = EnumSet.of(
	        TipoComponenteItemTributavel.BASE_PIS_PRODUTO, TipoComponenteItemTributavel.BASE_COFINS_PRODUTO,
	        TipoComponenteItemTributavel.CST_PIS_COFINS_PRODUTO, TipoComponenteItemTributavel.ALIQUOTA_PIS_PRODUTO,
	        TipoComponenteItemTributavel.ALIQUOTA_COFINS_PRODUTO, TipoComponenteItemTributavel.TIPO_CREDITO_PRODUTO,
	        TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_PIS_PRODUTO,
	        TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_COFINS_PRODUTO,
	        TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_PRODUTO);

	/**
	 * Despite its name, this set also holds II, IOF, customs expenses, ICMS-ST, FCP, entry
	 * differential and IR components. A type added to the enum is in no group until it is listed
	 * in one of these sets.
	 */
	private static final EnumSet<TipoComponenteItemTributavel> COMPONENTES_ICMS_II_IR = EnumSet.of(TipoComponenteItemTributavel.BASE_II,
	        TipoComponenteItemTributavel.VALOR_II, TipoComponenteItemTributavel.DESPESAS_ADUANEIRAS,
	        TipoComponenteItemTributavel.VALOR_IOF, TipoComponenteItemTributavel.CST_ICMS,
	        TipoComponenteItemTributavel.CST_ICMS_ORIGINAL, TipoComponenteItemTributavel.BASE_ICMS,
	        TipoComponenteItemTributavel.TIPO_VALOR_ICMS, TipoComponenteItemTributavel.VALOR_ALIQUOTA_ICMS,
	        TipoComponenteItemTributavel.ALIQUOTA_REDUCAO_ICMS, TipoComponenteItemTributavel.ORIGEM_PRODUTO,
	        TipoComponenteItemTributavel.PERCENTUAL_DIFERIMENTO_ICMS, TipoComponenteItemTributavel.CREDITO_ICMS_PRODUTO,
	        TipoComponenteItemTributavel.REDUCAO_BASE_ICMS_EFETIVO, TipoComponenteItemTributavel.BASE_ICMS_EFETIVO,
	        TipoComponenteItemTributavel.ALIQUOTA_ICMS_EFETIVO, TipoComponenteItemTributavel.PERCENTUAl_APROVEITAMENTO_SN,
	        TipoComponenteItemTributavel.VALOR_APROVEITAMENTO_SN, TipoComponenteItemTributavel.VALOR_ICMS_DESONERADO,
	        TipoComponenteItemTributavel.MOTIVO_ICMS_DESONERADO, TipoComponenteItemTributavel.BASE_ICMS_MONO_ANT,
	        TipoComponenteItemTributavel.ALIQUOTA_ICMS_MONO_ANT, TipoComponenteItemTributavel.ICMS_MONO_ANT,
	        TipoComponenteItemTributavel.BASE_ICMS_ST, TipoComponenteItemTributavel.VALOR_ICMS_ST,
	        TipoComponenteItemTributavel.BASE_ICMS_ST_ANTERIOR, TipoComponenteItemTributavel.VALOR_ICMS_ST_ANTERIOR,
	        TipoComponenteItemTributavel.MODALIDADE_BC_ICMS_ST, TipoComponenteItemTributavel.VALOR_MVA_PAUTA,
	        TipoComponenteItemTributavel.ALIQUOTA_ICMS_ST, TipoComponenteItemTributavel.PERCENTUAL_ST_ANTERIOR,
	        TipoComponenteItemTributavel.VALOR_ICMS_SUBSTITUTO, TipoComponenteItemTributavel.BC_ST_UF_DESTINO,
	        TipoComponenteItemTributavel.ST_UF_DESTINO, TipoComponenteItemTributavel.POSSUI_ICMS_ST_NOTA_ORIGEM,
	        TipoComponenteItemTributavel.ALIQUOTA_FCP_INTERNO, TipoComponenteItemTributavel.VALOR_FCP_INTERNO,
	        TipoComponenteItemTributavel.ALIQUOTA_FCP_ST, TipoComponenteItemTributavel.VALOR_FCP_ST,
	        TipoComponenteItemTributavel.BASE_FCP_ST_ANTERIOR, TipoComponenteItemTributavel.VALOR_FCP_ST_ANTERIOR,
	        TipoComponenteItemTributavel.PERCENTUAL_FCP_ANTERIOR, TipoComponenteItemTributavel.VALOR_ICMS_DIFERENCIAL_ENTRADA,
	        TipoComponenteItemTributavel.ALIQUOTA_ICMS_DIFERENCIAL_ENTRADA,
	        TipoComponenteItemTributavel.OBSERVACAO_ICMS_DIFERENCIAL_ENTRADA,
	        TipoComponenteItemTributavel.AJUSTE_ICMS_DIFERENCIAL_ENTRADA, TipoComponenteItemTributavel.BASE_IR,
	        TipoComponenteItemTributavel.ALIQUOTA_IR);

}
