/*
 * Works out, for each promotion in a request, how much has already been sold of each of its detail
 * codes, in separate maps for products, groups and families. getQuantidadeVendidas calls
 * getQuantidadeVendida once per kind, passing the promotion map, the getter that lists that kind's
 * details and the column to group by. getQuantidadeVendida runs one query per promotion, built by
 * getUSql from the promotion's dates and codes plus the branch, client and operation held in the
 * request. It then sums the returned quantities per code, keyed by promotion id and then by detail
 * code.
 */
package evdemex.helper;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.dsf.xstream.LoteCancelamentoNFSe;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.Agrupamento;
import br.telnerio.commons.core.sql.usql.Coalesce;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.OperadorLogico;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.Separador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Promocao;
import br.telnerio.commons.domain.pojo.PromocaoDetalhe;
import br.telnerio.commons.domain.pojo.enuns.PropriedadeEndpointWeb;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import evdemex.dto.pdv.PromocaoQuotaRequest;
import evdemex.dto.pdv.PromocaoQuotaResponse;

public class PromocaoQuotaHelper {
	
	/**
	 * Set once by the constructor and read later by both getQuantidadeVendidas and getUSql, so one
	 * helper answers for a single request's session, client and operation.
	 */
	private PromocaoQuotaRequest request;
	
	public PromocaoQuotaHelper(PromocaoQuotaRequest requisicao) {
		this.request = requisicao;
	}
	
	public PromocaoQuotaResponse getQuantidadeVendidas() {
		PromocaoQuotaResponse promocaoQuotaResponse = new PromocaoQuotaResponse();
		
		// The three calls are independent, and a kind with no promotions yields an empty map
		// rather than null, so the response never carries null for these fields.
		Map<Long, Map<String, BigDecimal>> quantidadesProduto = getQuantidadeVendida(
			request.getPromocoesProduto(), Promocao::getProdutosPromocao, LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")
		);
		
		promocaoQuotaResponse.setQuantidadesProduto(quantidadesProduto);
		
		Map<Long, Map<String, BigDecimal>> quantidadesGrupo = getQuantidadeVendida(
			request.getPromocoesGrupo(), Promocao::getGruposPromocao, PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")
		);
		
		promocaoQuotaResponse.setQuantidadesGrupo(quantidadesGrupo);
		
		Map<Long, Map<String, BigDecimal>> quantidadesFamilia = getQuantidadeVendida(
			request.getPromocoesFamilia(), Promocao::getFamiliasPromocao, LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")
		);
		
		promocaoQuotaResponse.setQuantidadesFamilia(quantidadesFamilia);
		
		return promocaoQuotaResponse;
				
	}
	
	/**
	 * Returns an immutable empty map when promotions is null or empty. Otherwise every promotion
	 * gets an entry, even when no sale matches, in which case its inner map is empty.
	 */
	private Map<Long, Map<String, BigDecimal>> getQuantidadeVendida(
		Map<Long, Promocao> promocoes,
		Function<Promocao, List<? extends PromocaoDetalhe>> obterDetalhes,
		String campo
	) {
		if (Util.mapNullOrEmpty(promocoes)) {
			return Collections.emptyMap();
		}
		
		Map<Long, Map<String, BigDecimal>> quantidadesVendidas = new HashMap<>();
		
		for (Promocao item : promocoes.values()) {
			Map<String, BigDecimal> quantidadeVendida = new HashMap<>();
			
			// Collecting into a set drops repeated detail codes before they reach the IN list.
			Set<String> codigos = obterDetalhes.apply(item).stream()
				.map(PromocaoDetalhe::getCodigoDetalhe)
				.collect(Collectors.toSet());
			
			// One query per promotion is needed because each promotion has its own date window and
			// code list.
			Sql sql = new Sql(getUSql(campo, item, codigos));
			sql.executaQuery();
			
			// Rows are added to a running total rather than stored, so if the same code comes back
			// twice its values add up: rows A=2 and A=3 give A=5.
			while (sql.next()) {
				String codigo = sql.getString(campo);
				BigDecimal quantidade = quantidadeVendida.getOrDefault(codigo, BigDecimal.ZERO);
				quantidadeVendida.put(codigo, quantidade.add(sql.getBigDecimal("")));
			}
			
			sql.close();
			quantidadesVendidas.put(item.getId(), quantidadeVendida);
		}
		
		return quantidadesVendidas;
	}
	
	/**
	 * Builds a SUM query grouped by campo. It has the selected column plus a summed amount, a set
	 * of joins and fixed filters, the promotion's inclusive date window, authorised statuses, the
	 * session's branch, an IN list of the codes, and then one client or operation filter.
	 */
	private USelect getUSql(String campo, Promocao item, Set<String> codigos) {
		USelect USql = new USelect(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""));
		USql.add(new ColunaSQL(campo));
		USql.add(new ColunaSQL(Funcao.SUM, "", "", new Object[0]));
		USql.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia("", PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia("", "", PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia("", "", LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI("")));
		USql.add(new Referencia(new Coalesce(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), ""), PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), LoteCancelamentoNFSe.IiIIiiiiiiIiiI("")));
		USql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		USql.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 0));
		// Leaves out rows carrying the parent-kit id from TipoKit.
		USql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, TipoKit.KIT_PAI.getId().intValue()));
		USql.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.DIFERENTE, 0));
		USql.add(new Condicao("", Operador.MAIOR_IGUAL_QUE, item.getDataInicial()));
		USql.add(new Condicao("", Operador.MENOR_IGUAL_QUE, item.getDataFinal()));
		USql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, StatusNfce.getStatusAutorizadasRelatorio()));
		USql.add(new Condicao("", Operador.IGUAL, this.request.getSessao().getCodigoFilial()));
		USql.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.IGUAL, 1));
		USql.add(new Condicao(campo, Operador.CONTIDO_EM, codigos.toArray(new String[codigos.size()])));
		
		String cpfCnpj = CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(request.getCpfCnpjCliente());
		// Without an operation id, sales are matched by client. No client code means matching on
		// the unmasked CPF/CNPJ only; a code with an empty document means matching on the code
		// only; with both present, either may match. With an operation id, only that operation is
		// counted.
		if (Util.longNullOuZero(request.getIdOperacao())) {
			if (Util.stringNullOrEmpty(request.getCodigoCliente()) || request.getCodigoCliente().equals("")) {				
				USql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpj));
			} else if (cpfCnpj.isEmpty()){
				USql.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.request.getCodigoCliente()));
			} else {
				// The OR is wrapped in parentheses so that, by SQL precedence, it joins only the
				// two client tests and does not loosen the earlier conditions.
				USql.add(new Condicao(OperadorLogico.E));
				USql.add(new Condicao(Separador.ABRE_PARENTESIS));
				USql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.request.getCodigoCliente()));
				USql.add(new Condicao(OperadorLogico.OU));
				USql.add(new Condicao(LoteCancelamentoNFSe.IiIIiiiiiiIiiI(""), Operador.IGUAL, cpfCnpj));
				USql.add(new Condicao(Separador.FECHA_PARENTESIS));
			}
		} else {
			USql.add(new Condicao(PropriedadeEndpointWeb.IiIIiiiiiiIiiI(""), Operador.IGUAL, this.request.getIdOperacao()));
		}
		
		// Grouping by campo makes the SUM come back as one row per code.
		USql.add(new Agrupamento(campo));
		
		return USql;
	}
	
}
