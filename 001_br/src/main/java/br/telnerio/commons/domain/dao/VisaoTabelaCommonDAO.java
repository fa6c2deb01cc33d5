/*
 * Maintains VisaoTabela rows. It deletes duplicate default-named views, lists rows by table or by
 * profile with table or alias, and clears the atual flag on a profile's rows. The update and
 * delete paths take a Sessao and pass it to the inherited alterar and excluir.
 */
package br.telnerio.commons.domain.dao;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.giss.xstream.rtc.ConsultarLoteRpsRespostaGiss;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.VisaoTabela;
import br.telnerio.commons.domain.regranegocio.VisaoTabelaCommonRN;
import br.telnerio.commons.domain.regranegocio.balanca.LinhaArquivoItemBalanca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisaoTabelaCommonDAO extends AbstractDAO<VisaoTabela>{

	/**
	 * Loads only the views whose name matches VisaoTabelaCommonRN's default name, then keys them
	 * in a map to find repeats.
	 */
	public void limparVisoesInvalidas(Sessao sessao) {
		Map<String, VisaoTabela> mapAux = new HashMap<String, VisaoTabela>();
		List<VisaoTabela> listaRemocao = new ArrayList<VisaoTabela>();
		List<VisaoTabela> listaVisoes = buscarLista(new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, VisaoTabelaCommonRN.getInstance().getNomeDefault()));
		// mantém a primeira visão de cada perfil/tabela/alias e remove as repetidas
		for(VisaoTabela visao : listaVisoes){
			// Concatenation turns a null part into the text "null". For example, profile 5, table
			// "produto" and no alias give the key "5produtonull", so rows with a null alias still
			// group together.
			String chave = (visao.getIdPerfil() + visao.getTabela() + visao.getAliasTabela());
			// The first row seen for a key stays in the map; every later row with that key goes to
			// the removal list. Which row survives depends on the order buscarLista returns.
			if(mapAux.get(chave) ==  null){
				mapAux.put(chave, visao);
			}else{
				listaRemocao.add(visao);
			}
		}
		
		// Deletion runs only after the whole scan, one excluir call per duplicate.
		for(VisaoTabela remocao : listaRemocao){
			excluir(sessao, remocao);
		}
	}

	public List<VisaoTabela> buscarListaPorTabela(String tabela1) {
		return buscarLista(new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, tabela1));
	}

	/**
	 * Any non-null alias selects the alias lookup, including an empty one; only a null alias falls
	 * back to the table name.
	 */
	public void setNaoAtualPorTabelaOuAliasTabelaIdPerfil(Sessao sessao, Long idPerfil, String tabela, String aliasTabela) {
		List<VisaoTabela> lista = null;
		if(aliasTabela != null)
			lista = buscarListaPorIdPerfilAliasTabela(idPerfil, aliasTabela);
		else
			lista = buscarListaPorIdPerfilTabela(idPerfil, tabela);
		if(!Util.listNullOrEmpty(lista)){
			for(VisaoTabela v : lista){
				v.setAtual(false);
				alterar(sessao, v);
			}
		}
	}

	public List<VisaoTabela> buscarListaPorIdPerfilTabela(Long idPerfil, String nomeTabela) {
		return buscarLista(new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, nomeTabela));
	}

	public List<VisaoTabela> buscarListaPorIdPerfilAliasTabela(Long idPerfil, String aliasTabela) {
		return buscarLista(new Condicao(ConsultarLoteRpsRespostaGiss.IiIIiiiiiiIiiI(""), Operador.IGUAL, idPerfil),
				new Condicao(LinhaArquivoItemBalanca.IiIIiiiiiiIiiI(""), Operador.IGUAL, aliasTabela));
	}
}
