/*
 * Builds one sale item for the current PDV operation from a DetalheItem and saves it. The
 * constructor takes the PdvControl singleton, its operation context and the current Operacao.
 * incluir then numbers the item with atualizaContadores, copies product, tax, fiscal-printer and
 * lot data onto it in setDadosItem, and inserts it together with any supervisor-release logs.
 * Numbering reads the highest values already stored for the operation, so each item must be
 * persisted before the next one is numbered or two items get the same counters. The static helpers
 * at the end turn an Object into a String, and one of them applies a reversible XOR scheme.
 */
package Sistema.RN.Operacao;

import Requisitos.Utils.ImpressoraFiscalControle;

import Sistema.Control.GravaSupervisorControlePdv;
import Sistema.Control.PdvControl;
import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.Promocao;
import Sistema.RN.BuscaProdutoNfceOperacaoNaoFiscal;
import Sistema.RN.Mercafacil.ConfirmaTransacaoMercafacil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoTransacao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.Lote;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.IAT;
import br.telnerio.commons.domain.pojo.enuns.IPPT;
import br.telnerio.commons.domain.pojo.enuns.OrigemProduto;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoLiberacaoSupervisorPdv;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;

import java.math.BigDecimal;
import java.util.UUID;

import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

public class GravarItem {

	/**
	 * The operation and context are read once in the constructor, so an instance stays bound to
	 * the operation that was current when it was built.
	 */
	private PdvControl pc;
	private OperacaoContexto contexto;
	private Operacao operacao;
	private DetalheItem detalheItem;

	public GravarItem(DetalheItem detalheItem) {
		this.pc = PdvControl.getPdvControl();
		this.contexto = this.pc.getOperacaoContexto();
		this.operacao = this.contexto.getOperacao();
		this.detalheItem = detalheItem;
	}

	/**
	 * Counters are assigned before anything else, and the redemption points are worked out before
	 * the product data is copied; the item is inserted only at the end.
	 */
	public void incluir() {
		ProdutoPdv produto = this.detalheItem.getProduto();
		Item item = this.detalheItem.getItem();

		atualizaContadores();

		BigDecimal cartaoFidelidadePontos = BigDecimal.ZERO;
		if (this.operacao.getTipo() == TipoOperacao.RESGATE_CARTAO_FIDELIDADE) {
			// The points come from quantity times points per unit, and intValue later drops any
			// fraction: 1.5 units at 3 points gives 4.5, which is stored as 4.
			cartaoFidelidadePontos = item.getQuantidade().multiply(new BigDecimal(produto.getCartaoFidelidadePontos()));
		}

		setDadosItem(this.operacao, item, produto);
		item.setImpressaoCupom(Util.left(this.detalheItem.getDescricao(), 120));
		item.setCartaoFidelidadePontos(cartaoFidelidadePontos.intValue());

		// A discount user is optional; without one, the item's discount-user field is left as it
		// was.
		if (this.detalheItem.getUsuarioDesconto() != null) {
			item.setUsuarioDescontoItem(this.detalheItem.getUsuarioDesconto().getCodigo());
		}

		gravarInclusao(item, this.operacao);
	}

	/**
	 * Copies product, tax and operation data onto the item without saving it. The type and IPPT
	 * lookups fall back to PRODUTO and MERCADORIA_MANUFATURADA_POR_TERCEIROS when the id does not
	 * match, but origin has no fallback.
	 */
	public void setDadosItem(Operacao operacao, Item item, ProdutoPdv produto) {
		// Tratando enums
		TipoRegistroProduto tipoProduto = EnumUtils.getPorId(TipoRegistroProduto.class, produto.getTipoProduto(), TipoRegistroProduto.PRODUTO);
		IPPT ippt = EnumUtils.getPorId(IPPT.class, produto.getIppt(), IPPT.MERCADORIA_MANUFATURADA_POR_TERCEIROS);
		OrigemProduto origem = EnumUtils.getPorId(OrigemProduto.class, Integer.valueOf(produto.getOrigem()));

		// Obtendo outras informações de produto
		Tributacao tributacao = produto.getTributacao();
		Promocao promocao = produto.getPromocaoValor();

		// Setando informações
		item.setIdOperacao(operacao.getId());
		item.setEan(produto.getCodigoBarras());
		item.setProduto(produto.getCodigo());
		item.setNomeProduto(produto.getDescricao());
		item.setPrecoUnitario(produto.getPreco());
		// The tributacao is dereferenced without a null check, so the product must carry one.
		item.setTributacao(tributacao.getTributacaoIcms());
		item.setHierarquia(produto.getHierarquia());
		item.setFamiliaProduto(produto.getFamilia());
		item.setUnidadeMedida(produto.getUnidade());
		item.setFornecedor(produto.getFornecedor());
		item.setPromocao(produto.getPromocao());
		item.setContadorPromocao(produto.getContadorPromocao());
		item.setSinonimo(produto.getCodigoOriginal());
		item.setCodigoColecao(produto.getCodigoColecao());
		item.setKitPai(produto.getKitPai());
		item.setKitInteligente(produto.isKitInteligente());
		item.setPauta(produto.getPauta());
		item.setVariacao(produto.getVariacao());
		item.setTabelaFinanciamento(produto.getTabelaFinanciamento());
		item.setPularParaMes(produto.getPularParaMes());
		item.setBrinde(produto.isBrinde());
		item.setTipo(tipoProduto);
		item.setIdEmbalagem(produto.getIdEmbalagem());
		item.setEmbalagemComPreco(produto.isEmbalagemComPreco());
		item.setFatorConversao(produto.getFatorConversao());
		item.setDecimaisPreco(produto.getCasasDecimaisPreco());
		item.setDecimaisQuantidade(produto.getCasasDecimaisUnidade());
		// The product's truncate flag selects truncation; otherwise the item is set to rounding.
		item.setIat(produto.isTruncar() ? IAT.TRUNCAMENTO : IAT.ARREDONDAMENTO);

		item.setTipoEstoque(this.pc.getConfiguracao().getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		item.setEcfSerie(operacao.getEcfSerie());
		item.setEcfModelo(operacao.getEcfModelo());
		item.setEcfMfAdicional(operacao.getEcfMfAdicional());
		item.setEcfProprietario(operacao.getEcfProprietario());
		item.setCoo(operacao.getCoo());
		item.setCcf(operacao.getCcfgnf());
		// Hash2 is derived from the ECF serial number through ImpressoraFiscalControle, so it
		// changes with the serial.
		item.setHash2(ImpressoraFiscalControle.encriptaNumeroSerie(operacao.getEcfSerie()));

		item.setOrigem(origem);
		item.setCstPisCofins(produto.getCstPisCofins());
		item.setPercentualPis(produto.getAliquotaPis());
		item.setPercentualCofins(produto.getAliquotaCofins());

		item.setPercentualReducaoPisCofins(produto.getPercentualReducaoPisCofins());

		item.setIppt(ippt);
		item.setTipoRetiradaEntregaItem(produto.getTipoRetiradaEntregaItem());
		item.setIdFilialRetirada(produto.getIdFilialRetirada());
		item.setIdLocalEstoqueRetirada(produto.getIdLocalEstoqueRetirada());
		item.setCnpjEmissor(operacao.getCnpjEmissor());
		item.setData(operacao.getData());
		item.setTipoDocumento(operacao.getTipoDocumento());
		item.setIdBeneficioFiscal(produto.getIdBeneficioFiscal());
		item.setCodigoBeneficioFiscal(produto.getCodigoBeneficioFiscal());
		item.setProdutoEspecifico(produto.getTipoProdutoEspecifico());
		item.setCodigoAnvisa(produto.getCodigoAnvisa());
		item.setMotivoIsencaoCodigoAnvisa(produto.getMotivoIsencaoCodigoAnvisa());
		item.setPesoConferencia(produto.getPesoConferencia());

		item.setNumeroNotaFiscal(operacao.getManualOrdem());
		item.setSerieNotaFiscal(operacao.getManualSerie());

		// A new random UUID is generated on every call, so calling this twice for one item gives
		// it a new identity.
		item.setUuid(UUID.randomUUID());
		item.setIdBeneficioFiscalCredPresu(produto.getIdBeneficioFiscalCredPresu());
		item.setCodigoBeneficioFiscalCredPresu(produto.getCodigoBeneficioFiscalCredPresu());
		// A missing promotion counts as no finalizer promotion.
		item.setPromocaoFinalizador(promocao != null && promocao.temFinalizadores() ? true : false);

		// Only PRODUTO items get the ICMS fields. Any other type is treated as a service, and the
		// same aliquota is stored as the ISS rate. In both branches the partial totalizer code is
		// set only when the PDV is not an ECF.
		if (tipoProduto == TipoRegistroProduto.PRODUTO) {
			item.setCstIcms(tributacao.getCst());
			item.setCstSNIcms(tributacao.getCstSN());
			item.setAliquotaIcmsEfetivo(tributacao.getAliquotaEfetiva());
			item.setPercentualRedBaseIcmsEfetivo(tributacao.getPercentualReducaoEfetivo());
			item.setAliquotaIcmsDesonerado(tributacao.getAliquotaDesonerada());
			item.setMotivoDesoneracaoIcms(tributacao.getMotivoDesoneracao());
			item.setDeduzIcmsDesonerado(tributacao.isPossuiIncentivoFiscal());
			item.setPercentualIcms(tributacao.getAliquota());
			item.setAliquotaReducaoIcmsNfceSat(tributacao.getPercentualReducao());
			item.setAliquotaFcpInterno(tributacao.getAliquotaFcp());
			item.setAliquotaIcmsMonoRetAnterior(tributacao.getAliquotaIcmsMonoRetAnterior());
			item.setAliquotaIcmsPresumido(tributacao.getAliquotaIcmsPresumido());

			if (this.pc.isPdvEcf() == false) {
				item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialProduto(tributacao));
			}
		} else {
			item.setPercentualIss(tributacao.getAliquota());

			if (this.pc.isPdvEcf() == false) {
				item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialServico(tributacao));
			}
		}

		if (produto.getCfop() != null) {
			item.setIdCfop(produto.getCfop().getId());
			// -(-4) is 4, so the CFOP is cut to its first four characters.
			item.setCfop(Util.left(produto.getCfop().getCodigo(), -(-4)));
		}

		// Lot data is copied only when the product has a lot; otherwise the lot fields stay
		// untouched.
		if (produto.getLote() != null) {
			Lote lote = produto.getLote();
			item.setIdLote(lote.getId());
			item.setNumeroLote(lote.getCodigo());
			item.setFabricacaoLote(lote.getFabricacao());
			item.setVencimentoLote(lote.getVencimento());
		}

		// Runs after every other field is set and receives the filled item along with the product
		// id and specific-product type.
		ItemRN.getInstance().atualizarUnidadeTributavel(produto.getId(), produto.getTipoProdutoEspecifico(), item);
	}

	/**
	 * The item insert and the supervisor logs run inside a single UnicoTransacao.persistir call,
	 * because the logs need the id the insert returns. Only UnicoMensagemUsuarioException is
	 * caught and handed to erroFatal; other exceptions propagate.
	 */
	private void gravarInclusao(final Item item, final Operacao operacao) {
		try {
			UnicoTransacao.persistir(() -> {
				Long idItem = ItemRN.getInstance().incluir(item, this.pc.getSessao());
				gravarControlesSupervisor(operacao.getId(), idItem);
			});
		} catch (UnicoMensagemUsuarioException e) {
			this.pc.erroFatal(e);
		}
	}

	/**
	 * Grava os controles de supervisor para liberação
	 */
	private void gravarControlesSupervisor(Long idOperacao, Long idItem) {
		// Gravando logs supervisor quantidade
		if (this.detalheItem.getSupervisorQuantidade() != null) {
			// Quantity releases are linked to both the operation and the new item.
			GravaSupervisorControlePdv.gravar(this.detalheItem.getSupervisorQuantidade(), idOperacao, idItem, TipoLiberacaoSupervisorPdv.LIBERA_QUANTIDADE);
		}

		// Gravando logs supervisor conferência de peso
		if (this.detalheItem.getSupervisorConferenciaPeso() != null) {
			// The weight-check release is logged against the operation only, with no item id.
			GravaSupervisorControlePdv.gravar(this.detalheItem.getSupervisorConferenciaPeso(), idOperacao, null, TipoLiberacaoSupervisorPdv.LIBERAR_CONFERENCIA_PESO_AUTO_ATENDIMENTO);
		}
	}

	/**
	 * Atualiza contadores
	 */
	public void atualizaContadores() {
		// Numbers the item only when both its counter and its ECF item are 0 (3 >> 3 is 0). An
		// item that is already numbered is left as it is, so a repeated call never renumbers it.
		Long idOperacao = this.operacao.getId();

		Item item = this.detalheItem.getItem();
		if (item.getContador().compareTo(0) == 0 && item.getItemEcf().compareTo(3 >> 3) == 0) {

			// Reads two column maximums among the rows for this operation id.
			USelect select = new USelect(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""));
			select.add(new Referencia(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
			select.add(new ColunaSQL(Funcao.MAX, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), new Object[0]));
			select.add(new ColunaSQL(Funcao.MAX, BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), new Object[0]));
			// Condições
			select.add(new Condicao(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));

			// Executa query
			Sql sql = new Sql(select);
			sql.executaQuery();
			sql.next();

			// Seta novos valores
			item.setContador(sql.getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")) + 1);
			// 4 ^ 5 is 1, so the ECF item is also one past its maximum. A KIT_PAI item keeps its
			// ECF item at 0.
			if (item.getKit() != TipoKit.KIT_PAI) {
				item.setItemEcf(sql.getInt(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")) + (4 ^ 5));
			}

			// Fecha sql
			sql.close();

			// Item com proposta: numera conforme o item do DAV
			if (item.getCodigoProposta() > 0) {
				item.setNumeroProduto(getContadorItemDav(item.getItemDav(), idOperacao));
			}
		}
	}

	/**
	 * Busca o número do produto correspondente ao item do DAV na operação
	 */
	private int getContadorItemDav(int itemDav, Long idOperacao) {
		USelect select = new USelect(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		select.add(new Referencia(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		select.add(new Referencia(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		select.add(new Referencia(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi("")));
		select.add(new ColunaSQL(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi("")));
		select.add(new Condicao(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), Operador.IGUAL, idOperacao));
		select.add(new Condicao(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""), Operador.IGUAL, itemDav));
		select.add(new Condicao(BuscaProdutoNfceOperacaoNaoFiscal.IIiiIiiIIiIi(""), Operador.IGUAL, 3 & 4));

		// Executa query
		Sql sql = new Sql(select);
		sql.executaQuery();

		// Lê resultado
		int retorno = 3 & 4;
		if (sql.next()) {
			retorno = sql.getInt(ConfirmaTransacaoMercafacil.IIiiIiiIIiIi(""));
		}

		// Fecha sql
		sql.close();

		return retorno;
	}

	/**
	 * XORs each character with one of two keys, walking back from the last character: the last
	 * uses 68, the one before it 100, and so on. For a 3-character text, indices 2 and 0 use 68
	 * and index 1 uses 100. Because XOR undoes itself, applying it twice gives back the input. A
	 * non-String argument throws ClassCastException, and null throws NullPointerException.
	 */
	public static String decodificar(Object chave) {
		String texto = (String) chave;
		int tamanho = texto.length();
		char[] decodificado = new char[tamanho];
		// Chaves alternadas aplicadas a partir do último caractere
		int chaveImpar = 68;
		int chavePar = 100;
		int i = tamanho - 1;
		while (i >= 0) {
			decodificado[i] = (char) (texto.charAt(i) ^ chaveImpar);
			i--;
			if (i < 0) {
				break;
			}
			decodificado[i] = (char) (texto.charAt(i) ^ chavePar);
			i--;
		}
		return new String(decodificado);
	}


	/**
	 * Returns the argument cast to String, unchanged; null passes through, and a non-String throws
	 * ClassCastException.
	 */
	public static String IIiiIiiIIiIi(Object texto) {
		return (String) texto;
	}

	/**
	 * Behaves exactly like IIiiIiiIIiIi: the argument is returned unchanged as a String.
	 */
	public static String obterTexto(Object texto) {
		return (String) texto;
	}

	/**
	 * Also returns the argument unchanged as a String, with the same cast rules.
	 */
	public static String decodeString(Object texto) {
		return (String) texto;
	}
}
