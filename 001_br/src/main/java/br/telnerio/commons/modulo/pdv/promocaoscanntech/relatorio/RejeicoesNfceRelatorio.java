/*
 * Builds a PDF report of NFC-e rejections, grouped by rejection code and sorted by how often each
 * occurs. getRelatorio reads every record whose status is the rejected-contingency one; each row
 * holds two code/description pairs and one operation id. addRejeicao folds each pair into a map
 * keyed by code, counting occurrences. When the description matches the shared pattern, it also
 * resolves the referenced item number to a product of that operation. The collected entries are
 * then written to UViewer in descending order of occurrences.
 */
package br.telnerio.commons.modulo.pdv.promocaoscanntech.relatorio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaocrescevendas.model.response.ResponseConsultaValeComprasCresceVendas;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Remessa;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.core.uviewer.SaidaRelatorio;
import br.telnerio.commons.core.uviewer.UViewer;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.regranegocio.AbstractRelatorio;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.vendas.relatorio.PagamentoEletronicoNaoInformadoParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RejeicoesNfceRelatorio extends AbstractRelatorio {

	private static final RejeicoesNfceRelatorio instance = new RejeicoesNfceRelatorio();

	/**
	 * Compiled once in the constructor and used both to strip the item reference from a
	 * description and to locate it.
	 */
	private final Pattern regex;

	public static RejeicoesNfceRelatorio getInstance() {
		return instance;
	}

	public RejeicoesNfceRelatorio() {
		this.regex = Pattern.compile(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
	}

	public Remessa getRelatorio() throws UnicoMensagemUsuarioException {
		Map<Integer, ObjRejeicaoNfceRelatorio> rejeicoes = new HashMap<>();
		USelect select = new USelect(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
		select.add(new Referencia(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("")));
		select.add(new Condicao(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), Operador.IGUAL, StatusNfce.CONTIGENCIA_REJEITADA.getId().intValue()));
		Sql sql = new Sql(select);
		sql.executaQuery();
		// Both code/description pairs of a row are attributed to the same operation id.
		while (sql.next()) {
			int codigo = sql.getInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
			String descricao = sql.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
			int codigo2 = sql.getInt(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""));
			String descricao2 = sql.getString(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""));
			Long idOperacao = sql.getLong("");
			addRejeicao(rejeicoes, codigo, descricao, idOperacao);
			addRejeicao(rejeicoes, codigo2, descricao2, idOperacao);
		}
		sql.close();
		List<ObjRejeicaoNfceRelatorio> lista = new ArrayList<>(rejeicoes.values());
		// Compares p2 to p1 so counts run high to low, e.g. 5 before 2; ties keep the HashMap's
		// unspecified order.
		lista.sort((p1, p2) -> Integer.compare(p2.ocorrencias, p1.ocorrencias));
		SaidaRelatorio formato = SaidaRelatorio.PDF;
		String titulo = PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI("");
		// One width per column written below: code, description, occurrences.
		int[] tamColunas = {50, 200, 50};
		UViewer uviewer = new UViewer(formato, titulo, tamColunas);
		uviewer.inicioRelatorio();
		uviewer.inicioTitulo();
		uviewer.escreveTitulo(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), false);
		uviewer.escreveTitulo(ResponseConsultaValeComprasCresceVendas.IiIIiiiiiiIiiI(""), true);
		uviewer.fimTitulo();
		for (ObjRejeicaoNfceRelatorio rejeicao : lista) {
			uviewer.inicioLinha();
			uviewer.escreveColuna(rejeicao.codigo);
			uviewer.escreveColuna(rejeicao.descricao);
			uviewer.escreveColuna(rejeicao.ocorrencias);
			uviewer.fimLinha();
			// Products go in a nested one-column level only when at least one item was resolved
			// for that code.
			if (!rejeicao.produtos.isEmpty()) {
				uviewer.inicioNivel(new int[] {200});
				uviewer.inicioLinha();
				uviewer.escreveTitulo(PagamentoEletronicoNaoInformadoParam.IiIIiiiiiiIiiI(""), false);
				uviewer.fimLinha();
				for (String produto : rejeicao.produtos.values()) {
					uviewer.inicioLinha();
					uviewer.escreveColuna(produto);
					uviewer.fimLinha();
				}
				uviewer.fimNivel();
				uviewer.saltaLinha();
			}
		}
		uviewer.fimRelatorio();
		return uviewer.getRemessa();
	}

	/**
	 * Mutates the shared map; the code is the key, so repeated rows for one code accumulate into a
	 * single entry.
	 */
	private void addRejeicao(Map<Integer, ObjRejeicaoNfceRelatorio> rejeicoes, int codigo, String descricao, Long idOperacao) {
		// Codes of 199 and below are ignored entirely, e.g. 100 is skipped while 225 is counted.
		if (codigo > 199) {
			ObjRejeicaoNfceRelatorio rejeicao = rejeicoes.get(codigo);
			if (rejeicao == null) {
				rejeicao = new ObjRejeicaoNfceRelatorio();
				rejeicao.codigo = codigo;
				// The stored description comes from the first row seen for this code with the
				// pattern's matches removed; later rows never change it.
				rejeicao.descricao = descricao.replaceAll(regex.pattern(), "");
				rejeicoes.put(codigo, rejeicao);
			}
			// Counted before matching, so rows without an item reference still add to the total.
			rejeicao.ocorrencias += 1;
			Matcher matcher = regex.matcher(descricao);
			if (matcher.find()) {
				// Only the digits of the matched text are kept and turned into the item number.
				int numeroItem = Util.string2int(Util.apenasNumeros(descricao.substring(matcher.start(), matcher.end())));
				List<Item> itens = ItemRN.getInstance().buscarListaPorIdOperacao(idOperacao);
				// a numeração considera apenas itens não cancelados e que não são kit pai
				int indice = 1;
				// Example: items [cancelled, A, kit parent, B] with item number 2 give A index 1
				// and B index 2, so B is chosen.
				for (Item item : itens) {
					if (item.isCancelado()) {
						continue;
					}
					if (item.getKit() == TipoKit.KIT_PAI) {
						continue;
					}
					if (indice == numeroItem) {
						// Keyed by product, so the same product reported by several rows is listed
						// once; the loop stops at the target index either way.
						if (!rejeicao.produtos.containsKey(item.getProduto())) {
							// The entry text is the product followed by its name.
							rejeicao.produtos.put(item.getProduto(), new StringBuilder().insert(0, item.getProduto()).append("").append(item.getNomeProduto()).toString());
							break;
						}
						break;
					}
					indice += 1;
				}
			}
		}
	}

}
