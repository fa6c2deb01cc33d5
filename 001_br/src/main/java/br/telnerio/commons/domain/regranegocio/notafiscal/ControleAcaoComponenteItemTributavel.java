/*
 * Builds, for one invoice item, the list of AcaoComponenteItemTributavel entries that drive the
 * item form, one entry per TipoComponenteItemTributavel, with separate lists for product and
 * service items. atualizarListaAcaoComponentesProduto first stores the call's context in instance
 * fields (transaction, branch, user, ICMS-credit flag, CST enums, packaging flag). It then runs a
 * fixed sequence of adicionar* helpers that read that context and append entries through the
 * adicionarAcaoComponenteItemTributavelProduto overloads. A closing pass hides whole tax groups
 * for debit and credit notes, so it must follow every appending helper. The service update fills
 * acoesServico the same way, and both share the fields of the getInstance object.
 */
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

import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Estado;
import br.telnerio.commons.domain.pojo.ParametrosNotaFiscalInterface;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.SaldoFiscalBaixa;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfeCFOP;
import br.telnerio.commons.domain.pojo.enuns.TipoEmbalagem;
import br.telnerio.commons.domain.pojo.enuns.TipoEmissaoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaCredito;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.TipoNotaDebito;
import br.telnerio.commons.domain.pojo.notafiscal.ItemTributavelInterface;
import br.telnerio.commons.domain.regranegocio.EmbalagemCommonRN;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoCancelamento;
import java.util.Arrays;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.CacheSistema;
import br.telnerio.commons.domain.pojo.NaturezaOperacao;
import br.telnerio.commons.domain.pojo.enuns.FinalidadeEmissaoNfe;
import br.telnerio.commons.domain.pojo.enuns.TipoComportamentoCampoNumerico;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;
import br.telnerio.commons.domain.pojo.enuns.notafiscal.EscopoTributosLegados;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.commons.domain.regranegocio.NotaFiscalCommonRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PedidoItem;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.enuns.CstIPI;
import br.telnerio.commons.domain.regranegocio.LoteCommonRN;
import br.telnerio.commons.domain.regranegocio.PromocaoCommonRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorGarconREST;
import br.telnerio.commons.domain.pojo.ModalidadeDeterminacaoBcIcmsSt;
import br.telnerio.commons.domain.pojo.enuns.TipoContribuinteST;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoEntidade;
import br.telnerio.commons.domain.pojo.enuns.TipoEnquadramentoFilial;
import br.telnerio.commons.domain.pojo.enuns.CstPisCofins;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.modulo.notafiscal.regranegocio.NotaFiscalItemRN;
import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import java.util.ArrayList;
/**
 * The decision helpers below are private and read the fields set by the two public update methods,
 * so they depend on those methods assigning the fields before any helper runs.
 */
public class ControleAcaoComponenteItemTributavel extends AbstractRegraNegocioSimplificada {

	/**
	 * Product entries appended by the helpers. It is set to null at the start of each product
	 * update so that getAcoesProduto builds a fresh list instead of appending to the previous
	 * item's entries.
	 */
	List<AcaoComponenteItemTributavel> acoesProduto;
	/**
	 * Service entries, reset to null at the start of each service update for the same reason as
	 * acoesProduto.
	 */
	List<AcaoComponenteItemTributavel> acoesServico;
	private Filial filial;
	private Usuario usuario;
	/**
	 * True when the item's parameters carry finalidade TRANSFERENCIA_CREDITO_ICMS or CREDITO_ICMS.
	 * Most product helpers hide or lock their field when it is set, and a few, such as CST ICMS
	 * and crédito ICMS, show their field only because of it.
	 */
	private boolean creditoOuTransferenciaCreditoICMS;
	/**
	 * Transaction code of the current call. isTransacaoEditavel treats 4 and 2 as non-editable,
	 * and several helpers add that check on top of their own rules.
	 */
	private int transacao;
	/**
	 * Set by the product update when the product has a packaging of type COMPRAVENDA or of the
	 * movement-specific type. It gates editing of both unit-of-measure entries.
	 */
	private boolean produtoPossuiEmbalagem;

	/**
	 * Lookup cache for products, states and naturezas de operação, created on first use. The
	 * product update clears it before and after its run.
	 */
	private CacheLocal cacheLocal;

	/**
	 * CstICMS parsed from a two-character code by the product update.
	 */
	private CstICMS cstIcms;

	/**
	 * CstSNICMS parsed from a code of any other length, and cleared for two-character codes. It is
	 * read by adicionarAproveitamentoSimplesNacional.
	 */
	private CstSNICMS cstSNIcms;

	/**
	 * Single shared object whose fields hold the context of the latest update call.
	 */
	private static ControleAcaoComponenteItemTributavel instance;

	/**
	 * Creates the object on the first call and returns that same object afterwards, so every
	 * caller reads and overwrites the same fields.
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
	 * Used by ocultarComponentesTributoLegado. These PIS/COFINS product entries are hidden and
	 * locked together when the resolved legacy scope reports isPermitePisCofins as false.
	 */
	private static final EnumSet<TipoComponenteItemTributavel> COMPONENTES_PIS_COFINS = EnumSet.of(
	        TipoComponenteItemTributavel.BASE_PIS_PRODUTO, TipoComponenteItemTributavel.BASE_COFINS_PRODUTO,
	        TipoComponenteItemTributavel.CST_PIS_COFINS_PRODUTO, TipoComponenteItemTributavel.ALIQUOTA_PIS_PRODUTO,
	        TipoComponenteItemTributavel.ALIQUOTA_COFINS_PRODUTO, TipoComponenteItemTributavel.TIPO_CREDITO_PRODUTO,
	        TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_PIS_PRODUTO,
	        TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_COFINS_PRODUTO,
	        TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_PRODUTO);

	/**
	 * Hidden and locked together when the legacy scope reports isPermiteIcmsIssII as false.
	 * Besides ICMS and ICMS ST, the set covers import duty, customs expenses, IOF, FCP, Simples
	 * Nacional credit use, IR and the ICMS credit entry.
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


    /**
     * Returns the product-item entries for the given context. Several arguments take other roles
     * inside the helpers: idTributacao is used as the natureza de operação id, saldo is the key
     * for unit decimal lookups, transacao and codigoOperacao feed the editability checks, and
     * tipoBaixa is compared with the kit-component id. The returned list is the instance field
     * itself, and the next call starts a new list rather than clearing this one.
     */
    public List<AcaoComponenteItemTributavel> atualizarListaAcaoComponentesProduto(
            ParametrosNotaFiscalInterface parametrosNotaFiscal, FinalidadeEmissaoNfeCFOP finalidadeEmissao, Long idProduto,
            Long idTributacao, boolean flagNaturezaOperacao, Long saldo, int transacao, int codigoOperacao, TipoNotaFiscal escrituracao,
            String codigoSituacaoTributaria, Entidade entidade, boolean flagProduto, SaldoFiscalBaixa saldoFiscalBaixa,
            int tipoBaixa, TipoEmissaoNotaFiscal tipoEmissao, boolean flagPreco, Long idDesconto, Long idTipoDesconto,
            String codigoPisCofins, String codigoIpi, Filial filial, Usuario usuario, ItemTributavelInterface itemTributavel) {
        // Cleared first so that products, states and naturezas cached by an earlier call on the
        // shared instance are looked up again.
        getCacheLocal().limparCache();
        // Stored before any helper runs, because isTransacaoEditavel reads this field rather than
        // the argument.
        this.setTransacao(transacao);
        // Without this reset, getAcoesProduto would return the previous item's list and the
        // helpers would append to it.
        setAcoesProduto(null);
        // The user is read by the saida price-permission check, and the branch is read by every
        // property lookup, so both must be set before the helpers run.
        setUsuario(usuario);
        setFilial(filial);
        // Must come before the helpers, since nearly every product helper reads
        // isCreditoOuTransferenciaCreditoICMS.
        setCreditoOuTransferenciaCreditoICMS(parametrosNotaFiscal);
        // A two-character code is read as a regular ICMS CST and clears the Simples Nacional CST.
        // Any other code, including null, goes to the CstSNICMS lookup.
        if (codigoSituacaoTributaria != null && codigoSituacaoTributaria.length() == 2) {
            setCstIcms(EnumUtils.getPorId(CstICMS.class, codigoSituacaoTributaria));
            setCstSNIcms(null);
        } else {
            setCstSNIcms(EnumUtils.getPorId(CstSNICMS.class, codigoSituacaoTributaria));
        }

        // May be null. Wherever this class reads the product's own fields, it tests for null
        // first.
        Produto produto =  getCacheLocal().getProduto(idProduto);

        // Reset first so that a missing product leaves the flag false rather than carrying over
        // the previous call's value.
        setProdutoPossuiEmbalagem(false);
        if(produto != null) {
            // For example, an ENTRADA item checks COMPRAVENDA and COMPRA, while SAIDA or a null
            // escrituracao checks COMPRAVENDA and VENDA.
            List<TipoEmbalagem> tiposEmbalagemAVerificar = Arrays.asList(
                    TipoEmbalagem.COMPRAVENDA,
                    (TipoNotaFiscal.ENTRADA.equals(escrituracao) ? TipoEmbalagem.COMPRA : TipoEmbalagem.VENDA)
            );

            // One packaging of either type is enough to set the flag, because of anyMatch.
            setProdutoPossuiEmbalagem(EmbalagemCommonRN.getInstance().buscarPorIdProduto(idProduto).stream()
                    .anyMatch(embalagem -> tiposEmbalagemAVerificar.contains(embalagem.getTipoEmbalagem())));
        }
        // FCP interno só é considerado quando o estado da entidade não difere do estado da filial
        int FCPCalculo = 1;

        // A non-null entidade must carry an address, since its state id is read without a null
        // check.
        Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;

        // The internal FCP flag drops to 0 only when the state's code differs both from a fixed
        // code from FechamentoCancelamento and from the branch's state. A null entidade or an
        // unknown state keeps it at 1.
        if (estado != null && !FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(estado.getCodigo())
                && !estado.getCodigo().equals(this.getFilial().getEstado())) {
            FCPCalculo = 0;
        }

        // The helpers below run in a fixed order, and that order becomes the order of the entries
        // in the returned list.
        adicionarPauta(escrituracao, codigoOperacao);
        // Produto
        adicionarProduto(escrituracao, codigoOperacao, flagProduto, saldoFiscalBaixa, tipoBaixa, transacao);
        adicionarInformacaoAdicionalProduto();
        adicionarUnidadeMedida(produto, itemTributavel);
        adicionarUnidadeMedidaTributavel(parametrosNotaFiscal, idTributacao, produto);
        adicionarSaldoProduto(saldo);
        adicionarSaldoPrevistoProduto(saldo);
        adicionarNaturezaOperacaoProduto(flagNaturezaOperacao, transacao, codigoOperacao);
        adicionarPrecoUnitarioProduto(idTributacao, tipoEmissao, flagPreco, parametrosNotaFiscal, transacao,
                codigoOperacao, escrituracao, idProduto, saldoFiscalBaixa, tipoBaixa, itemTributavel);
        adicionarQuantidadeProduto(transacao, codigoOperacao, idProduto, saldo, saldoFiscalBaixa, escrituracao, tipoBaixa,
                itemTributavel, flagPreco);
        adicionarQuantidadeProdutoTributavel(produto, itemTributavel, parametrosNotaFiscal, idTributacao);

        adicionarTipoDesconto(transacao, codigoOperacao);
        adicionarDescontoProduto(parametrosNotaFiscal, transacao, codigoOperacao, saldoFiscalBaixa, tipoBaixa, escrituracao,
                idDesconto, idTipoDesconto);
        adicionarTotalProduto(parametrosNotaFiscal, idTributacao, itemTributavel);
        // CREDITO_ICMS_PRODUTO is added among the product fields but belongs to the ICMS group, so
        // the closing pass can still hide it.
        adicionarCreditoIcms();
        // IPI
        adicionarBaseIpi(parametrosNotaFiscal, transacao, codigoOperacao, idTributacao, escrituracao);
        adicionarCstIpi(escrituracao, parametrosNotaFiscal, idTributacao);
        adicionarEnquadramentoIpi(escrituracao, tipoEmissao, idTributacao, parametrosNotaFiscal);
        adicionarTipoValorIpi(escrituracao, parametrosNotaFiscal, idTributacao, codigoIpi);
        // codigoIpi is parsed into a CstIPI by both IPI value helpers, and an unknown code keeps
        // their fields hidden.
        adicionarValorAliquotaIpi(escrituracao, parametrosNotaFiscal, idTributacao, idProduto, codigoIpi);
        adicionarBaseImpostoImportacao(escrituracao, parametrosNotaFiscal);
        adicionarValorImpostoImportacao(escrituracao, parametrosNotaFiscal);
        adicionarDespesasAduaneiras(escrituracao, parametrosNotaFiscal);
        adicionarValorIof(escrituracao, parametrosNotaFiscal);

        // ICMS
        adicionarOrigemProduto(escrituracao, parametrosNotaFiscal);
        // From here on, most ICMS helpers compare the raw codigoSituacaoTributaria with fixed
        // codes, independently of the CST enums stored above.
        adicionarCstIcms(escrituracao, parametrosNotaFiscal);
        adicionarBaseIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarTipoValorIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarAliquotaValorIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarAliquotaDiferimentoIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        // FCPCalculo != 0 arrives in the parameter those two helpers call cstICMSPreenchida, so
        // the state comparison above decides the FCP interno entries.
        adicionarAliquotaFcpInterno(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, FCPCalculo != 0);
        adicionarValorFcpInterno(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, FCPCalculo != 0);
        adicionarAliquotaFcpST(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarValorFcpST(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        
        adicionarAliquotaIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarModalidadeIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarValorMvaPauta(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, itemTributavel);
        adicionarBaseIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        // The three ST "anterior" helpers share the same two-path rule and need the entidade for
        // the recipient checks.
        adicionarBaseIcmsStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade, idTributacao);
        adicionarAliquotaIcmsStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade, idTributacao);
        adicionarIcmsSubstitutoAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade, idTributacao);
        adicionarValorIcmsSt(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria);
        adicionarBaseFcpStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarAliquotaFcpStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarValorFcpStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarValorIcmsStAnterior(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, entidade);
        adicionarReducaoBaseIcmsEfetivo(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarBaseIcmsEfetivo(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarAliquotaIcmsEfetivo(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, idTributacao);
        adicionarAliquotaReducaoBaseIcms(escrituracao, parametrosNotaFiscal, codigoSituacaoTributaria, transacao, codigoOperacao);
        adicionarCstIcmsOriginal(escrituracao, entidade, tipoEmissao);

        // Each PIS/COFINS helper resolves codigoPisCofins to CstPisCofins on its own. An unknown
        // code gives null, and each helper treats that case by its own rule.
        adicionarBasePis(escrituracao, parametrosNotaFiscal, codigoPisCofins);
        adicionarBaseCofins(escrituracao, parametrosNotaFiscal, codigoPisCofins);
        adicionarCstPisCofinsProduto(escrituracao);
        adicionarAliquotaPisProduto(escrituracao, codigoPisCofins);
        adicionarAliquotaCofinsProduto(escrituracao, codigoPisCofins);
        adicionarTipoCreditoProduto(escrituracao, codigoPisCofins);
        adicionarContribuicaoSocialApuradaPisProduto(escrituracao, codigoPisCofins);
        adicionarContribuicaoSocialApuradaCofinsProduto(escrituracao, codigoPisCofins);
        adicionarReceitaSemContribuicaoProduto(escrituracao, codigoPisCofins);
        adicionarNumeroPedidoCompraProduto(parametrosNotaFiscal);
        adicionarNumeroItemPedidoCompraProduto(parametrosNotaFiscal);
        adicionarPossuiICMSSTNotaOrigem(escrituracao, tipoEmissao, itemTributavel);
        adicionarDrawbackExportacao(escrituracao, parametrosNotaFiscal, idTributacao);
        adicionarNumeroRegistroExportacao(parametrosNotaFiscal, idTributacao);
        adicionarChaveNfeExportacao(parametrosNotaFiscal, idTributacao, itemTributavel);
        // These four differential-ICMS helpers call equals on tipoEmissao and escrituracao
        // themselves, so both must be non-null here.
        adicionarValorIcmsDiferencialEntrada(tipoEmissao, escrituracao, entidade);
        adicionarAliquotaIcmsDiferencialEntrada(tipoEmissao, escrituracao, entidade);
        adicionarObservacaoLancamentoFiscalDiferencialIcms(tipoEmissao, escrituracao, entidade);
        adicionarAjusteDocumentoFiscalDiferencialIcms(tipoEmissao, escrituracao, entidade);
        adicionarBaseSTUFDestino(escrituracao, codigoSituacaoTributaria, idTributacao);
        adicionarSTUFDestino(escrituracao, codigoSituacaoTributaria, idTributacao);
        adicionarValorIcmsDesonerado(escrituracao, codigoSituacaoTributaria);
        adicionarMotivoIcmsDesonerado(escrituracao, codigoSituacaoTributaria);
        adicionarIcmMonofasicoRetidoAnteriormente(codigoSituacaoTributaria, escrituracao, parametrosNotaFiscal);
        // Uses the CstSNICMS stored at the start, so it depends on the CST setters above having
        // run.
        adicionarAproveitamentoSimplesNacional(filial, escrituracao, parametrosNotaFiscal);
        // Passes the filial argument, which is the same object stored in the field above.
        adicionarItemReferenciado(filial, parametrosNotaFiscal, finalidadeEmissao, transacao);

        adicionarValoresIbsCbsInformados(itemTributavel);
        // Must stay after every appending helper, because it edits entries already in the list and
        // would miss any entry appended later.
        ocultarComponentesTributoLegado(parametrosNotaFiscal, finalidadeEmissao, codigoOperacao);

        // Cleared again so that lookups are not kept on the shared instance between calls.
        getCacheLocal().limparCache();
        return getAcoesProduto();
    }

    /**
     * Adds two entries. ITEM_REFERENCIADO_PRODUTO follows exibeItemReferenciado, and
     * ITEM_NFCE_REFERENCIADO_PRODUTO follows the devolução-by-item check. For each, the second
     * flag also needs isOperacaoProduto, and obrigatoriedade is always true.
     */
    private void adicionarItemReferenciado(Filial filial, ParametrosNotaFiscalInterface parametrosNotaFiscal,
            FinalidadeEmissaoNfeCFOP finalidadeEmissao, int transacao) {

        // as transações 4 e 2 não tornam o item referenciado obrigatório
        boolean isOperacaoProduto = transacao != 4 && transacao != 2;

        boolean isItemReferenciado = exibeItemReferenciado(filial, parametrosNotaFiscal, finalidadeEmissao);
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ITEM_REFERENCIADO_PRODUTO, isItemReferenciado,
                isItemReferenciado && isOperacaoProduto, true);

        // Null parameters skip the devolução check entirely, which gives false for the NFC-e
        // entry.
        boolean isDevolucaoReferenciadaPorItem = parametrosNotaFiscal != null && isDevolucaoReferenciadaPorItem(filial, finalidadeEmissao);
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ITEM_NFCE_REFERENCIADO_PRODUTO, isDevolucaoReferenciadaPorItem,
                isDevolucaoReferenciadaPorItem && isOperacaoProduto, true);
    }

    /**
     * Null parameters give false. A DEBITO or CREDITO finalidade is decided only by the matching
     * note type's isReferenciaItem, and a null note type gives false. Any other finalidade,
     * including null, falls through to the devolução check.
     */
    private boolean exibeItemReferenciado(
                Filial filial,
                ParametrosNotaFiscalInterface parametrosNotaFiscal,
                FinalidadeEmissaoNfeCFOP finalidadeEmissao) {
        if (parametrosNotaFiscal == null) {
            return false;
        }
        
        if (FinalidadeEmissaoNfeCFOP.DEBITO.equals(finalidadeEmissao)) {
            TipoNotaDebito tipoNotaDebito = parametrosNotaFiscal.getTipoNotaDebito();
            
            if ((tipoNotaDebito != null) && tipoNotaDebito.isReferenciaItem()) {
                return true;
            }            
            return false;
        }
        
        if (FinalidadeEmissaoNfeCFOP.CREDITO.equals(finalidadeEmissao)) {
            TipoNotaCredito tipoNotaCredito = parametrosNotaFiscal.getTipoNotaCredito();
            
            if ((tipoNotaCredito != null) && tipoNotaCredito.isReferenciaItem()) {
                return true;
            }            
            return false;
        }
        return isDevolucaoReferenciadaPorItem(filial, finalidadeEmissao);
    }


	/**
	 * Requires a non-null CFOP finalidade whose NF-e finalidade is DEVOLUCAO, and then defers to
	 * NotaFiscalCommonRN for the branch, with null as the second argument.
	 */
	private boolean isDevolucaoReferenciadaPorItem(Filial filial, FinalidadeEmissaoNfeCFOP finalidadeCfop) {
		return finalidadeCfop != null
			&& FinalidadeEmissaoNfe.DEVOLUCAO.equals(finalidadeCfop.getFinalidadeEmissaoNfe())
			&& NotaFiscalCommonRN.getInstance().isDevolucaoReferenciadaPorItemVigente(filial, null);
	}

	/**
	 * Only a NotaFiscalItem with a credit-transfer, credit-reversal or competence-adjustment group
	 * can show the IBS and CBS transfer values. Any other item, or null, gives false for both
	 * entries, whose obrigatoriedade is always true.
	 */
	private void adicionarValoresIbsCbsInformados(ItemTributavelInterface iti) {
		boolean informado = false;
		if (iti instanceof NotaFiscalItem) {
			NotaFiscalItem item = (NotaFiscalItem) iti;
			informado = item.isGrupoTransferenciaCredito() || item.isGrupoEstornoCredito()
				|| item.isGrupoAjusteCompetencia();
		}
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_IBS_TRANSFERENCIA, informado, informado, true);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_CBS_TRANSFERENCIA, informado, informado, true);
	}

	/**
	 * tipoDocumento receives codigoOperacao. The three EnumSets are handled independently, so the
	 * resolved scope may hide one group and keep another.
	 */
	private void ocultarComponentesTributoLegado(ParametrosNotaFiscalInterface parametros,
		FinalidadeEmissaoNfeCFOP finalidadeCfop, int tipoDocumento) {
		// Only debit and credit notes restrict the legacy taxes
		if (!FinalidadeEmissaoNfeCFOP.DEBITO.equals(finalidadeCfop)
			&& !FinalidadeEmissaoNfeCFOP.CREDITO.equals(finalidadeCfop)) {
			return;
		}
		EscopoTributosLegados legados = EscopoTributosLegados.NENHUM;
		// Code 11 or null parameters skip resolver and keep NENHUM. The permission flags of that
		// constant then decide all three groups.
		if (tipoDocumento != 11 && parametros != null) {
			legados = EscopoTributosLegados.resolver(finalidadeCfop, parametros.getTipoNotaDebito(),
				parametros.getTipoNotaCredito(), parametros.isDestacarTributosLegados(), null);
		}
		ocultarComponentes(COMPONENTES_ICMS_II_IR, !legados.isPermiteIcmsIssII());
		ocultarComponentes(COMPONENTES_IPI, !legados.isPermiteIpi());
		ocultarComponentes(COMPONENTES_PIS_COFINS, !legados.isPermitePisCofins());
	}

	/**
	 * Sets both visibility and enablement to false on every entry already in acoesProduto whose
	 * type is in the set. It does nothing when ocultar is false.
	 */
	private void ocultarComponentes(EnumSet<TipoComponenteItemTributavel> componentes, boolean ocultar) {
		if (!ocultar) {
			return;
		}
		getAcoesProduto().stream()
			.filter(acao -> componentes.contains(acao.getTipoComponente()))
			.forEach(acao -> {
				acao.setVisivel(false);
				acao.setHabilitado(false);
			});
	}

	/**
	 * Returns the service-item entries. Unlike the product update, it neither clears the cache nor
	 * recomputes the credit flag or CST fields, and none of the service helpers read them. It only
	 * resets the list, the transaction, the user and the branch before appending.
	 */
	public List<AcaoComponenteItemTributavel> atualizarListaAcaoComponentesServico(boolean exibirPreco,
		Long precoUnitario, Long valorBruto, Long valorDesconto, boolean naturezaSelecionada,
		TipoNotaFiscal fiscal, String codigoPis, String codigoCofins, Filial filial,
		Usuario usuario, ItemTributavelInterface iti, Long quantidade,
		int transacao) {
		setTransacao(transacao);
		setAcoesServico(null);
		setUsuario(usuario);
		setFilial(filial);
		adicionarServico();
		adicionarInformacaoAdicionalServico(iti);
		adicionarPrecoUnitarioServico(fiscal, exibirPreco, precoUnitario);
		adicionarQuantidadeServico(quantidade);
		adicionarDescontoServico(valorBruto, valorDesconto);
		adicionarTotalServico();
		adicionarNaturezaOperacaoServico(naturezaSelecionada);
		adicionarCstPisCofinsServico(fiscal);
		adicionarAliquotaPisServico(fiscal, codigoPis);
		adicionarAliquotaCofinsServico(fiscal, codigoCofins);
		adicionarTipoCreditoServico(fiscal, codigoPis);
		adicionarContribuicaoSocialApuradaServico(fiscal, codigoPis);
		adicionarReceitaSemContribuicaoServico(fiscal, codigoPis);
		adicionarBaseIR(fiscal);
		adicionarAliquotaIR(fiscal);
		return getAcoesServico();
	}

	/**
	 * For example, a SAIDA with the PAUTA_PRECO_ITEM feature active and document type 7 shows the
	 * entry, while the same note with type 18 or 5, or with a credit finalidade, hides it. All
	 * three flags carry the same value.
	 */
	private void adicionarPauta(TipoNotaFiscal fiscal, int tipoDocumento) {
		boolean saida = TipoNotaFiscal.SAIDA.equals(fiscal);
		boolean ativa = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM);
		boolean documentoSemPauta = tipoDocumento == 18 || tipoDocumento == 5;
		boolean credito = isCreditoOuTransferenciaCreditoICMS();
		boolean exibir = saida && ativa && !documentoSemPauta && !credito;
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PAUTA, exibir, exibir, exibir);
	}

	/**
	 * The product entry is always shown and required. It becomes non-editable when type 18 meets a
	 * blocked product, when a fiscal balance write-off exists, when an entrada carries a kit
	 * component, or when either devolução or coupon-import check fails.
	 */
	private void adicionarProduto(TipoNotaFiscal fiscal, int tipoDocumento, boolean produtoBloqueado,
		SaldoFiscalBaixa saldo, int tipoKit, int finalidade) {
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(fiscal);
		boolean bloqueado = tipoDocumento == 18 && produtoBloqueado;
		boolean possuiSaldo = saldo != null;
		boolean kitComponente = entrada && tipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();
		boolean habilitarCampoDevolucao = isHabilitarCampoDevolucao(tipoDocumento, finalidade);
		boolean habilitarCampoImportacaoCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(tipoDocumento, finalidade);
		boolean habilitado = !bloqueado && !possuiSaldo && !kitComponente && habilitarCampoDevolucao
			&& habilitarCampoImportacaoCupomFiscal;
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PRODUTO, true, habilitado, true);
	}

	private void adicionarInformacaoAdicionalProduto() {
		// Branch property 37 switches the additional product description on
		boolean propriedadeBoolean = PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 37);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DESCRICAO_ADICIONAL_PRODUTO,
			propriedadeBoolean, propriedadeBoolean, propriedadeBoolean);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BOTAO_DESCRICAO_ADICIONAL_PRODUTO,
			propriedadeBoolean, propriedadeBoolean, propriedadeBoolean);
	}

	/**
	 * Editing the unit needs a packaging found by the product update and no product variation. The
	 * entry itself is always shown and required.
	 */
	private void adicionarUnidadeMedida(Produto produto, ItemTributavelInterface iti) {
		boolean habilitado = isProdutoPossuiEmbalagem() && !isProdutoPossuiVariacao(produto, iti);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.UNIDADE_MEDIDA, true, habilitado, true);
	}

	/**
	 * Shown when the CFOP demands a taxable unit, and also whenever no product was found. Editing
	 * needs an editable transaction and the packaging flag.
	 */
	private void adicionarUnidadeMedidaTributavel(ParametrosNotaFiscalInterface parametros, Long idNatureza,
		Produto produto) {
		boolean visivel = UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(parametros,
			buscarNaturezaOperacaoPorId(idNatureza), produto) || produto == null;
		boolean habilitado = isTransacaoEditavel() && isProdutoPossuiEmbalagem();
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.UNIDADE_MEDIDA_TRIBUTAVEL,
			visivel, habilitado, true);
	}

	/**
	 * Shown but neither enabled nor required. The decimals come from getCasasDecimaisUnidadeMedida
	 * applied to the received value, which is the caller's saldo.
	 */
	private void adicionarSaldoProduto(Long idProduto) {
		Integer casasDecimaisUnidadeMedida = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idProduto);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.SALDO_PRODUTO, true, false, false,
			casasDecimaisUnidadeMedida, false, null, false);
	}

	/**
	 * Same flags and decimal lookup as adicionarSaldoProduto, applied to the forecast balance
	 * entry.
	 */
	private void adicionarSaldoPrevistoProduto(Long idProduto) {
		Integer casasDecimaisUnidadeMedida = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idProduto);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.SALDO_PREVISTO_PRODUTO, true, false, false,
			casasDecimaisUnidadeMedida, false, null, false);
	}

	/**
	 * naturezaOculta is the caller's flagNaturezaOperacao and only controls visibility. Editing
	 * depends only on the devolução and coupon-import checks.
	 */
	private void adicionarNaturezaOperacaoProduto(boolean naturezaOculta, int finalidade, int tipoDocumento) {
		boolean habilitarCampoDevolucao = isHabilitarCampoDevolucao(tipoDocumento, finalidade);
		boolean habilitarCampoImportacaoCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(tipoDocumento, finalidade);
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NATUREZA_OPERACAO_PRODUTO,
			!naturezaOculta, habilitarCampoDevolucao && habilitarCampoImportacaoCupomFiscal, true);
	}

	/**
	 * Sets the unit price entry's decimals and editability. The natureza comes from idNatureza,
	 * which is the caller's idTributacao. Visibility is the negation of the credit flag, and
	 * negative values are rejected by the numeric behaviour chosen below.
	 */
	private void adicionarPrecoUnitarioProduto(Long idNatureza, TipoEmissaoNotaFiscal tipoEmissao, boolean precoLiberado,
		ParametrosNotaFiscalInterface parametros, int finalidade, int tipoDocumento,
		TipoNotaFiscal fiscal, Long idProduto, SaldoFiscalBaixa saldo, int tipoKit,
		ItemTributavelInterface iti) {
		NaturezaOperacao operacao = buscarNaturezaOperacaoPorId(idNatureza);
		boolean somarII = operacao != null && operacao.isSomarIITotalProduto();
		boolean totalManual = operacao != null && operacao.isDigitarTotalItemManualmente()
			&& iti instanceof NotaFiscalItem;
		boolean propria = TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao);
		boolean creditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();
		boolean habilitarCampoDevolucao = isHabilitarCampoDevolucao(tipoDocumento, finalidade);
		boolean habilitarCampoImportacaoCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(tipoDocumento, finalidade);
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(fiscal);
		boolean saida = TipoNotaFiscal.SAIDA.equals(fiscal);
		boolean possuiSaldo = saldo != null;
		boolean kitComponente = entrada && tipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();
		TipoValorPreco preco = parametros != null ? parametros.getTipoValorPreco() : null;

		// Decimal places of the unit price: sale price or cost precision depending on the price type
		int casasDecimais = 2;
		// When the natureza adds II to the product total, 6 decimals win over every other rule. A
		// note that is neither ENTRADA nor SAIDA keeps 2.
		if (somarII) {
			casasDecimais = 6;
		} else if (saida) {
			// On a saida, any price type other than the three cost types, including null, uses the
			// product's price decimals.
			if (!TipoValorPreco.CUSTO.equals(preco) && !TipoValorPreco.CUSTO_MEDIO.equals(preco)
				&& !TipoValorPreco.CUSTO_AQUISICAO.equals(preco)) {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(idProduto);
			} else {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(idProduto);
			}
		} else if (entrada) {
			// This reads as (null price type and PROPRIA) or PRECO. For example, an ENTRADA with a
			// null price type issued by TERCEIROS uses the cost decimals.
			if (preco == null && propria || TipoValorPreco.PRECO.equals(preco)) {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(idProduto);
			} else {
				casasDecimais = CacheSistema.getInstance().getCasasDecimaisCustoProduto(idProduto);
			}
		}

		boolean habilitado;
		// Manual total entry, a fiscal balance, an entrada kit component or a failed devolução or
		// coupon-import check always locks the price, whatever the user may do.
		if (!totalManual && habilitarCampoDevolucao && habilitarCampoImportacaoCupomFiscal && !possuiSaldo && !kitComponente) {
			if (precoLiberado) {
				habilitado = true;
			} else {
				// Without the flagPreco release, only a SAIDA consults the user's preference, so a
				// user must be set whenever a saida reaches this line.
				habilitado = !(saida && !getUsuario().getPreferenciaUsuario().isPermiteAlterarPreco());
			}
		} else {
			habilitado = false;
		}

		// The trailing credit flag goes to the parameter the existing note marks as unused.
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PRECO_PRODUTO,
			!creditoOuTransferenciaCreditoICMS, habilitado, true, Integer.valueOf(casasDecimais), false,
			TipoComportamentoCampoNumerico.COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO,
			creditoOuTransferenciaCreditoICMS);
	}


    private void adicionarQuantidadeProduto(int codigoItem, int codigoNota, Long idProduto, Long idUnidadeMedida, SaldoFiscalBaixa saldoFiscal, TipoNotaFiscal tipoNota, int idTipoKit, ItemTributavelInterface item, boolean isReceita) {

        // Parameter names differ from the caller's values: codigoItem is transacao, codigoNota is
        // codigoOperacao, idUnidadeMedida is saldo and isReceita is flagPreco.
        Produto produto = getCacheLocal().getProduto(idProduto);
        int casasDecimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idUnidadeMedida);
        boolean isDevolucaoVenda = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isPesavel = produto != null ? produto.isPesavel() : false;
        boolean isNumeroSerie = produto != null ? produto.isNumeroSerie() && (item instanceof NotaFiscalItem || item instanceof PedidoItem) : false;
        // The automatic-lot check is always false on an ENTRADA, so an entrada item of a
        // lot-controlled product always counts as having a typed lot.
        boolean isLoteAutomatico = LoteCommonRN.getInstance().isLoteAutomatico(getFilial(), produto) && !isDevolucaoVenda;
        // A lot counts only when the system and the product both control lots, the lot is not
        // automatic unless flagPreco is set, and the item is a NotaFiscalItem or PedidoItem. Any
        // other item type never takes this path.
        boolean isPossuiLote = produto != null ? LoteRN.getInstance().isSistemaControlaLote() && produto.isPossuiLote() && (!isLoteAutomatico || isReceita) && (item instanceof NotaFiscalItem || item instanceof PedidoItem) : false;
        boolean isVariacao = isProdutoPossuiVariacao(produto, item);
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean isCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(codigoNota, codigoItem);
        boolean isSaldoFiscal = saldoFiscal != null;
        boolean isKitComponente = isDevolucaoVenda && idTipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();

        // For example, a product with serial numbers on a NotaFiscalItem locks the quantity, while
        // the same product on another item type does not.
        boolean habilitar = !isComplemento && readOnlyDevolucao && isCupomFiscal && !isNumeroSerie && !isVariacao && !isSaldoFiscal && !isKitComponente;
        // A typed lot locks the quantity even when every other check would allow editing.
        if (isPossuiLote) {
            habilitar = false;
        }
        boolean somenteLeitura = false;
        boolean mostrar = true;
        // A credit finalidade hides the quantity. The somenteLeitura value set here goes to the
        // parameter the existing note marks as unused.
        if (isComplemento) {
            mostrar = false;
            somenteLeitura = true;
        }
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.QUANTIDADE_PRODUTO, mostrar, habilitar, true, casasDecimais, isPesavel, TipoComportamentoCampoNumerico.COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO, somenteLeitura);
    }

    private void adicionarQuantidadeProdutoTributavel(Produto produto, ItemTributavelInterface itemTributavel, ParametrosNotaFiscalInterface parametros, Long idNatureza) {

        // The entry is never editable. Visibility follows the CFOP rule only, without the
        // null-product fallback used by the taxable unit.
        boolean mostrar = UtilNotaFiscal.isCfopExigeUnidadeMedidaTributavel(parametros, buscarNaturezaOperacaoPorId(idNatureza), produto);
        // 4 decimals is the default. It is replaced only when the entry is shown, an item exists
        // and its taxable unit id is neither null nor zero.
        int decimais = 4;

        if (mostrar && itemTributavel != null) {
            if (!Util.longNullOuZero(itemTributavel.getIdUnidadeMedidaTributavel())) {
                decimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(itemTributavel.getIdUnidadeMedidaTributavel());
            }
        }

        boolean habilitar = false;

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.QUANTIDADE_PRODUTO_TRIBUTAVEL, mostrar, habilitar, true, decimais, habilitar, null, false);

    }

    private void adicionarTipoDesconto(int codigoItem, int codigoNota) {

        // The second flag is true only when both the devolução and the coupon-import checks pass,
        // despite the local's name.
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean isCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(codigoNota, codigoItem);
        boolean somenteLeitura = readOnlyDevolucao && isCupomFiscal;
        boolean oculto = false;
        boolean somenteLeituraPorCredito = isCreditoOuTransferenciaCreditoICMS();

        // A credit finalidade hides the discount type but leaves the second flag as computed.
        if (somenteLeituraPorCredito) {
            oculto = true;
        }
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_DESCONTO, !oculto, somenteLeitura, true);

    }

    private void adicionarDescontoProduto(ParametrosNotaFiscalInterface parametros, int codigoItem, int codigoNota, SaldoFiscalBaixa saldoFiscal, int idTipoKit, TipoNotaFiscal tipoNota, Long idPromocaoPrincipal, Long idPromocaoSecundaria) {
        // Parameters map as codigoItem to transacao, codigoNota to codigoOperacao, idTipoKit to
        // tipoBaixa, and the two promotion ids to idDesconto and idTipoDesconto.
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        boolean isCupomFiscal = isHabilitarCampoImportacaoCupomFiscal(codigoNota, codigoItem);
        boolean isSaldoFiscal = saldoFiscal != null;
        boolean isKitComponente = TipoNotaFiscal.ENTRADA.equals(tipoNota) && idTipoKit == TipoKit.KIT_COMPONENTE.getId().intValue();

        // With property 194 off, any promotion id that is neither null nor zero blocks the
        // discount. With property 194 on, promotions block nothing at this step.
        boolean isTratamentoDesconto = !PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 194)
                && (!Util.longNullOuZero(idPromocaoPrincipal) || !Util.longNullOuZero(idPromocaoSecundaria));

        // the main promotion may forbid the discount, depending on a branch property
        Promocao promocao = idPromocaoPrincipal != null ? PromocaoCommonRN.getInstance().buscarPorId(idPromocaoPrincipal, false) : null;
        // When property 398 is on and the main promotion exists, the promotion's own setting
        // replaces the earlier result. For example, property 194 off, promotion 10 found that
        // allows discounts, and 398 on gives false, so the discount can be enabled. A main id of 0
        // is still looked up, since only null skips the search.
        if (promocao != null && PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 398)) {
            isTratamentoDesconto = promocao.isNaoPermitirDesconto();
        }

        // A complementary or adjustment document, a credit finalidade, a fiscal balance, an
        // entrada kit component or a blocking promotion each locks the discount.
        boolean habilitar = !isDocumentoComplementar && !isComplemento && readOnlyDevolucao && isCupomFiscal && !isSaldoFiscal && !isKitComponente && !isTratamentoDesconto;
        boolean somenteLeituraPorCredito = isComplemento;

        boolean oculto = false;

        if (somenteLeituraPorCredito) {
            oculto = true;
        }
        // Hidden for a credit finalidade. Otherwise it is always visible and required.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DESCONTO_PRODUTO, !oculto, habilitar, true);
    }

    private void adicionarTotalProduto(ParametrosNotaFiscalInterface parametros, Long idNatureza, ItemTributavelInterface itemTributavel) {
        boolean mostrar = false;

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);

        // Manual total entry needs both the natureza setting and a NotaFiscalItem. Other item
        // types never take this path.
        if (naturezaOperacao != null && naturezaOperacao.isDigitarTotalItemManualmente()) {
            if (itemTributavel instanceof NotaFiscalItem) {
                mostrar = true;
            }
        }

        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = false;
        // The second flag is set when the total is typed manually or the document is complementary
        // or an adjustment.
        if (mostrar || isDocumentoComplementar) {
            readOnly = true;
        }

        TipoComportamentoCampoNumerico tipoComportamentoCampoNumerico = TipoComportamentoCampoNumerico.COMPORTAMENTO_NAO_PERMITE_ZERO_E_NEGATIVO;

        // Only complementary and adjustment documents accept a zero total. Every other case
        // rejects both zero and negative values.
        if (isDocumentoComplementar) {
            tipoComportamentoCampoNumerico = TipoComportamentoCampoNumerico.COMPORTAMENTO_PERMITE_ZERO_E_NAO_PERMITE_NEGATIVO;
        }

        // The total uses a fixed 2 decimals and is hidden for a credit finalidade.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TOTAL_PRODUTO, !isComplemento, readOnly, true, 2, false, tipoComportamentoCampoNumerico, false);
    }

    private void adicionarCreditoIcms() {

        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = false;
        if (isComplemento) {
            readOnly = true;
        }

        // Shown and flagged only for a credit finalidade. obrigatoriedade is true and limparCampo
        // is false.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CREDITO_ICMS_PRODUTO, isComplemento, readOnly, true, false);
    }

    private void adicionarBaseIpi(ParametrosNotaFiscalInterface parametros, int codigoItem, int codigoNota, Long idNatureza, TipoNotaFiscal tipoNota) {
        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);

        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean readOnlyDevolucao = isHabilitarCampoDevolucao(codigoNota, codigoItem);
        // Manual totals count only on an ENTRADA, because isDevolucao here means ENTRADA.
        boolean importadoManualmente = parametros != null && parametros.isInformarTotaisManualmente() && isDevolucao;
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnly = false;
        boolean oculto = true;

        // Shown only with parameters, no credit, a natureza that considers IPI, and either the
        // per-item IPI base option or a complementary or adjustment finalidade. A null natureza
        // hides the field.
        if (parametros != null && !isComplemento && considerarIpi && (parametros.isHabilitaBaseIpiItemNota() || parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.COMPLEMENTAR || parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.AJUSTE)) {
            oculto = false;
            readOnly = false;
            // The second flag is set only when the devolução check passes and the entrada totals
            // were not typed manually.
            if (readOnlyDevolucao && !importadoManualmente) {
                readOnly = true;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_IPI, !oculto, readOnly, !oculto);
    }

    private void adicionarCstIpi(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, Long idNatureza) {

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);
        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean digitarImpostos = TipoNotaFiscal.SAIDA.equals(tipoNota) && (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = true;
        boolean somenteLeitura = true;

        // For example, an ENTRADA with a natureza that ignores IPI gives flags (false, true,
        // false): the entry is editable in principle but neither shown nor required.
        if ((isDevolucao || digitarImpostos || isDocumentoComplementar) && !isComplemento) {
            readOnly = false;

            if (considerarIpi) {
                somenteLeitura = false;
            }
        }

        // The flags are negated because both locals start as true and only turn false when the
        // conditions above are met.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CST_IPI, !somenteLeitura, !readOnly, !somenteLeitura);
    }

    private void adicionarEnquadramentoIpi(TipoNotaFiscal tipoNota, TipoEmissaoNotaFiscal tipoEmissao, Long idNatureza, ParametrosNotaFiscalInterface parametros) {

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);
        boolean isPropria = TipoEmissaoNotaFiscal.PROPRIA.equals(tipoEmissao);
        boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);
        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean digitarImpostos = isSaida && (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();

        boolean readOnly = true;
        boolean somenteLeitura = true;

        // Same rule as the IPI CST, but also restricted to PROPRIA emission. An entrada issued by
        // TERCEIROS keeps all three flags false.
        if ((isDevolucao || digitarImpostos || isDocumentoComplementar) && !isComplemento && isPropria) {
            readOnly = false;

            if (considerarIpi) {
                somenteLeitura = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ENQUADRAMENTO_IPI, !somenteLeitura, !readOnly, !somenteLeitura);
    }

    private void adicionarTipoValorIpi(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, Long idNatureza, String codigoCstIpi) {

        NaturezaOperacao naturezaOperacao = buscarNaturezaOperacaoPorId(idNatureza);
        boolean isDevolucao = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean digitarImpostos = TipoNotaFiscal.SAIDA.equals(tipoNota) && (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
        boolean importadoManualmente = parametros != null && parametros.isInformarTotaisManualmente() && isDevolucao;
        boolean isDocumentoComplementar = isDocumentoComplementar(parametros);
        boolean considerarIpi = naturezaOperacao != null ? naturezaOperacao.isConsideraIPI() : false;
        CstIPI cstIpi = EnumUtils.getPorId(CstIPI.class, codigoCstIpi);
        // A CST counts as valid when it is known and is either not a saida code or is taxed. For
        // example, a null code or an untaxed saida code locks the IPI value type.
        boolean isCstIpiSaidaValido = cstIpi != null && (!cstIpi.isSaida() || cstIpi.isTributado());
        boolean isComplemento = isCreditoOuTransferenciaCreditoICMS();
        boolean readOnly = true;
        boolean somenteLeitura = true;

        // Besides a credit finalidade, manual entrada totals and an invalid CST each keep both
        // locals true, so the flags end up false.
        if ((isDevolucao || digitarImpostos || isDocumentoComplementar) && !(isComplemento || importadoManualmente || !isCstIpiSaidaValido)) {
            readOnly = false;

            if (considerarIpi) {
                somenteLeitura = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_VALOR_IPI, !somenteLeitura, !readOnly, !somenteLeitura);
    }


	private void adicionarValorAliquotaIpi(TipoNotaFiscal tipoNotaFiscal,
			ParametrosNotaFiscalInterface parametrosNtaFiscal,
			Long idNaturezaOperacao, Long idProduto, String codigoTipoIpi) {

		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		Produto produto = getCacheLocal().getProduto(idProduto);
		
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = notaSaida && parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisPelaNf = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente() && notaEntrada;
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean consideraIPI = natureza != null && natureza.isConsideraIPI();
		CstIPI cstIPI = EnumUtils.getPorId(CstIPI.class, codigoTipoIpi);
		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		
		// Decimals default to 2. An ENTRADA reads the product's entrada IPI mode, and any other
		// movement, including null, reads the regular one. Each is used only when present.
		Integer cotas = 2;

		if(notaEntrada) {
			if (produto != null && produto.getModoCalculoIPIEntrada() != null) {
				cotas = produto.getModoCalculoIPIEntrada().getCasasDecimaisPercentual();
			}
		} else {
			if (produto != null && produto.getModoCalculoIPI() != null) {
				cotas = produto.getModoCalculoIPI().getCasasDecimaisPercentual();
			}
		}

		boolean campoVisivelItem = true;

		// The item flag drops for a saida without per-item taxes or a complementary document, for
		// credit, for manual entrada totals, for an unknown CST, or for an untaxed saida CST.
		if ((!notaEntrada && !informarImpostosItem && !docComplementar) || creditoOuTransferenciaCredito || informarTotaisPelaNf || cstIPI == null || (cstIPI.isSaida() && !cstIPI.isTributado())) {
			campoVisivelItem = false;
		}
		// The first and third flags also need a natureza that considers IPI. This allows (false,
		// true, false) when the natureza ignores IPI.
		boolean campoVisivelTotal = campoVisivelItem && consideraIPI;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ALIQUOTA_IPI, campoVisivelTotal, campoVisivelItem, campoVisivelTotal, cotas, false, null, false);

	}

	/**
	 * Shown, editable and required only on an ENTRADA whose parameters mark an import. Missing
	 * parameters hide it.
	 */
	private void adicionarBaseImpostoImportacao(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_II, visivelTotal, editavel, visivelTotal);

	}

	/**
	 * Same rule as the II base: ENTRADA plus import parameters.
	 */
	private void adicionarValorImpostoImportacao(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_II, visivelTotal, editavel, visivelTotal);

	}

	/**
	 * Same rule as the II base: ENTRADA plus import parameters.
	 */
	private void adicionarDespesasAduaneiras(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DESPESAS_ADUANEIRAS, visivelTotal, editavel, visivelTotal);

	}

	/**
	 * Same rule as the II base: ENTRADA plus import parameters.
	 */
	private void adicionarValorIof(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal) {

		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean isImportacao = parametrosNotaFiscal != null && parametrosNotaFiscal.isImportacao();
		boolean editavel = notaEntrada && isImportacao;
		boolean visivelTotal = notaEntrada && isImportacao;
		
		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_IOF, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarOrigemProduto(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();

		// A credit finalidade hides the origin in both directions. On a saida it also needs
		// per-item taxes or a complementary or adjustment document.
		boolean visivel = (notaEntrada && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (informarImpostosItem || docComplementar));
		boolean editavel = visivel;

		// Transacao nao editavel: campo oculto e bloqueado
		if (!isTransacaoEditavel()) {
			visivel = false;
			editavel = false;
		}
		
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ORIGEM_PRODUTO, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarCstIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();

		// Unlike most ICMS helpers, a credit finalidade here makes the CST shown and editable on a
		// saida.
		boolean editavel = notaEntrada || (notaSaida && (informarImpostosItem || creditoOuTransferenciaCredito || docComplementar));
		boolean visivel = notaEntrada || (notaSaida && (informarImpostosItem || creditoOuTransferenciaCredito || docComplementar));
		
		// Transacao nao editavel: campo bloqueado para edicao
		if (!isTransacaoEditavel()) {
			editavel = false;
		}
		
		// A non-editable transaction only removes editing. The CST stays visible and required.
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CST_ICMS, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarBaseIcms(TipoNotaFiscal tipoNotaFiscal,
			ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String codigoCST, Long idNaturezaOperacao) {

		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean calculoParaEleMesmo = natureza != null && natureza.isCalculaBaseICMSParaEleMesmo();
		boolean informarTotaisManualmente = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();

		// An ENTRADA with manually typed totals, or any credit finalidade, hides the ICMS base. A
		// saida also needs per-item taxes or a complementary document.
		boolean exibirOuEditarCampos = (notaEntrada && !informarTotaisManualmente && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (informarImpostosItem || docComplementar));

		boolean campoEditavel = false;
		// Editing the base needs a CST, a natureza that does not compute the ICMS base for itself,
		// and a code equal to one of seven fixed codes from ConversorGarconREST and
		// FechamentoCancelamento. A null natureza counts as not computing it.
		if (exibirOuEditarCampos && (!Util.stringNullOrEmpty(codigoCST) && calculoParaEleMesmo == false)) {
			campoEditavel = codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoCST.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
					codigoCST.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoCST.equals(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
					|| codigoCST.equals(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		}		

		boolean editavel = exibirOuEditarCampos && campoEditavel;
		boolean visivel = exibirOuEditarCampos && campoEditavel;
		boolean visivelTotal = exibirOuEditarCampos && campoEditavel;
		// The field is flagged for clearing whenever it is not editable, including when the CST
		// alone blocks it.
		boolean somenteLeitura = !campoEditavel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS, visivel, editavel, visivelTotal, somenteLeitura);

	}

	private void adicionarTipoValorIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String tributado) {
		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisPelaNf = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		// The taxed set holds six fixed codes. A null code gives false for this set and for the
		// next one.
		boolean isTributado = tributado != null ? (tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI(""))) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) : false;
		// A second set of seven fixed codes decides the first flag of the entry.
		boolean isRFB = tributado != null ? tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) || 
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) : false;

		// Manual totals hide the entry on an entrada, while a saida needs per-item taxes or a
		// complementary document. Credit hides it in both directions.
		boolean visivelItem = (notaEntrada && !informarTotaisPelaNf && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (docComplementar || informarImpostosItem));
		boolean visivelItemAliquota = visivelItem && isTributado;
		boolean visivelItemRBF = visivelItem && isRFB;
		boolean visivelTotal = visivelItemRBF;
		// Flags are (in second set, in taxed set, in both), each combined with visivelItem. For
		// example, a code only in the taxed set gives (false, true, false).
		boolean somenteLeitura = visivelItemAliquota && visivelItemRBF;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_VALOR_ICMS, visivelTotal, visivelItemAliquota, somenteLeitura);

	}

	private void adicionarAliquotaValorIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String tributado) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisManualmente = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		// Seven fixed codes mark a taxed ICMS for the rate field. Null gives false.
		boolean isTributado = tributado != null ? (tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
				tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
				tributado.equals(ConversorGarconREST.IiIIiiiiiiIiiI(""))) : false;

		// The visibility rule is the one used for the ICMS base, with the CST test added. All
		// three flags share the result.
		boolean visivel = ((notaEntrada && !informarTotaisManualmente && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (docComplementar || informarImpostosItem))) && isTributado;
		boolean editavel = visivel;
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ALIQUOTA_ICMS, visivelTotal, editavel, visivelTotal);

	}

	private void adicionarAliquotaDiferimentoIcms(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNtaFiscal,
			String tributado) {

		boolean creditoOuTransferenciaCredito = isCreditoOuTransferenciaCreditoICMS();
		boolean docComplementar = isDocumentoComplementar(parametrosNtaFiscal);
		boolean notaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean notaSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean informarImpostosItem = parametrosNtaFiscal != null && parametrosNtaFiscal.isDigitarImpostosItemNotaSaida();
		boolean informarTotaisManualmente = parametrosNtaFiscal != null && parametrosNtaFiscal.isInformarTotaisManualmente();
		// A single fixed code marks deferral. Any other code, or null, hides the deferral
		// percentage.
		boolean isDiferido = tributado != null ? tributado.equals(FechamentoCancelamento.IiIIiiiiiiIiiI("")) : false;


		boolean visivel = ((notaEntrada && !informarTotaisManualmente && !creditoOuTransferenciaCredito) || (notaSaida && !creditoOuTransferenciaCredito && (docComplementar || informarImpostosItem))) && isDiferido;
		boolean editavel = visivel;
		boolean visivelTotal = visivel;

		adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PERCENTUAL_DIFERIMENTO_ICMS, visivelTotal, editavel, visivelTotal);

	}


    private void adicionarAliquotaFcpInterno(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final boolean cstICMSPreenchida) {

        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpInterno = false;

        CstICMS cstICMSEnum;
        // The raw code is parsed as a regular ICMS CST. A code that does not resolve keeps
        // calculoFcpInterno false.
        if ((cstICMSEnum = EnumUtils.getPorId(CstICMS.class, cstICMS)) != null) {
            calculoFcpInterno = cstICMSEnum.isPossuiCalculoFcpInterno();
        }

        // Needs the movement rule, a CST with internal FCP and the state flag computed at the
        // start. For example, an entidade from another state sets that flag false and hides both
        // FCP interno entries.
        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpInterno && cstICMSPreenchida){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_FCP_INTERNO, habilitado, habilitado, habilitado);
    }

    private void adicionarValorFcpInterno(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final boolean cstICMSPreenchida) {

        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpInterno = false;

        CstICMS cstICMSEnum;
        if ((cstICMSEnum = EnumUtils.getPorId(CstICMS.class, cstICMS)) != null) {
            calculoFcpInterno = cstICMSEnum.isPossuiCalculoFcpInterno();
        }

        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpInterno && cstICMSPreenchida){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_FCP_INTERNO, habilitado, habilitado, habilitado);
    }

    private void adicionarAliquotaFcpST(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMSSN) {
        
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpST = false;

        // A two-character code is read as a regular CST and any other code as a Simples Nacional
        // CST. The rate then shows only when that CST computes FCP ST.
        if (cstICMSSN != null && cstICMSSN.length() == 2) {
            CstICMS cstICMS;
            if ((cstICMS = EnumUtils.getPorId(CstICMS.class, cstICMSSN)) != null)
                calculoFcpST = cstICMS.isPossuiCalculoFcpST();
        }
        else {
            CstSNICMS cstSNICMS;
            if ((cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, cstICMSSN)) != null)
                calculoFcpST = cstSNICMS.isPossuiCalculoFcpST();
        }

        // Same movement rule as the internal FCP, without the state flag.
        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpST){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_FCP_ST, habilitado, habilitado, habilitado);
    }

    private void adicionarValorFcpST(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMSSN) {

        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();

        boolean habilitado = false;

        boolean calculoFcpST = false;

        if (cstICMSSN != null && cstICMSSN.length() == 2) {
            CstICMS cstICMS;
            if ((cstICMS = EnumUtils.getPorId(CstICMS.class, cstICMSSN)) != null) {
                // The value entry, unlike the rate, also opens on an ENTRADA whose CST carries
                // previously retained ICMS ST.
                calculoFcpST = cstICMS.isPossuiCalculoFcpST() || (cstICMS.isIcmsStAnterior() && tipoNotaFiscalEntrada);
            }
        }
        else {
            CstSNICMS cstSNICMS;

            if ((cstSNICMS = EnumUtils.getPorId(CstSNICMS.class, cstICMSSN)) != null) {
                // Same widening for Simples Nacional codes: previously retained ST on an entrada
                // enables the FCP ST value.
                calculoFcpST = cstSNICMS.isPossuiCalculoFcpST() || (cstSNICMS.isIcmsStAnterior() && tipoNotaFiscalEntrada);
            }
        }

        if (((tipoNotaFiscalEntrada && !creditoICMS) || ((tipoNotaFiscalSaida && !creditoICMS) && (impostosItemNotaSaida || documentoComplementar))) && calculoFcpST){
            habilitado = true;
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_FCP_ST, habilitado, habilitado, habilitado);
    }

    private void adicionarAliquotaIcmsSt(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS) {
        
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;

    	// Despite the name, only the saida path is computed here: saida, no credit, and per-item
    	// taxes or a complementary document.
    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar);
 
    	// The CST must be non-empty, and either an entrada without manual totals and credit or the
    	// saida path above must hold.
    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
    	((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));

        if (cstICMSPodeSerPreenchida) {

        	// Eight fixed codes, compared without case, enable the ST rate.
        	if (
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) {

                habilitado = true;
        	}
        }

        // The rate is flagged for clearing whenever it is disabled.
        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_ICMS_ST, habilitado, habilitado, habilitado, !habilitado);
    }

    private void adicionarModalidadeIcmsSt(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS) {
		
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;

    	// Same movement rule and eight-code set as the ST rate. Only the entry type differs.
    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar);

    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
            ((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));

        if (cstICMSPodeSerPreenchida) {

        	if (
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) {

                habilitado = true;
        	}
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.MODALIDADE_BC_ICMS_ST, habilitado, habilitado, habilitado, !habilitado);
    }
    
    private void adicionarValorMvaPauta(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final ItemTributavelInterface itemTributavel) {
		
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;

    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar);

    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
            ((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));
    	
		// MVA/pauta needs an item whose ST modality is MARGEM_VALOR_AGREGADO or PAUTA_VALOR. A
		// null item keeps it disabled.
		boolean habilitaMvaPauta = false;
		if (itemTributavel!=null) {
			if (ModalidadeDeterminacaoBcIcmsSt.MARGEM_VALOR_AGREGADO.equals(itemTributavel.getModalidadeIcmsSt()) ||
					ModalidadeDeterminacaoBcIcmsSt.PAUTA_VALOR.equals(itemTributavel.getModalidadeIcmsSt()))
				habilitaMvaPauta = true;
		}
		
    	// Enabled only when the CST rule of the ST rate holds, the code is in the eight-code set
    	// and the modality check above passed.
    	if (cstICMSPodeSerPreenchida) {
    		
        	if ((
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) && habilitaMvaPauta) {
        		
        		habilitado = true;
        	}
    	}

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_MVA_PAUTA, habilitado, habilitado, habilitado, !habilitado);
    }
    
    private void adicionarBaseIcmsSt(final TipoNotaFiscal tipoNotaFiscal, final ParametrosNotaFiscalInterface parametros, final String cstICMS, final Long naturezaOperacaoId) {
        
        boolean creditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
        boolean documentoComplementar = this.isDocumentoComplementar(parametros);

        boolean tipoNotaFiscalEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
        boolean tipoNotaFiscalSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean impostosItemNotaSaida = parametros != null && parametros.isDigitarImpostosItemNotaSaida();
        boolean informarTotaisManualmente = parametros != null && parametros.isInformarTotaisManualmente();

        boolean habilitado = false;
        
        NaturezaOperacao naturezaOperacao = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);

    	// A natureza that passes ICMS ST on also opens the saida path here, in addition to
    	// per-item taxes and complementary documents.
    	boolean entradaSaidaDocReferenciado = tipoNotaFiscalSaida && !creditoICMS && (impostosItemNotaSaida || documentoComplementar || (naturezaOperacao != null && naturezaOperacao.isPossuiRepasseIcmsST()));

    	boolean tagPreenchida = !Util.stringNullOrEmpty(cstICMS) && 
            ((tipoNotaFiscalEntrada && !informarTotaisManualmente && !creditoICMS) || (entradaSaidaDocReferenciado));
    	
    	boolean cstICMSPodeSerPreenchida = !Util.stringNullOrEmpty(cstICMS);
    	
    	// A separate pair of fixed codes enables the base only on an ENTRADA, on top of the
    	// eight-code set.
    	boolean cstICMSZeradoPreenchida = (cstICMSPodeSerPreenchida && (
        		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
        		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		));

        if (tagPreenchida) {

        	// For example, a code from the two-code pair on a saida without one of the eight codes
        	// keeps the ST base disabled.
        	if ((
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
            		cstICMS.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
        		) || (cstICMSZeradoPreenchida && tipoNotaFiscalEntrada)) {

                habilitado = true;
        	}
        }

        this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS_ST, habilitado, habilitado, habilitado, !habilitado);
    }


	private void adicionarAliquotaIcmsStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

        NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);
		
		// The first path needs a saida without credit and with per-item taxes, a complementary
		// document or a natureza that passes ST on.
		boolean possuiCampoPercentualSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS &&
													(permitirInformarTributacaoICMSSaida || documentoComplementar || (natOper != null && natOper.isPossuiRepasseIcmsST()));
		
		boolean mostrar;
		
		// On the first path, two fixed codes decide the entry.
		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoPercentualSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
						codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")); 
		}  else {
			mostrar = false;
			// The second path applies to any other saida with a code. It needs a non-substitute
			// branch, no credit, and a recipient that is neither exempt nor a natural person.
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				// A non-null entidade must have a tipo de pessoa, because equals is called on it.
				// A null entidade passes both recipient checks.
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);
				
				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
								codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")); 
				}
			}
		}

		// limparCampo is the negation of mostrar, so a hidden entry is always flagged for
		// clearing.
		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PERCENTUAL_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}

	private void adicionarBaseIcmsStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
        boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

        NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);
		
		// Same two-path rule and the same two codes as the ST rate "anterior". Only the entry type
		// differs.
		boolean possuiCampoBaseSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS &&
												(permitirInformarTributacaoICMSSaida || documentoComplementar || (natOper != null && natOper.isPossuiRepasseIcmsST()));
		
		boolean mostrar;
		
		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoBaseSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
						codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			mostrar = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);
				
				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
								codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}
	
	private void adicionarIcmsSubstitutoAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
				String codigoSituacaoTributaria, Entidade entidade, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();
		
        NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);
		
		// Same two-path rule and the same two codes as the other two ST "anterior" helpers.
		boolean possuiCampoIcmsSubstitutoAnterior = isSaida && !creditoOuTransferenciaCreditoICMS &&
														(permitirInformarTributacaoICMSSaida || documentoComplementar || (natOper != null && natOper.isPossuiRepasseIcmsST()));

		boolean mostrar;
		
		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoIcmsSubstitutoAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
						codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			mostrar = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);
				
				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || 
								codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ICMS_SUBSTITUTO, mostrar, mostrar, mostrar, ocultar);
	}	
	
	
	private void adicionarBaseSTUFDestino(TipoNotaFiscal tipoNotaFiscal, String codigoSituacaoTributaria, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);

		NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);

		// Needs a saida without credit whose natureza passes ICMS ST on. A null natureza hides the
		// entry.
		boolean possuiRepasseIcmsSt = isSaida && !creditoOuTransferenciaCreditoICMS && natOper != null && natOper.isPossuiRepasseIcmsST();

		boolean mostrar = false;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiRepasseIcmsSt) {
			// Exactly one fixed code shows the destination-state ST base.
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""));
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BC_ST_UF_DESTINO, mostrar, mostrar, mostrar, ocultar);
	}
	
	private void adicionarSTUFDestino(TipoNotaFiscal tipoNotaFiscal, String codigoSituacaoTributaria, Long naturezaOperacaoId) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);

		NaturezaOperacao natOper = this.buscarNaturezaOperacaoPorId(naturezaOperacaoId);

		boolean possuiRepasseIcmsSt = isSaida && !creditoOuTransferenciaCreditoICMS && natOper != null && natOper.isPossuiRepasseIcmsST();

		boolean mostrar = false;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiRepasseIcmsSt) {
			// A different single fixed code shows the destination-state ST value, so the two
			// entries do not depend on the same code.
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ST_UF_DESTINO, mostrar, mostrar, mostrar, ocultar);
	}	

	/**
	 * Habilitar campo "Base FCP ST"
	 * 
	 * @param tipoNotaFiscal
	 * @param parametroNotaFiscal
	 * @param codigoSituacaoTributaria
	 * @param entidade
	 */
	private void adicionarBaseFcpStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);

		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

		// Unlike the ICMS ST "anterior" entries, passing ST on through the natureza does not open
		// the first path here.
		boolean possuiCampoBaseFcpSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS
				&& (permitirInformarTributacaoICMSSaida || documentoComplementar);

		boolean mostrar = false;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoBaseFcpSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
					codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			// The second path repeats the branch, credit and recipient checks of the ICMS ST
			// "anterior" helpers.
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);

				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
							codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_FCP_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}

	/**
	 * Habilitar campo "Valor FCP ST"
	 * 
	 * @param tipoNotaFiscal
	 * @param parametroNotaFiscal
	 * @param codigoSituacaoTributaria
	 * @param entidade
	 */
	private void adicionarValorFcpStAnterior(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametroNotaFiscal,
			String codigoSituacaoTributaria, Entidade entidade) {
		boolean creditoOuTransferenciaCreditoICMS = this.isCreditoOuTransferenciaCreditoICMS();
		boolean documentoComplementar = this.isDocumentoComplementar(parametroNotaFiscal);
		boolean isSaida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		boolean permitirInformarTributacaoICMSSaida = parametroNotaFiscal != null && parametroNotaFiscal.isDigitarImpostosItemNotaSaida();

		// Same two-path rule as the FCP ST base "anterior", without the natureza pass-on.
		boolean possuiCampoValorFcpSTAnterior = isSaida && !creditoOuTransferenciaCreditoICMS
				&& (permitirInformarTributacaoICMSSaida || documentoComplementar);

		final boolean mostrar;

		if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && possuiCampoValorFcpSTAnterior) {
			mostrar = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
					codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
		} else {
			// A temporary local is used because mostrar is final and must be assigned exactly once
			// on this branch.
			boolean mostrarTemp = false;
			if (!Util.stringNullOrEmpty(codigoSituacaoTributaria) && isSaida) {
				boolean filialSubstituto = this.getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO;
				boolean destinatarioIsento = entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte());
				boolean destinatarioFisico = entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA);

				if (!filialSubstituto && !creditoOuTransferenciaCreditoICMS && !destinatarioIsento && !destinatarioFisico) {
					mostrarTemp = codigoSituacaoTributaria.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) ||
							codigoSituacaoTributaria.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""));
				}
			}
			mostrar = mostrarTemp;
		}

		final boolean ocultar = mostrar ? false : true;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_FCP_ST_ANTERIOR, mostrar, mostrar, mostrar, ocultar);
	}

	private void adicionarAliquotaFcpStAnterior(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Entidade entidade) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	    boolean isBloqueado = false;

	    // Saida com impostos do item digitados ou documento complementar
	    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)) {
	        isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	    } else if (!Util.stringNullOrEmpty(codigoOperacao) && saida) {
	        // This branch is reached by a saida with a code when the per-item or complementary
	        // path does not hold.
	        boolean isFilialEnquadradoNoStRetencao = false;
	        if(getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO) {
	            isFilialEnquadradoNoStRetencao = true;
	        }

	        boolean isEntidadeIsenta = false;
	        if(entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte())){
	            isEntidadeIsenta = true;
	        }

	        boolean isEntidadePF = false;
	        if(entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA)){
	            isEntidadePF = true;
	        }

	        if(!isFilialEnquadradoNoStRetencao && !creditoPresumido && !isEntidadeIsenta && !isEntidadePF
	                && (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")))) {
	            isBloqueado = true;
	        }

	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.PERCENTUAL_FCP_ANTERIOR,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );
	}

	private void adicionarValorIcmsSt(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);

	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
	    boolean informarManual = (parametros != null && parametros.isInformarTotaisManualmente());

	    boolean isBloqueado = false;

	    // An ENTRADA qualifies unless totals were typed manually or the finalidade is credit. A
	    // saida needs per-item taxes or a complementary document.
	    if(!Util.stringNullOrEmpty(codigoOperacao)
	    	    && ((entrada && !informarManual && !creditoPresumido) || (saida && !creditoPresumido && (isSaidaItem || complementar)))) {
	        isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	        // Two further fixed codes enable the ST value only on an ENTRADA when the eight-code
	        // set did not match.
	        boolean fecpAparece = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	        // Na entrada, estes codigos tambem liberam o componente
	        if(!isBloqueado && (fecpAparece && entrada)) {
	            isBloqueado = true;
	        }
	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.VALOR_ICMS_ST,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );

	}

	private void adicionarValorIcmsStAnterior(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Entidade entidade) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	    boolean isBloqueado = false;

	    // Saida com impostos do item digitados ou documento complementar
	    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)) {
	        isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	    } else if (!Util.stringNullOrEmpty(codigoOperacao) && saida) {
	        boolean isFilialEnquadradoNoStRetencao = false;
	        if(getFilial().getTipoContribuinteST() == TipoContribuinteST.SUBSTITUTO) {
	            isFilialEnquadradoNoStRetencao = true;
	        }

	        boolean isEntidadeIsenta = false;
	        if(entidade != null && TipoContribuinte.CONTRIBUINTE_ISENTO.equals(entidade.getTipoContribuinte())){
	            isEntidadeIsenta = true;
	        }

	        boolean isEntidadePF = false;
	        if(entidade != null && entidade.getTipoPessoa().equals(TipoPessoa.FISICA)){
	            isEntidadePF = true;
	        }

	        if(!isFilialEnquadradoNoStRetencao && !creditoPresumido && !isEntidadeIsenta && !isEntidadePF
	                && (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI(""))
	                || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")))) {
	            isBloqueado = true;
	        }

	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.VALOR_ICMS_ST_ANTERIOR,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );

	}

	private void adicionarReducaoBaseIcmsEfetivo(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Long idNaturezaOperacao) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	    boolean isBloqueado = false;

	    // Two fixed codes enable the effective-ICMS reduction on a qualifying saida. Every other
	    // case starts false.
	    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)) {
	    	isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		} else {
			isBloqueado = false;
		}

	    // So vale quando a natureza de operacao calcula o ICMS efetivo
	    NaturezaOperacao no = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
	    // Even a matching code is dropped when the natureza is missing or does not compute
	    // effective ICMS.
	    if (no == null || !no.isCalcularIcmsEfetivo()){
	    	isBloqueado = false;
	    }

	    adicionarAcaoComponenteItemTributavelProduto(
	    		TipoComponenteItemTributavel.REDUCAO_BASE_ICMS_EFETIVO,
	            isBloqueado,
	            isBloqueado,
	            isBloqueado,
	            !isBloqueado
	    );

	}

	/**
	 * Same rule as the effective reduction: the saida path with two fixed codes, cancelled without
	 * an effective-ICMS natureza.
	 */
	private void adicionarBaseIcmsEfetivo(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Long idNaturezaOperacao) {
	    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	    boolean complementar = isDocumentoComplementar(parametros);
	    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
	    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

	     boolean isBloqueado = false;
	      if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)){
	    	  isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
	      }else{
	    	    isBloqueado = false;
	      }

	      NaturezaOperacao no = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
	      if (no == null || !no.isCalcularIcmsEfetivo()) {
	          isBloqueado = false;
	      }

	      adicionarAcaoComponenteItemTributavelProduto(
	    		  TipoComponenteItemTributavel.BASE_ICMS_EFETIVO,
	              isBloqueado,
	              isBloqueado,
	              isBloqueado,
	              !isBloqueado
	      );

	}

	 /**
	  * Same rule again for the effective rate: the saida path with two fixed codes, cancelled
	  * without an effective-ICMS natureza.
	  */
	 private void adicionarAliquotaIcmsEfetivo(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, Long idNaturezaOperacao) {
		    boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
		    boolean complementar = isDocumentoComplementar(parametros);
		    boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);
		    boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());

		    boolean isBloqueado = false;
		    if(!Util.stringNullOrEmpty(codigoOperacao) && saida && !creditoPresumido && (isSaidaItem || complementar)){
		    	isBloqueado = (codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")));
		    }else{
		  	    isBloqueado = false;
		    }

		    NaturezaOperacao no = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		    if (no == null || !no.isCalcularIcmsEfetivo()) {
		        isBloqueado = false;
		    }

		    adicionarAcaoComponenteItemTributavelProduto(
		    		TipoComponenteItemTributavel.ALIQUOTA_ICMS_EFETIVO,
		            isBloqueado,
		            isBloqueado,
		            isBloqueado,
		            !isBloqueado
		    );

		}

	private void adicionarAliquotaReducaoBaseIcms(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface parametros, String codigoOperacao, int codigoDevolucao, int codigoTipoOperacao) {

	       boolean creditoPresumido = isCreditoOuTransferenciaCreditoICMS();
	       boolean complementar = isDocumentoComplementar(parametros);
	       boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
	       boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNota);

	       boolean isSaidaItem = (parametros != null && parametros.isDigitarImpostosItemNotaSaida());
	       boolean informarManual = (parametros != null && parametros.isInformarTotaisManualmente());

	       boolean isBloqueado = false;

	       // The ENTRADA path also needs the devolução check. codigoDevolucao receives transacao
	       // and codigoTipoOperacao receives codigoOperacao.
	       if(!Util.stringNullOrEmpty(codigoOperacao) && ((entrada && !informarManual && !creditoPresumido && isHabilitarCampoDevolucao(codigoTipoOperacao, codigoDevolucao)) || (saida && !creditoPresumido && (isSaidaItem || complementar)))) {
	           // Five fixed codes. The first and last are compared case-sensitively and the others
	           // ignore case.
	           isBloqueado = (codigoOperacao.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
	               codigoOperacao.equalsIgnoreCase(ConversorGarconREST.IiIIiiiiiiIiiI("")) || codigoOperacao.equalsIgnoreCase(FechamentoCancelamento.IiIIiiiiiiIiiI("")) ||
	               codigoOperacao.equals(ConversorGarconREST.IiIIiiiiiiIiiI("")));
	       }

	       adicionarAcaoComponenteItemTributavelProduto(
	    		   TipoComponenteItemTributavel.ALIQUOTA_REDUCAO_ICMS,
	           		   isBloqueado,
	    		       isBloqueado,
	    		       isBloqueado,
	               !isBloqueado
	       );

	}

	private void adicionarCstIcmsOriginal(TipoNotaFiscal tipoNota, Entidade entidade, TipoEmissaoNotaFiscal tipoEmissao) {
	     boolean habilitado = false;
	     boolean isCstIcmsOriginalHabilitado = false;

	     boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
	     boolean terceiros = TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissao);
	     // getFilial() must be set, since its enquadramento is read without a null check.
	     boolean filialSimplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(getFilial().getTipoEnquadramento());

	     // Entrada de terceiros numa filial do Simples Nacional vinda de entidade fora do Simples
	     if (entrada && terceiros && filialSimplesNacional
	       && (entidade != null && !TipoEnquadramentoEntidade.SIMPLESNACIONAL.equals(entidade.getTipoEnquadramento()))) {
	         isCstIcmsOriginalHabilitado = true;
	     }

	     habilitado = isCstIcmsOriginalHabilitado && isTransacaoEditavel();


	     adicionarAcaoComponenteItemTributavelProduto(
	    		 TipoComponenteItemTributavel.CST_ICMS_ORIGINAL,
	             isCstIcmsOriginalHabilitado,
	             habilitado,
	             isCstIcmsOriginalHabilitado
	     );
	 }


    private void adicionarValorIcmsDesonerado(TipoNotaFiscal tipoNota, String cstIcmsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isEmpresaSimplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(getFilial().getTipoEnquadramento());
        // A null code skips the lookup. The entry is shown and required only on an ENTRADA in a
        // branch outside Simples Nacional whose CST computes desonerated ICMS without discount.
        CstICMS cstICMS = cstIcmsId != null ? EnumUtils.getPorId(CstICMS.class, cstIcmsId) : null;
        // Editing additionally needs an editable transaction.
        boolean componenteVisivelCst = isNotaEntrada && !isEmpresaSimplesNacional &&
                cstICMS != null && cstICMS.isCalculaIcmsDesoneradoSemDesconto();
        boolean componenteEditavelCst = componenteVisivelCst && isTransacaoEditavel();
        boolean componenteObrigatorio = componenteVisivelCst;
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ICMS_DESONERADO,
                componenteVisivelCst,
                componenteEditavelCst,
                componenteObrigatorio);
    }

    /**
     * Same rule as the desonerated value, applied to the motive entry.
     */
    private void adicionarMotivoIcmsDesonerado(TipoNotaFiscal tipoNota, String cstIcmsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isEmpresaSimplesNacional = TipoEnquadramentoFilial.SIMPLESNACIONAL.equals(getFilial().getTipoEnquadramento());
        CstICMS cstICMS = cstIcmsId != null ? EnumUtils.getPorId(CstICMS.class, cstIcmsId) : null;
        boolean componenteVisivelCst = isNotaEntrada && !isEmpresaSimplesNacional &&
                cstICMS != null && cstICMS.isCalculaIcmsDesoneradoSemDesconto();
        boolean componenteEditavelCst = componenteVisivelCst && isTransacaoEditavel();
        boolean componenteObrigatorio = componenteVisivelCst;
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.MOTIVO_ICMS_DESONERADO,
                componenteVisivelCst,
                componenteEditavelCst,
                componenteObrigatorio);
    }

    private void adicionarIcmMonofasicoRetidoAnteriormente(String cstIcmsId, TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfi) {
        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean digitaImpostoItemNota = pnfi != null && pnfi.isDigitarImpostosItemNotaSaida();


        // Only the exact code 61, without credit, on an ENTRADA or on a SAIDA with per-item taxes.
        // Complementary documents do not qualify here.
        boolean componenteVisivelCst = !Util.stringNullOrEmpty(cstIcmsId)
                && cstIcmsId.equals("61")
                && !isOperacaoCreditoOuTransferenciaCreditoICMS
                && (isNotaEntrada
                || (isNotaSaida && digitaImpostoItemNota));

        boolean componenteObrigatorio = componenteVisivelCst;

        // Base and rate follow this editability. The monophasic ICMS value entry is shown under
        // the same condition but never enabled or required.
        boolean componenteEditavel = componenteVisivelCst && isTransacaoEditavel();

        //Valor da base
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_ICMS_MONO_ANT,
                componenteVisivelCst,
                componenteEditavel,
                componenteObrigatorio);

        //Aliquota
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_ICMS_MONO_ANT,
                componenteVisivelCst,
                componenteEditavel,
                componenteObrigatorio);

        //Valor ICMS
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ICMS_MONO_ANT,
                componenteVisivelCst,
                false,
                false);


    }

    private void adicionarAproveitamentoSimplesNacional(Filial filial, TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfiItem) {

        boolean isTipoNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean isDocumentoComplementar = isDocumentoComplementar(pnfiItem);

        // Reads the branch passed in, which must be non-null.
        boolean empresaSimplesNacional = filial.isSimplesNacional();

        // Only a code that was parsed as CstSNICMS at the start can qualify, so any two-character
        // code always hides both entries.
        boolean isCstSnCreditoHabilitado = getCstSNIcms() != null && getCstSNIcms().isAproveitaCredito();

        //percentual e valor
        boolean regraComplexa =
                empresaSimplesNacional
                        && isTipoNotaSaida
                        && isDocumentoComplementar
                        && isCstSnCreditoHabilitado;


        // Both entries share the same rule, with obrigatoriedade false.
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.PERCENTUAl_APROVEITAMENTO_SN,
                regraComplexa,
                regraComplexa,
                false);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_APROVEITAMENTO_SN,
                regraComplexa,
                regraComplexa,
                false);
    }

    private void adicionarBasePis(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfi, String cstPisCofinsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean informarTotaisManualmente = pnfi != null && pnfi.isInformarTotaisManualmente();

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();


        // Needs the per-item PIS/COFINS base option, an ENTRADA without manual totals and no
        // credit. Null parameters hide the entry.
        boolean isHabilitado =
                pnfi != null
                        && pnfi.isHabilitaBasePisCofinsItemNota()
                        && isNotaEntrada
                        && !informarTotaisManualmente
                        && !isOperacaoCreditoOuTransferenciaCreditoICMS;


        if (isHabilitado) {

            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            // A known CST with tributado null or TRUE keeps the base. FALSE or an unknown code
            // hides it.
            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoNaoTributado = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado().booleanValue())
                    || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoNaoTributado) {
                isHabilitado = true;
            } else {
                isHabilitado = false;
            }
        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_PIS_PRODUTO,
                isHabilitado,
                isHabilitado,
                isHabilitado);
    }

    /**
     * Same rule as the PIS base, applied to the COFINS entry.
     */
    private void adicionarBaseCofins(TipoNotaFiscal tipoNota, ParametrosNotaFiscalInterface pnfi, String cstPisCofinsId) {
        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean informarTotaisManualmente = pnfi != null && pnfi.isInformarTotaisManualmente();

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();


        boolean isHabilitado =
                pnfi != null
                        && pnfi.isHabilitaBasePisCofinsItemNota()
                        && isNotaEntrada
                        && !informarTotaisManualmente
                        && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        if (isHabilitado) {

            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
                isHabilitado = true;
            } else {
                isHabilitado = false;
            }


        }
        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.BASE_COFINS_PRODUTO,
                isHabilitado,
                isHabilitado,
                isHabilitado);
    }

    private void adicionarCstPisCofinsProduto(TipoNotaFiscal tipoNota) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        // Visibility comes from the SPED Contribuições property or a credit finalidade. Editing
        // needs SPED on an ENTRADA, or a credit finalidade.
        boolean habilitado = pastaSped || isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = (pastaSped && isNotaEntrada) || isOperacaoCreditoOuTransferenciaCreditoICMS;

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CST_PIS_COFINS_PRODUTO, habilitado, podeEditar, true);
    }

    private void adicionarAliquotaPisProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        // Shown with SPED and no credit. Editing also needs an ENTRADA and a CST with tributado
        // TRUE or null.
        boolean habilitado = pastaSped && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = pastaSped && isNotaEntrada && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        if (podeEditar) {
            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
                podeEditar = true;
            } else {
                podeEditar = false;
            }

        }


        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_PIS_PRODUTO,
                habilitado,
                podeEditar,
                true);

    }

    /**
     * Same rule as the PIS rate, applied to COFINS.
     */
    private void adicionarAliquotaCofinsProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);

        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        boolean habilitado = pastaSped && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = pastaSped && isNotaEntrada && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        if (podeEditar) {
            CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

            boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
            boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

            if (flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
                podeEditar = true;
            } else {
                podeEditar = false;
            }

        }

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_COFINS_PRODUTO,
                habilitado,
                podeEditar,
                true);
    }

    private void adicionarTipoCreditoProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaEntrada = TipoNotaFiscal.ENTRADA.equals(tipoNota);
        boolean isOperacaoCreditoOuTransferenciaCreditoICMS = isCreditoOuTransferenciaCreditoICMS();

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        // The two locals are always set together, so the test reduces to a known CST with
        // tributado TRUE or null.
        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }


        // For example, an ENTRADA with SPED on and a CST whose tributado is FALSE hides the credit
        // type.
        boolean habilitado = pastaSped && isNotaEntrada && (isTipoPisCofinsTributadoVlrzerado || isTipoPisCofinsTributadoAliquotaZero) && !isOperacaoCreditoOuTransferenciaCreditoICMS;

        boolean podeEditar = pastaSped && isNotaEntrada && (isTipoPisCofinsTributadoVlrzerado || isTipoPisCofinsTributadoAliquotaZero) && !isOperacaoCreditoOuTransferenciaCreditoICMS;


        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.TIPO_CREDITO_PRODUTO,
                habilitado,
                podeEditar,
                true);

    }

    private void adicionarContribuicaoSocialApuradaPisProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();
        // Needs both the SPED Contribuições property and property 504.
        boolean ehContribuicaoSocialApuradaHabilitada = pastaSped && isContribuicaoSocialApuradaHabilitada();

        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }

        // Shown and editable on a SAIDA whose CST has tributado TRUE or null. Credit finalidades
        // are not checked here.
        boolean habilitado = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);


        boolean podeEditar = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_PIS_PRODUTO,
                habilitado,
                podeEditar,
                true);

    }

    private void adicionarContribuicaoSocialApuradaCofinsProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();
        boolean ehContribuicaoSocialApuradaHabilitada = pastaSped && isContribuicaoSocialApuradaHabilitada();

        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        // propriedade 253: apuracao da contribuicao social de COFINS
        boolean apuraCofinsSpedContribuicoes = PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 253);

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }

        // Same as the PIS entry, but also requires property 253.
        boolean habilitado = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && apuraCofinsSpedContribuicoes
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);


        boolean podeEditar = ehContribuicaoSocialApuradaHabilitada
                && isNotaSaida
                && apuraCofinsSpedContribuicoes
                && (isTipoPisCofinsTributadoVlrzerado
                || isTipoPisCofinsTributadoAliquotaZero);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_COFINS_PRODUTO,
                habilitado,
                podeEditar,
                true);
    }

    private void adicionarReceitaSemContribuicaoProduto(TipoNotaFiscal tipoNota, String cstPisCofinsId) {
        boolean pastaSped = isSpedContribuicoes();

        boolean isNotaSaida = TipoNotaFiscal.SAIDA.equals(tipoNota);

        boolean isTipoPisCofinsTributadoVlrzerado = false;
        boolean isTipoPisCofinsTributadoAliquotaZero = false;

        CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, cstPisCofinsId);

        boolean flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes = cstPisCofins != null && cstPisCofins.getTributado() == null;
        boolean flagCstDefinidoTributadoNoPastaSpedContribuicoes = (cstPisCofins != null && cstPisCofins.getTributado() != null && cstPisCofins.getTributado()) || flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes;

        if (flagCstDefinidoNaoTributadoNoPastaSpedContribuicoes
                || flagCstDefinidoTributadoNoPastaSpedContribuicoes) {
            isTipoPisCofinsTributadoVlrzerado = true;
            isTipoPisCofinsTributadoAliquotaZero = true;
        }

        // The inverse CST test: enabled only on a SAIDA with SPED and a known CST whose tributado
        // is FALSE. Null tributado or an unknown code hides it.
        boolean habilitado =
                pastaSped
                        && cstPisCofins != null
                        && isNotaSaida
                        && !(isTipoPisCofinsTributadoVlrzerado
                        || isTipoPisCofinsTributadoAliquotaZero);

        boolean podeEditar =
                pastaSped
                        && cstPisCofins != null
                        && isNotaSaida
                        && !(isTipoPisCofinsTributadoVlrzerado
                        || isTipoPisCofinsTributadoAliquotaZero);

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_PRODUTO,
                habilitado,
                podeEditar,
                true);
    }

    private void adicionarNumeroPedidoCompraProduto(ParametrosNotaFiscalInterface pnfi) {
        // Null parameters count as neither sale nor devolução.
        boolean consideravenda = pnfi != null && pnfi.isConsideravenda();
        boolean devolucao = pnfi != null && pnfi.isDevolucao();

        boolean vendaOuDevolucao = consideravenda || devolucao;

        // propriedade 173: uso do pedido de compra no SPED Contribuicoes
        boolean usaPedCompraSpedContribuicoes = PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 173);

        // Needs a sale or devolução plus property 173. Both flags and obrigatoriedade share this
        // value, and limparCampo is false.
        boolean numeroPedidoCompraHabilitado = vendaOuDevolucao
                && usaPedCompraSpedContribuicoes;

        boolean numeroPedidoCompraEditavel = vendaOuDevolucao
                && usaPedCompraSpedContribuicoes;

        adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NUMERO_PEDIDO_COMPRA,
                numeroPedidoCompraHabilitado,
                numeroPedidoCompraEditavel,
                numeroPedidoCompraHabilitado,
                false);
    }


	private void adicionarNumeroItemPedidoCompraProduto(ParametrosNotaFiscalInterface parametrosNotaFiscal) {
		// Same rule as the purchase order number, applied to the order item number.
		boolean isConsideravenda = parametrosNotaFiscal != null ? parametrosNotaFiscal.isConsideravenda() : false;
		boolean devolucao = parametrosNotaFiscal != null ? parametrosNotaFiscal.isDevolucao() : false;
		
		// propriedade 173 da filial
		boolean propriedadeAtiva = PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 173);
		boolean habilitado = (isConsideravenda || devolucao) && propriedadeAtiva;
		boolean obrigatorio = (isConsideravenda || devolucao) && propriedadeAtiva;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NUMERO_ITEM_PEDIDO_COMPRA, habilitado, obrigatorio, habilitado, false);
	}
	
	private void adicionarPossuiICMSSTNotaOrigem(TipoNotaFiscal tipoNotaFiscal, TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, ItemTributavelInterface itemTributavel) {
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		boolean terceiros = TipoEmissaoNotaFiscal.TERCEIROS.equals(tipoEmissaoNotaFiscal);
		// An item with a null or zero ICMS ST value hides the flag. A null item also hides it.
		boolean possuiIcmsSt = itemTributavel != null ? !Util.bigDecimalNullOrZero(itemTributavel.getIcmsSubstituicao()) : false;
		boolean habilitado = entrada && terceiros && possuiIcmsSt;
				
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.POSSUI_ICMS_ST_NOTA_ORIGEM, habilitado, habilitado, false);
	}
	
	private void adicionarDrawbackExportacao(TipoNotaFiscal tipoNotaFiscal, ParametrosNotaFiscalInterface parametrosNotaFiscal, Long idNaturezaOperacao) {
		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		
		boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal);
		// Needs a SAIDA, export parameters and a drawback CFOP on the natureza.
		boolean exportacao = parametrosNotaFiscal != null ? parametrosNotaFiscal.isExportacao() : false;
		boolean cfopDrawback = UtilNotaFiscal.isCfopDrawback(natureza);
		boolean habilitado = saida && exportacao && cfopDrawback;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.DRAWBACK, habilitado, habilitado, false);
	}
	
	private void adicionarNumeroRegistroExportacao(ParametrosNotaFiscalInterface parametrosNotaFiscal, Long idNaturezaOperacao) {
		NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		
		boolean cfopExportacaoIndireta = UtilNotaFiscal.isCfopExportacaoIndireta(natureza);
		// Import parameters also qualify here, together with an indirect-export CFOP. The movement
		// direction is not checked.
		boolean exportacao = parametrosNotaFiscal != null ? (parametrosNotaFiscal.isExportacao() || parametrosNotaFiscal.isImportacao()) : false;
		boolean habilitado = exportacao && cfopExportacaoIndireta;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.NR_REGISTRO_EXPORTACAO, habilitado, habilitado, false);
	}
	
	private void adicionarChaveNfeExportacao(ParametrosNotaFiscalInterface parametrosNotaFiscal, Long idNaturezaOperacao, ItemTributavelInterface itemTributavel) {
	    NaturezaOperacao natureza = buscarNaturezaOperacaoPorId(idNaturezaOperacao);
		
		boolean cfopExportacaoIndireta = UtilNotaFiscal.isCfopExportacaoIndireta(natureza);
		boolean exportacao = parametrosNotaFiscal != null ? (parametrosNotaFiscal.isExportacao() || parametrosNotaFiscal.isImportacao()) : false;
		// Same as the export registration number, but only NotaFiscalItem and PedidoItem items can
		// show the NF-e key.
		boolean instanceOf = itemTributavel instanceof NotaFiscalItem || itemTributavel instanceof PedidoItem;
		boolean habilitado = exportacao && cfopExportacaoIndireta && instanceOf;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.CHAVE_NFE_EXPORTACAO, habilitado, habilitado, false);
	}
	
	private void adicionarValorIcmsDiferencialEntrada(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		// Unlike the other helpers, equals is called on the arguments here, so a null emission
		// type or movement throws.
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		// The state must differ both from the branch's state and from a fixed code. A null
		// entidade gives false.
		boolean estadoDiferenteFilial = estado != null && !FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.VALOR_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	/**
	 * Same rule as the differential value, with the fixed code taken from ConversorGarconREST
	 * instead.
	 */
	private void adicionarAliquotaIcmsDiferencialEntrada(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !ConversorGarconREST.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.ALIQUOTA_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	private void adicionarObservacaoLancamentoFiscalDiferencialIcms(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !FechamentoCancelamento.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		// The SPED Fiscal module must also be active for the note entry.
		boolean spedFiscalAtivo = ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL);
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial && spedFiscalAtivo;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.OBSERVACAO_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	/**
	 * Same rule as the note entry: differential conditions plus SPED Fiscal active.
	 */
	private void adicionarAjusteDocumentoFiscalDiferencialIcms(TipoEmissaoNotaFiscal tipoEmissaoNotaFiscal, TipoNotaFiscal tipoNotaFiscal, Entidade entidade) {
		boolean terceiros = tipoEmissaoNotaFiscal.equals(TipoEmissaoNotaFiscal.TERCEIROS);
		boolean entrada = tipoNotaFiscal.equals(TipoNotaFiscal.ENTRADA);
		
		Estado estado = (entidade != null) ? getCacheLocal().getEstado(entidade.getEndereco().getIdEstado()) : null;
		boolean estadoDiferenteFilial = estado != null && !ConversorGarconREST.IiIIiiiiiiIiiI("").equals(estado.getCodigo()) && !estado.getCodigo().equals(this.getFilial().getEstado());
		boolean spedFiscalAtivo = ModuloManager.getInstance().isAtivo(Modulo.SPED_FISCAL);
		boolean habilitado = terceiros && entrada && estadoDiferenteFilial && spedFiscalAtivo;
		this.adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel.AJUSTE_ICMS_DIFERENCIAL_ENTRADA, habilitado, habilitado, false);
	}
	
	private void adicionarServico() {
		// The service is always shown and required. Editing needs an editable transaction.
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.SERVICO, true, isTransacaoEditavel(), true);
	}
	
	private void adicionarInformacaoAdicionalServico(ItemTributavelInterface itemTributavel) {
		// filial deve considerar o campo de informacao adicional servico nf (propriedade 37), para aparecer o botao
		boolean habilitado = PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 37) && this.isTransacaoEditavel();
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.BOTAO_DESCRICAO_ADICIONAL_SERVICO, habilitado, habilitado, habilitado);
		// This entry is built directly instead of through a helper, so that a text limit can be
		// set on it before it is added.
		AcaoComponenteItemTributavel acaoDescricaoAdicional = new AcaoComponenteItemTributavel(TipoComponenteItemTributavel.DESCRICAO_ADICIONAL_SERVICO, habilitado, habilitado, habilitado);
		
		// For items other than NotaFiscalItem the limit is never applied to the entry, so it keeps
		// the length it was constructed with.
		int tamanhoMaximo = 500; // default;
		if (itemTributavel instanceof NotaFiscalItem notaFiscalItem) {
			NotaFiscalItemRN notaFiscalItemRN = NotaFiscalItemRN.getInstance();
			int tamMaxInfServicoNfse = notaFiscalItemRN.getTamanhoInformacaoAdicionalServicoNFSe(this.getFilial());
			  
			if (tamMaxInfServicoNfse > 0) {
				// For example, a limit of 2000 and a 120-character description leave 2000 - 120 -
				// 3 = 1877. A negative result is raised to 0. The description must be non-null.
				tamanhoMaximo = tamMaxInfServicoNfse - notaFiscalItem.getDescricao().length() - 3;
				if (tamanhoMaximo < 0) {
					tamanhoMaximo = 0;
				}
			}
			acaoDescricaoAdicional.setTamanhoMaximoTexto(tamanhoMaximo);
		}
		this.getAcoesServico().add(acaoDescricaoAdicional);
	}	
	
	private void adicionarPrecoUnitarioServico(TipoNotaFiscal tipoNotaFiscal, boolean permiteAlterarPreco, Long idProduto) {
		boolean editavel = true;
		// For a SAIDA with the release flag off, the user's preference decides, so a user must be
		// set. Other movements stay editable.
		if (!permiteAlterarPreco && TipoNotaFiscal.SAIDA.equals(tipoNotaFiscal)) {
			editavel = this.getUsuario().getPreferenciaUsuario().isPermiteAlterarPreco();
		}		
		int casasDecimais = CacheSistema.getInstance().getCasasDecimaisProduto(idProduto);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.PRECO_SERVICO, true, editavel && this.isTransacaoEditavel(), true, casasDecimais);
	}
	
	private void adicionarQuantidadeServico(Long idUnidadeMedida) {
		// Always shown and required. Editing follows the transaction, and decimals come from the
		// unit lookup.
		int casasDecimais = CacheSistema.getInstance().getCasasDecimaisUnidadeMedida(idUnidadeMedida);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.QUANTIDADE_SERVICO, true, this.isTransacaoEditavel(), true, casasDecimais);
	}
	
	private void adicionarDescontoServico(Long idServico, Long idNcmServico) {
		// propriedade 194 da filial libera o desconto
		boolean liberaDesconto = PropriedadeRN.getInstance().getPropriedadeBoolean(this.getFilial(), 194) || (Util.longNullOuZero(idServico) && Util.longNullOuZero(idNcmServico));
		// Editable with property 194, or when both received ids are null or zero, and only in an
		// editable transaction.
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.DESCONTO_SERVICO, true, liberaDesconto && this.isTransacaoEditavel(), true);		
	}
	
	private void adicionarTotalServico() {
		// The service total is always shown and never editable.
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.TOTAL_SERVICO, true, false, true);
	}
	
	private void adicionarNaturezaOperacaoServico(boolean ocultar) {
		// Hidden when ocultar is set, and editable whenever the transaction allows it.
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.NATUREZA_OPERACAO_SERVICO, !ocultar, this.isTransacaoEditavel(), true);
	}
	
	private void adicionarCstPisCofinsServico(TipoNotaFiscal tipoNotaFiscal) {
		boolean spedContribuicoes = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		// Shown with SPED Contribuições, and editable only on an ENTRADA.
		boolean habilitado = spedContribuicoes && entrada;
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.CST_PIS_COFINS_SERVICO, spedContribuicoes, habilitado, true);
	}
	
	private void adicionarAliquotaPisServico(TipoNotaFiscal tipoNotaFiscal, String codigoCstPisCofins) {
		boolean spedContribuicoes = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, codigoCstPisCofins);
		boolean tributadoIndefinido = (cstPisCofins != null 
				&& cstPisCofins.getTributado() == null); 
		boolean tributado = (cstPisCofins != null 
				&& cstPisCofins.getTributado() != null
				&& cstPisCofins.getTributado().booleanValue());
		
		// Editing needs SPED, an ENTRADA and a known CST whose tributado is TRUE or null.
		boolean habilitado = spedContribuicoes && entrada && (tributadoIndefinido || tributado);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.ALIQUOTA_PIS_SERVICO, spedContribuicoes, habilitado, true);
	}
	
	private void adicionarAliquotaCofinsServico(TipoNotaFiscal tipoNotaFiscal, String codigoCstPisCofins) {
		boolean spedContribuicoes = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscal);
		CstPisCofins cstPisCofins = EnumUtils.getPorId(CstPisCofins.class, codigoCstPisCofins);
		boolean tributadoIndefinido = (cstPisCofins != null 
				&& cstPisCofins.getTributado() == null); 
		boolean tributado = (cstPisCofins != null 
				&& cstPisCofins.getTributado() != null 
				&& cstPisCofins.getTributado().booleanValue());
		
		// Same rule as the service PIS rate, applied to COFINS.
		boolean habilitado = spedContribuicoes && entrada && (tributadoIndefinido || tributado);
		this.adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.ALIQUOTA_COFINS_SERVICO, spedContribuicoes, habilitado, true);
	}

	
	private void adicionarTipoCreditoServico(TipoNotaFiscal tipoNotaFiscalEnum, String cstPisCofins) {
		
		// controla o componente TIPO CREDITO do serviço
		boolean habilitado = isSpedContribuicoes();
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipoNotaFiscalEnum);
		
		CstPisCofins cstPisCofinsEnum = EnumUtils.getPorId(CstPisCofins.class, cstPisCofins);
		boolean tributadoNulo = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() == null;
		boolean tributadoIgualA1 = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() != null && cstPisCofinsEnum.getTributado();
		boolean cstInformado = tributadoNulo || tributadoIgualA1;
		
		// Both flags share one value: SPED on an ENTRADA with a CST whose tributado is TRUE or
		// null.
		boolean habilitarSemTributacao = habilitado && entrada && cstInformado;
		boolean habilitarComTributacao = habilitado && entrada && cstInformado;
		boolean obrigatoriedade = true;
		
		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.TIPO_CREDITO_SERVICO, 
				habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
	}

	private void adicionarContribuicaoSocialApuradaServico(TipoNotaFiscal tipoNotaFiscalEnum, String cstPisCofins) {

		// controla o componente CONTRIBUICAO SOCIAL APURADA SERVICO
		boolean habilitadoSped = isSpedContribuicoes();
		boolean habilitado = habilitadoSped && isContribuicaoSocialApuradaHabilitada();
		boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscalEnum);
		
		CstPisCofins cstPisCofinsEnum = EnumUtils.getPorId(CstPisCofins.class, cstPisCofins);
		boolean tributadoNulo = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() == null;
		boolean tributadoIgualA1 = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() != null && cstPisCofinsEnum.getTributado();
		boolean cstInformado = tributadoNulo || tributadoIgualA1;
		
		// Needs SPED, property 504, a SAIDA and the same CST test. obrigatoriedade stays true.
		boolean habilitarSemTributacao = habilitado && saida && cstInformado;
		boolean habilitarComTributacao = habilitado && saida && cstInformado;
		boolean obrigatoriedade = true;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.CONTRIBUICAO_SOCIAL_APURADA_SERVICO, 
				habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
	}
	
	private void adicionarReceitaSemContribuicaoServico(TipoNotaFiscal tipoNotaFiscalEnum, String cstPisCofins) {

		// controla o componente RECEITA SEM CONTRIBUICAO SERVICO
		boolean habilitado = isSpedContribuicoes();
		boolean saida = TipoNotaFiscal.SAIDA.equals(tipoNotaFiscalEnum);
		
		CstPisCofins cstPisCofinsEnum = EnumUtils.getPorId(CstPisCofins.class, cstPisCofins);
		boolean tributadoNulo = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() == null;
		boolean tributadoIgualA1 = cstPisCofinsEnum != null && cstPisCofinsEnum.getTributado() != null && cstPisCofinsEnum.getTributado();
		boolean cstInformado =tributadoNulo || tributadoIgualA1;
		
		// Unlike the product version, an unknown or empty CST counts as not informed here, so it
		// enables the field on a SAIDA with SPED. Only this helper also needs an editable
		// transaction for the second flag.
		boolean habilitarSemTributacao = habilitado && saida && !cstInformado;
		boolean habilitarComTributacao = (habilitado && saida && !cstInformado) && isTransacaoEditavel();
		boolean obrigatoriedade = true;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.RECEITA_SEM_CONTRIBUICAO_SERVICO, 
				habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
	}
	
	
	
	private void adicionarBaseIR(TipoNotaFiscal tipo) {
		
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipo);
		// Shown and editable only on an ENTRADA, and always required.
		boolean habilitarSemTributacao = entrada;
		boolean habilitarComTributacao = entrada;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.BASE_IR, 
				habilitarSemTributacao, habilitarComTributacao, true);
	}

	private void adicionarAliquotaIR(TipoNotaFiscal tipo) {
		
		boolean entrada = TipoNotaFiscal.ENTRADA.equals(tipo);
		// Same rule as the IR base: ENTRADA only, always required.
		boolean habilitarSemTributacao = entrada;
		boolean habilitarComTributacao = entrada;

		adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel.ALIQUOTA_IR, 
				habilitarSemTributacao, habilitarComTributacao, true);
	}



	/**
	 * Appends an entry built from the type and the three flags, in the order the constructor takes
	 * them.
	 */
	private void adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade) {

		getAcoesProduto().add(new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade));

	}
	
	/**
	 * Like the four-flag helper, but also records whether the form should clear the field.
	 */
	private void adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade, boolean limparCampo) {

		AcaoComponenteItemTributavel acaoComponentItem = new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
		acaoComponentItem.setLimparCampo(limparCampo);
		
		getAcoesProduto().add(acaoComponentItem);

	}

	// o último parâmetro não é utilizado
	private void adicionarAcaoComponenteItemTributavelProduto(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade, Integer decimais, boolean pesavel, TipoComportamentoCampoNumerico comportamentoCampoNumerico, boolean reservado) {

		// Adds the decimals, the weighable flag and the numeric behaviour. Callers may pass null
		// for the behaviour.
		AcaoComponenteItemTributavel acaoComponentItem = new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
		
		acaoComponentItem.setDecimais(decimais);
		acaoComponentItem.setPesavel(pesavel);
		acaoComponentItem.setComportamentoCampoNumerico(comportamentoCampoNumerico);
		
		getAcoesProduto().add(acaoComponentItem);

	}
	
	/**
	 * Appends a service entry with only the three flags.
	 */
	private void adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade) {

		getAcoesServico().add(new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade));

	}
	
	/**
	 * Service variant that also records the decimals.
	 */
	private void adicionarAcaoComponenteItemTributavelServico(TipoComponenteItemTributavel tipoComponenteItem, boolean habilitarSemTributacao, boolean habilitarComTributacao,
			boolean obrigatoriedade, Integer decimais) {

		AcaoComponenteItemTributavel acaoComponentItem = new AcaoComponenteItemTributavel(tipoComponenteItem, habilitarSemTributacao, habilitarComTributacao, obrigatoriedade);
		
		acaoComponentItem.setDecimais(decimais);
		
		getAcoesServico().add(acaoComponentItem);

	}
	
	/**
	 * Null parameters count as non-complementary. The two finalidades are compared by reference
	 * with ==.
	 */
	private boolean isDocumentoComplementar(ParametrosNotaFiscalInterface parametros) {
		boolean documentoComplementar = false;
		if (parametros != null){
			documentoComplementar = parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.COMPLEMENTAR || parametros.getFinalidadeEmissaoNfe() == FinalidadeEmissaoNfeCFOP.AJUSTE;
		}
		
		return documentoComplementar;
	}
	
	/**
	 * Example: finalidade 3 with SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO active gives false, while
	 * finalidade 3 with the feature off gives true.
	 */
	private boolean isHabilitarCampoDevolucao(int finalidadeEmissaoNfeParam, int transacaoParam){
		// transações 4 e 2 não permitem edição
		return  (transacaoParam != 4) &&
				(transacaoParam != 2) &&
				(finalidadeEmissaoNfeParam != 3 || !FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SALDO_DEVOLUCAO_CONTROLADO_FINANCEIRO)) ;
	}
	
	public boolean isCreditoOuTransferenciaCreditoICMS() {
		return creditoOuTransferenciaCreditoICMS;
	}
	
	/**
	 * Recomputed from scratch on each call: it is false for null parameters and otherwise true
	 * only for the two ICMS-credit finalidades.
	 */
	public void setCreditoOuTransferenciaCreditoICMS(ParametrosNotaFiscalInterface parametros) {
		creditoOuTransferenciaCreditoICMS = false;
		if (parametros != null){
			creditoOuTransferenciaCreditoICMS = FinalidadeEmissaoNfeCFOP.TRANSFERENCIA_CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe()) || 
										FinalidadeEmissaoNfeCFOP.CREDITO_ICMS.equals(parametros.getFinalidadeEmissaoNfe());
		}
		
	}
	
	/**
	 * The first parameter receives codigoOperacao and the second receives transacao at every call
	 * site in this class.
	 */
	private boolean isHabilitarCampoImportacaoCupomFiscal(int finalidadeEmissaoNfeParam, int transacaoParam){
		// 325: id da propriedade consultada para a finalidade 1
		return  (transacaoParam != 4) &&
				(transacaoParam != 2) &&
				(finalidadeEmissaoNfeParam != 1 || !PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 325)) ;
	}
	
	/**
	 * Read from the branch property on every call, with no caching here.
	 */
	private boolean isSpedContribuicoes() {
		// 166: id da propriedade do SPED Contribuições
		return PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 166);
	}
	
	private boolean isContribuicaoSocialApuradaHabilitada() {
		// 504: id da propriedade da contribuição social apurada
		return PropriedadeRN.getInstance().getPropriedadeBoolean(getFilial(), 504);
	}

	/**
	 * Creates the list on first access after a reset. This is what the update methods rely on when
	 * they set the field to null.
	 */
	public List<AcaoComponenteItemTributavel> getAcoesProduto() {
		if (acoesProduto == null){
			acoesProduto = new ArrayList<AcaoComponenteItemTributavel>();
		}
		
		return acoesProduto;
	}

	public void setAcoesProduto(List<AcaoComponenteItemTributavel> acoesProduto) {
		this.acoesProduto = acoesProduto;
	}

	/**
	 * Same lazy creation for the service list.
	 */
	public List<AcaoComponenteItemTributavel> getAcoesServico() {
		if (acoesServico == null){
			acoesServico = new ArrayList<AcaoComponenteItemTributavel>();
		}
		
		return acoesServico;
	}

	public void setAcoesServico(List<AcaoComponenteItemTributavel> acoesServico) {
		this.acoesServico = acoesServico;
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}
	
	/**
	 * Uses the stored field, so it reflects the transaction of the latest update call rather than
	 * any argument.
	 */
	private boolean isTransacaoEditavel() {
		return  transacao != 4 && transacao != 2;
	}

	private void setTransacao(int transacao) {
		this.transacao = transacao;
	}

	public void setProdutoPossuiEmbalagem(boolean produtoPossuiEmbalagem) {
		this.produtoPossuiEmbalagem = produtoPossuiEmbalagem;
		
	}

	public boolean isProdutoPossuiEmbalagem() {
		return produtoPossuiEmbalagem;
	}
	/**
	 * Variation counts only for NotaFiscalItem and AbstractFaturamentoItem items. A null product
	 * gives false.
	 */
	public boolean isProdutoPossuiVariacao(Produto produto, ItemTributavelInterface item) {
		return produto != null && produto.isPossuiVariacao() && (item instanceof NotaFiscalItem || item instanceof AbstractFaturamentoItem);
	}
	
	/**
	 * Goes through the CacheLocal that the product update clears before and after its run.
	 */
	public NaturezaOperacao buscarNaturezaOperacaoPorId(Long idNaturezaOperacao) {
		return getCacheLocal().getNaturezaOperacao(idNaturezaOperacao);
	}
	/**
	 * Created on first use and then kept on the shared instance.
	 */
	public CacheLocal getCacheLocal() {
		if(cacheLocal == null) {
			cacheLocal = new CacheLocal();
		}
		
		return cacheLocal;
	}

	public CstICMS getCstIcms() {
		return cstIcms;
	}

	public void setCstIcms(CstICMS cstIcms) {
		this.cstIcms = cstIcms;
	}

	public CstSNICMS getCstSNIcms() {
		return cstSNIcms;
	}

	public void setCstSNIcms(CstSNICMS cstSNIcms) {
		this.cstSNIcms = cstSNIcms;
	}
}
