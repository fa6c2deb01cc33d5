/*
 * Defines the printable layout of a service order and supplies the data and per-value processing
 * that fill it. The constructor registers every layout variable in fixed call order: header, body,
 * totals, extra fields, the configured object, client, warranty, second commission, budget and
 * item columns. Many of these groups are switched on or off by the branch's service-order
 * configuration, the active features and the davOS flag. The base class queries the order and its
 * items through getUSelectCorpo and getUSelectItem, and calls trataValor for variables with a
 * Tratamento. inicializaCorpo sums item weights and gross discounts into four fields that several
 * trataValor cases return, so it must run for a document before those cases are reached;
 * executaRelatorioDefault renders a PDF from arquivoDefault and imprimirOutrasInformacoes appends
 * pages of order photos.
 */
package br.telnerio.commons.modulo.ordemservico.impressao;

import br.telnerio.commons.core.carteiradigital.shipay.model.response.ShipayResponse;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.ComandoImpressao;
import br.telnerio.commons.core.impressao.ImpressaoDocumentoConfigurado;
import br.telnerio.commons.core.impressao.TipoVariavel;
import br.telnerio.commons.core.impressao.Tratamento;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConfiguracaoCampoExtra;
import br.telnerio.commons.domain.pojo.ConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.Extras;
import br.telnerio.commons.domain.pojo.ValorCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.QuantidadeCampoExtra;
import br.telnerio.commons.domain.pojo.enuns.TipoConfiguracaoOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoObjetoConfOrdemServico;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoCampoExtraCommonRN;
import br.telnerio.commons.domain.regranegocio.ConfiguracaoOrdemServicoCommonRN;
import br.telnerio.commons.domain.regranegocio.ExtrasCommonRN;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.promocao.PromocaoProdutoItemMercadoLivreRetorno;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import java.math.BigDecimal;
import java.util.List;
import br.telnerio.commons.core.impressao.TipoImpressao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import java.util.Arrays;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.VariavelLayout;
import br.telnerio.commons.domain.pojo.enuns.EnumSituacaoOrcamento;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.LocalAtendimento;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGarantia;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoVariacao;
import br.telnerio.commons.domain.regranegocio.CaixaEmailRN;
import br.telnerio.commons.domain.regranegocio.ValorCampoExtraCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoItemNumeroSerieRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.OrdemServicoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ComplementoProdutoFilialRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import java.io.File;
import java.math.RoundingMode;
import java.util.stream.Collectors;
import br.telnerio.commons.domain.pojo.Layout;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoImagem;
import br.telnerio.commons.domain.pojo.enuns.TipoArquivoOS;
import br.telnerio.commons.domain.regranegocio.OrdemServicoImagemCommonRN;
import com.lowagie.text.Image;
import java.io.ByteArrayOutputStream;

/**
 * Plugs service-order specifics into ImpressaoDocumentoConfigurado by overriding its hooks. State
 * is kept per instance: the accumulated totals reflect the document last passed to
 * inicializaCorpo, while valoresExtra keeps the first list it loads for as long as the instance
 * lives.
 */
public class ImpressaoOrdemServico extends ImpressaoDocumentoConfigurado {

	/**
	 * Fixed at construction and never changed. It decides whether three extra free-text variables
	 * and the vehicle or object columns are registered, and it is passed as the flag argument of
	 * several variables. It also controls whether DEFAULT is offered by getListTiposImpressao,
	 * whether arquivoDefault is assigned, and whether MONTA_CODIGO_DAV reformats the code in
	 * trataValor.
	 */
	private final boolean davOS;
	/**
	 * Report template handed to Util.executaRelatorioEmPDF by executaRelatorioDefault. The
	 * constructor assigns it only when davOS is true, so on every other instance it stays null.
	 */
	private String arquivoDefault;
	/**
	 * Cache of extra-field values for program 602. It is filled the first time a
	 * TRATAR_VALOR_EXTRA value is processed and then kept for the life of the instance. Nothing in
	 * this class clears it, so every later lookup reuses the list loaded with the register id of
	 * the first row that reached that case.
	 */
	private List<ValorCampoExtra> valoresExtra;

	/**
	 * Running totals written only by inicializaCorpo, which resets each one to zero and then adds
	 * to it once per item row. trataValor either returns these fields directly or adds them to row
	 * columns, so they are null until inicializaCorpo has run at least once on this instance.
	 */
	private BigDecimal totalPesoBruto;
	private BigDecimal totalPesoLiquido;
	/**
	 * Gross discounts are split by item kind. Rows whose type matches TipoRegistroProduto.PRODUTO
	 * feed totalDescontoBrutoProduto, rows matching SERVICO feed totalDescontoBrutoServico, and
	 * rows of any other kind feed neither.
	 */
	private BigDecimal totalDescontoBrutoProduto;
	private BigDecimal totalDescontoBrutoServico;

	/**
	 * Convenience constructor. davOS comes from FilialRN's aplicaRegrasDoPafEcf check for this
	 * session, so the branch, not the caller, decides whether the DAV variables, the DEFAULT print
	 * type and the template value are present.
	 */
	public ImpressaoOrdemServico(Sessao sessao) {
		this(sessao, FilialRN.getInstance().aplicaRegrasDoPafEcf(sessao));
	}

	/**
	 * Builds the whole variable catalogue eagerly. It reads the branch's service-order
	 * configuration, several feature flags, a branch property and a number of extra-field
	 * definitions, so creating an instance costs several lookups. The catalogue reflects the
	 * settings at that moment; because every registration happens here, later configuration
	 * changes only show up on instances created afterwards.
	 */
	public ImpressaoOrdemServico(Sessao sessao, boolean davOS) {
		super(sessao);
		this.davOS = davOS;
		// Only the DAV variant gets a template value. This matches getListTiposImpressao, which
		// lists DEFAULT only when davOS is true.
		if (davOS) {
			arquivoDefault = "";
		}

		ConfiguracaoOrdemServico configuracaoOS;
		try {
			// The configuration must be loaded before any variable is registered. Area, priority,
			// service descriptions, attendance, the object subdivision and its type, and warranty
			// all branch on it below.
			configuracaoOS = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(sessao);
		} catch (UnicoMensagemUsuarioException e) {
			// A user-message failure here is rethrown as an unchecked UnicoException with fixed
			// texts, so construction stops instead of carrying on without a configuration. Every
			// later configuracaoOS access assumes this lookup returned an object.
			throw new UnicoException(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		// Registration is strictly sequential: each adicionaSubdivisao and adicionaVariavel call
		// runs in source order. Moving a call therefore changes where that entry sits among its
		// neighbours. The first entries registered are TEXTOLIVRE variables.
		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
		// Uses the thirteen-argument overload, which carries two more trailing booleans than the
		// eleven-argument form used by most body variables and by the DAV free-text entries just
		// below.
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, false, true, true, true);
		// The DAV variant adds three more free-text variables right after the first one. They
		// differ from it in their arguments and in the overload used.
		if (davOS) {
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true);
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true);
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true);
		}

		// Body (CORPO) variables start here. Some carry a Tratamento such as CODIGO or STATUS, and
		// the rest pass null. A treatment that has no case in trataValor reaches its default
		// branch there and keeps its value unchanged. ColunaSQL is built with two or three
		// arguments depending on the column.
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), Tratamento.CODIGO, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.STATUS, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.CODIGO, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, true, true);

		// Area and priority are registered only when the configuration enables them. When a flag
		// is off, the matching variable is simply absent from this instance's catalogue, not
		// registered and hidden.
		if (configuracaoOS.isUsarArea()) {
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		if (configuracaoOS.isUsarPrioridade()) {
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		}

		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		// This column is offered only while the CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO feature is
		// active in FuncionalidadeManager. The check is made once, at construction.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO)) {
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);

		if (configuracaoOS.isUsarDescricaoServicos()) {
			// Both service-description variables depend on the single isUsarDescricaoServicos
			// flag, so they appear or disappear together.
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		
		// Atendimento
		if(configuracaoOS.isUsarAtendimento()) {
		    // Two attendance variables, both present only when attendance is enabled in the
		    // configuration. The second is shown through Tratamento.LOCAL_ATENDIMENTO.
		    adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		    adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.LOCAL_ATENDIMENTO, false, false, true);
		}

		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		// Print time and print date pass no ColunaSQL, so their value can come only from the
		// HORA_IMPRESSAO and DATA_IMPRESSAO treatments.
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.HORA_IMPRESSAO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.DATA_IMPRESSAO, false, false, true);

		// Totais
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.TOTAL_DESCONTOS_SUBTOTAL, false, false, true);
		// Totals block. Most entries here pass no column and depend entirely on their Tratamento.
		// The weight entries at the end use TOTAL_PESO_BRUTO_ITEM and TOTAL_PESO_LIQUIDO_ITEM,
		// which are different constants from the TOTAL_PESO_BRUTO and TOTAL_PESO_LIQUIDO cases
		// handled in trataValor.
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.TOTAL_LIQUIDO_PRODUTO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.TOTAL_LIQUIDO_SERVICO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_BRUTO_PRODUTO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_BRUTO_SERVICO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_DESCONTOS_ITENS, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_DESCONTOS_ITENS_PRODUTOS, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_DESCONTOS_ITENS_SERVICOS, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_DESCONTOS_GERAL, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_BRUTO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_PESO_BRUTO_ITEM, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.TOTAL_PESO_LIQUIDO_ITEM, false, false, true);

		// Campos adicionais (Extras)
		String nomeTabela = ConfiguracaoOrdemServicoRN.getInstance().getTabelaCampoExtra(sessao.getFilial().getId());
		Extras extras;
		// The extras table name is resolved per branch by ConfiguracaoOrdemServicoRN. If
		// ExtrasCommonRN finds no definition for that table, the whole block is skipped and no
		// extra body variables are registered.
		if ((extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(nomeTabela)) != null) {
			// Walks sixteen numbered extra slots; the bound is written here, whereas the entity,
			// product and service loops further down take theirs from QuantidadeCampoExtra. For
			// each i, the property name is a fixed prefix with i appended, read reflectively
			// through BeanUtil.get, so i = 3 reads the third slot.
			for (int i = 1; i <= 16; i++) {
				String campo;
				// A slot is skipped when its configured name is null or empty. The cast assumes
				// the property holds a String.
				if (!Util.stringNullOrEmpty(campo = (String) BeanUtil.get(extras, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i))) {
					// A slot is also skipped when its name contains the fixed marker. Every other
					// slot becomes a body variable labelled with that name, whose code and column
					// both end in i.
					if (!campo.contains(ShipayResponse.IiIIiiiiiiIiiI(""))) {
						adicionaVariavel(TipoVariavel.CORPO, campo, "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i, new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("") + i, null), null, false, false, true);
					}
				}
			}
		}

		// Adiciona campos adicionais configurados
		List<ConfiguracaoCampoExtra> configuracaoCamposExtraAdicionar;
		// Configured additional fields are looked up for program 602, the same program number
		// TRATAR_VALOR_EXTRA uses in trataValor. Each configuration becomes one variable labelled
		// with its description. Its code is built from the configuration id, it has no column, and
		// it uses Tratamento.CAMPO_ADICIONAL_CONFIGURAVEL. A null or empty list registers nothing.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFIGURADOR_CAMPOS_ADICIONAIS)) {
			if (!Util.listNullOrEmpty(configuracaoCamposExtraAdicionar = ConfiguracaoCampoExtraCommonRN.getInstance().buscarPorPrograma(602))) {
				for (ConfiguracaoCampoExtra configuracaoCampoExtra : configuracaoCamposExtraAdicionar) {
					adicionaVariavel(TipoVariavel.CORPO, configuracaoCampoExtra.getDescricao(), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + configuracaoCampoExtra.getId(), null, Tratamento.CAMPO_ADICIONAL_CONFIGURAVEL, false, false, true);
				}
			}
		}

		// The object subdivision exists only when the configured object type is not NENHUM. Its
		// title is a fixed prefix followed by the configuration's own description, and the main
		// object variable is labelled with that description too.
		if (!configuracaoOS.getTipoObjeto().equals(TipoObjetoConfOrdemServico.NENHUM)) {
			adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI("") + configuracaoOS.getDescricao(), true);
			// The key-field variable is added only when the configuration gives it a non-empty
			// description, which also becomes its label.
			if (!Util.stringNullOrEmpty(configuracaoOS.getDescricaoCampoChave())) {
				adicionaVariavel(TipoVariavel.CORPO, configuracaoOS.getDescricaoCampoChave(), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
			}
			adicionaVariavel(TipoVariavel.CORPO, configuracaoOS.getDescricao(), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			// DAV instances add object details: five columns when the configured type is VEICULO,
			// otherwise a single column. equals is called on the constant, so a null configuration
			// type takes the else branch.
			if (davOS) {
				if (TipoConfiguracaoOrdemServico.VEICULO.equals(configuracaoOS.getTipo())) {
					adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
					adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
					adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
					adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
					adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
				} else {
					adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
				}
			}

			// Campos adicionais (Extras)
			if ((extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) != null) {
				// Object extra slots, up to ten. They are read and filtered like the sixteen body
				// slots above, but from another extras table and with three-argument columns. The
				// extras local is reused, so after this block it holds the object table's
				// definition.
				for (int i = 1; i <= 10; i++) {
					String campo;
					if (!Util.stringNullOrEmpty(campo = (String) BeanUtil.get(extras, ShipayResponse.IiIIiiiiiiIiiI("") + i))) {
						if (!campo.contains(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) {
							adicionaVariavel(TipoVariavel.CORPO, campo, "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + i, new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i, null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
						}
					}
				}
			}
		}

		// Next subdivision. Two of its variables use the fifteen-argument overload, one passing
		// davOS and one passing true in the same position; the rest use the eleven-argument form.
		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);

		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, davOS, false, true, false);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, true, false, true, false);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		// Tratamento.EMAIL with no column, so the address is produced by the treatment alone.
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.EMAIL, false, false, true);

		// Another subdivision with a long run of three-argument columns. Where the third ColunaSQL
		// argument is a String array of two names, that column is defined against both names
		// rather than one.
		adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		// RAZAO_SOCIAL_CLIENTE passes davOS where most entries pass false, so this variable's flag
		// differs between the DAV and regular variants.
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), Tratamento.RAZAO_SOCIAL_CLIENTE, false, davOS, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, new String[] { ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") }), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, new String[] { ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") }), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);

		// Adiciona campos extras
		Extras extra = ExtrasCommonRN.getInstance().buscarPorNomeTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
		// Entity extra slots run from 1 to QuantidadeCampoExtra.ENTIDADE.getQuantidade(). Unlike
		// the other extra loops, every slot is registered with whatever name the inherited
		// getNomeCampoExtra returns, with no emptiness or marker filter. The definition passed in
		// is whatever the lookup returned, including null. The code and both column parts end in
		// the slot number, so slot 2 yields names ending in 2.
		for (int controle = 1; controle <= QuantidadeCampoExtra.ENTIDADE.getQuantidade(); controle++) {
			String nomeDoCampoExtra = super.getNomeCampoExtra(extra, controle);
			adicionaVariavel(TipoVariavel.CORPO, nomeDoCampoExtra, "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + controle,
			new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + controle, ShipayResponse.IiIIiiiiiiIiiI("") + controle, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		}

		// Garantia
		if (configuracaoOS.isUsarGarantia()) {
			// Warranty fields get their own subdivision and appear only when the configuration
			// enables warranty. The first one is shown through Tratamento.TIPO_GARANTIA.
			adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.TIPO_GARANTIA, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		// Segundo Comissionado
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
			// Second-commission section: a separate subdivision with four variables. It is
			// controlled by the SEGUNDO_COMISSIONADO feature rather than by the service-order
			// configuration.
			adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		// Orçamento
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OS_ORCAMENTO)) {
			// Budget subdivision, present only with the OS_ORCAMENTO feature. Both columns use the
			// single-argument ColunaSQL form.
			adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
			// Shown through SITUACAO_ORCAMENTO, which trataValor turns into the
			// EnumSituacaoOrcamento constant matching the row's id.
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""),
					new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.SITUACAO_ORCAMENTO, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		// Dados do ITEM
		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
		// From here on the variables are TipoVariavel.ITEM rather than CORPO, and they make up the
		// item subdivision.
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);

		// The product description uses Tratamento.DESCRICAO_PRODUTO and passes davOS as its flag,
		// like the price and one later item variable.
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.DESCRICAO_PRODUTO, false, davOS, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		// Product image variable. Its second argument starts with the id of
		// ComandoImpressao.COMANDO_IMPRIMIR_IMG followed by a fixed suffix, and its value is
		// handled by Tratamento.IMAGEM_PRODUTO.
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ComandoImpressao.COMANDO_IMPRIMIR_IMG.getId() + ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")),
				Tratamento.IMAGEM_PRODUTO, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), Tratamento.UNIDADE_MEDIDA, false,
				false, true);

		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		// These four numeric columns share Tratamento.COLUNA_BIGDECIMAL_ZERADA.
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);

		// Produtos calcular estoque
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO)) {
			// ESTOQUE_PRODUTO takes precedence when both stock features are active. Only when it
			// is off does ESTOQUE_PRODUTO_FILIAL add its column-less ENDERECO_PRODUTO_FILIAL
			// variable, and with neither feature no stock-location variable is registered.
			adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.ENDERECO_PRODUTO_FILIAL, false, false, true);
		}

		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		// Branch property 37, a boolean read for Contexto's current filial rather than the
		// session's, toggles one more item column.
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37)) {
			adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		// Quantity and price carry the QUANTIDADE and PRECO treatments. The price also passes
		// davOS as its flag.
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), Tratamento.QUANTIDADE, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.PRECO, false, davOS, true);
		// This column is not a single stored field: it is a Formula that adds two column names
		// with mais, under the name given by the second ColunaSQL argument.
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(new Formula(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).mais(ShipayResponse.IiIIiiiiiiIiiI("")), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		// Registered with an empty first argument, the position where the extra loops pass the
		// field's label.
		adicionaVariavel(TipoVariavel.ITEM, "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, davOS, true);
		// SALDO_ESTOQUE_PRODUTO has no column, so the balance comes only from its treatment.
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.SALDO_ESTOQUE_PRODUTO, false, false, true);

		// Campos adicionais do Produto
		if ((extra = ExtrasCommonRN.getInstance().buscarPorNomeTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) != null) {
			// Product extra slots, up to QuantidadeCampoExtra.PRODUTO.getQuantidade(), filtered
			// like the body extras. The extra local is reassigned on each lookup, so a null here
			// skips only this loop.
			for (int i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++) {
				String nome;
				if (!Util.stringNullOrEmpty(nome = (String) BeanUtil.get(extra, ShipayResponse.IiIIiiiiiiIiiI("") + i))) {
					if (!nome.contains(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) {
						// Each accepted product name gets a fixed suffix appended before it is
						// registered with CAMPO_ADICIONAL_CONFIGURAVEL_PRODUTO. The service loop
						// below appends its own suffix in the same way.
						nome = nome + ShipayResponse.IiIIiiiiiiIiiI("");
						adicionaVariavel(TipoVariavel.ITEM, nome, "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i,
							new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("") + i, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i, ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.CAMPO_ADICIONAL_CONFIGURAVEL_PRODUTO, false, false, true);
					}
				}
			}
		}

		// Campos adicionais do Serviço
		if ((extra = ExtrasCommonRN.getInstance().buscarPorNomeTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) != null) {
			// Service extra slots mirror the product loop but read another extras table, iterate
			// to QuantidadeCampoExtra.SERVICO.getQuantidade() and use
			// CAMPO_ADICIONAL_CONFIGURAVEL_SERVICO. When that table has no definition, no service
			// extras are registered.
			for (int i = 1; i <= QuantidadeCampoExtra.SERVICO.getQuantidade(); i++) {
				String nome;
				if (!Util.stringNullOrEmpty(nome = (String) BeanUtil.get(extra, ShipayResponse.IiIIiiiiiiIiiI("") + i))) {
					if (!nome.contains(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) {
						nome = nome + ShipayResponse.IiIIiiiiiiIiiI("");
						adicionaVariavel(TipoVariavel.ITEM, nome, "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i,
							new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("") + i, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i, ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.CAMPO_ADICIONAL_CONFIGURAVEL_SERVICO, false, false, true);
					}
				}
			}
		}

		// Closing subdivision. adicionaTextosLivres is called with 100 only after every other
		// registration, so whatever it adds comes last.
		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
		adicionaTextosLivres(100);
	}


        /**
         * Both lists end with MATRICIAL, GRAFICO, IMPRESSORA_NAO_FISCAL and IREPORT_CONFIGURADO in
         * that order. Only DAV instances get DEFAULT, placed first, which matches arquivoDefault
         * being set only for them. Arrays.asList returns a fixed-size list, so callers cannot add
         * or remove entries.
         */
        @Override
        public List<TipoImpressao> getListTiposImpressao() {
            return davOS ?
                    Arrays.asList(TipoImpressao.DEFAULT, TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO,
                            TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO) :
                    Arrays.asList(TipoImpressao.MATRICIAL, TipoImpressao.GRAFICO,
                            TipoImpressao.IMPRESSORA_NAO_FISCAL, TipoImpressao.IREPORT_CONFIGURADO);
        }

        @Override
        public boolean isProdutos() {
            // Constant true for every instance, DAV or not.
            return true;
        }

        @Override
        public int getNumeroMinimoLinhasDocumento() {
            // Constant minimum of 33 lines, independent of davOS and of the layout.
            return 33;
        }

        @Override
        public USelect getUSelectCorpo(Long... parans) {
            // Body query: one column from the base table, filtered by equality with the first id.
            // Only parans[0] is read. Calling with no arguments throws
            // ArrayIndexOutOfBoundsException before the select is returned.
            USelect select = new USelect(ShipayResponse.IiIIiiiiiiIiiI(""));

            select.add(new ColunaSQL(""));
            select.add(new Condicao("", Operador.IGUAL, parans[0]));

            return select;
        }

        @Override
        public USelect getUSelectItem(Long idDocumento) {

            // Item query for one document. It adds a Referencia, a set of item columns in two- and
            // three-argument ColunaSQL forms, an equality condition on idDocumento and two Ordem
            // entries. Columns, the condition and the orderings all go through the same add
            // method.
            USelect select = new USelect(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));

            select.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));

            select.add(new ColunaSQL("", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            // The document filter is added among the column additions rather than after them.
            // idDocumento is bound as the right-hand value of Operador.IGUAL.
            select.add(new Condicao(ShipayResponse.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumento));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")));

            // Two orderings are added in sequence, a first sort key and then a second, so item
            // order on the printout follows these keys.
            select.add(new Ordem(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            select.add(new Ordem(ShipayResponse.IiIIiiiiiiIiiI("")));

            return select;
        }


    /**
     * Called once per value, with its VariavelLayout and the current row in sql; the switch
     * chooses behaviour from the variable's Tratamento. Cases that return exit at once with a new
     * value, and null blanks it. Cases that break reach the final return with valor either
     * replaced or untouched, and treatments with no case here fall to default and come back
     * unchanged.
     */
    @Override
    public Object trataValor(final Sessao sessao, final VariavelLayout variavel, Object valor, Sql sql) {
        switch (variavel.getTratamento()) {
            case ARREDONDAR_OUTRA_ALIQUOTA:
                int decimais = sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                // Rounds to the scale stored in the row, using two places when that scale is 0,
                // with HALF_EVEN. Example: 12.345 at scale 0 becomes 12.34, because the tie goes
                // to the even neighbour 4. At scale 3, 12.3456 becomes 12.346. valor must already
                // be a BigDecimal or the cast throws.
                valor = ((BigDecimal) valor).setScale((decimais == 0 ? 2 : decimais), RoundingMode.HALF_EVEN);
                break;
            case ARREDONDAR_CASAS_DECIMAIS:
                // A text value stored for the item takes precedence over the rounded number
                final String valorTexto = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                // Only a non-null, non-empty text short-circuits; otherwise the number is rounded
                // below.
                if(!Util.stringNullOrEmpty(valorTexto)) {
                    return valorTexto;
                }
                // Unlike the case above, a stored scale of 0 is used as it is. Under HALF_EVEN,
                // 2.5 becomes 2 and 3.5 becomes 4.
                return ((BigDecimal) valor).setScale(sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), RoundingMode.HALF_EVEN);
            case ECONTROLE_UNIDADE_EMBALAGEM:
                // valor is passed as the unit string together with a BigDecimal and an int from
                // the row. Util.getUnidadeMedidaEmbalagem's result replaces it, and break returns
                // that result.
                valor = Util.getUnidadeMedidaEmbalagem(
                    (String) valor,
                    sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")),
                    sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                break;
            case CONCATENA_DESCRICAO_VARIACAO:
                // Parses the row's variation string into entries with VariacaoRN.stringToMap, then
                // looks up each entry's key as a TIPO_VARIACAO variation of the row's product. A
                // found entry renders as its description, a fixed separator and the entry value. A
                // missing one becomes an empty string, and all pieces are joined with single
                // spaces. One lookup is made per entry for every item row.
                final String strVariacoes    = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                final String variacoes       = VariacaoRN.getInstance().stringToMap(strVariacoes)
                                                   .entrySet().stream()
                                                   .map(
                                                       entrada -> {
                                                           final Variacao variacao = VariacaoRN.getInstance().buscarObjectoPorIdProdutoTipoOrdem(
                                                                   sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")),
                                                                   TipoVariacao.TIPO_VARIACAO,
                                                                   entrada.getKey());
                                                           return (variacao != null ? variacao.getDescricao() + PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + entrada.getValue() : "");
                                                       }).collect(Collectors.joining(" "));
                // Serial numbers come from a row column first. Only when that column is null or
                // empty are they fetched through OrdemServicoItemNumeroSerieRN with the row's item
                // id.
                String       numerosSerie    = sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                if(Util.stringNullOrEmpty(numerosSerie)) {
                    numerosSerie = OrdemServicoItemNumeroSerieRN.getInstance().buscarNumerosSerieParaImpressao(sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")));
                }
                // Final text: the original value, a space, the variation text, then a line break
                // and the serial numbers when there are any. Example: valor Screw, one found
                // variation and no serials gives Screw, a space and that variation's text, with no
                // line break.
                valor = valor + " " + variacoes + (numerosSerie.isEmpty() ? "" : Util.newLine() + numerosSerie);
                break;
            case CONVERTE_STATUS_ORDEM_SERVICO_STRING:
                // The three CONVERTE cases ignore the incoming valor. Each replaces it with the
                // constant that EnumUtils.getPorId returns for an int column of the row, using
                // StatusOrdemServico, LocalAtendimento or TipoGarantia respectively.
                valor = EnumUtils.getPorId(StatusOrdemServico.class, sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                break;
            case CONVERTE_LOCAL_ATENDIMENTO_STRING:
                valor = EnumUtils.getPorId(LocalAtendimento.class, sql.getInt(ShipayResponse.IiIIiiiiiiIiiI("")));
                break;
            case CONVERTE_TIPO_GARANTIA_STRING:
                valor = EnumUtils.getPorId(TipoGarantia.class, sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                break;
            case IMPRESSAO_VALOR_SE_VAZIO:
                // Fallback: a null or empty string value is replaced by another column of the row,
                // and a non-empty one is kept. The cast requires valor to be a String or null.
                if(Util.stringNullOrEmpty((String) valor)) {
                    valor = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                }
                break;
            case MONTA_CODIGO_DAV:
                // Only DAV instances reformat the code; on other instances valor goes back
                // unchanged.
                if(davOS) {
                    // null becomes 0. Any other value is turned into text and parsed as a long, so
                    // a non-numeric value throws NumberFormatException. Example: 125 is parsed to
                    // 125L and handed to getCodigoDavFormatado.
                    final Long codigo = valor != null ? Long.parseLong(String.valueOf(valor)) : 0L;
                    valor = OrdemServicoRN.getInstance().getCodigoDavFormatado(codigo);
                }
                break;
            case TRATAR_VALOR_EXTRA:
                // Loaded once, using the register id of the first row that reaches this case, and
                // reused for every later variable and row on this instance.
                if(valoresExtra == null) {
                    valoresExtra = ValorCampoExtraCommonRN.getInstance().buscarPorProgramaIdRegistro(602, sql.getLong(""));
                }

                if(!Util.listNullOrEmpty(valoresExtra)) {
                    // Takes the first stored value whose campo equals the variable's codigo,
                    // ignoring case. With no match, or with a null or empty list, valor is left as
                    // it was.
                    final ValorCampoExtra valorCampoExtra = valoresExtra.stream()
                                                                .filter(extra -> extra.getCampo().equalsIgnoreCase(variavel.getCodigo()))
                                                                .findFirst().orElse(null);

                    if(valorCampoExtra != null) {
                        valor = valorCampoExtra.getValor();
                    }
                }
                break;
            case PRODUTO:
                // PRODUTO and SERVICO make a variable print only on rows of that kind. The row's
                // type column is compared with the TipoRegistroProduto id, and any other kind
                // returns null. The constant's id is the receiver of equals, so a null type column
                // also yields null.
                if(!TipoRegistroProduto.PRODUTO.getId().equals(sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))) {
                    return null;
                }
                break;
            case SERVICO:
                if(!TipoRegistroProduto.SERVICO.getId().equals(sql.getString(ShipayResponse.IiIIiiiiiiIiiI("")))) {
                    return null;
                }
                break;
            case OS_FATURADA_SUBTOTAL:
                // Both faturada cases return the product of two row columns. Example: 3 × 10.50
                // gives 31.50.
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal(""));
            case OS_FATURADA_VALOR_MARGEM_CUSTO:
                return sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")).multiply(sql.getBigDecimal(""));
            case TOTAL_PESO_BRUTO:
                // The weight totals are returned straight from the fields summed by
                // inicializaCorpo; valor and the row are ignored.
                return totalPesoBruto;
            case TOTAL_PESO_LIQUIDO:
                return totalPesoLiquido;
            case SUBTOTAL_DESCONTO_BRUTO:
                // Adds the product gross-discount total to a row column. The service variant below
                // does the same with the service total.
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).add(this.totalDescontoBrutoProduto);
            case SUBTOTAL_DESCONTO_BRUTO_SERVICO:
                return sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")).add(this.totalDescontoBrutoServico);
            case SUBTOTAL_DESCONTO_LIQUIDO:
                // Both LIQUIDO cases subtract one row column from another. Example: 100.00 − 7.50
                // gives 92.50.
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")));
            case VALOR_FRETE_DESCONTO_LIQUIDO:
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).subtract(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")));
            case TOTAL_NOTA:
                // Sums one row column, both gross-discount totals and three more row columns.
                // Example: a base of 200, product and service discounts of 10 and 5, and 0 in the
                // other three columns give 215.
                return sql.getBigDecimal("")
                           .add(this.totalDescontoBrutoServico)
                           .add(this.totalDescontoBrutoProduto)
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            case VALOR_DESCONTO_BRUTO_TOTAL:
                // Product plus service discount totals. Rows of neither kind are not in it,
                // because inicializaCorpo adds their discount to neither field.
                return this.totalDescontoBrutoProduto.add(this.totalDescontoBrutoServico);
            case VALOR_DESCONTO_BRUTO_PRODUTO:
                return this.totalDescontoBrutoProduto;
            case VALOR_DESCONTO_BRUTO_SERVICO:
                return this.totalDescontoBrutoServico;
            case TOTAL_PRODUTOS:
                // Three row columns plus both discount totals; the same two discount fields also
                // go into TOTAL_NOTA.
                return sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))
                           .add(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))
                           .add(this.totalDescontoBrutoProduto)
                           .add(this.totalDescontoBrutoServico);
            case IMPOSTO_TOTAL:
                // Sum of three row columns; no instance totals are involved.
                return sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI(""))
                           .add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))
                           .add(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI("")));
            case SITUACAO_ORCAMENTO:
                return EnumUtils.getPorId(EnumSituacaoOrcamento.class, sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            case ESTOQUE_CCUSTO:
                // Zero is the default that break returns whenever the branch below is not taken.
                // The balance is fetched only when the column read into
                // utilza_estoque_centro_custo matches the fixed value, ignoring case, and the
                // row's kit type is not KIT_PAI.
                valor = BigDecimal.ZERO;
                final String utilza_estoque_centro_custo = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                if(!Util.stringNullOrEmpty(utilza_estoque_centro_custo) && utilza_estoque_centro_custo.equalsIgnoreCase("")) {
                    if(sql.getInt(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")) != TipoKit.KIT_PAI.getId()) {
                        // ProdutoRN.getSaldoEstoque receives two ids from the row, then 0, then a
                        // third id from the row, and its result is returned as the value.
                        return ProdutoRN.getInstance().getSaldoEstoque(
                            sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")),
                            sql.getLong(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")),
                            0,
                            sql.getLong(ShipayResponse.IiIIiiiiiiIiiI("")));
                    }
                }
                break;
            case ENDERECO_PADRAO:
                // Looks up the stock configuration of the row's product for the session's filial
                // and returns its endereco. The lookup result is dereferenced directly.
                return ComplementoProdutoFilialRN.getInstance().buscarConfiguracaoEstoque(
                    sessao.getIdFilial(),
                    sql.getLong(ShipayResponse.IiIIiiiiiiIiiI(""))).getEndereco();
            case DATA_HORA_ATUAL:
                // Both date cases ignore valor and the row and return the current value from
                // DataHoraFactory at the moment of the call.
                return DataHoraFactory.getDataHora();
            case DATA_ATUAL:
                return DataHoraFactory.getData();
            case IMAGEM_ARQUIVO_BANCO:
                // Starts from the bytes stored in the row. On web, when getTrataImagemWeb returns
                // a handler, downloading the row's file replaces those bytes even if some were
                // stored. Without a handler the stored bytes are returned. A download failure is
                // rethrown unchecked with its error code.
                byte[] imagemArquivo = sql.getBytes(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
                if(UnicoSistema.isWeb()) {
                    final String arquivo = sql.getString(ShipayResponse.IiIIiiiiiiIiiI(""));
                    try {
                        if(getTrataImagemWeb() != null) {
                            imagemArquivo = getTrataImagemWeb().downloadImagem(arquivo);
                        }
                    } catch(final UnicoMensagemUsuarioException e) {
                        throw new UnicoException(e.getCodigoErro(), e);
                    }
                } else {
                    // On desktop the path column is consulted only when no bytes were stored. An
                    // existing file is read whole, a path with no file leaves the null or empty
                    // bytes, and a read failure becomes an unchecked UnicoException.
                    if((imagemArquivo == null || imagemArquivo.length == 0) && !Util.stringNullOrEmpty(sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")))) {
                        final File file = new File(sql.getString(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
                        if(file.exists()) {
                            try {
                                imagemArquivo = Util.file2ByteArray(file);
                            } catch(final UnicoMensagemUsuarioException e) {
                                throw new UnicoException(ShipayResponse.IiIIiiiiiiIiiI(""), e);
                            }
                        }
                    }
                }
                return imagemArquivo;
            case EMAIL_PADRAO:
                // Default mail address for Contexto's current user and the session's filial,
                // whatever valor was.
                return CaixaEmailRN.getInstance().getEmailPadrao(Contexto.getInstance().getUsuario(), sessao.getFilial());
            case LIMPA_TAG_QUANDO_VALOR_VAZIO:
                // Blanks the tag when the value is null, or when its string form converts to null
                // or to zero, such as 0. A value such as 15 is kept and returned through the final
                // return.
                if(valor == null || Util.bigDecimalNullOrZero(Util.string2BigDecimal(valor.toString()))) {
                    return null ;
                }
                break;
            default:
                break;
        }

        return valor;
    }


    @Override
    public void inicializaCorpo(Layout layout, Sql sql) {
        // All four totals are reset first, so processing a second document with the same instance
        // starts from zero instead of adding to the previous sums.
        this.totalPesoBruto = BigDecimal.ZERO;
        this.totalPesoLiquido = BigDecimal.ZERO;
        this.totalDescontoBrutoProduto = BigDecimal.ZERO;
        this.totalDescontoBrutoServico = BigDecimal.ZERO;

        // Query over the item rows of the current document, filtered by the id read from the
        // incoming sql before that variable is replaced. It selects the columns the loop below
        // multiplies, classifies and adds.
        USelect uSelect = new USelect(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""));
        uSelect.add(new Referencia(ShipayResponse.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(""));
        uSelect.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
        uSelect.add(new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")));
        uSelect.add(new Condicao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), Operador.IGUAL, sql.getLong("")));

        // Only the local parameter is replaced, so the caller's Sql object is not advanced by this
        // loop. The new cursor is closed when the loop ends.
        sql = new Sql(uSelect);

        for (sql.executaQuery(); sql.next(); ) {
            // For each row, both weights grow by a common column times that weight's own column.
            // Example: rows with 2 × 1.5 and 3 × 0.5 give totalPesoBruto 3.0 + 1.5 = 4.5.
            this.totalPesoBruto = this.totalPesoBruto.add(sql.getBigDecimal("").multiply(sql.getBigDecimal(ShipayResponse.IiIIiiiiiiIiiI(""))));
            this.totalPesoLiquido = this.totalPesoLiquido.add(sql.getBigDecimal("").multiply(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))));
            // The row's discount goes to the product or the service total according to its
            // TipoRegistroProduto id. Rows of other kinds add to neither, but they still count
            // toward both weights.
            if (TipoRegistroProduto.PRODUTO.getId().equals(sql.getString(ShipayResponse.IiIIiiiiiiIiiI("")))) {
                this.totalDescontoBrutoProduto = this.totalDescontoBrutoProduto.add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            } else if (TipoRegistroProduto.SERVICO.getId().equals(sql.getString(ShipayResponse.IiIIiiiiiiIiiI("")))) {
                this.totalDescontoBrutoServico = this.totalDescontoBrutoServico.add(sql.getBigDecimal(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")));
            }
        }
        sql.close();
    }

    @Override
    public ByteArrayOutputStream executaRelatorioDefault(Sessao sessao, Sql sql, int quantidadeCopia, Layout layout) throws UnicoMensagemUsuarioException {
        // Loads the service order by the id held in the row passed in.
        OrdemServico ordemServico = OrdemServicoRN.getInstance().buscarPorId(sql.getLong(""));

        // Merges the order's DAV print parameters into the inherited Jasper map; putAll overwrites
        // keys of the same name and keeps the others.
        super.getParametrosJasper().putAll(OrdemServicoRN.getInstance().getParametrosImpressaoDavOS(sessao, ordemServico));

        List itens = OrdemServicoRN.getInstance().getItensDavOSParaImpressao(ordemServico);

        // Renders the order's items as a PDF from arquivoDefault with the merged parameters,
        // passing quantidadeCopia on to Util.executaRelatorioEmPDF.
        return Util.executaRelatorioEmPDF(arquivoDefault, super.getParametrosJasper(), itens, quantidadeCopia);
    }

    @Override
    protected void imprimirOutrasInformacoes(Sessao sessao, Layout layout, Long pos) throws UnicoMensagemUsuarioException {
        // Photos print only when the layout asks for them and the branch configuration uses
        // photos. pos is used as the service order id for the image lookup.
        ConfiguracaoOrdemServico configOrdemServico = ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao);

        if (layout.isImprimirFotosOS() && configOrdemServico.isUsarFotos()) {

            List<OrdemServicoImagem> imagens = OrdemServicoImagemCommonRN.getInstance().buscarListaPorIdOrdemServico(pos);

            if (!Util.listNullOrEmpty(imagens)) {
                // Attachments other than TipoArquivoOS.IMAGEM are removed in place, so the
                // emptiness check and the index test on the last photo count images only.
                imagens.removeIf(imagem -> !TipoArquivoOS.IMAGEM.equals(imagem.getTipoArquivo()));
            }

            if (!Util.listNullOrEmpty(imagens)) {
                // Starting height: the logo height; if that is 0 or less, branch property 100; if
                // that is also 0, then 15. The result plus 20 is where photos begin. Example: logo
                // 0 and property 0 give 15 + 20 = 35, and a logo of 50 gives 70. yDefault keeps
                // this value so every new page restarts at the same height.
                int yReal = layout.getAlturaLogo();

                if (yReal <= 0) {
                    yReal = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 100);

                    if (yReal == 0) {
                        yReal = 15;
                    }
                }

                yReal += 20;

                int yDefault = yReal;

                int xReal = 1;

                // Columns start at x = 1. A new page is opened and titled at 60,2 in size 14
                // before the first photo is placed.
                this.impressoraGrafica.novaPagina();
                this.impressoraGrafica.escreveTexto(60, 2, ShipayResponse.IiIIiiiiiiIiiI(""), 14, false, false, false);

                String valor;
                boolean contemDescricoes = false;

                // Space for descriptions is reserved only if at least one image has one and the
                // layout allows a description length above 0. When it is reserved, every photo is
                // drawn 35 lower and the text goes at y + 31.
                for (OrdemServicoImagem imagem : imagens) {
                    if (!Util.stringNullOrEmpty(imagem.getDescricao())) {
                        contemDescricoes = true;
                        break;
                    }
                }

                contemDescricoes = contemDescricoes && layout.getTamanhoDescricaoFotoOS() > 0;

                for (OrdemServicoImagem imagem : imagens) {
                    int alturaFoto = layout.getAlturaFotoOS();
                    int larguraFoto = layout.getLarguraFotoOS();

                    try {
                        Image logotipo = null;
                        // Stored bytes take precedence over the original path. An image with
                        // neither is skipped without using a slot or moving x.
                        if (imagem.getArquivo() != null && imagem.getArquivo().length > 0) {
                            logotipo = Image.getInstance(imagem.getArquivo());
                        } else if (!Util.stringNullOrEmpty(imagem.getCaminhoOriginal())) {
                            logotipo = Image.getInstance(imagem.getCaminhoOriginal());
                        }

                        if (logotipo != null) {
                            if (!Util.stringNullOrEmpty(imagem.getDescricao())) {
                                // The description is cut to the layout's length with
                                // substringSePossivel and written in size 10, just above where the
                                // photo is drawn.
                                valor = Util.substringSePossivel(imagem.getDescricao(), layout.getTamanhoDescricaoFotoOS());
                                this.impressoraGrafica.escreveTextoXYAbsoluto(xReal, yReal + 31, valor, 10, false, false, false);
                            }

                            this.impressoraGrafica.addLogo(logotipo, xReal, yReal + (contemDescricoes ? 35 : 0), larguraFoto, alturaFoto, false, false);

                            // Advances by the photo width plus a gap of 10. Example with width
                            // 180: photos land at x 1, 191 and 381, and after the third x is 571;
                            // since 571 + 180 ≥ 590, the row wraps, giving three photos per row.
                            xReal += larguraFoto + 10;

                            // next photo does not fit on this row: wrap to a new row
                            if (xReal + larguraFoto >= 590) {
                                xReal = 1;
                                // A wrap moves down by the photo height plus 10, and by 10 more
                                // when descriptions are shown.
                                yReal += alturaFoto + 10;

                                if (contemDescricoes) {
                                    yReal += 10;
                                }
                            }

                            // new row does not fit on this page and photos remain: start a new page
                            if(xReal == 1 && yReal + alturaFoto >= 800 && imagens.indexOf(imagem) < imagens.size() - 1) {
                                // This break happens only right after a wrap, and only when the
                                // current image is not the last one, so no empty trailing page is
                                // opened. The new page gets the same heading and restarts at
                                // yDefault.
                                this.impressoraGrafica.novaPagina();
                                this.impressoraGrafica.escreveTexto(60, 2, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), 14, false, false, false);
                                yReal = yDefault;
                            }
                        }
                    } catch (Throwable t) {
                        // Any Throwable while loading or drawing a photo, including one from
                        // Image.getInstance, aborts the remaining photos. It is raised as a
                        // UnicoMensagemUsuarioException that keeps the original as its cause.
                        throw new UnicoMensagemUsuarioException(ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), t);
                    }
                }
            }
        }

    }
}
