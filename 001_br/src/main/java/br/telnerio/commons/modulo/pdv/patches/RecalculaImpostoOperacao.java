/*
 * Recalculates and saves the tax figures of stored NFC-e sales operations for the session's
 * branch, optionally limited to a date range, after first logging a system event that describes
 * the run. A query picks the operations, and each one is reworked in its own transaction. Its
 * non-cancelled, non-kit-parent items get fresh tax rules for their product, are computed by
 * CalculoImpostoOperacao and saved, and the summed item totals are then written back onto the
 * operation. The dates are kept as fields by recalcular and read later by the event and the query.
 * Products are cached for the whole life of the instance.
 */
package br.telnerio.commons.modulo.pdv.patches;

import br.telnerio.commons.core.documentosfiscais.common.pojo.X509Data;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoSistema;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.ModeloNotaFiscal;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.CategoriaEventoSistema;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.cadastros.regranegocio.EventoSistemaRN;
import br.telnerio.commons.modulo.ferramentas.centralpendencias.enums.TipoEventoSistema;
import br.telnerio.commons.modulo.pdv.blocox.BlocoXPendenciaAuxRelatorio;
import br.telnerio.commons.modulo.pdv.regranegocio.CalculoImpostoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evdemex.helper.TributacaoHelper;
import evdemex.pojo.Tributacao;

public class RecalculaImpostoOperacao {
	
	/**
	 * Created once and reused for every item of every operation.
	 */
	private final TributacaoHelper tribHelper;
	/**
	 * Keyed by product code. It also keeps null results, so an unknown code hits ProdutoRN only
	 * once. Nothing ever clears it, so entries persist across recalcular calls on the same
	 * instance.
	 */
	private final Map<String, Produto> mapProduto;
	private Sessao sessao;
	/**
	 * A null date leaves that side of the range open. These fields are set only by recalcular, so
	 * incluirEventoSistema and getSelect depend on running after it.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	
	private CalculoImpostoOperacao calc;
	
	public RecalculaImpostoOperacao(Sessao sessao) {
		tribHelper = new TributacaoHelper();
		mapProduto = new HashMap<>();
		this.sessao = sessao;
		this.calc = new CalculoImpostoOperacao(sessao);
	}

	/**
	 * The event is added before any operation is touched, so it is recorded even when the run
	 * later fails.
	 */
	public void recalcular(LocalDate dataInicial, LocalDate dataFinal) throws UnicoMensagemUsuarioException {
		this.dataInicial = dataInicial;
		this.dataFinal = dataFinal;
		
		incluirEventoSistema();
		calcularImposto();
	}
	
	private void incluirEventoSistema() throws UnicoMensagemUsuarioException {
        // This text is kept as the period only when both dates are null.
        String perido = BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("");
        // The three branches cover both dates, start only, and end only. Each date is formatted as
        // two-digit day, two-digit month and four-digit year.
        if (dataInicial != null && dataFinal != null) {
        	perido = String.join("", 
                    Util.formataDataHora(dataInicial, "dd/MM/yyyy"),
                    X509Data.IiIIiiiiiiIiiI(""),
                    Util.formataDataHora(dataFinal, "dd/MM/yyyy"));	
        } else if (dataInicial != null) {
            perido = String.join("", BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
                    Util.formataDataHora(dataInicial, "dd/MM/yyyy"));
        } else if (dataFinal != null) {
            perido = String.join("", X509Data.IiIIiiiiiiIiiI(""),
                    Util.formataDataHora(dataFinal, "dd/MM/yyyy"));
        }
        
        // The description ends with the branch code, so events from different branches can be told
        // apart.
        String descricao = String.join("", BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""),
                perido, X509Data.IiIIiiiiiiIiiI(""), sessao.getCodigoFilial());
        
        EventoSistema evento = new EventoSistema();
        // The event is logged without asking for a notification.
        evento.setAvisar(false);
        evento.setDescricao(descricao);
        evento.setCategoria(CategoriaEventoSistema.RECALCULO_IMPOSTO_OPERACAO);
        evento.setTipoEvento(TipoEventoSistema.EVENTO);
        evento.setIdUsuario(sessao.getIdUsuario());
        evento.setMillis(System.currentTimeMillis());
        EventoSistemaRN.getInstance().incluir(evento, sessao);
	}
	
	/**
	 * Every operation commits on its own. If a later operation throws, the earlier ones stay saved
	 * and the loop stops.
	 */
	private void calcularImposto() throws UnicoMensagemUsuarioException {
		Sql sql = new Sql(getSelect());
		sql.executaQuery();
		while (sql.next()) {
			ConnectionSql.inicioTransacao();
			// The id read from the current row of the query.
			calcularOperacao(sql.getLong(""));
			ConnectionSql.commit();
		}
		sql.close();
	}

	private void calcularOperacao(Long idOperacao) throws UnicoMensagemUsuarioException {

		// The accumulators start at zero, so an operation with only skipped items ends with zero
		// totals.
		BigDecimal baseIcmsEfetivo = BigDecimal.ZERO;
		BigDecimal valorIcmsEfetivo = BigDecimal.ZERO;
		BigDecimal baseIcmsMonoRetAnterior = BigDecimal.ZERO;
		BigDecimal valorIcmsMonoRetAnterior = BigDecimal.ZERO;
		
		Operacao operacao = OperacaoRN.getInstance().buscarPorId(idOperacao);
		
		List<Item> listaItem = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao, true);
		for (Item item : listaItem) {
			
			if (item.isCancelado())
                continue;
			
			// Kit parent rows are neither recalculated nor added to the totals.
			if(item.getTipoKit() == TipoKit.KIT_PAI.getId())
				continue;

			// If the product is not found, calcularItem returns without changes, and the item's
			// existing values are still summed. For example, bases of 10.00 and 5.50 give 15.50.
			calcularItem(item);

			baseIcmsEfetivo = baseIcmsEfetivo.add(item.getBaseIcmsEfetivo());
			valorIcmsEfetivo = valorIcmsEfetivo.add(item.getValorIcmsEfetivo());

			baseIcmsMonoRetAnterior = baseIcmsMonoRetAnterior.add(item.getBaseIcmsMonoRetAnterior());
			valorIcmsMonoRetAnterior = valorIcmsMonoRetAnterior.add(item.getValorIcmsMonoRetAnterior());
		}
		
		operacao.setBaseIcmsEfetivo(baseIcmsEfetivo);
		operacao.setValorIcmsEfetivo(valorIcmsEfetivo);
		// The summed base of the earlier-withheld single-phase ICMS is stored in the operation's
		// quantity total.
		operacao.setTotalQtdIcmsMonoRetAnterior(baseIcmsMonoRetAnterior);
		operacao.setTotalIcmsMonoRetAnterior(valorIcmsMonoRetAnterior);
		// This call receives the whole item list, including the cancelled and kit-parent items
		// that the sums above skip.
		operacao.accumulateAllIbsCbsIs(listaItem);

		// The operation is saved inside the transaction that calcularImposto opened for it.
		OperacaoRN.getInstance().alterar(operacao, sessao);
	}

	private void calcularItem(Item item) throws UnicoMensagemUsuarioException {
		
		// With no product, the item is left as it was and is not saved.
		Produto produto = getProduto(item.getProduto(), mapProduto);
		if (produto == null) return;
		
		// Rules are always requested for the NFC-e model, which matches the model filter in
		// getSelect.
		Tributacao tributacao = tribHelper.getTributacao(sessao.getFilial(), produto,
				ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA, "");

		// Only PRODUTO gets the ICMS fields. Any other type is handled as a service, with an ISS
		// rate and a service totalizer.
		if (item.getTipo() == TipoRegistroProduto.PRODUTO) {
			
			item.setTributacao(tributacao.getTributacaoIcms());
			item.setCstIcms(tributacao.getCst());
			item.setCstSNIcms(tributacao.getCstSN());
			item.setAliquotaIcmsEfetivo(tributacao.getAliquotaEfetiva());
			item.setPercentualRedBaseIcmsEfetivo(tributacao.getPercentualReducaoEfetivo());
			item.setAliquotaIcmsDesonerado(tributacao.getAliquotaDesonerada());
			item.setMotivoDesoneracaoIcms(tributacao.getMotivoDesoneracao());
			item.setPercentualIcms(tributacao.getAliquota());
			item.setAliquotaReducaoIcmsNfceSat(tributacao.getPercentualReducao());
			item.setAliquotaFcpInterno(tributacao.getAliquotaFcp());
			item.setAliquotaIcmsMonoRetAnterior(tributacao.getAliquotaIcmsMonoRetAnterior());
			item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialProduto(tributacao));
			item.setAliquotaIcmsPresumido(tributacao.getAliquotaIcmsPresumido());
		} else {
			item.setPercentualIss(tributacao.getAliquota());
			item.setCodigoTotalizadorParcial(TributacaoHelper.getCodigoTotalizadorParcialServico(tributacao));
		}
		
		// PIS/COFINS values come straight from the product record for both products and services.
		item.setCstPisCofins(produto.getCstPis());
		item.setPercentualPis(produto.getAliquotaPis());
		item.setPercentualCofins(produto.getAliquotaCofins());
		item.setPercentualReducaoPisCofins(produto.getPercRedBasePisCofinsSaida());
		
		// calc works from the rates set above, so those setters must run first. The item is saved
		// right after.
		calc.calcular(item);
		ItemRN.getInstance().alterar(item, sessao);
	}

	/**
	 * containsKey is used instead of a null check on get, so a cached null still counts as found.
	 */
	private Produto getProduto(String produto, Map<String, Produto> mapProduto) {
		if (mapProduto.containsKey(produto))
			return mapProduto.get(produto);
		
		Produto bean = ProdutoRN.getInstance().buscarPorCodigo(produto);
		mapProduto.put(produto, bean);
		return bean;
	}
	
	/**
	 * The query is limited to the session branch, sale and loyalty-card-redemption operations,
	 * authorized or contingency NFC-e statuses, the NFC-e model, and a column equal to zero.
	 */
	private USelect getSelect() {
		USelect select = new USelect(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""));
		
		select.add(new ColunaSQL(""));
		select.add(new Referencia("data"));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia("filial"));
		select.add(new Referencia(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Referencia(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
		
		select.add(new Condicao("filial", Operador.IGUAL, sessao.getCodigoFilial()));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { TipoOperacao.VENDA.getId(), TipoOperacao.RESGATE_CARTAO_FIDELIDADE.getId() }));
		select.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		select.add(new Condicao(X509Data.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, new Integer[] { StatusNfce.AUTORIZADA.getId(), StatusNfce.EMITIDA_EM_CONTIGENCIA.getId(), StatusNfce.CONTIGENCIA_REJEITADA.getId() }));
		select.add(new Condicao(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI(""), Operador.IGUAL, ModeloNotaFiscal.NOTA_FISCAL_CONSUMIDOR_ELETRONICA.getId()));
		// Both bounds are inclusive. A range with the same start and end date selects a single
		// day.
		if (dataInicial != null) {
			select.add(new Condicao("data", Operador.MAIOR_IGUAL_QUE,
					dataInicial));
		}
		if (dataFinal != null) {
			select.add(new Condicao("data", Operador.MENOR_IGUAL_QUE,
					dataFinal));
		}
		
		// Date comes first in the ordering, so operations are processed in chronological order.
		select.add(new Ordem("data"));
		select.add(new Ordem(X509Data.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(BlocoXPendenciaAuxRelatorio.IiIIiiiiiiIiiI("")));
		
		return select;
	}

}
