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

public class ImpressaoOrdemServico extends ImpressaoDocumentoConfigurado {

	private final boolean davOS;
	private String arquivoDefault;
	private List<ValorCampoExtra> valoresExtra;

	private BigDecimal totalPesoBruto;
	private BigDecimal totalPesoLiquido;
	private BigDecimal totalDescontoBrutoProduto;
	private BigDecimal totalDescontoBrutoServico;

	public ImpressaoOrdemServico(Sessao sessao) {
		this(sessao, FilialRN.getInstance().aplicaRegrasDoPafEcf(sessao));
	}

	public ImpressaoOrdemServico(Sessao sessao, boolean davOS) {
		super(sessao);
		this.davOS = davOS;
		if (davOS) {
			arquivoDefault = "";
		}

		ConfiguracaoOrdemServico configuracaoOS;
		try {
			configuracaoOS = ConfiguracaoOrdemServicoCommonRN.getInstance().buscarPorIdFilial(sessao);
		} catch (UnicoMensagemUsuarioException e) {
			throw new UnicoException(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""));
		}

		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.TEXTOLIVRE, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, false, true, true, true);
		if (davOS) {
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true);
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true);
			adicionaVariavel(TipoVariavel.TEXTOLIVRE, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), null, null, false, true, true);
		}

		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), Tratamento.CODIGO, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.STATUS, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.CODIGO, false, true, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, true, true);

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
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO)) {
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);

		if (configuracaoOS.isUsarDescricaoServicos()) {
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		
		// Atendimento
		if(configuracaoOS.isUsarAtendimento()) {
		    adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		    adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.LOCAL_ATENDIMENTO, false, false, true);
		}

		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.HORA_IMPRESSAO, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.DATA_IMPRESSAO, false, false, true);

		// Totais
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.TOTAL_DESCONTOS_SUBTOTAL, false, false, true);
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
		if ((extras = ExtrasCommonRN.getInstance().buscarPorNomeTabela(nomeTabela)) != null) {
			for (int i = 1; i <= 16; i++) {
				String campo;
				if (!Util.stringNullOrEmpty(campo = (String) BeanUtil.get(extras, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i))) {
					if (!campo.contains(ShipayResponse.IiIIiiiiiiIiiI(""))) {
						adicionaVariavel(TipoVariavel.CORPO, campo, "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i, new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("") + i, null), null, false, false, true);
					}
				}
			}
		}

		// Adiciona campos adicionais configurados
		List<ConfiguracaoCampoExtra> configuracaoCamposExtraAdicionar;
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.CONFIGURADOR_CAMPOS_ADICIONAIS)) {
			if (!Util.listNullOrEmpty(configuracaoCamposExtraAdicionar = ConfiguracaoCampoExtraCommonRN.getInstance().buscarPorPrograma(602))) {
				for (ConfiguracaoCampoExtra configuracaoCampoExtra : configuracaoCamposExtraAdicionar) {
					adicionaVariavel(TipoVariavel.CORPO, configuracaoCampoExtra.getDescricao(), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + configuracaoCampoExtra.getId(), null, Tratamento.CAMPO_ADICIONAL_CONFIGURAVEL, false, false, true);
				}
			}
		}

		if (!configuracaoOS.getTipoObjeto().equals(TipoObjetoConfOrdemServico.NENHUM)) {
			adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI("") + configuracaoOS.getDescricao(), true);
			if (!Util.stringNullOrEmpty(configuracaoOS.getDescricaoCampoChave())) {
				adicionaVariavel(TipoVariavel.CORPO, configuracaoOS.getDescricaoCampoChave(), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
			}
			adicionaVariavel(TipoVariavel.CORPO, configuracaoOS.getDescricao(), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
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
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, Tratamento.EMAIL, false, false, true);

		adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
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
		for (int controle = 1; controle <= QuantidadeCampoExtra.ENTIDADE.getQuantidade(); controle++) {
			String nomeDoCampoExtra = super.getNomeCampoExtra(extra, controle);
			adicionaVariavel(TipoVariavel.CORPO, nomeDoCampoExtra, "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") + controle,
			new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + controle, ShipayResponse.IiIIiiiiiiIiiI("") + controle, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		}

		// Garantia
		if (configuracaoOS.isUsarGarantia()) {
			adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.TIPO_GARANTIA, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		// Segundo Comissionado
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.SEGUNDO_COMISSIONADO)) {
			adicionaSubdivisao(ShipayResponse.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		// Orçamento
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.OS_ORCAMENTO)) {
			adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
			adicionaVariavel(TipoVariavel.CORPO, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""),
					new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.SITUACAO_ORCAMENTO, false, false, true);
			adicionaVariavel(TipoVariavel.CORPO, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		}
		// Dados do ITEM
		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);

		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.DESCRICAO_PRODUTO, false, davOS, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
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
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.COLUNA_BIGDECIMAL_ZERADA, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);

		// Produtos calcular estoque
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO)) {
			adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null, ShipayResponse.IiIIiiiiiiIiiI("")), null, false, false, true);
		} else if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ESTOQUE_PRODUTO_FILIAL)) {
			adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.ENDERECO_PRODUTO_FILIAL, false, false, true);
		}

		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL("", null, new String[] { PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI("") }), null, false, false, true);
		if (PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 37)) {
			adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		}
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", new ColunaSQL("", null), Tratamento.QUANTIDADE, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), Tratamento.PRECO, false, davOS, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(new Formula(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")).mais(ShipayResponse.IiIIiiiiiiIiiI("")), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("")), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, "", "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), new ColunaSQL(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), null), null, false, false, true);
		adicionaVariavel(TipoVariavel.ITEM, ShipayResponse.IiIIiiiiiiIiiI(""), "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI(""), null), null, false, davOS, true);
		adicionaVariavel(TipoVariavel.ITEM, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), "", ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), null, Tratamento.SALDO_ESTOQUE_PRODUTO, false, false, true);

		// Campos adicionais do Produto
		if ((extra = ExtrasCommonRN.getInstance().buscarPorNomeTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) != null) {
			for (int i = 1; i <= QuantidadeCampoExtra.PRODUTO.getQuantidade(); i++) {
				String nome;
				if (!Util.stringNullOrEmpty(nome = (String) BeanUtil.get(extra, ShipayResponse.IiIIiiiiiiIiiI("") + i))) {
					if (!nome.contains(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) {
						nome = nome + ShipayResponse.IiIIiiiiiiIiiI("");
						adicionaVariavel(TipoVariavel.ITEM, nome, "", PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), ShipayResponse.IiIIiiiiiiIiiI(""), PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i,
							new ColunaSQL(ShipayResponse.IiIIiiiiiiIiiI("") + i, PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI("") + i, ShipayResponse.IiIIiiiiiiIiiI("")), Tratamento.CAMPO_ADICIONAL_CONFIGURAVEL_PRODUTO, false, false, true);
					}
				}
			}
		}

		// Campos adicionais do Serviço
		if ((extra = ExtrasCommonRN.getInstance().buscarPorNomeTabela(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""))) != null) {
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

		adicionaSubdivisao(PromocaoProdutoItemMercadoLivreRetorno.IiIIiiiiiiIiiI(""), true);
		adicionaTextosLivres(100);
	}

}
