/*
 * Data access for service orders: reverting orders billed by a fiscal document, lookups by
 * document or merged order, building a text list of codes, flagging financial generation and
 * summing open amounts. estornarOrdemServicoFaturada is the main flow. It reads the billing link
 * records of a document, or falls back to orders billed directly to it. Each order's status and
 * invoice fields are reset through alterar and audited through gravaAuditoriaOS. The
 * @ExcluirFilhos annotation pairs the child tables ordemservicoitem and ordemservicoevento with
 * the column idordemservico.
 */
package br.telnerio.commons.modulo.ordemservico.dao;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.ColunaUPD;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.sql.usql.UUpdate;
import br.telnerio.commons.core.util.GravarAuditoriaUsuario;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.whatsapp.RetornoEnvioWhatsApp;
import br.telnerio.commons.domain.dao.OrdemServicoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.OrdemServico;
import br.telnerio.commons.domain.pojo.OrdemServicoFaturamento;
import br.telnerio.commons.domain.pojo.enuns.StatusOrdemServico;
import br.telnerio.commons.domain.pojo.enuns.TipoGeracaoFaturamentoOrdemServico;
import br.telnerio.commons.domain.regranegocio.AuditoriaRegistroCommonRN;
import br.telnerio.commons.domain.regranegocio.OrdemServicoFaturamentoCommonRN;
import br.telnerio.commons.modulo.ordemservico.regranegocio.ConfiguracaoOrdemServicoRN;
import br.telnerio.commons.modulo.producao.relatorio.Recursos;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({ "serial", "unchecked" })
@ExcluirFilhos(
		tabelas = { "ordemservicoitem", "ordemservicoevento" },
		campos = { "idordemservico", "idordemservico" }
)
public class OrdemServicoDAO extends OrdemServicoCommonDAO {

	// Two paths: if the document has OrdemServicoFaturamento link records, each linked order is
	// reverted only when all its links point to this document, and every link is deleted.
	// Otherwise, orders found by buscarListaFaturadaPorIdDocumentoFiscal are reverted
	// unconditionally and nothing is deleted.
	public void estornarOrdemServicoFaturada(Sessao sessao, Long idDocumentoFiscal) throws UnicoMensagemUsuarioException {
		OrdemServico ordemServicoAntigo;
		OrdemServico ordemServico;

		List<OrdemServicoFaturamento> ordensServicoFaturamento = OrdemServicoFaturamentoCommonRN.getInstance().buscarListaPorIdNotaFiscal(idDocumentoFiscal);
		if (!Util.listNullOrEmpty(ordensServicoFaturamento)) {
			for (OrdemServicoFaturamento ordemServicoFaturamento : ordensServicoFaturamento) {
				ordemServico = (OrdemServico) this.buscarPorId(ordemServicoFaturamento.getIdOrdemServico());

				// The clone is taken before any setter so the audit receives the unchanged order
				// next to the altered one.
				ordemServicoAntigo = (OrdemServico) ordemServico.clonar();
				List<OrdemServicoFaturamento> faturamentosOS = OrdemServicoFaturamentoCommonRN.getInstance().buscarListaPorIdOrdemServico(ordemServico.getId());
				if (faturamentosOS != null) {
					// só estorna a OS quando todos os faturamentos dela pertencem a este documento fiscal
					if (!faturamentosOS.stream().anyMatch(obj -> {
						if (!obj.getIdNotaFiscal().equals(idDocumentoFiscal))
							return true;
						else
							return false;
					})) {
						// Under CUPOM_NFSE an order that was also billed to a receipt drops back
						// to FATURADO_PARCIALMENTE, because that billing still stands. Every other
						// order returns to FINALIZADA. The configuration is fetched again on each
						// iteration.
						if (ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao).getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE)) {
							if (ordemServico.isFaturouParaCupom()) {
								ordemServico.setStatus(StatusOrdemServico.FATURADO_PARCIALMENTE.getId());
							} else {
								ordemServico.setStatus(StatusOrdemServico.FINALIZADA.getId());
							}
						} else {
							ordemServico.setStatus(StatusOrdemServico.FINALIZADA.getId());
						}
						ordemServico.setFaturouParaNota(false);
						ordemServico.setIdDocumentoFiscal(null);
						this.alterar(sessao, ordemServico);
						// The constant 1 is passed as the alteration code, with the pre-change
						// clone first and the updated order second.
						gravaAuditoriaOS(sessao, this.getTabela(), 1, ordemServicoAntigo, ordemServico);

					}
				}

				// e depois excluído o registro de OrdemServicoFaturamento
				OrdemServicoFaturamentoCommonRN.getInstance().excluir(ordemServicoFaturamento, sessao);

			}

		} else {
			// Fallback for documents without link records. Here the document id is cleared before
			// the status choice, and no other documents of the order are consulted.
			List<OrdemServico> listaFaturada = buscarListaFaturadaPorIdDocumentoFiscal(idDocumentoFiscal);
			OrdemServico ordem = null;

			for (Iterator<OrdemServico> listaIterator = listaFaturada.iterator(); listaIterator.hasNext();) {
				ordem = listaIterator.next();
				ordemServicoAntigo = (OrdemServico) ordem.clonar();

				ordem.setIdDocumentoFiscal(null);
				if (ConfiguracaoOrdemServicoRN.getInstance().buscarPorIdFilial(sessao).getTipoGeracaoFaturamentoOS().equals(TipoGeracaoFaturamentoOrdemServico.CUPOM_NFSE)) {
					if (ordem.isFaturouParaCupom()) {
						ordem.setStatus(StatusOrdemServico.FATURADO_PARCIALMENTE.getId());
					} else {
						ordem.setStatus(StatusOrdemServico.FINALIZADA.getId());
					}
				} else {
					ordem.setStatus(StatusOrdemServico.FINALIZADA.getId());
				}
				ordem.setFaturouParaNota(false);

				this.alterar(sessao, ordem);
				gravaAuditoriaOS(sessao, this.getTabela(), 1, ordemServicoAntigo, ordem);
			}

		}
	}

	public List<OrdemServico> buscarListaPorIdDocumentoFiscal(Long idDocumentoFiscal) {
		return this.buscarLista(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumentoFiscal));
	}

	public List<OrdemServico> buscarListaFaturadaPorIdDocumentoFiscal(Long idDocumentoFiscal) {

		List<Condicao> listCondicao = new ArrayList<Condicao>();
		listCondicao.add(new Condicao(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Operador.IGUAL, idDocumentoFiscal));
		// Together with the document-id equality, limits the result to the three billed statuses,
		// so already reverted orders are not reverted again.
		listCondicao.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""),
				Operador.CONTIDO_EM,
				new Integer[] { StatusOrdemServico.FATURADA.getId(), StatusOrdemServico.FATURADA_POR_NF_DAVOS.getId(),
						StatusOrdemServico.FATURADO_PARCIALMENTE.getId() }));
		return this.buscarLista(listCondicao.toArray(new Condicao[listCondicao.size()]));
	}

	// Queries the rows whose id is in listaId and writes each code, read as a long, into one
	// string. The builder starts with an opening text, adds a separator before a value whenever
	// the text so far differs from the compared string, and ends with a closing text.
	public String buscarCodigosPorListaId(List<Long> listaId) {
		Sql sql;
		USelect select = new USelect(this.getTabela());

		select.add(new ColunaSQL(""));
		select.add(new Referencia(""));
		select.add(new Condicao("", Operador.CONTIDO_EM, listaId.toArray(new Long[listaId.size()])));

		sql = new Sql(select);
		sql.executaQuery();
		StringBuilder codigos = new StringBuilder(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));

		while (sql.next()) {
			if (!codigos.toString().equals(Recursos.IiIIiiiiiiIiiI(""))) {
				codigos.append(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
			}
			codigos.append(sql.getLong(""));
		}
		codigos.append(Recursos.IiIIiiiiiiIiiI(""));
		sql.close();

		return codigos.toString();
	}

	// Issues one UPDATE per order, keyed by its id, setting a single column to 1. Each statement
	// is executed and closed before the next order; an exception stops the loop and leaves earlier
	// orders updated.
	public void marcarOrdensServicoGerouFinanceiro(List<OrdemServico> listaOrdensServico) throws UnicoMensagemUsuarioException {

		for (OrdemServico ordemServico : listaOrdensServico) {
			UUpdate update = new UUpdate(this.getTabela(), this.getClazz(), ordemServico.getId(),
					new ColunaUPD(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), 1));

			Sql sql = new Sql(update);
			sql.executaUpdate();
			sql.close();
		}
	}

	public List<OrdemServico> buscarOSMescladas(Long idOrdemServico) {
		return this.buscarLista(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idOrdemServico));
	}

	public void gravaAuditoriaOS(Sessao sessaoAtiva, String commonName, int alteracao, OrdemServico ordemServico, OrdemServico ordemServico2) throws UnicoMensagemUsuarioException {

		// Writes the audit only when registry auditing is enabled; otherwise the call does
		// nothing.
		if (AuditoriaRegistroCommonRN.getInstance().isHabilitarAuditoriaRegistro()) {
			GravarAuditoriaUsuario.getInstance().gravar(sessaoAtiva, commonName, alteracao, ordemServico, ordemServico2);
		}

	}

	// Sums an amount column over the joined tables for the orders in idsOrdemServico. Only five
	// statuses count: ABERTA, AGENDADA, EM_EXECUCAO, FATURADO_PARCIALMENTE and FINALIZADA, and a
	// further column must equal 0. Passing todas as false adds a join and a NOT IN filter on two
	// values. The result starts as BigDecimal.ZERO and is replaced by the first row's sum when a
	// row is returned.
	public BigDecimal buscarValorOrdensServicoEmAbertoPorCliente(Long idCliente, boolean todas, List<Long> idsExcluidos, Long... idsOrdemServico) {
		BigDecimal totalAberto = BigDecimal.ZERO;

		USelect ordens = new USelect(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));
		ordens.add(new ColunaSQL(Funcao.SUM, "", Recursos.IiIIiiiiiiIiiI("")));
		ordens.add(new Referencia(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")));
		ordens.add(new Referencia(Recursos.IiIIiiiiiiIiiI("")));
		ordens.add(new Referencia(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""), new String[] { RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("") }));
		ordens.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, idsOrdemServico));
		ordens.add(new Condicao(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM,
				new Integer[] { StatusOrdemServico.ABERTA.getId(), StatusOrdemServico.AGENDADA.getId(), StatusOrdemServico.EM_EXECUCAO.getId(),
						StatusOrdemServico.FATURADO_PARCIALMENTE.getId(), StatusOrdemServico.FINALIZADA.getId() }));

		ordens.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));

		if (!todas) {
			ordens.add(new Referencia(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""), Recursos.IiIIiiiiiiIiiI(""), new String[] { RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("") }));
			ordens.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.NAO_CONTIDO_EM, new String[] { "", "" }));
		}

		// The client filter applies only with the LIMITE_CREDITO_FORMA_PGMTO feature active and a
		// positive id. longNullOuZero rejects null and 0, and compareTo == 1 rejects negatives, so
		// an id of -5 sums across all clients.
		if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO)
				&& !Util.longNullOuZero(idCliente) && idCliente.compareTo(0L) == 1) {

			ordens.add(new Referencia(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI("")));
			ordens.add(new Condicao(Recursos.IiIIiiiiiiIiiI(""), Operador.IGUAL, idCliente));
		}

		// Excluded ids add a further join and a NOT IN condition; a null or empty list adds
		// neither.
		if (!Util.listNullOrEmpty(idsExcluidos)) {
			ordens.add(new Referencia(""));
			ordens.add(new Condicao("", Operador.NAO_CONTIDO_EM, idsExcluidos.toArray(new Long[idsExcluidos.size()])));
		}

		Sql sql = new Sql(ordens);
		sql.executaQuery();
		if (sql.next()) {
			totalAberto = sql.getBigDecimal(RetornoEnvioWhatsApp.IiIIiiiiiiIiiI(""));

		}
		sql.close();
		return totalAberto;
	}

}
